package app.chat.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class UserDataDbHelper(context: Context): SQLiteOpenHelper(context, "userdata.db", null, 14) {

    companion object

    fun hasColumn(db: SQLiteDatabase, table: String, column: String): Boolean {
        db.rawQuery("pragma table_info($table)", null).use { cursor ->
            while (cursor.moveToNext()) {
                if (cursor.getString(cursor.getColumnIndexOrThrow("name")).equals(column, ignoreCase = true))
                    return true
            }
        }
        return false
    }

    /**
     * The column name and definition are placed straight into the SQL text. SQLite appends the new
     * column to the end of the table. A "not null" definition needs a non-null default for
     * existing rows, as the call for param5 in createTables provides.
     */
    fun addColumnIfMissing(db: SQLiteDatabase, table: String, column: String, definition: String) {
        if (!hasColumn(db, table, column))
            db.execSQL("alter table $table add column $column $definition")
    }

    /**
     * The pk field of table_info gives a column's 1-based position in the primary key, and 0 for
     * columns outside it. So user_id=1 and rec_id=2 means primary key(user_id, rec_id) in that
     * order. For example, an old key (rec_id, user_id) gives recPk=1 and userPk=2, so the result
     * is false. If the table is missing, both values stay 0, which also gives false.
     */
    fun hasNewDravivexSchema(db: SQLiteDatabase): Boolean {
        var userPk = 0
        var recPk = 0
        db.rawQuery("pragma table_info(dravivex)", null).use { cursor ->
            while (cursor.moveToNext()) {
                val name = cursor.getString(cursor.getColumnIndexOrThrow("name")).lowercase()
                val pk = cursor.getInt(cursor.getColumnIndexOrThrow("pk"))
                if (name == "user_id") userPk = pk
                if (name == "rec_id") recPk = pk
            }
        }
        return userPk == 1 && recPk == 2
    }

    /**
     * SQLite cannot change a table's primary key in place. So the rows are copied into
     * dravivex_new, the old table is dropped, and the copy is renamed.
     */
    fun migrateDravivex(db: SQLiteDatabase) {
        // Returning early stops the copy-and-rename from running again on every create or upgrade
        // once the key is already correct.
        if (hasNewDravivexSchema(db))
            return

        // This check runs before the copy because the select may name only columns that the
        // current dravivex table actually has.
        val hasParam5 = hasColumn(db, "dravivex", "param5")

        // If any statement throws, endTransaction runs without setTransactionSuccessful and rolls
        // everything back, leaving the original dravivex table untouched.
        db.beginTransaction()
        try {
            // This definition matches the dravivex table in createTables, including the composite
            // primary key(user_id, rec_id).
            db.execSQL("create table if not exists dravivex_new (rec_id integer not null default 0, user_id integer not null default 0, action varchar not null default '',content varchar not null default '',content_url varchar not null default '',param1 varchar not null default '',param2 varchar not null default '',param3 varchar not null default '',param4 varchar not null default '',param5 varchar not null default '',unread_flag integer not null default 1,update_time varchar not null default '',primary key(user_id, rec_id))")
            if (hasParam5) {
                // "insert or replace" means that if two old rows share the same (user_id, rec_id),
                // the copy inserted later overwrites the earlier one, so only one survives.
                db.execSQL("insert or replace into dravivex_new(rec_id, user_id, action, content, content_url, param1, param2, param3, param4, param5, unread_flag, update_time) " +
                        "select rec_id, user_id, action, content, content_url, param1, param2, param3, param4, param5, unread_flag, update_time from dravivex")
            } else {
                // Old tables without param5 get an empty string in that column for every copied
                // row, which satisfies its not null constraint.
                db.execSQL("insert or replace into dravivex_new(rec_id, user_id, action, content, content_url, param1, param2, param3, param4, param5, unread_flag, update_time) " +
                        "select rec_id, user_id, action, content, content_url, param1, param2, param3, param4, '', unread_flag, update_time from dravivex")
            }
            // The old table must be dropped before the rename, because the rename target name has
            // to be free. Dropping it also removes its indexes.
            db.execSQL("drop table dravivex")
            db.execSQL("alter table dravivex_new rename to dravivex")
            // This is reached only after the copy, drop and rename have all succeeded, so the
            // transaction commits only as a whole.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // A new database goes through the same createTables path as an upgrade, so both end with
        // the same schema.
        createTables(db)
    }

    /**
     * Every step in createTables is "if not exists" or guarded, so rerunning it only adds missing
     * tables, indexes and columns. Changed definitions of existing tables are not applied by this.
     * migrateDravivex and addColumnIfMissing handle those changes.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        createTables(db)
    }

    /**
     * Each statement creates an object only if it is missing. The dravivex steps must run in
     * order: create the table, migrate the key, create the indexes, then add param5.
     */
    fun createTables(db: SQLiteDatabase) {
        // 이미지
        db.execSQL("create table if not exists person_image (img_id integer, user_id integer not null, disp_no integer not null default 0, image_thumb_url varchar not null default '', img_url varchar not null default '', update_time varchar not null default '', primary key(img_id))")
        db.execSQL("create index if not exists person_image_idx_1 ON person_image (user_id, disp_no)")

        // 메시지
        db.execSQL("create table if not exists msg_person (user_id integer, pal_id integer, newmsg_cnt integer not null default 0, message varchar not null default '', draft varchar not null default '',last_date timestamp, last_msg_id integer not null default 0, primary key(user_id, pal_id))")

        // 연락처
        db.execSQL("create table if not exists contact (user_id integer, pal_id integer, recv_flag integer, bg_file varchar not null default '',primary key(user_id, pal_id))")

        // 채팅 기록
        db.execSQL("create table if not exists chat_history (rec_id integer primary key autoincrement, owner_id integer not null default 0,srv_rec_id bigint not null default 0, user_id integer not null default 0, receiver_id integer not null default 0, content_type integer not null default 0, content_len integer not null default 0, content_size integer not null default 0, content text, flag integer not null default 0, read_flg integer not null default 0, send_flg integer not null default 0, system_flag integer not null default 0, thumbnail_height integer not null default 0, thumbnail_width integer not null default 0, create_date timestamp, uniq_id varchar(255) not null default '', data blob, data_format varchar(255) not null default '', image_file varchar(255) not null default '', thumbnail_file varchar(255) not null default '')")
        // Every chat_history index starts with owner_id, so each index covers lookups within one
        // owner's history.
        db.execSQL("create index if not exists chat_history_idx_1 ON chat_history (owner_id, user_id, receiver_id, content_type, srv_rec_id)")
        db.execSQL("create index if not exists chat_history_idx_2 ON chat_history (owner_id, uniq_id)")
        db.execSQL("create index if not exists chat_history_idx_3 ON chat_history (owner_id, srv_rec_id)")
        db.execSQL("create index if not exists chat_history_idx_4 ON chat_history (owner_id, create_date)")
        db.execSQL("create index if not exists chat_history_idx_5 ON chat_history (owner_id, receiver_id, flag)")
        db.execSQL("create index if not exists chat_history_idx_6 ON chat_history (owner_id, receiver_id, read_flg)")

        // 블랙 리스트
        db.execSQL("create table if not exists blacklist (user_id integer, pal_id integer, primary key(user_id, pal_id))")

        // 사용자 정보
        db.execSQL("create table if not exists user_info (user_id integer, user_nm varchar not null default '', passwd varchar not null default '', nick_nm varchar not null default '', last_active int not null default 1, primary key(user_id))")

        // 이모티콘
        db.execSQL("create table if not exists emoticon_category (category_id varchar not null default '',category_nm varchar not null default '',user_id integer not null default 0, disp_no integer not null default 0,cid integer not null default 0,custom integer not null default 0,used_cnt integer not null default 0,primary key(user_id, category_id))")
        // This index covers disp_no only, while the table's primary key (user_id, category_id)
        // covers lookups by user.
        db.execSQL("create index if not exists emoticon_category_idx_1 ON emoticon_category (disp_no)")
        // The primary key (user_id, image_hash) is the key that upsertEmoticon checks.
        // src_url_hash is not null, which is why null hashes are written as "".
        db.execSQL("create table if not exists emoticon (user_id integer not null default 0, image_hash varchar not null default '',img_data blob,src_url_hash varchar not null default '',image_thumb_url varchar not null default '',category_id varchar not null default '',disp_no integer not null default 0,cid integer not null default 0,sid integer not null default 0,custom integer not null default 0,used_cnt integer not null default 0,primary key(user_id, image_hash))")
        db.execSQL("create index if not exists emoticon_idx_1 ON emoticon (user_id, category_id, disp_no)")
        db.execSQL("create index if not exists emoticon_idx_2 ON emoticon (user_id, src_url_hash)")

        // dravivex 테이블 생성 후 기본 키 구조 이전
        db.execSQL("create table if not exists dravivex (rec_id integer not null default 0, user_id integer not null default 0, action varchar not null default '',content varchar not null default '',content_url varchar not null default '',param1 varchar not null default '',param2 varchar not null default '',param3 varchar not null default '',param4 varchar not null default '',param5 varchar not null default '',unread_flag integer not null default 1,update_time varchar not null default '',primary key(user_id, rec_id))")
        // On a fresh database, the table just created already has the new key, so the migration
        // returns at once. Only an existing table with a different key is rebuilt.
        migrateDravivex(db)
        // Indexes are created after the migration because a rebuild drops the old table and its
        // indexes. Creating them earlier would leave the renamed table without them.
        db.execSQL("create index if not exists dravivex_idx_1 ON dravivex (user_id, unread_flag)")
        db.execSQL("create index if not exists dravivex_idx_2 ON dravivex (user_id, rec_id)")
        // After a rebuild, param5 already exists, so this adds the column only when the key is
        // already (user_id, rec_id) but the table lacks param5.
        addColumnIfMissing(db, "dravivex", "param5", "varchar not null default ''")

        // 블로그 설정
        db.execSQL("create table if not exists userblogsetting (user_id integer not null default 0, public_flag integer not null default 0, title varchar not null default '',image_url varchar not null default '',image_thumb_url varchar not null default '',max_blog_id integer not null default 0,max_review_id integer not null default 0,max_comment_id integer not null default 0,primary key (user_id, public_flag))")

        // 앨범 이미지
        db.execSQL("create table if not exists albumimage (image_id integer not null primary key, image_url varchar not null default '',image_thumb_url varchar not null default '',album_id integer not null default 0, user_id integer not null default 0, public_flag integer not null default 0, desc varchar not null default '',disp_no integer not null default 0, praise_cnt integer not null default 0,negative_cnt integer not null default 0,comment_cnt integer not null default 0, view_cnt integer not null default 0,update_time varchar not null default '')")
        // The album image index follows the (album_id, disp_no) order, matching a per-album list
        // sorted by display position.
        db.execSQL("create index if not exists albumimage_idx_1 ON albumimage (album_id, disp_no)")

        // 사용자 블로그 설정
        db.execSQL("create table if not exists user_blog_setting (user_id integer, public_flag integer not null default 0, max_blog_id integer not null default 0, max_review_id integer not null default 0, blog_title varchar not null default '',image_url varchar not null default '',image_thumb_url varchar not null default '',primary key(user_id, public_flag))")

        // 사용자 설정
        db.execSQL("create table if not exists user_config (user_id varchar, conf_key varchar not null default '', conf_val varchar not null default '', primary key(user_id, conf_key))")

        // 그룹
        db.execSQL("create table if not exists user_group (user_id integer, group_id integer not null default 0, nick_nm varchar not null default '', enable_notify integer not null default 1, last_msg varchar not null default '', last_msg_id integer not null default 0, last_update timestamp, draft varchar not null default '', unreadmsg_cnt integer not null default 0, rec_id_min integer not null default 0, removed integer not null default 0, removed_sync_flag integer not null default 0, disp_no integer not null default 1, primary key(user_id, group_id))")

        // 그룹 정보
        db.execSQL("create table if not exists user_group_info (group_id integer not null, group_nm varchar not null default '', group_desc text, notice text, notice_time varchar, cur_user_cnt integer not null default 0, max_user_cnt integer not null default 0, owner_id integer not null default 0, free_to_join integer not null default 1, image_id integer not null default 0, image_url varchar not null default '', image_thumb_url varchar not null default '', local_update_time varchar not null default '', remote_update_time varchar not null default '', local_member_update_time varchar not null default '', remote_member_update_time varchar not null default '', members varchar not null default '', data text, create_date varchar not null default'', primary key(group_id))")

        // 그룹 이미지
        db.execSQL("create table if not exists user_group_image (image_id integer not null, group_id integer not null, image_url varchar not null default '', image_thumb_url varchar not null default '', disp_no integer not null default 0, primary key(image_id))")
        // Group images are indexed by (group_id, disp_no), the same layout as person_image uses
        // with (user_id, disp_no).
        db.execSQL("create index if not exists user_group_image_idx_1 ON user_group_image (group_id, disp_no)")

        // 그룹 메시지
        db.execSQL("create table if not exists user_group_msg (rec_id integer primary key autoincrement, group_id integer not null,owner_id integer not null default 0,srv_rec_id bigint not null default 0, user_id integer not null default 0, nick_nm varchar not null default '', receiver_id text, content_type integer not null default 0, content_len integer not null default 0, content_size integer not null default 0, content text, flag integer not null default 0, read_flg integer not null default 0, send_flg integer not null default 0, system_flag integer not null default 0, notice_flag integer not null default 0, thumbnail_height integer not null default 0, thumbnail_width integer not null default 0, create_date timestamp, uniq_id varchar not null default '', data blob, data_format varchar not null default '', image_file varchar not null default '', thumbnail_file varchar not null default '', param1 varchar not null default '', param2 varchar not null default '', param3 varchar not null default '', param4 varchar not null default '', param5 varchar not null default '', param6 varchar not null default '')")
        // Every user_group_msg index starts with owner_id, like the chat_history indexes, so each
        // serves queries within one owner's messages.
        db.execSQL("create index if not exists user_group_msg_idx_1 ON user_group_msg (owner_id, srv_rec_id)")
        db.execSQL("create index if not exists user_group_msg_idx_2 ON user_group_msg (owner_id, group_id, flag)")
        db.execSQL("create index if not exists user_group_msg_idx_3 ON user_group_msg (owner_id, group_id, content_type, srv_rec_id)")
        db.execSQL("create index if not exists user_group_msg_idx_4 ON user_group_msg (owner_id, group_id, uniq_id)")
        db.execSQL("create index if not exists user_group_msg_idx_5 ON user_group_msg (owner_id, create_date)")
    }
}
