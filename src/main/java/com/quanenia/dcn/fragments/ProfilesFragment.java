package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.CustomObjects.UserProfile;
import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

/**
 * The profile chooser that a signed-in user is sent to (from the splash, the login page and the
 * kids PIN checks): one row per profile of the account, as the sign-in stored them; choosing one
 * makes it the active profile.
 */
public class ProfilesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profiles, container, false);
        LinearLayout list = view.findViewById(R.id.profiles_list);
        for (UserProfile profile : Utils.getArrayListUserProfileList(getContext())) {
            View row = inflater.inflate(R.layout.item_profile, list, false);
            ((TextView) row.findViewById(R.id.profile_name)).setText(profile.getFirstname());
            if (Utils.checkIfStringEmpty(profile.getCharacter_icon()))
                Utils.loadImage(profile.getCharacter_icon(), (ImageView) row.findViewById(R.id.profile_image));
            row.setOnClickListener(v -> Utils.loginWithNewProfile(getContext(), profile, false));
            list.addView(row);
        }
        return view;
    }
}
