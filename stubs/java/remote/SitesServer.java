package remote;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Stand-in for the remote sites the app talks to (its backend's media lookups, the video sites'
 * pages and the media files), which can't be reached here. It listens on 127.0.0.1 and answers
 * from a folder of media files: a remote id (the last path segment, a shortcode, a status or video
 * id) names a file or files there, and every answer is computed from the request and those files;
 * an unknown id answers 404. Public sites' URLs reach it as an HTTP proxy (http.proxyHost/Port),
 * the app's clients through their base-address settings.
 *
 * Run: java -cp target/classes remote.SitesServer FOLDER PORT
 */
public class SitesServer {
    private final HttpServer server;
    private final File folder;

    public SitesServer(File folder, int port) throws IOException {
        this.folder = folder;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String id = path.substring(path.lastIndexOf('/') + 1);
            File media = new File(folder, id);
            String page = path.replaceAll("/+$", "");
            page = page.substring(page.lastIndexOf('/') + 1);
            String answer = null;
            if (path.startsWith("/instagram/") && (file(page, ".mp4") || file(page, ".jpg"))) {
                answer = instagramPost(page);
            } else if (path.startsWith("/twitter/")) {
                answer = tweet(exchange.getRequestURI().getQuery().replaceAll(".*/status(?:es)?/(\\d+).*", "$1"));
            } else if (path.startsWith("/vimeo/") && path.endsWith("/config")) {
                answer = vimeoConfig(path.split("/")[2]);
            }
            if (answer != null) {
                send(exchange, answer.getBytes(StandardCharsets.UTF_8), "application/json");
            } else if (exchange.getRequestURI().getHost() != null && (file(page, ".mp4") || file(page, ".jpg"))) {
                send(exchange, videoPage(exchange.getRequestURI(), page).getBytes(StandardCharsets.UTF_8), "text/html");
            } else if (media.isFile()) {
                send(exchange, Files.readAllBytes(media.toPath()), contentType(media.getName()));
            } else {
                send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8), "text/plain");
            }
        } finally {
            exchange.close();
        }
    }

    private boolean file(String id, String extension) {
        return new File(folder, id + extension).isFile();
    }

    /** An Instagram post: a video when the id names an mp4 (its jpg is the picture), else an image. */
    private String instagramPost(String id) {
        String media = "http://scontent.cdninstagram.com/v/" + id;
        return String.format("{\"data\":{\"media\":{\"id\":\"%s\",\"displayUrl\":\"%s.jpg\",\"videoUrl\":%s,\"isVideo\":%b}}}",
                id, media, file(id, ".mp4") ? "\"" + media + ".mp4\"" : "null", file(id, ".mp4"));
    }

    /**
     * A tweet's extended_entities: a video whose variants are the mp4 files named by the status id
     * (id.mp4, id_360.mp4 ...), else the photo id.jpg; null (404) when no file is named by it.
     */
    private String tweet(String statusId) {
        StringBuilder variants = new StringBuilder();
        String[] names = folder.list((dir, name) -> name.startsWith(statusId) && name.endsWith(".mp4"));
        java.util.Arrays.sort(names);
        for (String name : names) {
            variants.append(variants.length() > 0 ? "," : "")
                    .append("{\"content_type\":\"video/mp4\",\"url\":\"http://video.twimg.com/ext_tw_video/").append(name).append("\"}");
        }
        String picture = "http://pbs.twimg.com/media/" + statusId + ".jpg";
        if (names.length == 0) {
            if (!file(statusId, ".jpg")) {
                return null;
            }
            variants.append("{\"url\":\"").append(picture).append("\"}");
        }
        return String.format("{\"id_str\":\"%s\",\"extended_entities\":{\"description\":\"Tweet %s\",\"media\":[{\"type\":\"%s\","
                        + "\"media_url_https\":\"%s\",\"video_info\":{\"variants\":[%s]}}]}}",
                statusId, statusId, names.length == 0 ? "photo" : "video", picture, variants);
    }

    /** Vimeo's player config for the video id.mp4, its poster id.jpg; null (404) without the file. */
    private String vimeoConfig(String videoId) {
        if (!file(videoId, ".mp4")) {
            return null;
        }
        return String.format("{\"video\":{\"id\":\"%s\",\"title\":\"Vimeo %s\",\"poster\":\"http://i.vimeocdn.com/video/%s.jpg\"},"
                + "\"alternates\":{\"video\":{\"720p\":{\"glob\":{\"url\":\"http://vod.vimeocdn.com/%s.mp4\"}}}}}", videoId, videoId, videoId, videoId);
    }

    /**
     * A video site's page (a public URL through the proxy, its last segment the video id): the id as
     * title, its picture and, when the id names an mp4, the video in Open Graph tags.
     */
    private String videoPage(URI url, String id) {
        String media = "http://media." + url.getHost() + "/" + id;
        return "<html><head><meta property=\"og:title\" content=\"" + id + "\">"
                + (file(id, ".jpg") ? "<meta property=\"og:image\" content=\"" + media + ".jpg\">" : "")
                + (file(id, ".mp4") ? "<meta property=\"og:video\" content=\"" + media + ".mp4\">" : "")
                + "</head></html>";
    }

    private static String contentType(String name) {
        return name.endsWith(".jpg") ? "image/jpeg" : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        send(exchange, 200, body, type);
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        SitesServer server = new SitesServer(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Remote sites stand-in on http://127.0.0.1:" + server.getPort() + "/ serving " + args[0]);
    }
}
