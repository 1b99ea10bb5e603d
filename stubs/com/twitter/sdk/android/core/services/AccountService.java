package com.twitter.sdk.android.core.services;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Stand-in for the Twitter Kit SDK's account API, as a Retrofit interface.
 */
public interface AccountService {

    @GET("/1.1/account/verify_credentials.json")
    Call<Object> verifyCredentials(@Query("include_entities") Boolean includeEntities, @Query("skip_status") Boolean skipStatus,
            @Query("include_email") Boolean includeEmail);
}
