/*
 * Stand-in server part: the remote config. Every host alias of stubs/data/config.json points back
 * at this server under a path named after the alias.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;

class ConfigApi {

    static void register(StubServer server) {
        server.route("config/v2/get-config", request -> config(server, request, "id"));
        server.route("api/v1/get-new-backup-config", request -> config(server, request, "application_id"));
    }

    private static Object config(StubServer server, StubServer.Request request, String idParam) {
        String applicationId = request.param(idParam);
        if (applicationId == null || applicationId.isEmpty()) {
            return StubServer.Reply.error(400, "missing " + idParam);
        }
        JsonObject config = server.data("config").getAsJsonObject().deepCopy();
        JsonObject hosts = new JsonObject();
        for (Map.Entry<String, com.google.gson.JsonElement> alias : config.getAsJsonObject("host_alias").entrySet()) {
            hosts.addProperty(alias.getKey(), server.url() + alias.getValue().getAsString());
        }
        config.add("host_alias", hosts);
        return config;
    }
}
