package com.valsania.datastruct;

/** The request codes with which the older screens open another screen for its result. */
public final class ActionCode {
    private ActionCode() {
    }

    /** The user list's filter screen (view/User/UserFilterActivity). */
    public static final int REQUEST_USERLIST_FILTER = 2001;
}
