/*
 * Export, import and copy tests with user.home moved to a temporary folder, where the export
 * writes one .xls per rule named after it. An exported tree rule is read back with ExcelOperation,
 * then imported under a new group through ImportNodeOperation inside the progress bar, and its
 * node tree and rule references are compared. Further tests cover bad level numbers, a
 * non-workbook file, exporting the top node, a failed write and the copy command.
 */
package cn.com.lansarix.autocodemanager;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.common.operations.ExcelOperation;
import cn.com.lansarix.autocodemanager.common.progress.ImportORExportProgressBar;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.export.ExportNodeOperation;
import cn.com.lansarix.autocodemanager.imports.ImportNodeOperation;

import com.teamcenter.rac.kernel.TCComponent;

import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

import org.eclipse.swt.widgets.TreeItem;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Export, import and copy item id, from the host example's command menu. */
class ExportImportTest {
    static File home;

    @BeforeAll
    static void start() throws Exception {
        home = Files.createTempDirectory("home").toFile();
        // Set before RuleViewTest.start, and read again by each export.
        System.setProperty("user.home", home.getPath());
        RuleViewTest.start();
    }

    static AbstractTreeViewPart rules() {
        return (AbstractTreeViewPart) Ui.host.findView(AutoCodeManangerConstants.AutoCodeManagerView_ID);
    }

    static void importFile(AbstractTreeData under, File file) throws Exception {
        // The import runs inside an ImportORExportProgressBar on the host shell.
        new ImportORExportProgressBar(Ui.host.shell, "导入", new ImportNodeOperation(rules(), under, file.getPath())).open();
    }

    @Test
    void anExportedRuleImportsUnderAnotherGroupWithTheSameNodes() throws Exception {
        TreeItem rule = RuleViewTest.newRule(RuleViewTest.top, "导出规则", "E", "[T][L]", "14", "编码树", "1", "9");
        AbstractTreeData ruleData = RuleViewTest.data(rule);
        AbstractTreeData a = Nodes.add(ruleData, ruleData, "a", "1", "treeNode");
        Nodes.add(a, ruleData, "a1", "11", "treeNode");
        Nodes.add(ruleData, ruleData, "b", "2", "treeNode");
        Ui.click(rule);
        Ui.confirm();
        Ui.host.runCommand("导出");

        File file = new File(home, "导出规则.xls");
        // Data rows start after the header row, keyed by the shared column titles.
        List<HashMap<String, Object>> rows = ExcelOperation.readExcel(file, 1,
                cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName.TreeAndListCodeNode_Titles);
        // One row for the rule plus one per node: three nodes give four rows.
        assertEquals(4, rows.size());
        // Each row reads level/type/name: the rule at level 0, a and b at 1, a1 at 2, in
        // depth-first order.
        assertEquals("0/tree/导出规则 1/treeNode/a 2/treeNode/a1 1/treeNode/b", text(rows));

        AbstractTreeData group = RuleViewTest.data(RuleViewTest.newGroup(RuleViewTest.top, "导入组"));
        importFile(group, file);
        List<TCComponent> rules = Nodes.children(group);
        assertEquals("导出规则", rules.get(0).getProperty("cd9_node_name"));
        AbstractTreeData imported = group.getChildrenDatas()[0];
        List<TCComponent> nodes = Nodes.children(imported);
        assertEquals("a", nodes.get(0).getProperty("cd9_node_name"));
        assertEquals("b", nodes.get(1).getProperty("cd9_node_name"));
        assertEquals("a1", Nodes.children(imported.getChildrenDatas()[0]).get(0).getProperty("cd9_node_name"));
        // Imported nodes point to the newly imported rule.
        assertEquals(rules.get(0), nodes.get(1).getReferenceProperty("cd9_rule_node"));
    }

    @Test
    void importStopsOnABadLevel() throws Exception {
        AbstractTreeData group = RuleViewTest.data(RuleViewTest.newGroup(RuleViewTest.top, "错误组"));
        Ui.messages();
        // Level x is not a number, so the import reports it against the row's name.
        importFile(group, sheet(new String[][] { { "x", "tree", "坏层号" } }));
        assertTrue(Ui.messages().contains("坏层号层号填写有误!"));
        // The level jumps from 0 straight to 2, so importNode returns false and names the row.
        File skip = sheet(new String[][] { { "0", "tree", "规则" }, { "2", "treeNode", "跳级" } });
        assertFalse(new ImportNodeOperation(rules(), group, skip.getPath()).importNode());
        assertTrue(Ui.messages().contains("检查跳级层号填写是否有误!"));
        // A text file with an .xls name is not a workbook; importNode returns false.
        File text = File.createTempFile("import", ".xls");
        Files.writeString(text.toPath(), "层号,类型,名称");
        assertFalse(new ImportNodeOperation(rules(), group, text.getPath()).importNode());
    }

    @Test
    void exportRefusesTheTopNodeAndReportsAFailedWrite() throws Exception {
        Ui.click(RuleViewTest.top);
        Ui.messages();
        Ui.host.runCommand("导出");
        assertTrue(Ui.messages().contains("请选择要导出节点!"));
        // Run directly on the top node, the export fails inside the progress run and surfaces as
        // InvocationTargetException.
        assertThrows(InvocationTargetException.class, () -> new ImportORExportProgressBar(Ui.host.shell, "导出",
                new ExportNodeOperation(rules(), RuleViewTest.data(RuleViewTest.top), new File(home, "top.xls").getPath())).open());

        Ui.click(RuleViewTest.newRule(RuleViewTest.top, "无处导出", "N", "[T][L]", "14", "编码树", "1", "9"));
        // user.home points at a folder that does not exist so the write fails; the finally block
        // restores it for the other tests.
        System.setProperty("user.home", new File(home, "missing").getPath());
        try {
            Ui.host.runCommand("导出");
        } finally {
            System.setProperty("user.home", home.getPath());
        }
        assertTrue(Ui.messages().contains("导出失败!"));
    }

    @Test
    void copyPutsTheSelectedItemIdOnTheClipboard() throws Exception {
        Ui.host.runCommand("复制编码");
        // Reads back the system clipboard as a string; AB0012 must be the item id selected in the
        // host.
        assertEquals("AB0012", Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
    }

    /**
     * Space-separated level/type/name of each row, in row order.
     */
    static String text(List<HashMap<String, Object>> rows) {
        StringBuilder text = new StringBuilder();
        for (Map<String, Object> row : rows) {
            text.append(text.length() > 0 ? " " : "").append(row.get("层号") + "/" + row.get("类型") + "/" + row.get("名称"));
        }
        return text.toString();
    }

    /**
     * Header row 0 carries the three titles text() reads; data row r goes to sheet row r+1.
     * Example: one row {x, tree, 坏层号} gives a two-row sheet.
     */
    static File sheet(String[][] rows) throws Exception {
        File file = File.createTempFile("import", ".xls");
        WritableWorkbook book = Workbook.createWorkbook(file);
        WritableSheet sheet = book.createSheet("s", 0);
        String[] titles = { "层号", "类型", "名称" };
        for (int c = 0; c < titles.length; c++) {
            sheet.addCell(new Label(c, 0, titles[c]));
            for (int r = 0; r < rows.length; r++) {
                sheet.addCell(new Label(c, r + 1, rows[r][c]));
            }
        }
        book.write();
        book.close();
        return file;
    }
}
