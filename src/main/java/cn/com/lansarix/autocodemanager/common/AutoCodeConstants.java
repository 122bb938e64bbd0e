/*
 * Plug-in and view IDs with their display names for the code-rule plug-in, plus two lists of
 * Teamcenter item type names; as interface constants they are read without any instance.
 */
package cn.com.lansarix.autocodemanager.common;

/**
 * 编码树插件常量
 */
public interface AutoCodeConstants {
	/** 插件ID */
	public static final String AutoCode_APPLICATION_ID = "cn.com.lansarix.autocode";	
	/** 编码规则 ID */
	public static final String AutoCodeCodeView_ID = "cn.com.lansarix.autocode.views.AutoCodeView";
	/** 编码规则 Name */
	public static final String AutoCodeCodeView_Name = "编码规则";
	
	/** 零组件 ID */
	public static final String AutoCodeItemTypeView_ID = "cn.com.lansarix.autocode.views.AutoCodeItemTypeView";
	/** 零组件 Name */	
	public static final String AutoCodeItemTypeView_Name = "零组件";	
	/** 人员指派 ID */	
	public static final String AutoCodeGroupView_ID = "cn.com.lansarix.autocode.views.AutoCodeGroupView";	
	/** 人员指派 Name */	
	public static final String AutoCodeGroupView_Name = "人员指派";	

	/** 编码规则 ID */
	public static final String AutoCodeSegmentView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView";
	/** 编码规则 Name */	
	public static final String AutoCodeSegmentView_Name = "编码规则";	
	
	
	/**
	 * Base item classes, usable as the baseClasses argument of BusinessType.loadTypes, which
	 * builds one input entry per non-blank class.
	 */
	public static final String[] BaseItemTypes = new String[] { "Item","Part","Design" };

	/**
	 * Thirty-five subtype names; passed as the filter argument to BusinessType.loadTypes, each
	 * entry is trimmed and the same list contents are attached to every base class.
	 */
	public static final String[] ItemSubTypes = new String[] {
		"EngChange",
	    "PSSignal", 
	    "PSConnection",
	    "Schedule",
	    "ScheduleTask",
	    "Architecture",
	    "AllocationMap",
	    "CAEItem",
	    "CAEBCItem",
	    "CAEConnItem",
	    "CAELoadItem",
	    "MEOP",
	    "MEProcess",
	    "MEWorkarea",
	    "MEContext",
	    "MEGenericBOP",
	    "MEProductBOP",
	    "Vendor",
	    "BidPackage",
	    "SwDesignComp",
	    "PhysicalPart",
	    "ChangeItem",
	    "ParmDef",
	    "ParmDefBCD", 
	    "ParmDefBitDef", 
	    "ParmDefBool", 
	    "ParmDefDate",
	    "ParmDefDbl",
	    "ParmDefHex",
	    "ParmDefInt",
	    "ParmDefSED",
	    "ParmDefStr",
		"ParmGrpVal",
		"CalParm",
		"ParmGrpDef" };
}
