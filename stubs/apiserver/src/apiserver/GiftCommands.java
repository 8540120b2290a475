package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The commands of the game gift screens, from the catalogue's "gifts": each pack belongs to a game
 * (appId), has its exchange period and a pool of codes. A claim hands a device the next code of
 * the pool once; the stand-in keeps for the run which code each device holds.
 * <p>
 * 163 (appId, uid): the packs of a game, each with what is left and, for this device, the code it
 * holds (flag 1). 62 (id, uid): the claim; flag 0 a new code, 1 the code already held, 2 none left,
 * 3 the pack has ended. 299 (sceneId): the claim of a pack open to all (type 1, status 40) by the
 * device that the client block names.
 * <p>
 * A coupon pack (type 20) goes to a character of the game, from the catalogue's "gameServers":
 * 301 (appId, page, count) the game's zones; 302 (appId, sceneId, serverId) the characters, in
 * each zone or the one asked for; 303 (id, uid, serverId, roleId) the claim for a character, with
 * the flags of 62.
 */
final class GiftCommands {

    static final int FLAG_CLAIMED = 0;
    static final int FLAG_REPEAT = 1;
    static final int FLAG_NONE_LEFT = 2;
    static final int FLAG_ENDED = 3;

    /** Per pack: the codes handed out, by device. */
    private static final Map<Long, Map<String, String>> claims = new HashMap<>();

    private GiftCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        server.register(163, r -> gifts(c, r.requireInt("appId"), r.stringArg("uid", "")));
        server.register(62, r -> claim(pack(c, r, "id"), r.stringArg("uid", "")));
        server.register(299, r -> claim(pack(c, r, "sceneId"), r.client.has("uuid") ? r.client.get("uuid").getAsString() : ""));
        server.register(301, r -> Catalogue.page(zones(c, r.requireInt("appId"), null, false),
                (r.intArg("page", 1) - 1) * r.intArg("count", 20), r.intArg("count", 20)));
        server.register(302, r -> Catalogue.page(zones(c, r.requireInt("appId"), r.stringArg("serverId", null), true), 0, 0));
        server.register(303, r -> {
            JsonObject gift = pack(c, r, "id");
            if (!hasRole(c, gift.get("appId").getAsInt(), r.stringArg("serverId", ""), r.stringArg("roleId", ""))) {
                throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no such character");
            }
            return claim(gift, r.stringArg("uid", ""));
        });
    }

    private static JsonObject pack(Catalogue c, ApiServer.Request r, String key) {
        if (!r.has(key)) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "missing argument " + key);
        }
        long id = r.args.get(key).getAsLong();
        for (JsonObject gift : c.list("gifts")) {
            if (gift.get("giftId").getAsLong() == id) {
                return gift;
            }
        }
        throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no gift " + id);
    }

    /** The game's zones (GameServerZone), or with their characters (GameServerRole): one, or all that have some. */
    private static List<JsonObject> zones(Catalogue c, int appId, String serverId, boolean roles) {
        List<JsonObject> zones = new ArrayList<>();
        for (JsonObject server : c.list("gameServers")) {
            if (server.get("appId").getAsInt() == appId
                    && (serverId == null || serverId.equals(server.get("serverId").getAsString()))
                    && !(roles && serverId == null && server.getAsJsonArray("roles").size() == 0)) {
                JsonObject zone = new JsonObject();
                zone.add("serverId", server.get("serverId"));
                zone.add("serverName", server.get("serverName"));
                if (roles) {
                    zone.add("roleList", server.get("roles").deepCopy());
                }
                zones.add(zone);
            }
        }
        return zones;
    }

    private static boolean hasRole(Catalogue c, int appId, String serverId, String roleId) {
        for (JsonObject zone : zones(c, appId, serverId, true)) {
            for (JsonElement role : zone.getAsJsonArray("roleList")) {
                if (roleId.equals(role.getAsJsonObject().get("roleId").getAsString())) {
                    return true;
                }
            }
        }
        return false;
    }

    private static JsonObject gifts(Catalogue c, int appId, String device) {
        List<JsonObject> packs = new ArrayList<>();
        for (JsonObject gift : c.list("gifts")) {
            if (gift.get("appId").getAsInt() == appId) {
                packs.add(bean(c, gift, device));
            }
        }
        return Catalogue.page(packs, 0, 0);
    }

    /** A pack as PPGameGiftBean reads it. */
    private static JsonObject bean(Catalogue c, JsonObject gift, String device) {
        JsonObject bean = gift.deepCopy();
        bean.remove("codes");
        bean.addProperty("instanceRemain", remaining(gift));
        String held = held(gift, device);
        bean.addProperty("flag", held != null ? FLAG_REPEAT : 0);
        if (held != null) {
            bean.addProperty("code", held);
        }
        for (JsonObject app : c.list("apps")) {
            if (app.get("id").getAsInt() == gift.get("appId").getAsInt()) {
                bean.addProperty("packageName", app.get("packageName").getAsString());
                bean.addProperty("appName", app.get("name").getAsString());
                bean.addProperty("appIconUrl", c.fileUrl(app.get("iconUrl").getAsString()));
                bean.addProperty("iconUrl", c.fileUrl(app.get("iconUrl").getAsString()));
            }
        }
        return bean;
    }

    private static synchronized String held(JsonObject gift, String device) {
        Map<String, String> handed = claims.get(gift.get("giftId").getAsLong());
        return handed == null ? null : handed.get(device);
    }

    private static synchronized int remaining(JsonObject gift) {
        Map<String, String> handed = claims.get(gift.get("giftId").getAsLong());
        return gift.getAsJsonArray("codes").size() - (handed == null ? 0 : handed.size());
    }

    private static synchronized JsonElement claim(JsonObject gift, String device) {
        if (device.isEmpty()) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "missing argument uid");
        }
        long id = gift.get("giftId").getAsLong();
        Map<String, String> handed = claims.computeIfAbsent(id, k -> new HashMap<>());
        JsonObject key = new JsonObject();
        key.addProperty("giftId", id);
        key.addProperty("sceneId", id);
        String code = handed.get(device);
        if (code != null) {
            key.addProperty("flag", FLAG_REPEAT);
            key.addProperty("code", code);
        } else if (gift.get("exchangeEndTime").getAsLong() <= System.currentTimeMillis()) {
            key.addProperty("flag", FLAG_ENDED);
        } else {
            JsonArray codes = gift.getAsJsonArray("codes");
            if (handed.size() >= codes.size()) {
                key.addProperty("flag", FLAG_NONE_LEFT);
            } else {
                code = codes.get(handed.size()).getAsString();
                handed.put(device, code);
                key.addProperty("flag", FLAG_CLAIMED);
                key.addProperty("code", code);
            }
        }
        return key;
    }
}
