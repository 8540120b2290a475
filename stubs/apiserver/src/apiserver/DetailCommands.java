package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands of an app's detail page, computed from the catalogue: the detail (9: the app with
 * its screenshots, the catalogue's shared set, and its tags as sub-categories of its category; an
 * id the catalogue lacks is "content unavailable", 5010100), its video (158: the catalogue's
 * "videos" entry of the app, else none) and the apps users also downloaded (237: the other apps of
 * the category of "packageName", or without it the most downloaded apps).
 */
final class DetailCommands {

    /** The app's error code for content that is not (or no longer) available. */
    static final int CODE_UNAVAILABLE = 5010100;

    private DetailCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        server.register(9, r -> detail(c, r.requireInt("appId")));
        server.register(158, r -> video(c, r.requireInt("appId")));
        server.register(237, r -> alsoDownloaded(c, r));
    }

    /** The catalogue's app of the id, or the unavailable error. */
    static JsonObject app(Catalogue c, int appId) {
        JsonObject app = HomeCommands.byId(c.list("apps"), appId);
        if (app == null) {
            throw new ApiServer.ApiError(CODE_UNAVAILABLE, "no app " + appId);
        }
        return app;
    }

    /** The addresses of the catalogue's screenshots, which every app shows. */
    static JsonArray screenshots(Catalogue c) {
        JsonArray shots = new JsonArray();
        for (JsonObject shot : c.list("screenshots")) {
            shots.add(c.fileUrl(shot.get("url").getAsString()));
        }
        return shots;
    }

    private static JsonObject detail(Catalogue c, int appId) {
        JsonObject app = app(c, appId);
        JsonObject bean = HomeCommands.app(c, app);
        JsonArray shots = screenshots(c);
        bean.add("thumbnailList", shots);
        bean.add("sourceUrlList", shots.deepCopy());
        JsonArray subCategories = new JsonArray();
        for (JsonElement tag : app.has("tags") ? app.getAsJsonArray("tags") : new JsonArray()) {
            JsonObject tagBean = HomeCommands.byId(c.list("tags"), tag.getAsInt());
            if (tagBean != null) {
                JsonObject sub = new JsonObject();
                sub.addProperty("id", tagBean.get("id").getAsInt());
                sub.addProperty("name", tagBean.get("name").getAsString());
                sub.addProperty("parentCategoryId", app.get("categoryId").getAsInt());
                sub.addProperty("resType", app.get("resourceType").getAsInt());
                subCategories.add(sub);
            }
        }
        bean.add("subCategories", subCategories);
        JsonObject data = new JsonObject();
        data.add("app", bean);
        data.add("verApps", new JsonArray());
        return data;
    }

    private static JsonObject video(Catalogue c, int appId) {
        app(c, appId);
        for (JsonObject video : c.list("videos")) {
            if (video.get("appId").getAsInt() == appId) {
                JsonObject data = video.deepCopy();
                data.addProperty("url", c.fileUrl(video.get("url").getAsString()));
                return data;
            }
        }
        return new JsonObject();
    }

    private static JsonObject alsoDownloaded(Catalogue c, ApiServer.Request r) {
        String packageName = r.stringArg("packageName", "");
        List<JsonObject> apps = new ArrayList<>();
        JsonObject of = null;
        for (JsonObject app : c.list("apps")) {
            if (app.get("packageName").getAsString().equals(packageName)) {
                of = app;
            }
        }
        for (JsonObject app : c.list("apps")) {
            if (of == null || (app != of && app.get("categoryId").equals(of.get("categoryId")))) {
                apps.add(app);
            }
        }
        HomeCommands.sort(apps, 0);
        JsonObject page = Catalogue.page(apps, Math.max(0, r.intArg("offset", 0)), r.intArg("count", 20));
        JsonArray content = new JsonArray();
        for (JsonElement app : page.getAsJsonArray("content")) {
            content.add(HomeCommands.app(c, app.getAsJsonObject()));
        }
        page.add("content", content);
        return page;
    }
}
