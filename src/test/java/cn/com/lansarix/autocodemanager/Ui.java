package cn.com.lansarix.autocodemanager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import host.RichClientHost;

/** Drives the host example the way a user does: clicks, dialogs and their buttons. */
class Ui {
    /**
     * There is one host per run, shared by every test class.
     */
    static RichClientHost host;
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();

    static RichClientHost start() throws Exception {
        if (host == null) {
            // Output is redirected before the host opens, so message boxes print into the buffer.
            // UTF-8 is used so the Chinese messages compare as written.
            System.setOut(new PrintStream(out, true, "UTF-8"));
            host = new RichClientHost(Display.getDefault());
            host.open();
        }
        return host;
    }

    /** What the plain stand-in's message boxes printed since the last call. */
    static String messages() throws Exception {
        // Reading also resets the buffer. Call it once before an action to drop older output.
        String text = out.toString("UTF-8");
        out.reset();
        return text;
    }

    /** Runs the action on the next dialog shell that opens while the caller waits in it. */
    static void onDialog(Consumer<Shell> action) {
        Display display = Display.getDefault();
        // This snapshot lets only a dialog opened after this call be picked. The host's own shell
        // is also excluded.
        List<Shell> before = new ArrayList<Shell>(List.of(display.getShells()));
        // The timer polls every 50 ms and runs inside the modal dialog's event loop while the
        // caller blocks. If no dialog opens, it stays armed and acts on the next one that does,
        // even in a later test.
        display.timerExec(50, new Runnable() {
            public void run() {
                for (Shell s : display.getShells()) {
                    if (!before.contains(s) && s.isVisible() && s != host.shell) {
                        action.accept(s);
                        return;
                    }
                }
                display.timerExec(50, this);
            }
        });
    }

    /** Answers the next confirm dialog with OK. */
    static void confirm() {
        onDialog(s -> press(s.getDefaultButton()));
    }

    /** Types the values into the dialog's text fields, in order, then presses its default button. */
    static void fill(String... values) {
        onDialog(s -> {
            List<Text> texts = texts(s, new ArrayList<Text>());
            for (int i = 0; i < values.length; i++) {
                // A null value skips its field and keeps that field's text. More values than
                // fields throws IndexOutOfBoundsException.
                if (values[i] != null) {
                    texts.get(i).setText(values[i]);
                }
            }
            press(s.getDefaultButton());
        });
    }

    /**
     * The search is depth first in child order, so each index matches the field's place in the
     * layout.
     */
    static List<Text> texts(Composite c, List<Text> found) {
        for (Control child : c.getChildren()) {
            if (child instanceof Text) {
                found.add((Text) child);
            } else if (child instanceof Composite) {
                texts((Composite) child, found);
            }
        }
        return found;
    }

    static void press(Button button) {
        // This only runs the listeners. The dialog must have a default button, or press gets null
        // and throws.
        button.notifyListeners(SWT.Selection, null);
    }

    /** The child item with that label, shown as the viewer shows it when opened, or null. */
    static TreeItem item(TreeItem parent, String label) {
        ((org.eclipse.jface.viewers.TreeViewer) parent.getParent().getData("viewer")).expandToLevel(parent.getData(), 1);
        return item(parent.getItems(), label);
    }

    /** The item with that label among the items, or null. */
    static TreeItem item(TreeItem[] items, String label) {
        for (TreeItem item : items) {
            if (item.getText().equals(label)) {
                return item;
            }
        }
        return null;
    }

    /** A left click on the item: it becomes the selection, and its view the active part. */
    static TreeItem click(TreeItem item) {
        Tree tree = item.getParent();
        // MouseDown comes first so listeners that activate the view on a press run before the
        // selection.
        tree.notifyListeners(SWT.MouseDown, new Event());
        // SWT's setSelection sends no event, so Selection is fired by hand with the item set.
        tree.setSelection(item);
        Event e = new Event();
        e.item = item;
        tree.notifyListeners(SWT.Selection, e);
        settle();
        return item;
    }

    /** Opens the item's children as the expander does. */
    static TreeItem expand(TreeItem item) {
        Event e = new Event();
        e.item = item;
        // Expand is fired before setExpanded, as for a user, because setExpanded sends no event.
        item.getParent().notifyListeners(SWT.Expand, e);
        item.setExpanded(true);
        settle();
        return item;
    }

    /** A right click on the item, then the context-menu entry with that label. */
    static void menu(TreeItem item, String label) {
        menu(click(item).getParent(), label);
    }

    /** A right click on the tree with its selection as it is, then the entry with that label. */
    static void menu(Tree tree, String label) {
        Event e = new Event();
        // Button 3 is the right button.
        e.button = 3;
        tree.notifyListeners(SWT.MouseDown, e);
        Menu menu = tree.getMenu();
        // The Show event lets the menu's listeners build the entries for the current selection
        // before they are read.
        menu.notifyListeners(SWT.Show, new Event());
        for (MenuItem entry : menu.getItems()) {
            if (entry.getText().equals(label)) {
                entry.notifyListeners(SWT.Selection, new Event());
                settle();
                return;
            }
        }
        // The entry is missing or not offered for this selection.
        throw new AssertionError("no menu entry " + label);
    }

    /** The tree of the view of that id, as the tests find its items. */
    static Tree tree(String viewId) {
        org.eclipse.jface.viewers.TreeViewer viewer = ((cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart) host.findView(viewId)).createView.treeViewer;
        viewer.getTree().setData("viewer", viewer);
        return viewer.getTree();
    }

    /** Lets queued UI work run. */
    static void settle() {
        // readAndDispatch returns false once the queue is empty, so this never sleeps waiting for
        // events.
        while (Display.getDefault().readAndDispatch()) {
        }
    }
}
