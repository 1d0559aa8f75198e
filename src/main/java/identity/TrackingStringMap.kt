package identity

import java.util.HashMap

/**
 * A string-to-string map that sendEvent fills with method and error text for ERROR-level failure
 * logs.
 */
class TrackingStringMap : HashMap<String, String>()
