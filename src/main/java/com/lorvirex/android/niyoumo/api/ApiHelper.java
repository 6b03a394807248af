package com.lorvirex.android.niyoumo.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.json.BooleanTypeAdapter;
import app.util.ToastUtils;

import java.net.ConnectException;

import okhttp3.OkHttpClient;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHelper {

    /**
     * 服务器地址
     */
    public static String host = "";

    /**
     * Gson解析器
     */
    public static Gson gson = new GsonBuilder()
            .setLenient()
            .registerTypeAdapter(boolean.class, new BooleanTypeAdapter())
            .registerTypeAdapter(Boolean.class, new BooleanTypeAdapter())
            .create();

    /**
     * REST接口服务
     */
    private static volatile REST restService;

    /**
     * 获取REST接口服务
     */
    public static REST getService() {
        // Double-checked locking on the volatile field builds the proxy at most once, even when
        // threads race. Later changes to host have no effect on it, and Retrofit expects the base
        // URL to end with a slash.
        if (restService == null) {
            synchronized (ApiHelper.class) {
                if (restService == null) {
                    restService = new Retrofit.Builder()
                            .baseUrl(getBaseUrl())
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .client(new OkHttpClient())
                            .build()
                            .create(REST.class);
                }
            }
        }
        return restService;
    }

    /**
     * 获取REST接口服务的URL
     */
    public static String getBaseUrl() {
        return "http://" + host;
    }

    /**
     * 将相对路径转为绝对路径
     */
    public static String resolveUrl(String url) {
        return !url.startsWith("http") ? getBaseUrl() + url : url;
    }


    /**
     * 处理返回结果
     *
     * @param successMessage 接口调用成功提示
     * @return 是否出错
     */
    public static boolean handleResponse(@NonNull Context context, Response response, int successCode, String successMessage) {
        //网络中断、没有网络等，没有返回任何东西
        if (response == null) return true;

        //接口执行出现异常
        ApiResult result = (ApiResult) response.body();
        // Retrofit gives a null body for non-2xx replies or an empty body, and the cast fails if
        // the body type does not implement ApiResult.
        if (result == null) {
            ToastUtils.show(context, "服务器出错了～");
            return true;
        }

        //接口调用失败
        if (result.code() != 0 && result.code() != successCode) {
            ToastUtils.show(context, result.message());
            return true;
        }

        //接口调用成功
        ToastUtils.show(context, successMessage);
        return false;
    }

    /**
     * 处理返回结果
     *
     * @return 是否出错
     */
    public static boolean handleResponse(@NonNull Context context, Response response) {
        // Passing 0 as successCode means only code 0 is treated as success.
        return handleResponse(context, response, 0, "");
    }

    /**
     * 显示错误信息
     */
    public static void showError(@NonNull Context context, Throwable t) {
        if (t == null) return;
        String message;
        // A ConnectException shows an empty toast. Any other error shows getMessage(), which may
        // be null.
        if (t instanceof ConnectException) {
            message = "";
            ToastUtils.show(context, message);
        } else {
            message = t.getMessage();
            ToastUtils.show(context, message);
        }
    }


    /**
     * 发送用户未登陆广播
     */
    public static void sendNoLoginBroadcast(@NonNull Context context, String message) {
        // Receivers must register with LocalBroadcastManager in this process for this action, and
        // they read the text from the "NO_LOGIN_MESSAGE" extra.
        Intent intent = new Intent("SP_KEY_NO_LOGIN");
        intent.putExtra("NO_LOGIN_MESSAGE",message);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 获取文件MIME类型
     */
    public static String getMimeType(String fileName) {
        // The checks use contains, so "a.png.bak" yields image/png. A null or empty name defaults
        // to image/jpeg, and an unrecognised extension returns "".
        if (TextUtils.isEmpty(fileName)) return "image/jpeg";
        else if (fileName.toLowerCase().contains(".jpg")) return "image/jpeg";
        else if (fileName.toLowerCase().contains(".jpeg")) return "image/jpeg";
        else if (fileName.toLowerCase().contains(".png")) return "image/png";
        else if (fileName.toLowerCase().contains(".gif")) return "image/gif";
        return "";
    }

    /**
     * 获取版本名称的方法
     */
    public static String getVersionName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // 获取当前应用的包信息
        String versionName = null;
        // If the package lookup fails, versionName stays null and null is returned.
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
