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
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stands in for the servers the code names (it can't reach them here): a small HTTP server on this machine that
 * serves the paths the code asks for from the files it keeps under stubs/standin/files/<host[_port]>/, and keeps
 * what is posted to it. start() points the code's host at it through com.lib.http.HostSetting.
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
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, answer.length == 0 ? -1 : answer.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(answer);
        }
    }
}
