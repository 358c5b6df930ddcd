/*
 * Lets the user pick a colour mood, choose and upload a profile picture, and then go on to the
 * main screen. onCreate binds the views with ButterKnife before init registers click listeners, so
 * the bound fields exist before any click arrives. A mood click writes the shared static
 * THEME_COLOR and a stored preference, repaints the root layout, and then calls ChangeColor, which
 * reads THEME_COLOR again, so the field must be set first. A picked image is decoded, re-encoded
 * as PNG and sent by UploadImg. On success, the server's token and picture path replace the shared
 * static USER_TOKEN and USER_PIC and are saved as preferences.
 */
package com.quanenia.dcn.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import org.json.JSONObject;

import static com.quanenia.dcn.global.Constants.API_BASE_URL;
import static com.quanenia.dcn.global.Constants.PREFERENCE_USER_PIC;
import static com.quanenia.dcn.global.Constants.PREFERENCE_USER_TOKEN;
import static com.quanenia.dcn.global.Constants.PREF_EN;
import static com.quanenia.dcn.global.Constants.PREF_LANG;
import static com.quanenia.dcn.global.Constants.PREF_THEME_COLOR;
import static com.quanenia.dcn.global.Constants.THEME_COLOR;
import static com.quanenia.dcn.global.Constants.USER_PIC;
import static com.quanenia.dcn.global.Constants.USER_TOKEN;
import static com.quanenia.dcn.global.Constants.key;
import static com.quanenia.dcn.global.Constants.user_id;
import static com.quanenia.dcn.global.Utils.checkLanguage;

public class ProfileOptions extends AppCompatActivity implements View.OnClickListener {

    /**
     * Progress dialog for the upload. It stays null until the first upload starts, and each later
     * upload replaces it.
     */
    ProgressDialog pd;
    /**
     * Root layout whose background takes the chosen theme colour. It is looked up by id in init
     * rather than bound.
     */
    LinearLayout layout;

