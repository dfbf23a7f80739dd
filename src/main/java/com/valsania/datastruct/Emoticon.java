package com.valsania.datastruct;

/**
 * One of the user's emoticons (a picture kept by its hash in a category), with what the download
 * screen knows of it while fetching: its source, its bytes, and what the server has.
 */
public class Emoticon {
    public String image_hash = "";
    public String category_id = "";
    public int disp_no;
    public String image_url = "";
    public String image_thumb_url = "";
    public String src_url = "";
    public String src_url_hash = "";
    public byte[] img_data;
    public boolean selected;
    public boolean failed;
    public int progress;
    /** Whether the server has a record for the source URL. */
    public boolean server_image_exists;
    /** Whether the server has the picture's hash. */
    public boolean server_hash_exists;
}
