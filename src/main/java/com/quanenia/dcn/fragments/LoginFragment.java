/*
 * Shows the sign-in screen and logs the user in by password, Google or Facebook, then restarts
 * MainActivity as a fresh task. onViewCreated binds the views, installs the click listeners,
 * builds the Google client when Play services are not reported invalid, and makes the terms text
 * clickable. Password login goes through SplashActivity.commonMethods with a globalCallable.
 * Social logins gather account id, name, email and token and post them through socialLogin. Both
 * paths store the returned profile in preferences, pass token and id to commonMethods, log a
 * "login" event and launch MainActivity naming the fragment to open.
 */
package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import privimex.abdelbasset.mangolibrary.Interfaces.globalCallable;

import java.util.Arrays;

import org.json.JSONObject;

public class LoginFragment extends Fragment {

    // view fields
    EditText editText_login_user;
    EditText editText_login_pass;
    MaterialCardView card_accept_terms;
    TextView tv_login_dont;
    TextView text_login;
    /**
     * Its visibility doubles as the remember-me state: VISIBLE makes login save the typed
     * credentials, which onResume then refills.
     */
    CardView tick_terms;
    LoginButton login_button;

    FirebaseAnalytics mFirebaseAnalytics;
    TextView tv_login_forgot;
    // social settings
    MaterialCardView google_material_card, facebook_material_card;
    /**
     * Null until onCall runs. onActivityResult hands every result that is not a Google result to
     * it, so the Facebook callback only fires through that forwarding.
     */
    CallbackManager callbackManager;
    /**
     * Request code that onActivityResult uses to tell a Google account-picker result apart from
     * results meant for Facebook.
     */
    private static final int RC_SIGN_IN = 7;
    /**
     * Stays null when Play services report SERVICE_INVALID. The Google card is hidden in that
     * case, so signIn cannot be reached from it.
     */
    GoogleSignInClient mGoogleSignInClient;

    TextView guest_login;

    TextView tv_signUp_terms;

    /**
     * Keeps password requests from overlapping: login clears it before calling out, and each of
     * the three callbacks sets it back to true.
     */
    boolean loginEnabled = true;

    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance(String param1, String param2) {
        LoginFragment fragment = new LoginFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates without attaching to the container. The views are looked up later, in
     * onViewCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    /**
     * Casts the host to MainActivity, so this fragment must live in that activity. Views are bound
     * in onViewCreated, which runs before onResume. Login writes the saved mobile and password
     * values as blank strings when remember-me is off, so the fields come back empty in that case
     * and refilled otherwise.
     */
    @Override
    public void onResume() {
        ((MainActivity) getActivity()).hideTopBar();
        ((MainActivity) getActivity()).hideBottomNavigation();
        editText_login_user.setText(Utils.getPref(Parameters.mobile, getContext()));
        editText_login_pass.setText(Utils.getPref(Parameters.password, getContext()));
        Utils.sendScreenName(getContext(), getString(R.string.screen_name_login) + "");
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Opens the Google account picker. The chosen account comes back through onActivityResult
     * under RC_SIGN_IN, which passes it to handleSignInResult.
     */
    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * getResult throws ApiException when the user cancels or sign-in fails. Nothing is posted
     * then, and the screen stays as it is.
     */
    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            googleSocialLogin(account);
        } catch (ApiException e) {
            // a failed Google sign-in is ignored
        }
    }

