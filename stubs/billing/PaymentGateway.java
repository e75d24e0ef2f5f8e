// Stand-in for the payment gateway SDK behind com.payment (access token, payment request, order,
// and the checkout where the user pays). No money moves on this host: every checkout ends unpaid,
// unless a test itself calls setPaid(true).
package billing;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class PaymentGateway {

    public static final String STATUS_PAID = "paid";
    public static final String STATUS_UNPAID = "unpaid";

    private static final PaymentGateway instance = new PaymentGateway();
    private static volatile boolean paid;

    private final Map<String, String> orders = new ConcurrentHashMap<>();

    private PaymentGateway() {
    }

    public static PaymentGateway getInstance() {
        return instance;
    }

    /**
     * For tests only: whether checkouts from now on end paid.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String requestToken() {
        return "token_" + UUID.randomUUID();
    }

    /**
     * A payment request for the amount; the buyer's mobile number must have 10 digits (the error
     * message is "field@@text", as the gateway reports a wrong field).
     */
    public String createPaymentRequest(String accessToken, int amount, String buyerName, String email, String phone, String purpose) {
        checkToken(accessToken);
        if (phone == null || !phone.matches("\\d{10}")) {
            throw new IllegalArgumentException("phone@@Please enter a valid mobile number.");
        }
        if (amount <= 0) {
            throw new IllegalArgumentException("amount@@The amount must be more than zero.");
        }
        return "pr_" + UUID.randomUUID();
    }

    public String createOrder(String accessToken, String paymentRequestId) {
        checkToken(accessToken);
        if (paymentRequestId == null) {
            throw new IllegalStateException("order@@No payment request.");
        }
        String orderId = "order_" + UUID.randomUUID();
        orders.put(orderId, paymentRequestId);
        return orderId;
    }

    /**
     * How the checkout of the order ended.
     */
    public String getPaymentStatus(String orderId) {
        if (orderId == null || !orders.containsKey(orderId)) {
            throw new IllegalStateException("order@@Unknown order.");
        }
        return paid ? STATUS_PAID : STATUS_UNPAID;
    }

    private static void checkToken(String accessToken) {
        if (accessToken == null || !accessToken.startsWith("token_")) {
            throw new IllegalStateException("token@@Not authorised.");
        }
    }
}
