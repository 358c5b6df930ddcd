/*
 * Runs the password-recovery flow inside a single fragment holder. The request form is shown
 * first, a mail-sent confirmation replaces it after a successful send, and a reset-password screen
 * is added when the activity is launched with deep link data. Every screen change goes through
 * addFragment, which replaces the holder's content only when no fragment with the given tag exists
 * yet. The theme comes from the user management feature and colours the root view and toolbar.
 * Back handling depends on whether deep link data was received and whether the user is logged in.
 */
package com.syrabex.create.mvvm.views.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.syrabex.create.CreateApp;
import com.syrabex.create.helpers.NavigationHelper;
import com.syrabex.create.models.DeepLinkData;
import com.syrabex.create.models.Translations;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.util.ContentfulUtil;
import com.syrabex.create.mvvm.util.MessageUtils;
import com.syrabex.create.mvvm.views.fragments.ForgotPasswordFragment;
import com.syrabex.create.mvvm.views.fragments.ForgotPasswordMailSentFragment;
import com.syrabex.create.mvvm.views.fragments.ResetPasswordFragment;
import com.syrabex.create.mvvm.views.models.view.Page;
import com.syrabex.create.mvvm.views.models.view.PageComponent;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;
import com.quanenia.dcn.R;

import java.util.ArrayList;

public class ForgotPasswordActivity extends com.syrabex.create.views.base.BaseActivity implements ForgotPasswordFragment.OnFragmentInteractionListener {

    public static final String FORGOT_PASSWORD_FRAGMENT = "forgot_password_fragment";
    public static final String MAIL_SENT_FRAGMENT = "mail_sent_fragment";
    private Theme theme;
    private Toolbar toolbar;
    private View rootView;
    private View errorToast = null;
    private FragmentManager fragmentManager;
    private ForgotPasswordFragment forgotPasswordFragment;
    private ForgotPasswordMailSentFragment forgotPasswordMailSentFragment;
    private DeepLinkData deepLinkData = null;
    private ResetPasswordFragment resetPasswordFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        rootView = findViewById(R.id.rootView);
        toolbar = findViewById(R.id.main_toolbar);
        // The error view is looked up inside rootView and is the target for send-error messages.
        errorToast = rootView.findViewById(R.id.errorToast);
        // Must run before setActionBarProperties, which reads the theme it assigns.
        setThemeToViews();
        setActionBarProperties();
        fragmentManager = getSupportFragmentManager();
        // The fragment is created on every onCreate but added only on a fresh start. After
        // recreation, the restored fragment tagged FORGOT_PASSWORD_FRAGMENT stays in the holder.
        forgotPasswordFragment = ForgotPasswordFragment.newInstance(this);
        if (savedInstanceState == null) {
            addFragment(forgotPasswordFragment, FORGOT_PASSWORD_FRAGMENT);
        }
    }

    private void setThemeToViews() {
        theme = getPageTheme();
        if (theme != null) {
            rootView.setBackgroundColor(ThemeEngine.getColor(theme.getBody().getBackground().getPrimaryColor().getCode()));
        }
    }

    private void setActionBarProperties() {
        setBackButtonEnabled(true);
        setSearchEnabled(false);
        if (theme != null) {
            setUpToolBar(toolbar, theme);
        }
        setToolBarLogo(true);
    }

    /**
     * Replaces whatever the holder shows, but does nothing if a fragment with this tag is already
     * present. For example, onResume runs on every resume, but "change_password" is added only the
     * first time. commitAllowingStateLoss lets the change go through even after the state has been
     * saved.
     */
    private void addFragment(Fragment fragment, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) == null) {
            fragmentTransaction.replace(R.id.forgotPassword_fragment_holder, fragment, tag);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    private Theme getPageTheme() {
        ContentfulUtil.Companion mContentfulUtil = ContentfulUtil.Companion;
        // The theme may be null, and the callers check for that before using it.
        return mContentfulUtil.getFeatureUserManagement().getTheme();
    }

    @Override
    public void goToLogin() {
        // Opens the configured "contact_page" as a web page. If the configuration or that page is
        // missing, it does nothing.
        CreateApp app = CreateApp.getInstance();
        if (app != null && app.getConfigurationModel() != null && app.getConfigurationModel().getContentData() != null) {
            Page page = app.getConfigurationModel().getContentData().findPage("contact_page");
            if (page != null) {
                NavigationHelper.openWebPage(this, page);
            }
        }
    }

    @Override
    public void onMailSendSuccess(String email) {
        // The confirmation fragment receives the email address and replaces the form in the same
        // holder.
        forgotPasswordMailSentFragment = ForgotPasswordMailSentFragment.newInstance(email, this);
        addFragment(forgotPasswordMailSentFragment, MAIL_SENT_FRAGMENT);
    }

    @Override
    public void onMailSendError(String error) {
        // Shows the error text in the errorToast view using the error style.
        MessageUtils.Companion.showToast(error, errorToast, this, false, MessageUtils.ToastType.ERROR);
    }

    @Override
    public void openDrawer() {
    }

    @Override
    public void backPressed() {
        // Without deep link data the activity just closes. With it, a logged-in user returns to
        // the previous screen, while a logged-out user is sent to login.
        if (deepLinkData != null) {
            if (CreateApp.isLoggedIn()) {
                finish();
            } else {
                // NEW_TASK with CLEAR_TASK clears the existing task, so the login screen starts a
                // new one.
                Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (deepLinkData != null) {
            if (CreateApp.isLoggedIn()) {
                finish();
            } else {
                Intent intent = new Intent(this, LoginActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(getIntent() != null) {
            // deepLinkData is read from the launching intent on each resume, so the deep-link back
            // behaviour takes effect only after the first onResume. Non-null data triggers the
            // reset screen, which receives the data as arguments.
            deepLinkData = getIntent().getParcelableExtra("deepLinkData");
            if (deepLinkData != null) {
                Bundle mBundle = new Bundle();
                mBundle.putParcelable("deepLinkData", deepLinkData);
                resetPasswordFragment = new ResetPasswordFragment(this, this);
                resetPasswordFragment.setArguments(mBundle);
                addFragment(resetPasswordFragment, "change_password");
            }
        }
    }


    /**
     * Uses the data of the first component's playlist as the URL. A missing component, missing
     * playlist data or empty string opens nothing.
     */
    public void openExternalLink(Page externalLinkPage) {
        ArrayList<PageComponent> pageComponents = externalLinkPage.getPageComponents();
        if (pageComponents != null && !pageComponents.isEmpty()) {
            PageComponent externalLink = pageComponents.get(0);
            if (externalLink != null
                    && externalLink.getPlaylist() != null &&
                    externalLink.getPlaylist().getData() != null) {
                String URL = externalLink.getPlaylist().getData();
                if (!URL.isEmpty()) {
                    try {
                        // The selector restricts resolution to apps that can browse http links
                        final String APP_PACKAGE = "http";
                        Intent webIntent = new Intent().setAction(Intent.ACTION_VIEW)
                                .addCategory(Intent.CATEGORY_BROWSABLE)
                                .setData(Uri.fromParts(APP_PACKAGE, "", null));

                        // The intent carries the real URL, while the selector decides which apps
                        // may resolve it. NEW_TASK is needed because the activity is started from
                        // the application context.
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setSelector(webIntent);
                        intent.setData(Uri.parse(URL));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        CreateApp.getInstance().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // Shown when no installed app can open the link.
                        Toast.makeText(CreateApp.getInstance(), Translations.translate("label_footer_redirection_error"), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    private void setFragment(Fragment fragment, String tag) {

    }
}
