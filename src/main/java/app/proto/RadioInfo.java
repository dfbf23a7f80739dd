package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class RadioInfo extends GeneratedMessageLite<RadioInfo, RadioInfo.Builder> implements MessageLiteOrBuilder {
   public static final int RADIO_ID_FIELD_NUMBER = 1;
   public static final int TITLE_FIELD_NUMBER = 2;
   public static final int PROGRAM_FIELD_NUMBER = 3;
   public static final int LANG_FIELD_NUMBER = 4;
   public static final int COUNTRY_FIELD_NUMBER = 5;
   public static final int GENRE_FIELD_NUMBER = 6;
   public static final int URL_FIELD_NUMBER = 7;
   public static final int FORMAT_FIELD_NUMBER = 8;
   public static final int CID_FIELD_NUMBER = 9;
   public static final int SID_FIELD_NUMBER = 10;
   public static final int RATE_CNT_FIELD_NUMBER = 11;
   public static final int AVG_RATE_FIELD_NUMBER = 12;
   public static final int IMAGE_URL_FIELD_NUMBER = 13;
   public static final int IMAGE_HASH_FIELD_NUMBER = 14;
   public static final int ICON_URL_FIELD_NUMBER = 15;
   public static final int ICON_HASH_FIELD_NUMBER = 16;
   public static final int N_FLAG_FIELD_NUMBER = 17;
   public static final int H_FLAG_FIELD_NUMBER = 18;
   public static final int UPDATE_TIME_FIELD_NUMBER = 19;
   public static final int COMMENT_CNT_FIELD_NUMBER = 20;
   public static final int USER_RATING_FIELD_NUMBER = 21;
   public static final int VIEW_TMPL_ID_FIELD_NUMBER = 22;
   public static final int PODCAST_FLAG_FIELD_NUMBER = 23;
   public static final int PODCAST_TMPL_FIELD_NUMBER = 24;
   public static final int EXTRAS_FIELD_NUMBER = 25;
   public static final int ACTIVE_FIELD_NUMBER = 26;
   public static final int PODCAST_DAYS_FIELD_NUMBER = 27;
   public static final int PORT_FIELD_NUMBER = 28;
   private long radioId_;
   private String title_;
   private String program_;
   private String lang_;
   private String country_;
   private String genre_;
   private String url_;
   private String format_;
   private int cid_;
   private int sid_;
   private int rateCnt_;
   private String avgRate_;
   private String imageUrl_;
   private String imageHash_;
   private String iconUrl_;
   private String iconHash_;
   private int nFlag_;
   private int hFlag_;
   private String updateTime_;
   private int commentCnt_;
   private int userRating_;
   private int viewTmplId_;
   private int podcastFlag_;
   private int podcastTmpl_;
   private ProtobufList<RadioConfig> extras_;
   private int active_;
   private int podcastDays_;
   private int port_;
   private static final RadioInfo DEFAULT_INSTANCE = new RadioInfo();
   private static volatile Parser PARSER;

   static {
      GeneratedMessageLite.registerDefaultInstance(RadioInfo.class, DEFAULT_INSTANCE);
   }

   public RadioInfo() {
      this.title_ = "";
      this.program_ = "";
      this.lang_ = "";
      this.country_ = "";
      this.genre_ = "";
      this.url_ = "";
      this.format_ = "";
      this.avgRate_ = "";
      this.imageUrl_ = "";
      this.imageHash_ = "";
      this.iconUrl_ = "";
      this.iconHash_ = "";
      this.updateTime_ = "";
      this.extras_ = emptyProtobufList();
   }

   public String getTitle() {
      return this.title_;
   }

   public String getProgram() {
      return this.program_;
   }

   public String getLang() {
      return this.lang_;
   }

   public String getCountry() {
      return this.country_;
   }

   public String getGenre() {
      return this.genre_;
   }

   public String getUrl() {
      return this.url_;
   }

   public String getFormat() {
      return this.format_;
   }

   public String getAvgRate() {
      return this.avgRate_;
   }

   public String getImageUrl() {
      return this.imageUrl_;
   }

   public String getIconUrl() {
      return this.iconUrl_;
   }

   public String getUpdateTime() {
      return this.updateTime_;
   }

   public long getRadioId() {
      return this.radioId_;
   }

   public int getCid() {
      return this.cid_;
   }

   public int getSid() {
      return this.sid_;
   }

   public int getRateCnt() {
      return this.rateCnt_;
   }

   public int getNFlag() {
      return this.nFlag_;
   }

   public int getHFlag() {
      return this.hFlag_;
   }

   public int getCommentCnt() {
      return this.commentCnt_;
   }

   public int getUserRating() {
      return this.userRating_;
   }

   public int getViewTmplId() {
      return this.viewTmplId_;
   }

   public int getPodcastFlag() {
      return this.podcastFlag_;
   }

   public int getPort() {
      return this.port_;
   }

   @Override
   public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
      switch (method) {
         case NEW_MUTABLE_INSTANCE:
            return new RadioInfo();
         case NEW_BUILDER:
            return new RadioInfo.Builder((ConstructorTag)null);
         case BUILD_MESSAGE_INFO:
            Object[] objects = new Object[]{"radioId_", "title_", "program_", "lang_", "country_", "genre_", "url_", "format_", "cid_", "sid_", "rateCnt_", "avgRate_", "imageUrl_", "imageHash_", "iconUrl_", "iconHash_", "nFlag_", "hFlag_", "updateTime_", "commentCnt_", "userRating_", "viewTmplId_", "podcastFlag_", "podcastTmpl_", "extras_", RadioConfig.class, "active_", "podcastDays_", "port_"};
            return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u001c\u0000\u0000\u0001\u001c\u001c\u0000\u0001\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0208\b\u0208\t\u0004\n\u0004\u000b\u0004\f\u0208\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0004\u0012\u0004\u0013\u0208\u0014\u0004\u0015\u0004\u0016\u0004\u0017\u0004\u0018\u0004\u0019\u001b\u001a\u0004\u001b\u0004\u001c\u0004", objects);
         case GET_DEFAULT_INSTANCE:
            return DEFAULT_INSTANCE;
         case GET_PARSER:
            Parser parser = PARSER;
            if (parser == null) {
               synchronized(RadioInfo.class) {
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

   public static RadioInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static final class Builder extends com.google.protobuf.GeneratedMessageLite.Builder<RadioInfo, RadioInfo.Builder> implements MessageLiteOrBuilder {
      public Builder() {
         super(RadioInfo.getDefaultInstance());
      }

      public Builder(ConstructorTag tag) {
         this();
      }
   }
}
