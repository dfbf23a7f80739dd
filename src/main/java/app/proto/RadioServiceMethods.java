package app.proto;

public abstract class RadioServiceMethods {
   public static volatile Bd.X_2 syncRadioMethodCache;
   public static volatile Bd.X_2 getRadioRssPodcastMethodCache;

   public static Bd.X_2 syncRadioMethod() {
      Bd.X_2 method = syncRadioMethodCache;
      if (method == null) {
         synchronized(RadioServiceMethods.class) {
            method = syncRadioMethodCache;
            if (method == null) {
               method = Bd.X_2.g().f(Bd.X_2.d_2.BIDI_STREAMING).b(Bd.X_2.b("com.valsania.app.grpc.GrpcRadioService", "GrpcSyncRadio")).e(true).c(Hd.b_2.b(UserAction.getDefaultInstance())).d(Hd.b_2.b(SyncResponse.getDefaultInstance())).a();
               syncRadioMethodCache = method;
            }
         }
      }

      return method;
   }

   public static Bd.X_2 getRadioRssPodcastMethod() {
      Bd.X_2 method = getRadioRssPodcastMethodCache;
      if (method == null) {
         synchronized(RadioServiceMethods.class) {
            method = getRadioRssPodcastMethodCache;
            if (method == null) {
               method = Bd.X_2.g().f(Bd.X_2.d_2.UNARY).b(Bd.X_2.b("com.valsania.app.grpc.GrpcRadioService", "GrpcGetRadioRssPodcast")).e(true).c(Hd.b_2.b(UserAction.getDefaultInstance())).d(Hd.b_2.b(SyncResponse.getDefaultInstance())).a();
               getRadioRssPodcastMethodCache = method;
            }
         }
      }

      return method;
   }

   public static RadioStub newStub(Bd.d_2 channel) {
      return (RadioStub)Id.a_2.c(new Id.b_2.a_2() {
         @Override
         public RadioStub a(Bd.d_2 channel, Bd.c_2 callOptions) {
            return new RadioStub(channel, callOptions, (ConstructorTag)null);
         }
      }, channel);
   }

   public static final class RadioStub extends Id.a_2 {
      public RadioStub(Bd.d_2 channel, Bd.c_2 callOptions) {
         super(channel, callOptions);
      }

      public void syncRadio(UserAction request, Id.f_2 responseObserver) {
         Id.e_2.c(this.b().g(RadioServiceMethods.getRadioRssPodcastMethod(), this.a()), request, responseObserver);
      }

      public Id.f_2 openSyncRadioStream(Id.f_2 responseObserver) {
         return Id.e_2.a(this.b().g(RadioServiceMethods.syncRadioMethod(), this.a()), responseObserver);
      }

      public RadioStub(Bd.d_2 channel, Bd.c_2 callOptions, ConstructorTag tag) {
         this(channel, callOptions);
      }
   }
}
