/*
 * Stand-in for the app api's more-apps catalog server, which can't be had here: not the real
 * server. It serves, on 127.0.0.1, a GET of one path with {"more_app":[...]}, built at each request
 * from a catalog data file (stubs/catalog.tsv: a header of field names, then one app a line, fields
 * split by tabs, "#" lines skipped). A catalog file that can't be read answers 500.
 */
package catalogserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class CatalogServer {

    private final HttpServer server;

    /**
     * Starts serving path from the catalog file on a free port of 127.0.0.1.
     */
    public CatalogServer(final String path, final File catalog) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                int status = 200;
                byte[] body;
                if (!exchange.getRequestURI().getPath().equals(path) || !exchange.getRequestMethod().equals("GET")) {
                    status = 404;
                    body = new byte[0];
                } else {
                    try {
                        body = moreApps(catalog).getBytes(StandardCharsets.UTF_8);
                    } catch (IOException e) {
                        status = 500;
                        body = new byte[0];
                    }
                }
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
    }

    /**
     * The address of path on this server.
     */
    public String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    public void stop() {
        server.stop(0);
    }

    static String moreApps(File catalog) throws IOException {
        List<String> lines = Files.readAllLines(catalog.toPath(), StandardCharsets.UTF_8);
        lines.removeIf(line -> line.isEmpty() || line.startsWith("#"));
        String[] fields = lines.get(0).split("\t");
        JsonArray apps = new JsonArray();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\t", -1);
            JsonObject app = new JsonObject();
            for (int i = 0; i < fields.length; i++) {
                app.addProperty(fields[i], values[i]);
            }
            apps.add(app);
        }
        JsonObject response = new JsonObject();
        response.add("more_app", apps);
        return response.toString();
    }
}
