package com.valsania.englishradio.older;

import android.content.Context;

import app.auth.BlogRemoteSource;
import app.proto.BlogListResponse;
import io.grpc.stub.StreamObserver;

/**
 * The blog service of the older screens: the program's own gRPC blog service
 * (app/auth/BlogRemoteSource over app/proto's BlogServiceGrpc).
 */
public final class BlogService {
    private final Context context;
    private BlogRemoteSource grpc;

    public BlogService(Context context) {
        this.context = context;
    }

    private BlogRemoteSource grpc() {
        if (grpc == null) grpc = new BlogRemoteSource(context);
        return grpc;
    }

    /** Asks for a page of the users who reviewed the blog; false when the service can't be reached. */
    @SuppressWarnings("unchecked")
    public boolean getBlogReviewUsers(long blogId, int review, int page, StreamObserver<?> observer) {
        return grpc().getBlogReviewUsers(blogId, review, page, (StreamObserver<BlogListResponse>) observer);
    }
}
