/*
 * SQLite access for per-owner chat messages in chat_history and per-contact summaries in
 * msg_person. Every method takes a fresh readable or writable database from dao.store and binds
 * values as placeholders. Nulls are replaced with "0" or "" before binding. Two write paths
 * emulate an upsert: they run an UPDATE first, and INSERT only when ChatMessageDao.changedRows
 * reports no changed rows. Each query closes its cursor on both the normal and the exception path.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.Unit;
import kotlin.io.CloseableKt;

public final class ChatHistoryDao {
   public final ChatMessageDao dao;

   public void insertMessage(String ownerId, ChatMessage2 msg) {
     // getClass() here only forces a NullPointerException when ownerId is null.
     ownerId.getClass();
   
   ((DispatchingCallback) this.dao.store)
      .getWritableDb()
      .execSQL(
         "insert into chat_history(\n"
            + "    owner_id, srv_rec_id, user_id, receiver_id, content_type,\n"
            + "    content_len, content_size, content, flag, read_flg, send_flg,\n"
            + "    system_flag, thumbnail_height, thumbnail_width, create_date,\n"
            + "    uniq_id, data, data_format, image_file, thumbnail_file\n"
            + ") values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now')), ?, ?, ?, ?, ?)",
         new Serializable[]{
            ownerId,
            (Serializable)(msg.serverRecordId != null ? msg.serverRecordId : "0"),
            msg.userId,
            msg.receiverId,
            String.valueOf(msg.contentType.code),
            (Serializable)(msg.contentLen != null ? msg.contentLen : "0"),
            (Serializable)(msg.contentSize != null ? msg.contentSize : "0"),
            TextEncoder.encode(msg.content),
            msg.flag ? "1" : "0",
            msg.readFlag ? "1" : "0",
            msg.sendStatus == MessageStatus.SUCCESS ? "1" : "0",
            msg.systemFlag ? "1" : "0",
            String.valueOf((int) 0.0F),
            String.valueOf((int) 0.0F),
            (Serializable)(msg.createDate != null ? msg.createDate : ""),
            msg.uniqId,
            (Serializable)(msg.data != null ? msg.data : new byte[0]),
            (Serializable)(msg.dataFormat != null ? msg.dataFormat : ""),
            (Serializable)(msg.imageFile != null ? msg.imageFile : ""),
            (Serializable)(msg.thumbnailFile != null ? msg.thumbnailFile : "")
         }
      );
   }

   /**
    * Finds the row by owner and uniq_id. No row matching means nothing happens, because no insert
    * follows.
    */
   public final void updateMessage(String ownerId, ChatMessage2 msg) {
     ownerId.getClass();
      msg.getClass();
   
   ((DispatchingCallback) this.dao.store)
      .getWritableDb()
      .execSQL(
         "update chat_history\n"
            + "set srv_rec_id=?, content=?, send_flg=?, create_date=coalesce(nullif(?, ''), create_date),\n"
            + "    data_format=?, image_file=?, thumbnail_file=?\n"
            + "where owner_id=? and uniq_id=?",
         new String[]{
            msg.serverRecordId != null ? msg.serverRecordId : "0",
            TextEncoder.encode(msg.content),
            msg.sendStatus == MessageStatus.SUCCESS ? "1" : "0",
            msg.createDate != null ? msg.createDate : "",
            msg.dataFormat != null ? msg.dataFormat : "",
            msg.imageFile != null ? msg.imageFile : "",
            msg.thumbnailFile != null ? msg.thumbnailFile : "",
            ownerId,
            msg.uniqId
         }
      );
   }

   /**
    * True when at least one chat_history row has this owner and server record id.
    */
   public final boolean hasChatRecord(String ownerId, String srvRecId) {
     ownerId.getClass();
      srvRecId.getClass();
     Cursor c = ((DispatchingCallback) this.dao.store)
      .getReadableDb()
      .rawQuery("select 1 from chat_history where owner_id=? and srv_rec_id=? limit 1", new String[]{ownerId, srvRecId});
   c.getClass();
   boolean found;
   try {
   found = c.moveToFirst();
   } catch (Throwable e) {
      try {
         throw e;
      } finally {
         CloseableKt.closeFinally(c, e);
      }
   }

   CloseableKt.closeFinally(c, null);
   return found;
   }

   /**
    * Returns null when msg_person has no row for this owner and contact.
    */
   public final Conversation getConversation(String ownerId, String palId) {
     ownerId.getClass();
      palId.getClass();
     Cursor c = ((DispatchingCallback) this.dao.store)
      .getReadableDb()
      .rawQuery("select * from msg_person where user_id=? and pal_id=? limit 1", new String[]{ownerId, palId});
   c.getClass();
   Conversation conversation;
   try {
   conversation = c.moveToFirst() ? ChatMessageDao.readConversation(c, ownerId) : null;
   } catch (Throwable e) {
      try {
         throw e;
      } finally {
         CloseableKt.closeFinally(c, e);
      }
   }

   CloseableKt.closeFinally(c, null);
   return conversation;
   }

   /**
    * Returns up to limit summaries for the owner, newest last_date first. The limit is bound as
    * text.
    */
   public final ArrayList getRecentConversations(int limit, String ownerId) {
     ownerId.getClass();
     ArrayList result = new ArrayList();
     Cursor c = ((DispatchingCallback) this.dao.store)
        .getReadableDb()
        .rawQuery(
           "SELECT * FROM msg_person WHERE user_id=? ORDER BY last_date DESC LIMIT ?",
           new String[]{ownerId, String.valueOf(limit)}
        );
     c.getClass();

      try {
         while (c.moveToNext()) {
            result.add(ChatMessageDao.readConversation(c, ownerId));
         }

         Unit unit = Unit.INSTANCE;
      } catch (Throwable e) {
         try {
            throw e;
         } finally {
            CloseableKt.closeFinally(c, e);
         }
      }

      CloseableKt.closeFinally(c, null);
      Log.d("debug_output", "loadRecentConversations ownerId=" + ownerId + " size=" + result.size());
      return result;
   }

   /**
    * Updates the contact's summary, or creates it when missing. id is added to newmsg_cnt: with a
    * stored count of 3 and id 2, the row ends with 5. A new row starts at 2.
    */
   public final void updateLastMessage(int id, String ownerId, String palId, String messageId, String lastId, String timestamp) {
     NullChecks.checkNotNull(ownerId, palId, messageId);
   SQLiteDatabase db = ((DispatchingCallback) this.dao.store).getWritableDb();
   db.execSQL(
      "update msg_person\n"
         + "set message=?, last_msg_id=?, newmsg_cnt=newmsg_cnt+?, last_date=CASE WHEN ? = '' THEN last_date ELSE ? END\n"
         + "where user_id=? and pal_id=?",
      new String[]{
         TextEncoder.encode(messageId),
         lastId != null ? lastId : "0",
         String.valueOf(id),
         timestamp != null ? timestamp : "",
         timestamp != null ? timestamp : "",
         ownerId,
         palId
      }
   );
   // Zero changed rows means no summary existed yet, so one is inserted with the same values.
   if (ChatMessageDao.changedRows(db) == 0) {
      db.execSQL(
         "insert into msg_person(user_id, pal_id, message, last_msg_id, newmsg_cnt, last_date, draft)\n"
            + "values(?, ?, ?, ?, ?, coalesce(nullif(?, ''), datetime('now', 'localtime')), '')",
         new String[]{
            ownerId,
            palId,
            TextEncoder.encode(messageId),
            lastId != null ? lastId : "0",
            String.valueOf(id),
            timestamp != null ? timestamp : ""
         }
      );
   }
   }

   public final int getUnreadCount(String ownerId) {
     ownerId.getClass();
     Cursor c = ((DispatchingCallback) this.dao.store)
      .getReadableDb()
      .rawQuery("select coalesce(sum(newmsg_cnt), 0) from msg_person where user_id=?", new String[]{ownerId});
   c.getClass();
   int count;
   try {
      count = c.moveToFirst() ? c.getInt(0) : 0;
   } catch (Throwable e) {
      try {
         throw e;
      } finally {
         CloseableKt.closeFinally(c, e);
      }
   }

   CloseableKt.closeFinally(c, null);
   return count;
   }

   /**
    * Stores a draft, creating the summary row if needed. A null draft is saved as "".
    */
   public final void saveDraft(String ownerId, String palId, String draft) {
     ownerId.getClass();
   SQLiteDatabase db = ((DispatchingCallback) this.dao.store).getWritableDb();
   db.execSQL("update msg_person set draft=? where user_id=? and pal_id=?", new String[]{draft != null ? draft : "", ownerId, palId});
   if (ChatMessageDao.changedRows(db) == 0) {
      db.execSQL(
         "insert into msg_person(user_id, pal_id, message, last_msg_id, newmsg_cnt, last_date, draft)\n"
            + "values(?, ?, '', 0, 0, datetime('now'), ?)",
         new String[]{ownerId, palId, draft != null ? draft : ""}
      );
   }
   }

   public final void deleteConversation(String ownerId, String palId) {
     ownerId.getClass();
   DispatchingCallback db = (DispatchingCallback)this.dao.store;
   // A null palId clears every message and summary for the owner.
   if (palId == null) {
      db.getWritableDb().execSQL("delete from chat_history where owner_id=?", new String[]{ownerId});
      db.getWritableDb().execSQL("delete from msg_person where user_id=?", new String[]{ownerId});
   } else {
      db.getWritableDb()
         .execSQL("delete from chat_history\nwhere owner_id=? and ((user_id=? and receiver_id=?) or (user_id=? and receiver_id=?))", new String[]{ownerId, ownerId, palId, palId, ownerId});
      db.getWritableDb().execSQL("delete from msg_person where user_id=? and pal_id=?", new String[]{ownerId, palId});
   }
   }

   public ChatHistoryDao(ChatMessageDao dao) {
     super();
   this.dao = dao;
   }

}
