package com.sollario.psreadersdkcontainer.model

/**
 * One publication of the latest-editions reply, with its latest edition.
 */
class Publication {
    var publicationId: String? = null
    var publicationName: String? = null
    var latestEdition: LatestEdition? = null

    class LatestEdition {
        var editionGuid: String? = null
        var name: String? = null
        var date: String? = null
        var lastModified: String? = null
    }
}
