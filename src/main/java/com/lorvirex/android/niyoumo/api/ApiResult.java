/*
 * Common view of a server reply envelope, read by ApiHelper.handleResponse to decide success.
 */
package com.lorvirex.android.niyoumo.api;

public interface ApiResult {
    public int code();

    public String message();

    public Object data();
}
