/*
 * Holds the reader SDK's app-wide settings and connects its parts. start builds a reader manager,
 * config instance, consent manager and published-editions managers, then loads stored preferences
 * and requests the published config. Loaded configs arrive through applyConfig, which stores the
 * model, patches its menus and toolbar, picks the edition parser, and starts tracking and the
 * placeholder download. Settings changes come in as actions: handleAction updates the fields,
 * writes them to the user or internal preference stores and mirrors some to Crashlytics, while
 * isToolbarItemSelected and isToolbarItemEnabled read the same state back for the toolbar. Most
 * methods catch every Throwable, report it through ReaderManager.reportError and return a fallback
 * result.
 */
package com.sollario.timessdk.sdk

import app.dispatch.DialogActionClickListener
import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.freerange360.mpp.NYDN.R
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import app.dispatch.DialogClickDispatcher
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.ConfigInstanceUpdateCallback
import com.sollario.configlib.model.Alternative
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Privacy
import com.sollario.configlib.model.Settings
import com.sollario.configlib.model.SubscriptionsConfig
import com.sollario.configlib.model.Toolbar
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerInstance
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.Action.ActionName
import com.sollario.reader_sdk.component.action.Action.ActionParam
import com.sollario.reader_sdk.component.action.IActionManager
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.images.ImageOptions
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.parser.content.template.TemplateEditionParser
import com.sollario.reader_sdk.component.preferences.ReaderPreferences
import com.sollario.reader_sdk.util.PSUtils
import com.sollario.timessdk.SdkManagerInstance
import com.sollario.timessdk.data.parser.published.PublishedEditionParser
import com.sollario.timessdk.sdk.manager.ConsentManager
import com.sollario.timessdk.sdk.manager.SdkReaderManager
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.timessdk.sdk.published.PublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.sollario.timessdk.util.ListEditionsListener
import com.sollario.timessdk.util.builder.DefaultStyleBuilder
import com.sollario.timessdk.util.builder.DeveloperMenuBuilder
import com.sollario.timessdk.util.builder.PrivacyPolicyMenuBuilder
import com.sollario.timessdk.util.builder.RegistrationMenuBuilder
import com.sollario.timessdk.util.builder.SubscriptionsMenuBuilder
import com.sollario.utilities.Listeners
import com.sollario.utilities.NetworkUtils
import app.dispatch.ActionObserver
import dialog.DialogActionListener
import dialog.DialogIntListener
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale

/**
 * Open so subclasses can supply their own reader manager through createReaderManager. The public
 * methods all work on the shared fields below, which start fills in and which handleAction and
 * loadUserPreferences keep in step with the stored preferences.
 */
open class SdkManager : ISdkManager {
    /**
     * Whether new images should be fetched at low resolution. loadUserPreferences seeds it from
     * the stored preference, or from the heap size when nothing is stored. isLowResEdition falls
     * back to it for editions that are not listed on their own.
     */
    @JvmField
    var useLowResImages = false
    /**
     * Set from the stored preference at start and by the downloadWhileReading flag in
     * handleAction; isToolbarItemSelected reports it for the matching custom view.
     */
    @JvmField
    var downloadWhileReading = false
    /**
     * Turned on by unlockDeveloperAccess through setDebugMode; addDeveloperMenuItem appends the
     * developer entry only while it is true.
     */
    @JvmField
    var isDebugMode = false
    /**
     * Read once from the stored preference in loadUserPreferences; nothing in this class writes it
     * back.
     */
    @JvmField
    var promptDownloadWhileReading = false
    /**
     * Parses incoming edition dates in normalizeEditionDate and formatDateTime. While it is null,
     * both methods skip parsing and hand their input back unchanged.
     */
    @JvmField
    var inputDateFormat: SimpleDateFormat? = null
    /**
     * Output pattern for normalizeEditionDate and formatEpochMillis. While it is null,
     * formatEpochMillis returns null and normalizeEditionDate returns its input.
     */
    @JvmField
    var outputDateFormat: SimpleDateFormat? = null
    /**
     * Output pattern for formatDateTime; while it is null, that method returns its input
     * untouched.
     */
    @JvmField
    var timestampDateFormat: SimpleDateFormat? = null
    /**
     * Created in start through createReaderManager. Nearly every method reaches the reader's
     * content, image, action and config managers through it with ?. calls, so before start those
     * calls do nothing.
     */
    @JvmField
    var readerManager: ReaderManager? = null
    /**
     * The last config passed to applyConfig, replaced even when that config is null. Titles,
     * menus, the placeholder image, the list-editions count and developer access all read from it.
     */
    @JvmField
    var configModel: ConfigModel? = null
    @JvmField
    var editionCache: HashMap<*, *>? = null
    /**
     * Built in start from the application and the reader manager.
     */
    @JvmField
    var publishedEditionsManager: PublishedEditionsManager? = null
    /**
     * Taken from publishedEditionsManager.downloadManager in start. isToolbarItemEnabled greys out
     * the low-res toggle while this manager reports a download in progress.
     */
    @JvmField
    var publishedEditionsDownloadManager: PublishedEditionsDownloadManager? = null
    /**
     * Action observer registered in start once the reader has started; it forwards every non-null
     * action to handleAction.
     */
    @JvmField
    var sdkSettings: ActionObserver? = null
    /**
     * Loads configs in updateConfig and supplies the cache key that downloadListEditions puts into
     * its URL; while it is null, both of those do nothing.
     */
    @JvmField
    var configInstance: ConfigInstance? = null
    /**
     * Kept in start. Resource strings, the files directory and shared preferences are read through
     * it, and the !! uses in resolveCachedUrl and applyConfig throw while it is null.
     */
    @JvmField
    var application: Application? = null
    /**
     * Its consentData is cleared each time applyConfig runs.
     */
    @JvmField
    var consentManager: ConsentManager? = null
    @JvmField
    var appShortCode: String? = null
    /** The result of the last completed task check (MultiModeCallback); "" when it failed. */
    var taskResult: String? = null
    @JvmField
    var lastEditionIndex = 0
    /**
     * Set in start from a string resource. Being lateinit, any read before start throws, including
     * the one in downloadListEditions.
     */
    lateinit var applicationGuid: String
    /**
     * True by default, and after loadUserPreferences unless stored otherwise. applyConfig picks
     * PublishedEditionParser while it is true and TemplateEditionParser otherwise;
     * reloadViaAppCode turns it off.
     */
    @JvmField
    var usePreviewMode = true
    /**
     * Starts true, but loadUserPreferences replaces it with the stored value, whose default there
     * is false.
     */
    @JvmField
    var enableDoubleTap = true
    @JvmField
    var defaultTextSize = 1.0f
    /**
     * Scale factor produced by scaleForTextSize and stored as prefTextSize. isToolbarItemSelected
     * compares against it with exact float equality, which holds because both sides come from the
     * same mapping.
     */
    @JvmField
    var textSize = 1.0f

