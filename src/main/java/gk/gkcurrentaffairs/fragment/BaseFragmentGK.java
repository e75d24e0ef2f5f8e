package gk.gkcurrentaffairs.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages that a pager or the home screen refreshes when they come into view.
 */
public abstract class BaseFragmentGK extends Fragment {

    /**
     * Called by the host when this page is shown; a page loads its data on the first call.
     */
    public abstract void onRefreshFragment();
}