    @BindView(R.id.text_hello)
    TextView text_hello;
    @BindView(R.id.text_choose_mood)
    TextView text_choose_mood;
    @BindView(R.id.text_agreement)
    TextView text_agreement;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.img_go)
    Button img_go;
    @BindView(R.id.rl_pick_img)
    RelativeLayout rl_pick_img;
    @BindView(R.id.profile_img)
    CircleImageView profile_img;
    @BindView(R.id.mood1)
    ImageView mood1;
    @BindView(R.id.mood2)
    ImageView mood2;
    @BindView(R.id.mood3)
    ImageView mood3;
    @BindView(R.id.profile_back)
    ImageView profile_back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_options);
        // Binding must come after setContentView, because it looks up the bound ids in the
        // inflated layout, and init uses those fields.
        ButterKnife.bind(this);

        init();

    }

    /**
     * Routes clicks on the four mood views, the picture area, the go button and the back arrow to
     * onClick. mood4 has no bound field, so it is found by id here. If a user name is stored it
     * fills the name field; otherwise the layout's own text stays.
     */
    void init() {
        layout = findViewById(R.id.main_layout);

        findViewById(R.id.mood1).setOnClickListener(this);
        findViewById(R.id.mood2).setOnClickListener(this);
        findViewById(R.id.mood3).setOnClickListener(this);
        findViewById(R.id.mood4).setOnClickListener(this);

        rl_pick_img.setOnClickListener(this);

        img_go.setOnClickListener(this);
        profile_back.setOnClickListener(this);

        String name = Utils.getPref(Constants.PREFERENCE_USER_NAME, this);
        if (name != null) user_name.setText(name);

    }

    /**
     * Runs checkLanguage first, then right-aligns the name for every language except PREF_EN and
     * left-aligns it for English.
     */
    @Override
    protected void onResume() {
        checkLanguage(this);
        if (!Utils.getPref(PREF_LANG, getApplicationContext()).equals(PREF_EN)) {
            user_name.setGravity(Gravity.RIGHT);

        } else {
            user_name.setGravity(Gravity.LEFT);
        }
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_go:
                startActivity(new Intent(getApplication(), MainActivity.class));
                finish();
                break;
            case R.id.mood1:
                // THEME_COLOR is assigned before ChangeColor runs, because ChangeColor tests it to
                // choose the go button's colours. It is stored as the decimal string of the colour
                // int.
                THEME_COLOR = getResources().getColor(R.color.color_one);
                Utils.setPref(PREF_THEME_COLOR, String.valueOf(THEME_COLOR), this);
                layout.setBackgroundColor(THEME_COLOR);
                // Worked case: the background becomes color_one and the texts color_two.
                // ChangeColor sees THEME_COLOR equal to color_one, so the go button gets a
                // color_four tint with color_two text.
                ChangeColor(getResources().getColor(R.color.color_two));

                break;
            case R.id.mood2:
                THEME_COLOR = getResources().getColor(R.color.color_two);
                Utils.setPref(PREF_THEME_COLOR, String.valueOf(THEME_COLOR), this);
                layout.setBackgroundColor(THEME_COLOR);
                // THEME_COLOR is color_two here, so the go button takes the same color_four tint
                // with color_two text, while the other texts turn color_blue.
                ChangeColor(getResources().getColor(R.color.color_blue));
                break;
            case R.id.mood3:
                // With color_four as the theme, ChangeColor takes its else branch: a color_two
                // tint on the go button with color_four text.
                THEME_COLOR = getResources().getColor(R.color.color_four);
                Utils.setPref(PREF_THEME_COLOR, String.valueOf(THEME_COLOR), this);
                layout.setBackgroundColor(THEME_COLOR);
                ChangeColor(getResources().getColor(R.color.color_two));
                break;
            case R.id.mood4:
                THEME_COLOR = getResources().getColor(R.color.color_four);
                Utils.setPref(PREF_THEME_COLOR, String.valueOf(THEME_COLOR), this);
                layout.setBackgroundColor(THEME_COLOR);
                ChangeColor(getResources().getColor(R.color.color_two));
                break;
            case R.id.rl_pick_img:
                // Opens the gallery picker limited to jpg, png and gif. The result arrives in
                // onActivityResult.
                Intent galleryIntent = new Intent(Intent.ACTION_PICK);
                galleryIntent.setType("image/*");
                galleryIntent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/jpg", "image/png", "image/gif"});
                startActivityForResult(galleryIntent, 1);
                break;
            case R.id.profile_back:
                // Shares the navigation in onBackPressed, so the arrow and the system back key end
                // in the same place.
                onBackPressed();

                break;
        }
    }

    /**
     * Any result other than RESULT_OK, including a cancelled pick, shows the "not picked" toast. A
     * stream that decodes to a null bitmap, meaning no decoder understood it, shows a toast and
     * stops before anything is uploaded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            try {
                //Getting the Bitmap from Gallery
                final Uri imageUri = data.getData();
                final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                if (bitmap == null) {
                    Utils.toastShort(getApplicationContext(), "Something went wrong");
                    return;
                }

                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                // PNG is lossless, so Android ignores the quality value of 50. The full PNG bytes
                // are what get uploaded.
                bitmap.compress(Bitmap.CompressFormat.PNG, 50, byteArrayOutputStream);
                byte[] byteArray = byteArrayOutputStream.toByteArray();
                String encoded = Base64.encodeToString(byteArray, Base64.DEFAULT);

                //prepare image for upload
                UploadImg(byteArray);
                //Setting the Bitmap to ImageView
                Bitmap last = BitmapFactory.decodeStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                // The preview is decoded from the same PNG bytes that were sent. It is shown right
                // away, before the asynchronous upload finishes, whatever its outcome.
                profile_img.setImageBitmap(last);

            } catch (FileNotFoundException e) {
                // Thrown by openInputStream when the picked URI cannot be opened. Nothing is
                // uploaded in that case.
                e.printStackTrace();
                Utils.toastShort(getApplicationContext(), "Something went wrong");
            }
        } else {
            Utils.toastShort(getApplicationContext(), "You haven't picked Image");
        }
    }


    /**
     * Applies mode to the three heading texts, the name and the back arrow's tint. The go button's
     * colours depend on THEME_COLOR, not on mode: color_one or color_two gives a color_four tint
     * with color_two text, and any other colour gives a color_two tint with color_four text.
     */
    void ChangeColor(int mode) {
        text_hello.setTextColor(mode);
        text_choose_mood.setTextColor(mode);
        text_agreement.setTextColor(mode);
        user_name.setTextColor(mode);
        profile_back.setImageTintList(ColorStateList.valueOf(mode));

        if (THEME_COLOR == getResources().getColor(R.color.color_two) || THEME_COLOR == getResources().getColor(R.color.color_one)) {
            img_go.setBackgroundTintList(getResources().getColorStateList(R.color.color_four));
            img_go.setTextColor(getResources().getColor(R.color.color_two));
        } else {
            img_go.setBackgroundTintList(getResources().getColorStateList(R.color.color_two));
            img_go.setTextColor(getResources().getColor(R.color.color_four));
            if (THEME_COLOR == getResources().getColor(R.color.color_four)){
                img_go.setTextColor(getResources().getColor(R.color.color_four));
            }
        }

    }

    /**
     * Posts the PNG bytes as the multipart field profile_pic. The user_id and key go in the query
     * string and the current USER_TOKEN goes in the X-API-KEY header.
     */
    void UploadImg(byte[] byteArray) {
        RequestParams params = new RequestParams();
        params.put("profile_pic", byteArray);


        // The false argument keeps the library's default SSL handling, and 80 and 443 are the HTTP
        // and HTTPS ports. The timeout is 10 000 ms, that is 10 seconds.
        AsyncHttpClient client = new AsyncHttpClient(false, 80, 443);
        // The header is read when the call is made, so after a successful upload the next request
        // sends the newly returned token.
        client.addHeader("X-API-KEY", Constants.USER_TOKEN);
        client.setTimeout(10 * 1000);

        final String URL;
        URL = API_BASE_URL + "apps_rest/update_profile_pic?user_id=" + user_id
                + "&key=" + key;
        AsyncHttpResponseHandler handler = new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                // called before request is started
                super.onStart();
                // Assigning pd here lets every later callback dismiss the same dialog.
                pd = ProgressDialog.show(ProfileOptions.this, "", getString(R.string.loading));
            }

            // stores the new token and picture path returned by the server
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // The body is decoded with the platform's default charset.
                String responseStr = new String(response);
                Log.i("TAG", "update_profile_pic status " + statusCode);

                try {
                    JSONObject jsonObject = new JSONObject(responseStr);

                    // Both keys are required. If "token" is present but "profile_pic" is missing,
                    // USER_TOKEN is already replaced in memory, but getString throws before either
                    // preference is written.
                    USER_TOKEN = jsonObject.getString("token");
                    USER_PIC = jsonObject.getString("profile_pic");

                    Utils.setPref(PREFERENCE_USER_TOKEN, USER_TOKEN, ProfileOptions.this);
                    Utils.setPref(PREFERENCE_USER_PIC, USER_PIC, ProfileOptions.this);

                    // The dialog is dismissed on both the parsed and the failed-parse path, so a
                    // bad body never leaves it on screen.
                    if (pd != null && pd.isShowing()) pd.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                    if (pd != null && pd.isShowing()) pd.dismiss();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                // On failure, only the error is logged and the dialog closed. No token or picture
                // path is stored, and the preview already shown stays.
                Log.i("TAG", e.toString());
                if (pd != null && pd.isShowing()) pd.dismiss();
            }
        };
        client.post(getApplication(), URL, params, handler);
    }

    /**
     * super.onBackPressed runs first, then MainActivity is started. A non-empty CHANNEL_USER_ID
     * starts it plainly; an empty one adds a "Fragment" extra naming SettingsFragment. finish then
     * closes this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (Constants.CHANNEL_USER_ID.length() > 0) {
            startActivity(new Intent(getApplication(), MainActivity.class));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("Fragment", "SettingsFragment");
            startActivity(new Intent(getApplication(), MainActivity.class).putExtras(bundle));
        }
        finish();
    }
}
