/*
 * Handles the gRPC reply that lists the users on one page of a blog's review list, and fills the
 * page from it. It compares each listed user with the local data store and collects the ids whose
 * copy is missing or older than the server's update time. It copies the end-of-list flag and the
 * total into the activity and advances its page counter. Stale users are then fetched through
 * UserInfoResponseHandler; if none are stale, the id list goes straight to the activity. A failed
 * step clears the activity's loading flag and loads the same page over HTTP instead.
 */
package com.valsania.englishradio.view.Blog;

import app.proto.BlogListResponse;
import app.proto.KeyValue;
import app.proto.Response2;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;

class BlogLikeResponseHandler implements StreamObserver {
    final BlogLikeUserListActivity activity;
    /**
     * The page number this request was made for; it is used both to advance the activity's page
     * and to retry the same page over HTTP.
     */
    final int page;

    BlogLikeResponseHandler(BlogLikeUserListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void onBlogResponse(BlogListResponse response) {
        // A non-success code is treated like a transport error: the page is retried through the
        // HTTP endpoint so the list still fills.
        if (response.getResp().getRetCode() != Response2.RetCode.ST_SUCCESS) {
            BlogLikeUserListActivity.setLoading(this.activity, false);
            BlogLikeUserListActivity.fallbackLoadPage(this.activity, this.page);
            return;
        }
        // reqUserList holds Long ids to fetch from the user service. targetUserList holds Integer
        // ids of every listed user, in reply order, because applyUsers casts each entry back to
        // Integer.
        ArrayList reqUserList = new ArrayList();
        ArrayList targetUserList = new ArrayList();
        // Each entry maps a user id to the time of its last profile update
        for (KeyValue entry : response.getUserlistList()) {
            String tempStr = entry.getKey();
            String lastUpdateStr = entry.getValue();
            // A key or value that is not a number throws NumberFormatException out of this
            // callback.
            int userId = Integer.parseInt(tempStr);
            long lastUpdate = Long.parseLong(lastUpdateStr);
            UserInfo targetUser = ERApplication.getInstance().dataStore.getUser(userId);
            // Example: local last_update 100 and server value 120 means a refetch, while equal
            // values reuse the cached user. A user is added to targetUserList either way.
            if (targetUser == null || targetUser.last_update < lastUpdate) {
                reqUserList.add(Long.valueOf(userId));
            }
            targetUserList.add(Integer.valueOf(userId));
        }
        // Both values are reset before the params are read, so a reply without "eof" counts as
        // more pages and one without "total" shows 0.
        this.activity.isEof = false;
        BlogLikeUserListActivity.setTotalCount(this.activity, 0);
        for (KeyValue entry : response.getParamsList()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key.equals("eof")) {
                // Only the exact string "1" marks the end; any other value leaves loading more
                // enabled.
                this.activity.isEof = "1".equals(value);
                continue;
            }
            if (key.equals("total")) {
                BlogLikeUserListActivity.setTotalCount(this.activity, Integer.parseInt(value));
            }
        }
        this.activity.loadMoreEnabled = !this.activity.isEof;
        if (!this.activity.isEof) {
            // The page advances before the users are shown, so the next load-more asks for page +
            // 1; at the end of the list the page stays as it is.
            BlogLikeUserListActivity.setPage(this.activity, this.page + 1);
        }
        if (reqUserList.size() > 0) {
            // A false return means the request could not be sent, which falls back to HTTP for the
            // same page.
            boolean ok = ERApplication.getServerManager().userService.getUsers(
                    reqUserList, new UserInfoResponseHandler(this, targetUserList));
            if (!ok) {
                BlogLikeUserListActivity.setLoading(this.activity, false);
                BlogLikeUserListActivity.fallbackLoadPage(this.activity, this.page);
            }
        } else {
            // All users are cached and current, so the second round trip is skipped.
            BlogLikeUserListActivity.onUsersLoaded(this.activity, this.page, targetUserList);
        }
    }

    @Override
    public void onError(Throwable error) {
        BlogLikeUserListActivity.setLoading(this.activity, false);
        BlogLikeUserListActivity.fallbackLoadPage(this.activity, this.page);
    }

    @Override
    public void onNext(Object response) {
        // The stream carries BlogListResponse messages; any other type would fail this cast.
        onBlogResponse((BlogListResponse) response);
    }

    /**
     * Nothing to do here, since all work happens in onNext or onError.
     */
    @Override
    public void onCompleted() {
    }
}
