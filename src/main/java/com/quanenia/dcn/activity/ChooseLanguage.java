/*
 * Shows a two-button language picker: either button applies its language through Utils.setLanguage
 * and then moves on to the login screen.
 */
package com.quanenia.dcn.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

public class ChooseLanguage extends Activity {
    Button ar,en;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_language);
        ar = findViewById(R.id.lang_ar);
        en = findViewById(R.id.lang_en);
        // The language is set before StartActivity, so the login screen is created after the
        // choice is applied.
        ar.setOnClickListener((v)-> {
            Utils.setLanguage(this,Constants.PREF_AR);
            StartActivity();
        });
        en.setOnClickListener((v)->{
            Utils.setLanguage(this,Constants.PREF_EN);
            StartActivity();
        });
        Utils.getPref(Constants.PREF_LANG,this);
        LinearLayout layout = findViewById(R.id.choose_layout);
    }
    /**
     * Opens LoginActivity and finishes this activity, so going back from login does not return to
     * the picker.
     */
    void StartActivity(){
        Intent intent = new Intent(getApplication(), LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
