package app.proto;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class UserInfo extends
        GeneratedMessageLite<UserInfo,
                UserInfo.Builder> implements MessageLiteOrBuilder {
    public UserInfo() {
        nickNm_ = "";
        userSign_ = "";
        profession_ = "";
        interest_ = "";
        userMemo_ = "";
        imageUrl_ = "";
        imageThumbUrl_ = "";
        imageUpdateTime_ = "";
        area_ = "";
        voiceMemo_ = "";
        langexUpdateTime_ = "";
        timezone_ = "";
        countryCode_ = "";
        constellation_ = "";
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<UserInfo, Builder> implements MessageLiteOrBuilder {
        public Builder() {
            super(DEFAULT_INSTANCE);
        }

    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserInfo();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "userId_",
                        "nickNm_",
                        "userSign_",
                        "profession_",
                        "interest_",
                        "userMemo_",
                        "birthDay_",
                        "birthMonth_",
                        "birthYear_",
                        "gender_",
                        "interestGender_",
                        "imageId_",
                        "imageUrl_",
                        "imageThumbUrl_",
                        "imageUpdateTime_",
                        "area_",
                        "praiseCnt_",
                        "negativeCnt_",
                        "viewCnt_",
                        "blacklistCnt_",
                        "followerCnt_",
                        "albumCnt_",
                        "albumImageCnt_",
                        "vip_",
                        "activityLevel_",
                        "momentCnt_",
                        "blogCnt_",
                        "voiceMemo_",
                        "updateTime_",
                        "langexOn_",
                        "langexUpdateTime_",
                        "timezone_",
                        "countryCode_",
                        "distance_",
                        "dtDay_",
                        "dtHour_",
                        "dtMins_",
                        "constellation_",
                };
                String info = "\u0000&\u0000\u0000\u0001&&\u0000\u0000\u0000\u0001\u0002\u0002\u0208\u0003\u0208\u0004\u0208\u0005\u0208\u0006\u0208\u0007\u0004\b\u0004\t\u0004\n\u0004\u000b\u0004\f\u0002\r\u0208\u000e\u0208\u000f\u0208\u0010\u0208\u0011\u0004\u0012\u0004\u0013\u0004\u0014\u0004\u0015\u0004\u0016\u0004\u0017\u0004\u0018\u0007\u0019\u0002\u001a\u0004\u001b\u0004\u001c\u0208\u001d\u0002\u001e\u0007\u001f\u0208 \u0208!\u0208\"\u0004#\u0004$\u0004%\u0004&\u0208";
                return newMessageInfo(DEFAULT_INSTANCE, info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<UserInfo> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (UserInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new GeneratedMessageLite.DefaultInstanceBasedParser<
                                                    UserInfo>(DEFAULT_INSTANCE);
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


    public static final int USER_ID_FIELD_NUMBER = 1;
    private long userId_;

    public long getUserId() {
        return userId_;
    }


    public static final int NICK_NM_FIELD_NUMBER = 2;
    private String nickNm_;

    public String getNickNm() {
        return nickNm_;
    }


    public static final int USER_SIGN_FIELD_NUMBER = 3;
    private String userSign_;

    public String getUserSign() {
        return userSign_;
    }


    public static final int PROFESSION_FIELD_NUMBER = 4;
    private String profession_;

    public String getProfession() {
        return profession_;
    }


    public static final int INTEREST_FIELD_NUMBER = 5;
    private String interest_;

    public String getInterest() {
        return interest_;
    }


    public static final int USER_MEMO_FIELD_NUMBER = 6;
    private String userMemo_;

    public String getUserMemo() {
        return userMemo_;
    }


    public static final int BIRTH_DAY_FIELD_NUMBER = 7;
    private int birthDay_;

    public int getBirthDay() {
        return birthDay_;
    }


    public static final int BIRTH_MONTH_FIELD_NUMBER = 8;
    private int birthMonth_;

    public int getBirthMonth() {
        return birthMonth_;
    }


    public static final int BIRTH_YEAR_FIELD_NUMBER = 9;
    private int birthYear_;

    public int getBirthYear() {
        return birthYear_;
    }


    public static final int GENDER_FIELD_NUMBER = 10;
    private int gender_;

    public int getGender() {
        return gender_;
    }


    public static final int INTEREST_GENDER_FIELD_NUMBER = 11;
    private int interestGender_;

    public int getInterestGender() {
        return interestGender_;
    }


    public static final int IMAGE_ID_FIELD_NUMBER = 12;
    private long imageId_;

    public long getImageId() {
        return imageId_;
    }


    public static final int IMAGE_URL_FIELD_NUMBER = 13;
    private String imageUrl_;

    public String getImageUrl() {
        return imageUrl_;
    }


    public static final int IMAGE_THUMB_URL_FIELD_NUMBER = 14;
    private String imageThumbUrl_;

    public String getImageThumbUrl() {
        return imageThumbUrl_;
    }


    public static final int IMAGE_UPDATE_TIME_FIELD_NUMBER = 15;
    private String imageUpdateTime_;


    public static final int AREA_FIELD_NUMBER = 16;
    private String area_;

    public String getArea() {
        return area_;
    }


    public static final int PRAISE_CNT_FIELD_NUMBER = 17;
    private int praiseCnt_;

    public int getPraiseCnt() {
        return praiseCnt_;
    }


    public static final int NEGATIVE_CNT_FIELD_NUMBER = 18;
    private int negativeCnt_;


    public static final int VIEW_CNT_FIELD_NUMBER = 19;
    private int viewCnt_;

    public int getViewCnt() {
        return viewCnt_;
    }


    public static final int BLACKLIST_CNT_FIELD_NUMBER = 20;
    private int blacklistCnt_;

    public int getBlacklistCnt() {
        return blacklistCnt_;
    }


    public static final int FOLLOWER_CNT_FIELD_NUMBER = 21;
    private int followerCnt_;


    public static final int ALBUM_CNT_FIELD_NUMBER = 22;
    private int albumCnt_;

    public int getAlbumCnt() {
        return albumCnt_;
    }


    public static final int ALBUM_IMAGE_CNT_FIELD_NUMBER = 23;
    private int albumImageCnt_;

    public int getAlbumImageCnt() {
        return albumImageCnt_;
    }


    public static final int VIP_FIELD_NUMBER = 24;
    private boolean vip_;

    public boolean isVip() {
        return vip_;
    }


    public static final int ACTIVITY_LEVEL_FIELD_NUMBER = 25;
    private long activityLevel_;

    public long getActivityLevel() {
        return activityLevel_;
    }


    public static final int MOMENT_CNT_FIELD_NUMBER = 26;
    private int momentCnt_;

    public int getMomentCnt() {
        return momentCnt_;
    }


    public static final int BLOG_CNT_FIELD_NUMBER = 27;
    private int blogCnt_;

    public int getBlogCnt() {
        return blogCnt_;
    }


    public static final int VOICE_MEMO_FIELD_NUMBER = 28;
    private String voiceMemo_;

    public String getVoiceMemo() {
        return voiceMemo_;
    }


    public static final int UPDATE_TIME_FIELD_NUMBER = 29;
    private long updateTime_;

    public long getUpdateTime() {
        return updateTime_;
    }


    public static final int LANGEX_ON_FIELD_NUMBER = 30;
    private boolean langexOn_;


    public static final int LANGEX_UPDATE_TIME_FIELD_NUMBER = 31;
    private String langexUpdateTime_;


    public static final int TIMEZONE_FIELD_NUMBER = 32;
    private String timezone_;

    public String getTimezone() {
        return timezone_;
    }


    public static final int COUNTRY_CODE_FIELD_NUMBER = 33;
    private String countryCode_;

    public String getCountryCode() {
        return countryCode_;
    }


    public static final int DISTANCE_FIELD_NUMBER = 34;
    private int distance_;

    public int getDistance() {
        return distance_;
    }


    public static final int DT_DAY_FIELD_NUMBER = 35;
    private int dtDay_;

    public int getDtDay() {
        return dtDay_;
    }


    public static final int DT_HOUR_FIELD_NUMBER = 36;
    private int dtHour_;

    public int getDtHour() {
        return dtHour_;
    }


    public static final int DT_MINS_FIELD_NUMBER = 37;
    private int dtMins_;

    public int getDtMins() {
        return dtMins_;
    }


    public static final int CONSTELLATION_FIELD_NUMBER = 38;
    private String constellation_;

    public String getConstellation() {
        return constellation_;
    }


    private static final UserInfo DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new UserInfo();
        GeneratedMessageLite.registerDefaultInstance(
                UserInfo.class, DEFAULT_INSTANCE);
    }

    public static UserInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<UserInfo> PARSER;

    public static UserInfo defaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
