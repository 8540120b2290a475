package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app store's API server, which can't be had: a small HTTP server on this machine
 * that answers the app's own protocol (com.pp.assistant.dispatch.JsonRequest) by computing each
 * answer from a catalogue file. Not part of the app; the tests start it in their own JVM, and
 * run.sh starts it for the README's start command.
 * <p>
 * Requests: POST /api/&lt;command id&gt; with {"id", "client", "data": {arguments}}, or a GET with the
 * arguments in the query; a group request carries "data": [{"id": child, "data": {...}}, ...].
 * Answers: {"state": {"code", "tips"}, "data"}; a group answers one envelope per child in its data.
 * GET /files/&lt;path&gt; serves the files of the folder "files" beside the catalogue (icons and the like).
 * <p>
 * Each part of the app registers the commands it sends in a class of its own (HomeCommands, ...).
 * Usage: java apiserver.ApiServer [--port N] [--catalogue FILE] (default port: one the system picks;
 * default catalogue: the system property pp.catalogue, else stubs/apiserver/catalogue.json).
 */
public final class ApiServer {

    public static final int CODE_SUCCESS = 2000000;
    /** A request the server refuses (bad or missing arguments, a state that doesn't allow it). */
    public static final int CODE_FAILURE = 5000001;
    /** A command id the server doesn't know. */
    public static final int CODE_UNKNOWN_COMMAND = 5000404;

    /** One command: computes the data of its answer from the request, or throws ApiError. */
    public interface Command {
        JsonElement answer(Request request);
    }

    /** Makes the command's answer an error envelope with this code and tips. */
    public static final class ApiError extends RuntimeException {
        public final int code;

        public ApiError(int code, String tips) {
            super(tips);
            this.code = code;
        }
    }

    /** A command's arguments and the client block that came with it. */
    public static final class Request {
        public final int id;
        public final JsonObject args;
        public final JsonObject client;
        public final boolean flag;
        /** The children of the group this request came in, {"id", "data"} each; empty when alone. */
        public final JsonArray group;

        Request(int id, JsonObject args, JsonObject client, boolean flag, JsonArray group) {
            this.id = id;
            this.args = args == null ? new JsonObject() : args;
            this.client = client == null ? new JsonObject() : client;
            this.flag = flag;
            this.group = group == null ? new JsonArray() : group;
        }

        /** The arguments of the first child of this request's group with that command id, or null. */
        public JsonObject sibling(int commandId) {
            for (JsonElement child : group) {
                JsonObject c = child.getAsJsonObject();
                if (c.has("id") && c.get("id").getAsInt() == commandId && c.get("data") != null
                        && c.get("data").isJsonObject()) {
                    return c.getAsJsonObject("data");
                }
            }
            return null;
        }

        public boolean has(String name) {
            JsonElement e = args.get(name);
            return e != null && !e.isJsonNull();
        }

        public int intArg(String name, int otherwise) {
            try {
                return has(name) ? args.get(name).getAsInt() : otherwise;
            } catch (RuntimeException e) {
                throw new ApiError(CODE_FAILURE, "bad argument " + name);
            }
        }

        public String stringArg(String name, String otherwise) {
            return has(name) ? args.get(name).getAsString() : otherwise;
        }

        public int requireInt(String name) {
            if (!has(name)) {
                throw new ApiError(CODE_FAILURE, "missing argument " + name);
            }
            return intArg(name, 0);
        }
    }

    private final Map<Integer, Command> commands = new HashMap<>();
    private final HttpServer http;
    public final Catalogue catalogue;

