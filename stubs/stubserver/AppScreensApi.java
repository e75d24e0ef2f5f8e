/*
 * Stand-in server part: what the app's own screens ask for beyond the home screen, from
 * stubs/data/app_screens.json: one level of the category tree (the choices of the category
 * preference picker).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class AppScreensApi {

    static void register(StubServer server) {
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
