// Stand-in for the app's server: keeps its state in memory, loads its starting data from
// data.json and answers the app's requests at http://localhost:<port>/.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StubServer {

    private static final String JSON = "application/json; charset=utf-8";
    private static final String TEXT = "text/plain; charset=utf-8";
    private static final String[] DEVICE_FIELDS = {"mobileImei", "appVersion", "uuid", "vendor", "model",
            "networkType", "sysName", "sysVersion", "sysLanguage", "sysVendor", "appType", "app"};

    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final JsonArray areas;
    private final JsonArray segments;
    private final JsonArray problemTypes;
    private final JsonArray users;
    private final JsonObject latestVersion;
    private final List<Patrol> patrols = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private HttpServer server;
    private ExecutorService executor;

    private static class Patrol {
        String apiKey;
        JsonObject cruise = new JsonObject();
        List<String[]> wgs = new ArrayList<>();
        List<String[]> baidu = new ArrayList<>();
        long lastUpdate;
    }

    private static class Reply {
        int status;
        String type;
        byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    public StubServer(Path dataFile) {
        try {
            JsonObject data = JsonParser.parseString(
                    new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
            areas = data.getAsJsonArray("areas");
            segments = data.getAsJsonArray("riverSegments");
            problemTypes = data.getAsJsonArray("problemTypes");
            users = data.getAsJsonArray("users");
            latestVersion = data.getAsJsonObject("latestVersion");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public StubServer start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newFixedThreadPool(8);
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
        executor.shutdown();
    }

    public static void main(String[] args) {
        Path data = Paths.get(args.length > 0 ? args[0] : "stubs/server/data.json");
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8787;
        new StubServer(data).start(port);
        System.out.println("Stand-in server listening on http://localhost:" + port + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String path = ex.getRequestURI().getPath();
            String apiKey = ex.getRequestHeaders().getFirst("api_key");
            String contentType = ex.getRequestHeaders().getFirst("Content-Type");
            Map<String, String> query = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            reply = route(path, apiKey, contentType, query, body);
        } catch (RuntimeException e) {
            reply = text(400, "bad request: " + e.getMessage());
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        OutputStream out = ex.getResponseBody();
        out.write(reply.body);
        out.close();
    }

    private synchronized Reply route(String path, String apiKey, String contentType,
                                     Map<String, String> query, byte[] body) throws IOException {
        if (path.equals("/login")) {
            return login(query.get("userName"), query.get("password"));
        }
        if (path.equals("/appVersion/latest")) {
            JsonObject v = new JsonObject();
            v.addProperty("versionNum", latestVersion.get("versionNum").getAsString());
            v.addProperty("versionNo", latestVersion.get("versionNo").getAsString());
            v.addProperty("apkDownloadUrl", baseUrl() + "appVersion/njhzz.apk");
            JsonObject o = new JsonObject();
            o.add("currentVersion", v);
            return json(o);
        }
        if (path.equals("/appVersion/njhzz.apk")) {
            Path apk = Paths.get(latestVersion.get("apkFile").getAsString());
            if (!Files.isRegularFile(apk)) {
                return text(404, "no apk file");
            }
            return new Reply(200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
        }
        if (path.startsWith("/upload/files/")) {
            byte[] data = files.get(path.substring("/upload/files/".length()));
            return data == null ? text(404, "no such file") : new Reply(200, "application/octet-stream", data);
        }
        if (path.equals("/view") || path.startsWith("/view/")) {
            String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Front end</title></head>"
                    + "<body><p>This is the stand-in front end.</p></body></html>";
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        boolean needsKey = path.startsWith("/hzzRiverCruise/") || path.equals("/riverSegment/list")
                || path.equals("/hzzCruiseProblemType/list") || path.equals("/upload/imgUpload")
                || path.equals("/upload/videoUpload");
        if (!needsKey) {
            return text(404, "not found");
        }
        if (apiKey == null || apiKey.isEmpty()) {
            return new Reply(200, TEXT, new byte[0]);
        }
        switch (path) {
            case "/hzzRiverCruise/newCruise":
                return newCruise(apiKey);
            case "/riverSegment/list":
                return segmentList(query.get("areaCode"));
            case "/hzzRiverCruise/start":
                return startPatrol(apiKey, parseForm(new String(body, StandardCharsets.UTF_8)));
            case "/hzzRiverCruise/updatePath":
                return updatePath(apiKey, JsonParser.parseString(new String(body, StandardCharsets.UTF_8))
                        .getAsJsonObject());
            case "/hzzRiverCruise/stop":
                return stopPatrol(apiKey, parseForm(new String(body, StandardCharsets.UTF_8)));
            case "/hzzCruiseProblemType/list":
                return json(problemTypes);
            case "/upload/imgUpload":
            case "/upload/videoUpload":
                return upload(contentType, body);
            default:
                return text(404, "not found");
        }
    }

    private Reply login(String account, String password) {
        JsonObject o = new JsonObject();
        for (JsonElement e : users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("account").getAsString().equals(account)) {
                if (u.get("password").getAsString().equals(password)) {
                    JsonObject info = new JsonObject();
                    info.addProperty("account", account);
                    o.addProperty("code", "1");
                    o.add("userInfo", info);
                } else {
                    o.addProperty("code", "0");
                    o.addProperty("message", "wrong password");
                }
                return json(o);
            }
        }
        o.addProperty("code", "0");
        o.addProperty("message", "unknown user");
        return json(o);
    }

    private Reply newCruise(String apiKey) {
        JsonObject o = new JsonObject();
        for (int i = patrols.size() - 1; i >= 0; i--) {
            Patrol p = patrols.get(i);
            if (p.apiKey.equals(apiKey)) {
                o.add("hzzRiverCruise", p.cruise);
                o.addProperty("endTime", p.lastUpdate);
                o.addProperty("pathWgs84", gson.toJson(p.wgs));
                o.addProperty("pathBaidu", gson.toJson(p.baidu));
                break;
            }
        }
        return json(o);
    }

    private Reply segmentList(String areaCode) {
        JsonArray list = new JsonArray();
        for (JsonElement e : segments) {
            JsonObject s = e.getAsJsonObject();
            if (areaCode == null || areaCode.isEmpty() || s.get("areaCode").getAsString().equals(areaCode)) {
                JsonObject item = new JsonObject();
                item.add("id", s.get("id"));
                item.add("riverSegmentName", s.get("riverSegmentName"));
                list.add(item);
            }
        }
        JsonObject o = new JsonObject();
        o.add("riverSegmentList", list);
        o.add("areaList", areas);
        return json(o);
    }

    private Reply startPatrol(String apiKey, Map<String, String> form) {
        JsonObject segment = null;
        for (JsonElement e : segments) {
            if (e.getAsJsonObject().get("id").getAsString().equals(form.get("riverId"))) {
                segment = e.getAsJsonObject();
            }
        }
        if (segment == null) {
            return text(400, "unknown riverId");
        }
        String areaCode = segment.get("areaCode").getAsString();
        String areaName = null;
        for (JsonElement e : areas) {
            if (e.getAsJsonObject().get("areaCode").getAsString().equals(areaCode)) {
                areaName = e.getAsJsonObject().get("areaName").getAsString();
            }
        }
        Patrol p = new Patrol();
        p.apiKey = apiKey;
        p.lastUpdate = System.currentTimeMillis();
        int id = patrols.size() + 1;
        JsonObject c = p.cruise;
        c.addProperty("id", id);
        c.addProperty("beginTime", p.lastUpdate);
        c.add("endTime", null);
        c.addProperty("riverId", segment.get("id").getAsInt());
        c.addProperty("riverSegmentId", segment.get("id").getAsString());
        c.add("riverSegmentName", segment.get("riverSegmentName"));
        c.addProperty("areaCode", areaCode);
        c.addProperty("areaName", areaName);
        c.addProperty("weather", form.get("weather"));
        c.addProperty("temperature", form.get("temperature"));
        c.add("cruiseMileage", null);
        c.add("duration", null);
        for (String f : DEVICE_FIELDS) {
            if (form.containsKey(f)) {
                c.addProperty(f, form.get(f));
            }
        }
        if (form.get("longitudeWgs84") != null && form.get("latitudeWgs84") != null) {
            p.wgs.add(new String[] {form.get("longitudeWgs84"), form.get("latitudeWgs84")});
        }
        if (form.get("longitude") != null && form.get("latitude") != null) {
            p.baidu.add(new String[] {form.get("longitude"), form.get("latitude")});
        }
        patrols.add(p);
        return text(200, String.valueOf(id));
    }

    private Reply updatePath(String apiKey, JsonObject req) {
        Patrol p = find(apiKey, req.has("cruiseId") ? req.get("cruiseId").getAsString() : null);
        if (p == null) {
            return text(404, "unknown cruiseId");
        }
        addPairs(p.baidu, req.getAsJsonArray("cruiseTrailBaidu"));
        addPairs(p.wgs, req.getAsJsonArray("cruiseTrailWgs84"));
        p.lastUpdate = System.currentTimeMillis();
        JsonObject o = new JsonObject();
        o.add("cruiseId", p.cruise.get("id"));
        o.addProperty("points", p.wgs.size());
        return json(o);
    }

    private Reply stopPatrol(String apiKey, Map<String, String> form) {
        Patrol p = find(apiKey, form.get("cruiseId"));
        if (p == null) {
            return text(404, "unknown cruiseId");
        }
        JsonObject c = p.cruise;
        c.addProperty("endTime", System.currentTimeMillis());
        c.addProperty("cruiseMileage", number(form.get("cruiseMileage")));
        c.addProperty("duration", number(form.get("zongTime")));
        JsonObject o = new JsonObject();
        for (String f : new String[] {"id", "beginTime", "endTime", "cruiseMileage", "duration"}) {
            o.add(f, c.get(f));
        }
        o.addProperty("points", p.wgs.size());
        return json(o);
    }

    private Reply upload(String contentType, byte[] body) {
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;
            int next = indexOf(body, delim, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            int fileAt = headers.indexOf("filename=\"");
            String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
            if (name.equals("file") && fileAt >= 0) {
                String filename = headers.substring(fileAt + 10, headers.indexOf('"', fileAt + 10));
                byte[] data = new byte[next - 2 - (headerEnd + 4)];
                System.arraycopy(body, headerEnd + 4, data, 0, data.length);
                String id = String.valueOf(files.size() + 1);
                int dot = filename.lastIndexOf('.');
                String stored = id + (dot >= 0 ? filename.substring(dot) : "");
                files.put(stored, data);
                JsonObject o = new JsonObject();
                o.addProperty("id", id);
                o.addProperty("path", baseUrl() + "upload/files/" + stored);
                return json(o);
            }
            pos = next;
        }
        return text(400, "no file part");
    }

    private Patrol find(String apiKey, String cruiseId) {
        try {
            Patrol p = patrols.get(Integer.parseInt(cruiseId) - 1);
            return p.apiKey.equals(apiKey) ? p : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static void addPairs(List<String[]> trail, JsonArray values) {
        for (int i = 0; values != null && i + 1 < values.size(); i += 2) {
            trail.add(new String[] {values.get(i).getAsString(), values.get(i + 1).getAsString()});
        }
    }

    private static Number number(String s) {
        try {
            return Long.valueOf(s);
        } catch (RuntimeException e) {
            try {
                return Double.valueOf(s);
            } catch (RuntimeException e2) {
                return null;
            }
        }
    }

    private String baseUrl() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    private Reply json(JsonElement e) {
        return new Reply(200, JSON, gson.toJson(e).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(int status, String s) {
        return new Reply(status, TEXT, s.getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> parseForm(String s) {
        Map<String, String> map = new HashMap<>();
        if (s == null || s.isEmpty()) {
            return map;
        }
        try {
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return map;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = from; i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
