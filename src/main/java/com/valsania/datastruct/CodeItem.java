package com.valsania.datastruct;

/**
 * One choice of a list of coded choices (report reasons ...): the code sent to the server and
 * the title shown.
 */
public class CodeItem {
    public String code;
    public String title;
    /** The picture of the choice (a station's icon), or "". */
    public String icon_url = "";

    public CodeItem(String code, String title) {
        this.code = code;
        this.title = title;
    }

    public CodeItem(String code, String title, String icon_url) {
        this(code, title);
        this.icon_url = icon_url;
    }

    @Override
    public String toString() {
        return title;
    }
}
