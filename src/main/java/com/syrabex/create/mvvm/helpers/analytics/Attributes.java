/*
 * Holds analytics attributes in two forms. One is a generic name/value pair, which is the only
 * part AnalyticLogger reads when it fills a Bundle. The other is a set of typed fields for
 * content, profile, session, search, share and FAQ details. Instances come from the two-argument
 * constructor, or from the empty one followed by setters; most setters return this so calls chain,
 * as in new Attributes().setContentId(id).setProgress(p). The typed fields have no link to the
 * name/value pair, so setting one does not change what the logger sends.
 */
package com.syrabex.create.mvvm.helpers.analytics;

public class Attributes {
    /**
     * The typed fields are plain holders with no validation; null means never set.
     */
    private String action;
    private String emailHash;
    /**
     * portion is the only Float field. It is separate from an attribute named "portion", which the
     * logger always sends as a string.
     */
    private Float portion;
    private String assetId;
    private String contentClassification;
    /**
     * Kept as a String here, while the logger treats an attribute named content_duration as
     * numeric and sends it as a long when its value parses.
     */
    private String contentDuration;
    private String contentGenre;
    private String contentId;
    private String contentOfferId;
    private String contentStreamId;
    private String contentStreamType;
    private String contentTitle;
    /**
     * A Long object rather than a primitive, so it stays null until set; the same holds for
     * lastSessionTimeStamp.
     */
    private Long sessionDuration;
    private String contentType;
    private String errorCode;
    private String errorMessage;
    private String origin;
    private String itemId;
    private String languageCode;
    private String paymentProvider;
    private String profileId;
    private String profileLanguage;
    private String profileType;
    /**
     * A String here. An attribute named progress with value "42" goes out to Mixpanel as long 42,
     * while "42.5" fails parsing and goes out as text.
     */
    private String progress;
    /**
     * attributeName and attributeValue form the pair that AnalyticLogger turns into one Bundle
     * entry, with the name as the key.
     */
    private String attributeName;
    private String attributeValue;
    private String sessionID;
    private String userId;
    private String currentProfileId;
    /**
     * A String here, though the logger parses a start_time attribute value to a long when it can.
     */
    private String startTime;
    private String utmSource;
    private String utmKv;
    private String userType;
    private String userSource;
    private String playbackMode;
    private String recommendedId;
    private String shareLink;
    private String shareTarget;
    private String entryPoint;
    /**
     * A String, not a boolean, reached through two getters and two setters.
     */
    private String isDownloaded;
    private Long lastSessionTimeStamp;
    private String searchTerm;
    private String searchItem;

    private String page;
    /**
     * These two fields start with capitals; their setters assign them without this, because the
     * parameter names differ in case.
     */
    private String FaqId;
    private String FaqCategory;

    public String getAction() {
        return action;
    }

    public String getAssetId() {
        return assetId;
    }

    /**
     * AnalyticLogger uses this as the Bundle key. Outside Firebase it is also the switch value
     * that picks string or long encoding.
     */
    public String getAttributeName() {
        return attributeName;
    }

    /**
     * AnalyticLogger drops the pair when this is null or empty.
     */
    public String getAttributeValue() {
        return attributeValue;
    }

    public String getContentClassification() {
        return contentClassification;
    }

    public String getContentDuration() {
        return contentDuration;
    }

    public String getContentGenre() {
        return contentGenre;
    }

    public String getContentId() {
        return contentId;
    }

    public String getContentOfferId() {
        return contentOfferId;
    }

    public String getContentStreamId() {
        return contentStreamId;
    }

