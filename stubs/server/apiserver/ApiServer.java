// Stand-in for the app's API server (the real one can't be reached here): a small working HTTP
// server on a loopback port, serving the same /api resources from its own in-memory store. Its
// content (categories, directions, blacklist, ...) is loaded at start from stubs/api-content.json;
// users, questions, reports and chat messages live as long as the server. Mail is a stand-in too:
// a mail is written to the log and kept in outbox().
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class ApiServer {
    public static final String DEFAULT_CONTENT = "stubs/api-content.json";
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    private final HttpServer server;
    private final JSONObject content;
    private final Map<String, JSONObject> usersByEmail = new LinkedHashMap<>();
    private final Map<String, JSONObject> restoresByEmail = new HashMap<>();
    private final JSONArray reports;
    private final List<JSONObject> questions = new ArrayList<>();
    private final List<JSONObject> messages = new ArrayList<>();
    private final List<JSONObject> feedback = new ArrayList<>();
    private final List<String> outbox = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private long nextId = 1000;

    private ApiServer(JSONObject content) throws IOException, JSONException {
        this.content = content;
        this.reports = content.getJSONArray("blacklist_reports");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts a server on a free loopback port with the content of the given JSON file. */
    public static ApiServer start(File contentFile) throws IOException, JSONException {
        return new ApiServer(new JSONObject(new String(Files.readAllBytes(contentFile.toPath()), StandardCharsets.UTF_8)));
    }

    public static ApiServer start() throws IOException, JSONException {
        return start(new File(DEFAULT_CONTENT));
    }

    /** What the app's API address setting (eurovisit.api.base.url) must name. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api";
    }

    /** The content every user's data is built from; a test may change it between requests. */
    public JSONObject content() {
        return content;
    }

    /** The mails sent so far, newest last. */
    public synchronized List<String> outbox() {
        return new ArrayList<>(outbox);
    }

    public synchronized List<JSONObject> feedback() {
        return new ArrayList<>(feedback);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        int status;
        String body;
        try {
            JSONObject answer = route(exchange);
            status = 200;
            body = answer.toString();
        } catch (ApiError e) {
            status = e.status;
            body = e.toJSON();
        } catch (Exception e) {
            status = 400;
            body = new ApiError(400, "Bad request", String.valueOf(e.getMessage())).toJSON();
        }
        System.out.println("[api] " + exchange.getRequestMethod() + " " + exchange.getRequestURI() + " -> " + status);
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JSONObject route(HttpExchange exchange) throws Exception {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String path = uri.getPath().substring("/api".length());
        JSONObject request = "POST".equals(method) ? readBody(exchange) : null;
        switch (method + " " + path) {
            case "POST /user_init":
                return signUp(request);
            case "GET /user_init":
                return initData(authenticate(exchange));
            case "POST /user_restore_password/1":
                return sendRestoreMail(request);
            case "POST /user_restore_password/2":
                checkRestoreCode(request);
                return request;
            case "POST /user_restore_password/3":
                return setNewPassword(request);
            case "POST /user_feedback":
                return addFeedback(authenticate(exchange), request);
            case "POST /user_blacklist":
                return addReport(authenticate(exchange), request);
            case "POST /user_questions":
                return addQuestion(authenticate(exchange), request);
            case "GET /user_support_chat":
                return fetchMessages(authenticate(exchange), query(uri));
            case "POST /user_support_chat":
                return addMessage(authenticate(exchange), request);
            default:
                throw new ApiError(404, "Not found", "No resource " + method + " " + path);
        }
    }

    private JSONObject signUp(JSONObject request) throws Exception {
        String email = required(request, "email_address");
        if (usersByEmail.containsKey(email.toLowerCase())) {
            throw new ApiError(409, "Sign up failed", "An account with this e-mail address already exists.");
        }
        required(request, "password");
        JSONObject user = new JSONObject(request.toString()).put("id", ++nextId);
        usersByEmail.put(email.toLowerCase(), user);
        return initData(user);
    }

    private JSONObject authenticate(HttpExchange exchange) throws ApiError {
        String header = exchange.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.startsWith("Basic ")) {
            throw new ApiError(401, "Log in failed", "No credentials were sent.");
        }
        String credentials = new String(Base64.getDecoder().decode(header.substring(6)), StandardCharsets.UTF_8);
        int colon = credentials.indexOf(':');
        JSONObject user = colon < 0 ? null : usersByEmail.get(credentials.substring(0, colon).toLowerCase());
        if (user == null || !credentials.substring(colon + 1).equals(user.optString("password"))) {
            throw new ApiError(401, "Log in failed", "Wrong e-mail address or password.");
        }
        return user;
    }

    private JSONObject initData(JSONObject user) throws JSONException {
        long userId = user.getLong("id");
        return new JSONObject(content.toString())
                .put("user_questions", ownedBy(questions, "askerId", userId))
                .put("user_answers", new JSONArray())
                .put("support_chat_messages", ownedBy(messages, "user_id", userId))
                .put("user_data", user);
    }

    private static JSONArray ownedBy(List<JSONObject> rows, String key, long userId) throws JSONException {
        JSONArray result = new JSONArray();
        for (JSONObject row : rows) {
            if (row.getLong(key) == userId) {
                result.put(row);
            }
        }
        return result;
    }

    private JSONObject sendRestoreMail(JSONObject request) throws Exception {
        String email = required(request, "email_address");
        if (!usersByEmail.containsKey(email.toLowerCase())) {
            throw new ApiError(404, "Unknown e-mail", "No account uses this e-mail address.");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            code.append(CODE_CHARS.charAt(random.nextInt(CODE_CHARS.length())));
        }
        JSONObject restore = new JSONObject()
                .put("email_address", email)
                .put("token", UUID.randomUUID().toString())
                .put("verification_code", code.toString());
        restoresByEmail.put(email.toLowerCase(), restore);
        String mail = "To: " + email + " | Your verification code is " + code;
        outbox.add(mail);
        System.out.println("[mail] " + mail);
        return new JSONObject().put("email_address", email).put("token", restore.getString("token"));
    }

    private JSONObject checkRestoreCode(JSONObject request) throws Exception {
        JSONObject restore = restoresByEmail.get(required(request, "email_address").toLowerCase());
        if (restore == null
                || !restore.getString("token").equals(request.optString("token"))
                || !restore.getString("verification_code").equalsIgnoreCase(request.optString("verification_code"))) {
            throw new ApiError(403, "Wrong code", "The verification code is not valid. Check the mail and try again.");
        }
        return restore;
    }

    private JSONObject setNewPassword(JSONObject request) throws Exception {
        JSONObject restore = checkRestoreCode(request);
        String password = required(request, "new_password");
        JSONObject user = usersByEmail.get(restore.getString("email_address").toLowerCase());
        user.put("password", password);
        restoresByEmail.remove(restore.getString("email_address").toLowerCase());
        return initData(user);
    }

    private JSONObject addFeedback(JSONObject user, JSONObject request) throws Exception {
        feedback.add(new JSONObject()
                .put("text", required(request, "text"))
                .put("user_id", user.getLong("id"))
                .put("time", System.currentTimeMillis()));
        return new JSONObject();
    }

    private JSONObject addReport(JSONObject user, JSONObject request) throws Exception {
        JSONObject report = new JSONObject()
                .put("id", ++nextId)
                .put("name", required(request, "name"))
                .put("address", required(request, "address"))
                .put("reason", required(request, "reason"))
                .put("time", System.currentTimeMillis())
                .put("reporterId", user.getLong("id"))
                .put("itemId", 0);
        reports.put(report);
        return report;
    }

    private JSONObject addQuestion(JSONObject user, JSONObject request) throws Exception {
        JSONObject question = new JSONObject()
                .put("id", ++nextId)
                .put("content", required(request, "content"))
                .put("time", System.currentTimeMillis())
                .put("answerId", 0)
                .put("askerId", user.getLong("id"))
                .put("token", request.optString("token", null));
        questions.add(question);
        return question;
    }

    private JSONObject fetchMessages(JSONObject user, Map<String, String> query) throws Exception {
        List<JSONObject> own = new ArrayList<>();
        long before = "before".equals(query.get("req")) ? Long.parseLong(query.get("id")) : Long.MAX_VALUE;
        for (JSONObject message : messages) {
            if (message.getLong("user_id") == user.getLong("id") && message.getLong("id") < before) {
                own.add(message);
            }
        }
        int limit = query.containsKey("limit") ? Integer.parseInt(query.get("limit")) : own.size();
        return new JSONObject().put("messages", new JSONArray(own.subList(Math.max(0, own.size() - limit), own.size())));
    }

    private JSONObject addMessage(JSONObject user, JSONObject request) throws Exception {
        String text = required(request, "content");
        if (text.trim().isEmpty()) {
            throw new ApiError(400, "Empty message", "A message needs some text.");
        }
        JSONObject message = new JSONObject()
                .put("id", ++nextId)
                .put("content", text)
                .put("time", System.currentTimeMillis())
                .put("user_id", user.getLong("id"))
                .put("sender_is_admin", false)
                .put("token", request.optString("token", ""));
        messages.add(message);
        return message;
    }

    private static String required(JSONObject request, String key) throws ApiError {
        String value = request.optString(key, "");
        if (value.isEmpty()) {
            throw new ApiError(400, "Invalid input", "The field " + key + " is missing.");
        }
        return value;
    }

    private static JSONObject readBody(HttpExchange exchange) throws IOException, JSONException {
        try (InputStream in = exchange.getRequestBody(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        }
    }

    private static Map<String, String> query(URI uri) {
        Map<String, String> result = new HashMap<>();
        if (uri.getQuery() != null) {
            for (String pair : uri.getQuery().split("&")) {
                int eq = pair.indexOf('=');
                result.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
            }
        }
        return result;
    }

    /** An error answered as NetError's JSON: reason, message and status. */
    private static final class ApiError extends Exception {
        final int status;
        final String reason;

        ApiError(int status, String reason, String message) {
            super(message);
            this.status = status;
            this.reason = reason;
        }

        String toJSON() {
            try {
                return new JSONObject().put("reason", reason).put("message", getMessage()).put("status", status).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
