/*
 * Builds the code-manager perspective. When IsShowAutocodeManagerPerspective.getValue() is true,
 * it places a fixed standalone view on the left and, next to it, a folder holding the tree, list
 * and test views. Otherwise it only posts a permission message box and adds no views. The editor
 * area is hidden in both branches.
 */
package cn.com.lansarix.autocodemanager;

import cn.com.lansarix.autocodemanager.common.AutoCodeManangerConstants;
import cn.com.lansarix.autocodemanager.common.IsShowAutocodeManagerPerspective;

import com.teamcenter.rac.aifrcp.perspective.AbstractRACPerspective;
import com.teamcenter.rac.util.MessageBox;

import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;

public class AutoCodeManagerPerspective extends AbstractRACPerspective
{
	public static final String ID = "cn.com.lansarix.autocodemanager.AutoCodeManagerPerspective";
	public void createInitialLayout(IPageLayout layout)
	{
		layout.setEditorAreaVisible(false);
		layout.setFixed(false);
		String editor = layout.getEditorArea();
		IsShowAutocodeManagerPerspective managerPerspective = new IsShowAutocodeManagerPerspective();
		boolean rest = managerPerspective.getValue();
		if(rest)
		{
			// The ratios split the editor area: the standalone view takes 24% of it on the left,
			// and the folder then takes 68% of what remains, about 0.68 × 0.76 ≈ 52% of the
			// original.
			layout.addStandaloneView(AutoCodeManangerConstants.AutoCodeManagerView_ID, true, IPageLayout.LEFT, 0.24f, editor);
			IFolderLayout left = layout.createFolder("编码视图", IPageLayout.LEFT, 0.68f, editor);
			left.addView(AutoCodeManangerConstants.AutoCodeManagerTreeCodeView_ID);	
			left.addView(AutoCodeManangerConstants.AutoCodeManagerListCodeView_ID);
			left.addView(AutoCodeManangerConstants.AutoCodeTestView_ID);	

			layout.getViewLayout(AutoCodeManangerConstants.AutoCodeManagerView_ID).setCloseable(false);
			layout.getViewLayout(AutoCodeManangerConstants.AutoCodeManagerView_ID).setMoveable(false);
			
			layout.getViewLayout(AutoCodeManangerConstants.AutoCodeManagerTreeCodeView_ID).setCloseable(false);
			layout.getViewLayout(AutoCodeManangerConstants.AutoCodeManagerTreeCodeView_ID).setMoveable(false);
			
			// The test view stays closeable, and the list view keeps both defaults.
			layout.getViewLayout(AutoCodeManangerConstants.AutoCodeTestView_ID).setMoveable(false);
		}
		else
		{
			MessageBox.post("您没有权限!", "INFO", 4);
		}
	}
}
