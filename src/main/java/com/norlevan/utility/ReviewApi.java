/*
 * Requests a review flow from Play's ReviewManager and launches it over the given activity once it
 * arrives; failures are only logged.
 */
package com.norlevan.utility;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

/**
 * Asks Google Play to show its in-app review card over the activity.
 */
public class ReviewApi {

    private final Activity activity;
    private final ReviewManager reviewManager;

    public ReviewApi(Activity activity) {
        this.activity = activity;
        this.reviewManager = ReviewManagerFactory.create(activity);
    }

    public void requestReviewFlowAPI() {
        reviewManager.requestReviewFlow().addOnCompleteListener(task -> {
            // The activity may have finished while the request was pending, so the launch is
            // skipped. That case is logged as a failure with a null exception.
            if (task.isSuccessful() && !activity.isFinishing()) {
                reviewManager.launchReviewFlow(activity, task.getResult());
            } else {
                Log.e("ReviewApi", "requestReviewFlow failed", task.getException());
            }
        });
    }
}
