package support;

import com.payment.activity.PMTMySubscriptionActivity;
import com.payment.model.PMTPaymentMethodModel;

import java.util.Comparator;

/**
 * Orders the user's subscriptions as PMTMySubscriptionActivity compares them (by date).
 */
public class SubscriptionDateComparator implements Comparator<Object> {

    @Override
    public int compare(Object first, Object second) {
        // Anything other than PMTPaymentMethodModel throws ClassCastException here; nulls are
        // passed on as given.
        return PMTMySubscriptionActivity.compareSubscriptions((PMTPaymentMethodModel) first, (PMTPaymentMethodModel) second);
    }
}
