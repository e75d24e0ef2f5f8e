package gk.gkcurrentaffairs.util;

import android.app.Activity;
import android.view.Menu;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import gk.gkcurrentaffairs.R;

/**
 * The home screen's bottom bar (home, mock test, test, profile, notifications): marks the tab
 * that is shown.
 */
public class BottomBarTab {

    private final Activity activity;

    public BottomBarTab(Activity activity) {
        this.activity = activity;
    }

    public void setSelection(int index) {
        BottomNavigationView view = activity.findViewById(R.id.bottom_navigation);
        // A layout without the bottom bar leaves nothing to mark.
        if (view != null) {
            Menu menu = view.getMenu();
            // An index outside the menu is ignored rather than throwing.
            if (index >= 0 && index < menu.size()) {
                menu.getItem(index).setChecked(true);
            }
        }
    }
}
