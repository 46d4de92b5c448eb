// Stands in for the app's JSON host (<jsonBaseUrl><name>.json) and its Apps Script fallback
// (<appsScriptBaseUrl><appsScriptId>/exec?action=<name>): one local HTTP server answering both with
// the files in stubs/json/, so the fallback returns the same envelope the app reads from the host.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class JsonServer {
    private static final Pattern JSON_PATH = Pattern.compile("/json/(\\w+)\\.json");
    private static final Pattern SCRIPT_PATH = Pattern.compile("/[\\w-]+/exec");
    private static final Pattern ACTION = Pattern.compile("(?:^|&)action=(\\w+)");
    private static final String DOWN = "standin.JsonServer.down";

    public final String jsonBaseUrl;
    public final String appsScriptBaseUrl;
    /** Requests whose path and query contain one of these get their connection dropped, as by an unreachable host. */
    public final Set<String> down;
    private final File dir;

    private JsonServer(String base, File dir, Set<String> down) {
        this.dir = dir;
        this.down = down;
        jsonBaseUrl = base + "json/";
        appsScriptBaseUrl = base;
    }

    /**
     * Serves stubs/json/ (relative to the project folder) on a free port of 127.0.0.1 and points
     * the app's system properties at it.
     */
    public static JsonServer start() throws IOException {
        return start(new File("stubs/json"));
    }

    /**
     * One server per JVM: each Robolectric sandbox loads this class anew, so a later start shares the
     * running server through the system properties (its address and its set of names that are down).
     */
    @SuppressWarnings("unchecked")
    public static JsonServer start(File dir) throws IOException {
        Object running = System.getProperties().get(DOWN);
        if (running != null) {
            return new JsonServer(System.getProperty("arknightstools.appsScriptBaseUrl"), dir, (Set<String>) running);
        }
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        JsonServer server = new JsonServer("http://127.0.0.1:" + http.getAddress().getPort() + "/", dir, ConcurrentHashMap.newKeySet());
        http.createContext("/", server::handle);
        http.start();
        System.getProperties().put(DOWN, server.down);
        System.setProperty("arknightstools.jsonBaseUrl", server.jsonBaseUrl);
        System.setProperty("arknightstools.appsScriptBaseUrl", server.appsScriptBaseUrl);
        return server;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        if (down.stream().anyMatch(exchange.getRequestURI().toString()::contains)) {
            exchange.close();
            return;
        }
        String query = exchange.getRequestURI().getQuery();
        Matcher json = JSON_PATH.matcher(path);
        Matcher action = ACTION.matcher(query == null ? "" : query);
        String name = null;
        if (json.matches()) {
            name = json.group(1);
        } else if (SCRIPT_PATH.matcher(path).matches() && action.find()) {
            name = action.group(1);
        }
        File file = name == null ? null : new File(dir, name + ".json");
        // Unknown paths and names get 404, as a missing file or a wrong script id would.
        if (file == null || !file.isFile()) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
