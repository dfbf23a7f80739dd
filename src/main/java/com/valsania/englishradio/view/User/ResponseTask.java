/*
 * Applies one gRPC user-list reply to the UserListActivity held by its ResponseCallback, running
 * on the main looper. On success it converts, filters and appends users, then updates nextPage,
 * trims the list and refreshes the views. Otherwise it starts the HTTP load of the same page.
 * Either way it ends the refresh UI, clears loading and stamps lastRefreshTime.
 */
package com.valsania.englishradio.view.User;

import com.valsania.app.grpc.GrpcPackage;
import com.valsania.app.grpc.GrpcUserServiceOuterClass;
import com.valsania.datastruct.UserInfo;
import com.valsania.englishradio.ERApplication;

import java.util.Date;

class ResponseTask implements Runnable {
    final ResponseCallback callback;
    final GrpcUserServiceOuterClass.GrpcGetUserResponse response;

    ResponseTask(ResponseCallback callback, GrpcUserServiceOuterClass.GrpcGetUserResponse response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.getResp().getRetCode() == GrpcPackage.GrpcResponseHeader.RESPONSE_CODE.ST_SUCCESS) {
            // Page 1 replaces the list; later pages append to it.
            boolean reset = (callback.page == 1);
            if (reset) callback.activity.users.clear();

            for (GrpcUserServiceOuterClass.GrpcUserInfo grpcUser : response.getUserlistList()) {
                UserInfo user = ERApplication.getServerManager().userService.toUserInfo(grpcUser);
                // Users that fail conversion or are blocked are skipped. An id already listed is
                // not appended twice, but every converted, unblocked user is still written to the
                // cache.
                if (user == null) {
                    continue;
                }
                if (ERApplication.getInstance().blacklist.isBlocked(user.user_id)) {
                    continue;
                }
                if (callback.activity.findUser(user.user_id) == null) {
                    callback.activity.users.add(user);
                }
                (ERApplication.getInstance().localDataStore).cacheUser(user);
            }

            // parse "eof" flag from params
            boolean eof = false;
            // If several eof pairs come back, the last one wins, and a missing pair counts as more
            // pages to come. Example: page 2 without eof=1 sets nextPage to 3.
            for (GrpcPackage.GrpcKeyValuePair kv : response.getParamsList()) {
                if (kv.getKey().equals("eof")) {
                    eof = "1".equals(kv.getValue());
                }
            }
            if (!eof) {
                callback.activity.nextPage = callback.page + 1;
            }

            // Keeps the list at an even count by dropping the last user, e.g. 21 becomes 20; that
            // user has already been cached above.
            if (callback.activity.users.size() % 2 > 0) {
                callback.activity.users.remove(callback.activity.users.size() - 1);
            }
            callback.activity.refreshAdapter();
            // Page 1 scrolls back to the top; later pages restore the position loadMore saved, in
            // grid mode only.
            if (reset) {
                if (callback.activity.users.size() > 0) {
                    callback.activity.listView.setSelection(0);
                }
            } else {
                if (ERApplication.getInstance().localDataStore.getUserInt(
                        String.valueOf(ERApplication.getSettings().getCurrentUser().user_id), "userlist_grid_mode", 0) == 1) {
                    callback.activity.gridView.setSelection(callback.activity.savedGridPosition);
                }
            }
        } else {
            // gRPC returned non-success — fallback to HTTP
            callback.activity.loadUserListFromServer(callback.page);
        }
        callback.activity.onFooterRefreshEnd();
        callback.activity.onHeaderRefreshEnd();
        callback.activity.pullRefreshGrid.N();
        callback.activity.loading = false;
        callback.activity.lastRefreshTime = new Date();
    }
}
