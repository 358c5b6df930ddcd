package com.quanenia.dcn.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.quanenia.dcn.BuildConfig;
import com.quanenia.dcn.R;
import com.quanenia.dcn.activity.DeleteAccountActivity;
import com.quanenia.dcn.activity.LoginActivity;
import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.activity.SignUpActivity;
import com.quanenia.dcn.activity.WelcomeScreen;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

/**
 * The settings page of the side menu: the signed-in user's name and e-mail with account, log-out
 * and delete entries (or, for a guest, log in and register), the language switch, the privacy,
 * terms and opinion pages, and the app version. Its actions are those of the side menu's entries.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {

    LinearLayout layout_sett, layout_support, logout_info, login_linear, login_info, main_linear;
    TextView sett_logout, sett_user, sett_email, sett_lang, sett_version, opinion, number, sett_mail, location,
            email_contact;
    ConstraintLayout privacy_constraint, service_constraint, constraint_logout, constraint_delete, constraint_register,
            constraint_login, constraint_contact, opinion_constraint, complaint_constraint, constraint_account;
    MaterialCardView twitter_social, facebook_social, instagram_social;
    ImageView lang_image, logout_image, register_image, image_opinion, image_complaint, image_service, image_privacy,
            out_image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, view);
        ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.settings));

        // An empty CHANNEL_USER_ID is a guest, as in MainActivity's side menu.
        boolean signedIn = Constants.CHANNEL_USER_ID.length() > 0;
        logout_info.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        login_info.setVisibility(signedIn ? View.GONE : View.VISIBLE);
        sett_user.setText(Constants.USER_NAME);
        sett_email.setText(Constants.USER_EMAIL);
        // Like the menu's language entry, this names the language a tap switches to.
        sett_lang.setText(Utils.getPref(Constants.PREF_LANG, getContext()).equals(Constants.PREF_EN) ? "Arabic" : "English");
        sett_version.setText(BuildConfig.VERSION_NAME);

        for (View v : new View[]{sett_lang, constraint_login, constraint_register, constraint_logout, constraint_delete,
                constraint_account, privacy_constraint, service_constraint, opinion_constraint}) {
            v.setOnClickListener(this);
        }
        return view;
    }

    @Override
    public void onClick(View view) {
        MainActivity activity = (MainActivity) requireActivity();
        switch (view.getId()) {
            case R.id.sett_lang: {
                if (Utils.getPref(Constants.PREF_LANG, activity).equalsIgnoreCase(Constants.PREF_EN)) {
                    Utils.setLanguage(activity, Constants.PREF_AR);
                } else {
                    Utils.setLanguage(activity, Constants.PREF_EN);
                }
                Bundle bundle = new Bundle();
                bundle.putString("Fragment", "HomeFragment");
                startActivity(new Intent(activity.getApplication(), MainActivity.class).putExtras(bundle));
                activity.finish();
                break;
            }
            case R.id.constraint_login:
                startActivity(new Intent(activity, LoginActivity.class));
                activity.finish();
                break;
            case R.id.constraint_register:
                Constants.DEVICE_ID = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                startActivity(new Intent(activity.getApplication(), SignUpActivity.class));
                activity.finish();
                break;
            case R.id.constraint_logout:
                Constants.CHANNEL_USER_ID = "";
                Utils.deletePref(Constants.PREFERENCE_USER_ID, activity);
                startActivity(new Intent(activity.getApplication(), WelcomeScreen.class));
                activity.finish();
                break;
            case R.id.constraint_delete:
                startActivity(new Intent(activity, DeleteAccountActivity.class));
                break;
            case R.id.constraint_account:
                activity.replaceFragments(new EditAccountFragment());
                break;
            case R.id.privacy_constraint:
                activity.replaceFragments(new OpinionFragment(true, false, false));
                break;
            case R.id.service_constraint:
                activity.replaceFragments(new OpinionFragment(false, true, false));
                break;
            case R.id.opinion_constraint:
                activity.replaceFragments(new OpinionFragment());
                break;
        }
    }
}
