/*
 * onStartCommand reads the AppVersion and UpdateConfig extras, shows the notification at 0 and
 * starts the download. From then on the callbacks drive the notification and end the start.
 * Notification changes go through mainHandler, so they run on the main thread whatever thread the
 * callbacks use. The final stopSelf is queued behind the 100% update, so it runs only after that
 * update is shown.
 */
package com.calnenix.update.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import app.net.DownloadCallback;
import app.update.DownloadNotification;
import app.update.DownloadUtils;

import com.calnenix.update.api.RetrofitClient;
import com.calnenix.update.model.AppVersion;
import com.calnenix.update.model.UpdateConfig;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * Downloads the new version's APK that UpdateChecker hands it, showing the progress in a
 * DownloadNotification that ends with the install intent once the file is saved.
 */
public class DownloadingService extends Service {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // Without an intent there are no extras to read, so the start is ended right away.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        final AppVersion version = (AppVersion) intent.getSerializableExtra(AppVersion.TAG);
        final UpdateConfig config = (UpdateConfig) intent.getSerializableExtra(UpdateConfig.TAG);
        final DownloadNotification notification = new DownloadNotification(this, config, version);
        notification.updateProgress(0);

        RetrofitClient.createProgressClient(version.fileUrl, new DownloadCallback() {
            private int shown;

            @Override
            public void onProgress(long progress, long total, boolean done) {
                // 100 is shown only once the file is saved, since it attaches the install intent.
                final int percent = total > 0 ? (int) Math.min(99, progress * 100 / total) : 0;
                // shown only ever rises. For example, 512 of 1024 bytes gives 50, which is posted
                // once, and later calls still at 50 post nothing. With an unknown total (0 or
                // less) percent stays 0, so nothing is posted until the file is saved.
                if (percent > shown) {
                    shown = percent;
                    post(notification, percent, -1);
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                stopSelf(startId);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                if (!response.isSuccessful()) {
                    stopSelf(startId);
                    return;
                }
                if (!DownloadUtils.saveResponseToFile(response, config.packageName, version.fileUrl)) {
                    stopSelf(startId);
                    return;
                }
                // stopSelf(startId) ends the service only if this is its latest start, so a newer
                // download keeps it running.
                post(notification, 100, startId);
            }
        });
        return START_NOT_STICKY;
    }

    private void post(final DownloadNotification notification, final int percent, final int stopId) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                notification.updateProgress(percent);
                // Progress posts pass -1, so they never stop the service.
                if (stopId >= 0) {
                    stopSelf(stopId);
                }
            }
        });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