    public String getContentStreamType() {
        return contentStreamType;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public String getContentType() {
        return contentType;
    }

    public String getCurrentProfileId() {
        return currentProfileId;
    }

    public String getEmailHash() {
        return emailHash;
    }

    public String getEntryPoint() {
        return entryPoint;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getFaqCategory() {
        return FaqCategory;
    }

    public String getFaqId() {
        return FaqId;
    }

    /**
     * Returns the same field as isDownloaded().
     */
    public String getIsDownloaded() {
        return isDownloaded;
    }

    public String getItemId() {
        return itemId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Long getLastSessionTimeStamp() {
        return lastSessionTimeStamp;
    }

    public String getOrigin() {
        return origin;
    }

    public String getPage() {
        return page;
    }

    public String getPaymentProvider() {
        return paymentProvider;
    }

    public String getPlaybackMode() {
        return playbackMode;
    }

    public Float getPortion() {
        return portion;
    }

    public String getProfileId() {
        return profileId;
    }

    public String getProfileLanguage() {
        return profileLanguage;
    }

    public String getProfileType() {
        return profileType;
    }

    public String getProgress() {
        return progress;
    }

    public String getRecommendedId() {
        return recommendedId;
    }

    public String getSearchItem() {
        return searchItem;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    public Long getSessionDuration() {
        return sessionDuration;
    }

    public String getSessionID() {
        return sessionID;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserSource() {
        return userSource;
    }

    public String getUserType() {
        return userType;
    }

    public String getUtmKv() {
        return utmKv;
    }

    public String getUtmSource() {
        return utmSource;
    }

    /**
     * Despite the boolean-style name, this returns the String field also returned by
     * getIsDownloaded.
     */
    public String isDownloaded() {
        return isDownloaded;
    }

    /**
     * Fills only the name/value pair and leaves every typed field null. This is the form the
     * logger can send: new Attributes("progress", "30") becomes a long entry for Mixpanel and a
     * string for Firebase.
     */
    public Attributes(String name, String value) {
        attributeName = name;
        attributeValue = value;
    }

    /**
     * Leaves every field null. Without setAttributeName and setAttributeValue, the logger skips
     * the object because its value is null.
     */
    public Attributes() {

    }

    /**
     * Like most setters here, stores the value and returns this so calls can chain.
     */
    public Attributes setAction(String action) {
        this.action = action;
        return this;
    }

    public Attributes setAssetId(String assetId) {
        this.assetId = assetId;
        return this;
    }

    /**
     * Changes the Bundle key the logger will use. An AnalyticEvent holds the list it was given, so
     * a change made after setAttributes shows up on the next logEvent call.
     */
    public Attributes setAttributeName(String attributeName) {
        this.attributeName = attributeName;
        return this;
    }

    /**
     * An empty string has the same effect as null: the logger drops the pair.
     */
    public Attributes setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        return this;
    }

    public Attributes setContentClassification(String contentClassification) {
        this.contentClassification = contentClassification;
        return this;
    }

    public Attributes setContentDuration(String contentDuration) {
        this.contentDuration = contentDuration;
        return this;
    }

    public Attributes setContentGenre(String contentGenre) {
        this.contentGenre = contentGenre;
        return this;
    }

    public Attributes setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public Attributes setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
        return this;
    }

    public Attributes setContentStreamId(String contentStreamId) {
        this.contentStreamId = contentStreamId;
        return this;
    }

    public Attributes setContentStreamType(String contentStreamType) {
        this.contentStreamType = contentStreamType;
        return this;
    }

    public Attributes setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public Attributes setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public Attributes setCurrentProfileId(String currentProfileId) {
        this.currentProfileId = currentProfileId;
        return this;
    }

    /**
     * Writes isDownloaded and returns this. setIsDownloaded writes the same field but returns
     * void, so only this one fits in a chain.
     */
    public Attributes setDownloaded(String downloaded) {
        this.isDownloaded = downloaded;
        return this;
    }

    public Attributes setEmailHash(String emailHash) {
        this.emailHash = emailHash;
        return this;
    }

    public Attributes setEntryPoint(String entryPoint) {
        this.entryPoint = entryPoint;
        return this;
    }

    public Attributes setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public Attributes setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    /**
     * Assigns the capitalised field directly and returns this; setFaqId below works the same way.
     */
    public Attributes setFaqCategory(String faqCategory) {
        FaqCategory = faqCategory;
        return this;
    }

    public Attributes setFaqId(String faqId) {
        FaqId = faqId;
        return this;
    }

    /**
     * Returns void, so it ends a chain; setDownloaded sets the same field and keeps chaining.
     */
    public void setIsDownloaded(String isDownloaded) {
        this.isDownloaded = isDownloaded;
    }

    public Attributes setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public Attributes setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    /**
     * Takes a Long, so passing null clears the stored value.
     */
    public Attributes setLastSessionTimeStamp(Long lastSessionTimeStamp) {
        this.lastSessionTimeStamp = lastSessionTimeStamp;
        return this;
    }

    public Attributes setOrigin(String origin) {
        this.origin = origin;
        return this;
    }

    public Attributes setPage(String page) {
        this.page = page;
        return this;
    }

    public Attributes setPaymentProvider(String paymentProvider) {
        this.paymentProvider = paymentProvider;
        return this;
    }

    public Attributes setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
        return this;
    }

    /**
     * Stores a Float as given; nothing here parses or rounds it.
     */
    public Attributes setPortion(Float portion) {
        this.portion = portion;
        return this;
    }

    public Attributes setProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public Attributes setProfileLanguage(String profileLanguage) {
        this.profileLanguage = profileLanguage;
        return this;
    }

    public Attributes setProfileType(String profileType) {
        this.profileType = profileType;
        return this;
    }

    public Attributes setProgress(String progress) {
        this.progress = progress;
        return this;
    }

    public Attributes setRecommendedId(String recommendedId) {
        this.recommendedId = recommendedId;
        return this;
    }

    /**
     * Returns void, unlike setSearchTerm, so it cannot sit in the middle of a chain.
     */
    public void setSearchItem(String searchItem) {
        this.searchItem = searchItem;
    }

    public Attributes setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    /**
     * Sets only the typed Long. An attribute named session_duration is handled separately by the
     * logger, which parses its string value.
     */
    public Attributes setSessionDuration(Long sessionDuration) {
        this.sessionDuration = sessionDuration;
        return this;
    }

    public Attributes setSessionID(String sessionID) {
        this.sessionID = sessionID;
        return this;
    }

    public Attributes setShareLink(String shareLink) {
        this.shareLink = shareLink;
        return this;
    }

    public Attributes setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
        return this;
    }

    /**
     * Stored as text, with no parsing or format check.
     */
    public Attributes setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public Attributes setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Attributes setUserSource(String userSource) {
        this.userSource = userSource;
        return this;
    }

    public Attributes setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public Attributes setUtmKv(String utmKv) {
        this.utmKv = utmKv;
        return this;
    }

    /**
     * utmSource and utmKv are independent strings; setting one leaves the other untouched.
     */
    public Attributes setUtmSource(String utmSource) {
        this.utmSource = utmSource;
        return this;
    }
}
