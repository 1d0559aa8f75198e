/*
 * A subclass builds each MeasurementMap through the protected setters below, then hands it to
 * trackEvents or trackAppState, which pass it to each manager in sManagers. All of this state is
 * static, so every instance and subclass sees the same previous-page, slug, section and sign-in
 * values. setPageName, setSlug and setSectionName write the current value and also record it, and
 * setPreviousSlug, setPreviousSectionName and setPreviousContentType send those recorded values
 * later. So the order in which screens call these decides what a later event reports as
 * "previous". The detect helpers read app, device and network facts from a Context.
 */
package com.evrerel.flagship.analytics;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.DisplayMetrics;

import com.evrerel.flagship.json.NativeContent;
import com.evrerel.flagship.json.TrackingInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The base of a measurement: its subclass fills a MeasurementMap of evars and props for each app
 * event, and trackEvents / trackAppState hand the map to every registered Manager (the analytics
 * service). The state below is shared by all measurements and carried from one event to the next.
 */
public abstract class MeasurementBase {
    /** Sends a measurement map to an analytics service. */
    public interface Manager {
        /**
         * Gets the same map object that was passed to the base's trackEvents, with no copy made
         * per manager.
         */
        void trackEvents(MeasurementMap map, String events);

        /**
         * Gets the map together with a state name, for a page view rather than an action.
         */
        void trackAppState(MeasurementMap map, String state);
    }

    /** Maps an event's ordinal to the event sent when that screen is shown. */
    public interface Translator {
        Events getEventScreen(int event);
    }

    /**
     * Static and shared by all measurements. With no manager added, trackEvents and trackAppState
     * send nothing.
     */
    protected static final List<Manager> sManagers = new ArrayList<>();
    protected static Translator sTranslator;
    protected static TrackingDataProvider sTrackingDataProvider;
    protected static boolean isDebug;
    protected static String appVersion;
    protected static String userAgent;
    protected static String androidVersion;
    protected static String connectionType;
    protected static String zipCode;
    protected static String deviceModel;
    protected static String deviceOrientation;
    /**
     * Read by setLoginSubscriptionStatus, which turns it into "subscriber" or "non-subscriber".
     */
    protected static boolean signInStatus;
    protected static String anonymousUserID;
    protected static boolean subscriptionStatus;
    protected static String articleCmsId;
    protected static String pageDirectory;
    /**
     * Starts empty rather than null; setPreviousContentType sends whatever this holds.
     */
    protected static String prevContentType = "";
    protected static MeasurementMap defaultMap;
    /**
     * Written by setSlug only for non-null slugs, and sent by setPreviousSlug.
     */
    protected static String prevSlugName = "";
    /**
     * Overwritten by every setPageName call, null included.
     */
    protected static String prevPageName;
    /**
     * Starts null, so getPreviousSectionName and setPreviousSectionName give null until
     * setSectionName receives a non-null name.
     */
    protected static String prevSectionName;
    protected static String ssorid;
    protected static String accessLevel;
    protected static String signInMedium;
    /**
     * A set, so each Events value is held at most once however often it is added.
     */
    protected static final Set<Events> eventsSent = new HashSet<>();

    /**
     * The versionName from the manifest. An empty string is returned if the package manager cannot
     * find this app's own package.
     */
    protected static String detectAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Takes the JVM's http.agent system property, which is null if that property is not set.
     */
    protected static String detectUserAgent(Context context) {
        return System.getProperty("http.agent");
    }

