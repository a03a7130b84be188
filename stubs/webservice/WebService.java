/*
 * Stand-in for the app's web service: the service behind the placeholder hosts of the app's base
 * URLs (*.example) can't be had, so this one JDK-only program answers for all of them, in its own
 * process, over HTTP on port 80 and HTTPS on port 443. It also answers for the outside host of
 * the download dialog's picture (Constants.shareImageUrl), with the placeholder under data/files.
 *
 * - POST .../<Script>.php with the form fields ApiService sends: the answer comes from
 *   data/<Script>/<value of each lookup field, joined by '/'>.json (a JSON list; an object for
 *   GetAppSettings), wrapped as the app's Gson models read it. When no file matches, the list is
 *   empty ({} for the settings; for a video category, its status is then "0", else "1").
 *   GetFontZipFile.php answers data/GetFontZipFile/<category_name>.zip.
 * - GET of any other path: the file under data/files/ named by the longest tail of the path that
 *   names one, so /baps_quiz/webservice/Jokes/Funny/1.png and /webservice/Jokes/Funny/1.png both
 *   give data/files/Jokes/Funny/1.png. The host name doesn't matter.
 *
 * At start it writes into the out directory: "hosts" (every host name at the bind address, for
 * -Djdk.net.hosts.file) and, when missing, server.p12 (a self-signed certificate for the https
 * names, made with keytool) and trust.p12 (that certificate, for -Djavax.net.ssl.trustStore), both
 * with the password "changeit".
 *
 * Usage (ports 80 and 443 need root):
 *   java stubs/webservice/WebService.java [address [data dir [out dir]]]
 * defaults: 127.0.0.1 stubs/webservice/data target/webservice
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WebService {
    static final String[] HTTP_HOSTS = {"dpservice.example", "statusapp.example", "content.example",
            "content-host.example", "backend.example", "api.example", "service.example", "status-service.example"};
    static final String[] HTTPS_HOSTS = {"status-api.example", "api-host.example", "images.pexels.com"};
    static final String PASSWORD = "changeit";

    /**
     * Script name -> the answer around the list found (%s; null: the file itself is the answer),
     * then the form fields the lookup takes, in the order of the data directories.
     */
    static final Map<String, String[]> SCRIPTS = new HashMap<>();

    static {
        SCRIPTS.put("getDataForFrameCategoryByAppPackage", new String[] {"{\"results\":%s}", "packagename", "frameType"});
        SCRIPTS.put("getFrameByFolderName", new String[] {"{\"frames\":%s}", "category"});
        SCRIPTS.put("SB_Video_Get_New", new String[] {"{\"categories\":%s}", "pkg"});
        SCRIPTS.put("SB_Get_Video_For_Video_Category", new String[] {"{\"status\":\"%2$s\",\"data\":%1$s}", "category_id"});
        SCRIPTS.put("GetStatusMainCategoryByPackagename", new String[] {"{\"results\":%s}", "packagename"});
        SCRIPTS.put("GetStatusCategoryByName", new String[] {"{\"results\":%s}", "cat_id"});
        SCRIPTS.put("GetStatusBySubCategory", new String[] {"{\"results\":%s}", "sub_cat_id"});
        SCRIPTS.put("GetDPCategoryByAppPackageName", new String[] {"{\"results\":%s}", "packagename"});
        SCRIPTS.put("GetDpCategoryByCategoryname", new String[] {"{\"results\":%s}", "cat_id"});
        SCRIPTS.put("GetJsonForShayariWithRootFoldername", new String[] {"{\"shayari_data\":%s}", "category"});
        SCRIPTS.put("GetPictureDataByCategoryNameAndSubCategory", new String[] {"{\"results\":%s}", "cat_id"});
        SCRIPTS.put("GetPictureData", new String[] {"{\"results\":%s}", "category"});
        SCRIPTS.put("GetFontCategoryFromFolder", new String[] {"{\"data\":%s}", "category"});
        SCRIPTS.put("GetFancyFontStyleAllCategories", new String[] {"{\"results\":%s}", "pkg"});
        SCRIPTS.put("GetAdForPackage", new String[] {"{\"results\":%s}", "packagename"});
        SCRIPTS.put("GetAppSettings", new String[] {"%s", "pkg"});
        SCRIPTS.put("GetFontZipFile", new String[] {null, "category_name"});
    }

    public static void main(String[] args) throws Exception {
        String address = args.length > 0 ? args[0] : "127.0.0.1";
        Path data = Path.of(args.length > 1 ? args[1] : "stubs/webservice/data").toAbsolutePath().normalize();
        Path out = Path.of(args.length > 2 ? args[2] : "target/webservice");
        Files.createDirectories(out);

        List<String> names = new ArrayList<>(List.of(HTTP_HOSTS));
        names.addAll(List.of(HTTPS_HOSTS));
        Files.writeString(out.resolve("hosts"), address + " " + String.join(" ", names) + "\n");

        Path keys = out.resolve("server.p12");
        Path trust = out.resolve("trust.p12");
        if (!Files.exists(trust)) {
            Files.deleteIfExists(keys);
            Path cert = out.resolve("server.cer");
            keytool("-genkeypair", "-alias", "webservice", "-keyalg", "RSA", "-keysize", "2048",
                    "-validity", "3650", "-dname", "CN=" + HTTPS_HOSTS[0],
                    "-ext", "SAN=dns:" + String.join(",dns:", HTTPS_HOSTS),
                    "-storetype", "PKCS12", "-keystore", keys.toString(), "-storepass", PASSWORD);
            keytool("-exportcert", "-alias", "webservice", "-keystore", keys.toString(),
                    "-storepass", PASSWORD, "-file", cert.toString());
            keytool("-importcert", "-noprompt", "-alias", "webservice", "-file", cert.toString(),
                    "-storetype", "PKCS12", "-keystore", trust.toString(), "-storepass", PASSWORD);
        }
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(keys)) {
            keyStore.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        for (HttpServer server : List.of(http, https)) {
            server.createContext("/", exchange -> handle(exchange, data));
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
        }
        System.out.println("webservice: " + data + " on " + address + ", ports 80 and 443");
    }

    static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        command.addAll(List.of(args));
        if (new ProcessBuilder(command).inheritIO().start().waitFor() != 0) {
            throw new IllegalStateException("keytool failed: " + command);
        }
    }

    static void handle(HttpExchange exchange, Path data) throws IOException {
        try (exchange) {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1).trim();
            Map<String, String> form = form(new String(exchange.getRequestBody().readAllBytes(), UTF_8));
            System.out.println((exchange instanceof HttpsExchange ? "https " : "http ")
                    + exchange.getRequestHeaders().getFirst("Host") + " " + exchange.getRequestMethod()
                    + " " + path + (form.isEmpty() ? "" : " " + form));
            String[] script = name.endsWith(".php") ? SCRIPTS.get(name.substring(0, name.length() - 4)) : null;
            if (script != null) {
                StringBuilder key = new StringBuilder(name.substring(0, name.length() - 4));
                for (int i = 1; i < script.length; i++) {
                    key.append('/').append(form.getOrDefault(script[i], ""));
                }
                if (script[0] == null) {
                    send(exchange, file(data, key + ".zip"));
                    return;
                }
                Path found = file(data, key + ".json");
                String list = found != null ? Files.readString(found).trim() : script[0].equals("%s") ? "{}" : "[]";
                reply(exchange, 200, "application/json; charset=utf-8", String.format(script[0], list, found != null ? "1" : "0").getBytes(UTF_8));
                return;
            }
            if (!name.endsWith(".php")) {
                String[] segments = path.split("/");
                for (int i = 1; i < segments.length; i++) {
                    Path found = file(data.resolve("files"), String.join("/", List.of(segments).subList(i, segments.length)));
                    if (found != null) {
                        send(exchange, found);
                        return;
                    }
                }
            }
            reply(exchange, 404, "text/plain", ("not found: " + path).getBytes(UTF_8));
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The regular file at dir/relative, or null when there is none or the path leaves dir. */
    static Path file(Path dir, String relative) {
        Path path = dir.resolve(relative).normalize();
        return path.startsWith(dir) && Files.isRegularFile(path) ? path : null;
    }

    static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), UTF_8), URLDecoder.decode(pair.substring(eq + 1), UTF_8));
            }
        }
        return form;
    }

    static void send(HttpExchange exchange, Path file) throws IOException {
        if (file == null) {
            reply(exchange, 404, "text/plain", "not found".getBytes(UTF_8));
            return;
        }
        String name = file.getFileName().toString();
        String type = name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif"
                : name.endsWith(".jpeg") ? "image/jpeg"
                : name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".zip") ? "application/zip"
                : "application/octet-stream";
        reply(exchange, 200, type, Files.readAllBytes(file));
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        exchange.getResponseBody().write(body);
    }
}
