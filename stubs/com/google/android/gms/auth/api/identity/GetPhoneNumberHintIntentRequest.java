// Stand-in for Google Identity's phone-number hint request
// (com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest).
package com.google.android.gms.auth.api.identity;

public class GetPhoneNumberHintIntentRequest {

    private GetPhoneNumberHintIntentRequest() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private Builder() {
        }

        public GetPhoneNumberHintIntentRequest build() {
            return new GetPhoneNumberHintIntentRequest();
        }
    }
}
