package com.valsania.datastruct;

/** What a video file is: its picture size and length in seconds. */
public class MediaMetaInfo {
    public int width;
    public int height;
    public int secs;
}
