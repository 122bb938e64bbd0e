/*
 * Shows a tree of coding rule segments whose children are loaded on demand, and feeds the children
 * of a rule root into separate list and tree code views. createTree builds the viewer. It calls
 * initTree to install the providers, a placeholder root and the two companion views, then
 * registers expand and selection listeners that call expandNode. createOrgAutoCodeNodeChildren
 * searches the store for each node's direct children by UID and comma-joined ancestor path.
 * Ordinary children are attached to this tree, while a rule root's children become the input of
 * the view matching its type.
 */
package cn.com.lansarix.autocodemanager.views.codeview;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractCreateTreeView;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.ORTreeContentProvider;
import cn.com.lansarix.autocodemanager.common.tree.ORTreeLabelProvider;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;
import cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView;

import com.teamcenter.rac.kernel.TCComponent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.ui.part.ViewPart;

public class CreateCodeSegmentView  extends AbstractCreateTreeView{

	/**是否为选择操作*/
	private boolean isSelectedAction = false;

	public CreateCodeSegmentView(Composite parent, String rootName, ViewPart parentViewPart)
	{
		super(parent, rootName, parentViewPart);
	}

	public CreateCodeSegmentView(Composite parent, String rootName)
	{
		super(parent, rootName);
	}

	@Override
	public void initTree(String rootName) {

		tree.setFocus();
		treeViewer.setLabelProvider(new ORTreeLabelProvider());
		treeViewer.setContentProvider(new ORTreeContentProvider());

		// The placeholder root has no parent, which is what the selection listener tests to
		// recognise it.
		this.rootTreeData = new AbstractTreeData(null, null, rootName, "segment", false);

		// The input is a one-element array, so the content provider sees the placeholder as the
		// only top-level node.
		treeViewer.setInput(new Object[]{this.rootTreeData});

		// Without a viewPart the companion views are not looked up here; code below skips them
		// whenever either one is null.
		if(this.viewPart != null)
		{
			codeListView = (AutoCodeListCodeView) this.viewPart.getSite().getPage().findView("cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView");
			codeTreeView = (AutoCodeTreeCodeView) this.viewPart.getSite().getPage().findView("cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView");
		}
	}

	@Override
	public void addRightKeyAction() {

		Tree tree = this.treeViewer.getTree();
		tree.addMouseListener(new MouseAdapter(){

			@Override
			public void mouseDown(MouseEvent e)
			{
				
				// Button 3 is the right mouse button; each right click builds a fresh action
				// object and context menu.
				if(e.button == 3)
				{
					CodeSegmentViewRightKeyAction rightAction = new CodeSegmentViewRightKeyAction(CreateCodeSegmentView.this);
					rightAction.fillContextMenu();
				}
			}
		});
	}

