/*
 * Holds one log event as a mutable bean, with fields grouped into request, media, purchase, error
 * and common values, plus a nested Details2 holder that every new event starts with. Many string
 * getters turn a null field into an empty string. Others, such as those for asset id, region,
 * plan, referrer, error message, stack trace and migrated, return the stored value, null included.
 * Several alias setters write into one shared field: setLevel into state, the event-name setters
 * into message, and setCode into the fallback error code. Setters only assign, so the last call to
 * any alias wins and no value is checked.
 */
package com.syrabex.create.Loggly;

import com.syrabex.create.mvvm.rest.models.contentful.ErrorCodes;
import com.syrabex.create.mvvm.views.models.products.PurchaseLoggly;
import com.syrabex.create.mvvm.views.models.view.MediaItem;
import com.syrabex.create.mvvm.views.player.models.PlayerLogglyStats;

import app.media.MediaContent;
import stream.StreamResponse;

/**
 * Mutable holder for one log event. Setters that return this can be chained. The void setters
 * (source, referrer, error message, player stats, playback session, asset id, purchase, error
 * codes, response code, stack trace, details, code, migrated) cannot be chained.
 */
@SuppressWarnings("unused")
public class LogglyEvent {

  private String assetId;
  private String title;
  private String errorMessage;
  private String category;
  /**
   * Starts as an empty Details2, so getDetails returns a non-null holder until setDetails is given
   * null.
   */
  private Details2 details = new Details2();
  /**
   * Severity of the event; setState and setLevel both write this one field.
   */
  private Loggly.LogglyLevel state;

  private String format;
  private String source;
  private String section;
  private String location;
  private String referrer;

  private String playbackId;
  private StreamResponse playbackSession;
  /**
   * Boxed, so an unset duration reads as null rather than 0.
   */
  private Integer duration;
  private MediaContent dataSource;
  private PlayerLogglyStats playerStats;
  private String quality;
  private MediaItem mediaItem;

  private String plan;
  private String region;
  private String label;
  private String device;
  private String carrier;
  private String network;
  private String planName;
  private String provider;
  private String message;
  private String subscription;

  /**
   * Boxed so an unset code reads as null; setResponseCode takes a primitive int, so once set it
   * cannot go back to null.
   */
  private Integer responseCode;

  /**
   * Three separate ErrorCodes slots follow; setCode writes only fallbackErrorCode, never this one
   * or errorCodes.
   */
  private ErrorCodes errorCode;
  private ErrorCodes errorCodes;
  private String stackTrace;
  private ErrorCodes fallbackErrorCode;

  private PurchaseLoggly purchase;

  /**
   * "true" or "false" for a reset flow that migrates the account; sent as "migrated" when set.
   */
  private String migrated;

  public LogglyEvent() {
    super();
  }

  public Loggly.LogglyLevel getState() {
    return state;
  }

  public LogglyEvent setState(Loggly.LogglyLevel state) {
    this.state = state;
    return this;
  }

  /**
   * Same as setState: the level is sent as "level".
   */
  public LogglyEvent setLevel(Loggly.LogglyLevel level) {
    return setState(level);
  }

  public String getReferrer() {
    return referrer;
  }

  public void setReferrer(String referrer) {
    this.referrer = referrer;
  }

  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  // Request

  public String getTitle() {
    // Null becomes an empty string so callers can compare or join without a null check; an
    // explicitly empty title reads the same as an unset one.
    return title != null ? title : "";
  }

  public LogglyEvent setTitle(String title) {
    this.title = title;
    return this;
  }

  public String getLabel() {
    return label != null ? label : "";
  }

  public LogglyEvent setLabel(String label) {
    this.label = label;
    return this;
  }

  public String getCategory() {
    return category != null ? category : "";
  }

  public LogglyEvent setCategory(String category) {
    this.category = category;
    return this;
  }

  public String getMessage() {
    return message != null ? message : "";
  }

  public LogglyEvent setMessage(String message) {
    this.message = message;
    return this;
  }

  /**
   * The event name (e.g. "_user.login") is sent as "event", the field getMessage reads; setEvent,
   * setEventName, setName and setEventType all store it there.
   */
  public String getEventName() {
    return getMessage();
  }

  public LogglyEvent setEventName(String eventName) {
    return setMessage(eventName);
  }

  public LogglyEvent setEvent(String event) {
    return setMessage(event);
  }

  public LogglyEvent setName(String name) {
    return setMessage(name);
  }

