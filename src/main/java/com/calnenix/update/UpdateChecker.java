/*
 * Checks a remote endpoint for a newer app version and, if one exists, asks the user to confirm
 * and hands the download to a service. The Builder fills an UpdateConfig from the running package,
 * and check starts a chain of steps. requestLatestVersion posts the query, handleLatestVersion
 * compares version numbers, confirmUpdate shows the dialogs, and startDownload sends both objects
 * to DownloadingService. Each step runs only from the previous step's callback, so check is the
 * single entry point.
 */
package com.calnenix.update;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.calnenix.update.api.CheckResult;
import com.calnenix.update.api.REST;
import com.calnenix.update.api.RetrofitClient;
import com.calnenix.update.model.AppVersion;
import com.calnenix.update.model.UpdateConfig;
import com.calnenix.update.service.DownloadingService;

import app.update.NetworkUtils;
import app.update.UpdateDialog;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class UpdateChecker {

    /**
     * This is the same object the Builder filled, so changes made through the Builder after build
     * still show here.
     */
    private UpdateConfig config;
    private Context context;

    private UpdateChecker(UpdateConfig config, Context context) {
        this.config = config;
        this.context = context;
    }

    public void check() {
        requestLatestVersion();
    }

    private void confirmUpdate(final AppVersion version) {

        UpdateDialog.showUpdateDialog(context, version, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // On WiFi the download starts at once; on any other network a second confirmation
                // dialog must be accepted first.
                if(NetworkUtils.isWifi(context)) {
                    startDownload(version);
                } else {
                    UpdateDialog.showMessageDialog(context, "警告", "当前非WiFi网络环境，下载更新将会消耗流量，确定更新吗？", "确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            startDownload(version);
                        }
                    });
                }

            }
        });
    }

    private void startDownload(AppVersion version) {
        Intent intent = new Intent(context, DownloadingService.class);

        Bundle bundle = new Bundle();
        // Both objects travel as serialized extras under each class's TAG key, which is why
        // AppVersion and UpdateConfig implement Serializable.
        bundle.putSerializable(AppVersion.TAG, version);
        bundle.putSerializable(UpdateConfig.TAG, config);

        intent.putExtras(bundle);

        context.startService(intent);
    }

    private void requestLatestVersion() {

        REST rest = RetrofitClient.createRestClient(config.baseUrl);
        // The call is asynchronous, and with Retrofit 1 on Android the callback runs on the main
        // thread, which lets it show a Toast directly.
        rest.getLatestVersion(2, new retrofit.Callback<CheckResult>() {
            @Override
            public void success(CheckResult result, Response response) {
                // Any nonzero resultCode counts as a failed check, and a zero code with null data
                // does nothing.
                if (result.resultCode != 0) {
                    Toast.makeText(context, "检查更新失败", Toast.LENGTH_SHORT).show();
                } else if (result.data != null) {
                    handleLatestVersion(result.data);
                }

            }

            @Override
            public void failure(RetrofitError error) {
                error.printStackTrace();
            }
        });
    }

    private void handleLatestVersion(AppVersion data) {
        // An equal number counts as up to date. With versionCode 11, a server versionNo of 11 only
        // shows the optional toast, while 12 opens the update dialog.
        if (data.versionNo <= config.versionCode) {
            // 已经是最新版本
            if (config.showIsLatestToast)
                Toast.makeText(context, config.latestToast, Toast.LENGTH_SHORT).show();
        } else {
            confirmUpdate(data);
        }


    }

    public static class Builder {

        private final UpdateConfig config;
        private Context context;

        public Builder(Context context, String appName, int logo, String baseUrl) {
            this.context = context;
            config = new UpdateConfig();
            config.versionCode = NetworkUtils.getVersionCode(context);
            config.baseUrl = baseUrl;
            config.appName = appName;
            config.logo = logo;
            config.packageName = this.context.getPackageName();
        }

        public UpdateChecker build() {
            return new UpdateChecker(config, context);
        }

        public void enableLatestToast() {
            config.showIsLatestToast = true;
        }

    }
}
