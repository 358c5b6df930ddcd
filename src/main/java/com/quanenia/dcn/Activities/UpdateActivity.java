package com.quanenia.dcn.Activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.MainActivity;

/**
 * Asks the user to install the newer version the server announces. Update opens the app's store
 * page. Later is offered only when the update may be dismissed ("dismiss" extra), and goes on to
 * the home screen.
 */
public class UpdateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        boolean dismiss = getIntent().getBooleanExtra("dismiss", false);

        findViewById(R.id.update_button).setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()))));

        View later = findViewById(R.id.later_button);
        later.setVisibility(dismiss ? View.VISIBLE : View.GONE);
        later.setOnClickListener(v -> {
            startActivity(new Intent(UpdateActivity.this, MainActivity.class));
            finish();
        });
    }

    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("dismiss", false)) {
            super.onBackPressed();
        }
    }
}
