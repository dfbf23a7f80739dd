/*
 * Lets a client call a remote blog service. Each call method in the stub fetches a cached
 * descriptor, opens a new call on the stub's channel with the stub's call options, and passes the
 * request and observer to ClientCalls.asyncUnaryCall. Each descriptor is built the first time it
 * is asked for, then reused. The only shared state is the four volatile descriptor fields, which
 * are written under the class lock.
 */
package app.proto;

import io.grpc.CallOptions;
import io.grpc.Channel;
import io.grpc.MethodDescriptor;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.AbstractAsyncStub;
import io.grpc.stub.AbstractStub;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

public abstract class BlogServiceGrpc {

    /**
     * generateFullMethodName joins this name and a method name with a slash, giving the path the
     * server must match, so changing it breaks calls to an existing server.
     */
    public static final String SERVICE_NAME = "com.valsania.app.grpc.GrpcBlogService";

    /**
     * Stays null until getBlogCommentsMethod first runs. Volatile means a thread that reads a
     * non-null value also sees the fully built descriptor.
     */
    public static volatile MethodDescriptor<ClientRequest,
            BlogListResponse> getBlogCommentsDescriptor;

    public static MethodDescriptor<ClientRequest,
            BlogListResponse> getBlogCommentsMethod() {
        MethodDescriptor<ClientRequest, BlogListResponse> getBlogCommentsMethod;
        // Double-checked locking: the unlocked read skips the lock once the descriptor exists, and
        // the second read inside the lock stops two threads that both saw null from each building
        // one.
        if ((getBlogCommentsMethod = getBlogCommentsDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((getBlogCommentsMethod = getBlogCommentsDescriptor) == null) {
                    // The chained assignment fills both the cache field and the local that is
                    // returned. The marshallers take the message default instances, from which
                    // they get parsers for each type. UNARY means one request and one response per
                    // call.
                    getBlogCommentsDescriptor = getBlogCommentsMethod =
                            MethodDescriptor.<ClientRequest, BlogListResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getBlogComments"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            ClientRequest.defaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            BlogListResponse.defaultInstance()))
                                    .build();
                }
            }
        }
        return getBlogCommentsMethod;
    }

    public static volatile MethodDescriptor<ClientRequest,
            BlogListResponse> getBlogReviewUsersDescriptor;

    /**
     * Same request and response types as getBlogCommentsMethod; only the method name in the path
     * differs, so the server tells the two apart by name alone.
     */
    public static MethodDescriptor<ClientRequest,
            BlogListResponse> getBlogReviewUsersMethod() {
        MethodDescriptor<ClientRequest,
                BlogListResponse> getBlogReviewUsersMethod;
        if ((getBlogReviewUsersMethod = getBlogReviewUsersDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((getBlogReviewUsersMethod = getBlogReviewUsersDescriptor) == null) {
                    getBlogReviewUsersDescriptor = getBlogReviewUsersMethod =
                            MethodDescriptor.<ClientRequest, BlogListResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getBlogReviewUsers"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            ClientRequest.defaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            BlogListResponse.defaultInstance()))
                                    .build();
                }
            }
        }
        return getBlogReviewUsersMethod;
    }

    public static volatile MethodDescriptor<ClientRequest,
            BlogListResponse> getBlogsDescriptor;

    /**
     * Same lazy build as the other descriptors, for the "getBlogs" name with the same message
     * types.
     */
    public static MethodDescriptor<ClientRequest,
            BlogListResponse> getBlogsMethod() {
        MethodDescriptor<ClientRequest,
                BlogListResponse> getBlogsMethod;
        if ((getBlogsMethod = getBlogsDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((getBlogsMethod = getBlogsDescriptor) == null) {
                    getBlogsDescriptor = getBlogsMethod =
                            MethodDescriptor.<ClientRequest,
                                    BlogListResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "getBlogs"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            ClientRequest.defaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            BlogListResponse.defaultInstance()))
                                    .build();
                }
            }
        }
        return getBlogsMethod;
    }

    public static volatile MethodDescriptor<ActionRequest3,
            BlogActionResponse> setBlogDescriptor;

    /**
     * The only descriptor with other message types. Its marshallers come from each type's
     * getDefaultInstance rather than defaultInstance.
     */
    public static MethodDescriptor<ActionRequest3,
            BlogActionResponse> setBlogMethod() {
        MethodDescriptor<ActionRequest3,
                BlogActionResponse> setBlogMethod;
        if ((setBlogMethod = setBlogDescriptor) == null) {
            synchronized (BlogServiceGrpc.class) {
                if ((setBlogMethod = setBlogDescriptor) == null) {
                    setBlogDescriptor = setBlogMethod =
                            MethodDescriptor.<ActionRequest3, BlogActionResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(SERVICE_NAME, "setBlog"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            ActionRequest3.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            (BlogActionResponse.getDefaultInstance())))
                                    .build();
                }
            }
        }
        return setBlogMethod;
    }

    /**
     * Creates a new async stub for the service.
     */
    public static BlogServiceStub newStub(Channel channel) {
        // The factory tells AbstractAsyncStub how to build this stub type;
        // AbstractAsyncStub.newStub calls it with the given channel and default call options.
        AbstractStub.StubFactory<BlogServiceStub> factory =
                new AbstractStub.StubFactory<BlogServiceStub>() {
                    @Override
                    public BlogServiceStub newStub(Channel channel,
                                             CallOptions callOptions) {
                        return new BlogServiceStub(channel, callOptions);
                    }
                };
        return AbstractAsyncStub.newStub(factory, channel);
    }

    /**
     * Calls from a stub are non-blocking, so results come back through the observer rather than as
     * return values.
     */
    public static final class BlogServiceStub extends AbstractAsyncStub<BlogServiceStub> {
        public BlogServiceStub(Channel channel,
                               CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls build to make a copy whose call options have changed, such as with a
         * deadline, so the copy keeps this exact stub type.
         */
        @Override
        protected BlogServiceStub build(Channel channel, CallOptions callOptions) {
            return new BlogServiceStub(channel, callOptions);
        }

        public void getBlogComments(ClientRequest request,
                                    StreamObserver<BlogListResponse> responseObserver) {
            // A new ClientCall is made for each request. asyncUnaryCall returns at once; the reply
            // arrives later through onNext then onCompleted, or a failure through onError.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(
                            BlogServiceGrpc.getBlogCommentsMethod(), getCallOptions()), request, responseObserver);
        }

        public void getBlogReviewUsers(ClientRequest request,
                                       StreamObserver<BlogListResponse> responseObserver) {
            // Takes the same request type and reports the same response type as getBlogComments;
            // only the method path sent to the server differs.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(
                            BlogServiceGrpc.getBlogReviewUsersMethod(), getCallOptions()), request, responseObserver);
        }

        public void getBlogs(ClientRequest request,
                             StreamObserver<BlogListResponse> responseObserver) {
            // Reports to the observer in the same way as the other list calls, using the getBlogs
            // descriptor.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(
                            BlogServiceGrpc.getBlogsMethod(), getCallOptions()), request, responseObserver);
        }

        public void setBlog(ActionRequest3 request,
                            StreamObserver<BlogActionResponse> responseObserver) {
            // Sends an ActionRequest3 and reports a BlogActionResponse, the only call here whose
            // message types differ from the list calls.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(
                            BlogServiceGrpc.setBlogMethod(), getCallOptions()), request, responseObserver);
        }
    }
}
