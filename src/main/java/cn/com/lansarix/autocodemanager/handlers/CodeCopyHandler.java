/*
 * Copies the item id of the selection in the current Teamcenter application to the system
 * clipboard. The property read depends on the selection's runtime class, which is matched by a
 * substring of its class name.
 */
package cn.com.lansarix.autocodemanager.handlers;

import com.teamcenter.rac.aif.AbstractAIFUIApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCComponentBOMLine;
import com.teamcenter.rac.kernel.TCComponentCfgAttachmentLine;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;

public class CodeCopyHandler extends AbstractHandler
{
	public Object execute(final ExecutionEvent execut)
	{
		try
		{
			AbstractAIFUIApplication currentApplication = AIFUtility.getCurrentApplication();
			String item_id = "";
			InterfaceAIFComponent selected = currentApplication.getTargetComponent();
			// Tests run in order and the first class name that contains the text wins, so a name
			// that contains an earlier pattern is caught by that earlier branch.
			if (selected.getClass().toString().indexOf("TCComponentItem") >= 0)
				item_id = selected.getProperty("item_id");
			else if (selected.getClass().toString().indexOf("TCComponentItemRevision") >= 0)
				item_id = selected.getProperty("item_id");
			else if (selected.getClass().toString().indexOf("TCComponentBOMLine") >= 0)
			{
				TCComponentBOMLine selectedLine = (TCComponentBOMLine) selected;
				// For a BOM line the id is read from the line's item, not from the line itself.
				item_id = selectedLine.getItem().getProperty("item_id");
			}
			else if (selected.getClass().toString().indexOf("TCComponentCfgAttachmentLine") >= 0)
			{
				TCComponentCfgAttachmentLine selectedLine = (TCComponentCfgAttachmentLine) selected;
				// For a configuration attachment line the id comes from the component related
				// through "me_cl_source".
				item_id = selectedLine.getRelatedComponent("me_cl_source").getProperty("item_id");
			}
			else if (selected.getClass().toString().indexOf("TCComponentMfgBvrProcess") >= 0)
			{
				item_id = selected.getProperty("bl_item_item_id");
			}
			
			// When no type matches, item_id stays empty and the clipboard is left unchanged.
			if (!"".equals(item_id))
				setClipboard(item_id);
		}
		catch (Exception e)
		{
			// Any failure, such as a missing target or property, is only printed.
			e.printStackTrace();
		}
		return null;
	}
	
	public void setClipboard(final String str)
	{
		StringSelection ss = new StringSelection(str);
		// A null owner means no callback is made when other content later replaces this selection.
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, null);
	}
}
