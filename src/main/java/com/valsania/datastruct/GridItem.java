package com.valsania.datastruct;

import android.graphics.drawable.Drawable;

/**
 * One cell of an older grid or image list (rooms, pictures, emoticons, users): its id, code,
 * name and texts, and its picture as a URL, a drawable id, a drawable or bytes.
 */
public class GridItem {
    public int item_id;
    public String item_code = "";
    public String item_nm = "";
    public String item_desc = "";
    public String item_memo = "";
    /** A short text shown on the cell's picture (a count ...). */
    public String item_label = "";
    public String image_url = "";
    public String extra_image_url = "";
    public int image_resource;
    public Drawable image_drawable;
    public byte[] image_data;
    /** Whether the cell is chosen. */
    public boolean selected;
    /** Whether the cell shows its delete mark. */
    public boolean editing;
    /** Whether the cell's picture failed to come (a tap tries again). */
    public boolean failed;
}
