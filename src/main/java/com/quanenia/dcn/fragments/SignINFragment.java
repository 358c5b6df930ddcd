/*
 * Runs a sign-in screen with two routes to the same outcome: a username and password login through
 * a Retrofit call, and a Facebook login whose Graph profile is then sent to the backend's register
 * call. Either route succeeds only when the backend returns a non-empty user list. The first
 * user's id is then stored in preferences and in Constants.CHANNEL_USER_ID, the remember-me choice
 * goes under PREF_IS_AUTH, MainActivity is started and the host activity finished. A single
 * ProgressDialog field is shown before each request and dismissed in its callbacks. The Facebook
 * route needs onActivityResult to forward results to the callbackManager that onCreateView sets
 * up.
 */
package com.quanenia.dcn.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.AwaanApplication;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.data.Message;
import com.quanenia.dcn.data.User;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.webservice.Reachability;
import com.quanenia.dcn.webservice.RestClient;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One onClick serves every button, so each clickable view registered in initListner must have a
 * matching case in the switch on its id.
 */
public class SignINFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = SignINFragment.class.getSimpleName();
    /**
     * The bound view fields are filled by ButterKnife.bind in onCreateView and nulled by the
     * binding's unbind, so they are only usable while the view exists.
     */
    @BindView(R.id.user_name)
    EditText userName;

    @BindView(R.id.password)
    EditText password;

    @BindView(R.id.login)
    RelativeLayout login;

    @BindView(R.id.webViewButton)
    RelativeLayout webViewButton;

    @BindView(R.id.facebook)
    RelativeLayout facebook;

    @BindView(R.id.register)
    RelativeLayout register;

    @BindView(R.id.forgotton_passworrd)
    RelativeLayout forgotton_passworrd;

    @BindView(R.id.rememberme)
    CheckBox rememberme;

    @BindView(R.id.login_images_downloads)
    LinearLayout parentLayout;
    Context ctx;
    /**
     * Assigned on a background thread in onResume, not on the main thread.
     */
    private Tracker mTracker;
    AwaanApplication application;

    /**
     * Holds only the most recently created dialog; showProgress(false) can dismiss nothing older
     * than that.
     */
    private ProgressDialog pd;
    private CallbackManager callbackManager;
    /**
     * Written by the Graph callback and read by the delayed runnable in setFacebookParameter,
     * which is how the two share the profile; they are never reset, so values from an earlier
     * attempt on the same instance stay set.
     */
    private String id, email, name;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The SDK is initialised before inflation because initView immediately calls LoginManager.
        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        View view = inflater.inflate(R.layout.fragment_signin, container, false);
        // Binding must come before initView and initListner, which use the bound views.
        ButterKnife.bind(this, view);
        initView();
        initListner();
        return view;
    }

    private void initView() {
        // Ends any earlier Facebook session so that the button always starts a new login rather
        // than reusing a cached token.
        LoginManager.getInstance().logOut();
        setFacebookParameter();
    }

    private void initListner() {
        register.setOnClickListener(this);
        login.setOnClickListener(this);
        facebook.setOnClickListener(this);
        forgotton_passworrd.setOnClickListener(this);
        webViewButton.setOnClickListener(this);
        // Listeners are attached first; when there is no network the no-connection activity is
        // started on top, with NEW_TASK and SINGLE_TOP flags, and showProgress(false) only closes
        // a dialog if one is already up.
        if (!Utils.isNetworkAvailable(getActivity())) {
            showProgress(false);
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void setFacebookParameter() {
        // The callback manager must exist before any activity result arrives, because
        // onActivityResult uses it directly.
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                GraphRequest request = GraphRequest
                        .newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        // On a Graph error the fields are left as they were, and
                                        // the delayed check below decides the outcome.
                                        if (response.getError() != null) {
                                            Log.e(TAG, "Error: " + response.getError());
                                        } else {
                                            String jsonresult = String.valueOf(object);
                                            Log.e(TAG, "jsonResult: " + jsonresult);
                                            try {
                                                if (object.has("id")) {
                                                    id = object.getString("id");
                                                    Log.e(TAG, "id: " + id);
                                                }
                                                if (object.has("email")) {
                                                    email = object.getString("email");
                                                    Log.e(TAG, "email: " + email);
                                                } else if (object.has("id")) {
                                                    email = object.getString("id");
                                                }
                                                if (object.has("name")) {
                                                    name = object.getString("name");
                                                    Log.e(TAG, "name: " + name);
                                                }
                                            } catch (JSONException e) {
                                                Log.e(TAG, "JSONException" + ": " + e);
                                            }
                                        }
                                    }
                                });
                Bundle parameters = new Bundle();
                // Only id, name and email are requested, matching the three fields read in the
                // callback.
                parameters.putString("fields", "id,name,email");
                request.setParameters(parameters);
                request.executeAsync();
                // Give the graph request time to fill in the profile before registering
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                // All three fields must be set when the 2000 ms delay ends; if the Graph reply
                // arrives later, they are still null (on a first attempt), so the user sees the
                // error and is logged out of Facebook.
                if (id != null && email != null && name != null) {
                        Log.e(TAG, "loggin ");
                        registerWithSocialMedia(id, name, email);
                        // The dialog shown here is dismissed in either callback of
                        // registerWithSocialMedia.
                        showProgress(true);
                        } else {
                            Utils.showMessage(getActivity(), "Error facebook login");
                            LoginManager.getInstance().logOut();
                        }
                    }
                }, 2000);

            }

            @Override
            public void onCancel() {
                // Cancel and error only log; neither changes the stored profile fields.
                Log.e(TAG, "Error: dfghjk");
            }

            @Override
            public void onError(FacebookException exception) {
                Log.e(TAG, "Error: " + exception.getMessage());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the Facebook callback manager call onSuccess, onCancel or onError; a
        // progress dialog is shown for every result, whatever its request code.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        showProgress(true);
    }

    /**
     * Only emptiness is checked, so whitespace-only input still reaches the network check and the
     * login call.
     */
    private void validateFieldBeforeLogin() {
        if (userName.getText().toString().isEmpty() ||
                password.getText().toString().isEmpty()) {
            Utils.showMessage(getActivity(), "Please fill all the fields");
        } else {
            if (!Utils.isNetworkAvailable(getActivity())) {
                Utils.showMessage(getActivity(), getString(R.string.no_internet_connection));
            } else {
                login(userName.getText().toString(), password.getText().toString());
                // The call is enqueued before the dialog is shown, but the Retrofit callback runs
                // later on the main thread, so the dialog is up before it can be dismissed.
                showProgress(true);
            }
        }
    }

    /**
     * Each true call builds and shows a new dialog and overwrites pd; a false call dismisses it
     * only if it is still showing.
     */
    public void showProgress(boolean show) {
        if (show) {
            pd = new ProgressDialog(getActivity());
            pd.setMessage(getString(R.string.check_user_information));
            pd.show();
        } else if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    private void login(final String userName, final String password) {
        if (Utils.isNetworkAvailable(getActivity())) {
            // The arguments go in the order key, user_id, username, password.
            Call<List<User>> call = RestClient.getApiService().login(Constants.key, Constants.user_id, userName, password);
            call.enqueue(new Callback<List<User>>() {
                @Override
                public void onResponse(Call<List<User>> call, Response<List<User>> response) {
                    // The response is ignored if the fragment is detached or its activity is
                    // finishing, which prevents touching views or starting activities after the
                    // screen is gone.
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        // Success means a non-null, non-empty list, and only its first user's id
                        // is used.
                        if (response.body() != null && response.body().size() > 0) {
                            if (rememberme.isChecked()) {
                                rememberme.setChecked(true);
                                // PREF_IS_AUTH records whether the user asked to be remembered,
                                // for both outcomes of the checkbox.
                                Utils.setBooleanPref(Constants.PREF_IS_AUTH, true, getActivity());
                            } else {
                                rememberme.setChecked(false);
                                Utils.setBooleanPref(Constants.PREF_IS_AUTH, false, getActivity());
                            }
                            Utils.hidekeyboard(getActivity());
                            showProgress(false);
                            Utils.setPref(Constants.PREFERENCE_USER_ID, response.body().get(0).getId(), getActivity());
                            // The id is kept both in preferences and in a static field, so later
                            // screens can read it either way.
                            Constants.CHANNEL_USER_ID = response.body().get(0).getId();
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            // Finishing the host activity keeps the back button from returning to
                            // sign-in.
                            getActivity().finish();
                        } else {
                            showProgress(false);
                            Utils.showMessage(getActivity(), "Incorrect Username/Password");
                        }
                    }
                }

                @Override
                public void onFailure(Call<List<User>> call, Throwable t) {
                    // A network failure only closes the dialog; no message is shown.
                    showProgress(false);
                }
            });
            call.request();
        } else {
            showProgress(false);
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
    }

    private void registerWithSocialMedia(String id, String name, String email) {
        if (!Reachability.getInstance(getActivity()).isConnected()) {
            Intent intent = new Intent();
            intent.setClassName("com.quanenia.dcn", "com.quanenia.dcn.activity.NoInternetConnectionActivity");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        } else {
            // The arguments go in the order user_id, key, email, id, name, followed by seven empty
            // strings.
            Call<Message> call = RestClient.getApiService().register(Constants.user_id, Constants.key, email, id,
                    name, "", "", "", "", "", "", "");
            call.enqueue(new Callback<Message>() {
                @Override
                public void onResponse(Call<Message> call, Response<Message> response) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        showProgress(false);
                        // A null body counts as a failed login, and the Facebook session is ended
                        // so that the next attempt starts over.
                        if (response.body() == null) {
                            LoginManager.getInstance().logOut();
                            Utils.showMessage(getActivity(), getString(R.string.wrong_input_login));
                        } else {
                            // Success follows the same rule as password login: a non-empty user
                            // list whose first entry supplies the id.
                            List<User> user = response.body().getUsers();
                            if (user != null && user.size() > 0) {
                                if (rememberme.isChecked()) {
                                    rememberme.setChecked(true);
                                    Utils.setBooleanPref(Constants.PREF_IS_AUTH, true, getActivity());
                                } else {
                                    rememberme.setChecked(false);
                                    Utils.setBooleanPref(Constants.PREF_IS_AUTH, false, getActivity());
                                }
                                Utils.setPref(Constants.PREFERENCE_USER_ID, user.get(0).getId(), getActivity());
                                Constants.CHANNEL_USER_ID = user.get(0).getId();
                                Toast.makeText(getActivity(), R.string.success_login, Toast.LENGTH_SHORT).show();
                                startActivity(new Intent(getActivity(), MainActivity.class));
                                getActivity().finish();
                            } else {
                                Utils.showMessage(getActivity(), getString(R.string.wrong_input_login));
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<Message> call, Throwable t) {
                    showProgress(false);
                    // Ends the Facebook session on failure so that a retry opens a fresh login.
                    LoginManager.getInstance().logOut();
                }
            });
            call.request();
        }


    }


    @Override
    public void onResume() {
        super.onResume();
        // The language check runs on every resume, not only when the view is created.
        Utils.checkLanguage(getActivity());
        application = (AwaanApplication) getActivity().getApplication();
        // The tracker is fetched and the screen-view hit sent off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mTracker = application.getDefaultTracker();
                mTracker.setScreenName("SIGN IN SCREEN");
                mTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        }).start();
    }

    private void downloadPics() {
        RequestParams requestParams = new RequestParams();
        requestParams.put("json", "yes");
        requestParams.put("key", Constants.key);
        requestParams.put("user_id", "");
        requestParams.put("mixed", "true");
        requestParams.put("info", "true");

        AsyncHttpClient client = new AsyncHttpClient(80, 443);
        client.post(ctx, Constants.API_BASE_URL + "plus/live_channels", requestParams,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] hd, byte[] response) {
                        String jsonSelected = new String(response);
                        parentLayout.removeAllViews();
                        try {
                            JSONArray jsonArray = new JSONArray(jsonSelected);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                if (jsonArray.getJSONObject(i).getString("premuim").equals("1")) {
                                    String picURL = jsonArray.getJSONObject(i).getString("live_icon");

                                    ImageView imageView = new ImageView(getActivity());
                                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                    Utils.setTransition(getActivity(), imageView);
                                    imageView.getLayoutParams().height = Utils.getCellHeight(getActivity());
                                    imageView.requestLayout();

                                    LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(200, 200);
                                    Utils.loadImage(picURL, imageView);
                                    parentLayout.addView(imageView, imageParams);
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        FragmentTransaction ft;
        switch (view.getId()) {
            case R.id.login:
                validateFieldBeforeLogin();
                break;
            case R.id.webViewButton:
                Utils.pushFragment(getActivity(), "SubscribeNewGold", R.id.main_fragment, true, null);
                break;
            case R.id.register:
                // Replaces the root_frame content with the sign-up screen and adds it to the back
                // stack, so Back returns to this form.
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.root_frame, new SignUPFragment());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
                break;

            case R.id.facebook:
                // Passing this fragment as the caller routes the login result to onActivityResult
                // here.
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile, email, user_friends"));
                break;
            case R.id.forgotton_passworrd:
                // Opens the forgotten-password screen in the same way as register, also on the
                // back stack.
                ft = getFragmentManager().beginTransaction();
                ft.replace(R.id.root_frame, new ForgottPassword());
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.addToBackStack(null);
                ft.commit();
                break;
        }

    }


    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        @Override
        protected String doInBackground(String... f_url) {
            try {
                URL url = new URL("https://admin.video-platform.example/analytics/index.php/plus/live_channels?json=yes&key=%@&user_id=%@&mixed=true&info=true");
                URLConnection conection = url.openConnection();
                conection.connect();
                InputStream input = new BufferedInputStream(url.openStream(), 8192);
                input.close();
            } catch (Exception e) {
                Log.e("Error: ", e.getMessage());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            super.onPostExecute(file_url);

        }

    }

}
