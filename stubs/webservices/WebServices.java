package webservices;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the web services the app calls, which can't be had here: the wallet service (an HD
 * account's balance), the BTC/USD rate, the crypto news feed and the translator. One HTTP server
 * on 127.0.0.1 answers from what it was given: balances by xpub, the rate (none: the rate service
 * fails), the articles and a small word list per target language. start() points the app's
 * settings (wallet.service, rate.service, news.service, translator.url) at it. Every request's
 * path and query is kept in requests.
 */
public class WebServices {

    /** Satoshi by xpub; a null balance is answered as null, an xpub not here as an error. */
    public final Map<String, Long> balances = Collections.synchronizedMap(new HashMap<>());
    public volatile Double usdRate = 40000.0;
    public final JSONArray articles = new JSONArray();
    /** Translations by "language:word". */
    public final Map<String, String> words = Collections.synchronizedMap(new HashMap<>());
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer server;

    private WebServices(HttpServer server) {
        this.server = server;
        words.put("am:hello", "ሰላም");
        words.put("am:world", "ዓለም");
        words.put("am:good", "ጥሩ");
        words.put("am:morning", "ጠዋት");
        words.put("fr:hello", "bonjour");
        words.put("fr:world", "monde");
    }

    public static WebServices start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        WebServices services = new WebServices(server);
        server.createContext("/", services::handle);
        server.start();
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("wallet.service", address);
        System.setProperty("rate.service", address + "/ticker");
        System.setProperty("news.service", address);
        System.setProperty("translator.url", address + "/translate_a/single");
        return services;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(path + (query != null ? "?" + query : ""));
        Map<String, String> params = new HashMap<>();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        try {
            String[] parts = path.split("/");
            if (path.startsWith("/merchant/") && parts.length == 6 && parts[5].equals("balance") && balances.containsKey(parts[4])) {
                Long balance = balances.get(parts[4]);
                send(exchange, 200, new JSONObject().put("balance", balance != null ? balance : JSONObject.NULL).toString());
            } else if (path.equals("/ticker") && usdRate != null) {
                send(exchange, 200, new JSONObject().put("USD", new JSONObject().put("last", usdRate.doubleValue()).put("symbol", "$")).toString());
            } else if (path.equals("/news")) {
                send(exchange, 200, articles.toString());
            } else if (path.equals("/translate_a/single") && "gtx".equals(params.get("client")) && "t".equals(params.get("dt")) && params.containsKey("q")) {
                send(exchange, 200, translate(params.get("q"), params.get("sl"), params.get("tl")).toString());
            } else {
                send(exchange, 404, "{\"error\":\"not found\"}");
            }
        } catch (JSONException e) {
            send(exchange, 500, "{\"error\":\"" + e.getMessage() + "\"}");
        }
    }

    /**
     * Word by word from the word list, unknown words as they are, one segment a word:
     * [[[translation, original], ...], null, source language].
     */
    private JSONArray translate(String text, String sourceLanguage, String targetLanguage) throws JSONException {
        JSONArray segments = new JSONArray();
        String[] sourceWords = text.trim().split("\\s+");
        for (int i = 0; i < sourceWords.length; i++) {
            String word = sourceWords[i];
            // Only the target language picks the word; the source language plays no part in the
            // lookup.
            String translation = words.get(targetLanguage + ":" + word.toLowerCase());
            String gap = i < sourceWords.length - 1 ? " " : "";
            segments.put(new JSONArray().put((translation != null ? translation : word) + gap).put(word + gap));
        }
        // A source of "auto" is always reported as en, whatever the text, since no detection takes
        // place.
        return new JSONArray().put(segments).put(JSONObject.NULL).put("auto".equals(sourceLanguage) ? "en" : sourceLanguage);
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
