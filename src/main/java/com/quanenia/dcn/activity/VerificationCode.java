/*
 * Lets the user enter a received code and a new password, then sends both to the server's
 * change_password endpoint. Tapping the verify image calls processVerify, which gates on
 * Utils.checkTextField before SendCode validates the fields locally and posts them. The localized
 * resources are loaded in onResume and are shared by the focus listeners, the error messages and
 * the success toast. The progress dialog field opens when the request starts and is dismissed by
 * whichever response callback runs.
 */
package com.quanenia.dcn.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

public class VerificationCode extends AppCompatActivity {

    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_code_pass)
    EditText et_code_pass;
    @BindView(R.id.layout_code)
    LinearLayout layout_code;

    /**
     * Assigned in onResume to English or Arabic resources, so any code that reads it runs only
     * after the activity has resumed.
     */
    Resources resources;
    /**
     * Created in the request's onStart; the response callbacks check it for null and visibility
     * before dismissing.
     */
    ProgressDialog pd;
    MaterialCardView code_pass_cardview;
    MaterialCardView code_cardview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        ButterKnife.bind(this);

        code_pass_cardview = findViewById(R.id.code_pass_cardview);
        code_cardview = findViewById(R.id.code_cardview);
        // Both fields tint their underline one colour while focused and a gray colour otherwise,
        // using the localized resources.
        et_code.setOnFocusChangeListener((view, hasFocus) -> {
            if (view.hasFocus()) {
                et_code.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            }
            else{
                et_code.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });
        et_code_pass.setOnFocusChangeListener((view, hasFocus) -> {
            if (view.hasFocus()) {
                et_code_pass.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.color_four)));
            }
            else{
                et_code_pass.setBackgroundTintList(ColorStateList.valueOf(resources.getColor(R.color.gray_text)));
            }
        });


        // Returns to ForgotPassword and finishes, so this screen is not kept on the back stack.
        findViewById(R.id.code_back).setOnClickListener(view -> {
            startActivity(new Intent(getApplication(), ForgotPassword.class));
            finish();
        });
        findViewById(R.id.img_code_verify).setOnClickListener(view -> processVerify());
    }

    @Override
    protected void onResume() {
        Utils.checkLanguage(this);
        // Any saved language other than English selects Arabic resources and right-aligns the
        // password text; English left-aligns it.
        if (!Utils.getPref(Constants.PREF_LANG, getApplicationContext()).equals(Constants.PREF_EN)) {
            resources = Utils.getLocalizedResources(this, Locale.forLanguageTag("ar"));
            et_code_pass.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        } else {
            et_code_pass.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
            resources = Utils.getLocalizedResources(this, Locale.ENGLISH);
        }
        super.onResume();
    }

    void SendCode() {
        Matcher matcher;

        // The password needs 8 or more characters, a digit, a lowercase letter, an uppercase
        // letter and no whitespace. For example, "Abcdefg1" matches, while "abcdefg1" fails for
        // lack of an uppercase letter.
        final String PASSWORD_PATTERN = "^(?=.{8,})(?=.*\\d)(?=.*[a-z])(?=.*[A-Z])(?!.*\\s).*$";
        Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
        matcher = pattern.matcher(et_code_pass.getText().toString());
        // Checks run in order: empty code, then empty password, then the pattern. Only the first
        // failure is shown, and whitespace-only input counts as empty.
        if(et_code.getText().toString().trim().length() == 0){
            et_code.setError(resources.getString(R.string.please_enter_code));
            return;
        }
        else if(et_code_pass.getText().toString().trim().length() == 0){
            et_code_pass.setError(resources.getString(R.string.password_must_contain_uppercase));
        }
        else if(!matcher.matches()){
            et_code_pass.setError(resources.getString(R.string.password_must_contain_uppercase));
        }
        else {
            // The code and password travel in the POST body as token and password, while key and
            // user_id go in the query string.
            RequestParams params = new RequestParams();
            params.put("token", et_code.getText().toString());
            params.put("password", et_code_pass.getText().toString());
            AsyncHttpClient client = new AsyncHttpClient();
            // Sets a 10000 ms, or 10 second, timeout for the request.
            client.setTimeout(10000);

            client.post(getApplication(),Constants.API_BASE_URL+"plus/change_password?key="+Constants.key+"&user_id="+Constants.user_id, params, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    pd = ProgressDialog.show(VerificationCode.this,  "", getString(R.string.loading));
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String response = new String(responseBody);
                    Log.i("TAG", response);
                    try {
                        // The body must be a JSON array whose first element is "done", compared
                        // case-insensitively. Any other value means the code was rejected.
                        JSONArray jsonArray = new JSONArray(response);
                        String check = jsonArray.getString(0);
                        if (check.equalsIgnoreCase("done")) {
                            Utils.toastLong(getApplication(), resources.getString(R.string.password_updated_successfully));
                            if (pd != null && pd.isShowing()){
                                pd.dismiss();
                            }
                            // Closes the screen after a successful update.
                            finish();
                        }else {
                            if (pd != null && pd.isShowing()){
                                pd.dismiss();
                            }
                            Utils.toastShort(getApplication(), getString(R.string.invalid_code));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        if(pd!=null && pd.isShowing()){
                            pd.dismiss();}
                        Utils.toastShort(getApplication(), getString(R.string.invalid_code));
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    if(pd!=null && pd.isShowing()){
                        pd.dismiss();
                    }

                    Utils.toastShort(getApplication(), getString(R.string.invalid_code));
                }
            });
        }
    }

    void processVerify(){
        // SendCode runs only when Utils.checkTextField returns true for the layout holding the
        // inputs.
        if (Utils.checkTextField(layout_code,this)) {
            SendCode();
        }
    }
}
