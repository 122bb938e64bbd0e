/*
 * Starts the host with the refusal settings, then checks that no rule view is opened and that the
 * permission message is printed.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;

import org.junit.jupiter.api.Test;

import host.RichClientHost;

/** A user whom origin_showAutocodeManagerUsers leaves out gets an empty perspective. */
class RefusedUserTest {
    @Test
    void theLayoutStaysEmptyAndTheMessageIsShown() throws Exception {
        // Set before Ui.start, which builds the host only once per run.
        System.setProperty("teamcenter.stub.settings", "src/test/resources/teamcenter-refused.properties");
        RichClientHost host = Ui.start();
        assertNull(host.findView(AutoCodeManangerConstants.AutoCodeManagerView_ID));
        assertTrue(Ui.messages().contains("INFO: 您没有权限!"));
    }
}
