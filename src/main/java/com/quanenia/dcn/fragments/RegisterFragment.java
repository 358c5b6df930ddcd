/*
 * Drives the sign-up screen. The email form's name, email and password are checked locally and
 * then passed to SplashActivity.commonMethods.callRegister; alternatively, Facebook or Google
 * sign-in supplies account data that socialLogin posts to the server's auth/register endpoint. On
 * success both paths save the user's fields with Utils.setPref, send a sign_up analytics event,
 * hand the token and id to commonMethods, and restart MainActivity in a cleared task. Google and
 * Facebook sign-in results both return through onActivityResult, which routes them by request
 * code. The host activity must be a MainActivity, because the lifecycle and click handlers cast to
 * it.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.Activities.SplashActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.card.MaterialCardView;
import com.hbb20.CountryCodePicker;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Uses three sign-up flows that meet in the same success handling: the local form through
 * callRegister, Facebook through onCall, and Google through signIn, handleSignInResult and
 * googleSocialLogin. The view fields are assigned in onViewCreated, so onResume and the click
 * handlers rely on that having run first.
 */
public class RegisterFragment extends Fragment {

    /**
     * The name, email and both password fields get a trailing asterisk on their hints and are
     * required by the sign-up click. The mobile field is looked up but is never read or validated
     * here.
     */
    EditText editText_signUp_name, editText_signUp_mobile, editText_signUp_email, et_signUp_pass, et_signUp_pass_confirm;
    TextView tv_login_dont, tv_signUp_terms, guest_login;
    CountryCodePicker spinner_code;

    // Facebook login
    CallbackManager callbackManager;
    /**
     * Facebook's own login button, bound to this fragment in onViewCreated so its results come
     * back to this fragment's onActivityResult. The custom Facebook card below starts login
     * through LoginManager instead.
     */
    LoginButton login_button;

    // google login
    private static final int RC_SIGN_IN = 7;
    /**
     * Built only when Google Play services does not report SERVICE_INVALID. In that case the
     * Google card is hidden, so signIn cannot be reached through it.
     */
    GoogleSignInClient mGoogleSignInClient;

    MaterialCardView google_material_card, facebook_material_card, signup_card;

    public RegisterFragment() {
        // Required empty public constructor
    }
    /**
     * Both arguments are ignored, and the result is a plain fragment with no arguments bundle, the
     * same as the empty constructor.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        return new RegisterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Google request code goes to the Google result parser. Every other code goes to
        // callbackManager, which forwards Facebook login results to the callback registered in
        // onCall. Any exception in either branch is caught and shown as a generic error toast.
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getContext(),""+getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Gives the top bar and bottom navigation back to the host when this screen stops being in the
     * foreground. This reverses what onResume hides.
     */
    @Override
    public void onPause() {
        ((MainActivity) getActivity()).showTopBar();
        ((MainActivity) getActivity()).showBottomNavigation();
        super.onPause();
    }

