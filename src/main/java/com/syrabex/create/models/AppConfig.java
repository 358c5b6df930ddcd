/*
 * Holds the app's settings for login, registration validation, themes and menus; callers fill it
 * through the setters, and the getters return either the stored value or a built-in default. Most
 * fields are boxed so that null means "not set". Most getters then fall back to a class constant
 * or literal, but the theme, auth-configuration, premium, cognito and user-type getters return the
 * raw field, which may be null. No call order is required, and setting a field back to null
 * restores its default.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.AuthConfiguration;
import com.syrabex.create.mvvm.rest.models.contentful.Gender;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppConfig {

    private static final int DEFAULT_RETRY_COUNT = 3;
    private static final int DEFAULT_PAGE_LIMIT = 15;
    private static final int DEFAULT_MIN_DIGITS = 1;
    private static final int DEFAULT_MAX_LIST_SIZE = 15;
    private static final int DEFAULT_MIN_PASSWORD_LENGTH = 6;
    private static final int DEFAULT_CACHE_SIZE = 15;
    private static final int DEFAULT_PAGE_SIZE = 8;
    /**
     * Returned by getMaxAge while no max age has been set.
     */
    private static final int DEFAULT_MAX_AGE = 103;
    /**
     * Both default birth-date bounds use the yyyy-MM-dd layout of DATE_FORMAT, which is also what
     * getDateFormat falls back to.
     */
    private static final String DEFAULT_MIN_DATE = "1925-10-07";
    private static final String DEFAULT_MAX_DATE = "2018-12-31";
    private static final String DATE_FORMAT = "yyyy-MM-dd";
    private static final String DEFAULT_USERNAME_PATTERN = "[A-Za-z0-9_]+";
    private static final String DEFAULT_DISPLAY_NAME_PATTERN = "[A-Za-z0-9_]+";
    private static final String EMAIL_PATTERN = "[a-zA-Z0-9\\.\\_]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,4})+";
    /**
     * The lookahead requires at least one of @$!%*#?& somewhere in the string, and the body then
     * accepts at least 8 characters drawn only from letters, digits, those symbols and ^;
     * "abcdefg!" passes, while "abcdefgh" fails because it has no symbol.
     */
    private static final String PASSWORD_PATTERN = "^(?=.*[@$!%*#?&])[A-Za-z\\d@$!%*#?&^]{8,}$";

    private static final boolean DEBUG_ENABLED = false;
    private static final boolean STAGING_ENABLED = false;
    private static final boolean VERBOSE_LOGGING = false;
    /**
     * Returned by getBaseUrl whenever no base URL has been set.
     */
    private static final String STAGING_BASE_URL = "http://staging-server.example";

    /**
     * The default lists are static, and the getters hand back these same instances to every
     * AppConfig, so adding to or removing from a returned default list changes it for all
     * instances.
     */
    private static final List<String> DEFAULT_AUTH_PROVIDERS = new ArrayList<>(Arrays.asList("mpx", "cognito", "facebook", "google"));
    private static final List<String> DEFAULT_SOCIAL_PROVIDERS = new ArrayList<>(Arrays.asList("mpx", "cognito", "facebook", "google"));
    private static final List<Gender> DEFAULT_GENDERS = new ArrayList<>(Arrays.asList(new Gender("male", "Male"),
            new Gender("female", "Female")));

    private Theme lightTheme;
    private Theme darkTheme;
    private List<AuthConfiguration> authConfigurations;
    private Long sessionTimeout;
    private Boolean autoLogin;
    /**
     * Unlike the other settings this is a primitive, so it starts at 0 and cannot be left unset.
     */
    private int menuIndex;
    private Boolean premiumAccess;
    private List<String> authProviders;
    private List<String> socialProviders;
    private Integer minUsernameLength;
    private Integer maxUsernameLength;
    private Integer minDigitCount;
    private Integer maxPasswordLength;
    private Integer minPasswordLength;
    private Integer maxNameLength;
    private Integer pageSize;
    private Integer maxAge;
    private String minBirthDate;
    private String maxBirthDate;
    private String dateFormat;
    private String usernamePattern;
    private String displayNamePattern;
    private String emailPattern;
    private String passwordPattern;
    private List<Gender> genders;
    private Boolean guestAllowed;
    private Boolean socialLoginEnabled;
    private Boolean mpxEnabled;
    private Boolean cognitoEnabled;
    private String baseUrl;
    private String expiryPolicy;
    private Theme headerTheme;
    private Theme footerTheme;
    private String userType;

    /**
     * Only null triggers the fallback; an empty string is returned unchanged, and the same holds
     * for every string getter below that has a default.
     */
    public String getBaseUrl() {
        if (baseUrl != null) return baseUrl;
        return STAGING_BASE_URL;
    }

    public Theme getDarkTheme() {
        return darkTheme;
    }

    /**
     * May return null when unset, so a caller that unboxes the result to boolean would throw
     * NullPointerException.
     */
    public Boolean getPremiumAccess() {
        return premiumAccess;
    }

    /**
     * Falls back to the literal "Never", not to a class constant.
     */
    public String getExpiryPolicy() {
        if (expiryPolicy != null) return expiryPolicy;
        return "Never";
    }

    /**
     * Returns a primitive; the null check makes the unboxing safe and treats an unset flag as
     * false.
     */
    public boolean getMpxEnabled() {
        if (mpxEnabled != null) return mpxEnabled;
        return false;
    }

    public boolean getSocialLoginEnabled() {
        if (socialLoginEnabled != null) return socialLoginEnabled;
        return false;
    }

    public boolean getGuestAllowed() {
        if (guestAllowed != null) return guestAllowed;
        return false;
    }

    public void setMenuIndex(int index) {
        menuIndex = index;
    }

    public void setMaxAge(Integer maxAge) {
        this.maxAge = maxAge;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public void setCognitoEnabled(Boolean cognitoEnabled) {
        this.cognitoEnabled = cognitoEnabled;
    }

    public void setMpxEnabled(Boolean mpxEnabled) {
        this.mpxEnabled = mpxEnabled;
    }

    public void setSocialLoginEnabled(Boolean socialLoginEnabled) {
        this.socialLoginEnabled = socialLoginEnabled;
    }

    public void setGuestAllowed(Boolean guestAllowed) {
        this.guestAllowed = guestAllowed;
    }

    public void setAuthConfigurations(List<AuthConfiguration> authConfigurations) {
        this.authConfigurations = authConfigurations;
    }

    public void setDateFormat(String dateFormat) {
        this.dateFormat = dateFormat;
    }

    public void setMaxBirthDate(String maxBirthDate) {
        this.maxBirthDate = maxBirthDate;
    }

    public void setMinBirthDate(String minBirthDate) {
        this.minBirthDate = minBirthDate;
    }

    public void setEmailPattern(String emailPattern) {
        this.emailPattern = emailPattern;
    }

    public void setAutoLogin(Boolean autoLogin) {
        this.autoLogin = autoLogin;
    }

    public void setMaxUsernameLength(Integer maxUsernameLength) {
        this.maxUsernameLength = maxUsernameLength;
    }

    public void setMinUsernameLength(Integer minUsernameLength) {
        this.minUsernameLength = minUsernameLength;
    }

    public void setUsernamePattern(String usernamePattern) {
        this.usernamePattern = usernamePattern;
    }

    public void setSessionTimeout(Long sessionTimeout) {
        this.sessionTimeout = sessionTimeout;
    }

    public void setGenders(List<Gender> genders) {
        this.genders = genders;
    }

    public void setMaxPasswordLength(Integer maxPasswordLength) {
        this.maxPasswordLength = maxPasswordLength;
    }

    public void setMinDigitCount(Integer minDigitCount) {
        this.minDigitCount = minDigitCount;
    }

    public void setDisplayNamePattern(String displayNamePattern) {
        this.displayNamePattern = displayNamePattern;
    }

    public void setSocialProviders(List<String> socialProviders) {
        this.socialProviders = socialProviders;
    }

    public void setHeaderTheme(Theme headerTheme) {
        this.headerTheme = headerTheme;
    }

    public void setMaxNameLength(Integer maxNameLength) {
        this.maxNameLength = maxNameLength;
    }

    public void setMinPasswordLength(Integer minPasswordLength) {
        this.minPasswordLength = minPasswordLength;
    }

    public void setPasswordPattern(String passwordPattern) {
        this.passwordPattern = passwordPattern;
    }

    public void setFooterTheme(Theme footerTheme) {
        this.footerTheme = footerTheme;
    }

    public void setAuthProviders(List<String> authProviders) {
        this.authProviders = authProviders;
    }

    public void setLightTheme(Theme lightTheme) {
        this.lightTheme = lightTheme;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setDarkTheme(Theme darkTheme) {
        this.darkTheme = darkTheme;
    }

    public void setPremiumAccess(Boolean premiumAccess) {
        this.premiumAccess = premiumAccess;
    }

    public void setExpiryPolicy(String expiryPolicy) {
        this.expiryPolicy = expiryPolicy;
    }

    public int getMenuIndex() {
        return menuIndex;
    }

    /**
     * With nothing set this returns 103.
     */
    public Integer getMaxAge() {
        if (maxAge != null) return maxAge;
        return DEFAULT_MAX_AGE;
    }

    public Integer getPageSize() {
        if (pageSize != null) return pageSize;
        return DEFAULT_PAGE_SIZE;
    }

    /**
     * Returns the raw Boolean, unlike getMpxEnabled, so the result is null until setCognitoEnabled
     * is called with a value.
     */
    public Boolean getCognitoEnabled() {
        return cognitoEnabled;
    }

    public List<AuthConfiguration> getAuthConfigurations() {
        return authConfigurations;
    }

    public String getDateFormat() {
        if (dateFormat != null) return dateFormat;
        return DATE_FORMAT;
    }

    public String getMaxBirthDate() {
        if (maxBirthDate != null) return maxBirthDate;
        return DEFAULT_MAX_DATE;
    }

    public String getMinBirthDate() {
        if (minBirthDate != null) return minBirthDate;
        return DEFAULT_MIN_DATE;
    }

    public String getEmailPattern() {
        if (emailPattern != null) return emailPattern;
        return EMAIL_PATTERN;
    }

    /**
     * Declared as Boolean but never returns null, because an unset value becomes false.
     */
    public Boolean getAutoLogin() {
        if (autoLogin != null) return autoLogin;
        return false;
    }

    /**
     * Falls back to DEFAULT_PAGE_LIMIT, which is 15; together with the literal 3 from
     * getMinUsernameLength, an unset config gives a range of 3 to 15.
     */
    public Integer getMaxUsernameLength() {
        if (maxUsernameLength != null) return maxUsernameLength;
        return DEFAULT_PAGE_LIMIT;
    }

    public Integer getMinUsernameLength() {
        if (minUsernameLength != null) return minUsernameLength;
        return 3;
    }

    public String getUsernamePattern() {
        if (usernamePattern != null) return usernamePattern;
        return DEFAULT_USERNAME_PATTERN;
    }

    /**
     * Falls back to the literal 20; the unit is not fixed anywhere in this class.
     */
    public Long getSessionTimeout() {
        if (sessionTimeout != null) return sessionTimeout;
        return 20L;
    }

    /**
     * The default holds two entries, one with the keys male and one with female.
     */
    public List<Gender> getGenders() {
        if (genders != null) return genders;
        return DEFAULT_GENDERS;
    }

    /**
     * Falls back to DEFAULT_MAX_LIST_SIZE, which is 15, so an unset config pairs this with
     * getMinPasswordLength's 6 to give a range of 6 to 15.
     */
    public Integer getMaxPasswordLength() {
        if (maxPasswordLength != null) return maxPasswordLength;
        return DEFAULT_MAX_LIST_SIZE;
    }

    public Integer getMinDigitCount() {
        if (minDigitCount != null) return minDigitCount;
        return DEFAULT_MIN_DIGITS;
    }

    public String getDisplayNamePattern() {
        if (displayNamePattern != null) return displayNamePattern;
        return DEFAULT_DISPLAY_NAME_PATTERN;
    }

    public List<String> getSocialProviders() {
        if (socialProviders != null) return socialProviders;
        return DEFAULT_SOCIAL_PROVIDERS;
    }

    public Theme getHeaderTheme() {
        return headerTheme;
    }

    /**
     * Shares DEFAULT_PAGE_LIMIT with the maximum username length, so both return 15 when unset.
     */
    public Integer getMaxNameLength() {
        if (maxNameLength != null) return maxNameLength;
        return DEFAULT_PAGE_LIMIT;
    }

    public Integer getMinPasswordLength() {
        if (minPasswordLength != null) return minPasswordLength;
        return DEFAULT_MIN_PASSWORD_LENGTH;
    }

    public String getPasswordPattern() {
        if (passwordPattern != null) return passwordPattern;
        return PASSWORD_PATTERN;

    }

    public Theme getFooterTheme() {
        return footerTheme;
    }

    /**
     * The default has the same four entries as DEFAULT_SOCIAL_PROVIDERS but is a separate list
     * object, so changing one leaves the other intact.
     */
    public List<String> getAuthProviders() {
        if (authProviders != null) return authProviders;
        return DEFAULT_AUTH_PROVIDERS;
    }

    public Theme getLightTheme() {
        return lightTheme;
    }

    /**
     * Has no default and returns null until set.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * The user-management feature's own page theme (its "theme" entry).
     */
    private Theme theme;

    public Theme getTheme() {
        return theme;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }
}
