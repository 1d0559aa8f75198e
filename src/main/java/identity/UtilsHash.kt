package identity

import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.UUID

/** Name-based (SHA-1, version 5) UUIDs, for the ids of visitors and events. */
object UtilsHash {
    /** The namespace of URLs (RFC 4122), under which the SDK's own namespaces are made. */
    val namespace: UUID = UUID.fromString("6ba7b811-9dad-11d1-80b4-00c04fd430c8")

    fun generateUuid(name: String, namespace: UUID): UUID {
        val digest = MessageDigest.getInstance("SHA-1")
        digest.update(ByteBuffer.allocate(16).putLong(namespace.mostSignificantBits).putLong(namespace.leastSignificantBits).array())
        val hash = digest.digest(name.toByteArray())
        hash[6] = (hash[6].toInt() and 0x0f or 0x50).toByte()
        hash[8] = (hash[8].toInt() and 0x3f or 0x80).toByte()
        val buffer = ByteBuffer.wrap(hash, 0, 16)
        return UUID(buffer.long, buffer.long)
    }

    /** The id of [name] within [key]'s namespace: 32 upper-case hex digits. */
    fun hash(name: String, key: String): String =
        generateUuid(name, generateUuid(key, namespace)).toString().replace("-", "").uppercase()
}
