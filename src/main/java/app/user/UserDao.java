/*
 * Holds the logged-in User as a singleton. The user is stored as Gson JSON in loginUser.dat in the
 * app's files directory and cached in memory. init must run before getInstance, which otherwise
 * returns null. getUser loads the file on first use, and isLoggedIn and getUserId build on it.
 * logout removes the push alias, signs off the analytics profile, then deletes the file and the
 * cache.
 */
package app.user;

import android.content.Context;
import android.util.Log;

import com.lorvirex.android.niyoumo.api.ApiHelper;
import com.lorvirex.android.niyoumo.model.User;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class UserDao {
    private final static String TAG = "UserDao";


    private static UserDao instance;

    private Context context;
    private final String filePath;
    private User user;

    private UserDao(Context context) {
        // Keeps the application context rather than the caller's, so this long-lived singleton
        // never holds an activity.
        this.context = context.getApplicationContext();
        File path = this.context.getFilesDir();
        if (!path.exists()) {
            path.mkdirs();
        }
        filePath = path + "/loginUser.dat";
    }

    public static void init(Context context) {
        // Double-checked creation: only the first init builds the instance, and later calls with
        // another context are ignored.
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao(context);
                }
            }
        }
    }

    public static UserDao getInstance() {
        return instance;
    }

    /**
     * 保存用户信息
     */
    public boolean saveUser(User user) {
        boolean result = false;
        // A null user returns false without touching the file; the cache is updated only after the
        // write succeeds.
        if (user != null) {
            try {
                String content = ApiHelper.gson.toJson(user);
                FileUtils.writeStringToFile(new File(filePath), content);
                this.user = user;
                result = true;
            } catch (Exception e) {
                Log.e(TAG, "save", e);
            }
        }
        return result;
    }

    /**
     * 获取用户信息
     */
    public User getUser() {
        // Once loaded, the file is not read again until deleteUser clears the cache. A missing
        // file or a parse failure leaves null and is retried on the next call.
        if (user == null) {
            try {
                File datFile = new File(filePath);
                if (datFile.exists()) {
                    String content = FileUtils.readFileToString(datFile);
                    user = ApiHelper.gson.fromJson(content, User.class);
                }
            } catch (Exception e) {
                Log.e(TAG, "get", e);
            }
        }
        return user;
    }

    /**
     * 删除用户信息
     */
    private boolean deleteUser() {
        // The cache is cleared first, so the user counts as logged out even if deleting the file
        // fails.
        user = null;
        boolean result = false;
        try {
            File datFile = new File(filePath);
            if (datFile.exists()) {
                FileUtils.forceDelete(datFile);
            }
            result = true;
        } catch (Exception e) {
            Log.e(TAG, "delete", e);
        }
        return result;
    }

    public boolean isLoggedIn() {
        return getUser() != null;
    }

    public String getUserId() {
        User user = getUser();
        // Returns an empty string when no user is loaded.
        return user != null ? user.id : "";
    }

    /**
     * 注销登录
     */
    public void logout() {
        // The alias is removed with the current id before deleteUser clears the user, so this
        // order matters. The callback only logs the result.
        PushAgent.getInstance(context).removeAlias(getUserId(),
                "niyoumo",
                new UTrack.ICallBack() {

                    @Override
                    public void onMessage(boolean b, String s) {
                        Log.e("==========", b + s);
                    }

                });
        MobclickAgent.onProfileSignOff();
        deleteUser();
    }
}
