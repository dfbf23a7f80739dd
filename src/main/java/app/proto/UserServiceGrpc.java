/*
 * Client-side gRPC binding for four unary calls on one user service: getUsers, syncUserAct,
 * syncUserBlacklist and syncUserContact. Each call has a static descriptor field that its getter
 * fills on first use with the method name, call type and protobuf-lite marshallers for its request
 * and response types. newStub wraps a channel in a UserStub, and every stub method fetches its
 * descriptor, starts a call on the channel and delivers the one reply to the observer passed in.
 * All four getters lock the same class monitor, so first builds of different descriptors run one
 * at a time.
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

public abstract class UserServiceGrpc {

    /**
     * Null until getUsersMethod first runs; volatile so other threads see the descriptor only once
     * it is fully built.
     */
    public static volatile MethodDescriptor<BlacklistIdsRequest,
            BlacklistSyncResponse> usersMethod;

    public static MethodDescriptor<BlacklistIdsRequest,
            BlacklistSyncResponse> getUsersMethod() {
        // The local copy means the fast path reads the volatile field once and returns exactly
        // what it read.
        MethodDescriptor<BlacklistIdsRequest, BlacklistSyncResponse> usersMethod;
        if ((usersMethod = UserServiceGrpc.usersMethod) == null) {
            // Second check under the lock: a thread that waited here finds the descriptor another
            // thread just built and reuses it instead of building another.
            synchronized (UserServiceGrpc.class) {
                if ((usersMethod = UserServiceGrpc.usersMethod) == null) {
                    // Field and local are assigned together so the caller gets the same object
                    // that was published.
                    UserServiceGrpc.usersMethod = usersMethod =
                            MethodDescriptor.<BlacklistIdsRequest, BlacklistSyncResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "com.valsania.app.grpc.GrpcUserService", "getUsers"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            BlacklistIdsRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            BlacklistSyncResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return usersMethod;
    }

    /**
     * Cache for the syncUserAct descriptor, filled lazily by getSyncUserActMethod in the same way.
     */
    public static volatile MethodDescriptor<ActionRequest2,
            ActionResponse> syncUserActMethod;

    public static MethodDescriptor<ActionRequest2,
            ActionResponse> getSyncUserActMethod() {
        MethodDescriptor<ActionRequest2, ActionResponse> syncUserActMethod;
        if ((syncUserActMethod = UserServiceGrpc.syncUserActMethod) == null) {
            synchronized (UserServiceGrpc.class) {
                if ((syncUserActMethod = UserServiceGrpc.syncUserActMethod) == null) {
                    // These request and response types expose their default instance through
                    // defaultInstance(); the marshaller takes that instance to parse and serialize
                    // the type.
                    UserServiceGrpc.syncUserActMethod = syncUserActMethod =
                            MethodDescriptor.<ActionRequest2, ActionResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "com.valsania.app.grpc.GrpcUserService", "syncUserAct"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            ActionRequest2.defaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            ActionResponse.defaultInstance()))
                                    .build();
                }
            }
        }
        return syncUserActMethod;
    }

    /**
     * Cache for the syncUserContact descriptor; its getter comes after the blacklist one but
     * follows the same pattern.
     */
    public static volatile MethodDescriptor<UserActivity,
            ContactsResponse> syncUserContactMethod;

    /**
     * Cache for the syncUserBlacklist descriptor, null until getSyncUserBlacklistMethod first
     * runs.
     */
    public static volatile MethodDescriptor<ParamsActionRequest,
            ReviewUsersResponse> syncUserBlacklistMethod;

    public static MethodDescriptor<ParamsActionRequest,
            ReviewUsersResponse> getSyncUserBlacklistMethod() {
        MethodDescriptor<ParamsActionRequest, ReviewUsersResponse> syncUserBlacklistMethod;
        if ((syncUserBlacklistMethod = UserServiceGrpc.syncUserBlacklistMethod) == null) {
            synchronized (UserServiceGrpc.class) {
                if ((syncUserBlacklistMethod = UserServiceGrpc.syncUserBlacklistMethod) == null) {
                    UserServiceGrpc.syncUserBlacklistMethod = syncUserBlacklistMethod =
                            MethodDescriptor.<ParamsActionRequest, ReviewUsersResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "com.valsania.app.grpc.GrpcUserService", "syncUserBlacklist"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            ParamsActionRequest.defaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            ReviewUsersResponse.defaultInstance()))
                                    .build();
                }
            }
        }
        return syncUserBlacklistMethod;
    }

    public static MethodDescriptor<UserActivity,
            ContactsResponse> getSyncUserContactMethod() {
        MethodDescriptor<UserActivity, ContactsResponse> syncUserContactMethod;
        if ((syncUserContactMethod = UserServiceGrpc.syncUserContactMethod) == null) {
            synchronized (UserServiceGrpc.class) {
                if ((syncUserContactMethod = UserServiceGrpc.syncUserContactMethod) == null) {
                    // The response marshaller takes its ContactsResponse default instance from
                    // getDefaultInstanceShared().
                    UserServiceGrpc.syncUserContactMethod = syncUserContactMethod =
                            MethodDescriptor.<UserActivity, ContactsResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "com.valsania.app.grpc.GrpcUserService", "syncUserContact"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            UserActivity.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            ContactsResponse.getDefaultInstanceShared()))
                                    .build();
                }
            }
        }
        return syncUserContactMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static UserStub newStub(Channel channel) {
        // Builds the stub with default call options; per-call settings come from the with...
        // methods on the returned stub, which go through build.
        return AbstractAsyncStub.newStub(
                new AbstractStub.StubFactory<UserStub>() {
                    @Override
                    public UserStub newStub(
                            Channel channel,
                            CallOptions callOptions) {
                        return new UserStub(channel, callOptions);
                    }
                },
                channel);
    }

    public static final class UserStub extends AbstractAsyncStub<UserStub> {
        public UserStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * Lets the inherited option methods make a fresh UserStub on the same channel with the
         * changed options.
         */
        @Override
        protected UserStub build(
                Channel channel,
                CallOptions callOptions) {
            return new UserStub(channel, callOptions);
        }

        public void getUsers(BlacklistIdsRequest request,
                             StreamObserver<BlacklistSyncResponse> responseObserver) {
            // A new call is created per invocation and one request is sent; the method returns at
            // once, and the reply or error is pushed to responseObserver later.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(UserServiceGrpc.getUsersMethod(), getCallOptions()), request, responseObserver);
        }

        public void syncUserAct(ActionRequest2 request,
                                StreamObserver<ActionResponse> responseObserver) {
            // The descriptor is built only on the first call; later invocations reuse the cached
            // one.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(UserServiceGrpc.getSyncUserActMethod(), getCallOptions()), request, responseObserver);
        }

        public void syncUserBlacklist(ParamsActionRequest request,
                                      StreamObserver<ReviewUsersResponse> responseObserver) {
            // Same asynchronous shape: one ParamsActionRequest out, one ReviewUsersResponse or an
            // error back through the observer.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(UserServiceGrpc.getSyncUserBlacklistMethod(), getCallOptions()), request, responseObserver);
        }

        public void syncUserContact(UserActivity request,
                                    StreamObserver<ContactsResponse> responseObserver) {
            // Same asynchronous shape: one UserActivity out, one ContactsResponse or an error back
            // through the observer.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(UserServiceGrpc.getSyncUserContactMethod(), getCallOptions()), request, responseObserver);
        }
    }

}
