package com.sollario.psreadersdkcontainer.model

/**
 * Reply of the latest-editions service (read with Gson): the latest edition of each publication
 * asked for.
 */
class LatestEditionsModel {
    var publications: List<Publication>? = null
}
