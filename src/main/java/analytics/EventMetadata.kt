/*
 * Value holder pairing a session and timestamp with optional extra keyed values.
 */
package analytics

data class EventMetadata(
    val sessionId: String,
    val timestamp: Long,
    val additionalCustomKeys: Map<String, Any?>,
)
