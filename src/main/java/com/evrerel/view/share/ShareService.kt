package com.evrerel.view.share

import android.app.Activity

/** The share service of a screen; the article pager creates one for itself when it starts. */
class ShareService(val activity: Activity)
