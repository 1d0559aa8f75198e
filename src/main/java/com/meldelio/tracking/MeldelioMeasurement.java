/*
 * Turns app activity (section and screen views, articles, galleries, shares, search, push opens,
 * paywall, video and restaurant pages) into analytics hits built from evar and prop maps. Each
 * track method takes a map from getNewMap, which clones the shared default map and stamps device,
 * connection, sign-in, access level, directory and site values on it. The method then adds its own
 * fields and sends the map through trackEvent, trackEvents or trackAppState. initialize must run
 * first, because it stores the context, site name, data provider and translator in static fields
 * that getNewMap and the track methods read. Several helpers also carry state from one hit to the
 * next, such as prevContentType, articleCmsId, pageDirectory and the one-shot
 * contentClickLocation, so the order of track calls shapes what later hits report.
 */
package com.meldelio.tracking;

import android.content.Context;
import android.text.TextUtils;

import com.sollario.utilities.DeviceUtils;
import com.evrerel.flagship.analytics.Evars;
import com.evrerel.flagship.analytics.Events;
import com.evrerel.flagship.analytics.MeasurementBase;
import com.evrerel.flagship.analytics.MeasurementMap;
import com.evrerel.flagship.analytics.Props;
import com.evrerel.flagship.analytics.TrackingDataProvider;
import com.evrerel.flagship.analytics.Utils;
import com.evrerel.flagship.json.NativeContent;
import com.evrerel.flagship.json.TrackingInfo;

