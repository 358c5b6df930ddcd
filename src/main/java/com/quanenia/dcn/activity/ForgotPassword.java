/*
 * Collects an email address and asks the server to send a password reset code to it, then hands
 * off to VerificationCode. init picks localized resources from the stored language, wires the
 * focus, back and send listeners and sets the labels, and onResume reapplies those labels. The
 * send button runs processForgot, which validates the address before SendCode posts it, and pd
 * carries the progress dialog across SendCode's callbacks.
 */
package com.quanenia.dcn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.google.android.material.card.MaterialCardView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Locale;

import org.json.JSONObject;

public class ForgotPassword extends Activity {
    @BindView(R.id.et_forgot_mail)
    EditText et_forgot_mail;
    @BindView(R.id.forgot_text)
    TextView forgot_text;
    @BindView(R.id.img_forgot_send)
    TextView img_forgot_send;
    @BindView(R.id.forgot_cardview)
    MaterialCardView forgot_cardview;
    /**
     * Looked up in init by the same id as et_forgot_mail, so both refer to one view; it stays null
     * until init has run.
     */
    EditText email;
    ProgressDialog pd;
    /**
     * Resources for the stored language, used for the labels and the success toast; the other
     * messages come from the activity's own resources.
     */
    Resources resources;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        init();
    }

    void init() {
        // Only an exact match with PREF_EN selects English, and any other stored value selects
        // Arabic.
        if (Utils.getPref(Constants.PREF_LANG,this).equals(Constants.PREF_EN)) {
            resources = getLocalizedResources(this,Locale.ENGLISH);
        }else {
            resources = getLocalizedResources(this,Locale.forLanguageTag("ar"));
        }
        // The card's outline shows focus: color_four while the field has focus and gray_text
        // otherwise.
        et_forgot_mail.setOnFocusChangeListener((v, hasFocus) -> {
            if (v.hasFocus()) {
                forgot_cardview.setStrokeColor(getColor(R.color.color_four));
            } else {
                forgot_cardview.setStrokeColor(getColor(R.color.gray_text));
            }
        });
        forgot_text.setText(resources.getString(R.string.forgot_pass));
        et_forgot_mail.setHint(resources.getString(R.string.enter_email));
        img_forgot_send.setText(resources.getString(R.string.send));
        // Back opens LoginActivity and finishes this screen instead of just returning.
        findViewById(R.id.forgot_back).setOnClickListener((v) -> {
            startActivity(new Intent(getApplication(), LoginActivity.class));
            finish();
        });
        findViewById(R.id.img_forgot_send).setOnClickListener((v) -> processForgot());

        email = findViewById(R.id.et_forgot_mail);
    }

    /**
     * Copies the current configuration before changing its locale, so the activity's own
     * configuration is left untouched, and then reads resources from a context built on the copy.
     */
    Resources getLocalizedResources(Context context, Locale desiredLocale) {
        Configuration conf = context.getResources().getConfiguration();
        conf = new Configuration(conf);
        conf.setLocale(desiredLocale);
        Context localizedContext = context.createConfigurationContext(conf);
        return localizedContext.getResources();
    }

    @Override
    protected void onResume() {
        // The labels are reset from resources on every resume, after Utils.checkLanguage has run.
        Utils.checkLanguage(this);
        if (resources != null) {
            forgot_text.setText(resources.getString(R.string.forgot_pass));
            et_forgot_mail.setHint(resources.getString(R.string.enter_email));
            img_forgot_send.setText(resources.getString(R.string.send));
        }
        super.onResume();
    }

    void SendCode() {
        RequestParams params = new RequestParams();
        // The email goes in the POST body, while key and user_id go in the query string.
        params.put("email", email.getText().toString());
        AsyncHttpClient client = new AsyncHttpClient();
        // Requests that take longer than 10000 ms, that is 10 seconds, end in onFailure.
        client.setTimeout(10000);
        client.post(getApplication(), Constants.API_BASE_URL + "apps/send_forget_password_code?" +
                        "key=" + Constants.key + "&user_id=" + Constants.user_id, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        pd = ProgressDialog.show(ForgotPassword.this, "", getString(R.string.loading));
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        String response = new String(responseBody);
                        Utils.log("SendCode", response);
                        try {
                            // The dialog is dismissed before parsing, so every outcome below
                            // leaves it closed.
                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a success value of yes, in any letter case, moves on; a missing
                            // key or any other value shows the not-found message.
                            if (jsonObject.has("success") && jsonObject.getString("success").equalsIgnoreCase("yes")) {
                                Utils.toastLong(getApplication(),resources.getString(R.string.code_sent_to_your_email));
                                // VerificationCode opens and this screen finishes, so back does
                                // not return here.
                                startActivity(new Intent(getApplication(), VerificationCode.class));
                                finish();
                            }else
                                Utils.toastShort(getApplication(), getString(R.string.user_not_found_code_not_sent));
                        } catch (Exception e) {
                            e.printStackTrace();

                            if (pd != null && pd.isShowing())
                                pd.dismiss();
                            Utils.toastShort(getApplication(), getString(R.string.user_not_found_code_not_sent));
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.i("TAG", error.toString());
                        Utils.toastShort(getApplication(), getString(R.string.user_not_found_code_not_sent));
                        if (pd != null && pd.isShowing())
                            pd.dismiss();
                    }
                });
    }

    void processForgot() {
        // An empty field and an address rejected by Utils.isEmailValid get the same error on the
        // field, and only a valid address is sent.
        if (email.length() < 1) {
            email.setError(getResources().getString(R.string.plz_enter_valid_email));
        } else {
            if (Utils.isEmailValid(email.getText().toString())) {
                SendCode();
            } else {
                email.setError(getResources().getString(R.string.plz_enter_valid_email));
            }
        }
    }

}
