/*
 * Stand-in server part: push registration (host_notification). save-mobile-fcm-token keeps the
 * latest token of each application id and user (stubs/data/notification_tokens.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class NotificationApi {

    static void register(StubServer server) {
        server.route("host_notification/save-mobile-fcm-token", request -> {
            String token = request.param("token");
            String applicationId = request.param("application_id");
            if (token == null || token.isEmpty() || applicationId == null || applicationId.isEmpty()) {
                return StubServer.Reply.error(400, "missing token or application_id");
            }
            String userUuid = request.param("user_uuid") != null ? request.param("user_uuid") : "";
            JsonArray tokens = server.data("notification_tokens").getAsJsonObject().getAsJsonArray("tokens");
            synchronized (tokens) {
                for (int i = tokens.size() - 1; i >= 0; i--) {
                    JsonObject saved = tokens.get(i).getAsJsonObject();
                    if (saved.get("application_id").getAsString().equals(applicationId)
                            && (saved.get("token").getAsString().equals(token) || (!userUuid.isEmpty() && saved.get("user_uuid").getAsString().equals(userUuid)))) {
                        tokens.remove(i);
                    }
                }
                JsonObject saved = new JsonObject();
                saved.addProperty("token", token);
                saved.addProperty("application_id", applicationId);
                saved.addProperty("version_id", request.param("version_id") != null ? request.param("version_id") : "");
                saved.addProperty("user_uuid", userUuid);
                tokens.add(saved);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            return answer;
        });
    }

}
