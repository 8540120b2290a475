package apiserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The commands of the installed apps' management: the update check of the installed packages
 * (8), the client's own update check (30) and the genuine-package ("wash") check (11). Each
 * answer is computed from the catalogue and the packages that the request names.
 */
final class UpdateCommands {

    private UpdateCommands() {
    }

    static void register(final ApiServer server) {
        server.register(8, request -> updates(server.catalogue, request));
        server.register(30, request -> selfUpdate(server.catalogue, request));
        server.register(11, request -> wash(server.catalogue, request));
    }

    /** The catalogue's app of the package, or null. */
    static JsonObject findApp(Catalogue catalogue, String packageName) {
        for (JsonObject app : catalogue.list("apps")) {
            if (app.has("packageName") && app.get("packageName").getAsString().equals(packageName)) {
                return app;
            }
        }
        return null;
    }

    /** The packages a request names in its "content" list. */
    private static List<JsonObject> packages(ApiServer.Request request) {
        List<JsonObject> packages = new ArrayList<>();
        JsonElement content = request.args.get("content");
        if (content != null && content.isJsonArray()) {
            for (JsonElement e : content.getAsJsonArray()) {
                if (e.isJsonObject() && e.getAsJsonObject().has("packageName")) {
                    packages.add(e.getAsJsonObject());
                }
            }
        }
        return packages;
    }

    static int versionCode(JsonObject object) {
        JsonElement code = object.get("versionCode");
        return code == null || code.isJsonNull() ? 0 : code.getAsInt();
    }

    /**
     * The catalogue's apps that are newer than the installed version the request names, as an
     * update list: {"content": [apps with "updateVersionDesc"], ...}.
     */
    static JsonObject updates(Catalogue catalogue, ApiServer.Request request) {
        List<JsonObject> updates = new ArrayList<>();
        for (JsonObject installed : packages(request)) {
            JsonObject app = findApp(catalogue, installed.get("packageName").getAsString());
            if (app != null && versionCode(app) > versionCode(installed)) {
                JsonObject update = HomeCommands.app(catalogue, app);
                if (app.has("verDesc")) {
                    update.add("updateVersionDesc", app.get("verDesc"));
                }
                updates.add(update);
            }
        }
        return Catalogue.page(updates, 0, 0);
    }

    /**
     * The client's own release (the catalogue's "client" object) when it is newer than the
     * version the request names, else no app.
     */
    static JsonObject selfUpdate(Catalogue catalogue, ApiServer.Request request) {
        JsonObject client = catalogue.object("client");
        JsonObject answer = new JsonObject();
        if (client != null && client.get("packageName").getAsString().equals(request.stringArg("packageName", ""))
                && versionCode(client) > request.intArg("versionCode", 0)) {
            JsonObject app = client.deepCopy();
            app.addProperty("iconUrl", catalogue.fileUrl(client.get("iconUrl").getAsString()));
            DownloadCommands.addDownload(catalogue, client, app);
            answer.add("app", app);
        } else {
            answer.add("app", JsonNull.INSTANCE);
        }
        return answer;
    }

    /**
     * The installed packages whose signature differs from the catalogue's genuine app, each as the
     * genuine app to install in its place: {"content": [app with "checkStatus": 1, "genuineApp"]}.
     */
    static JsonObject wash(Catalogue catalogue, ApiServer.Request request) {
        List<JsonObject> flagged = new ArrayList<>();
        for (JsonObject installed : packages(request)) {
            String packageName = installed.get("packageName").getAsString();
            JsonObject app = findApp(catalogue, packageName);
            if (app == null || !app.has("signature")) {
                continue;
            }
            JsonElement signature = installed.get("signature");
            if (signature == null || signature.isJsonNull()
                    || !app.get("signature").getAsString().equalsIgnoreCase(signature.getAsString())) {
                JsonObject wash = HomeCommands.app(catalogue, app);
                wash.addProperty("checkStatus", 1);
                wash.add("genuineApp", HomeCommands.app(catalogue, app));
                flagged.add(wash);
            }
        }
        return Catalogue.page(flagged, 0, 0);
    }
}
