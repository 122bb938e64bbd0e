/*
 * Calls BusinessType, TCPreferenceUitl, TCLOVUtil, ExcelOperation and GetChoosePath directly on
 * the current session. The settings file is named in a static block, so it is set before the
 * session field is read for any test; the expected counts and values follow that file. choose
 * starts a helper thread that finds the Swing file chooser and approves a file while GetChoosePath
 * waits for it.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.BusinessType;
import cn.com.lansarix.autocodemanager.common.GetChoosePath;
import cn.com.lansarix.autocodemanager.common.TCLOVUtil;
import cn.com.lansarix.autocodemanager.common.TCPreferenceUitl;
import cn.com.lansarix.autocodemanager.common.operations.ExcelOperation;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.common.create.DisplayTypeInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentRole;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** The public calls the item-creation side uses, through the stand-in. */
class ItemCreationCallsTest {
    static {
        // Runs at class load, before any instance fetches the session.
        System.setProperty("teamcenter.stub.settings", "src/test/resources/teamcenter-preferences.properties");
    }

    final TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();

    /**
     * Keys of the map are DisplayTypeInfo; only their type names are kept.
     */
    static Set<String> names(Map<?, ?> types) {
        Set<String> names = new HashSet<String>();
        for (Object t : types.keySet()) {
            names.add(((DisplayTypeInfo) t).getTypeName());
        }
        return names;
    }

    @Test
    void businessTypeReadsTypesAndTheOrganisation() throws Exception {
        BusinessType types = new BusinessType(session);
        assertEquals(4, ((List<?>) types.getTypes("Item", null).get("Item")).size());
        // With the settings file, Item itself is left out and EngChange is excluded;
        // ItemTypesUnfilteredTest expects Item kept.
        assertEquals(Set.of("CD9_Part", "CD9_Tool"), names(types.loadTypes(new String[] { "Item" }, new String[] { "EngChange" })));
        TCComponent[] roots = types.getRootGroups();
        assertEquals(1, roots.length);
        assertEquals(2, types.getGroup().length);
        TCComponentGroup group = (TCComponentGroup) roots[0];
        TCComponentRole role = (TCComponentRole) types.getGroupRoles(group)[0];
        assertEquals(2, types.getRoleUsers(group, role).length);
        assertEquals(3, types.getGroupaArrayList().length);
        // A null group gives null, not an empty array.
        assertNull(types.getGroupRoles(null));
    }

    @Test
    void preferencesListsOfValuesAndNumberChecks() throws Exception {
        assertTrue(TCPreferenceUitl.isSelectExsitToTCPreferenceValues(session, "origin_isCodePatternCanEditTypes", "Item"));
        // An unset preference reads as false.
        assertFalse(TCPreferenceUitl.isSelectExsitToTCPreferenceValues(session, "origin_unset", "Item"));
        assertTrue(TCPreferenceUitl.isTrueTCPreferenceValue(session, "origin_isItemNameTextDefaultNull"));
        assertEquals("true", TCPreferenceUitl.getTCPreferenceValue(session, "origin_isItemNameTextDefaultNull"));
        assertEquals(2, TCPreferenceUitl.getListPreference(session, TCPreferenceService.TC_preference_site, "origin_map").length);
        HashMap<String, String> map = TCPreferenceUitl.getPreferenceHashMap(session, TCPreferenceService.TC_preference_site, "origin_map");
        assertEquals("1", map.get("a"));
        assertEquals("plain", map.get("1"));
        // An unset preference gives an empty map.
        assertTrue(TCPreferenceUitl.getPreferenceHashMap(session, TCPreferenceService.TC_preference_site, "origin_unset").isEmpty());
        // A missing environment variable gives an empty string.
        assertEquals("", new TCPreferenceUitl().getEnv("NO_SUCH_VARIABLE_HERE"));
        // lov_values is comma-separated; the second entry must be kg.
        assertEquals("kg", TCLOVUtil.findLOVByName(session, "Units").getProperty("lov_values").split(",")[1]);
        assertNull(TCLOVUtil.findLOVByName(session, "None"));
        assertTrue(ExcelOperation.isInteger("12") && ExcelOperation.isDouble("1.5") && ExcelOperation.isNumber("7"));
        // 5 has no decimal point, so isDouble is false; x and null are not numbers.
        assertFalse(ExcelOperation.isDouble("5") || ExcelOperation.isNumber("x") || ExcelOperation.isNumber(null));
    }

    @Test
    void theFileChooserRemembersTheLastFolder() throws Exception {
        File dir = Files.createTempDirectory("choose").toFile();
        File chosen = new File(dir, "rules.xls");
        String temp = System.getProperty("java.io.tmpdir");
        // First pass with java.io.tmpdir pointing at a missing folder: the chooser must still
        // return the file.
        System.setProperty("java.io.tmpdir", new File(dir, "missing").getPath());
        try {
            assertEquals(chosen, choose(chosen));
        } finally {
            System.setProperty("java.io.tmpdir", temp);
        }
        assertEquals(chosen, choose(chosen));
        // After the second pass the chosen file's absolute path is stored in importjobshop.txt
        // under the restored temp folder.
        File remembered = new File(System.getProperty("java.io.tmpdir"), "importjobshop.txt");
        assertEquals(chosen.getAbsolutePath(), Files.readString(remembered.toPath()));
    }

    /** Opens the chooser and, once it shows, picks the file. */
    static File choose(File chosen) {
        // Polls up to 100 times at 100 ms, about ten seconds, for a showing JDialog, then sets and
        // approves the file on the Swing thread and stops.
        new Thread(() -> {
            for (int i = 0; i < 100; i++) {
                for (Window w : Window.getWindows()) {
                    if (w instanceof JDialog && w.isShowing()) {
                        SwingUtilities.invokeLater(() -> {
                            // Assumes the chooser is the first component of the dialog's content
                            // pane.
                            JFileChooser jfc = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                            jfc.setSelectedFile(chosen);
                            jfc.approveSelection();
                        });
                        return;
                    }
                }
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }).start();
        // The chooser opens on this thread and returns once the helper thread approves the file.
        return new GetChoosePath("导入").getChooseFile();
    }
}
