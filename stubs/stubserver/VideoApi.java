/*
 * Stand-in server part: the video playlists of com.ytplayer (stubs/data/videos.json). The videos
 * of the playlists named in "playlist_ids" (separated by commas), in that order.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class VideoApi {

    static void register(StubServer server) {
        server.route("host_video_other/get-playlist-videos", request -> {
            String ids = request.param("playlist_ids");
            if (ids == null || ids.trim().isEmpty()) {
                return StubServer.Reply.error(400, "missing playlist_ids");
            }
            JsonArray videos = new JsonArray();
            for (String id : ids.split(",")) {
                for (JsonElement element : server.data("videos").getAsJsonObject().getAsJsonArray("playlists")) {
                    JsonObject playlist = element.getAsJsonObject();
                    if (playlist.get("playlist_id").getAsString().equals(id.trim())) {
                        for (JsonElement video : playlist.getAsJsonArray("videos")) {
                            JsonObject item = video.getAsJsonObject().deepCopy();
                            item.addProperty("playlist_id", id.trim());
                            videos.add(item);
                        }
                    }
                }
            }
            return videos;
        });
    }
}
