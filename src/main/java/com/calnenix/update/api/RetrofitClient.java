/*
 * Builds the network clients the updater uses: a Retrofit REST client that decodes JSON with one
 * shared Gson instance, and OkHttp clients that fetch a URL while reporting download progress.
 * createProgressClient adapts a DownloadCallback into a progress listener plus an OkHttp callback.
 * createClientWithCallbacks installs the progress interceptor, builds the request and starts it.
 */
package com.calnenix.update.api;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import app.json2.BooleanTypeAdapter;
import app.net.DownloadCallback;
import app.progress.ProgressListener;
import app.progress.ProgressResponseBody;

import java.io.IOException;

import retrofit.RestAdapter;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class RetrofitClient {

    public static Gson gson = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .create();

    public static REST createRestClient(String baseUrl) {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setConverter(createConverter())
                .setEndpoint(baseUrl)
                .build();
        return restAdapter.create(REST.class);
    }

    private static Converter createConverter() {
        return new GsonConverter(gson);
    }

    /**
     * The download is already queued when this returns, so the returned client is not needed to
     * start it. OkHttp calls the callback methods on its own worker thread.
     */
    public static OkHttpClient createProgressClient(String url, final DownloadCallback downloadCallback) {

        return createClientWithCallbacks(url, new ProgressListener() {
            @Override
            public void onProgress(long current, long max, boolean done) {
                downloadCallback.onProgress(current, max, done);
            }
        }, new com.squareup.okhttp.Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                downloadCallback.onFailure(request, e);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                downloadCallback.onResponse(response);
            }


        });
    }


    private static OkHttpClient createClientWithCallbacks(String url, final ProgressListener progressListener,
                                                       com.squareup.okhttp.Callback callback) {

        OkHttpClient okClient = new OkHttpClient();
        // As a network interceptor it wraps each response body in ProgressResponseBody, so
        // progress is reported as the body is read, not when the headers arrive.
        okClient.networkInterceptors().add(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .body(new ProgressResponseBody(originalResponse.body(), progressListener))
                        .build();
            }
        });

        Request request = new Request.Builder().url(url).build();
        // enqueue runs the GET asynchronously, and each call builds a fresh OkHttpClient with its
        // own interceptor.
        okClient.newCall(request).enqueue(callback);

        return okClient;
    }


}
