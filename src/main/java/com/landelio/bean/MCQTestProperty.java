package com.landelio.bean;

import java.io.Serializable;

/**
 * What the test and result screens get ("test_property" / "result_property"): the test head, the
 * category with the question query, and for a result screen the result itself (or none, to show
 * the last stored attempt).
 */
public class MCQTestProperty implements Serializable {

    private int testId;
    private String testTitle;
    private MCQMockHomeBean mockBean;
    private MCQCategoryProperty categoryProperty;
    private boolean result;
    /**
     * With login required, a good score raises the play level and the rank request waits for a
     * login.
     */
    private boolean loginRequired;
    private boolean includeAd;
    /**
     * On a result screen, null means the last stored attempt of the test is shown. Submit sets it
     * to the attempt just taken.
     */
    private MCQResultDataBean resultData;

    public int getTestId() {
        return testId;
    }

    /**
     * Setters return this, so a property is built in one chain.
     */
    public MCQTestProperty setTestId(int testId) {
        this.testId = testId;
        return this;
    }

    public String getTestTitle() {
        return testTitle;
    }

    public MCQTestProperty setTestTitle(String testTitle) {
        this.testTitle = testTitle;
        return this;
    }

    public MCQMockHomeBean getMockBean() {
        return mockBean;
    }

    public MCQTestProperty setMockBean(MCQMockHomeBean mockBean) {
        this.mockBean = mockBean;
        return this;
    }

    public MCQCategoryProperty getCategoryProperty() {
        return categoryProperty;
    }

    public MCQTestProperty setCategoryProperty(MCQCategoryProperty categoryProperty) {
        this.categoryProperty = categoryProperty;
        return this;
    }

    /**
     * True: open the stored result (and solutions) instead of a fresh test.
     */
    public boolean isResult() {
        return result;
    }

    public MCQTestProperty setResult(boolean result) {
        this.result = result;
        return this;
    }

    public boolean isLoginRequired() {
        return loginRequired;
    }

    public MCQTestProperty setLoginRequired(boolean loginRequired) {
        this.loginRequired = loginRequired;
        return this;
    }

    public boolean isIncludeAd() {
        return includeAd;
    }

    public MCQTestProperty setIncludeAd(boolean includeAd) {
        this.includeAd = includeAd;
        return this;
    }

    public MCQResultDataBean getResultData() {
        return resultData;
    }

    public MCQTestProperty setResultData(MCQResultDataBean resultData) {
        this.resultData = resultData;
        return this;
    }
}
