/*
 * Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry here serves. No
 * platform app (QQ, WeChat, Weibo) is installed unless a test's own call installs one with the
 * profile that platform would give. Shares are kept in order and answered through the listener:
 * done when the platform is installed, an error when it is not. Answers come later on the main
 * thread, as they do when the platform app hands back.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<SHARE_MEDIA, Map<String, String>> installed = new EnumMap<>(SHARE_MEDIA.class);
    public final List<ShareAction> shares = new ArrayList<>();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** Installs a platform's app, signed in with the given profile. */
    public void install(SHARE_MEDIA platform, Map<String, String> profile) {
        installed.put(platform, profile);
    }

    public void uninstallAll() {
        installed.clear();
        shares.clear();
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return installed.containsKey(platform);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 0, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, 2, listener);
    }

    private void answer(final SHARE_MEDIA platform, final int action, final UMAuthListener listener) {
        listener.onStart(platform);
        final Map<String, String> profile = installed.get(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (profile == null) {
                    listener.onError(platform, action, new IllegalStateException(platform + " is not installed"));
                } else {
                    listener.onComplete(platform, action, profile);
                }
            }
        });
    }

    public void doShare(Activity activity, ShareAction action, final UMShareListener listener) {
        shares.add(action);
        if (listener == null) {
            return;
        }
        final SHARE_MEDIA platform = action.platform;
        listener.onStart(platform);
        main.post(new Runnable() {
            @Override
            public void run() {
                if (installed.containsKey(platform)) {
                    listener.onResult(platform);
                } else {
                    listener.onError(platform, new IllegalStateException(platform + " is not installed"));
                }
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
