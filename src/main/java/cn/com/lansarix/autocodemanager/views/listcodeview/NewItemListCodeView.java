/*
 * Builds the list-code tree. For a chosen tree node it builds a two-column form with one label and
 * combo per list property returned by a search on that node and its ancestor path, then reads the
 * combos back into a code pattern and a description. createCombox must run before
 * getListPropertyValue and getFirstComboName, because both read the propertyLabel and propertyComb
 * arrays it fills. getListPropertyValue resets and refills the shared pattern, codeDesc, codeName
 * and icoPropertyMap, which callers then read through the getters. Each combo item holds
 * "value<---->name": the value part goes into the pattern after date tokens are replaced, and the
 * name part goes into the map and the description.
 */
package cn.com.lansarix.autocodemanager.views.listcodeview;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.operations.PackCodeNodeInfo;
import cn.com.lansarix.autocodemanager.common.operations.TreeAndListCodeOperation;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.fieldassist.ComboContentAdapter;
import org.eclipse.jface.fieldassist.ContentProposal;
import org.eclipse.jface.fieldassist.ContentProposalAdapter;
import org.eclipse.jface.fieldassist.IContentProposal;
import org.eclipse.jface.fieldassist.SimpleContentProposalProvider;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.TreeEvent;
import org.eclipse.swt.events.TreeListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.ui.part.ViewPart;

public class NewItemListCodeView extends CreateListCodeView {

	/**
	 * Parallel to propertyComb and indexed like the property search result in createCombox; a slot
	 * stays null when that result entry has no component, so readers check for null.
	 */
	public Label[] propertyLabel;
	public Combo[] propertyComb;
	/**
	 * Cleared by createCombox when any property has no child values, after which getFirstComboName
	 * returns ""; nothing here sets it back to true.
	 */
	boolean isSetName = true;

	@Override
	public void createTree(Composite co, String selectedNode) {
		treeViewer = new TreeViewer(co, SWT.BORDER);
		tree = treeViewer.getTree();
		initTree(selectedNode);
		treeViewer.expandToLevel(1);
		tree.addTreeListener(new TreeListener() {

			@Override
			public void treeCollapsed(TreeEvent e) {
				
			}

			@Override
			public void treeExpanded(TreeEvent e) {
				AbstractTreeData codeData = (AbstractTreeData) e.item.getData();
				if (codeData == null) {
					return;
				}
				// A locked node has its children set to null and is not passed to expandNode.
				if (codeData.getPackCodeNodeInfo().is_lock) {
					codeData.setTreeAutoCodeNodeChildren(null);
					return;
				}
				expandNode(codeData);
			}
		});
		/* 添加鼠标单击监听事件 */
		tree.addSelectionListener(new SelectionAdapter() {

			@Override
			public void widgetSelected(SelectionEvent e) {
				AbstractTreeData treeData = (AbstractTreeData) e.item.getData();
				if (treeData == null) {
					return;
				}

				/* 添加第一层展开事件 */
				if (treeData.getParentTreeData() == null) {
					expandNode(treeData);
				}
			}
		});
	}

	private String icoName = "";
	public String codeName = "";
	public StringBuffer pattern = new StringBuffer();
	public StringBuffer codeDesc = new StringBuffer();
	private Map<String, String> icoPropertyMap;
	/**
	 * Separator between code value and display name in every combo item that createCombox builds;
	 * split() reads it as a regex, but it holds no metacharacters.
	 */
	private String splitString = "<---->";
	/**
	 * Child values of the property labelled "文件类型", kept when createCombox gives that property its
	 * editable combo.
	 */
	public List<PackCodeNodeInfo> lp_packCodeNodeInfos;

