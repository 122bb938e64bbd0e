/*
 * Icon resource paths for the code manager views, each built by prefixing ICONSPATH to a file
 * name; the values are compile-time constants, so each join is done once at compile time.
 */
package cn.com.lansarix.autocodemanager.common;

public interface AutoCodeManagerImageKey {	
	/**
	 * Relative folder ending in a slash, which the joins below depend on; e.g. "icons/" +
	 * "lock_16.png" gives "icons/lock_16.png".
	 */
	public static final String ICONSPATH = "icons/";
	
	/**
	 * Node icons: home, code, code group, node value, and the tree and list node kinds.
	 */
	public static final String HOME_IMAGE = ICONSPATH + "home_data.png";
	public static final String CODE_IMAGE = ICONSPATH + "code_16.png";
	public static final String CODEGROUP_IMAGE = ICONSPATH + "folder_16.png";
	public static final String NODEVALUE_IMAGE = ICONSPATH + "nodevalue_16.png";
	public static final String CODENODE_IMAGE = ICONSPATH + "codenode_16.png";
	public static final String TREE_IMAGE = ICONSPATH + "tree_16.png";
	public static final String TREENODE_IMAGE = ICONSPATH + "treenode_16.png";
	public static final String LIST_IMAGE = ICONSPATH + "list_16.png";
	public static final String LISTNODE_IMAGE = ICONSPATH + "listproperty_16.png";
	public static final String LISTVALUE_IMAGE = ICONSPATH + "listvalue_16.png";
	
	/**
	 * Button icons for the OK, close, import and export actions.
	 */
	public static final String OK_IMAGE = ICONSPATH + "ok_16.png";			
	public static final String CLOSE_IMAGE = ICONSPATH + "close_16.png";
	public static final String IMPORT_IMAGE = ICONSPATH + "import_16.png";
	public static final String EXPORT_IMAGE = ICONSPATH + "export_16.png";
	
	public static final String ORGANIZATION_IMAGE = ICONSPATH + "organization_16.png";
	public static final String GROUP_IMAGE = ICONSPATH + "group_16.png";
	public static final String ROLE_IMAGE = ICONSPATH + "role_16.png";
	public static final String PERSON_IMAGE = ICONSPATH + "person_16.png";
	public static final String ITEM_IMAGE = ICONSPATH + "item_16.png";
	
	public static final String LOCK_IMAGE = ICONSPATH + "lock_16.png";
	public static final String UNLOCK_IMAGE = ICONSPATH + "unlock_16.png";	
	
	public static final String EDIT_IMAGE = ICONSPATH + "edit_16.png";
	public static final String REMOVE_IMAGE = ICONSPATH + "remove_16.png";
	public static final String DELETE_IMAGE = ICONSPATH + "delete_16.png";
	
	public static final String SEQ_IMAGE = ICONSPATH + "seq_16.png";
	/**
	 * The only file name here without the _16 suffix that the others share.
	 */
	public static final String ADD_IMAGE = ICONSPATH + "add.png";
	
}
