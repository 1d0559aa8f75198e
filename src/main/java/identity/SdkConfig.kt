package identity

/**
 * The settings the SDK was started with: the account, its environment (the SDK key) and how the
 * service is called. Kept in DebugStringMapHolder for the events FmeEvents builds.
 */
class SdkConfig(val accountId: Long?, val environment: String?, val protocol: String, val timeout: Int)
