// Stand-in for the Compass page-view analytics SDK (no registry serves it): its server client.
// Nothing is sent anywhere; the client only names the ingest host the pings are meant for.
package com.galrerel.compass.api

class ApiClient(val host: String)
