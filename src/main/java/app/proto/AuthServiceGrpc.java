/*
 * Client-side gRPC binding for one unary call, authAction, which sends a BlacklistSyncRequest and
 * receives a ConfigResponse. getAuthActionMethod builds the method descriptor on first use and
 * caches it in a shared static field. newStub wraps a channel in an AuthStub, and each stub call
 * fetches that descriptor, opens a call on the channel and hands the single reply to the caller's
 * observer.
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

public abstract class AuthServiceGrpc {

    /**
     * Cached descriptor, null until first requested; volatile so a descriptor published under the
     * lock is seen fully built by other threads.
     */
    public static volatile MethodDescriptor<BlacklistSyncRequest,
            ConfigResponse> authActionMethod;

    public static MethodDescriptor<BlacklistSyncRequest,
            ConfigResponse> getAuthActionMethod() {
        MethodDescriptor<BlacklistSyncRequest, ConfigResponse> authActionMethod;
        // Double-checked locking: the unlocked read serves every call after the first, and the
        // second check under the class lock stops two racing threads from each building a
        // descriptor.
        if ((authActionMethod = AuthServiceGrpc.authActionMethod) == null) {
            synchronized (AuthServiceGrpc.class) {
                if ((authActionMethod = AuthServiceGrpc.authActionMethod) == null) {
                    // Field and local are assigned together so the method returns the very object
                    // it published; the marshallers take their parsing from each message type's
                    // default instance, and the full name joins service and method with a slash.
                    AuthServiceGrpc.authActionMethod = authActionMethod =
                            MethodDescriptor.<BlacklistSyncRequest, ConfigResponse>newBuilder()
                                    .setType(MethodDescriptor.MethodType.UNARY)
                                    .setFullMethodName(MethodDescriptor.generateFullMethodName(
                                            "com.valsania.app.grpc.GrpcAuthService", "authAction"))
                                    .setSampledToLocalTracing(true)
                                    .setRequestMarshaller(ProtoLiteUtils.marshaller(
                                            BlacklistSyncRequest.getDefaultInstance()))
                                    .setResponseMarshaller(ProtoLiteUtils.marshaller(
                                            ConfigResponse.getDefaultInstance()))
                                    .build();
                }
            }
        }
        return authActionMethod;
    }

    /**
     * Creates a new async stub that supports all call types for the service
     */
    public static AuthStub newStub(Channel channel) {
        // The stub starts with default call options; the factory is how the library creates the
        // typed AuthStub.
        return AbstractAsyncStub.newStub(
                new AbstractStub.StubFactory<AuthStub>() {
                    @Override
                    public AuthStub newStub(
                            Channel channel,
                            CallOptions callOptions) {
                        return new AuthStub(channel, callOptions);
                    }
                },
                channel);
    }

    public static final class AuthStub extends AbstractAsyncStub<AuthStub> {
        public AuthStub(
                Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * The inherited with... option methods call this, so each option change returns a new
         * AuthStub on the same channel.
         */
        @Override
        protected AuthStub build(
                Channel channel,
                CallOptions callOptions) {
            return new AuthStub(channel, callOptions);
        }

        public void authAction(BlacklistSyncRequest request,
                               StreamObserver<ConfigResponse> responseObserver) {
            // Returns before the server answers; the reply later reaches responseObserver through
            // onNext then onCompleted, or through onError on failure.
            ClientCalls.asyncUnaryCall(
                    getChannel().newCall(AuthServiceGrpc.getAuthActionMethod(), getCallOptions()), request, responseObserver);
        }
    }

}
