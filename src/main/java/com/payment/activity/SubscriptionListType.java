/*
 * Gson type token for an ArrayList of PMTPaymentMethodModel; subclassing keeps the element type at
 * runtime so parsing yields model objects.
 */
package com.payment.activity;

import com.google.gson.reflect.TypeToken;
import com.payment.model.PMTPaymentMethodModel;

import java.util.ArrayList;

class SubscriptionListType extends TypeToken<ArrayList<PMTPaymentMethodModel>> {
    final PMTMySubscriptionActivity activity;

    SubscriptionListType(PMTMySubscriptionActivity activity) {
        this.activity = activity;
    }
}
