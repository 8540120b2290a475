package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The comment commands, over the catalogue's "comments" and the comments posted during the run
 * (kept here, newest first, before the catalogue's): an app's comments a page at a time (56, by
 * "offset" and "count"), its rating from their scores (57: the current version's and all
 * versions'), posting one (58: an empty text is refused) and a comment's replies (59).
 */
final class CommentCommands {

    private static final List<JsonObject> POSTED = new CopyOnWriteArrayList<>();
    private static final AtomicInteger NEXT_ID = new AtomicInteger(100000);

    private CommentCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        server.register(56, r -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : comments(c, DetailCommands.app(c, r.requireInt("appId")))) {
                comments.add(bean(comment));
            }
            return Catalogue.page(comments, Math.max(0, r.intArg("offset", 0)), r.intArg("count", 10));
        });
        server.register(57, r -> rating(c, DetailCommands.app(c, r.requireInt("appId"))));
        server.register(58, r -> post(c, r));
        server.register(59, r -> {
            JsonObject comment = comment(c, r.requireInt("commentId"));
            List<JsonObject> replies = new ArrayList<>();
            for (JsonElement reply : replies(comment)) {
                replies.add(reply.getAsJsonObject());
            }
            return Catalogue.page(replies, Math.max(0, r.intArg("offset", 0)), r.intArg("count", 10));
        });
    }

    /** The app's comments, those posted in this run first. */
    private static List<JsonObject> comments(Catalogue c, JsonObject app) {
        List<JsonObject> comments = new ArrayList<>();
        for (int i = POSTED.size() - 1; i >= 0; i--) {
            if (POSTED.get(i).get("appId").equals(app.get("id"))) {
                comments.add(POSTED.get(i));
            }
        }
        for (JsonObject comment : c.list("comments")) {
            if (comment.get("appId").equals(app.get("id"))) {
                comments.add(comment);
            }
        }
        return comments;
    }

    private static JsonObject comment(Catalogue c, int id) {
        for (JsonObject comment : POSTED) {
            if (comment.get("id").getAsInt() == id) {
                return comment;
            }
        }
        JsonObject comment = HomeCommands.byId(c.list("comments"), id);
        if (comment == null) {
            throw new ApiServer.ApiError(DetailCommands.CODE_UNAVAILABLE, "no comment " + id);
        }
        return comment;
    }

    private static JsonArray replies(JsonObject comment) {
        return comment.has("replies") ? comment.getAsJsonArray("replies") : new JsonArray();
    }

    /** A comment as CommentsBean reads it: its number of replies and the first of them. */
    private static JsonObject bean(JsonObject comment) {
        JsonObject bean = comment.deepCopy();
        JsonArray replies = replies(comment);
        bean.remove("replies");
        bean.addProperty("replyCount", replies.size());
        if (replies.size() > 0) {
            bean.add("topReply", replies.get(0).deepCopy());
        }
        return bean;
    }

    private static JsonObject rating(Catalogue c, JsonObject app) {
        List<JsonObject> all = comments(c, app);
        List<JsonObject> current = new ArrayList<>();
        for (JsonObject comment : all) {
            if (comment.get("versionName").equals(app.get("versionName"))) {
                current.add(comment);
            }
        }
        JsonObject data = new JsonObject();
        data.add("curVersionScore", score(current));
        data.add("allVersionScore", score(all));
        return data;
    }

    /** The count of each star score (1 to 5) and their average; unscored comments count for none. */
    private static JsonObject score(List<JsonObject> comments) {
        int[] counts = new int[6];
        int total = 0;
        int sum = 0;
        for (JsonObject comment : comments) {
            int score = comment.has("score") ? comment.get("score").getAsInt() : 0;
            if (score >= 1 && score <= 5) {
                counts[score]++;
                total++;
                sum += score;
            }
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("avgScore", total == 0 ? 0 : Float.parseFloat(String.format(Locale.ROOT, "%.1f", (float) sum / total)));
        for (int star = 1; star <= 5; star++) {
            bean.addProperty("score" + star + "Count", counts[star]);
        }
        bean.addProperty("totalCount", total);
        return bean;
    }

    private static JsonObject post(Catalogue c, ApiServer.Request r) {
        JsonObject app = DetailCommands.app(c, r.requireInt("appId"));
        String content = r.stringArg("content", "").trim();
        if (content.isEmpty()) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "empty comment");
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", NEXT_ID.incrementAndGet());
        comment.add("appId", app.get("id"));
        comment.addProperty("userName", r.stringArg("userName", "Guest"));
        comment.addProperty("content", content);
        comment.addProperty("score", Math.max(0, Math.min(5, r.intArg("score", 0))));
        comment.addProperty("versionName", r.stringArg("versionName", app.get("versionName").getAsString()));
        comment.addProperty("brand", r.stringArg("brand", ""));
        comment.addProperty("time", System.currentTimeMillis());
        comment.addProperty("likedCount", 0);
        POSTED.add(comment);
        JsonObject data = new JsonObject();
        data.add("id", comment.get("id"));
        return data;
    }
}
