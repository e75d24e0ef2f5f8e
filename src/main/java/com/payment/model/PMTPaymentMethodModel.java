package com.payment.model;

/**
 * Empty abstract base with no members.
 */
public abstract class PMTPaymentMethodModel {
}
