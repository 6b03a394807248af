/*
 * Callback for a download that reports byte progress, a failed request with its IOException, or
 * the finished Response.
 */
package app.net;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public interface DownloadCallback {
    void onProgress(long progress, long total, boolean done);
    void onFailure(Request request, IOException e);
    void onResponse(Response response) throws IOException;
}
