package com.valsania.datastruct;

import java.util.ArrayList;

/**
 * The signed-in user's data that the older screens share: the contact list, and the friend
 * requests that came (friendreq_list) and that the user sent (pendingreq_list).
 */
public class UserAppData {
    public final UserContactData userContactData = new UserContactData();
    public final ArrayList<UserInfo> friendreq_list = new ArrayList<>();
    public final ArrayList<UserInfo> pendingreq_list = new ArrayList<>();
    /** How many requests the user sent that wait for an answer. */
    public int pendingreq_total_cnt;
    /** The same count as the user's status shows it. */
    public int cur_pendingreq_cnt;
}
