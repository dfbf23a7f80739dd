package com.valsania.datastruct;

/** A friend in the signed-in user's contact list. */
public class UserContact {
    /** The friend. */
    public UserInfo data = new UserInfo();
    /** The user's own note on this friend. */
    public String custom_desc = "";
    /** Whether the friend's messages are pushed to this device. */
    public boolean enable_push = true;
    public boolean recently_active;
}
