/*
 * Each call takes its path through @Url, resolved against the client's base URL. The second
 * argument goes into Authorization as given: a Basic credential for authenticate and the bare
 * token for getMobileApi, as the splash tests check.
 */
package com.dalvovio.freethaitv.rests;

import com.dalvovio.freethaitv.models.ApiRespAuthInfo;
import com.dalvovio.freethaitv.models.ApiRespMobileInfo;
import com.dalvovio.freethaitv.models.ApiRespVersionInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface APIInterface {
    @GET
    Call<ApiRespVersionInfo> getAppVersion(@Url String path);

    @POST
    Call<ApiRespAuthInfo> authenticate(@Url String path, @Header("Authorization") String authorization);

    @GET
    Call<ApiRespMobileInfo> getMobileApi(@Url String path, @Header("Authorization") String token);
}
