/*
 * Non-cancelable loading dialog for an activity, built on the AppTheme style. onCreate runs on the
 * first show: it inflates the progress layout, looks up its progress container and Lottie view,
 * and colors the status bar from the "default_page" theme. show() hides the progress container,
 * while showLoader(visible) shows or hides it. Both then display the dialog and play the loader
 * animation unless the activity is finishing, and onStop pauses the animation.
 */
package com.syrabex.create.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.airbnb.lottie.LottieAnimationView;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

public class ProgressLoaderDialog extends NoTitleDialog {

    private View progressParent;
    private Theme theme;
    private boolean contentVisible = false;
    private Activity activity = null;
    private LottieAnimationView animationView = null;

    public ProgressLoaderDialog(Activity activity) {
        super(activity, R.style.AppTheme);
        this.activity = activity;
        setCancelable(false);
    }

    private void startAnimation() {
        if (animationView != null) {
            animationView.setAnimation("loader_2.json");
            animationView.setRepeatCount(10);
            animationView.setSpeed(0.8F);
            animationView.playAnimation();
        }
    }

    private void applyDefaultTheme() {
        theme = ThemeEngine.getInstance().getStaticPageTheme("default_page");
        applyStatusBarColor(theme);
    }

    private void applyStatusBarColor(Theme theme) {
        if (theme != null && getWindow() != null) {
            Window window = getWindow();
            // setStatusBarColor only takes effect once translucent status is cleared and the
            // window draws system bar backgrounds.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ThemeEngine.getColor(theme.getHeader().getBackground().getSecondaryColor().getCode()));
        }
    }

    public void showLoader(boolean visible) {
        contentVisible = visible;
        // progressParent is assigned in onCreate, which the first super.show() runs, so until the
        // dialog has been created once the requested visibility is not applied and the layout's
        // own default stays.
        if (progressParent != null) {
            progressParent.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        // Showing a dialog window for an activity that is finishing can fail, so the dialog stays
        // hidden then.
        if (!activity.isFinishing()) {
            super.show();
            startAnimation();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progress);
        if (getWindow() != null) {
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }
        progressParent = findViewById(R.id.progressParent);
        animationView = findViewById(R.id.splash_animation_view);
        applyDefaultTheme();
    }

    @Override
    public void onStop() {
        animationView.pauseAnimation();
        super.onStop();
    }

    @Override
    public void show() {
        if (!activity.isFinishing()) {
            if (progressParent != null) {
                progressParent.setVisibility(View.GONE);
            }
            super.show();
            startAnimation();
        }
    }
}
