package com.valsania.datastruct;

/** A notice from the app's team, as the system message list shows it. */
public class SysMessage {
    public int rec_id;
    /** Who wrote it: -1 for the app's team. */
    public int user_id;
    public String title = "";
    public String content = "";
    public String date = "";
    public String content_url = "";
    /** Not seen yet: newer than the last notice the user opened the list on. */
    public boolean new_flag;
}
