package com.valsania.datastruct;

/** A comment or suggestion as the comment lists show it: its writer and text. */
public class Comment {
    public int rec_id;
    /** The writer; null for the app's own replies, which show user_nm and user_sign instead. */
    public UserInfo user;
    public String user_nm = "";
    public String user_sign = "";
    public String update_time = "";
    public String content = "";
    /** The device and the station that a radio comment was written from and about. */
    public String dev_id = "";
    public int radio_id;
}
