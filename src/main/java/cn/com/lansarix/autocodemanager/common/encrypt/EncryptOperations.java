/*
 * Holds one process-wide license-expired flag, which starts true and is read and written under the
 * class lock.
 */
package cn.com.lansarix.autocodemanager.common.encrypt;

public class EncryptOperations {

	private static boolean isLicenseExpire = true;

	public synchronized static boolean isLicenseExpire() {
		return EncryptOperations.isLicenseExpire;
	}

	public synchronized static void setLicenseExpire(boolean isLicenseExpire) {
		EncryptOperations.isLicenseExpire = isLicenseExpire;
	}
}