	@Override
	public void createTree(Composite parent, String rootName) {

		Composite composite = new Composite(parent,SWT.NONE);
		FillLayout fillLayout = new FillLayout();
		composite.setLayout(fillLayout);

		treeViewer = new TreeViewer(composite, SWT.BORDER);
		tree = treeViewer.getTree();
		tree.setBackground(new Color(Display.getCurrent(), 255, 255, 255));
		this.initTree(rootName);
		// Opens the first level below the placeholder root.
		treeViewer.expandToLevel(1);

		tree.addTreeListener(new TreeListener()
		{
			@Override
			public void treeCollapsed(TreeEvent e) {
			}

			@Override
			public void treeExpanded(TreeEvent treeEvent) {

				// Errors from expandNode are printed so a failed load does not stop the listener.
				isSelectedAction = false;
				AbstractTreeData codeData = (AbstractTreeData) treeEvent.item.getData();
				if(codeData == null)
				{
					return;
				}

				try {
					expandNode(codeData);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

		});

		tree.addSelectionListener(new SelectionAdapter(){

			@Override
			public void widgetSelected(SelectionEvent e) {
				AbstractTreeData selectedData = (AbstractTreeData)e.item.getData();
				if(selectedData == null)
				{
					return;
				}
				isSelectedAction = true;

				// 如果为根节点，子节点未加载时展开并直接返回
				if(selectedData.getParentTreeData() == null)
				{
					if(!selectedData.isChildrenLoader())
					{
						expandNode(selectedData);
					}
					return;
				}
				// 选中有组件的规则根节点时，加载其子节点；否则清空列表和编码树视图
				if(selectedData.getPackCodeNodeInfo().getNodeComponent() != null && selectedData.getPackCodeNodeInfo().is_root)
				{
					expandNode(selectedData);
				}
				else
				{
					if(codeListView != null && codeTreeView != null)
					{
						codeListView.createView.treeViewer.setInput(null);
						codeTreeView.createView.treeViewer.setInput(null);
					}
				}
			}
		});
	}

	/**
	 * The list and tree views are cleared first, so only a rule root handled in this call refills
	 * them. Null entries are skipped. A node with no component, such as the placeholder root, is
	 * searched with an empty parent path and current node.
	 */
	@Override
	public void createOrgAutoCodeNodeChildren(AbstractTreeData[] codeDatas) throws Exception {

		if(codeListView != null && codeTreeView != null)
		{
			codeListView.createView.treeViewer.setInput(null);
			codeTreeView.createView.treeViewer.setInput(null);
		}

		// 查找代码数据的所有子节点（直接子节点）
		if(codeDatas == null || codeDatas.length <= 0)
		{
			return;
		}

		for (int i = 0; i < codeDatas.length; i++) {

			AbstractTreeData autoCodeData = codeDatas[i];
			if(autoCodeData == null)
			{
				continue;
			}
			TCComponent autoCodeDataComponent = autoCodeData.getPackCodeNodeInfo().getNodeComponent();
			TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
			
			HashMap<Object, Object> hashMap = new HashMap<Object, Object>();
			String parentStr = "";
			// 获取父节点路径
			parentStr = treeAndListCodeOperation.getParentStr(autoCodeData, parentStr);
			
			if(autoCodeDataComponent != null)
			{
				hashMap.put("cd9_current_node", autoCodeDataComponent.getUid());
				hashMap.put("cd9_parent_nodes", parentStr);
			}
			else
			{
				hashMap.put("cd9_parent_nodes", "");
				hashMap.put("cd9_current_node", "");
			}
			String parentStr2 = "" ;
			// parentStr2 is the path the children carry: this node's path plus its UID. Example:
			// parentStr A,B with UID C gives A,B,C, and an empty parentStr gives just C.
			if(autoCodeDataComponent != null)
			{	// 子节点的父节点路径包含当前节点
				if(parentStr.trim().length() == 0)
				{
					parentStr2 = autoCodeDataComponent.getUid();
				}
				else
				{
					parentStr2 = parentStr + "," + autoCodeDataComponent.getUid();
				}
			}
			else
			{
				parentStr2 = parentStr;
			}

			String[] propertyNames = AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames;
			if(isSelectedAction)
			{
				propertyNames = AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames;
			}
			List<PackCodeNodeInfo> packCodeNodeInfos = treeAndListCodeOperation.searchTreeORListNodeInfos(hashMap, parentStr2, propertyNames);
			if(packCodeNodeInfos == null || packCodeNodeInfos.size() <= 0)
			{// 无子节点，将子节点设为null
				// Setting the children to null replaces any dummy child added when this node was
				// listed, and the node is then marked as loaded.
				autoCodeData.setTreeAutoCodeNodeChildren(null);
				autoCodeData.setChildrenLoader(true); // 已将数据加载完成
				treeViewer.refresh(autoCodeData);
				treeViewer.expandToLevel(autoCodeData,1);
				continue;
			}

			// Sized to every result; entries with no component are dropped after the loop.
			AbstractTreeData[] autoCodeDataTCComs = new AbstractTreeData[packCodeNodeInfos.size()];
			for (int k = 0; k < packCodeNodeInfos.size(); k++) {
				if(packCodeNodeInfos.get(k).getNodeComponent() == null)
				{
					continue;
				}
				PackCodeNodeInfo packCodeNodeInfo = packCodeNodeInfos.get(k);
				// Using index k keeps the results in search order; the gaps left by skipped
				// entries are removed by the filter below.
				autoCodeDataTCComs[k] = new AbstractTreeData(autoCodeData, packCodeNodeInfo);
				// 非规则根节点且含有子节点时，添加空节点以显示“+”号
				if(!packCodeNodeInfo.is_root && packCodeNodeInfo.isContainsChildren())
				{
					autoCodeDataTCComs[k].setTreeAutoCodeNodeChildren(new AbstractTreeData[]{new AbstractTreeData()});
				}
			}
			autoCodeDataTCComs = Arrays.stream(autoCodeDataTCComs).filter(Objects::nonNull).toArray(AbstractTreeData[]::new);
			// A rule root's children are not attached to this tree. They become the input of the
			// list or tree view that matches the root's node type, and any other type leaves both
			// views empty after the clearing above.
			if(autoCodeData.getPackCodeNodeInfo().is_root) {
				String type = autoCodeData.getPackCodeNodeInfo().getNode_type();
				if(codeListView != null && codeTreeView != null)
				{
					if(type.equals("list"))
					{
						codeListView.createView.treeViewer.setInput(autoCodeDataTCComs);
					}
					else if(type.equals("tree"))
					{
						codeTreeView.createView.treeViewer.setInput(autoCodeDataTCComs);
					}
				}
			}
			else
			{
				// 添加子代码数据到指定代码数据节点
				autoCodeData.setTreeAutoCodeNodeChildren(autoCodeDataTCComs);
				autoCodeData.setChildrenLoader(true); // 已将数据加载完成
				treeViewer.refresh(autoCodeData);
				// Opens one level so the newly attached children are visible.
				treeViewer.expandToLevel(autoCodeData,1);
			}

		}
	}

}
