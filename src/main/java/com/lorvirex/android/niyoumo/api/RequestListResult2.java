/*
 * Same envelope as RequestListResult, but resultData is decoded as a bare JSON array into an
 * ArrayList, for endpoints that return unpaged lists.
 */
package com.lorvirex.android.niyoumo.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class RequestListResult2<T> implements ApiResult, Serializable {
    @SerializedName("resultCode")
    public int code;
    @SerializedName("resultMessage")
    public String message;
    @SerializedName("resultData")
    public ArrayList<T> data;

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public ArrayList<T> data() {
        return data;
    }
}
