/*
 * Gson target for paged list replies: resultCode, resultMessage and resultData map to these
 * fields, and resultData is decoded as a ListResult.
 */
package com.lorvirex.android.niyoumo.api;

import com.google.gson.annotations.SerializedName;
import com.lorvirex.android.niyoumo.model.ListResult;

import java.io.Serializable;

public class RequestListResult<T> implements ApiResult, Serializable {
    @SerializedName("resultCode")
    public int code;
    @SerializedName("resultMessage")
    public String message;
    @SerializedName("resultData")
    public ListResult<T> data;

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }

    @Override
    public ListResult<T> data() {
        return data;
    }
}
