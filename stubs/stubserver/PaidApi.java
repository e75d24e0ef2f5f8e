/*
 * Stand-in server part: the paid mock-test server (gk_paid). The state is stubs/data/paid.json,
 * changed in memory: exams (a tree by parent_id), their categories, tests (free, or in a package),
 * packages, subscription plans, the purchases the app reported, the users' points and picked
 * exams; the questions are stubs/data/paid_questions.json. A test of a package is open to a user
 * who bought the package, or who has a plan that has not expired.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class PaidApi {

    private static final String HOST = "gk_paid/";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    static void register(StubServer server) {
        server.route(HOST + "get-exams", request -> exams(state(server), request));
        server.route(HOST + "get-exam-detail", request -> examDetail(state(server), request));
        server.route(HOST + "get-exam-categories", request -> examCategories(server, request));
        server.route(HOST + "mcq-questions-by-test", request -> freeQuestions(server, request));
        server.route(HOST + "get-test-questions", request -> testQuestions(server, request));
        server.route(HOST + "get-packages", request -> packages(server, request));
        server.route(HOST + "get-package", request -> packageDetail(server, request));
        server.route(HOST + "get-plans", request -> plans(state(server), request));
        server.route(HOST + "get-plan", request -> plan(state(server), request));
        server.route(HOST + "update-purchase", request -> updatePurchase(state(server), request));
        server.route(HOST + "ads-free-slab-config", request -> slabConfig(state(server), "ads_free_slabs", request));
        server.route(HOST + "points-plan", request -> slabConfig(state(server), "points_plans", request));
        server.route(HOST + "post-user-paid-categories", request -> userCategories(state(server), request));
    }

    private static JsonObject state(StubServer server) {
        return server.data("paid").getAsJsonObject();
    }

    private static int getInt(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsInt() : 0;
    }

    private static JsonObject find(JsonObject state, String list, int id) {
        for (JsonElement element : state.getAsJsonArray(list)) {
            if (getInt(element.getAsJsonObject(), "id") == id) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * A copy for the answer, with the Hindi title when the request asks for Hindi and there is one.
     */
    private static JsonObject localized(JsonObject object, StubServer.Request request) {
        JsonObject copy = object.deepCopy();
        if ("hi".equals(request.param("lang")) && copy.has("title_hi")) {
            copy.add("title", copy.get("title_hi"));
        }
        copy.remove("title_hi");
        return copy;
    }

    private static JsonArray exams(JsonObject state, StubServer.Request request) {
        int parentId = request.intParam("parent_id", 0);
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonElement element : state.getAsJsonArray("exams")) {
                JsonObject exam = element.getAsJsonObject();
                if (getInt(exam, "parent_id") == parentId) {
                    JsonObject copy = localized(exam, request);
                    copy.remove("description");
                    int children = 0;
                    for (JsonElement child : state.getAsJsonArray("exams")) {
                        children += getInt(child.getAsJsonObject(), "parent_id") == getInt(exam, "id") ? 1 : 0;
                    }
                    copy.addProperty("child_count", children);
                    list.add(copy);
                }
            }
        }
        return list;
    }

    private static Object examDetail(JsonObject state, StubServer.Request request) {
        synchronized (state) {
            JsonObject exam = find(state, "exams", request.intParam("id", 0));
            return exam != null ? localized(exam, request) : StubServer.Reply.error(404, "no exam " + request.param("id"));
        }
    }

    private static JsonArray examCategories(StubServer server, StubServer.Request request) {
        JsonObject state = state(server);
        int examId = request.intParam("exam_id", 0);
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonElement element : state.getAsJsonArray("categories")) {
                JsonObject category = element.getAsJsonObject();
                if (getInt(category, "exam_id") == examId) {
                    JsonObject copy = localized(category, request);
                    copy.add("tests", tests(server, "cat_id", getInt(category, "id"), request));
                    list.add(copy);
                }
            }
        }
        return list;
    }

    /**
     * The tests whose field (cat_id, package_id) has the value, each with its number of questions
     * and whether it is locked to the user of the request.
     */
    private static JsonArray tests(StubServer server, String field, int value, StubServer.Request request) {
        JsonObject state = state(server);
        JsonArray list = new JsonArray();
        for (JsonElement element : state.getAsJsonArray("tests")) {
            JsonObject test = element.getAsJsonObject();
            if (getInt(test, field) == value) {
                JsonObject copy = localized(test, request);
                copy.addProperty("question_count", questions(server, getInt(test, "id")).size());
                copy.addProperty("is_locked", !isOpen(state, test, request.param("user_id")));
                list.add(copy);
            }
        }
        return list;
    }

    private static boolean isOpen(JsonObject state, JsonObject test, String user) {
        int packageId = getInt(test, "package_id");
        return packageId == 0 || isPurchased(state, packageId, user);
    }

    private static boolean isPurchased(JsonObject state, int packageId, String user) {
        if (user == null || user.isEmpty()) {
            return false;
        }
        String now = format(new Date());
        for (JsonElement element : state.getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            if (!purchase.get("user_id").getAsString().equals(user) || !"paid".equals(purchase.get("status").getAsString())) {
                continue;
            }
            if ("package".equals(purchase.get("item_type").getAsString()) ? getInt(purchase, "item_id") == packageId
                    : purchase.get("expire_date").getAsString().compareTo(now) > 0) {
                return true;
            }
        }
        return false;
    }

    private static JsonArray questions(StubServer server, int testId) {
        JsonArray list = new JsonArray();
        for (JsonElement element : server.data("paid_questions").getAsJsonArray()) {
            if (getInt(element.getAsJsonObject(), "test_id") == testId) {
                list.add(element);
            }
        }
        return list;
    }

    /**
     * The MCQ library's download of a test: free tests only, as it names no user.
     */
    private static Object freeQuestions(StubServer server, StubServer.Request request) {
        JsonObject state = state(server);
        synchronized (state) {
            JsonObject test = find(state, "tests", request.intParam("test_id", 0));
            if (test == null || getInt(test, "cat_id") != request.intParam("cat_id", 0)) {
                return StubServer.Reply.error(404, "no test " + request.param("test_id"));
            }
            return getInt(test, "package_id") == 0 ? questions(server, getInt(test, "id")) : StubServer.Reply.error(403, "This test is locked.");
        }
    }

    private static Object testQuestions(StubServer server, StubServer.Request request) {
        JsonObject state = state(server);
        synchronized (state) {
            JsonObject test = find(state, "tests", request.intParam("test_id", 0));
            if (test == null) {
                return StubServer.Reply.error(404, "no test " + request.param("test_id"));
            }
            return isOpen(state, test, request.param("user_id")) ? questions(server, getInt(test, "id")) : StubServer.Reply.error(403, "This test is locked.");
        }
    }

    private static JsonObject packageOf(StubServer server, JsonObject item, StubServer.Request request) {
        JsonObject state = state(server);
        JsonObject copy = localized(item, request);
        JsonArray tests = tests(server, "package_id", getInt(item, "id"), request);
        copy.addProperty("no_of_tests", tests.size());
        copy.addProperty("is_purchased", isPurchased(state, getInt(item, "id"), request.param("user_id")));
        copy.add("tests", tests);
        return copy;
    }

    private static JsonArray packages(StubServer server, StubServer.Request request) {
        JsonObject state = state(server);
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonElement element : state.getAsJsonArray("packages")) {
                if (getInt(element.getAsJsonObject(), "category_id") == request.intParam("exam_id", 0)) {
                    JsonObject item = packageOf(server, element.getAsJsonObject(), request);
                    item.remove("tests");
                    list.add(item);
                }
            }
        }
        return list;
    }

    private static Object packageDetail(StubServer server, StubServer.Request request) {
        JsonObject state = state(server);
        synchronized (state) {
            JsonObject item = find(state, "packages", request.intParam("id", 0));
            return item != null ? packageOf(server, item, request) : StubServer.Reply.error(404, "no package " + request.param("id"));
        }
    }

    private static boolean isPlanOf(JsonObject plan, String pkgName) {
        return pkgName == null || pkgName.isEmpty() || pkgName.equals(plan.get("pkg_name").getAsString());
    }

    /**
     * A copy of the plan, with whether the user of the request has it and it has not expired.
     */
    private static JsonObject planOf(JsonObject state, JsonObject plan, StubServer.Request request) {
        JsonObject copy = plan.deepCopy();
        boolean isActive = false;
        String now = format(new Date());
        for (JsonElement element : state.getAsJsonArray("purchases")) {
            JsonObject purchase = element.getAsJsonObject();
            isActive |= "plan".equals(purchase.get("item_type").getAsString()) && getInt(purchase, "item_id") == getInt(plan, "id")
                    && purchase.get("user_id").getAsString().equals(request.param("user_id")) && "paid".equals(purchase.get("status").getAsString())
                    && purchase.get("expire_date").getAsString().compareTo(now) > 0;
        }
        copy.addProperty("is_active", isActive);
        return copy;
    }

    private static JsonArray plans(JsonObject state, StubServer.Request request) {
        JsonArray list = new JsonArray();
        synchronized (state) {
            for (JsonElement element : state.getAsJsonArray("plans")) {
                if (isPlanOf(element.getAsJsonObject(), request.param("pkg_name"))) {
                    list.add(planOf(state, element.getAsJsonObject(), request));
                }
            }
        }
        return list;
    }

    private static Object plan(JsonObject state, StubServer.Request request) {
        synchronized (state) {
            JsonObject plan = find(state, "plans", request.intParam("id", 0));
            return plan != null && isPlanOf(plan, request.param("pkg_name")) ? planOf(state, plan, request)
                    : StubServer.Reply.error(404, "no plan " + request.param("id") + " for " + request.param("pkg_name"));
        }
    }

    /**
     * Keeps how the checkout of a package or plan ended; a paid plan runs for its months from now.
     * The answer says whether the user has the package (for a plan: any package) now.
     */
    private static Object updatePurchase(JsonObject state, StubServer.Request request) {
        String user = request.param("user_id");
        String type = request.param("item_type");
        String status = request.param("status");
        String orderId = request.param("order_id");
        if (user == null || user.isEmpty() || orderId == null || orderId.isEmpty() || !("package".equals(type) || "plan".equals(type))
                || !("paid".equals(status) || "unpaid".equals(status))) {
            return StubServer.Reply.error(400, "user_id, order_id, item_type (package, plan) and status (paid, unpaid) are needed");
        }
        synchronized (state) {
            JsonObject item = find(state, "package".equals(type) ? "packages" : "plans", request.intParam("item_id", 0));
            if (item == null) {
                return StubServer.Reply.error(400, "no " + type + " " + request.param("item_id"));
            }
            Calendar calendar = Calendar.getInstance();
            JsonObject purchase = new JsonObject();
            purchase.addProperty("user_id", user);
            purchase.addProperty("item_type", type);
            purchase.addProperty("item_id", getInt(item, "id"));
            purchase.addProperty("order_id", orderId);
            purchase.addProperty("amount", getInt(item, "price"));
            purchase.addProperty("status", status);
            purchase.addProperty("purchase_date", format(calendar.getTime()));
            if ("plan".equals(type) && "paid".equals(status)) {
                calendar.add(Calendar.MONTH, getInt(item, "months"));
            }
            purchase.addProperty("expire_date", format(calendar.getTime()));
            state.getAsJsonArray("purchases").add(purchase);

            boolean isPurchased = false;
            for (JsonElement element : state.getAsJsonArray("packages")) {
                int packageId = getInt(element.getAsJsonObject(), "id");
                isPurchased |= ("plan".equals(type) || packageId == getInt(item, "id")) && isPurchased(state, packageId, user);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 1);
            answer.addProperty("is_purchased", isPurchased);
            return answer;
        }
    }

    /**
     * The slabs of the ad-free days bought with points, or of the points bought with money, and
     * the points of the user (uid).
     */
    private static JsonObject slabConfig(JsonObject state, String slabs, StubServer.Request request) {
        synchronized (state) {
            JsonObject answer = new JsonObject();
            answer.add("rvadsweight", state.get("rvadsweight"));
            answer.add("rvpointsweight", state.get("rvpointsweight"));
            answer.add("slab", state.getAsJsonArray(slabs).deepCopy());
            JsonObject user = new JsonObject();
            JsonElement points = request.param("uid") != null ? state.getAsJsonObject("user_points").get(request.param("uid")) : null;
            user.addProperty("user_points", points != null ? points.getAsInt() : 0);
            answer.add("user", user);
            return answer;
        }
    }

    /**
     * Keeps the exams the user picked (data, as the app sends it); status 1 when kept.
     */
    private static JsonObject userCategories(JsonObject state, StubServer.Request request) {
        String user = request.param("user_id");
        String data = request.param("data");
        JsonObject answer = new JsonObject();
        if (user == null || user.isEmpty() || data == null || data.isEmpty()) {
            answer.addProperty("status", 0);
            return answer;
        }
        synchronized (state) {
            state.getAsJsonObject("user_categories").addProperty(user, data);
        }
        answer.addProperty("status", 1);
        return answer;
    }

    private static String format(Date date) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.ENGLISH).format(date);
    }
}
