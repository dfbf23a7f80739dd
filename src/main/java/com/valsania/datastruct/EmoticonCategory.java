package com.valsania.datastruct;

/**
 * One of the user's emoticon categories: its id, name and place in the list.
 */
public class EmoticonCategory {
    public String category_id = "";
    public String category_nm = "";
    public int disp_no;
    public boolean custom = true;
    public int used_cnt;
}
