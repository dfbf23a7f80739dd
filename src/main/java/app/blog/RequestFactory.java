package app.blog;

import reactive.Completable;
import reactive.Single;

import java.util.HashMap;

/**
 * Calls returning Single yield a result; Completable calls signal only completion or failure.
 */
public interface RequestFactory {
    Single newStatusRequest(String path, boolean publicFlag, String status);
    Single newCommentRequest(String id, boolean publicFlag, String text, String user);
    Single newCountRequest(String path, boolean publicFlag, int count);
    Completable newQuery(String path, boolean publicFlag, String status);
    Single newPageCountRequest(String path, boolean publicFlag, int count);
    Completable newQueryByKey(String path, boolean publicFlag, String status);
    Single newBlogListRequest(boolean publicFlag, int count, HashMap params, boolean friendBlogListFlag);
    Completable newFetchRequest(String path, boolean publicFlag);
    /**
     * commentListFlag is a String, not a boolean like the other flags.
     */
    Completable newSearchRequest(String path, boolean publicFlag, String query, String commentListFlag);
    Completable newLookupRequest(String path, boolean publicFlag, String query, String userId);
    /**
     * publicFlag comes first here, while the other path-based calls take the path first.
     */
    Single newPageRequest(boolean publicFlag, String path, String param, String memo, int secs, int count);
}
