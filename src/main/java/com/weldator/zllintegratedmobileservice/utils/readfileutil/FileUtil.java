/*
 * File helpers used by the attachment picker and opener: a case-insensitive suffix test, a sorted
 * listing of one directory and a name without its extension.
 */
package com.weldator.zllintegratedmobileservice.utils.readfileutil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 文件工具。
 */
public class FileUtil {

    /** 文件名是否以其中一个后缀结尾（不区分大小写）；null 返回 false */
    public static boolean checkEndsWithInStringArray(String checkItsEnd, String[] fileEndings) {
        if (checkItsEnd == null || fileEndings == null) {
            return false;
        }
        // Both sides are lower-cased with Locale.ROOT, so "A.JPG" matches ".jpg" whatever the
        // device language.
        String name = checkItsEnd.toLowerCase(Locale.ROOT);
        for (String aEnd : fileEndings) {
            if (aEnd != null && name.endsWith(aEnd.toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return false;
    }

    /** 目录下的文件夹和文件（不含隐藏文件），文件夹在前、按名称排序；目录不存在时为空列表 */
    public static List<File> getFileListByPath(String path) {
        List<File> list = new ArrayList<File>();
        if (path == null) {
            return list;
        }
        File[] files = new File(path).listFiles();
        // listFiles gives null when the path is not a readable directory, which becomes an empty
        // list.
        if (files == null) {
            return list;
        }
        for (File file : files) {
            if (!file.getName().startsWith(".")) {
                list.add(file);
            }
        }
        Collections.sort(list, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Directories sort before files; within each group names compare ignoring case, so
                // "b" and "B" sit together.
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        return list;
    }

    /** 去掉扩展名的文件名 */
    public static String getFileNameNoEx(String filename) {
        if (filename == null) {
            return "";
        }
        int dot = filename.lastIndexOf('.');
        // Requiring dot > 0 keeps a leading-dot name such as ".profile" whole; only the last
        // extension is cut, so "a.tar.gz" gives "a.tar".
        return dot > 0 ? filename.substring(0, dot) : filename;
    }
}
