/*
 * Maps the device's Build.MANUFACTURER string to a PhoneType, falling back to OTHER for anything
 * not listed.
 */
package com.sydero.common.util.android;

import android.os.Build;

public class AndroidUtil {
    public enum PhoneType {
        // 其他手机
        OTHER,

        // vivo手机
        VIVO,

        // oppo手机
        OPPO,

        // 酷派手机
        COOLPAD,

        // 魅族手机
        MEIZU,

        // 小米手机
        XIAOMI,

        // 三星手机
        SAMSUNG,

        // 华为手机
        HUAWEI
    }

    public static PhoneType getPhoneType() {
        String phoneName = Build.MANUFACTURER;
        // Matching is exact and case-sensitive: "Huawei" or "XIAOMI" would return OTHER. A null
        // manufacturer also yields OTHER, because equals is called on the literal.
        if ("HUAWEI".equals(phoneName)) {
            return PhoneType.HUAWEI;
        } else if ("vivo".equals(phoneName)) {
            return PhoneType.VIVO;
        } else if ("OPPO".equals(phoneName)) {
            return PhoneType.OPPO;
        } else if ("Coolpad".equals(phoneName)) {
            return PhoneType.COOLPAD;
        } else if ("Meizu".equals(phoneName)) {
            return PhoneType.MEIZU;
        } else if ("Xiaomi".equals(phoneName)) {
            return PhoneType.XIAOMI;
        } else if ("samsung".equals(phoneName)) {
            return PhoneType.SAMSUNG;
        } else {
            return PhoneType.OTHER;
        }
    }
}
