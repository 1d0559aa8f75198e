package identity

/** The settings the SDK was started with; kept in SdkState. */
class SdkConfig
