package firebase.auth.internal;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.FirebaseAuthException;

/**
 * Listener that handles reCAPTCHA token retrieval failure.
 * An unauthorized domain fails the task; any other error completes it with an
 * attestation result that holds no tokens.
 */
final class RecaptchaFailureListener implements OnFailureListener {

    private final TaskCompletionSource taskCompletionSource;

    /**
     * The client argument is accepted but not stored; only the completion source is kept.
     */
    RecaptchaFailureListener(RecaptchaClient recaptchaClient, TaskCompletionSource taskCompletionSource) {
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override
    public final void onFailure(Exception e) {
        Log.e(RecaptchaClient.getLogTag(), String.format("Failed to get reCAPTCHA token with error [%s]- calling backend without app verification", e.getMessage()));
        // Only an error code ending in UNAUTHORIZED_DOMAIN fails the task, so callers see that
        // error instead of a silent fallback.
        if (e instanceof FirebaseAuthException && ((FirebaseAuthException) e).getErrorCode().endsWith("UNAUTHORIZED_DOMAIN")) {
            this.taskCompletionSource.setException(e);
        } else {
            // Any other failure still completes successfully, with an empty attestation result, so
            // the backend call proceeds without tokens.
            this.taskCompletionSource.setResult(new AttestationResultBuilderImpl().build());
        }
    }
}
