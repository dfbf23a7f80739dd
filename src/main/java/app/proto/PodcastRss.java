package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class PodcastRss extends GeneratedMessageLite<PodcastRss, PodcastRss.Builder> implements MessageLiteOrBuilder {
   public static final int RSS_ID_FIELD_NUMBER = 1;
   public static final int RSS_NM_FIELD_NUMBER = 2;
   public static final int IMAGE_URL_FIELD_NUMBER = 3;
   private long rssId_;
   private String rssNm_;
   private String imageUrl_;
   private static final PodcastRss DEFAULT_INSTANCE = new PodcastRss();
   private static volatile Parser PARSER;

   static {
      GeneratedMessageLite.registerDefaultInstance(PodcastRss.class, DEFAULT_INSTANCE);
   }

   public PodcastRss() {
      this.rssNm_ = "";
      this.imageUrl_ = "";
   }

   public long getRssId() {
      return this.rssId_;
   }

   public String getRssNm() {
      return this.rssNm_;
   }

   public String getImageUrl() {
      return this.imageUrl_;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new PodcastRss();
         case NEW_BUILDER:
            return new PodcastRss.Builder((ConstructorTag)null);
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"rssId_", "rssNm_", "imageUrl_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(PodcastRss.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }

            return parser;
         case GET_MEMOIZED_IS_INITIALIZED:
            return (byte)1;
         case SET_MEMOIZED_IS_INITIALIZED:
            return null;
         default:
            throw new UnsupportedOperationException();
      }
   }

   public static PodcastRss getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<PodcastRss, PodcastRss.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(PodcastRss.getDefaultInstance());
      }

      public Builder(ConstructorTag tag) {
         this();
      }
   }
}