    /**
     * The user-visible release string, such as "13", not the API level number.
     */
    protected static String detectAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /** "wifi", "mobile", another network's type name, or "offline". */
    protected static String detectConnectionType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // No connectivity service, no active network, or a network that is not connected all count
        // as "offline".
        if (info == null || !info.isConnected()) {
            return "offline";
        }
        // Locale.ROOT keeps the lower-casing the same on every device locale: "WIFI" becomes
        // "wifi" and "MOBILE" becomes "mobile".
        return info.getTypeName().toLowerCase(Locale.ROOT);
    }

    protected static String detectOrientation(Context context) {
        // Only landscape is told apart; square, undefined and portrait all come out as "portrait".
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    /** Width x height of the screen in pixels. */
    protected static String detectScreenSize() {
        // These are the system resources' metrics, not a window's, so a phone of 1080 by 2340
        // pixels gives "1080x2340" in the orientation it is held.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * Keys the map by the evar's variable name. The value is an Object, so numbers such as
     * meterCount go in unchanged.
     */
    private static void put(MeasurementMap map, Evars evar, Object value) {
        map.setEvar(evar.getVariable(), value);
    }

    protected void setPathToView(MeasurementMap map, String value) { put(map, Evars.PATH_TO_VIEW, value); }

    /** The page name is sent as two evars and a prop; it becomes the previous page of the next event. */
    protected void setPageName(MeasurementMap map, String value) {
        // Unlike the slug and section setters, this records the page even when it is null.
        put(map, Evars.PAGE_NAME, value);
        put(map, Evars.PAGENAME, value);
        map.setProp(Props.PAGE_NAME.getVariable(), value);
        prevPageName = value;
    }

    /**
     * Sends a caller-given value; setPreviousSlug sends the stored prevSlugName instead.
     */
    protected void setPrevSlug(MeasurementMap map, String value) { put(map, Evars.PREV_SLUG, value); }

    /** The slug sent; it becomes the previous slug of later events. */
    protected void setSlug(MeasurementMap map, String value) {
        put(map, Evars.SLUG, value);
        // A null slug is still sent, but the stored slug keeps its last value. For example,
        // setSlug("a") and then setSlug(null) leave prevSlugName at "a".
        if (value != null) {
            prevSlugName = value;
        }
    }

    /** The section name sent; it becomes the previous section of later events. */
    protected void setSectionName(MeasurementMap map, String value) {
        put(map, Evars.SECTION_NAME, value);
        // The section goes out both as an evar and as a prop of the same value.
        map.setProp(Props.SECTION_NAME.getVariable(), value);
        // As with the slug, null is sent but does not replace the stored previous section.
        if (value != null) {
            prevSectionName = value;
        }
    }

    /**
     * Each one-line setter from here writes one evar with the value as given, null included, and
     * records nothing for later events.
     */
    protected void setContentSource(MeasurementMap map, String value) { put(map, Evars.CONTENT_SOURCE, value); }
    protected void setContentAuthor(MeasurementMap map, String value) { put(map, Evars.CONTENT_AUTHOR, value); }
    protected void setExternalLink(MeasurementMap map, String value) { put(map, Evars.EXTERNAL_LINK, value); }
    protected void setPageTitle(MeasurementMap map, String value) { put(map, Evars.PAGE_TITLE, value); }
    protected void setSearchKeywords(MeasurementMap map, String value) { put(map, Evars.SEARCH_KEYWORDS, value); }
    protected void setVideoName(MeasurementMap map, String value) { put(map, Evars.VIDEO_NAME, value); }
    protected void setVideoSource(MeasurementMap map, String value) { put(map, Evars.VIDEO_SOURCE, value); }
    protected void setVideoAdDetails(MeasurementMap map, String value) { put(map, Evars.VIDEO_AD_DETAILS, value); }
    protected void setChannel(MeasurementMap map, String value) { put(map, Evars.CHANNEL, value); }
    protected void setPushType(MeasurementMap map, String value) { put(map, Evars.PUSH_TYPE, value); }
    protected void setPushNotificationID(MeasurementMap map, String value) { put(map, Evars.PUSH_NOTIFICATION_ID, value); }
    protected void setAnalyticsId(MeasurementMap map, String value) { put(map, Evars.ANALYTICS_ID, value); }
    protected void setPushTimestamp(MeasurementMap map, String value) { put(map, Evars.PUSH_TIMESTAMP, value); }
    protected void setPushUrl(MeasurementMap map, String value) { put(map, Evars.PUSH_URL, value); }
    protected void setPushHeadline(MeasurementMap map, String value) { put(map, Evars.PUSH_HEADLINE, value); }
    protected void setPushKicker(MeasurementMap map, String value) { put(map, Evars.PUSH_KICKER, value); }
    protected void setPushAction(MeasurementMap map, String value) { put(map, Evars.PUSH_ACTION, value); }
    protected void setPagination(MeasurementMap map, String value) { put(map, Evars.PAGINATION, value); }
    protected void setSubsection(MeasurementMap map, String value) { put(map, Evars.SUBSECTION, value); }
    protected void setMenuName(MeasurementMap map, String value) { put(map, Evars.MENU_NAME, value); }
    protected void setConnectionType(MeasurementMap map, String value) { put(map, Evars.CONNECTION_TYPE, value); }
    protected void setAppVersion(MeasurementMap map, String value) { put(map, Evars.APP_VERSION, value); }
    protected void setAndroidVersion(MeasurementMap map, String value) { put(map, Evars.ANDROID_VERSION, value); }
    protected void setOrientation(MeasurementMap map, String value) { put(map, Evars.ORIENTATION, value); }
    protected void setAnonymoUsuserID(MeasurementMap map, String value) { put(map, Evars.ANONYMOUS_USER_ID, value); }
    protected void setSite(MeasurementMap map, String value) { put(map, Evars.SITE, value); }
    protected void setSection(MeasurementMap map, String value) { put(map, Evars.SECTION, value); }
    protected void setSocialShare(MeasurementMap map, String value) { put(map, Evars.SOCIAL_SHARE, value); }

    /**
     * Sends the stored previous content type both as an evar and as a prop.
     */
    protected void setPreviousContentType(MeasurementMap map) {
        put(map, Evars.PREV_CONTENT_TYPE, prevContentType);
        map.setProp(Props.PREV_CONTENT_TYPE.getVariable(), prevContentType);
    }

    protected void setPreviousSlug(MeasurementMap map) { put(map, Evars.PREV_SLUG, prevSlugName); }

    protected void setPreviousSectionName(MeasurementMap map) { put(map, Evars.PREV_SECTION_NAME, prevSectionName); }

    /** The metered articles read; nothing in this app counts them, so it stays 0. */
    protected static int meterCount;

    /**
     * Sends the count as an Integer through put's Object parameter, not as text.
     */
    protected void setMeterCount(MeasurementMap map) { put(map, Evars.METER_COUNT, meterCount); }

    protected void setLoginSubscriptionStatus(MeasurementMap map) {
        // The flag becomes one of two labels. The sign-in medium is sent as stored, so it is null
        // until setSignInMedium has run.
        put(map, Evars.SUBSCRIPTION_STATUS, subscriptionStatus ? "subscriber" : "non-subscriber");
        put(map, Evars.SIGN_IN_MEDIUM, signInMedium);
    }

    /**
     * Only stores the medium; it reaches a map the next time setLoginSubscriptionStatus runs.
     */
    protected void setSignInMedium(String medium) { signInMedium = medium; }

    /**
     * Returns the stored value, which is null before any non-null section name has been set.
     */
    protected String getPreviousSectionName() { return prevSectionName; }

    protected String getPreviousContentType() { return prevContentType; }

    /** A section's page name, as in "front - top-stories". */
    protected String getPageNameForSection(String section) {
        // Trims, lower-cases and turns each single space into a dash: " Local News " gives "front
        // - local-news", two spaces give two dashes, and null gives "front - ".
        return "front - " + (section == null ? "" : section.trim().toLowerCase(Locale.ROOT).replace(' ', '-'));
    }

    /** The highest progress milestone (25, 50, 75 percent) that a played percentage reached, or null. */
    protected Events getVideoMilestoneMapping(float percent) {
        // Checks run from the highest milestone down, so 80 gives the 75 event and not all three.
        // The scale is 0 to 100: 0.5 gives null, and so does NaN, because every comparison with it
        // is false.
        if (percent >= 75) return Events.EVENT_VIDEO_75;
        if (percent >= 50) return Events.EVENT_VIDEO_50;
        if (percent >= 25) return Events.EVENT_VIDEO_25;
        return null;
    }

    protected void clearDefaultValues(MeasurementMap map) {
        // Empties both the evar map and the prop map of the given map in place. It does not touch
        // defaultMap or the stored previous values.
        map.eMap.clear();
        map.pMap.clear();
    }

    /** Sends the map as an event (or comma-separated events) to every manager. */
    protected void trackEvents(MeasurementMap map, String events) {
        // Managers are called in the order they were added, each with the same map.
        for (Manager manager : sManagers) {
            manager.trackEvents(map, events);
        }
    }

    /** Sends the map as a page (app state) view to every manager. */
    protected void trackAppState(MeasurementMap map, String state) {
        // Same loop as trackEvents, but it calls trackAppState with a state name instead of
        // events.
        for (Manager manager : sManagers) {
            manager.trackAppState(map, state);
        }
    }

    /**
     * From here on each method is left to the subclass; the base fixes only the signatures, and
     * each subclass decides which evars and props an event fills.
     */
    public abstract void setContentType(MeasurementMap map, String contentType);
    public abstract void setContentURL(MeasurementMap map, String contentUrl);
    /**
     * Hands out the map kept in the static defaultMap field; a subclass decides how it is filled.
     */
    public abstract MeasurementMap getDefaultMap();
    public abstract void trackGalleryLoaded(String pageName, String imageId, String url, int imagesCount, int totalImageCount, String pagebuilderDirectory, long charactersInArticle, String keywords, String contentAuthor, String screenType, String ursPageType, String postId, String cmsId);
    public abstract void trackGalleryChange(String pageName, String imageId, String url, int imagesCount, int totalImageCount, String photoCredit, String photoGalleryCredit, String photoBlurb, String pagebuilderDirectory, long charactersInArticle, String keywords, String contentAuthor, String screenType, String ursPageType, String postId, String cmsId);
    public abstract void trackSectionFrontView(String pageName, String section, String dfpId, String pagebuilderDirectory);
    public abstract void trackExternalLink(String linkName, String previousPageName);
    public abstract void trackFavorite(String title, String itemType, String url, String cmsId, String menuName, String publishedDate, String lastUpdate, String contentAuthor, String subsection, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType, String saveType);
    public abstract void trackTopicFollow(String category, String isSubSection, boolean event);
    public abstract void trackContentOpening(String title, String itemType, String url, String cmsId, String menuName, String publishedDate, String lastUpdate, String contentAuthor, String subsection, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType);
    public abstract void trackSavedPageView(String pageName);
    public abstract void trackMenuPageView(String path);
    public abstract void trackSearchResultsView(String searchTerm);
    public abstract void trackPaywallShown();
    public abstract void trackWhatsNewActionModalOpen();
    public abstract void trackWhatsNewSubmitClick();
    public abstract void trackWhatsNewModalClose();
    public abstract void trackVideoStart(Context context, String videoName, String videoSource, String videoAdDetails, String videoTitle, String videoCmsId, String playerType, String videoCredit, String videoSlug, String videoClassification, String videoOwner, String bitRate, long fileSize, String resolution, String videoPlatform, String videoLength, String currentCmsId, String videoFileType);
    public abstract void trackVideoComplete(Context context, String videoName, String videoSource, String videoAdDetails, String videoTitle, String videoCmsId, String playerType, String videoCredit, String videoSlug, String videoClassification, String videoOwner, String bitRate, long fileSize, String resolution, String videoPlatform, String videoLength, String currentCmsId, String videoFileType);
    public abstract void trackVideoMuteState(boolean yes, String value, String prevPage);
    public abstract void trackPaywallEvents(String pageName, String contentAuthor, String url, String publishedDate, String lastUpdate, String section, int pageNumber, String contentSource, String cmsId, String screenType, String slug, String keywords, String currentCmsId, String leadArtCmsId, String leadArtCredit, String printId, long charactersInArticle, String contentOwner, String currentScreenCmsId);
    /**
     * Gives a fresh map for one event, as opposed to the shared default map.
     */
    protected abstract MeasurementMap getNewMap();
    public abstract void trackSearch(String pageName);
    public abstract void trackAlertSettingsPageView(String navigationSource);
    public abstract void trackOpenNotification(String notificationId, String url, String headline, String kicker, String analyticsId, String timestamp);
    public abstract void trackCurrentVideoPercentage(Context context, String videoName, String videoSource, String videoAdDetails, String videoTitle, String videoCmsId, String playerType, String videoCredit, String videoSlug, String videoClassification, String videoOwner, String bitRate, long fileSize, String resolution, String videoPlatform, String videoLength, String currentCmsId, float videoDuration);
    public abstract void trackNavigation(Context context, String pathToView, String pagination, String subsection, String pageName, String contentType, String menuName, NativeContent content, TrackingInfo info, int position);
    public abstract void trackSectionAppnavigation(String previousSectionName);
    public abstract void trackArticleView(String title, String url, String cmsId, String section, String publishedDate, String lastUpdate, String contentAuthor, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType, int photoCount);
    public abstract void trackArticleSwipe(String title, String url, String cmsId, String section, String publishedDate, String lastUpdate, String contentAuthor, String subsection, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType);
    public abstract void trackMenuItemClick(String menuName);
    public abstract void trackWebArticleClick(String menuName);
    public abstract void trackArticlePageView(String url, String contentType, String keywords, String previousSlug);
    public abstract void trackSettingPage();
    public abstract void trackShareInfo(String title, String shareContentType, String shareNetwork, String url, String contentAuthor, String shareContentSource, String pageNumber, Date lastUpdate, Date publishedDate, long charactersInArticle, String pageDirectory, String keywords, String dfpAdUnit, String slug, String accessLevel, String contentType, String contentSource, String cmsId, String leadArtCredit, String leadArtCmsId, String printId, String screenType, String contentOwner);
    /**
     * Sends one Events value with a prepared map; it is protected, so only subclasses call it.
     */
    protected abstract void trackEvent(MeasurementMap map, Events event);
    public abstract void trackGalleyOpen(String pageName);
    public abstract void trackAdIfo(String resp);
    public abstract void setGlobalHier(MeasurementMap map, String globalHier);
    public abstract void setTopSection(MeasurementMap map, String topSection);
    public abstract void setSiteHier(MeasurementMap map, String siteHier);
    public abstract void setPageServer(MeasurementMap map, String pageServer);
    public abstract void setPageType(MeasurementMap map, String pageType);
    public abstract void setScreenSize(MeasurementMap map, String screenSize);
    public abstract void setSsorId(MeasurementMap map);
    public abstract void setSignInStatus(MeasurementMap map, String status);
    public abstract void setView(MeasurementMap map, String view);
    public abstract void setLinkOrContentType(MeasurementMap map, String prevProp1);
    public abstract void trackRestaurantDescriptionView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String eventListener, String dcs, int tcyBrowserCheck, String prevState);
    public abstract void trackRestaurantFavorite(Context updatedConfig, boolean pushNotificationID, String channelHolder, String currentPage, String currentRef, int flags, String previousPage);
    public abstract void trackRestaurantFavoritePageView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String previousPage);
    public abstract void trackRestaurantMapPageView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String currentPage);
    public abstract void trackRestaurantSectionFrontView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String currentPage);
    /**
     * Several tracking calls come in two overloads (trackCurrentVideoPercentage, trackFavorite,
     * trackVideoStart, trackVideoComplete), and Java chooses one by the argument types at each
     * call site.
     */
    public abstract void trackCurrentVideoPercentage(String pageName, int count);
    public abstract void trackVideoEvents(String s, Events events);
    public abstract void trackFavorite(String pageName, String contentKeyPrimary);
    public abstract void trackVideoStart(MeasurementMap pageName, String contentKeyPrimary);
    public abstract void trackVideoComplete(String pageName);
}
