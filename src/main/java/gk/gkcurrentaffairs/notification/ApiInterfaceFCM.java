package gk.gkcurrentaffairs.notification;

import java.util.Map;

import m5.f_2;
import m5.s_2;
import m5.u_2;

import retrofit2.Call;

/**
 * Retrofit service for notification calls, where each call names its own endpoint path and
 * headers.
 */
public interface ApiInterfaceFCM {

    @f_2("{endpoint}")
    Call<String> getData(@s_2("endpoint") String endpoint, @u_2 Map<String, String> headerMap);


}
