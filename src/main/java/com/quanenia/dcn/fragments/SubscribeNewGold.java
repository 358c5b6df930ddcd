package com.quanenia.dcn.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanenia.dcn.R;

/**
 * The subscription web page: loads the "bannerURL" argument (a banner's link) in a web view, with
 * the progress bar showing until the page has loaded.
 */
public class SubscribeNewGold extends Fragment {

    @BindView(R.id.webViewSNG)
    WebView webView;
    @BindView(R.id.progress_barSNG)
    ProgressBar progress_bar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscribe_new_gold, container, false);
        ButterKnife.bind(this, view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progress_bar != null) progress_bar.setVisibility(View.GONE);
            }
        });
        String url = getArguments() == null ? null : getArguments().getString("bannerURL");
        if (url != null) {
            webView.loadUrl(url);
        } else {
            progress_bar.setVisibility(View.GONE);
        }
        return view;
    }
}
