package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Images kept on storage under ImgCache: the cover frames of the video being published in
 * ImgCache/coverTemp, in the order they were taken, and the images FrescoImageLoader saves by key.
 */
public class ImageCacheManager {
    private static ImageCacheManager instance;

    private final File cacheDir;
    private final File coverDir;

    private ImageCacheManager(Context context) {
        cacheDir = new File(StorageUtils.getStorageRoot(context), "ImgCache");
        coverDir = new File(cacheDir, "coverTemp");
    }

    public static synchronized ImageCacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new ImageCacheManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The cover frames, in the order they were taken (by their number: cover_2 before cover_10).
     */
    public File[] getCachedImages() {
        File[] covers = coverDir.listFiles();
        if (covers == null) {
            return new File[0];
        }
        Arrays.sort(covers, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                String x = a.getName();
                String y = b.getName();
                return x.length() != y.length() ? x.length() - y.length() : x.compareTo(y);
            }
        });
        return covers;
    }

    /**
     * Replaces the cover frames with these, in this order; returns how many were saved.
     */
    public int putCovers(List<Bitmap> covers) {
        for (File old : getCachedImages()) {
            old.delete();
        }
        int saved = 0;
        for (int i = 0; i < covers.size(); i++) {
            if (save(covers.get(i), new File(coverDir, "cover_" + i + ".jpg"))) {
                saved++;
            }
        }
        return saved;
    }

    public boolean exists(String key) {
        return fileFor(key).isFile();
    }

    public Uri get(String key) {
        return Uri.fromFile(fileFor(key));
    }

    public void put(Bitmap bitmap, String key) {
        save(bitmap, fileFor(key));
    }

    private File fileFor(String key) {
        return new File(cacheDir, key.replaceAll("[^\\w.-]", "_"));
    }

    private boolean save(Bitmap bitmap, File file) {
        if (!StorageUtils.ensureDirectory(file.getParentFile())) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            return false;
        }
    }
}
