package com.quanenia.dcn.ae.dsg.happiness;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;

import java.util.UUID;

/**
 * Loads the happiness voting page into a WebView: the vote request goes to the voting service in
 * the page's query, signed with the client's secret, and the page the service answers with is shown.
 */
public class VotingManager {

    private static String happinessUrl;

    public static void setHappinessUrl(String url) {
        happinessUrl = url;
    }

    public static String getHappinessUrl() {
        return happinessUrl;
    }

    /**
     * Opens the voting service URL set by setHappinessUrl. The signature is the
     * SHA-512 of the JSON payload, the nonce and the secret, so the service can check that the
     * request came from this client and was not changed.
     */
    public static void loadHappiness(WebView webView, VotingRequest request, String secret, String serviceProvider,
                                     String clientId, String lang) {
        if (happinessUrl == null)
            throw new IllegalStateException("setHappinessUrl must be called first");
        String payload;
        try {
            payload = request.toJson().toString();
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        String nonce = UUID.randomUUID().toString();
        String signature = Utils.sha512(payload + "|" + nonce + "|" + secret);
        String form = new Uri.Builder()
                .appendQueryParameter("json_payload", payload)
                .appendQueryParameter("client_id", clientId)
                .appendQueryParameter("service_provider", serviceProvider)
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("signature", signature)
                .appendQueryParameter("lang", lang)
                .build().getEncodedQuery();
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(happinessUrl + "?" + form);
    }

    /**
     * The form without a service provider argument: the one the request's header names is sent.
     */
    public static void loadHappiness(WebView webView, VotingRequest request, String secret, String clientId,
                                     String lang) {
        Header header = request.getHeader();
        loadHappiness(webView, request, secret, header == null ? null : header.getServiceProvider(), clientId, lang);
    }
}
