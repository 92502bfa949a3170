// Stand-in for the app's API server and its raw/wv file hosts: a small working
// HTTP + HTTPS server on a loopback address, the JDK's own com.sun.net.httpserver. Its data lives
// in memory (Api.java), seeded from seed.json beside this file. The app reaches it by settings
// only: a JVM hosts file (-Djdk.net.hosts.file) maps the app's host names to the address the
// server listens on, and a trust store (-Djavax.net.ssl.trustStore) trusts its own certificate.
// Both files are written here at start when those properties are set. See README.
package apiserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {

    /** Every host name the app calls (ApiUrls, PostDetailActivity, TimeSync's clock host). */
    static final String[] HOSTS = {"api.gamesite.example", "api.dev.gamesite.example", "api.box.gamesite.example",
            "raw.gamesite.example", "dev.raw.gamesite.example", "box.raw.gamesite.example",
            "wv.gamesite.example", "wv.dev.gamesite.example", "wv.box.gamesite.example", "www.baidu.com"};
    private static final String PASSWORD = "changeit";
    private static ApiServer instance;

    public final Api api;
    final InetAddress address;
    private final HttpServer http;
    private final HttpsServer https;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    /** Uploaded files (oss/upload) and generated downloads, by path without the leading slash. */
    final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Records received by log/upload. */
    public final List<Object> logs = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * Starts the server once per JVM (later calls return the running one). Reads the system
     * properties apiserver.dir (seed.json folder, default stubs/apiserver), apiserver.work (key
     * store folder, default target/apiserver), apiserver.http.port / apiserver.https.port
     * (default 80 / 443), jdk.net.hosts.file and javax.net.ssl.trustStore (written when set).
     */
    public static synchronized ApiServer start() throws Exception {
        if (instance == null) {
            instance = new ApiServer();
            Runtime.getRuntime().addShutdownHook(new Thread(ApiServer::stop));
        }
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.http.stop(0);
            instance.https.stop(0);
            instance.pool.shutdownNow();
            instance = null;
        }
    }

    private ApiServer() throws Exception {
        File dir = new File(System.getProperty("apiserver.dir", "stubs/apiserver"));
        File work = new File(System.getProperty("apiserver.work", "target/apiserver"));
        work.mkdirs();
        api = new Api(this, new File(dir, "seed.json"));
        int httpPort = Integer.getInteger("apiserver.http.port", 80);
        int httpsPort = Integer.getInteger("apiserver.https.port", 443);
        // 127.0.0.1 first; another loopback address when a second run holds the ports there.
        HttpServer h = null;
        HttpsServer s = null;
        InetAddress a = null;
        for (int i = 1; s == null; i++) {
            a = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) i});
            try {
                h = HttpServer.create(new InetSocketAddress(a, httpPort), 64);
                s = HttpsServer.create(new InetSocketAddress(a, httpsPort), 64);
            } catch (BindException e) {
                if (h != null) h.stop(0);
                h = null;
                if (i == 20) throw e;
            }
        }
        http = h;
        https = s;
        address = a;
        SSLContext ssl = sslContext(work);
        // Sets up the JDK's TLS classes now, before a test host (Robolectric) puts its own
        // security provider first, which can't set up their elliptic curves.
        ssl.createSSLEngine();
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : new HttpServer[]{http, https}) {
            server.createContext("/", this::handle);
            server.setExecutor(pool);
            server.start();
        }
        writeHostsFile();
        System.out.println("[apiserver] listening on " + address.getHostAddress() + ":" + httpPort + " (http), :"
                + httpsPort + " (https)");
    }

    private void writeHostsFile() throws IOException {
        String path = System.getProperty("jdk.net.hosts.file");
        if (path == null) return;
        StringBuilder sb = new StringBuilder("127.0.0.1 localhost\n");
        for (String host : HOSTS) sb.append(address.getHostAddress()).append(' ').append(host).append('\n');
        new File(path).getAbsoluteFile().getParentFile().mkdirs();
        Files.write(new File(path).toPath(), sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** A key pair made by the JDK's keytool on first use, and a trust store of the JDK's CAs plus its certificate. */
    private SSLContext sslContext(File work) throws Exception {
        File keys = new File(work, "server.p12");
        if (!keys.exists()) {
            StringBuilder san = new StringBuilder("SAN=dns:localhost");
            for (String host : HOSTS) san.append(",dns:").append(host);
            String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
            Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "apiserver", "-keyalg", "RSA",
                    "-keysize", "2048", "-validity", "3650", "-dname", "CN=gamesite.example", "-ext", san.toString(),
                    "-storetype", "PKCS12", "-keystore", keys.getPath(), "-storepass", PASSWORD)
                    .redirectErrorStream(true).start();
            String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keys)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        String trust = System.getProperty("javax.net.ssl.trustStore");
        if (trust != null) {
            char[] pw = System.getProperty("javax.net.ssl.trustStorePassword", PASSWORD).toCharArray();
            KeyStore ts = KeyStore.getInstance("PKCS12");
            ts.load(null, pw);
            File cacerts = new File(System.getProperty("java.home"), "lib/security/cacerts");
            if (cacerts.exists()) {
                KeyStore ca = KeyStore.getInstance(cacerts, PASSWORD.toCharArray());
                for (String alias : java.util.Collections.list(ca.aliases())) {
                    if (ca.isCertificateEntry(alias)) ts.setCertificateEntry(alias, ca.getCertificate(alias));
                }
            }
            Certificate own = ks.getCertificate("apiserver");
            ts.setCertificateEntry("apiserver", own);
            new File(trust).getAbsoluteFile().getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(trust)) {
                ts.store(out, pw);
            }
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceFirst("^/+", "").trim();
            String method = ex.getRequestMethod();
            byte[] body = ex.getRequestBody().readAllBytes();
            if ("gzip".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Content-Encoding"))) {
                body = new GZIPInputStream(new ByteArrayInputStream(body)).readAllBytes();
            }
            Map<String, List<String>> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parseForm(new String(body, StandardCharsets.UTF_8), params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), params);
            } else if (type.startsWith("application/json") && !path.equals("log/upload") && body.length > 0
                    && JSON.parse(new String(body, StandardCharsets.UTF_8)) instanceof JSONObject) {
                JSONObject.parseObject(new String(body, StandardCharsets.UTF_8))
                        .forEach((k, v) -> params.computeIfAbsent(k, x -> new ArrayList<>()).add(String.valueOf(v)));
            }
            byte[] file = "GET".equals(method) ? file(path, params) : null;
            if (file != null) {
                String ct = path.endsWith(".png") || path.startsWith("img/") ? "image/png"
                        : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                        : path.endsWith(".zip") ? "application/zip"
                        : new String(file, 0, Math.min(5, file.length), StandardCharsets.ISO_8859_1).equals("<html")
                        ? "text/html; charset=utf-8" : "application/octet-stream";
                // A "Range: bytes=from-[to]" request (the app's downloader fetches APKs in parts) gets 206 and that slice.
                String range = ex.getRequestHeaders().getFirst("Range");
                java.util.regex.Matcher m = range == null ? null : java.util.regex.Pattern.compile("bytes=(\\d+)-(\\d*)").matcher(range);
                if (m != null && m.matches() && Long.parseLong(m.group(1)) < file.length) {
                    int from = Integer.parseInt(m.group(1));
                    int to = m.group(2).isEmpty() ? file.length - 1 : Math.min(file.length - 1, Integer.parseInt(m.group(2)));
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + file.length);
                    send(ex, 206, ct, Arrays.copyOfRange(file, from, to + 1));
                    return;
                }
                send(ex, 200, ct, file);
                return;
            }
            Object out;
            if (path.equals("oss/upload")) {
                String key = first(params, "key");
                files.put(key, body);
                out = envelope(0, "ok", new JSONObject().fluentPut("url", "http://raw.gamesite.example/" + key));
            } else if (path.equals("log/upload")) {
                logs.add(JSON.parse(new String(body, StandardCharsets.UTF_8)));
                out = envelope(0, "ok", new JSONObject());
            } else {
                out = api.call(path, params);
            }
            send(ex, 200, "application/json; charset=utf-8",
                    JSON.toJSONBytes(out, SerializerFeature.DisableCircularReferenceDetect));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    static JSONObject envelope(int code, String msg, Object data) {
        return new JSONObject(true).fluentPut("code", code).fluentPut("msg", msg).fluentPut("data", data)
                .fluentPut("timing", 1);
    }

    /** Static content: uploads, images, APKs, H5 zips and pages, and the clock host's root. */
    private byte[] file(String path, Map<String, List<String>> params) throws IOException {
        if (path.equals("oss/upload")) return files.get(first(params, "key"));
        byte[] stored = files.get(path);
        if (stored != null) return stored;
        if (path.isEmpty()) return "<html><body>ok</body></html>".getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("img/") || path.endsWith(".png") || path.endsWith(".jpg")) return image(path);
        String page = api.page(path);
        if (page != null) return page.getBytes(StandardCharsets.UTF_8);
        if (path.startsWith("posts/")) {
            JSONObject post = api.byId("posts", Long.parseLong(path.substring(6).replaceAll("\\D.*", "")));
            if (post == null) return null;
            return ("<html><body><h1>" + post.getString("title") + "</h1><p>" + post.getString("content")
                    + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A small PNG whose colour follows the path, so different pictures look different. */
    private byte[] image(String path) throws IOException {
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.45f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** Builds a small zip file (an APK or an H5 resource pack) and serves it at path. */
    byte[] zip(String path, String... nameAndContent) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (int i = 0; i < nameAndContent.length; i += 2) {
                ZipEntry entry = new ZipEntry(nameAndContent[i]);
                entry.setTime(0);
                zip.putNextEntry(entry);
                zip.write(nameAndContent[i + 1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
        }
        files.put(path, bytes.toByteArray());
        return bytes.toByteArray();
    }

    private static void parseForm(String s, Map<String, List<String>> params) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    /** Text parts become parameters; a file part is stored and its URL becomes the parameter. */
    private void parseMultipart(byte[] body, String boundary, Map<String, List<String>> params) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            // the part's own name, not the filename="..." that follows it
            String name = head.replaceAll("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=")) {
                String key = "upload/" + api.nextId() + "-" + head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                files.put(key, value.getBytes(StandardCharsets.ISO_8859_1));
                value = "http://raw.gamesite.example/" + key;
            } else {
                value = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            }
            params.computeIfAbsent(name, x -> new ArrayList<>()).add(value);
        }
    }

    static String first(Map<String, List<String>> params, String key) {
        List<String> v = params.get(key);
        return v == null || v.isEmpty() ? null : v.get(v.size() - 1);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            // An APK goes out at a phone's pace, 128 KB a second a connection: a large game takes a while.
            for (int i = 0; i < bytes.length; i += 8192) {
                out.write(bytes, i, Math.min(8192, bytes.length - i));
                if (type.endsWith("package-archive") && i + 8192 < bytes.length) pause(64);
            }
        } catch (IOException e) {
            // the client went away (a paused download)
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Standalone start: java -cp <classes>:<fastjson.jar> apiserver.ApiServer; stops on Ctrl-C. */
    public static void main(String[] args) throws Exception {
        start();
        System.out.println("[apiserver] hosts: " + Arrays.toString(HOSTS));
        Thread.currentThread().join();
    }
}
