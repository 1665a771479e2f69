package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the servers the code names (it can't reach them here): a small HTTP server on this machine that
 * serves the paths the code asks for from the files it keeps under stubs/standin/files/<host[_port]>/, and keeps
 * what is posted to it. start() points the code's host at it through com.lib.http.HostSetting. The time, feedback and
 * like servers work their answers out from the request (answer()).
 */
public final class StandInServer {

    /** A request that carried a body or a query: its path, query and body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final String body;

        Request(String method, String path, String query, String body) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
        }
    }

    public final List<Request> requests = new CopyOnWriteArrayList<>();
    private final Map<String, List<JSONObject>> replies = new ConcurrentHashMap<>();
    private final Map<String, Integer> votes = new ConcurrentHashMap<>();
    private final String host;
    private final File root;
    private final HttpServer server;

    private StandInServer(String host) throws IOException {
        this.host = host;
        this.root = new File("stubs/standin/files/" + host.replace(':', '_'));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server for the code's host (as in its URLs: "203.0.113.10:8002") and points the host at it. */
    public static StandInServer start(String host) throws IOException {
        StandInServer standIn = new StandInServer(host);
        System.setProperty("server." + host, "http://127.0.0.1:" + standIn.server.getAddress().getPort());
        return standIn;
    }

    public void stop() {
        System.clearProperty("server." + host);
        server.stop(0);
    }

    /** The feedback server's data: a developer's reply to the user, at the time given in seconds. */
    public void reply(String uid, String content, long timestamp) throws JSONException {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(timestamp * 1000));
        replies.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>())
                .add(new JSONObject().put("content", content).put("time", time).put("timestamp", timestamp));
    }

    /** The file that answers a path; tests may write it to change what the server serves. */
    public File file(String path) {
        return new File(root, path);
    }

    /**
     * The weather service (query.yahooapis.com): the forecast it keeps for the place its query names (yql/places/,
     * by the place's name in lower case), or its answer for a place it doesn't know (yql/no_place.xml).
     */
    private File weather(String query) throws IOException {
        Matcher place = Pattern.compile("text=\"([^\"]*)\"").matcher(URLDecoder.decode(String.valueOf(query), "UTF-8"));
        File forecast = file("/v1/public/yql/places/" + (place.find() ? place.group(1).trim().toLowerCase(Locale.ROOT) : "") + ".xml");
        return forecast.isFile() ? forecast : file("/v1/public/yql/no_place.xml");
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        InputStream in = exchange.getRequestBody();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            body.write(buffer, 0, n);
        }
        requests.add(new Request(exchange.getRequestMethod(), path, query, body.toString("UTF-8")));
        File file = path.equals("/v1/public/yql") ? weather(query) : file(path);
        byte[] answer = file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0];
        int code = file.isFile() ? 200 : 404;
        try {
            String worked = answer(path, query);
            if (worked != null) {
                answer = worked.getBytes("UTF-8");
                code = 200;
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }

    /**
     * The answers worked out from the request, or null for a path served from its file: the time server's current
     * time, the feedback server's taking of a user's feedback and its replies to the user newer than the time asked
     * ("" for none), the like server's count of the votes for a theme.
     */
    private String answer(String path, String query) throws JSONException {
        switch (path) {
            case "/api/get_server_timestamp.php":
                return new JSONObject().put("server_date", System.currentTimeMillis()).toString();
            case "/web_feedback_wallpaper/feedback/insertdb_back.php":
                return "1";
            case "/web_feedback_wallpaper/feedback/getreply_back.php":
                Map<String, String> asked = params(query);
                JSONArray newer = new JSONArray();
                for (JSONObject reply : replies.getOrDefault(asked.get("uid"), List.of())) {
                    if (reply.getLong("timestamp") > Long.parseLong(asked.get("time"))) {
                        newer.put(reply);
                    }
                }
                return newer.length() == 0 ? "" : newer.toString();
            case "/upvote/get_upvote.php":
                Map<String, String> vote = params(query);
                int count = votes.merge(vote.get("class") + "/" + vote.get("name"),
                        Integer.parseInt(vote.get("vote")), Integer::sum);
                return new JSONObject().put("code", 0).put("count", count).toString();
            default:
                return null;
        }
    }

    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<>();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int equals = pair.indexOf('=');
            params.put(pair.substring(0, Math.max(equals, 0)), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
        }
        return params;
    }
}
