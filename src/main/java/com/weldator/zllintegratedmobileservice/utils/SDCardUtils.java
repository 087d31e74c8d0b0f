/*
 * Finds the root directory of a mounted storage volume of the requested kind. It takes the volume
 * list from StorageManager, through the public API on level 24 and up or through reflection below
 * that. It then reads each volume's removable flag, state and directory the same reflective way.
 */
package com.weldator.zllintegratedmobileservice.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;
import java.lang.reflect.Method;

/**
 * 存储卡路径。
 */
public class SDCardUtils {

    /**
     * 已挂载的可移除存储（is_removable 为 true）或内置存储（false）的根目录；没有时返回 null。
     */
    public static String getStoragePath(Context context, boolean isRemovable) {
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        if (sm == null) {
            return null;
        }
        try {
            // On older levels the array from getVolumeList is cast directly; any reflection or
            // cast failure lands in the catch and the method returns null.
            Object[] volumes = Build.VERSION.SDK_INT >= 24 ? sm.getStorageVolumes().toArray()
                    : (Object[]) StorageManager.class.getMethod("getVolumeList").invoke(sm);
            for (Object volume : volumes) {
                Class<?> c = volume.getClass();
                boolean removable = (Boolean) c.getMethod("isRemovable").invoke(volume);
                String state = (String) c.getMethod("getState").invoke(volume);
                File dir;
                // From level 30 the directory comes from StorageVolume.getDirectory; below that
                // the path string is read reflectively.
                if (Build.VERSION.SDK_INT >= 30) {
                    dir = ((StorageVolume) volume).getDirectory();
                } else {
                    Method getPath = c.getMethod("getPath");
                    dir = new File((String) getPath.invoke(volume));
                }
                // The first volume that matches the requested kind, is in the mounted state and
                // has a directory wins; later matches are ignored.
                if (removable == isRemovable && Environment.MEDIA_MOUNTED.equals(state) && dir != null) {
                    return dir.getAbsolutePath();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
