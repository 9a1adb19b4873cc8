// Stands in for the data-update server: answers the app's update check from its own data folder.
package updateserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * GET /update/{version}?app_version=1 answers whether the data is newer than {version}. The data is
 * the bundled campgrounds SQL plus the change records data/{version}.sql (each sets its version).
 * An update file (/file/{version}) holds the rows deleted, changed and created since {version},
 * found by comparing the data at {version} with the current data; a full database (/db/) is the
 * current data, or a given file. Args: port [update_file|full_db [data folder [file to offer]]].
 */
public class UpdateServer {
    static final String BUNDLED = "src/main/db/campgrounds.sqlite.sql";
    static final String[] TABLES = {"campgrounds", "campground_photos", "front_of_lines", "advertisers",
            "campground_offers", "features", "feature_groups", "special_properties", "campground_to_features"};

    public static void main(String[] args) throws Exception {
        start(Integer.parseInt(args[0]), args.length > 1 ? args[1] : "update_file",
                new File(args.length > 2 ? args[2] : "stubs/updateserver/data"), args.length > 3 ? args[3] : null);
    }

    /** Serves on localhost:port (0 = a free port); the given file, if any, is offered instead of the built one. */
    public static HttpServer start(int port, String type, File data, String given) throws Exception {
        File current = build(data, Long.MAX_VALUE);
        long version = Long.parseLong(sql(current, "-list", "SELECT version FROM data_version"));
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        int p = server.getAddress().getPort();
        server.createContext("/update/", ex -> {
            long v = Long.parseLong(last(ex));
            reply(ex, (v >= version ? "{\"update_available\":false}" : "{\"update_available\":true,\"update_type\":\""
                    + type + "\",\"update_url\":\"http://localhost:" + p + (type.equals("full_db") ? "/db/" : "/file/" + v)
                    + "\"}").getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/file/", ex -> reply(ex, given != null ? Files.readAllBytes(new File(given).toPath())
                : updateFile(current, build(data, Long.parseLong(last(ex))), version).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/db/", ex -> reply(ex, Files.readAllBytes((given != null ? new File(given) : current).toPath())));
        server.start();
        System.out.println("Update server on http://localhost:" + p + "/update/ at data version " + version);
        return server;
    }

    /** The update document: current_version, then delete (ids), update and create (rows) by singular table name. */
    static String updateFile(File current, File old, long version) throws IOException {
        StringBuilder doc = new StringBuilder("{\"current_version\":" + version);
        for (String section : new String[]{"delete", "update", "create"}) {
            doc.append(",\"").append(section).append("\":{");
            String sep = "";
            for (String t : TABLES) {
                String rows = section.equals("delete")
                        ? sql(current, "-list", "SELECT json_group_array(id) FROM (SELECT id FROM old." + t + " EXCEPT SELECT id FROM " + t + ")", old)
                        : sql(current, "-json", "SELECT * FROM " + t + " WHERE id " + (section.equals("update") ? "" : "NOT ")
                        + "IN (SELECT id FROM old." + t + ")" + (section.equals("update") ? " EXCEPT SELECT * FROM old." + t : ""), old);
                if (rows.isEmpty() || rows.equals("[]")) continue;
                doc.append(sep).append('"').append(t.endsWith("ies") ? t : t.substring(0, t.length() - 1)).append("\":").append(rows);
                sep = ",";
            }
            doc.append('}');
        }
        return doc.append('}').toString();
    }

    /** A database file of the bundled SQL plus the change records up to the given version. */
    static File build(File data, long upTo) throws IOException {
        File db = File.createTempFile("updateserver", ".sqlite");
        db.deleteOnExit();
        db.delete();
        StringBuilder script = new StringBuilder(new String(Files.readAllBytes(new File(BUNDLED).toPath()), StandardCharsets.UTF_8));
        File[] records = data.listFiles((d, n) -> n.matches("\\d+\\.sql"));
        Arrays.sort(records, (a, b) -> Long.compare(number(a), number(b)));
        for (File r : records) {
            if (number(r) <= upTo) script.append('\n').append(new String(Files.readAllBytes(r.toPath()), StandardCharsets.UTF_8));
        }
        run(script.toString(), "sqlite3", "-bail", db.getPath());
        return db;
    }

    static long number(File record) {
        return Long.parseLong(record.getName().replace(".sql", ""));
    }

    static String sql(File db, String mode, String query, File... attach) throws IOException {
        return attach.length == 0 ? run("", "sqlite3", mode, db.getPath(), query)
                : run("", "sqlite3", mode, "-cmd", "ATTACH '" + attach[0].getPath() + "' AS old", db.getPath(), query);
    }

    static String run(String input, String... cmd) throws IOException {
        Process p = new ProcessBuilder(cmd).redirectError(ProcessBuilder.Redirect.INHERIT).start();
        try (OutputStream in = p.getOutputStream()) {
            in.write(input.getBytes(StandardCharsets.UTF_8));
        }
        String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        try {
            if (p.waitFor() != 0) throw new IOException(String.join(" ", cmd) + " failed");
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
        return out;
    }

    static String last(HttpExchange ex) {
        String path = ex.getRequestURI().getPath();
        return path.substring(path.lastIndexOf('/') + 1);
    }

    static void reply(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
