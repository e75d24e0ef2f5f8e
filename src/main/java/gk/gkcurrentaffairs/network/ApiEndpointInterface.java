package gk.gkcurrentaffairs.network;

import gk.gkcurrentaffairs.bean.TranslaterBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Retrofit service of the app's own hosts: the word translator (host_word_translate).
 */
public interface ApiEndpointInterface {

    /**
     * The translation of text in the direction lang ("hi-en" or "en-hi"); options "1" also names
     * the detected language.
     */
    @GET("translate")
    Call<TranslaterBean> wordTranslate(@Query("key") String key, @Query("text") String text, @Query("lang") String lang,
                                       @Query("format") String format, @Query("options") String options);
}
