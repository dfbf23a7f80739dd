/*
 * Declares a request-factory contract that adds to RequestFactory calls for uploading video, blog,
 * media and raw byte content, saving seven push-notification flags, syncing a blog page,
 * refreshing, and a timed request. Upload calls return RxJava Observable streams, while the rest
 * return a Single that delivers one result or an error.
 */
package app.blog;

import app.feed.response.BlogListResponse;
import app.feed.response.NotificationSettingsResponse;
import app.feed.response.StatusResponse;
import app.net.ImageResult;
import app.net.UploadResult;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import java.io.File;

public interface ExtendedRequestFactory extends RequestFactory {
    Observable<UploadResult> newVideoUpload(String param, boolean publicFlag, String memo, File file, int secs);
    /**
     * Takes the seven flags in the same order as the SetBlogPushRequest constructor.
     */
    Single<NotificationSettingsResponse> newPushSettings(boolean pushBlogComment, boolean pushBlogReview, boolean pushBlogTip, boolean friendBlog, boolean pushMomentComment, boolean pushMomentReview, boolean pushMomentTip);
    Observable<UploadResult> newBlogUpload(boolean publicFlag, String param, String memo, File file, int secs);
    Observable<ImageResult> newByteUpload(String param, boolean publicFlag, String memo, int secs, byte[] file);
    Single<BlogListResponse> newSyncBlogPage(boolean publicFlag, boolean cmdFlag, int secs);
    Single<Integer> newSyncBlogRefresh(boolean publicFlag);
    Single<StatusResponse> newTimedRequest(String param, int secs);
    Observable<UploadResult> newMediaUpload(boolean publicFlag, String param, String memo, File file, int secs);
}
