package com.payment.util;

public interface OnSuccessCallback {
    /**
     * Receives the result as Object, so callers must cast it to the type they expect.
     */
    void onSuccessCallback(Object response);
}
