package apiserver;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The sign-in stand-in (the account service is not rebuilt): the account endpoints that the
 * account SDK's request handlers post to, form-encoded, under /v4/api/ (the login), answering {"error", "msg", "member": {"uid", "nick", "avatar", "telephone"},
 * "userToken"}; and the app's own command 280 (token upload, answers the session's "st"). Accounts
 * live for the run: a name signs up with its first login and must give the same password after;
 * each login hands out a new token. A token the service doesn't know answers 5050001, the app's
 * "sign in again". Other parts find the signed-in account of a request through account(token).
 */
final class AccountCommands {

    /** The app's code for a token the server no longer accepts (LogoutOnErrorListener). */
    static final int CODE_RELOGIN = 5050001;
    static final int ERROR_REFUSED = 1;

    static final class Account {
        final long uid;
        final String name;
        final String password;

        Account(long uid, String name, String password) {
            this.uid = uid;
            this.name = name;
            this.password = password;
        }
    }

    private static final Map<ApiServer, AccountCommands> byServer = new ConcurrentHashMap<>();

    private final Map<String, Account> byName = new HashMap<>();
    private final Map<String, Account> byToken = new ConcurrentHashMap<>();
    private final AtomicLong nextUid = new AtomicLong(10001);

    private AccountCommands() {
    }

    static void register(ApiServer server) {
        AccountCommands accounts = new AccountCommands();
        byServer.put(server, accounts);
        server.handle("/v4/api/", accounts::handleAccountApi);
        server.register(280, request -> {
            Account account = accounts.account(request);
            JsonObject data = new JsonObject();
            data.addProperty("st", "st-" + account.uid + "-" + Integer.toHexString(request.args.get("userToken")
                    .getAsString().hashCode()));
            return data;
        });
    }

    static AccountCommands of(ApiServer server) {
        return byServer.get(server);
    }

    /** The account that the request's "userToken" argument signs in, else the app's re-login error. */
    Account account(ApiServer.Request request) {
        Account account = request.has("userToken") ? byToken.get(request.stringArg("userToken", "")) : null;
        if (account == null) {
            throw new ApiServer.ApiError(CODE_RELOGIN, "Login expired, please sign in again");
        }
        return account;
    }

    private void handleAccountApi(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring("/v4/api/".length());
        Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply;
        if ("login".equals(name)) {
            reply = login(form.get("username"), form.get("password"));
        } else {
            reply = refusal("not offered by this account service: " + name);
        }
        ApiServer.send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private synchronized JsonObject login(String name, String password) {
        if (name == null || name.trim().isEmpty() || password == null || password.isEmpty()) {
            return refusal("Enter your name and password");
        }
        Account account = byName.get(name);
        if (account == null) {
            account = new Account(nextUid.getAndIncrement(), name, password);
            byName.put(name, account);
        } else if (!account.password.equals(password)) {
            return refusal("Wrong name or password");
        }
        String token = UUID.randomUUID().toString();
        byToken.put(token, account);
        return answer(account, token);
    }

    private static JsonObject answer(Account account, String token) {
        JsonObject member = new JsonObject();
        member.addProperty("uid", account.uid);
        member.addProperty("nick", account.name);
        JsonObject reply = new JsonObject();
        reply.addProperty("error", 0);
        reply.add("member", member);
        reply.addProperty("userToken", token);
        return reply;
    }

    private static JsonObject refusal(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("error", ERROR_REFUSED);
        reply.addProperty("msg", message);
        return reply;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }
}
