package identity

/** Where the SDK reports its own errors; kept in SdkState. */
class DiagnosticsSink
