/*
 * Holds one configuration entry decoded from JSON by Gson, with each @SerializedName key mapped
 * onto a field. A single class serves many entry kinds, such as theme colours and gradients,
 * player control switches, search limits, registration rules, download limits and page or
 * component lists, so a given instance usually fills only a few fields. Getters return the stored
 * value; many substitute a fallback when the key was absent, meaning null for wrapper fields and 0
 * or false for primitives. Three getters write their fallback back into the field. Setters assign
 * without checks, and an instance needs no particular call order except that those write-back
 * getters change state.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

import com.syrabex.create.custom.ObjectDefaults;
import com.syrabex.create.models.ContentSection;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonColor;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ButtonStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Color;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorGradient;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ColorPalette;
import com.syrabex.create.mvvm.rest.models.contentful.theme.CompositeStyle;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Filter;
import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.rest.models.contentful.theme.ThemeSection;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson builds instances through the implicit no-arg constructor, so field initializers such as the
 * content-rating defaults are in place before any JSON key is applied. Because no serialVersionUID
 * is declared, Java serialization derives one from the class shape, so adding or removing members
 * changes it and previously serialized forms will not load.
 */
public class Fields implements Serializable {
    /**
     * Returns the field read from the "value" key, which is declared further down. setValue near
     * the end of the class writes it.
     */
    public String getValue() {
        return value;
    }
    /**
     * Primitive boolean, so an absent "mandatoryPin" key and an explicit false look the same: both
     * give false through getMandatoryPin.
     */
    @Expose
    @SerializedName("mandatoryPin")
    private boolean  mandatoryPin;

    /**
     * The three FAQ strings are read only through getFaqDescription, getFaqLink and getFaqLabel
     * and written by the matching setters. Each is null when its key is missing.
     */
    @Expose
    @SerializedName("faqDescription")
    private String faqDescription;
    @Expose
    @SerializedName("faqLink")
    private String faqLink;
    @Expose
    @SerializedName("faqLabel")
    private String faqLabel;

    /**
     * Returns the stored list itself rather than a copy, so changes a caller makes to it are
     * visible through this object. The result is null when "sportsVodMetadata" was not in the
     * JSON.
     */
    public List<String> getSportsVodMetadata() {
        return sportsVodMetadata;
    }

    @Expose
    @SerializedName("sportsVodMetadata")
    private List<String> sportsVodMetadata;

    /**
     * Read by getIdentifierExt and written by setIdentifierExt; no other member touches it.
     */
    @Expose
    @SerializedName("identifierExt")
    private String identifierExt;

    /**
     * Stored as the raw string from the "abrMode" key with no parsing or default, so getAbrMode
     * returns null when the key is missing.
     */
    @Expose
    @SerializedName("abrMode")
    private String abrMode;
    /**
     * A list of strings rather than a single value; getAbrStartingProfile returns it unchanged and
     * may return null.
     */
    @Expose
    @SerializedName("abrStartingProfile")
    private List<String> abrStartingProfile;
    @Expose
    @SerializedName("accent")
    private ColorPalette accent;
    /**
     * A wrapper type, so null means the key was absent. getAccessTokenRefreshInterval turns that
     * null into 10000 and leaves any other value, including 0, unchanged.
     */
    @Expose
    @SerializedName("accessTokenRefreshInterval")
    private Long accessTokenRefreshInterval;
    /**
     * Primitive int: a missing key leaves 0, and getAccountDeletePeriod returns that 0 with no
     * fallback.
     */
    @Expose
    @SerializedName("accountDeletePeriod")
    private int accountDeletePeriod;
    @Expose
    @SerializedName("action")
    private String action;
    @Expose
    @SerializedName("adParams")
    private String adParams;
    /**
     * Declared with the concrete ArrayList type, so Gson creates an ArrayList here, and
     * setAdPlayerTheme accepts only an ArrayList.
     */
    @Expose
    @SerializedName("adPlayerTheme")
    private ArrayList<Theme> adPlayerTheme;
    /**
     * The "additionalConfig" key decodes into an AdditionalConfig object. The similarly named
     * "additionalConfiguration" key below is kept as a separate raw string, and the two fields
     * never affect each other.
     */
    @Expose
    @SerializedName("additionalConfig")
    private AdditionalConfig additionalConfig;

    @Expose
    @SerializedName("additionalConfiguration")
    private String additionalConfiguration;

    /**
     * Several fields such as this one hold List<Item>, the general nested-entry type this class
     * uses for sub-configurations. Each is null when its key is absent.
     */
    @Expose
    @SerializedName("advertisementData")
    private List<Item> advertisementData;
    @Expose
    @SerializedName("age")
    private List<String> age;
    @Expose
    @SerializedName("ageGroup")
    private String ageGroup;
    /**
     * The age bounds are Integer wrappers so an absent key stays null. The setters below take int
     * and box it, so they cannot clear a value back to null.
     */
    @Expose
    @SerializedName("ageMaxYears")
    private Integer ageMaxYears;
    @Expose
    @SerializedName("ageMinimumYears")
    private Integer ageMinimumYears;
    /**
     * The allow* flags are three-state Booleans (true, false, or null when absent). Their getters
     * differ: some return null unchanged, while others map null to FALSE, so check the specific
     * getter before unboxing its result.
     */
    @Expose
    @SerializedName("allowAudioTrackSelection")
    private Boolean allowAudioTrackSelection;
    @Expose
    @SerializedName("allowBackNavigation")
    private Boolean allowBackNavigation;
    @Expose
    @SerializedName("allowCasting")
    private Boolean allowCasting;
    @Expose
    @SerializedName("allowDownloading")
    private Boolean allowDownloading;
    @Expose
    @SerializedName("allowFavoriting")
    private Boolean allowFavoriting;
    @Expose
    @SerializedName("allowOutsidePip")
    private Boolean allowOutsidePip;
    @Expose
    @SerializedName("allowPasswordReveal")
    private Boolean allowPasswordReveal;
    @Expose
    @SerializedName("allowProfileInfoSkipping")
    private Boolean allowProfileInfoSkipping;
    @Expose
    @SerializedName("allowRating")
    private Boolean allowRating;
    @Expose
    @SerializedName("allowRegistrationWithoutPrivacyAgreement")
    private Boolean allowRegistrationWithoutPrivacyAgreement;
    @Expose
    @SerializedName("allowRegistrationWithoutTosAgreement")
    private Boolean allowRegistrationWithoutTosAgreement;
    @Expose
    @SerializedName("allowSharing")
    private Boolean allowSharing;
    @Expose
    @SerializedName("allowSkip")
    private Boolean allowSkip;
    @Expose
    @SerializedName("allowStorageSelection")
    private Boolean allowStorageSelection;
    @Expose
    @SerializedName("allowSubtitleTrackSelection")
    private Boolean allowSubtitleTrackSelection;
    @Expose
    @SerializedName("allowVideoTrackSelection")
    private Boolean allowVideoTrackSelection;
    /**
     * The explicit null initializer is the same as Java's default for a reference field. A missing
     * "allowedPaymentMethods" key therefore leaves null.
     */
    @Expose
    @SerializedName("allowedPaymentMethods")
    private List<String> allowedPaymentMethods = null;
    @Expose
    @SerializedName("allowedTimeDifference")
    private Long allowedTimeDifference;
    @Expose
    @SerializedName("analyticEvents")
    private List<Item> analyticEvents;
    @Expose
    @SerializedName("analyticsConfiguration")
    private String analyticsConfiguration;
    /**
     * Unlike most list fields this one holds ContentSection elements from another model package.
     * getAnalyticsIntegrations and setAnalyticsIntegrations pass the list through without copying
     * it.
     */
    @Expose
    @SerializedName("analyticsIntegrations")
    private List<ContentSection> analyticsIntegrations;
    @Expose
    @SerializedName("analyticsService")
    private String analyticsService;
    @Expose
    @SerializedName("anchor")
    private String anchor;
    @Expose
    @SerializedName("angle")
    private Float angle;
    @Expose
    @SerializedName("apiPageSize")
    private Integer apiPageSize;
    @Expose
    @SerializedName("appDomainUrl")
    private String appDomainUrl;
    @Expose
    @SerializedName("audioSelector")
    private Boolean audioSelector;
    @Expose
    @SerializedName("audioSwitching")
    private Boolean audioSwitching;
    @Expose
    @SerializedName("authClientId")
    private String authClientId;
    @Expose
    @SerializedName("authConfigurations")
    private List<Item> authConfigurations;
    @Expose
    @SerializedName("authorizeUrl")
    private String authorizeUrl;
    /**
     * The nullable autoPlay flag is separate from the primitive autoPlayback field below.
     * hasAutoPlay maps null to false, while getAutoPlay returns null as it is.
     */
    @Expose
    @SerializedName("autoPlay")
    private Boolean autoPlay;
    /**
     * Primitive boolean, so getAutoPlayback can only box true or false and never returns null.
     */
    @Expose
    @SerializedName("autoPlayback")
    private boolean autoPlayback;
    @Expose
    @SerializedName("autoRotate")
    private Boolean autoRotate;
    @Expose
    @SerializedName("autoScrollEnabled")
    private Boolean autoScrollEnabled;
    /**
     * The autoscroll timings are Long wrappers so that null means absent. getAutoscrollDelay falls
     * back to 5000 and getAutoscrollDuration to 1500 when the value is null.
     */
    @Expose
    @SerializedName("autoscrollDelay")
    private Long autoscrollDelay;


    @Expose
    @SerializedName("autoscrollDelayAfterInteraction")
    private Long autoscrollDelayAfterInteraction;


    @Expose
    @SerializedName("autoscrollDuration")
    private Long autoscrollDuration;
    /**
     * Stored as Long values with no unit conversion. getAvailableOn and getAvailableTill return
     * them as is, null included.
     */
    @Expose
    @SerializedName("availableOn")
    private Long availableOn;
    @Expose
    @SerializedName("availableTill")
    private Long availableTill;
    @Expose
    @SerializedName("avatars")
    private String avatars;
    @Expose
    @SerializedName("backButton")
    private Boolean backButton;
    @Expose
    @SerializedName("backToLive")
    private Boolean backToLive;
    /**
     * Several theme fields use ColorPalette, ColorGradient, Color, ButtonStyle or ButtonColor from
     * the theme package. This class only stores them and never reads their contents.
     */
    @Expose
    @SerializedName("background")
    private ColorPalette background;
    @Expose
    @SerializedName("baseApiUrl")
    private String baseApiUrl;
    @Expose
    @SerializedName("baseArticleUrl")
    private String baseArticleUrl;
    @Expose
    @SerializedName("baseConfiguration")
    private List<Item> baseConfiguration;
    @Expose
    @SerializedName("baseUrl")
    private String baseUrl;
    @Expose
    @SerializedName("baseUrlV3")
    private String baseUrlV3;
    /**
     * Nullable Integer returned unchanged by getBingeCountdownDuration. hasBingeWatching, by
     * contrast, maps a null "bingeWatching" value to false.
     */
    @Expose
    @SerializedName("bingeCountdownDuration")
    private Integer bingeCountdownDuration;
    @Expose
    @SerializedName("bingeWatching")
    private Boolean bingeWatching;
    @Expose
    @SerializedName("bitrateSelectionMode")
    private String bitrateSelectionMode;
    @Expose
    @SerializedName("body")
    private ThemeSection body;
    @Expose
    @SerializedName("bottomLabelPosition")
    private String bottomLabelPosition;
    @Expose
    @SerializedName("breadCrumbView")
    private Boolean breadCrumbView;
    @Expose
    @SerializedName("buttonGraphics")
    private Item buttonGraphics;
    @Expose
    @SerializedName("buttonRedirectionUrl")
    private String buttonRedirectionUrl;
    @Expose
    @SerializedName("buttonStyle")
    private ButtonStyle buttonStyle;
    @Expose
    @SerializedName("cache")
    private String cache;
    /**
     * Primitive boolean, so a missing "campaigns" key reads as false. isCampaigns boxes it, and
     * that result is never null.
     */
    @Expose
    @SerializedName("campaigns")
    private boolean campaigns;
    /**
     * The JSON key "castConfig" differs from the field name. Renaming the field is harmless, but
     * the key string must match the incoming JSON exactly.
     */
    @Expose
    @SerializedName("castConfig")
    private List<Item> castConfigControls;
    @Expose
    @SerializedName("centerColor")
    private Color centerColor;
    @Expose
    @SerializedName("centerX")
    private Float centerX;
    @Expose
    @SerializedName("centerY")
    private Float centerY;

    /**
     * Primitive int: 0 is treated as unset by getChannelRefreshInterval, which substitutes 3600. A
     * configured 0 therefore cannot be expressed.
     */
    @Expose
    @SerializedName("channelRefreshInterval")
    private int   channelRefreshInterval;
    /**
     * Primitive boolean. getChannelSectionExpanded boxes it, so callers always get TRUE or FALSE.
     */
    @Expose
    @SerializedName("channelSectionExpanded")
    private boolean channelSectionExpanded;


