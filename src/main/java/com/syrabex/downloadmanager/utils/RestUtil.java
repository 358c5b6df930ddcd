/*
 * Sends Widevine license requests over HTTP with Retrofit. init builds the OkHttp client, the Gson
 * instance and the Retrofit service into static fields, and doWideVineModular uses that service.
 * So init must run before any license call, either directly or through the constructor. Each call
 * splits its argument into the target URL and the Authorization header, then posts the request
 * body as JSON.
 */
package com.syrabex.downloadmanager.utils;

import android.util.Log;

import com.syrabex.downloadmanager.drm.WidevineLicenseRequest;
import com.syrabex.downloadmanager.drm.WidevineLicenseResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * <h1>RestUtil</h1><p>Handles all the NW related calls.</p>
 */
public final class RestUtil {

    public interface TicketServiceD2C {
        @POST
        Call<WidevineLicenseResponse> wideVineModular(@Header("Authorization") String authorization,
                                                      @Body WidevineLicenseRequest body,
                                                      @Url String url);
    }

    private static Gson gson;
    private static Retrofit authedRetrofit;
    private static TicketServiceD2C ticketServiceD2C;
    /**
     * Used for both the connect and the read timeout.
     */
    private static final int TIMEOUT_MS = 15000;//In ms

    public RestUtil() {
        init();
    }

    public static void init() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT_MS, TimeUnit.MILLISECONDS)
                .build();

        // Fields declared final, transient or static are left out of JSON in both directions.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.TRANSIENT, Modifier.STATIC)
                .create();

        // Retrofit requires a base URL; an absolute @Url on a call replaces it.
        authedRetrofit = new Retrofit.Builder()
                .baseUrl("https://www.google.com")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient).build();
        ticketServiceD2C = authedRetrofit.create(TicketServiceD2C.class);
    }

    // The argument holds the license URL and the authorization header separated by "---".
    public WidevineLicenseResponse doWideVineModular(WidevineLicenseRequest request, String widevineUrl) {
        // For "A---B", urlArray[0] is A and urlArray[1] is B. A string without the separator gives
        // one element, and the method returns null. Parts beyond the second are ignored.
        String[] urlArray = widevineUrl.split("---");
        if (urlArray != null && urlArray.length > 1) {
            Call<WidevineLicenseResponse> call = ticketServiceD2C.wideVineModular(urlArray[1], request, urlArray[0]);
            Response<WidevineLicenseResponse> response = null;
            try {
                // execute blocks until the response arrives, so this must run off the main thread.
                // A network error is logged and yields null, and a non-success response has a null
                // body.
                response = call.execute();
            } catch (IOException e) {
                Log.e("RestUtil", "doWideVineModular", e);
            }
            if (response != null) {
                return response.body();
            }
        }
        return null;
    }
}
