package com.payment.util;

public interface OnSuccessCallback<T> {
    /**
     * Receives the result, of the type the callback was made for.
     */
    void onSuccessCallback(T response);
}
