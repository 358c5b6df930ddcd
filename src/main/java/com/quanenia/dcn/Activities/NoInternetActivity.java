/*
 * Shows a blocking screen while the device has no network. The back key and the retry card close
 * it only when Utils.isNetworkAvailable reports a connection, and both store show_bars as "true"
 * first. The downloads card opens MainActivity with a "Fragment" extra naming MyVideosFragment,
 * sets the go_to_downloads preference and closes this screen. Labels are chosen at creation from
 * Utils.isEnglishLanguge, and the static setLocale stores and applies a language code.
 */
package com.quanenia.dcn.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Parameters;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;
import com.google.android.material.card.MaterialCardView;

import java.util.Locale;

public class NoInternetActivity extends AppCompatActivity {

    MaterialCardView retry_material_card, downloads_material_card;
    TextView main_textview, retry_connection_textview, my_videos_textview;

    @Override
    public void onBackPressed() {

        // Without a connection, super is never called, so back presses are swallowed and the
        // screen stays.
        if (Utils.isNetworkAvailable(NoInternetActivity.this)) {
            Utils.setPref(Parameters.show_bars, "true", NoInternetActivity.this);
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_internet);

        retry_material_card = findViewById(R.id.retry_material_card);
        downloads_material_card = findViewById(R.id.downloads_material_card);
        main_textview = findViewById(R.id.main_textview);
        retry_connection_textview = findViewById(R.id.retry_connection_textview);
        my_videos_textview = findViewById(R.id.my_videos_textview);

        // Labels are set in code from the app's language check, not from resources, so any
        // non-English setting gets the Arabic texts.
        if (!Utils.isEnglishLanguge(this)) {
            main_textview.setText("لا يوجد اتصال با لإنترنت");
            my_videos_textview.setText("فيديوهاتي");
            retry_connection_textview.setText("أعد المحاولة");

        } else {

            main_textview.setText("No Internet Connection");
            my_videos_textview.setText("My Videos");
            retry_connection_textview.setText("Retry");

        }


        downloads_material_card.setOnClickListener(view -> {

            Bundle bundle = new Bundle();
            Intent intent = new Intent(NoInternetActivity.this, MainActivity.class);
            bundle.putString("Fragment", "MyVideosFragment");
            // The request is sent both as the bundle extra and as a stored preference. Calling
            // finish() removes this screen from the back stack.
            Utils.setPref(Parameters.go_to_downloads, "true", NoInternetActivity.this);
            intent.putExtras(bundle);
            startActivity(intent);
            finish();

        });

        retry_material_card.setOnClickListener(view -> {

            if (Utils.isNetworkAvailable(NoInternetActivity.this)) {

                // The returned value is discarded; only the write on the next line changes state.
                Utils.getPref(Parameters.show_bars, this);
                Utils.setPref(Parameters.show_bars, "true", NoInternetActivity.this);

                finish();

            }

        });

    }

    public static void setLocale(Activity activity, String languageCode) {

        // A blank code falls back to "ar", so "  " is stored and applied as "ar".
        if (languageCode.trim().equalsIgnoreCase("")) {
            languageCode = "ar";
        }

        Utils.setPref(Constants.PREF_LANG, "" + languageCode,activity);
        Locale locale = new Locale(languageCode);
        // This changes the process-wide default locale, while the configuration update below
        // targets this activity's resources.
        Locale.setDefault(locale);

        Resources resources = activity.getResources();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());

    }

}
