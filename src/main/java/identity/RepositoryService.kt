package identity

/** Where the gateway's cached answers are kept; set when the SDK starts. */
internal object RepositoryService {
    var repository: GatewayResponseCache? = null
}
