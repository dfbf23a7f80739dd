package app.blog;

import reactive.Observable;
import reactive.Single;

import java.io.File;

/**
 * Adds upload, push-setting and blog sync calls on top of every RequestFactory method, so
 * implementations must provide both sets.
 */
public interface ExtendedRequestFactory extends RequestFactory {
    Observable newVideoUpload(String param, boolean publicFlag, String memo, File file, int secs);
    Single newPushSettings(boolean pushBlogComment, boolean pushBlogReview, boolean pushBlogTip, boolean friendBlog, boolean pushMomentComment, boolean pushMomentReview, boolean pushMomentTip);
    /**
     * The flag comes first here but second in newVideoUpload, and newByteUpload puts secs before
     * the byte array, so callers must watch argument order.
     */
    Observable newBlogUpload(boolean publicFlag, String param, String memo, File file, int secs);
    Observable newByteUpload(String param, boolean publicFlag, String memo, int secs, byte[] file);
    Single newSyncBlogPage(boolean publicFlag, boolean cmdFlag, int secs);
    Single newSyncBlogRefresh(boolean publicFlag);
    Single newTimedRequest(String param, int secs);
    Observable newMediaUpload(boolean publicFlag, String param, String memo, File file, int secs);
}
