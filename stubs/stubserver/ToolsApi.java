/*
 * Stand-in server part: what the app's tools and settings ask for, from stubs/data/tools_*.json:
 * one level of the category tree (the exams the category preference picker offers).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class ToolsApi {

    static void register(StubServer server) {
        // {image_path, data: [children of "id"]}
        server.route("gk_main_host/get-subcategories-tree-v2", request -> {
            int parentId = request.intParam("id", -1);
            if (parentId < 0) {
                return StubServer.Reply.error(400, "missing id");
            }
            JsonArray children = new JsonArray();
            for (JsonElement element : server.data("tools_categories").getAsJsonObject().getAsJsonArray("categories")) {
                if (element.getAsJsonObject().get("parent_id").getAsInt() == parentId) {
                    children.add(element);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("image_path", server.url() + "gk_main_host/images/");
            answer.add("data", children);
            return answer;
        });
    }
}
