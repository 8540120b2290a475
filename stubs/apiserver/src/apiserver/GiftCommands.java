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
 * 3 the pack has ended.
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
        server.register(62, r -> claim(pack(c, r), r.stringArg("uid", "")));
    }

    private static JsonObject pack(Catalogue c, ApiServer.Request r) {
        if (!r.has("id")) {
            throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "missing argument id");
        }
        long id = r.args.get("id").getAsLong();
        for (JsonObject gift : c.list("gifts")) {
            if (gift.get("giftId").getAsLong() == id) {
                return gift;
            }
        }
        throw new ApiServer.ApiError(ApiServer.CODE_FAILURE, "no gift " + id);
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
