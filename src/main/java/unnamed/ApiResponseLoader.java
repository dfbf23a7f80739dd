/*
 * Turns one JSON server response into a typed `result`, picking the parser by the `type` fixed at
 * construction. Every branch first lets `JsonModelBase` read the common fields, then fills
 * `result`. Type 0 gives a list of group records, type 1 a login result with the user, contacts
 * and settings, type 2 a record description, and any other value an image record. Only types 0 and
 * the default branch check `isSuccess()` before parsing. Any exception thrown while parsing is
 * rethrown unchanged through `sneakyThrow`, so callers get the original `JSONException` without a
 * `throws` clause.
 */
package unnamed;

import app.pals.Pal;
import com.valsania.englishradio.model.api.response.group.GetUserGroupListResponse$loadFromJSON$1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ApiResponseLoader extends JsonModelBase {
    /**
     * Parsed output, whose runtime type depends on `type`: `List<GroupMetaData>` for 0,
     * `LoginResult` for 1, `RecordInfo` or null for 2, `ImageMetaData` otherwise. It stays at its
     * previous value when a branch finds nothing to parse.
     */
    public Object result;
    /**
     * Selects the parsing branch; every value other than 0, 1 and 2 (for example 3 or -1) takes
     * the image branch.
     */
    public final int type;

    public ApiResponseLoader(int i) {
        super(0);
        this.type = i;
    }

    public @Override
    void loadFromJson(JSONObject jSONObject) {
        try {
            UserMetaData userMetaData = null;
            switch (this.type) {
                case 0: {
                    // The base class is always called before anything else so that `isSuccess()`
                    // reflects this response.
                    super.loadFromJson(jSONObject);
                    if (isSuccess()) {
                        JSONArray it = jSONObject.optJSONArray("a");
                        if (it != null) {
                            JsonCodec2 jsonCodec2 = new JsonCodec2();
                            // The type object from the listener class tells the codec the target
                            // generic type, since `it.toString()` alone carries no element type.
                            Object obj = jsonCodec2.fromJson(it.toString(), new GetUserGroupListResponse$loadFromJSON$1().getType());
                            // `result` is set before sanitizing, but it is the same list object,
                            // so the in-place `sanitize()` calls below are visible through
                            // `result`.
                            result = (List)obj;
                            List<GroupMetaData> it2 = (List)obj;
                            // The codec's output is null-checked, so a null return leaves `result`
                            // null without throwing.
                            if (it2 != null) {
                                for (GroupMetaData groupMetaData : (Iterable<GroupMetaData>)it2) {
                                    groupMetaData.sanitize();
                                }
                            }
                        }
                    }
                    break;
                }
                case 1: {
                    JSONObject addObject;
                    super.loadFromJson(jSONObject);
                    LoginResult loginResult = new LoginResult();
                    // This branch does not check `isSuccess()`, so a `LoginResult` is produced for
                    // any response shape.
                    if (jSONObject.has("user")) {
                        addObject = jSONObject.getJSONObject("user");
                        // Without `user_id` no `UserMetaData` is built and `loginResult.user` ends
                        // up null, but the `AppUser`, contacts and config below are still parsed
                        // from the same object.
                        if (addObject.has("user_id")) {
                            loginResult.sessionId = NodeKind.getString("session_id", addObject);
                            loginResult.userName = NodeKind.getString("user_nm", addObject);
                            String userId = NodeKind.getString("user_id", addObject);

                            UserMetaData userMetaData2 = new UserMetaData(userId);
                            userMetaData2.setNickName(NodeKind.getStringOrEmpty("nick_nm", addObject));
                            userMetaData2.setUserSign(NodeKind.getStringOrEmpty("user_sign", addObject));
                            userMetaData2.setProfession(NodeKind.getStringOrEmpty("profession", addObject));
                            userMetaData2.setInterest(NodeKind.getStringOrEmpty("interest", addObject));
                            userMetaData2.setMemo(NodeKind.getStringOrEmpty("user_memo", addObject));
                            userMetaData2.setBirthYear(NodeKind.getString("birth_year", addObject));
                            userMetaData2.setBirthMonth(NodeKind.getString("birth_month", addObject));
                            userMetaData2.setBirthDay(NodeKind.getString("birth_day", addObject));
                            userMetaData2.setGender(AppUrls.genderFromCode(RuntimeUtil.optIntValue("sex", addObject)));

                            // Code 1 maps to MALE, 2 to FEMALE, and any other value to ALL.
                            switch (RuntimeUtil.optIntValue("interest_sex", addObject)) {
                                case 1:
                                    userMetaData2.setInterestGender(GenderType.MALE);
                                    break;
                                case 2:
                                    userMetaData2.setInterestGender(GenderType.FEMALE);
                                    break;
                                default:
                                    userMetaData2.setInterestGender(GenderType.ALL);
                                    break;
                            }

                            userMetaData2.setImageId(NodeKind.getString("image_id", addObject));
                            userMetaData2.setImageUrl(NodeKind.getString("image_url", addObject));
                            userMetaData2.setThumbUrl(NodeKind.getString("image_thumb_url", addObject));
                            userMetaData2.setArea(NodeKind.getStringOrEmpty("area", addObject));
                            userMetaData2.setLikeCount(RuntimeUtil.optIntValue("praise_cnt", addObject));
                            userMetaData2.setViewCount(RuntimeUtil.optIntValue("view_cnt", addObject));
                            userMetaData2.setAlbumCount(RuntimeUtil.optIntValue("album_cnt", addObject));
                            userMetaData2.setAlbumImageCount(RuntimeUtil.optIntValue("album_image_cnt", addObject));
                            // Only a `member_status` of exactly 1 counts as VIP; 0, 2 or any other
                            // value gives false.
                            userMetaData2.setIsVip(RuntimeUtil.optIntValue("member_status", addObject) == 1);
                            userMetaData2.setActivityLevel(NodeKind.getLong("activity_level", addObject));
                            userMetaData2.setMomentCount(RuntimeUtil.optIntValue("moment_cnt", addObject));
                            userMetaData2.setBlogCount(RuntimeUtil.optIntValue("public_blog_cnt", addObject));
                            userMetaData2.setVoiceMemoUrl(NodeKind.getString("voice_memo", addObject));
                            userMetaData2.setViolationCount(RuntimeUtil.optIntValue("blacklist_cnt", addObject));
                            userMetaData2.setCountryCode(NodeKind.getString("cc", addObject));
                            userMetaData2.setConstellation(NodeKind.getString("constellation", addObject));

                            userMetaData = userMetaData2;
                        }
                        loginResult.user = userMetaData;
                        // The `AppUser` is always built from the whole `user` object, whether or
                        // not `user_id` was present.
                        loginResult.appUser = new AppUser(addObject);

                        // Contacts are read from the top-level `contact` array, not from inside
                        // `user`, and are processed only when `user` exists.
                        Iterator<JSONObject> itIterator = NodeKind.iterateObjects(NodeKind.getArray("contact", jSONObject));
                        while (itIterator.hasNext()) {
                            JSONObject jSONObjItem = itIterator.next();

                            UserMetaData contactUserMeta = new UserMetaData(jSONObjItem);
                            // A contact whose id makes `StringUtils.compareDigits` return 0 is
                            // skipped before any `ChatMember` is created.
                            if (StringUtils.compareDigits(contactUserMeta.getUserId()) == 0) {
                                continue;
                            }

                            Pal chatMember = new Pal(contactUserMeta.getUserId());
                            chatMember.setStatus(contactUserMeta);
                            chatMember.setActive(RuntimeUtil.optIntValue("I", jSONObjItem) == 1);
                            chatMember.setLabel(NodeKind.getStringOrEmpty("J", jSONObjItem));

                            int lastOnlineDays = contactUserMeta.getLastOnlineDays();
                            int lastOnlineHours = contactUserMeta.getLastOnlineHours();
                            int lastOnlineMinutes = contactUserMeta.getLastOnlineMinutes();
                            // Converts the three last-online parts to total minutes, e.g. 1 day, 2
                            // hours and 30 minutes gives 1440 + 120 + 30 = 1590.
                            chatMember.setMinutesAgo(lastOnlineDays * 24 * 60 + lastOnlineHours * 60 + lastOnlineMinutes);

                            AppUser appUser = loginResult.appUser;
                            // If the `AppUser` or its contact list is null, the built `ChatMember`
                            // is dropped without error.
                            if (appUser != null) {
                                ArrayList<Pal> contacts = appUser.getContacts();
                                if (contacts != null) {
                                    contacts.add(chatMember);
                                }
                            }
                        }

                        // `config` is also read at the top level of the response; when it is
                        // absent, flags, privacy and content settings are never set on the
                        // `AppUser`.
                        JSONObject config = NodeKind.getObject("config", jSONObject);
                        if (config != null) {
                            AppUser appUser = loginResult.appUser;
                            if (appUser != null) {
                                // A fresh `UserFlags` is filled from `config` and attached at the
                                // end of this block even when `sa` and `sb` are absent.
                                UserFlags flags = new UserFlags();
                                flags.maxContactCount = RuntimeUtil.optIntValue("max_contact_cnt", config);
                                flags.maxPendingReqCount = RuntimeUtil.optIntValue("max_pending_req_cnt", config);
                                RuntimeUtil.optIntValue("max_group_join_cnt", config);
                                RuntimeUtil.optIntValue("max_group_own_cnt", config);
                                RuntimeUtil.optIntValue("max_group_cap", config);
                                flags.videoMaxSize = RuntimeUtil.optIntValue("video_max_size", config);
                                flags.videoMaxSecs = RuntimeUtil.optIntValue("video_max_secs", config);

                                RuntimeUtil.optIntValue("tm_msgcenter_sync", config);

                                JSONObject sa = NodeKind.getObject("sa", config);
                                if (sa != null) {
                                    HashSet<String> imageIds = new HashSet<>();
                                    HashSet<String> videoIds = new HashSet<>();

                                    String aStrList = NodeKind.getString("a", sa);
                                    List<String> aList = StringsKt.split(aStrList, new String[]{","}, false, 0);
                                    String[] arrA = aList.toArray(new String[0]);
                                    CollectionsKt.addAll(imageIds, arrA);

                                    String bStrList = NodeKind.getString("b", sa);
                                    List<String> bList = StringsKt.split(bStrList, new String[]{","}, false, 0);
                                    String[] arrB = bList.toArray(new String[0]);
                                    CollectionsKt.addAll(videoIds, arrB);
                                }

                                JSONObject sb = NodeKind.getObject("sb", config);
                                if (sb != null) {
                                    ArrayList<String> imageIds = new ArrayList<>();
                                    ArrayList<String> videoIds = new ArrayList<>();

                                    String aStrList = NodeKind.getString("a", sb);
                                    List<String> aList = StringsKt.split(aStrList, new String[]{","}, false, 0);
                                    String[] arrA = aList.toArray(new String[0]);
                                    CollectionsKt.addAll(imageIds, arrA);

                                    String bStrList = NodeKind.getString("b", sb);
                                    List<String> bList = StringsKt.split(bStrList, new String[]{","}, false, 0);
                                    String[] arrB = bList.toArray(new String[0]);
                                    CollectionsKt.addAll(videoIds, arrB);
                                }

                                // Attached only after all the `config` reads above have run, so an
                                // exception in one of them leaves the `AppUser` without flags.
                                appUser.setUserFlags(flags);
                            }

                            JSONObject privacy = NodeKind.getObject("privacy", config);
                            if (privacy != null) {
                                AppUser appUser3 = loginResult.appUser;
                                if (appUser3 != null) {
                                    // Each privacy switch is true only when its value is exactly
                                    // 1.
                                    CallStatus callStatus = new CallStatus();
                                    callStatus.reqOnlineMins = RuntimeUtil.optIntValue("req_online_mins", privacy);
                                    RuntimeUtil.optIntValue("max_online_time_require", privacy);
                                    callStatus.reqAvatar = RuntimeUtil.optIntValue("req_avatar", privacy) == 1;
                                    callStatus.reqImageVerify = RuntimeUtil.optIntValue("req_image_verify", privacy) == 1;
                                    callStatus.reqRecordClear = RuntimeUtil.optIntValue("req_record_clear", privacy) == 1;
                                    callStatus.pwdReqDlhist = RuntimeUtil.optIntValue("pwd_req_dlhist", privacy) == 1;
                                    callStatus.chathistLocal = RuntimeUtil.optIntValue("chathist_local", privacy) == 1;
                                    callStatus.chathistRemote = RuntimeUtil.optIntValue("chathist_remote", privacy) == 1;
                                    appUser3.setCallStatus(callStatus);
                                }
                            }

                            JSONObject blogSetting = NodeKind.getObject("blogSetting", config);
                            if (blogSetting != null) {
                                AppUser appUser4 = loginResult.appUser;
                                if (appUser4 != null) {
                                    // A `ContentSetting` is built only when `blogSetting` is
                                    // present, so a missing key leaves any existing setting
                                    // untouched.
                                    appUser4.setBlogSetting(new ContentSetting(blogSetting));
                                }
                            }

                            JSONObject momentSetting = NodeKind.getObject("momentSetting", config);
                            if (momentSetting != null) {
                                AppUser appUser5 = loginResult.appUser;
                                if (appUser5 != null) {
                                    appUser5.setMomentSetting(new ContentSetting(momentSetting));
                                }
                            }
                        }

                    } else if (jSONObject.has("a")) {
                        // Reached only when `user` is missing; `getJSONObject` throws if `a` is
                        // not an object, and that exception is then rethrown by `sneakyThrow`.
                        addObject = jSONObject.getJSONObject("a");
                        loginResult.user = new UserMetaData(Objects.requireNonNull(addObject));
                    }
                    // `result` is always a `LoginResult` here, even an empty one when neither
                    // `user` nor `a` is present.
                    result = loginResult;
                    return;
                }
                case 2: {
                    // This branch also skips `isSuccess()`; `result` is null whenever `rec` is
                    // missing.
                    super.loadFromJson(jSONObject);
                    JSONObject rec = NodeKind.getObject("rec", jSONObject);
                    RecordInfo recordInfo = null;
                    if (rec != null) {
                        RecordInfo newRecordInfo = new RecordInfo();
                        newRecordInfo.url = NodeKind.getString("url", rec);
                        newRecordInfo.format = NodeKind.getString("format", rec);
                        newRecordInfo.script = NodeKind.getString("script", rec);
                        newRecordInfo.contentHtml = NodeKind.getString("content_html", rec);
                        NodeKind.getString("report_date", rec);
                        newRecordInfo.downloadEnable = NodeKind.getString("download_enable", rec);
                        recordInfo = newRecordInfo;
                    }
                    result = recordInfo;
                    return;
                }
                default: {
                    super.loadFromJson(jSONObject);
                    if (isSuccess()) {
                        // `optString` with a null fallback returns null for missing keys, which
                        // lets the check below detect them.
                        String imageId = jSONObject.optString("image_id", null);
                        String imageUrl = jSONObject.optString("image_url", null);
                        String thumbUrl = jSONObject.optString("image_thumb_url", null);

                        // An image record is produced only when all three fields are present;
                        // otherwise `result` keeps its previous value.
                        if (imageId != null && imageUrl != null && thumbUrl != null) {
                            ImageMetaData imageMetaData = new ImageMetaData(
                                    imageId, imageUrl, null, 28
                            );
                            result = imageMetaData;
                            imageMetaData.thumbnailUrl = thumbUrl;
                        }
                    }
                    break;
                }
            }
        } catch (Throwable thrown) {
            // `sneakyThrow` always throws, so this `throw` never completes; it is there only to
            // satisfy the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked JSON exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
