/*
 * Looks up display strings in the class's resource registry and falls back to the key itself. It
 * also picks one half of labels joined by "@@"; isCN is fixed at class load from the registry's
 * "language" entry.
 */
package cn.com.lansarix.autocodemanager.common.operations;

import com.teamcenter.rac.util.Registry;

public class PlmLocale {

	public final static Registry reg = Registry.getRegistry(PlmLocale.class);
	public static boolean isCN = "cn".equals(getString("language"));
	public static String getString(String title) {
		if(isEmpty(title)) {
			return "";
		}
		String res = reg.getString(title);
		if(isEmpty(res)) {
			return title;
		}
		return res;
	}
	/**
	 * 根据当前语言环境转换字段的显示名称
	 * <br>如果字段的英文名称中存在@@，则根据当前客户端的语言显示@@之前或之后的内容
	 */
	public static String getStringByLanguage(String str) {
		if(isEmpty(str)) {
			return "";
		}
		int ind = str.lastIndexOf("@@");
		if(ind < 0) {
			return str;
		}
		// For example, "A@@B" gives "B" when isCN is set and "A" otherwise.
		return isCN ? str.substring(ind + 2) : str.substring(0, ind);
	}
	private static boolean isEmpty(String title) {
		if(title == null || "".equals(title.trim())) {
			return true;
		}
		return false;
	}
	
}
