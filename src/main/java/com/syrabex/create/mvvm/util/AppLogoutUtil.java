package com.syrabex.create.mvvm.util;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.database.UserListDataBase;
import com.syrabex.create.mvvm.rest.BaseApi;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.views.SplashActivity;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Ends the session. performLogout tells the account service first and then clears the session
 * on this device; performGuestLogout only clears it on this device. Clearing removes the stored
 * session (tokens, account, profile), the in-memory tokens and the user's lists. When
 * restartApp is set, the app starts again from the splash screen afterwards.
 */
public class AppLogoutUtil {

    /**
     * Told whether the logout went through.
     */
    public interface LogoutCallback {
        void onLogoutSuccess();

        void onLogoutFailed();
    }

    private final boolean restartApp;
    private final Context context;
    private final LogoutCallback callback;

    public AppLogoutUtil(boolean restartApp, Context context, LogoutCallback callback) {
        this.restartApp = restartApp;
        this.context = context;
        this.callback = callback;
    }

    public void performLogout() {
        MpxApi.getInstance(context).postLogout(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                performGuestLogout();
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                if (callback != null) callback.onLogoutFailed();
            }
        });
    }

    public void performGuestLogout() {
        new AppPreferences().clearAllPreferences();
        BaseApi.setAccessToken(null);
        BaseApi.setProfileToken(null);
        UserListDataBase.getAppDatabase(context).FavoriteItemDao().deleteAll();
        UserListDataBase.getAppDatabase(context).RecentSearchDao().deleteAll();
        if (callback != null) callback.onLogoutSuccess();
        if (restartApp) {
            Intent intent = new Intent(context, SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
    }
}
