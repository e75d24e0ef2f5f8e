/*
 * Stand-in server part: the bug reports of the app's report screen (gk_main_host/send-error),
 * kept in stubs/data/homejobs_reports.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

class HomeJobsApi {

    static void register(StubServer server) {
        // a report needs its message, the sender's email and the app; it is stored with the question id
        server.route("gk_main_host/send-error", request -> {
            String message = request.param("message");
            String email = request.param("email_id");
            String appId = request.param("app_id");
            JsonObject answer = new JsonObject();
            if (isEmpty(message) || isEmpty(email) || isEmpty(appId)) {
                answer.addProperty("isinsert", "Failure");
                return answer;
            }
            JsonArray reports = server.data("homejobs_reports").getAsJsonObject().getAsJsonArray("reports");
            JsonObject report = new JsonObject();
            report.addProperty("message", message.trim());
            report.addProperty("email_id", email.trim());
            report.addProperty("question_id", request.intParam("question_id", 0));
            report.addProperty("app_id", appId);
            synchronized (reports) {
                reports.add(report);
            }
            answer.addProperty("isinsert", "Success");
            return answer;
        });
    }

    private static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }
}
