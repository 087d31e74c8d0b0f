/*
 * Checks that a password mixes character classes: one pass over the characters sets a flag per
 * class, and all three flags must be set.
 */
package com.weldator.zllintegratedmobileservice.utils;

/**
 * 密码规则：同时含有字母、数字和特殊符号（长度由调用者检查）。
 */
public class PwdCheckUtil {

    public static boolean isLetterPassword(String str) {
        if (str == null) {
            return false;
        }
        boolean isLetter = false, isDigit = false, isSymbol = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                isLetter = true;
            } else if (c >= '0' && c <= '9') {
                isDigit = true;
            } else if (!Character.isWhitespace(c)) {
                isSymbol = true;
            }
        }
        return isLetter && isDigit && isSymbol;
    }
}
