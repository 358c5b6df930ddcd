/*
 * Gathers page, media, user, playback and ad details into one mutable holder that is filled
 * through setters, read through getters, and rendered in full on one line by toString. Each setter
 * only overwrites its own field, so the object keeps whatever was last set and nothing resets or
 * cross-checks related values. Every field is a String except the boolean playingAd, and only
 * published_at is public, so it can also be written directly.
 */
package com.quanenia.dcn.data;

public class  PermuitiveObject {


    /**
     * All String fields start null until set, so a fresh instance prints 'null' for each of them
     * in toString, with playingAd=false.
     */
    private String url;
    private String type;
    private String searchTerm;
    private String progress;
    /**
     * The broadcastMedia fields hold show name, season, series, episode, genre, type, language and
     * keywords as separate Strings; season and episode are text, so "10" sorts before "2" when
     * compared as Strings.
     */
    private String broadcastMediaShowName;
    private String broadcastMediaSeason;
    private String broadcastMediaSeries;
    private String broadcastMediaEpisode;
    private String broadcastMediaShowGenre;
    private String broadcastMediaType;
    private String broadcastMediaLanguage;
    private String broadcastMediaKeyWords;

    /**
     * The enriched_data fields form a second, independent set of media details; no method here
     * copies between them and the broadcastMedia set, so each set must be filled on its own.
     */
    private String enriched_dataEpisode;
    private String enriched_dataLanguage;
    private String enriched_dataSeason;
    private String enriched_dataShowGenre;
    private String enriched_dataType;
    private String enriched_dataPlay_id;
    private String enriched_dataDescription;
    private String enriched_dataDuration;
    private String enriched_dataName;
    private String enriched_dataPublishTime;
    private String enriched_dataVideo_id;
    /**
     * userAge is a String, so whoever reads it must parse a numeric age.
     */
    private String userGender;
    private String userCountry;
    private String userAge;
    /**
     * Defaults to false; setting it back to false leaves the ad fields below holding the previous
     * ad's values until each is overwritten.
     */
    private boolean playingAd;
    /**
     * Ad details are all Strings, including adDuration, unlike the Integer duration on
     * NewRollVideo.
     */
    private String adDuration;
    private String adLineItemName;
    private String adCreativeName;
    private String adCreativeID;
    private String adID;
    private String adTitle;
    private String adWrapper;
    /**
     * These three names start with capitals, and their setters take lower-case parameters, so the
     * setters assign without this.
     */
    private String VideoTitle;
    private String VideoID;
    private String VideoDescription;
    /**
     * Public and also reachable through getPublished_at and setPublished_at; both paths read and
     * write the same field.
     */
    public  String published_at;

    public String getPublished_at() {
        return published_at;
    }

    public void setPublished_at(String published_at) {
        this.published_at = published_at;
    }

    public String getVideoTitle() {
        return VideoTitle;
    }

    /**
     * The parameter videoTitle differs in case from the field VideoTitle, so the bare assignment
     * sets the field rather than the parameter.
     */
    public void setVideoTitle(String videoTitle) {
        VideoTitle = videoTitle;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        VideoID = videoID;
    }

    public String getVideoDescription() {
        return VideoDescription;
    }

    public void setVideoDescription(String videoDescription) {
        VideoDescription = videoDescription;
    }

    public String getAdWrapper() {
        return adWrapper;
    }

    public void setAdWrapper(String adWrapper) {
        this.adWrapper = adWrapper;
    }

    public String getAdDuration() {
        return adDuration;
    }

    /**
     * Takes the duration as text, so a caller holding NewRollVideo's Integer duration must convert
     * it and handle a null Integer before calling toString on it.
     */
    public void setAdDuration(String adDuration) {
        this.adDuration = adDuration;
    }

    public String getAdLineItemName() {
        return adLineItemName;
    }

    public void setAdLineItemName(String adLineItemName) {
        this.adLineItemName = adLineItemName;
    }

    public String getAdCreativeName() {
        return adCreativeName;
    }

    public void setAdCreativeName(String adCreativeName) {
        this.adCreativeName = adCreativeName;
    }

    public String getAdCreativeID() {
        return adCreativeID;
    }

    public void setAdCreativeID(String adCreativeID) {
        this.adCreativeID = adCreativeID;
    }

    public String getAdID() {
        return adID;
    }

    public void setAdID(String adID) {
        this.adID = adID;
    }

    public String getAdTitle() {
        return adTitle;
    }

    public void setAdTitle(String adTitle) {
        this.adTitle = adTitle;
    }

