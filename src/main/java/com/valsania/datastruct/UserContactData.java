package com.valsania.datastruct;

import java.util.ArrayList;

/** The signed-in user's contact list. */
public class UserContactData {
    public final ArrayList<UserContact> contact_list = new ArrayList<>();
}
