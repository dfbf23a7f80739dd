package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RadioConfig extends GeneratedMessageLite<RadioConfig, RadioConfig.Builder> implements MessageLiteOrBuilder {
   public static final int CONF_ID_FIELD_NUMBER = 1;
   public static final int URL_FIELD_NUMBER = 2;
   public static final int EXTRAS_FIELD_NUMBER = 3;
   private int confId_;
   private String url_;
   private ProtobufList<KeyValue> extras_;
   private static final RadioConfig DEFAULT_INSTANCE = new RadioConfig();
   private static volatile Parser PARSER;

   static {
      GeneratedMessageLite.registerDefaultInstance(RadioConfig.class, DEFAULT_INSTANCE);
   }

   public RadioConfig() {
      this.url_ = "";
      this.extras_ = emptyProtobufList();
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new RadioConfig();
         case NEW_BUILDER:
            return new RadioConfig.Builder((ConstructorTag)null);
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"confId_", "url_", "extras_", KeyValue.class};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u0004\u0002\u0208\u0003\u001b", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(RadioConfig.class) {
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

   public static RadioConfig getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RadioConfig, RadioConfig.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(RadioConfig.getDefaultInstance());
      }

      public Builder(ConstructorTag tag) {
         this();
      }
   }
}
