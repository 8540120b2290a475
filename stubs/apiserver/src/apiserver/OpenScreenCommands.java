package apiserver;

import com.google.gson.JsonObject;

/**
 * The open screen the app shows at its next start (command 80): the catalogue's "openScreen"
 * (id, type, destination, userGroupIds and its images backgroundUrl, bannerUrl, footerUrl, files
 * beside the catalogue), answered as the app's OpenScreenConfigData reads it, {"content": {...}};
 * without one the answer has no content.
 */
final class OpenScreenCommands {

    private OpenScreenCommands() {
    }

    static void register(ApiServer server) {
        Catalogue c = server.catalogue;
        server.register(80, r -> openScreen(c));
    }

    private static JsonObject openScreen(Catalogue c) {
        JsonObject answer = new JsonObject();
        JsonObject screen = c.object("openScreen");
        if (screen != null) {
            JsonObject content = screen.deepCopy();
            for (String image : new String[] {"backgroundUrl", "bannerUrl", "footerUrl"}) {
                if (content.has(image)) {
                    content.addProperty(image, c.fileUrl(content.get(image).getAsString()));
                }
            }
            answer.add("content", content);
        }
        return answer;
    }
}
