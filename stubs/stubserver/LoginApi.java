/*
 * Stand-in server part: the login server (host_login: registering and updating users, the lists a
 * profile is picked from, the prime members) and its OTP service (host_login_otp). The state is
 * stubs/data/login.json, changed in memory: the users (none of them prime members), and the OTP
 * last sent to each mobile number, under "otp_codes", where a test can read it.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LoginApi {

    private static final String[] USER_FIELDS = {"uid", "name", "email", "phone", "photo_url", "class_id", "stream_id", "login_provider"};
    private static final SecureRandom random = new SecureRandom();

    static void register(StubServer server) {
        server.route("host_login/update-user", request -> updateUser(state(server), request));
        server.route("host_login/get-user-selection-data", request -> state(server).get("selection_data"));
        server.route("host_login/get-prime-users", request -> primeUsers(state(server)));
        server.route("host_login_otp/send-otp", request -> sendOtp(state(server), request));
        server.route("host_login_otp/verify-otp", request -> verifyOtp(state(server), request));
    }

    private static JsonObject state(StubServer server) {
        return server.data("login").getAsJsonObject();
    }

    /**
     * Registers the user or updates them: known by uid, else by e-mail or mobile number. Empty
     * values keep what is stored.
     */
    private static Object updateUser(JsonObject state, StubServer.Request request) {
        String uid = request.param("uid");
        if (uid == null || uid.isEmpty()) {
            return result("failure", "The user is missing.");
        }
        synchronized (state) {
            JsonArray users = state.getAsJsonArray("users");
            JsonObject user = find(users, "uid", uid);
            if (user == null) {
                user = find(users, "email", request.param("email"));
            }
            if (user == null) {
                user = find(users, "phone", request.param("phone"));
            }
            if (user == null) {
                int id = state.get("next_id").getAsInt();
                state.addProperty("next_id", id + 1);
                user = new JsonObject();
                user.addProperty("id", String.valueOf(id));
                user.addProperty("is_prime", 0);
                user.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date()));
                users.add(user);
            }
            for (String field : USER_FIELDS) {
                String value = request.param(field);
                if (value != null && !value.isEmpty()) {
                    user.addProperty(field, value);
                }
            }
            JsonObject answer = result("success", "Profile saved");
            answer.add("app_user", user.deepCopy());
            answer.add("profile_metadata", state.get("profile_metadata"));
            return answer;
        }
    }

    private static JsonObject primeUsers(JsonObject state) {
        JsonArray members = new JsonArray();
        synchronized (state) {
            for (JsonElement element : state.getAsJsonArray("users")) {
                JsonObject user = element.getAsJsonObject();
                if (user.get("is_prime").getAsInt() == 1) {
                    JsonObject member = new JsonObject();
                    member.add("name", user.get("name"));
                    member.add("created_at", user.get("created_at"));
                    member.add("photo_url", user.get("photo_url"));
                    members.add(member);
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("user_image_path", state.get("user_image_path"));
        answer.addProperty("member_count", String.valueOf(members.size()));
        answer.add("member_list", members);
        return answer;
    }

    /**
     * Picks a 4-digit code for the mobile number (a new one each time).
     */
    private static JsonObject sendOtp(JsonObject state, StubServer.Request request) {
        String mobile = request.param("mobile");
        if (mobile == null || !mobile.matches("\\d{10}")) {
            return result("failure", "Please enter a valid mobile number.");
        }
        synchronized (state) {
            state.getAsJsonObject("otp_codes").addProperty(mobile, String.valueOf(1000 + random.nextInt(9000)));
        }
        return result("success", "OTP sent to " + mobile);
    }

    /**
     * The code matches the one last sent to the number; it is then used up.
     */
    private static JsonObject verifyOtp(JsonObject state, StubServer.Request request) {
        String mobile = request.param("mobile");
        synchronized (state) {
            JsonObject codes = state.getAsJsonObject("otp_codes");
            JsonElement code = mobile != null ? codes.get(mobile) : null;
            if (code == null || !code.getAsString().equals(request.param("otp"))) {
                return result("failure", "Invalid OTP, please try again.");
            }
            codes.remove(mobile);
        }
        return result("success", "Mobile number verified");
    }

    private static JsonObject find(JsonArray users, String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonElement element : users) {
            JsonElement stored = element.getAsJsonObject().get(field);
            if (stored != null && stored.getAsString().equalsIgnoreCase(value)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(String status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("status", status);
        result.addProperty("message", message);
        return result;
    }
}
