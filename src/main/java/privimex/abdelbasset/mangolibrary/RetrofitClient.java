package privimex.abdelbasset.mangolibrary;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;
import privimex.abdelbasset.mangolibrary.Global.ConstantsMangoLibrary;
import privimex.abdelbasset.mangolibrary.Global.ParametersMangoLibrary;
import privimex.abdelbasset.mangolibrary.Interfaces.APIAuth;
import privimex.abdelbasset.mangolibrary.Interfaces.APIGeneral;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the mango API clients on ConstantsMangoLibrary.indexURL. Every request carries the app's
 * key, user id, os, app id and device as query parameters; the user's token goes in each call's
 * own X-API-KEY field.
 */
public class RetrofitClient {

    public static APIAuth getApiServiceAuthentication(String key, String user_id, String os, String app_id, Context context,
                                                      boolean showLogs, String device_id, String device_type, String site_id) {
        return retrofit(key, user_id, os, app_id, showLogs, device_id, device_type, site_id).create(APIAuth.class);
    }

    public static APIGeneral getApiService(String key, String user_id, String os, String app_id, Context context,
                                           boolean showLogs, String device_id, String device_type, String site_id) {
        return retrofit(key, user_id, os, app_id, showLogs, device_id, device_type, site_id).create(APIGeneral.class);
    }

    private static Retrofit retrofit(String key, String user_id, String os, String app_id, boolean showLogs,
                                     String device_id, String device_type, String site_id) {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    HttpUrl.Builder url = request.url().newBuilder();
                    add(url, ParametersMangoLibrary.key, key);
                    add(url, ParametersMangoLibrary.user_id, user_id);
                    add(url, ParametersMangoLibrary.os, os);
                    add(url, ParametersMangoLibrary.app_id, app_id);
                    add(url, ParametersMangoLibrary.device_id, device_id);
                    add(url, ParametersMangoLibrary.device_type, device_type);
                    add(url, ParametersMangoLibrary.site_id, site_id);
                    return chain.proceed(request.newBuilder().url(url.build()).build());
                });
        if (showLogs) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            client.addInterceptor(logging);
        }
        return new Retrofit.Builder()
                .baseUrl(ConstantsMangoLibrary.indexURL)
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    private static void add(HttpUrl.Builder url, String name, String value) {
        if (value != null && !value.isEmpty()) url.setQueryParameter(name, value);
    }
}