  public LogglyEvent setEventType(String eventType) {
    return setMessage(eventType);
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public void setErrorMessage(String errorMessage) {
    this.errorMessage = errorMessage;
  }

  // Media Logging

  public String getPlaybackId() {
    return playbackId;
  }

  public LogglyEvent setPlaybackId(String playbackId) {
    this.playbackId = playbackId;
    return this;
  }

  public Integer getDuration() {
    return duration;
  }

  public LogglyEvent setDuration(Integer duration) {
    this.duration = duration;
    return this;
  }

  public MediaItem getMediaItem() {
    return mediaItem;
  }

  public LogglyEvent setMediaItem(MediaItem mediaItem) {
    this.mediaItem = mediaItem;
    return this;
  }

  public MediaContent getDataSource() {
    return dataSource;
  }

  public LogglyEvent setDataSource(MediaContent dataSource) {
    this.dataSource = dataSource;
    return this;
  }

  public PlayerLogglyStats getPlayerStats() {
    return playerStats;
  }

  public void setPlayerStats(PlayerLogglyStats playerStats) {
    this.playerStats = playerStats;
  }

  public String getQuality() {
    return quality != null ? quality : "";
  }

  public LogglyEvent setQuality(String quality) {
    this.quality = quality;
    return this;
  }

  public StreamResponse getPlaybackSession() {
    return playbackSession;
  }

  public void setPlaybackSession(StreamResponse playbackSession) {
    this.playbackSession = playbackSession;
  }

  // Purchase

  public String getAssetId() {
    // Unlike the defaulting getters, this returns null when no asset id was set.
    return assetId;
  }

  public void setAssetId(String assetId) {
    this.assetId = assetId;
  }

  public PurchaseLoggly getPurchase() {
    return purchase;
  }

  public String getRegion() {
    return region;
  }

  public LogglyEvent setRegion(String region) {
    this.region = region;
    return this;
  }

  public String getSubscription() {
    return subscription != null ? subscription : "";
  }

  public LogglyEvent setSubscription(String subscription) {
    this.subscription = subscription;
    return this;
  }

  public String getNetwork() {
    return network != null ? network : "";
  }

  public LogglyEvent setNetwork(String network) {
    this.network = network;
    return this;
  }

  public String getDevice() {
    return device != null ? device : "";
  }

  public LogglyEvent setDevice(String device) {
    this.device = device;
    return this;
  }

  public String getProvider() {
    return provider != null ? provider : "";
  }

  public LogglyEvent setProvider(String provider) {
    this.provider = provider;
    return this;
  }

  public String getCarrier() {
    return carrier != null ? carrier : "";
  }

  public LogglyEvent setCarrier(String carrier) {
    this.carrier = carrier;
    return this;
  }

  public String getPlan() {
    // Returns the raw field, so callers get null when unset, while getPlanName gives an empty
    // string.
    return plan;
  }

  public LogglyEvent setPlan(String plan) {
    this.plan = plan;
    return this;
  }

  public String getPlanName() {
    return planName != null ? planName : "";
  }

  public LogglyEvent setPlanName(String planName) {
    this.planName = planName;
    return this;
  }

  public void setPurchase(PurchaseLoggly purchase) {
    this.purchase = purchase;
  }

  // Error Logging

  public ErrorCodes getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(ErrorCodes errorCode) {
    this.errorCode = errorCode;
  }

  public ErrorCodes getErrorCodes() {
    return errorCodes;
  }

  public void setErrorCodes(ErrorCodes errorCodes) {
    this.errorCodes = errorCodes;
  }

  public Integer getResponseCode() {
    return responseCode;
  }

  /**
   * The int is autoboxed and stored as given; 0 and negative codes are kept like any other value.
   */
  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
  }

  public String getStackTrace() {
    return stackTrace;
  }

  public void setStackTrace(String stackTrace) {
    this.stackTrace = stackTrace;
  }

  public ErrorCodes getFallbackErrorCode() {
    return fallbackErrorCode;
  }

  public void setFallbackErrorCode(ErrorCodes fallbackErrorCode) {
    this.fallbackErrorCode = fallbackErrorCode;
  }

  /**
   * The code sent as "code" is looked up from the fallback error code, so this sets that.
   */
  public void setCode(ErrorCodes code) {
    setFallbackErrorCode(code);
  }

  public Details2 getDetails() {
    return details;
  }

  public void setDetails(Details2 details) {
    // Replaces the default holder; passing null makes getDetails return null from then on.
    this.details = details;
  }

  // Common

  public String getFormat() {
    return format != null ? format : "";
  }

  public LogglyEvent setFormat(String format) {
    this.format = format;
    return this;
  }

  public String getSection() {
    return section != null ? section : "";
  }

  public LogglyEvent setSection(String section) {
    this.section = section;
    return this;
  }

  public String getLocation() {
    return location != null ? location : "";
  }

  public LogglyEvent setLocation(String location) {
    this.location = location;
    return this;
  }

  public String getMigrated() {
    // Returns null when never set, unlike the string getters that default to an empty string.
    return migrated;
  }

  public void setMigrated(String migrated) {
    this.migrated = migrated;
  }

  /**
   * Extra detail fields with chainable setters, e.g. new
   * Details2().setTitle(t).setCount(3).setTotal(10). Count and total are boxed and stay null until
   * set.
   */
  public static final class Details2 {

    private String title;
    private String label;
    private String subtitle;
    private String description;

    private Integer count;
    private Integer total;

    public Details2() {
      super();
    }

    public Details2 setLabel(String label) {
      this.label = label;
      return this;
    }

    public String getLabel() {
      return label;
    }

    public Details2 setTitle(String title) {
      this.title = title;
      return this;
    }

    public String getTitle() {
      return title;
    }

    public Details2 setDescription(String description) {
      this.description = description;
      return this;
    }

    public String getDescription() {
      return description;
    }

    public Integer getCount() {
      return count;
    }

    public Details2 setCount(Integer count) {
      this.count = count;
      return this;
    }

    public Integer getTotal() {
      return total;
    }

    public Details2 setTotal(Integer total) {
      this.total = total;
      return this;
    }

    public String getSubtitle() {
      return subtitle;
    }

    public Details2 setSubtitle(String subtitle) {
      this.subtitle = subtitle;
      return this;
    }

  }

}
