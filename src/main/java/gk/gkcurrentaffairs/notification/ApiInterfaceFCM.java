/*
 * Retrofit interface that sends a GET to a relative path chosen by the caller, with headers
 * supplied by the caller, and returns the response body as a String.
 */
package gk.gkcurrentaffairs.notification;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Path;

import retrofit2.Call;

public interface ApiInterfaceFCM {

    @GET("{endpoint}")
    Call<String> getData(@Path("endpoint") String endpoint, @HeaderMap Map<String, String> headerMap);


}