    /**
     * Hook for subclasses; start calls it once and keeps the result in readerManager.
     */
    open fun createReaderManager(application: Application): ReaderManager {
        return SdkReaderManager(application)
    }

    /**
     * Starts the SDK where the app starts its reader: keeps the application, creates the reader
     * manager (createReaderManager), the config instance, the consent and published editions'
     * managers, becomes the app's one SdkManager, and starts the reader with the api key. Once
     * the reader has started, the user's preferences are loaded and the SDK config is loaded for
     * the app's account (urls_sdk_publishedConfig); the listener then gets the reader's verdict.
     */
    open fun start(application: Application, apiKey: String?, listener: ReaderManager.StartupListener?) {
        this.application = application
        // Must run before anything reads the lateinit applicationGuid; this is also the guid
        // passed to the first updateConfig below.
        applicationGuid = application.getString(R.string.applicationGuid)
        val manager = createReaderManager(application)
        readerManager = manager
        configInstance = ConfigInstance(application)
        consentManager = ConsentManager()
        // The download manager is read from the published editions manager right after that
        // manager is built, so the two fields refer to the same pair.
        publishedEditionsManager = PublishedEditionsManager(application, manager).also {
            publishedEditionsDownloadManager = it.downloadManager
        }
        // Registered before the reader starts, so SdkManagerInstance.instance already points here
        // when unlockDeveloperAccess and other callers look it up.
        SdkManagerInstance.setSdkManager(this)
        // Everything that needs a started reader sits inside this callback; after a failed start,
        // only the listener is told.
        ReaderManagerInstance.init(manager, apiKey) { started ->
            if (started) {
                // Preferences are read first, so usePreviewMode and the other flags hold their
                // stored values before the config request is sent.
                loadUserPreferences()
                // The observer is kept in sdkSettings so that the same instance is both added and
                // enabled on the action manager.
                sdkSettings = ActionObserver { action -> action?.let { handleAction(it) } }
                manager.actionManager?.apply {
                    addObserver(sdkSettings)
                    enableObserver(sdkSettings)
                }
                // The account guid fills the {{{accountGuid}}} placeholder of the published config
                // URL. The layout URL, callback and listener are all null for this first load.
                val configUrl = application.getString(R.string.urls_sdk_publishedConfig)
                    .replace("{{{accountGuid}}}", application.getString(R.string.accountGuid))
                updateConfig(applicationGuid, configUrl, null, null, null)
            }
            // Called for both outcomes; when the start succeeded, the config request has been
            // issued by now but not necessarily answered.
            listener?.startupVerdict(started)
        }
    }

    fun getReaderManager(): IReaderManager? {
        return readerManager
    }

    fun getConfigModel(): ConfigModel? {
        return configModel
    }

    /**
     * Picks which of two image paths to show. With isResolution false, localPath is tried first
     * and remotePath second; with true, the order swaps. Each candidate is checked as a file named
     * by the cache manager's hashed name, under the root, publication and edition folders of the
     * edition found for editionPath. A hit returns the candidate string itself, not the file path.
     * With no hit, an https remotePath is returned, otherwise the config's placeholder image. Any
     * throw, including a null application, is reported and yields null.
     */
    fun resolveCachedUrl(
        localPath: String?,
        remotePath: String?,
        isResolution: Boolean,
        editionPath: String?
    ): String? {
        try {
            // A null editionPath is looked up as an empty path among the published editions.
            val edition = publishedEditionsManager?.let {
                it.findEdition(
                    editionPath ?: "",
                    it.getPublishedEditions()
                )
            }
            val root =
                Uri.parse(application?.filesDir!!.absolutePath).buildUpon().appendPath(edition?.getRootFolder())
                    .appendPath(edition?.getPublicationFolder()).appendPath(edition?.getEditionFolder()).build()

            // resolution holds the first candidate and thumb the second; for example, isResolution
            // true gives remotePath first, then localPath.
            val resolution =
                if (!isResolution) localPath else remotePath
            val thumb = if (!isResolution) remotePath else localPath

            val fullPath =
                root.buildUpon().appendPath(readerManager?.cacheManager?.getHashedName(resolution ?: "")).build()
                    .toString()
            // Returns the path that was passed in, parsed and rebuilt as a Uri string, rather than
            // the location of the cached file.
            if (File(fullPath).exists()) {
                return Uri.parse(resolution).buildUpon().toString()
            }

            val thumbPath =
                root.buildUpon().appendPath(readerManager?.cacheManager?.getHashedName(thumb ?: "")).build()
                    .toString()
            if (File(thumbPath).exists()) {
                return Uri.parse(thumb).buildUpon().toString()
            }

            // When nothing is cached, only an https remote path is handed out. Anything else falls
            // back to getPlaceholderImage, which stays null until a config with a placeholder has
            // been applied.
            return if (remotePath != null && remotePath.startsWith("https")) remotePath else getPlaceholderImage()
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
        return null
    }

    /**
     * Looks up the title in three steps. When the title toolbar has alternatives, it uses a
     * weekday-specific title. Otherwise it uses the title of an archive item whose applicationGuid
     * matches the edition's. In either case, the plain title toolbar title is used when the
     * earlier step gave nothing. Errors are reported, and the title found so far is returned,
     * which may be null.
     */
    fun getEditionTitle(mEdition: TemplateEdition?): String? {
        var title: String? = null
        try {
            val alternatives: Alternative? = configModel?.titleToolbar?.alternative
            if (alternatives != null) {
                val ed = mEdition?.getEpochPubDate()
                // The weekday comes from the device's default time zone, so a publication
                // timestamp near midnight can land on different days in different zones.
                val cal = Calendar.getInstance()
                if (ed != null) {
                    cal.timeInMillis = ed.toLong()
                    var weekday = ""
                    when (cal.get(Calendar.DAY_OF_WEEK)) {
                        Calendar.SUNDAY -> weekday = "Sunday"
                        Calendar.MONDAY -> weekday = "Monday"
                        Calendar.TUESDAY -> weekday = "Tuesday"
                        Calendar.WEDNESDAY -> weekday = "Wednesday"
                        Calendar.THURSDAY -> weekday = "Thursday"
                        Calendar.FRIDAY -> weekday = "Friday"
                        Calendar.SATURDAY -> weekday = "Saturday"
                    }
                    // Config keys are lowercase weekday names; for example, a timestamp falling on
                    // a Monday looks up configs["monday"]. A missing key leaves title null.
                    weekday = weekday.lowercase()
                    title = alternatives.configs?.get(weekday)?.let { it.title.toString() }
                }
            } else {
                if (configModel?.archives != null) {
                    for (a in configModel!!.archives!!) {
                        if (a.items != null) {
                            // The loop does not stop at a match, so the last matching non-empty
                            // item title across all archives wins.
                            for (i in a.items!!) {
                                val itemTitle = i?.title
                                if ((i?.applicationGuid == mEdition?.getApplicationGuid()) && itemTitle != null && itemTitle.length > 0) {
                                    title = itemTitle.toString()
                                }
                            }
                        }
                    }
                }
            }

            // Covers both a missing weekday alternative and a missing archive match.
            if (TextUtils.isEmpty(title)) {
                title = configModel?.titleToolbar?.title
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, t))
        }
        return title
    }

