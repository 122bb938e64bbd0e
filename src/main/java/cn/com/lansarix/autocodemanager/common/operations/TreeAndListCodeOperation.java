/*
 * Creates, updates, searches, reads and deletes the nodes of a coding-rule tree or list by packing
 * arguments into Object arrays and calling named server-side user services through one
 * TCUserService. Nodes are TCComponents linked by cd9_rule_node, the structure node that owns
 * them, and cd9_reference_nodes, the structure nodes they are attached to; a list with more than
 * one entry marks a shared node, which deletion refuses to remove. Placement records are keyed by
 * a comma-separated ancestor UID path from getParentStr plus the node's own UID, and deletion
 * walks them depth first. Record strings separate fields with "&&" and nodes with "@@".
 */
package cn.com.lansarix.autocodemanager.common.operations;

import cn.com.lansarix.autocodemanager.common.AutoCodeManagerPropertyName;
import cn.com.lansarix.autocodemanager.common.tree.AbstractTreeData;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 树和列表节点的相关操作
 */
public class TreeAndListCodeOperation {
	/**
	 * Every server call in the class goes through this service. If the constructor cannot obtain
	 * it, the field stays null and each later call throws a NullPointerException.
	 */
	private TCUserService userService;
	  private TCSession session = null;
	    public static void main(String[] args) {
	        
	    }
	    public TreeAndListCodeOperation(){
	    	// Needs a running rich-client application with an active session, and the cast assumes
	    	// that session is a TCSession.
	    	session = (TCSession) AIFUtility.getCurrentApplication().getSession();
	    	try {
				// A failure here is only printed, so construction still succeeds and the object is
				// left without a user service.
				userService = session.getUserService();
			} catch (Exception e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * 过期检查，当前始终返回0
	     * @return int
	     */
	    public int isDateExpire(){
	    	int isDateExpire = 0;
	    	 Object[] os = new Object[0];
	    	return isDateExpire;
	    }
	    
	    /**
	     * 向引用节点列表中添加单个对象
	     */
	    public void addNodeReferenceComponents(TCComponent segmentComponent, TCComponent newReferenceComponent) {
	    	// Null arguments are ignored without any message.
	    	if (segmentComponent == null || newReferenceComponent == null) return;
	    	try {
				// Reads the current list and returns early when the object is already in it, so
				// this method never adds a duplicate. A failed read yields null, which skips the
				// check and still performs the add.
				TCComponent[] components = getNodeReferenceComponents(segmentComponent);
				if (components != null) {
					for(int i=0;i<components.length;i++) {
						if (components[i].equals(newReferenceComponent)) return;
					}
				}
				// A failure of the add is only printed, so callers get no signal that the node was
				// not attached.
				segmentComponent.add("cd9_reference_nodes", newReferenceComponent);
			} catch (TCException e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * 从引用节点列表中删除相关单个对象
	     */
	    public void 	removeNodeReferenceComponents(TCComponent segmentComponent, TCComponent laterComponent) {
	    	if (segmentComponent == null || laterComponent == null) return;
	    	// The list is read outside the try because getNodeReferenceComponents catches its own
	    	// failures and returns null, which skips the loop and makes no server call.
	    	TCComponent[] components = getNodeReferenceComponents(segmentComponent);
	    	try {
		    	if (components != null) {
		    		for(int i=0;i<components.length;i++) {
		    			// remove is issued for every entry equal to laterComponent. If no entry
		    			// matches, the node is left untouched.
		    			if (components[i].equals(laterComponent)) {
		    				segmentComponent.remove("cd9_reference_nodes", laterComponent);
		    			}
		    		}
		    	}
			} catch (TCException e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * 返回引用对象列表
	     */
	    public TCComponent[] getNodeReferenceComponents(TCComponent segmentComponent) {
	    	// Null covers both a null node and a failed read. Callers in this class treat it like
	    	// an empty list, so a failed read counts as "not shared".
	    	if (segmentComponent == null) return null;
	    	TCComponent[] tcC = null;
	    	try {
				tcC = segmentComponent.getTCProperty("cd9_reference_nodes").getReferenceValueArray();
			} catch (TCException e) {
				e.printStackTrace();
			}
	    	return tcC;
	    }

	    /**
	     * 创建树或列表节点
	     */
	    public TCComponent createNewTreeORListNode(TCComponent segmentComponent, AbstractTreeData currentData, HashMap<?,?> propertyHashMap) throws ServiceException, TCException {

	        // Keys and values must be Strings or the casts fail. Names and values share slot
	        // indexes in whatever order the HashMap iterates, so the service must pair them by
	        // index and not by the caller's insertion order.
	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	        	proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	             System.out.println("i am in createNewTreeORListNode propNames[i]="+proNames[i]+" propValues[i]="+proValues[i]);
	        }
	        // The service receives two parallel arrays, with names at index 0 and values at index
	        // 1.
	        Object[] os = new Object[2];
	        os[0] = proNames;
	        os[1] = proValues;
	        try {
	        	// Any exception, including a failed cast of the reply, is printed and turns into a
	        	// null return.
	        	TCComponent tcComponent = (TCComponent) userService.call("createNewTreeOrListNode",  os);
		        if (tcComponent == null) return null;
		        // Code groups get neither a rule node nor a reference list. Every other node type
		        // is bound to a structure right after creation.
		        if (!tcComponent.getProperty("cd9_node_type").equals("codeGroup")) {
		        	//如果没有父节点，那么这个节点应该指向自己(因为自己就是父对象)
		        	if (segmentComponent == null) {
				        tcComponent.setReferenceProperty("cd9_rule_node", tcComponent);
		        	} else {
		        		// The reference list is replaced rather than appended, so a fresh child
		        		// starts with exactly one entry, its parent. deleteTreeRelations later
		        		// treats more than one entry as "in use elsewhere".
		        		tcComponent.setReferenceProperty("cd9_rule_node", segmentComponent);
		        		//只要这个节点有父节点，那么就应该添加到它的引用列表中
		        		tcComponent.getTCProperty("cd9_reference_nodes").setReferenceValueArray(new TCComponent[]{segmentComponent});
		
		        	}
		        }
		        return tcComponent;
	        } catch(Exception e) {
	        	e.printStackTrace();
	        }
	        return null;
	    }

	    /**
	     * 树和列表节点更新
	     */
	    public TCComponent updateTreeORListNode(TCComponent component, HashMap<?,?> propertyHashMap) throws ServiceException, TCException {
	        // Uses the same name/value split as createNewTreeORListNode. The node to update goes
	        // first in the argument array, followed by the two arrays.
	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	             proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	        }

	        Object[] os = new Object[3];
	        os[0] = component;
	        os[1] = proNames;
	        os[2] = proValues;
	        try {
		        // Returns whatever the server returns, or null when the call throws a TCException.
		        TCComponent tcComponent = (TCComponent) userService.call("updateTreeORListNode",  os);

		        return tcComponent;
	        } catch(TCException e) {
	        	e.printStackTrace();
	        }
	        return null;
	    }
	    
	    /**
	     * 删除List或者Tree节点
	     */
	    public boolean deleteTreeORListNode(AbstractTreeData parentModelTreeData, 
	    		AbstractTreeData currentTreeData) throws ServiceException, TCException {
	    	// Delegates entirely. The delegate declares no checked exceptions, so the declared
	    	// ones are never raised from here.
	    	return deleteTreeRelations(parentModelTreeData, currentTreeData);
	    }
	    
	    /**
	     * Deletes a node and, depth first, the nodes below it, but stops at shared nodes. Returns
	     * false when the node has no component, when it lists more than one reference, or when
	     * deleteChildrenRelations refuses. Siblings processed before a refusal further down may
	     * already be gone. For example, node N under structure S with references [S] passes the
	     * check; with [S, T] a warning naming N is posted and false is returned.
	     */
	    public boolean deleteTreeRelations(AbstractTreeData parentModelTreeData,
	            AbstractTreeData currentTreeData) {

	        TCComponent tcComponent = null;
	        TCComponent parentComponent = null;
	        boolean isDelete = true;

	        if (currentTreeData == null || currentTreeData.getPackCodeNodeInfo()
	                .getNodeComponent() == null) {
	        	isDelete = false;
	            return isDelete;
	        }
	        tcComponent = currentTreeData.getPackCodeNodeInfo().getNodeComponent();
	        
	        // parentComponent stays null for a top-level node. The node itself can then be deleted
	        // only through the root or code-group branch below.
	        if (parentModelTreeData != null
	                && parentModelTreeData.getPackCodeNodeInfo().getNodeComponent() != null) {
	            parentComponent = parentModelTreeData
	                    .getPackCodeNodeInfo().getNodeComponent();
	        }
	        
	        /**
	         * 不能删除当前处于引用状态的节点
	         */
	        TCComponent[] components = getNodeReferenceComponents(tcComponent);
	        // A single entry is taken to be the link to the parent, so a length of 0 or 1 passes.
	        if (components != null) {
	        	//如果还有其他引用，就不删除
	        	if (components.length > 1) {
	                String warnString = currentTreeData.getPackCodeNodeInfo()
	                        .getNode_name();
	                warnString = warnString + "已经被使用不能删除";
	                MessageBox.post(warnString, "INFO", 4);
	        		isDelete = false;
	            	return isDelete;
	        	}
	        }
	        String parentsIDs = "";
	        // The relation search key is the node's ancestor path, so the subtree is cleared using
	        // the same path format getParentStr writes. The structure of the subtree is the node
	        // itself when it is a rule root, else the rule it is deleted from.
	        parentsIDs = getParentStr(currentTreeData, parentsIDs);
	        // isDelete is still true here, so the subtree result alone decides whether the node
	        // itself is handled.
	        isDelete = deleteChildrenRelations(parentsIDs,
	        		currentTreeData.getPackCodeNodeInfo().getNodeComponent().getUid(),
	            isRuleRootNode(tcComponent) ? tcComponent : parentComponent, isDelete);
	        if (isDelete) {
	            //删除当前节点时，如果编码结构不是其规则节点，则不删除
	            //否则删除，首先删除规则树关联关系，同时也删除引用关系
	        	if (parentComponent != null) {
	        		// The link to the parent is dropped before the ownership test. A node owned by
	        		// another rule is therefore still detached from this parent even though it is
	        		// not deleted.
	        		removeNodeReferenceComponents(tcComponent, parentComponent);
	        	}
	            try {
		        	// Read before any deletion, so the ownership test uses the stored rule node.
		        	TCComponent ruleComponent = tcComponent.getReferenceProperty("cd9_rule_node");

	                // Roots and code groups are deleted after the classification update and the
	                // relation removal. Any other node is deleted only when its rule node is this
	                // parent, meaning it was created under it.
	                if (currentTreeData.getPackCodeNodeInfo().is_root
	                        || currentTreeData.getPackCodeNodeInfo().getNode_type()
	                                .equals("codeGroup")) {
	                    //如果本身是顶层，并且去掉结构本身，那么子对象的父对象引用就删除
	                    updateClassificationAfterDeleteSegment(tcComponent);
	                    updateTreeRelationAfterDelete(tcComponent);
	                    deleteTreeData(tcComponent);
	                } else if (parentComponent != null && ruleComponent != null && ruleComponent.equals(parentComponent)) {
		                updateTreeRelationAfterDelete(tcComponent);
	                    
	                    deleteTreeData(tcComponent);
	                }
				} catch (TCException e) {
					e.printStackTrace();
				}
	        }
	        // The success message appears whenever no refusal occurred. This includes the case
	        // where the node was only detached and not deleted, and the case where a TCException
	        // above was printed.
	        if (isDelete) {
                MessageBox.post("删除成功！", "INFO", 4);
	        }
	        return isDelete;
	    }
	    
	    
	    /**
	     * 移除List或者Tree节点的关联关系
	     */
	    public void removeTreeORListNode(AbstractTreeData parentModelTreeData, 
	    		AbstractTreeData currentTreeData) throws ServiceException, TCException {
	    		//删除规则树用结构关联关系
	    		removeTreeRelations(parentModelTreeData, currentTreeData);
	    		// Runs after removeTreeRelations has cleared the subtree. parentModelTreeData must
	    		// not be null here or in removeTreeRelations, since both dereference it without a
	    		// check.
	    		updateTreeRelation(currentTreeData);
	    		//删除引用关系
	    		removeNodeReferenceComponents(currentTreeData.getPackCodeNodeInfo().getNodeComponent(), parentModelTreeData.getPackCodeNodeInfo().getNodeComponent());
	    }
	    
	    /**
	     * 更新关联关系表，移除当前节点在其父节点下的关联
	     */
	    public void updateTreeRelation(AbstractTreeData currentTreeData) {
	        String parentTreeID = "";
	        String currentTreeID = "";
	        String parentsIDs = "";

	        if (currentTreeData == null || currentTreeData.getPackCodeNodeInfo().getNodeComponent() == null) return;
	        //父级节点
	        parentsIDs = getParentStr(currentTreeData.getParentTreeData(), parentsIDs);
	        currentTreeID =
	        		currentTreeData.getPackCodeNodeInfo().getNodeComponent().getUid();
	        // With no parent or no parent component, an empty string is sent as the parent UID.
	        if (currentTreeData.getParentTreeData() == null || currentTreeData.getParentTreeData().getPackCodeNodeInfo().getNodeComponent() == null) {
	        	parentTreeID = "";
	        } else {
	        	parentTreeID = currentTreeData.getParentTreeData().getPackCodeNodeInfo().getNodeComponent().getUid();
	        }

	        Object[] nodeObject = new Object[3];

	        nodeObject[0] = parentsIDs;
	        nodeObject[1] = parentTreeID;
	        nodeObject[2] = currentTreeID;
	        try {
	        	userService.call("removeTreeRelation",  nodeObject);
	        } catch(TCException e) {
	        	e.printStackTrace();
	        }
	    }

	    /**
	     * 移除当前节点及其子节点的关联关系
	     */
	    public void removeTreeRelations(AbstractTreeData parentModelTreeData, AbstractTreeData currentTreeData) {
	        // Unlike updateTreeRelation, the path here is the node's own ancestor path, and
	        // children are looked up under it. Neither argument is checked for null.
	        String parentsIDs = "";

	        //父级节点
	        parentsIDs = getParentStr(currentTreeData, parentsIDs);
	        removeChildrenRelations(parentsIDs, currentTreeData.getPackCodeNodeInfo().getNodeComponent().getUid(), 
	            parentModelTreeData.getPackCodeNodeInfo().getNodeComponent());
	    }
	    
	    /**
	     * 递归移除子节点的关联关系
	     */
	    private void removeChildrenRelations(String parentsIDs, String currentTreeID, TCComponent parentComponent) {
    		//获得当前节点下的对象集合
	    	TCComponent[] components = null;
    		// The pair (ancestor path, current UID) is the search key. Each returned component is
    		// treated as one child of the current node.
    		try {
    			HashMap<Object, Object> returnPropertyHashMap = new HashMap<Object, Object>();
    			//搜索条件
    			returnPropertyHashMap.put("cd9_parent_nodes", parentsIDs.trim());
    			returnPropertyHashMap.put("cd9_current_node", currentTreeID.trim());
    			components = searchTreeORListNodes(returnPropertyHashMap);
        		// A failed search (null) ends this branch quietly. An empty array just skips the
        		// loop, and then no relation record is deleted at this level.
        		if (components == null) return;
        		for(int i = 0; i < components.length; i++) {
            		// Extends the path with the current UID for the child's own search. For
            		// example, parentsIDs "" and current "u1" give ",u1", which is trimmed to
            		// "u1"; parentsIDs "u0" gives "u0,u1".
            		String subParentIDs = parentsIDs + "," + currentTreeID;
            		if (subParentIDs.trim().startsWith(",")) {
            			subParentIDs = subParentIDs.substring(1);
            		}
            		// A rule-root child becomes the structure for its own subtree, and the server
            		// is told about the deleted segment. parentComponent is not restored, so it
            		// also applies to the siblings after it in this loop.
            		if (isRuleRootNode(components[i])) {
            			parentComponent = components[i];
            			updateClassificationAfterDeleteSegment(parentComponent); //结构删除，所有对象都就脱离本结构控制
            		}
            		// Depth first: the child's subtree is cleared before this level's records are
            		// deleted and the child's reference is removed. The same search map is deleted
            		// once per child.
            		removeChildrenRelations(subParentIDs, components[i].getUid().trim(), parentComponent);
            		//删除关系表
		    		deleteCodeRelations(returnPropertyHashMap);
		    		//去掉该节点对结构对象的引用
	            	removeNodeReferenceComponents(components[i], parentComponent);
    			}
        	} catch (ServiceException e) {
			e.printStackTrace();
	    	} catch (TCException e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
		     * 当更新规则树后需要对局部更新的修改操作
		     * 1、删除结构时需要处理的操作
		     * 如果是空状则不处理
		     */
	    public void updateClassificationAfterDeleteSegment(TCComponent segmentComponent) {
	    	// Null is ignored. Otherwise only the UID is sent.
	    	if (segmentComponent == null) {
	    		return;
	    	}
	    	Object[] os = new Object[1];
	        os[0] = segmentComponent.getUid();
	         try {
				userService.call("updateClassificationAfterDeleteSegment",  os);
			} catch (TCException e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * Reads the logical cd9_is_root property. Null input and read failures both count as "not
	     * a root".
	     */
	    public boolean isRuleRootNode(TCComponent node) {
	    	if (node == null) return false;
	    	try {
				if (node.getLogicalProperty("cd9_is_root") == false) return false;
				return true;
			} catch (TCException e) {
				e.printStackTrace();
			}
	    	return false;
	    }
	    
	    /**
	     * All steps share one try, so a failure while clearing a property skips delete() and is
	     * only printed. The order clears the node's own references before it is deleted.
	     */
	    public void deleteTreeData(TCComponent currentComponent) {
	    	if (currentComponent == null) return;
	    	
	    	try {
				currentComponent.getTCProperty("cd9_reference_nodes").setReferenceValueArray(null);
		    	currentComponent.getTCProperty("cd9_rule_node").setReferenceValue(null);
		        
		        currentComponent.delete();
			} catch (TCException e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * 递归删除子对象，遇到被其他节点引用的子对象则中止
	     */
	    private boolean deleteChildrenRelations(String parentsIDs, String currentTreeID, TCComponent parentComponent, boolean isDelete) {
		   // Once any branch has refused, every further call returns false at once. This stops the
		   // remaining sibling subtrees and all the levels above from deleting.
		   if (isDelete == false) return false;
    		//获得当前节点下的对象集合
	    	TCComponent[] components = null;
    		try {
    			HashMap<Object, Object> returnPropertyHashMap = new HashMap<Object, Object>();
    			//搜索条件
    			returnPropertyHashMap.put("cd9_parent_nodes", parentsIDs.trim());
    			returnPropertyHashMap.put("cd9_current_node", currentTreeID.trim());
    			components = searchTreeORListNodes(returnPropertyHashMap);
        		// A failed search returns false, which cancels the deletion of the current node
        		// and of everything above it.
        		if (components == null) return false;
        		// The first pass checks every child before any is touched, so a shared child stops
        		// work at this level before anything here is removed. Deeper levels are checked
        		// only when the recursion reaches them.
        		for(int i = 0; i < components.length; i++) {
	            	TCComponent[] refComponents = getNodeReferenceComponents(components[i]);
			    	//如果有其他引用就不能删
			    	if (refComponents != null && refComponents.length > 1) {
			    		// refresh reloads the child so that the name in the warning is current.
			    		components[i].refresh();
			    		String warnString = components[i].getProperty("cd9_node_name");
			    		warnString = warnString + "已经被不能删除";
			    		MessageBox.post(warnString, "INFO", 4);
			    		isDelete = false;
			    		return isDelete;
	            	}
    			}
        		for(int i = 0; i < components.length; i++) {
            		String subParentIDs = parentsIDs + "," + currentTreeID;
            		if (subParentIDs.trim().startsWith(",")) {
            			subParentIDs = subParentIDs.substring(1);
            		}
            		if (isRuleRootNode(components[i])) {
            			parentComponent = components[i];
            		}
            		// The child's subtree goes first, and its result decides whether the child
            		// itself is detached and possibly deleted.
            		isDelete = deleteChildrenRelations(subParentIDs, components[i].getUid().trim(), parentComponent, isDelete);
            		if (isDelete) {
		    			// The child is detached from the current structure before the ownership
		    			// test, whether or not it is deleted afterwards.
		    			removeNodeReferenceComponents(components[i], parentComponent);
			            try {
				        	TCComponent ruleComponent = components[i].getReferenceProperty("cd9_rule_node");
				        	// The rule node was read before this refresh. The ownership test
				        	// therefore uses the value loaded earlier, while the root and type
				        	// checks use the refreshed values.
				        	components[i].refresh();
			
			                // Uses the same rule as for the top node in deleteTreeRelations. Roots
			                // and code groups are deleted outright after the classification
			                // update; other nodes are deleted only when their rule node is the
			                // current structure, and nodes owned by another rule stay, detached.
			                if (isRuleRootNode(components[i]) || components[i].getProperty("cd9_node_type").equals("codeGroup")) {
			                	updateClassificationAfterDeleteSegment(components[i]);
			                    //如果本身是顶层，并且去掉结构本身，那么子对象的父对象引用就删除
			                    updateTreeRelationAfterDelete(components[i]);
			                    deleteTreeData(components[i]);
			                } else if (parentComponent != null && ruleComponent != null && ruleComponent.equals(parentComponent)) {
				                updateTreeRelationAfterDelete(components[i]);
				                
				                deleteTreeData(components[i]);
			                }
						} catch (TCException e) {
							e.printStackTrace();
						}
		    		}
	            }
            	//删除关系表
        		if (isDelete) {
        			// Relation records under the current node are removed only when the whole
        			// level succeeded, so they are kept for a partial deletion.
        			deleteCodeRelations(returnPropertyHashMap);
        		}
	    	} catch (ServiceException e) {
			    e.printStackTrace();
	    	} catch (TCException e) {
				e.printStackTrace();
			}
	    	return isDelete;
	    }
	    
	    /**
	     * Sends only the node's UID to the removeTreeRelationAfterDelete service. component must
	     * not be null, because getUid runs before the try.
	     */
	    private void updateTreeRelationAfterDelete(TCComponent component) {
	    	Object[] os = new Object[1];
	        os[0] = component.getUid();
	         try {
	        	 System.out.println("removeTreeRelationAfterDelete hashMap===  " + component);
				userService.call("removeTreeRelationAfterDelete",  os);
			} catch (TCException e) {
				e.printStackTrace();
			}
	    }

	    /**
	     * 删除对应的关联关系
	     */
	    public void deleteCodeRelations(HashMap<?,?> propertyHashMap) throws ServiceException, TCException {

	        // Uses the same name/value split as above. Callers here pass the two-key search map,
	        // so the service receives the same criteria that found the records.
	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        System.out.println("deleteCodeRelations hashMap===  " + propertyHashMap);
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	             proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	        }

	        Object[] os = new Object[2];
	        os[0] = proNames;
	        os[1] = proValues;
	        try {
	             userService.call("deleteCodeRelations",  os);
			} catch (TCException e) {
				e.printStackTrace();
			}
	    }
	    
	    /**
	     * 根据搜索条件返回父级节点集合
	     */
	    public TCComponent[] searchParentTreeOrListNodes(HashMap<?,?> propertyHashMap) throws ServiceException, TCException {

	        // Returns the server's array as it is, or null when the call throws a TCException. The
	        // cast fails if the reply is not a TCComponent array.
	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	             proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	        }

	        Object[] os = new Object[2];
	        os[0] = proNames;
	        os[1] = proValues;
	 	    TCComponent[] tcComponents;
	        try {
	        	tcComponents = (TCComponent[]) userService.call("searchParentTreeOrListNodes",  os);
	        } catch(TCException e) {
	        	e.printStackTrace();
	        	return null;
	        }
	         return tcComponents;
	    }

	    
	    /**
	     * 判断是否包含子节点
	     */
	    public boolean isContainsChildrenNodes(HashMap<?,?> propertyHashMap) throws ServiceException, TCException {

	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	             proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	        }

	        Object[] os = new Object[2];
	        os[0] = proNames;
	        os[1] = proValues;
	        String isContains;
	        try {
	        	// Only the exact text "true" after trimming counts. Any other reply, or a failed
	        	// call, gives false.
	        	isContains = (String) userService.call("isContainsChildrenNodes",  os);
		    	if (!isContains.trim().equals("true")) return false;
		    	return true;
		    } catch(TCException e) {
	        	e.printStackTrace();
	        }
	         return false;
	    }

	    
	    /**
	     * 更新编码关联关系
	     */
	    public TCComponent updateCodeRelation(TCComponent component, HashMap<?,?> propertyHashMap) throws ServiceException, TCException {
	        // Uses the same name/value split. The relation component goes first in the argument
	        // array, as in updateTreeORListNode.
	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	             proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	        }

	        Object[] os = new Object[3];
	        os[0] = component;
	        os[1] = proNames;
	        os[2] = proValues;
	        try {
	        	TCComponent tcComponent = (TCComponent) userService.call("updateCodeRelation",  os);

		        return tcComponent;
	        } catch(TCException e) {
	        	e.printStackTrace();
	        }
	        return null;
	    }
	    /**
	     * 更新现存的子关联关系
	     */
	    public TCComponent updateChildrenCodeRelation(String parentStr, 
	    		String currentStr, String childrenStr) {
	        try {
		        String[] proNames1 = new String[2];
		        String[] proValues1 = new String[2];

		        proNames1[0] = "cd9_parent_nodes";
		        proNames1[1] = "cd9_current_node";

		        proValues1[0] = parentStr;
		        proValues1[1] = currentStr;

		        Object[] os1 = new Object[2];
		        os1[0] = proNames1;
		        os1[1] = proValues1;
		        
	        	// Looks up relation records by ancestor path and current UID. An empty result
	        	// means nothing is updated and null is returned.
	        	TCComponent[] existComponent = (TCComponent[]) userService.call("searchCodeRelation",  os1);
	        	if (existComponent.length <= 0) { //找不到就不更新
	        		return null;
	        	}
	        	// The loop returns during its first pass, so only the first matching record is
	        	// rewritten. All five fields are sent, with the date and user fields as empty
	        	// strings.
	        	for(int i=0;i<existComponent.length;i++) {
	        		//直接在查找出来的对象上修改信息
		        	String[] proNames2 = new String[5];
		        	String[] proValues2 = new String[5];

		        	proNames2[0] = "cd9_parent_nodes";
		        	proNames2[1] = "cd9_current_node";
		        	proNames2[2] = "cd9_children_nodes";
		        	proNames2[3] = "cd9_create_date";
		        	proNames2[4] = "cd9_create_user";

		        	proValues2[0] = parentStr;
		        	proValues2[1] = currentStr;
		        	proValues2[2] = childrenStr;
		        	proValues2[3] = "";
		        	proValues2[4] = "";

			        Object[] os2 = new Object[3];
			            
					os2[0] = existComponent[i];
					os2[1] = proNames2;
					os2[2] = proValues2;
					  
	                //调用修改方法
			        TCComponent tcComponent = (TCComponent) userService.call("updateCodeRelation",  os2);
	        		return tcComponent;
	        	}
	        } catch (TCException e) {
				e.printStackTrace();
			}
		    return null;
	    }

	    /**
	     * 创建新的编码关联关系，已存在时则更新
	     */
	    public TCComponent createNewCodeRelation(AbstractTreeData currentData,  TCComponent tcComponent) {
		        // Builds the three key strings first. For example, node B (uidB) under A (uidA),
		        // with child C already loaded and new component D, gives parent "uidA", current
		        // "uidB" and children "uidC,uidD".
		        String currentDatas = "";
		        String childrenDatas = "";
		        childrenDatas = getChildrenData(currentData, childrenDatas, tcComponent);

		        String parentStr = "";
		        parentStr = getParentStr(currentData, parentStr);

		        // A null node, or one without a component, is keyed by an empty current UID.
		        if (currentData != null) {
		        	if (currentData.getPackCodeNodeInfo().getNodeComponent() != null) {
		        		currentDatas = currentData.getPackCodeNodeInfo().getNodeComponent().getUid();
		        	} else {
		        		currentDatas = "";
		        	}
		        } else {
		        	currentDatas = "";
		        }
		        
                        System.out.println("createNewCodeRelation::existComponent::parentStr===="+parentStr);
                        System.out.println("createNewCodeRelation::existComponent::currentDatas===="+currentDatas);
		        
		        try {

		        	String[] proNames1 = new String[2];
		        	String[] proValues1 = new String[2];

		        	proNames1[0] = "cd9_parent_nodes";
		        	proNames1[1] = "cd9_current_node";
		        	
		        	proValues1[0] = parentStr;
		        	proValues1[1] = currentDatas;

		        	Object[] os1 = new Object[2];
		        	os1[0] = proNames1;
		        	os1[1] = proValues1;

                                    TCComponent[] existComponent = (TCComponent[]) userService.call("searchCodeRelation", os1);
                                    System.out.println("createNewCodeRelation::::existComponent===="+existComponent);
		        
		        	// When no record exists for the (parent, current) pair, a new one is created
		        	// with the children list, and the date and user are sent empty.
		        	if (existComponent.length <= 0) {
                                    System.out.println("createNewCodeRelation::::createNewCodeRelation====");
			        	String[] proNames = new String[5];
			        	String[] proValues = new String[5];
	
			        	proNames[0] = "cd9_parent_nodes";
			        	proNames[1] = "cd9_current_node";
			        	proNames[2] = "cd9_children_nodes";
			        	proNames[3] = "cd9_create_date";
			        	proNames[4] = "cd9_create_user";
	
			        	proValues[0] = parentStr;
			        	proValues[1] = currentDatas;
			        	proValues[2] = childrenDatas;
			        	proValues[3] = "";
			        	proValues[4] = "";
			        	
			        	Object[] os2 = new Object[2];
			            os2[0] = proNames;
			            os2[1] = proValues;
				         TCComponent tcComponent2 = (TCComponent) userService.call("createNewCodeRelation",  os2);
			           //插入新的关联
				        return tcComponent2;
		        	}
		        	
		        	int i = 0;
		        	// Otherwise only the first existing record is updated, because the loop
		        	// returns during its first pass. An update failure is printed and yields null.
		        	for(i=0;i<existComponent.length;i++) {
		        		//直接在查找出来的对象上修改信息
					        String[] proNames2 = new String[5];
					        String[] proValues2 = new String[5];

					        proNames2[0] = "cd9_parent_nodes";
					        proNames2[1] = "cd9_current_node";
					        proNames2[2] = "cd9_children_nodes";
				        	proNames2[3] = "cd9_create_date";
				        	proNames2[4] = "cd9_create_user";

					        	proValues2[0] = parentStr;
					        	proValues2[1] = currentDatas;
					        	proValues2[2] = childrenDatas;
					        	proValues2[3] = "";
					        	proValues2[4] = "";

						 TCComponent tcComponent1 = null;

				        try {
				        	System.out.println("createNewCodeRelation::::existComponent.length===="+existComponent.length);
					        Object[] os3 = new Object[3];
				            
							os3[0] = existComponent[i];
							os3[1] = proNames2;
							os3[2] = proValues2;
							  
				        	tcComponent1 = (TCComponent) userService.call("updateCodeRelation",  os3);
						} catch (TCException e) {
							e.printStackTrace();
						}
				        return tcComponent1;
		        	}
		        } catch (TCException e) {
					e.printStackTrace();
				}
		         
		         return null;
	            
	    }
	    
	    /**
	     * Recursively prepends each ancestor's UID, giving a comma-separated path from the highest
	     * reachable ancestor down to the immediate parent, without the node itself. For C under B
	     * under A, getParentStr(C, "") sets "uidB", recursion on B prepends "uidA" to give
	     * "uidA,uidB", and A has no parent, so the walk stops. The walk also stops at the first
	     * ancestor without a component.
	     */
	    public String getParentStr(AbstractTreeData currentData, String parentStr) {
	    	System.out.println("i am in getParentStr == " + parentStr);
	        //父级节点
	        if (currentData != null) {
	        	AbstractTreeData parentData = currentData.getParentTreeData();
	            if (parentData != null && parentData.getPackCodeNodeInfo().getNodeComponent() != null) {
                            System.out.println("parentData.getPackCodeNodeInfo() "+parentData.getPackCodeNodeInfo().getNode_name());
	            	if (parentData.getPackCodeNodeInfo().getNodeComponent() != null) {
                            System.out.println("i am not null");
	            	}
	            	if (parentStr.length() > 0) {
                            parentStr = parentData.getPackCodeNodeInfo().getNodeComponent().getUid() + "," + parentStr;
	            	} else {
	            		parentStr = parentData.getPackCodeNodeInfo().getNodeComponent().getUid();
	            	}
	                parentStr = getParentStr(parentData, parentStr);
                        System.out.println("parentStr AAA === "+parentStr);
	            }
	        } else {
	        	System.out.println(" treeDtae =null");
	        }
	        // Drops one trailing comma, which can only come from a caller-supplied string that
	        // ends in one.
	        if (parentStr.endsWith(",")) {
                    parentStr = parentStr.substring(0, parentStr.length() - 1);
                }
	        
	        return parentStr;
	    }
	    
	    /**
	     * Joins the UIDs of the node's loaded children with commas and appends tcComponent's UID
	     * only if it is not already among them. For example, children X and Y with new Z give
	     * "uidX,uidY,uidZ"; if Z equals Y, the result is "uidX,uidY".
	     */
	    private String getChildrenData(AbstractTreeData currentData, String childrenDatas, TCComponent tcComponent) {
	    	boolean isLoader = false;
	        //子级节点
	        if (currentData != null) {
	        	AbstractTreeData[] dataCollection = currentData.getChildrenDatas();
	            if (dataCollection != null && dataCollection.length > 0) {
	            	for(int i=0;i<dataCollection.length;i++) {
	            		if (dataCollection[i].getPackCodeNodeInfo().getNodeComponent() != null) {
		            		if (tcComponent != null && tcComponent.equals(dataCollection[i].getPackCodeNodeInfo().getNodeComponent())) {
		            			isLoader = true;
		            		}
	            			childrenDatas += dataCollection[i].getPackCodeNodeInfo().getNodeComponent().getUid();
		        			childrenDatas += ",";
	            		}
	            	}
	            }
	        }
	        if (isLoader == false && tcComponent != null) {
        		childrenDatas += tcComponent.getUid();
	        }
	        // A trailing comma remains only when tcComponent was null or already listed, and it is
	        // removed here.
	        if (childrenDatas.endsWith(",")) {
	        	childrenDatas = childrenDatas.substring(0, childrenDatas.length() - 1);
            }
	        return childrenDatas;
	    }
	    

	    /**
	     * 根据搜索条件返回组件集合
	     */
	    public TCComponent[] searchTreeORListNodes(HashMap<?,?> propertyHashMap) throws ServiceException, TCException {

	        // Uses the same name/value split. The delete and remove code use it with the relation
	        // key pair to list a node's children. It returns null on TCException, which deletion
	        // treats as a refusal and removal treats as "no children".
	        String[] proNames = new String[propertyHashMap.size()];
	        String[] proValues = new String[propertyHashMap.size()];
	        int i = 0;
	        Set keySet = propertyHashMap.keySet();
	        Iterator iter = keySet.iterator();
	        //将属性表拆成名称和值数组
	        for (i = 0; i < propertyHashMap.size(); i++) {
	             proNames[i] = (String) iter.next();
	             proValues[i] = (String) propertyHashMap.get(proNames[i]);
	        }

	        Object[] os = new Object[2];
	        os[0] = proNames;
	        os[1] = proValues;
	 	    TCComponent[] tcComponents;
	        try {
	        	tcComponents = (TCComponent[]) userService.call("searchTreeORListNodes",  os);
	        } catch(TCException e) {
	        	e.printStackTrace();
	        	return null;
	        }
	         return tcComponents;
	    }
	    /**
	     * 获得单个节点信息
	     */
	    public PackCodeNodeInfo getTreeAndListStringValue(TCComponent nodeComponent, String[] returnPropertyNames) throws ServiceException, TCException {
	        // An info object is returned even on failure. In that case nodeComponent and the other
	        // fields are simply not set.
	        PackCodeNodeInfo packCodeInfo = new PackCodeNodeInfo();
	        try {
	        	Object[] os = new Object[2];
	        	os[0] = nodeComponent;
	        	os[1] = returnPropertyNames;
	        	System.out.println("==================");
	        	String stringPropertyValues = (String) userService.call("getTreeAndListStringValue", os);
	        	System.out.println("1111111111111111111111111");
				// Fields are read by position, so the reply must hold at least 14 fields for the
				// full layout or 5 for the short one. split drops trailing empty fields, which
				// shortens the array.
				String[] codeValues = stringPropertyValues.split("&&");

		        if (codeValues != null && codeValues.length > 0) {
                    // equals on arrays compares references. The 14-field layout is therefore used
                    // only when the caller passes that very array from
                    // AutoCodeManagerPropertyName; any other array, even with equal contents, gets
                    // the short layout of name, type, root, lock and has-children.
                    if (returnPropertyNames.equals(AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames)) {
			        		packCodeInfo.setNodeComponent(nodeComponent);
			        		System.out.println("node_name======"+PlmLocale.getString(getStringValue(codeValues[0])));
			        		// The text "null" in a field becomes an empty string through
			        		// getStringValue, and the name is then passed through
			        		// PlmLocale.getString.
			        		packCodeInfo.setNode_name(PlmLocale.getString(getStringValue(codeValues[0])));
							packCodeInfo.setNode_type(getStringValue(codeValues[1]));
							packCodeInfo.setNode_value(getStringValue(codeValues[2]));
							packCodeInfo.setNode_desc(getStringValue(codeValues[3]));
							packCodeInfo.setCode_style(getStringValue(codeValues[4]));
							packCodeInfo.setRule_node(getStringValue(codeValues[5]));
						    // Each flag is set only for a case-insensitive "yes". Any other text
						    // leaves the object's default.
						    if (codeValues[6].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_root(true);
						    }
						    if (codeValues[7].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_lock(true);
						    }
						    if (codeValues[8].equalsIgnoreCase("yes")) {
						        packCodeInfo.setDefaultSelected(true);
						    }
						    packCodeInfo.setCreate_date(getStringValue(codeValues[9]));
						    packCodeInfo.setLast_revise_date(getStringValue(codeValues[10]));
						    packCodeInfo.setCreate_user(getStringValue(codeValues[11]));
						    packCodeInfo.setLast_revise_user(getStringValue(codeValues[12]));
						    if (codeValues[13].equalsIgnoreCase("yes")) {
						        packCodeInfo.setContainsChildren(true);
						    }
			        	} else {
			        		packCodeInfo.setNodeComponent(nodeComponent);
			        		System.out.println("node_name======"+PlmLocale.getString(getStringValue(codeValues[0])));
			        		packCodeInfo.setNode_name(PlmLocale.getString(getStringValue(codeValues[0])));
							packCodeInfo.setNode_type(getStringValue(codeValues[1]));
						    if (codeValues[2].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_root(true);
						    }
						    if (codeValues[3].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_lock(true);
						    }
						    if (codeValues[4].equalsIgnoreCase("yes")) {
						        packCodeInfo.setContainsChildren(true);
						    }

				        }
		        }
			} catch (TCException e) {
				e.printStackTrace();
			}
	        return packCodeInfo;
	    }
	    
	    /**
	     * 将物理对象转换为节点对象
	     */
	    private List<PackCodeNodeInfo> getTreeORListNodeInfos(TCComponent[] packCodeInfoComponents, String parentString, String[] returnPropertyNames) {
	        List<PackCodeNodeInfo> packCodeInfos = new ArrayList<PackCodeNodeInfo>();
	        try {
	        	
				// Null or empty input gives an empty list without any server call.
				if (packCodeInfoComponents == null || packCodeInfoComponents.length <= 0) {
				    return packCodeInfos;
				}
	
				// One server call fetches every record, and segment i is parsed for
				// packCodeInfoComponents[i].
				String[] stringPropNames = getTreeAndListStringValues(packCodeInfoComponents,
				        returnPropertyNames, parentString);
		        
		        System.out.println("stringPropNames====1111=========== "+stringPropNames);
		        
		        // A null result, which getTreeAndListStringValues returns after a failed call,
		        // makes this method return null rather than an empty list.
		        if (stringPropNames != null) {
		            for (int i = 0; i < stringPropNames.length; i++) {
		                
		            	String[] codeValues = stringPropNames[i].split("&&");
						PackCodeNodeInfo packCodeInfo = new PackCodeNodeInfo();
			        if (codeValues != null && codeValues.length > 0) {
				        // Uses the same two layouts and the same reference-equality choice as
				        // getTreeAndListStringValue.
				        if (returnPropertyNames.equals(AutoCodeManagerPropertyName.searchTreeAndListCodeNodePropNames)) {
			        		packCodeInfo.setNodeComponent(packCodeInfoComponents[i]);
			        		System.out.println("node_name======"+PlmLocale.getString(getStringValue(codeValues[0])));
			        		packCodeInfo.setNode_name(PlmLocale.getString(getStringValue(codeValues[0])));
							packCodeInfo.setNode_type(getStringValue(codeValues[1]));
							packCodeInfo.setNode_value(getStringValue(codeValues[2]));
							packCodeInfo.setNode_desc(getStringValue(codeValues[3]));
							packCodeInfo.setCode_style(getStringValue(codeValues[4]));
							packCodeInfo.setRule_node(getStringValue(codeValues[5]));
						    if (codeValues[6].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_root(true);
						    }
						    if (codeValues[7].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_lock(true);
						    }
						    if (codeValues[8].equalsIgnoreCase("yes")) {
						        packCodeInfo.setDefaultSelected(true);
						    }
						    packCodeInfo.setCreate_date(getStringValue(codeValues[9]));
						    packCodeInfo.setLast_revise_date(getStringValue(codeValues[10]));
						    packCodeInfo.setCreate_user(getStringValue(codeValues[11]));
						    packCodeInfo.setLast_revise_user(getStringValue(codeValues[12]));
						    if (codeValues[13].equalsIgnoreCase("yes")) {
						        packCodeInfo.setContainsChildren(true);
						    }
			        	} else {
			        		packCodeInfo.setNodeComponent(packCodeInfoComponents[i]);
			        		System.out.println("node_name======"+PlmLocale.getString(getStringValue(codeValues[0])));
			        		packCodeInfo.setNode_name(PlmLocale.getString(getStringValue(codeValues[0])));
							packCodeInfo.setNode_type(getStringValue(codeValues[1]));
						    if (codeValues[2].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_root(true);
						    }
						    if (codeValues[3].equalsIgnoreCase("yes")) {
						        packCodeInfo.setIs_lock(true);
						    }
						    if (codeValues[4].equalsIgnoreCase("yes")) {
						        packCodeInfo.setContainsChildren(true);
						    }
	
			        	}
						
						packCodeInfos.add(packCodeInfo);
			        }
		            }
		            return packCodeInfos;
				}
		        return null;
			} catch (ServiceException e) {
				// A thrown exception is printed, and the list built so far is returned.
				e.printStackTrace();
			} catch (TCException e) {
				e.printStackTrace();
			}
	        return packCodeInfos;
	    }

	    /**
	     * 返回搜索到的对象
	     */
	    public List<PackCodeNodeInfo> searchTreeORListNodeInfos(HashMap<?,?> propertyHashMap, String parentString, String[] returnPropertyNames) throws ServiceException, TCException {
	    	List<PackCodeNodeInfo> packCodeInfos = new ArrayList<PackCodeNodeInfo>();
	        try {
		    	// A failed search gives null components, which getTreeORListNodeInfos turns into
		    	// an empty list. A null return therefore means the record strings could not be
		    	// fetched.
		    	TCComponent[] packCodeInfoComponents = searchTreeORListNodes(propertyHashMap);
		    	System.out.println("parentString ========================>" + parentString);
		    	packCodeInfos = getTreeORListNodeInfos(packCodeInfoComponents, parentString, returnPropertyNames);
	        } catch (TCException e) {
				e.printStackTrace();
				return null;
			}
		return packCodeInfos;
	    }

	    /**
	     * Maps null and the literal text "null", in any case, to an empty string. Everything else
	     * passes through unchanged.
	     */
	    private String getStringValue(String value) {
	        if (value == null || value.equalsIgnoreCase("null")) {
	            value = "";
	        }
	        return value;
	    }

	    /**
	     * 批量获得节点的属性字符串值，每个节点的结果以"@@"分隔
	     */
	    public String[] getTreeAndListStringValues(TCComponent[] components, String[] propertyNames, String parentString) throws ServiceException, TCException {
	         // parentString is sent to the server along with the components and property names.
	         // The method returns null when the call throws a TCException.
	         Object[] os = new Object[3];

	         os[0] = components;
	         os[1] = propertyNames;
	         os[2] = parentString;

	         try {
				String stringPropertyValues = (String) userService.call("getTreeAndListStringValues", os);
			    // Each "@@" segment belongs to the component at the same index in components, so the
			    // server must return them in input order; getTreeORListNodeInfos pairs them by
			    // index.
			    return stringPropertyValues.split("@@");
			} catch (TCException e) {
				e.printStackTrace();
			}
	        return null;
	    }
}
