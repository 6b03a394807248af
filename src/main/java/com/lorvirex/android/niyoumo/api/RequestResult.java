/*
 * Generic reply envelope from the server: Gson fills code, message and data from the resultCode,
 * resultMessage and resultData keys, and the ApiResult methods return those fields unchanged.
 */
package com.lorvirex.android.niyoumo.api;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RequestResult<T> implements ApiResult, Serializable {
    @SerializedName("resultCode")
    public int code;
    @SerializedName("resultMessage")
    public String message;
    @SerializedName("resultData")
    public T data;

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public T data() {
        return data;
    }
}