    /**
     * No access modifier, so this list and the others declared the same way are visible to every
     * class in the package, not only through the getters.
     */
    @Expose
    @SerializedName("checkoutPage")
    List<Item> checkoutPage;
    @Expose
    @SerializedName("code")
    private String code;
    @Expose
    @SerializedName("collapseDescription")
    private Boolean collapseDescription;
    /**
     * The "componentStyle" key maps to the plural field name componentStyles; the getter and
     * setter use the plural form.
     */
    @Expose
    @SerializedName("componentStyle")
    private List<Item> componentStyles;
    /**
     * A single CompositeStyle object, unlike the list-valued componentStyles above; the two fields
     * are independent.
     */
    @Expose
    @SerializedName("compositeStyle")
    private CompositeStyle compositeStyle;
    @Expose
    @SerializedName("config")
    private Config config;
    @Expose
    @SerializedName("configUpdateAppBackgroundDuration")
    private Long configUpdateAppBackgroundDuration;
    private  String configVersion;
    @Expose
    @SerializedName("contentFilter")
    private String contentFilter;
    @Expose
    @SerializedName("contentProvider")
    private List<Item> contentProvider;
    /**
     * The "contentType" key maps to contentTypeList. getContentTypeList and setContentTypeList use
     * the longer name.
     */
    @Expose
    @SerializedName("contentType")
    private List<String> contentTypeList;
    /**
     * Explicitly initialised to null, which matches the default. The components, controllerTheme,
     * languages, messages, metaTheme and platforms fields follow the same pattern.
     */
    @Expose
    @SerializedName("contents")
    private List<Content> contents = null;
    @Expose
    @SerializedName("components")
    private List<Component> components = null;
    @Expose
    @SerializedName("controllerTheme")
    private List<Theme> controllerTheme = null;
    @Expose
    @SerializedName("ctaData")
    private String ctaData;
    @Expose
    @SerializedName("curatedData")
    private List<Item> curatedData;
    @Expose
    @SerializedName("curvedEdges")
    private Boolean curvedEdges;
    @Expose
    @SerializedName("customerId")
    private String customerId;
    /**
     * Holds the "data" key. getData returns it only when "datav3" is null, so with both keys
     * present this value is hidden from getData.
     */
    @Expose
    @SerializedName("data")
    private String data;
    /**
     * The lowercase key "datav3" maps to the camel-case field dataV3, which takes priority in
     * getData.
     */
    @Expose
    @SerializedName("datav3")
    private String dataV3;
    /**
     * Picks between the two payload keys. For example, data="A" and datav3="B" returns "B", while
     * data="A" with datav3 absent returns "A". Only a null check is made, so any non-null dataV3
     * wins.
     */
    public String getData() {
        // Only null counts as missing here; no emptiness check is done on the string.
        if (this.dataV3!=null){
            return  this.dataV3;
        }
        return this.data;
    }
    /**
     * Returns dataV3 alone with no fallback to data, so it is null whenever "datav3" was not in
     * the JSON.
     */
    public String getDataV3() {
        return dataV3;
    }
    @Expose
    @SerializedName("debugModeEnabled")
    private Boolean debugModeEnabled;
    /**
     * Package-private like checkoutPage, and typed to DefaultComponentTheme instead of the general
     * Theme type used by other theme lists.
     */
    @Expose
    @SerializedName("defaultComponentTheme")
    List<DefaultComponentTheme> defaultComponentTheme;
    /**
     * The "defaultPageTheme" key maps to the plural field defaultPageThemes.
     */
    @Expose
    @SerializedName("defaultPageTheme")
    List<DefaultPageTheme> defaultPageThemes;
    @Expose
    @SerializedName("defaultPopupTheme")
    List<Theme> defaultPopupTheme;
    @Expose
    @SerializedName("description")
    private String description;
    @SerializedName("disabled")
    private ColorGradient disabled;
    @SerializedName("disabledColor")
    private Color disabledColor;
    @Expose
    @SerializedName("displayOrientation")
    private List<String> displayOrientation;
    @SerializedName("displayTag")
    private String displayTag;
    public String getDisplayTag() {
        return displayTag;
    }
    @Expose
    @SerializedName("displayType")
    private String displayType;
    public String getDisplayType() {
        return displayType;
    }
    @Expose
    @SerializedName("dobDisplayFormat")
    private String dobDisplayFormat;

    @Expose
    @SerializedName("dobPickerMaxDate")
    private String dobPickerMaxDate;

    @Expose
    @SerializedName("dobPickerMinimumDate")
    private String dobPickerMinimumDate;

    @Expose
    @SerializedName("downloadListFilter")
    private String downloadListFilter;
    @Expose
    @SerializedName("dropdownStyle")
    private ButtonStyle dropdownStyle;
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("edgeRadius")
    private Float edgeRadius;
    @Expose
    @SerializedName("elapsedTime")
    private Boolean elapsedTime;
    @Expose
    @SerializedName("emailValidationRegex")
    private String emailValidationRegex;
    @Expose
    @SerializedName("emailVerification")
    private Boolean emailVerification;
    @Expose
    @SerializedName("enableKidsMode")
    private Boolean enableKidsMode;

    /**
     * Returns the list declared just below. That list is package-private, so classes in the same
     * package can reach it without this getter.
     */
    public List<Theme> getPopupTheme() {
        return popupTheme;
    }

