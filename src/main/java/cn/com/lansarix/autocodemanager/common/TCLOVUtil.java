/*
 * Looks up a Teamcenter list of values by name through the session's ListOfValues type. It returns
 * the first match, or null when nothing matches or the lookup throws a TCException.
 */
package cn.com.lansarix.autocodemanager.common;

import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;

public class TCLOVUtil {
	public static TCComponentListOfValues findLOVByName(TCSession session, String name) {
		TCComponentListOfValues lov = null;

		try {
			final TCComponentListOfValuesType lovType = (TCComponentListOfValuesType) session.getTypeComponent("ListOfValues");
			final TCComponentListOfValues[] lovs = lovType.find(name);
			if (lovs != null && lovs.length > 0) {
				// When several LOVs share the name, only the first one the find call returns is
				// used.
				lov = lovs[0];
			} else {
				lov = null;
			}
		} catch (final TCException e) {
			lov = null;
		}

		return lov;
	}
}