    /**
     * The only non-String accessor; returns false on an instance where setPlayingAd was never
     * called.
     */
    public boolean isPlayingAd() {
        return playingAd;
    }

    public void setPlayingAd(boolean playingAd) {
        this.playingAd = playingAd;
    }

    /**
     * progress is text, so callers must convert a numeric playback position before doing
     * arithmetic with it.
     */
    public String getProgress() {
        return progress;
    }

    public void setProgress(String progress) {
        this.progress = progress;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSearchTerm() {
        return searchTerm;
    }

    /**
     * Stores the term exactly as given, with no trimming or validation.
     */
    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
    }

    public String getBroadcastMediaShowName() {
        return broadcastMediaShowName;
    }

    public void setBroadcastMediaShowName(String broadcastMediaShowName) {
        this.broadcastMediaShowName = broadcastMediaShowName;
    }

    public String getBroadcastMediaSeason() {
        return broadcastMediaSeason;
    }

    public void setBroadcastMediaSeason(String broadcastMediaSeason) {
        this.broadcastMediaSeason = broadcastMediaSeason;
    }

    public String getBroadcastMediaSeries() {
        return broadcastMediaSeries;
    }

    public void setBroadcastMediaSeries(String broadcastMediaSeries) {
        this.broadcastMediaSeries = broadcastMediaSeries;
    }

    public String getBroadcastMediaEpisode() {
        return broadcastMediaEpisode;
    }

    public void setBroadcastMediaEpisode(String broadcastMediaEpisode) {
        this.broadcastMediaEpisode = broadcastMediaEpisode;
    }

    public String getBroadcastMediaShowGenre() {
        return broadcastMediaShowGenre;
    }

    public void setBroadcastMediaShowGenre(String broadcastMediaShowGenre) {
        this.broadcastMediaShowGenre = broadcastMediaShowGenre;
    }

    public String getBroadcastMediaType() {
        return broadcastMediaType;
    }

    public void setBroadcastMediaType(String broadcastMediaType) {
        this.broadcastMediaType = broadcastMediaType;
    }

    public String getBroadcastMediaLanguage() {
        return broadcastMediaLanguage;
    }

    public void setBroadcastMediaLanguage(String broadcastMediaLanguage) {
        this.broadcastMediaLanguage = broadcastMediaLanguage;
    }

    public String getBroadcastMediaKeyWords() {
        return broadcastMediaKeyWords;
    }

    public void setBroadcastMediaKeyWords(String broadcastMediaKeyWords) {
        this.broadcastMediaKeyWords = broadcastMediaKeyWords;
    }

    /**
     * Returns the stored text unchanged, for example "25" rather than the number 25.
     */
    public String getUserAge() {
        return userAge;
    }

    public void setUserAge(String userAge) {
        this.userAge = userAge;
    }

    public String getUserGender() {
        return userGender;
    }

    /**
     * Stores any text; no set of allowed values is checked.
     */
    public void setUserGender(String userGender) {
        this.userGender = userGender;
    }

    public String getUserCountry() {
        return userCountry;
    }

    public void setUserCountry(String userCountry) {
        this.userCountry = userCountry;
    }

    public String getEnriched_dataEpisode() {
        return enriched_dataEpisode;
    }

    public void setEnriched_dataEpisode(String enriched_dataEpisode) {
        this.enriched_dataEpisode = enriched_dataEpisode;
    }

    public String getEnriched_dataLanguage() {
        return enriched_dataLanguage;
    }

    public void setEnriched_dataLanguage(String enriched_dataLanguage) {
        this.enriched_dataLanguage = enriched_dataLanguage;
    }

    public String getEnriched_dataSeason() {
        return enriched_dataSeason;
    }

    public void setEnriched_dataSeason(String enriched_dataSeason) {
        this.enriched_dataSeason = enriched_dataSeason;
    }

    public String getEnriched_dataShowGenre() {
        return enriched_dataShowGenre;
    }

    public void setEnriched_dataShowGenre(String enriched_dataShowGenre) {
        this.enriched_dataShowGenre = enriched_dataShowGenre;
    }

    public String getEnriched_dataType() {
        return enriched_dataType;
    }

    public void setEnriched_dataType(String enriched_dataType) {
        this.enriched_dataType = enriched_dataType;
    }

    /**
     * play_id and video_id are separate Strings, and setting one does not affect the other.
     */
    public String getEnriched_dataPlay_id() {
        return enriched_dataPlay_id;
    }