    @Expose
    @SerializedName("popupTheme")
    List<Theme> popupTheme;
    @Expose
    @SerializedName("enablePushNotification")
    private Boolean enablePushNotification;
    @Expose
    @SerializedName("enableSearchHistory")
    private Boolean enableSearchHistory;
    @Expose
    @SerializedName("enableSearchSuggestions")
    private Boolean enableSearchSuggestions;
    @Expose
    @SerializedName("endColor")
    private Color endColor;
    @Expose
    @SerializedName("engage")
    private Engage engage;
    @Expose
    @SerializedName("entries")
    private List<Entry> entries;
    @SerializedName("episodeListingComponent")
    private List<Component> episodeListingComponent;
    public List<Component> getEpisodeListingComponent() {
        return episodeListingComponent;
    }
    @SerializedName("error")
    private ColorGradient error;
    @SerializedName("errorColor")
    private Color errorColor;
    public Color getErrorColor() {
        return errorColor;
    }
    @Expose
    @SerializedName("errorConfiguration")
    private List<Item> errorConfiguration;
    @Expose
    @SerializedName("eventAction")
    private String eventAction;
    /**
     * A plain String array. getEventAttributes hands back the same array instance, so writes into
     * it change this object.
     */
    @Expose
    @SerializedName("eventAttributes")
    private String[] eventAttributes;
    @Expose
    @SerializedName("eventName")
    private String eventName;
    @Expose
    @SerializedName("eventNameLabel")
    private String eventNameLabel;
    @Expose
    @SerializedName("faqItem")
    private List<Item> faqItem;
    @Expose
    @SerializedName("featureCatalog")
    private List<Item> featureCatalog;
    @Expose
    @SerializedName("features")
    private List<Item> features;
    @Expose
    @SerializedName("file")
    private File file;
    @Expose
    @SerializedName("filter")
    private Filter filter;
    @Expose
    @SerializedName("firstNameMaxChars")
    private Integer firstNameMaxChars;
    @Expose
    @SerializedName("firstNameMinChars")
    private Integer firstNameMinChars;
    @Expose
    @SerializedName("firstNameValidationRegex")
    private String firstNameValidationRegex;
    @Expose
    @SerializedName("flowRules")
    private List<FlowRule> flowRules;
    @Expose
    @SerializedName("flows")
    private List<Item> flows;
    @Expose
    @SerializedName("focusStyle")
    private List<String> focusStyle;
    @Expose
    @SerializedName("focussed")
    private ButtonColor focussed;
    @Expose
    @SerializedName("fontSizeSelector")
    private Boolean fontSizeSelector;
    @Expose
    @SerializedName("footer")
    private ThemeSection footer;
    @Expose
    @SerializedName("forceUpdateMessage")
    private String forceUpdateMessage;
    @Expose
    @SerializedName("forceUpdateUrl")
    private String forceUpdateUrl;
    /**
     * The "fullScreenConfig" key maps to fullScreenPlayerControls, exposed through
     * getFullScreenPlayerControls.
     */
    @Expose
    @SerializedName("fullScreenConfig")
    private List<Item> fullScreenPlayerControls;
    @Expose
    @SerializedName("fwdButton")
    private Boolean fwdButton;
    @Expose
    @SerializedName("fwdDuration")
    private Integer fwdDuration;
    @Expose
    @SerializedName("gender")
    private List<String> gender;
    @Expose
    @SerializedName("genderList")
    private List<Gender> genderList;
    @Expose
    @SerializedName("genre")
    private String genre;
    /**
     * The lowercase key "genrebylabel" maps to the camel-case field genreByLabel. As a primitive
     * it reads false when the key is missing.
     */
    @Expose
    @SerializedName("genrebylabel")
    private boolean genreByLabel;
    /**
     * Primitive int, so a missing key leaves 0, which getGeoBlockInterval replaces with 300.
     */
    @Expose
    @SerializedName("geoBlockInterval")
    private int geoBlockInterval;
    /**
     * Treats 0 as unset. An absent key gives 0 and returns 300, a configured 120 returns 120, and
     * a negative value such as -5 is returned unchanged because only 0 is tested.
     */
    public int getGeoBlockInterval() {
        return (geoBlockInterval==0 ? 300 : geoBlockInterval);
    }
    @Expose
    @SerializedName("graphics")
    private List<Graphics> graphics;
    @Expose
    @SerializedName("header")
    private ThemeSection header;
    @Expose
    @SerializedName("height")
    private Integer height;
    @Expose
    @SerializedName("id")
    private String id;
    @Expose
    @SerializedName("identityProvider")
    private String identityProvider;
    @Expose
    @SerializedName("identityUrl")
    private String identityUrl;
    @Expose
    @SerializedName("image")
    private Item image;
    @Expose
    @SerializedName("imageUrl")
    private String imageUrl;
    @Expose
    @SerializedName("images")
    private List<Item> images;
    /**
     * Integer wrapper; getInCorrectPinRetryCount substitutes 5 when it is null.
     * setInCorrectPinRetryCount accepts null, which brings the fallback back.
     */
    @Expose
    @SerializedName("inCorrectPinRetryCount")
    private Integer inCorrectPinRetryCount;
    @Expose
    @SerializedName("inputBox")
    private ThemeSection inputBox;
    @Expose
    @SerializedName("introContent")
    private List<Item> introContent;
    @Expose
    @SerializedName("introSkipEnabled")
    private Boolean introSkipEnabled;
    @Expose
    @SerializedName("introSkipMode")
    private String introSkipMode;
    @Expose
    @SerializedName("itemEdgeRadius")
    private Float itemEdgeRadius;
    @Expose
    @SerializedName("itemOrientation")
    private String itemOrientation;
    @Expose
    @SerializedName("itemSize")
    private String itemSize;
    @Expose
    @SerializedName("itemStyle")
    private String itemStyle;
    @Expose
    @SerializedName("key")
    private String key;
    @Expose
    @SerializedName("label")
    private String label;
    @Expose
    @SerializedName("labelGroups")
    private List<Item> labelGroups;
    @Expose
    @SerializedName("labels")
    private List<Item> labels;
    @Expose
    @SerializedName("languages")
    private List<Language> languages = null;
    @Expose
    @SerializedName("lastNameMaxChars")
    private Integer lastNameMaxChars;
    @Expose
    @SerializedName("lastNameMinChars")
    private Integer lastNameMinChars;
    @Expose
    @SerializedName("lastNameValidationRegex")
    private String lastNameValidationRegex;
    @Expose
    @SerializedName("layoutType")
    private String layoutType;
    /**
     * Reached through getOverrideAdUrls and setOverrideAdUrls rather than accessors named after
     * the field.
     */
    @Expose
    @SerializedName("linearAdOverrideUrls")
    private ArrayList<Item> linearAdOverrideUrls;
    /**
     * The "linearPlayerConfig" key maps to linearPlayerControls. The portrait and full-screen
     * control lists follow the same naming scheme.
     */
    @Expose
    @SerializedName("linearPlayerConfig")
    private List<Item> linearPlayerControls;
    @Expose
    @SerializedName("listData")
    private List<Item> listData;
    @Expose
    @SerializedName("locale")
    private List<String> locale;
    @Expose
    @SerializedName("localization")
    private Item localization;
    @Expose
    @SerializedName("localizationConfig")
    private List<Item> localizationConfig;
    @Expose
    @SerializedName("location")
    private List<String> location;
    @Expose
    @SerializedName("logLevel")
    private List<String> logLevel;
    @Expose
    @SerializedName("loginMethods")
    private List<String> loginMethods;
    /**
     * Primitive boolean with two setters, one taking Boolean and one taking boolean. isLoginOnly
     * boxes the stored value.
     */
    @Expose
    @SerializedName("loginOnly")
    private boolean loginOnly;
    @Expose
    @SerializedName("loginTheme")
    private List<Theme> loginTheme;
    @Expose
    @SerializedName("logo")
    private List<Item> logo;
    @Expose
    @SerializedName("logoutExtendPeriod")
    private Long logoutExtendPeriod;
    @Expose
    @SerializedName("logoutRedirectUri")
    private String logoutRedirectUri;
    @Expose
    @SerializedName("maintenanceConfig")
    private List<Item> maintenanceConfig;
    @Expose
    @SerializedName("maintenanceMessage")
    private String maintenanceMessage;
    /**
     * Primitive int with no fallback: getMaxAge returns 0 when the key is missing.
     */
    @Expose
    @SerializedName("maxAge")
    private int maxAge;
    @Expose
    @SerializedName("maxBitrate")
    private Integer maxBitrate;
    @Expose
    @SerializedName("maxCollapsedLines")
    private Integer maxCollapsedLines;
    @Expose
    @SerializedName("maxConcurrentDownloads")
    private Integer maxConcurrentDownloads;
    @Expose
    @SerializedName("maxConcurrentPlayback")
    private Integer maxConcurrentPlayback;
    @Expose
    @SerializedName("maxDownloadBitrate")
    private String maxDownloadBitrate;
    @Expose
    @SerializedName("maxDownloadExpiredVisibility")
    private Integer maxDownloadExpiredVisibility;
    @Expose
    @SerializedName("maxDownloadValidity")
    private Integer maxDownloadValidity;
    @Expose
    @SerializedName("maxDownloads")
    private Integer maxDownloads;
    @Expose
    @SerializedName("maxItemBottomLabelLines")
    private Integer maxItemBottomLabelLines;
    /**
     * Stored as int, though getMaxItemTitleLines returns Integer and setMaxItemTitleLines takes
     * Integer. The getter never yields null, and the setter unboxes its argument.
     */
    @Expose
    @SerializedName("maxItemTitleLines")
    private int maxItemTitleLines;
    /**
     * Same int-versus-Integer arrangement as maxItemTitleLines, through getMaxItemTopLabelLines
     * and setMaxItemTopLabelLines.
     */
    @Expose
    @SerializedName("maxItemTopLabelLines")
    private int maxItemTopLabelLines;
    @Expose
    @SerializedName("maxItems")
    private Integer maxItems;
    @Expose
    @SerializedName("maxPasswordChars")
    private Integer maxPasswordChars;
    /**
     * Integer wrapper that getMaxResumePercent fills in with 95 the first time it is read while
     * null.
     */
    @Expose
    @SerializedName("maxResumePercent")
    private Integer maxResumePercent;
    @Expose
    @SerializedName("maxSearchHistoryCount")
    private Integer maxSearchHistoryCount;
    @Expose
    @SerializedName("maxSearchResultsCount")
    private Integer maxSearchResultsCount;
    @Expose
    @SerializedName("maxSearchSuggestionCount")
    private Integer maxSearchSuggestionCount;
    @Expose
    @SerializedName("maxVisibleItems")
    private Integer maxVisibleItems;
    @Expose
    @SerializedName("maximumProfiles")
    private Integer maximumProfiles;
    @Expose
    @SerializedName("maximumSearchQueryLength")
    private Integer maximumSearchQueryLength;
    @Expose
    @SerializedName("media")
    private Item media;
    @Expose
    @SerializedName("menu")
    private List<Menu> menu;
    @Expose
    @SerializedName("menuItems")
    private List<Item> menuItems;
    @Expose
    @SerializedName("menuStyle")
    private String menuStyle;
    @Expose
    @SerializedName("messages")
    private List<Message> messages = null;
    @Expose
    @SerializedName("metaTheme")
    private List<Theme> metaTheme = null;
    @Expose
    @SerializedName("metadataLinkPage")
    private List<Item> metadataLinkPage;
    @Expose
    @SerializedName("minDownloadBitrate")
    private String minDownloadBitrate;
    @Expose
    @SerializedName("minPasswordChars")
    private Integer minPasswordChars;
    /**
     * Primitive int, so getMinimumBuildNumber returns 0 when "minimumBuildNumber" is absent.
     */
    @Expose
    @SerializedName("minimumBuildNumber")
    private int minimumBuildNumber;
    @Expose
    @SerializedName("minimumSearchQueryLength")
    private Integer minimumSearchQueryLength;
    @Expose
    @SerializedName("movieMetadata")
    private List<String> movieMetadata;
    @Expose
    @SerializedName("muteButton")
    private Boolean muteButton;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("navigation")
    private List<Item> navigation;
    @Expose
    @SerializedName("navigationCategory")
    private String navigationCategory;
    @Expose
    @SerializedName("networkId")
    private String networkId;
    @Expose
    @SerializedName("nextButton")
    private Boolean nextButton;
    /**
     * Primitive long with no fallback; getNoContentErrorBuffer returns 0 when the key is missing.
     */
    @Expose
    @SerializedName("noContentErrorBuffer")
    private long noContentErrorBuffer;
    @Expose
    @SerializedName("normal")
    private ButtonColor normal;
    /**
     * The day counts are primitive ints returned as is, so an absent key gives 0. The hour counts
     * further down, previousHours and upNextHours, instead get a fallback of 4.
     */
    @Expose
    @SerializedName("numberOfPreviousDay")
    private int numberOfPreviousDay;
    @Expose
    @SerializedName("numberOfUpNextDay")
    private int numberOfUpNextDay;
    @Expose
    @SerializedName("offlineContent")
    private Boolean offlineContent;
    @Expose
    @SerializedName("orientationSwitch")
    private Boolean orientationSwitch;
    @Expose
    @SerializedName("overflowComponentStyle")
    private List<Item> overflowComponentStyle;
    @Expose
    @SerializedName("overflowItem")
    private Item overflowItem;
    @Expose
    @SerializedName("overflowTheme")
    private List<Theme> overflowTheme;
    @Expose
    @SerializedName("page")
    List<Item> page;
    @Expose
    @SerializedName("pages")
    List<AppPages> pages;
    @SerializedName("params")
    private String params;
    @Expose
    @SerializedName("passwordRegex")
    private String passwordRegex;
    @Expose
    @SerializedName("peopleLinkPage")
    private List<Item> peopleLinkPage;
    @Expose
    @SerializedName("pipButton")
    private Boolean pipButton;
    @Expose
    @SerializedName("pipPlayerEnabled")
    private Boolean pipPlayerEnabled;
    @Expose
    @SerializedName("placement")
    private String placement;
    @Expose
    @SerializedName("platforms")
    private List<String> platforms = null;
    @Expose
    @SerializedName("playFromLastPosition")
    private Boolean playFromLastPosition;
    @Expose
    @SerializedName("playPauseButton")
    private Boolean playPauseButton;
    @Expose
    @SerializedName("playbackAssetFormat")
    private String playbackAssetFormat;
    /**
     * The explicit null initializer changes nothing compared with the default.
     * getPlaybackEntitlementCheck returns the raw string.
     */
    @Expose
    @SerializedName("playbackEntitlementCheck")
    private String playbackEntitlementCheck = null;
    @Expose
    @SerializedName("playbackPin")
    private boolean playbackPin;
    @Expose
    @SerializedName("playerConfig")
    private PlayerConfig playerConfig;
    @Expose
    @SerializedName("playlist")
    private Playlist playlist;
    @Expose
    @SerializedName("playlistEntryData")
    private String playlistEntryData;
    @Expose
    @SerializedName("playlistEntryImage")
    private String playlistEntryImage;
    @Expose
    @SerializedName("playlistEntryTitle")
    private String playlistEntryTitle;
    @Expose
    @SerializedName("playlistEntryType")
    private String playlistEntryType;
    /**
     * The "portraitConfig" key maps to portraitPlayerControls.
     */
    @Expose
    @SerializedName("portraitConfig")
    private List<Item> portraitPlayerControls;
    @Expose
    @SerializedName("portraitPlayerEnabled")
    private Boolean portraitPlayerEnabled;
    /**
     * Primitive int returned directly by getPrefetchData, so an absent key reads as 0.
     */
    @Expose
    @SerializedName("prefetchData")
    private int  prefetchData;
    @Expose
    @SerializedName("preloadImage")
    private Boolean preloadImage;
    @Expose
    @SerializedName("pressed")
    private ButtonColor pressed;
    @Expose
    @SerializedName("prevButton")
    private Boolean prevButton;
    @Expose
    @SerializedName("previewAssetFormat")
    private String previewAssetFormat;
    /**
     * Primitive int; getPreviousHours replaces 0 with 4.
     */
    @Expose
    @SerializedName("previousHours")
    private int previousHours;
    @Expose
    @SerializedName("primary")
    private ColorGradient primary;
    @Expose
    @SerializedName("primaryActionFlows")
    private List<Item> primaryActionFlows;
    @Expose
    @SerializedName("primaryActionLabel")
    private String primaryActionLabel;
    @Expose
    @SerializedName("primaryActionType")
    private String primaryActionType;
    @Expose
    @SerializedName("primaryButton")
    private ButtonStyle primaryButton;
    @Expose
    @SerializedName("primaryColor")
    private Color primaryColor;
    @Expose
    @SerializedName("primaryCtaLabel")
    private String primaryCtaLabel;
    @Expose
    @SerializedName("primaryToggle")
    private ButtonStyle primaryToggle;
    @Expose
    @SerializedName("productDetailsPage")
    List<Item> productDetailsPage;
    @SerializedName("productListingComponent")
    private List<Component> productListingComponent;
    public List<Component> getProductListingComponent() {
        return productListingComponent;
    }
    @Expose
    @SerializedName("productListingPage")
    List<Item> productListingPage;
    @Expose
    @SerializedName("profileConfig")
    private List<Item> profileConfig;
    @Expose
    @SerializedName("profileNameMaxChars")
    private Integer profileNameMaxChars;
    @Expose
    @SerializedName("profileNameMinChars")
    private Integer profileNameMinChars;
    /**
     * The JSON key is spelled exactly "profiletNameValidationRegex", unlike the field name. Only
     * the field may be renamed freely; the key must match the JSON as sent.
     */
    @Expose
    @SerializedName("profiletNameValidationRegex")
    private String profileNameValidationRegex;
    @Expose
    @SerializedName("profileTheme")
    private List<Theme> profileTheme;
    @Expose
    @SerializedName("profileType")
    private List<String> profileType;
    @Expose
    @SerializedName("progressSaveInterval")
    private Integer progressSaveInterval;
    @Expose
    @SerializedName("projectId")
    private String projectId;
    @SerializedName("promoComponent")
    private List<Component> promoComponent;
    public List<Component> getPromoComponent() {
        return promoComponent;
    }
    @Expose
    @SerializedName("provider")
    private String provider;
    @Expose
    @SerializedName("providerId")
    private String providerId;
    @Expose
    @SerializedName("providerLogo")
    private List<Item> providerLogo;
    @Expose
    @SerializedName("purchaseHistoryPage")
    List<Item> purchaseHistoryPage;
    @Expose
    @SerializedName("purchaseMode")
    private String purchaseMode;
    @Expose
    @SerializedName("purchaseRedirectionPage")
    private List<Item> purchaseRedirectionPage;
    @Expose
    @SerializedName("qualityMapping")
    private List<Item> qualityMapping;
    @Expose
    @SerializedName("qualityMappingMode")
    private String qualityMappingMode;
    @Expose
    @SerializedName("qualitySelector")
    private Boolean qualitySelector;
    @Expose
    @SerializedName("qualitySwitching")
    private Boolean qualitySwitching;
    @Expose
    @SerializedName("ratingDescription")
    private String ratingDescription;
    @Expose
    @SerializedName("ratingId")
    private String ratingId;
    @Expose
    @SerializedName("ratingLabel")
    private String ratingLabel;
    @Expose
    @SerializedName("recommendationFilter")
    private String recommendationFilter;
    @Expose
    @SerializedName("recommendationRule")
    private String recommendationRule;
    @Expose
    @SerializedName("redirectUri")
    private String redirectUri;
    @Expose
    @SerializedName("registrationMethods")
    private List<String> registrationMethods;
    @Expose
    @SerializedName("registrationTheme")
    private List<Theme> registrationTheme;
    @Expose
    @SerializedName("registrationUri")
    private String registrationUri;
    @SerializedName("relatedComponent")
    private List<Component> relatedComponent;
    public List<Component> getRelatedComponent() {
        return relatedComponent;
    }
    @SerializedName("relatedMediaComponent")
    private List<Component> relatedMediaComponent;
    public List<Component> getRelatedMediaComponent() {
        return relatedMediaComponent;
    }
    @Expose
    @SerializedName("remainingTime")
    private Boolean remainingTime;
    @Expose
    @SerializedName("requireKidsPin")
    private Boolean requireKidsPin;
    @Expose
    @SerializedName("requireLoginToResetPin")
    private Boolean requireLoginToResetPin;
    @Expose
    @SerializedName("requirePasswordConfirmation")
    private boolean requirePasswordConfirmation;
    @Expose
    @SerializedName("resetPasswordHost")
    private String resetPasswordHost;
    @Expose
    @SerializedName("resetPasswordTheme")
    private List<Theme> resetPasswordTheme;
    /**
     * List of strings that getRevenueMode replaces with a one-element list when it is null or
     * empty.
     */
    @Expose
    @SerializedName("revenueMode")
    private List<String> revenueMode;
    @Expose
    @SerializedName("rewButton")
    private Boolean rewButton;
    @Expose
    @SerializedName("rewDuration")
    private Integer rewDuration;
    /**
     * Holds Rule objects; getRules returns the list unchanged and there is no setter.
     */
    @Expose
    @SerializedName("rules")
    private List<Rule> rules;
    @Expose
    @SerializedName("searchPage")
    private List<Item> searchPage;
    @Expose
    @SerializedName("searchResultTypeRatio")
    private String searchResultTypeRatio;
    @Expose
    @SerializedName("searchResultsFilter")
    private String searchResultsFilter;
    @Expose
    @SerializedName("searchSuggestionTypeRatio")
    private String searchSuggestionTypeRatio;
    @Expose
    @SerializedName("searchSuggestionsFilter")
    private String searchSuggestionsFilter;
    @Expose
    @SerializedName("secondary")
    private ColorGradient secondary;
    @Expose
    @SerializedName("secondaryActionDescription")
    private String secondaryActionDescription;
    @Expose
    @SerializedName("secondaryActionFlows")
    private List<Item> secondaryActionFlows;
    @Expose
    @SerializedName("secondaryActionLabel")
    private String secondaryActionLabel;
    @Expose
    @SerializedName("secondaryActionType")
    private String secondaryActionType;
    @Expose
    @SerializedName("secondaryButton")
    private ButtonStyle secondaryButton;
    @Expose
    @SerializedName("secondaryColor")
    private Color secondaryColor;
    @Expose
    @SerializedName("secondaryCtaLabel")
    private String secondaryCtaLabel;
    @Expose
    @SerializedName("secondaryText")
    private ColorPalette secondaryText;
    @Expose
    @SerializedName("secondaryToggle")
    private ButtonStyle secondaryToggle;
    @Expose
    @SerializedName("seekBar")
    private Boolean seekBar;
    @Expose
    @SerializedName("seekPreview")
    private Boolean seekPreview;
    /**
     * The seek-preview dimensions are nullable Integers with no fallback in their getters.
     */
    @Expose
    @SerializedName("seekPreviewHeight")
    private Integer seekPreviewHeight;
    @Expose
    @SerializedName("seekPreviewWidth")
    private Integer seekPreviewWidth;
    @Expose
    @SerializedName("selected")
    private ButtonColor selected;
    @Expose
    @SerializedName("selectorStyle")
    private ButtonStyle selectorStyle;
    @Expose
    @SerializedName("selectorTheme")
    private List<Theme> selectorTheme;
    @Expose
    @SerializedName("seriesMetadata")
    private List<String> seriesMetadata;
    @Expose
    @SerializedName("sessionInactivityDuration")
    private Long sessionInactivityDuration;
    @Expose
    @SerializedName("shape")
    private String shape;
    /**
     * The "shareUrl" key maps to the upper-case field shareURL, read through getShareURL.
     */
    @Expose
    @SerializedName("shareUrl")
    private String shareURL;
    public String getShareURL() {
        return shareURL;
    }
    /**
     * Primitive boolean, so getShowAgeConfirmationDeclaration returns false when the key is
     * missing.
     */
    @Expose
    @SerializedName("showAgeConfirmationDeclaration")
    private boolean showAgeConfirmationDeclaration;
    public boolean getShowAgeConfirmationDeclaration() {
        return showAgeConfirmationDeclaration;
    }
    @Expose
    @SerializedName("showAppLogo")
    private Boolean showAppLogo;


    /**
     * Declared public, unlike almost every other field, so other classes can read or replace these
     * two Boolean values without the getters below.
     */
    @Expose
    @SerializedName("showBrightnessSlider")
    public Boolean showBrightnessSlider;

    @Expose
    @SerializedName("showVolumeSlider")
    public Boolean showVolumeSlider;

    /**
     * Returns the public field as is, which may be null; no fallback is applied.
     */
    public Boolean getShowBrightnessSlider() {
        return showBrightnessSlider;
    }
    public Boolean getShowVolumeSlider() {
        return showVolumeSlider;
    }


    @Expose
    @SerializedName("showCatalogActions")
    private boolean showCatalogActions;

    @Expose
    @SerializedName("showComponentTitle")
    private Boolean showComponentTitle;
    @Expose
    @SerializedName("showDeleteAccountButton")
    private boolean showDeleteAccountButton;
    @Expose
    @SerializedName("showForKids")
    private Boolean showForKids;
    @Expose
    @SerializedName("showForceUpdate")
    private Boolean showForceUpdate;

    /**
     * Boxes the primitive showGuideButton declared just below, so the result is never null and a
     * missing key yields FALSE.
     */
    public Boolean getShowGuideButton() {
        return showGuideButton;
    }

