/*
 * Measures and clears the app's internal cache directory, and also its external cache directory
 * while external storage is mounted. The size is summed recursively over every file and formatted
 * in 1024-based units with two decimals. Clearing deletes depth-first and stops at the first file
 * that cannot be removed.
 */
package com.lorvirex.android.niyoumo.manager;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * Description：安卓Android获取缓存大小和清空缓存
 */
public class CacheUtils {

    /**
     * 计算获得缓存大小
     */
    public static String getCacheSize(Context context) throws Exception {

        // getFileSize catches its own exceptions, so an unreadable or null directory counts as 0
        // rather than throwing.
        long fileSize = getFileSize(context.getCacheDir());

        // 判断是否有外部存储缓存
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            fileSize += getFileSize(context.getExternalCacheDir());
        }

        return formatSize(fileSize);

    }


    /**
     * 清空缓存
     */
    public static boolean clearCache(Context context) {
        // deleteRecursive removes the cache directory itself after its contents, not only the
        // files inside it.
        boolean isDeleteSuccess = deleteRecursive(context.getCacheDir());
        // 判断是否有外部存储缓存，内部缓存删除失败时不再删除外部缓存
        if (isDeleteSuccess && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            isDeleteSuccess = deleteRecursive(context.getExternalCacheDir());
        }

        return isDeleteSuccess;
    }

    /**
     * 迭代删除文件
     */
    private static boolean deleteRecursive(File file) {

        boolean isDeleteSuccess = false;

        if (file != null && file.isDirectory()) {
            String[] children = file.list();// 将目录内所有的内文件名存入数组
            for (String child : children) {
                boolean success = deleteRecursive(new File(file, child));// 迭代删除文件
                // The first failed child aborts the walk and returns false, leaving its remaining
                // siblings and the parent directory in place.
                if (!success) {
                    return isDeleteSuccess;
                }
            }
        }

        // A missing directory, such as an unavailable external cache, has nothing left to delete.
        isDeleteSuccess = file == null || file.delete();

        return isDeleteSuccess;
    }

    /**
     * 获取指定文件夹内所有文件大小的和
     */
    private static long getFileSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null for a plain file or on an I/O error. The resulting exception
            // is caught, and the sum gathered so far is returned.
            File[] fileList = file.listFiles();
            for (File aFileList : fileList) {
                if (aFileList.isDirectory()) {//如果下面还有文件，迭代计算
                    size = size + getFileSize(aFileList);
                } else {
                    size = size + aFileList.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将文件大小换算为KB、MB、GB或TB的数值，保留两位小数；不足1KB时返回空串
     */
    private static String formatSize(double b) {
        int dividend = 1024;

        String string = "";
        double kiloByte = b / dividend;
        // Totals under 1024 bytes, including an empty cache, are shown as an empty string.
        if (kiloByte < 1) {
            return string;
        }
        double megaByte = kiloByte / dividend;
        if (megaByte < 1) {
            // Going through Double.toString keeps the short decimal form before rounding. Example:
            // 1536 bytes gives kiloByte 1.5, which is shown as "1.50KB".
            BigDecimal bd = new BigDecimal(Double.toString(kiloByte));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.toPlainString() + "KB";
        }
        double gigaByte = megaByte / dividend;
        if (gigaByte < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(megaByte));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            // Example: 5242880 bytes gives 5120 KB, then 5.0 MB, which is shown as "5.00MB".
            return bd.toPlainString() + "MB";
        }
        double teraByte = gigaByte / dividend;
        if (teraByte < 1) {
            BigDecimal bd = new BigDecimal(Double.toString(gigaByte));
            bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bd.toPlainString() + "GB";
        }

        BigDecimal bd = new BigDecimal(teraByte);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.toPlainString() + "TB";
    }
}
