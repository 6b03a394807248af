/*
 * Shows images in Fresco drawee views at a target size and keeps a local copy of each fetched
 * remote image, keyed by size and URL. loadImageInternal normalizes the URL and swaps in a cached
 * URI when ImageCacheManager already holds the key. It then sets a new controller on the view, and
 * for remote images not yet cached it also fetches the decoded bitmap through the image pipeline.
 * Each decoded bitmap is copied on the UI thread and handed to the single-thread executor, which
 * writes it to the cache through saveBitmap. blurImage builds its own request with a blur
 * postprocessor and does no caching.
 */
package app.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.postprocessors.IterativeBoxBlurPostProcessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class FrescoImageLoader {
    /**
     * Shared by all calls; with one worker thread, cache writes queue up and run one after another
     * in submission order.
     */
    private static ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void loadImage(String url, SimpleDraweeView draweeView, int width, int height) {
        loadImageInternal(url, draweeView, width, height);
    }

    /**
     * Uses the view's current size; before layout that is 0 by 0, so no resize options are set.
     */
    public static void loadImage(String url, SimpleDraweeView draweeView) {
        loadImageInternal(url, draweeView, draweeView.getWidth(), draweeView.getHeight());
    }

    private static void loadImageInternal(String url, final SimpleDraweeView draweeView, int width, int height) {
        // Initializes Fresco with the application context if it has not been done yet, so the
        // controller builder and pipeline below have a factory to use.
        if (!Fresco.hasBeenInitialized()) {
            Log.e("FrescoUtil", "Fresco初始化最好在Application中完成");
            Fresco.initialize(draweeView.getContext().getApplicationContext());
        }
        // A null or empty URL becomes the literal string "null", so the parsing and hashing below
        // never see null.
        if (TextUtils.isEmpty(url)) {
            url = "null";
        }

        final Context context = draweeView.getContext();
        boolean isLocal = false;
        // An absolute path is turned into a file URI and marked local; local images neither read
        // nor write the cache.
        if (url.startsWith("/")) {
            url = "file://" + url;
            isLocal = true;
        }

        Uri uri = Uri.parse(url.trim());
        // Example: 200, 100 and ".../a.jpg" give "200*100" plus the MD5 of the whole URL, so two
        // URLs that end in the same file name get their own entries, as does the same image at
        // another size.
        final String cacheKey = width + "*" + height + HashUtil.md5(uri.toString());

        final ImageCacheManager cacheManager = ImageCacheManager.getInstance(context);
        // On a hit the remote URI is replaced by the cached one, so the request built below loads
        // the stored copy.
        if (!isLocal && cacheManager.exists(cacheKey)) {
            uri = cacheManager.get(cacheKey);
        }

        final ImageRequestBuilder request = ImageRequestBuilder.newBuilderWithSource(uri);
        // Resizing needs both sides; if either is 0, no resize hint is passed and the request
        // keeps the source size.
        if (width != 0 && height != 0) {
            request.setResizeOptions(new ResizeOptions(width, height));
        }
        ImageRequest imageRequest = request.build();
        // Passing the view's current controller lets the builder reuse it for this view.
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draweeView.getController())
                .setImageRequest(imageRequest)
                .build();
        draweeView.setController(controller);
        // Checked again after the controller is set. A second fetch of the same request is made
        // only to obtain a bitmap for the cache.
        if (!isLocal && !cacheManager.exists(cacheKey)) {
            final ImagePipeline imagePipeline = ImagePipelineFactory.getInstance().getImagePipeline();
            DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, null);
            // Callbacks run on the UI thread executor: the bitmap is copied there, and the file
            // write is pushed to the background executor.
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(final Bitmap bitmap) {
                    if (bitmap != null && !bitmap.isRecycled()) {
                        // The pipeline may release bitmap once this returns, so it is copied here.
                        // Saving runs on the single-thread executor, so saves happen one at a time
                        // and off the UI thread.
                        final Bitmap bitmapCopy = bitmap.copy(bitmap.getConfig(), bitmap.isMutable());
                        submitTask(new Callable<Bitmap>() {
                            @Override
                            public Bitmap call() throws Exception {
                                return copyBitmap();
                            }

                            public Bitmap copyBitmap() throws Exception {
                                // The copy is checked again when the task runs. The task returns
                                // the copy, so its Future holds the bitmap that was saved.
                                if (bitmapCopy != null && !bitmapCopy.isRecycled()) {
                                    saveBitmap(context, bitmapCopy, cacheKey);
                                }
                                return bitmapCopy;
                            }
                        });
                    }
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                }
            }, UiThreadImmediateExecutorService.getInstance());
        }
    }

    /**
     * Submits to the shared executor. loadImageInternal discards the returned Future, so the write
     * runs without anyone waiting on it.
     */
    private static <T> Future<T> submitTask(Callable<T> call) {
        return executor.submit(call);
    }

    /**
     * Stores the bitmap under the same key that loadImageInternal later tests with exists and
     * reads with get.
     */
    private static void saveBitmap(Context context, Bitmap bitmap, String cacheKey) {
        ImageCacheManager.getInstance(context).put(bitmap, cacheKey);
    }

    /**
     * Here width and height go to IterativeBoxBlurPostProcessor as its iteration count and blur
     * radius, not as a size. Any exception while building is printed, and the view then keeps its
     * old controller.
     */
    public static void blurImage(SimpleDraweeView draweeView, String singleUrl, int width, int height) {
        try {
            ImageRequest request = ImageRequestBuilder
                    .newBuilderWithSource(Uri.parse(singleUrl))
                    .setPostprocessor(new IterativeBoxBlurPostProcessor(width, height))
                    .build();
            PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                    .setOldController(draweeView.getController())
                    .setImageRequest(request)
                    .build();
            draweeView.setController(controller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
