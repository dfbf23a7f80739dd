package app.proto;

public final class SyncResponse extends
        com.google.protobuf.GeneratedMessageLite<
                SyncResponse,
                SyncResponse.Builder> implements
        com.google.protobuf.MessageLiteOrBuilder {
    public static final int RESP_FIELD_NUMBER = 1;
    private Response2 resp_;

    public Response2 getResp() {
        return resp_ == null ? Response2.getDefaultInstance() : resp_;
    }

    public static final int ACT_FIELD_NUMBER = 2;
    private int act_;

    public ActType getAct() {
        ActType result = ActType.forNumber(act_);
        return result == null ? ActType.UNRECOGNIZED : result;
    }

    public static final int PLAYLISTS_FIELD_NUMBER = 3;
    private com.google.protobuf.Internal.ProtobufList<NowPlaying> playlists_ = emptyProtobufList();

    public java.util.List<NowPlaying>
    getPlaylistsList() {
        return playlists_;
    }

    public static final int RADIOLIST_FIELD_NUMBER = 4;
    private com.google.protobuf.Internal.ProtobufList<RadioInfo> radiolist_ = emptyProtobufList();

    public java.util.List<RadioInfo>
    getRadiolistList() {
        return radiolist_;
    }

    public static final int RSS_FIELD_NUMBER = 5;
    private com.google.protobuf.Internal.ProtobufList<PodcastRss> rss_ = emptyProtobufList();
    public java.util.List<PodcastRss>
    getRssList() {
        return rss_;
    }
        public static final int PODCASTS_FIELD_NUMBER = 6;
        private com.google.protobuf.Internal.ProtobufList<RecommendItem> podcasts_ = emptyProtobufList();
        public static final int COMMENTS_FIELD_NUMBER = 7;
        private com.google.protobuf.Internal.ProtobufList<RadioComment> comments_ = emptyProtobufList();
        public java.util.List<RecommendItem>
        getPodcastsList() {
            return podcasts_;
        }
               public static final int USERS_FIELD_NUMBER = 8;
               private com.google.protobuf.Internal.ProtobufList<KeyValue> users_ = emptyProtobufList();
               public static final int EXTRAS_FIELD_NUMBER = 9;
               private com.google.protobuf.Internal.ProtobufList<KeyValue> extras_ = emptyProtobufList();
        public java.util.List<KeyValue>
        getExtrasList() {
            return extras_;
        }

        @Override
        public final Object dynamicMethod (
                MethodToInvoke method,
                Object arg0, Object arg1){
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new SyncResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[]{
                            "resp_",
                            "act_",
                            "playlists_",
                            NowPlaying.class,
                            "radiolist_",
                            RadioInfo.class,
                            "rss_",
                            PodcastRss.class,
                            "podcasts_",
                            RecommendItem.class,
                            "comments_",
                            RadioComment.class,
                            "users_",
                            KeyValue.class,
                            "extras_",
                            KeyValue.class,
                    };
                    String info =
                            "\u0000\t\u0000\u0000\u0001\t\t\u0000\u0007\u0000\u0001\t\u0002\u0004\u0003\u001b\u0004\u001b\u0005\u001b\u0006\u001b\u0007\u001b\b\u001b\t\u001b";
                    return newMessageInfo(
                            DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SyncResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (SyncResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<SyncResponse>(
                                                        DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return (byte) 1;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final SyncResponse DEFAULT_INSTANCE;
        static {
            SyncResponse defaultInstance = new SyncResponse();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
                    SyncResponse.class, defaultInstance);
        }

        public static SyncResponse getDefaultInstance () {
            return DEFAULT_INSTANCE;
        }
        public static SyncResponse getDefaultInstanceAlias () {
            return DEFAULT_INSTANCE;
        }


        private static volatile com.google.protobuf.Parser<SyncResponse> PARSER;
        public static final class Builder extends
                com.google.protobuf.GeneratedMessageLite.Builder<
                        SyncResponse, Builder> implements
                com.google.protobuf.MessageLiteOrBuilder {
            public Builder() {
                super(SyncResponse.getDefaultInstance());
            }

        }

    }