    private ApiServer(int port, File catalogueFile) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // downloads hold their thread while they last
        http.setExecutor(Executors.newCachedThreadPool());
        catalogue = new Catalogue(catalogueFile, this);
        http.createContext("/api/", this::handleApi);
        http.createContext("/files/", this::handleFile);
        HomeCommands.register(this);
        StatCommands.register(http);
        OpenScreenCommands.register(this);
        AccountCommands.register(this);
        BackupCommands.register(this);
        FeedbackCommands.register(this);
        UpdateCommands.register(this);
        SearchCommands.register(this);
        DetailCommands.register(this);
        CommentCommands.register(this);
        GiftCommands.register(this);
        AppointmentCommands.register(this);
        DownloadCommands.register(this);
    }

    /** Starts a server on the port (0: one the system picks) over the catalogue file. */
    public static ApiServer start(int port, File catalogueFile) throws IOException {
        ApiServer server = new ApiServer(port, catalogueFile);
        server.http.start();
        return server;
    }

    /** The catalogue that the system property pp.catalogue names, else the one beside this folder. */
    public static File defaultCatalogue() {
        String given = System.getProperty("pp.catalogue");
        return new File(given != null && !given.isEmpty() ? given : "stubs/apiserver/catalogue.json");
    }

    /** The address it listens on, e.g. http://127.0.0.1:40123. */
    public String url() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** Makes command answer the id; gives the command that answered it before, or null. */
    public Command register(int id, Command command) {
        return commands.put(id, command);
    }

    /** Serves the requests under a path of its own (e.g. "/apk/") with the handler. */
    public void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** The envelope of one command's answer. */
    JsonObject answer(int id, JsonObject args, JsonObject client, boolean flag, JsonArray group) {
        Command command = commands.get(id);
        try {
            if (command == null) {
                throw new ApiError(CODE_UNKNOWN_COMMAND, "unknown command " + id);
            }
            JsonElement data = command.answer(new Request(id, args, client, flag, group));
            return envelope(CODE_SUCCESS, "", data);
        } catch (ApiError e) {
            return envelope(e.code, e.getMessage(), JsonNull.INSTANCE);
        }
    }

    private static JsonObject envelope(int code, String tips, JsonElement data) {
        JsonObject state = new JsonObject();
        state.addProperty("code", code);
        state.addProperty("tips", tips);
        JsonObject envelope = new JsonObject();
        envelope.add("state", state);
        envelope.add("data", data == null ? JsonNull.INSTANCE : data);
        return envelope;
    }

    private void handleApi(HttpExchange exchange) throws IOException {
        JsonObject reply;
        try {
            int id = Integer.parseInt(exchange.getRequestURI().getPath().substring("/api/".length()));
            JsonObject body = new JsonObject();
            byte[] bytes = exchange.getRequestBody().readAllBytes();
            if (bytes.length > 0) {
                body = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
            }
            JsonObject client = body.has("client") && body.get("client").isJsonObject()
                    ? body.getAsJsonObject("client") : new JsonObject();
            boolean flag = body.has("flag") && body.get("flag").getAsBoolean();
            JsonElement data = body.get("data");
            if (data != null && data.isJsonArray()) {
                JsonArray answers = new JsonArray();
                for (JsonElement child : data.getAsJsonArray()) {
                    JsonObject c = child.getAsJsonObject();
                    JsonElement childArgs = c.get("data");
                    answers.add(answer(c.get("id").getAsInt(),
                            childArgs != null && childArgs.isJsonObject() ? childArgs.getAsJsonObject() : null,
                            client, false, data.getAsJsonArray()));
                }
                reply = envelope(CODE_SUCCESS, "", answers);
            } else {
                JsonObject args = data != null && data.isJsonObject() ? data.getAsJsonObject() : queryArgs(exchange);
                reply = answer(id, args, client, flag, null);
            }
        } catch (RuntimeException e) {
            reply = envelope(CODE_FAILURE, "bad request: " + e, JsonNull.INSTANCE);
        }
        send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The arguments of a GET request, from its query; numbers stay strings, Gson reads either. */
    private static JsonObject queryArgs(HttpExchange exchange) {
        JsonObject args = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    args.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return args;
    }

    private void handleFile(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/files/".length());
        File file = catalogue.file(path);
        if (file == null || !file.isFile()) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String name = file.getName();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=utf-8"
                : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
        send(exchange, 200, type, Files.readAllBytes(file.toPath()));
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = 0;
        File catalogueFile = defaultCatalogue();
        for (int i = 0; i + 1 < args.length; i += 2) {
            if ("--port".equals(args[i])) {
                port = Integer.parseInt(args[i + 1]);
            } else if ("--catalogue".equals(args[i])) {
                catalogueFile = new File(args[i + 1]);
            }
        }
        ApiServer server = start(port, catalogueFile);
        System.out.println(server.url());
        System.out.flush();
    }
}
