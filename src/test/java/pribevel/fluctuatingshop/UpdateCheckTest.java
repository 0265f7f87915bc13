/*
 * Serves a chosen version from a local HTTP server and points the plug-in's update check at it.
 * The test checks the start log, the message an op gets on joining, silence for a non-op, and
 * silence once the server no longer answers.
 */
package pribevel.fluctuatingshop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

import org.junit.jupiter.api.Test;

import pribevel.fluctuatingshop.util.updateChecker;
import standin.StandInServer;

class UpdateCheckTest {
    /**
     * volatile, because the handler runs on the HTTP server's thread while the test thread changes
     * and reads these fields.
     */
    volatile String answer = FluctuatingShop.version;
    volatile String asked;

    @Test
    void theStartAndAnOpWhoJoinsCompareTheVersionAtTheSetting() throws Exception {
        // Port 0 lets the system pick a free port, read back with getAddress.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", exchange -> {
            asked = exchange.getRequestURI().toString();
            exchange.sendResponseHeaders(200, answer.length());
            exchange.getResponseBody().write(answer.getBytes());
            exchange.close();
        });
        http.start();
        StandInServer server = TestServer.start(true, "http://127.0.0.1:" + http.getAddress().getPort() + "/?resource=");
        assertTrue(server.take().contains("[FluctuatingShop] - Plugin is up to date\n"));
        // The check appends its resource number to the configured URL.
        assertEquals("/?resource=92222", asked);
        assertEquals("[Steve] There is no new update available for FluctuatingShop!\n", server.type("join Steve op"));

        answer = "1.2.0";
        new updateChecker().check_for_update();
        assertTrue(server.take().contains("[FluctuatingShop] - Plugin is not up to date\n"));
        assertEquals("[Alex] There is an update available for FluctuatingShop!\n", server.type("join Alex op"));
        // A player who is not op gets no update message.
        assertEquals("", server.type("join Bob"));

        // With nothing answering, a new check logs nothing, and a joining op is told nothing.
        http.stop(0);
        new updateChecker().check_for_update();
        assertEquals("", server.take() + server.type("join Carl op"));
    }
}
