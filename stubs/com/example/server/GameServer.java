// Stand-in for the game's servers (the *.example hosts, pointed at 127.0.0.1 by a hosts file):
// version_check, register_user, xml.zip built from the shipped data, level/creature uploads, the
// crash form and ad icons. Each request is logged with its parameters and kept in `requests`.
package com.example.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import garteto.cache.CipherHelper;
import garteto.model.GameConfig;

public class GameServer {
    /** One logged request: its path, query and form fields, and an uploaded file's bytes. */
    public static class Request {
        public final String path;
        public final Map<String, String> params;
        public final byte[] upload;

        Request(String path, Map<String, String> params, byte[] upload) {
            this.path = path;
            this.params = params;
            this.upload = upload;
        }
    }

    public final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());
    /** The data version version_check reports. */
    public int serverVersion = 1;
    /** register_user's show_newgame_playbutton, newgame_playbutton_action (the ad button's link),
     *  newgame_icon and newgame_pack (an atlas on the icon). */
    public int showNewGameButton = 0;
    public String newGameAction = "market://details?id=com.example.reefrun";
    public String newGameIcon = "newgame.png";
    public String newGamePack = "newgame.pack";

    private final File xmlDir;
    private HttpServer server;

    public GameServer(File assetsDir) {
        this.xmlDir = new File(assetsDir, "gfx/xml");
    }

    public GameServer start(int port) throws IOException {
        // Several test runs may share this machine: wait up to a minute for the port.
        for (int i = 0; server == null; i++) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
            } catch (java.net.BindException e) {
                if (i >= 600) {
                    throw e;
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException stop) {
                    throw e;
                }
            }
        }
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    public Request last(String path) {
        synchronized (requests) {
            for (int i = requests.size() - 1; i >= 0; i--) {
                if (requests.get(i).path.endsWith(path)) {
                    return requests.get(i);
                }
            }
        }
        return null;
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> params = parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        byte[] upload = null;
        if (type != null && type.startsWith("multipart/form-data")) {
            upload = filePart(body, type.substring(type.indexOf("boundary=") + 9));
        } else if (body.length > 0) {
            params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        }
        requests.add(new Request(path, params, upload));
        System.out.println("[server] " + ex.getRequestMethod() + " " + ex.getRequestHeaders().getFirst("Host")
                + path + " " + params + (upload != null ? " upload " + upload.length + " bytes" : ""));
        try {
            String t = params.get("t");
            if ("version_check".equals(t)) {
                reply(ex, "application/json", new JSONObject().put("server_version", serverVersion).toString().getBytes());
            } else if ("register_user".equals(t)) {
                reply(ex, "application/json", registerConfig().toString().getBytes());
            } else if ("upload_data".equals(t)) {
                reply(ex, "text/plain", ("uploaded " + params.get("fileName") + " " + upload.length).getBytes());
            } else if (path.endsWith("/xml.zip")) {
                reply(ex, "application/zip", xmlZip());
            } else if (path.endsWith("/images/ad_icon/" + newGamePack)) {
                reply(ex, "text/plain", (newGameIcon + "\nformat: RGBA8888\nfilter: Linear,Linear\nrepeat: none\nicon\n"
                        + "  rotate: false\n  xy: 0, 0\n  size: 48, 48\n  orig: 48, 48\n  offset: 0, 0\n  index: 0\n").getBytes());
            } else if (path.contains("/images/ad_icon/")) {
                reply(ex, "image/png", icon());
            } else if (path.endsWith("/exception.php")) {
                reply(ex, "text/plain", "OK".getBytes());
            } else {
                ex.sendResponseHeaders(404, -1);
            }
        } catch (JSONException e) {
            ex.sendResponseHeaders(500, -1);
        }
        ex.close();
    }

    private JSONObject registerConfig() throws JSONException {
        GameConfig shop = new GameConfig();
        JSONArray coin = new JSONArray();
        JSONArray skus = new JSONArray();
        for (int i = 0; i < shop.coinAmounts.length; i++) {
            coin.put(new JSONArray().put(Double.parseDouble(Float.toString(shop.coinPrices[i]))).put(shop.coinAmounts[i]));
            skus.put(shop.skus[i]);
        }
        JSONObject config = new JSONObject()
                .put("adsOn", 0)
                .put("abTestOn", 0)
                .put("shopOn", 1)
                .put("paypal_api_key", 1)
                .put("show_newgame_playbutton", showNewGameButton)
                .put("newgame_playbutton_action", newGameAction)
                .put("newgame_icon", newGameIcon)
                .put("newgame_pack", newGamePack)
                .put("payment_package", new JSONObject().put("coin", coin).put("skus", skus));
        return new JSONObject().put("config", config);
    }

    /** Every file under assets/gfx/xml, encrypted as the game's cache holds it. */
    private byte[] xmlZip() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        List<File> files = new ArrayList<File>();
        collect(xmlDir, files);
        CipherHelper cipher = new CipherHelper(null);
        for (File f : files) {
            zip.putNextEntry(new ZipEntry(xmlDir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/')));
            ByteArrayOutputStream plain = new ByteArrayOutputStream();
            OutputStream out = cipher.encryptStream(plain);
            out.write(Files.readAllBytes(f.toPath()));
            out.close();
            zip.write(plain.toByteArray());
            zip.closeEntry();
        }
        zip.close();
        return bytes.toByteArray();
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, out);
            } else {
                out.add(f);
            }
        }
    }

    private static byte[] icon() throws IOException {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 48; x++) {
                image.setRGB(x, y, 0xff8800);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The bytes between the first part's blank line and the closing boundary. */
    private static byte[] filePart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int start = text.indexOf("\r\n\r\n") + 4;
        int end = text.lastIndexOf("\r\n--" + boundary + "--");
        return text.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> map = new LinkedHashMap<String, String>();
        if (query == null || query.isEmpty()) {
            return map;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return map;
    }

    private static void reply(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Runs the stand-in on 127.0.0.1:80 (or the port given) over src/main/assets. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
        new GameServer(new File("src/main/assets")).start(port);
        System.out.println("[server] listening on 127.0.0.1:" + port);
    }
}
