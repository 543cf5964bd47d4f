// Stand-in for the app's API server: a small HTTP server on loopback that answers the app's calls
// from the JSON files in stubs/server/data, working each answer out from the request.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ApiServer {

    /** Items a page holds when the request names no count. */
    public static final int PAGE_SIZE = 5;

    private final HttpServer http;
    private final Path data;
    /** Every request, as path?query, in order. */
    private final List<String> requests = new CopyOnWriteArrayList<>();
    /** Parameters of each event and pingback (/event), in order. */
    private final List<Map<String, String>> events = new CopyOnWriteArrayList<>();
    /** Parameters of each purchase accepted (/purchase). */
    private final List<Map<String, String>> purchases = new CopyOnWriteArrayList<>();
    /** Uploaded files by id. */
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    /** Votes by "poll/choice". */
    private final Map<String, AtomicInteger> votes = new ConcurrentHashMap<>();

    private ApiServer(Path data) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
    }

    /** Starts a server on a port the system chooses, reading stubs/server/data (or -Dapiserver.data). */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer(Paths.get(System.getProperty("apiserver.data", "stubs/server/data")));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** host:port, as the app's configuration names the server. */
    public String host() {
        return http.getAddress().getHostString() + ":" + port();
    }

    public void stop() {
        http.stop(0);
    }

    public List<String> requests() {
        return Collections.unmodifiableList(requests);
    }

    public List<Map<String, String>> events() {
        return Collections.unmodifiableList(events);
    }

    public List<Map<String, String>> purchases() {
        return Collections.unmodifiableList(purchases);
    }

    public Map<String, byte[]> uploads() {
        return Collections.unmodifiableMap(uploads);
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = start();
        System.out.println(server.port());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(query == null ? path : path + "?" + query);
        Map<String, String> params = parse(query);
        byte[] body = exchange.getRequestBody().readAllBytes();
        if ("application/x-www-form-urlencoded".equals(exchange.getRequestHeaders().getFirst("Content-Type"))) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        try {
            if ("invalid".equals(params.get("session"))) {
                error(exchange, 401, "Invalid session ID");
                return;
            }
            switch (path) {
                case "/configuration": json(exchange, read("configuration.json")); break;
                case "/content": content(exchange, params); break;
                case "/item": item(exchange, params); break;
                case "/suggestions": suggestions(exchange, params); break;
                case "/episode": episode(exchange, params); break;
                case "/ads": ads(exchange, params); break;
                case "/vast": vast(exchange, params); break;
                case "/section": section(exchange, params); break;
                case "/vote": vote(exchange, params); break;
                case "/purchase": purchase(exchange, params); break;
                case "/event": events.add(params); json(exchange, new JsonObject()); break;
                case "/upload": upload(exchange, params, body); break;
                case "/media/radio.mp3": radio(exchange); break;
                default:
                    if (path.startsWith("/img/")) {
                        image(exchange, path.substring("/img/".length()));
                    } else if (path.startsWith("/media/")) {
                        media(exchange, path.substring("/media/".length()));
                    } else if (path.startsWith("/ad_media/")) {
                        adMedia(exchange, path, params);
                    } else {
                        send(exchange, 404, "text/plain", "not found: " + path);
                    }
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e));
        }
    }

    /** A page of a row's items (all items without a row): start, count (PAGE_SIZE). */
    private void content(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject content = read("content.json");
        JsonArray items = content.getAsJsonArray("items");
        String row = params.get("row");
        if (row != null) {
            JsonElement ids = content.getAsJsonObject("rows").get(row);
            if (ids == null) {
                error(exchange, 404, "Row not found");
                return;
            }
            JsonArray rowItems = new JsonArray();
            for (JsonElement id : ids.getAsJsonArray()) rowItems.add(find(items, id.getAsString()));
            items = rowItems;
        }
        int start = Integer.parseInt(params.getOrDefault("start", "0"));
        int count = Integer.parseInt(params.getOrDefault("count", String.valueOf(PAGE_SIZE)));
        JsonArray page = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + count); i++) page.add(items.get(i));
        JsonObject answer = page(page, items.size());
        answer.addProperty("start_index", start);
        if (start + page.size() >= items.size()) answer.addProperty("msg", "This is the last item");
        json(exchange, answer);
    }

    private void item(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject found = find(read("content.json").getAsJsonArray("items"), params.get("id"));
        if (found == null) {
            error(exchange, 404, "Item not found");
            return;
        }
        JsonArray one = new JsonArray();
        one.add(found);
        json(exchange, page(one, 1));
    }

    /** The item after the given one as next, and the other items (three at most) as suggested. */
    private void suggestions(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonArray items = read("content.json").getAsJsonArray("items");
        String id = params.get("id");
        JsonArray next = new JsonArray();
        JsonArray suggested = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            if (id != null && id.equals(id(items.get(i)))) next.add(items.get((i + 1) % items.size()));
        }
        for (JsonElement item : items) {
            if (suggested.size() < 3 && !id(item).equals(id) && !next.contains(item)) suggested.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("next", holder(next));
        answer.add("suggested", holder(suggested));
        json(exchange, answer);
    }

    /** A media file of data/media (a small MP4 whose movie header gives the length), or 404. */
    private void media(HttpExchange exchange, String name) throws IOException {
        Path file = data.resolve("media").resolve(name).normalize();
        if (!file.startsWith(data.resolve("media")) || !Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "no media " + name);
            return;
        }
        byte[] bytes = Files.readAllBytes(file);
        exchange.getResponseHeaders().set("Content-Type", "video/mp4");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * The episode next to a video among the videos (items with a video_url), as a one-item page:
     * direction next, previous, or jump (the first one); 404 past the ends.
     */
    private void episode(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonArray videos = new JsonArray();
        for (JsonElement item : read("content.json").getAsJsonArray("items")) {
            if (item.getAsJsonObject().has("video_url")) videos.add(item);
        }
        int index = -1;
        for (int i = 0; i < videos.size(); i++) {
            if (id(videos.get(i)).equals(params.get("id"))) index = i;
        }
        String direction = params.getOrDefault("direction", "next");
        int target = "jump".equals(direction) ? 0 : "previous".equals(direction) ? index - 1 : index + 1;
        if (index < 0 || target < 0 || target >= videos.size()) {
            error(exchange, 404, "Episode not found");
            return;
        }
        JsonArray one = new JsonArray();
        one.add(videos.get(target));
        json(exchange, page(one, 1));
    }

    /** The ad breaks of an item: its own entry in ads.json, or the "default" one (none). */
    private void ads(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonObject breaks = read("ads.json").getAsJsonObject("breaks");
        JsonElement found = breaks.get(params.getOrDefault("id", "default"));
        JsonArray objects = new JsonArray();
        objects.add(found != null ? found : breaks.get("default"));
        JsonObject answer = new JsonObject();
        answer.add("objects", objects);
        json(exchange, answer);
    }

    /** A VAST 3.0 document for one creative of ads.json; its tracking urls point at /event. */
    private void vast(HttpExchange exchange, Map<String, String> params) throws IOException {
        String adId = params.get("ad_id");
        JsonElement creative = read("ads.json").getAsJsonObject("creatives").get(adId);
        if (creative == null) {
            send(exchange, 200, "application/xml", "<VAST version=\"3.0\"/>");
            return;
        }
        JsonObject ad = creative.getAsJsonObject();
        String track = "http://" + host() + "/event?event=vast&ad_id=" + adId + "&type=";
        StringBuilder xml = new StringBuilder("<VAST version=\"3.0\"><Ad id=\"").append(adId).append("\"><InLine>")
                .append("<AdSystem>ApiServer</AdSystem><AdTitle>").append(ad.get("title").getAsString()).append("</AdTitle>")
                .append("<Impression><![CDATA[").append(track).append("impression]]></Impression>")
                .append("<Creatives><Creative id=\"").append(adId).append("\"><Linear><Duration>")
                .append(ad.get("duration").getAsString()).append("</Duration><TrackingEvents>");
        for (String event : new String[]{"start", "creativeView", "firstQuartile", "midpoint", "thirdQuartile", "complete"}) {
            xml.append("<Tracking event=\"").append(event).append("\"><![CDATA[").append(track).append(event).append("]]></Tracking>");
        }
        xml.append("</TrackingEvents><VideoClicks><ClickThrough><![CDATA[").append(ad.get("click_through").getAsString())
                .append("]]></ClickThrough><ClickTracking><![CDATA[").append(track).append("click]]></ClickTracking>")
                .append("</VideoClicks><MediaFiles><MediaFile delivery=\"progressive\" type=\"video/mp4\" width=\"640\" height=\"360\"><![CDATA[")
                .append(ad.get("media_url").getAsString()).append("]]></MediaFile></MediaFiles></Linear></Creative></Creatives>")
                .append("<Extensions><Extension type=\"AdVerifications\"><AdVerifications><Verification vendor=\"apiserver\">")
                .append("<JavaScriptResource apiFramework=\"omid\"><![CDATA[http://").append(host()).append("/verify.js]]></JavaScriptResource>")
                .append("<VerificationParameters><![CDATA[ad_id=").append(adId).append("]]></VerificationParameters>")
                .append("</Verification></AdVerifications></Extension></Extensions></InLine></Ad></VAST>");
        send(exchange, 200, "application/xml", xml.toString());
    }

    /**
     * An ad's media: a .png image (2:1), or an MP4 file whose movie header gives the length
     * asked for (seconds, default 10) and nothing else.
     */
    private void adMedia(HttpExchange exchange, String path, Map<String, String> params) throws IOException {
        if (path.endsWith(".png")) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 4, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            send(exchange, 200, "image/png", png.toByteArray());
            return;
        }
        java.nio.ByteBuffer mp4 = java.nio.ByteBuffer.allocate(36);
        mp4.putInt(36).put("moov".getBytes(StandardCharsets.US_ASCII)).putInt(28).put("mvhd".getBytes(StandardCharsets.US_ASCII));
        mp4.putInt(0).putInt(0).putInt(0).putInt(1000).putInt(1000 * Integer.parseInt(params.getOrDefault("seconds", "10")));
        send(exchange, 200, "video/mp4", mp4.array());
    }

    /** A poll section with the votes counted so far on each choice. */
    private void section(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonElement poll = read("polls.json").get(params.get("id"));
        if (poll == null) {
            error(exchange, 404, "Section not found");
            return;
        }
        JsonObject section = poll.getAsJsonObject().deepCopy();
        section.remove("correct");
        for (JsonElement choice : section.getAsJsonArray("items")) {
            AtomicInteger count = votes.get(params.get("id") + "/" + id(choice));
            choice.getAsJsonObject().addProperty("votes", count == null ? 0 : count.get());
        }
        json(exchange, section);
    }

    /**
     * Counts a vote (id, choice; an update names the previous choice, whose vote moves) and answers
     * which choice was correct, with the points earned.
     */
    private void vote(HttpExchange exchange, Map<String, String> params) throws IOException {
        JsonElement poll = read("polls.json").get(params.get("id"));
        String choice = params.get("choice");
        if (poll == null || choice == null || find(poll.getAsJsonObject().getAsJsonArray("items"), choice) == null) {
            error(exchange, 404, "Poll choice not found");
            return;
        }
        AtomicInteger previous = votes.get(params.get("id") + "/" + params.get("previous"));
        if (previous != null && previous.get() > 0) previous.decrementAndGet();
        votes.computeIfAbsent(params.get("id") + "/" + choice, k -> new AtomicInteger()).incrementAndGet();
        JsonElement correct = poll.getAsJsonObject().get("correct");
        JsonObject points = new JsonObject();
        points.addProperty("value", correct != null && choice.equals(correct.getAsString()) ? 10 : 0);
        JsonObject answer = new JsonObject();
        answer.addProperty("correct", correct == null ? "-1" : correct.getAsString());
        answer.add("gamification", points);
        json(exchange, answer);
    }

    /** Records a purchase of a sku with the store's receipt; one without a receipt is refused. */
    private void purchase(HttpExchange exchange, Map<String, String> params) throws IOException {
        String sku = params.get("sku");
        if (sku == null || params.getOrDefault("receipt", "").isEmpty()) {
            error(exchange, 400, "Missing sku or receipt");
            return;
        }
        purchases.add(params);
        JsonObject purchase = new JsonObject();
        purchase.addProperty("sku", sku);
        purchase.addProperty("purchase_type", params.getOrDefault("purchase_type", "subscription"));
        purchase.addProperty("reference_id", params.get("receipt"));
        JsonArray list = new JsonArray();
        list.add(purchase);
        JsonObject answer = new JsonObject();
        answer.addProperty("purchase_success", true);
        answer.addProperty("message", "Purchase of " + sku + " recorded");
        answer.add("purchases", list);
        json(exchange, answer);
    }

    private void upload(HttpExchange exchange, Map<String, String> params, byte[] body) throws IOException {
        String id = "upload" + (uploads.size() + 1);
        uploads.put(id, body);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("size", body.length);
        answer.addProperty("msg", "An approval e-mail was sent to " + params.getOrDefault("email", "you"));
        json(exchange, answer);
    }

    /**
     * A thumbnail: a 160x90 PNG of one colour, which the name (e.g. "v1.png") chooses; the same
     * name always gives the same colour.
     */
    private static void image(HttpExchange exchange, String name) throws IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(160, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
        int rgb = java.awt.Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.7f);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private JsonObject read(String file) throws IOException {
        String text = new String(Files.readAllBytes(data.resolve(file)), StandardCharsets.UTF_8);
        return JsonParser.parseString(text.replace("{server}", "http://" + host())).getAsJsonObject();
    }

    private static JsonObject page(JsonArray objects, int total) {
        JsonObject answer = new JsonObject();
        answer.add("objects", objects);
        answer.addProperty("num_results", objects.size());
        answer.addProperty("total_results", total);
        return answer;
    }

    private static JsonObject holder(JsonArray objects) {
        JsonObject holder = new JsonObject();
        holder.add("objects", objects);
        return holder;
    }

    private static String id(JsonElement item) {
        return item.getAsJsonObject().get("id").getAsString();
    }

    private static JsonObject find(JsonArray items, String id) {
        for (JsonElement item : items) {
            if (id(item).equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    private static Map<String, String> parse(String query) throws UnsupportedEncodingException {
        Map<String, String> params = new LinkedHashMap<>();
        if (query == null || query.isEmpty()) return params;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    /**
     * The radio station's stream: a few seconds of silent MP3 frames (MPEG-1 layer III, 128 kbit/s,
     * 44.1 kHz), without a length header, as a live stream sends them.
     */
    private static void radio(HttpExchange exchange) throws IOException {
        int frame = 417;
        byte[] bytes = new byte[frame * 100];
        for (int i = 0; i < bytes.length; i += frame) {
            bytes[i] = (byte) 0xFF;
            bytes[i + 1] = (byte) 0xFB;
            bytes[i + 2] = (byte) 0x90;
            bytes[i + 3] = (byte) 0x64;
        }
        exchange.getResponseHeaders().set("Content-Type", "audio/mpeg");
        exchange.sendResponseHeaders(200, 0);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("code", status);
        error.addProperty("message", message);
        JsonObject answer = new JsonObject();
        answer.add("error", error);
        send(exchange, status, "application/json", answer.toString());
    }

    private static void json(HttpExchange exchange, Object answer) throws IOException {
        send(exchange, 200, "application/json", answer instanceof String ? (String) answer : new Gson().toJson(answer));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        send(exchange, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("Cache-Control", "no-store");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
