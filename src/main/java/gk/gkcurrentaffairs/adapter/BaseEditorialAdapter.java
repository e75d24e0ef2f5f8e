/*
 * Abstract base that hands its ad helper list, layout id and activity straight to
 * NativePagerAdapter's constructor.
 */
package gk.gkcurrentaffairs.adapter;

import android.app.Activity;

import com.midanix.NativePagerAdapter;

import java.util.List;

public abstract class BaseEditorialAdapter extends NativePagerAdapter {
    public BaseEditorialAdapter(List adsHelperList, int layoutId, Activity activity) {
        super(adsHelperList, layoutId, activity);
    }
}
