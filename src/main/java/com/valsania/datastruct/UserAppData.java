package com.valsania.datastruct;

/** The signed-in user's data that the older screens share: the contact list. */
public class UserAppData {
    public final UserContactData userContactData = new UserContactData();
}
