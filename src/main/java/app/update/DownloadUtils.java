/*
 * Handles the update apk on disk. saveResponseToFile streams a response body into the file that
 * getApkFile names. That file sits under external storage at Android/data/<packageName>/apk and
 * takes the last path segment of the download URL as its name. The directory is created on demand.
 */
package app.update;

import android.net.Uri;
import android.os.Environment;

import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * apk 磁盘操作
 */
public class DownloadUtils {

    /**
     * Returns false when reading or writing fails, so a partial apk is never offered.
     */
    public static boolean saveResponseToFile(Response response, String packageName, String apkUrl) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;
        try {
            is = response.body().byteStream();

            File file = DownloadUtils.getApkFile(packageName, apkUrl);

            fos = new FileOutputStream(file);

            // Copies in 2048-byte chunks. read returns -1 only at end of stream, and len limits
            // each write to the bytes actually read.
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (is != null) is.close();
                if (fos != null) fos.close();
            } catch (IOException e) {
            }
        }
    }


    //---------- for file operation

    public static File getApkDir(String packageName) {
        File binDir = new File(Environment.getExternalStorageDirectory(), "Android");
        binDir = new File(binDir, "data");
        binDir = new File(binDir, packageName);
        File apk = new File(binDir, "apk");
        // The result of mkdirs is not checked. If creation fails, the later FileOutputStream
        // throws and saveResponseToFile returns false.
        if (!apk.exists()) {
            apk.mkdirs();
        }
        return apk;
    }

    public static File getApkFile(String packageName, String apkUrl) {
        Uri uri = Uri.parse(apkUrl);
        final File binDir = DownloadUtils.getApkDir(packageName);
        // A URL ending in /files/app.apk gives a file named app.apk.
        return new File(binDir, uri.getLastPathSegment());
    }

}
