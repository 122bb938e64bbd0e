/*
 * Uses a Teamcenter session to look up business-object types and organization data: displayable
 * type names for a base class, subtypes with icons narrowed by two site preferences, groups, group
 * members, a group's roles, and a role's users within a group. Apart from the session, only
 * typeToIcon holds state, and it is created empty on the first icon lookup. Lookups that catch
 * TCException print it and return null or an empty map, while the group-listing methods declare
 * TCException instead.
 */
package cn.com.lansarix.autocodemanager.common;

import com.teamcenter.rac.common.TCUtilities;
import com.teamcenter.rac.common.create.DisplayTypeInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentGroupMember;
import com.teamcenter.rac.kernel.TCComponentGroupMemberType;
import com.teamcenter.rac.kernel.TCComponentGroupType;
import com.teamcenter.rac.kernel.TCComponentRole;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.services.rac.core._2007_06.DataManagement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.ImageIcon;

public class BusinessType
{
	private TCSession session;
	protected Map typeToIcon;
	
	public BusinessType(TCSession session)
	{
		this.session=session;
	}
	
	public void getItemTypes(String baseClass)
	{		   
		DataManagement.BaseClassInput[] inputs = new DataManagement.BaseClassInput[1];
	    inputs[0] = new DataManagement.BaseClassInput();
	    inputs[0].baseClass = baseClass;
	    HashMap hashmap = null;
		try
		{
			hashmap = (HashMap) TCUtilities.getDisplayableTypeNamesWithDisplayInfo(session, inputs);
		}
		catch (TCException e1)
		{
			e1.printStackTrace();
		}
	}

	/**
	 * Queries the displayable types of one base class; if the call throws, the empty map created
	 * first is returned.
	 */
	public Map getTypes(String baseClass, String child[])
	{	
		HashMap hashmap= new HashMap<Object, Object>();
		DataManagement.BaseClassInput[] inputs = new DataManagement.BaseClassInput[1];
	    inputs[0] = new DataManagement.BaseClassInput();
	    inputs[0].baseClass = baseClass;
		try
		{
			hashmap = (HashMap) TCUtilities.getDisplayableTypeNamesWithDisplayInfo(session, inputs);
		}
		catch (TCException e1)
		{
			e1.printStackTrace();
		}
		return hashmap;
	}

	public TCComponent[] getGroup() throws TCException
	{
		// extent() of the Group type yields every group, whereas getRootGroups below returns only
		// root groups.
		TCComponentGroupType groupType = (TCComponentGroupType)session.getTypeComponent("Group");		
		return (TCComponent[])groupType.extent();
	}
	
	
	public TCComponent[] getRootGroups() throws TCException
	{
		TCComponentGroupType type = (TCComponentGroupType)session.getTypeComponent("Group");	
		return (TCComponent[])type.getRootGroups();

	}
	

	public TCComponent[] getGroupaArrayList() throws TCException
	{
		TCComponentGroupMemberType groupMemberType = (TCComponentGroupMemberType)session.getTypeComponent("GroupMember");
		TCComponent[] groupMembers = (TCComponent[])groupMemberType.extent();
		
		// A null or empty extent is passed straight back, so callers must handle null.
		if(groupMembers==null||groupMembers.length<=0)
		{
			return groupMembers;
		}
		
		for(int i=0;i<groupMembers.length;i++)
		{
			TCComponentGroupMember groupMember=(TCComponentGroupMember)groupMembers[i];
			TCComponentGroup group =groupMember.getGroup();
		}

		return groupMembers;
	
	}
	
	/**
	 * Returns null both for a null group and when the server call fails, so null alone does not
	 * tell which happened.
	 */
	public TCComponent[] getGroupRoles(TCComponentGroup group){
		if(group==null){
			return null;
		}
		TCComponent[] role = null;
		try
		{
			role = group.getRolesAndGroups();
		}
		catch (TCException e)
		{
			e.printStackTrace();
		}
		return role;	
	}
	
	/**
	 * Same rule as getGroupRoles: null for a missing argument or for a failed call.
	 */
	public TCComponent[] getRoleUsers(TCComponentGroup group, TCComponentRole role){
		if(group==null||role==null){
			return null;
		}
		TCComponent[] users = null;
		try
		{
			users = role.getUsers(group);
		}
		catch (TCException e)
		{
			e.printStackTrace();
		}
		return users;	
	}
	
	/**
	 * Returns null whenever no icon is stored under s, including on the first call, when the map
	 * has just been created.
	 */
	public ImageIcon getSelectedTypeIcon(String s)
	{
	    ImageIcon imageicon = null;
	    if(typeToIcon == null)
	        typeToIcon = new HashMap(0);
	    imageicon = (ImageIcon)typeToIcon.get(s);
	    return imageicon;
	}

