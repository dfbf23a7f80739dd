package com.valsania.datastruct;

/**
 * One group that the signed-in user is in, as the older group screens show it: the user's name
 * in it, whether it notifies, its place in the list, and the group's own record (data).
 */
public class UserGroup {
    public int group_id;
    public String nick_nm = "";
    public boolean enable_notify = true;
    public boolean removed;
    public boolean remove_sync_flag;
    public int disp_no = 1;
    public GroupInfo data;
}
