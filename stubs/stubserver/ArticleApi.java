/*
 * Stand-in server part: the articles the app reads (gk_main_host), one word's meaning for
 * tap-to-translate (host_word_translate), the page that shows a PDF in the browser, and the
 * statistics upload (host_statistics). Articles and meanings come from
 * stubs/data/article_contents.json; statistics received are kept in stubs/data/article_statistics.json.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

class ArticleApi {

    static void register(StubServer server) {
        // one article by id; the view statistics sent along (data_view_stats) are kept
        server.route("gk_main_host/get-content-by-id", request -> {
            keepStatistics(server, request.param("data_view_stats"));
            int id = request.intParam("id", -1);
            for (JsonElement element : articles(server)) {
                if (element.getAsJsonObject().get("id").getAsInt() == id) {
                    return element;
                }
            }
            return StubServer.Reply.error(404, "no article " + id);
        });
        // the meaning of one word in the direction lang ("en-hi" or "hi-en")
        server.route("host_word_translate/translate", request -> {
            String text = request.param("text") == null ? "" : request.param("text").trim();
            String lang = request.param("lang") == null ? "" : request.param("lang");
            JsonObject meanings = server.data("article_contents").getAsJsonObject().getAsJsonObject("translations").getAsJsonObject(lang);
            JsonElement meaning = meanings == null ? null : meanings.get(text.toLowerCase());
            JsonObject answer = new JsonObject();
            answer.addProperty("code", meaning == null ? 404 : 200);
            answer.addProperty("lang", lang);
            JsonArray texts = new JsonArray();
            if (meaning != null) {
                texts.add(meaning);
            }
            answer.add("text", texts);
            return answer;
        });
        server.route("host_statistics/save-app-statistics", request -> {
            if (!"POST".equals(request.method) || request.param("application_id") == null || request.param("data") == null) {
                return StubServer.Reply.error(400, "missing application_id or data");
            }
            keepStatistics(server, request.param("data"));
            JsonObject answer = new JsonObject();
            answer.addProperty("status", "success");
            return answer;
        });
        // the page that shows a PDF of pdfs.json (base + "show-pdf/<id>/<file name>")
        for (JsonElement element : server.data("pdfs").getAsJsonArray()) {
            JsonObject pdf = element.getAsJsonObject();
            String file = pdf.get("id").getAsInt() + "/" + pdf.get("file_name").getAsString();
            server.route("gk_main_host/show-pdf/" + file, request -> new StubServer.Reply(200, "text/html; charset=utf-8",
                    ("<html><body><embed src=\"../../download-pdf/" + file + "\" type=\"application/pdf\" width=\"100%\" height=\"100%\"/>"
                            + "<a href=\"../../download-pdf/" + file + "?viewer.action=download\">Download</a></body></html>")
                            .getBytes(StandardCharsets.UTF_8)));
        }
    }

    private static JsonArray articles(StubServer server) {
        return server.data("article_contents").getAsJsonObject().getAsJsonArray("articles");
    }

    /**
     * Keeps an encoded statistics payload (URL-safe Base64 of JSON) as it was sent.
     */
    private static void keepStatistics(StubServer server, String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        JsonElement statistics = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(encoded), StandardCharsets.UTF_8));
        JsonArray received = server.data("article_statistics").getAsJsonObject().getAsJsonArray("received");
        synchronized (received) {
            received.add(statistics);
        }
    }
}
