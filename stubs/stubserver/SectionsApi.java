/*
 * Stand-in server part: the app's sections. NCERT on translater_host (the subjects of a class,
 * the books of a subject newer than the highest book the app holds, and each book's PDF) from
 * stubs/data/sections_ncert.json; and the mock categories, tests and questions of the app's own
 * section ids (General Knowledge 79, ...) from stubs/data/sections_mcq.json, joined to the MCQ
 * library's data that McqApi answers from.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

class SectionsApi {

    private static final String HOST = "translater_host/";

    static void register(StubServer server) {
        JsonObject mcq = server.data("sections_mcq").getAsJsonObject();
        server.data("mcq_categories").getAsJsonArray().addAll(mcq.getAsJsonArray("categories"));
        server.data("mcq_tests").getAsJsonArray().addAll(mcq.getAsJsonArray("tests"));
        server.data("mcq_questions").getAsJsonArray().addAll(mcq.getAsJsonArray("questions"));

        server.route(HOST + "get-sub-cats-titles-with-ids", request -> {
            JsonArray subjects = new JsonArray();
            for (JsonElement element : ncert(server).getAsJsonArray("subjects")) {
                JsonObject subject = element.getAsJsonObject();
                if (subject.get("class_id").getAsInt() == request.intParam("id", -1)) {
                    subjects.add(fields(subject, "id", "title"));
                }
            }
            return subjects;
        });
        server.route(HOST + "get-ncrt-content", request -> {
            JsonArray books = new JsonArray();
            for (JsonElement element : ncert(server).getAsJsonArray("books")) {
                JsonObject book = element.getAsJsonObject();
                if (book.get("subject_id").getAsInt() == request.intParam("id", -1)
                        && book.get("id").getAsInt() > request.intParam("max_content_id", 0)) {
                    books.add(fields(book, "id", "title", "pdf"));
                }
            }
            return books;
        });
        File file = new File(server.dataDir(), ncert(server).get("file").getAsString());
        for (JsonElement element : ncert(server).getAsJsonArray("books")) {
            JsonObject book = element.getAsJsonObject();
            server.route(HOST + "download-pdf/" + book.get("id").getAsInt() + "/" + book.get("pdf").getAsString(),
                    request -> new StubServer.Reply(200, "application/pdf", Files.readAllBytes(file.toPath())));
        }
    }

    private static JsonObject ncert(StubServer server) {
        return server.data("sections_ncert").getAsJsonObject();
    }

    private static JsonObject fields(JsonObject from, String... names) {
        JsonObject object = new JsonObject();
        for (String name : names) {
            object.add(name, from.get(name));
        }
        return object;
    }
}
