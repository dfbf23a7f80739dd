package com.valsania.englishradio.older;

import com.valsania.datastruct.UserAppData;
import com.valsania.datastruct.UserConfigData;
import com.valsania.datastruct.UserContact;
import com.valsania.datastruct.UserInfo;

import app.config.LoginStore;
import app.config.UserSettings;
import app.pals.Pal;
import app.di.ServiceFactory;
import app.profile.Gender;
import app.profile.UserMetaData;
import app.session.SessionManager2;

/**
 * The signed-in user as the older screens see it: the program's session and the profile and
 * settings of its last login (app/config/LoginStore), as a UserInfo and a UserConfigData that
 * stay the same objects while the same user is signed in.
 */
public final class AccountSettings {
    private UserInfo current;
    private UserConfigData config;
    private UserAppData appData;

    private static SessionManager2 manager() {
        return ServiceFactory.INSTANCE.getSessionMgr();
    }

    public boolean isLoggedIn() {
        return manager().isLoggedIn();
    }

    /** The signed-in user; user_id 0 while nobody is signed in. */
    public UserInfo getCurrentUser() {
        int userId = 0;
        try {
            userId = Integer.parseInt(manager().getSession().getUserId());
        } catch (NumberFormatException notSignedIn) {
            // user_id stays 0
        }
        if (current == null || current.user_id != userId) {
            current = toUserInfo(userId, manager().getLoginStore().getUser());
            current.user_nm = manager().getEmail() == null ? "" : manager().getEmail();
            current.user_session_key = manager().getSession().getSessionKey();
            config = null;
            appData = null;
        }
        return current;
    }

    public UserInfo getUserInfo() {
        return getCurrentUser();
    }

    public UserInfo getUserToken() {
        return getCurrentUser();
    }

    public UserInfo getUser() {
        return getCurrentUser();
    }

    /** The signed-in user's settings, as the last login gave them. */
    public UserConfigData getUserConfig() {
        getCurrentUser();
        if (config == null) {
            LoginStore store = manager().getLoginStore();
            config = new UserConfigData(store.getUserSettings());
        }
        return config;
    }

    /** The signed-in user's contact list, from the friends of the last login. */
    public UserAppData getUserAppData() {
        getCurrentUser();
        if (appData == null) {
            appData = new UserAppData();
            UserSettings settings = manager().getLoginStore().getUserSettings();
            if (settings != null) {
                for (Pal pal : settings.getContactList()) {
                    UserContact contact = new UserContact();
                    contact.data = toUserInfo(number(pal.getPalId()), pal.getStatus());
                    contact.custom_desc = text(pal.getNote());
                    contact.recently_active = pal.getActive();
                    appData.userContactData.contact_list.add(contact);
                }
            }
        }
        return appData;
    }

    /** Whether the app counts as in use (the program's own foreground state is what counts). */
    public boolean appActive = true;

    public void setAppActive(boolean active) {
        appActive = active;
    }

    /** The signed-in user's profile. */
    public UserInfo getProfile() {
        return getCurrentUser();
    }

    /** The signed-in user's preferences (incognito_mode ...). */
    public UserConfigData getPreferences() {
        return getUserConfig();
    }

    /** Whether no session is stored (nobody signed in). */
    public boolean isSessionEmpty() {
        return !isLoggedIn();
    }

    /** Whether the user may browse unseen: a VIP member. */
    public boolean isIncognitoAllowed() {
        return getCurrentUser().member_status == 1;
    }

    /** The signed-in user's status (the counts of the user's data). */
    public UserAppData getUserStatus() {
        return getUserAppData();
    }

    /** Forgets the signed-in user's login on this device. */
    public void clearLogin() {
        manager().logout();
        current = null;
        config = null;
        appData = null;
    }

    static UserInfo toUserInfo(int userId, UserMetaData meta) {
        UserInfo user = new UserInfo();
        user.user_id = userId;
        if (meta == null) return user;
        user.nick_nm = text(meta.getNickName());
        user.user_sign = text(meta.getUserSign());
        user.area = text(meta.getArea());
        user.profession = text(meta.getProfession());
        user.interest = text(meta.getInterest());
        user.user_memo = text(meta.getMemo());
        user.birth_year = number(meta.getBirthYear());
        user.birth_month = number(meta.getBirthMonth());
        user.birth_day = number(meta.getBirthDay());
        user.sex = sex(meta.getGender());
        user.interest_sex = sex(meta.getInterestGender());
        user.img_id = number(meta.getImageId());
        user.image_url = text(meta.getImageUrl());
        user.image_thumb_url = text(meta.getThumbUrl());
        user.voice_memo = text(meta.getVoiceMemoUrl());
        user.cc = text(meta.getCountryCode());
        user.timezone = text(meta.getTimezone());
        user.member_status = meta.isVip() ? 1 : 0;
        user.activity_level = (int) meta.getActivityLevel();
        user.praise_cnt = meta.getLikeCount();
        user.view_cnt = meta.getViewCount();
        user.album_cnt = meta.getAlbumCount();
        user.album_image_cnt = meta.getAlbumImageCount();
        user.negative_cnt = meta.getViolationCount();
        return user;
    }

    private static String text(String s) {
        return s == null ? "" : s;
    }

    private static int number(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The older screens' sex codes: 1 male, 2 female, 0 not said. */
    private static int sex(Gender gender) {
        if (gender == Gender.MALE) return 1;
        if (gender == Gender.FEMALE) return 2;
        return 0;
    }
}
