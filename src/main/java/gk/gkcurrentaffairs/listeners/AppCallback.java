/*
 * Groups callback contracts for loading data. CategoryCallback hands over categories keyed by
 * integer id, while SubCatCallback reports a loaded class list together with one model, a refresh
 * from the server, or a failure.
 */
package gk.gkcurrentaffairs.listeners;

import com.helper.callback.NetworkListener;
import com.helper.callback.Response;

import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ClassModel;

import java.util.ArrayList;
import java.util.HashMap;

public interface AppCallback extends Response {
    interface CategoryCallback{
        void onCategoryLoaded(HashMap<Integer, CategoryBean> catBeanHashMap);
    }

    interface SubCatCallback {
        void onSuccess(ArrayList<ClassModel> classList, ClassModel model);
        void onDataRefreshFromServer(boolean isNextRefresh);
        void onFailure(Exception e);

        /**
         * The empty default lets implementers ignore retry requests unless they override it.
         */
        default void onRetry(NetworkListener.Retry retry){}
    }
}