    /**
     * Hides the host's top bar and bottom navigation so the sign-up form fills the screen, and
     * reports the screen name for analytics.
     */
    @Override
    public void onResume() {
        ((MainActivity) getActivity()).hideTopBar();
        ((MainActivity) getActivity()).hideBottomNavigation();
        Utils.sendScreenName(getContext(), "" + getString(R.string.screen_name_register));
        // Applied on every resume as well as in onViewCreated, so the text alignment follows
        // whatever language Utils reports at that moment: left for English, right otherwise.
        if (Utils.isEnglishLanguge(getContext())){
            editText_signUp_name.setGravity(Gravity.LEFT);
            editText_signUp_email.setGravity(Gravity.LEFT);
            et_signUp_pass.setGravity(Gravity.LEFT);
            et_signUp_pass_confirm.setGravity(Gravity.LEFT);
        } else {
            editText_signUp_name.setGravity(Gravity.RIGHT);
            editText_signUp_email.setGravity(Gravity.RIGHT);
            et_signUp_pass.setGravity(Gravity.RIGHT);
            et_signUp_pass_confirm.setGravity(Gravity.RIGHT);
        }

        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // All views must be looked up before the gravity, hint and listener code below runs,
        // because each of those steps dereferences these fields.
        editText_signUp_name = view.findViewById(R.id.editText_signUp_name);
        editText_signUp_mobile = view.findViewById(R.id.editText_signUp_mobile);
        editText_signUp_email = view.findViewById(R.id.editText_signUp_email);
        et_signUp_pass = view.findViewById(R.id.et_signUp_pass);
        et_signUp_pass_confirm = view.findViewById(R.id.et_signUp_pass_confirm);
        tv_login_dont = view.findViewById(R.id.tv_login_dont);
        spinner_code = view.findViewById(R.id.spinner_code);

        google_material_card = view.findViewById(R.id.google_material_card);
        facebook_material_card = view.findViewById(R.id.facebook_material_card);
        login_button = view.findViewById(R.id.login_button);
        signup_card = view.findViewById(R.id.signup_card);
        guest_login = view.findViewById(R.id.guest_login);
        // Adds the underline flag with a bitwise OR so the TextView's existing paint flags are
        // kept.
        guest_login.setPaintFlags(guest_login.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        if (Utils.isEnglishLanguge( getContext())){
            editText_signUp_name.setGravity(Gravity.LEFT);
            editText_signUp_email.setGravity(Gravity.LEFT);
            et_signUp_pass.setGravity(Gravity.LEFT);
            et_signUp_pass_confirm.setGravity(Gravity.LEFT);
        } else {
            editText_signUp_name.setGravity(Gravity.RIGHT);
            editText_signUp_email.setGravity(Gravity.RIGHT);
            et_signUp_pass.setGravity(Gravity.RIGHT);
            et_signUp_pass_confirm.setGravity(Gravity.RIGHT);
        }
        // Marks the four required fields by appending an asterisk to their existing hints.
        // getHint() is expected to be set in the layout, since toString() is called on it
        // directly.
        editText_signUp_name.setHint(editText_signUp_name.getHint().toString()+"*");
        editText_signUp_email.setHint(editText_signUp_email.getHint().toString()+"*");
        et_signUp_pass.setHint(et_signUp_pass.getHint().toString()+"*");
        et_signUp_pass_confirm.setHint(et_signUp_pass_confirm.getHint().toString()+"*");
       // Only the exact SERVICE_INVALID result hides the Google option. Any other status,
       // including success, goes on to build the sign-in client.
       if(GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext()) == ConnectionResult.SERVICE_INVALID){
             google_material_card.setVisibility(View.GONE);
        }else
        {
            // Asks Google for an ID token for the configured web client id, plus the email.
            // googleSocialLogin later sends that token as social_token.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        }

        // Initializes the Facebook SDK before the login button is bound to this fragment.
        FacebookSdk.sdkInitialize(getContext());
            // With the fragment set, the button launches login from this fragment, so the result
            // arrives in this class's onActivityResult rather than the activity's.
            login_button.setFragment(this);

        // Listeners are attached only after every referenced view has been found above.
        onClickListeners();

        tv_signUp_terms=view.findViewById(R.id.tv_signUp_terms);
        // LinkMovementMethod is what makes the ClickableSpans in the terms text respond to taps.
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
        setTermsAndCondition();
    }

    private void onClickListeners() {
        // Both links swap the host's fragment: one to the login screen and one to the home screen
        // without signing in.
        tv_login_dont.setOnClickListener(view1 -> ((MainActivity) getActivity()).replaceFragments(new LoginFragment()));
        guest_login.setOnClickListener(view1 -> ((MainActivity) getActivity()).replaceFragments(new HomeFragment()));
        signup_card.setOnClickListener(v -> {
            try {
                // The four checks are joined with &&, so validation stops at the first empty
                // field; Utils.checkEditTextNotEmpty decides how that field is flagged.
                if (Utils.checkEditTextNotEmpty(editText_signUp_name, getContext()) &&
                        Utils.checkEditTextNotEmpty(editText_signUp_email, getContext()) &&
                        Utils.checkEditTextNotEmpty(et_signUp_pass, getContext()) &&
                        Utils.checkEditTextNotEmpty(et_signUp_pass_confirm, getContext())) {

                    // Requires at least 8 characters, with at least one digit, one lowercase
                    // letter and one uppercase letter, and no whitespace anywhere. For example,
                    // "Passw0rd" matches, "passw0rd" fails for lacking an uppercase letter, and
                    // "Pass w0rd1" fails because of the space.
                    Pattern pPassword = Pattern.compile("^(?=.{8,})(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!.*\\s).*$");

                    if (!pPassword.matcher(et_signUp_pass.getText().toString()).matches()) {
                        et_signUp_pass.setError(getString(R.string.password_must_contain_uppercase));
                        return;
                    } else if (!et_signUp_pass_confirm.getText().toString().equals(et_signUp_pass.getText().toString())) {
                        et_signUp_pass_confirm.setError(getString(R.string.confirm_password_doesn_t_match));
                        return;
                    }
                    // The email format is checked last, so callRegister runs only when every field
                    // is present, the password is strong enough, the two passwords match and the
                    // email matches Android's EMAIL_ADDRESS pattern.
                    if (!TextUtils.isEmpty(editText_signUp_email.getText().toString()) &&
                            Patterns.EMAIL_ADDRESS.matcher(editText_signUp_email.getText().toString()).matches()) {
                        callRegister();
                    } else {
                        editText_signUp_email.setError(getString(R.string.plz_enter_valid_email));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        facebook_material_card.setOnClickListener(v -> onCall());

        google_material_card.setOnClickListener(v -> signIn());

    }

    /**
     * Blocks repeated taps from starting a second registration request while one is pending. It is
     * set to false before the call and back to true at the start of each of the three callbacks.
     */
    boolean registerEnabled = true;
    /**
     * Returns early when the fragment is detached or a request is already in flight. Otherwise it
     * sends the trimmed email, password and name through commonMethods.callRegister, with the
     * email passed in two argument positions and the remaining optional fields left empty.
     */
    private void callRegister() {
        if (getContext()==null || !registerEnabled){
            return;
        }
        registerEnabled = false;
        SplashActivity.commonMethods.callRegister(getContext(), editText_signUp_email.getText().toString().trim(), editText_signUp_email.getText().toString().trim(),
                et_signUp_pass.getText().toString().trim(), editText_signUp_name.getText().toString().trim(), "",
                "", "", "", "", "", new globalCallable() {
                    @Override
                    public void returnFail(Throwable e) {
                        // Re-enables the sign-up button's request path so the user can retry after
                        // a failure.
                        registerEnabled = true;
                        e.printStackTrace();
                    }

                    @Override
                    public void returnNoInternetAccess() {
                        registerEnabled = true;
                    }

                    @Override
                    public void returnString(String response) {
                        try {
                            registerEnabled = true;
                            JSONObject jsonObject = new JSONObject(response);
                            // A reply with a success key is handled as an account result. A reply
                            // with an error key is mapped to a toast. A reply with neither key
                            // does nothing except re-enable registration.
                            if (jsonObject.has("success")) {
                                String success = jsonObject.getString("success");
                                // Accepted when success is "yes", or when it is "no" but
                                // Utils.checkIfStringEmpty reports the data object's
                                // email_verified_at as not empty. Any other success value shows
                                // the generic error toast.
                                if (success.equalsIgnoreCase("yes") ||
                                        (success.equalsIgnoreCase("no") &&
                                        !Utils.checkIfStringEmpty(jsonObject.getJSONObject("data").optString("email_verified_at")))) {
                                    JSONObject object = jsonObject.getJSONObject("data");
                                    // These preference writes record the session. social_login is
                                    // stored as "false" to mark a form-based sign-up, unlike the
                                    // "true" that socialLogin writes.
                                    Utils.setPref(Parameters.logged_in, "true", getContext());
                                    Utils.setPref(Parameters.user_firstName, object.getString("firstname"), getContext());
                                    Utils.setPref(Parameters.user_email, object.getString("email"), getContext());
                                    Utils.setPref(Parameters.user_token, object.getString("token"), getContext());
                                    Utils.setPref(Parameters.user_logged_in_id, object.getString("id"), getContext());
                                    if (Utils.checkIfStringEmpty(object.getString("country_code"))) {
                                        Utils.setPref(Parameters.user_country_code, object.getString("country_code"), getContext());
                                    }
                                    Utils.setPref(Parameters.user_gender, object.getString("gender"), getContext());
                                    Utils.setPref(Parameters.social_login, "false", getContext());
                                    Bundle bundle = new Bundle();
                                    // Builds the sign_up analytics bundle from the stored
                                    // preferences rather than from the JSON. UserGender is added
                                    // only when a user id was stored, while UserCountry is checked
                                    // independently.
                                    if (!Utils.getPref(Parameters.user_logged_in_id, getContext()).isEmpty()) {
                                        bundle.putString("UserId", Utils.getPref(Parameters.user_logged_in_id, getContext()));
                                        if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_gender, getContext()))) {
                                            bundle.putString("UserGender", Utils.getPref(Parameters.user_gender, getContext()));
                                        }
                                    }
                                    if(Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_country_code,getContext()))) {
                                        bundle.putString("UserCountry", Utils.getPref(Parameters.user_country_code,getContext()));
                                    }
                                    Utils.setEvent(getContext(),bundle,"sign_up");
                                    // Gives the new token and user id to the shared commonMethods
                                    // instance, so later calls through it act for this user.
                                    SplashActivity.commonMethods.setUserToken(object.getString("token"));
                                    SplashActivity.commonMethods.setChannelUserId(object.getString("id"));

                                    Intent intent = new Intent(getContext(), MainActivity.class);
                                    // Uses the same email_verified_at test as the acceptance
                                    // condition. When it holds, MainActivity receives a Fragment
                                    // extra naming VerifyEmailFragment along with the analytics
                                    // fields. Otherwise, the current activity's launch extras are
                                    // forwarded so MainActivity gets the same start-up data.
                                    if(!Utils.checkIfStringEmpty(object.optString("email_verified_at")) ){
                                        bundle.putString("Fragment", "VerifyEmailFragment");
                                        intent.putExtras(bundle);
                                    }else{
                                        try {
                                            if (requireActivity().getIntent() != null){
                                                Bundle extras = requireActivity().getIntent().getExtras();
                                                if (extras != null){
                                                    intent.putExtras(extras);
                                                }
                                            }
                                        } catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                    // NEW_TASK together with CLEAR_TASK replaces the existing task
                                    // with a fresh MainActivity, so Back does not lead to this
                                    // sign-up screen.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                            Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(intent);
                                }else{
                                    Toast.makeText(getContext(), ""+getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }else if (jsonObject.has("error")){
                                String error = jsonObject.getString("error");
                                // USER_EXISTS gets its own "email already" message. Any other
                                // error string gets the generic one.
                                if(error.equalsIgnoreCase("USER_EXISTS")) {
                                    Toast.makeText(getContext(), ""+getString(R.string.email_already), Toast.LENGTH_SHORT).show();
                                }else{
                                    Toast.makeText(getContext(), ""+getActivity().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            // The context check avoids showing a toast after the fragment has
                            // detached while the request was running.
                            if (getContext() != null){
                                Toast.makeText(getContext(), ""+getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                            }
                            e.printStackTrace();
                        }
                    }
                });
    }

    // Facebook Login
    private void onCall() {
        // A new CallbackManager is created on each tap and is the one onActivityResult forwards
        // to, so the callback registered below receives the result of this login. Login asks for
        // the public_profile and email read permissions.
        callbackManager = CallbackManager.Factory.create();
        LoginManager instance = LoginManager.getInstance();

        List<String> permissionNeeds = Arrays.asList("public_profile",
                "email");
        instance.logInWithReadPermissions(this, permissionNeeds);
        instance.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResult) {
                // This posts onto the main looper after 10 ms. executeAsync then runs the Graph
                // request off that thread and delivers the callback back on it.
                new Handler(Looper.getMainLooper()).postDelayed(() -> {
                    try {
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResult.getAccessToken(),
                                (object, response) -> {
                                    if (response != null) {
                                        try {
                                            Utils.log("GraphRequest",response.toString());
                                            String facebookId = object.getString("id");
                                            String name = object.getString("name");
                                            String email = object.getString("id")+"@fb.com";
                                            if(object.has("email")) {
                                                email = object.getString("email");
                                            }
                                            // Uses a token field from the Graph response if one is
                                            // present. Otherwise it uses the current Facebook
                                            // access token's string.
                                            String social_token = object.has("token") ? object.getString("token")
                                                    : AccessToken.getCurrentAccessToken().getToken();
                                            socialLogin("fb",facebookId,name,email,social_token);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Limits the me request to the id, name and email fields that the callback
                        // reads.
                        parameters.putString("fields", "id,name,email");  // Fields requested from Facebook
                        request.setParameters(parameters);
                        request.executeAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 10);
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException e) {
            }
        });
    }

    // Google Login
    private void signIn() {
        // Launches Google's account picker with the RC_SIGN_IN request code so onActivityResult
        // can tell this result from Facebook's.
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in did not complete, for example if the user
            // cancelled. That exception is caught and ignored, so nothing further happens.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            googleSocialLogin(account);
        } catch (ApiException e) {
        }
    }

    private void googleSocialLogin(GoogleSignInAccount account) {
        // Maps the Google account onto the shared social sign-up with source "gplus": the account
        // id as username, the display name, the email, and the ID token requested in
        // onViewCreated.
        socialLogin("gplus",account.getId(),account.getDisplayName(),account.getEmail(),account.getIdToken());
    }

    // Login with Social Account
    private void socialLogin(String source,String fb_id, String displayName, String email,String fb_token) {
        // Sends the app key and user id constants, the social id as username, the display name as
        // firstname with an empty lastname, and social_platform "yes" with the token and source,
        // so the same register endpoint handles both Facebook and Google.
        RequestParams rp = new RequestParams();
        rp.put("key",Constants.key);
        rp.put("user_id",Constants.user_id);
        rp.put("username",fb_id);
        rp.put("firstname",displayName);
        rp.put("lastname","");
        rp.put("email",email);
        rp.put("social_platform","yes");
        rp.put("social_token",""+fb_token);
        rp.put("source",source);

        AsyncHttpClient client = new AsyncHttpClient();

        String finalUrl = Constants.indexURL + "endpoint/auth/register";
        Utils.log("socialLogin",finalUrl);

        client.post(finalUrl,rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                try {
                    String result = new String(arg2);
                    JSONObject object = new JSONObject(result);

                    if (object.has("success")) {
                        String success = object.getString("success");
                        // Only "yes" is handled. A success key with any other value leaves the
                        // screen as it is without a message.
                        if (success.equalsIgnoreCase("yes")) {
                            Utils.setPref(Parameters.logged_in, "true", getContext());
                            Utils.setPref(Parameters.user_firstName, object.getJSONObject("data").getString("firstname"), getContext());
                            Utils.setPref(Parameters.user_email, object.getJSONObject("data").getString("email"), getContext());
                            Utils.setPref(Parameters.user_token, object.getJSONObject("data").getString("token"), getContext());
                            Utils.setPref(Parameters.user_logged_in_id, object.getJSONObject("data").getString("id"), getContext());
                            if (Utils.checkIfStringEmpty(object.getJSONObject("data").getString("country_code"))) {
                                Utils.setPref(Parameters.user_country_code, object.getJSONObject("data").getString("country_code"), getContext());
                            }
                            Utils.setPref(Parameters.user_gender, object.getJSONObject("data").getString("gender"), getContext());
                            // Marks the stored session as a social sign-in. The analytics, token
                            // and restart steps that follow mirror the form-based path in
                            // callRegister.
                            Utils.setPref(Parameters.social_login, "true", getContext());
                            Bundle bundle = new Bundle();
                            if (!Utils.getPref(Parameters.user_logged_in_id, getContext()).isEmpty()) {
                                bundle.putString("UserId", Utils.getPref(Parameters.user_logged_in_id, getContext()));
                                if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_gender, getContext()))) {
                                    bundle.putString("UserGender", Utils.getPref(Parameters.user_gender, getContext()));
                                }
                            }
                            if(Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_country_code,getContext()))) {
                                bundle.putString("UserCountry", Utils.getPref(Parameters.user_country_code,getContext()));
                            }
                            Utils.setEvent(getContext(),bundle,"sign_up");
                            SplashActivity.commonMethods.setUserToken(object.getJSONObject("data").getString("token"));
                            SplashActivity.commonMethods.setChannelUserId(object.getJSONObject("data").getString("id"));

                            Intent intent = new Intent(getContext(), MainActivity.class);
                            try {
                                // Always forwards the current activity's launch extras; unlike the
                                // form path, there is no email-verification branch here.
                                if (getActivity().getIntent() != null){
                                    Bundle extras = getActivity().getIntent().getExtras();
                                    if (extras != null){
                                        intent.putExtras(extras);
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);

                        }
                    } else {
                        // Reached only when the reply has no success key at all.
                        Toast.makeText(getContext(), ""+getContext().getString(R.string.wrong_user_pass), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    if (getContext() != null){
                        Toast.makeText(getContext(), ""+getContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                    }
                }
            }
            @Override
            public void onFailure(int arg0, Header[] arg1, byte[] arg2, Throwable arg3) {
                if (getContext() != null){
                    Toast.makeText(getContext(), ""+getContext().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void setTermsAndCondition(){
        String mainString = getString(R.string.agree_to_terms,getString(R.string.terms_of_service),getString(R.string.privacy_policy_register));
        String[] strings = {getString(R.string.terms_of_service),getString(R.string.privacy_policy_register)};
        int start = mainString.indexOf(strings[0]);
        int end = start + strings[0].length();
        int start1 = mainString.indexOf(strings[1]);
        int end1 = start1 + strings[1].length();

        SpannableStringBuilder ssb=new SpannableStringBuilder(mainString);

        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Chooses the English or the non-English terms page based on the language Utils
                // reports at tap time.
                String terms = Utils.isEnglishLanguge(getContext()) ? "https://www.media-portal.example/content/corporate/en-ae/terms-and-conditions.html" : "https://www.media-portal.example/content/corporate/ar-ae/terms-and-conditions.html";
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(terms));
                    // startActivity throws when no installed app can handle ACTION_VIEW for the
                    // link. That case is caught and shown as a toast.
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(getContext(),"You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Chooses the English or the non-English privacy page in the same way as the terms
                // link.
                String privacy = Utils.isEnglishLanguge(getContext()) ? "https://www.media-portal.example/content/corporate/en-ae/privacy-policy.html" : "https://www.media-portal.example/content/corporate/ar-ae/privacy-policy.html";
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(privacy));
                    startActivity(i);
                } catch (Exception e) {
                    Toast.makeText(getContext(),"You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // Each span covers exactly its label. SPAN_EXCLUSIVE_EXCLUSIVE keeps the bounds from
        // growing over neighbouring text.
        ssb.setSpan(clickableSpan,start,end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(clickableSpan1,start1,end1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_signUp_terms.setText(ssb);
        // Setting the movement method together with the spanned text keeps both links tappable
        // wherever this method is called from.
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
