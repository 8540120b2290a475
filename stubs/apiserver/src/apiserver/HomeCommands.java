package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The commands of the home tabs, the explore tab, and the category, ranking and topic screens,
 * each computed from the catalogue and the request's arguments.
 * <p>
 * Lists of apps are ListAppBean objects: the catalogue's app with its icon as an address of this
 * server, its category's name and its size and downloads written out for display. The feeds of the
 * home tabs (ad spaces) are PPAdBean cards: an app card opens the app (adType 0 soft, 1 game,
 * tpData its id), and after every fifth app a topic card (adType 4, tpData the topic id) or a
 * category card (adType 16 soft, 17 game, tpData "categoryId|tagId") opens that screen.
 */
final class HomeCommands {

    /** A list's page size when the request names none. */
    private static final int DEFAULT_COUNT = 20;
    /** Rank orders as the app sends them: 8 the most searched (by score), 9 the fastest rising. */
    private static final int ORDER_SEARCH = 8;
    private static final int ORDER_RISE = 9;

    private HomeCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        // categories of a resource type, with their tags as sub-categories
        server.register(1, r -> Catalogue.page(categories(c, r.intArg("resourceType", 0)), offset(r), count(r)));
        // the apps of a category, or of one of its tags
        server.register(75, r -> page(c, r, filter(c, r.intArg("resourceType", -1), r.intArg("categoryId", 0),
                r.intArg("subCategoryId", 0)), 0));
        // recommended apps of a resource type: the best rated
        server.register(37, r -> page(c, r, filter(c, r.intArg("resourceType", -1), 0, 0), ORDER_SEARCH));
        // the home pages' app lists and ranks; order 8, 9 or the month's downloads
        server.register(40, r -> page(c, r, filter(c, r.intArg("resourceType", 1), 0, 0),
                r.intArg("order", ORDER_SEARCH)));
        for (int id : new int[] {63, 64, 65, 189, 190}) {
            int order = id == 63 ? ORDER_RISE : id == 64 ? ORDER_SEARCH : 0;
            server.register(id, r -> page(c, r, filter(c, r.intArg("resourceType", 0), 0, 0), r.intArg("order", order)));
        }
        // the game page's month rank
        server.register(292, r -> page(c, r, filter(c, 1, 0, 0), 0));
        // the home frames' list of group 1: what rises fastest over both kinds
        server.register(145, r -> page(c, r, filter(c, -1, 0, 0), ORDER_RISE));
        // the featured picks of the home page, over its feed's first page: the best of each category
        server.register(105, r -> page(c, r, firstPage(r) ? featured(c) : new ArrayList<>(), -1));
        // the category frame's cards: software (space 1485) and games (1487) by category and tag
        server.register(192, r -> {
            JsonObject spaces = new JsonObject();
            JsonElement asked = r.args.get("spaceId");
            for (JsonElement space : asked == null ? new JsonArray() : asked.isJsonArray() ? asked.getAsJsonArray()
                    : single(asked)) {
                int id = space.getAsInt();
                if (id == 1485 || id == 1487) {
                    JsonArray cards = new JsonArray();
                    categoryCards(c, id == 1485 ? 0 : 1).forEach(cards::add);
                    spaces.add(String.valueOf(id), cards);
                }
            }
            return spaces;
        });
        // the home tabs' banners, over their feed's first page: the topics of the feed's kind
        server.register(45, r -> {
            JsonObject feed = feed(r);
            int type = feed == null || feed.get("spaceId") == null ? -1 : spaceType(feed.get("spaceId").getAsInt());
            return Catalogue.page(firstPage(r) ? topicCards(c, type) : new ArrayList<>(), 0, count(r));
        });
        // the feeds of the home tabs' ad spaces
        server.register(109, r -> feed(c, r));
        server.register(149, r -> feed(c, r));
        // a topic's apps
        server.register(212, r -> {
            JsonObject topic = byId(c.list("topics"), r.requireInt("specialId"));
            if (topic == null) {
                throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no topic " + r.intArg("specialId", 0));
            }
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement id : topic.getAsJsonArray("apps")) {
                JsonObject app = byId(c.list("apps"), id.getAsInt());
                if (app != null) {
                    apps.add(app);
                }
            }
            return page(c, r, apps, -1);
        });
        // the explore tab's configuration and the feed of one of its channels
        server.register(82, r -> config(c));
        server.register(240, r -> exploreFeed(c, r));
    }

    /** The arguments of the feed (109 or 149) that came in the same group, or null. */
    private static JsonObject feed(ApiServer.Request r) {
        return r.sibling(149) != null ? r.sibling(149) : r.sibling(109);
    }

    /** Whether a request heads the first page of the feed it came with (or came alone). */
    private static boolean firstPage(ApiServer.Request r) {
        JsonObject feed = feed(r);
        return feed == null || feed.get("offset") == null || feed.get("offset").getAsInt() <= 0;
    }

    private static JsonArray single(JsonElement e) {
        JsonArray array = new JsonArray();
        array.add(e);
        return array;
    }

    private static int offset(ApiServer.Request r) {
        return Math.max(0, r.intArg("offset", 0));
    }

    private static int count(ApiServer.Request r) {
        return r.intArg("count", DEFAULT_COUNT);
    }

    static JsonObject byId(List<JsonObject> items, int id) {
        for (JsonObject item : items) {
            if (item.get("id").getAsInt() == id) {
                return item;
            }
        }
        return null;
    }

    /** The apps of a resource type (-1 both), category and tag (0 any). */
    static List<JsonObject> filter(Catalogue c, int resourceType, int categoryId, int tagId) {
        List<JsonObject> apps = new ArrayList<>();
        for (JsonObject app : c.list("apps")) {
            if ((resourceType < 0 || app.get("resourceType").getAsInt() == resourceType)
                    && (categoryId == 0 || app.get("categoryId").getAsInt() == categoryId)
                    && (tagId == 0 || (app.has("tags") && app.getAsJsonArray("tags").contains(
                    new com.google.gson.JsonPrimitive(tagId))))) {
                apps.add(app);
            }
        }
        return apps;
    }

    /** Sorts apps for a rank: by score (8), by the week's downloads (9), else by all downloads; -1 keeps the order. */
    static void sort(List<JsonObject> apps, int order) {
        if (order < 0) {
            return;
        }
        String key = order == ORDER_SEARCH ? "score" : order == ORDER_RISE ? "weekDownloads" : "downloads";
        apps.sort(Comparator.comparingDouble((JsonObject a) -> a.has(key) ? a.get(key).getAsDouble() : 0).reversed()
                .thenComparing(Comparator.comparingLong((JsonObject a) -> a.get("downloads").getAsLong()).reversed()));
    }

    /** One page of apps in the given order, as the app's list beans read them. */
    private static JsonObject page(Catalogue c, ApiServer.Request r, List<JsonObject> apps, int order) {
        sort(apps, order);
        JsonObject page = Catalogue.page(apps, offset(r), count(r));
        JsonArray content = new JsonArray();
        for (JsonElement app : page.getAsJsonArray("content")) {
            content.add(app(c, app.getAsJsonObject()));
        }
        page.add("content", content);
        return page;
    }

    /** An app as the list beans read it: icon address, category name, size and downloads to show. */
    static JsonObject app(Catalogue c, JsonObject app) {
        JsonObject bean = app.deepCopy();
        bean.addProperty("iconUrl", c.fileUrl(app.get("iconUrl").getAsString()));
        JsonObject category = byId(c.list("categories"), app.get("categoryId").getAsInt());
        if (category != null) {
            bean.addProperty("categoryName", category.get("name").getAsString());
        }
        bean.addProperty("sizeStr", String.format(Locale.ROOT, "%.1f MB", app.get("size").getAsLong() / 1024.0));
        bean.addProperty("dCountStr", downloads(app.get("downloads").getAsLong()));
        DownloadCommands.addDownload(c, app, bean);
        return bean;
    }

    private static String downloads(long count) {
        if (count >= 1000000) {
            return String.format(Locale.ROOT, "%.1fM downloads", count / 1000000.0);
        }
        return count >= 1000 ? (count / 1000) + "K downloads" : count + " downloads";
    }

    /** The best rated app of each category. */
    private static List<JsonObject> featured(Catalogue c) {
        List<JsonObject> picks = new ArrayList<>();
        for (JsonObject category : c.list("categories")) {
            List<JsonObject> apps = filter(c, -1, category.get("id").getAsInt(), 0);
            sort(apps, ORDER_SEARCH);
            if (!apps.isEmpty()) {
                picks.add(apps.get(0));
            }
        }
        return picks;
    }

    /** The categories of a resource type with their app counts and tags. */
    private static List<JsonObject> categories(Catalogue c, int resourceType) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject category : c.list("categories")) {
            if (category.get("resourceType").getAsInt() != resourceType) {
                continue;
            }
            int id = category.get("id").getAsInt();
            JsonObject bean = category.deepCopy();
            bean.addProperty("iconUrl", c.fileUrl(category.get("iconUrl").getAsString()));
            bean.addProperty("resourceCount", filter(c, resourceType, id, 0).size());
            JsonArray subs = new JsonArray();
            for (JsonObject tag : c.list("tags")) {
                if (tag.get("categoryId").getAsInt() == id) {
                    subs.add(tag.deepCopy());
                }
            }
            bean.add("subs", subs);
            result.add(bean);
        }
        return result;
    }

    private static JsonObject card(int adType, int id, String name, String data, String image, String content) {
        JsonObject card = new JsonObject();
        card.addProperty("id", id);
        card.addProperty("name", name);
        card.addProperty("adType", adType);
        card.addProperty("tpData", data);
        card.addProperty("imageUrl", image);
        card.addProperty("content", content);
        return card;
    }

    /** The cards of the topics whose first app is of the resource type (-1 all). */
    private static List<JsonObject> topicCards(Catalogue c, int resourceType) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject topic : c.list("topics")) {
            int id = topic.get("id").getAsInt();
            JsonArray apps = topic.getAsJsonArray("apps");
            JsonObject first = apps.size() == 0 ? null : byId(c.list("apps"), apps.get(0).getAsInt());
            if (resourceType >= 0 && (first == null || first.get("resourceType").getAsInt() != resourceType)) {
                continue;
            }
            cards.add(card(4, id, topic.get("name").getAsString(), String.valueOf(id),
                    c.fileUrl(topic.get("image").getAsString()),
                    topic.has("description") ? topic.get("description").getAsString() : ""));
        }
        return cards;
    }

    /** Cards of the tags of a resource type's categories (-1 both). */
    private static List<JsonObject> categoryCards(Catalogue c, int resourceType) {
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject category : c.list("categories")) {
            int type = category.get("resourceType").getAsInt();
            if (resourceType >= 0 && type != resourceType) {
                continue;
            }
            for (JsonObject tag : c.list("tags")) {
                if (tag.get("categoryId").getAsInt() == category.get("id").getAsInt()) {
                    cards.add(card(type == 1 ? 17 : 16, tag.get("id").getAsInt(),
                            category.get("name").getAsString() + ": " + tag.get("name").getAsString(),
                            category.get("id").getAsInt() + "|" + tag.get("id").getAsInt(),
                            c.fileUrl(category.get("iconUrl").getAsString()), ""));
                }
            }
        }
        return cards;
    }

    /**
     * The feed of an ad space of the home tabs: the space's apps by downloads as cards, with a
     * topic or a category card after every fifth app. Spaces 1539 (soft tab) take software,
     * 1537 and 1541 (game tab) games, 1543 (the essentials) all by score, others all by downloads.
     */
    private static JsonObject feed(Catalogue c, ApiServer.Request r) {
        int space = r.intArg("spaceId", 0);
        int resourceType = spaceType(space);
        List<JsonObject> apps = filter(c, resourceType, 0, 0);
        sort(apps, space == 1543 ? ORDER_SEARCH : 0);
        List<JsonObject> topics = topicCards(c, resourceType);
        List<JsonObject> categories = categoryCards(c, resourceType);
        List<JsonObject> cards = new ArrayList<>();
        for (int i = 0; i < apps.size(); i++) {
            JsonObject app = apps.get(i);
            int id = app.get("id").getAsInt();
            cards.add(card(app.get("resourceType").getAsInt(), id, app.get("name").getAsString(), String.valueOf(id),
                    c.fileUrl(app.get("iconUrl").getAsString()), app.get("appDesc").getAsString()));
            int inserted = (i + 1) / 5 - 1;
            if ((i + 1) % 5 == 0) {
                List<JsonObject> from = inserted % 2 == 0 || categories.isEmpty() ? topics : categories;
                if (!from.isEmpty()) {
                    cards.add(from.get((inserted / 2) % from.size()).deepCopy());
                }
            }
        }
        return Catalogue.page(cards, offset(r), count(r));
    }

    /** The resource type of an ad space's feed: 0 the soft tab's, 1 the game tab's, -1 both. */
    private static int spaceType(int space) {
        return space == 1539 ? 0 : space == 1537 || space == 1541 ? 1 : -1;
    }

    /** The configuration: the catalogue's "config" entries and the explore tab's, as {key, value} strings. */
    private static JsonObject config(Catalogue c) {
        JsonArray entries = new JsonArray();
        JsonObject given = c.object("config");
        if (given != null) {
            for (String key : given.keySet()) {
                JsonElement value = given.get(key);
                entries.add(entry(key, value.isJsonPrimitive() ? value.getAsString() : value.toString()));
            }
        }
        JsonObject explore = c.object("explore");
        if (explore != null) {
            JsonObject tab = new JsonObject();
            tab.add("tabname", explore.get("tabname"));
            JsonArray subTabs = new JsonArray();
            for (JsonElement e : explore.getAsJsonArray("subtab")) {
                JsonObject subTab = e.getAsJsonObject().deepCopy();
                if (subTab.has("suburl")) {
                    subTab.addProperty("suburl", c.fileUrl(subTab.get("suburl").getAsString()));
                }
                subTabs.add(subTab);
            }
            tab.add("subtab", subTabs);
            entries.add(entry("key_discover_tab_config", tab.toString()));
            entries.add(entry("key_discover_tab_list", explore.getAsJsonArray("channels").toString()));
        }
        JsonObject list = new JsonObject();
        list.add("content", entries);
        list.addProperty("isLast", true);
        return list;
    }

    private static JsonObject entry(String key, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("key", key);
        entry.addProperty("value", value);
        return entry;
    }

    /** A page of the feed of the explore channel "tabId", newest first, each item with its app. */
    private static JsonObject exploreFeed(Catalogue c, ApiServer.Request r) {
        int channel = r.requireInt("tabId");
        List<JsonObject> items = new ArrayList<>();
        JsonObject explore = c.object("explore");
        if (explore != null) {
            for (JsonElement e : explore.getAsJsonArray("feed")) {
                JsonObject item = e.getAsJsonObject();
                if (item.get("channelId").getAsInt() != channel) {
                    continue;
                }
                JsonObject bean = item.deepCopy();
                bean.addProperty("coverImage", c.fileUrl(item.get("coverImage").getAsString()));
                if (item.has("videoEx")) {
                    bean.getAsJsonObject("videoEx").addProperty("url",
                            c.fileUrl(item.getAsJsonObject("videoEx").get("url").getAsString()));
                }
                JsonObject app = item.has("appId") ? byId(c.list("apps"), item.get("appId").getAsInt()) : null;
                if (app != null) {
                    bean.add("appDetail", app(c, app));
                }
                items.add(bean);
            }
        }
        items.sort(Comparator.comparingLong((JsonObject a) -> a.get("id").getAsLong()).reversed());
        return Catalogue.page(items, offset(r), r.intArg("count", 10));
    }
}
