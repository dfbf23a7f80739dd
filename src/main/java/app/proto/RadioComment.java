package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RadioComment extends GeneratedMessageLite<RadioComment, RadioComment.Builder> implements MessageLiteOrBuilder {
   public static final int REC_ID_FIELD_NUMBER = 1;
   public static final int USER_ID_FIELD_NUMBER = 2;
   public static final int USER_NM_FIELD_NUMBER = 3;
   public static final int COMMENT_FIELD_NUMBER = 4;
   public static final int COMMENT_USER_SIGN_FIELD_NUMBER = 5;
   public static final int UPDATE_TIME_FIELD_NUMBER = 6;
   private long recId_;
   private long userId_;
   private String userNm_;
   private String comment_;
   private String commentUserSign_;
   private String updateTime_;
   private static final RadioComment DEFAULT_INSTANCE = new RadioComment();
   private static volatile Parser PARSER;

   static {
      GeneratedMessageLite.registerDefaultInstance(RadioComment.class, DEFAULT_INSTANCE);
   }

   public RadioComment() {
      this.userNm_ = "";
      this.comment_ = "";
      this.commentUserSign_ = "";
      this.updateTime_ = "";
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new RadioComment();
         case NEW_BUILDER:
            return new RadioComment.Builder((ConstructorTag)null);
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"recId_", "userId_", "userNm_", "comment_", "commentUserSign_", "updateTime_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(RadioComment.class) {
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

   public static RadioComment getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RadioComment, RadioComment.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(RadioComment.getDefaultInstance());
      }

      public Builder(ConstructorTag tag) {
         this();
      }
   }
}
