/*
 * Calls the server user service "importHistoryNextID" with an empty argument list, using the
 * session of the current application. A TCException is printed and the handler returns null, so
 * the user sees no message either way.
 */
package cn.com.lansarix.autocodemanager.handlers;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ImportCodeNextIdHandler extends AbstractHandler
{
	private TCUserService userService;
	private TCSession session = null;
	
	@Override
	public Object execute(final ExecutionEvent e) throws ExecutionException
	{
		try
		{
			// The session and service fields are fetched again on each run, so each call uses the
			// current session.
			session = (TCSession) AIFUtility.getCurrentApplication().getSession();
			userService = session.getUserService();
			Object[] params = new Object[] {};
			userService.call("importHistoryNextID", params);
		}
		catch (TCException ex)
		{
			ex.printStackTrace();
		}
		
		return null;
	}
}
