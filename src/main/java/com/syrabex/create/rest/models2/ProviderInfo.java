/*
 * Holds per-user provider settings: a remember-days count, a provider name and three localized
 * URLs. When a URL is unset, its getter creates and keeps an empty LocalizedText on first access,
 * so those getters never return null.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.LocalizedText;

/** Extra provider details for a specific user. **/
public class ProviderInfo {
    private Integer rememberDays;
    private LocalizedText welcomeUrl;
    private LocalizedText signUpUrl;
    private LocalizedText subscribeUrl;
    private String provider;

    /**
     * Reads and lazily fills the subscribeUrl field, the same field that setActivateUrl writes.
     */
    public LocalizedText getActivateUrl() {
        if (subscribeUrl == null) {
            subscribeUrl = new LocalizedText();
        }

        return subscribeUrl;
    }

    public String getProvider() {
        return provider;
    }

    /**
     * Backed by signUpUrl, which setRegisterUrl writes.
     */
    public LocalizedText getRegisterUrl() {
        if (signUpUrl == null) {
            signUpUrl = new LocalizedText();
        }

        return signUpUrl;
    }

    public int getRememberDays() {
        // default, if it is not set
        return rememberDays!=null?rememberDays:1;
    }

    /**
     * Backed by welcomeUrl, which setWelcomeUrl writes; it is not linked to subscribeUrl.
     */
    public LocalizedText getSubscribeUrl() {
        if (welcomeUrl == null) {
            welcomeUrl = new LocalizedText();
        }
        return welcomeUrl;
    }

    public void setActivateUrl(LocalizedText activateUrl) {
        this.subscribeUrl = activateUrl;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public void setRegisterUrl(LocalizedText registerUrl) {
        this.signUpUrl = registerUrl;
    }

    public void setRememberDays(int rememberDays) {
        this.rememberDays = rememberDays;
    }

    public void setWelcomeUrl(LocalizedText welcomeUrl) {
        this.welcomeUrl = welcomeUrl;
    }
}
