package com.valsania.datastruct;

import app.config.UserSettings;

/**
 * The signed-in user's settings as the older screens read and change them, taken from the
 * program's settings of the last login (app/config/UserSettings).
 */
public class UserConfigData {
    public boolean enable_dnd;
    public int dnd_from;
    public int dnd_from_mins;
    public int dnd_to;
    public int dnd_to_mins;
    /** The user's shared location: whether it was set, its country, and whether sharing is off. */
    public boolean user_geo_configured;
    public String user_geo_country = "";
    public boolean user_geo_disabled;
    /** Whether the user browses others without being seen. */
    public boolean incognito_mode;

    public UserConfigData() {
    }

    public UserConfigData(UserSettings settings) {
        if (settings == null) return;
        enable_dnd = settings.getDndOn();
        dnd_from = settings.getDndHourFrom();
        dnd_from_mins = settings.getDndMinuteFrom();
        dnd_to = settings.getDndHourTo();
        dnd_to_mins = settings.getDndMinuteTo();
        user_geo_configured = settings.getGeoCountryConfigured();
        user_geo_country = settings.getGeoCountryName() == null ? "" : settings.getGeoCountryName();
        user_geo_disabled = settings.getGeoCountryDisabled();
    }
}
