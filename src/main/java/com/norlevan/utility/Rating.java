/*
 * Holds the rating rule parsed from the remote config. AppsFeature reads it to decide when to ask
 * for a rating and which way to ask.
 */
package com.norlevan.utility;

/**
 * The rating rule (times in milliseconds): first asked that long after install, again after the
 * repeat time unless only once; through the Play review (rating api) or the app's own prompt.
 */
public class Rating extends RemoteModel {

    /**
     * Minimum time in ms since install before the first prompt, compared with now minus the
     * package's first install time.
     */
    private long sessionFirstInstallTime;
    /**
     * Minimum time in ms between the last prompt shown and the next one.
     */
    private long sessionRepeatTime;
    private long sessionDifferenceTime;
    /**
     * When true, any stored last-shown time blocks all further prompts.
     */
    private boolean ratingShowOnlyOnce;
    /**
     * When true, the rating goes to the remote callbacks instead of the app's own dialog.
     */
    private boolean ratingApi;
    /**
     * When true, pressing the negative button stores a decline that blocks every later prompt.
     */
    private boolean negativeButtonPressedAndNotShowRating;

    public long getSessionFirstInstallTime() {
        return sessionFirstInstallTime;
    }

    public void setSessionFirstInstallTime(long sessionFirstInstallTime) {
        this.sessionFirstInstallTime = sessionFirstInstallTime;
    }

    public long getSessionRepeatTime() {
        return sessionRepeatTime;
    }

    public void setSessionRepeatTime(long sessionRepeatTime) {
        this.sessionRepeatTime = sessionRepeatTime;
    }

    public void setSessionDifferenceTime(long sessionDifferenceTime) {
        this.sessionDifferenceTime = sessionDifferenceTime;
    }

    public boolean isRatingShowOnlyOnce() {
        return ratingShowOnlyOnce;
    }

    public void setRatingShowOnlyOnce(boolean ratingShowOnlyOnce) {
        this.ratingShowOnlyOnce = ratingShowOnlyOnce;
    }

    public boolean isRatingApi() {
        return ratingApi;
    }

    public void setRatingApi(boolean ratingApi) {
        this.ratingApi = ratingApi;
    }

    public boolean isNegativeButtonPressedAndNotShowRating() {
        return negativeButtonPressedAndNotShowRating;
    }

    public void setNegativeButtonPressedAndNotShowRating(boolean negativeButtonPressedAndNotShowRating) {
        this.negativeButtonPressedAndNotShowRating = negativeButtonPressedAndNotShowRating;
    }
}
