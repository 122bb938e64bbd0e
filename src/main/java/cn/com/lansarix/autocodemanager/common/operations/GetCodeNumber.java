/*
 * Sends two server-side user-service calls on the current Teamcenter session: one requests the
 * next code number in a range, and one deletes a recycled ID. The constructor fetches the user
 * service once; if that fails, it only prints the error.
 */
package cn.com.lansarix.autocodemanager.common.operations;

import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;

public class GetCodeNumber {

    private TCUserService userService;

    public GetCodeNumber(){
        try {
            TCSession session = (TCSession) AIFUtility.getCurrentApplication().getSession();
            userService = session.getUserService();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null or empty IDs are ignored, and failures of the remote call are printed, not passed on.
     */
    public void delete_recycleID(String itemID) {
        if(itemID != null && itemID.length() != 0) {
            itemID = itemID.replace(" ", "").trim();
            Object[] params = new Object[]{itemID};

            try {
                userService.call("delete_recycleID", params);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Answers without a server call when the range holds one value: startIndex 5 and maxValue 5
     * give "5", while startIndex 0 and maxValue -3 give "1" after startIndex is raised to 1.
     */
    public String getCodeNumber(String patternCode, int codeLength, int startIndex, int maxValue, int increaseStep, String excludeStr) throws ServiceException {
        //如果最小和最大值相等，不取号直接返回
        if(maxValue == startIndex){
            return String.valueOf(maxValue);
        }

        //开始位置小于1时，取1作为开始位置
        if(startIndex < 1) {
            startIndex = 1;
        }
        //最大值小于开始位置时，直接返回开始位置
        if(maxValue < startIndex){
            return String.valueOf(startIndex);
        }
        // The passed codeLength is replaced by the digit count of maxValue, so maxValue 9999 sends
        // 4.
        codeLength = String.valueOf(maxValue).length();

        patternCode = patternCode.replace(" ", "").trim();
        Object[] params = new Object[]{patternCode, codeLength, startIndex, maxValue, increaseStep, excludeStr};
        try {
            return (String) userService.call("queryPartNo", params);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
