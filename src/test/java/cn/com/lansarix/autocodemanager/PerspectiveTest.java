/*
 * Starts the shared host through Ui.start, which opens it only on its first call, and checks the
 * perspective it builds. The rule, test and style views must exist. The rule view's createView
 * must hold the very list and tree code view instances the host registered, and each of those two
 * views must have built its tree viewer.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;
import cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;

import org.junit.jupiter.api.Test;

import host.RichClientHost;

/** Starting the perspective through the host example. */
class PerspectiveTest {
    @Test
    void theFourViewsAreCreatedAndJoined() throws Exception {
        RichClientHost host = Ui.start();
        AutoCodeSegmentView rules = (AutoCodeSegmentView) host.findView(AutoCodeManangerConstants.AutoCodeManagerView_ID);
        assertNotNull(host.findView(AutoCodeManangerConstants.AutoCodeTestView_ID));
        assertNotNull(host.findView(AutoCodeManangerConstants.AutoCodeStyleView_ID));
        // assertSame rather than assertEquals: the rule view must point at the registered view
        // instance, not at another object.
        assertSame(host.findView(AutoCodeManangerConstants.AutoCodeManagerListCodeView_ID), rules.createView.codeListView);
        assertSame(host.findView(AutoCodeManangerConstants.AutoCodeManagerTreeCodeView_ID), rules.createView.codeTreeView);
        assertNotNull(((AutoCodeListCodeView) rules.createView.codeListView).createView.treeViewer);
        assertNotNull(((AutoCodeTreeCodeView) rules.createView.codeTreeView).createView.treeViewer);
    }
}
