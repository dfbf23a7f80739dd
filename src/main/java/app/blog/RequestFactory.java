/*
 * Declares the base contract for building blog-related requests as RxJava types. Single methods
 * yield one result, such as comment metadata, a paged list or a blog list wrapper, while
 * Completable methods only signal success or failure. Every method takes a public flag, and all
 * but the comment and blog-list methods also take a path.
 */
package app.blog;

import app.blog5.BlogListWrapper;
import app.blog5.BlogReviewResponseWrapper;
import app.profile.PagedList;
import blog.BlogCommentMetaData;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

import java.util.HashMap;
import java.util.List;

public interface RequestFactory {
    Single<List<BlogCommentMetaData>> newStatusRequest(String path, boolean publicFlag, String status);
    Single<String> newCommentRequest(String id, boolean publicFlag, String text, String user);
    Single<BlogReviewResponseWrapper> newCountRequest(String path, boolean publicFlag, int count);
    Completable newQuery(String path, boolean publicFlag, String status);
    Single<PagedList> newPageCountRequest(String path, boolean publicFlag, int count);
    Completable newQueryByKey(String path, boolean publicFlag, String status);
    /**
     * Unlike most methods here, this one takes no path; the list is shaped by count, the mutable
     * params map of string pairs and friendBlogListFlag.
     */
    Single<BlogListWrapper> newBlogListRequest(boolean publicFlag, int count, HashMap<String, String> params, boolean friendBlogListFlag);
    Completable newFetchRequest(String path, boolean publicFlag);
    /**
     * commentListFlag is typed as a String, unlike the boolean publicFlag beside it.
     */
    Completable newSearchRequest(String path, boolean publicFlag, String query, String commentListFlag);
    Completable newLookupRequest(String path, boolean publicFlag, String query, String userId);
    Single<String> newPageRequest(boolean publicFlag, String path, String param, String memo, int secs, int count);
}
