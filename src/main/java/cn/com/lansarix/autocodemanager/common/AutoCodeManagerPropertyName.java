/*
 * Collects the attribute names, node-kind labels, code-format placeholders and table column titles
 * of the code-rule data model. Attribute names are grouped by the object they belong to: tree/list
 * code nodes, node relations, classification nodes, items, code counters and counters. Several
 * groups reuse one string; for example, cd9_create_date appears under nodes, relations and
 * classification nodes, so those constants name the same property on different types. The two
 * search arrays pick subsets of the node names.
 */
package cn.com.lansarix.autocodemanager.common;

public interface AutoCodeManagerPropertyName {
	//===========TreeAndListCodeRevision 属性名称============
	public static final String TreeAndListCodeNode_isContainsChildren = 				"isContainsChildren"; 
	
	/**
	 * uid and isContainsChildren carry no cd9_ prefix, unlike the node attributes that follow.
	 */
	public static final String TreeAndListCodeNode_uid = 								"uid"; 
	
	/**
	 * Same string as ClassificationCodeNode_node_index, so either constant names the same index
	 * property.
	 */
	public static final String TreeAndListCodeNode_node_index = 						"cd9_node_index"; 
	public static final String TreeAndListCodeNode_node_type = 								"cd9_node_type"; 
	public static final String TreeAndListCodeNode_node_name = 								"cd9_node_name"; 
	public static final String TreeAndListCodeNode_node_value = 							"cd9_node_value"; 
	public static final String TreeAndListCodeNode_node_desc = 								"cd9_node_desc"; 
	public static final String TreeAndListCodeNode_code_style = 							"cd9_code_style"; 
	public static final String TreeAndListCodeNode_code_length = 							"cd9_code_length"; 
	public static final String TreeAndListCodeNode_is_root =							 	"cd9_is_root";
	public static final String TreeAndListCodeNode_rule_node =  							"cd9_rule_node";
	public static final String TreeAndListCodeNode_reference_nodes =  						"cd9_reference_nodes";
	/**
	 * Spelled with an underscore (cd9_is_lock), unlike Item_isLock's cd9_isLock; the two are
	 * different property names.
	 */
	public static final String TreeAndListCodeNode_is_lock =						 		"cd9_is_lock";
	
	public static final String TreeAndListCodeNode_create_date =  						"cd9_create_date"; 
	public static final String TreeAndListCodeNode_last_revise_date =  						"cd9_last_revise_date"; 
	public static final String TreeAndListCodeNode_create_user =  						"cd9_create_user";	
	public static final String TreeAndListCodeNode_last_revise_user =  						"cd9_last_revise_user"; 
	
	/**
	 * Sequence settings for a node: begin value, maximum and length, each a separate property.
	 */
	public static final String TreeAndListCodeNode_seq_begin_value =  						"cd9_seq_begin_value"; 
	public static final String TreeAndListCodeNode_seq_max_value =  						"cd9_seq_max_value"; 
	public static final String TreeAndListCodeNode_seq_length =  						"cd9_seq_length"; 
	public static final String TreeAndListCodeNode_isDefaultSelected = 						"cd9_isDefaultSelected"; 
	
	/**
	 * Fourteen names for tree and list node searches; node_index, code_length, reference_nodes,
	 * uid and the three seq_ properties are not among them.
	 */
	public static final String[] searchTreeAndListCodeNodePropNames = new String[]{
			TreeAndListCodeNode_node_name,
			TreeAndListCodeNode_node_type,
			TreeAndListCodeNode_node_value,
			TreeAndListCodeNode_node_desc,
			TreeAndListCodeNode_code_style,
			TreeAndListCodeNode_rule_node,
			TreeAndListCodeNode_is_root, 
			TreeAndListCodeNode_is_lock,
			TreeAndListCodeNode_isDefaultSelected,
			TreeAndListCodeNode_create_date, 
			TreeAndListCodeNode_last_revise_date, 
			TreeAndListCodeNode_create_user,
			TreeAndListCodeNode_last_revise_user,
			TreeAndListCodeNode_isContainsChildren,
	};	
	
