/*
 * Inflates the account layout and at once puts a SignINFragment into the root_frame container
 * through a fragment transaction that carries fade animations. Each time the screen resumes, it
 * re-applies the app language before the base class resumes.
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.quanenia.dcn.R;
import com.quanenia.dcn.global.Utils;

public class AccountFragment extends Fragment {

    private static final String TAG = "AccountFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_account, container, false);
        ButterKnife.bind(this, v);
        // The transaction uses the fragment manager that hosts this fragment, so root_frame is
        // looked up among that host's views.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.root_frame, new SignINFragment());
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in,
                android.R.anim.fade_out);
        ft.commit();

        return v;
    }

    @Override
    public void onResume() {
        // The language is checked again on every return to the foreground.
        Utils.checkLanguage(getActivity());
        super.onResume();
    }
}
