package com.valsania.englishradio.view.Blog.BlogEdit;

/**
 * What the screen that holds a blog edit panel hears from it, by the request id it gave the
 * panel: shown, sent and hidden.
 */
public interface BlogEditListener {
    void onBlogEditShown(int requestId);

    void onBlogEditSubmitted(int requestId);

    void onBlogEditHidden(int requestId);
}
