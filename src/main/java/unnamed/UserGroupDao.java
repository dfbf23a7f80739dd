/*
 * Reads and writes group records in a SQLite database reached through the handler passed to the
 * constructor. Every method casts the handler's dbCallback to DispatchingCallback and takes a
 * readable connection for queries or a writable one for changes. Three tables are used: user_group
 * for a user's group entries, user_group_info for one group's details and user_group_msg for group
 * messages. Rows become objects through ChatSyncHandler's static parse methods, and some writes
 * are handed back to the same handler. Every cursor is closed through CloseableKt.closeFinally on
 * both the normal and the failing path.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.io.CloseableKt;

final public class UserGroupDao {
    /**
     * Shared handler. Its dbCallback supplies the connections, and its parsers and its
     * updateGroupMessage and insertUserGroup methods are used by the methods below.
     */
    public final ChatSyncHandler database;

    public UserGroupDao(ChatSyncHandler chatSyncHandler) {
        this.database = chatSyncHandler;
    }

    public final void deleteGroupMessages(String ownerId, String groupId) {
        // Calling getClass on a null ownerId throws NullPointerException, so a null owner fails
        // before any SQL runs. The same idiom guards the other required arguments throughout the
        // class.
        ownerId.getClass();
        DispatchingCallback dispatchingCallback = (DispatchingCallback) this.database.dbCallback;
        // A null groupId widens the delete to every message of the owner. For example, owner "u1"
        // with a null group clears all of u1's rows, while a given group deletes only that owner
        // and group pair.
        if (groupId == null) {
            dispatchingCallback.getWritableDb().execSQL("delete from user_group_msg where owner_id=?", new String[]{ownerId});
        } else {
            dispatchingCallback.getWritableDb().execSQL("delete from user_group_msg where owner_id=? and group_id=?", new String[]{ownerId, groupId});
        }
    }

    public final void deleteGroupInfo(String groupId) {
        groupId.getClass();
        ((DispatchingCallback) this.database.dbCallback).getWritableDb().execSQL("delete from user_group_info where group_id=?", new String[]{groupId});
    }

    public final void deleteUserGroup(String userId, String groupId) {
        userId.getClass();
        groupId.getClass();
        ((DispatchingCallback) this.database.dbCallback).getWritableDb().execSQL("delete from user_group where user_id=? and group_id=?", new String[]{userId, groupId});
    }

    public final GroupInfoEntity getGroupInfo(String groupId) {
        GroupInfoEntity groupInfo;
        groupId.getClass();
        Cursor cursorRawQuery = ((DispatchingCallback) this.database.dbCallback).getReadableDb().rawQuery("select * from user_group_info where group_id=?", new String[]{groupId});
        cursorRawQuery.getClass();
        try {
            // Reads only the first matching row and ignores any further rows with the same
            // group_id; when there is no row the result is null.
            groupInfo = cursorRawQuery.moveToNext() ? ChatSyncHandler.parseGroupInfo(cursorRawQuery) : null;
        } catch (Throwable th) {
            // Closes the cursor and passes the original throwable, so that a failure while closing
            // is added to it as suppressed. The original is then rethrown unchanged.
            try {
                throw th;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(cursorRawQuery, th);
                throw rethrown;
            }
        }
        // On the normal path the cursor is closed with no cause before the parsed value is
        // returned.
        CloseableKt.closeFinally(cursorRawQuery, null);
        return groupInfo;
    }

    public final FlagState getUserGroup(String userId, String groupId) {
        userId.getClass();
        groupId.getClass();
        Cursor cursorRawQuery = ((DispatchingCallback) this.database.dbCallback).getReadableDb().rawQuery("select * from user_group where user_id=? and group_id=? limit 1", new String[]{userId, groupId});
        cursorRawQuery.getClass();
        FlagState userGroup;
        try {
            // The query already stops at one row, so moveToFirst either lands on it or finds an
            // empty result, which gives null.
            userGroup = cursorRawQuery.moveToFirst() ? ChatSyncHandler.parseUserGroup(cursorRawQuery) : null;
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(cursorRawQuery, th);
                throw rethrown;
            }
        }
        CloseableKt.closeFinally(cursorRawQuery, null);
        return userGroup;
    }

    public final ArrayList getUserGroups(String userId) {
        userId.getClass();
        ArrayList arrayList = new ArrayList();
        // Rows come back ordered by disp_no ascending, and rows with equal disp_no are ordered
        // newest last_update first. With no rows the list is returned empty, never null.
        Cursor cursorRawQuery = ((DispatchingCallback) this.database.dbCallback).getReadableDb().rawQuery("select * from user_group where user_id=? order by disp_no asc, last_update desc", new String[]{userId});
        cursorRawQuery.getClass();
        try {
            while (cursorRawQuery.moveToNext()) {
                arrayList.add(ChatSyncHandler.parseUserGroup(cursorRawQuery));
            }
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(cursorRawQuery, th);
                throw rethrown;
            }
        }
        CloseableKt.closeFinally(cursorRawQuery, null);
        return arrayList;
    }

    /**
     * Inserts or updates one group row keyed by groupId. It counts the existing rows first, takes
     * the update branch if the count is above zero and the insert branch otherwise, and both
     * branches store the same values with the same defaults.
     */
    public final void upsertGroupInfo(GroupInfoEntity groupInfoEntity) {
        DispatchingCallback dispatchingCallback = (DispatchingCallback) this.database.dbCallback;
        SQLiteDatabase readableDb = dispatchingCallback.getReadableDb();
        String noticeOrEmpty = "";
        String[] selectionArgs = {groupInfoEntity.groupId};
        String members = groupInfoEntity.members;
        String remoteMemberUpdateTime = groupInfoEntity.remoteMemberUpdateTime;
        String localMemberUpdateTime = groupInfoEntity.localMemberUpdateTime;
        String remoteUpdateTime = groupInfoEntity.remoteUpdateTime;
        String localUpdateTime = groupInfoEntity.localUpdateTime;
        String imageThumbUrl = groupInfoEntity.imageThumbUrl;
        String imageUrl = groupInfoEntity.imageUrl;
        String imageId = groupInfoEntity.imageId;
        String freeToJoin = groupInfoEntity.freeToJoin;
        String ownerId = groupInfoEntity.ownerId;
        String maxUserCount = groupInfoEntity.maxUserCount;
        String curUserCount = groupInfoEntity.curUserCount;
        String noticeTime = groupInfoEntity.noticeTime;
        String notice = groupInfoEntity.notice;
        String groupDesc = groupInfoEntity.groupDesc;
        String groupName = groupInfoEntity.groupName;
        // The count cursor is closed before the write in both branches, so no write runs while
        // this cursor is still open.
        Cursor cursorRawQuery = readableDb.rawQuery("select count(*) from user_group_info where group_id=?", selectionArgs);
        try {
            if (cursorRawQuery.moveToNext()) {
                if (cursorRawQuery.getInt(0) > 0) {
                    CloseableKt.closeFinally(cursorRawQuery, null);
                    // Name, description and notice are stored base64-encoded through RuntimeUtil,
                    // and all other fields are stored as given. A null description or notice is
                    // encoded as the empty string, but groupName is passed on without a default.
                    String encodedName = RuntimeUtil.base64Encode(groupName);
                    encodedName.getClass();
                    String encodedDesc = RuntimeUtil.base64Encode(groupDesc == null ? "" : groupDesc);
                    encodedDesc.getClass();
                    if (notice != null) {
                        noticeOrEmpty = notice;
                    }
                    String encodedNotice = RuntimeUtil.base64Encode(noticeOrEmpty);
                    encodedNotice.getClass();
                    // Null fields get defaults: the counts and imageId become "0", freeToJoin
                    // becomes "1", and the rest become "". For example, an entity with only
                    // groupId and groupName set stores cur_user_cnt "0", free_to_join "1" and
                    // image_url "".
                    dispatchingCallback.getWritableDb().execSQL("update user_group_info set group_nm=?, group_desc=?, notice=?, notice_time=?, cur_user_cnt=?, max_user_cnt=?, owner_id=?, free_to_join=?, image_id=?, image_url=?, image_thumb_url=?, local_update_time=?, remote_update_time=?, local_member_update_time=?, remote_member_update_time=?, members=? where group_id=?", new String[]{encodedName, encodedDesc, encodedNotice, noticeTime == null ? "" : noticeTime, curUserCount == null ? "0" : curUserCount, maxUserCount == null ? "0" : maxUserCount, ownerId == null ? "" : ownerId, freeToJoin == null ? "1" : freeToJoin, imageId == null ? "0" : imageId, imageUrl == null ? "" : imageUrl, imageThumbUrl == null ? "" : imageThumbUrl, localUpdateTime == null ? "" : localUpdateTime, remoteUpdateTime == null ? "" : remoteUpdateTime, localMemberUpdateTime == null ? "" : localMemberUpdateTime, remoteMemberUpdateTime == null ? "" : remoteMemberUpdateTime, members == null ? "" : members, groupInfoEntity.groupId});
                    return;
                }
            }
            CloseableKt.closeFinally(cursorRawQuery, null);
            SQLiteDatabase writableDb = dispatchingCallback.getWritableDb();
            // The 17 arguments follow the order of the insert's column list. groupId comes first
            // here, whereas the update passes it last for its where clause.
            String[] insertArgs = new String[17];
            insertArgs[0] = groupInfoEntity.groupId;
            String encodedName = RuntimeUtil.base64Encode(groupName);
            encodedName.getClass();
            insertArgs[1] = encodedName;
            String encodedDesc = RuntimeUtil.base64Encode(groupDesc == null ? "" : groupDesc);
            encodedDesc.getClass();
            insertArgs[2] = encodedDesc;
            if (notice != null) {
                noticeOrEmpty = notice;
            }
            String encodedNotice = RuntimeUtil.base64Encode(noticeOrEmpty);
            encodedNotice.getClass();
            insertArgs[3] = encodedNotice;
            insertArgs[4] = noticeTime == null ? "" : noticeTime;
            insertArgs[5] = curUserCount == null ? "0" : curUserCount;
            insertArgs[6] = maxUserCount == null ? "0" : maxUserCount;
            insertArgs[7] = ownerId == null ? "" : ownerId;
            insertArgs[8] = freeToJoin == null ? "1" : freeToJoin;
            insertArgs[9] = imageId == null ? "0" : imageId;
            insertArgs[10] = imageUrl == null ? "" : imageUrl;
            insertArgs[11] = imageThumbUrl == null ? "" : imageThumbUrl;
            insertArgs[12] = localUpdateTime == null ? "" : localUpdateTime;
            insertArgs[13] = remoteUpdateTime == null ? "" : remoteUpdateTime;
            insertArgs[14] = localMemberUpdateTime == null ? "" : localMemberUpdateTime;
            insertArgs[15] = remoteMemberUpdateTime == null ? "" : remoteMemberUpdateTime;
            insertArgs[16] = members == null ? "" : members;
            writableDb.execSQL("insert into user_group_info(group_id, group_nm, group_desc, notice, notice_time, cur_user_cnt, max_user_cnt, owner_id, free_to_join, image_id, image_url, image_thumb_url, local_update_time, remote_update_time, local_member_update_time, remote_member_update_time, members) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", insertArgs);
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(cursorRawQuery, th);
                throw rethrown;
            }
        }
    }

    /**
     * Saves one message for an owner, keyed by owner and uniqueId. An existing row is handed to
     * updateGroupMessage; otherwise a new row is inserted.
     */
    public final void saveGroupMessage(String ownerId, CopyableRequest copyInput) {
        boolean moveToFirst;
        ownerId.getClass();
        copyInput.getClass();
        String[] selectionArgs = new String[2];
        selectionArgs[0] = ownerId;
        String uniqueId = copyInput.uniqueId;
        selectionArgs[1] = uniqueId;
        ChatSyncHandler chatSyncHandler = this.database;
        DispatchingCallback dispatchingCallback = (DispatchingCallback) chatSyncHandler.dbCallback;
        // Only existence matters, so the query selects a constant and stops after one row.
        Cursor cursorRawQuery = dispatchingCallback.getReadableDb().rawQuery("select 1 from user_group_msg where owner_id=? and uniq_id=? limit 1", selectionArgs);
        cursorRawQuery.getClass();
        try {
            moveToFirst = cursorRawQuery.moveToFirst();
        } catch (Throwable th) {
            try {
                throw th;
            } catch (Throwable rethrown) {
                CloseableKt.closeFinally(cursorRawQuery, th);
                throw rethrown;
            }
        }
        CloseableKt.closeFinally(cursorRawQuery, null);
        // The choice is made after the cursor is closed, so the update path never runs with this
        // cursor still open.
        if (moveToFirst) {
            chatSyncHandler.updateGroupMessage(ownerId, copyInput);
            return;
        }
        SQLiteDatabase writableDb = dispatchingCallback.getWritableDb();
        // The group id is read from primaryText and the nickname from secondaryText. A null
        // secondaryText throws just below, before anything is written.
        String groupId = copyInput.primaryText;
        String srvRecId = copyInput.srvRecId;
        String userId = copyInput.userId;
        String nickName = copyInput.secondaryText;
        nickName.getClass();
        String encodedNickName = RuntimeUtil.base64Encode(nickName);
        encodedNickName.getClass();
        String receiverId = copyInput.receiverId;
        String contentType = String.valueOf(copyInput.contentType.value);
        String contentLength = copyInput.contentLength;
        String contentSize = copyInput.contentSize;
        // Content is encoded through TextEncoder, unlike the nickname, which goes through
        // RuntimeUtil's base64 encoding.
        String encodedContent = TextEncoder.encode(copyInput.content);
        String flag = copyInput.flag ? "1" : "0";
        String readFlag = copyInput.readFlag ? "1" : "0";
        // Any send status other than SUCCESS is stored as "0", so this column does not tell other
        // statuses apart.
        String sendFlag = copyInput.sendStatus == MessageStatus.SUCCESS ? "1" : "0";
        String systemFlag = copyInput.systemFlag ? "1" : "0";
        String noticeFlag = copyInput.enabled ? "1" : "0";
        // On insert, thumbnail sizes are always stored as "0" and thumbnail_file as the empty
        // string.
        String thumbnailHeight = String.valueOf(0);
        String thumbnailWidth = String.valueOf(0);
        String createDate = copyInput.createDate;
        byte[] data = copyInput.data;
        String dataFormat = copyInput.dataFormat;
        String imageFile = copyInput.imageFile;
        String param1 = copyInput.stringA;
        String param2 = copyInput.stringB;
        String param3 = copyInput.stringC;
        String param4 = copyInput.stringD;
        String param5 = copyInput.stringE;
        String param6 = copyInput.stringF;
        // There are 29 placeholders, in column order. A null createDate is bound as ""; nullif
        // turns that into NULL, and coalesce then stores SQLite's datetime('now'), a UTC
        // timestamp, while a non-empty value is stored as given. A null data becomes an empty byte
        // array, which execSQL binds as a blob.
        writableDb.execSQL("insert into user_group_msg(\n    group_id, owner_id, srv_rec_id, user_id, nick_nm, receiver_id,\n    content_type, content_len, content_size, content, flag, read_flg,\n    send_flg, system_flag, notice_flag, thumbnail_height, thumbnail_width,\n    create_date, uniq_id, data, data_format, image_file, thumbnail_file,\n    param1, param2, param3, param4, param5, param6\n) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now')), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", new Object[]{groupId, ownerId, srvRecId == null ? "0" : srvRecId, userId, encodedNickName, receiverId, contentType, contentLength == null ? "0" : contentLength, contentSize == null ? "0" : contentSize, encodedContent, flag, readFlag, sendFlag, systemFlag, noticeFlag, thumbnailHeight, thumbnailWidth, createDate == null ? "" : createDate, uniqueId, data == null ? new byte[0] : data, dataFormat == null ? "" : dataFormat, imageFile == null ? "" : imageFile, "", param1 == null ? "" : param1, param2 == null ? "" : param2, param3 == null ? "" : param3, param4 == null ? "" : param4, param5 == null ? "" : param5, param6 == null ? "" : param6});
    }

    /**
     * Inserts each element through insertUserGroup in list order, and an empty list writes
     * nothing. An element that is not a FlagState throws ClassCastException, by which time the
     * earlier elements have already been written.
     */
    public final void saveUserGroups(String userId, List list) {
        userId.getClass();
        list.getClass();
        Iterator it = list.iterator();
        while (it.hasNext()) {
            this.database.insertUserGroup(userId, (FlagState) it.next());
        }
    }
}
