/*
 * An interface whose one default method, chainNext, does nothing unless overridden.
 */
package com.payment.util;

public interface PaymentChainListener {

    default void chainNext(PaymentChainListener next){}
}
