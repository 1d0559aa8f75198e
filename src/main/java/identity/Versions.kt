package identity

/** The SDK's name and version, sent with every event. */
object Versions {
    const val sdkName = "vwo-fme-android"
    const val sdkVersion = "1.0.0"
}
