/*
 * Stand-in for GitHub's release service, which can't be reached here: a small HTTPS server on
 * loopback that serves one release. It answers as a proxy mirror does, the full GitHub URL
 * following its own address (https://127.0.0.1:<port>/https://api.github.com/...), so the update
 * checker reaches it through its mirror setting (system property watchlink.update.mirrors, see
 * prefix()). It serves the API listing (releases/latest with the APK and SHA256SUMS assets), the
 * web page's JSON answer (tag_name only), and the assets for GET and HEAD. Its certificate is made
 * with the JDK's keytool at start, and install() makes HttpsURLConnection trust it.
 */
package github;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public final class ReleaseServer implements AutoCloseable {
    public static final String REPO = "sampledev/WatchLink";
    private static final char[] PASSWORD = "watchlink".toCharArray();

    private final String tag;
    private final String apkName;
    private final byte[] apk;
    /** The manifest served as SHA256SUMS; by default the APK's real hash. */
    public volatile String sha256Sums;
    private final HttpsServer server;
    private final SSLContext ssl;

    public ReleaseServer(String tag, byte[] apk) throws Exception {
        this.tag = tag;
        this.apk = apk;
        String version = tag.startsWith("v") ? tag.substring(1) : tag;
        this.apkName = "WatchLink-" + version + ".apk";
        this.sha256Sums = hex(MessageDigest.getInstance("SHA-256").digest(apk)) + "  " + apkName + "\n";
        this.ssl = sslContext();
        server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", this::handle);
        server.start();
    }

    /** The mirror prefix to put in watchlink.update.mirrors. */
    public String prefix() {
        return "https://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    /** Makes HTTPS connections in this process trust the server's certificate, and sets the mirror setting. */
    public ReleaseServer install() {
        HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
        System.setProperty("watchlink.update.mirrors", prefix());
        return this;
    }

    public String apkName() {
        return apkName;
    }

    @Override
    public void close() {
        System.clearProperty("watchlink.update.mirrors");
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The path is the proxied URL, e.g. /https://api.github.com/repos/<repo>/releases/latest.
        String target = exchange.getRequestURI().getPath().substring(1);
        String download = "https://github.com/" + REPO + "/releases/download/" + tag + "/";
        byte[] body;
        String type = "application/octet-stream";
        if (target.equals("https://api.github.com/repos/" + REPO + "/releases/latest")) {
            body = ("{\"tag_name\":\"" + tag + "\",\"name\":\"WatchLink " + tag + "\",\"html_url\":\"https://github.com/"
                    + REPO + "/releases/tag/" + tag + "\",\"assets\":["
                    + "{\"name\":\"" + apkName + "\",\"size\":" + apk.length + ",\"browser_download_url\":\"" + download + apkName + "\"},"
                    + "{\"name\":\"SHA256SUMS\",\"size\":" + sha256Sums.length() + ",\"browser_download_url\":\"" + download + "SHA256SUMS\"}]}")
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (target.equals("https://github.com/" + REPO + "/releases/latest")) {
            body = ("{\"id\":1,\"tag_name\":\"" + tag + "\",\"update_url\":\"/" + REPO + "/releases/tag/" + tag + "\"}")
                    .getBytes(StandardCharsets.UTF_8);
            type = "application/json";
        } else if (target.equals(download + apkName)) {
            body = apk;
            type = "application/vnd.android.package-archive";
        } else if (target.equals(download + "SHA256SUMS")) {
            body = sha256Sums.getBytes(StandardCharsets.UTF_8);
            type = "text/plain";
        } else {
            body = null;
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
        } else if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", Long.toString(body.length));
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, -1);
        } else {
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }

    private static SSLContext sslContext() throws Exception {
        File dir = Files.createTempDirectory("release-server").toFile();
        File store = new File(dir, "server.p12");
        String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
        Process process = new ProcessBuilder(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "2", "-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1",
                "-storetype", "PKCS12", "-keystore", store.getPath(), "-storepass", new String(PASSWORD),
                "-keypass", new String(PASSWORD)).redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new IOException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(store)) {
            keys.load(in, PASSWORD);
        }
        KeyStore trust = KeyStore.getInstance(KeyStore.getDefaultType());
        trust.load(null, null);
        trust.setCertificateEntry("server", keys.getCertificate("server"));
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD);
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(trust);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        return context;
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
