package com.evrerel.flagship.features.posttv.listeners;

import android.app.Activity;

/** The application that posttv players run in: it knows the activity on screen. */
public interface PostTvApplication {
    Activity getCurrentActivity();
}
