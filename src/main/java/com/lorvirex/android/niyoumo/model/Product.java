/*
 * Product attached to a video, as Gson reads it. buyNums keeps its serialized name, and the price
 * is held in total as a double.
 */
package com.lorvirex.android.niyoumo.model;

import com.google.gson.annotations.SerializedName;

public class Product extends BaseModel {

    /** 								商品编号 */
    public String diec;

    /** 								商品名称 */
    public String title;

    /** 								商品图片 */
    public String img;

    /** 								总数 */
    @SerializedName("buyNums")
    public int buyNums;

    /** 								库存 */
    public int stock;

    /** 								价格 */
    public double total;

    /** 								默认显示 */
    public int browse;

    /** 								备注 */
    public String remarks;

    public String content;

}
