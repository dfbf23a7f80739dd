/*
 * Receives the gRPC reply for one page of one blog channel and clears the channel's busy flag. A
 * success is posted to the main thread as an ApplyBlogResponseTask, and anything else reports
 * failure to the activity with the page number.
 */
package com.valsania.englishradio.view.Blog;

import android.os.Handler;
import android.os.Looper;

import com.valsania.app.grpc.GrpcBlogServiceOuterClass;
import com.valsania.app.grpc.GrpcPackage;
import com.valsania.datastruct.BlogChannelData;

import io.grpc.stub.StreamObserver;

import java.util.ArrayList;

class GetBlogObserver implements StreamObserver {
    final BasicBlogActivity  activity;
    final BlogChannelData channelData;
    final int channelIndex;
    final int page;
    GetBlogObserver(BasicBlogActivity activity,BlogChannelData channelData,int channelIndex,int page){
        this.activity = activity;
        this.channelData = channelData;
        this.channelIndex = channelIndex;
        this.page  = page;
    }
    public void handleResponse(GrpcBlogServiceOuterClass.GrpcGetBlogResponse m) {
        // Cleared before the return code is checked, so the flag is reset on success, on failure
        // and in onError.
        channelData.busy = false;
        ArrayList<Long> userIds = new ArrayList<>();
        if(m.getResp().getRetCode() == GrpcPackage.GrpcResponseHeader.RESPONSE_CODE.ST_SUCCESS){
            // The task changes views, so it runs on the main looper; the new id list is filled
            // inside the task.
            new Handler(Looper.getMainLooper()).post(new ApplyBlogResponseTask(this,m,userIds));
        }else{
            // Error
            activity.onBlogLoadFailed(page);
        }
    }
    @Override
    public void onError(Throwable throwable) {
        channelData.busy = false;
        activity.onBlogLoadFailed(page);
    }

    @Override
    public void onNext(Object o) {
        // Each message is cast to the blog response type; onCompleted does nothing, because onNext
        // handles the reply.
        handleResponse((GrpcBlogServiceOuterClass.GrpcGetBlogResponse)o);
    }

    @Override
    public void onCompleted() {

    }
}
