/*
 * Wraps the OneTrust publishers SDK. It starts the SDK and opens its preference screen once
 * consent data is ready. It also turns app targeting on or off when the user changes consent, and
 * asks a geolocation service whether the user is in California. One of the two setup methods must
 * run before loadOneTrustScreen, because that method reads the otPublishersSDK field they set.
 * While a download is pending, getDownloadListener shows a progress dialog and records the
 * activity and flag, and the single shared listener later dismisses the dialog and opens the
 * screen with them. unregisterBroadCastReceiver removes that listener and the interaction
 * receiver.
 */
package com.dorbeza.settings

import android.app.Activity
import android.app.DialogFragment
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import com.dorbeza.LatApp
import com.dorbeza.R
import com.onetrust.otpublisherssdk.DownloadCompleteStatus
import com.onetrust.otpublisherssdk.OTPublishersSDK
import com.selrator.GenericDialogFragment
import com.evrerel.android.commons.config.Constants
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley

import org.json.JSONException
import org.json.JSONObject

class OneTrustHelper {

    private val TAG = OneTrustHelper::class.simpleName

    /**
     * Set by both setup methods. While it is null, loadOneTrustScreen skips the in-progress check,
     * reads a null status and opens the preference screen directly.
     */
    private var otPublishersSDK: OTPublishersSDK? = null

    private var userInteractionReceiver: BroadcastReceiver? = null
    private var facebookSDKReceiver: BroadcastReceiver? = null
    private var twitterSDKReceiver: BroadcastReceiver? = null
    private var groupStatusReceiver: BroadcastReceiver? = null

    private var dialogFragment: DialogFragment? = null
    /**
     * Created lazily on first use and reused for every later download; unregisterBroadCastReceiver
     * removes this same instance.
     */
    private var downloadListener: OTPublishersSDK.OneTrustDataDownloadListener? = null
    /**
     * The last activity and flag passed to getDownloadListener. The shared listener reads them at
     * completion, so a later call replaces what an earlier pending download will open.
     */
    private var pendingActivity: Activity? = null
    private var pendingLoadPreferenceCenter = false


    // SDK Group ID
    private val strictlyNecessaryCookiesGroupID = "C0001"
    private val performanceCookiesGroupID = "C0002"
    private val functionalCookiesGroupID = "C0003"
    /**
     * The only group read when the user interacts with the SDK, and the only one whose consent
     * switches app targeting.
     */
    private val targetingCookiesGroupID = "C0004"
    private val socialMediaCookiesGroupID = "C0005"

    // SDK IDs
    private val facebookSDK = "FACEBOOK_SDK_ID"
    /**
     * These IDs are used both for consent lookups and as broadcast action names when registering
     * receivers.
     */
    private val twitterSDK = "TWITTER_SDK_ID"



    /**
     * Keys and expected values in the geolocation JSON; determineIfInCA compares each one ignoring
     * case.
     */
    private val state = "state"
    private val stateName = "stateName"
    private val stateCA = "CA"
    private val stateNameCalifornia = "California"

    /**
     * Creates a new SDK instance and starts initialization with the app id from resources, without
     * registering any receiver.
     */
    fun setupOnTrust(activity: Activity) {
        otPublishersSDK = OTPublishersSDK(activity)

        otPublishersSDK?.apply {
            initializeOneTrustPublishersSDK("https://cdn.cookielaw.org/scripttemplates/otSDKStub.js" , activity.getString(R.string.one_trust_app_id))
        }
    }

    /**
     * Registers the interaction receiver before creating the SDK, so that consent changes made in
     * the preference screen reach checkCookiesConsentStatus.
     */
    fun setupFromSettings(activity: Activity) {

        initUserInteractionReceiver(activity)

        otPublishersSDK = OTPublishersSDK(activity)
        otPublishersSDK?.apply {
            initializeOneTrustPublishersSDK("https://cdn.cookielaw.org/scripttemplates/otSDKStub.js" , activity.getString(R.string.one_trust_app_id))
        }
    }

