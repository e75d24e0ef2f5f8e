/*
 * Starts two external pickers, the Google phone-number hint and FirebaseUI Google sign-in, and
 * passes each result string to one shared callback. register must run on the activity before
 * either open method, because both launchers are lateinit and are set only there. Each open call
 * replaces the stored callback, so only the latest caller gets the result.
 */
package com.login.util

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import com.config.R
import com.firebase.ui.auth.AuthUI
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.payment.util.OnSuccessCallback
import java.util.Arrays

class LoginAuthUtil {
    private lateinit var phoneNumberActivityResultLauncher: ActivityResultLauncher<IntentSenderRequest>;
    private lateinit var googleActivityResultLauncher: ActivityResultLauncher<Intent>;
    /**
     * One callback is shared by both flows; whichever open method ran last decides who receives
     * the next result.
     */
    private var dropInUICallback: OnSuccessCallback<String>? = null;

    fun openDropInUIPhoneNumber(activity: AppCompatActivity, callback: OnSuccessCallback<String>) {
        dropInUICallback = callback;
        val request: GetPhoneNumberHintIntentRequest = GetPhoneNumberHintIntentRequest.builder().build();
        val task: Task<PendingIntent> = Identity.getSignInClient(activity).getPhoneNumberHintIntent(request);
        task
            .addOnSuccessListener { pendingIntent ->
                try {
                    // If register was never called, reading the lateinit launcher throws here, and
                    // the catch only prints the error.
                    phoneNumberActivityResultLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build());
                } catch (e: Exception) {
                    e.printStackTrace();
                }
            }
            .addOnFailureListener {
                // Hint request failed; nothing to do.
            }
    }

    fun openDropInUiGoogle(callback: OnSuccessCallback<String>) {
        dropInUICallback = callback;
        val providers: List<AuthUI.IdpConfig> = Arrays.asList(AuthUI.IdpConfig.GoogleBuilder().build());
        val loginIntent: Intent = AuthUI.getInstance().createSignInIntentBuilder()
                .setAvailableProviders(providers).setTheme(R.style.FirebaseUI).build();
        // Unlike the phone flow, there is no catch here, so an unregistered launcher throws to the
        // caller.
        googleActivityResultLauncher.launch(loginIntent);
    }

    /**
     * Activity Result API registration has to happen before the activity reaches STARTED, for
     * example in onCreate.
     */
    fun register(activity: AppCompatActivity) {
        googleActivityResultLauncher = activity
                .registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                    if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                        dropInUICallback?.let {
                            // The email comes from the current Firebase user, not from the result
                            // intent; with no email, the callback is not called.
                            val userEmail = FirebaseAuth.getInstance().currentUser;
                            val email = userEmail?.email;
                            if (email != null) {
                                it.onSuccessCallback(email);
                            }
                        }
                    }
                };
        phoneNumberActivityResultLauncher =
                activity.registerForActivityResult(
                        ActivityResultContracts.StartIntentSenderForResult()
                ) { result: ActivityResult ->
                    try {
                        // Throws when the picker is dismissed or the data holds no number; the
                        // catch swallows that, so the callback is not called.
                        var rawPhoneNumber: String =
                                Identity.getSignInClient(activity)
                                        .getPhoneNumberFromIntent(result.data)

                        //trim to last 10 digits
                        if (rawPhoneNumber.length > 10) {
                            // A 12-character "+11234567890" becomes substring(2, 12), giving
                            // "1234567890"; numbers of 10 characters or fewer pass through
                            // unchanged.
                            rawPhoneNumber =
                                    rawPhoneNumber.substring(
                                            rawPhoneNumber.length - 10,
                                            rawPhoneNumber.length
                                    )
                        }
                        dropInUICallback?.onSuccessCallback(rawPhoneNumber)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
    }
}
