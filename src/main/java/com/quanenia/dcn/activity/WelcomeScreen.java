/*
 * Entry screen offering normal login, sign-up, guest access and social sign-in with Google or
 * Facebook. onClick routes each button: login and sign-up open their screens, guest mode records
 * the device id and opens MainActivity, and the two social buttons start provider flows whose
 * results come back through onActivityResult. Both social flows end in socialLogin with the
 * provider's user id, which registers that id with the server and, on a usable reply, stores the
 * returned user id in Constants and preferences before opening MainActivity. Guest and social
 * paths each fill one of Constants.CHANNEL_USER_ID and Constants.DEVICE_ID and clear the other.
 */
package com.quanenia.dcn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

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
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;

import org.json.JSONObject;

public class WelcomeScreen extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "WelcomeScreen";
    /**
     * Opened in socialLogin's onStart and dismissed by each response path after a null and
     * visibility check.
     */
    ProgressDialog pd;
    /**
     * Request code that marks the Google sign-in result; onActivityResult sends every other code
     * to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 7;
    GoogleApiClient mGoogleApiClient;
    /**
     * Created anew on each Facebook attempt in onCall and fed activity results from
     * onActivityResult.
     */
    CallbackManager callbackManager;
    String google_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Facebook SDK is initialized before the layout is set and before any button can start
        // a Facebook login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        setContentView(R.layout.activity_welcome_screen);
        init();
    }

    void init(){
        findViewById(R.id.img_login).setOnClickListener(this);
        findViewById(R.id.img_fb).setOnClickListener(this);
        findViewById(R.id.img_google).setOnClickListener(this);
        findViewById(R.id.img_sign_up).setOnClickListener(this);
        findViewById(R.id.guest_login).setOnClickListener(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and reports connection failures to this activity's onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this,  this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
    }

    private void handleSignInResult(GoogleSignInResult result) {

        // Only a successful result leads on; a failed or cancelled sign-in leaves the screen as it
        // is.
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            Log.e(TAG, "display name: " + acct.getDisplayName());

            google_id = acct.getId();



            Log.e(TAG, "Name: " + acct.getDisplayName() + ", email: " + acct.getEmail()
                    + ", Image: " + google_id);


            // The Google account id becomes both the username and the email sent to the server,
            // with source "google_plus".
            socialLogin("google_plus", google_id);

        }
    }

    private void onCall() {
        callbackManager =CallbackManager.Factory.create();

        // Registering the callback right after starting the login is enough, because the outcome
        // arrives later, when onActivityResult passes the result to callbackManager.
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResult) {
                        final AccessToken accessToken = loginResult.getAccessToken();
                        // After login, a Graph "me" request fetches the profile; only its id is
                        // sent on, with source "fb".
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(
                                            JSONObject object,
                                            GraphResponse response) {

                                        // A Graph error ends the flow with only a console message,
                                        // so no server login is attempted.
                                        if (response.getError() != null) {
                                            System.out.println("ERROR");
                                        } else {
                                            System.out.println("Success");
                                            try {
                                                String jsonresult = String.valueOf(object);

                                                String id = object.getString("id");
                                                object.getString("name");
                                                socialLogin("fb", id);
                                                System.out.println("JSON Result" + jsonresult);

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });

                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // On an authorization error while a token is still present, logging out
                        // drops that token so the next attempt starts from scratch.
                        if (exception instanceof FacebookAuthorizationException) {
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                    }
                });
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Exceptions from either result path are printed and otherwise ignored, leaving the user
        // on this screen.
        try {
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.img_login:
                startActivity(new Intent(getApplication(), LoginActivity.class));
                finish();
                break;
            case R.id.img_fb:
                 onCall();
                break;
            case R.id.img_google:

                Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(signInIntent, RC_SIGN_IN);
                break;
            case R.id.img_sign_up:
                startActivity(new Intent(getApplication(), SignUpActivity.class));
                finish();
                break;
            case R.id.guest_login:
                // Guest mode identifies the session by the device's ANDROID_ID and clears the
                // channel user id; the social-login flag is stored as false.
                Constants.DEVICE_ID = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Constants.CHANNEL_USER_ID="";
                startActivity(new Intent(getApplication(), MainActivity.class));
                Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN,false,WelcomeScreen.this);
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        Utils.checkLanguage(this);
        super.onResume();
    }

    /**
     * Registers or signs in a social account: t_id fills both username and email, type names the
     * provider, and the name, gender, birthday and status fields are sent empty.
     */
    void socialLogin(final String type, String t_id){
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("username", t_id);
        params.put("firstname", "");
        params.put("lastname", "");
        params.put("email",  t_id);
        params.put("gender", "");
        params.put("birthday_full", "");
        params.put("social_status", "");

        params.put("source", type);

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "plus/register";

        client.post(getApplication(), url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
                pd = ProgressDialog.show(WelcomeScreen.this,  "", getString(R.string.check_user_information));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String response = new String(responseBody);
                Log.i("TAG", "response received, length: " + response.length());

                try {
                    JSONObject jsonObject = new JSONObject(response);


                    // A "success" key equal to "yes", ignoring case, logs the user in; a "success"
                    // key with any other value, or a reply with neither key, only closes the
                    // dialog.
                    if (jsonObject.has("success"))
                    {
                        if(jsonObject.getString("success").equalsIgnoreCase("yes"))
                        {
                            // Takes the id of the first entry in the "user" array, e.g.
                            // {"success":"yes","user":[{"id":"42"}]} yields "42"; a missing array
                            // or entry throws into the catch, which reports a failed login.
                            Constants.CHANNEL_USER_ID=jsonObject.getJSONArray("user").getJSONObject(0).getString("id");
                            // Clearing the device id leaves the channel user id as the only
                            // identifier set for this session.
                            Constants.DEVICE_ID="";

                            Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, WelcomeScreen.this);

                            startActivity(new Intent(getApplication(), MainActivity.class));
                            Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN,true,WelcomeScreen.this);
                            Utils.toastShort(getApplication(), getString(R.string.success_login));
                            finish();

                        }
                    }
                    else  if (jsonObject.has("error"))
                    {

                        Constants.CHANNEL_USER_ID=jsonObject.getJSONArray("user").getJSONObject(0).getString("id");
                        Constants.DEVICE_ID="";

                        Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, WelcomeScreen.this);

                        startActivity(new Intent(getApplication(), MainActivity.class));
                        Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN,true,WelcomeScreen.this);
                        Utils.toastShort(getApplication(), getString(R.string.success_login));
                        finish();

                    }

                    // Reached after both branches, including after finish(), so the dialog is
                    // dismissed whenever parsing completes without an exception.
                    if(pd!=null && pd.isShowing()){
                        pd.dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                     Utils.toastShort(getApplication(), getString(R.string.fail_to_login));
                    if(pd!=null && pd.isShowing()){
                        pd.dismiss();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Logs the error and shows the same failed-login message as a parse failure.
                Log.i("TAG", error.toString());
                 Utils.toastShort(getApplication(), getString(R.string.fail_to_login));
                if(pd!=null && pd.isShowing()){
                    pd.dismiss();
                }
            }
        });
    }
}
