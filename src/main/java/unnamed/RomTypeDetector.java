/*
 * Classifies the device by Build.BRAND: the lowercased brand is checked against fixed substrings
 * in order, and the first match picks one of three RomType values. An empty, null or unmatched
 * brand gives OTHER.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

/**
 * Purpose: 判断ROM类型
 *
 */
public class RomTypeDetector {
    public static RomType detectRom(){
        RomType romType = RomType.OTHER;
        String phoneBrand = Build.BRAND;
        if (!TextUtils.isEmpty(phoneBrand)){
            if (phoneBrand.toLowerCase().contains("huawei")||
                    phoneBrand.toLowerCase().contains("honor")){
                romType = RomType.EMUI;
            }else if (phoneBrand.toLowerCase().contains("xiaomi")){
                romType = RomType.MIUI;
            }else if (phoneBrand.toLowerCase().contains("meizu")){
                romType = RomType.MEIZU;
            }
        }
        return romType;
    }


}
