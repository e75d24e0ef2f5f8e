/*
 * A ViewModel base that reads one serialized extra from the launching intent, chosen by a tag, and
 * then calls the subclass's initializeUI. The category, test or result property it reads also
 * fills the category property and, for the last two, the mock bean. Database and network helper
 * singletons are taken from the activity and are created again on demand if they are missing. init
 * must run first, because setArguments needs the activity to report a missing extra.
 */
package com.landelio.presenter;

import android.app.Activity;
import android.content.Intent;

import androidx.lifecycle.ViewModel;

import com.landelio.bean.MCQCategoryProperty;
import com.landelio.bean.MCQMockHomeBean;
import com.landelio.bean.MCQTestProperty;
import com.landelio.listeners.BaseListener;
import com.landelio.network.MCQNetworkUtil;
import com.landelio.util.Logger;
import com.landelio.util.MCQUtil;
import com.landelio.util.database.MCQDbUtil;

public abstract class MCQBasePresenter extends ViewModel implements BaseListener.Presenter {
    private MCQCategoryProperty categoryProperty;
    /**
     * testProperty is read from the "test_property" extra and resultProperty from
     * "result_property"; each also supplies the category property and the mock bean.
     */
    private MCQTestProperty testProperty, resultProperty;
    private MCQDbUtil dbUtil;
    private MCQNetworkUtil networkUtil;
    private MCQMockHomeBean mockBean;
    protected Activity activity;

    // For init load
    public void init(Activity activity, Intent intent, String tag) {
        // The activity is stored before load and setArguments, because both use it and the error
        // path finishes it.
        this.activity = activity;
        load(activity);
        setArguments(intent, tag);
    }

    protected abstract void initializeUI();

    public Activity getActivity() {
        return activity;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQDbUtil getDbUtil() {
        // The helper is created lazily, for when load got a null activity.
        if (dbUtil == null) {
            dbUtil = MCQDbUtil.getInstance(activity);
        }
        return dbUtil;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQNetworkUtil getNetworkUtil() {
        if (networkUtil == null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
        }
        return networkUtil;
    }

    public MCQTestProperty getResultProperty() {
        return resultProperty;
    }

    public MCQTestProperty getTestProperty() {
        return testProperty;
    }

    @Override
    public void load(Activity activity) {
        // With a null activity both helpers stay unset until their getters create them from the
        // stored activity field.
        if (activity != null) {
            networkUtil = MCQNetworkUtil.getInstance(activity);
            dbUtil = MCQDbUtil.getInstance(activity);
        }
    }

    @Override
    public void setArguments(Intent intent, String tag) {
        // The tag picks which extra is read; any other tag reads nothing and never calls
        // initializeUI.
        if (tag.equalsIgnoreCase("cat_property")){
            // An extra is read only while the field is still null, so a retained presenter keeps
            // the value it already holds.
            if (categoryProperty == null) {
                categoryProperty = (MCQCategoryProperty) intent.getSerializableExtra("cat_property");
            }
            if (categoryProperty != null) {
                initializeUI();
            } else {
                String logMessage = Logger.leak("categoryProperty", "Or miss match intent.putExtra flag of categoryProperty, Must be use MCQConstant.CAT_PROPERTY");
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"), logMessage);
            }
        }else if (tag.equalsIgnoreCase("test_property")){
            if (testProperty == null) {
                testProperty = (MCQTestProperty)intent.getSerializableExtra("test_property");
            }
            if (testProperty != null) {
                // The mock bean and the category are both taken from the test property, and
                // validate then checks that neither is null.
                mockBean = testProperty.getMockBean();
                categoryProperty = testProperty.getCategoryProperty();
                if (!validate(mockBean, categoryProperty)){
                    String logMessage = Logger.leak("testProperty.getMockBean()", "testProperty.getCategoryProperty()");
                    MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"), logMessage);
                }
                initializeUI();
            }else {
                String logMessage = Logger.leak("testProperty");
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"), logMessage);
            }
        }else if (tag.equalsIgnoreCase("result_property")){
            if (resultProperty == null) {
                resultProperty = (MCQTestProperty) intent.getSerializableExtra("result_property");
            }
            if (resultProperty != null) {
                categoryProperty = resultProperty.getCategoryProperty();
                mockBean = resultProperty.getMockBean();
                initializeUI();
            }else {
                String logMessage = Logger.leak("resultProperty");
                MCQUtil.showErrorToastAndFinish(activity, Logger.getClassPath(getClass(), "setArguments"), logMessage);
            }
        }
    }

    @Override
    public boolean validate(Object... obj) {
        // Returns false at the first null argument; with no arguments it returns true.
        for (Object o : obj) {
            if (o == null) {
                return false;
            }
        }
        return true;
    }
}