	/**
	 * Five-name subset for segments: name, type, root flag, lock flag and children flag.
	 */
	public static final String[] searchSegmentPropNames = new String[]{
		TreeAndListCodeNode_node_name,
		TreeAndListCodeNode_node_type,
		TreeAndListCodeNode_is_root, 
		TreeAndListCodeNode_is_lock,
		TreeAndListCodeNode_isContainsChildren,
	};	
	
	//=================TreeNodeRelation属性名称===============
	public static final String CodeRelation_parent_node =  								"cd9_parent_nodes";	
	/**
	 * The parent side is the plural cd9_parent_nodes, the current node is singular, and the
	 * children are plural.
	 */
	public static final String CodeRelation_current_node = 							"cd9_current_node";
	public static final String CodeRelation_children_nodes =  							"cd9_children_nodes";	
	/**
	 * Identical to TreeAndListCodeNode_create_date and TreeAndListCodeNode_create_user.
	 */
	public static final String CodeRelation_create_date =  							"cd9_create_date";
	public static final String CodeRelation_create_user =  								"cd9_create_user";	
	
	//=============ClassificationCodeNode属性名称==============
	public static final String ClassificationCodeNode_node_index =  					"cd9_node_index"; 
	public static final String ClassificationCodeNode_node_name =  							"cd9_node_name"; 
	public static final String ClassificationCodeNode_segment =  						"cd9_segment"; 	
	
	public static final String ClassificationCodeNode_create_date =  					"cd9_create_date"; 
	public static final String ClassificationCodeNode_last_revise_date =  				"cd9_last_revise_date"; 
	public static final String ClassificationCodeNode_create_user =  					"cd9_create_user";	
	public static final String ClassificationCodeNode_last_revise_user =  				"cd9_last_revise_user"; 

	/**
	 * Three separate grant lists, one each for users, roles and groups.
	 */
	public static final String ClassificationCodeNode_grant_users =    					"cd9_grant_users";	
	public static final String ClassificationCodeNode_grant_roles =    					"cd9_grant_roles";	
	public static final String ClassificationCodeNode_grant_groups =  					"cd9_grant_groups";	
	
	//===========节点类型名称============
	public static final String ItemName =  												"item";
	/**
	 * Node-kind labels are case-sensitive strings: "tree" and "list" here differ from CodeTree and
	 * CodeListName further down.
	 */
	public static final String RootNodeName =  											"root";
	public static final String TreeName =  												"tree";
	public static final String ListName =  												"list";
	
	public static final String CodeGroupName =  										"codeGroup";
	public static final String TreeNodeName =  											"treeNode";
	public static final String ListPropertyNodeName =  									"listPropertyNode";
	public static final String ListPropertyValueNodeName =  							"listPropertyValueNode";
	
	public static final String ComponentName =  										"component";
	public static final String OrganizationName =  										"organization";
	public static final String SegmentName =  											"segment";
	
	public static final String GroupName =  											"group";
	public static final String RoleName =  												"role";
	public static final String UserName = 												"user";
	public static final String LockName = 												"lock";
	
	/**
	 * The add-action names start with an upper-case letter, unlike the node kinds above, so the
	 * two sets cannot collide.
	 */
	public static final String AddChildrenTreeNodeName = 								"AddChildrenTreeNode";
	public static final String AddTreeNodeName = 										"AddTreeNode";
	public static final String AddRuleRootNodeName = 									"AddRuleRootNode";
	public static final String AddRuleGroupNodeName = 									"AddRuleGroupNode";
	