import java.net.URI;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MeldelioMeasurement extends MeasurementBase {
    public static final int MELDELIO = 8;
    /**
     * FOOD_CRITIC and PAGE_FOOD are joined with colons into the section and hierarchy strings of
     * the restaurant hits, giving "food" and then "food:foodcritic".
     */
    private static final String FOOD_CRITIC = "foodcritic";
    private static final String PAGE_FOOD = "food";
    /**
     * Sent unchanged as the page server value on every restaurant hit.
     */
    private static final String PAGE_SERVER = "dn:NR-Android";
    /**
     * Used only by trackRestaurantFavorite, as its link-or-content type.
     */
    private static final String PAGE_TYPE_SAVE_CONTENT = "savecontent";
    /**
     * Written as the screen type on the restaurant description, favorite and map hits.
     */
    private static final String PAGE_TYPE_RESTAURANT = "restaurant";
    /**
     * Set by initialize and read by getNewMap for the orientation of every hit, so any track call
     * made before initialize fails on a null context.
     */
    public static Context cxt;
    /**
     * This is a resource name, not a site name. initialize looks it up as a string resource of the
     * app's package. If the app has no such resource, getIdentifier returns 0 and getString throws
     * Resources.NotFoundException.
     */
    public static String site = "meldelio_site_name";
    /**
     * Resolved from the string resource in initialize and written on every map by getNewMap.
     */
    protected static String siteName;
    /**
     * Stays null until the first initialize call, so getInstance returns null before then.
     */
    private static MeldelioMeasurement sInstance;
    private static final String TAG = MeldelioMeasurement.class.getSimpleName();
    /**
     * One-shot click location. An empty value means no click is pending, and trackContentOpening
     * then sends nothing. trackContentOpening resets the field to empty after each hit it sends.
     */
    private String contentClickLocation = "";

    /**
     * The singleton is created only once. Every call still adds another MeldelioTrackingManager
     * to sManagers, replaces the translator, and refreshes the cached state below. dp must be
     * non-null because it is read right away.
     */
    public static MeldelioMeasurement initialize(Context context, boolean debug, int flag, TrackingDataProvider dp) {
        // Only the first call creates the instance. Later calls reuse it but still run every step
        // below.
        if (sInstance == null) {
            sInstance = new MeldelioMeasurement();
        }
        // Each call appends another tracking manager, so calling initialize twice leaves two
        // managers in the shared list.
        sManagers.add(new MeldelioTrackingManager(context));
        sTranslator = new MeldelioTranslator();
        cxt = context;
        // The resource is resolved by name at run time, and the id found here feeds getString on
        // the next line.
        int resID = cxt.getResources().getIdentifier(site, "string", context.getPackageName());
        siteName = cxt.getResources().getString(resID);

        // The provider is stored before the reads below, and zip code, sign-in status and premium
        // status are taken from it right away.
        sTrackingDataProvider = dp;
        isDebug = debug;
        // These values are read once and cached in static fields. getNewMap reuses the cached
        // connection type, app version, Android version, sign-in status and anonymous id on every
        // hit.
        appVersion = detectAppVersion(context);
        userAgent = detectUserAgent(context);
        androidVersion = detectAndroidVersion();
        connectionType = detectConnectionType(context);
        zipCode = sTrackingDataProvider.getZipCode();
        deviceModel = Utils.getDeviceName();
        deviceOrientation = detectOrientation(context);
        signInStatus = sTrackingDataProvider.isWpUserLoggedIn();
        anonymousUserID = DeviceUtils.getUniqueDeviceId(context);
        subscriptionStatus = sTrackingDataProvider.isPremiumUser();

        // Returns the same object held in sInstance, so callers can chain initialize with a track
        // call.
        return getInstance();
    }

    public static MeldelioMeasurement getInstance() {
        return sInstance;
    }

    /**
     * Like the video helpers after it, this writes its argument under a single evar key with no
     * checks, so a null argument is passed straight to setEvar.
     */
    private static void setVideoCmsId(MeasurementMap map, String cmsId) {
        map.setEvar(Evars.VIDEO_CMS_ID.getVariable(), cmsId);
    }

    private static void setVideoClassification(MeasurementMap map, String videoName) {
        map.setEvar(Evars.VIDEO_CLASSIFICATION.getVariable(), videoName);
    }

    private static void setVideoSlug(MeasurementMap map, String videoSlug) {
        map.setEvar(Evars.VIDEO_SLUG.getVariable(), videoSlug);
    }

    private static void setVideoOwner(MeasurementMap map, String videoDuration) {
        map.setEvar(Evars.VIDEO_OWNER.getVariable(), videoDuration);
    }

    /**
     * Keeps the last non-null id in the shared articleCmsId. A null argument leaves that shared
     * value alone but still writes null into this map's CONTENT_ID.
     */
    private static void setCurrentCmsId(MeasurementMap map, String cmsId) {
        if (cmsId != null) {
            articleCmsId = cmsId;
        }
        map.setEvar(Evars.CONTENT_ID.getVariable(), cmsId);
    }

    private static void setScreenType(MeasurementMap map, String value) {
        map.setEvar(Evars.VIDEO_FULL_SCREEN_STATUS.getVariable(), value);
    }

    private static void setFileType(MeasurementMap map, String value) {
        map.setEvar(Evars.VIDEO_PLAYER_TYPE.getVariable(), value);
    }

    private static void setBitRate(MeasurementMap map, String value) {
        map.setEvar(Evars.BIT_RATE.getVariable(), value);
    }

    /**
     * The only helper that takes a long, so the file size reaches the map as a number and not as
     * text.
     */
    private static void setFileSize(MeasurementMap map, long value) {
        map.setEvar(Evars.FILE_SIZE.getVariable(), value);
    }

    private static void setResolution(MeasurementMap map, String value) {
        map.setEvar(Evars.VIDEO_RESOLUTION.getVariable(), value);
    }

    private static void setVideoPlatform(MeasurementMap map, String value) {
        map.setEvar(Evars.PLATFORM_OF_PLAYER.getVariable(), value);
    }

    private static void setvideoLength(MeasurementMap map, String value) {
        map.setEvar(Evars.VIDEO_LENGTH.getVariable(), value);
    }

    private static void setVideoCredit(MeasurementMap map, String value) {
        map.setEvar(Evars.VIDEO_CREDIT.getVariable(), value);
    }

    private static void setVideoFileType(MeasurementMap map, String value) {
        map.setEvar(Evars.FILE_TYPE.getVariable(), value);
    }

    private static void setVideoPoint(MeasurementMap map, String value) {
        map.setEvar(Evars.VIDEO_POINT.getVariable(), value);
    }

    /**
     * Asks the provider on every call, so each hit from getNewMap carries the provider's current
     * access level and not a cached one.
     */
    private static String getAccssLevel() {
        return sTrackingDataProvider.getaccessLevel();
    }

    /**
     * Follows the same rule as setCurrentCmsId: a non-null value replaces the shared
     * pageDirectory, and a null one still writes null into this map. Because getNewMap passes the
     * shared pageDirectory back in, the last non-null directory carries into every later hit.
     */
    private static void setPageDirectory(MeasurementMap map, String value) {
        if (value != null) {
            pageDirectory = value;
        }

        map.setEvar(Evars.PAGEBUILDER_DIRECTORY.getVariable(), value);
        map.setProp(Props.PAGEBUILDER_DIRECTORY.getVariable(), value);
    }

    /**
     * Writes the same level under both the prop key and the evar key, so reports on either
     * variable agree.
     */
    private static void setAccessLevel(MeasurementMap map, String level) {
        map.setProp(Props.ACCESS_LEVEL.getVariable(), level);
        map.setEvar(Evars.ACCESS_LEVEL.getVariable(), level);
    }

    /**
     * Maps a screen or page name to one of two screen types. "Top News" or "Homepage" in any
     * letter case gives "homepage", and anything else gives "front": "top news" becomes homepage,
     * "search" becomes front. A null name also gives front, because equalsIgnoreCase returns false
     * for null.
     */
    private void setScreen(MeasurementMap map, String screen) {
        String screenType = "";
        if ("Top News".equalsIgnoreCase(screen) || "Homepage".equalsIgnoreCase(screen)) {
            screenType = "homepage";
        } else {
            screenType = "front";
        }
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);
    }

    @Override
    public void setContentType(MeasurementMap map, String contentType) {
        if (contentType == null) {
            prevContentType = "";
        }
        if (contentType != null && !contentType.equals(prevContentType)) {
            setPreviousContentType(map);
            prevContentType = contentType;
        }
        map.setEvar(Evars.CONTENT_TYPE.getVariable(), contentType);
    }

    @Override
    public void setContentURL(MeasurementMap map, String contentUrl) {
        // Null or empty input returns before writing anything, so the map keeps whatever
        // CONTENT_URL came with the clone.
        if (TextUtils.isEmpty(contentUrl)) {
            return;
        }
        try {
            // Drops the scheme and host and keeps the raw path plus any query and fragment, still
            // percent-encoded. For example, an absolute URL with path /a/b, query x=1 and fragment
            // top is sent as /a/b?x=1#top, and one with only a path is sent as the bare path.
            URI uri = new URI(contentUrl);
            String rawPath = uri.getRawPath();
            String rawQuery = uri.getRawQuery();
            String rawFragment = uri.getRawFragment();
            if (rawQuery == null) {
                contentUrl = (rawFragment == null) ? rawPath : rawPath + "#" + rawFragment;
            } else if (rawFragment == null) {
                contentUrl = rawPath + "?" + rawQuery;
            } else {
                contentUrl = rawPath + "?" + rawQuery + "#" + rawFragment;
            }
        } catch (URISyntaxException e) {
            // use original value
        }
        map.setEvar(Evars.CONTENT_URL.getVariable(), contentUrl);
    }

    // Call before opening content; the value set here applies to the next trackContentOpening call
    public void setContentClickLocation(boolean withBullets, int direction) {
        // Directions 0 and 1 give "bullets" or "main headline" depending on withBullets. Direction
        // 2 gives the saved label, 3 the alerts label and 5 the your-news label. Any other
        // direction, such as 4, leaves the field as it was, so if no label was pending the next
        // trackContentOpening sends nothing.
        if (direction == 0 || direction == 1) {
            contentClickLocation = withBullets ? "bullets" : "main headline";
        } else if (direction == 2) {
            contentClickLocation = "saved headline";
        } else if (direction == 3) {
            contentClickLocation = "alerts headline";
        } else if (direction == 5) {
            contentClickLocation = "your news headline";
        }
    }

    @Override
    public MeasurementMap getDefaultMap() {
        if (defaultMap == null) {
            defaultMap = new MeasurementMap();
        }

        setPathToView(defaultMap, "unknown");
        return defaultMap;
    }

    @Override
    public void trackGalleryLoaded(String pageName, String imageId, String url, int imagesCount, int totalImageCount, String pagebuilderDirectory, long charactersInArticle, String keywords, String contentAuthor, String screenType, String ursPageType, String postId, String cmsId) {
        // Builds a gallery-opened hit. pageName, url and cmsId go through the shared setters, so
        // they also update articleCmsId, and the image counts, ids and article metadata are
        // written as evars.
        MeasurementMap map = getNewMap();
        setPageName(map, pageName);
        setContentURL(map, url);
        setCurrentCmsId(map, cmsId);
        setSsorId(map);
        setPrevSlug(map, prevSlugName);
        setPageNavigation(map, "Gallery");
        // %03d pads the total count to at least three digits: a total of 7 gives
        // "gallery-image-007", and 1234 gives "gallery-image-1234". The total count is used here,
        // not the image position.
        map.setEvar(Evars.GALLERY_IMAGE_INDEX.getVariable(), String.format("%s-%03d", "gallery-image", totalImageCount));
        // Content type is set twice with different values. After the second call on the next
        // lines, prevContentType holds "photogallery", and each call with a changed type goes
        // through setPreviousContentType.
        setContentType(map, "ImageGallery");
        setContentSource(map, contentAuthor);
        setPathToView(map, "GalleryOpen");
        setScreen(map, screenType);
        setPreviousSlug(map);
        setContentType(map, "photogallery");
        map.setEvar(Evars.PHOTOS_IN_GALLERY.getVariable(), imagesCount);
        map.setEvar(Evars.GALLERY_IMG_ID.getVariable(), imageId);
        // The SLUG evar gets the previous section name, not a slug argument.
        map.setEvar(Evars.SLUG.getVariable(), getPreviousSectionName());
        map.setEvar(Evars.PAGEBUILDER_DIRECTORY.getVariable(), pagebuilderDirectory);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CURRENT_SCREEN_CMS_ID.getVariable(), ursPageType);
        map.setEvar(Evars.PRINT_ID.getVariable(), postId);

        // This goes through trackEvent, which sets orientation from the provider, routes the hit
        // by its event variable and clears default values afterwards.
        trackEvent(map, Events.EVENT_GALLERY_IMAGE_VIEWED);
    }

    @Override
    public void trackGalleryChange(String pageName, String imageId, String url, int imagesCount, int totalImageCount, String photoCredit, String photoGalleryCredit, String photoBlurb, String pagebuilderDirectory, long charactersInArticle, String keywords, String contentAuthor, String screenType, String ursPageType, String postId, String cmsId) {
        // Builds the same fields as trackGalleryLoaded plus photo credit, gallery credit and
        // blurb. It sets path-to-view to "Gallery-Changed", makes a single content type call and
        // has no explicit setSsorId step.
        MeasurementMap map = getNewMap();
        setPageName(map, pageName);
        setContentURL(map, url);
        setCurrentCmsId(map, cmsId);
        setPrevSlug(map, prevSlugName);
        setPageNavigation(map, "Gallery");
        map.setEvar(Evars.GALLERY_IMAGE_INDEX.getVariable(), String.format("%s-%03d", "gallery-image", totalImageCount));
        setContentType(map, "ImageGallery");
        setContentSource(map, contentAuthor);
        setPathToView(map, "Gallery-Changed");
        setScreen(map, screenType);
        setPreviousSlug(map);
        map.setEvar(Evars.PHOTOS_IN_GALLERY.getVariable(), imagesCount);
        map.setEvar(Evars.GALLERY_IMG_ID.getVariable(), imageId);
        map.setEvar(Evars.SLUG.getVariable(), getPreviousSectionName());
        map.setEvar(Evars.PHOTO_CREDIT.getVariable(), photoCredit);
        map.setEvar(Evars.PHOTO_GALLERY_CREDIT.getVariable(), photoGalleryCredit);
        map.setEvar(Evars.PHOTO_BLURB.getVariable(), photoBlurb);
        map.setEvar(Evars.PAGEBUILDER_DIRECTORY.getVariable(), pagebuilderDirectory);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CURRENT_SCREEN_CMS_ID.getVariable(), ursPageType);
        map.setEvar(Evars.PRINT_ID.getVariable(), postId);

        trackEvent(map, Events.EVENT_GALLERY_IMAGE_VIEWED);
    }

    @Override
    public void trackSectionFrontView(String pageName, String section, String dfpId, String pagebuilderDirectory) {
        // Sends a section-front view as an app state named by the event variable.
        // setPreviousSectionName is called before setSectionName.
        MeasurementMap map = getNewMap();
        setPathToView(map, section);
        setPreviousSectionName(map);
        setSectionName(map, pageName);
        setSsorId(map);
        // A non-null directory here becomes the shared pageDirectory, which getNewMap writes on
        // later hits.
        setPageDirectory(map, pagebuilderDirectory);
        setDfpAdUnit(map, dfpId);
        // The page name, not the section, decides the screen type: "Homepage" or "Top News" gives
        // homepage, and any other page name gives front.
        setScreen(map, pageName);
        setPageNavigation(map, section);
        setPreviousContentType(map);
        trackAppState(map, Events.EVENT_SECTION_FRONT_VIEW.getVariable());
    }

    @Override
    public void trackExternalLink(String linkName, String previousPageName) {
        MeasurementMap map = getNewMap();

        setPathToView(map, previousPageName);
        setExternalLink(map, linkName);
        trackEvents(map, Events.EVENT_EXTERNAL_LINK.getVariable());
    }

    @Override
    public void trackFavorite(String title, String itemType, String url, String cmsId, String menuName, String publishedDate, String lastUpdate, String contentAuthor, String subsection, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType, String saveType) {
        MeasurementMap map = getNewMap();

        setPageTitle(map, title);
        setContentURL(map, url);
        setCurrentCmsId(map, cmsId);
        setPathToView(map, "unknown");
        setDfpAdUnit(map, dfpAdUnit);
        if (!slug.equals(prevSlugName)) {
            setPreviousSlug(map);
        }
        setSlug(map, slug);
        setPreviousContentType(map);
        setContentType(map, contentType);
        setPreviousSectionName(map);
        setContentAuthor(map, contentAuthor);
        setContentSource(map, contentSource);
        setSsorId(map);
        setAccessLevel(map, accessLevel);
        setPageDirectory(map, pageDirectory);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), initialScreenType);
        map.setEvar(Evars.CONTENT_OWNER.getVariable(), contentOwner);
        // Both dates are strings that getDateFormat parses. A string it can't parse is sent as an
        // empty string, not as the original text.
        map.setEvar(Evars.LAST_UPDATE.getVariable(), getDateFormat(lastUpdate));
        map.setEvar(Evars.PUBLISHED_DATE.getVariable(), getDateFormat(publishedDate));
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.PRINT_ID.getVariable(), printId);
        map.setEvar(Evars.CURRENT_SCREEN_CMS_ID.getVariable(), currentScreenCmsId);
        map.setEvar(Evars.LEAD_ART_CMS_ID.getVariable(), leadArtCmsId);
        map.setEvar(Evars.LEAD_ART_CREDIT.getVariable(), leadArtCredit);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);
        map.setEvar(Evars.SAVE_TYPE.getVariable(), saveType);

        // Sent directly through trackEvents, so trackEvent's orientation override and default
        // clearing don't run for this hit.
        trackEvents(map, Events.EVENT_FAVORITES.getVariable());
    }

    @Override
    public void trackTopicFollow(String category, String isSubSection, boolean event) {
        MeasurementMap map = getNewMap();
        setPreviousContentType(map);
        setPreviousSectionName(map);
        setSsorId(map);
        setAccessLevel(map, accessLevel);
        map.setEvar(Evars.FOLLOW_TYPE.getVariable(), isSubSection);
        map.setEvar(Evars.TOPIC_TO_FOLLOW.getVariable(), category);

        if (event) {
            trackEvents(map, Events.EVENT_TOPIC_FOLLOW.getVariable());
        } else {
            trackEvents(map, Events.EVENT_TOPIC_UN_FOLLOW.getVariable());
        }
    }

    @Override
    public void trackContentOpening(String title, String itemType, String url, String cmsId, String menuName, String publishedDate, String lastUpdate, String contentAuthor, String subsection, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType) {
        // Does nothing unless setContentClickLocation set a label since the last opening hit. An
        // opening with no pending click location sends no hit at all.
        if (TextUtils.isEmpty(contentClickLocation)) {
            return;
        }
        MeasurementMap map = getNewMap();

        setPageTitle(map, title);
        setContentURL(map, url);
        setCurrentCmsId(map, cmsId);
        setPathToView(map, "unknown");
        setDfpAdUnit(map, dfpAdUnit);
        // slug must be non-null here. As in trackFavorite, the previous slug is written only when
        // the slug changed.
        if (!slug.equals(prevSlugName)) {
            setPreviousSlug(map);
        }
        setSlug(map, slug);
        setPreviousContentType(map);
        setContentType(map, contentType);
        setPreviousSectionName(map);
        setContentAuthor(map, contentAuthor);
        setContentSource(map, contentSource);
        setSsorId(map);
        setAccessLevel(map, accessLevel);
        setPageDirectory(map, pageDirectory);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), initialScreenType);
        map.setEvar(Evars.CONTENT_OWNER.getVariable(), contentOwner);
        map.setEvar(Evars.LAST_UPDATE.getVariable(), getDateFormat(lastUpdate));
        map.setEvar(Evars.PUBLISHED_DATE.getVariable(), getDateFormat(publishedDate));
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.PRINT_ID.getVariable(), printId);
        map.setEvar(Evars.CURRENT_SCREEN_CMS_ID.getVariable(), currentScreenCmsId);
        map.setEvar(Evars.LEAD_ART_CMS_ID.getVariable(), leadArtCmsId);
        map.setEvar(Evars.LEAD_ART_CREDIT.getVariable(), leadArtCredit);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);
        // The pending click location goes out with this hit only.
        map.setEvar(Evars.CONTENT_CLICK_LOCATION.getVariable(), contentClickLocation);

        trackEvents(map, Events.EVENT_CONTENT_OPEN.getVariable());
        // Clearing the label makes it one-shot: a second opening without a new
        // setContentClickLocation call is dropped by the check at the top.
        contentClickLocation = "";
    }

    @Override
    public void trackSavedPageView(String pageName) {
        // set page props
        MeasurementMap map = getNewMap();
        // Only the path to view is added to the getNewMap defaults before the saved-view app state
        // is sent.
        setPathToView(map, pageName);
        trackAppState(map, Events.EVENT_SAVED_VIEW.getVariable());
    }

    @Override
    public void trackMenuPageView(String path) {
        MeasurementMap map = getNewMap();
        setPathToView(map, path);
        // The translator from initialize maps the ordinal of the sections-view event to the Events
        // value that is sent, so this call depends on initialize having run.
        trackEvent(map, sTranslator.getEventScreen(Events.EVENT_SECTIONS_VIEW.ordinal()));
    }

    @Override
    public void trackSearchResultsView(String searchTerm) {
        MeasurementMap map = getNewMap();
        setSsorId(map);
        setSearchKeywords(map, searchTerm);
        setPathToView(map, "search");
        setPageName(map, "search-Result");
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), "search");
        setPreviousSlug(map);
        setPreviousContentType(map);
        setPreviousSectionName(map);
        trackAppState(map, Events.EVENT_SEARCH_RESULTS_VIEW.getVariable());
    }

    @Override
    public void trackPaywallShown() {
        MeasurementMap map = getNewMap();
        // Removing these keys after getNewMap keeps the sign-in status, page name and channel
        // values off the paywall hit, whatever the default map or getNewMap put there.
        map.eMap.remove(Evars.SSOR_SIGN_IN_STATUS.getVariable());
        map.eMap.remove(Evars.PAGENAME.getVariable());
        map.pMap.remove(Props.PAGE_NAME.getVariable());
        map.eMap.remove(Evars.CHANNEL.getVariable());
        trackEvents(map, Events.EVENT_PAYWALL_OVERLAY.getVariable());
    }

    @Override
    public void trackWhatsNewActionModalOpen() {
        // set page props
        MeasurementMap map = getNewMap();
        // Same key removal as the paywall hit. setScreen with "Homepage" then sets the screen type
        // to "homepage".
        map.eMap.remove(Evars.PAGENAME.getVariable());
        map.pMap.remove(Props.PAGE_NAME.getVariable());
        map.eMap.remove(Evars.CHANNEL.getVariable());
        setScreen(map, "Homepage");
        trackEvents(map, Events.EVENT_WHATS_NEW_MODAL_OPEN.getVariable());
    }

    @Override
    public void trackWhatsNewSubmitClick() {
        MeasurementMap map = getNewMap();
        // Same fields as the modal-open hit, sent under the submit-click event.
        map.eMap.remove(Evars.PAGENAME.getVariable());
        map.pMap.remove(Props.PAGE_NAME.getVariable());
        map.eMap.remove(Evars.CHANNEL.getVariable());
        setScreen(map, "Homepage");
        trackEvents(map, Events.EVENT_WHATS_NEW_SUBMIT_CLICK.getVariable());
    }

    @Override
    public void trackWhatsNewModalClose() {
        MeasurementMap map = getNewMap();
        // Same fields as the modal-open hit, sent under the modal-close event.
        map.eMap.remove(Evars.PAGENAME.getVariable());
        map.pMap.remove(Props.PAGE_NAME.getVariable());
        map.eMap.remove(Evars.CHANNEL.getVariable());
        setScreen(map, "Homepage");
        trackEvents(map, Events.EVENT_WHATS_NEW_MODAL_CLOSE.getVariable());
    }

    @Override
    public void trackVideoStart(Context context, String videoName, String videoSource, String videoAdDetails, String videoTitle, String videoCmsId, String playerType, String videoCredit, String videoSlug, String videoClassification, String videoOwner, String bitRate, long fileSize, String resolution, String videoPlatform, String videoLength, String currentCmsId, String videoFileType) {
        MeasurementMap map = getNewMap();
        setVideoName(map, videoName);
        setVideoSource(map, videoSource);
        setVideoAdDetails(map, videoAdDetails);
        setVideoCmsId(map, videoCmsId);
        setVideoClassification(map, videoClassification);
        setSlug(map, prevSlugName);
        setVideoSlug(map, videoSlug);
        setVideoCredit(map, videoCredit);
        setVideoOwner(map, videoOwner);
        setPathToView(map, prevPageName);
        setPageDirectory(map, pageDirectory);
        setScreenType(map, detectOrientation(context));
        setFileType(map, playerType);
        setBitRate(map, bitRate);
        setFileSize(map, fileSize);
        setResolution(map, resolution);
        setVideoPlatform(map, videoPlatform);
        setvideoLength(map, videoLength);
        setVideoFileType(map, videoFileType);
        setVideoPoint(map, "video Start");
        // The sign-in status and PAGE_NAME evars are removed from the finished map, so they are
        // absent from video start hits.
        map.eMap.remove(Evars.SSOR_SIGN_IN_STATUS.getVariable());
        map.eMap.remove(Evars.PAGE_NAME.getVariable());
        trackEvents(map, Events.EVENT_VIDEO_START.getVariable());
    }

    @Override
    public void trackVideoComplete(Context context, String videoName, String videoSource, String videoAdDetails, String videoTitle, String videoCmsId, String playerType, String videoCredit, String videoSlug, String videoClassification, String videoOwner, String bitRate, long fileSize, String resolution, String videoPlatform, String videoLength, String currentCmsId, String videoFileType) {

        MeasurementMap map = getNewMap();
        setVideoName(map, videoName);
        setVideoSource(map, videoSource);
        setVideoAdDetails(map, videoAdDetails);
        setVideoCmsId(map, videoCmsId);
        setVideoName(map, videoTitle);
        setSlug(map, prevSlugName);
        setVideoClassification(map, videoClassification);
        setVideoSlug(map, videoSlug);
        setPathToView(map, prevPageName);
        setVideoCredit(map, videoCredit);
        setVideoOwner(map, videoOwner);
        setScreenType(map, detectOrientation(context));
        setFileType(map, playerType);
        setBitRate(map, bitRate);
        setFileSize(map, fileSize);
        setResolution(map, resolution);
        setVideoPlatform(map, videoPlatform);
        setvideoLength(map, videoLength);
        setVideoFileType(map, videoFileType);
        setVideoPoint(map, "Video Complete");
        map.eMap.remove(Evars.SSOR_SIGN_IN_STATUS.getVariable());
        map.eMap.remove(Evars.PAGE_NAME.getVariable());
        trackEvents(map, Events.EVENT_VIDEO_COMPLETE.getVariable());

    }

    @Override
    public void trackVideoMuteState(boolean yes, String value, String prevPage) {
        MeasurementMap map = getNewMap();
        setVideoMute(map, yes);
        setVideoName(map, prevPage);
        setVideoCmsId(map, value);
        if (yes) {
            trackEvents(map, Events.EVENT_VIDEO_MUTED.getVariable());
        } else {
            trackEvents(map, Events.EVENT_VIDEO_UNMUTED.getVariable());
        }

    }

    /**
     * Writes the boolean as it is, not a text label.
     */
    private static void setVideoMute(MeasurementMap map, boolean muteState) {
        map.setEvar(Evars.VIDEO_MUTE_STATE.getVariable(), muteState);
    }

    @Override
    public void trackPaywallEvents(String pageName, String contentAuthor, String url, String publishedDate, String lastUpdate, String section, int pageNumber, String contentSource, String cmsId, String screenType, String slug, String keywords, String currentCmsId, String leadArtCmsId, String leadArtCredit, String printId, long charactersInArticle, String contentOwner, String currentScreenCmsId) {
        MeasurementMap map = getNewMap();
        setPathToView(map, prevPageName);
        setPageName(map, pageName);
        setContentURL(map, url);
        setContentAuthor(map, contentAuthor);
        setContentSource(map, contentSource);
        setPreviousSlug(map);
        setCurrentCmsId(map, contentSource);
        setPreviousContentType(map);
        setPreviousSectionName(map);
        setCurrentCmsId(map, cmsId);
        setSsorId(map);
        map.setEvar(Evars.PAGE_NUMBER.getVariable(), pageNumber);
        // Unlike the article hits, these dates are sent as raw strings without going through
        // getDateFormat.
        map.setEvar(Evars.LAST_UPDATE.getVariable(), lastUpdate);
        map.setEvar(Evars.PUBLISHED_DATE.getVariable(), publishedDate);
        setMeterCount(map);
        setSignInMedium(sTrackingDataProvider.getSignInWith());
        map.setEvar(Evars.PRODUCT_ID.getVariable(), sTrackingDataProvider.getProductId());
        map.setEvar(Evars.PRODUCT_PRICE.getVariable(), sTrackingDataProvider.getProductPrice());
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);
        setSlug(map, slug);
        setCurrentCmsId(map, currentCmsId);
        // The DFP ad unit is always sent empty on paywall hits.
        setDfpAdUnit(map, "");
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.LEAD_ART_CMS_ID.getVariable(), leadArtCmsId);
        map.setEvar(Evars.LEAD_ART_CREDIT.getVariable(), leadArtCredit);
        map.setEvar(Evars.PRINT_ID.getVariable(), printId);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);

        // The keys are removed after all the setters have run, so they are absent whatever the
        // earlier steps wrote.
        map.eMap.remove(Evars.SSOR_SIGN_IN_STATUS.getVariable());
        map.eMap.remove(Evars.PAGE_NAME.getVariable());
        map.eMap.remove(Evars.PAGENAME.getVariable());
        map.pMap.remove(Props.PAGE_NAME.getVariable());

        trackEvents(map, Events.EVENT_PAYWALL_OVERLAY.getVariable());
    }

    @Override
    protected MeasurementMap getNewMap() {
        MeasurementMap map = getDefaultMap().clone();
        // The SSOR id is refreshed from the provider on every new map. setSsorId calls made after
        // this line send the current id.
        ssorid = sTrackingDataProvider.getUUID();
        setConnectionType(map, connectionType);
        setAppVersion(map, appVersion);
        setAndroidVersion(map, androidVersion);
        // Orientation is detected from the static context, so initialize must have run. trackEvent
        // later replaces this value with the provider's portrait flag.
        setOrientation(map, detectOrientation(cxt));
        // The cached boolean becomes "sign-in" or "Sign-Out". The restaurant methods overwrite the
        // key with their own "signed-in" or "signed-out" labels.
        setSignInStatus(map, (signInStatus ? "sign-in" : "Sign-Out"));
        setLoginSubscriptionStatus(map);
        setAnonymoUsuserID(map, anonymousUserID);
        // Track methods that call setAccessLevel again write to the same prop and evar keys as
        // this call.
        setAccessLevel(map, getAccssLevel());
        setPageDirectory(map, pageDirectory);
        setSite(map, siteName);
        return map;
    }

    @Override
    public void trackSearch(String pageName) {
        MeasurementMap map = getNewMap();

        setSearchKeywords(map, pageName);
        setPageName(map, "search");
        setPathToView(map, "search");
        setSsorId(map);
        setPrevSlug(map, prevSlugName);
        setScreen(map, "search");

        // The previous content type and section name are written from the getters directly rather
        // than through the setters used elsewhere, with the content type going under both the evar
        // and the prop key.
        map.setEvar(Evars.PREV_CONTENT_TYPE.getVariable(), getPreviousContentType());
        map.setProp(Props.PREV_CONTENT_TYPE.getVariable(), getPreviousContentType());
        map.setEvar(Evars.PREV_SECTION_NAME.getVariable(), getPreviousSectionName());
        // As in trackMenuPageView, the translator turns the event's ordinal into the Events value
        // that is sent.
        trackEvent(map, sTranslator.getEventScreen(Events.EVENT_SEARCH_PERFORMED.ordinal()));
    }

    /**
     * Writes the navigation type under both a prop and an evar.
     */
    private static void setPageNavigation(MeasurementMap map, String navType) {
        map.setProp(Evars.NAV_TYPE.getVariable(), navType);
        map.setEvar(Evars.NAV_TYPE.getVariable(), navType);
    }

    @Override
    public void trackAlertSettingsPageView(String navigationSource) {
        MeasurementMap map = getNewMap();
        setPageName(map, "alerts settings");
        setChannel(map, "alerts");
        setPathToView(map, navigationSource);
        setContentType(map, "settings");
        setPushType(map, "front");
        trackAppState(map, Events.EVENT_PUSH_NOTIFICATION_OPT_IN_VIEW.getVariable());
    }

    @Override
    public void trackOpenNotification(String notificationId, String url, String headline, String kicker, String analyticsId, String timestamp) {
        MeasurementMap map = getNewMap();

        setPushNotificationID(map, notificationId);
        setAnalyticsId(map, analyticsId);
        setPushTimestamp(map, timestamp);
        setPushUrl(map, url);
        setPushHeadline(map, headline);
        setPushKicker(map, kicker);
        setPageTitle(map, headline);
        setContentSource(map, "PushNotification");
        setContentURL(map, url);
        setPageNavigation(map, "OpenNotification");
        setPushTimestamp(map, timestamp);
        setPrevSlug(map, headline);
        setPathToView(map, "push");
        setPushAction(map, "read");
        trackEvent(map, Events.EVENT_OPEN_NOTIFICATION);
    }

    @Override
    public void trackCurrentVideoPercentage(Context context, String videoName, String videoSource, String videoAdDetails, String videoTitle, String videoCmsId, String playerType, String videoCredit, String videoSlug, String videoClassification, String videoOwner, String bitRate, long fileSize, String resolution, String videoPlatform, String videoLength, String currentCmsId, float videoDuration) {
        Events event = getVideoMilestoneMapping(videoDuration);
        // The eventsSent set stops each milestone from being sent again while it stays in that
        // set, even though playback keeps reporting the same value.
        if (null == event || eventsSent.contains(event)) return;

        // The event is recorded before the map is built, so a repeated call with the same
        // milestone returns at the check above.
        eventsSent.add(event);
        MeasurementMap map = getNewMap();

        setVideoName(map, videoName);
        setVideoSource(map, videoSource);
        setVideoAdDetails(map, videoAdDetails);
        setVideoName(map, videoTitle);
        setVideoCmsId(map, videoCmsId);
        setVideoClassification(map, videoClassification);
        setVideoSlug(map, videoSlug);
        setVideoCredit(map, videoCredit);
        setVideoOwner(map, videoOwner);
        setPathToView(map, prevPageName);
        setPageName(map, "video-article");
        setCurrentCmsId(map, videoCmsId);
        setScreenType(map, detectOrientation(context));
        setFileType(map, playerType);
        setBitRate(map, bitRate);
        setFileSize(map, fileSize);
        setResolution(map, resolution);
        setVideoPlatform(map, videoPlatform);
        setvideoLength(map, videoLength);
        // The float is appended with Java's default formatting, so 25 becomes "Video 25.0".
        setVideoPoint(map, "Video " + videoDuration);
        setCurrentCmsId(map, currentCmsId);
        setVideoName(map, videoName);
        // The milestone event's own variable is sent, not a fixed video event.
        trackEvents(map, event.getVariable());
    }

    @Override
    public void trackNavigation(Context context, String pathToView, String pagination, String subsection, String pageName, String contentType, String menuName, NativeContent content, TrackingInfo info, int position) {
        MeasurementMap map = getNewMap();
        // A null page name falls back to the default map's PAGE_NAME evar. The info branch below
        // is reached only when that fallback is also null.
        pageName = (pageName != null) ? pageName : (String) getDefaultMap().getEvar(Evars.PAGE_NAME.getVariable());

        // A null context keeps the orientation getNewMap already set.
        if (context != null) {
            setOrientation(map, detectOrientation(context));
        }
        // Null-to-empty replacement comes before toLowerCase, which would fail on null.
        pathToView = (pathToView == null) ? "" : pathToView;
        setPathToView(map, pathToView.toLowerCase());

        pagination = (pagination == null) ? "" : pagination;
        setPagination(map, pagination.toLowerCase());

        subsection = (subsection == null) ? "" : subsection;
        setSubsection(map, subsection.toLowerCase());

        // The lowercased subsection doubles as the channel.
        setChannel(map, subsection.toLowerCase());
        if (pageName != null) {
            setPageName(map, pageName);
        } else {
            setPageName(map, (info == null) ? null : info.getPageName());
        }
        // contentType is only made null-safe when info is null. When info is present the ternary
        // below reads info instead, so a null contentType is never lowercased.
        if (info == null) {
            contentType = (contentType == null) ? "" : contentType;
        }
        setContentType(map, (info == null) ? contentType.toLowerCase() : info.getContentType());
        setContentAuthor(map, (info == null) ? null : info.getContentAuthor());
        setContentSource(map, (info == null) ? null : info.getContentSource());
        // The menu name is lowercased, or set to empty when null.
        menuName = (menuName != null) ? menuName.toLowerCase() : "";
        setMenuName(map, menuName);
        setLoginSubscriptionStatus(map);
        setMeterCount(map);
        // EVENT_SCREEN makes trackEvent send an app state named by the page name, with "front -
        // top-stories" used when none was set.
        trackEvent(map, Events.EVENT_SCREEN);

    }

    @Override
    public void trackSectionAppnavigation(String previousSectionName) {
        MeasurementMap map = getNewMap();
        map.setEvar(Evars.SECTION_NAME.getVariable(), previousSectionName);
        map.setProp(Props.SECTION_NAME.getVariable(), previousSectionName);
        trackEvents(map, Events.EVENT_SECTIONS_VIEW.getVariable());
    }

    @Override
    public void trackArticleView(String title, String url, String cmsId, String section, String publishedDate, String lastUpdate, String contentAuthor, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType, int photoCount) {
        MeasurementMap map = getNewMap();

        setPageTitle(map, title);
        setContentURL(map, url);
        setCurrentCmsId(map, cmsId);
        setPathToView(map, "unknown");
        setDfpAdUnit(map, dfpAdUnit);
        setPreviousSlug(map);
        setSlug(map, slug);
        setContentType(map, contentType);
        setPreviousSectionName(map);
        setSectionName(map, prevSectionName);
        setContentAuthor(map, contentAuthor);
        setContentSource(map, contentSource);
        setSsorId(map);
        setAccessLevel(map, accessLevel);
        setPageDirectory(map, pageDirectory);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), initialScreenType);
        map.setEvar(Evars.CONTENT_OWNER.getVariable(), contentOwner);
        map.setEvar(Evars.LAST_UPDATE.getVariable(), getDateFormat(lastUpdate));
        map.setEvar(Evars.PUBLISHED_DATE.getVariable(), getDateFormat(publishedDate));
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.PRINT_ID.getVariable(), printId);
        map.setEvar(Evars.CURRENT_SCREEN_CMS_ID.getVariable(), currentScreenCmsId);
        map.setEvar(Evars.LEAD_ART_CMS_ID.getVariable(), leadArtCmsId);
        map.setEvar(Evars.LEAD_ART_CREDIT.getVariable(), leadArtCredit);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);
        // A count of zero or less leaves PHOTO_TOTAL_COUNT off the hit instead of sending 0.
        if (photoCount > 0) {
            map.setEvar(Evars.PHOTO_TOTAL_COUNT.getVariable(), photoCount);
        }

        // Sent as an app state named by the event variable, which skips trackEvent's orientation
        // override and default clearing.
        trackAppState(map, Events.EVENT_ARTICLE_VIEW.getVariable());
    }

    @Override
    public void trackArticleSwipe(String title, String url, String cmsId, String section, String publishedDate, String lastUpdate, String contentAuthor, String subsection, String dfpAdUnit, String accessLevel, String slug, String contentType, String contentSource, long charactersInArticle, String pageDirectory, String keywords, String initialScreenType, String contentOwner, String printId, String currentScreenCmsId, String leadArtCmsId, String leadArtCredit, String screenType) {
        MeasurementMap map = getNewMap();

        setPageTitle(map, title);
        setContentURL(map, url);
        setCurrentCmsId(map, cmsId);
        setPathToView(map, "unknown");
        setDfpAdUnit(map, dfpAdUnit);
        setPrevSlug(map, prevSlugName);
        setSlug(map, slug);
        setPreviousContentType(map);
        setContentType(map, contentType);
        setPreviousSectionName(map);
        setContentAuthor(map, contentAuthor);
        setContentSource(map, contentSource);
        setSsorId(map);
        setContentSource(map, contentSource);
        setAccessLevel(map, accessLevel);
        setPageDirectory(map, pageDirectory);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), initialScreenType);
        map.setEvar(Evars.CONTENT_OWNER.getVariable(), contentOwner);
        map.setEvar(Evars.LAST_UPDATE.getVariable(), getDateFormat(lastUpdate));
        map.setEvar(Evars.PUBLISHED_DATE.getVariable(), getDateFormat(publishedDate));
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.PRINT_ID.getVariable(), printId);
        map.setEvar(Evars.CURRENT_SCREEN_CMS_ID.getVariable(), currentScreenCmsId);
        map.setEvar(Evars.LEAD_ART_CMS_ID.getVariable(), leadArtCmsId);
        map.setEvar(Evars.LEAD_ART_CREDIT.getVariable(), leadArtCredit);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);

        trackAppState(map, Events.EVENT_ARTICLE_SWIPE.getVariable());
    }

    /**
     * Parses text in the form java.util.Date.toString produces (day name, month name, day, time,
     * zone name, year) with English names. It returns month-day-year with hours and minutes in the
     * default time zone and locale.
     */
    private static String getDateFormat(String date) {
        SimpleDateFormat inputFormat = new SimpleDateFormat(
                "EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
        try {
            Date inputDate = inputFormat.parse(date);
            // hh is the 12-hour field with no AM/PM marker, so 14:07 is written as 02:07.
            SimpleDateFormat outputFormat = new SimpleDateFormat(
                    "MM-dd-yyyy hh:mm");
            String outputDate = outputFormat.format(inputDate);
            return outputDate;
        } catch (Exception ex) {
            return "";
        }
    }

    private String getSlugId(String url) {
        if (url == null || url.equals("")) {
            return "";
        }
        return url.substring(url.lastIndexOf("/"), url.length() - 5);
    }

    /**
     * Writes the given value under the DFP ad unit evar. Restaurant methods pass their current or
     * previous page argument here.
     */
    private void setDfpAdUnit(MeasurementMap map, String dfpValue) {
        map.setEvar(Evars.DFP_AD_UNIT_ID.getVariable(), dfpValue);
    }

    @Override
    public void trackMenuItemClick(String menuName) {
        getDefaultMap().setEvar(Evars.MENU_NAME.getVariable(), menuName);//This will make the menu same for ongoing screen
        setPathToView(getDefaultMap(), "menu");
        // getNewMap runs after the default map was changed above, so the clone starts with this
        // menu name. getDefaultMap inside it resets the default path-to-view to "unknown" before
        // cloning, and the path is set to "menu" on the clone below.
        MeasurementMap map = getNewMap();
        setSsorId(map);
        setPreviousSlug(map);
        setPreviousContentType(map);
        setSlug(map, menuName);
        map.setEvar(Evars.MENU_NAME.getVariable(), menuName);
        // getPageNameForSection turns the menu name into the page name.
        setPageName(map, getPageNameForSection(menuName));
        setPathToView(map, "menu");
        trackEvent(map, Events.EVENT_MENU);
        // Runs after the hit is sent, so later hits cloned from the default map no longer carry
        // this menu name.
        getDefaultMap().setEvar(Evars.MENU_NAME.getVariable(), null);

    }

    @Override
    public void trackWebArticleClick(String menuName) {
        MeasurementMap map = getNewMap();
        getDefaultMap().setEvar(Evars.MENU_NAME.getVariable(), menuName);//This will make the menu same for ongoing screen
        setPathToView(getDefaultMap(), "menu");

        setSsorId(map);
        setPreviousSlug(map);
        setPreviousContentType(map);
        setSlug(map, menuName);
        map.setEvar(Evars.MENU_NAME.getVariable(), menuName);
        /*
         * Setting page name
         */
        setPageName(map, getPageNameForSection(menuName));
        setPathToView(map, "menu");
        // Sent as an app state named by the web-article-click event variable.
        trackAppState(map, Events.EVENT_WEB_ARTICLE_CLICK.getVariable());
    }

    @Override
    public void trackArticlePageView(String url, String contentType, String keywords, String previousSlug) {
        MeasurementMap map = getNewMap();
        setPageName(map, "articlePage");
        setChannel(map, "ArticleView");
        setPageTitle(map, url);
        setContentType(map, contentType);
        setContentAuthor(map, previousSlug);
        setContentSource(map, keywords);
        trackAppState(map, "articlePage");
    }
    @Override
    public void trackSettingPage() {
        //set page props
        MeasurementMap map = getNewMap();
        setPageName(map, "front-settings");

        setChannel(map, "settings");
        setContentType(map, "front");
        trackEvent(map, Events.EVENT_SCREEN);
    }

    @Override
    public void trackShareInfo(String title, String shareContentType, String shareNetwork, String url, String contentAuthor, String shareContentSource, String pageNumber, Date lastUpdate, Date publishedDate, long charactersInArticle, String pageDirectory, String keywords, String dfpAdUnit, String slug, String accessLevel, String contentType, String contentSource, String cmsId, String leadArtCredit, String leadArtCmsId, String printId, String screenType, String contentOwner) {
        MeasurementMap map = getNewMap();
        setPathToView(map, prevPageName);
        setPageTitle(map, title);
        setSsorId(map);
        setSocialShare(map, shareNetwork);
        setContentSource(map, shareContentSource);
        setContentType(map, shareContentType);
        setContentURL(map, url);
        // Semicolons in the author list become commas, so "A;B" is sent as "A,B".
        setContentAuthor(map, contentAuthor.replace(';', ','));
        setPageDirectory(map, pageDirectory);
        setDfpAdUnit(map, dfpAdUnit);
        setContentSource(map, contentSource);
        setAccessLevel(map, accessLevel);
        if (!slug.equals(prevSlugName)) {
            setPreviousSlug(map);
        }
        setCurrentCmsId(map, cmsId);
        setSlug(map, slug);
        setPreviousContentType(map);
        setContentType(map, contentType);
        map.setEvar(Evars.PAGE_NUMBER.getVariable(), pageNumber);
        // These dates arrive as Date objects and use a 24-hour format with seconds, unlike
        // getDateFormat's 12-hour output, in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm:ss");
        map.setEvar(Evars.LAST_UPDATE.getVariable(), sdf.format(lastUpdate));
        map.setEvar(Evars.PUBLISHED_DATE.getVariable(), sdf.format(publishedDate));
        map.setEvar(Evars.KEYWORDS.getVariable(), keywords);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), charactersInArticle);
        map.setEvar(Evars.LEAD_ART_CREDIT.getVariable(), leadArtCredit);
        map.setEvar(Evars.LEAD_ART_CMS_ID.getVariable(), leadArtCmsId);
        map.setEvar(Evars.PRINT_ID.getVariable(), printId);
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), screenType);
        map.setEvar(Evars.CONTENT_OWNER.getVariable(), contentOwner);
        trackEvents(map, Events.EVENT_SHARE.getVariable());
    }

    @Override
    protected void trackEvent(MeasurementMap map, Events event) {
        // The provider's portrait flag replaces the orientation getNewMap detected from the
        // context on every hit sent through here.
        setOrientation(map, sTrackingDataProvider.isPortrait() ? "portrait" : "landscape");
        String va = event.getVariable();
        // A map with no PAGE_NAME evar is named "front - top-stories" when it becomes an app
        // state.
        String pageNameEvar = (String) map.getEvar(Evars.PAGE_NAME.getVariable());
        String pageName = (pageNameEvar != null)?pageNameEvar:"front - top-stories";
        // Any event whose variable contains the screen event's variable is sent as an app state
        // named by the page name. Everything else goes to trackEvents with its own variable.
        if (va != null && va.contains(Events.EVENT_SCREEN.getVariable())) {
            trackAppState(map,pageName);
        } else {
            trackEvents(map, event.getVariable());
        }
        // The shared default map is cleared after each hit sent through here. Methods that call
        // trackEvents or trackAppState directly skip this step.
        clearDefaultValues(getDefaultMap());
    }

    @Override
    public void trackGalleyOpen(String pageName) {
        MeasurementMap map = getNewMap();
        setPageName(map, pageName);
        trackEvent(map, Events.EVENT_GALLERY_IMAGE_VIEWED);
    }

    @Override
    public void trackAdIfo(String resp) {
        MeasurementMap map = getNewMap();
        map.setEvar(Evars.BANNERS.getVariable(), "adsDisplay");
        map.setProp(Props.DFP_ID.getVariable(), resp);
        map.setEvar(Evars.BANNERS.getVariable(), resp);
        trackEvents(map, Events.EVENT_BANNER_DISPLAYED.getVariable());
    }

    @Override
    public void setGlobalHier(MeasurementMap map, String globalHier) {
        map.setEvar(Evars.GLOBAL_HIER.getVariable(), globalHier);
    }

    @Override
    public void setTopSection(MeasurementMap map, String topSection) {
        map.setEvar(Evars.TOP_SECTION.getVariable(), topSection);
    }

    @Override
    public void setSiteHier(MeasurementMap map, String siteHier) {
        map.setEvar(Evars.SITE_HIER.getVariable(), siteHier);
    }

    @Override
    public void setPageServer(MeasurementMap map, String pageServer) {
        map.setEvar(Evars.PAGE_SERVER.getVariable(), pageServer);
    }

    @Override
    public void setPageType(MeasurementMap map, String pageType) {
        map.setEvar(Evars.PAGE_TYPE.getVariable(), pageType);
    }

    @Override
    public void setScreenSize(MeasurementMap map, String screenSize) {
        map.setEvar(Evars.SCREEN_SIZE.getVariable(), screenSize);
    }

    @Override
    public void setSsorId(MeasurementMap map) {
        map.setEvar(Evars.SSOR_ID.getVariable(), ssorid);
    }

    @Override
    public void setSignInStatus(MeasurementMap map, String status) {
        map.setEvar(Evars.SSOR_SIGN_IN_STATUS.getVariable(), status);
    }

    @Override
    public void setView(MeasurementMap map, String view) {
        map.setEvar(Evars.VIEW.getVariable(), view);
    }

    @Override
    public void setLinkOrContentType(MeasurementMap map, String prevProp1) {
        map.setEvar(Evars.LINK_OR_CONTENT_TYPE.getVariable(), prevProp1);
    }

    @Override
    public void trackRestaurantDescriptionView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String eventListener, String dcs, int tcyBrowserCheck, String prevState) {
        MeasurementMap map = getNewMap();
        //hier1
        StringBuilder sb = new StringBuilder();
        sb.append(PAGE_FOOD);
        setTopSection(map, sb.toString());
        //end hier1
        //hier2
        sb.append(":");
        sb.append(FOOD_CRITIC);
        setGlobalHier(map, sb.toString());
        setSection(map, sb.toString());
        setPageServer(map, PAGE_SERVER);
        setSsorId(map);
        setPreviousSlug(map);
        setPreviousContentType(map);
        setPreviousSectionName(map);
        //end hier2
        //hier3
        setSite(map, "dailynews");
        // insert puts the site prefix in front of the existing "food:foodcritic", so the site
        // hierarchy reads prefix, food, critic.
        sb.insert(0, "dailynews:");
        setSiteHier(map, sb.toString());
        setPageType(map, "front");
        setOrientation(map, detectOrientation(updatedConfig));
        setScreenSize(map, detectScreenSize());
        setSsorId(map);
        setDfpAdUnit(map, prevState);
        // The boolean argument picks the signed-in or signed-out label, replacing the value
        // getNewMap derived from the cached status.
        setSignInStatus(map, pushNotificationID ? "signed-in" : "signed-out");
        setView(map, "yes");
        setLinkOrContentType(map, "restaurant");
        sb.append(":");
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), PAGE_TYPE_RESTAURANT);
        // Appending here, after the site hierarchy was written, keeps channelHolder out of the
        // hierarchy values and puts it only in the page name.
        sb.append(channelHolder);//page name content value
        map.setEvar(Evars.PHOTO_CREDIT.getVariable(), dcs);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), tcyBrowserCheck);
        setPathToView(map, "back-to-front");
        setPageTitle(map, channelHolder);
        setPageName(map, sb.toString());
        // trackEvent applies the provider orientation over the one detected from updatedConfig
        // above before sending.
        trackEvent(map, Events.EVENT_JG_RESTAURANT_VIEW);
    }

    @Override
    public void trackRestaurantFavorite(Context updatedConfig, boolean pushNotificationID, String channelHolder, String currentPage, String currentRef, int flags, String previousPage) {
        MeasurementMap map = getNewMap();
        //hier1
        StringBuilder sb = new StringBuilder();
        sb.append(PAGE_FOOD);
        sb.append(":");
        sb.append(FOOD_CRITIC);
        setSection(map, sb.toString());
        setPathToView(map, "unknown");
        setPageServer(map, PAGE_SERVER);
        setSite(map, "dailynews");
        map.setEvar(Evars.SCREEN_TYPE.getVariable(), PAGE_TYPE_RESTAURANT);
        //end hier2
        //hier3
        setSsorId(map);
        setPreviousSlug(map);
        setPreviousContentType(map);
        setPreviousSectionName(map);
        setDfpAdUnit(map, currentPage);
        // The prefix is inserted before the page name is built, so the page name has the same form
        // as in the description view.
        sb.insert(0, "dailynews:");
        setPageType(map, "front");
        setOrientation(map, detectOrientation(updatedConfig));
        setScreenSize(map, detectScreenSize());
        setSsorId(map);
        setSignInStatus(map, pushNotificationID ? "signed-in" : "signed-out");
        setView(map, "no");
        setLinkOrContentType(map, PAGE_TYPE_SAVE_CONTENT);
        sb.append(":");
        sb.append(channelHolder);//page name content value
        setPageName(map, sb.toString());
        map.setEvar(Evars.PHOTO_CREDIT.getVariable(), currentRef);
        map.setEvar(Evars.CHAR_IN_ARTICLE.getVariable(), flags);
        trackEvent(map, Events.EVENT_FAVORITE_RESTAURANT);
    }

    @Override
    public void trackRestaurantFavoritePageView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String previousPage) {
        MeasurementMap map = getNewMap();
        //hier1
        StringBuilder sb = new StringBuilder();
        sb.append(PAGE_FOOD);
        setTopSection(map, sb.toString());
        //end hier1
        //hier2
        sb.append(":");
        sb.append(FOOD_CRITIC);
        // setScreen maps "Favorite-Restaurant-List" to "front", and the second setScreen call
        // below, with "front", also gives "front".
        setScreen(map, "Favorite-Restaurant-List");
        setDfpAdUnit(map, previousPage);
        setGlobalHier(map, sb.toString());
        setPreviousSlug(map);
        setPreviousContentType(map);
        setSection(map, sb.toString());
        setPageServer(map, PAGE_SERVER);
        //end hier2
        //hier3
        setSite(map, "dailynews");
        sb.insert(0, "dailynews:");
        setSiteHier(map, sb.toString());
        setPageType(map, "front");
        setOrientation(map, detectOrientation(updatedConfig));
        setScreenSize(map, detectScreenSize());
        setSsorId(map);
        setScreen(map, "front");
        setSignInStatus(map, pushNotificationID ? "signed-in" : "signed-out");
        setView(map, "yes");
        setLinkOrContentType(map, "front");
        sb.append(":");
        sb.append(channelHolder);//page name content value
        setPageName(map, sb.toString());

        trackEvent(map, Events.EVENT_JG_FAVORITES_VIEW);
    }

    @Override
    public void trackRestaurantMapPageView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String currentPage) {
        MeasurementMap map = getNewMap();
        //hier1
        StringBuilder sb = new StringBuilder();
        sb.append(PAGE_FOOD);
        setTopSection(map, sb.toString());
        //end hier1
        //hier2
        sb.append(":");
        sb.append(FOOD_CRITIC);
        setGlobalHier(map, sb.toString());
        setPathToView(map, "JG-MAP-VIEW");
        setDfpAdUnit(map, currentPage);
        setSsorId(map);
        setPreviousSlug(map);
        // The slug written here is the four-letter text "null", not a null value.
        setSlug(map, "null");
        setPreviousSlug(map);
        setPreviousContentType(map);
        setPreviousSectionName(map);
        setSection(map, sb.toString());
        setPageServer(map, PAGE_SERVER);
        //end hier2
        //hier3
        setSite(map, "dailynews");
        setScreen(map, "front");
        sb.insert(0, "dailynews:");
        setSiteHier(map, sb.toString());
        setPageType(map, "front");
        setOrientation(map, detectOrientation(updatedConfig));
        setScreenSize(map, detectScreenSize());
        setSsorId(map);
        setSignInStatus(map, pushNotificationID ? "signed-in" : "signed-out");
        setView(map, "yes");
        setLinkOrContentType(map, "front");
        sb.append(":");
        sb.append(channelHolder);//page name content value
        setPageName(map, sb.toString());
        //end hier3
        map.setEvar(Evars.MENU_NAME.getVariable(), channelHolder);
        trackEvent(map, Events.EVENT_JGMAP_VIEW);
    }

    @Override
    public void trackRestaurantSectionFrontView(Context updatedConfig, boolean pushNotificationID, String channelHolder, String currentPage) {
        MeasurementMap map = getNewMap();
        //hier1
        StringBuilder sb = new StringBuilder();

        sb.append(PAGE_FOOD);
        setTopSection(map, sb.toString());
        //end hier1
        //hier2
        sb.append(":");
        sb.append(FOOD_CRITIC);
        setDfpAdUnit(map, currentPage);
        setGlobalHier(map, sb.toString());
        // Path-to-view and screen both use "front", and setScreen maps "front" to the "front"
        // screen type.
        setPathToView(map, "front"); // pathtoview and screen value is same
        setScreen(map, "front");
        setSsorId(map);
        //end hier2
        setPreviousContentType(map);
        setSection(map, sb.toString());
        setPageServer(map, PAGE_SERVER);
        //hier3
        setSite(map, "dailynews");
        sb.insert(0, "dailynews:");
        setSiteHier(map, sb.toString());
        setPageType(map, "front");
        setOrientation(map, detectOrientation(updatedConfig));
        setScreenSize(map, detectScreenSize());
        setSsorId(map);
        setSignInStatus(map, pushNotificationID ? "signed-in" : "signed-out");
        setView(map, "yes");
        setLinkOrContentType(map, "front");
        sb.append(":");
        sb.append(channelHolder);//page name content value
        setPageName(map, sb.toString());
        // The directory stamped by getNewMap and the previous slug, channel and page title keys
        // are removed after all setters ran, so this hit never carries them.
        map.eMap.remove(Evars.PAGEBUILDER_DIRECTORY.getVariable());
        map.pMap.remove(Props.PAGEBUILDER_DIRECTORY.getVariable());
        map.eMap.remove(Evars.PREV_SLUG.getVariable());
        map.eMap.remove(Evars.CHANNEL.getVariable());
        map.eMap.remove(Evars.PAGE_TITLE.getVariable());
        // Sent straight to trackAppState, so trackEvent's provider orientation and default
        // clearing don't apply to this hit.
        trackAppState(map, Events.EVENT_JG_SECTION_FRONT_VIEW.getVariable());
    }

    /**
     * These overloads have empty bodies, so calls through them send no hit and change no state.
     */
    @Override
    public void trackCurrentVideoPercentage(String pageName, int count) { }

    @Override
    public void trackVideoEvents(String s, Events events) { }

    @Override
    public void trackFavorite(String pageName, String contentKeyPrimary) { }

    @Override
    public void trackVideoStart(MeasurementMap pageName, String contentKeyPrimary) { }

    @Override
    public void trackVideoComplete(String pageName) { }

}
