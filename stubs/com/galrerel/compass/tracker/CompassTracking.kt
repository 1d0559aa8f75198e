// Stand-in for the Compass page-view analytics SDK (no registry serves it): what a tracker is.
package com.galrerel.compass.tracker

/** A Compass tracker; it works once a session epoch has been stored. */
interface CompassTracking
