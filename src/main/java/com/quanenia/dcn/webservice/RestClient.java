package com.quanenia.dcn.webservice;


import com.quanenia.dcn.global.Constants;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit clients of the dcn REST API: one on Constants.API_BASE_URL and one on the online-report
 * base, which the splash may switch.
 */
public class RestClient {

    private static ApiService apiService;
    private static ApiService updateOnlineService;
    private static String updateOnlineBase;

    public static synchronized ApiService getApiService() {
        if (apiService == null) apiService = build(Constants.API_BASE_URL);
        return apiService;
    }

    public static synchronized ApiService getApiServiceUpdateOnline() {
        if (updateOnlineService == null || !Constants.UpdateOnline_CompletionRateindexURL.equals(updateOnlineBase)) {
            updateOnlineBase = Constants.UpdateOnline_CompletionRateindexURL;
            updateOnlineService = build(updateOnlineBase);
        }
        return updateOnlineService;
    }

    private static ApiService build(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(new PlainTextConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /** Hands a String-typed reply over as its text. */
    private static class PlainTextConverterFactory extends Converter.Factory {
        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
            if (type != String.class) return null;
            return (Converter<ResponseBody, String>) ResponseBody::string;
        }
    }
}
