/*
 * Loads micro-size video thumbnails from MediaStore on a pool of three threads and hands each
 * bitmap to a listener on the thread that built the loader. loadThumbnail stores the listener
 * under a packed int key and queues a ThumbnailTask. The task rebuilds the same key from the same
 * id, fetches the bitmap, and either drops the listener or posts a runnable that removes and calls
 * it. pendingCallbacks is the only state shared between caller and pool threads. BitmapCache is a
 * separate string-keyed store of softly held bitmaps whose keys can come from buildKey.
 */
package com.lorvirex.android.niyoumo.ui.importVideo;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThumbnailLoader {

    /**
     * Read by pool threads in each task; set once in the constructor.
     */
    private ContentResolver resolver;
    // Synchronized, since pool threads remove listeners while the main thread adds them.
    private Map<Integer, ThumbnailListener> pendingCallbacks = Collections.synchronizedMap(new HashMap<Integer, ThumbnailListener>());
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the loader must
     * be built on a thread with a Looper, and callbacks run there.
     */
    private Handler mainHandler = new Handler();
    /**
     * At most three lookups run at once; further tasks wait in the pool's queue.
     */
    private Executor executor = Executors.newFixedThreadPool(3);

    public interface ThumbnailListener {
        public void onThumbnailReady(int key, Bitmap bitmap);
    }

    public ThumbnailLoader(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Returns at once; the listener is called later, and not at all if MediaStore yields no
     * thumbnail.
     */
    public void loadThumbnail(int type, int imgId, int videoId, ThumbnailListener listener) {
        // Keyed by the id that is looked up, so requests without a thumbnail id keep apart.
        int key = packKey(type, imgId == -1 ? videoId : imgId);
        Runnable task = new ThumbnailTask(type, imgId, videoId);
        // A second request for the same type and id replaces the earlier listener, so only the
        // newest listener for that key is called.
        pendingCallbacks.put(key, listener);
        // Throws RejectedExecutionException once shutdown has been called, the default for a fixed
        // thread pool.
        executor.execute(task);
    }

    private class ThumbnailTask implements Runnable {
        private int mediaType;
        private int thumbId;
        private int videoId;

        public ThumbnailTask(int mediaType, int thumbId, int videoId) {
            this.mediaType = mediaType;
            this.thumbId = thumbId;
            this.videoId = videoId;
        }

        @Override
        public void run() {
            // No dithering and full 32-bit ARGB for the decoded micro thumbnail.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;

            ContentResolver resolver = ThumbnailLoader.this.resolver;
            // Use the video id when no thumbnail id is given
            long imageId = thumbId == -1 ? videoId : thumbId;
            // Blocking MediaStore query on the pool thread; it may return null.
            final Bitmap thumbnail = MediaStore.Video.Thumbnails.getThumbnail(resolver, imageId,
                    MediaStore.Video.Thumbnails.MICRO_KIND, options);
            // Built from the id that was looked up, as loadThumbnail built the key it stored.
            final int key = packKey(mediaType, (int) imageId);

            // On failure the listener is removed without a call, so the caller gets no signal.
            if (thumbnail == null) {
                if (pendingCallbacks.containsKey(key)) {
                    pendingCallbacks.remove(key);
                }
            } else {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again on the handler thread because an earlier task for the same
                        // key may already have removed and used the listener.
                        if (pendingCallbacks.containsKey(key)) {
                            ThumbnailListener listener = pendingCallbacks.remove(key);
                            // The packed key is passed back so the caller can match the bitmap to
                            // its request.
                            if (listener != null) listener.onThumbnailReady(key, thumbnail);
                        }
                    }
                });
            }
        }
    }

    public void shutdown() {
        ((ExecutorService) executor).shutdown();
    }

    /**
     * For example buildKey("a.jpg", 96, 64) gives "a.jpg_96x64".
     */
    public static String buildKey(String url, int tarWidth, int tarHeight) {
        StringBuilder sb = new StringBuilder();
        sb.append(url).append("_").append(tarWidth).append("x").append(tarHeight);
        return sb.toString();
    }

    // Type in the high 16 bits, id in the low bits
    public static int packKey(int type, int thumbId) {
        // For example packKey(1, 42) is 65536 | 42 = 65578; pairs stay distinct only while the id
        // is below 65536.
        int key = (type << 16) | thumbId;
        return key;
    }

    /**
     * Values are soft references, so the garbage collector may clear a bitmap under memory
     * pressure, and get then returns null just as for a missing key.
     */
    class BitmapCache {
        private final Map<String, Reference<Bitmap>> cache = new HashMap<String, Reference<Bitmap>>();

        public Bitmap get(String key) {
            Reference<Bitmap> ref = cache.get(key);
            return ref != null ? ref.get() : null;
        }

        /**
         * Replaces any earlier entry for the key and always reports true.
         */
        public boolean put(String key, Bitmap bmp) {
            cache.put(key, createReference(bmp));
            return true;
        }

        public Bitmap remove(String key) {
            Reference<Bitmap> ref = cache.remove(key);
            return ref == null ? null : ref.get();
        }

        public Collection<String> keys() {
            synchronized (cache) {
                // A copy, so callers can iterate while the map changes.
                return new HashSet<String>(cache.keySet());
            }
        }

        /**
         * Recycles every bitmap still reachable, so bitmaps handed out earlier become unusable
         * after this.
         */
        public void clear() {
            for (Reference<Bitmap> ref : cache.values()) {
                Bitmap bitmap = ref.get();
                if (bitmap != null) {
                    bitmap.recycle();
                }
            }
            cache.clear();
        }

        /**
         * Protected so a subclass can hold values with a different reference type.
         */
        protected Reference<Bitmap> createReference(Bitmap bmp) {
            return new SoftReference<Bitmap>(bmp);
        }
    }
}
