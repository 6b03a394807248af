/*
 * Video record with its products, comments, counters and author, as Gson reads it. getDistance
 * turns the raw distance, treated as metres, into a short label.
 */
package com.lorvirex.android.niyoumo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Locale;

public class Video extends BaseModel {

    /** 								视频路径 */
    @SerializedName("videoUrl")
    public String videoUrl;

    /** 								视频图片 */
    @SerializedName("videoImg")
    public String videoImg;

    /** 								商品 */
    public ArrayList<Product> products;

    /** 								状态0待发布，1已发布，2审核中，3审核未通过 */
    public int status;

    /** 								简介 */
    public String remarks;

    /** 								视频浏览数 */
    @SerializedName("clickNums")
    public int clickNums;

    /** 								点赞数 */
    @SerializedName("goodNums")
    public int goodNums;

    /** 								评论条数 */
    @SerializedName("commentNums")
    public int commentNums;

    /** 								我的喜欢 */
    @SerializedName("myLoveNums")
    public int myLoveNums;

    /** 								用户ID */
    @SerializedName("userId")
    public String userId;

    @SerializedName("nickName")
    public String nickName;

    @SerializedName("userNo")
    public String userNo;

    public String avatar;

    /** 								是否点赞过 */
    @SerializedName("giveGood")
    public int giveGood;

    public double distance;

    /** 								评论列表 */
    public ArrayList<Comment> comments;

    @SerializedName("productId")
    public String productId;

    /**
     * Values above 1000 are divided by 1000 and formatted to one decimal with a km suffix, so 1200
     * gives 1.2km. Values of 1000 or less are cut to whole metres, so 1000 gives 1000m and 999.9
     * gives 999m. Locale.CHINA keeps the decimal separator a dot.
     */
    public String getDistance() {
        String f = "";
        if (distance > 1000) {
            float km = (float) (distance / 1000);
            f = String.format(Locale.CHINA, "%.1f", km) + "km";
        } else {
            f = String.valueOf((int) distance) + "m";
        }
        return f;
    }
}