    @Expose
    @SerializedName("showGuideButton")
    private boolean showGuideButton;
    /**
     * Stored as a String, not a Boolean, despite the show* prefix. getShowIntro and setShowIntro
     * pass the text through unchanged.
     */
    @Expose
    @SerializedName("showIntro")
    private String showIntro;
    @Expose
    @SerializedName("showItemBottomLabel")
    private Boolean showItemBottomLabel;
    @Expose
    @SerializedName("showItemCountIndicator")
    private Boolean showItemCountIndicator;
    @Expose
    @SerializedName("showItemTitle")
    private Boolean showItemTitle;
    @Expose
    @SerializedName("showItemTopLabel")
    private Boolean showItemTopLabel;
    /**
     * Also a String rather than a Boolean; getShowLoginPopup returns the raw text.
     */
    @Expose
    @SerializedName("showLoginPopup")
    private String showLoginPopup;
    @Expose
    @SerializedName("showMaintenanceMessage")
    private Boolean showMaintenanceMessage;
    @Expose
    @SerializedName("showMenuSeparator")
    private boolean showMenuSeparator;
    @Expose
    @SerializedName("showNoContentError")
    private boolean showNoContentError;
    @Expose
    @SerializedName("showPlayAction")
    private Boolean showPlayAction;
    @Expose
    @SerializedName("showProgressIndicator")
    private Boolean showProgressIndicator;
    @Expose
    @SerializedName("showSelectionOnStart")
    private Boolean showSelectionOnStart;
    @Expose
    @SerializedName("showSeparatorBefore")
    private Boolean showSeparatorBefore;
    @Expose
    @SerializedName("showSessionId")
    private boolean showSessionId;
    @Expose
    @SerializedName("showStrategy")
    private List<String> showStrategy;
    @Expose
    @SerializedName("showTitle")
    private Boolean showTitle;
    @Expose
    @SerializedName("showTrailers")
    private Boolean showTrailers;
    @Expose
    @SerializedName("showViewAll")
    private Boolean showViewAll;
    @Expose
    @SerializedName("showViewAllIcon")
    private boolean showViewAllIcon;
    /**
     * Primitive boolean read through isShutdown, which boxes it. An absent key means false.
     */
    @Expose
    @SerializedName("shutdown")
    private boolean shutdown;
    @Expose
    @SerializedName("skipIntroDisplayDuration")
    private Integer skipIntroDisplayDuration;
    @Expose
    @SerializedName("sliderIndicator")
    private ButtonStyle sliderIndicator;
    @SerializedName("source")
    private String source;
    @Expose
    @SerializedName("startColor")
    private Color startColor;
    @Expose
    @SerializedName("stroke")
    private Color stroke;
    /**
     * The field is named subTitle, while its accessors are getSubtitle and setSubtitle with a
     * lower-case t.
     */
    @Expose
    @SerializedName("subTitle")
    private String subTitle;
    public String getSubtitle() {
        return subTitle;
    }
    @Expose
    @SerializedName("subType")
    private String subType;
    public String getSubType() {
        return subType;
    }
    @Expose
    @SerializedName("subscriptionMode")
    private String subscriptionMode;
    public String getSubscriptionMode() {
        return subscriptionMode;
    }
    @Expose
    @SerializedName("subscriptionType")
    private List<String> subscriptionType;
    public List<String> getSubscriptionType() {
        return subscriptionType;
    }
    @Expose
    @SerializedName("subtitleSelector")
    private Boolean subtitleSelector;
    @Expose
    @SerializedName("subtitleSwitching")
    private Boolean subtitleSwitching;
    /**
     * The all-lowercase key "supportedadtypes" maps to supportedAdTypes.
     */
    @Expose
    @SerializedName("supportedadtypes")
    private String supportedAdTypes;
    /**
     * Starts as false because Gson runs the no-arg constructor before decoding, so a missing key
     * keeps false. An explicit JSON null, or setContentRating(null), replaces it with null.
     */
    @Expose
    @SerializedName("contentRating")
    private Boolean contentRating=false;
    /**
     * Starts at 20 for the same reason, and that value survives when
     * "contentRatingDisplayDuration" is absent. An explicit null in the JSON or a null passed to
     * the setter overwrites it.
     */
    @Expose
    @SerializedName("contentRatingDisplayDuration")
    private Integer contentRatingDisplayDuration=20;
    /**
     * The singular key "tab" maps to the plural field tabs.
     */
    @Expose
    @SerializedName("tab")
    private List<Item> tabs;
    @Expose
    @SerializedName("tabType")
    private List<String> tabType = null;
    public List<String> getTabType() {
        return tabType;
    }
    @Expose
    @SerializedName("tagConfiguration")
    private List<Item> tagConfiguration;
    @Expose
    @SerializedName("tagId")
    private String tagId;
    @Expose
    @SerializedName("tagImages")
    private List<Item> tagImages;
    @Expose
    @SerializedName("tagStyle")
    private ArrayList<Item> tagStyle;
    @SerializedName("tertiary")
    private ColorGradient tertiary;
    @Expose
    @SerializedName("tertiaryButton")
    private ButtonStyle tertiaryButton;
    @SerializedName("tertiaryColor")
    private Color tertiaryColor;
    @Expose
    @SerializedName("text")
    private ColorPalette text;
    /**
     * The "themeProfilePopup" key maps to the field themProfilePopup, whose accessor
     * getThemProfilePopup uses the same spelling.
     */
    @Expose
    @SerializedName("themeProfilePopup")
    private ArrayList<Theme> themProfilePopup;
    @Expose
    @SerializedName("theme")
    private List<Theme> theme;
    @Expose
    @SerializedName("themeProfileDetails")
    private ArrayList<Theme> themeProfileDetails;
    @Expose
    @SerializedName("themeProfileList")
    private ArrayList<Theme> themeProfileList;
    @Expose
    @SerializedName("title")
    private String title;
    public String getTitle() {
        return title;
    }
    @Expose
    @SerializedName("titleAlignment")
    private String titleAlignment;
    @Expose
    @SerializedName("titleView")
    private Boolean titleView;
    @Expose
    @SerializedName("toastTheme")
    private ThemeSection toastTheme;
    @Expose
    @SerializedName("totalDuration")
    private Boolean totalDuration;
    @Expose
    @SerializedName("trackId")
    private String trackId;
    @Expose
    @SerializedName("trigger")
    private String trigger;
    @Expose
    @SerializedName("type")
    private String type;
    public String getType() {
        return type;
    }
    @Expose
    @SerializedName("uiType")
    private String uiType;
    /**
     * Primitive int; getUpNextHours replaces 0 with 4.
     */
    @Expose
    @SerializedName("upNextHours")
    private int upNextHours;
    @Expose
    @SerializedName("userSource")
    private List<String> userSource;
    @Expose
    @SerializedName("userStatus")
    private String userStatus;
    public String getUserStatus() {
        return userStatus;
    }
    @Expose
    @SerializedName("userType")
    private List<String> userType;
    @Expose
    @SerializedName("value")
    private String value;
    @Expose
    @SerializedName("watchFromStart")
    private Boolean watchFromStart;
    @Expose
    @SerializedName("width")
    private Integer width;
    @Expose
    @SerializedName("year")
    private String year;
    /**
     * Explicitly null by default; getBuildType returns it without any fallback.
     */
    @Expose
    @SerializedName("buildType")
    private List<String> buildType = null;

    public List<String> getBuildType() {
        return buildType;
    }

    public String getAbrMode() {
        return abrMode;
    }

    public List<String> getAbrStartingProfile() {
        return abrStartingProfile;
    }

    public ColorPalette getAccent() {
        return accent;
    }

    /**
     * An absent key returns 10000. Any configured value, including 0 or a negative number, is
     * passed through because only null is tested.
     */
    public Long getAccessTokenRefreshInterval() {
        return (accessTokenRefreshInterval==null ? 10000L : accessTokenRefreshInterval);
    }

    public int getAccountDeletePeriod() {
        return accountDeletePeriod;
    }

    public String getAction() {
        return action;
    }

    public String getAdParams() {
        return adParams;
    }

    /**
     * Returns the concrete ArrayList, so callers can use ArrayList-specific methods on the shared
     * instance.
     */
    public ArrayList<Theme> getAdPlayerTheme() {
        return adPlayerTheme;
    }
    @SerializedName("projectId")
    public AdditionalConfig getAdditionalConfig() {
        return additionalConfig;
    }

    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public List<Item> getAdvertisementData() {
        return advertisementData;
    }

    public List<String> getAge() {
        return age;
    }

    public String getAgeGroup() {
        return ageGroup;
    }

    /**
     * May return null when "ageMaxYears" was absent, so unboxing the result into an int without a
     * null check throws NullPointerException.
     */
    public Integer getAgeMaxYears() {
        return this.ageMaxYears;
    }

    public Integer getAgeMinimumYears() {
        return this.ageMinimumYears;
    }

    public Boolean getAllowAudioTrackSelection() {
        return this.allowAudioTrackSelection;
    }

    public Boolean getAllowBackNavigation() {
        return this.allowBackNavigation;
    }

    public Boolean getAllowCasting() {
        return this.allowCasting;
    }

    /**
     * Maps a missing flag to FALSE, so callers can unbox the result directly.
     */
    public Boolean getAllowDownloading() {
        if (this.allowDownloading != null) {
            return this.allowDownloading;
        }
        return Boolean.FALSE;
    }
    /**
     * Same null-to-FALSE mapping as getAllowDownloading.
     */
    public Boolean getAllowFavoriting() {
       if (this.allowFavoriting != null) {
            return this.allowFavoriting;
        }
        return Boolean.FALSE;
    }

    public Boolean getAllowOutsidePip() {
        return this.allowOutsidePip;
    }

    /**
     * The conditional produces a primitive boolean that is then boxed, so this never returns null.
     * Absent or null maps to false.
     */
    public Boolean getAllowPasswordReveal() {
        return this.allowPasswordReveal != null ? this.allowPasswordReveal.booleanValue() : false;
    }

    /**
     * Same null-to-false mapping as getAllowPasswordReveal.
     */
    public Boolean getAllowProfileInfoSkipping() {
        return this.allowProfileInfoSkipping != null ? this.allowProfileInfoSkipping.booleanValue() : false;
    }

    /**
     * Passes the stored flag and Boolean.FALSE to ObjectDefaults.firstNonNull and returns what
     * that call gives back.
     */
    public Boolean getAllowRating() {
        return ObjectDefaults.firstNonNull(this.allowRating, Boolean.FALSE);
    }

    /**
     * Maps null to false, so registration without the privacy agreement counts as disallowed
     * unless the key is explicitly true.
     */
    public Boolean getAllowRegistrationWithoutPrivacyAgreement() {
        return this.allowRegistrationWithoutPrivacyAgreement != null ? this.allowRegistrationWithoutPrivacyAgreement.booleanValue() : false;
    }

    /**
     * Unlike the privacy variant just above, this returns the stored value unchanged, including
     * null, so callers must check for null before unboxing.
     */
    public Boolean getAllowRegistrationWithoutTosAgreement() {
        return this.allowRegistrationWithoutTosAgreement;
    }

    /**
     * Null maps to FALSE, the same pattern as the downloading and favoriting getters.
     */
    public Boolean getAllowSharing() {
        if (this.allowSharing != null) {
            return this.allowSharing;
        }
        return Boolean.FALSE;
    }

    public Boolean getAllowSkip() {
        return Boolean.FALSE;
    }

    public Boolean getAllowStorageSelection() {
        return this.allowStorageSelection;
    }

    public Boolean getAllowSubtitleTrackSelection() {
        return this.allowSubtitleTrackSelection;
    }

    public Boolean getAllowVideoTrackSelection() {
        return this.allowVideoTrackSelection;
    }

    /**
     * Returns the stored list reference, or null, without copying it.
     */
    public List<String> getAllowedPaymentMethods() {
        return this.allowedPaymentMethods;
    }

    public Long getAllowedTimeDifference() {
        return this.allowedTimeDifference;
    }

    public List<Item> getAnalyticEvents() {
        return this.analyticEvents;
    }

    public String getAnalyticsConfiguration() {
        return this.analyticsConfiguration;
    }

    public List<ContentSection> getAnalyticsIntegrations() {
        return this.analyticsIntegrations;
    }

    public String getAnalyticsService() {
        return this.analyticsService;
    }

    public String getAnchor() {
        return this.anchor;
    }

    public Float getAngle() {
        return this.angle;
    }

    public Integer getApiPageSize() {
        return this.apiPageSize;
    }

    public String getAppDomainUrl() {
        return this.appDomainUrl;
    }

    public Boolean getAudioSelector() {
        return this.audioSelector;
    }

    /**
     * Reads the field into a local once and returns true when it is null or true. Only an explicit
     * false disables switching.
     */
    public Boolean getAudioSwitching() {
        Boolean audioSwitching = this.audioSwitching;
        return audioSwitching == null || audioSwitching.booleanValue();
    }

    public String getAuthClientId() {
        return this.authClientId;
    }

    public List<Item> getAuthConfigurations() {
        return this.authConfigurations;
    }

    public String getAuthorizeUrl() {
        return this.authorizeUrl;
    }

    public Boolean getAutoPlay() {
        return this.autoPlay;
    }

    /**
     * Boxes the primitive field, so the result is TRUE or FALSE and never null.
     */
    public Boolean getAutoPlayback() {
        return Boolean.valueOf(this.autoPlayback);
    }

    public Boolean getAutoRotate() {
        return this.autoRotate;
    }

    /**
     * A missing flag becomes FALSE, so autoscroll stays off unless the key is explicitly true.
     */
    public Boolean getAutoScrollEnabled() {
        return this.autoScrollEnabled != null ? this.autoScrollEnabled : Boolean.FALSE;
    }

    /**
     * Falls back to 5000 when the key is missing; any configured value, 0 included, is used as
     * given.
     */
    public Long getAutoscrollDelay() {
        Long configured = this.autoscrollDelay;
        return configured != null ? configured : 5000L;
    }

    /**
     * Falls back to 1500 when "autoscrollDuration" is missing.
     */
    public Long getAutoscrollDuration() {
        Long configured = this.autoscrollDuration;
        return configured != null ? configured : 1500L;
    }

    public Long getAutoscrollDurationAfterInteraction() {
        Long configured = this.autoscrollDelayAfterInteraction;
        return configured != null ? configured : 1500L;
    }

    public Long getAvailableOn() {
        return this.availableOn;
    }

    public Long getAvailableTill() {
        return this.availableTill;
    }

    public String getAvatars() {
        return this.avatars;
    }

    public Boolean getBackButton() {
        return this.backButton;
    }

    /**
     * Returns TRUE only when the flag is explicitly true. Null gives FALSE, because the null check
     * runs before booleanValue and so avoids unboxing a null.
     */
    public Boolean getBackToLive() {
        boolean result = true;
        Boolean configured = this.backToLive;
        // The null test must come first: the || short-circuits, so booleanValue is never called on
        // a null reference.
        if (configured == null || !configured.booleanValue()) {
            result = false;
        }
        return Boolean.valueOf(result);
    }

    public ColorPalette getBackground() {
        return this.background;
    }

    public String getBaseApiUrl() {
        return this.baseApiUrl;
    }

    public String getBaseArticleUrl() {
        return this.baseArticleUrl;
    }

    public List<Item> getBaseConfiguration() {
        return this.baseConfiguration;
    }

    public String getBaseUrl() {
        return this.baseUrl;
    }

    public String getBaseUrlV3() {
        return this.baseUrlV3;
    }

    public Integer getBingeCountdownDuration() {
        return this.bingeCountdownDuration;
    }

    public Boolean getBingeWatching() {
        return this.bingeWatching;
    }

    public String getBitrateSelectionMode() {
        return this.bitrateSelectionMode;
    }

    public ThemeSection getBody() {
        return this.body;
    }

    public String getBottomLabelPosition() {
        return this.bottomLabelPosition;
    }

    public Boolean getBreadCrumbView() {
        return this.breadCrumbView;
    }

    public Item getButtonGraphics() {
        return this.buttonGraphics;
    }

    public String getButtonRedirectionUrl() {
        return this.buttonRedirectionUrl;
    }

    public ButtonStyle getButtonStyle() {
        return this.buttonStyle;
    }

    public String getCache() {
        return this.cache;
    }

