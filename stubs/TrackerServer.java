/*
 * Stand-in for the statistics tracker server, which is not part of this project.
 * Run from the project's root: java stubs/TrackerServer.java
 * It listens on the host, port and path of the setting mosdk_ptkj_track_url in
 * src/main/assets/mosdk_config.properties, records each event name posted to it, prints the name
 * with its count so far and answers 200.
 */
import com.sun.net.httpserver.HttpServer;
import java.io.FileReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public class TrackerServer {
    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        try (Reader in = new FileReader("src/main/assets/mosdk_config.properties")) {
            settings.load(in);
        }
        URI url = URI.create(settings.getProperty("mosdk_ptkj_track_url"));
        Map<String, Integer> counts = new ConcurrentHashMap<>();
        HttpServer server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), exchange -> {
            String name = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("recorded \"" + name + "\" (" + counts.merge(name, 1, Integer::sum) + ")");
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.out.println("tracker stand-in listening on " + url);
    }
}
