/*
 * Gives the result screen one attempt, from one of three sources. An attempt already held is
 * simply shown again. A result handed over from a fresh submit is shown and then synced for a
 * rank. Otherwise the first stored attempt for the test and category is read from the database.
 * Ranking runs behind a login when the test requires one, and it updates the bean, the database
 * row and the view.
 */
package com.landelio.presenter;

import com.landelio.MCQSdk;
import com.landelio.bean.MCQResultDataBean;
import com.landelio.listeners.database.MCQDbCallback;
import com.landelio.listeners.network.MCQNetworkCallback;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;

import java.util.List;

/**
 * The result of an attempt ("result_property"): the one just submitted, which is sent for a rank
 * when the test asks for it (after a login where it needs one), or the last stored attempt of the
 * test.
 */
public class MCQResultPresenter extends MCQBasePresenter {

    public interface ResultView {
        void onResult(MCQResultDataBean result);

        void onRank(String rank);
    }

    private ResultView resultView;
    private MCQResultDataBean result;

    public void setResultView(ResultView resultView) {
        this.resultView = resultView;
    }

    public MCQResultDataBean getResult() {
        return result;
    }

    @Override
    protected void initializeUI() {
        // A repeat initialisation reuses the held attempt and does not sync again.
        if (result != null) {
            resultView.onResult(result);
        } else if (getResultProperty().getResultData() != null) {
            result = getResultProperty().getResultData();
            resultView.onResult(result);
            sync();
        } else {
            // Without a category the lookup uses category id 0.
            int catId = getCategoryProperty() != null ? getCategoryProperty().getCatId() : 0;
            getDbUtil().fetchResults(getResultProperty().getTestId(), catId, new MCQDbCallback<List<MCQResultDataBean>>() {
                @Override
                public void onSuccess(List<MCQResultDataBean> list) {
                    // No stored attempt goes down the failure path: an error toast, and the screen
                    // closes.
                    if (list.isEmpty()) {
                        onFailure(new Exception("No result stored"));
                    } else {
                        result = list.get(0);
                        resultView.onResult(result);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(MCQResultPresenter.class, "initializeUI"), e.getMessage());
                }
            });
        }
    }

    private void sync() {
        boolean isLogin = getResultProperty().isLoginRequired();
        // Returns when the result is already ranked, or when neither a login is required nor the
        // mock test asks to sync. For example, with no login required and sync off, nothing is
        // sent.
        if (result.getRank() != null || !(isLogin || (getMockBean() != null && getMockBean().isSync()))) {
            return;
        }
        if (isLogin) {
            // Uploads only after a successful login; a cancelled login leaves the result unranked.
            MCQSdk.getInstance().requestLogin(activity, isSuccess -> {
                if (isSuccess) {
                    upload();
                }
            });
        } else {
            upload();
        }
    }

    private void upload() {
        getNetworkUtil().submitResult(result, new MCQNetworkCallback<String>() {
            @Override
            public void onSuccess(String rank) {
                // The rank is stored in the bean and in its database row, so a later open finds it
                // set and skips the upload.
                result.setRank(rank);
                getDbUtil().updateResultRank(result.getId(), rank);
                // The view may be cleared before the server answers.
                if (resultView != null) {
                    resultView.onRank(rank);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A failed upload is only logged, and the rank stays null.
                Logger.e(Logger.getClassPath(MCQResultPresenter.class, "upload"), e.getMessage());
            }
        });
    }

    @Override
    protected void onCleared() {
        resultView = null;
    }
}
