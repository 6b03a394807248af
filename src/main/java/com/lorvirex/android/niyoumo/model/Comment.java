/*
 * A comment on a video as Gson reads it, with the author's id, nickname, avatar and gender beside
 * the text and the id of the video it belongs to.
 */
package com.lorvirex.android.niyoumo.model;

import com.google.gson.annotations.SerializedName;

public class Comment extends BaseModel {

    @SerializedName("videoId")
    public String videoId;

    @SerializedName("userId")
    public String userId;

    @SerializedName("nickName")
    public String nickName;

    public String avatar;

    public int gender;

    public String content;

}
