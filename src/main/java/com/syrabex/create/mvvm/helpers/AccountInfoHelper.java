/*
 * Loads and saves the user's account details through MpxApi, each call made inside the callback
 * passed to TokenRefreshHelper.init. Results go to two small listener interfaces. The load
 * listener gets the response body or an error, and the save listener gets a completion signal or
 * an error. The held Context is passed to both the token helper and MpxApi.getInstance. No state
 * is kept between calls beyond that Context.
 */
package com.syrabex.create.mvvm.helpers;

import android.content.Context;

import com.syrabex.create.helpers.AppPreferences;
import com.syrabex.create.mvvm.rest.MpxApi;
import com.syrabex.create.mvvm.rest.models.mpx.login.Account;
import com.syrabex.create.mvvm.rest.models.mpx.login.AccountDetailsResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AccountInfoHelper {
    private Context context;

    public AccountInfoHelper(Context context) {
        this.context = context;
    }

    public void loadAccountInfo(final AccountInfoLoadListener listener) {
        new TokenRefreshHelper().init(context, token -> MpxApi.getInstance(context).loadAccountDetails(new Callback<AccountDetailsResponse>() {
            @Override
            public void onFailure(Call<AccountDetailsResponse> call, Throwable t) {
                // Transport failures, such as having no network, reach onError with the Throwable
                // that Retrofit supplies.
                listener.onError(t);
            }

            @Override
            public void onResponse(Call<AccountDetailsResponse> call, Response<AccountDetailsResponse> response) {
                // Retrofit fills body() only on a successful status. An HTTP error, or an empty
                // success, therefore reaches onError with a null Throwable, and listeners must
                // accept null.
                if (response.body() != null) {
                    listener.onMyAccountLoaded(response.body());
                } else {
                    listener.onError(null);
                }
            }
        }));
    }

    public void saveAccountInfo(Account account, final AccountInfoSaveListener listener) {
        // A missing email is filled in from the user name stored in AppPreferences before sending.
        // This changes the caller's Account object in place.
        if (account.getEmail() == null) {
            AppPreferences appPreferences = new AppPreferences();
            String email = appPreferences.getUserName();
            account.setEmail(email);
        }
        // The account is captured by the lambda and sent as it stands at the moment the token step
        // calls back.
        new TokenRefreshHelper().init(context, token -> MpxApi.getInstance(context).saveAccount(account, new Callback<ResponseBody>() {
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                listener.onError(t);

            }

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Called for every HTTP response, error statuses included. Error statuses are
                // passed to onError as well as transport failures.
                if (response.isSuccessful()) {
                    listener.onAccountSaved();
                } else {
                    listener.onError(new Exception("Account save failed with HTTP " + response.code()));
                }
            }
        }));
    }

    public interface AccountInfoLoadListener {
        void onMyAccountLoaded(AccountDetailsResponse myAccount);

        void onError(Throwable t);
    }

    public interface AccountInfoSaveListener {
        void onAccountSaved();

        void onError(Throwable t);
    }
}