    /**
     * Chooses one of three paths. If a download is in progress, it waits for it through the shared
     * listener. If the status is null or 1, it opens the screen now. Otherwise it starts a
     * download and opens the screen when that download completes. Example: status 2 with no
     * download running calls downloadOneTrustData.
     */
    fun loadOneTrustScreen(activity: Activity, loadPreferenceCenter: Boolean) {
        var result : Boolean? = null
        val status : Int? = otPublishersSDK?.oneTrustDataDownloadStatus?.downloadCompleteStatus

        Log.d(TAG, "Download status = ${otPublishersSDK?.oneTrustDataDownloadStatus}")

        // Only a non-null in-progress flag is examined. A true value registers the listener and
        // returns early, so the status check below is skipped.
        if(otPublishersSDK?.isOneTrustDataDownloadInProgress != null) {
            result = otPublishersSDK?.isOneTrustDataDownloadInProgress

            if(result == null) {
                throw KotlinNullPointerException()
            } else if(result) {
                with(otPublishersSDK) {
                    this?.registerOneTrustDataDownloadListener(getDownloadListener(activity, loadPreferenceCenter))
                }
                return
            }
        }

        if (status ==  null || status == 1) {
            loadPrefScreen(activity, loadPreferenceCenter)
        } else {
            with(otPublishersSDK) {
                this?.downloadOneTrustData(getDownloadListener(activity, loadPreferenceCenter) )
            }

        }

    }

    /**
     * Shows a new progress dialog on every call, even when the listener already exists, and
     * records the arguments for the listener to use later.
     */
    private fun getDownloadListener(activity: Activity, loadPreferenceCenter: Boolean): OTPublishersSDK.OneTrustDataDownloadListener {

        dialogFragment = GenericDialogFragment.newInstance(GenericDialogFragment.MessageType.PROGRESS)?.apply {
            show(activity.fragmentManager, "")
        }

        pendingActivity = activity
        pendingLoadPreferenceCenter = loadPreferenceCenter

        if (downloadListener == null) {
            downloadListener = object : OTPublishersSDK.OneTrustDataDownloadListener {
                // Ignores the completion status and opens the screen for the last recorded
                // activity whatever the outcome.
                override fun onDownloadComplete(downLoadCompleteStatus: DownloadCompleteStatus) {
                    dialogFragment?.dismiss()
                    pendingActivity?.let { loadPrefScreen(it, pendingLoadPreferenceCenter) }
                }
            }
        }

        return downloadListener as OTPublishersSDK.OneTrustDataDownloadListener
    }

    /**
     * Builds the intent from a fresh SDK instance on the application context rather than from
     * otPublishersSDK, and starts it with request code 1.
     */
    private fun loadPrefScreen(activity: Activity, loadPreferenceCenter: Boolean) {
        val oneTrust = OTPublishersSDK(activity.applicationContext)
        val intent: Intent = oneTrust.loadPreferenceCenter(loadPreferenceCenter)
        activity.startActivityForResult(intent, 1)
    }


    /**
     * Logs the consent for the ID held in facebookSDK; any value below 1 is logged as withdrawn or
     * not collected.
     */
    private fun checkSDKConsentStatus(activity: Activity) {
        val oneTrust = OTPublishersSDK(activity)
        val facebookConsentStatusID = oneTrust.getConsentStatusForSDKId(facebookSDK)

        if (facebookConsentStatusID < 1) {
            Log.i(TAG, "Consent withdrawn or not collected for Facebook SDK.")

        } else {
            Log.i(TAG, "Consent given for Facebook SDK.")
        }
    }

