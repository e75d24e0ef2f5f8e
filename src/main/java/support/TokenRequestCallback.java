/*
 * Forwards a payment callback's success to the payment screen, casting the delivered data to a
 * PMTExpiryModel and passing it with the stored activity and network api to
 * PMTStartPaymentActivity.onTokenReceived.
 */
package support;

import com.payment.activity.PMTStartPaymentActivity;
import com.payment.model.PMTExpiryModel;
import com.payment.util.PMTNetworkApi;
import com.payment.util.PaymentCallback;

/**
 * Goes on with the payment once the gateway gave its access token.
 */
public class TokenRequestCallback implements PaymentCallback {

    private final PMTStartPaymentActivity activity;
    private final PMTNetworkApi api;

    public TokenRequestCallback(PMTStartPaymentActivity activity, PMTNetworkApi api) {
        this.activity = activity;
        this.api = api;
    }

    @Override
    public void onSuccess(Object data) {
        // A payload of any other type throws ClassCastException here, while null passes the cast
        // unchanged.
        PMTStartPaymentActivity.onTokenReceived(activity, api, (PMTExpiryModel) data);
    }
}
