/*
 * Stand-in server part: the PDF files the app downloads (base + "download-pdf/<id>/<file name>"),
 * each listed in stubs/data/pdfs.json with the PDF file of stubs/data it serves.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.nio.file.Files;

class PdfApi {

    static void register(StubServer server) {
        for (JsonElement element : server.data("pdfs").getAsJsonArray()) {
            JsonObject pdf = element.getAsJsonObject();
            File file = new File(server.dataDir(), pdf.get("pdf").getAsString());
            server.route("gk_main_host/download-pdf/" + pdf.get("id").getAsInt() + "/" + pdf.get("file_name").getAsString(),
                    request -> new StubServer.Reply(200, "application/pdf", Files.readAllBytes(file.toPath())));
        }
    }
}
