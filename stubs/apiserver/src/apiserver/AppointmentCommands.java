package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The commands of the game appointment screens, from the catalogue's "bookable" games (release
 * time, booking count, a booking gift, news for the detail page). A game whose release time has
 * passed is out: its entry names a game of "apps" that is downloaded as any other. The stand-in
 * keeps for the run which games each device (the client's "uuid") booked and whose gift it took.
 * <p>
 * 320 (offset, count): the bookable games. 313 (offset, count): the games this device booked.
 * 314 (appId, type): type 1 books, 2 takes the booking gift of a booked game, 3 does both.
 * 315 (appId): the booking detail of a game. 317 (appId, types): its news, by type.
 */
final class AppointmentCommands {

    /** ListAppBean.pkgStatus: released, and open for booking only. */
    static final int RELEASED = 1;
    static final int BOOKING = 3;

    /** Per device: the games booked, in booking order, and those whose gift was taken. */
    private static final Map<String, Set<Integer>> booked = new HashMap<>();
    private static final Map<String, Set<Integer>> gifts = new HashMap<>();
    /** Bookings made during the run, per game. */
    private static final Map<Integer, Integer> newBookings = new HashMap<>();

    private AppointmentCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        server.register(320, r -> Catalogue.page(games(c, device(r), false), r.intArg("offset", 0),
                r.intArg("count", 20)));
        server.register(313, r -> Catalogue.page(games(c, device(r), true), r.intArg("offset", 0),
                r.intArg("count", 20)));
        server.register(314, r -> order(c, game(c, r.requireInt("appId")), device(r), r.requireInt("type")));
        server.register(315, r -> detail(c, game(c, r.requireInt("appId")), device(r)));
        server.register(317, r -> news(game(c, r.requireInt("appId")), r));
    }

    private static String device(ApiServer.Request r) {
        JsonElement uuid = r.client.get("uuid");
        if (uuid == null || uuid.isJsonNull() || uuid.getAsString().isEmpty()) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no device");
        }
        return uuid.getAsString();
    }

    private static JsonObject game(Catalogue c, int appId) {
        for (JsonObject game : c.list("bookable")) {
            if (game.get("appId").getAsInt() == appId) {
                return game;
            }
        }
        throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no bookable game " + appId);
    }

    private static boolean released(JsonObject game) {
        return game.get("releaseTime").getAsLong() <= System.currentTimeMillis();
    }

    private static synchronized int bookCount(JsonObject game) {
        return game.get("bookCount").getAsInt() + newBookings.getOrDefault(game.get("appId").getAsInt(), 0);
    }

    private static synchronized boolean has(Map<String, Set<Integer>> records, String device, int appId) {
        Set<Integer> ids = records.get(device);
        return ids != null && ids.contains(appId);
    }

    /** The bookable games, or those this device booked, as ListAppBean reads them. */
    private static List<JsonObject> games(Catalogue c, String device, boolean mine) {
        List<JsonObject> games = new ArrayList<>();
        if (mine) {
            Set<Integer> ids;
            synchronized (AppointmentCommands.class) {
                ids = new LinkedHashSet<>(booked.getOrDefault(device, new LinkedHashSet<>()));
            }
            for (int id : ids) {
                games.add(0, bean(c, game(c, id), device));
            }
        } else {
            for (JsonObject game : c.list("bookable")) {
                games.add(bean(c, game, device));
            }
        }
        return games;
    }

    private static JsonObject bean(Catalogue c, JsonObject game, String device) {
        int appId = game.get("appId").getAsInt();
        JsonObject app = HomeCommands.byId(c.list("apps"), appId);
        JsonObject bean = app != null ? HomeCommands.app(c, app) : new JsonObject();
        bean.addProperty("id", appId);
        bean.addProperty("name", game.get("name").getAsString());
        bean.addProperty("resourceType", 1);
        bean.addProperty("iconUrl", c.fileUrl(game.get("iconUrl").getAsString()));
        bean.addProperty("gameFeatures", game.get("gameDesc").getAsString());
        bean.addProperty("gameOpenTestDate", game.get("openTestDate").getAsString());
        bean.addProperty("gameOrderTotal", bookCount(game));
        bean.addProperty("pkgStatus", released(game) ? RELEASED : BOOKING);
        bean.addProperty("gameField3", has(booked, device, appId) ? "1" : "0");
        return bean;
    }

    private static synchronized JsonElement order(Catalogue c, JsonObject game, String device, int type) {
        int appId = game.get("appId").getAsInt();
        if (type < 1 || type > 3 || released(game)) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "game " + appId + " can't be booked");
        }
        if (type != 2 && booked.computeIfAbsent(device, d -> new LinkedHashSet<>()).add(appId)) {
            newBookings.merge(appId, 1, Integer::sum);
        }
        if (type != 1) {
            if (!has(booked, device, appId) || !game.has("welfare")) {
                throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no gift to take for " + appId);
            }
            gifts.computeIfAbsent(device, d -> new LinkedHashSet<>()).add(appId);
        }
        return detail(c, game, device);
    }

    /** A game's booking detail as GameOrderDetail reads it. */
    private static JsonObject detail(Catalogue c, JsonObject game, String device) {
        int appId = game.get("appId").getAsInt();
        JsonObject detail = new JsonObject();
        detail.addProperty("gameId", appId);
        detail.addProperty("appId", appId);
        detail.addProperty("name", game.get("name").getAsString());
        detail.addProperty("iconUrl", c.fileUrl(game.get("iconUrl").getAsString()));
        detail.addProperty("gameDesc", game.get("gameDesc").getAsString());
        detail.addProperty("openTestDate", game.get("openTestDate").getAsString());
        detail.addProperty("bookCount", bookCount(game));
        detail.addProperty("isOrder", has(booked, device, appId) ? 1 : 0);
        if (game.has("welfare")) {
            JsonObject welfare = new JsonObject();
            welfare.addProperty("title", game.get("welfare").getAsString());
            welfare.addProperty("hasRecord", has(gifts, device, appId) ? 1 : 0);
            detail.add("welfares", welfare);
        }
        return detail;
    }

    /** The game's news of the types asked for, as ContentOps reads them. */
    private static JsonObject news(JsonObject game, ApiServer.Request r) {
        Set<Integer> types = new LinkedHashSet<>();
        if (r.args.has("types") && r.args.get("types").isJsonArray()) {
            for (JsonElement type : r.args.getAsJsonArray("types")) {
                types.add(type.getAsInt());
            }
        }
        JsonArray content = new JsonArray();
        Map<Integer, JsonArray> byType = new HashMap<>();
        for (JsonElement item : game.has("news") ? game.getAsJsonArray("news") : new JsonArray()) {
            int type = item.getAsJsonObject().get("type").getAsInt();
            if (types.isEmpty() || types.contains(type)) {
                JsonArray items = byType.get(type);
                if (items == null) {
                    items = new JsonArray();
                    byType.put(type, items);
                    JsonObject group = new JsonObject();
                    group.addProperty("type", type);
                    group.add("items", items);
                    content.add(group);
                }
                items.add(item.deepCopy());
            }
        }
        JsonObject ops = new JsonObject();
        ops.add("content", content);
        return ops;
    }
}