    /**
     * The account carries an ID token because the options built in onViewCreated requested one.
     * That token is sent as the social token, with the account id as username.
     */
    private void googleSocialLogin(GoogleSignInAccount account) {
        // social source : google:"gplus", facebook:"fb"
        socialLogin("gplus", account.getId(), account.getDisplayName(), account.getEmail(), account.getIdToken());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // view fields
        editText_login_user = view.findViewById(R.id.editText_login_user);
        editText_login_pass = view.findViewById(R.id.editText_login_pass);
        tv_login_dont = view.findViewById(R.id.tv_login_dont);

        text_login = view.findViewById(R.id.text_login);
        card_accept_terms = view.findViewById(R.id.card_accept_terms);
        tick_terms = view.findViewById(R.id.tick_terms);

        // social settings
        google_material_card = view.findViewById(R.id.google_material_card);
        facebook_material_card = view.findViewById(R.id.facebook_material_card);
        login_button = view.findViewById(R.id.login_button);

        tv_login_forgot = view.findViewById(R.id.tv_login_forgot);

        guest_login = view.findViewById(R.id.guest_login);

        Utils.setFocusListeners(editText_login_user, getContext());
        Utils.setFocusListeners(editText_login_pass, getContext());

        // Aligns the input text with the reading direction: left when the app language is English,
        // right for any other language.
        if (Utils.isEnglishLanguge(getContext())) {
            editText_login_user.setGravity(Gravity.LEFT);
            editText_login_pass.setGravity(Gravity.LEFT);
        } else {
            editText_login_user.setGravity(Gravity.RIGHT);
            editText_login_pass.setGravity(Gravity.RIGHT);
        }

        // Must run after the findViewById calls above, because every listener it installs touches
        // these bound fields.
        onClickListeners();
        // Only SERVICE_INVALID hides the Google option. Any other result, including missing or
        // outdated services, still builds a client.
        int avilability = GooglePlayServicesUtil.isGooglePlayServicesAvailable(requireContext());
        if (avilability == ConnectionResult.SERVICE_INVALID) {
            // invalid google play services
            google_material_card.setVisibility(View.GONE);
        } else {
            // requestIdToken with the web client id makes each signed-in account carry an ID
            // token. requestEmail adds the address used by socialLogin.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            mGoogleSignInClient = GoogleSignIn.getClient(requireActivity(), gso);
        }

        FacebookSdk.sdkInitialize(getContext());
        // Lets the Facebook LoginButton start its login from this fragment, so its activity result
        // is delivered here.
        login_button.setFragment(this);
        // The Facebook card does not use login_button. It starts the login itself through onCall,
        // which also creates the callbackManager.
        facebook_material_card.setOnClickListener(line -> onCall());
        google_material_card.setOnClickListener(line -> signIn());

        // Bound here rather than with the other views because setTermsAndCondition writes into it
        // and needs it first.
        tv_signUp_terms = view.findViewById(R.id.tv_signUp_terms);
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
        setTermsAndCondition();

    }

