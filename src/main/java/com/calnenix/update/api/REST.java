/*
 * Retrofit interface for the version query: a form-encoded POST whose result is delivered
 * asynchronously to the given callback.
 */
package com.calnenix.update.api;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface REST  {

    @FormUrlEncoded
    @POST("/api/public/version")
    void getLatestVersion(
            @Field("types") int types,
            Callback<CheckResult> response
    );
}
