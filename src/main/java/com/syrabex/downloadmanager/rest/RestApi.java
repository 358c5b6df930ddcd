/*
 * Lazily created singleton wrapping a Retrofit client that fetches thumbnail data as ThumbImages
 * JSON. getInstance builds the client once; getThumbImages issues a GET to the absolute URL it is
 * given and delivers the result to the caller's Retrofit callback asynchronously.
 */
package com.syrabex.downloadmanager.rest;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Used for fetching the thumbnails to show them in download items.
 */
public class RestApi {

    private static final int TIMEOUT_MS = 15000; // 15 sec
    private static RestApi sRestApi;
    /**
     * Static and assigned in the private constructor, so it is set only after getInstance has run
     * once.
     */
    private static PreviewImages imagesService;

    private RestApi() {
        // Connect and read each time out after 15 seconds.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();
        // Excludes final, transient and static fields from Gson mapping.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();
        // Retrofit needs a base URL, but the @Url parameter with an absolute URL replaces it on
        // each request.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://www.google.com")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(client)
                .build();
        imagesService = retrofit.create(PreviewImages.class);
    }

    public static RestApi getInstance() {
        if (sRestApi == null) {
            sRestApi = new RestApi();
        }
        return sRestApi;
    }

    public void getThumbImages(final String thumbUrl, final Callback<ThumbImages> callback) {
        final Call<ThumbImages> call = imagesService.getThumbImages(thumbUrl);
        // enqueue runs the request off the calling thread; on Android, Retrofit calls the callback
        // on the main thread.
        call.enqueue(callback);
    }

    public interface PreviewImages {
        @GET
        Call<ThumbImages> getThumbImages(@Url String url);
    }
}
