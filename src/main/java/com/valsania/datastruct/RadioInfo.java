package com.valsania.datastruct;

import app.blog.section.ListItem;

/**
 * A radio station as the older screens keep one: the program's station (ListItem) under the
 * older version's field names.
 */
public class RadioInfo {
    public int radio_id;
    public String title = "";
    public String icon_url = "";
    /** 2 when the station has only podcasts (ListItem.Type.PODCAST_ONLY). */
    public int podcast_flag;
    /** Above 0 when the station page is the station's web page (ListItem.ViewTemplate.HTML). */
    public int view_tmpl_id;

    /** The program's station under the older field names. */
    public static RadioInfo from(ListItem station) {
        RadioInfo ri = new RadioInfo();
        try {
            ri.radio_id = Integer.parseInt(station.getId());
        } catch (NumberFormatException notNumeric) {
            ri.radio_id = 0;
        }
        if (station.getTitle() != null) ri.title = station.getTitle();
        if (station.getIcon() != null) ri.icon_url = station.getIcon();
        ri.podcast_flag = station.getType() == ListItem.Type.PODCAST_ONLY ? 2
                : station.getType() == ListItem.Type.MIXED ? 1 : 0;
        ri.view_tmpl_id = station.getViewTemplate() == ListItem.ViewTemplate.HTML ? 1 : 0;
        return ri;
    }
}
