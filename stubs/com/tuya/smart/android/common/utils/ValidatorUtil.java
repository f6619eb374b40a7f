// Stand-in for the vendor SDK's input validators (called members only).
package com.tuya.smart.android.common.utils;

import android.text.TextUtils;
import android.util.Patterns;

public class ValidatorUtil {
    public static boolean isEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
