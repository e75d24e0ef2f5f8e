package com.payment.util;

import android.util.Log;

/**
 * The answer of one step of a payment (plans, token, payment, order, server update).
 */
public interface PaymentCallback {
    void onSuccess(Object data);

    /**
     * Failures are only logged unless the implementer overrides this.
     */
    default void onError(Exception e) {
        Log.e("PaymentProcess", String.valueOf(e));
    }
}
