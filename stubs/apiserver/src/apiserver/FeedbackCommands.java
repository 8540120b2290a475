package apiserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The feedback page of the app's web server (FeedbackFragment opens /public/feedback/index.html):
 * a form whose text is required; posted, the feedback is kept for the run and thanked for, and an
 * empty one is refused (400) and kept nowhere.
 */
final class FeedbackCommands {

    private static final String FORM = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Feedback</title></head>"
            + "<body><form method=\"post\" action=\"/public/feedback/index.html\">"
            + "<textarea name=\"content\" required placeholder=\"Tell us what to do better\"></textarea>"
            + "<input name=\"contact\" placeholder=\"Email or phone (optional)\">"
            + "<button type=\"submit\">Send</button></form></body></html>";

    final List<String> received = new CopyOnWriteArrayList<>();

    private FeedbackCommands() {
    }

    static void register(ApiServer server) {
        FeedbackCommands feedback = new FeedbackCommands();
        server.handle("/public/feedback/", feedback::handle);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String page = FORM;
        int status = 200;
        if ("POST".equals(exchange.getRequestMethod())) {
            String content = "";
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
                if (pair.startsWith("content=")) {
                    content = URLDecoder.decode(pair.substring("content=".length()), StandardCharsets.UTF_8).trim();
                }
            }
            if (content.isEmpty()) {
                status = 400;
                page = FORM.replace("<form", "<p>Please write your feedback first.</p><form");
            } else {
                received.add(content);
                page = "<!DOCTYPE html><html><body><p>Thanks for your feedback.</p></body></html>";
            }
        }
        ApiServer.send(exchange, status, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }
}
