package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class ActivityRecord extends GeneratedMessageLite<ActivityRecord, ActivityRecord.Builder> implements MessageLiteOrBuilder {
    public static final int ACTION_FIELD_NUMBER = 3;
    public static final int CONTENT_FIELD_NUMBER = 4;
    public static final int CONTENT_URL_FIELD_NUMBER = 5;
    public static final int CREATE_DATE_FIELD_NUMBER = 11;
    public static final int PARAM1_FIELD_NUMBER = 6;
    public static final int PARAM2_FIELD_NUMBER = 7;
    public static final int PARAM3_FIELD_NUMBER = 8;
    public static final int PARAM4_FIELD_NUMBER = 9;
    public static final int PARAM5_FIELD_NUMBER = 10;
    private static volatile Parser<ActivityRecord> PARSER = null;
    public static final int REC_ID_FIELD_NUMBER = 1;
    public static final int USER_ID_FIELD_NUMBER = 2;
    private static final ActivityRecord DEFAULT_INSTANCE = new ActivityRecord();
    private long recId_ = 0;
    private long userId_ = 0;
    private String action_ = "";
    private String content_ = "";
    private String contentUrl_ = "";
    private String param1_ = "";
    private String param2_ = "";
    private String param3_ = "";
    private String param4_ = "";
    private String param5_ = "";
    private String createDate_ = "";

    static {
        GeneratedMessageLite.registerDefaultInstance(ActivityRecord.class, DEFAULT_INSTANCE);
    }

    public long getRecId() {
        return this.recId_;
    }

    public String getAction() {
        return this.action_;
    }

    public String getContent() {
        return this.content_;
    }

    public String getParam1() {
        return this.param1_;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<ActivityRecord, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(ActivityRecord.getDefaultInstance());
        }
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new ActivityRecord();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u000b\u0000\u0000\u0001\u000b\u000b\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208", new Object[]{"recId_", "userId_", "action_", "content_", "contentUrl_", "param1_", "param2_", "param3_", "param4_", "param5_", "createDate_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Parser is created lazily with double-checked locking
                Parser<ActivityRecord> parser = PARSER;
                if (parser == null) {
                    synchronized (ActivityRecord.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<ActivityRecord>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public String getContentUrl() {
        return this.contentUrl_;
    }

    public String getParam2() {
        return this.param2_;
    }

    public String getParam3() {
        return this.param3_;
    }

    public String getParam4() {
        return this.param4_;
    }

    public String getParam5() {
        return this.param5_;
    }

    public String getCreateDate() {
        return this.createDate_;
    }

    public static ActivityRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
