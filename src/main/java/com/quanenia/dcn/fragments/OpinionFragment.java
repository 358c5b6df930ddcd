/*
 * Shows one website page inside a WebView, chosen by three flags checked in a fixed order: privacy
 * policy, then terms, then about. If none is set, the contact page is shown. onResume sets the
 * matching top-bar title, and onViewCreated builds the address from Constants.websiteLink, the
 * page name, "/no_layout/" and "en" or "ar". Example: terms in Arabic loads websiteLink +
 * "terms-condition/no_layout/ar".
 */
package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.quanenia.dcn.activity.MainActivity;
import com.quanenia.dcn.global.Constants;
import com.quanenia.dcn.global.Utils;
import com.quanenia.dcn.R;

public class OpinionFragment extends Fragment {

    public OpinionFragment() {
        // Required empty public constructor
    }


    WebView webview;

    boolean isPrivacyPolicy,isTermsAndConditions,isWhoAreWe;

    /**
     * When more than one flag is true, the first in the order privacy, terms, about wins, both for
     * the title and for the page.
     */
    public OpinionFragment(boolean isPrivacyPolicy, boolean isTermsAndConditions, boolean isWhoAreWe) {
        this.isPrivacyPolicy = isPrivacyPolicy;
        this.isTermsAndConditions = isTermsAndConditions;
        this.isWhoAreWe = isWhoAreWe;
        // Kept as arguments too, as the framework recreates the fragment with the empty constructor.
        Bundle args = new Bundle();
        args.putBoolean("isPrivacyPolicy", isPrivacyPolicy);
        args.putBoolean("isTermsAndConditions", isTermsAndConditions);
        args.putBoolean("isWhoAreWe", isWhoAreWe);
        setArguments(args);
    }

    /**
     * The parameters are not read, and the fragment gets no arguments, so all flags stay false and
     * the contact page is shown.
     */
    public static OpinionFragment newInstance(String param1, String param2) {
        OpinionFragment fragment = new OpinionFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isPrivacyPolicy = getArguments().getBoolean("isPrivacyPolicy");
            isTermsAndConditions = getArguments().getBoolean("isTermsAndConditions");
            isWhoAreWe = getArguments().getBoolean("isWhoAreWe");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_opinion, container, false);
    }

    @Override
    public void onPause() {
        // Leaving the screen clears the title but keeps the top-bar back button on.
        super.onPause();

        ((MainActivity) requireActivity()).setTop_bar_title("");
        ((MainActivity) requireActivity()).setTopbarBackButton(true);
    }

    @Override
    public void onResume() {
        super.onResume();


        if (isPrivacyPolicy) {
            ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.privacy_policy));
        }
        else if (isTermsAndConditions) {
            ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.terms_of_service));
        }
        else if (isWhoAreWe) {
            ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.who_are_we));
        }

        else {
            ((MainActivity) requireActivity()).setTop_bar_title(getString(R.string.your_opinion));
        }
        ((MainActivity) requireActivity()).setTopbarBackButton(true);

    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webview = view.findViewById(R.id.webview);

        // JavaScript is turned on for the loaded site's own pages.
        webview.getSettings().setJavaScriptEnabled(true);

        String language = "";
        // Any language other than English falls back to the Arabic page.
        if (Utils.isEnglishLanguge(requireContext())) {
            language = "en";
        } else {
            language = "ar";
        }

        String page_name = "";
        if (isPrivacyPolicy){
            page_name = "privacy-policy";
        }
        else if(isTermsAndConditions)  {
            page_name = "terms-condition";
        }
        else if(isWhoAreWe)  {
            page_name = "about";
        }
        else {
            page_name = "contact-us";
        }

        webview.loadUrl(Constants.websiteLink + page_name + "/no_layout/" + language);


    }
}
