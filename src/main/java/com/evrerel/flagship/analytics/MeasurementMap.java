package com.evrerel.flagship.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/** The evars and props of one measurement, by variable name. */
public class MeasurementMap implements Cloneable {
    public Map<String, Object> eMap = new LinkedHashMap<>();
    public Map<String, String> pMap = new LinkedHashMap<>();

    public void setEvar(String name, Object value) {
        eMap.put(name, value);
    }

    public void setProp(String name, String value) {
        pMap.put(name, value);
    }

    public Object getEvar(String name) {
        return eMap.get(name);
    }

    /** A copy whose maps can be changed without touching this one. */
    @Override
    public MeasurementMap clone() {
        MeasurementMap copy = new MeasurementMap();
        copy.eMap.putAll(eMap);
        copy.pMap.putAll(pMap);
        return copy;
    }

    @Override
    public String toString() {
        return "evars=" + eMap + " props=" + pMap;
    }
}
