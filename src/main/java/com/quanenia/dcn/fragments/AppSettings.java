/*
 * Settings screen with two tappable labels that pick GMT or UAE time, stored as the boolean
 * PREF_GMT, and a switch stored as PREF_AUTO_PLAY. init runs from onCreateView after ButterKnife
 * binds the views. It takes over the host activity's toolbar: it shows the back icon, hides the
 * logo and sets the title. onResume and onPause show and restore that toolbar state as the screen
 * comes and goes. The drawable named gmt goes on the label that matches the stored choice, and uae
 * goes on the other label.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;

public class AppSettings extends Fragment implements View.OnClickListener {
    @BindView(R.id.sett_gmt)
    TextView sett_gmt;
    @BindView(R.id.sett_uae)
    TextView sett_uae;
    @BindView(R.id.switch1)
    Switch autoPlaySwitch;

    /**
     * Not bound by ButterKnife; init fetches it from the activity. onResume and onPause use it, so
     * they depend on init having run first.
     */
    ImageView icBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_app_settings, container, false);
        ButterKnife.bind(this, v);
        init();

        return v;
    }

    void init() {
        // The toolbar views belong to the host activity, not this fragment's layout, so the
        // fragment must be attached here.
        icBack = getActivity().findViewById(R.id.top_back);
        icBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click can arrive after the fragment has detached, and then getActivity returns
                // null.
                if (getActivity() != null)
                    getActivity().onBackPressed();
            }
        });

        icBack.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
        TextView topTitle = getActivity().findViewById(R.id.top_title);
        topTitle.setText(getString(R.string.app_setting));
        sett_gmt.setOnClickListener(this);
        sett_uae.setOnClickListener(this);
        // The stored state is applied before the listener is attached, so this setChecked does not
        // write the preference back.
        autoPlaySwitch.setChecked(Utils.getBooleanPrefAuto(Constants.PREF_AUTO_PLAY,getActivity()));
        autoPlaySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                Utils.setBooleanPref(Constants.PREF_AUTO_PLAY,isChecked,getActivity());
            }
        });
        // For example, PREF_GMT true puts gmt on sett_gmt and uae on sett_uae; false swaps the
        // two.
        if (Utils.getBooleanPref(Constants.PREF_GMT, getActivity())) {
            sett_gmt.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.mipmap.gmt, 0);
            sett_uae.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.mipmap.uae, 0);
        } else {
            sett_uae.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.mipmap.gmt, 0);
            sett_gmt.setCompoundDrawablesWithIntrinsicBounds(0,
                    0, R.mipmap.uae, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        icBack.setVisibility(View.VISIBLE);
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Gives the toolbar back to other screens: the back icon is removed from the layout and
        // the logo shows again.
        icBack.setVisibility(View.GONE);
        getActivity().findViewById(R.id.top_awaan_logo).setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each case redraws both icons the same way init does and saves the choice, so the display
        // and the preference stay matched.
        switch (v.getId()) {
            case R.id.sett_gmt:
                sett_gmt.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.mipmap.gmt, 0);
                sett_uae.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.mipmap.uae, 0);
                Utils.setBooleanPref(Constants.PREF_GMT, true, getActivity());
                break;
            case R.id.sett_uae:
                sett_uae.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.mipmap.gmt, 0);
                sett_gmt.setCompoundDrawablesWithIntrinsicBounds(0,
                        0, R.mipmap.uae, 0);
                Utils.setBooleanPref(Constants.PREF_GMT, false, getActivity());
                break;
        }
    }
}
