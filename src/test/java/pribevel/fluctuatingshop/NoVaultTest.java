/*
 * Checks that a server started without Vault logs the severe missing-dependency line and leaves
 * FluctuatingShop disabled.
 */
package pribevel.fluctuatingshop;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import standin.StandInServer;

class NoVaultTest {
    @Test
    void withoutVaultThePluginDisablesItself() throws Exception {
        StandInServer server = TestServer.start(false, TestServer.NOTHING_ANSWERS);
        assertTrue(server.take().contains("[SEVERE] [FluctuatingShop] - Disabled due to no Vault dependency found!\n"));
        assertFalse(FluctuatingShop.getInstance().isEnabled());
    }
}
