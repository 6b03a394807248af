package com.lorvirex.android.niyoumo;

import android.net.Uri;
import android.text.InputType;
import android.text.TextUtils;
import android.widget.EditText;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Static binding adapters the layouts call: image URLs for SimpleDraweeView, and the input types
 * of the login form's two fields for its form type (0 login, 1 and 3 phone and SMS code, 2 and 4
 * password and its confirmation).
 */
public class EditTextBindingAdapters {

    private static final int PHONE = InputType.TYPE_CLASS_PHONE;
    private static final int NUMBER = InputType.TYPE_CLASS_NUMBER;
    private static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    public static void setImageUrl(SimpleDraweeView view, String url) {
        view.setImageURI(TextUtils.isEmpty(url) ? null : Uri.parse(url));
    }

    public static void setFirstInputType(EditText editText, int type) {
        boolean password = type == 2 || type == 4;
        editText.setInputType(password ? PASSWORD : PHONE);
        editText.setHint(password ? (type == 2 ? "请设置密码" : "请输入新密码") : "请输入手机号码");
    }

    public static void setSecondInputType(EditText editText, int type) {
        boolean code = type == 1 || type == 3;
        editText.setInputType(code ? NUMBER : PASSWORD);
        editText.setHint(code ? "请输入验证码" : (type == 0 ? "请输入密码" : "请输入确认密码"));
    }
}
