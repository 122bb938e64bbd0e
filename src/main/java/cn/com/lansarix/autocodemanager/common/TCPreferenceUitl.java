/*
 * Helpers for reading Teamcenter preferences and environment variables. Site-scope reads give
 * boolean answers for membership or a "true" flag. Other methods return raw string arrays or a
 * key-value map, and a process-wide flag is kept behind synchronized accessors. Most preference
 * methods catch errors and return null or false rather than throwing.
 */
package cn.com.lansarix.autocodemanager.common;

import com.teamcenter.rac.kernel.TCPreferenceService;
import com.teamcenter.rac.kernel.TCSession;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class TCPreferenceUitl {
	/**
	 * Scans the environment for an exact, case-sensitive name match and appends a trailing
	 * backslash; for example "C:\tc" becomes "C:\tc\", while an unknown name returns "".
	 */
	public String getEnv(String name) {

		String value = "";

		for (final Iterator<Map.Entry<String, String>> it = System.getenv().entrySet().iterator(); it.hasNext();) {

			final Map.Entry<String, String> entry = it.next();

			if (entry.getKey().equals(name)) {

				value = entry.getValue() + "";

				if (!value.endsWith("\\")) {

					value += "\\";

				}

				break;

			}

		}

		return value;

	}

	/**
	 * Site-scope membership test with trimmed, case-sensitive equality; an unset or empty
	 * preference gives false.
	 */
	public static boolean isSelectExsitToTCPreferenceValues(TCSession session,String preferenceName,String isSelectName) {
		boolean flag = false;
		final TCPreferenceService preferenceService = session.getPreferenceService();
		String[] preferenceValues = preferenceService.getStringArray(TCPreferenceService.TC_preference_site, preferenceName);
		if (preferenceValues == null) {
			return false;
		}
		if (preferenceValues == null || preferenceValues.length <= 0 ) {
			return flag;
		}
		for (int i = 0; i < preferenceValues.length; i++) {
			if (preferenceValues[i].trim().equals(isSelectName)) {
				flag = true;
				break;
			}
		}
		return flag;
	}

	/**
	 * Static, so a single flag is shared by all callers in the JVM; both accessors lock on the
	 * class.
	 */
	private static boolean isWriteExpire = false;

	public static synchronized boolean isWriteExpire() {
		return isWriteExpire;
	}

	public static synchronized void setWriteExpire(boolean isWriteExpire) {
		TCPreferenceUitl.isWriteExpire = isWriteExpire;
	}

	/**
	 * Site-scope check; only "true" in any letter case counts, and missing or other values give
	 * false.
	 */
	public static boolean isTrueTCPreferenceValue(TCSession session,String preferenceName) {
		boolean flag = false;
		final TCPreferenceService preferenceService = session.getPreferenceService();
		String value = preferenceService.getString(TCPreferenceService.TC_preference_site, preferenceName);
		if (value == null) {
			return false;
		}
		if (value.equalsIgnoreCase("true")) {
			flag = true;
		}
		return flag;
	}

	public static String getTCPreferenceValue(TCSession session,String preferenceName) {
		final TCPreferenceService preferenceService = session.getPreferenceService();
		// Reads at the all-locations scope, unlike the site-only checks above; may return null
		// when the preference is unset.
		String value = preferenceService.getString(TCPreferenceService.TC_preference_all, preferenceName);
		return value;
	}

	/**
	 * Passes the caller's scope through; returns null when the service call throws.
	 */
	public static String[] getListPreference(TCSession session,int scope,String pid) {
		try {
			return session.getPreferenceService().getStringArray(scope,pid);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Example: ["a=b=c", "plain", "=x"] gives {a: "b=c", 1: "plain", 2: "=x"}, because only the
	 * first '=' splits and a leading '=' is not a split. A later duplicate key overwrites an
	 * earlier one.
	 */
	public static HashMap<String, String> getPreferenceHashMap(TCSession session,int scope, String pid) {
		final HashMap<String, String> map = new HashMap<String, String>();
		final Vector<String> preferencekeyNames = new Vector<String>();
		try {
			final String[] options = getPreference(session,scope,pid);
			// No values yields an empty map, while an exception below yields null, so callers must
			// handle both.
			if (options == null || options.length == 0)
				return map;
			String key = "";
			String value = "";
			for (int i = 0; i < options.length; i++) {
				// "key=value" entries are split; other entries are keyed by their index
				if (options[i].indexOf("=") > 0) {
					key = options[i].substring(0, options[i].indexOf("="));
					value = options[i].substring(options[i].indexOf("=") + 1);

					map.put(key, value);
					preferencekeyNames.add(key);
				} else {
					map.put(i + "", options[i]);
				}
			}
			return map;
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Raw string-array read at the given scope, used by getPreferenceHashMap; returns null on any
	 * exception.
	 */
	public static String[] getPreference(TCSession session,int scope, String pid) {
		try {
			return session.getPreferenceService().getStringArray(scope,pid);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return null;
	}

}
