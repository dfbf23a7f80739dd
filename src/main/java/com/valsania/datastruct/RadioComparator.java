package com.valsania.datastruct;

import java.util.Comparator;

/** Orders stations by title (ignoring case), then by id. */
public class RadioComparator implements Comparator<RadioInfo> {
    @Override
    public int compare(RadioInfo a, RadioInfo b) {
        int byTitle = String.CASE_INSENSITIVE_ORDER.compare(a.title, b.title);
        return byTitle != 0 ? byTitle : Integer.compare(a.radio_id, b.radio_id);
    }
}
