// Stand-in for Google Identity (com.google.android.gms.auth.api.identity.Identity): there is no
// Google account service here, so the device has no phone number to offer as a hint. The hint
// request fails and the user types the number in.
package com.google.android.gms.auth.api.identity;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class Identity {

    private Identity() {
    }

    public static SignInClient getSignInClient(Activity activity) {
        return new SignInClient() {
            @Override
            public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
                return Tasks.forException(new ApiException(new Status(CommonStatusCodes.API_NOT_CONNECTED, "No phone number hint on this device")));
            }

            @Override
            public String getPhoneNumberFromIntent(Intent data) throws ApiException {
                // Throws for any data; Google Identity would return the chosen number.
                throw new ApiException(new Status(CommonStatusCodes.CANCELED, "No phone number hint on this device"));
            }
        };
    }
}
