package com.valsania.englishradio.older;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.auth.LazyDefaults;
import app.proto.ActionResponse;
import app.proto.ActionType;
import app.proto.BlacklistSyncResponse;
import app.util.Logger;
import io.grpc.stub.StreamObserver;

/**
 * The user service of the older screens: the program's own gRPC user service
 * (app/auth/LazyDefaults over app/proto's UserServiceGrpc), whose syncUserAct is the older
 * setUser (same actions, same messages under the program's names).
 */
public final class UserService {
    private final Context context;
    private LazyDefaults grpc;

    public UserService(Context context) {
        this.context = context;
    }

    private LazyDefaults grpc() {
        if (grpc == null) grpc = new LazyDefaults(context);
        return grpc;
    }

    /** Sends the user action with its parameters; false when no connection could be had. */
    public boolean setUser(ActionType action, Map<String, ?> params, StreamObserver<ActionResponse> observer) {
        HashMap<String, String> text = new HashMap<>();
        for (Map.Entry<String, ?> e : params.entrySet()) {
            if (e.getValue() != null) text.put(e.getKey(), e.getValue().toString());
        }
        boolean sent = grpc().syncUserAct(action, text, observer);
        if (!sent) observer.onError(new IllegalStateException("no connection to the user service"));
        return sent;
    }

    /** Asks for the users with these ids (Long); false when no connection could be had. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public boolean getUsers(List userIds, StreamObserver observer) {
        return grpc().getUsers((List<Long>) userIds, (StreamObserver<BlacklistSyncResponse>) observer);
    }

    /** The older screens' record of a user of the service's answer. */
    public com.valsania.datastruct.UserInfo toUserInfo(app.proto.UserInfo from) {
        if (from == null) return null;
        com.valsania.datastruct.UserInfo user = new com.valsania.datastruct.UserInfo();
        user.user_id = (int) from.getUserId();
        user.nick_nm = from.getNickNm();
        user.user_sign = from.getUserSign();
        user.profession = from.getProfession();
        user.interest = from.getInterest();
        user.user_memo = from.getUserMemo();
        user.birth_year = from.getBirthYear();
        user.birth_month = from.getBirthMonth();
        user.birth_day = from.getBirthDay();
        user.sex = from.getGender();
        user.interest_sex = from.getInterestGender();
        user.img_id = from.getImageId();
        user.image_url = from.getImageUrl();
        user.image_thumb_url = from.getImageThumbUrl();
        user.area = from.getArea();
        user.praise_cnt = from.getPraiseCnt();
        user.view_cnt = from.getViewCnt();
        user.blacklist_cnt = from.getBlacklistCnt();
        user.album_cnt = from.getAlbumCnt();
        user.album_image_cnt = from.getAlbumImageCnt();
        user.activity_level = (int) from.getActivityLevel();
        user.voice_memo = from.getVoiceMemo();
        user.last_update = from.getUpdateTime();
        user.timezone = from.getTimezone();
        user.cc = from.getCountryCode();
        return user;
    }

    /** The device's location was mocked: the location shared with the server is taken back. */
    public void onLocationMocked() {
        setUser(ActionType.DELETE_LOCATION, new HashMap<String, String>(), new StreamObserver<ActionResponse>() {
            @Override
            public void onNext(ActionResponse value) {
                Logger.log("mocked location withdrawn: " + value.getResp().getRetCode());
            }

            @Override
            public void onError(Throwable t) {
                Logger.logException(t);
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    public void logError(Throwable t) {
        Logger.logException(t);
    }
}
