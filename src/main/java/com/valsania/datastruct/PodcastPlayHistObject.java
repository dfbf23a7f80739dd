package com.valsania.datastruct;

/** Where playback of one podcast stopped last. */
public class PodcastPlayHistObject {
    public long podcast_id;
    public int last_pos;
}
