/*
 * Client-side gRPC wiring. Two lazily built, cached method descriptors marshal UserAction requests
 * and SyncResponse responses with protobuf-lite. An asynchronous stub starts calls on a Channel
 * using those descriptors, and each call fetches its descriptor only when it is first needed.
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

public abstract class RadioServiceMethods {
   /**
    * Volatile, so the unlocked first read in syncRadioMethod sees a fully built descriptor
    * published by another thread. Null until first use.
    */
   public static volatile MethodDescriptor syncRadioMethodCache;
   public static volatile MethodDescriptor getRadioRssPodcastMethodCache;

   public static MethodDescriptor syncRadioMethod() {
      MethodDescriptor method = syncRadioMethodCache;
      if (method == null) {
         synchronized(RadioServiceMethods.class) {
            // Re-reading the field inside the lock means two threads that both saw null still
            // build and publish only one descriptor.
            method = syncRadioMethodCache;
            if (method == null) {
               // A bidirectional streaming descriptor. Both marshallers come from default
               // instances, so each side is parsed with that message type's parser.
               method = MethodDescriptor.<UserAction, SyncResponse>newBuilder().setType(MethodDescriptor.MethodType.BIDI_STREAMING).setFullMethodName(MethodDescriptor.generateFullMethodName("com.valsania.app.grpc.GrpcRadioService", "GrpcSyncRadio")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(UserAction.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(SyncResponse.getDefaultInstance())).build();
               syncRadioMethodCache = method;
            }
         }
      }

      return method;
   }

   public static MethodDescriptor getRadioRssPodcastMethod() {
      MethodDescriptor method = getRadioRssPodcastMethodCache;
      if (method == null) {
         synchronized(RadioServiceMethods.class) {
            method = getRadioRssPodcastMethodCache;
            if (method == null) {
               // Same double-checked pattern as syncRadioMethod, under the same class lock, but
               // typed UNARY: one request, one response.
               method = MethodDescriptor.<UserAction, SyncResponse>newBuilder().setType(MethodDescriptor.MethodType.UNARY).setFullMethodName(MethodDescriptor.generateFullMethodName("com.valsania.app.grpc.GrpcRadioService", "GrpcGetRadioRssPodcast")).setSampledToLocalTracing(true).setRequestMarshaller(ProtoLiteUtils.marshaller(UserAction.getDefaultInstance())).setResponseMarshaller(ProtoLiteUtils.marshaller(SyncResponse.getDefaultInstance())).build();
               getRadioRssPodcastMethodCache = method;
            }
         }
      }

      return method;
   }

   public static RadioStub newStub(Channel channel) {
      // AbstractAsyncStub.newStub calls this factory with default call options. The tagged
      // constructor it uses just delegates to the two-argument one.
      return AbstractAsyncStub.newStub(new AbstractStub.StubFactory<RadioStub>() {
         @Override
         public RadioStub newStub(Channel channel, CallOptions callOptions) {
            return new RadioStub(channel, callOptions, (ConstructorTag)null);
         }
      }, channel);
   }

   public static final class RadioStub extends AbstractAsyncStub<RadioStub> {
      public RadioStub(Channel channel, CallOptions callOptions) {
         super(channel, callOptions);
      }

      @Override
      protected RadioStub build(Channel channel, CallOptions callOptions) {
         return new RadioStub(channel, callOptions);
      }

      public void syncRadio(UserAction request, StreamObserver responseObserver) {
         // Sends one request over a unary call built from getRadioRssPodcastMethod's descriptor.
         // The reply or error is delivered to responseObserver.
         ClientCalls.asyncUnaryCall(this.getChannel().newCall(RadioServiceMethods.getRadioRssPodcastMethod(), this.getCallOptions()), request, responseObserver);
      }

      public StreamObserver openSyncRadioStream(StreamObserver responseObserver) {
         // Returns the observer the caller writes UserAction messages to. Server messages stream
         // to responseObserver until either side completes.
         return ClientCalls.asyncBidiStreamingCall(this.getChannel().newCall(RadioServiceMethods.syncRadioMethod(), this.getCallOptions()), responseObserver);
      }

      public RadioStub(Channel channel, CallOptions callOptions, ConstructorTag tag) {
         this(channel, callOptions);
      }
   }
}
