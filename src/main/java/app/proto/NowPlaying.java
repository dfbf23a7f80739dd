package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class NowPlaying extends GeneratedMessageLite<NowPlaying, NowPlaying.Builder> implements MessageLiteOrBuilder {
   public static final int RADIO_ID_FIELD_NUMBER = 1;
   public static final int AIR_TIME_FIELD_NUMBER = 2;
   public static final int AIR_TITLE_FIELD_NUMBER = 3;
   public static final int AIR_SUBTITLE_FIELD_NUMBER = 4;
   public static final int AIR_DESC_FIELD_NUMBER = 5;
   public static final int IMAGE_URL_FIELD_NUMBER = 6;
   public static final int IMAGE_HASH_FIELD_NUMBER = 7;
   public static final int SONG_NM_FIELD_NUMBER = 8;
   public static final int ARTIST_FIELD_NUMBER = 9;
   public static final int ALBUM_FIELD_NUMBER = 10;
   public static final int MEMO_FIELD_NUMBER = 11;
   public static final int REFRESH_SECS_FIELD_NUMBER = 12;
   public static final int DUMMY_FIELD_NUMBER = 13;
   private long radioId_;
   private String airTime_;
   private String airTitle_;
   private String airSubtitle_;
   private String airDesc_;
   private String imageUrl_;
   private String imageHash_;
   private String songNm_;
   private String artist_;
   private String album_;
   private String memo_;
   private int refreshSecs_;
   private boolean dummy_;
   private static final NowPlaying DEFAULT_INSTANCE = new NowPlaying();
   private static volatile Parser PARSER;

   static {
      GeneratedMessageLite.registerDefaultInstance(NowPlaying.class, DEFAULT_INSTANCE);
   }

   public NowPlaying() {
      this.airTime_ = "";
      this.airTitle_ = "";
      this.airSubtitle_ = "";
      this.airDesc_ = "";
      this.imageUrl_ = "";
      this.imageHash_ = "";
      this.songNm_ = "";
      this.artist_ = "";
      this.album_ = "";
      this.memo_ = "";
   }

   public long getRadioId() {
      return this.radioId_;
   }

   public String getAirTime() {
      return this.airTime_;
   }

   public String getAirTitle() {
      return this.airTitle_;
   }

   public String getAirSubtitle() {
      return this.airSubtitle_;
   }

   public String getAirDesc() {
      return this.airDesc_;
   }

   public String getImageUrl() {
      return this.imageUrl_;
   }

   public String getSongNm() {
      return this.songNm_;
   }

   public String getArtist() {
      return this.artist_;
   }

   public String getMemo() {
      return this.memo_;
   }

   public int getRefreshSecs() {
      return this.refreshSecs_;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new NowPlaying();
         case NEW_BUILDER:
            return new NowPlaying.Builder((ConstructorTag)null);
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"radioId_", "airTime_", "airTitle_", "airSubtitle_", "airDesc_", "imageUrl_", "imageHash_", "songNm_", "artist_", "album_", "memo_", "refreshSecs_", "dummy_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\r\u0000\u0000\u0001\r\r\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0208\n\u0208\u000b\u0208\f\u0004\r\u0007", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(NowPlaying.class) {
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

   public static NowPlaying getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<NowPlaying, NowPlaying.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(NowPlaying.getDefaultInstance());
      }

      public Builder(ConstructorTag tag) {
         this();
      }
   }
}