	/**
	 * Names of the two site preferences read by loadTypes.
	 */
	private String origin_codeNeedLoadItemStartWords = "origin_codeNeedLoadItemStartWords";//加载机型STARTWORDS
	private String origin_codeNeedLoadItemTypes = "origin_codeNeedLoadItemTypes";//只加载机型
	/**
	 * Builds the {baseClass → filter list} input, loads subtypes with their icons, then copies
	 * into a new map only the entries the preferences allow; the result is empty when nothing was
	 * loaded.
	 */
	public Map loadTypes(String baseClasses[], String filter[])
	{
			
		Map input = buildInput(baseClasses, filter);
		Map newMap = new HashMap<Object,Object>();
		
		// Elapsed time is printed in whole milliseconds as the nanoTime difference / 1,000,000, so
		// 2,700,000 ns prints 2.
		long startTime = System.nanoTime();    
		Map loadSubTypesAndIcons = TCUtilities.loadSubTypesAndIcons(session, input);
		long endTime = System.nanoTime();
		System.out.println(new StringBuilder("加载所有类型用时(ms)： ").append(((endTime - startTime)/1000000)).toString());
		 
		if(loadSubTypesAndIcons!=null&&loadSubTypesAndIcons.size()>0)
		{			
			// Keys are DisplayTypeInfo objects, and values are carried over unchanged from the
			// loaded map.
			Object[] objArr = loadSubTypesAndIcons.keySet().toArray();
			
			for(int i=0;i< objArr.length;i++)
			{
				DisplayTypeInfo typeInfo = (DisplayTypeInfo)objArr[i];
				String typeName = typeInfo.getTypeName();
				
				// Both preferences are read inside the loop, so they are fetched once per type
				// rather than once per call.
				String itemTypes[]=TCPreferenceUitl.getPreference(session, TCPreferenceService.TC_preference_site, origin_codeNeedLoadItemTypes);
				String startWords[]=TCPreferenceUitl.getPreference(session, TCPreferenceService.TC_preference_site, origin_codeNeedLoadItemStartWords);
				
				// 首选项指定了类型时只保留这些类型，否则按前缀过滤，都未配置则全部保留
				if(itemTypes!=null&&itemTypes.length>0)
				{
					for (int j = 0; j < itemTypes.length; j++) 
					{
						// Exact, case-sensitive match where only the preference entry is trimmed:
						// " CD9Part " matches type CD9Part, but "cd9part" does not.
						if(typeName.equals(itemTypes[j].trim()))
						{
							if(!newMap.containsKey(objArr[i]))
								newMap.put(objArr[i], loadSubTypesAndIcons.get(objArr[i]));
						}
					}					
				}
				else if(startWords!=null&&startWords.length>0)
				{
					for (int j = 0; j < startWords.length; j++) 
					{
						// Blank prefixes are skipped, and containsKey keeps a type matched by
						// several prefixes to a single entry; e.g. prefixes {"CD9", " ", "CD"}
						// keep CD9Part once.
						if(startWords[j].trim().length()>0&&typeName.startsWith(startWords[j].trim()))
						{
							if(!newMap.containsKey(objArr[i]))
								newMap.put(objArr[i], loadSubTypesAndIcons.get(objArr[i]));
						}
					}
				}
				else
					newMap.put(objArr[i], loadSubTypesAndIcons.get(objArr[i]));
			}				
			return newMap;
		}	
		
		return newMap;		
	}
	
	
	/**
	 * Returns null for a null or empty baseClasses. Blank base classes are skipped, and each kept
	 * class gets its own list of trimmed, non-blank filters; e.g. {"Item", " "} with filter {"
	 * Part ", null} gives {Item → [Part]}.
	 */
	private Map buildInput(String baseClasses[], String filter[])
    {
        HashMap input = null;
        if(baseClasses != null && baseClasses.length > 0)
        {
            input = new HashMap(baseClasses.length);
            for(int i = 0; i < baseClasses.length; i++)
            {
                String baseClass = baseClasses[i];
                if(baseClass != null && baseClass.trim().length() > 0)
                {
                    ArrayList filterList = new ArrayList(0);
                    if(filter != null && filter.length > 0)
                    {
                        for(int j = 0; j < filter.length; j++)
                        {
                            String type = filter[j];
                            if(type != null && type.trim().length() > 0)
                                filterList.add(type.trim());
                        }
                    }
                    input.put(baseClass, filterList);
                }
            }
        }
        return input;
    }
}
