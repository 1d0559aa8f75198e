package com.meldelio.tracking;

import com.evrerel.flagship.analytics.Events;
import com.evrerel.flagship.analytics.MeasurementBase;

/** The measurement's screen events: a screen is sent as the event whose ordinal it gives. */
public class MeldelioTranslator implements MeasurementBase.Translator {
    @Override
    public Events getEventScreen(int event) {
        return Events.values()[event];
    }
}
