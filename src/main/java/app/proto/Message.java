package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class Message extends GeneratedMessageLite<Message, Message.Builder> implements MessageLiteOrBuilder {
    public static final int CONTENT_FIELD_NUMBER = 5;
    public static final int CONTENT_LEN_FIELD_NUMBER = 7;
    public static final int CONTENT_SIZE_FIELD_NUMBER = 6;
    public static final int CONTENT_TYPE_FIELD_NUMBER = 4;
    public static final int CREATE_DATE_FIELD_NUMBER = 10;
    private static final Message DEFAULT_INSTANCE;
    public static final int NICK_NM_FIELD_NUMBER = 13;
    public static final int NOTICE_FLG_FIELD_NUMBER = 14;
    public static final int PARAM1_FIELD_NUMBER = 15;
    public static final int PARAM2_FIELD_NUMBER = 16;
    public static final int PARAM3_FIELD_NUMBER = 17;
    public static final int PARAM4_FIELD_NUMBER = 18;
    public static final int PARAM5_FIELD_NUMBER = 19;
    public static final int PARAM6_FIELD_NUMBER = 20;
    public static final int PARENT_ID_FIELD_NUMBER = 12;
    private static volatile Parser<Message> PARSER = null;
    public static final int READ_FLG_FIELD_NUMBER = 9;
    public static final int RECEIVER_ID_FIELD_NUMBER = 3;
    public static final int REC_ID_FIELD_NUMBER = 1;
    public static final int SYSTEM_FLAG_FIELD_NUMBER = 11;
    public static final int UNIQ_ID_FIELD_NUMBER = 8;
    public static final int USER_ID_FIELD_NUMBER = 2;
    private int contentLen_;
    private int contentSize_;
    private int contentType_;
    private int noticeFlg_;
    private long parentId_;
    private int readFlg_;
    private long recId_;
    private int systemFlag_;
    private long userId_;
    private String receiverId_ = "";
    private String content_ = "";
    private String uniqId_ = "";
    private String createDate_ = "";
    private String nickNm_ = "";
    private String param1_ = "";
    private String param2_ = "";
    private String param3_ = "";
    private String param4_ = "";
    private String param5_ = "";
    private String param6_ = "";

    public static final class Builder extends GeneratedMessageLite.Builder<Message, Builder> implements MessageLiteOrBuilder {
        public Builder(ConstructorTag constructorMarker) {
            this();
        }

        public Builder() {
            super(Message.DEFAULT_INSTANCE);
        }
    }

    private Message() {
    }

    static {
        Message message = new Message();
        DEFAULT_INSTANCE = message;
        GeneratedMessageLite.registerDefaultInstance(Message.class, message);
    }

    public String getReceiverId() {
        return this.receiverId_;
    }

    public String getContent() {
        return this.content_;
    }

    public int getContentType() {
        return this.contentType_;
    }

    public int getContentSize() {
        return this.contentSize_;
    }

    public int getContentLen() {
        return this.contentLen_;
    }

    public String getUniqId() {
        return this.uniqId_;
    }

    public long getRecId() {
        return this.recId_;
    }

    public long getUserId() {
        return this.userId_;
    }

    public long getParentId() {
        return this.parentId_;
    }

    public String getCreateDate() {
        return this.createDate_;
    }

    public int getSystemFlag() {
        return this.systemFlag_;
    }

    public String getNickNm() {
        return this.nickNm_;
    }

    public int getNoticeFlg() {
        return this.noticeFlg_;
    }

    public String getParam1() {
        return this.param1_;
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

    public String getParam6() {
        return this.param6_;
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            case NEW_MUTABLE_INSTANCE:
                return new Message();
            case NEW_BUILDER:
                return new Builder(null);
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0014\u0000\u0000\u0001\u0014\u0014\u0000\u0000\u0000\u0001\u0002\u0002\u0002\u0003\u0208\u0004\u0004\u0005\u0208\u0006\u0004\u0007\u0004\b\u0208\t\u0004\n\u0208\u000b\u0004\f\u0002\r\u0208\u000e\u0004\u000f\u0208\u0010\u0208\u0011\u0208\u0012\u0208\u0013\u0208\u0014\u0208", new Object[]{"recId_", "userId_", "receiverId_", "contentType_", "content_", "contentSize_", "contentLen_", "uniqId_", "readFlg_", "createDate_", "systemFlag_", "parentId_", "nickNm_", "noticeFlg_", "param1_", "param2_", "param3_", "param4_", "param5_", "param6_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // The parser is created lazily, at most once.
                Parser<Message> PARSER2 = PARSER;
                if (PARSER2 == null) {
                    synchronized (Message.class) {
                        PARSER2 = PARSER;
                        if (PARSER2 == null) {
                            PARSER2 = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = PARSER2;
                        }
                    }
                }
                return PARSER2;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static Message getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
