package com.valsania.englishradio.older;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valsania.datastruct.GroupInfo;

import app.chat.store.DatabaseManager;

/**
 * The older screens' tables on the device: the program's user data database
 * (app/chat/store/UserDataDbHelper: albums' pictures, groups, chat history, emoticons ...),
 * written in transactions (beginTransaction ... endTransaction).
 */
public final class OlderDatabase {
    private final DatabaseManager manager;
    /** The writable database. */
    public final SQLiteDatabase db;

    public OlderDatabase(Context context) {
        manager = new DatabaseManager(context);
        db = manager.writableDb();
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /** Keeps a group's record, with its member list (data), in user_group_info. */
    public void saveGroupInfo(GroupInfo group) {
        db.execSQL("insert or replace into user_group_info(group_id, group_nm, group_desc, notice, notice_time, cur_user_cnt,"
                        + " max_user_cnt, owner_id, free_to_join, image_url, local_update_time, remote_update_time,"
                        + " local_member_update_time, remote_member_update_time, members, data) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{group.group_id, group.group_nm, group.group_desc, group.notice, group.notice_time, group.cur_user_cnt,
                        group.max_user_cnt, group.owner_id, group.free_to_join, group.image_url, group.local_update_time,
                        group.remote_update_time, group.local_member_update_time, group.remote_member_update_time,
                        group.members, group.data});
    }

    /** The group's record as kept on the device; one not kept yet has only its id. */
    public GroupInfo findGroupInfo(int groupId) {
        GroupInfo group = new GroupInfo();
        group.group_id = groupId;
        try (Cursor c = db.rawQuery("select * from user_group_info where group_id=?", new String[]{String.valueOf(groupId)})) {
            if (!c.moveToNext()) return group;
            group.group_nm = text(c, "group_nm");
            group.group_desc = text(c, "group_desc");
            group.notice = text(c, "notice");
            group.notice_time = text(c, "notice_time");
            group.cur_user_cnt = c.getInt(c.getColumnIndexOrThrow("cur_user_cnt"));
            group.max_user_cnt = c.getInt(c.getColumnIndexOrThrow("max_user_cnt"));
            group.owner_id = c.getInt(c.getColumnIndexOrThrow("owner_id"));
            group.free_to_join = c.getInt(c.getColumnIndexOrThrow("free_to_join"));
            group.image_url = text(c, "image_url");
            group.local_update_time = text(c, "local_update_time");
            group.remote_update_time = text(c, "remote_update_time");
            group.local_member_update_time = text(c, "local_member_update_time");
            group.remote_member_update_time = text(c, "remote_member_update_time");
            group.members = text(c, "members");
            group.data = text(c, "data");
        }
        return group;
    }

    private static String text(Cursor c, String column) {
        int i = c.getColumnIndexOrThrow(column);
        return c.isNull(i) ? "" : c.getString(i);
    }

    /** Fills user from a user record of the server and keeps it (storage.LocalDataStore). */
    public void parseUserInfo(org.json.JSONObject json, com.valsania.datastruct.UserInfo user) {
        com.valsania.englishradio.ERApplication.getInstance().localDataStore.parseUserInfo(json, user);
    }

    /** Ends the transaction, keeping what was written in it. */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
