/*
 * Lets a signed-in user permanently delete their account, confirming identity with a password, a
 * Google sign-in or a Facebook login. onCreate loads the cached user details from preferences and
 * decides which confirmation options are shown. Google results come back through onActivityResult
 * to handleSignInResult, and Facebook results go through the callback registered in onCall and
 * then a Graph "me" request. Every path ends in socialDelete, which posts to the delete_profile
 * endpoint and, on a "yes" reply, clears the cached session and restarts the app at MainActivity
 * in a fresh task.
 */
package com.quanenia.dcn.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONObject;

public class DeleteAccountActivity extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    @BindView(R.id.login_button)
    LoginButton login_button;
    @BindView(R.id.img_login)
    MaterialCardView img_login;
    /**
     * Password typed by the user; socialDelete reads it only when no social token is passed.
     */
    EditText et_login_pass;
    /**
     * Created in onCall; onActivityResult forwards every result whose request code is not
     * RC_SIGN_IN to it, so the Facebook card must have been tapped first.
     */
    CallbackManager callbackManager;
    MaterialCardView google_material_card, facebook_material_card;
    GoogleApiClient mGoogleApiClient;
    LinearLayout password_layout;
    Resources resources;
    String user_token;
    ConstraintLayout main_constraint;
    private static final String TAG = "LoginActivity";
    /**
     * Request code that lets onActivityResult tell the Google sign-in result apart from Facebook
     * results.
     */
    private static final int RC_SIGN_IN = 7;
    @BindView(R.id.linear_et_code)
    LinearLayout linear_et_code;
    @BindView(R.id.linear_social)
    LinearLayout linear_social;
    /**
     * Cached profile values read in onCreate; google_id is set again by handleSignInResult.
     */
    String user_name, user_email, user_id,google_id;
    /**
     * Progress dialog opened in the request's onStart and dismissed in every completion branch of
     * the response handler.
     */
    ProgressDialog pd;
    /**
     * Decides which failure message socialDelete shows: the generic one for social logins, the
     * delete-failed one otherwise.
     */
    boolean socialLogin;
    LinearLayout social_layout;
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        // Must run before any @BindView field (login_button, img_login, linear_et_code,
        // linear_social) is used.
        ButterKnife.bind(this);
        // Initialises the Facebook SDK before LoginButton and LoginManager are used by the click
        // handlers.
        FacebookSdk.sdkInitialize(this);
        password_layout = findViewById(R.id.password_layout);
        social_layout = findViewById(R.id.linear_social);
        et_login_pass = findViewById(R.id.et_login_pass);
        Utils.setFocusListeners(et_login_pass,getApplicationContext());
        facebook_material_card = findViewById(R.id.facebook_material_card);
        google_material_card = findViewById(R.id.google_material_card);
        main_constraint = findViewById(R.id.main_constraint);
        // The ID token is requested because handleSignInResult sends acct.getIdToken() as the
        // social token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // enableAutoManage ties the client's connection to this activity's lifecycle and reports
        // failures to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        user_email = Utils.getPref(Constants.PREFERENCE_USER_EMAIL, DeleteAccountActivity.this);
        user_id = Utils.getPref(Constants.PREFERENCE_USER_ID, DeleteAccountActivity.this);
        user_name = Utils.getPref(Constants.PREFERENCE_USER_NAME, DeleteAccountActivity.this);
        user_token = Utils.getPref(Constants.PREFERENCE_USER_TOKEN, DeleteAccountActivity.this);
        // Only affects which error message is shown; it does not choose the confirmation method.
        socialLogin = Utils.getBooleanPref(Constants.PREF_SOCIAL_LOGIN, DeleteAccountActivity.this);

        social_layout.setVisibility(View.VISIBLE);

        // Facebook accounts have no password, so only the Facebook option is left
        if (user_email.contains("@fb.com")){
            linear_et_code.setVisibility(View.GONE);
            google_material_card.setVisibility(View.GONE);
            img_login.setVisibility(View.GONE);
        }
        if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext()) == 9){
            google_material_card.setVisibility(View.GONE);
        }

        // The sign-in result arrives in onActivityResult under RC_SIGN_IN.
        google_material_card.setOnClickListener(v -> {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });

        // onCall runs first so callbackManager exists and the callback is registered before any
        // Facebook login result comes back.
        facebook_material_card.setOnClickListener(v -> {
            onCall();
            login_button.performClick();
        });

        // The password option asks for confirmation first; nothing is sent unless the user says
        // yes.
        img_login.setOnClickListener(v -> showPopUp());
        // The English check here ignores case, while onResume compares with equals.
        if (Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equalsIgnoreCase(Constants.PREF_EN)) {
            linear_social.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            linear_social.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

    }

    @Override
    protected void onResume() {

        // Any language other than English is treated as Arabic: localized resources, right-aligned
        // password text and a right-to-left layout.
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            resources = Utils.getLocalizedResources(getApplicationContext(), Locale.forLanguageTag("ar"));
            et_login_pass.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            main_constraint.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        } else {
            resources = Utils.getLocalizedResources(getApplicationContext(), Locale.ENGLISH);
            et_login_pass.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            main_constraint.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // Called after the layout changes; the order has no effect on the result.
        super.onResume();
    }

    private void showPopUp() {

        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(getResources().getString(R.string.perm_delete_account))
                .setPositiveButton(android.R.string.yes, (dialog, which) -> {
                    // Passing null as the last argument makes socialDelete take the password
                    // branch and send et_login_pass.
                    socialDelete(null, null, null, null, null);
                })
                .setNegativeButton(android.R.string.no, (dialog, which) -> {

                })
                .show();
    }

    /**
     * Required by the listener passed to enableAutoManage; connection failures cause no action
     * here.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    private void onCall() {

        // A new CallbackManager on each tap replaces the previous one, so onActivityResult always
        // forwards to the latest.
        callbackManager = CallbackManager.Factory.create();
        // The email permission is requested so the Graph request below can return an email; the
        // user may still decline it.
        LoginManager.getInstance().logInWithReadPermissions(DeleteAccountActivity.this, Arrays.asList("user_friends", "public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        Handler handler = new Handler(Looper.getMainLooper());
                        // The Graph request is posted to the main looper 10 ms after the login
                        // succeeds instead of running inline in the callback.
                        handler.postDelayed(() -> {
                            try {
                                // Graph "me" request built from the new access token; its callback
                                // extracts the identity and starts the delete.
                                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (object, response) -> {
                                    if (null != response) {
                                        try {
                                            Utils.log("GraphRequest", response.toString());
                                            String id = object.getString("id");
                                            String name = object.getString("name");
                                            String profileImg = (object.getString("id") + "@fb.com");
                                            String email = object.has("email") ? object.getString("email") : profileImg;
                                            // Without a "token" field in the Graph reply, the
                                            // current access token's string is used; this value
                                            // becomes social_token in the request.
                                            String token = object.has("token") ? object.getString("token") : AccessToken.getCurrentAccessToken().getToken();
                                            socialDelete("fb", id,
                                                    name, email, token);
                                            login_button.performClick();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                Bundle parameters = new Bundle();
                                // Restricts the reply to id, name and email; email is missing when
                                // the permission was not granted, hence the has check above.
                                parameters.putString("fields", "id,name,email");
                                request.setParameters(parameters);
                                request.executeAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 10);
                    }

                    @Override
                    public void onCancel() {
                        Utils.log("TAG_CANCEL", "On cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Utils.log("TAG_ERROR", error.toString());
                        // After an authorization error with a live token, logging out lets the
                        // next attempt start a fresh login.
                        if (error instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Any exception while reading the result, including a null callbackManager, is caught
            // and only printed.
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delete request. The fifth argument is the provider token from both social callers
     * and null from the password path, and only it and socialType reach the request.
     */
    void socialDelete(String socialType,
                    String social_id, String req_userName,
                    String req_email, String profileImg) {

        RequestParams params = new RequestParams();
        // Credentials come from static fields in Constants, and the API key is sent as a form
        // parameter rather than a header.
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("X-API-KEY", Constants.USER_TOKEN);
        params.put("cancellation_source", "android");
        // With a social token the account is confirmed by the provider, otherwise by password
        if (profileImg != null) {
            params.put("source", socialType);
            params.put("social_token", profileImg);
        } else {
            params.put("password", et_login_pass.getText().toString());
        }
        AsyncHttpClient client = new AsyncHttpClient();
        // Async form POST; the handler callbacks below run back on the thread that made the call,
        // here the UI thread.
        client.post(DeleteAccountActivity.this, Constants.API_BASE_URL + "endpoint/auth/delete_profile",
                params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();

                        // Shown once the request starts, so a double tap can open a second dialog
                        // that replaces the reference in pd.
                        pd = ProgressDialog.show(DeleteAccountActivity.this, "", getString(R.string.check_user_information));

                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        // Decoded with the platform default charset.
                        String response = new String(responseBody);
                        Log.i("social_login", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only "success" equal to "yes" (case ignored) deletes locally; any
                            // other success value dismisses the dialog and shows nothing.
                            if (jsonObject.has("success")) {

                                String success_response = jsonObject.getString("success");
                                if (success_response.equalsIgnoreCase("yes")) {
                                    Utils.toastShort(DeleteAccountActivity.this,
                                            getString(R.string.success_delete_account));
                                    // Clears the static session values and the stored user
                                    // preferences so later screens see no logged-in user.
                                    Constants.CHANNEL_USER_ID = "";
                                    Constants.USER_TOKEN = "";
                                    Utils.deletePref(Constants.PREFERENCE_USER_ID, DeleteAccountActivity.this);
                                    Utils.deletePref(Constants.PREFERENCE_USER_NAME, DeleteAccountActivity.this);
                                    Utils.deletePref(Constants.PREFERENCE_USER_TOKEN, DeleteAccountActivity.this);
                                    Utils.deletePref(Constants.PREFERENCE_USER_PIC, DeleteAccountActivity.this);
                                    Utils.deletePref(Constants.PREFERENCE_USER_EMAIL, DeleteAccountActivity.this);
                                    Utils.deletePref(Constants.PREFERENCE_USER_PHONE, DeleteAccountActivity.this);
                                    // NEW_TASK together with CLEAR_TASK removes the back stack, so
                                    // Back cannot return to this screen or other signed-in
                                    // screens.
                                    startActivity(new Intent(DeleteAccountActivity.this,
                                            MainActivity.class)
                                        .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                    Intent.FLAG_ACTIVITY_CLEAR_TASK));
                                }

                            } else if (jsonObject.has("error")) {
                                // A reply with "error" only shows a toast; the cached session is
                                // kept.
                                if (socialLogin) {
                                    Utils.toastShort(DeleteAccountActivity.this, getString(R.string.something_went_wrong));
                                } else {
                                    Utils.toastShort(DeleteAccountActivity.this, getString(R.string.fail_delete_account));
                                }
                            }
                            // Dismissed whether the reply had "success", "error" or neither.
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // A body that is not valid JSON lands here and is reported like a
                            // server error.
                            if (socialLogin) {
                                Utils.toastShort(DeleteAccountActivity.this, getString(R.string.something_went_wrong));
                            } else {
                                Utils.toastShort(DeleteAccountActivity.this, getString(R.string.fail_delete_account));
                            }
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        // Called for network errors and non-2xx responses; the same message choice
                        // as in onSuccess applies.
                        Log.i("TAG", error.toString());
                        if (socialLogin) {
                            Utils.toastShort(DeleteAccountActivity.this, getString(R.string.something_went_wrong));
                        } else {
                            Utils.toastShort(DeleteAccountActivity.this, getString(R.string.fail_delete_account));
                        }
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    }
                });
    }

    private void handleSignInResult(GoogleSignInResult result) {
        Utils.log(TAG, "handleSignInResult:" + result.isSuccess());
        // An unsuccessful or cancelled sign-in does nothing, leaving the screen as it was.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            String personName = acct.getDisplayName();
            google_id = acct.getId();
            String email = acct.getEmail();
            // Image holds the Google id and is only logged.
            String Image = google_id;

            Log.e(TAG, "Name: " + personName + ", email: " + email
                    + ", Image: " + Image);

            // The ID token is sent as the social token; it is present only because requestIdToken
            // was set on the options in onCreate.
            socialDelete("google_plus", google_id,
                    personName, email, acct.getIdToken());

        }
    }
}
