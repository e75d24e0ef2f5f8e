/*
 * Stand-in server part: the article categories and their articles (and PDFs), from
 * stubs/data/category_content.json and the articles of article_contents.json. A category's
 * articles are those of the category and of all its sub-categories; an article's "days_ago" gives its date counted back from today. PDFs are
 * downloaded from PdfApi (download-pdf/<id>/<file name>).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

class CategoryApi {

    /**
     * Articles in one page of get-previous-content-by-cat-id.
     */
    static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        // the categories under parent_id, all levels, as one flat list
        server.route("gk_main_host/get-home-data", request -> {
            JsonArray answer = new JsonArray();
            Set<Integer> ids = subTree(server, request.intParam("parent_id", 0));
            for (JsonObject category : categories(server)) {
                if (ids.contains(category.get("parent_id").getAsInt())) {
                    answer.add(category);
                }
            }
            return answer;
        });
        // the children of id, each with its own children
        for (String host : new String[]{"gk_main_host/", "translater_host/"}) {
            server.route(host + "get-subcategories-tree", request -> {
                JsonArray data = new JsonArray();
                for (JsonObject category : children(server, request.intParam("id", -1))) {
                    JsonObject item = category.deepCopy();
                    JsonArray grandChildren = new JsonArray();
                    children(server, category.get("id").getAsInt()).forEach(grandChildren::add);
                    item.add("children", grandChildren);
                    data.add(item);
                }
                JsonObject answer = new JsonObject();
                answer.add("data", data);
                answer.addProperty("image_path", server.url() + host + "images/");
                return answer;
            });
        }
        // one page of the category's articles below max_content_id, newest first
        server.route("gk_main_host/get-previous-content-by-cat-id", request -> {
            int maxId = request.intParam("max_content_id", Integer.MAX_VALUE);
            JsonArray answer = new JsonArray();
            for (JsonObject article : articles(server, request.intParam("id", -1))) {
                if (article.get("id").getAsInt() < maxId && answer.size() < PAGE_SIZE) {
                    answer.add(article);
                }
            }
            return answer;
        });
        // the ids of all the category's articles below max_content_id, newest first
        server.route("gk_main_host/get-content-and-subcat-ids-by-cat-id", request -> {
            int maxId = request.intParam("max_content_id", Integer.MAX_VALUE);
            JsonArray answer = new JsonArray();
            for (JsonObject article : articles(server, request.intParam("id", -1))) {
                if (article.get("id").getAsInt() < maxId) {
                    JsonObject id = new JsonObject();
                    id.add("id", article.get("id"));
                    id.add("category_id", article.get("category_id"));
                    answer.add(id);
                }
            }
            return answer;
        });
        // the articles of id_array ("[5001,5002]")
        server.route("gk_main_host/get-content-by-product-ids-array", request -> {
            Set<Integer> ids = new HashSet<>();
            for (String id : String.valueOf(request.param("id_array")).replaceAll("[\\[\\] ]", "").split(",")) {
                if (id.matches("\\d+")) {
                    ids.add(Integer.parseInt(id));
                }
            }
            JsonArray answer = new JsonArray();
            for (JsonObject article : articles(server, 0)) {
                if (ids.contains(article.get("id").getAsInt())) {
                    answer.add(article);
                }
            }
            return answer;
        });
        // the category's articles of one day (date yyyyMMdd)
        server.route("gk_main_host/get-contents-by-next-or-previous-date", request -> {
            String date = request.param("date");
            if (date == null || !date.matches("\\d{8}")) {
                return StubServer.Reply.error(400, "date is yyyyMMdd");
            }
            String day = date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6);
            JsonArray answer = new JsonArray();
            for (JsonObject article : articles(server, request.intParam("id", -1))) {
                if (article.get("date").getAsString().equals(day)) {
                    answer.add(article);
                }
            }
            return answer;
        });
    }

    private static List<JsonObject> categories(StubServer server) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement category : server.data("category_content").getAsJsonObject().getAsJsonArray("categories")) {
            list.add(category.getAsJsonObject());
        }
        return list;
    }

    private static List<JsonObject> children(StubServer server, int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject category : categories(server)) {
            if (category.get("parent_id").getAsInt() == parentId) {
                list.add(category);
            }
        }
        return list;
    }

    /**
     * The category and all the categories under it.
     */
    private static Set<Integer> subTree(StubServer server, int catId) {
        Set<Integer> ids = new HashSet<>();
        ids.add(catId);
        boolean isAdded = true;
        while (isAdded) {
            isAdded = false;
            for (JsonObject category : categories(server)) {
                if (ids.contains(category.get("parent_id").getAsInt())) {
                    isAdded |= ids.add(category.get("id").getAsInt());
                }
            }
        }
        return ids;
    }

    /**
     * The articles of the category's sub-tree (id 0: all), newest first, each dated days_ago
     * back from today (date "yyyy-MM-dd").
     */
    private static List<JsonObject> articles(StubServer server, int catId) {
        Set<Integer> ids = subTree(server, catId);
        List<JsonObject> list = new ArrayList<>();
        JsonArray all = server.data("category_content").getAsJsonObject().getAsJsonArray("articles").deepCopy();
        all.addAll(server.data("article_contents").getAsJsonObject().getAsJsonArray("articles"));
        for (JsonElement element : all) {
            JsonObject article = element.getAsJsonObject();
            if (ids.contains(article.get("category_id").getAsInt())) {
                JsonObject copy = article.deepCopy();
                if (copy.has("days_ago")) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.DAY_OF_MONTH, -copy.remove("days_ago").getAsInt());
                    copy.addProperty("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
                }
                list.add(copy);
            }
        }
        list.sort(Comparator.comparingInt((JsonObject article) -> article.get("id").getAsInt()).reversed());
        return list;
    }
}
