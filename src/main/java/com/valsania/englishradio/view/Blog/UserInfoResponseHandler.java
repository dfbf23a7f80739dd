/*
 * Receives the gRPC reply with full profiles for the users whose cached copies were missing or
 * stale, and saves each one to the data store. Once every profile is saved, it gives the owner's
 * page number and the full id list to the activity, which then reads the users from the store. A
 * non-success code or a stream error instead clears the loading flag and loads the same page over
 * HTTP, as the owning handler does.
 */
package com.valsania.englishradio.view.Blog;

import app.proto.BlacklistSyncResponse;
import app.proto.Response2;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;
import java.util.List;

class UserInfoResponseHandler implements StreamObserver {
    final BlogLikeResponseHandler owner;
    /**
     * These are the ids of every user on the page, not only those fetched, so applyUsers keeps the
     * server's order.
     */
    final ArrayList userIds;

    UserInfoResponseHandler(BlogLikeResponseHandler owner, ArrayList userIds) {
        this.owner = owner;
        this.userIds = userIds;
    }

    public void onUserResponse(BlacklistSyncResponse response) {
        if (response.getResp().getRetCode() != Response2.RetCode.ST_SUCCESS) {
            BlogLikeUserListActivity.setLoading(this.owner.activity, false);
            BlogLikeUserListActivity.fallbackLoadPage(this.owner.activity, this.owner.page);
            return;
        }
        List<app.proto.UserInfo> userList = response.getUserlistList();
        for (app.proto.UserInfo grpcUserInfo : userList) {
            UserInfo targetUser = ERApplication.getServerManager().userService.toUserInfo(grpcUserInfo);
            // Profiles that cannot be converted are not saved, so applyUsers later leaves them out
            // of the list.
            if (targetUser == null) {
                continue;
            }
            ERApplication.getInstance().dataStore.saveUser(targetUser);
        }
        // This runs after all saves, so applyUsers finds the refreshed users in the store.
        BlogLikeUserListActivity.onUsersLoaded(this.owner.activity, this.owner.page, this.userIds);
    }

    @Override
    public void onError(Throwable error) {
        BlogLikeUserListActivity.setLoading(this.owner.activity, false);
        BlogLikeUserListActivity.fallbackLoadPage(this.owner.activity, this.owner.page);
    }

    @Override
    public void onNext(Object response) {
        // The stream carries BlacklistSyncResponse messages; any other type would fail this cast.
        onUserResponse((BlacklistSyncResponse) response);
    }

    @Override
    public void onCompleted() {
    }
}
