/*
 * Replacement for the GF365 API server, which these machines cannot reach. Written from what the
 * library sends and parses (network/request/*.java, launcher/GFLauncherImpl.java), on the JDK
 * alone. One HTTPS server on 127.0.0.1:9000 answers both host names of environment/Constants
 * (stubs/hosts maps them here) with the self-signed certificate in stubs/gf365.p12:
 *   POST /udid/gameid/read  {"udid","storetype"}: issues a game registration id and keeps it
 *   GET  /appstate/{storeCode}: the launch state that the server was started with for that store
 *   POST /udid/eventid/set  {"udid","storetype","eventid","timestamp"[,"evtToken"]}: records it
 * Start from the project's root, with a launch state for each store code it serves:
 *   java stubs/gf365/server/GF365ApiServer.java 20100=1 20200=1
 */
package gf365.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class GF365ApiServer {
    public static final int PORT = 9000;
    static final String KEYSTORE = "stubs/gf365.p12";
    static final char[] PASSWORD = "gf365stub".toCharArray();

    /** Codes of the replies; only 0 is a success for the library. */
    public static final int OK = 0, MISSING_PARAMETER = 100, UNKNOWN_STORE = 101, UNKNOWN_EVENT_ID = 102;

    private static final Pattern PAIR = Pattern.compile(
            "\\s*\"((?:[^\"\\\\]|\\\\.)*)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|[-+.\\w]+)\\s*(?:,|$)");

    private final Map<String, Integer> states;
    /** "udid/storetype" to the id issued for that pair. */
    private final Map<String, String> issued = new ConcurrentHashMap<>();
    private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
    private final AtomicLong nextId = new AtomicLong(1);
    private final HttpsServer server;

    /** Starts listening; states maps each store code that the server serves to its launch state. */
    public GF365ApiServer(Map<String, Integer> states) throws Exception {
        this.states = new HashMap<>(states);
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(KEYSTORE)) {
            keyStore.load(in, PASSWORD);
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, PASSWORD);
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keys.getKeyManagers(), null, null);

        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/udid/gameid/read", ex -> answer(ex, readGameId(parse(body(ex)))));
        server.createContext("/appstate/", ex -> answer(ex, appState(ex.getRequestURI().getPath().substring("/appstate/".length()))));
        server.createContext("/udid/eventid/set", ex -> answer(ex, setEventId(parse(body(ex)))));
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The id issued for a udid and store type, or null. */
    public String issuedId(String udid, String storetype) {
        return issued.get(udid + "/" + storetype);
    }

    /** Each recorded body of /udid/eventid/set, its values as text. */
    public List<Map<String, String>> registrations() {
        return registrations;
    }

    String readGameId(Map<String, String> body) {
        if (missing(body, "udid", "storetype")) {
            return "{\"code\":" + MISSING_PARAMETER + "}";
        }
        if (!states.containsKey(body.get("storetype"))) {
            return "{\"code\":" + UNKNOWN_STORE + "}";
        }
        String id = issued.computeIfAbsent(body.get("udid") + "/" + body.get("storetype"),
                pair -> String.valueOf(nextId.getAndIncrement()));
        return "{\"code\":" + OK + ",\"data\":{\"gameRegId\":\"" + id + "\"}}";
    }

    String appState(String storeCode) {
        Integer state = states.get(storeCode);
        if (state == null) {
            return "{\"code\":" + UNKNOWN_STORE + "}";
        }
        return "{\"code\":" + OK + ",\"osversioninfo\":{\"nState\":" + state + "}}";
    }

    String setEventId(Map<String, String> body) {
        if (missing(body, "udid", "storetype", "eventid", "timestamp")) {
            return "{\"code\":" + MISSING_PARAMETER + "}";
        }
        if (!issued.containsValue(body.get("eventid"))) {
            return "{\"code\":" + UNKNOWN_EVENT_ID + "}";
        }
        registrations.add(body);
        return "{\"code\":" + OK + "}";
    }

    private static boolean missing(Map<String, String> body, String... names) {
        if (body == null) {
            return true;
        }
        for (String name : names) {
            if (body.get(name) == null || body.get(name).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    private static String body(HttpExchange ex) throws IOException {
        return new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void answer(HttpExchange ex, String reply) throws IOException {
        System.out.println("GF365ApiServer: " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply);
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A flat JSON object as its names and values, strings unquoted, nulls left out; null for anything else. */
    static Map<String, String> parse(String text) {
        String s = text.trim();
        if (!s.startsWith("{") || !s.endsWith("}")) {
            return null;
        }
        s = s.substring(1, s.length() - 1).trim();
        Map<String, String> out = new LinkedHashMap<>();
        Matcher m = PAIR.matcher(s);
        for (int at = 0; at < s.length(); at = m.end()) {
            if (!m.find(at) || m.start() != at) {
                return null;
            }
            String value = m.group(2);
            if (value.startsWith("\"")) {
                out.put(unescape(m.group(1)), unescape(value.substring(1, value.length() - 1)));
            } else if (!value.equals("null")) {
                out.put(unescape(m.group(1)), value);
            }
        }
        return out;
    }

    private static String unescape(String s) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\') {
                c = s.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(s.substring(i + 1, i + 5), 16);
                    i += 4;
                } else {
                    int at = "bfnrt".indexOf(c);
                    c = at < 0 ? c : "\b\f\n\r\t".charAt(at);
                }
            }
            b.append(c);
        }
        return b.toString();
    }

    /** Arguments: storeCode=state for each store that the server serves. */
    public static void main(String[] args) throws Exception {
        Map<String, Integer> states = new LinkedHashMap<>();
        for (String arg : args) {
            String[] pair = arg.split("=", 2);
            states.put(pair[0], Integer.parseInt(pair[1]));
        }
        new GF365ApiServer(states);
        System.out.println("GF365ApiServer: https://127.0.0.1:" + PORT + " with launch states " + states);
    }
}
