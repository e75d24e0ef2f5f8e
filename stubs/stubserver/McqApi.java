/*
 * Stand-in server part: the MCQ library's content (categories, mock-test lists, questions by
 * test, category, date or at random), result ranking and the leaderboard, from stubs/data/mcq_*.json.
 * The endpoints answer on gk_main_host and translater_host alike.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class McqApi {

    static void register(StubServer server) {
        // the results sent for ranking, kept while the server runs
        List<JsonObject> results = Collections.synchronizedList(new ArrayList<>());
        for (String host : new String[]{"gk_main_host/", "translater_host/"}) {
            server.route(host + "mcq-categories", request -> categories(server, request.intParam("cat_id", 0)));
            server.route(host + "mcq-test-list", request -> tests(server, request.intParam("cat_id", 0), request.intParam("sub_cat_id", 0)));
            server.route(host + "mcq-questions-by-test", request -> questionsOfTest(server, request.intParam("cat_id", 0), request.intParam("test_id", 0)));
            server.route(host + "mcq-questions-by-category", request -> limit(questionsOf(server, categoryIds(server, request.param("cat_id"))),
                    request.intParam("count", 20)));
            server.route(host + "mcq-random-questions", request -> {
                List<JsonObject> list = questionsOf(server, categoryIds(server, request.param("cat_id")));
                Collections.shuffle(list);
                return limit(list, request.intParam("count", 20));
            });
            server.route(host + "mcq-questions-by-date", request -> questionsOfDate(server, categoryIds(server, request.param("cat_id")), request.param("date")));
            server.route(host + "mcq-submit-result", request -> submitResult(results, request));
            server.route(host + "mcq-leaderboard", request -> leaderboard(server, request.param("user_id")));
        }
    }

    private static List<JsonObject> objects(StubServer server, String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement element : server.data(name).getAsJsonArray()) {
            list.add(element.getAsJsonObject());
        }
        return list;
    }

    private static int getInt(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsInt() : 0;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static JsonArray limit(List<JsonObject> list, int count) {
        return toArray(list.subList(0, Math.min(Math.max(count, 0), list.size())));
    }

    private static JsonArray categories(StubServer server, int parentId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject category : objects(server, "mcq_categories")) {
            if (getInt(category, "parent_id") == parentId) {
                list.add(category);
            }
        }
        list.sort(Comparator.comparingInt(category -> getInt(category, "ranking")));
        return toArray(list);
    }

    /**
     * The categories asked ("12" or "121,122") with all their sub-categories.
     */
    private static Set<Integer> categoryIds(StubServer server, String catIds) {
        Set<Integer> ids = new HashSet<>();
        for (String id : Arrays.asList(String.valueOf(catIds).split(","))) {
            try {
                ids.add(Integer.parseInt(id.trim()));
            } catch (NumberFormatException ignore) {
            }
        }
        boolean isAdded = true;
        while (isAdded) {
            isAdded = false;
            for (JsonObject category : objects(server, "mcq_categories")) {
                if (ids.contains(getInt(category, "parent_id"))) {
                    isAdded |= ids.add(getInt(category, "id"));
                }
            }
        }
        return ids;
    }

    private static List<JsonObject> questionsOf(StubServer server, Set<Integer> catIds) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : objects(server, "mcq_questions")) {
            if (catIds.contains(getInt(question, "cat_id")) && !question.has("date")) {
                list.add(question);
            }
        }
        return list;
    }

    private static JsonArray questionsOfDate(StubServer server, Set<Integer> catIds, String date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject question : objects(server, "mcq_questions")) {
            if (catIds.contains(getInt(question, "cat_id")) && question.has("date") && question.get("date").getAsString().equals(date)) {
                list.add(question);
            }
        }
        return toArray(list);
    }

    private static JsonArray tests(StubServer server, int catId, int subCatId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject test : objects(server, "mcq_tests")) {
            if (getInt(test, "cat_id") == catId && (subCatId == 0 || getInt(test, "sub_cat_id") == subCatId)) {
                JsonObject copy = test.deepCopy();
                copy.addProperty("question_count", questionsOfTest(server, catId, getInt(test, "id")).size());
                list.add(copy);
            }
        }
        return toArray(list);
    }

    private static JsonArray questionsOfTest(StubServer server, int catId, int testId) {
        List<JsonObject> list = new ArrayList<>();
        boolean isTest = objects(server, "mcq_tests").stream().anyMatch(test -> getInt(test, "id") == testId && getInt(test, "cat_id") == catId);
        if (isTest) {
            for (JsonObject question : objects(server, "mcq_questions")) {
                if (getInt(question, "test_id") == testId) {
                    list.add(question);
                }
            }
        }
        return toArray(list);
    }

    /**
     * Keeps the result and answers its rank among the results of the same test: a higher score
     * first, at equal scores the shorter time.
     */
    private static Object submitResult(List<JsonObject> results, StubServer.Request request) {
        if (request.param("test_id") == null || request.param("score") == null) {
            return StubServer.Reply.error(400, "missing test_id or score");
        }
        JsonObject result = new JsonObject();
        result.addProperty("test_id", request.intParam("test_id", 0));
        result.addProperty("cat_id", request.intParam("cat_id", 0));
        result.addProperty("score", Double.parseDouble(request.param("score")));
        result.addProperty("time_taken", request.intParam("time_taken", 0));
        results.add(result);
        int rank = 1, total = 0;
        synchronized (results) {
            for (JsonObject other : results) {
                if (other.get("test_id").getAsInt() != result.get("test_id").getAsInt() || other.get("cat_id").getAsInt() != result.get("cat_id").getAsInt()) {
                    continue;
                }
                total++;
                double score = other.get("score").getAsDouble();
                if (score > result.get("score").getAsDouble()
                        || (score == result.get("score").getAsDouble() && other.get("time_taken").getAsInt() < result.get("time_taken").getAsInt())) {
                    rank++;
                }
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("rank", rank);
        answer.addProperty("total", total);
        return answer;
    }

    /**
     * All users by points, ranked (equal points share a rank), with the asking user's row.
     */
    private static JsonObject leaderboard(StubServer server, String userId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject user : objects(server, "mcq_leaderboard")) {
            list.add(user.deepCopy());
        }
        list.sort((a, b) -> getInt(b, "points") - getInt(a, "points"));
        JsonObject answer = new JsonObject();
        for (int i = 0; i < list.size(); i++) {
            JsonObject user = list.get(i);
            boolean isTie = i > 0 && getInt(list.get(i - 1), "points") == getInt(user, "points");
            user.addProperty("rank", isTie ? getInt(list.get(i - 1), "rank") : i + 1);
            if (user.get("user_id").getAsString().equals(userId)) {
                answer.add("user", user);
            }
        }
        answer.addProperty("total", list.size());
        answer.add("list", toArray(list));
        return answer;
    }
}
