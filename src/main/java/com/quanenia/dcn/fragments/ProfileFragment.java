/*
 * Shows the edit-profile screen: three text entries, each of which opens an edit screen when
 * tapped, plus changes to the hosting activity's shared top bar. onCreateView binds the views and
 * calls init, which fetches the activity's back icon, title and logo, sets the title and wires the
 * clicks. onResume and onPause then toggle the back icon and the logo, so the top bar gets its
 * previous look back when this screen leaves view. Each tap builds a bundle with a title and an id
 * and pushes EditProfileFragment into the main fragment container.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

/**
 * A simple {@link Fragment} subclass.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.profile_mail)
    TextView profile_mail;
    @BindView(R.id.profile_password)
    TextView profile_password;
    @BindView(R.id.profile_phone)
    TextView profile_phone;
    /**
     * Looked up in the activity rather than this fragment's layout, inside init; onResume and
     * onPause rely on init having run from onCreateView first.
     */
    ImageView icBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    void init() {
        icBack = getActivity().findViewById(R.id.top_back);

        // The getActivity check covers a click that arrives after the fragment has been detached.
        icBack.setOnClickListener(v -> {
            if (getActivity() != null)
                getActivity().onBackPressed();
        });
        icBack.setVisibility(View.VISIBLE);
        TextView title = getActivity().findViewById(R.id.top_title);
        title.setText(getString(R.string.edit_profile));
        View logo = getActivity().findViewById(R.id.top_awaan_logo);
        logo.setVisibility(View.INVISIBLE);
        profile_mail.setOnClickListener(this);
        profile_password.setOnClickListener(this);
        profile_phone.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        icBack.setVisibility(View.VISIBLE);
        View logo = getActivity().findViewById(R.id.top_awaan_logo);
        logo.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hiding the back icon and showing the logo again undoes what onResume set, before another
        // screen takes the top bar.
        icBack.setVisibility(View.GONE);
        View logo = getActivity().findViewById(R.id.top_awaan_logo);
        logo.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        // An id other than the three entries matches no case, so the bundle is dropped and nothing
        // opens.
        switch (id) {
            case R.id.profile_mail:
                bundle.putString("title", getString(R.string.change_mail));
                bundle.putString("id", "mail");
                Utils.pushFragment(getActivity(), "EditProfileFragment", R.id.main_fragment, true, bundle);
                break;
            case R.id.profile_password:
                bundle.putString("title", getString(R.string.change_pass));
                bundle.putString("id", "pass");
                Utils.pushFragment(getActivity(), "EditProfileFragment", R.id.main_fragment, true, bundle);
                break;
            case R.id.profile_phone:
                bundle.putString("title", getString(R.string.change_phone));
                bundle.putString("id", "phone");
                Utils.pushFragment(getActivity(), "EditProfileFragment", R.id.main_fragment, true, bundle);
                break;
        }
    }
}
