/*
 * Mutable holder that carries one code-generation result and its context between screens. It holds
 * the generated ID, the related description strings, the code style and the selected segment tree
 * node. It also keeps references to the ID, revision and name input fields, in both iTextField and
 * JTextField forms, so a receiver can write into whichever kind the caller supplied. It has no
 * validation or defaults: every getter returns whatever was last set, or null.
 */
package cn.com.lansarix.autocodemanager.common;

import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.util.iTextField;

import javax.swing.JTextField;

public class PackCodeDescInfos {
	/**
	 * The generated code value itself.
	 */
	private String generateID;
	private String idDesc;
	private String idjl;
	private String codetz;
	/**
	 * Tree node that was selected when the code was produced.
	 */
	private AbstractTreeData selectedSegmentNode;
	private String codeStyle;
	/**
	 * Teamcenter-style input fields for ID, revision and name; callers may set these, the Swing
	 * fields below, or both.
	 */
	private iTextField idValueIText;
	private iTextField revValueIText;
	private iTextField nameValueIText;
	/**
	 * Plain Swing counterparts of the three fields above, stored as the same references the caller
	 * passed.
	 */
	private JTextField idValueJText;
	private JTextField revValueJText;
	private JTextField nameValueJText;

	public String getGenerateID() {
		return generateID;
	}

	public void setGenerateID(String generateID) {
		this.generateID = generateID;
	}

	public String getIdDesc() {
		return idDesc;
	}

	public void setIdDesc(String idDesc) {
		this.idDesc = idDesc;
	}

	public String getIdjl() {
		return idjl;
	}

	public void setIdjl(String idjl) {
		this.idjl = idjl;
	}

	public String getCodetz() {
		return codetz;
	}

	public void setCodetz(String codetz) {
		this.codetz = codetz;
	}

	public AbstractTreeData getSelectedSegmentNode() {
		return selectedSegmentNode;
	}

	public void setSelectedSegmentNode(AbstractTreeData selectedSegmentNode) {
		this.selectedSegmentNode = selectedSegmentNode;
	}

	public String getCodeStyle() {
		return codeStyle;
	}

	public void setCodeStyle(String codeStyle) {
		this.codeStyle = codeStyle;
	}

	public iTextField getIdValueIText() {
		return idValueIText;
	}

	public void setIdValueIText(iTextField idValueIText) {
		this.idValueIText = idValueIText;
	}

	public iTextField getRevValueIText() {
		return revValueIText;
	}

	public void setRevValueIText(iTextField revValueIText) {
		this.revValueIText = revValueIText;
	}

	public iTextField getNameValueIText() {
		return nameValueIText;
	}

	public void setNameValueIText(iTextField nameValueIText) {
		this.nameValueIText = nameValueIText;
	}

	public JTextField getIdValueJText() {
		return idValueJText;
	}

	public void setIdValueJText(JTextField idValueJText) {
		this.idValueJText = idValueJText;
	}

	public JTextField getRevValueJText() {
		return revValueJText;
	}

	public void setRevValueJText(JTextField revValueJText) {
		this.revValueJText = revValueJText;
	}

	public JTextField getNameValueJText() {
		return nameValueJText;
	}

	public void setNameValueJText(JTextField nameValueJText) {
		this.nameValueJText = nameValueJText;
	}

}
