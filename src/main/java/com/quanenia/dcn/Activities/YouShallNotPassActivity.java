/*
 * Activity that only inflates activity_you_shall_not_pass and has no behaviour of its own.
 */
package com.quanenia.dcn.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.R;

public class YouShallNotPassActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_shall_not_pass);
    }
}
