/*
 * Stand-in server part: the subscription server (host_pmt_subscribe). The state is
 * stubs/data/payment.json, changed in memory: the plans, and the payments reported by the app. A
 * payment the gateway reported "paid" makes the user subscribed for the plan's months; any other
 * is kept as a transaction only.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class PaymentApi {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer server) {
        server.route("host_pmt_subscribe/get-ads-free-plans", request -> plans(state(server), request));
        server.route("host_pmt_subscribe/get-user-transactions", request -> transactions(state(server), request));
        server.route("host_pmt_subscribe/update-payment", request -> updatePayment(state(server), request));
    }

    private static JsonObject state(StubServer server) {
        return server.data("payment").getAsJsonObject();
    }

    private static JsonObject plans(JsonObject state, StubServer.Request request) {
        synchronized (state) {
            JsonObject answer = state.deepCopy();
            answer.remove("transactions");
            answer.addProperty("is_user_subscribed", isSubscribed(state, request.param("user_uuid")));
            return answer;
        }
    }

    private static JsonArray transactions(JsonObject state, StubServer.Request request) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonElement element : state.getAsJsonArray("transactions")) {
                if (element.getAsJsonObject().get("user_uuid").getAsString().equals(request.param("user_uuid"))) {
                    JsonObject transaction = element.getAsJsonObject().deepCopy();
                    transaction.remove("user_uuid");
                    list.add(transaction);
                }
            }
        }
        return list;
    }

    /**
     * Keeps the payment of an order; the amount is the plan's.
     */
    private static Object updatePayment(JsonObject state, StubServer.Request request) {
        String user = request.param("user_uuid");
        String status = request.param("status");
        String orderId = request.param("order_id");
        if (user == null || user.isEmpty() || orderId == null || orderId.isEmpty()
                || !("paid".equals(status) || "unpaid".equals(status))) {
            return StubServer.Reply.error(400, "user_uuid, order_id and status (paid, unpaid) are needed");
        }
        synchronized (state) {
            JsonObject plan = null;
            for (JsonElement element : state.getAsJsonArray("subscription_plans")) {
                if (String.valueOf(element.getAsJsonObject().get("id").getAsInt()).equals(request.param("plan_id"))) {
                    plan = element.getAsJsonObject();
                }
            }
            if (plan == null) {
                return StubServer.Reply.error(400, "no plan " + request.param("plan_id"));
            }
            Calendar calendar = Calendar.getInstance();
            String purchaseDate = format(calendar.getTime());
            if ("paid".equals(status)) {
                calendar.add(Calendar.MONTH, plan.get("months").getAsInt());
            }
            JsonObject transaction = new JsonObject();
            transaction.addProperty("user_uuid", user);
            transaction.addProperty("transaction_id", orderId);
            transaction.addProperty("amount", plan.get("price_total").getAsString());
            transaction.addProperty("status", status);
            transaction.addProperty("purchase_date", purchaseDate);
            transaction.addProperty("expire_date", format(calendar.getTime()));
            state.getAsJsonArray("transactions").add(transaction);

            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            answer.addProperty("is_user_subscribed", isSubscribed(state, user));
            return answer;
        }
    }

    private static boolean isSubscribed(JsonObject state, String user) {
        String now = format(new Date());
        for (JsonElement element : state.getAsJsonArray("transactions")) {
            JsonObject transaction = element.getAsJsonObject();
            if (transaction.get("user_uuid").getAsString().equals(user) && "paid".equals(transaction.get("status").getAsString())
                    && transaction.get("expire_date").getAsString().compareTo(now) > 0) {
                return true;
            }
        }
        return false;
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
    }
}