	/**
	 * Rebuilds pattern, codeDesc, codeName and icoPropertyMap from the node and the combos, in
	 * combo order. Example: label "Material:" with text "A1<---->Steel" maps Material to Steel,
	 * appends "A1::Steel" and a newline to codeDesc, and appends "A1 " to pattern.
	 */
	public void getListPropertyValue(AbstractTreeData treeData) {
		initPropertyValue();
		try {
			if (treeData != null) {
				if (treeData.getPackCodeNodeInfo().getNodeComponent() != null) {
					String firstNodeName = treeData.getPackCodeNodeInfo().getNode_name();
					String firstNodeValue = treeData.getPackCodeNodeInfo().getNode_value();
					// The node's own value leads pattern and codeDesc, but only when it is not
					// blank.
					if (firstNodeValue.trim().length() > 0) {
						codeDesc.append(firstNodeValue + "::" + firstNodeName);
						codeDesc.append("\n");
						pattern.append(firstNodeValue);
						pattern.append(" ");
					}
				}
			}
			if (propertyComb != null && propertyComb.length > 0) {
				for (int i = 0; i < propertyComb.length; i++) {
					if (propertyComb[i] != null) {
						// The first empty combo ends the whole method, so later combos are not
						// read even when they are filled.
						if (propertyComb[i].getText().length() == 0) {
							return;
						}
						String codeListValue = propertyComb[i].getText();
						String name = propertyLabel[i].getText().trim();
						// Drops the label's last character, the ":" that createCombox appended,
						// leaving the property name.
						codeName = name.substring(0, name.length() - 1);
						if (codeListValue != null && !"".equals(codeListValue)) {
							if (codeListValue.contains(splitString)) {
								String[] temp = codeListValue.split(splitString);
								// Text such as "A1<---->" splits into one part, because split
								// drops trailing empty strings, so that combo adds nothing.
								if (temp.length > 1) {
									icoPropertyMap.put(codeName.trim(), temp[1].trim());
									codeDesc.append( replaceSpecialValue(temp[0].trim()) +"::"+ temp[1].trim());
									codeDesc.append("\n");
									pattern.append(replaceSpecialValue(temp[0].trim()));
									pattern.append(" ");
								}
							} else {
								icoPropertyMap.put(codeName.trim(), codeListValue);
								codeDesc.append(replaceSpecialValue(codeListValue)  +"::"+"手写");
								codeDesc.append("\n");
								pattern.append(replaceSpecialValue(codeListValue));
								pattern.append(" ");
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// An exception is printed and ends the loop, leaving the fields partly filled.
			e.printStackTrace();
		}
	}

	/**
	 * 描述:替换其中的特殊字符，比如[YYYY]-[M]-[D]
	 */
	public String replaceSpecialValue(String codeStringValue) {
		// Replaces tokens with today's date parts: [YYYY] gives the four-digit year, [YY] its last
		// two digits, [M] and [MM] both give the two-digit month, and [D] and [DD] both give the
		// two-digit day. Each token kind found appends one space at the end, so "P[YY]-[MM]" comes
		// back with two trailing spaces.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = formatter.format(date);
		// Splitting the "yyyy-MM-dd" text gives year, month and day at indexes 0, 1 and 2.
		String[] temps = dateStr.split("-");
		if (codeStringValue.contains("[YYYY]")) {
			codeStringValue = codeStringValue.replace("[YYYY]", temps[0]);
			codeStringValue = codeStringValue + " ";
		}
		// "[YYYY]" does not contain "[YY]" as a substring, so each check matches only its own
		// token; the same holds for [M]/[MM] and [D]/[DD].
		if (codeStringValue.contains("[YY]")) {
			codeStringValue = codeStringValue.replace("[YY]", temps[0].substring(2));
			codeStringValue = codeStringValue + " ";
		}
		if (codeStringValue.contains("[M]")) {
			codeStringValue = codeStringValue.replace("[M]", temps[1]);
			codeStringValue = codeStringValue + " ";
		}
		if (codeStringValue.contains("[MM]")) {
			codeStringValue = codeStringValue.replace("[MM]", temps[1]);
			codeStringValue = codeStringValue + " ";
		}
		if (codeStringValue.contains("[D]")) {
			codeStringValue = codeStringValue.replace("[D]", temps[2]);
			codeStringValue = codeStringValue + " ";
		}
		if (codeStringValue.contains("[DD]")) {
			codeStringValue = codeStringValue.replace("[DD]", temps[2]);
			codeStringValue = codeStringValue + " ";
		}
		return codeStringValue;
	}

	public Map<String, String> getIcoPropertyMap() {
		return icoPropertyMap;
	}

	public void setIcoPropertyMap(Map<String, String> icoPropertyMap) {
		this.icoPropertyMap = icoPropertyMap;
	}

	/**
	 * Resets only the accumulated results; propertyLabel and propertyComb keep their widgets.
	 */
	private void initPropertyValue() {
		icoName = "";
		codeName = "";
		icoPropertyMap = new HashMap<String, String>();
		pattern = new StringBuffer();
		codeDesc = new StringBuffer();

	}

	/**
	 * Returns the name part of the first non-null combo when its text holds the separator. It
	 * returns "" when that text was typed by hand, when it is empty, or when isSetName is false.
	 */
	public String getFirstComboName() {
		String value = "";
		if (isSetName) {
			if (propertyComb != null && propertyComb.length > 0) {
				for (int i = 0; i < propertyComb.length; i++) {
					// Only the first non-null combo counts, because the loop breaks after it even
					// when it is empty.
					if (propertyComb[i] != null) {
						String codeListValue = propertyComb[i].getText();
						if (codeListValue != null && !"".equals(codeListValue)) {
							if (codeListValue.contains(splitString)) {
								String[] temp = codeListValue.split(splitString);
								if (temp.length > 1) {
									value = temp[1].trim();
								}
							} else {
								value = "";
							}
						}
						/* 只取第一个下拉框 */
						break;
					}
				}
			}
		}
		return value;
	}

	/**
	 * Adds one label and one combo to group for each list property found for treeData. The first
	 * search uses the node's UID and ancestor path. Each unlocked property then gets its own value
	 * search, using that path extended by treeData's component UID.
	 */
	@SuppressWarnings("unchecked")
	public void createCombox(final Composite group, final AbstractTreeData treeData) {
		try {
			TCComponent component = treeData.getPackCodeNodeInfo().getNodeComponent();
			group.setLayout(new GridLayout(2, false));
			initPropertyValue();
			TreeAndListCodeOperation op = new TreeAndListCodeOperation();
			/* 设置查询参数 */
			HashMap searchPares = new HashMap();
			String parent_nodes = "";
			parent_nodes = op.getParentStr(treeData, parent_nodes);
			if (treeData.getPackCodeNodeInfo().getNodeComponent() != null) {
				searchPares.put("cd9_current_node", component.getUid());
				searchPares.put("cd9_parent_nodes", parent_nodes);
			} else {
				searchPares.put("cd9_parent_nodes", "");
				searchPares.put("cd9_current_node", "");
			}
			String selectNodeUid = "";
			if (component != null) {
				// Example: ancestor path "P1" and component UID "C" give "P1,C"; an empty path
				// gives just "C".
				if (parent_nodes.trim().length() == 0) {
					selectNodeUid = component.getUid();
				} else {
					selectNodeUid = parent_nodes + "," + component.getUid();
				}
			} else {
				selectNodeUid = parent_nodes;
			}
			/* 查询参数设置结束 */
			List<PackCodeNodeInfo> nodeInfos = op.searchTreeORListNodeInfos(searchPares, selectNodeUid,
					AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
			// With no properties the group stays empty, and the arrays keep whatever they held
			// before.
			if (nodeInfos == null || nodeInfos.size() == 0) {
				return;
			}
			// Both arrays are sized to the full result, so entries without a component leave null
			// slots.
			propertyLabel = new Label[nodeInfos.size()];
			propertyComb = new Combo[nodeInfos.size()];
			for (int i = 0; i < nodeInfos.size(); i++) {
				if (nodeInfos.get(i).getNodeComponent() != null) {
					PackCodeNodeInfo treeNode = nodeInfos.get(i);
					GridData gridDataLabel = new GridData();
					gridDataLabel.horizontalSpan = 1;
					GridData gridDataLabeCombo = new GridData();
					gridDataLabeCombo.horizontalSpan = 1;
					String labelText = treeNode.getNode_name();
					propertyLabel[i] = new Label(group, SWT.NONE);
					// getListPropertyValue removes this ":" again to get codeName.
					propertyLabel[i].setText(labelText + ":");
					propertyLabel[i].setLayoutData(gridDataLabel);
					// A locked property gets a read-only combo holding only the locked marker, and
					// no value search runs.
					if (treeNode.is_lock) {
						propertyComb[i] = new Combo(group, SWT.READ_ONLY);
						propertyComb[i].setLayoutData(gridDataLabeCombo);
						propertyComb[i].setItems(new String[] { "<--已锁定-->" });
					} else {
						HashMap tempSearchPares = new HashMap();
						String tempParent_nodes = "";
						// tempSelectNodeUid stays empty for the value search, unlike selectNodeUid
						// in the first search.
						String tempSelectNodeUid = "";
						tempParent_nodes = op.getParentStr(treeData, tempParent_nodes);
						if (component == null) {
							// Without a component the path is the ancestors alone, as selectNodeUid above.
						} else if (tempParent_nodes.trim().length() > 0) {
							tempParent_nodes = tempParent_nodes + "," + component.getUid();
						} else {
							tempParent_nodes = component.getUid();
						}
						tempSearchPares.put("cd9_parent_nodes", tempParent_nodes);
						tempSearchPares.put("cd9_current_node", treeNode.getNodeComponent().getUid());
						List<PackCodeNodeInfo> listChildren = op.searchTreeORListNodeInfos(tempSearchPares,
								tempSelectNodeUid, AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames);
						if (listChildren != null && listChildren.size() > 0) {
							System.out.println("20181019 labelText >>" + labelText);

							// Only the "文件类型" property gets an editable combo with filtered
							// proposals; every other property with values gets a read-only list.
							if (labelText != null && labelText.equals("文件类型")) {
								lp_packCodeNodeInfos = listChildren;
								System.out.println("not READ_ONLY");
								propertyComb[i] = new Combo(group, SWT.NONE);
							} else {
								propertyComb[i] = new Combo(group, SWT.READ_ONLY);
							}
							propertyComb[i].setLayoutData(gridDataLabeCombo);
							String[] strClsTemps = new String[listChildren.size()];
							String strSelectValue = "";
							for (int k = 0; k < listChildren.size(); k++) {
								PackCodeNodeInfo infoItem = listChildren.get(k);
								if (infoItem.is_lock) {
									strClsTemps[k] = "<--已锁定-->";
								} else {
									String itemNamenew = infoItem.getNode_name();
									String itemValuenew = infoItem.getNode_value();
									// Item text is value, separator, name; getListPropertyValue
									// and getFirstComboName split on this separator.
									strClsTemps[k] = itemValuenew + "<---->" + itemNamenew;
									boolean isDefaultSelected = infoItem.isDefaultSelected;
									// When several children are marked default, the last one
									// becomes the combo text.
									if (isDefaultSelected) {
										strSelectValue = strClsTemps[k];
									}
								}
							}
							propertyComb[i].setItems(strClsTemps);
							if (strSelectValue.length() > 0) {
								propertyComb[i].setText(strSelectValue);
							}
							int commbitemCount = propertyComb[i].getItemCount();
							// The drop-down shows at most 15 rows; longer lists scroll.
							if (commbitemCount < 15) {
								propertyComb[i].setVisibleItemCount(commbitemCount);
							} else {
								propertyComb[i].setVisibleItemCount(15);
							}
							if (labelText != null && labelText.equals("文件类型")) {
								System.out.println("not READ_ONLY 222");
								ComboContentAdapter commboadapter = new ComboContentAdapter();
								MySimpleContentProposalProvider simpleProposalPro = new MySimpleContentProposalProvider(strClsTemps);
								simpleProposalPro.setFiltering(true);
								ContentProposalAdapter contentadpater = new ContentProposalAdapter(propertyComb[i],
										commboadapter, simpleProposalPro, null, null);
								contentadpater.setPropagateKeys(true);
								// Accepting a proposal replaces the whole combo text instead of
								// inserting at the cursor.
								contentadpater.setProposalAcceptanceStyle(ContentProposalAdapter.PROPOSAL_REPLACE);
							}
						} else {
							// A property without child values gets an empty editable combo for
							// free text, and getFirstComboName then always returns "".
							if (isSetName) {
								isSetName = false;
							}
							propertyComb[i] = new Combo(group, SWT.NONE);
							propertyComb[i].setLayoutData(gridDataLabeCombo);
						}
						group.redraw();
					}
				}
			}
		} catch (ServiceException e) {
			e.printStackTrace();
		} catch (TCException e) {
			e.printStackTrace();
		}
		group.redraw();
	}

	public Label[] getPropertyLabel() {
		return propertyLabel;
	}

	public void setPropertyLabel(Label[] propertyLabel) {
		this.propertyLabel = propertyLabel;
	}

	public Combo[] getPropertyComb() {
		return propertyComb;
	}

	public void setPropertyComb(Combo[] propertyComb) {
		this.propertyComb = propertyComb;
	}

	public NewItemListCodeView() {
		super();
	}

	public NewItemListCodeView(Composite parent, String selectedNode, ViewPart codeView) {
		super(parent, selectedNode, codeView);
	}

	public String getIcoName() {
		return icoName;
	}

	public void setIcoName(String icoName) {
		this.icoName = icoName;
	}

	public StringBuffer getPattern() {
		return pattern;
	}

	public void setPattern(StringBuffer pattern) {
		this.pattern = pattern;
	}

	public StringBuffer getCodeDesc() {
		return codeDesc;
	}

	public void setCodeDesc(StringBuffer codeDesc) {
		this.codeDesc = codeDesc;
	}

	public String getCodeName() {
		return codeName;
	}

	public void setCodeName(String codeName) {
		this.codeName = codeName;
	}

	/**
	 * Gives proposals whose text contains the typed text, ignoring case, for the "文件类型" combo.
	 */
	private class MySimpleContentProposalProvider extends SimpleContentProposalProvider {

		private String[] proposals;
		private IContentProposal[] contentProposals;
		/**
		 * A field of this class only, starting true; setFiltering acts on the superclass's own
		 * state, so in this code getProposals always takes the filtering branch.
		 */
		private boolean filterProposals = true;

		public MySimpleContentProposalProvider(String[] proposals) {
			super(proposals);
			this.proposals = proposals;
		}
		
		
		
		public IContentProposal[] getProposals(String contents, int position) {
			if (filterProposals) {
				ArrayList<ContentProposal> list = new ArrayList<ContentProposal>();
				for (int i = 0; i < proposals.length; i++) {
					// Example: typing "st" matches "A1<---->Steel" because both sides are
					// upper-cased before contains; empty input matches every item.
					if (proposals[i].length() >= contents.length()
							&& proposals[i].toUpperCase().contains(contents.toUpperCase())) {
						list.add(new ContentProposal(proposals[i]));
					}
				}
				return list.toArray(new IContentProposal[list.size()]);
			}

			// The unfiltered proposal array is built once and reused on later calls.
			if (contentProposals == null) {
				contentProposals = new IContentProposal[proposals.length];
				for (int i = 0; i < proposals.length; i++) {
					contentProposals[i] = new ContentProposal(proposals[i]);
				}
			}
			return contentProposals;
		}
	}

}
