/*
 * An abstract class with no members, so nothing here can be constructed.
 */
package com.payment.util;

public abstract class PaymentBaseHolder {
}
