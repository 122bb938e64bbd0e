/*
 * Decides whether the current Teamcenter user may see the auto-code manager perspective. It reads
 * a site-scope string-array preference and looks for the user's ID in it, trimmed and ignoring
 * case. An unset or empty preference lets everyone through. Any error while checking gives false.
 */
package cn.com.lansarix.autocodemanager.common;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

public class IsShowAutocodeManagerPerspective {
	/**
	 * Name of the site preference that lists the allowed user IDs.
	 */
	private String showAutocodeManagerUserOptionName = "origin_showAutocodeManagerUsers";

	/**
	 * Looks up the logged-in user's ID from the current application session and delegates to
	 * isExist; a TCException there leaves the result false.
	 */
	public boolean getValue() {
		boolean flag = false;
		try {
			TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
			String userID = session.getUser().getUserId();
			flag = isExist(userID, showAutocodeManagerUserOptionName);
		} catch (TCException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * Example: preference values [" Alice ", "bob"] with value "ALICE" gives true; with value
	 * "carol" gives false.
	 */
	public boolean isExist(String value, String optionName) {
		boolean flag = false;
		String[] preferenceValues = null;
		try {
			TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
			TCPreferenceService preferenceService = session.getPreferenceService();
			preferenceValues = preferenceService.getStringArray(TCPreferenceService.TC_preference_site, optionName);
			// an unset or empty option shows the perspective to every user
			if (preferenceValues == null || preferenceValues.length <= 0) {
				flag = true;
				return flag;

			}

			for (int i = 0; i < preferenceValues.length; i++) {

				if (preferenceValues[i].trim().equalsIgnoreCase(value)) {
					flag = true;

					break;

				}

			}

		} catch (final Exception e) {

			e.printStackTrace();

		}

		return flag;

	}

}
