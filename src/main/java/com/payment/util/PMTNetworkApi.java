/*
 * Runs a subscription purchase as separate steps that must be called in order: requestToken,
 * createPayment, createOrder, then preparePaymentOrder. The gateway steps run on the caller's
 * thread and store the token, request id and order id in the shared singleton, so each step reads
 * what the previous step left. Called out of order, a step gets null or ids left from an earlier
 * purchase. Server calls go through ConfigManager against one host and end in an error when
 * ConfigManager is missing.
 */
package com.payment.util;

import android.app.Activity;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.helper.util.GsonParser;
import com.login.LoginSdk;
import com.payment.model.PMTSubscribePlanDataModel;
import com.payment.model.PMTSubscribePlanModel;

import java.util.HashMap;
import java.util.Map;

import billing.PaymentGateway;

/**
 * The subscription server (plans, and the outcome of a payment) and the payment gateway (token,
 * payment request, order). The gateway's answers are kept here for the next step, so the steps
 * hand nothing on to their callbacks.
 */
public class PMTNetworkApi {

    private static final String HOST = "host_pmt_subscribe";

    private static PMTNetworkApi instance;

    /**
     * Set by requestToken and read by createPayment and createOrder. It lasts as long as the
     * singleton, so the next purchase overwrites it.
     */
    private String accessToken;
    private String paymentRequestId;
    /**
     * Set by createOrder; preparePaymentOrder uses it to ask for the payment status and sends it
     * to the server.
     */
    private String orderId;

    public static PMTNetworkApi getSharedInstance() {
        if (instance == null) {
            instance = new PMTNetworkApi();
        }
        return instance;
    }

    /**
     * The plans for the user; they are kept as the cached plan data, with whether the user is
     * subscribed.
     */
    public void fetchAdsFreePlans(Activity activity, PaymentCallback callback) {
        getData(ConfigManager.GET, "get-ads-free-plans", userParams(activity), (status, data) -> {
            // A failed call or an unparseable body gives null, and a model without a plan list
            // also counts as a failure; the error then carries the raw response text.
            PMTSubscribePlanDataModel model = status ? GsonParser.fromJson(data, PMTSubscribePlanDataModel.class) : null;
            if (model != null && model.getSubscribePlanModels() != null) {
                // The plans and the subscribed flag are cached before the callback runs, so a
                // screen that reads PaymentPrefs in onSuccess already sees them.
                PaymentPrefs.setPlanData(activity, model);
                PaymentPrefs.setUserSubscribed(activity, model.isUserSubscribed());
                callback.onSuccess(model);
            } else {
                callback.onError(new Exception(data));
            }
        });
    }

    public void requestToken(Activity activity, PaymentCallback callback) {
        try {
            // A gateway error goes to onError and the step stops. onSuccess gets null because the
            // token stays in this object.
            accessToken = PaymentGateway.getInstance().requestToken();
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(null);
    }

    public void createPayment(Activity activity, PMTSubscribePlanModel plan, PaymentCallback callback) {
        try {
            // The buyer's name, email and phone come from PaymentPrefs, not from the caller.
            paymentRequestId = PaymentGateway.getInstance().createPaymentRequest(accessToken, plan.getPriceTotal(),
                    PaymentPrefs.getUserName(activity), PaymentPrefs.getUserEmail(activity), PaymentPrefs.getUserPhoneNumber(activity), plan.getTitle());
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(null);
    }

    public void createOrder(Activity activity, PaymentBaseHolder data, PaymentCallback callback) {
        try {
            orderId = PaymentGateway.getInstance().createOrder(accessToken, paymentRequestId);
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        callback.onSuccess(null);
    }

    /**
     * Tells the subscription server how the checkout of the order ended; the server's answer says
     * whether the user is subscribed now.
     */
    public void preparePaymentOrder(PaymentBaseHolder data, Activity activity, PMTSubscribePlanModel plan, String source, String medium, PaymentCallback callback) {
        Map<String, String> params = userParams(activity);
        try {
            // The status is fetched before anything is sent, so a gateway failure ends the step
            // without contacting the server.
            params.put("status", PaymentGateway.getInstance().getPaymentStatus(orderId));
        } catch (Exception e) {
            callback.onError(e);
            return;
        }
        params.put("order_id", orderId);
        params.put("payment_request_id", paymentRequestId);
        params.put("plan_id", String.valueOf(plan.getId()));
        params.put("amount", String.valueOf(plan.getPriceTotal()));
        params.put("source", source);
        params.put("medium", medium);
        // Only an answer that parses as a JSON object and has is_user_subscribed counts as
        // success.
        getData(ConfigManager.POST, "update-payment", params, (status, response) -> {
            JsonObject result = status ? parse(response) : null;
            if (result != null && result.has("is_user_subscribed")) {
                // The server's flag overwrites the stored subscribed state, so it can turn the
                // state off as well as on.
                PaymentPrefs.setUserSubscribed(activity, result.get("is_user_subscribed").getAsBoolean());
                callback.onSuccess(null);
            } else {
                callback.onError(new Exception(response));
            }
        });
    }

    private static Map<String, String> userParams(Activity activity) {
        Map<String, String> params = new HashMap<>();
        // Without LoginSdk the user id is sent as an empty string rather than being left out.
        params.put("user_uuid", LoginSdk.getInstance() != null ? LoginSdk.getUserFirebaseId(activity) : "");
        return params;
    }

    private static JsonObject parse(String json) {
        try {
            // Returns null for invalid JSON and also for JSON that is not an object, because
            // getAsJsonObject throws in that case.
            return JsonParser.parseString(json).getAsJsonObject();
        } catch (Exception e) {
            return null;
        }
    }

    private static void getData(int type, String endpoint, Map<String, String> params, ConfigManager.OnNetworkCall callback) {
        if (ConfigManager.getInstance() == null) {
            // The failure is reported through the same callback, so callers handle it the same way
            // as a network error.
            callback.onComplete(false, "Please restart the app.");
            return;
        }
        ConfigManager.getInstance().getData(type, HOST, endpoint, params, callback);
    }
}
