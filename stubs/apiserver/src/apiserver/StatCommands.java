package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The statistics servers: the app's own log upload (POST /stat/upload, lines of text) and the
 * statistics SDK's collect address (POST /collect, the records in the app's body encoding, answered
 * "retcode=..`retmsg=.."). The stand-in keeps every line it takes for the run; GET /stat/received
 * gives them back as {"stat": [...], "wa": [...]}.
 */
final class StatCommands {

    /** The collect body's first bytes ("m9", the app id, then two more). */
    private static final byte[] HEADER = {0x6d, 0x39, 0x30, 0x1f};
    /** The shared key the app's body encoding starts from (com.lib.common.tool.Scrambler). */
    private static final int[] KEY = new int[16];

    private static final List<String> statLines = new ArrayList<>();
    private static final List<String> waLines = new ArrayList<>();

    private StatCommands() {
    }

    static void register(HttpServer http) {
        http.createContext("/stat/", StatCommands::handleStat);
        http.createContext("/collect", StatCommands::handleCollect);
    }

    private static void handleStat(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && "/stat/upload".equals(exchange.getRequestURI().getPath())) {
            keep(statLines, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            ApiServer.send(exchange, 200, "text/plain", new byte[0]);
        } else if ("/stat/received".equals(exchange.getRequestURI().getPath())) {
            JsonObject received = new JsonObject();
            synchronized (StatCommands.class) {
                received.add("stat", toJson(statLines));
                received.add("wa", toJson(waLines));
            }
            ApiServer.send(exchange, 200, "application/json", received.toString().getBytes(StandardCharsets.UTF_8));
        } else {
            ApiServer.send(exchange, 404, "text/plain", new byte[0]);
        }
    }

    private static void handleCollect(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String answer;
        if (body.length <= 10) {
            answer = "retcode=400`retmsg=empty data";
        } else {
            String records = decode(body);
            if (records == null) {
                answer = "retcode=400`retmsg=bad data";
            } else {
                keep(waLines, records);
                answer = "retcode=0`retmsg=ok";
            }
        }
        ApiServer.send(exchange, 200, "text/plain", answer.getBytes(StandardCharsets.UTF_8));
    }

    private static void keep(List<String> into, String text) {
        synchronized (StatCommands.class) {
            for (String line : text.split("\n")) {
                if (!line.isEmpty()) {
                    into.add(line);
                }
            }
        }
    }

    private static JsonArray toJson(List<String> lines) {
        JsonArray array = new JsonArray();
        lines.forEach(array::add);
        return array;
    }

    /**
     * The records of a collect body: the header, four random bytes, the records XORed with a key
     * stream that the random bytes and the shared key give, and two check bytes. Null when the
     * header or the check doesn't match.
     */
    static String decode(byte[] body) {
        for (int i = 0; i < HEADER.length; i++) {
            if (body[i] != HEADER[i]) {
                return null;
            }
        }
        byte[] m = new byte[8];
        System.arraycopy(body, 4, m, 0, 4);
        m[4] = (byte) ((87 + m[0]) % 256);
        m[5] = (byte) ((29 + m[1]) % 256);
        m[6] = (byte) ((171 + m[2]) % 256);
        m[7] = (byte) ((148 + m[3]) % 256);
        int[] z = new int[8];
        int[] c = new int[8];
        System.arraycopy(KEY, 0, z, 0, 8);
        System.arraycopy(KEY, 8, c, 0, 8);
        int size = body.length - 10;
        byte[] records = new byte[size];
        int check = 0;
        for (int i = 0; i < size; i++) {
            if (i % 8 == 0) {
                for (int k = 0; k < 8; k++) {
                    z[k] = (z[k] + c[k] + m[k]) % 256;
                }
            }
            int t = (body[i + 8] ^ z[i % 8]) & 0xff;
            records[i] = (byte) t;
            check ^= t;
        }
        if (body[body.length - 2] != (byte) ((check ^ z[0]) & 0xff)
                || body[body.length - 1] != (byte) ((check ^ z[1]) & 0xff)) {
            return null;
        }
        return new String(records, StandardCharsets.UTF_8);
    }
}
