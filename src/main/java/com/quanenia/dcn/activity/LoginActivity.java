/*
 * Runs the login screen. It localizes text direction and resources from a saved language
 * preference, wires the buttons, and offers several ways in: identifier and password posted to the
 * login endpoint, Google or Facebook sign-in followed by a post to the register endpoint, a
 * biometric prompt that replays saved credentials, or guest entry. Both network paths copy the
 * returned "data" object into static fields on Constants and mirror them into preferences through
 * Utils, then start MainActivity and finish. The `resources` and `selectedEnglish` fields are set
 * in init and refreshed in onResume; the focus listeners and the terms links read them. Google
 * results come back through onActivityResult under RC_SIGN_IN, and every other result goes to the
 * Facebook callbackManager, which exists only after onCall has run.
 */
package com.quanenia.dcn.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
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
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.json.JSONObject;

/**
 * One onClick handles every view registered in init, switching on the view id.
 * OnConnectionFailedListener is needed because the activity passes itself to enableAutoManage.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, GoogleApiClient.OnConnectionFailedListener {

    private static final String TAG = "LoginActivity";
    /**
     * True only when the saved language equals Constants.PREF_EN. It decides which locale's page
     * each terms link opens.
     */
    boolean selectedEnglish;
    @BindView(R.id.tv_login_forgot)
    TextView tv_login_forgot;
    @BindView(R.id.layout_login)
    LinearLayout layout_login;
    @BindView(R.id.et_login_pass)
    EditText et_login_pass;
    @BindView(R.id.et_login_user)
    EditText et_login_user;
    @BindView(R.id.guest_login)
    TextView guest_login;
    @BindView(R.id.google_login)
    ImageView google_login;
    @BindView(R.id.login_button)
    LoginButton login_button;
    @BindView(R.id.google_login_linear)
    LinearLayout google_login_linear;
    @BindView(R.id.linear_social)
    LinearLayout linear_social;
    /**
     * These are looked up with findViewById in init, not through ButterKnife. onClick dispatches
     * on view ids, so it does not need these references.
     */
    MaterialCardView google_material_card, facebook_material_card, login_cardview, password_cardview;
    TextView signin_google, signin_facebook, kom_btasjeel, tv_login_dont, img_login;
    /**
     * Null until the Facebook card is tapped. If another request code reaches onActivityResult
     * before that, the resulting NullPointerException is caught there and only printed.
     */
    CallbackManager callbackManager;
    /**
     * Set true in init when the device can authenticate. showBiometric clears it before prompting,
     * so each activity instance shows the prompt at most once.
     */
    boolean biometricAvailable;
    private BiometricPrompt biometricPrompt;
    /**
     * Request code matched in onActivityResult to tell Google sign-in results apart from Facebook
     * ones.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Shared by both network requests. Each onStart replaces it, and every completion path
     * dismisses it only if it is still showing.
     */
    ProgressDialog pd;
    private Executor executor;
    private BiometricPrompt.PromptInfo promptInfo;

    /**
     * Resources for the chosen locale, used for tint colors and the terms strings. THEME_COLOR is
     * still read from the activity's own getResources.
     */
    Resources resources;
    String google_id;
    private static final String EMAIL = "email";
    GoogleApiClient mGoogleApiClient;
    TextView tv_signUp_terms;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout must be inflated before ButterKnife.bind can find the
        // annotated views, and init uses those bound views. FLAG_SECURE keeps the window content
        // out of screenshots and non-secure displays.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        FacebookSdk.sdkInitialize(getApplicationContext());
        ButterKnife.bind(this);
        init();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
    }

    /**
     * Picks the locale and text direction, finds and wires the views, probes biometric and Play
     * Services support, builds the Google client and fills the terms text. It runs once per
     * onCreate.
     */
    void init() {
        // Any saved value other than Constants.PREF_EN falls into the Arabic, right-to-left
        // branch.
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            selectedEnglish = false;
            resources = getLocalizedResources(getApplicationContext(), Locale.forLanguageTag("ar"));
            et_login_pass.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            et_login_user.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layout_login.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        } else {
            selectedEnglish = true;
            resources = getLocalizedResources(getApplicationContext(), Locale.ENGLISH);
            et_login_pass.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            et_login_user.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layout_login.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        }
        // The underline flag is OR-ed into the existing flags so the TextView's other paint flags
        // stay set.
        tv_login_forgot.setPaintFlags(tv_login_forgot.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        guest_login.setPaintFlags(guest_login.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        password_cardview = findViewById(R.id.password_cardview);
        login_cardview = findViewById(R.id.login_cardview);
        img_login = findViewById(R.id.img_login);
        kom_btasjeel = findViewById(R.id.kom_btasjeel);
        signin_google = findViewById(R.id.signin_google);
        signin_facebook = findViewById(R.id.signin_facebook);
        tv_login_dont = findViewById(R.id.tv_login_dont);

        google_material_card = findViewById(R.id.google_material_card);
        facebook_material_card = findViewById(R.id.facebook_material_card);
        findViewById(R.id.tv_login_forgot).setOnClickListener(this);
        findViewById(R.id.tv_login_dont).setOnClickListener(this);
        findViewById(R.id.img_login).setOnClickListener(this);
        findViewById(R.id.img_login_social).setOnClickListener(this);
        findViewById(R.id.google_material_card).setOnClickListener(this);
        findViewById(R.id.facebook_material_card).setOnClickListener(this);
        findViewById(R.id.twt_login).setOnClickListener(this);
        findViewById(R.id.guest_login).setOnClickListener(this);

        // Weak biometrics or a device credential both count. Any status other than
        // BIOMETRIC_SUCCESS leaves biometricAvailable at its default of false.
        BiometricManager biometricManager = BiometricManager.from(this);
        switch (biometricManager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK | BiometricManager.Authenticators.DEVICE_CREDENTIAL)) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                biometricAvailable = true;
                break;
        }
        // Only SERVICE_INVALID hides the Google row; other error codes leave it visible.
        int errorCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getApplicationContext());
        if (errorCode == ConnectionResult.SERVICE_INVALID) {
            google_login_linear.setVisibility(View.GONE);
        }

        // Focusing either field is what triggers the biometric prompt. The tint switches between
        // color_four when focused and gray_text otherwise, taken from the localized resources.
        et_login_user.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()) {
                showBiometric();
                et_login_user.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_login_user.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });
        et_login_pass.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()) {
                showBiometric();
                et_login_pass.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            } else {
                et_login_pass.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });
        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();

        // enableAutoManage ties the client's connect and disconnect to this activity's lifecycle
        // and sends unresolved connection errors to onConnectionFailed.
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
        // The social-login row follows the same language preference as the main layout.
        if (Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equalsIgnoreCase(Constants.PREF_EN)) {
            linear_social.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        } else
            linear_social.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);

        // The movement method lets the clickable spans in this TextView receive taps.
        tv_signUp_terms = findViewById(R.id.tv_signUp_terms);
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
        setTermsAndCondition();
    }

    private void setTermsAndCondition() {

        String term_of_service = resources.getString(R.string.terms_of_service);
        String privacy_policy = resources.getString(R.string.privacy_policy_register);
        String agreementText = resources.getString(R.string.agree_to_terms, term_of_service, privacy_policy);

        // indexOf returns the first occurrence, so a label that also appears earlier in the
        // sentence puts the span on that earlier copy.
        int posTermsOfUse = agreementText.indexOf(term_of_service);
        int posTermsOfUseEnd = posTermsOfUse + term_of_service.length();
        int posPrivcyPolicy = agreementText.indexOf(privacy_policy);
        int posPrivcyPolicyEnd = posPrivcyPolicy + privacy_policy.length();
        SpannableStringBuilder spannableText = new SpannableStringBuilder(agreementText);

        // Opens the locale-specific terms page in whatever app handles ACTION_VIEW. If no app can,
        // the exception is caught and a toast is shown.
        ClickableSpan term_of_condition = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "";
                if (selectedEnglish) {
                    url = "https://www.media-portal.example/content/corporate/en-ae/terms-and-conditions.html";
                } else {
                    url = "https://www.media-portal.example/content/corporate/ar-ae/terms-and-conditions.html";
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }

            // This overrides without calling super, so only the underline is applied; the default
            // link color from the paint is not set.
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };
        ClickableSpan privacy_policy_panel = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = "";
                if (selectedEnglish) {
                    url = "https://www.media-portal.example/content/corporate/en-ae/privacy-policy.html";
                } else {
                    url = "https://www.media-portal.example/content/corporate/ar-ae/privacy-policy.html";
                }
                try {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setData(Uri.parse(url));
                    startActivity(browserIntent);
                } catch (Exception e) {
                    Toast.makeText(LoginActivity.this, "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a label outside the span.
        spannableText.setSpan(term_of_condition, posTermsOfUse, posTermsOfUseEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableText.setSpan(privacy_policy_panel, posPrivcyPolicy, posPrivcyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_signUp_terms.setText(spannableText);
        // Without LinkMovementMethod the spans are drawn but ignore taps.
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Prompts only when both the saved username and password preferences are non-empty and
     * biometricAvailable is still true. The flag is cleared before the prompt is built, so later
     * focus changes never prompt again, even after a cancel or error.
     */
    private void showBiometric() {
        if (!Utils.getPref("PREFERENCE_LOGIN_USERNAME", this).equalsIgnoreCase("") && !Utils.getPref("PREFERENCE_LOGIN_PASSWORD", this).equalsIgnoreCase("")) {
            if (biometricAvailable) {
                biometricAvailable = false;
                // The main executor runs the callbacks on the UI thread, where setText on the
                // fields is allowed.
                executor = ContextCompat.getMainExecutor(this);
                biometricPrompt = new BiometricPrompt(LoginActivity.this,
                        executor, new BiometricPrompt.AuthenticationCallback() {
                    // Errors and failed attempts only defer to super. The user stays on the form
                    // and can type credentials.
                    @Override
                    public void onAuthenticationError(int errorCode,
                                                      @NonNull CharSequence errString) {
                        super.onAuthenticationError(errorCode, errString);
                    }

                    @Override
                    public void onAuthenticationSucceeded(
                            @NonNull BiometricPrompt.AuthenticationResult result) {
                        super.onAuthenticationSucceeded(result);
                        // Success fills both fields from the stored credentials and runs
                        // processLogin. That is the same validation and request as tapping the
                        // login button.
                        et_login_user.setText(Utils.getPref("PREFERENCE_LOGIN_USERNAME", LoginActivity.this));
                        et_login_pass.setText(Utils.getPref("PREFERENCE_LOGIN_PASSWORD", LoginActivity.this));
                        processLogin();
                        Toast.makeText(getApplicationContext(),
                                "Authentication succeeded!", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onAuthenticationFailed() {
                        super.onAuthenticationFailed();
                    }
                });

                // PromptInfo.Builder requires negative-button text unless device credentials are
                // allowed on the prompt, and this builder does not allow them.
                promptInfo = new BiometricPrompt.PromptInfo.Builder()
                        .setTitle("Biometric login for Awaan")
                        .setSubtitle("Log in using your biometric credential")
                        .setNegativeButtonText("Type Password")
                        .build();

                biometricPrompt.authenticate(promptInfo);
            }
        }
    }

    /**
     * Only a successful result continues. It forwards the account id, display name and email to
     * socialLogin with source "google_plus". A failure is only logged.
     */
    private void handleSignInResult(GoogleSignInResult result) {
        Utils.log(TAG, "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount personGPlus = result.getSignInAccount();
            Log.e(TAG, "display name: " + personGPlus.getDisplayName());
            google_id = personGPlus.getId();

            String personName = personGPlus.getDisplayName();
            String email = personGPlus.getEmail();
            Log.e(TAG, "Name: " + personName + ", email: " + email + ", Image: " + google_id);

            socialLogin("google_plus", google_id, personName, email);
        }
    }

    /**
     * Builds a new CallbackManager on every tap, starts the Facebook login, then registers the
     * callback. The result arrives later through onActivityResult, after this method has returned.
     */
    private void onCall() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("user_friends", "public_profile", "email"));
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        // Requests the user's profile for the new token. The lambda receives it as
                        // a JSONObject when the call completes.
                        GraphRequest request = GraphRequest.newMeRequest(
                                accessToken,
                                (object, response) -> {
                                    if (response.getError() != null) {
                                        System.out.println("ERROR");
                                    } else {
                                        System.out.println("Success");
                                        try {
                                            String json_login = String.valueOf(object);
                                            String personId = object.getString("id");
                                            String personName = object.getString("name");
                                            String imgUrl = object.getString("id") + "@fb.com";
                                            final String personEmail;
                                            if (object.has("email") && !object.getString("email").equals(null)) {
                                                personEmail = object.getString("email");
                                            } else {
                                                personEmail = imgUrl;
                                            }

                                            // Any missing "id" or "name" throws before this call,
                                            // and the catch below only prints the trace.
                                            socialLogin("fb", personId, personName, personEmail);
                                            System.out.println("JSON Result" + json_login);
                                            // Fires the bound LoginButton's own click handling
                                            // after the register request has been queued.
                                            login_button.performClick();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Utils.log("TAG_CANCEL", "On cancel");
                    }

                    @Override
                    public void onError(FacebookException error) {
                        Utils.log("TAG_ERROR", error.toString());
                        // On an authorization error with a token still present, logs out so the
                        // next attempt starts without the old token.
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
            if (requestCode == RC_SIGN_IN) {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                handleSignInResult(result);
            } else
                callbackManager.onActivityResult(requestCode, resultCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the typed identifier and password as form fields. The key and user_id go in the query
     * string. On success it stores the session and opens MainActivity.
     */
    void Login() {
        RequestParams params = new RequestParams();
        params.put("identifier", et_login_user.getText().toString());
        params.put("password", et_login_pass.getText().toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // Timeout in milliseconds, so 10 seconds.
        client.setTimeout(10000);
        String url = Constants.API_BASE_URL + "endpoint/auth/login_via_identifier?key=" +
                Constants.key + "&user_id=" + Constants.user_id;
        client.post(getApplication(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = ProgressDialog.show(LoginActivity.this, "",
                        getString(R.string.loading));
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                String responseStr = new String(response);
                Log.i("login", "response received, length: " + responseStr.length());
                try {
                    // getString throws when a key is missing. So the response must contain id,
                    // firstname, token, profile_pic, email, mobile and gender, or the catch
                    // reports wrong credentials.
                    JSONObject data = new JSONObject(responseStr).getJSONObject("data");
                    Constants.CHANNEL_USER_ID = data.getString("id");
                    Constants.DEVICE_ID = "";
                    Constants.USER_NAME = data.getString("firstname");
                    Constants.USER_TOKEN = data.getString("token");
                    // The token and channel id are also handed to the static
                    // SplashActivity.commonMethods.
                    SplashActivity.commonMethods.setUserToken(Constants.USER_TOKEN);
                    SplashActivity.commonMethods.setChannelUserId(Constants.CHANNEL_USER_ID);
                    Constants.USER_PIC = data.getString("profile_pic");
                    Constants.USER_EMAIL = data.getString("email");
                    Constants.USER_PHONE = data.getString("mobile");
                    Constants.GENDER = data.getString("gender");
                    Calendar c = Calendar.getInstance();
                    int thisYear = c.get(Calendar.YEAR);
                    try {
                        // Age is the current year minus the first four characters of
                        // birthday_full, so a value starting with year Y gives thisYear minus Y.
                        // optString returns "" for a missing key, and the substring then throws.
                        // That exception, like a non-numeric prefix, leaves Age empty.
                        int parseYear = Integer.parseInt(data.optString("birthday_full").substring(0, 4));
                        Constants.Age = "" + (thisYear - parseYear);
                    } catch (NumberFormatException | StringIndexOutOfBoundsException e) {
                        Constants.Age = "";
                    }
                    // Saves the typed credentials that showBiometric later checks and replays.
                    Utils.setPref("PREFERENCE_LOGIN_USERNAME", et_login_user.getText().toString(), LoginActivity.this);
                    Utils.setPref("PREFERENCE_LOGIN_PASSWORD", et_login_pass.getText().toString(), LoginActivity.this);
                    Utils.setPref(Constants.PREFERENCE_USER_PHONE, Constants.USER_PHONE, LoginActivity.this);
                    Utils.setPref(Constants.PREFERENCE_USER_NAME, Constants.USER_NAME, LoginActivity.this);
                    Utils.setPref(Constants.PREFERENCE_USER_TOKEN, Constants.USER_TOKEN, LoginActivity.this);
                    Utils.setPref(Constants.PREFERENCE_USER_ID, data.getString("id"), LoginActivity.this);
                    Utils.setPref(Constants.PREFERENCE_USER_PIC, Constants.USER_PIC, LoginActivity.this);
                    Utils.setPref(Constants.PREFERENCE_USER_EMAIL, Constants.USER_EMAIL, LoginActivity.this);
                    Utils.setPref(Parameters.logged_in, "true", LoginActivity.this);
                    Utils.setPref(Parameters.user_token, Constants.USER_TOKEN, LoginActivity.this);
                    Utils.setPref(Parameters.user_logged_in_id, Constants.CHANNEL_USER_ID, LoginActivity.this);
                    // false marks this session as a password login; socialLogin sets it true.
                    Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, false, LoginActivity.this);

                    Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                    Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR),
                            LoginActivity.this);
                    // The activity finishes before the analytics event and the dialog dismissal.
                    // Both still run because this callback keeps executing.
                    Intent intent = new Intent(getApplication(), MainActivity.class);
                    startActivity(intent);
                    finish();
                    Bundle params = new Bundle();
                    params.putString("UserId", data.getString("id"));
                    Utils.setEvent(LoginActivity.this, params, "login");
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null && pd.isShowing()) {
                        pd.dismiss();
                    }
                    // Any parse failure, including malformed JSON, shows the wrong-credentials
                    // message.
                    Utils.toastLong(getApplication(), getString(R.string.wrong_user_pass));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network or HTTP failure only dismisses the dialog; no message is shown to the
                // user.
                Log.i("TAG", throwable.toString());
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        new Handler().postDelayed(() ->
                        Utils.SetTag(LoginActivity.this, getString(R.string.login_page), "login page"),
                3000);
        // Runs before the language preference is read below.
        Utils.checkLanguage(LoginActivity.this);
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            selectedEnglish = false;
            resources = getLocalizedResources(getApplicationContext(), Locale.forLanguageTag("ar"));
            et_login_pass.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            et_login_user.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            layout_login.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_RTL);
        } else {
            selectedEnglish = true;
            resources = getLocalizedResources(getApplicationContext(), Locale.ENGLISH);
            et_login_pass.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            et_login_user.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            layout_login.setLayoutDirection(LinearLayout.LAYOUT_DIRECTION_LTR);
        }
        super.onResume();
    }

    /**
     * Copies the configuration before setLocale so the given context's own configuration is left
     * unchanged. It returns the resources of a context derived with the new locale.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    /**
     * Utils.checkTextField validates the fields inside layout_login. validPass holds the same
     * value, so the result alone decides whether Login runs.
     */
    void processLogin() {
        boolean result = Utils.checkTextField(layout_login, LoginActivity.this);
        Boolean validPass = result;
        if (result && validPass) {
            Utils.hideKeyboard(this);
            Login();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Guest entry uses the ANDROID_ID as device id and an empty channel user id. It writes
            // no token or logged_in preferences.
            case R.id.guest_login:
                Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR),
                        LoginActivity.this);
                Constants.DEVICE_ID = Settings.Secure.getString(getContentResolver(),
                        Settings.Secure.ANDROID_ID);
                Constants.CHANNEL_USER_ID = "";
                Intent intent = new Intent(getApplication(), MainActivity.class);
                startActivity(intent);
                Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, false, LoginActivity.this);
                finish();
                break;
            // Starts the Facebook flow; the result returns through onActivityResult.
            case R.id.facebook_material_card:
                onCall();
                break;
            case R.id.google_material_card:
                // The sign-in intent's result comes back to onActivityResult under RC_SIGN_IN.
                Intent google_signIn_intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
                startActivityForResult(google_signIn_intent, RC_SIGN_IN);
                break;
            case R.id.img_login_social:
                intent = new Intent(getApplication(), WelcomeScreen.class);
                startActivity(intent);
                finish();
                break;
            case R.id.tv_login_forgot:
                intent = new Intent(getApplication(), ForgotPassword.class);
                startActivity(intent);
                break;
            case R.id.img_login://Login
                processLogin();
                break;
            case R.id.tv_login_dont:
                intent = new Intent(getApplication(), SignUpActivity.class);
                startActivity(intent);
                finish();
                break;

        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Utils.log(TAG, "onConnectionFailed:" + connectionResult);
    }

    /**
     * Sends the social identity to the register endpoint, with key and user_id as form fields
     * rather than query parameters. No timeout is set, so the client default applies.
     */
    void socialLogin(String type, String social_id, String name, String email_address) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("username", social_id);
        params.put("firstname", name);
        params.put("lastname", "");
        params.put("email", email_address);
        params.put("gender", "");
        params.put("birthday_full", "");
        params.put("social_status", "");
        params.put("source", type);
        // add appends a value instead of replacing one under the same key, unlike put.
        params.add("creation_source", "android");

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.API_BASE_URL + "endpoint/auth/register";
        client.post(getApplication(), url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                pd = ProgressDialog.show(LoginActivity.this, "", getString(R.string.check_user_information));
            }

            @Override
            public void onSuccess(int i, Header[] headers, byte[] response) {
                String responseStr = new String(response);
                Log.i("social_login", "response received, length: " + responseStr.length());
                try {
                    JSONObject object = new JSONObject(responseStr);
                    JSONObject data;
                    // A "success" key is required to continue, and only the value "yes" logs in;
                    // any other value just dismisses the dialog. An "error" key also logs in from
                    // its data object. A response with neither key only dismisses the dialog.
                    if (object.has("success")) {
                        // The event is logged whenever "success" is present, before its value is
                        // checked.
                        Utils.setEvent(LoginActivity.this, "login", "AuthEvents");
                        if (object.getString("success").equalsIgnoreCase("yes")) {
                            data = object.getJSONObject("data");
                            Constants.CHANNEL_USER_ID = data.getString("id");
                            Constants.DEVICE_ID = "";
                            // The token defaults to empty when the server omits it; USER_PIC is
                            // always cleared.
                            Constants.USER_TOKEN = "";
                            if (data.has("token"))
                                Constants.USER_TOKEN = data.getString("token");
                            Constants.USER_PIC = "";
                            Constants.USER_EMAIL = data.getString("email");
                            Constants.USER_PHONE = data.getString("mobile");
                            Utils.setPref(Constants.PREFERENCE_USER_PHONE, Constants.USER_PHONE, LoginActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_EMAIL, Constants.USER_EMAIL, LoginActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_TOKEN, Constants.USER_TOKEN, LoginActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_PIC, Constants.USER_PIC, LoginActivity.this);
                            Utils.setPref(Constants.PREFERENCE_USER_ID, data.getString("id"), LoginActivity.this);
                            // The display name comes from the sign-in provider, not from the
                            // server response.
                            Constants.USER_NAME = name;
                            Utils.setPref(Constants.PREFERENCE_USER_NAME, name, LoginActivity.this);
                            // true marks a social session; Login and guest entry set it false.
                            Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, true, LoginActivity.this);
                            Utils.toastShort(getApplication(), getString(R.string.success_login));

                            Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                            Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR), LoginActivity.this);
                            Intent intent = new Intent(getApplication(), MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    } else if (object.has("error")) {
                        // This branch still needs a data object with id, email and mobile; a
                        // missing key lands in the catch and shows the fail_to_login toast.
                        data = object.getJSONObject("data");
                        Constants.CHANNEL_USER_ID = data.getString("id");
                        Constants.DEVICE_ID = "";
                        Constants.USER_TOKEN = "";
                        if (data.has("token"))
                            Constants.USER_TOKEN = data.getString("token");
                        Constants.USER_PIC = "";
                        Utils.setPref(Constants.PREFERENCE_USER_TOKEN, Constants.USER_TOKEN, LoginActivity.this);
                        Utils.setPref(Constants.PREFERENCE_USER_ID, data.getString("id"), LoginActivity.this);
                        Constants.USER_NAME = name;
                        Constants.USER_EMAIL = data.getString("email");
                        Constants.USER_PHONE = data.getString("mobile");
                        Utils.setPref(Constants.PREFERENCE_USER_PHONE, Constants.USER_PHONE, LoginActivity.this);
                        Utils.setPref(Constants.PREFERENCE_USER_EMAIL, Constants.USER_EMAIL, LoginActivity.this);
                        Utils.setPref(Constants.PREFERENCE_USER_NAME, name, LoginActivity.this);
                        Utils.setBooleanPref(Constants.PREF_SOCIAL_LOGIN, true, LoginActivity.this);
                        Utils.toastShort(getApplication(), getString(R.string.success_login));

                        Constants.THEME_COLOR = getResources().getColor(R.color.color_one);
                        Utils.setPref(Constants.PREF_THEME_COLOR, String.valueOf(Constants.THEME_COLOR), LoginActivity.this);
                        Intent intent = new Intent(getApplication(), MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                    // Reached after startActivity and finish on both login branches, as well as on
                    // the no-login paths.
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
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network failures show fail_to_login, unlike Login's failure path, which shows
                // nothing.
                Log.i("TAG", throwable.toString());
                Utils.toastShort(getApplication(), getString(R.string.fail_to_login));
                if (pd != null && pd.isShowing()) {
                    pd.dismiss();
                }
            }
        });
    }
}
