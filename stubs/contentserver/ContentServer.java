// Stand-in for the app's content server (sticker, background and frame lists and files), which cannot be had.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the packs under a folder laid out as {sticker,background,frame}/<title>/...:
 * the lists at /sticker (POST), /background and /frame, every pack file at /<kind>/<title>/<file>,
 * and each sticker or background pack zipped at /<kind>/<title>.zip. A frame's assets is its frame.png.
 */
public class ContentServer {
    private final HttpServer server;
    private final Map<String, byte[]> answers = new HashMap<>();

    public ContentServer(int port, File packs) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        for (String kind : new String[]{"sticker", "background", "frame"}) {
            answers.put("/" + kind, list(kind, new File(packs, kind)).getBytes(StandardCharsets.UTF_8));
        }
        server.createContext("/", this::answer);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "content-server");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Serves the packs copied onto the class path (contentserver/packs). */
    public ContentServer(int port) throws Exception {
        this(port, new File(ContentServer.class.getResource("packs").toURI()));
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private String list(String kind, File dir) throws IOException {
        StringBuilder json = new StringBuilder("{\"flag\": true, \"data\": [");
        File[] titles = dir.isDirectory() ? dir.listFiles(File::isDirectory) : new File[0];
        Arrays.sort(titles);
        for (File pack : titles) {
            String title = pack.getName();
            String path = "/" + kind + "/" + title;
            File[] files = pack.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                answers.put(path + "/" + file.getName(), Files.readAllBytes(file.toPath()));
            }
            String assets = kind.equals("frame") ? path + "/frame.png" : path + ".zip";
            if (!kind.equals("frame")) {
                answers.put(assets, zip(title, files));
            }
            if (json.charAt(json.length() - 1) == '}') {
                json.append(", ");
            }
            json.append(String.format("{\"title\": \"%s\", \"thumbnail\": \"%s\", \"assets\": \"%s\", \"assets_size\": %d%s}",
                    title, url(path + "/thumb.png"), url(assets), answers.get(assets).length,
                    kind.equals("frame") ? ", \"version\": 1" : ""));
        }
        return json.append("]}").toString();
    }

    private String url(String path) {
        return getBaseUrl() + path.substring(1);
    }

    private static byte[] zip(String title, File[] files) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(title + "/" + file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private void answer(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] body = answers.get(path);
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", path.endsWith(".png") ? "image/png"
                : path.endsWith(".zip") ? "application/zip" : "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** java -cp target/classes contentserver.ContentServer [port, 8080] [packs folder, else the class path's] */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        ContentServer server = args.length > 1 ? new ContentServer(port, new File(args[1])) : new ContentServer(port);
        System.out.println("Content server at " + server.getBaseUrl());
    }
}
