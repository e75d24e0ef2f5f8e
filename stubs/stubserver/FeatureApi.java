/*
 * Stand-in server part: the remote version and rating config of com.norlevan (update and rating
 * prompts), from stubs/data/apps_feature.json.
 */
package stubserver;

class FeatureApi {

    static void register(StubServer server) {
        server.route("gk_main_host/get-apps-feature-config", request -> {
            String applicationId = request.param("application_id");
            if (applicationId == null || applicationId.isEmpty()) {
                return StubServer.Reply.error(400, "missing application_id");
            }
            return server.data("apps_feature");
        });
    }
}
