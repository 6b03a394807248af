/*
 * A single shared instance runs one upload at a time, because call and cancelled are instance
 * fields that each upload() overwrites. upload() makes the token request and the multipart post
 * synchronously on a new thread. It then posts the URL, or null on any failure, to the main
 * thread. cancelled is checked again there, so nothing is reported after cancel().
 */
package com.lorvirex.android.niyoumo.manager;

import android.os.Handler;
import android.os.Looper;

import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.api.RequestResult;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Uploads a file to the server's storage: it asks api/video/getToken for an upload token, then
 * posts the file with the token and its name to "upload", which answers its URL. Progress and
 * the answer are reported on the main thread; cancel() stops the upload in flight.
 */
public class UploadManager {
    private static final UploadManager INSTANCE = new UploadManager();

    public interface UploadCallback {
        void onSuccess(String url);

        void onProgress(float progress);

        void onFailure();
    }

    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile Call call;
    private volatile boolean cancelled;

    public static UploadManager getInstance() {
        return INSTANCE;
    }

    public void upload(final String path, final String fileName, final UploadCallback callback) {
        // Reset so that an earlier cancel() does not silence this upload.
        cancelled = false;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                try {
                    // Synchronous call on the worker thread. body() is null for a non-2xx reply,
                    // code 0 counts as success, and data holds the token.
                    RequestResult<String> token = ApiHelper.getService().getToken().execute().body();
                    if (token != null && token.code == 0 && !cancelled) {
                        url = send(new File(path), fileName, token.data, callback);
                    }
                } catch (IOException | RuntimeException e) {
                    url = null;
                }
                final String result = url;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Checked on the main thread, so a cancel() made while this post was
                        // waiting still suppresses both callbacks.
                        if (result != null && !cancelled) {
                            callback.onSuccess(result);
                        } else if (!cancelled) {
                            callback.onFailure();
                        }
                    }
                });
            }
        }).start();
    }

    private String send(File file, String fileName, String token, final UploadCallback callback) throws IOException {
        // The file is always sent as video/mp4, with fileName used both as its key and as its part
        // filename.
        final RequestBody fileBody = RequestBody.create(MediaType.parse("video/mp4"), file);
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("token", token)
                .addFormDataPart("key", fileName)
                .addFormDataPart("file", fileName, new ProgressBody(fileBody, callback))
                .build();
        // Stored before execute so that cancel(), called from another thread, can reach the
        // request in flight.
        call = client.newCall(new Request.Builder().url(ApiHelper.resolveUrl("upload")).post(body).build());
        try (Response response = call.execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            // Parsed as a raw RequestResult, so resultData keeps Gson's default type. For a JSON
            // string, toString() returns that string, the URL of the uploaded file.
            RequestResult<?> result = ApiHelper.gson.fromJson(response.body().charStream(), RequestResult.class);
            return result != null && result.code == 0 && result.data != null ? result.data.toString() : null;
        }
    }

    public void cancel() {
        cancelled = true;
        // Read once into a local, so the null check and cancel act on the same call even if
        // upload() replaces it meanwhile.
        Call inFlight = call;
        if (inFlight != null) {
            inFlight.cancel();
        }
    }

    /** Reports the share of the file written so far, as it passes each whole percent. */
    private class ProgressBody extends RequestBody {
        private final RequestBody body;
        private final UploadCallback callback;

        ProgressBody(RequestBody body, UploadCallback callback) {
            this.body = body;
            this.callback = callback;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // Same length as the wrapped file body. A length of zero or less makes every report 0.
            final long total = contentLength();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                private long written;
                private int shownPercent = -1;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Bytes are counted only after they reach the underlying sink, so progress
                    // never runs ahead of what was written.
                    super.write(source, byteCount);
                    written += byteCount;
                    final float progress = total > 0 ? (float) written / total : 0f;
                    // One report per whole percent, not one per buffer written.
                    if ((int) (progress * 100) == shownPercent) {
                        // With 1,000,000 bytes, writes of 8192 give 0.008 and then 0.016. Both
                        // floor to 0, so only the first one reports, because shownPercent starts
                        // at -1.
                        return;
                    }
                    shownPercent = (int) (progress * 100);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (!cancelled) {
                                callback.onProgress(progress);
                            }
                        }
                    });
                }
            });
            body.writeTo(counting);
            // Okio.buffer holds back the last partial segment; without this flush the tail of the
            // file would not reach the request sink.
            counting.flush();
        }
    }
}
