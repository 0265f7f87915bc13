package pribevel.fluctuatingshop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import standin.StandInServer;

/**
 * Starts the stand-in server in a new folder, with the plug-in loaded from its built classes and plugin.yml as the
 * server loads a jar. Its config.yml points the update check at updateUrl; the other files given are written into
 * the data folder first, as pairs of name and content.
 */
final class TestServer {
    static final String NOTHING_ANSWERS = "http://127.0.0.1:1/?resource=";

    static StandInServer start(boolean vault, String updateUrl, String... files) throws Exception {
        Path folder = Files.createTempDirectory("server");
        Path data = Files.createDirectories(folder.resolve("plugins/FluctuatingShop/shops")).getParent();
        Files.writeString(data.resolve("config.yml"), resource("config.yml").replaceAll("update-check-url: .*", "update-check-url: \"" + updateUrl + "\""));
        for (int i = 0; i < files.length; i += 2) {
            Files.writeString(data.resolve(files[i]), files[i + 1]);
        }
        StandInServer server = new StandInServer(folder.toFile(), vault);
        server.load(new File(TestServer.class.getResource("/plugin.yml").toURI()).getParentFile());
        server.enable();
        return server;
    }

    static String resource(String name) throws IOException {
        try (InputStream in = TestServer.class.getResourceAsStream("/" + name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
