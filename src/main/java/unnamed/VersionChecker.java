/*
 * Checks whether a dotted version string is strictly lower than a reference version held in string
 * resources, with one reference for each method. Both methods compare major, then minor, then
 * patch parts as integers, stopping at the first part that differs. Any failure, such as a
 * non-numeric part or a version with fewer parts than needed, is caught and reads as not lower.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.home.service.R;

public class VersionChecker {

    /**
    * 判断sewiserElko版本是不是低于对应版本
    **/
    public static boolean isElkoVersionBelow(String version) {
        try {
            String judgementVersion = ServiceLocator.getAppContext().getString(R.string.sewiser_elko_judgement_version);
            // Null or empty versions and versions without a dot count as not lower.
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            if (!version.contains(".")) {
                return false;
            }
            String[] versionArray = version.split("\\.");
            String[] judgementVersionArray = judgementVersion.split("\\.");
            // Against reference 2.3.1: "1.9.9" returns true at the major part, "2.4.0" false at
            // the minor part, and "2.3.0" true at the patch part.
            int firstValue = Integer.parseInt(versionArray[0]);
            int firstJudgementValue = Integer.parseInt(judgementVersionArray[0]);
            if (firstValue > firstJudgementValue) {
                return false;
            }
            if (firstValue < firstJudgementValue) {
                return true;
            }
            int secondValue = Integer.parseInt(versionArray[1]);
            int secondJudgementValue = Integer.parseInt(judgementVersionArray[1]);
            if (secondValue > secondJudgementValue) {
                return false;
            }
            if (secondValue < secondJudgementValue) {
                return true;
            }
            int thirdValue = Integer.parseInt(versionArray[2]);
            int thirdJudgementValue = Integer.parseInt(judgementVersionArray[2]);
            if (thirdValue > thirdJudgementValue) {
                return false;
            }
            if (thirdValue < thirdJudgementValue) {
                return true;
            }
        } catch (Exception e) {
            // A two-part version such as "2.3" matching the reference's first two parts throws on
            // versionArray[2] and ends here, returning false.
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Same comparison as isElkoVersionBelow, but against the wiser reference version.
     */
    public static boolean isWiserVersionBelow(String version) {
        try {
            String judgementVersion = ServiceLocator.getAppContext().getString(R.string.sewiser_wiser_judgement_version);
            if (TextUtils.isEmpty(version)) {
                return false;
            }
            if (!version.contains(".")) {
                return false;
            }
            String[] versionArray = version.split("\\.");
            String[] judgementVersionArray = judgementVersion.split("\\.");
            int firstValue = Integer.parseInt(versionArray[0]);
            int firstJudgementValue = Integer.parseInt(judgementVersionArray[0]);
            if (firstValue > firstJudgementValue) {
                return false;
            }
            if (firstValue < firstJudgementValue) {
                return true;
            }
            int secondValue = Integer.parseInt(versionArray[1]);
            int secondJudgementValue = Integer.parseInt(judgementVersionArray[1]);
            if (secondValue > secondJudgementValue) {
                return false;
            }
            if (secondValue < secondJudgementValue) {
                return true;
            }
            int thirdValue = Integer.parseInt(versionArray[2]);
            int thirdJudgementValue = Integer.parseInt(judgementVersionArray[2]);
            if (thirdValue > thirdJudgementValue) {
                return false;
            }
            if (thirdValue < thirdJudgementValue) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
}
