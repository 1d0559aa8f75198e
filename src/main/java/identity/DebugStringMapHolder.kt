package identity

/** Holds the settings the running SDK was started with; null before VWO.init has loaded them. */
object DebugStringMapHolder {
    @Volatile
    var settingsFile: SdkConfig? = null
}
