package com.evrerel.flagship.analytics;

import java.util.Locale;

/** The traffic variables (props) that a MeasurementMap carries. The variable is the constant's name in lower case, the key that the map is sent under. */
public enum Props {
    ACCESS_LEVEL,
    DFP_ID,
    PAGEBUILDER_DIRECTORY,
    PAGE_NAME,
    PREV_CONTENT_TYPE,
    SECTION_NAME;

    public String getVariable() {
        return name().toLowerCase(Locale.ROOT);
    }
}
