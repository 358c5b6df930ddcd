/*
 * Registers a new account either from a filled-in form or through Facebook or Google sign-in, then
 * stores the returned user profile and opens MainActivity. onCreate binds the views and runs init,
 * which wires the click and focus handlers, builds the Google API client and the error dialog, and
 * calls setTermsAndCondition to pick localized Resources and build the clickable agreement text.
 * Form sign-up runs processSignUp, then signUp, then a POST to the register endpoint. Social
 * sign-up gets an id, name and email from the provider (Facebook in onCall, Google through
 * onActivityResult and handleSignInResult) and passes them to socialLogin, which posts to the same
 * endpoint. Both request handlers share the progress dialog pd and write the session into static
 * Constants fields and Utils preferences before finishing the activity.
 */
package com.quanenia.dcn.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import com.hbb20.CountryCodePicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Arrays;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Acts as the click listener for the back arrow, the terms text, the login link and both sign-up
 * buttons; onClick dispatches each one by view id.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Gate checked last in signUp; when false, no request is sent and a toast asks the user to
     * accept the terms.
     */
    boolean check_privacy = true;
    @BindView(R.id.et_signUp_name)
    EditText et_signUp_name;
    @BindView(R.id.et_signUp_user)
    EditText et_signUp_user;
    @BindView(R.id.et_signUp_pass)
    EditText et_signUp_pass;
    @BindView(R.id.et_signUp_mobile)
    EditText et_signUp_mobile;
    @BindView(R.id.et_signUp_pass_confirm)
    EditText et_signUp_pass_confirm;

    @BindView(R.id.layout_sign_up)
    LinearLayout layout_sign_up;
    @BindView(R.id.linear_social)
    LinearLayout linear_social;
    /**
     * Request code for the Google sign-in intent; onActivityResult sends results with this code to
     * handleSignInResult and every other code to the Facebook callback manager.
     */
    private static final int RC_SIGN_IN = 7;

    /**
     * Holds the R.string.email_already dialog shown when the form register call answers with an
     * error key; its only button clears all five input fields.
     */
    AlertDialog.Builder builder;
    /**
     * Progress dialog shared by both request handlers: shown in onStart and dismissed, when still
     * showing, on the success, exception and failure paths.
     */
    ProgressDialog pd;
    GoogleApiClient mGoogleApiClient;
    TextView tv_signUp_terms;
    /**
     * Locale-specific Resources assigned in setTermsAndCondition; the focus listeners and the
     * password error read from it, so it must be set before any field gains focus.
     */
    Resources resources;

    /**
     * English flag captured once in setTermsAndCondition; the terms and privacy span handlers read
     * it when tapped to choose the page language.
     */
    boolean selectedEnglish;
    @BindView(R.id.spinner_code)
    CountryCodePicker spinner_code;

    /**
     * Looked up by id in init rather than bound; the mobile card's layout direction is set in
     * setTermsAndCondition, and the two social cards get the login click handlers.
     */
    MaterialCardView cardview_signup_name, cardview_signup_user, cardview_signup_password, cardview_signup_password_confirm, cardview_signup_mobile;
    MaterialCardView google_material_card, facebook_material_card;

    @BindView(R.id.login_button)
    LoginButton login_button;
    @BindView(R.id.google_login_linear)
    LinearLayout google_login_linear;

    /**
     * Created anew in onCall and read in onActivityResult; it stays null until the Facebook card
     * is tapped.
     */
    CallbackManager callbackManager;
    /**
     * Id of the last successful Google account, set in handleSignInResult and sent as the
     * username.
     */
    String google_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binding has to run before init, because init reads hints from and sets listeners on the
        // @BindView fields.
        ButterKnife.bind(this);
        init();

    }

    /**
     * Runs once from onCreate: registers click handlers, marks required hints, prepares the error
     * dialog, finds the cards, sets focus tints, builds the Google client and the terms text, and
     * sets the social row direction. The resources field is only assigned near the end by
     * setTermsAndCondition; this works because the focus listeners fire only after init has
     * returned.
     */
    void init() {
        findViewById(R.id.signUp_back).setOnClickListener(this);
        findViewById(R.id.tv_signUp_terms).setOnClickListener(this);
        findViewById(R.id.tv_login_dont).setOnClickListener(this);
        findViewById(R.id.img_signUp).setOnClickListener(this);
        findViewById(R.id.img_signUp_social).setOnClickListener(this);

        builder = new AlertDialog.Builder(this);
        // Appends an asterisk to the existing hints of the four required fields; the mobile field
        // is left unmarked. Each hint must be set in the layout, since toString() is called on it.
        et_signUp_name.setHint(et_signUp_name.getHint().toString() + "*");
        et_signUp_user.setHint(et_signUp_user.getHint().toString() + "*");
        et_signUp_pass.setHint(et_signUp_pass.getHint().toString() + "*");
        et_signUp_pass_confirm.setHint(et_signUp_pass_confirm.getHint().toString() + "*");

        // Built once here and reused; setCancelable(false) forces the user to press the button,
        // which resets the form so another email can be typed.
        builder.setMessage(R.string.email_already)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, (dialog, id) -> {
                    et_signUp_name.setText("");
                    et_signUp_user.setText("");
                    et_signUp_pass.setText("");
                    et_signUp_mobile.setText("");
                    et_signUp_pass_confirm.setText("");
                    dialog.dismiss();
                });

        cardview_signup_name = findViewById(R.id.cardview_signup_name);
        cardview_signup_user = findViewById(R.id.cardview_signup_user);
        cardview_signup_password = findViewById(R.id.cardview_signup_password);
        cardview_signup_password_confirm = findViewById(R.id.cardview_signup_password_confirm);
        cardview_signup_mobile = findViewById(R.id.cardview_signup_mobile);

        google_material_card = findViewById(R.id.google_material_card);
        facebook_material_card = findViewById(R.id.facebook_material_card);

        // Only the SERVICE_INVALID result hides the Google row; other non-success results, such as
        // a missing or outdated service, leave it visible.
        if (GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SERVICE_INVALID) {
            google_login_linear.setVisibility(View.GONE);
        }

        // Each field's underline tint switches to color_four while focused and back to gray_text
        // when focus leaves; the colors come from the localized resources field, not
        // getResources().
        et_signUp_name.setOnFocusChangeListener((view, b) -> {
            if (view.hasFocus()) {
                et_signUp_name.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_signUp_name.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });

        et_signUp_user.setOnFocusChangeListener((view, b) -> {
            if (view.hasFocus()) {
                et_signUp_user.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_signUp_user.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });

        et_signUp_pass.setOnFocusChangeListener((view, b) -> {
            if (view.hasFocus()) {
                et_signUp_pass.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_signUp_pass.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });

        et_signUp_pass_confirm.setOnFocusChangeListener((view, b) -> {
            if (view.hasFocus()) {
                et_signUp_pass_confirm.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_signUp_pass_confirm.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });

        et_signUp_mobile.setOnFocusChangeListener((view, b) -> {
            if (view.hasFocus()) {
                et_signUp_mobile.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_signUp_mobile.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });

        // Facebook starts in onCall. Google launches the sign-in intent from mGoogleApiClient,
        // whose result returns to onActivityResult under RC_SIGN_IN; the client is built a few
        // lines below, and taps can only arrive after init has finished.
        facebook_material_card.setOnClickListener(view -> onCall());
        google_material_card.setOnClickListener(view -> {
            Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });

        // Requests the account email on top of the default id and profile, so handleSignInResult
        // can pass it to socialLogin.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();

        // enableAutoManage ties connecting and disconnecting to this activity's lifecycle;
        // connection failures reach a listener that does nothing.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                    }
                })
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        // The movement method makes the ClickableSpans added in setTermsAndCondition respond to
        // taps; that method sets it again after setting the text.
        tv_signUp_terms = findViewById(R.id.tv_signUp_terms);
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
        setTermsAndCondition();

        // Lays out the social button row left-to-right for English and right-to-left otherwise.
        // This check ignores case, while setTermsAndCondition and onResume compare the preference
        // with exact equals.
        if (Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equalsIgnoreCase(Constants.PREF_EN)) {
            linear_social.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            linear_social.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
    }

    /**
     * Starts the Facebook login and, on success, requests the user's profile, builds an email and
     * hands id, name and email to socialLogin under source fb.
     */
    private void onCall() {
        // callback object to return the response
        callbackManager = CallbackManager.Factory.create();

        // Asks for friends, public profile and email permissions. The callback is registered right
        // after this call; the result only arrives later, when onActivityResult forwards it to
        // callbackManager, so the order works.
        LoginManager.getInstance().logInWithReadPermissions(
                this,
                Arrays.asList("user_friends", "public_profile", "email")
        );

        // A new manager and callback are registered on every tap, replacing the manager that
        // onActivityResult forwards to.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {

                        // request to get logged in user's information
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                (object, response) -> {
                                    // On a Graph error, nothing is sent to the server; only a line
                                    // is printed.
                                    if (response.getError() != null) {
                                        System.out.println("ERROR");
                                    } else {
                                        System.out.println("Success");
                                        String jsonresult;
                                        try {
                                            jsonresult = String.valueOf(object);
                                            String fb_id = object.getString("id");
                                            String fb_name = object.getString("name");
                                            // Fallback email built from the Facebook id plus a
                                            // fixed domain suffix. It is used when the profile
                                            // carries no email key, for example because that
                                            // permission was declined.
                                            String fb_email = fb_id + "@fb.com";
                                            //if email info is available then following  line will get it.
                                            if (object.has("email") && !object.getString("email").equals(null)) {
                                                fb_email = object.getString("email");
                                            }

                                            // Sends the provider id as username and the profile
                                            // name and email to the register endpoint. If reading
                                            // id or name throws, this call is skipped and the
                                            // exception is only printed.
                                            socialLogin("fb", fb_id, fb_name, fb_email);

                                            System.out.println("JSON Result" + jsonresult);
                                            // Simulates a tap on the bound Facebook LoginButton;
                                            // the socialLogin request is already queued and
                                            // finishes on its own.
                                            login_button.performClick();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        // Runs the profile request asynchronously; the lambda above handles its
                        // response.
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Utils.log("TAG_CANCEL", "On cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {

                        Utils.log("TAG_ERROR", error.toString());
                        // Here we distinct if the exception is of type
                        // FacebookAuthorizationException
                        // related or not. In case it is related to that we call the
                        // logout() method.
                        if (error instanceof FacebookAuthorizationException) {
                            // Logs out only when a token is present, so the next attempt starts
                            // without the previous session.
                            if (AccessToken.getCurrentAccessToken() != null) {
                                LoginManager.getInstance().logOut();
                            }
                        }
                    }
                });
    }

    /**
     * Routes sign-in results: Google results by RC_SIGN_IN, everything else to the Facebook
     * callback manager created in onCall. Any exception thrown while handling is caught and only
     * printed, so the activity stays open.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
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

    /**
     * Handles only a successful Google result; cancelled or failed sign-ins return silently. The
     * account id becomes the username in socialLogin under source google_plus.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        if (result.isSuccess()) {
            GoogleSignInAccount acct = result.getSignInAccount();
            google_id = acct.getId();
            String personName = acct.getDisplayName();
            String email = acct.getEmail();
            socialLogin("google_plus", google_id, personName, email);
        }
    }

    /**
     * Registers or logs in a social user by POSTing to the register endpoint, with the key and
     * user_id constants in the form body. Only id, name, email and source carry values; lastname,
     * gender, birthday and social status are sent blank. The reply decides the outcome: a success
     * key with yes, or an error key, both store the session and open MainActivity.
     */
    void socialLogin(String source, String socialID, String socialName, String email) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("username", socialID);
        params.put("firstname", socialName);
        params.put("lastname", "");
        params.put("email", email);
        params.put("gender", "");
        params.put("birthday_full", "");
        params.put("social_status", "");
        params.put("source", source);
        params.add("creation_source", "android");

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "endpoint/auth/register";

        client.post(getApplication(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Shown when the request starts, so it covers the whole round trip until one of
                // the callbacks dismisses it.
                pd = ProgressDialog.show(SignUpActivity.this, "", getString(R.string.check_user_information));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Decoded with the platform default charset before being parsed as JSON.
                String responseStr = new String(responseBody);
                Log.i("social_login", "status " + statusCode);

                try {
                    final JSONObject object = new JSONObject(responseStr);
                    // A success key with any value logs the login event; only yes goes on to store
                    // the session, and any other value just dismisses the dialog below.
                    if (object.has("success")) {
                        Utils.setEvent(SignUpActivity.this, "login", "AuthEvents");
                        final String status = object.getString("success");
                        if (status.equalsIgnoreCase("yes")) {
                            // Reads id, email and mobile from data. getString throws if a key is
                            // missing, which sends control to the catch that shows the fail toast.
                            // The token is optional and stays empty when absent.
                            JSONObject jsonData = object.getJSONObject("data");
                            Constants.CHANNEL_USER_ID = jsonData.getString("id");
                            Constants.DEVICE_ID = "";
                            Constants.USER_TOKEN = "";
                            if (jsonData.has("token")){
                                Constants.USER_TOKEN = jsonData.getString("token");
                            }
                            Constants.USER_PIC = "";
                            Constants.USER_EMAIL = jsonData.getString("email");
                            Constants.USER_PHONE = jsonData.getString("mobile");
                            Utils.setPref(Constants.PREFERENCE_USER_PHONE, Constants.USER_PHONE, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_EMAIL, Constants.USER_EMAIL, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_TOKEN, Constants.USER_TOKEN, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_PIC, Constants.USER_PIC, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_ID, jsonData.getString("id"), SignUpActivity.this);
                            // The display name comes from the social provider, not from the server
                            // reply.
                            Constants.USER_NAME = socialName;
                            Utils.setPref(Constants.PREFERENCE_USER_NAME, Constants.USER_NAME, SignUpActivity.this);
                            // Stored as true here; the form path in signUp stores false.
                            Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, true, SignUpActivity.this);
                            Utils.toastShort(getApplication(), getString(R.string.success_login));
                            // Resets the theme to color_one and saves it as the decimal string of
                            // its int color value.
                            Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                            Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR), SignUpActivity.this);
                            // finish() removes this screen, so pressing back in MainActivity does
                            // not return to sign-up.
                            startActivity(new Intent(getApplication(), MainActivity.class));
                            finish();
                        }
                    } else if (object.has("error")) {

                        JSONObject jsonData = object.getJSONObject("data");
                        Constants.CHANNEL_USER_ID = jsonData.getString("id");
                        Constants.DEVICE_ID = "";
                        Constants.USER_TOKEN = "";
                        if (jsonData.has("token")){
                            Constants.USER_TOKEN = jsonData.getString("token");
                        }
                        Constants.USER_PIC = "";
                        Utils.setPref(Constants.PREFERENCE_USER_TOKEN, Constants.USER_TOKEN, SignUpActivity.this);
                        Utils.setPref(Constants.PREFERENCE_USER_ID, jsonData.getString("id"), SignUpActivity.this);
                        Constants.USER_NAME = socialName;
                        Constants.USER_EMAIL = jsonData.getString("email");
                        Constants.USER_PHONE = jsonData.getString("mobile");
                        Utils.setPref(Constants.PREFERENCE_USER_PHONE, Constants.USER_PHONE, SignUpActivity.this);
                        Utils.setPref(Constants.PREFERENCE_USER_EMAIL, Constants.USER_EMAIL, SignUpActivity.this);
                        Utils.setPref(Constants.PREFERENCE_USER_NAME, Constants.USER_NAME, SignUpActivity.this);
                        Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, true, SignUpActivity.this);
                        Utils.toastShort(getApplication(), getString(R.string.success_login));
                        Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                        Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR), SignUpActivity.this);
                        startActivity(new Intent(getApplication(), MainActivity.class));
                        finish();
                    }
                    // Reached after either branch, and also when neither key is present, so the
                    // dialog is closed after any reply that parses.
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utils.toastShort(getApplication(), getString(R.string.fail_to_login));
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }


            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.i("TAG", error.toString());
                Utils.toastShort(getApplication(), getString(R.string.fail_to_login));
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }



    private void setTermsAndCondition() {
        // Exact comparison: any stored value other than the English constant, including the same
        // code in a different case, selects Arabic.
        selectedEnglish = Utils.getPref(Constants.PREF_LANG, this).equals(Constants.PREF_EN);
        if (selectedEnglish) {
            resources = getLocalizedResources(this, Locale.ENGLISH);
            cardview_signup_mobile.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            resources = getLocalizedResources(this, Locale.forLanguageTag("ar"));
            cardview_signup_mobile.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }

        final String terms = resources.getString(R.string.terms_of_service);
        final String policy = resources.getString(R.string.privacy_policy_register);
        // Both link phrases are substituted into the agreement format string, so they appear
        // verbatim in fullText.
        final String fullText = resources.getString(R.string.agree_to_terms, terms, policy);
        // need to make sure that strings are unique to be able to use indexOf
        int termsStartIndex = fullText.indexOf(terms);
        int termsEndIndex = termsStartIndex + terms.length();
        // If a phrase were absent, indexOf would return -1 and setSpan below would throw.
        int privacyStartIndex = fullText.indexOf(policy);
        int privacyEndIndex = privacyStartIndex + policy.length();

        SpannableStringBuilder spannableString = new SpannableStringBuilder(fullText);
        // Opens the terms page in the language chosen above through an ACTION_VIEW intent; if no
        // app can handle it, startActivity throws and a short toast is shown instead.
        ClickableSpan termsClickable = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                String url;
                if (selectedEnglish) {
                    url = "https://www.dmi.gov.ae/content/corporate/en-ae/terms-and-conditions.html";
                } else {

                    url = "https://www.dmi.gov.ae/content/corporate/ar-ae/terms-and-conditions.html";

                }
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                    Toast.makeText(SignUpActivity.this, "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }

            // Not calling super leaves the paint color unchanged, so only the underline marks the
            // link.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // Works like the terms span but opens the privacy-policy page for the chosen language.
        ClickableSpan privacyClickable = new ClickableSpan() {

            @Override
            public void onClick(@NonNull View view) {
                String url;
                if (selectedEnglish) {
                    url = "https://www.dmi.gov.ae/content/corporate/en-ae/privacy-policy.html";
                } else {
                    url = "https://www.dmi.gov.ae/content/corporate/ar-ae/privacy-policy.html";
                }
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    startActivity(i);
                } catch (Exception ex) {
                    Toast.makeText(SignUpActivity.this, "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // EXCLUSIVE_EXCLUSIVE keeps the spans from growing when text is inserted at either edge.
        spannableString.setSpan(termsClickable, termsStartIndex, termsEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(privacyClickable, privacyStartIndex, privacyEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_signUp_terms.setText(spannableString);
        // Set again after setText so taps on the spans reach their onClick.
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void setFocusListeners(EditText et_name, MaterialCardView card) {
        et_name.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()) {
                et_name.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_name.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });
    }

    /**
     * Copies the activity's Configuration before changing its locale, so the activity keeps its
     * own resources; the new context only supplies Resources that resolve strings for
     * desiredLocale.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    @Override
    public void onClick(View v) {
        // Each navigation case finishes this activity so it does not stay on the back stack; the
        // terms case leaves it open.
        switch (v.getId()) {
            case R.id.img_signUp:
                processSignUp();
                break;

            case R.id.img_signUp_social:
                startActivity(new Intent(getApplication(), WelcomeScreen.class));
                finish();
                break;

            case R.id.tv_login_dont:
                startActivity(new Intent(getApplication(), LoginActivity.class));
                finish();
                break;
            case R.id.signUp_back:
                startActivity(new Intent(getApplication(), WelcomeScreen.class));
                finish();
                break;
            case R.id.tv_signUp_terms:
                Intent intent_link = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://www.dmi.gov.ae/content/corporate/" + Utils.getPref(Constants.PREF_LANG, getApplicationContext()) + "-ae/privacy-policy.html"));
                startActivity(intent_link);
                break;
        }
    }

    /**
     * Does nothing further when Utils.checkTextField over the sign-up layout returns false.
     * Otherwise it calls signUp only for a valid email address, or sets an error on the email
     * field.
     */
    void processSignUp() {
        if (Utils.checkTextField(layout_sign_up, SignUpActivity.this)) {
            if (Utils.isEmailValid(et_signUp_user.getText().toString())) {
                signUp();
            } else {
                et_signUp_user.setError(getResources().getString(R.string.plz_enter_valid_email));
            }
        }
    }

    /**
     * Validates password strength, then the confirmation, then the terms flag, stopping at the
     * first failure. It then POSTs the form to the register endpoint with key and user_id in the
     * query string instead of the body.
     */
    void signUp() {
        // Requires 8 or more characters, at least one digit, one lowercase and one uppercase
        // letter, and no whitespace. Example: Abcdefg1 passes; abcdefg1 fails for lack of an
        // uppercase letter; Abc defg1 fails on the space.
        String passExp = "^(?=.{8,})(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!.*\\s).*$";
        if (!Pattern.compile(passExp).matcher(et_signUp_pass.getText().toString()).matches()) {
            // This error text comes from the localized resources field, while the other errors use
            // getResources().
            et_signUp_pass.setError(resources.getString(R.string.password_must_contain_uppercase));
            return;
        }

        // Exact, case-sensitive comparison of the two password fields.
        if (!et_signUp_pass_confirm.getText().toString().equals(et_signUp_pass.getText().toString())) {
            et_signUp_pass_confirm.setError(getResources().getString(R.string.confirm_password_doesn_t_match));
            return;
        }

        if (!check_privacy) {
            Toast.makeText(this, getResources().getString(R.string.accept_terms_and_conditions), Toast.LENGTH_SHORT).show();
            return;
        }

        RequestParams params = new RequestParams();
        params.put("firstname", et_signUp_name.getText().toString());
        // The typed email is sent both as email and as username.
        params.put("email", et_signUp_user.getText().toString());
        params.put("username", et_signUp_user.getText().toString());
        params.put("password", et_signUp_pass.getText().toString());
        // The country calling code from the picker is sent separately from the number typed in the
        // mobile field.
        params.put("phone_code", spinner_code.getSelectedCountryCode());
        params.put("mobile", et_signUp_mobile.getText().toString());
        params.add("creation_source", "android");

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "endpoint/auth/register?key=" + Constants.key + "&user_id=" + Constants.user_id;
        client.post(getApplication(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = ProgressDialog.show(SignUpActivity.this, "", getString(R.string.loading));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String responseStr = new String(responseBody);
                Log.i("signUp", "status " + statusCode);

                try {
                    final JSONObject object = new JSONObject(responseStr);
                    if (object.has("success")) {
                        final String status = object.getString("success");
                        // Only a yes value stores the session; any other value falls through to
                        // the dialog dismissal.
                        if (status.equalsIgnoreCase("yes")) {
                            JSONObject jsonData = object.getJSONObject("data");
                            Constants.CHANNEL_USER_ID = jsonData.getString("id");
                            Constants.DEVICE_ID = "";
                            // Unlike socialLogin, the token is required here: a reply without it
                            // throws into the catch, which only closes the dialog.
                            Constants.USER_TOKEN = jsonData.getString("token");
                            Constants.USER_PIC = "";
                            // The email is taken from the form, while the phone and id come from
                            // the server reply.
                            Constants.USER_EMAIL = et_signUp_user.getText().toString();
                            Constants.USER_PHONE = jsonData.getString("mobile");
                            Utils.setPref(Constants.PREFERENCE_USER_PHONE, Constants.USER_PHONE, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_EMAIL, Constants.USER_EMAIL, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_TOKEN, Constants.USER_TOKEN, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_PIC, Constants.USER_PIC, SignUpActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_ID, Constants.CHANNEL_USER_ID, SignUpActivity.this);
                            Constants.USER_NAME = et_signUp_name.getText().toString();
                            Utils.setPref(Constants.PREFERENCE_USER_NAME, Constants.USER_NAME, SignUpActivity.this);
                            Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, false, SignUpActivity.this);

                            Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                            Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR), SignUpActivity.this);
                            startActivity(new Intent(getApplication(), MainActivity.class));
                            // finish() does not stop this method, so the sign_up analytics event
                            // below still runs with the user id.
                            finish();

                            Bundle bundle = new Bundle();
                            bundle.putString("UserId", jsonData.getString("id"));
                            Utils.setEvent(SignUpActivity.this, bundle, "sign_up");
                        }
                    } else if (object.has("error")) {
                        // An error reply shows the dialog built in init, whose button clears the
                        // form.
                        builder.create();
                        builder.show();
                    }

                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure the dialog is closed without any message to the user.
                Log.i("TAG", error.toString());
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }
    /**
     * Each time the screen resumes, it schedules Utils.SetTag with the register page name after
     * 3000 ms and calls Utils.checkLanguage. For any language other than English, it right-aligns
     * the name, email and password fields.
     */
    @Override
    protected void onResume() {
        Handler handler = new Handler();
        handler.postDelayed(() -> Utils.SetTag(SignUpActivity.this, getString(R.string.register_page), "register page"), 3000);
        Utils.checkLanguage(this);
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            et_signUp_name.setGravity(Gravity.RIGHT);
            et_signUp_user.setGravity(Gravity.RIGHT);
            // The password fields keep vertical centering alongside the horizontal alignment; the
            // mobile field is not changed here.
            et_signUp_pass.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            et_signUp_pass_confirm.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            et_signUp_name.setGravity(Gravity.LEFT);
            et_signUp_user.setGravity(Gravity.LEFT);
            et_signUp_pass.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            et_signUp_pass_confirm.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Back goes to LoginActivity and finishes this screen instead of returning to the previous
        // one.
        startActivity(new Intent(getApplication(), LoginActivity.class));
        finish();
    }
}
