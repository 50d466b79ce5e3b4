/*
 * Validates strings against fixed regular expressions; each method returns false for null or empty
 * input, otherwise the whole string must match.
 */
package com.example.zonghenggongkao.Utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class RegexUtils {
    public static boolean isEmail(String emailAddress) {
        return !TextUtils.isEmpty(emailAddress) && Pattern.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*", emailAddress);
    }

    public static boolean isPhoneNumber(String telNumber) {
        // Accepts an optional "+digits" prefix followed by an 11-digit number starting with 13,
        // 14, 15, 17 or 18, so "+8613812345678" matches.
        return !TextUtils.isEmpty(telNumber) && Pattern.matches("(\\+\\d+)?1[34578]\\d{9}$", telNumber);
    }

    public static boolean isAlnumOrChinese(String content) {
        return !TextUtils.isEmpty(content) && Pattern.matches("^[\\w\\u4e00-\\u9fa5]+$", content);
    }
}