	//===========TCComponentItem 属性名称============
	public static final String Item_Desc = 												"object_desc";
	/**
	 * Item properties use camel case after cd9_, e.g. cd9_generateID, while object_desc and
	 * uom_tag are unprefixed.
	 */
	public static final String Item_generateID =  										"cd9_generateID";	
	public static final String Item_codeDesc =  										"cd9_codeDesc";
	/**
	 * ItemRevision_isLock below holds this same string, so items and their revisions share one
	 * lock property name.
	 */
	public static final String Item_isLock = 											"cd9_isLock";
	public static final String Item_codePattern = 										"cd9_codePattern";
	public static final String Item_codeRuleName = 										"cd9_codeRuleName";
	public static final String Item_codeID = 											"cd9_codeID";	
	public static final String Item_codeStyle= 											"cd9_codeStyle";
	
	/**
	 * Standard item attribute without the cd9_ prefix, like object_desc.
	 */
	public static final String Item_uom_tag =  											"uom_tag";
	//===========TCComponentItemRevision 属性名称============
	public static final String ItemRevision_isLock =  									"cd9_isLock";
		
	//===========编码格式占位符============
	public static final String Code_seq = 							"[L]";
	/**
	 * Each placeholder keeps its brackets, so none occurs inside another: "[M]" is not a substring
	 * of "[MM]", nor is "[YY]" a substring of "[YYYY]", and replacing one token leaves the rest
	 * intact.
	 */
	public static final String Code_pattern = 						"[T]";
	public static final String Code_year2 = 						"[YY]";
	public static final String Code_year4 = 						"[YYYY]";
	public static final String Code_mouth2 = 						"[MM]";
	public static final String Code_mouth1 = 						"[M]";
	public static final String Code_date2 = 						"[DD]";
	public static final String Code_date1 = 						"[D]";
	
	//===========CodeCounter 属性名称============
	public static final String CodeCounter_index =  									"cd9_index";
	/**
	 * Counter properties mix styles: createDate and createUser are camel case, while
	 * cd9_last_revise_date and cd9_last_revise_user match the node names exactly.
	 */
	public static final String CodeCounter_name =  										"cd9_name";
	public static final String CodeCounter_recycleID =  								"cd9_recycleID";
	public static final String CodeCounter_isUsed =  									"cd9_isUsed";
	public static final String CodeCounter_createDate =  								"cd9_createDate";
	public static final String CodeCounter_createUser =  								"cd9_createUser";
	public static final String CodeCounter_last_revise_date =  					    	"cd9_last_revise_date";
	public static final String CodeCounter_last_revise_user =  					    	"cd9_last_revise_user";
		
	//===========Counter 属性名称============
	public static final String Counter_name =  											"cd9_name";
	/**
	 * Counter_name and CodeCounter_name are both cd9_name.
	 */
	public static final String Counter_nextID =  										"cd9_nextID";
	
	/**
	 * Each of these four values equals its constant's own name, spelling included.
	 */
	public static final String CodeClassfication =  										"CodeClassfication";
	public static final String CodeTree =  										"CodeTree";
	public static final String CodeListName =  										"CodeListName";
	public static final String CodeListValue =  										"CodeListValue";
	
	
	/** 编码树------标题 */
	public static final String[] TreeAndListCodeNode_Titles = new String[]{
		"层号",
		"类型",
		"名称",
		"码值",
		"备注",
		"是否为默认值",
		
		"编码样式",
		"编码长度",
		"流水码初始值",
		"流水码最大值",
		
		"是否为根节点",
		"是否锁定",
		"创建日期",
		"最后修改日期",
		"创建者",
		"最后修改者"
		};

	/** 分类码------标题 */
	public static final String[] ClassificationCodeNode_Titles = new String[]{
		"层号",
		"类型",
		"名称",
		"码值",
		"备注",
		"编码格式",
		"是否为根节点",
		"是否锁定",
		"创建日期",
		"最后修改日期",
		"创建者",
		"最后修改者"
		};

	/**
	 * Twelve column headers for code sequence tables, in display order; a table built from this
	 * array needs its columns in the same order.
	 */
	public static final String[] CodeSequence_Titles = new String[]{
		"层号",
		"名称",
		"初始值",
		"最大值",
		"长度",
		"步长",
		
		"不包含数字",
		"是否锁定",
		"创建日期",
		"最后修改日期",
		"创建者",
		"最后修改者"
		};
}
