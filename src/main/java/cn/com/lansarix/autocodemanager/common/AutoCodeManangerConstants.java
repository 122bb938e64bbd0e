package cn.com.lansarix.autocodemanager.common;

/**
 * View IDs used by the perspective; they must match the IDs declared for the views.
 */
public interface AutoCodeManangerConstants {
	/** 插件ID */
	public static final String AutoCodeMananger_APPLICATION_ID = "cn.com.lansarix.autocodemanager";	
	/** 管理编码树 ID */
	public static final String AutoCodeManagerView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeSegmentView";
	/** 管理编码树 Name */
	public static final String AutoCodeManagerView_Name = "编码管理";	
	/** 编码树 分类 ID */
	public static final String AutoCodeManagerTreeCodeView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeTreeCodeView";
	/** 编码树 分类 Name */
	public static final String AutoCodeManagerTreeCodeView_Name = "编码树";
	/** 列表 分类 ID */
	public static final String AutoCodeManagerListCodeView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeListCodeView";		
	/** 列表 分类 Name */
	public static final String AutoCodeManagerListCodeView_Name = "列表";		
	/** 无权限视图 ID */
	public static final String AutoCodeManangerShowNoneView_ID = "cn.com.lansarix.autocodemanager.views.ShowNoneView";	
	/** 无权限视图 Name */
	public static final String AutoCodeManangerShowNoneView_Name = "";	

	/** 编码样式 ID */
	public static final String AutoCodeStyleView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeStyleView";
	/** 编码样式 Name */
	public static final String AutoCodeStyleView_Name = "样式设置";		

	/** 人员视图 ID */
	public static final String AutoCodeManagerGroupView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeGroupView";
	
	/** 编码验证 ID */
	public static final String AutoCodeTestView_ID = "cn.com.lansarix.autocodemanager.views.AutoCodeTestView";
	/** 编码验证 Name */
	public static final String AutoCodeTestView_Name = "编码验证";
}