    /**
     * Edits only the first settings group, in place. The builder's removal of developer items
     * always runs first, and a new developer item is appended only in debug mode, built with the
     * current item count as its position. An empty groups list makes the index throw; that error,
     * like any other, is reported, and the settings stay as they were at that point.
     */
    fun addDeveloperMenuItem(settings: Settings?) {
        try {
            if (settings != null) {
                if (settings.groups != null) {
                    val group = settings.groups!![0]
                    val items = group?.items
                    if (items != null) {
                        val builder = DeveloperMenuBuilder()
                        builder.removeDeveloperItems(items)
                        if (isDebugMode) {
                            val item = builder.buildDeveloperItem(items.size)
                            item?.let { items.add(item) }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Reformats an edition date from inputDateFormat to outputDateFormat. If the first parse
     * throws, a second pattern from the ps_dateFormat_editionDate_second resource is tried. Only
     * when that also fails or gives nothing is the first error reported. In every failing or
     * unconfigured case, the input string is returned unchanged.
     */
    fun normalizeEditionDate(editionDate: String?): String? {
        try {
            if (editionDate != null && !TextUtils.isEmpty(editionDate) && inputDateFormat != null) {
                val date = inputDateFormat?.parse(editionDate)
                if (date != null && outputDateFormat != null) {
                    return outputDateFormat?.format(date)
                }
            }
        } catch (th: Throwable) {
            try {
                if (!TextUtils.isEmpty(editionDate)) {
                    // The fallback pattern uses the default locale. A failure here is swallowed,
                    // so the exception that gets reported is the first one.
                    val date = SimpleDateFormat(
                        readerManager?.applicationContext?.getString(R.string.ps_dateFormat_editionDate_second),
                        Locale.getDefault()
                    ).parse(editionDate)
                    if (date != null && outputDateFormat != null) {
                        return outputDateFormat?.format(date)
                    }
                }
            } catch (ee: Throwable) {
                //Capture possible parse exception
            }
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
        return editionDate
    }

    /**
     * Formats milliseconds since the epoch with outputDateFormat; returns null while that format
     * is unset or when formatting throws.
     */
    fun formatEpochMillis(millis: Long): String? {
        try {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = millis
            return outputDateFormat?.format(calendar.time)
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        return null
    }

    /**
     * Accepts either epoch seconds or a string in inputDateFormat and renders it with
     * timestampDateFormat. Null, empty or unparseable input, or a missing format, returns the
     * input as given.
     */
    fun formatDateTime(dateTime: String?): String? {
        try {
            if (dateTime != null && !TextUtils.isEmpty(dateTime)) {
                // A digits-only string is read as seconds, so "90" becomes 90000 ms. A digit
                // string too long for a Long throws NumberFormatException; the outer catch reports
                // it and the input is returned.
                if (TextUtils.isDigitsOnly(dateTime)) {
                    try {
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = dateTime.toLong() * 1000
                        if (timestampDateFormat != null) {
                            return timestampDateFormat?.format(Date.from(calendar.toInstant()))
                        }
                    } catch (ignored: ParseException) {
                        //We don't care about this error
                    }
                } else if (inputDateFormat != null) {
                    try {
                        val date = inputDateFormat?.parse(dateTime)
                        if (date != null && timestampDateFormat != null) {
                            return timestampDateFormat?.format(date)
                        }
                    } catch (ignored: ParseException) {
                        //We don't care about this error
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        return dateTime
    }

    /**
     * Asks the content manager to delete every edition with page type template; the outcome
     * reaches listener through DeleteEverythingCallback, which is also given this manager and the
     * activity. The listener is told of failure here only when building or sending the request
     * throws. If readerManager or its contentManager is null, the ?. chain skips the call and the
     * listener is never called.
     */
    fun deleteEverything(
        activity: AppCompatActivity,
        listener: Listeners.CompleteFailedListener
    ) {
        try {
            val options = ContentOptions()
            options.pageType = "template"

            readerManager?.contentManager?.deleteAllEditions(
                DeleteEverythingCallback(
                    listener,
                    this,
                    activity
                ), options
            )
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
            listener.failed()
        }
    }

    /**
     * Null until a config with editionRules and a placeholderImage has been applied.
     */
    fun getPlaceholderImage(): String? {
        return configModel?.editionRules?.placeholderImage
    }

    /**
     * Applies a settings action and stores it. Params are checked in a fixed order: FLAG, then
     * FONT_SIZE, then CUSTOM_ACTION_NAME. Only when none of these is present is the action name
     * matched against the fit-to-width and page-mode updates. User settings go to the user
     * preferences and layout state to the internal ones. Both editors are committed at the end, so
     * an exception anywhere before that, such as a non-String font size, discards every edit made
     * in this call. Actions without params do nothing.
     */
    fun handleAction(action: Action) {
        try {
            val actionParams = action.params
            if (actionParams != null) {
                val userPrefsEditor = ReaderPreferences.userPrefs.edit()
                val internalPrefsEditor = ReaderPreferences.internalPrefs.edit()

                // Most flags below write only when their value actually changes. debug always
                // writes the current isDebugMode, and forceCleanup only touches the auto cleaner.
                if (actionParams.containsKey(ActionParam.FLAG)) {
                    val flag = actionParams[ActionParam.FLAG] as? String
                    if (flag != null) {
                        when (flag) {
                            "downloadLowResImages" -> {
                                var useLowRes = useLowResImages
                                if (actionParams.containsKey(ActionParam.VALUE)) {
                                    // The VALUE is inverted: true means full-resolution images, so
                                    // VALUE true sets useLowRes to false. A VALUE that is not a
                                    // Boolean falls back to the current setting and is then
                                    // inverted, which flips it.
                                    useLowRes = !((actionParams[ActionParam.VALUE] as? Boolean) ?: useLowResImages)
                                }

                                if (useLowRes != useLowResImages) {
                                    useLowResImages = useLowRes
                                    userPrefsEditor.putBoolean("useLowResImages", useLowResImages)
                                    // Crashlytics keys are set only when Firebase has at least one
                                    // app for the reader's context; the same guard recurs for
                                    // every key below.
                                    if (readerManager != null && readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                                        val instance = FirebaseCrashlytics.getInstance()
                                        instance.setCustomKey("useLowResImages", useLowResImages)
                                    }
                                }
                            }
                            "downloadOnWifiOnly" -> {
                                // Unlike the low-res flag, this VALUE is used as is. A missing or
                                // non-Boolean VALUE keeps the reader's current setting, so nothing
                                // changes.
                                var wifiOnly = readerManager?.isDownloadOnWifiOnly
                                if (actionParams.containsKey(ActionParam.VALUE)) {
                                    wifiOnly =
                                        actionParams[ActionParam.VALUE] as? Boolean ?: readerManager?.isDownloadOnWifiOnly
                                }

                                // A change is pushed to the reader, the config instance and the
                                // published editions manager, then stored under
                                // allowDownloadsOnCellular and mirrored to Crashlytics under the
                                // same key.
                                if (wifiOnly != readerManager?.isDownloadOnWifiOnly && wifiOnly != null) {
                                    readerManager?.setDownloadOnWifiOnly(wifiOnly)
                                    configInstance?.downloadOnWifiOnly = wifiOnly
                                    publishedEditionsManager?.setDownloadOnWifiOnly(wifiOnly)
                                    userPrefsEditor.putBoolean("allowDownloadsOnCellular", wifiOnly)

                                    if (readerManager != null && readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                                        val instance = FirebaseCrashlytics.getInstance()
                                        instance.setCustomKey("allowDownloadsOnCellular", wifiOnly)
                                    }
                                }
                            }
                            "debug" -> userPrefsEditor.putBoolean("isDebugMode", isDebugMode)
                            "forceCleanup" -> {
                                (actionParams[ActionParam.VALUE] as? Boolean)?.let { forceClean ->
                                    readerManager?.autoCleaner?.setForceCleanup(forceClean)
                                }
                            }
                            "usePublishedEditions" -> {
                                // Inverted like the low-res flag: VALUE true means published
                                // editions, so usePreviewMode becomes false. A change reloads the
                                // config for the current app guid; nothing reloads while no
                                // applied config carries an app guid.
                                if (actionParams.containsKey(ActionParam.VALUE)) {
                                    val newPreview = !((actionParams[ActionParam.VALUE] as? Boolean)
                                        ?: usePreviewMode)

                                    if (newPreview != usePreviewMode) {
                                        usePreviewMode = newPreview
                                        userPrefsEditor.putBoolean("usePreviewMode", newPreview)

                                        val guid = configModel?.app?.guid

                                        if (guid != null) {
                                            // The URL built for preview mode is passed third, in
                                            // updateConfig's layoutUrl slot, with the configUrl
                                            // slot null. Outside preview mode, both slots are
                                            // null.
                                            var configUrl: String? = null
                                            if (usePreviewMode) {
                                                //resolve configurl with account guid when in preview mode
                                                val configTemplate =
                                                    application?.getString(R.string.urls_sdk_publishedConfig)
                                                val accountGuid = application?.getString(
                                                    R.string.accountGuid
                                                ) ?: ""
                                                configUrl = configTemplate?.replace(
                                                    "{{{accountGuid}}}",
                                                    accountGuid
                                                )
                                            }

                                            updateConfig(
                                                guid,
                                                null,
                                                configUrl,
                                                null,
                                                UpdateSettingCallback(this)
                                            )
                                        }
                                    }
                                }
                            }
                            "enableDoubleTap" -> {
                                // A plain Boolean VALUE without inversion, stored under
                                // enableDoubleTapToZoom, the key that loadUserPreferences reads.
                                var newValue = enableDoubleTap
                                if (actionParams.containsKey(ActionParam.VALUE)) {
                                    newValue = (actionParams[ActionParam.VALUE] as? Boolean) ?: enableDoubleTap
                                }

                                if (newValue != enableDoubleTap) {
                                    enableDoubleTap = newValue
                                    userPrefsEditor.putBoolean("enableDoubleTapToZoom", newValue)
                                    if (readerManager != null && readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                                        FirebaseCrashlytics.getInstance().setCustomKey("enableDoubleTapToZoom", enableDoubleTap)
                                    }
                                }
                            }
                            "downloadWhileReading" -> {
                                // Same pattern: a missing or non-Boolean VALUE keeps the current
                                // value, and then nothing is written.
                                var newValue = downloadWhileReading

                                if (actionParams.containsKey(ActionParam.VALUE)) {
                                    newValue =
                                        (actionParams[ActionParam.VALUE] as? Boolean) ?: downloadWhileReading
                                }

                                if (newValue != downloadWhileReading) {
                                    downloadWhileReading = newValue
                                    userPrefsEditor.putBoolean("downloadWhileReading", newValue)
                                    if (readerManager != null && readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                                        val instance = FirebaseCrashlytics.getInstance()
                                        instance.setCustomKey("downloadWhileReading", downloadWhileReading)
                                    }
                                }
                            }
                        }
                    }
                } else if (actionParams.containsKey(ActionParam.FONT_SIZE)) {
                    // A null FONT_SIZE falls back to medium. A non-String value makes the cast
                    // throw, which skips the commits below. Unknown names scale to 1.
                    val fontSize = action.params?.get(ActionParam.FONT_SIZE) ?: "textSizeMedium"
                    textSize = scaleForTextSize(fontSize as String)
                    userPrefsEditor.putFloat("prefTextSize", textSize)
                } else if (actionParams.containsKey(ActionParam.CUSTOM_ACTION_NAME)) {
                    // Only the editionStorage custom action is handled, and it asks for
                    // confirmation instead of applying the value. A non-Int VALUE, or no current
                    // activity, means no dialog.
                    if (actionParams[ActionParam.CUSTOM_ACTION_NAME] == "editionStorage") {
                        val storageVal = actionParams[ActionParam.VALUE] as? Int

                        if (storageVal != null) {
                            val context = readerManager?.activity
                            if (context != null) {
                                val builder =
                                    AlertDialog.Builder(context)
                                builder.setTitle(R.string.dataManagement_warning_dialog_title)
                                var message: String?
                                if (storageVal < 0) {
                                    message =
                                        context.resources.getString(R.string.dataManagement_warning_dialog_body_donot)
                                } else {
                                    message = String.format(
                                        context.resources.getString(
                                            R.string.dataManagement_warning_dialog_body_days
                                        ),
                                        storageVal
                                    )
                                }

                                builder.setMessage(message)
                                // The chosen value travels with the OK button's listener; this
                                // method itself neither applies nor stores it.
                                builder.setPositiveButton(
                                    android.R.string.ok,
                                    DialogIntListener(this, storageVal)
                                )
                                builder.setNegativeButton(android.R.string.cancel, DialogClickDispatcher(7))
                                builder.show()
                            }
                        }
                    }
                } else {
                    // Fit-to-width falls back in order: the action's FIT_TO_WIDTH param, the
                    // reader's current state, the config's broadsheet setting, then true.
                    if (action.name == ActionName.UPDATED_FIT_TO_WIDTH) {
                        var value = action.params?.get(ActionParam.FIT_TO_WIDTH) as? Boolean
                        if (value != null) {
                            internalPrefsEditor.putBoolean("useFitToWidth", value)
                        } else {
                            if (readerManager?.reader?.isFitToWidth != null) {
                                value = readerManager?.reader?.isFitToWidth
                            }

                            if (value != null) {
                                internalPrefsEditor.putBoolean("useFitToWidth", value)
                            } else {
                                value =
                                    readerManager?.configManager?.config?.reader?.settings?.broadsheet
                                internalPrefsEditor.putBoolean("useFitToWidth", value ?: true)
                            }
                        }
                    } else if (action.name == ActionName.TOGGLE_PAGE_MODE) {
                        // Page mode falls back in order: the VALUE param, the inverse of the
                        // reader's current dual-page spread, the config's dpsOnLaunch, then false.
                        // For example, with no VALUE and a reader in dual-page mode, false is
                        // stored.
                        var value = action.params?.get(ActionParam.VALUE) as? Boolean
                        if (value != null) {
                            internalPrefsEditor.putBoolean("useDoublePageMode", value)
                        } else {
                            if (readerManager?.reader?.isDualPageSpread != null) {
                                value = !(readerManager?.reader?.isDualPageSpread!!)
                            }

                            if (value != null) {
                                internalPrefsEditor.putBoolean("useDoublePageMode", value)
                            } else {
                                value =
                                    readerManager?.configManager?.config?.reader?.settings?.dpsOnLaunch
                                internalPrefsEditor.putBoolean("useDoublePageMode", value ?: false)
                            }

                        }
                    }

                }

                // commit writes synchronously on the calling thread; both editors commit even when
                // only one was touched.
                userPrefsEditor.commit()
                internalPrefsEditor.commit()
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

    }

    /**
     * Shows an OK/Cancel confirmation. OK is handled by DialogActionClickListener, which is given
     * this manager; Cancel just dismisses. Failures are reported instead of thrown.
     */
    fun showDisableDeveloperDialog(context: Context) {
        try {
            val builder = AlertDialog.Builder(context)
            builder.setTitle(R.string.developer_dialog_title_disable)
            builder.setMessage(R.string.developer_dialog_desc_disable)
            builder.create()

            val alertDialog: AlertDialog = builder
                .setPositiveButton(
                    android.R.string.ok,
                    DialogActionClickListener(this, 4)
                )
                .setNegativeButton(android.R.string.cancel, null)
                .create()

            alertDialog.show()
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Shows a dialog with a text field for a developer code. On OK, the field and this manager go
     * to DialogActionListener; Cancel dismisses without any action.
     */
    fun showDeveloperDialog(context: Context) {
        try {
            val builder = AlertDialog.Builder(context)

            val input = EditText(context)
            input.setHint(R.string.developer_dialog_hint)

            builder.setTitle(R.string.developer_dialog_title)
            builder.setMessage(R.string.developer_dialog_desc)
            builder.create()

            val alertDialog: AlertDialog = builder
                .setView(input)
                .setPositiveButton(
                    android.R.string.ok,
                    DialogActionListener(0, input, this)
                )
                .setNegativeButton(android.R.string.cancel, null)
                .create()

            alertDialog.show()
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Switches to the config of an app short code. Two URLs come from string templates: a cache
     * URL with {{{appShortCode}}} and {{{timeStamp}}} filled in, and a config URL with only the
     * short code. Only when the cache URL is a valid URL does the method leave preview mode and
     * call updateConfig. The cache URL goes in the configUrl slot and the config URL in the
     * layoutUrl slot.
     */
    fun reloadViaAppCode(appCode: String?) {
        try {
            if (!TextUtils.isEmpty(appCode)) {
                val userPrefs = ReaderPreferences.userPrefs

                // Online, the current time gives a fresh timestamp. Offline, the last stored one
                // is reused, so the cache URL matches the one built last time. Either way, the
                // timestamp is saved back under appCodeCacheKey.
                var appCodeTimestamp = System.currentTimeMillis()
                if (!NetworkUtils.isNetworkAvailable(ReaderManagerInstance.getInstance().applicationContext)) {
                    appCodeTimestamp = userPrefs.getLong("appCodeCacheKey", System.currentTimeMillis())
                }

                userPrefs.edit().putLong("appCodeCacheKey", appCodeTimestamp).commit()

                if (appCode != null) {
                    val cacheTemplate = application?.getString(R.string.urls_sdk_appShortCode_cacheKey)
                    val urlCache =
                        cacheTemplate?.replace("{{{appShortCode}}}", appCode)?.replace(
                            "{{{timeStamp}}}",
                            appCodeTimestamp.toString()
                        )

                    val configTemplate =
                        application?.getString(R.string.urls_sdk_appShortCode_config)
                    val urlConfig = configTemplate?.replace("{{{appShortCode}}}", appCode)
                    if (!TextUtils.isEmpty(urlCache) && PSUtils.isValidUrl(urlCache)) {
                        // Preview mode is dropped in memory only, before the reload, so any later
                        // applyConfig picks TemplateEditionParser.
                        usePreviewMode = false

                        updateConfig(
                            configModel?.applicationGuid ?: "",
                            urlCache,
                            urlConfig,
                            ReloadConfigCallback(),
                            ReloadConfigListener(this)
                        )
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Grants debug mode when the code equals the last eight characters of the current app guid,
     * which is read through SdkManagerInstance rather than this object. The match is
     * case-sensitive. A guid shorter than eight characters makes substring throw; the catch
     * reports it and debug mode stays as it was.
     */
    fun unlockDeveloperAccess(developerCode: String) {
        try {
            if (!TextUtils.isEmpty(developerCode)) {
                val guid: String = SdkManagerInstance.instance?.configModel?.app?.guid ?: ""
                val lastEightDigits = guid.substring(guid.length - 8)

                if (lastEightDigits == developerCode) {
                    Log.w("DevAccess", "Access granted")
                    // setDebugMode also sends the debug flag action, whose handleAction branch
                    // stores the new isDebugMode.
                    SdkManagerInstance.instance?.setDebugMode(true)
                } else {
                    Log.w("DevAccess", "Access denied!")
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Requests the editions list feed; results arrive through DownloadListEditionsCallback.
     * Returns true once the request has been built and passed on, even if no content manager is
     * there to take it. False means the URL resource or the cache key was missing, or the build
     * threw, in which case listener.failed has already been called.
     */
    fun downloadListEditions(listener: ListEditionsListener): Boolean {
        var result = false
        try {
            val listUrl =
                readerManager?.applicationContext?.getString(R.string.urls_sdk_listEditions)

            // The cache key from the config instance is required; it fills {{{cacheBuster}}}, so a
            // new key yields a new URL.
            if (listUrl != null && configInstance?.cacheKey?.key != null) {
                val bustUrl = listUrl.replace(
                    "{{{publicationGuid}}}",
                    applicationGuid
                )
                    .replace("{{{cacheBuster}}}", configInstance?.cacheKey?.key!!)

                // The edition count comes from the first archive only; an empty archives list
                // throws, and the catch reports it.
                val archive = configModel?.archives?.get(0)

                val count = archive?.getEditionCount()

                val template =
                    bustUrl.replace(
                        "{{{editionCount}}}",
                        count.toString()
                    )
                        .replace("{{{platformId}}}", 2.toString())

                val options = ContentOptions()
                // Offline from cache when only mobile data is available and downloads are Wi-Fi only
                options.cacheStrategy =
                    if (readerManager?.isDownloadOnWifiOnly == true && NetworkUtils.isNetworkAvailable(application)
                        && !NetworkUtils.isWifiConnected(application)
                    ) "cache_only" else "prefer_network"

                readerManager?.contentManager?.getFeed(
                    template, options,
                    DownloadListEditionsCallback(listener, this)
                )
                result = true
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
            listener.failed(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
        return result
    }

    /**
     * Installs a newly loaded config. The model is stored first, even when null. Each later stage
     * runs in its own try, so one failing stage does not stop the rest: patching style, menus and
     * toolbar, choosing the edition parser, starting tracking, caching the placeholder image,
     * clearing consent data, and finally telling the listener. The menu and toolbar patches change
     * the passed model in place.
     */
    fun applyConfig(configModel: ConfigModel?, listener: ConfigListener?) {
        this.configModel = configModel

        try {
            if (configModel != null) {
                val toolbar: Toolbar? = configModel.toolbar
                // A config without its own style gets the default style, which is built only when
                // the reader has an application context; otherwise style stays null.
                if (configModel.style == null) {
                    val defaultStyleBuilder: DefaultStyleBuilder? =
                        readerManager?.applicationContext?.let { context ->
                            DefaultStyleBuilder().also {
                                it.context = context
                            }
                        }
                    configModel.style = defaultStyleBuilder?.build()
                }

                val subscriptions: SubscriptionsConfig? = configModel.subscriptions
                if (subscriptions != null) {
                    val menuSettings: Settings? = configModel.settings
                    val groups = menuSettings?.groups
                    // Menu inserts happen only when a subscriptions block exists and there is a
                    // second settings group; they go into that second group, so configs with one
                    // group or none get no extra items.
                    if ((groups?.size ?: 0) > 1) {
                        val group: ItemGroup? =
                            groups?.get(1)
                        val subscribeItem =
                            group?.items?.firstOrNull { item -> item.id == "Subscribe" }
                        // Subscribe and restore are added together, and only when no item with id
                        // Subscribe exists and the menu_insertSubscribeButton resource is true.
                        // Each new item is built with the group's current size, so it goes after
                        // what is already there; restore sees the size after subscribe was added.
                        if (subscribeItem == null) {
                            val insertSubscribe =
                                readerManager?.applicationContext?.resources?.getBoolean(R.bool.menu_insertSubscribeButton)
                            if (insertSubscribe == true) {
                                val subscribeBuilder: SubscriptionsMenuBuilder? =
                                    readerManager?.applicationContext?.let { context ->
                                        SubscriptionsMenuBuilder(context)
                                    }
                                if (subscribeBuilder != null) {
                                    val subscribe =
                                        subscribeBuilder.buildSubscribeItem(group?.items?.size ?: 0)
                                    if (subscribe != null) {
                                        group?.items?.add(subscribe)
                                    }

                                    val restore =
                                        subscribeBuilder.buildRestoreItem(group?.items?.size ?: 0)
                                    if (restore != null) {
                                        group?.items?.add(restore)
                                    }
                                }
                            }
                        }

                        val registerItem =
                            group?.items?.firstOrNull { a -> a.id == "registerAccount" }
                        val loginItem =
                            group?.items?.firstOrNull { a -> a.id == "login" }
                        val insertAccountDeletion =
                            readerManager?.applicationContext?.resources?.getBoolean(R.bool.menu_insertAccountDeletion)
                        // A delete-account item is added only to groups that have a login item but
                        // no registerAccount item, and only if menu_insertAccountDeletion is true.
                        if (insertAccountDeletion == true && registerItem == null && loginItem != null) {
                            val registrationBuilder: RegistrationMenuBuilder? =
                                readerManager?.applicationContext?.let { context ->
                                    RegistrationMenuBuilder(context)
                                }
                            if (registrationBuilder != null) {
                                val item =
                                    registrationBuilder.buildDeleteAccountItem(group?.items?.size ?: 0)

                                if (item != null) {
                                    group?.items?.add(item)
                                }
                            }

                        }

                        // The privacy item takes its label and URL from the subscriptions privacy
                        // block, and is added only when menu_insertPrivacyPolicy is true.
                        val privacy: Privacy? = subscriptions.getPrivacy()
                        if (privacy != null) {
                            val insertPrivacyPolicy =
                                readerManager?.applicationContext?.resources?.getBoolean(R.bool.menu_insertPrivacyPolicy)
                            if (insertPrivacyPolicy == true) {
                                val privacyItemBuilder: PrivacyPolicyMenuBuilder? =
                                    readerManager?.applicationContext?.let { context ->
                                        PrivacyPolicyMenuBuilder(context)
                                    }
                                if (privacyItemBuilder != null) {
                                    val item = privacyItemBuilder.buildPrivacyItem(
                                        group?.items?.size ?: 0,
                                        privacy.getLabel(),
                                        privacy.getUrl()
                                    )

                                    if (item != null) {
                                        group?.items?.add(item)
                                    }
                                }
                            }
                        }
                    }

                }

                // The sorted toolbar is built only once per model: later calls leave an existing
                // sortedConfig alone, and without a sourceConfig nothing is built.
                if (toolbar?.sortedConfig == null && toolbar?.sourceConfig != null && toolbar != null) {
                    val source = toolbar.sourceConfig
                    if (source != null) {
                        // Deep copy of the toolbar config through a JSON round trip
                        val gson = Gson().newBuilder()
                            .setLenient()
                            .create()
                        // Serialising and reading back gives sortedConfig its own item objects, so
                        // sorting and later edits leave sourceConfig untouched.
                        val mappedObject = gson.fromJson(
                            gson.toJson(source, ToolbarConfig::class.java),
                            ToolbarConfig::class.java
                        )

                        toolbar.sortedConfig = mappedObject
                        val itemsCopy = mappedObject?.items?.toMutableList()

                        if (itemsCopy != null) {
                            // sortWith is stable, so items keep their source order within each
                            // overflow value; the sorted copy then replaces the copied list.
                            itemsCopy.sortWith(compareBy { it.overflow })
                        }

                        toolbar.sortedConfig?.items = itemsCopy
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        try {
            // The parser is chosen from usePreviewMode at the time of this call: preview mode gets
            // PublishedEditionParser, otherwise TemplateEditionParser. Both are given the edition
            // rules from the reader's own config manager, not from configModel.
            readerManager?.let {
                if (usePreviewMode) {
                    it.parserManager?.setTemplateEditionParser(
                        PublishedEditionParser(it.configManager.config.editionRules)
                    )
                } else {
                    it.parserManager?.setTemplateEditionParser(
                        TemplateEditionParser(it.configManager.config.editionRules)
                    )
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        try {
            val tracking = readerManager?.trackingManager
            // Tracking is configured and started only when the reader's tracking manager
            // implements ISdkTrackingManager and the config has an app section.
            if (tracking is ISdkTrackingManager) {
                val config = this.configModel?.app
                if (config != null) {
                    tracking.configure(config.trackingId, config.trackingKey)
                    tracking.start()
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        // The placeholder image is requested into filesDir/placeholder/<app guid> with the memory
        // cache on; both the URL and the app guid must be present, and the image manager's
        // placeholder URL is set before loading.
        try {
            val fullUrl = getPlaceholderImage()
            val requestPath =
                this.configModel?.app?.guid?.let {
                    Uri.parse(application?.filesDir!!.absolutePath).buildUpon()
                        .appendPath("placeholder")
                        .appendPath(it).build().toString()
                }

            if (!TextUtils.isEmpty(fullUrl) && !TextUtils.isEmpty(requestPath)) {
                val options = ImageOptions()
                options.requestedPath = requestPath
                options.placeholderUrl = fullUrl
                options.useMemCache = true

                readerManager?.imageManager?.setPlaceholderUrl(fullUrl)

                readerManager?.imageManager?.loadPlaceholder(
                    options,
                    CachePlaceholderCallback(
                        this,
                        fullUrl
                    )
                )
            }
        } catch (ex: Exception) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, ex))
        }

        try {
            // Consent data is reset each time a config is applied.
            consentManager?.consentData = null
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        // The listener gets this.configModel, which is the model passed in.
        if (listener != null) {
            try {
                listener.onConfigLoaded(this.configModel)
            } catch (th: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
            }
        }
    }

    /**
     * Starts a config load through configInstance and returns what loadConfig returns. The result
     * is routed through a ConfigInstanceUpdateCallback, which is given the reload callback, the
     * instance itself, the layout URL, the guid, and an UpdateConfigInternalListener that wraps
     * listener. Returns false when there is no config instance or when loadConfig throws. The
     * throw is reported, and when a callback was given, its stack trace is also printed.
     */
    fun updateConfig(
        applicationGuid: String,
        configUrl: String?,
        layoutUrl: String?,
        callback: ReloadConfigCallback?,
        listener: ConfigListener?
    ): Boolean {
        configInstance?.let {
            val configCallback = UpdateConfigInternalListener(this, listener)

            try {
                return it.loadConfig(
                    configUrl, applicationGuid, ConfigInstanceUpdateCallback(
                        callback,
                        it,
                        layoutUrl,
                        applicationGuid,
                        configCallback
                    )
                )
            } catch (th: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, it.javaClass.simpleName, th))
                if(callback != null) {
                    ContentException(ContentException.Reason.EXCEPTION, "ConfigInstance", th).printStackTrace()
                }
            }
        }

        return false
    }

    /**
     * Reads the stored settings into the fields and the reader, and mirrors most of them to
     * Crashlytics when Firebase has an app. start calls it before the first config request. Each
     * value has a default when nothing is stored: text size 1, preview mode on, debug off,
     * double-tap off, download-while-reading off, prompt off. A failure part way through leaves
     * the fields read so far in place.
     */
    fun loadUserPreferences() {
        try {
            val userPrefs = ReaderPreferences.userPrefs

            textSize = userPrefs.getFloat("prefTextSize", 1.0f)

            usePreviewMode = userPrefs.getBoolean(
                "usePreviewMode",
                true
            )

            isDebugMode = userPrefs.getBoolean("isDebugMode", false)

            // Sets the reader's Wi-Fi-only flag from the value stored under
            // allowDownloadsOnCellular, the same key the downloadOnWifiOnly action writes, with
            // false as the default.
            readerManager?.setDownloadOnWifiOnly(userPrefs.getBoolean("allowDownloadsOnCellular", false))
            if (readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                val instance = FirebaseCrashlytics.getInstance()
                instance.setCustomKey("allowDownloadsOnCellular", readerManager?.isDownloadOnWifiOnly ?: false)
            }

            var defaultLowRes = false
            //Default to low-res images when the max heap is below 8192 MB
            try {
                // maxMemory is in bytes, so this gives megabytes: a 512 MB heap gives 512, which
                // is below 8192, so low-res becomes the default. A stored preference still takes
                // priority.
                val maxMemory = (Runtime.getRuntime().maxMemory() / 1024 / 1024)
                defaultLowRes = maxMemory < 8192
            } catch (th: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
            }

            useLowResImages = userPrefs.getBoolean("useLowResImages", defaultLowRes)
            if (readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                val instance = FirebaseCrashlytics.getInstance()
                instance.setCustomKey("useLowResImages", useLowResImages)
            }

            enableDoubleTap = userPrefs.getBoolean("enableDoubleTapToZoom", false)
            if (readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                val instance = FirebaseCrashlytics.getInstance()
                instance.setCustomKey("enableDoubleTapToZoom", enableDoubleTap)
            }

            downloadWhileReading = userPrefs.getBoolean("downloadWhileReading", false)
            if (readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                val instance = FirebaseCrashlytics.getInstance()
                instance.setCustomKey("downloadWhileReading", downloadWhileReading)
            }

            promptDownloadWhileReading = userPrefs.getBoolean("promptDownloadWhileReading", false)
            if (readerManager?.applicationContext != null && FirebaseApp.getApps(readerManager!!.applicationContext).isNotEmpty()) {
                val instance = FirebaseCrashlytics.getInstance()
                instance.setCustomKey(
                    "promptDownloadWhileReading",
                    promptDownloadWhileReading
                )
            }


        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Tells the toolbar whether an item shows as on. It matches the item's action args by the
     * string keys FONT_SIZE, FLAG, CUSTOM_ACTION_NAME and CUSTOM_VIEW, in that order, and reads
     * back the state that handleAction maintains. Anything else, a non-toolbar item or an error
     * gives false.
     */
    fun isToolbarItemSelected(configItem: IConfigItem?): Boolean {
        try {
            if (configItem is ToolbarItem) {
                val toolbarItemState = configItem.state
                if (toolbarItemState != null) {

                    val toolbarActions = toolbarItemState.action
                    val toolbarParams = toolbarActions?.args
                    if (toolbarParams != null) {
                        if (toolbarParams.containsKey("FONT_SIZE")) {
                            // The item's font-size name is scaled the same way handleAction scaled
                            // the stored size; for example, textSizeLarge is selected when
                            // textSize is 1.5.
                            return scaleForTextSize((toolbarParams["FONT_SIZE"] ?: "textSizeMedium") as String) == textSize
                        } else if (toolbarParams.containsKey("FLAG")) {
                            val flag = toolbarParams["FLAG"] as String
                            // The inverted flags mirror handleAction: the low-res item is on when
                            // full-resolution images are in use, and the published-editions item
                            // is on when preview mode is off. Flags not listed, such as debug, are
                            // never selected.
                            when (flag) {
                                "downloadLowResImages" -> return !useLowResImages
                                "downloadOnWifiOnly" -> return readerManager?.isDownloadOnWifiOnly ?: false
                                "usePublishedEditions" -> return !usePreviewMode
                                "enableDoubleTap" -> return enableDoubleTap
                                "forceCleanup" -> return readerManager?.autoCleaner?.isForceCleanup ?: false
                                else -> return false
                            }
                        } else if (toolbarParams.containsKey("CUSTOM_ACTION_NAME")) {
                            if (toolbarParams["CUSTOM_ACTION_NAME"] == "editionStorage") {
                                val interval = toolbarParams["VALUE"]
                                // A non-Int VALUE maps to -2, which the days > -2 test rejects, so
                                // such an item is never selected. Any Int, including a negative
                                // one, is selected when it equals the auto cleaner's interval.
                                val days = if (interval is Int) {
                                    interval
                                } else {
                                    -2
                                }
                                val deleteDuration = readerManager?.autoCleaner?.getSelectedInterval()
                                return days > -2 && deleteDuration == days
                            } else {
                                return false
                            }
                        } else if (toolbarParams.containsKey("CUSTOM_VIEW")) {
                            val customType = toolbarParams["CUSTOM_VIEW"]
                            // Page layout items read the internal preferences written by
                            // handleAction, with the same config defaults: broadsheet or true for
                            // fit-to-width, dpsOnLaunch or false for page mode.
                            if (customType == ActionName.TOGGLE_FIT_TO_WIDTH.configName) {
                                val fitToWidth: Boolean = ReaderPreferences.internalPrefs.getBoolean(
                                    "useFitToWidth",
                                    readerManager?.configManager?.config?.reader?.settings?.broadsheet
                                        ?: true
                                )
                                return fitToWidth
                            } else if (customType == ActionName.TOGGLE_PAGE_MODE.configName) {
                                val dualPageMode: Boolean =
                                    ReaderPreferences.internalPrefs.getBoolean(
                                        "useDoublePageMode",
                                        readerManager?.configManager?.config?.reader?.settings?.dpsOnLaunch
                                            ?: false
                                    )
                                return dualPageMode
                            } else if(customType == "downloadWhileReading") {
                                return downloadWhileReading
                            }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        return false
    }

    /**
     * Only one case disables an item: the low-res image toggle while the published-editions
     * download manager reports a download in progress. Every other item gives true, including font
     * sizes and non-toolbar items, and so does any error.
     */
    fun isToolbarItemEnabled(configItem: IConfigItem?): Boolean {
        try {
            if (configItem is ToolbarItem) {
                val toolbarItemState = configItem.state
                if (toolbarItemState != null) {
                    val toolbarActions = toolbarItemState.action
                    val toolbarParams = toolbarActions?.args
                    if (toolbarParams != null) {
                        if (!toolbarParams.containsKey("FONT_SIZE")) {
                            if (toolbarParams.containsKey("FLAG")) {
                                // A FLAG value that is not a String makes the cast throw; the
                                // catch reports it and true is still returned.
                                when (toolbarParams["FLAG"] as String) {
                                    "downloadLowResImages" -> return !(publishedEditionsDownloadManager?.isDownloading()
                                        ?: false)
                                    "downloadOnWifiOnly", "usePublishedEditions", "enableDoubleTap", "forceCleanup" -> return true
                                    else -> return true
                                }
                            } else if (toolbarParams.containsKey("CUSTOM_ACTION_NAME")) {
                                return true
                            } else if (toolbarParams.containsKey("CUSTOM_VIEW")) {
                                val flag = toolbarParams["CUSTOM_VIEW"]

                                when (flag) {
                                    ActionName.TOGGLE_FIT_TO_WIDTH.configName -> {
                                        return true
                                    }
                                    "downloadWhileReading" -> {
                                        return true
                                    }
                                    ActionName.TOGGLE_PAGE_MODE.configName -> {
                                        return true
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }

        return true
    }

    /**
     * The field is set before the action goes out, so the debug branch of handleAction stores the
     * new value.
     */
    fun setDebugMode(enabled: Boolean) {
        isDebugMode = enabled
        try {
            val action = Action(ActionName.UPDATE_SETTING, javaClass.simpleName)
            action.addParam(ActionParam.FLAG, "debug")
            readerManager?.actionManager?.notify(action)
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Sends a RESTART action through the reader's action manager; nothing is sent before start has
     * created the reader manager.
     */
    fun sendRestartAction() {
        try {
            readerManager?.actionManager?.notify(
                Action(
                    Action.ActionName.RESTART,
                    javaClass.simpleName
                )
            )
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
    }

    /**
     * Also false while no reader manager exists.
     */
    fun isWifiOnlyDownloads(): Boolean {
        return readerManager?.isDownloadOnWifiOnly ?: false
    }

    /**
     * An edition listed by id in the lowResEditions shared preferences is low-res regardless of
     * the global setting; any other edition follows useLowResImages. Only the key's presence
     * matters, not its stored value.
     */
    fun isLowResEdition(editionId: String?): Boolean {
        try {
            val result = application?.getSharedPreferences("lowResEditions", Context.MODE_PRIVATE)
            if (result?.contains(editionId) == true) {
                return true
            }
        } catch (th: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.Reason.EXCEPTION, javaClass.simpleName, th))
        }
        return useLowResImages
    }

    companion object {
        /**
         * Maps a font-size name to a scale: textSizeXLarge 2, textSizeLarge 1.5, textSizeSmall
         * 0.85, and every other name, textSizeMedium included, 1. It is used both to set textSize
         * and to test which size item is selected.
         */
        @JvmStatic
        fun scaleForTextSize(rawSize: String): Float {
            var result = 1f
            when (rawSize) {
                "textSizeXLarge" -> result = 2f
                "textSizeLarge" -> result = 1.5f
                "textSizeSmall" -> result = 0.85f
            }
            return result
        }
    }
}
