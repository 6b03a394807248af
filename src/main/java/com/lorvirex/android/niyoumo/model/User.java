/*
 * User profile from the server, with int flags for registration and follow state and with display
 * getters that fall back when the text is empty.
 */
package com.lorvirex.android.niyoumo.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class User extends BaseModel {

    public String phone;

    public String username;

    public String nickname;

    public String avatar;

    public int gender;

    public String remarks;

    @SerializedName("trueName")
    public String trueName;

    @SerializedName("isRegister")  // 1 是否注册 0 没注册 1注册
    public int isRegister;

    @SerializedName("isLove")   // 1 是否关注 0 没关注 1关注
    public int isLove;

    public double wallet;

    /**
     * Only the value 1 counts as followed, so any other number, not just 0, reads as false.
     */
    public boolean isLove() {
        return isLove == 1;
    }

    public String getNickname() {
        // Shows the phone number when the nickname is null or empty.
        return TextUtils.isEmpty(nickname) ? phone : nickname;
    }

    public String getRemarks() {
        // A null or empty remarks string is shown as an ellipsis instead of blank text.
        return TextUtils.isEmpty(remarks) ? "…" : remarks;
    }

}
