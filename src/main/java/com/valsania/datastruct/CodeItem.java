package com.valsania.datastruct;

/**
 * One choice of a list of coded choices (report reasons ...): the code sent to the server and
 * the title shown.
 */
public class CodeItem {
    public String code;
    public String title;

    public CodeItem(String code, String title) {
        this.code = code;
        this.title = title;
    }

    @Override
    public String toString() {
        return title;
    }
}
