/*
 * Stand-in for the app's backend, which cannot be had here: a small HTTP server on a loopback port that serves the
 * data files of stubs/data. In text files it writes its own base URL for {{BASE}} and, for {{TIME:m}}, the time m
 * minutes from now in the events' format. What lies under /secure/ is sent AES-GCM encoded (Base64 of a 12-byte IV,
 * the cipher text and its 128-bit tag) with the key the app reads from the same setting, mrdon.aes_key; /secure/search
 * answers with the movies whose name holds the query q, and /premium_api.php?action=get_plans with premium_plans.json.
 * Other files are sent as they are, honouring Range.
 *
 * By itself: java stubs/server/com/pridebex/mrdon/stubserver/StubServer.java [port] [data folder]
 * It prints the settings that point the app at it. It uses the JDK alone, so it runs as one source file.
 */
package com.pridebex.mrdon.stubserver;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The constructor binds a loopback port and starts serving right away, and stop() ends it. Each
 * request is added to the request log and its headers are stored by path and query before any
 * other step, so requests that end in 404 or 500 are recorded too. handle sends search queries and
 * the plans alias to their answers. It maps any other path onto the data folder and answers 404
 * when the resolved path leaves that folder or is not a regular file. Files named .json, .m3u,
 * .m3u8 or .txt, or with no dot in the name, go through fill and are encrypted under /secure/.
 * Other files are streamed by sendFile, which serves byte ranges with 206, gives 416 to a range it
 * cannot serve, and on HEAD sends only the length. Any exception becomes a 500 response whose body
 * is the exception's text.
 */
public class StubServer {

    public static final String KEY_PROPERTY = "mrdon.aes_key";
    public static final String REMOTE_CONFIG_PROPERTY = "mrdon.remote_config_url";
    public static final String API_BASE_PROPERTY = "mrdon.api_base";

    private static final Pattern TIME = Pattern.compile("\\{\\{TIME:([+-]?\\d+)}}");
    private static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");

    private final HttpServer server;
    private final Path root;
    private final byte[] key;
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Headers> headers = new ConcurrentHashMap<>();

    public StubServer(Path root, int port, byte[] key) throws IOException {
        this.root = root.toAbsolutePath().normalize();
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Paths with their queries, in the order they were asked for. */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** The request headers of the last request for the path (with its query, if it had one). */
    public Headers headers(String pathAndQuery) {
        return headers.get(pathAndQuery);
    }

    public void stop() {
        server.stop(0);
    }

    public static byte[] newKey() {
        byte[] k = new byte[32];
        new SecureRandom().nextBytes(k);
        return k;
    }

    public String encrypt(String plain) throws Exception {
        byte[] iv = new byte[12];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, iv));
        byte[] sealed = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + sealed.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(sealed, 0, out, iv.length, sealed.length);
        return Base64.getEncoder().encodeToString(out);
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String query = ex.getRequestURI().getRawQuery();
        String asked = query == null ? path : path + "?" + query;
        requests.add(asked);
        headers.put(asked, ex.getRequestHeaders());
        try {
            if (path.equals("/secure/search")) {
                sendText(ex, 200, encrypt(search(param(query, "q"))));
                return;
            }
            if (path.equals("/premium_api.php") && "get_plans".equals(param(query, "action"))) path = "/premium_plans.json";
            Path file = root.resolve(path.substring(1)).normalize();
            if (!file.startsWith(root) || !Files.isRegularFile(file)) {
                sendText(ex, 404, "Not found");
                return;
            }
            String name = file.getFileName().toString();
            if (name.matches(".*\\.(json|m3u|m3u8|txt)") || !name.contains(".")) {
                String text = fill(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                sendText(ex, 200, path.startsWith("/secure/") ? encrypt(text) : text);
            } else {
                sendFile(ex, file);
            }
        } catch (Exception e) {
            sendText(ex, 500, String.valueOf(e));
        }
    }

    private String fill(String text) {
        text = text.replace("{{BASE}}", baseUrl());
        Matcher m = TIME.matcher(text);
        StringBuffer sb = new StringBuffer();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z", Locale.US);
        while (m.find()) {
            long at = System.currentTimeMillis() + Long.parseLong(m.group(1)) * 60_000L;
            m.appendReplacement(sb, Matcher.quoteReplacement(fmt.format(new Date(at))));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** The movies list's objects whose "name" holds the query, ignoring case. */
    private String search(String q) throws IOException {
        String movies = fill(new String(Files.readAllBytes(root.resolve("secure/movies.json")), StandardCharsets.UTF_8));
        String needle = q == null ? "" : q.trim().toLowerCase(Locale.ROOT);
        Pattern name = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
        List<String> hits = new ArrayList<>();
        for (String item : topLevelObjects(movies)) {
            Matcher m = name.matcher(item);
            if (!needle.isEmpty() && m.find() && m.group(1).toLowerCase(Locale.ROOT).contains(needle)) hits.add(item);
        }
        return "[" + String.join(",", hits) + "]";
    }

    private static List<String> topLevelObjects(String array) {
        List<String> out = new ArrayList<>();
        int depth = 0, start = -1;
        boolean inString = false;
        for (int i = 0; i < array.length(); i++) {
            char c = array.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
            } else if (c == '"') {
                inString = true;
            } else if (c == '{') {
                if (depth++ == 0) start = i;
            } else if (c == '}' && --depth == 0) {
                out.add(array.substring(start, i + 1));
            }
        }
        return out;
    }

    private static String param(String query, String name) {
        if (query == null) return null;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void sendText(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void sendFile(HttpExchange ex, Path file) throws IOException {
        long size = Files.size(file), from = 0, to = size - 1;
        int status = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        long length = to - from + 1;
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        boolean head = ex.getRequestMethod().equals("HEAD");
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
        ex.sendResponseHeaders(status, head ? -1 : length);
        if (head) {
            ex.close();
            return;
        }
        try (RandomAccessFile in = new RandomAccessFile(file.toFile(), "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[8192];
            while (length > 0) {
                int n = in.read(buf, 0, (int) Math.min(buf.length, length));
                if (n < 0) break;
                out.write(buf, 0, n);
                length -= n;
            }
        }
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        Path root = Paths.get(args.length > 1 ? args[1] : "stubs/data");
        String keyText = System.getProperty(KEY_PROPERTY, System.getenv("MRDON_AES_KEY"));
        byte[] key = keyText == null || keyText.isEmpty() ? newKey() : Base64.getDecoder().decode(keyText.trim());
        StubServer server = new StubServer(root, port, key);
        System.out.println("Stand-in backend at " + server.baseUrl() + ", serving " + root.toAbsolutePath());
        System.out.println("Settings for the app: -D" + REMOTE_CONFIG_PROPERTY + "=" + server.baseUrl()
                + "/remote_config.json -D" + KEY_PROPERTY + "=" + Base64.getEncoder().encodeToString(key)
                + " -D" + API_BASE_PROPERTY + "=" + server.baseUrl());
    }
}
