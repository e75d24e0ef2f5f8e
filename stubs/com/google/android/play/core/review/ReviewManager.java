// Stand-in for Google Play In-App Review's manager (com.google.android.play.core.review.ReviewManager),
// which no registry here serves: there is no Play Store, so a review flow is granted at once and
// launching it shows nothing.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

public interface ReviewManager {
    Task<ReviewInfo> requestReviewFlow();

    Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo);
}
