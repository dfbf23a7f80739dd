package com.valsania.datastruct;

/**
 * One blog post of the older screens: its id and whether it is a public blog (public_flag 1) or
 * a moment among friends.
 */
public class BlogInfo {
    public int rec_id;
    public int public_flag;
}
