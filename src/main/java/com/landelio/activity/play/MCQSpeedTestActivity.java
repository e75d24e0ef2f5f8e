package com.landelio.activity.play;

/**
 * Speed test: a category is chosen as in MCQSelectCategoryActivity, then its 20 random questions
 * run against a short fixed time.
 */
public class MCQSpeedTestActivity extends MCQSelectCategoryActivity {

    /**
     * Minutes. It is used whether or not "is_play" is set, because getTestTime no longer checks
     * it.
     */
    private static final int SPEED_TEST_TIME = 5;

    @Override
    protected int getTestTime() {
        return SPEED_TEST_TIME;
    }
}