    /**
     * Returns the list decoded from the "castConfig" key, or null.
     */
    public List<Item> getCastConfigControls() {
        return this.castConfigControls;
    }

    public Color getCenterColor() {
        return this.centerColor;
    }

    public Float getCenterX() {
        return this.centerX;
    }

    public Float getCenterY() {
        return this.centerY;
    }

    /**
     * Same zero-as-unset rule as getGeoBlockInterval but with 3600: a missing key returns 3600,
     * and a configured 900 returns 900.
     */
    public int getChannelRefreshInterval() {
        return (channelRefreshInterval==0 ? 3600 : channelRefreshInterval);
    }
    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean getChannelSectionExpanded() {
        return channelSectionExpanded;
    }

    public List<Item> getCheckoutPage() {
        return this.checkoutPage;
    }

    public String getCode() {
        return this.code;
    }

    /**
     * Null maps to FALSE, so descriptions are left uncollapsed unless the key is explicitly true.
     */
    public Boolean getCollapseDescription() {
        return this.collapseDescription != null ? this.collapseDescription : Boolean.FALSE;
    }

    public List<Item> getComponentStyles() {
        return this.componentStyles;
    }

    public List<Component> getComponents() {
        return this.components;
    }

    public CompositeStyle getCompositeStyle() {
        return this.compositeStyle;
    }

    public Config getConfig() {
        return this.config;
    }

    public Long getConfigUpdateAppBackgroundDuration() {
        return this.configUpdateAppBackgroundDuration;
    }
    public String getConfigVersion() {
        return configVersion;
    }
    public String getContentFilter() {
        return this.contentFilter;
    }

    public List<Item> getContentProvider() {
        return this.contentProvider;
    }

    /**
     * Usually FALSE because of the initializer. It returns null only if the JSON carried an
     * explicit null or setContentRating(null) was called.
     */
    public Boolean getContentRating() {
        return this.contentRating;
    }

    /**
     * Usually 20 from the initializer unless the JSON or setContentRatingDisplayDuration replaced
     * it, and it can be null in that case.
     */
    public Integer getContentRatingDisplayDuration() {
        return this.contentRatingDisplayDuration;
    }
    public List<String> getContentTypeList() {
        return contentTypeList;
    }

    public List<Content> getContents() {
        return this.contents;
    }

    public List<Theme> getControllerTheme() {
        return this.controllerTheme;
    }

    public String getCtaData() {
        return this.ctaData;
    }

    public List<Item> getCuratedData() {
        return this.curatedData;
    }

    /**
     * The fallback here is TRUE, the reverse of most flag getters, so edges are curved unless the
     * key is explicitly false.
     */
    public Boolean getCurvedEdges() {
        return this.curvedEdges != null ? this.curvedEdges : Boolean.TRUE;
    }

    public String getCustomerId() {
        return this.customerId;
    }

    public Boolean getDebugModeEnabled() {
        return this.debugModeEnabled;
    }

    public List<DefaultComponentTheme> getDefaultComponentTheme() {
        return this.defaultComponentTheme;
    }

    public List<DefaultPageTheme> getDefaultPageThemes() {
        return this.defaultPageThemes;
    }

    public List<Theme> getDefaultPopupTheme() {
        return this.defaultPopupTheme;
    }

    public String getDescription() {
        return this.description;
    }

    public ColorGradient getDisabled() {
        return this.disabled;
    }

    public Color getDisabledColor() {
        return this.disabledColor;
    }

    public List<String> getDisplayOrientation() {
        return this.displayOrientation;
    }

    public String getDobDisplayFormat() {
        return dobDisplayFormat;
    }

    public String getDobPickerMaxDate() {
        return dobPickerMaxDate;
    }

    public String getDobPickerMinimumDate() {
        return dobPickerMinimumDate;
    }

    public String getDownloadListFilter() {
        return this.downloadListFilter;
    }

    public ButtonStyle getDropdownStyle() {
        return this.dropdownStyle;
    }

    public String getDuration() {
        return this.duration;
    }

    public Float getEdgeRadius() {
        return this.edgeRadius;
    }

    public Boolean getElapsedTime() {
        return this.elapsedTime;
    }

    public String getEmailValidationRegex() {
        return this.emailValidationRegex;
    }

    public Boolean getEmailVerification() {
        return this.emailVerification;
    }

    public Boolean getEnableKidsMode() {
        return this.enableKidsMode;
    }

    /**
     * The conditional has primitive boolean type, and the field is unboxed only in the branch
     * where it is known to be non-null. The result is never null, and absent means true.
     */
    public Boolean getEnablePushNotification() {
        return this.enablePushNotification == null ? true : this.enablePushNotification;
    }

    /**
     * Null maps to FALSE, as in getEnableSearchSuggestions just below.
     */
    public Boolean getEnableSearchHistory() {
        return this.enableSearchHistory != null ? this.enableSearchHistory : Boolean.FALSE;
    }

    public Boolean getEnableSearchSuggestions() {
        return this.enableSearchSuggestions != null ? this.enableSearchSuggestions : Boolean.FALSE;
    }

    public Color getEndColor() {
        return this.endColor;
    }

    public Engage getEngage() {
        return this.engage;
    }

    public List<Entry> getEntries() {
        return this.entries;
    }

    public ColorGradient getError() {
        return this.error;
    }

    public List<Item> getErrorConfiguration() {
        return this.errorConfiguration;
    }

    public String getEventAction() {
        return this.eventAction;
    }

    /**
     * Returns the array instance held by this object, not a copy.
     */
    public String[] getEventAttributes() {
        return this.eventAttributes;
    }

    public String getEventName() {
        return this.eventName;
    }

    public String getEventNameLabel() {
        return this.eventNameLabel;
    }

    public String getFaqDescription() {
        return faqDescription;
    }

    public String getFaqLink() {
        return faqLink;
    }
    public String getFaqLabel() {
        return faqLabel;
    }
    public List<Item> getFaqItem() {
        return this.faqItem;
    }

    public List<Item> getFeatureCatalog() {
        return this.featureCatalog;
    }

    public List<Item> getFeatures() {
        return this.features;
    }

    public File getFile() {
        return this.file;
    }

    public Filter getFilter() {
        return this.filter;
    }

    public Integer getFirstNameMaxChars() {
        return this.firstNameMaxChars;
    }

    public Integer getFirstNameMinChars() {
        return this.firstNameMinChars;
    }

    public String getFirstNameValidationRegex() {
        return this.firstNameValidationRegex;
    }

    public List<FlowRule> getFlowRules() {
        return this.flowRules;
    }

    public List<Item> getFlows() {
        return this.flows;
    }

    public List<String> getFocusStyle() {
        return this.focusStyle;
    }

    public ButtonColor getFocussed() {
        return this.focussed;
    }

    public Boolean getFontSizeSelector() {
        return this.fontSizeSelector;
    }

    public ThemeSection getFooter() {
        return this.footer;
    }

    public String getForceUpdateMessage() {
        return forceUpdateMessage;
    }

    public String getForceUpdateUrl() {
        return this.forceUpdateUrl;
    }

    public List<Item> getFullScreenPlayerControls() {
        return this.fullScreenPlayerControls;
    }

    public Boolean getFwdButton() {
        return this.fwdButton;
    }

    public Integer getFwdDuration() {
        return this.fwdDuration;
    }

    public List<String> getGender() {
        return this.gender;
    }

    public List<Gender> getGenderList() {
        return this.genderList;
    }

    public String getGenre() {
        return this.genre;
    }

    public List<Graphics> getGraphics() {
        return this.graphics;
    }

    public ThemeSection getHeader() {
        return this.header;
    }

    public Integer getHeight() {
        return this.height;
    }

    public String getId() {
        return this.id;
    }

    /**
     * Returns the value written by Gson or setIdentifierExt, with no fallback.
     */
    public String getIdentifierExt() {
        return identifierExt;
    }

    public String getIdentityProvider() {
        return this.identityProvider;
    }

    public String getIdentityUrl() {
        return this.identityUrl;
    }

