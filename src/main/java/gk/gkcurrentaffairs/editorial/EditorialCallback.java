/*
 * Collects the listener interfaces the editorial classes use to report results to screens.
 * WordListener carries word taps, progress visibility, translations and errors, and
 * SelectionCallback carries selected text and the switch into editor mode.
 */
package gk.gkcurrentaffairs.editorial;

import android.util.SparseArray;
import android.view.ActionMode;

import gk.gkcurrentaffairs.bean.CategoryBean;
import gk.gkcurrentaffairs.bean.ServerBean;

import java.util.ArrayList;

public interface EditorialCallback {

    interface CategoryCallback {
        void onCategoryLoaded(ArrayList<CategoryBean> list, SparseArray<String> listCategoryIdsActionBar, SparseArray<String> CategoryNames);

        void onFailure(Exception e);
    }

    interface OnCustomResponse {
        void onCustomResponse(boolean pSuccess);
    }

    interface OnArticleResponse {
        void onCustomResponse(boolean pSuccess, ServerBean pServerResponseBean);
    }

    interface Response<T> {
        void onSuccess(T response);

        void onFailure(Exception e);
    }

    interface WordListener {
        void onTranslate(String pWord,String pMeaning);

        /**
         * Receives View.VISIBLE when a translation request starts and View.GONE when it ends.
         */
        void onProgressUpdate(int visibility);

        void onError(Exception pE);

        void onWordClicked(String pWord);
    }

    interface Status<T> {
        void onSuccess(T response);
    }


    interface NetworkListListener<T> {
        void onSuccess(ArrayList<T> list);
        void onFailure(Exception e);
        void onDataRefresh(boolean pIsSilently);
    }

    interface SelectionCallback {
        void onCreateActionMode(ActionMode pMode);
        void onCopyClick(CharSequence pText);
        /**
         * Receives the text selected in a web page when Add Point is chosen.
         */
        void onAddPointClick(CharSequence pText);
        /**
         * Called on a long press while text is shown in NORMAL mode.
         */
        void enableEditorMode();
    }

    interface ProgressListener {
        void onShowProgress();
        void onHideProgress();
    }

    interface FontListener {
        void onIncreaseFontSize();

        void onDecreaseFontSize();
    }

}
