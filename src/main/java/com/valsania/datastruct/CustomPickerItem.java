package com.valsania.datastruct;

import top.defaults.view.PickerView;

/**
 * One choice of a picker: the value it stands for and the text it shows.
 */
public class CustomPickerItem implements PickerView.h_2 {
    private final int itemId;
    private final String text;

    public CustomPickerItem(int itemId, String text) {
        this.itemId = itemId;
        this.text = text;
    }

    public int getItemID() {
        return itemId;
    }

    @Override
    public String getText() {
        return text;
    }
}
