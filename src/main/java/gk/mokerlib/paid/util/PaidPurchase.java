package gk.mokerlib.paid.util;

import android.app.Activity;

import com.config.config.ConfigManager;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.helper.callback.Response;
import com.helper.task.TaskRunner;
import com.helper.util.BaseUtil;
import com.payment.util.PaymentPrefs;

import java.util.Map;

import billing.PaymentGateway;
import gk.mokerlib.paid.MockerPaidSdk;
import gk.mokerlib.paid.network.PaidNetwork;

/**
 * Buys a test series or a plan of the paid server for the signed-in user (a signed-out user is
 * asked to sign in first): the payment gateway takes the payment (token, payment request with the
 * buyer's details com.payment keeps, order), then the paid server is told how the checkout ended
 * and answers whether the user has the test series now.
 */
public class PaidPurchase {

    public static final String TYPE_PACKAGE = "package";
    public static final String TYPE_PLAN = "plan";

    /**
     * Filled by the background steps: order id and status when every step ran, otherwise only the
     * error.
     */
    private static class Checkout {
        String orderId;
        String status;
        String error;
    }

    /**
     * callback gets true only when the server answers is_purchased true; every other path gives
     * false.
     */
    public static void buy(Activity activity, String itemType, int itemId, int amount, String title, Response.Status<Boolean> callback) {
        MockerPaidSdk sdk = MockerPaidSdk.getInstance();
        // Assumes the sdk instance exists. After sign-in the same purchase starts over.
        if (!sdk.isLogin()) {
            sdk.requestLogin(activity, () -> buy(activity, itemType, itemId, amount, title, callback));
            return;
        }
        // Buyer details are read on the calling thread, before the background work.
        String name = PaymentPrefs.getUserName(activity);
        String email = PaymentPrefs.getUserEmail(activity);
        String phone = PaymentPrefs.getUserPhoneNumber(activity);
        // The dialog cannot be cancelled, and every path below hides it.
        BaseUtil.showDialog(activity, "Processing payment...", false);
        TaskRunner.getInstance().executeAsync(() -> checkout(amount, name, email, phone, title), checkout -> {
            // A gateway step failed, so the paid server is not told about this checkout.
            if (checkout.error != null) {
                BaseUtil.hideDialog();
                BaseUtil.showToastCentre(activity, checkout.error);
                callback.onSuccess(false);
                return;
            }
            // The gateway's status goes as it came; the server decides whether the item is bought.
            Map<String, String> params = PaidNetwork.params("item_type", itemType, "item_id", String.valueOf(itemId),
                    "order_id", checkout.orderId, "status", checkout.status);
            PaidNetwork.getData(activity, ConfigManager.POST, "update-purchase", params, new TypeToken<JsonObject>() {
            }, new Response.Callback<JsonObject>() {
                @Override
                public void onSuccess(JsonObject response) {
                    BaseUtil.hideDialog();
                    // A missing "is_purchased" counts as not bought.
                    boolean isPurchased = response.has("is_purchased") && response.get("is_purchased").getAsBoolean();
                    BaseUtil.showToastCentre(activity, isPurchased ? "Payment successful" : "Payment not completed");
                    callback.onSuccess(isPurchased);
                }

                @Override
                public void onFailure(Exception e) {
                    BaseUtil.hideDialog();
                    BaseUtil.showToastCentre(activity, e.getMessage());
                    callback.onSuccess(false);
                }
            });
        });
    }

    /**
     * The gateway's steps; a refused step gives its message (the gateway reports "field@@text").
     */
    private static Checkout checkout(int amount, String name, String email, String phone, String title) {
        Checkout checkout = new Checkout();
        try {
            PaymentGateway gateway = PaymentGateway.getInstance();
            String token = gateway.requestToken();
            String paymentRequestId = gateway.createPaymentRequest(token, amount, name, email, phone, title);
            checkout.orderId = gateway.createOrder(token, paymentRequestId);
            // Reached only if token, payment request and order all succeeded, in that order, each
            // step using the one before.
            checkout.status = gateway.getPaymentStatus(checkout.orderId);
        } catch (Exception e) {
            // valueOf turns a null message into "null" rather than throwing.
            String message = String.valueOf(e.getMessage());
            // "amount@@Too low" gives "Too low"; only the first "@@" splits.
            checkout.error = message.contains("@@") ? message.substring(message.indexOf("@@") + 2) : message;
        }
        return checkout;
    }
}