    public void setEnriched_dataPlay_id(String enriched_dataPlay_id) {
        this.enriched_dataPlay_id = enriched_dataPlay_id;
    }

    public String getEnriched_dataDescription() {
        return enriched_dataDescription;
    }

    public void setEnriched_dataDescription(String enriched_dataDescription) {
        this.enriched_dataDescription = enriched_dataDescription;
    }

    public String getEnriched_dataDuration() {
        return enriched_dataDuration;
    }

    public void setEnriched_dataDuration(String enriched_dataDuration) {
        this.enriched_dataDuration = enriched_dataDuration;
    }

    public String getEnriched_dataName() {
        return enriched_dataName;
    }

    public void setEnriched_dataName(String enriched_dataName) {
        this.enriched_dataName = enriched_dataName;
    }

    /**
     * Kept as raw text and separate from the public published_at field; setting one leaves the
     * other unchanged.
     */
    public String getEnriched_dataPublishTime() {
        return enriched_dataPublishTime;
    }

    public void setEnriched_dataPublishTime(String enriched_dataPublishTime) {
        this.enriched_dataPublishTime = enriched_dataPublishTime;
    }

    public String getEnriched_dataVideo_id() {
        return enriched_dataVideo_id;
    }

    public void setEnriched_dataVideo_id(String enriched_dataVideo_id) {
        this.enriched_dataVideo_id = enriched_dataVideo_id;
    }

    /**
     * Builds one line with every field in declaration order; String values are wrapped in single
     * quotes, unset ones appear as 'null', and playingAd prints bare as true or false. For
     * example, a fresh instance with only setUrl("a") gives url='a', type='null', and so on
     * through playingAd=false to published_at='null'. A field that holds the text null prints the
     * same as an unset one, so the output cannot tell them apart.
     */
    @Override
    public String toString() {
        // A field added to the class must also be added to this concatenation, or toString leaves
        // it out without any error.
        return "PermuitiveObject{" +
                "url='" + url + '\'' +
                ", type='" + type + '\'' +
                ", searchTerm='" + searchTerm + '\'' +
                ", progress='" + progress + '\'' +
                ", broadcastMediaShowName='" + broadcastMediaShowName + '\'' +
                ", broadcastMediaSeason='" + broadcastMediaSeason + '\'' +
                ", broadcastMediaSeries='" + broadcastMediaSeries + '\'' +
                ", broadcastMediaEpisode='" + broadcastMediaEpisode + '\'' +
                ", broadcastMediaShowGenre='" + broadcastMediaShowGenre + '\'' +
                ", broadcastMediaType='" + broadcastMediaType + '\'' +
                ", broadcastMediaLanguage='" + broadcastMediaLanguage + '\'' +
                ", broadcastMediaKeyWords='" + broadcastMediaKeyWords + '\'' +
                ", enriched_dataEpisode='" + enriched_dataEpisode + '\'' +
                ", enriched_dataLanguage='" + enriched_dataLanguage + '\'' +
                ", enriched_dataSeason='" + enriched_dataSeason + '\'' +
                ", enriched_dataShowGenre='" + enriched_dataShowGenre + '\'' +
                ", enriched_dataType='" + enriched_dataType + '\'' +
                ", enriched_dataPlay_id='" + enriched_dataPlay_id + '\'' +
                ", enriched_dataDescription='" + enriched_dataDescription + '\'' +
                ", enriched_dataDuration='" + enriched_dataDuration + '\'' +
                ", enriched_dataName='" + enriched_dataName + '\'' +
                ", enriched_dataPublishTime='" + enriched_dataPublishTime + '\'' +
                ", enriched_dataVideo_id='" + enriched_dataVideo_id + '\'' +
                ", userGender='" + userGender + '\'' +
                ", userCountry='" + userCountry + '\'' +
                ", userAge='" + userAge + '\'' +
                ", playingAd=" + playingAd +
                ", adDuration='" + adDuration + '\'' +
                ", adLineItemName='" + adLineItemName + '\'' +
                ", adCreativeName='" + adCreativeName + '\'' +
                ", adCreativeID='" + adCreativeID + '\'' +
                ", adID='" + adID + '\'' +
                ", adTitle='" + adTitle + '\'' +
                ", adWrapper='" + adWrapper + '\'' +
                ", VideoTitle='" + VideoTitle + '\'' +
                ", VideoID='" + VideoID + '\'' +
                ", VideoDescription='" + VideoDescription + '\'' +
                ", published_at='" + published_at + '\'' +
                '}';
    }
}
