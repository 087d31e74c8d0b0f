/*
 * Builds a search key by replacing each Chinese character with its first pinyin reading. Other
 * characters are kept in lowercase and whitespace is dropped.
 */
package com.weldator.zllintegratedmobileservice.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * 汉字转全拼（小写、无声调、无空格），人员搜索按拼音匹配用。
 */
public class ChineseToPinYin {

    public static String getFullSpell(String chinese) {
        if (chinese == null) {
            return "";
        }
        HanyuPinyinOutputFormat format = new HanyuPinyinOutputFormat();
        format.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        format.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // ü is written as v, so 绿 becomes lv.
        format.setVCharType(HanyuPinyinVCharType.WITH_V);
        StringBuilder sb = new StringBuilder();
        for (char c : chinese.toCharArray()) {
            String[] pinyin = null;
            try {
                pinyin = PinyinHelper.toHanyuPinyinStringArray(c, format);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (pinyin != null && pinyin.length > 0) {
                // Only the first of several readings is used, so a polyphonic character matches a
                // single spelling; 张三 gives zhangsan.
                sb.append(pinyin[0]);
            } else if (!Character.isWhitespace(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }
}
