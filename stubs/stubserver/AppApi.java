/*
 * Stand-in server part: the app's own content host (gk_main_host) for the home screen, and the
 * user-preference host (host_preferences). Categories and important updates come from
 * stubs/data/app_home.json; saved preferences are kept in stubs/data/app_preferences.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

class AppApi {

    static void register(StubServer server) {
        // the SSC home: the exam tree under parent_id (two levels) and the important-update ids of category_id
        server.route("gk_main_host/get-home-page-extra-data-v2", request -> {
            int parentId = request.intParam("parent_id", -1);
            if (parentId < 0 || request.param("application_id") == null) {
                return StubServer.Reply.error(400, "missing parent_id or application_id");
            }
            JsonObject home = server.data("app_home").getAsJsonObject();
            JsonArray examTarget = new JsonArray();
            for (JsonObject category : children(home, parentId)) {
                JsonObject item = category.deepCopy();
                JsonArray grandChildren = new JsonArray();
                children(home, category.get("id").getAsInt()).forEach(grandChildren::add);
                item.add("children", grandChildren);
                examTarget.add(item);
            }
            JsonArray importantIds = new JsonArray();
            int categoryId = request.intParam("category_id", 0);
            for (JsonElement update : home.getAsJsonArray("important_updates")) {
                if (update.getAsJsonObject().get("category_id").getAsInt() == categoryId) {
                    JsonObject id = new JsonObject();
                    id.add("id", update.getAsJsonObject().get("id"));
                    importantIds.add(id);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("exam_target", examTarget);
            answer.add("important_update_ids", importantIds);
            answer.add("sliders", new JsonArray());
            answer.add("pdf_course", new JsonArray());
            answer.addProperty("image_path", server.url() + "gk_main_host/images/");
            answer.addProperty("category_image_path", server.url() + "gk_main_host/images/");
            return answer;
        });
        server.route("host_preferences/save-user-preferences", request -> {
            JsonObject answer = new JsonObject();
            String firebaseId = request.param("firebase_id");
            String ids = request.param("category_ids_json");
            boolean isValid = "POST".equals(request.method) && firebaseId != null && !firebaseId.isEmpty() && ids != null;
            if (isValid) {
                JsonObject saved = server.data("app_preferences").getAsJsonObject().getAsJsonObject("saved");
                synchronized (saved) {
                    saved.addProperty(firebaseId, ids);
                }
            }
            answer.addProperty("success", isValid);
            return answer;
        });
    }

    private static List<JsonObject> children(JsonObject home, int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement category : home.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("parent_id").getAsInt() == parentId) {
                list.add(category.getAsJsonObject());
            }
        }
        return list;
    }
}
