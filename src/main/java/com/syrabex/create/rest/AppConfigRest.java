/*
 * Sets up a Retrofit client with a Gson converter and an RxJava2 call adapter, then fetches a
 * remote configuration from a URL held in string resources. initialize must run before
 * fetchConfig, because configsService stays null until then.
 */
package com.syrabex.create.rest;

import android.content.Context;

import androidx.annotation.NonNull;

import com.quanenia.dcn.R;
import com.google.gson.Gson;

import io.reactivex.Observable;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

public final class AppConfigRest {

    private Retrofit retrofit;
    private Gson gson;
    private ConfigsService configsService;
    private String configUrl;
    private String countryCodesUrl;

    public void initialize(@NonNull Context context, String baseUrl) {
        configUrl = context.getString(R.string.config_url);
        countryCodesUrl = context.getString(R.string.country_codes_url);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE the interceptor logs no requests or bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .build();

        gson = GsonProvider.getGson();
        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(baseUrl)
                .client(client)
                .build();
        configsService = retrofit.create(ConfigsService.class);
    }

    public Observable<Object> fetchConfig() {
        return configsService.getConfig(configUrl);
    }

    public interface ConfigsService {

        @GET
        Observable<Object> getConfig(@Url String path);
    }
}