    public Item getImage() {
        return this.image;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public List<Item> getImages() {
        return this.images;
    }

    /**
     * Falls back to 5 retries. The conditional's int type means the unboxing happens only on a
     * non-null value, so the method never throws here.
     */
    public Integer getInCorrectPinRetryCount() {
        Integer configured = this.inCorrectPinRetryCount;
        return configured == null ? 5 : configured;
    }

    public ThemeSection getInputBox() {
        return this.inputBox;
    }

    public List<Item> getIntroContent() {
        return this.introContent;
    }

    public Boolean getIntroSkipEnabled() {
        return this.introSkipEnabled;
    }

    public String getIntroSkipMode() {
        return this.introSkipMode;
    }

    /**
     * Returns 0.0f when the radius is missing, so callers can unbox without a null check.
     */
    public Float getItemEdgeRadius() {
        Float configured = this.itemEdgeRadius;
        return configured != null ? configured : Float.valueOf(0.0f);
    }

    public String getItemOrientation() {
        return this.itemOrientation;
    }

    public String getItemSize() {
        return this.itemSize;
    }

    public String getItemStyle() {
        return this.itemStyle;
    }

    public String getKey() {
        return this.key;
    }

    public String getLabel() {
        return this.label;
    }

    public List<Item> getLabelGroups() {
        return this.labelGroups;
    }

    public List<Item> getLabels() {
        return this.labels;
    }

    public List<Language> getLanguages() {
        return this.languages;
    }

    public Integer getLastNameMaxChars() {
        return this.lastNameMaxChars;
    }

    public Integer getLastNameMinChars() {
        return this.lastNameMinChars;
    }

    public String getLastNameValidationRegex() {
        return this.lastNameValidationRegex;
    }

    public String getLayoutType() {
        return this.layoutType;
    }

    public List<Item> getLinearPlayerControls() {
        return this.linearPlayerControls;
    }

    public List<Item> getListData() {
        return this.listData;
    }

    public List<String> getLocale() {
        return this.locale;
    }

    public Item getLocalization() {
        return this.localization;
    }

    public List<Item> getLocalizationConfig() {
        return this.localizationConfig;
    }

    public List<String> getLocation() {
        return this.location;
    }

    public List<String> getLogLevel() {
        return this.logLevel;
    }

    public List<String> getLoginMethods() {
        return this.loginMethods;
    }

    public List<Theme> getLoginTheme() {
        return this.loginTheme;
    }

    public List<Item> getLogo() {
        return this.logo;
    }

    /**
     * Falls back to 10000 when the key is absent, matching the access-token refresh fallback.
     */
    public Long getLogoutExtendPeriod() {
        Long configured = this.logoutExtendPeriod;
        return configured == null ? 10000L : configured;
    }

    public String getLogoutRedirectUri() {
        return this.logoutRedirectUri;
    }

    public List<Item> getMaintenanceConfig() {
        return this.maintenanceConfig;
    }

    public String getMaintenanceMessage() {
        return this.maintenanceMessage;
    }

    /**
     * Returns the primitive directly; a missing key and an explicit false are indistinguishable.
     */
    public boolean getMandatoryPin() {
        return mandatoryPin;
    }
    public int getMaxAge() {
        return maxAge;
    }

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * Falls back to 4 lines; a configured 0 is returned as 0 because only null is replaced.
     */
    public Integer getMaxCollapsedLines() {
        if (maxCollapsedLines != null) {
           return maxCollapsedLines;
        }
        return 4;
    }

    public Integer getMaxConcurrentDownloads() {
        return this.maxConcurrentDownloads;
    }

    public Integer getMaxConcurrentPlayback() {
        return this.maxConcurrentPlayback;
    }

    public String getMaxDownloadBitrate() {
        return this.maxDownloadBitrate;
    }

    public Integer getMaxDownloadExpiredVisibility() {
        return this.maxDownloadExpiredVisibility;
    }

    public Integer getMaxDownloadValidity() {
        return this.maxDownloadValidity;
    }

    public Integer getMaxDownloads() {
        return this.maxDownloads;
    }

    public Integer getMaxItemBottomLabelLines() {
        return this.maxItemBottomLabelLines;
    }

    /**
     * The int field is boxed on return, so this is 0 rather than null when the key is missing.
     */
    public Integer getMaxItemTitleLines() {
        return this.maxItemTitleLines;
    }

    public Integer getMaxItemTopLabelLines() {
        return this.maxItemTopLabelLines;
    }

    public Integer getMaxItems() {
        return this.maxItems;
    }

    public Integer getMaxPasswordChars() {
        return this.maxPasswordChars;
    }

    /**
     * Unlike most getters this one writes to the object: the first call with a null field stores
     * 95, and later calls, serialization and any code reading the field see 95 from then on.
     * Calling setMaxResumePercent(null) puts the field back into the state where the next read
     * stores 95 again.
     */
    public Integer getMaxResumePercent() {
        // The fallback is written into the field rather than only returned, which is what keeps it
        // after the first call.
        if (maxResumePercent == null){
            maxResumePercent = 95;
        }
        return maxResumePercent;
    }

    /**
     * Falls back to 10 history entries when the key is missing.
     */
    public Integer getMaxSearchHistoryCount() {
        Integer configured = this.maxSearchHistoryCount;
        if (configured != null) {
            return configured;
        }
        return Integer.valueOf(10);
    }

    /**
     * Falls back to 100 results.
     */
    public Integer getMaxSearchResultsCount() {
        Integer configured = this.maxSearchResultsCount;
        if (configured != null) {
            return configured;
        }
        return Integer.valueOf(100);
    }

    /**
     * Falls back to 5 suggestions.
     */
    public Integer getMaxSearchSuggestionCount() {
        Integer configured = this.maxSearchSuggestionCount;
        if (configured != null) {
            return configured;
        }
        return Integer.valueOf(5);
    }

    public Integer getMaxVisibleItems() {
        return this.maxVisibleItems;
    }

    public Integer getMaximumProfiles() {
        return this.maximumProfiles;
    }

    /**
     * Falls back to 20 characters. A configured value is not checked against
     * getMinimumSearchQueryLength, whose fallback is 3.
     */
    public Integer getMaximumSearchQueryLength() {
        Integer configured = this.maximumSearchQueryLength;
        if (configured != null) {
            return configured;
        }
        return Integer.valueOf(20);
    }

    public Item getMedia() {
        return this.media;
    }

    public List<Menu> getMenu() {
        return this.menu;
    }

    public List<Item> getMenuItems() {
        return this.menuItems;
    }

    public String getMenuStyle() {
        return this.menuStyle;
    }

    public List<Message> getMessages() {
        return this.messages;
    }

    public List<Theme> getMetaTheme() {
        return this.metaTheme;
    }

    public List<Item> getMetadataLinkPage() {
        return this.metadataLinkPage;
    }

    public String getMinDownloadBitrate() {
        return this.minDownloadBitrate;
    }

    public Integer getMinPasswordChars() {
        return this.minPasswordChars;
    }

    public int getMinimumBuildNumber() {
        return this.minimumBuildNumber;
    }

    /**
     * Falls back to 3 characters. With both length keys missing, the two getters give the range 3
     * to 20.
     */
    public Integer getMinimumSearchQueryLength() {
        Integer configured = this.minimumSearchQueryLength;
        if (configured != null) {
            return configured;
        }
        return Integer.valueOf(3);
    }

    public List<String> getMovieMetadata() {
        return this.movieMetadata;
    }

    public Boolean getMuteButton() {
        return this.muteButton;
    }

    public String getName() {
        return this.name;
    }

    public List<Item> getNavigation() {
        return this.navigation;
    }

    public String getNavigationCategory() {
        return this.navigationCategory;
    }

    public String getNetworkId() {
        return this.networkId;
    }

    public Boolean getNextButton() {
        return this.nextButton;
    }

    /**
     * Primitive long returned as is, so a missing key gives 0.
     */
    public long getNoContentErrorBuffer() {
        return this.noContentErrorBuffer;
    }

    public ButtonColor getNormal() {
        return this.normal;
    }

    public int getNumberOfPreviousDay() {
        return this.numberOfPreviousDay;
    }

    public int getNumberOfUpNextDay() {
        return this.numberOfUpNextDay;
    }

    public Boolean getOfflineContent() {
        return this.offlineContent;
    }

    public Boolean getOrientationSwitch() {
        return this.orientationSwitch;
    }

    public List<Item> getOverflowComponentStyle() {
        return this.overflowComponentStyle;
    }

    public Item getOverflowItem() {
        return this.overflowItem;
    }

    public List<Theme> getOverflowTheme() {
        return this.overflowTheme;
    }

    /**
     * The accessor name differs from the field linearAdOverrideUrls and the key
     * "linearAdOverrideUrls". It returns the concrete ArrayList or null.
     */
    public ArrayList<Item> getOverrideAdUrls() {
        return this.linearAdOverrideUrls;

    }

    public List<Item> getPage() {
        return this.page;
    }

    public List<AppPages> getPages() {
        return this.pages;
    }

    public String getParams() {
        return this.params;
    }

    public String getPasswordRegex() {
        return this.passwordRegex;
    }

    public List<Item> getPeopleLinkPage() {
        return this.peopleLinkPage;
    }

    /**
     * Returns true only for an explicit true. The && short-circuits, so a null field yields false
     * without unboxing.
     */
    public Boolean getPipButton() {
        Boolean configured = this.pipButton;
        return configured != null && configured.booleanValue();
    }

    public Boolean getPipPlayerEnabled() {
        return this.pipPlayerEnabled;
    }

    public String getPlacement() {
        return this.placement;
    }

    public List<String> getPlatforms() {
        return this.platforms;
    }

    /**
     * A missing flag gives FALSE, so playback starts without resuming unless the key is explicitly
     * true.
     */
    public Boolean getPlayFromLastPosition() {
        Boolean configured = this.playFromLastPosition;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getPlayPauseButton() {
        return this.playPauseButton;
    }

    public String getPlaybackAssetFormat() {
        return this.playbackAssetFormat;
    }

    public String getPlaybackEntitlementCheck() {
        return this.playbackEntitlementCheck;
    }

    public boolean getPlaybackPin() {
        return this.playbackPin;
    }

    public PlayerConfig getPlayerConfig() {
        return this.playerConfig;
    }

    public Playlist getPlaylist() {
        return this.playlist;
    }

    public String getPlaylistEntryData() {
        return this.playlistEntryData;
    }

    public String getPlaylistEntryImage() {
        return this.playlistEntryImage;
    }

    public String getPlaylistEntryTitle() {
        return this.playlistEntryTitle;
    }

    public String getPlaylistEntryType() {
        return this.playlistEntryType;
    }

    public List<Item> getPortraitPlayerControls() {
        return this.portraitPlayerControls;
    }

    public Boolean getPortraitPlayerEnabled() {
        return this.portraitPlayerEnabled;
    }

    public int getPrefetchData() {
        return  prefetchData;
    }

    /**
     * A missing flag gives FALSE. Otherwise the field itself is returned, and it is the same
     * object as the local copy.
     */
    public Boolean getPreloadImage() {
        Boolean configured = this.preloadImage;
        if (configured == null) {
            return Boolean.valueOf(false);
        }
        return this.preloadImage;
    }

    public ButtonColor getPressed() {
        return this.pressed;
    }

    public Boolean getPrevButton() {
        return this.prevButton;
    }

    public String getPreviewAssetFormat() {
        return this.previewAssetFormat;
    }

    /**
     * Treats 0 as unset and returns 4. A missing key or an explicit 0 both give 4, and a
     * configured 6 gives 6.
     */
    public int getPreviousHours() {
        return (previousHours == 0 ? 4 : previousHours);
    }

    public ColorGradient getPrimary() {
        return this.primary;
    }

    public List<Item> getPrimaryActionFlows() {
        return this.primaryActionFlows;
    }

    public String getPrimaryActionLabel() {
        return this.primaryActionLabel;
    }

    public String getPrimaryActionType() {
        return this.primaryActionType;
    }

    public ButtonStyle getPrimaryButton() {
        return this.primaryButton;
    }

    public Color getPrimaryColor() {
        return this.primaryColor;
    }

    public String getPrimaryCtaLabel() {
        return this.primaryCtaLabel;
    }

    public ButtonStyle getPrimaryToggle() {
        return this.primaryToggle;
    }

    public List<Item> getProductDetailsPage() {
        return this.productDetailsPage;
    }

    public List<Item> getProductListingPage() {
        return this.productListingPage;
    }

    public List<Item> getProfileConfig() {
        return this.profileConfig;
    }

    public Integer getProfileNameMaxChars() {
        return this.profileNameMaxChars;
    }

    public Integer getProfileNameMinChars() {
        return this.profileNameMinChars;
    }

    public String getProfileNameValidationRegex() {
        return this.profileNameValidationRegex;
    }

    public List<Theme> getProfileTheme() {
        return this.profileTheme;
    }

    public List<String> getProfileType() {
        return this.profileType;
    }

    /**
     * Writes the fallback 30 into the field on first read while it is null, the same write-back
     * behaviour as getMaxResumePercent, so the stored value changes because of a read.
     */
    public Integer getProgressSaveInterval() {
        if (progressSaveInterval == null) {
            progressSaveInterval = 30;
        }
        return this.progressSaveInterval;
    }

    public String getProjectId() {
        return this.projectId;
    }

    public String getProvider() {
        return this.provider;
    }

    public String getProviderId() {
        return this.providerId;
    }

    public List<Item> getProviderLogo() {
        return this.providerLogo;
    }

    public List<Item> getPurchaseHistoryPage() {
        return this.purchaseHistoryPage;
    }

    public String getPurchaseMode() {
        return this.purchaseMode;
    }

    public List<Item> getPurchaseRedirectionPage() {
        return this.purchaseRedirectionPage;
    }

    public List<Item> getQualityMapping() {
        return this.qualityMapping;
    }

    public String getQualityMappingMode() {
        return this.qualityMappingMode;
    }

    public Boolean getQualitySelector() {
        return this.qualitySelector;
    }

    /**
     * Null or true gives true; only an explicit false turns quality switching off.
     * getAudioSwitching and getSubtitleSwitching follow the same rule.
     */
    public Boolean getQualitySwitching() {
        Boolean qualitySwitching = this.qualitySwitching;
        return qualitySwitching == null || qualitySwitching.booleanValue();
    }

    public String getRatingDescription() {
        return this.ratingDescription;
    }

    public String getRatingId() {
        return this.ratingId;
    }

    public String getRatingLabel() {
        return this.ratingLabel;
    }

    public String getRecommendationFilter() {
        return this.recommendationFilter;
    }

    public String getRecommendationRule() {
        return this.recommendationRule;
    }

    public String getRedirectUri() {
        return this.redirectUri;
    }

    public List<String> getRegistrationMethods() {
        return this.registrationMethods;
    }

    public List<Theme> getRegistrationTheme() {
        return this.registrationTheme;
    }

    public String getRegistrationUri() {
        return this.registrationUri;
    }

    public Boolean getRemainingTime() {
        return this.remainingTime;
    }

    public Boolean getRequireKidsPin() {
        return this.requireKidsPin;
    }

    public Boolean getRequireLoginToResetPin() {
        return this.requireLoginToResetPin;
    }

    public boolean getRequirePasswordConfirmation() {
        return this.requirePasswordConfirmation;
    }

    public String getResetPasswordHost() {
        return this.resetPasswordHost;
    }

    public List<Theme> getResetPasswordTheme() {
        return this.resetPasswordTheme;
    }

    /**
     * When the list is null or empty, this replaces the field with a new ArrayList holding the
     * single string "anonymous" and returns it. A caller that passed an empty list to
     * setRevenueMode therefore gets a different list instance back, with one element instead of
     * none.
     */
    public List<String> getRevenueMode() {
        List<String> list = this.revenueMode;
        // The null check must come before isEmpty, and the || short-circuit keeps isEmpty from
        // running on a null list.
        if (list == null || list.isEmpty()) {
            this.revenueMode = new ArrayList<>();
            this.revenueMode.add("anonymous");
        }
        return this.revenueMode;
    }

    public Boolean getRewButton() {
        return this.rewButton;
    }

    public Integer getRewDuration() {
        return this.rewDuration;
    }

    public List<Rule> getRules() {
        return this.rules;
    }

    public List<Item> getSearchPage() {
        return this.searchPage;
    }

    public String getSearchResultTypeRatio() {
        return this.searchResultTypeRatio;
    }

    public String getSearchResultsFilter() {
        return this.searchResultsFilter;
    }

    public String getSearchSuggestionTypeRatio() {
        return this.searchSuggestionTypeRatio;
    }

    public String getSearchSuggestionsFilter() {
        return this.searchSuggestionsFilter;
    }

    public ColorGradient getSecondary() {
        return this.secondary;
    }

    public String getSecondaryActionDescription() {
        return this.secondaryActionDescription;
    }

    public List<Item> getSecondaryActionFlows() {
        return this.secondaryActionFlows;
    }

    public String getSecondaryActionLabel() {
        return this.secondaryActionLabel;
    }

    public String getSecondaryActionType() {
        return this.secondaryActionType;
    }

    public ButtonStyle getSecondaryButton() {
        return this.secondaryButton;
    }

    public Color getSecondaryColor() {
        return this.secondaryColor;
    }

    public String getSecondaryCtaLabel() {
        return this.secondaryCtaLabel;
    }

    public ColorPalette getSecondaryText() {
        return this.secondaryText;
    }

    public ButtonStyle getSecondaryToggle() {
        return this.secondaryToggle;
    }

    public Boolean getSeekBar() {
        return this.seekBar;
    }

    /**
     * Null or true gives true, so seek previews are on unless the key is explicitly false.
     */
    public Boolean getSeekPreview() {
        Boolean configured = this.seekPreview;
        return configured == null || configured.booleanValue();
    }

    public Integer getSeekPreviewHeight() {
        return this.seekPreviewHeight;
    }

    public Integer getSeekPreviewWidth() {
        return this.seekPreviewWidth;
    }

    public ButtonColor getSelected() {
        return this.selected;
    }

    public ButtonStyle getSelectorStyle() {
        return this.selectorStyle;
    }

    public List<Theme> getSelectorTheme() {
        return this.selectorTheme;
    }

    public List<String> getSeriesMetadata() {
        return this.seriesMetadata;
    }

    public Long getSessionInactivityDuration() {
        return this.sessionInactivityDuration;
    }

    public String getShape() {
        return this.shape;
    }

    /**
     * The fallback is TRUE, so the logo shows unless the key is explicitly false.
     */
    public Boolean getShowAppLogo() {
        Boolean configured = this.showAppLogo;
        if (configured != null) {
            return configured;
        }
        return Boolean.TRUE;
    }

    public Boolean getShowComponentTitle() {
        return this.showComponentTitle;
    }

    public boolean getShowDeleteAccountButton() {
        return this.showDeleteAccountButton;
    }

    /**
     * getShowForKids and most of the following show* getters map a missing flag to FALSE.
     * getShowAppLogo above is one that defaults to TRUE.
     */
    public Boolean getShowForKids() {
        Boolean configured = this.showForKids;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    /**
     * A missing "showForceUpdate" key gives FALSE, so no forced update is signalled unless the key
     * is explicitly true.
     */
    public Boolean getShowForceUpdate() {
        Boolean configured = this.showForceUpdate;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public String getShowIntro() {
        return this.showIntro;
    }

    public Boolean getShowItemBottomLabel() {
        Boolean configured = this.showItemBottomLabel;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowItemCountIndicator() {
        Boolean configured = this.showItemCountIndicator;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowItemTitle() {
        return this.showItemTitle;
    }

    public Boolean getShowItemTopLabel() {
        return Boolean.TRUE;
    }

    public String getShowLoginPopup() {
        return this.showLoginPopup;
    }

    /**
     * Null maps to FALSE, so the maintenance message stays hidden when the key is missing.
     */
    public Boolean getShowMaintenanceMessage() {
        Boolean configured = this.showMaintenanceMessage;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowPlayAction() {
        Boolean configured = this.showPlayAction;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowProgressIndicator() {
        Boolean configured = this.showProgressIndicator;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowSelectionOnStart() {
        return this.showSelectionOnStart;
    }

    public Boolean getShowSeparatorBefore() {
        Boolean configured = this.showSeparatorBefore;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public boolean getShowSessionId() {
        return this.showSessionId;
    }

    public List<String> getShowStrategy() {
        return this.showStrategy;
    }

    /**
     * Null maps to FALSE here. getShowComponentTitle, by contrast, returns null unchanged.
     */
    public Boolean getShowTitle() {
        Boolean configured = this.showTitle;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowTrailers() {
        Boolean configured = this.showTrailers;
        if (configured != null) {
            return configured;
        }
        return Boolean.FALSE;
    }

    public Boolean getShowViewAll() {
        return this.showViewAll;
    }

    public boolean getShowViewAllIcon() {
        return this.showViewAllIcon;
    }

    public Integer getSkipIntroDisplayDuration() {
        return this.skipIntroDisplayDuration;
    }

    public ButtonStyle getSliderIndicator() {
        return this.sliderIndicator;
    }

    public String getSource() {
        return this.source;
    }

    public Color getStartColor() {
        return this.startColor;
    }

    public Color getStroke() {
        return this.stroke;
    }

    public Boolean getSubtitleSelector() {
        return this.subtitleSelector;
    }

    /**
     * Same null-or-true rule as getAudioSwitching: only an explicit false returns false.
     */
    public Boolean getSubtitleSwitching() {
        Boolean subtitleSwitching = this.subtitleSwitching;
        return subtitleSwitching == null || subtitleSwitching.booleanValue();
    }

    public String getSupportedAdTypes() {
        return this.supportedAdTypes;
    }

    public List<Item> getTabs() {
        return this.tabs;
    }

    public List<Item> getTagConfiguration() {
        return this.tagConfiguration;
    }

    public String getTagId() {
        return this.tagId;
    }

    public List<Item> getTagImages() {
        return this.tagImages;
    }

    public ArrayList<Item> getTagStyle() {
        return this.tagStyle;
    }
    public ColorGradient getTertiary() {
        return this.tertiary;
    }
    public ButtonStyle getTertiaryButton() {
        return this.tertiaryButton;
    }
    public Color getTertiaryColor() {
        return this.tertiaryColor;
    }
    public ColorPalette getText() {
        return this.text;
    }

    public ArrayList<Theme> getThemProfilePopup() {
        return this.themProfilePopup;
    }

    public List<Theme> getTheme() {
        return this.theme;
    }

    public ArrayList<Theme> getThemeProfileDetails() {
        return this.themeProfileDetails;
    }

    public ArrayList<Theme> getThemeProfileList() {
        return this.themeProfileList;
    }



    /**
     * Falls back to the string "left" when the key is missing; any other configured string is
     * returned as is, without checking it.
     */
    public String getTitleAlignment() {
        String configured = this.titleAlignment;
        if (configured != null) {
            return configured;
        }
        return "left";
    }

    public Boolean getTitleView() {
        return this.titleView;
    }

    public ThemeSection getToastTheme() {
        return this.toastTheme;
    }

    public Boolean getTotalDuration() {
        return this.totalDuration;
    }

    public String getTrackId() {
        return this.trackId;
    }

    public String getTrigger() {
        return this.trigger;
    }

    public String getUiType() {
        return this.uiType;
    }

    /**
     * Same zero-as-unset rule as getPreviousHours: 0 or a missing key returns 4.
     */
    public int getUpNextHours() {
        return (upNextHours == 0 ? 4 : upNextHours);
    }

    public List<String> getUserSource() {
        return this.userSource;
    }

    public List<String> getUserType() {
        return this.userType;
    }

    /**
     * True only for an explicit true; null yields false without unboxing because of the
     * short-circuit.
     */
    public Boolean getWatchFromStart() {
        Boolean configured = this.watchFromStart;
        return configured != null && configured.booleanValue();
    }

    public Integer getWidth() {
        return this.width;
    }

    public String getYear() {
        return this.year;
    }

    /**
     * Each has* method below reads one nullable flag and returns a primitive boolean, with false
     * for null. The get* twin of the same field often returns the raw Boolean, null included.
     */
    public boolean hasAllowCasting() {
        Boolean configured = this.allowCasting;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasAllowOutsidePip() {
        Boolean configured = this.allowOutsidePip;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasAudioSelector() {
        Boolean configured = this.audioSelector;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasAutoPlay() {
        Boolean configured = this.autoPlay;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasAutoRotate() {
        Boolean configured = this.autoRotate;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasBackButton() {
        Boolean configured = this.backButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasBingeWatching() {
        Boolean configured = this.bingeWatching;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasBreadCrumbView() {
        Boolean configured = this.breadCrumbView;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasDebugModeEnabled() {
        Boolean configured = this.debugModeEnabled;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasElapsedTime() {
        Boolean configured = this.elapsedTime;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasFontSizeSelector() {
        Boolean configured = this.fontSizeSelector;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasFwdButton() {
        Boolean configured = this.fwdButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasMuteButton() {
        Boolean configured = this.muteButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasNextButton() {
        Boolean configured = this.nextButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasOrientationSwitch() {
        Boolean configured = this.orientationSwitch;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasPipPlayerEnabled() {
        Boolean configured = this.pipPlayerEnabled;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    /**
     * The exception among the has* methods: a missing flag yields true, so the play/pause button
     * shows unless the key is explicitly false.
     */
    public boolean hasPlayPauseButton() {
        Boolean configured = this.playPauseButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return true;
    }

    public boolean hasPortraitPlayerEnabled() {
        Boolean configured = this.portraitPlayerEnabled;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasPrevButton() {
        Boolean configured = this.prevButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasQualitySelector() {
        Boolean configured = this.qualitySelector;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasRemainingTime() {
        Boolean configured = this.remainingTime;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasRewButton() {
        Boolean configured = this.rewButton;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasSeekBar() {
        Boolean configured = this.seekBar;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasSubtitleSelector() {
        Boolean configured = this.subtitleSelector;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasTitleView() {
        Boolean configured = this.titleView;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    public boolean hasTotalDuration() {
        Boolean configured = this.totalDuration;
        if (configured != null) {
            return configured.booleanValue();
        }
        return false;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isCampaigns() {
        return Boolean.valueOf(this.campaigns);
    }

    public boolean isGenreByLabel() {
        return genreByLabel;
    }

    /**
     * Boxes the primitive loginOnly field, so the result is never null.
     */
    public Boolean isLoginOnly() {
        return Boolean.valueOf(this.loginOnly);
    }

    public boolean isShowCatalogActions() {
        return this.showCatalogActions;
    }

    /**
     * The primitive field is auto-boxed on return, so the result is never null.
     */
    public Boolean isShowMenuSeparator() {
        return this.showMenuSeparator;
    }

    public boolean isShowNoContentError() {
        return this.showNoContentError;
    }

    /**
     * Auto-boxes the primitive field; a missing key reads as FALSE.
     */
    public Boolean isShutdown() {
        return this.shutdown;
    }

    /**
     * The setters from here on assign their argument directly with no validation, copying or
     * notification. Setting a field to null brings back whatever fallback its getter applies.
     */
    public void setAccent(ColorPalette accent) {
        this.accent = accent;
    }

    public void setAccountDeletePeriod(int accountDeletePeriod) {
        this.accountDeletePeriod = accountDeletePeriod;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setAdPlayerTheme(ArrayList<Theme> adPlayerTheme) {
        this.adPlayerTheme = adPlayerTheme;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = additionalConfiguration;
    }

    /**
     * Takes a primitive and boxes it, so this setter cannot reset the bound to null; the same
     * holds for setAgeMinimumYears.
     */
    public void setAgeMaxYears(int ageMaxYears) {
        this.ageMaxYears = Integer.valueOf(ageMaxYears);
    }

    public void setAgeMinimumYears(int ageMinimumYears) {
        this.ageMinimumYears = Integer.valueOf(ageMinimumYears);
    }

    public void setAllowAudioTrackSelection(Boolean allowAudioTrackSelection) {
        this.allowAudioTrackSelection = allowAudioTrackSelection;
    }

    public void setAllowBackNavigation(Boolean allowBackNavigation) {
        this.allowBackNavigation = allowBackNavigation;
    }

    public void setAllowPasswordReveal(Boolean allowPasswordReveal) {
        this.allowPasswordReveal = allowPasswordReveal;
    }

    public void setAllowProfileInfoSkipping(Boolean allowProfileInfoSkipping) {
        this.allowProfileInfoSkipping = allowProfileInfoSkipping;
    }

    public void setAllowRegistrationWithoutPrivacyAgreement(Boolean allowRegistrationWithoutPrivacyAgreement) {
        this.allowRegistrationWithoutPrivacyAgreement = allowRegistrationWithoutPrivacyAgreement;
    }

    public void setAllowRegistrationWithoutTosAgreement(Boolean allowRegistrationWithoutTosAgreement) {
        this.allowRegistrationWithoutTosAgreement = allowRegistrationWithoutTosAgreement;
    }

    public void setAllowSkip(Boolean allowSkip) {
        this.allowSkip = allowSkip;
    }

    public void setAllowStorageSelection(Boolean allowStorageSelection) {
        this.allowStorageSelection = allowStorageSelection;
    }

    public void setAllowSubtitleTrackSelection(Boolean allowSubtitleTrackSelection) {
        this.allowSubtitleTrackSelection = allowSubtitleTrackSelection;
    }

    public void setAllowVideoTrackSelection(Boolean allowVideoTrackSelection) {
        this.allowVideoTrackSelection = allowVideoTrackSelection;
    }

    public void setAllowedPaymentMethods(List<String> allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }

    public void setAllowedTimeDifference(Long allowedTimeDifference) {
        this.allowedTimeDifference = allowedTimeDifference;
    }

    public void setAnalyticEvents(List<Item> analyticEvents) {
        this.analyticEvents = analyticEvents;
    }

    public void setAnalyticsConfiguration(String analyticsConfiguration) {
        this.analyticsConfiguration = analyticsConfiguration;
    }

    public void setAnalyticsIntegrations(List<ContentSection> analyticsIntegrations) {
        this.analyticsIntegrations = analyticsIntegrations;
    }

    public void setAnalyticsService(String analyticsService) {
        this.analyticsService = analyticsService;
    }

    public void setAngle(Float angle) {
        this.angle = angle;
    }

    public void setAppDomainUrl(String appDomainUrl) {
        this.appDomainUrl = appDomainUrl;
    }

    public void setAvailableOn(Long availableOn) {
        this.availableOn = availableOn;
    }

    public void setAvailableTill(Long availableTill) {
        this.availableTill = availableTill;
    }

    public void setBackToLive(Boolean backToLive) {
        this.backToLive = backToLive;
    }

    public void setBackground(ColorPalette background) {
        this.background = background;
    }

    public void setBaseApiUrl(String baseApiUrl) {
        this.baseApiUrl = baseApiUrl;
    }

    public void setBaseArticleUrl(String baseArticleUrl) {
        this.baseArticleUrl = baseArticleUrl;
    }

    public void setBaseConfiguration(List<Item> baseConfiguration) {
        this.baseConfiguration = baseConfiguration;
    }

    public void setBitrateSelectionMode(String bitrateSelectionMode) {
        this.bitrateSelectionMode = bitrateSelectionMode;
    }

    public void setBody(ThemeSection body) {
        this.body = body;
    }

    public void setButtonRedirectionUrl(String buttonRedirectionUrl) {
        this.buttonRedirectionUrl = buttonRedirectionUrl;
    }

    public void setButtonStyle(ButtonStyle buttonStyle) {
        this.buttonStyle = buttonStyle;
    }

    public void setCache(String cache) {
        this.cache = cache;
    }

    /**
     * Stores the list and returns the same reference it was given, so a caller can assign and use
     * it in one expression.
     */
    public List<Item> setCastConfigControls(List<Item> castConfigControls) {
        this.castConfigControls = castConfigControls;

        return castConfigControls;
    }

    public void setCenterColor(Color centerColor) {
        this.centerColor = centerColor;
    }

    public void setCenterX(Float centerX) {
        this.centerX = centerX;
    }

    public void setCenterY(Float centerY) {
        this.centerY = centerY;
    }

    public void setCheckoutPage(List<Item> checkoutPage) {
        this.checkoutPage = checkoutPage;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComponentStyles(List<Item> componentStyles) {
        this.componentStyles = componentStyles;
    }

    public void setCompositeStyle(CompositeStyle compositeStyle) {
        this.compositeStyle = compositeStyle;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setConfigVersion(String configVersion) {
        this.configVersion = configVersion;
    }

    public void setContentFilter(String contentFilter) {
        this.contentFilter = contentFilter;
    }

    /**
     * Accepts null, which replaces the false from the initializer, so getContentRating can then
     * return null.
     */
    public void setContentRating(Boolean contentRating) {
        this.contentRating = contentRating;
    }

    /**
     * Accepts null, which replaces the initial 20, so getContentRatingDisplayDuration then returns
     * null.
     */
    public void setContentRatingDisplayDuration(Integer contentRatingDisplayDuration) {
        this.contentRatingDisplayDuration = contentRatingDisplayDuration;
    }
    public void setContentTypeList(List<String> contentTypeList) {
        this.contentTypeList = contentTypeList;
    }
    public void setControllerTheme(List<Theme> controllerTheme) {
        this.controllerTheme = controllerTheme;
    }

    public void setCtaData(String ctaData) {
        this.ctaData = ctaData;
    }

    public void setCuratedData(List<Item> curatedData) {
        this.curatedData = curatedData;
    }

    public void setDefaultComponentTheme(List<DefaultComponentTheme> defaultComponentTheme) {
        this.defaultComponentTheme = defaultComponentTheme;
    }

    public void setDefaultPageThemes(List<DefaultPageTheme> defaultPageThemes) {
        this.defaultPageThemes = defaultPageThemes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDisabled(ColorGradient disabled) {
        this.disabled = disabled;
    }

    public void setDisabledColor(Color disabledColor) {
        this.disabledColor = disabledColor;
    }
    public void setDobDisplayFormat(String dobDisplayFormat) {
        this.dobDisplayFormat = dobDisplayFormat;
    }

    public void setDobPickerMaxDate(String dobPickerMaxDate) {
        this.dobPickerMaxDate = dobPickerMaxDate;
    }

    public void setDobPickerMinimumDate(String dobPickerMinimumDate) {
        this.dobPickerMinimumDate = dobPickerMinimumDate;
    }

    public void setDownloadListFilter(String downloadListFilter) {
        this.downloadListFilter = downloadListFilter;
    }

    public void setDropdownStyle(ButtonStyle dropdownStyle) {
        this.dropdownStyle = dropdownStyle;
    }

    public void setEdgeRadius(Float edgeRadius) {
        this.edgeRadius = edgeRadius;
    }

    public void setEmailValidationRegex(String emailValidationRegex) {
        this.emailValidationRegex = emailValidationRegex;
    }

    public void setEmailVerification(Boolean emailVerification) {
        this.emailVerification = emailVerification;
    }

    public void setEnablePushNotification(Boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public void setEndColor(Color endColor) {
        this.endColor = endColor;
    }

    public void setEngage(Engage engage) {
        this.engage = engage;
    }

    public void setError(ColorGradient error) {
        this.error = error;
    }

    public void setErrorColor(Color errorColor) {
        this.errorColor = errorColor;
    }

    public void setErrorConfiguration(List<Item> errorConfiguration) {
        this.errorConfiguration = errorConfiguration;
    }

    public void setFaqDescription(String faqDescription) {
        this.faqDescription = faqDescription;
    }

    public void setFaqItem(List<Item> faqItem) {
        this.faqItem = faqItem;
    }

    public void setFaqLabel(String faqLabel) {
        this.faqLabel = faqLabel;
    }
    public void setFaqLink(String faqLink) {
        this.faqLink = faqLink;
    }

    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    /**
     * Takes int and boxes it, so the first-name limits cannot be cleared to null through this
     * setter.
     */
    public void setFirstNameMaxChars(int firstNameMaxChars) {
        this.firstNameMaxChars = Integer.valueOf(firstNameMaxChars);
    }

    public void setFirstNameMinChars(int firstNameMinChars) {
        this.firstNameMinChars = Integer.valueOf(firstNameMinChars);
    }

    public void setFirstNameValidationRegex(String firstNameValidationRegex) {
        this.firstNameValidationRegex = firstNameValidationRegex;
    }

    public void setFlows(List<Item> flows) {
        this.flows = flows;
    }

    public void setFocusStyle(List<String> focusStyle) {
        this.focusStyle = focusStyle;
    }

    public void setFocussed(ButtonColor focussed) {
        this.focussed = focussed;
    }

    public void setFooter(ThemeSection footer) {
        this.footer = footer;
    }

    public void setForceUpdateMessage(String forceUpdateMessage) {
        this.forceUpdateMessage = forceUpdateMessage;
    }

    public void setForceUpdateUrl(String forceUpdateUrl) {
        this.forceUpdateUrl = forceUpdateUrl;
    }
    public void setGenderList(List<Gender> genderList) {
        this.genderList = genderList;
    }

    public void setGenreByLabel(boolean genreByLabel) {
        this.genreByLabel = genreByLabel;
    }


    public void setGraphics(List<Graphics> graphics) {
        this.graphics = graphics;
    }

    public void setHeader(ThemeSection header) {
        this.header = header;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public void setIdentifierExt(String identifierExt) {
        this.identifierExt = identifierExt;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setInCorrectPinRetryCount(Integer inCorrectPinRetryCount) {
        this.inCorrectPinRetryCount = inCorrectPinRetryCount;
    }

    public void setInputBox(ThemeSection inputBox) {
        this.inputBox = inputBox;
    }

    public void setIntroContent(List<Item> introContent) {
        this.introContent = introContent;
    }

    public void setItemEdgeRadius(Float itemEdgeRadius) {
        this.itemEdgeRadius = itemEdgeRadius;
    }

    public void setItemStyle(String itemStyle) {
        this.itemStyle = itemStyle;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLabels(List<Item> labels) {
        this.labels = labels;
    }

    /**
     * The int argument is auto-boxed on assignment, with the same effect as the explicit
     * Integer.valueOf used by setLastNameMinChars.
     */
    public void setLastNameMaxChars(int value) {
        this.lastNameMaxChars = value;
    }

    public void setLastNameMinChars(int lastNameMinChars) {
        this.lastNameMinChars = Integer.valueOf(lastNameMinChars);
    }

    public void setLastNameValidationRegex(String lastNameValidationRegex) {
        this.lastNameValidationRegex = lastNameValidationRegex;
    }

    public void setListData(List<Item> listData) {
        this.listData = listData;
    }

    public void setLocalizationConfig(List<Item> localizationConfig) {
        this.localizationConfig = localizationConfig;
    }

    public void setLogLevel(List<String> logLevel) {
        this.logLevel = logLevel;
    }

    public void setLoginMethods(List<String> loginMethods) {
        this.loginMethods = loginMethods;
    }

    /**
     * Unboxes the argument, so passing null throws NullPointerException. A Boolean argument
     * selects this overload, while a primitive argument selects the one at the end of the class.
     */
    public void setLoginOnly(Boolean loginOnly) {
        this.loginOnly = loginOnly.booleanValue();
    }

    public void setLoginTheme(List<Theme> loginTheme) {
        this.loginTheme = loginTheme;
    }


    public void setLogoutRedirectUri(String logoutRedirectUri) {
        this.logoutRedirectUri = logoutRedirectUri;
    }

    public void setMaintenanceConfig(List<Item> maintenanceConfig) {
        this.maintenanceConfig = maintenanceConfig;
    }

    public void setMaintenanceMessage(String maintenanceMessage) {
        this.maintenanceMessage = maintenanceMessage;
    }

    public void setMaxConcurrentDownloads(Integer maxConcurrentDownloads) {
        this.maxConcurrentDownloads = maxConcurrentDownloads;
    }

    public void setMaxDownloadBitrate(String maxDownloadBitrate) {
        this.maxDownloadBitrate = maxDownloadBitrate;
    }

    public void setMaxDownloadExpiredVisibility(Integer maxDownloadExpiredVisibility) {
        this.maxDownloadExpiredVisibility = maxDownloadExpiredVisibility;
    }

    public void setMaxDownloadValidity(Integer maxDownloadValidity) {
        this.maxDownloadValidity = maxDownloadValidity;
    }

    public void setMaxDownloads(Integer maxDownloads) {
        this.maxDownloads = maxDownloads;
    }

    public void setMaxItemBottomLabelLines(Integer maxItemBottomLabelLines) {
        this.maxItemBottomLabelLines = maxItemBottomLabelLines;
    }

    /**
     * The Integer argument is unboxed into the int field, so null throws NullPointerException.
     */
    public void setMaxItemTitleLines(Integer maxItemTitleLines) {
        this.maxItemTitleLines = maxItemTitleLines;
    }

    /**
     * Same unboxing as setMaxItemTitleLines: a null argument throws NullPointerException.
     */
    public void setMaxItemTopLabelLines(Integer maxItemTopLabelLines) {
        this.maxItemTopLabelLines = maxItemTopLabelLines;
    }

    public void setMaxItems(Integer maxItems) {
        this.maxItems = maxItems;
    }

    /**
     * The int argument is boxed into the Integer field, so this cannot clear the limit to null;
     * setMinPasswordChars behaves the same way.
     */
    public void setMaxPasswordChars(int maxPasswordChars) {
        this.maxPasswordChars = maxPasswordChars;
    }

    /**
     * Setting null makes the next getMaxResumePercent call store 95 again, and any other value is
     * kept exactly.
     */
    public void setMaxResumePercent(Integer maxResumePercent) {
        this.maxResumePercent = maxResumePercent;
    }

    public void setMaxVisibleItems(Integer maxVisibleItems) {
        this.maxVisibleItems = maxVisibleItems;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public void setMenuStyle(String menuStyle) {
        this.menuStyle = menuStyle;
    }

    public void setMinDownloadBitrate(String minDownloadBitrate) {
        this.minDownloadBitrate = minDownloadBitrate;
    }

    public void setMinPasswordChars(int minPasswordChars) {
        this.minPasswordChars = minPasswordChars;
    }

    public void setMinimumBuildNumber(int minimumBuildNumber) {
        this.minimumBuildNumber = minimumBuildNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNavigationCategory(String navigationCategory) {
        this.navigationCategory = navigationCategory;
    }

    public void setNormal(ButtonColor normal) {
        this.normal = normal;
    }

    public void setOverflowComponentStyle(List<Item> overflowComponentStyle) {
        this.overflowComponentStyle = overflowComponentStyle;
    }

    public void setOverflowItem(Item overflowItem) {
        this.overflowItem = overflowItem;
    }

    /**
     * Writes the field behind getOverrideAdUrls; only an ArrayList is accepted.
     */
    public void setOverrideAdUrls(ArrayList<Item> adOverrideUrls) {
        this.linearAdOverrideUrls = adOverrideUrls;
    }

    public void setPages(List<AppPages> pages) {
        this.pages = pages;
    }

    public void setPasswordRegex(String passwordRegex) {
        this.passwordRegex = passwordRegex;
    }

    /**
     * Null is allowed and makes getPipButton return false.
     */
    public void setPipButton(Boolean pipButton) {
        this.pipButton = pipButton;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public void setPlaybackAssetFormat(String playbackAssetFormat) {
        this.playbackAssetFormat = playbackAssetFormat;
    }

    /**
     * Null is allowed and makes getPreloadImage return FALSE.
     */
    public void setPreloadImage(Boolean preloadImage) {
        this.preloadImage = preloadImage;
    }

    public void setPressed(ButtonColor pressed) {
        this.pressed = pressed;
    }

    public void setPreviewAssetFormat(String previewAssetFormat) {
        this.previewAssetFormat = previewAssetFormat;
    }

    public void setPrimary(ColorGradient primary) {
        this.primary = primary;
    }

    public void setPrimaryActionFlows(List<Item> primaryActionFlows) {
        this.primaryActionFlows = primaryActionFlows;
    }

    public void setPrimaryActionLabel(String primaryActionLabel) {
        this.primaryActionLabel = primaryActionLabel;
    }

    public void setPrimaryActionType(String primaryActionType) {
        this.primaryActionType = primaryActionType;
    }

    public void setPrimaryButton(ButtonStyle primaryButton) {
        this.primaryButton = primaryButton;
    }

    public void setPrimaryColor(Color primaryColor) {
        this.primaryColor = primaryColor;
    }

    public void setPrimaryCtaLabel(String primaryCtaLabel) {
        this.primaryCtaLabel = primaryCtaLabel;
    }

    public void setProductDetailsPage(List<Item> productDetailsPage) {
        this.productDetailsPage = productDetailsPage;
    }

    public void setProductListingComponent(List<Component> productListingComponent) {
        this.productListingComponent = productListingComponent;
    }

    public void setProductListingPage(List<Item> productListingPage) {
        this.productListingPage = productListingPage;
    }

    public void setProfileTheme(List<Theme> profileTheme) {
        this.profileTheme = profileTheme;
    }

    public void setProfileType(List<String> profileType) {
        this.profileType = profileType;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setProviderLogo(List<Item> providerLogo) {
        this.providerLogo = providerLogo;
    }

    public void setPurchaseHistoryPage(List<Item> purchaseHistoryPage) {
        this.purchaseHistoryPage = purchaseHistoryPage;
    }

    public void setPurchaseRedirectionPage(List<Item> purchaseRedirectionPage) {
        this.purchaseRedirectionPage = purchaseRedirectionPage;
    }

    public void setRegistrationMethods(List<String> registrationMethods) {
        this.registrationMethods = registrationMethods;
    }

    public void setRegistrationTheme(List<Theme> registrationTheme) {
        this.registrationTheme = registrationTheme;
    }

    public void setRelatedComponent(List<Component> relatedComponent) {
        this.relatedComponent = relatedComponent;
    }

    public void setResetPasswordHost(String resetPasswordHost) {
        this.resetPasswordHost = resetPasswordHost;
    }

    public void setResetPasswordTheme(List<Theme> resetPasswordTheme) {
        this.resetPasswordTheme = resetPasswordTheme;
    }

    /**
     * A null or empty list stored here is replaced by a list holding only "anonymous" on the next
     * getRevenueMode call.
     */
    public void setRevenueMode(List<String> revenueMode) {
        this.revenueMode = revenueMode;
    }

    public void setSearchPage(List<Item> searchPage) {
        this.searchPage = searchPage;
    }

    public void setSearchResultsFilter(String searchResultsFilter) {
        this.searchResultsFilter = searchResultsFilter;
    }

    public void setSearchSuggestionsFilter(String searchSuggestionsFilter) {
        this.searchSuggestionsFilter = searchSuggestionsFilter;
    }

    public void setSecondary(ColorGradient secondary) {
        this.secondary = secondary;
    }

    public void setSecondaryActionDescription(String secondaryActionDescription) {
        this.secondaryActionDescription = secondaryActionDescription;
    }

    public void setSecondaryActionFlows(List<Item> secondaryActionFlows) {
        this.secondaryActionFlows = secondaryActionFlows;
    }

    public void setSecondaryActionLabel(String secondaryActionLabel) {
        this.secondaryActionLabel = secondaryActionLabel;
    }

    public void setSecondaryActionType(String secondaryActionType) {
        this.secondaryActionType = secondaryActionType;
    }

    public void setSecondaryButton(ButtonStyle secondaryButton) {
        this.secondaryButton = secondaryButton;
    }

    public void setSecondaryColor(Color secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public void setSecondaryCtaLabel(String secondaryCtaLabel) {
        this.secondaryCtaLabel = secondaryCtaLabel;
    }

    public void setSeekPreviewHeight(Integer seekPreviewHeight) {
        this.seekPreviewHeight = seekPreviewHeight;
    }

    public void setSeekPreviewWidth(Integer seekPreviewWidth) {
        this.seekPreviewWidth = seekPreviewWidth;
    }

    public void setSelected(ButtonColor selected) {
        this.selected = selected;
    }

    public void setSelectorStyle(ButtonStyle selectorStyle) {
        this.selectorStyle = selectorStyle;
    }


    public void setShape(String shape) {
        this.shape = shape;
    }

    public void setShowComponentTitle(Boolean showComponentTitle) {
        this.showComponentTitle = showComponentTitle;
    }

    public void setShowDeleteAccountButton(boolean showDeleteAccountButton) {
        this.showDeleteAccountButton = showDeleteAccountButton;
    }

    public void setShowForceUpdate(Boolean showForceUpdate) {
        this.showForceUpdate = showForceUpdate;
    }

    public void setShowIntro(String showIntro) {
        this.showIntro = showIntro;
    }

    public void setShowItemBottomLabel(Boolean showItemBottomLabel) {
        this.showItemBottomLabel = showItemBottomLabel;
    }

    public void setShowItemTitle(Boolean showItemTitle) {
        this.showItemTitle = showItemTitle;
    }

    public void setShowItemTopLabel(Boolean showItemTopLabel) {
        this.showItemTopLabel = showItemTopLabel;
    }

    public void setShowMaintenanceMessage(Boolean showMaintenanceMessage) {
        this.showMaintenanceMessage = showMaintenanceMessage;
    }

    /**
     * Calls booleanValue on the argument, so a null value throws NullPointerException before
     * anything is stored.
     */
    public void setShowMenuSeparator(Boolean showMenuSeparator) {
        this.showMenuSeparator = showMenuSeparator.booleanValue();
    }

    public void setShowProgressIndicator(Boolean showProgressIndicator) {
        this.showProgressIndicator = showProgressIndicator;
    }

    public void setShowSeparatorBefore(Boolean showSeparatorBefore) {
        this.showSeparatorBefore = showSeparatorBefore;
    }

    public void setShowSessionId(boolean showSessionId) {
        this.showSessionId = showSessionId;
    }

    public void setShowStrategy(List<String> showStrategy) {
        this.showStrategy = showStrategy;
    }

    public void setShowViewAllIcon(boolean showViewAllIcon) {
        this.showViewAllIcon = showViewAllIcon;
    }

    public void setSliderIndicator(ButtonStyle sliderIndicator) {
        this.sliderIndicator = sliderIndicator;
    }

    public void setStartColor(Color startColor) {
        this.startColor = startColor;
    }

    public void setStroke(Color stroke) {
        this.stroke = stroke;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * Writes the field subTitle that getSubtitle reads; the key in JSON is "subTitle".
     */
    public void setSubtitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSupportedAdTypes(String supportedAdTypes) {
        this.supportedAdTypes = supportedAdTypes;
    }

    public void setTabs(List<Item> tabs) {
        this.tabs = tabs;
    }

    public void setTagConfiguration(List<Item> tagConfiguration) {
        this.tagConfiguration = tagConfiguration;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }

    public void setTagStyle(ArrayList<Item> tagStyle) {
        this.tagStyle = tagStyle;
    }

    public void setTertiary(ColorGradient tertiary) {
        this.tertiary = tertiary;
    }

    public void setTertiaryButton(ButtonStyle tertiaryButton) {
        this.tertiaryButton = tertiaryButton;
    }

    public void setTertiaryColor(Color tertiaryColor) {
        this.tertiaryColor = tertiaryColor;
    }

    public void setText(ColorPalette text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setUserSource(List<String> userSource) {
        this.userSource = userSource;
    }

    public void setUserType(List<String> userType) {
        this.userType = userType;
    }

    /**
     * Writes the field that getValue, at the top of the class, returns.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Null is allowed and makes getWatchFromStart return false.
     */
    public void setWatchFromStart(Boolean watchFromStart) {
        this.watchFromStart = watchFromStart;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    /**
     * Primitive overload of setLoginOnly. A call with a literal true or false lands here, while a
     * Boolean variable resolves to the overload that unboxes and throws on null.
     */
    public void setLoginOnly(boolean loginOnly) {
        this.loginOnly = loginOnly;
    }
}
