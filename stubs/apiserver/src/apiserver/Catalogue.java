package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The API stand-in's catalogue: a readable JSON file (stubs/apiserver/catalogue.json, or the one the
 * setting names) whose top-level arrays hold the store's content; the files it names (icons, ...)
 * lie in the folder "files" beside it, paths relative to that folder, and are served under /files/.
 * <p>
 * Keys, named as the app's beans read them on the wire: "apps" (soft, resourceType 0, and games,
 * 1: id, name, packageName, versionCode, versionName, size in KB, iconUrl, downloads, score,
 * categoryId, appDesc, verDesc, updateTime; and for the server alone "tags", the ids of the app's
 * tags, and "weekDownloads", which orders the rising rank), "categories" (id, name, resourceType,
 * iconUrl), "tags" (the sub-categories: id, name, categoryId), "topics" (id, name, image,
 * description, type, and "apps", the ids of its apps), "explore" (the explore tab's configuration
 * as the app reads it: tabname and subtab; "channels", its feed's channels; "feed", the feed's items
 * with their "channelId" and "appId").
 */
public final class Catalogue {

    private final File folder;
    private final JsonObject root;
    private final ApiServer server;

    Catalogue(File file, ApiServer server) throws IOException {
        this.folder = new File(file.getAbsoluteFile().getParentFile(), "files");
        this.root = JsonParser.parseString(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8))
                .getAsJsonObject();
        this.server = server;
    }

    /** The objects of a top-level array, e.g. list("apps"); empty when the catalogue has none. */
    public List<JsonObject> list(String name) {
        List<JsonObject> items = new ArrayList<>();
        JsonElement array = root.get(name);
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                items.add(e.getAsJsonObject());
            }
        }
        return items;
    }

    /** A top-level object, e.g. a configuration block; null when absent. */
    public JsonObject object(String name) {
        JsonElement e = root.get(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    /** A file of the catalogue's files folder, or null when the path leaves that folder. */
    File file(String relative) {
        File file = new File(folder, relative).getAbsoluteFile();
        return file.toPath().normalize().startsWith(folder.toPath().normalize()) ? file : null;
    }

    /** The address the server serves a catalogue file at. */
    public String fileUrl(String relative) {
        return relative == null || relative.isEmpty() || relative.contains("://") ? relative
                : server.url() + "/files/" + relative;
    }

    /**
     * One page of a list as the app's ListData reads it: {"content", "totalCount", "nextOffset",
     * "isLast"}, from the offset and count that the request carries.
     */
    public static JsonObject page(List<? extends JsonElement> items, int offset, int count) {
        int from = Math.max(0, Math.min(offset, items.size()));
        int to = count <= 0 ? items.size() : Math.min(items.size(), from + count);
        JsonArray content = new JsonArray();
        for (JsonElement e : items.subList(from, to)) {
            content.add(e.deepCopy());
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalCount", items.size());
        page.addProperty("nextOffset", to);
        page.addProperty("isLast", to >= items.size());
        return page;
    }
}
