package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The commands of the search screens, computed from the catalogue's app names and the request's
 * keyword: the hot words (159: the most downloaded apps and games), the suggestions while typing
 * (31), the results with their related keywords (117, paged by "page" and "count"; 151 groups it
 * with the result ads, 156, of which the catalogue has none) and the apps related to a result
 * (67: its category's other apps, marked as recommended under a result, parentTag 2, and asked for
 * by a download of a result from a page that asked for recommendations, useSmRec).
 * <p>
 * An app matches a keyword when its name contains it, case aside; an exact name comes first, then
 * names that start with the keyword, then the rest, each by downloads.
 */
final class SearchCommands {

    private static final int HOT_WORDS = 8;
    private static final int SUGGESTIONS = 10;

    private SearchCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        server.register(159, r -> Catalogue.page(hotWords(c), 0, 0));
        server.register(31, r -> suggestions(c, r.stringArg("keyword", "")));
        server.register(117, r -> results(c, r));
        server.register(156, r -> Catalogue.page(new ArrayList<JsonObject>(), 0, 0));
        server.register(67, r -> related(c, r.requireInt("resourceId"), r.intArg("count", 30)));
    }

    /** Two groups of hot words: contentType 0 the apps, 1 the games. */
    private static List<JsonObject> hotWords(Catalogue c) {
        List<JsonObject> groups = new ArrayList<>();
        String[] titles = {"Popular apps", "Popular games"};
        for (int type = 0; type < 2; type++) {
            List<JsonObject> apps = HomeCommands.filter(c, type, 0, 0);
            HomeCommands.sort(apps, 0);
            JsonArray words = new JsonArray();
            for (JsonObject app : apps.subList(0, Math.min(HOT_WORDS, apps.size()))) {
                JsonObject word = new JsonObject();
                word.addProperty("id", app.get("id").getAsInt());
                word.addProperty("resourceType", type);
                word.addProperty("hotword", app.get("name").getAsString());
                words.add(word);
            }
            JsonObject group = new JsonObject();
            group.addProperty("title", titles[type]);
            group.addProperty("contentType", type);
            group.add("hotData", words);
            groups.add(group);
        }
        return groups;
    }

    /** The catalogue's apps whose names contain the keyword, best match first. */
    static List<JsonObject> matches(Catalogue c, String keyword) {
        String word = keyword.trim().toLowerCase(Locale.ROOT);
        List<JsonObject> found = new ArrayList<>();
        if (word.isEmpty()) {
            return found;
        }
        for (JsonObject app : c.list("apps")) {
            if (name(app).contains(word)) {
                found.add(app);
            }
        }
        HomeCommands.sort(found, 0);
        found.sort((a, b) -> rank(a, word) - rank(b, word));
        return found;
    }

    private static String name(JsonObject app) {
        return app.get("name").getAsString().toLowerCase(Locale.ROOT);
    }

    private static int rank(JsonObject app, String word) {
        return name(app).equals(word) ? 0 : name(app).startsWith(word) ? 1 : 2;
    }

    private static JsonObject suggestions(Catalogue c, String keyword) {
        JsonArray words = new JsonArray();
        List<JsonObject> found = matches(c, keyword);
        for (JsonObject app : found.subList(0, Math.min(SUGGESTIONS, found.size()))) {
            JsonObject bean = HomeCommands.app(c, app);
            JsonObject word = new JsonObject();
            word.addProperty("q", app.get("name").getAsString());
            word.addProperty("aid", app.get("id").getAsInt());
            word.addProperty("rst", app.get("resourceType").getAsInt());
            word.addProperty("pkn", app.get("packageName").getAsString());
            word.addProperty("ico", bean.get("iconUrl").getAsString());
            word.addProperty("dct", app.get("downloads").getAsInt());
            word.addProperty("dCountStr", bean.get("dCountStr").getAsString());
            words.add(word);
        }
        JsonObject data = new JsonObject();
        data.add("content", words);
        return data;
    }

    /**
     * One page of results ("page" from 1) as SearchListAppBean objects, with the tags of the matched
     * apps as related keywords; the result that is the keyword's exact name is the match card
     * (listItemType 11) with the catalogue's screenshots and its tags as sub-categories.
     */
    private static JsonObject results(Catalogue c, ApiServer.Request r) {
        String keyword = r.stringArg("keyword", "");
        List<JsonObject> found = matches(c, keyword);
        int count = r.intArg("count", 10);
        int page = Math.max(1, r.intArg("page", 1));
        JsonObject data = Catalogue.page(found, (page - 1) * count, count);
        JsonArray content = new JsonArray();
        for (int i = 0; i < data.getAsJsonArray("content").size(); i++) {
            JsonObject app = data.getAsJsonArray("content").get(i).getAsJsonObject();
            JsonObject bean = HomeCommands.app(c, app);
            bean.addProperty("useSmRec", r.intArg("recommend", 0));
            if (page == 1 && i == 0 && rank(app, keyword.trim().toLowerCase(Locale.ROOT)) == 0) {
                bean.addProperty("listItemType", 11);
                bean.add("thumbnailList", DetailCommands.screenshots(c));
                JsonArray subCategories = new JsonArray();
                for (JsonElement tag : app.has("tags") ? app.getAsJsonArray("tags") : new JsonArray()) {
                    JsonObject tagBean = HomeCommands.byId(c.list("tags"), tag.getAsInt());
                    if (tagBean != null) {
                        JsonObject sub = new JsonObject();
                        sub.addProperty("categoryId", tagBean.get("id").getAsInt());
                        sub.addProperty("categoryName", tagBean.get("name").getAsString());
                        sub.addProperty("parentCategoryId", app.get("categoryId").getAsInt());
                        subCategories.add(sub);
                    }
                }
                bean.add("subCategories", subCategories);
            }
            content.add(bean);
        }
        data.add("content", content);
        Set<String> queries = new LinkedHashSet<>();
        for (JsonObject app : found) {
            for (JsonElement tag : app.has("tags") ? app.getAsJsonArray("tags") : new JsonArray()) {
                JsonObject tagBean = HomeCommands.byId(c.list("tags"), tag.getAsInt());
                if (tagBean != null) {
                    queries.add(tagBean.get("name").getAsString());
                }
            }
        }
        JsonArray related = new JsonArray();
        queries.forEach(related::add);
        data.add("queries", related);
        data.addProperty("count", found.size());
        return data;
    }

    /** The other apps of the app's category, as AppSearchData lists them. */
    private static JsonObject related(Catalogue c, int resourceId, int count) {
        JsonObject app = HomeCommands.byId(c.list("apps"), resourceId);
        if (app == null) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no app " + resourceId);
        }
        JsonArray items = new JsonArray();
        for (JsonObject other : HomeCommands.filter(c, -1, app.get("categoryId").getAsInt(), 0)) {
            if (other != app && items.size() < count) {
                JsonObject bean = HomeCommands.app(c, other);
                bean.addProperty("parentTag", 2);
                items.add(bean);
            }
        }
        JsonObject data = new JsonObject();
        data.add("items", items);
        data.add("content", items.deepCopy());
        return data;
    }
}
