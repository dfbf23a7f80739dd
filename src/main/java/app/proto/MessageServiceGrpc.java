/*
 * Builds an asynchronous gRPC client for a chat message service with two calls: a unary call that
 * sends a plain chat message and a bidirectional stream that syncs messages. Each method
 * descriptor is built on first use and cached in a volatile static field. newStub wraps a channel
 * in an AsyncStub, and each stub call fetches its descriptor and opens a new call on the stub's
 * channel with the stub's call options.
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

public abstract class MessageServiceGrpc {
    public static volatile MethodDescriptor sendPlainChatMsgMethod;
    public static volatile MethodDescriptor syncChatMsgMethod;

    public static AsyncStub newStub(Channel channel) {
        // The factory lets the stub framework create further AsyncStub instances on the same
        // channel.
        return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<AsyncStub>() {
            @Override
            public AsyncStub newStub(Channel channel2, CallOptions callOptions) {
                return new AsyncStub(channel2, callOptions);
            }
        }, channel);
    }

    public static MethodDescriptor getSendPlainChatMsgMethod() {
        MethodDescriptor m = sendPlainChatMsgMethod;
        // Double-checked locking: once the descriptor is built, the volatile read skips the lock,
        // and the second check inside the lock stops two racing threads from each building one.
        if (m == null) {
            synchronized (MessageServiceGrpc.class) {
                m = sendPlainChatMsgMethod;
                if (m == null) {
                    MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
                    MethodDescriptor.MethodType type = MethodDescriptor.MethodType.UNARY;
                    // Requests are marshalled through SendMessageRequest's default instance and
                    // replies through MessageResponse's, which the lite marshaller uses to parse
                    // incoming bytes.
                    sendPlainChatMsgMethod = builder.setType(type).setFullMethodName(MethodDescriptor.generateFullMethodName("com.valsania.app.grpc.GrpcMessageService", "GrpcSendPlainChatMsg")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(SendMessageRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(MessageResponse.getDefaultInstance())).build();
                    m = sendPlainChatMsgMethod;
                }
            }
        }
        return m;
    }

    public static MethodDescriptor getSyncChatMsgMethod() {
        MethodDescriptor m = syncChatMsgMethod;
        if (m == null) {
            synchronized (MessageServiceGrpc.class) {
                m = syncChatMsgMethod;
                if (m == null) {
                    MethodDescriptor.Builder builder = MethodDescriptor.newBuilder();
                    MethodDescriptor.MethodType type = MethodDescriptor.MethodType.BIDI_STREAMING;
                    // Requests on this stream are ActionRequest messages, and each reply is a
                    // MessageListResponse.
                    syncChatMsgMethod = builder.setType(type).setFullMethodName(MethodDescriptor.generateFullMethodName("com.valsania.app.grpc.GrpcMessageService", "GrpcSyncChatMsg")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(ActionRequest.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(MessageListResponse.getDefaultInstance())).build();
                    m = syncChatMsgMethod;
                }
            }
        }
        return m;
    }

    public static final class AsyncStub extends AbstractAsyncStub<AsyncStub> {
        public AsyncStub(Channel channel, CallOptions callOptions) {
            super(channel, callOptions);
        }

        /**
         * AbstractStub calls this when a with-option method returns a copy that carries new
         * CallOptions.
         */
        @Override
        protected AsyncStub build(Channel channel, CallOptions callOptions) {
            return new AsyncStub(channel, callOptions);
        }

        /**
         * The reply arrives asynchronously on responseObserver: onNext with the MessageResponse,
         * then onCompleted, or onError if the call fails.
         */
        public void sendPlainChatMsg(SendMessageRequest request, StreamObserver responseObserver) {
            ClientCalls.asyncUnaryCall(getChannel().newCall(MessageServiceGrpc.getSendPlainChatMsgMethod(), getCallOptions()), request, responseObserver);
        }

        /**
         * The returned observer carries outgoing ActionRequest messages, while replies and the end
         * of the stream arrive on responseObserver.
         */
        public StreamObserver syncChatMsg(StreamObserver responseObserver) {
            return ClientCalls.asyncBidiStreamingCall(getChannel().newCall(MessageServiceGrpc.getSyncChatMsgMethod(), getCallOptions()), responseObserver);
        }
    }
}
