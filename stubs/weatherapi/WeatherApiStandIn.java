/*
 * Stand-in for the app's API server, which is not available here: a small HTTP server on loopback
 * that answers the agreement list, the IP region, the device login and the 15-day weather,
 * computed from each request and a data file. Every answer is {code, msg, data}, code 200 when
 * the request succeeded.
 */
package weatherapi;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class WeatherApiStandIn {
    /** The data file that the start serves. */
    public static final String DATA = "/weatherapi/data.json";

    private static HttpServer server;
    /** The user id of each device that has logged in. */
    private static final Map<String, String> USER_IDS = new HashMap<>();

    private WeatherApiStandIn() {
    }

    /** Serves the data file (a class-path resource) on the loopback port, in place of a running server. */
    public static synchronized void start(int port, String dataResource) throws IOException {
        stop();
        JsonObject data;
        try (InputStream in = WeatherApiStandIn.class.getResourceAsStream(dataResource)) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/agreement/list", exchange -> agreements(exchange, data));
        server.createContext("/api/ip/region", exchange -> region(exchange, data));
        server.createContext("/api/device/login", WeatherApiStandIn::login);
        server.createContext("/api/weather/15day", exchange -> weather(exchange, data));
        server.start();
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The agreements of the data file, their paths made links on the host asked. */
    private static void agreements(HttpExchange exchange, JsonObject data) throws IOException {
        JsonArray agreements = data.getAsJsonArray("agreements").deepCopy();
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        for (JsonElement agreement : agreements) {
            if (agreement.isJsonObject()) {
                JsonObject link = agreement.getAsJsonObject();
                link.addProperty("protocolUrl", host + link.get("protocolUrl").getAsString());
            }
        }
        reply(exchange, 200, "ok", agreements);
    }

    /** The region of the caller's address, from the data file's regions. */
    private static void region(HttpExchange exchange, JsonObject data) throws IOException {
        String ip = exchange.getRemoteAddress().getAddress().getHostAddress();
        JsonElement region = data.getAsJsonObject("regions").get(ip);
        if (region == null) {
            reply(exchange, 404, "no region for " + ip, null);
        } else {
            reply(exchange, 200, "ok", region);
        }
    }

    /** A new token for the device, with the user id that its first login gave it. */
    private static void login(HttpExchange exchange) throws IOException {
        String deviceId = params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).get("deviceId");
        if (deviceId == null || deviceId.isEmpty()) {
            reply(exchange, 400, "deviceId is empty", null);
            return;
        }
        JsonObject login = new JsonObject();
        login.addProperty("token", UUID.randomUUID().toString());
        synchronized (USER_IDS) {
            login.addProperty("userId", USER_IDS.computeIfAbsent(deviceId, id -> String.valueOf(10001 + USER_IDS.size())));
        }
        reply(exchange, 200, "ok", login);
    }

    /** The forecast of the city asked for, or of the default city; its days are dated from today. */
    private static void weather(HttpExchange exchange, JsonObject data) throws IOException {
        String cityCode = params(exchange.getRequestURI().getRawQuery()).get("cityCode");
        if (cityCode == null || cityCode.isEmpty()) {
            cityCode = data.get("defaultCity").getAsString();
        }
        JsonObject city = data.getAsJsonObject("cities").getAsJsonObject(cityCode);
        if (city == null) {
            reply(exchange, 404, "unknown city " + cityCode, null);
            return;
        }
        JsonArray days = null;
        if (city.has("days")) {
            days = new JsonArray();
            LocalDate date = LocalDate.now();
            for (JsonElement day : city.getAsJsonArray("days")) {
                JsonObject dated = day.getAsJsonObject().deepCopy();
                dated.addProperty("date", date.toString());
                days.add(dated);
                date = date.plusDays(1);
            }
        }
        reply(exchange, 200, "ok", days);
    }

    private static Map<String, String> params(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        byte[] body = new Gson().toJson(result).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