    private fun initUserInteractionReceiver(activity: Activity) {

        // Logs the action, the eventStatus extra and every extra in the bundle. It then re-reads
        // the targeting group's consent with refreshContent left at false.
        userInteractionReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i(TAG, "User interacted with OneTrust SDK")
                Log.i(TAG, "Intent name: ${intent.action} status = ${intent.getIntExtra("eventStatus", -1)}")
                val bundle = intent.extras
                Log.i(TAG, "(bundle != null) ${bundle != null}")
                if (bundle != null) {
                    Log.i(TAG, "bundle.keySet().size() ${bundle.keySet().size}")
                    for (key in bundle.keySet()) {
                        Log.i(TAG, key + " : " + (if (bundle.get(key) != null) bundle.get(key) else "NULL"))
                    }
                }

                checkCookiesConsentStatus(activity, targetingCookiesGroupID)
            }
        }
        registerSDKEventBroadCast(activity, "OTSDKInteractedWith", userInteractionReceiver as BroadcastReceiver)
    }

    /**
     * The event name becomes the filter's action, so the receiver gets only broadcasts carrying
     * exactly that action.
     */
    private fun registerSDKEventBroadCast(activity: Activity, eventName: String, receiver: BroadcastReceiver) {
        activity.registerReceiver(receiver, IntentFilter(eventName))
    }


    /**
     * Registers receivers that only log; their actions are the two SDK ID strings.
     */
    private fun initSDKBroadcastReceivers(activity: Activity) {

        facebookSDKReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i(TAG, "Intent name: ${intent.action} status = ${intent.getIntExtra("eventStatus", -1)}")
            }
        }

        twitterSDKReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i(TAG, "Intent name: ${intent.action} status = ${intent.getIntExtra("eventStatus", -1)}")
            }
        }

        registerSDKEventBroadCast(activity, facebookSDK, facebookSDKReceiver as BroadcastReceiver)
        registerSDKEventBroadCast(activity, twitterSDK, twitterSDKReceiver as BroadcastReceiver)
    }

    /**
     * Based on the current consent status of a group, performs an action associated with a group.
     * @param cookiesGroupID is the id of the cookies group.
     *
     * For the targeting group, targeting on the app is switched to follow the consent status.
     *
     * @param refreshContent refresh or reload page per required, has flag default to false
     */
    private fun checkCookiesConsentStatus(context: Context, cookiesGroupID: String, refreshContent: Boolean = false) {
        Log.i(TAG, "checkCookiesConsentStatus.")

        val oneTrust = OTPublishersSDK(context.applicationContext)

        val groupStatus = oneTrust.getConsentStatusForGroupId(cookiesGroupID)

        // Status 0 disables targeting and any other value enables it, but the app flag is written
        // only when it differs. For example, status 0 with targeting already disabled changes
        // nothing, and only the final broadcast is sent.
        if (groupStatus == 0) {
            Log.i(TAG, "Consent withdrawn or not collected for $cookiesGroupID. Status = $groupStatus")
            if (cookiesGroupID === targetingCookiesGroupID) {
                // Requires the application object to be a LatApp; the cast throws if it is not.
                val app = context.applicationContext as LatApp
                if (!app.isTargetingDisabled()) {
                    app.setDisableTargeting(true)
                    if (refreshContent) context.sendBroadcast(Intent().setAction(Constants.INTENT_SECTIONS_UPDATED))
                }
            }
        } else {
            Log.i(TAG, "Consent given for $cookiesGroupID.")
            if (cookiesGroupID === targetingCookiesGroupID) {
                val app = context.applicationContext as LatApp
                if (app.isTargetingDisabled()) {
                    app.setDisableTargeting(false)
                    if (refreshContent) context.sendBroadcast(Intent().setAction(Constants.INTENT_SECTIONS_UPDATED))
                }
            }
        }

        // Always refresh content
        context.sendBroadcast(Intent().setAction(Constants.INTENT_SECTIONS_UPDATED))
    }

    /**
     * Registers a receiver that only logs, using the targeting group ID as its action.
     */
    private fun initGroupBroadcastReceivers(activity: Activity) {


        groupStatusReceiver = object: BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                Log.i(TAG, "Intent name: ${intent.action} status = ${intent.getIntExtra("eventStatus", -1)}")
            }
        }

        registerSDKEventBroadCast(activity, targetingCookiesGroupID, groupStatusReceiver as BroadcastReceiver)
    }

    //Should call this from Activity's onDestroy method
    fun unregisterBroadCastReceiver(activity: Activity) {
        // Removes the shared download listener from the SDK and the interaction receiver from the
        // activity.
        with(otPublishersSDK) {
                    this?.unRegisterOneTrustDataDownloadListener(downloadListener)}
        activity.unregisterReceiver(userInteractionReceiver)

    }


    /**
     * Reports true only when both state and stateName match. Any JSON error or network error
     * reports false. Each call creates its own request queue and stops it once a response or an
     * error arrives.
     */
    fun determineIfInCA(context: Context, listener: Response.Listener<Boolean>) {
        val requestQueue = Volley.newRequestQueue(context)


        val stringRequest = object: StringRequest(Request.Method.GET, "https://geolocation.onetrust.com/cookieconsentpub/v1/geo/location",
            Response.Listener<String> { response ->
                requestQueue.stop()

                // The response is wrapped as JSONP: jsonFeed(...);
                val newResponse = response.replace("jsonFeed(", "").replace(");", "")

                try {
                    val jsonObject = JSONObject(newResponse)

                    // Example: state "ca" with stateName "California" gives true, while state "CA"
                    // with any other stateName gives false. A missing key throws JSONException,
                    // which reports false.
                    listener.onResponse(((jsonObject[state].toString().equals(stateCA, true))
                            && (jsonObject[stateName].toString().equals(stateNameCalifornia, true))))
                } catch (e: JSONException) {
                    listener.onResponse(false)
                }

            },
            Response.ErrorListener { error ->
                requestQueue.stop()
                listener.onResponse(false)
            }
        ) {


            // Adds JSON content-type and accept headers to the GET request.
            override fun getHeaders(): Map<String, String> {
                val headers: MutableMap<String, String> = HashMap()
                headers["Content-Type"] = "application/json"
                headers["Accept"] = "application/json"
                return headers
            }

            override fun getBodyContentType(): String {
                return "application/json"
            }
        }
        requestQueue.add(stringRequest)
    }


}
