/*
 * Callers chain two steps: compressImageFromFile decodes a downsampled Bitmap, and
 * compressImageToFilePaht writes a Bitmap as a new JPEG and returns its path. Neither method
 * recycles the bitmap.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 上传前压缩照片：先按尺寸采样解码，再以 JPEG 写到 /rhtjDownload/zllintegrated/img/（删除照片时只删这个目录下的文件）。
 */
public class ImageUtils {

    /** 解码图片，长边不超过约 maxSize 像素；解码失败返回 null */
    public static Bitmap compressImageFromFile(String srcPath, int maxSize) {
        if (srcPath == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the size; for an unreadable file outWidth and outHeight are
        // -1, so the loop does not run and the second decode returns null.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        // Doubles the sample size until the long side fits: a 4000-pixel side with maxSize 1000
        // goes 4000, 2000, 1000, ending at 4. A maxSize of 0 or less decodes at full size.
        while (maxSize > 0 && longSide / sampleSize > maxSize) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // RGB_565 takes 2 bytes per pixel instead of 4 and drops transparency.
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(srcPath, options);
    }

    /** 写成 JPEG 文件，返回绝对路径；bitmap 为 null 或写入失败返回 "" */
    public static String compressImageToFilePaht(Context context, Bitmap bitmap) {
        if (bitmap == null) {
            return "";
        }
        File dir = new File(Environment.getExternalStorageDirectory() + "/rhtjDownload/zllintegrated/img/");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Named by the current milliseconds, so each save makes a new file and earlier files are
        // not removed here.
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality is 80 of 100; the result of compress is not checked, so the path is returned
            // whenever no exception is thrown.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            // The finally block runs after either return, so the stream is closed on success as
            // well as on failure.
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