    /**
     * Creates a new CallbackManager on every tap, so onActivityResult always forwards to the most
     * recent one. It then asks for public_profile and email permission and registers a callback
     * that turns a successful login into a profile request and then a socialLogin call.
     */
    private void onCall() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this, Arrays.asList("public_profile", "email"));
        loginManager.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Relaxes StrictMode on the thread running this callback before the
                        // profile request is scheduled.
                        StrictMode.ThreadPolicy threadPolicy = new StrictMode.ThreadPolicy.Builder()
                                .permitAll().build();
                        StrictMode.setThreadPolicy(threadPolicy);
                        // Posts the work to the main looper with a 10 ms delay. The Graph request
                        // itself then runs asynchronously and reports to the lambda below.
                        new Handler(Looper.getMainLooper()).postDelayed(() -> {
                            try {
                                GraphRequest request = GraphRequest.newMeRequest(
                                        loginResult.getAccessToken(),
                                        (user, graphResponse) -> {
                                            // A null response does nothing. A JSON error is
                                            // printed and swallowed. Either way the user stays on
                                            // this screen with no message.
                                            if (graphResponse != null) {
                                                try {
                                                    Utils.log("GraphRequest", graphResponse.toString());
                                                    String fId = user.getString("id");
                                                    String fFirstName = user.getString("name");
                                                    String fEmail = user.getString("id") + "@fb.com";
                                                    if (user.has("email")) {
                                                        fEmail = user.getString("email");
                                                    }
                                                    String fAccessToken;
                                                    // Prefers a "token" field in the profile. If there
                                                    // is none, it takes the SDK's current access token.
                                                    if (user.has("token")) {
                                                        fAccessToken = user.getString("token");
                                                    } else {
                                                        fAccessToken = AccessToken.getCurrentAccessToken().getToken();
                                                    }
                                                    // social source : google:"gplus", facebook:"fb"
                                                    socialLogin("fb", fId, fFirstName, fEmail, fAccessToken);
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                // Limits the profile fields to id, name and email, the only fields
                                // read in the callback. email is present only if permission was
                                // granted.
                                Bundle parameters = new Bundle();
                                parameters.putString("fields", "id,name,email");
                                request.setParameters(parameters);
                                request.executeAsync();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }, 10);

                    }

                    // A cancelled or failed Facebook login is ignored, with no message shown.
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onError(FacebookException exception) {
                    }
                });
    }

    /**
     * name is the source tag ("gplus" or "fb") and id is sent as the username. The call goes to
     * the register endpoint with social_platform set to yes, so the server registers or logs in
     * the social account. lastname is always blank.
     */
    private void socialLogin(String name, String id, String firstname, String email, String token) {
        RequestParams params = new RequestParams();
        params.put("key", Constants.key);
        params.put("user_id", Constants.user_id);
        params.put("username", id);
        params.put("firstname", firstname);
        params.put("lastname", "");
        params.put("email", email);
        params.put("need_profile", "yes");
        params.put("social_platform", "yes");
        // Prefixing an empty string makes a null token go out as the text "null" instead of
        // failing.
        params.put("social_token", "" + token);
        params.put("source", name);

        AsyncHttpClient client = new AsyncHttpClient();
        String url = Constants.indexURL + "endpoint/auth/register";
        Utils.log("socialLogin", url);

        client.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {

                    String res = new String(responseBody);
                    Utils.log("socialLogin", "response received, length: " + res.length());
                    JSONObject responseObj = new JSONObject(res);
                    // A missing "success" key shows the wrong-credentials toast. A present key
                    // whose value is not "yes" falls through and shows nothing.
                    if (responseObj.has("success")) {
                        if (responseObj.getString("success").equalsIgnoreCase("yes")) {
                            JSONObject dataObject = responseObj.getJSONObject("data");

                            // Preferences are written first so the reads below, which build the
                            // analytics bundle, see the new session values.
                            Utils.setPref(Parameters.logged_in, "true", getContext());
                            Utils.setPref(Parameters.user_firstName, dataObject.getString("firstname"), getContext());
                            Utils.setPref(Parameters.user_email, dataObject.getString("email"), getContext());
                            Utils.setPref(Parameters.user_token, dataObject.getString("token"), getContext());
                            Utils.setPref(Parameters.user_logged_in_id, dataObject.getString("id"), getContext());


                            // The country code is only overwritten when this check passes.
                            // Otherwise the earlier stored value stays and can still reach the
                            // bundle below.
                            if (Utils.checkIfStringEmpty(dataObject.getString("country_code"))) {
                                Utils.setPref(Parameters.user_country_code, dataObject.getString("country_code"), getContext());
                            }
                            Utils.setPref(Parameters.user_gender, dataObject.getString("gender"), getContext());
                            Utils.log("user_gender", dataObject.getString("gender"));
                            // Marks the session as social. Password login sets the same key to
                            // "false".
                            Utils.setPref(Parameters.social_login, "true", getContext());
                            Bundle bundle = new Bundle();

                            // The bundle gets UserId, plus UserGender and UserCountry when their
                            // checks pass. It is logged as the "login" event and later becomes the
                            // extras for MainActivity.
                            if (!Utils.getPref(Parameters.user_logged_in_id, getContext()).isEmpty()) {
                                bundle.putString("UserId", Utils.getPref(Parameters.user_logged_in_id, getContext()));

                                if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_gender, getContext()))) {
                                    bundle.putString("UserGender", Utils.getPref(Parameters.user_gender, getContext()));
                                }

                            }

                            if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_country_code, getContext()))) {
                                bundle.putString("UserCountry", Utils.getPref(Parameters.user_country_code, getContext()));
                            }

                            Utils.setEvent(getContext(), bundle, "login");


                            // Passes the new token and user id to the shared commonMethods so
                            // later requests run as this user.
                            SplashActivity.commonMethods.setUserToken(dataObject.getString("token"));
                            SplashActivity.commonMethods.setChannelUserId(dataObject.getString("id"));

                            // Navigation waits until updateUserSubscription calls back. It then
                            // opens ProfilesFragment in a new task that clears the old one, so
                            // Back cannot return here. Exceptions from this step, such as a
                            // detached fragment, are swallowed.
                            Utils.updateUserSubscription(getContext(), () -> {
                                try {
                                    Intent i = new Intent(getContext(), MainActivity.class);
                                    bundle.putString("Fragment", "ProfilesFragment");
                                    i.putExtras(bundle);
                                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                    startActivity(i);
                                } catch (Exception e) {
                                }

                            });
                        }
                    } else {
                        Toast.makeText(getContext(), getContext().getString(R.string.wrong_user_pass) + "", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Any parse error or missing data field lands here and shows the generic
                    // toast. Preferences already written above stay written. The context check
                    // covers a fragment that was detached before the response arrived.
                    e.printStackTrace();
                    if (getContext() != null) {
                        Toast.makeText(getContext(), getContext().getString(R.string.something_went_wrong) + "", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Reached on a network failure or an error status. The session is left untouched
                // and only the generic toast is shown, if the fragment is still attached.
                if (getContext() != null) {
                    Toast.makeText(getContext(), getContext().getString(R.string.something_went_wrong) + "", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * A tap is ignored while a request is in flight, before commonMethods exists, or when
     * detached. Both fields are trimmed before sending, but the untrimmed text is what gets saved
     * for remember-me.
     */
    private void login() {
        if (getContext() != null && SplashActivity.commonMethods != null && loginEnabled) {
            loginEnabled = false;
            String identifer = editText_login_user.getText().toString().trim();
            String password = editText_login_pass.getText().toString().trim();
            SplashActivity.commonMethods.callLoginViaIdentifier(getContext(), identifer, password, "yes", new globalCallable() {
                @Override
                public void returnString(String res) {
                    try {
                        loginEnabled = true;
                        Utils.log("callProfile", "response received, length: " + res.length());
                        JSONObject responseObj = new JSONObject(res);
                        if (responseObj.has("success")) {
                            // Accepts "yes", or "no" when email_verified_at fails the
                            // checkIfStringEmpty test. That second case is exactly the one routed
                            // to VerifyEmailFragment further down, so a "no" response is only
                            // accepted on its way to verification.
                            if (responseObj.getString("success").equalsIgnoreCase("yes") || (responseObj.getString("success").equalsIgnoreCase("no") && !Utils.checkIfStringEmpty(responseObj.getJSONObject("data").optString("email_verified_at")))) {
                                JSONObject dataObject = responseObj.getJSONObject("data");
                                Utils.setPref(Parameters.logged_in, "true", getContext());
                                Utils.setPref(Parameters.user_firstName, dataObject.getString("firstname"), getContext());
                                Utils.setPref(Parameters.user_email, dataObject.getString("email"), getContext());
                                Utils.setPref(Parameters.user_token, dataObject.getString("token"), getContext());
                                Utils.setPref(Parameters.user_logged_in_id, dataObject.getString("id"), getContext());
                                if (Utils.checkIfStringEmpty(dataObject.getString("country_code"))) {
                                    Utils.setPref(Parameters.user_country_code, dataObject.getString("country_code"), getContext());
                                }
                                Utils.setPref(Parameters.user_gender, dataObject.getString("gender"), getContext());
                                Utils.log("user_gender", dataObject.getString("gender"));
                                // Marks the session as a password login, the opposite of the flag
                                // socialLogin sets.
                                Utils.setPref(Parameters.social_login, "false", getContext());

                                Bundle bundle = new Bundle();

                                if (!Utils.getPref(Parameters.user_logged_in_id, getContext()).isEmpty()) {
                                    bundle.putString("UserId", Utils.getPref(Parameters.user_logged_in_id, getContext()));

                                    if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_gender, getContext()))) {
                                        bundle.putString("UserGender", Utils.getPref(Parameters.user_gender, getContext()));
                                    }

                                }

                                if (Utils.checkIfStringEmpty(Utils.getPref(Parameters.user_country_code, getContext()))) {
                                    bundle.putString("UserCountry", Utils.getPref(Parameters.user_country_code, getContext()));
                                }

                                Utils.setEvent(getContext(), bundle, "login");

                                SplashActivity.commonMethods.setUserToken(dataObject.getString("token"));
                                SplashActivity.commonMethods.setChannelUserId(dataObject.getString("id"));

                                // Stores the profiles from the response so the profiles screen
                                // opened next can read them from preferences.
                                if (responseObj.has("data") && responseObj.get("data") instanceof JSONObject) {
                                    Utils.addProfilesIntoPreferences(responseObj.getJSONObject("data"), requireContext());
                                }

                                // Saves the remember flag as the text "true" or "false", taken
                                // from whether the tick is currently VISIBLE.
                                Utils.setPref(Parameters.remember, (tick_terms.getVisibility() == View.VISIBLE) + "", getContext());

                                // Remembered credentials are what onResume puts back into the
                                // fields. Clearing them to blank strings is what makes the fields
                                // come back empty when remember-me is off.
                                if (tick_terms.getVisibility() == View.VISIBLE) {
                                    Utils.setPref(Parameters.mobile, editText_login_user.getText().toString(), getContext());
                                    Utils.setPref(Parameters.password, editText_login_pass.getText().toString(), getContext());
                                } else {
                                    Utils.setPref(Parameters.mobile, "", getContext());
                                    Utils.setPref(Parameters.password, "", getContext());
                                }
                                Intent i = new Intent(getContext(), MainActivity.class);

                                // The same test as the acceptance condition picks the target
                                // screen. The analytics bundle becomes the extras only on this
                                // branch.
                                if (!Utils.checkIfStringEmpty(responseObj.getJSONObject("data").optString("email_verified_at"))) {
                                    bundle.putString("Fragment", "VerifyEmailFragment");
                                    i.putExtras(bundle);
                                } else {
                                    try {
                                        // Reuses the host activity's incoming extras and adds
                                        // Fragment=ProfilesFragment, so data that launched the
                                        // activity survives the restart. The analytics bundle is
                                        // not attached on this path.
                                        if (requireActivity().getIntent() != null) {
                                            Bundle extras = requireActivity().getIntent().getExtras();
                                            if (extras == null) {
                                                extras = new Bundle();
                                            }
                                            extras.putString("Fragment", "ProfilesFragment");
                                            i.putExtras(extras);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Starts MainActivity as a new task and clears the old one, so
                                // this screen is not left on the back stack.
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(i);
                            } else {
                                // A response with "success" that is not accepted is shown as wrong
                                // credentials.
                                if (getActivity() != null) {
                                    Utils.toastLong(getActivity(), getString(R.string.wrong_user_pass));
                                }
                            }
                        } else {
                            if (getActivity() != null) {
                                Utils.toastLong(getActivity(), getString(R.string.wrong_user_pass));
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors and missing fields are also reported as wrong credentials.
                        // loginEnabled was already reset at the top of returnString.
                        if (getActivity() != null) {
                            Utils.toastLong(getActivity(), getString(R.string.wrong_user_pass));
                        }
                    }
                }

                @Override
                public void returnFail(Throwable error) {
                    // re-enable login and display error
                    loginEnabled = true;
                    if (getActivity() != null) {
                        Utils.toastLong(getActivity(), getString(R.string.wrong_user_pass));
                    }
                }

                @Override
                public void returnNoInternetAccess() {
                    // Re-enables the button before showing the no-connection handling, so the user
                    // can retry.
                    loginEnabled = true;
                    Utils.noInternetAccess(getActivity());
                }
            });
        }
    }

    private void onClickListeners() {
        // Guest entry opens MainActivity with no extras and clears the task, without writing any
        // session preferences.
        guest_login.setOnClickListener(view -> {
            Intent i = new Intent(getContext(), MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        });
        // Switches to the password-recovery screen through the host MainActivity's fragment
        // replacement.
        tv_login_forgot.setOnClickListener(view -> {
            ((MainActivity) getActivity()).replaceFragments(new ForgottPassword());
        });

        // Hides the keyboard first. login only runs when both fields pass checkEditTextNotEmpty.
        text_login.setOnClickListener(view -> {
            Utils.hideKeyboard(getActivity());
            // check fields
            if (Utils.checkEditTextNotEmpty(editText_login_user, getContext()) && Utils.checkEditTextNotEmpty(editText_login_pass, getContext())) {
                // post data and if success sign in else toast fail
                login();
            }

        });

        // Switches to the registration screen through the host MainActivity.
        tv_login_dont.setOnClickListener(view -> {
            ((MainActivity) getActivity()).replaceFragments(new RegisterFragment());
        });

        // Toggles the tick between VISIBLE and GONE. That visibility is the only remember-me
        // state, read by login when the request succeeds.
        card_accept_terms.setOnClickListener(view -> {
            if (tick_terms.getVisibility() == View.VISIBLE) {
                tick_terms.setVisibility(View.GONE);
            } else {
                tick_terms.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Routes results: RC_SIGN_IN goes to the Google handler, every other code goes to the Facebook
     * callbackManager.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // If onCall has not run, callbackManager is null. The resulting exception is caught here
        // along with any other failure and shows the generic toast.
        try {
            if (requestCode == RC_SIGN_IN) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                handleSignInResult(task);
            } else {
                // Pass the activity result to the Facebook SDK
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(getContext(), "" + getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
        }
    }

    private void setTermsAndCondition() {
        String term_en = getString(R.string.terms_of_service);
        String privacy_en = getString(R.string.privacy_policy_register);
        String acceptText = getString(R.string.agree_to_terms, term_en, privacy_en); //acceptText contains the "term" and "privacy" strings, which are made underlined and clickable
        int term_start = acceptText.indexOf(term_en);
        int term_end = term_start + term_en.length();
        int privacy_start = acceptText.indexOf(privacy_en);
        int privacy_end = privacy_start + privacy_en.length();
        SpannableStringBuilder spanTxt = new SpannableStringBuilder(acceptText);

        // Opens the terms page in an external viewer. Overriding updateDrawState without calling
        // super keeps the underline but skips the default link colour, so the text keeps its
        // normal colour.
        ClickableSpan terms = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "";
                // English selects the English page. Every other language selects the
                // other-language page.
                if (Utils.isEnglishLanguge(getContext())) {
                    url = "https://www.dmi.gov.ae/content/corporate/en-ae/terms-and-conditions.html";
                } else {
                    url = "https://www.dmi.gov.ae/content/corporate/ar-ae/terms-and-conditions.html";
                }
                // ACTION_VIEW throws when no installed app can handle the URL. That case is caught
                // and shown as a toast instead of crashing.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // no application can open the url
                    Toast.makeText(getContext(), "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };

        // Same pattern as the terms span, but opens the privacy policy page, also chosen by app
        // language.
        ClickableSpan privacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                String url = "";
                if (Utils.isEnglishLanguge(getContext())) {
                    url = "https://www.dmi.gov.ae/content/corporate/en-ae/privacy-policy.html";
                } else {
                    url = "https://www.dmi.gov.ae/content/corporate/ar-ae/privacy-policy.html";
                }
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // no application can open the url
                    Toast.makeText(getContext(), "You don't have any application to open this url.", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(true);
            }
        };


        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a label outside the
        // clickable range.
        spanTxt.setSpan(terms, term_start, term_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanTxt.setSpan(privacy, privacy_start, privacy_end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_signUp_terms.setText(spanTxt);
        // A LinkMovementMethod is what lets a ClickableSpan receive taps. It is set here even
        // though onViewCreated already set it.
        tv_signUp_terms.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
