/*
 * Receives gRPC user-list replies for one requested page and moves the work to the main thread.
 * onNext wraps each reply in a ResponseTask posted to the main looper. onError ends the refresh UI
 * there, logs the error and reloads the same page over HTTP.
 */
package com.valsania.englishradio.view.User;

import android.os.Handler;
import android.os.Looper;

import com.valsania.app.grpc.GrpcUserServiceOuterClass;
import com.valsania.englishradio.ERApplication;

import io.grpc.stub.StreamObserver;

class ResponseCallback implements StreamObserver<GrpcUserServiceOuterClass.GrpcGetUserResponse> {
    final UserListActivity activity;
    /**
     * Page this request was for; ResponseTask treats 1 as a full reset of the list.
     */
    final int page;

    ResponseCallback(UserListActivity activity, int page) {
        this.activity = activity;
        this.page = page;
    }

    public void onResponse(GrpcUserServiceOuterClass.GrpcGetUserResponse response) {
        new Handler(Looper.getMainLooper()).post(new ResponseTask(this, response));
    }

    @Override
    public void onError(Throwable t) {
        // Like onResponse, the views are touched and the HTTP fallback starts on the main looper.
        new Handler(Looper.getMainLooper()).post(() -> {
            activity.onFooterRefreshEnd();
            activity.onHeaderRefreshEnd();
            activity.pullRefreshGrid.N();
            activity.loading = false;
            // fallback to HTTP
            ERApplication.getServerManager().userService.logError(t);
            activity.loadUserListFromServer(page);
        });
    }

    /**
     * Each reply that arrives is handled on its own as one page.
     */
    @Override public void onNext(GrpcUserServiceOuterClass.GrpcGetUserResponse value) {
        onResponse(value);
    }

    @Override public void onCompleted() {}
}
