package com.valsania.englishradio.older;

import android.content.Context;

import app.di.ServiceFactory;
import app.util.Logger;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

/**
 * The blog requests of the older screens: the program's own blog data source
 * (app/blog2/BlogDataSource).
 */
public final class BlogApiClient {
    private final Context context;

    public BlogApiClient(Context context) {
        this.context = context;
    }

    /** Sends a text comment on the blog; publicFlag 1 is a public blog, else a moment. */
    public void postBlogComment(int blogId, int publicFlag, int commentType, String body) {
        ServiceFactory.INSTANCE.getBlogDataSource(context)
                .sendTextComment(publicFlag == 1, String.valueOf(blogId), null, null, body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> Logger.log("blog comment " + id + " sent"), Logger::logException);
    }
}
