/*
 * Stand-in server part: what the app's own screens ask for beyond the home screen, from
 * stubs/data/app_screens.json: the NCERT subjects of a class and one level of the category tree
 * (the choices of the category preference picker).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AppScreensApi {

    static void register(StubServer server) {
        // [{id, title}] of the class "id"
        server.route("translater_host/get-sub-cats-titles-with-ids", request -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement element : server.data("app_screens").getAsJsonObject().getAsJsonArray("subjects")) {
                JsonObject subject = element.getAsJsonObject();
                if (subject.get("class_id").getAsInt() == request.intParam("id", 0)) {
                    JsonObject item = new JsonObject();
                    item.add("id", subject.get("id"));
                    item.add("title", subject.get("title"));
                    subjects.add(item);
                }
            }
            return subjects;
        });
        // {image_path, data: [children of "id"]}
        server.route("gk_main_host/get-subcategories-tree-v2", request -> {
            JsonArray children = new JsonArray();
            for (JsonElement element : server.data("app_screens").getAsJsonObject().getAsJsonArray("categories")) {
                if (element.getAsJsonObject().get("parent_id").getAsInt() == request.intParam("id", 0)) {
                    children.add(element);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("image_path", server.url() + "images/");
            answer.add("data", children);
            return answer;
        });
    }
}
