/*
 * An empty abstract class; the plan data model holds a field of this type.
 */
package com.payment.model;

public abstract class SubscriptionRenewalModel {
}
