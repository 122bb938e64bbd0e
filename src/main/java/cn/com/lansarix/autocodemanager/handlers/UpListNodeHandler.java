/*
 * Moves the selected node one place up in the code list view and saves the new sibling order on
 * the server. A node of type listPropertyNode is swapped inside the viewer's top-level input array
 * and the whole viewer is refreshed. Any other node is swapped inside its parent's children array,
 * which is written back to the parent, and only that parent's subtree is refreshed. In both cases
 * the UIDs of all sibling components are joined with commas and passed to
 * updateChildrenCodeRelation, together with the parent's path string from getParentStr and the
 * parent component's UID.
 */
package cn.com.lansarix.autocodemanager.handlers;

import cn.com.lansarix.autocodemanager.common.AbstractTreeViewPart;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;
import cn.com.lansarix.autocodemanager.common.tree.TreeViewOperation;
import cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView;

import com.teamcenter.rac.kernel.TCComponent;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.expressions.IEvaluationContext;
import org.eclipse.ui.ISources;
import org.eclipse.ui.IWorkbenchPage;

public class UpListNodeHandler extends AbstractHandler {
	public UpListNodeHandler() {
	}

	public Object execute(ExecutionEvent e) throws ExecutionException {

		Object applicationContext = e.getApplicationContext();
		if (applicationContext instanceof IEvaluationContext) {
			IEvaluationContext appContext = (IEvaluationContext) applicationContext;
			Object activePart = appContext
					.getVariable(ISources.ACTIVE_PART_NAME);
			if (activePart instanceof AbstractTreeViewPart) {

				TreeViewOperation treeViewOperation = new TreeViewOperation();
				AbstractTreeViewPart viewPart = (AbstractTreeViewPart) activePart;
				TreeAndListCodeOperation treeAndListCodeOperation = new TreeAndListCodeOperation();
				IWorkbenchPage page = viewPart.getSite().getPage();
				
				// The tree viewer used below belongs to the list view found on the active part's
				// page, not to the active part itself.
				AutoCodeListCodeView codeListView = (AutoCodeListCodeView) page.findView("cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView");

				AbstractTreeData selectedTreeData = treeViewOperation.getSelectedTreeNode(codeListView.createView.treeViewer);
				// With no selected node nothing is moved and nothing is saved.
				if (selectedTreeData == null) {
					return null;
				}
				
				if(selectedTreeData.getPackCodeNodeInfo().getNode_type().equals("listPropertyNode")){
					// The array returned by getInput is swapped in place, so the refresh shows the
					// new order without a new input being set.
					AbstractTreeData[] listPropertyTreeDatas = (AbstractTreeData[]) codeListView.createView.treeViewer.getInput();
						for (int i = 0; i < listPropertyTreeDatas.length; i++) {
							if (selectedTreeData.equals(listPropertyTreeDatas[i])) {
								AbstractTreeData tempTreeData = listPropertyTreeDatas[i];
								//将其向上移动
								if (i > 0) {
									listPropertyTreeDatas[i] = listPropertyTreeDatas[i - 1];
									listPropertyTreeDatas[i - 1] = tempTreeData;
									codeListView.createView.treeViewer.refresh();
									// 刷新孩子节点
									break;
								}
							}
						}
						
						// The path string is built by getParentStr from the selected node's
						// parent, starting from an empty string.
						String parentStr = "";
						// 获取父节点的唯一id,
						parentStr=treeAndListCodeOperation.getParentStr(selectedTreeData.getParentTreeData(),parentStr);
						// 获取兄弟节点的唯一id
						String childrenStr = "";
						// Siblings without a component are left out, so siblings with UIDs a, b
						// and c where b has none give "a,c".
						for (int i = 0; i < listPropertyTreeDatas.length; i++) {
							TCComponent component = listPropertyTreeDatas[i]
									.getPackCodeNodeInfo()
									.getNodeComponent();
							if (component != null) {
								childrenStr += component.getUid() + ",";
							}
						}
						// Only the trailing comma is removed; when no sibling has a component the
						// string stays empty.
						if (childrenStr.endsWith(",")) {
							childrenStr = childrenStr.substring(0,
									childrenStr.length() - 1);
						}
						// 更新父节点与孩子节点的顺序关系
						treeAndListCodeOperation
								.updateChildrenCodeRelation(parentStr,
										selectedTreeData
												.getParentTreeData()
												.getPackCodeNodeInfo()
												.getNodeComponent()
												.getUid(), childrenStr);
						return null;
					
					}else{
											
				// For nodes other than listPropertyNode, the siblings are the parent's children
				// rather than the viewer input.
				AbstractTreeData listPropertyTreeNode = selectedTreeData.getParentTreeData();
				AbstractTreeData[] listPropertyValueTreeDatas = listPropertyTreeNode.getChildrenTreeData();
				
				for (int i = 0; i < listPropertyValueTreeDatas.length; i++) {
					if (selectedTreeData.equals(listPropertyValueTreeDatas[i])) {
						AbstractTreeData tempTreeData = listPropertyValueTreeDatas[i];
						//将其向上移动
						if (i > 0) {
							listPropertyValueTreeDatas[i] = listPropertyValueTreeDatas[i - 1];
							listPropertyValueTreeDatas[i - 1] = tempTreeData;
							// The swapped array is set back on the parent, and only that parent is
							// refreshed, not the whole tree.
							listPropertyTreeNode.setTreeAutoCodeNodeChildren(listPropertyValueTreeDatas);
							codeListView.createView.treeViewer.refresh(listPropertyTreeNode);
							break;
						}
					}
				}
				
				String parentStr = "";
				// 获取父节点的唯一id,
				parentStr=treeAndListCodeOperation.getParentStr(selectedTreeData.getParentTreeData(),parentStr);
				// 获取兄弟节点的唯一id
				String childrenStr = "";
				for (int i = 0; i < listPropertyValueTreeDatas.length; i++) {
					TCComponent component = listPropertyValueTreeDatas[i]
							.getPackCodeNodeInfo()
							.getNodeComponent();
					if (component != null) {
						childrenStr += component.getUid() + ",";
					}
				}
				if (childrenStr.endsWith(",")) {
					childrenStr = childrenStr.substring(0,
							childrenStr.length() - 1);
				}
				// 更新父节点与孩子节点的顺序关系
				treeAndListCodeOperation
						.updateChildrenCodeRelation(parentStr,
								selectedTreeData
										.getParentTreeData()
										.getPackCodeNodeInfo()
										.getNodeComponent()
										.getUid(), childrenStr);
				return null;
			}
				
		}}
		return null;
	}

}
