/*
 * Plain holder for a provider's id, logo graphics, play button text and button redirect URL. The
 * fields carry no Gson annotations, so by default each maps to a JSON key equal to its field name,
 * but a Gson instance that requires @Expose skips them.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.contentful.Graphics;

public class Provider {
    private String buttonRedirectionUrl;
    private String playButtonText;
    private String providerId;
    private Graphics providerLogo;

    public String getButtonRedirectionUrl() {
        return buttonRedirectionUrl;
    }

    public String getPlayButtonText() {
        return playButtonText;
    }

    public String getProviderId() {
        return providerId;
    }

    public Graphics getProviderLogo() {
        return providerLogo;
    }

    public void setButtonRedirectionUrl(String buttonRedirectionUrl) {
        this.buttonRedirectionUrl = buttonRedirectionUrl;
    }

    public void setPlayButtonText(String playButtonText) {
        this.playButtonText = playButtonText;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderLogo(Graphics providerLogo) {
        this.providerLogo = providerLogo;
    }
}
