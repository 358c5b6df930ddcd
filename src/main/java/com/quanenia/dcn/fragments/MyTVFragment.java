/*
 * Shows a "My TV" screen with settings and profile entries and opens the matching fragment when
 * one is tapped. While the screen is shown, it also restyles the host activity's shared top bar.
 * onCreateView inflates the layout and binds the views, then init wires the click handlers, sets
 * the white "My TV" title and hides the logo. onPause puts the logo back and clears the title. The
 * profile row is hidden when the social-login preference is true.
 */
package com.quanenia.dcn.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

public class MyTVFragment extends Fragment implements View.OnClickListener {

    /**
     * Not bound from this fragment's layout; init looks it up in the host activity's views.
     */
    ImageView icBack;
    @BindView(R.id.my_settings)
    TextView my_settings;
    @BindView(R.id.my_profile)
    TextView my_profile;
    @BindView(R.id.my_lin_profile)
    LinearLayout my_lin_profile;

    public MyTVFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_tv, container, false);
        // Binding has to run before init, because init uses the bound fields and would get nulls
        // without it.
        ButterKnife.bind(this, rootView);
        init();
        return rootView;
    }

    void init() {
        my_settings.setOnClickListener(this);
        my_profile.setOnClickListener(this);
        // Read from the activity rather than rootView, so the fragment must already be attached
        // when init runs.
        icBack = getActivity().findViewById(R.id.top_back);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the shared back icon before navigating back, so the previous screen does
                // not inherit it.
                icBack.setVisibility(View.GONE);
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        ((TextView) getActivity().findViewById(R.id.top_title)).setTextColor(Color.WHITE);
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("My TV");

        // A true social-login preference removes the whole profile row from the layout.
        if (Utils.getBooleanPref(Constants.PREF_SOCIAL_LOGIN, getActivity()))
            my_lin_profile.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
        ((TextView) getActivity().findViewById(R.id.top_title)).setText("");
    }

    @Override
    public void onClick(View v) {
        // Clicks from any id other than the two handled here do nothing.
        switch (v.getId()) {
            case R.id.my_profile: {
                Utils.pushFragment(getActivity(), "ProfileFragment", R.id.main_fragment, true, null);
                break;
            }
            case R.id.my_settings: {
                Utils.pushFragment(getActivity(), "AppSettings", R.id.main_fragment, true, null);
                break;
            }
        }
    }
}
