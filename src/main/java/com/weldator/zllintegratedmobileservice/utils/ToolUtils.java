/*
 * Adds further display helpers on top of ToolUtil: more timestamp shapes, two-decimal number text,
 * red highlighting of a search key, a file path from a gallery Uri, a today check and a
 * scroll-to-item helper. Like the parent class, every method is static and keeps no state.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 与 ToolUtil 是同一个工具：共用的方法（getStringBufferTstr、getStrStartIsGang、GetFileNameToFilePath、
 * checkStartsWithInStringArray 等）继承自 ToolUtil，这里只有 ToolUtils 名下调用的方法。
 */
public class ToolUtils extends ToolUtil {

    /** 服务器时间的月-日 MM-dd */
    public static String getYearMonthTstr(String time) {
        return DateTimeUtil.format(DateTimeUtil.parse(time), "MM-dd");
    }

    /** 服务器时间的 HH:mm（同 getStringBufferHHMM） */
    public static String getHouseSSTstr(String time) {
        return getStringBufferHHMM(time);
    }

    /** 两行显示：yyyy-MM-dd 换行 HH:mm */
    public static String getStringBufferTstrTwoLine(String time) {
        String day = getStringBufferTstrOne(time);
        // If the date part comes back empty, the time part is not computed and the whole result is
        // "".
        return day.length() == 0 ? "" : day + "\n" + getStringBufferHHMM(time);
    }

    /** 保留两位小数；无法解析为 "0.00" */
    public static String getFloatTwoNum(String num) {
        try {
            // Null input throws inside the try and gives "0.00"; " 3.456 " is trimmed and
            // formatted to "3.46".
            return String.format(Locale.CHINA, "%.2f", Double.parseDouble(num.trim()));
        } catch (Exception e) {
            return "0.00";
        }
    }

    /** 把 text 中出现的 key（不区分大小写）标成红色，结果交给 Html.fromHtml */
    public static String matcherSearchTitle(String text, String key) {
        if (text == null) {
            return "";
        }
        if (key == null || key.length() == 0) {
            return text;
        }
        // The key is quoted, so regex characters in it are matched literally, and matching ignores
        // case.
        Matcher m = Pattern.compile(Pattern.quote(key), Pattern.CASE_INSENSITIVE).matcher(text);
        // $0 reinserts the matched text itself, so its original case is kept: "Abc abc" with key
        // "ab" wraps both "Ab" and "ab".
        return m.replaceAll("<font color='#FF0000'>$0</font>");
    }

    /** 相册返回的 Uri（content:// 或 file://）对应的文件路径；查不到返回 null */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // A file Uri already carries the path, so the media query is skipped.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first row is read; the cursor is closed in the finally block on every
                // path, and any exception ends with null.
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /** 日期（yyyy-MM-dd）是否为今天；null 或空按今天算 */
    public static boolean JudgeThatDatesAreIdentical(String day) {
        if (day == null || day.length() == 0) {
            return true;
        }
        // Compares today's yyyy-MM-dd string with the one DateTimeUtil produces for day.
        return DateTimeUtil.GetDataYYYYMMDDTime().equals(DateTimeUtil.GetDataYYYYMMDDTime(day));
    }

    /** 把第 n 项滚动到可见位置 */
    public static void MoveToPosition(LinearLayoutManager manager, RecyclerView recyclerView, int n) {
        if (n < 0) {
            return;
        }
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        // Positions at or before the first visible item, or after the last, go through
        // scrollToPosition. When nothing is visible both positions are -1, so any n of 0 or more
        // takes this branch.
        if (n <= firstItem || n > lastItem) {
            recyclerView.scrollToPosition(n);
        } else {
            // Children are indexed from the first visible item: with first 3, last 8 and n 5,
            // child 2 is used, and scrolling by its top brings it to the top edge.
            View child = recyclerView.getChildAt(n - firstItem);
            if (child != null) {
                recyclerView.scrollBy(0, child.getTop());
            }
        }
    }
}
