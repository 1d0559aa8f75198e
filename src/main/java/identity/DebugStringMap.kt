/*
 * A string-to-string map that sendDebugEvent fills with method and error text for DEBUG-level
 * failure logs.
 */
package identity

import java.util.HashMap

class DebugStringMap : HashMap<String, String>()
