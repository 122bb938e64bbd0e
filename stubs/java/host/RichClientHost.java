// Stand-in for the rich client host: a short example that does the host's part for this plug-in
// and no more. It reads plugin.xml, lets the perspective lay out its views, creates each view with
// a site whose page finds the other views, lists the commands in a menu and runs a command's
// handler with the view that was clicked last as the active part.
package host;

import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.expressions.EvaluationContext;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.IWorkbenchPage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RichClientHost {
    public final Display display;
    public final Shell shell;
    private final Map<String, String[]> viewClasses = new LinkedHashMap<String, String[]>();
    private final Map<String, String> handlers = new LinkedHashMap<String, String>();
    private final List<String> standalone = new ArrayList<String>();
    private final List<String> folder = new ArrayList<String>();
    private final Map<String, IViewPart> views = new HashMap<String, IViewPart>();
    private final Map<String, Composite> holders = new LinkedHashMap<String, Composite>();
    private final Map<Composite, IViewPart> parents = new HashMap<Composite, IViewPart>();
    private final Composite left;
    private final CTabFolder tabs;
    private IViewPart activePart;

    public static void main(String[] args) throws Exception {
        RichClientHost host = new RichClientHost(new Display());
        host.open();
        while (!host.shell.isDisposed()) {
            try {
                if (!host.display.readAndDispatch()) {
                    host.display.sleep();
                }
            } catch (Throwable t) {
                // as the workbench does: a job's exception is logged and the window goes on
                t.printStackTrace();
            }
        }
        host.display.dispose();
    }

    public RichClientHost(Display display) throws Exception {
        this.display = display;
        Document plugin;
        try (InputStream in = RichClientHost.class.getResourceAsStream("/plugin.xml")) {
            plugin = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        }
        Map<String, String> commandNames = new HashMap<String, String>();
        for (Element e : elements(plugin, "view")) {
            viewClasses.put(e.getAttribute("id"), new String[] { e.getAttribute("name"), e.getAttribute("class") });
        }
        for (Element e : elements(plugin, "command")) {
            if (e.hasAttribute("name")) {
                commandNames.put(e.getAttribute("id"), e.getAttribute("name"));
            }
        }
        for (Element e : elements(plugin, "handler")) {
            handlers.put(commandNames.get(e.getAttribute("commandId")), e.getAttribute("class"));
        }
        Element perspective = elements(plugin, "perspective").get(0);

        shell = new Shell(display);
        shell.setText(perspective.getAttribute("name"));
        shell.setSize(1400, 800);
        shell.setLayout(new FillLayout());
        SashForm sash = new SashForm(shell, SWT.HORIZONTAL);
        left = new Composite(sash, SWT.NONE);
        left.setLayout(new FillLayout());
        tabs = new CTabFolder(sash, SWT.BORDER);
        sash.setWeights(new int[] { 24, 76 });
        Menu bar = new Menu(shell, SWT.BAR);
        shell.setMenuBar(bar);
        MenuItem title = new MenuItem(bar, SWT.CASCADE);
        title.setText(perspective.getAttribute("name"));
        Menu menu = new Menu(shell, SWT.DROP_DOWN);
        title.setMenu(menu);
        for (final String name : handlers.keySet()) {
            MenuItem item = new MenuItem(menu, SWT.PUSH);
            item.setText(name);
            item.addListener(SWT.Selection, e -> runCommand(name));
        }
        // On GTK a control's context menu is taken before its MouseDown listeners hear the right
        // click; the rich client runs them first (the views build their menu there), so here too.
        display.addFilter(SWT.MenuDetect, e -> {
            Event down = new Event();
            down.button = 3;
            e.widget.notifyListeners(SWT.MouseDown, down);
        });
        display.addFilter(SWT.MouseDown, e -> {
            for (Control c = e.widget instanceof Control ? (Control) e.widget : null; c != null; c = c.getParent()) {
                if (parents.containsKey(c)) {
                    activePart = parents.get(c);
                    return;
                }
            }
        });

        IPerspectiveFactory factory = (IPerspectiveFactory) Class.forName(perspective.getAttribute("class"))
                .getDeclaredConstructor().newInstance();
        factory.createInitialLayout((IPageLayout) proxy(IPageLayout.class));
        if (!standalone.isEmpty() || !folder.isEmpty()) {
            for (String id : viewClasses.keySet()) {
                if (!standalone.contains(id) && !folder.contains(id)) {
                    folder.add(id);
                }
            }
            for (String id : standalone) {
                holders.put(id, left);
            }
            for (String id : folder) {
                CTabItem item = new CTabItem(tabs, SWT.NONE);
                item.setText(viewClasses.get(id)[0]);
                item.setControl(new Composite(tabs, SWT.NONE));
                holders.put(id, (Composite) item.getControl());
            }
            for (String id : holders.keySet()) {
                findView(id);
            }
            tabs.setSelection(0);
        }
    }

    /** Shows the window as the active one, as a window manager would. */
    public void open() {
        shell.open();
        shell.forceActive();
        while (display.getActiveShell() != shell && display.readAndDispatch()) {
        }
    }

    /** The view of that id, created first if the layout placed it and it does not exist yet. */
    public IViewPart findView(String id) {
        if (views.containsKey(id) || !holders.containsKey(id)) {
            return views.get(id);
        }
        try {
            Composite parent = holders.get(id);
            parent.setLayout(new FillLayout());
            IViewPart view = (IViewPart) Class.forName(viewClasses.get(id)[1]).getDeclaredConstructor().newInstance();
            views.put(id, view);
            parents.put(parent, view);
            view.init((IViewSite) proxy(IViewSite.class));
            view.createPartControl(parent);
            parent.layout(true, true);
            return view;
        } catch (Exception e) {
            throw new IllegalStateException("view " + id + " could not be created", e);
        }
    }

    /** The view that was clicked last. */
    public void activate(IViewPart view) {
        activePart = view;
    }

    /** Runs the handler of the command with that name, as the menu does. */
    public void runCommand(String name) {
        try {
            // Only activePart is put in the context, while the workbench also supplies variables
            // such as activeShell and the current selection.
            EvaluationContext context = new EvaluationContext(null, new Object());
            if (activePart != null) {
                context.addVariable("activePart", activePart);
            }
            AbstractHandler handler = (AbstractHandler) Class.forName(handlers.get(name)).getDeclaredConstructor().newInstance();
            handler.execute(new ExecutionEvent(null, new HashMap<Object, Object>(), null, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<Element> elements(Document document, String tag) {
        List<Element> list = new ArrayList<Element>();
        NodeList nodes = document.getElementsByTagName(tag);
        for (int i = 0; i < nodes.getLength(); i++) {
            list.add((Element) nodes.item(i));
        }
        return list;
    }

    /**
     * The host's side of the workbench interfaces: the page layout records where views go, the
     * site gives the page and the window, the page finds views; every other call does nothing.
     */
    private Object proxy(Class<?> type) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] { type }, (p, method, args) -> {
            String name = method.getName();
            if (name.equals("addStandaloneView")) {
                standalone.add((String) args[0]);
            } else if (name.equals("addView") && type != IPageLayout.class) {
                folder.add((String) args[0]);
            } else if (name.equals("createFolder") || name.equals("getViewLayout")) {
                return proxy(method.getReturnType());
            } else if (name.equals("getPage")) {
                return proxy(IWorkbenchPage.class);
            } else if (name.equals("findView")) {
                return findView((String) args[0]);
            } else if (name.equals("getShell")) {
                return shell;
            } else if (name.equals("getEditorArea")) {
                return IPageLayout.ID_EDITOR_AREA;
            } else if (name.equals("hashCode")) {
                return System.identityHashCode(p);
            } else if (name.equals("equals")) {
                return p == args[0];
            }
            Class<?> r = method.getReturnType();
            // Every other workbench call does nothing and returns false, 0 or null, where the
            // workbench would act or answer.
            return r == boolean.class ? (Object) Boolean.FALSE : r == int.class ? (Object) 0 : r == float.class ? (Object) 0f : null;
        });
    }
}
