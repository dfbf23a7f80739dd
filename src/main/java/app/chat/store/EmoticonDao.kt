/*
 * Reads and writes emoticon categories and emoticons for a user, using the SQLite handles from
 * DatabaseManager. Reads run parameterized raw queries sorted by disp_no and turn each row into an
 * object with toCategory or toEmoticon. Writes are upserts in two steps: a count query checks
 * whether the key exists, then either an update or an insert runs as a separate statement.
 * Booleans are stored as "1" or "0", and numbers are bound as strings.
 */
package app.chat.store

import android.database.Cursor
import emoticon.EmoticonCategory
import emoticon.EmoticonItem

class EmoticonDao(val db: DatabaseManager): emoticon.EmoticonDao {

    /**
     * Categories come back with the highest disp_no first, the opposite of emoticons, and a user
     * with no rows gets an empty list.
     */
    override fun getCategories(userId: String): List<EmoticonCategory> {
        val categories = ArrayList<EmoticonCategory>()

        db.readableDb().rawQuery("select * from emoticon_category where user_id=? order by disp_no desc", arrayOf(userId)).use { cursor ->
            while (cursor.moveToNext())
                categories += toCategory(cursor)
        }
        
        return categories
    }

    override fun getEmoticons(userId: String, categoryId: String): List<EmoticonItem> {
        val emoticons = ArrayList<EmoticonItem>()

        // Emoticons are sorted by ascending disp_no, which matches the column order of
        // emoticon_idx_1 (user_id, category_id, disp_no).
        db.readableDb().rawQuery("select * from emoticon where user_id=? and category_id=? order by disp_no", arrayOf(userId, categoryId)).use { cursor ->
            while (cursor.moveToNext())
                emoticons += toEmoticon(cursor)
        }

        return emoticons
    }

    override fun upsertCategory(category: EmoticonCategory) {
        // The check uses the table's primary key (user_id, category_id). If the cursor has no row,
        // exists is false and the insert path runs.
        val exists = db.readableDb().rawQuery("select count(*) from emoticon_category where user_id=? and category_id=?", arrayOf(category.userId, category.categoryId)).use { cursor ->
            cursor.moveToNext() && cursor.getInt(0) > 0
        }
        if (exists) {
            db.writableDb().execSQL("update emoticon_category set category_nm=?, disp_no=?, custom=?, used_cnt=? where user_id=? and category_id=?", arrayOf(category.categoryName, category.displayOrder.toString(), if (category.custom) "1" else "0", category.usedCount.toString(), category.userId, category.categoryId))
        } else {
            db.writableDb().execSQL("insert into emoticon_category(category_id, category_nm, user_id, disp_no, custom, used_cnt) values(?, ?, ?, ?, ?, ?)",
                    arrayOf(category.categoryId, category.categoryName, category.userId, category.displayOrder.toString(), if (category.custom) "1" else "0", category.usedCount.toString()))
        }
    }

    override fun upsertEmoticon(emoticon: EmoticonItem) {
        // Emoticons are keyed by (user_id, image_hash), and category_id is not part of the key.
        // Saving the same image under a different category therefore updates the existing row and
        // moves it, instead of adding a second row.
        val exists = db.readableDb().rawQuery("select count(*) from emoticon where user_id=? and image_hash=?", arrayOf(emoticon.userId, emoticon.imageHash)).use { cursor ->
            cursor.moveToNext() && cursor.getInt(0) > 0
        }
        if (exists) {
            db.writableDb().execSQL("update emoticon set image_thumb_url=?, category_id=?, disp_no=?, custom=?, used_cnt=?, src_url_hash=? where user_id=? and image_hash=?",
                    arrayOf(emoticon.thumbUrl, emoticon.categoryId, emoticon.displayOrder.toString(), if (emoticon.custom) "1" else "0", emoticon.usedCount.toString(), emoticon.srcUrlHash ?: "", emoticon.userId, emoticon.imageHash))
        } else {
            db.writableDb().execSQL("insert into emoticon(user_id, image_hash, image_thumb_url, category_id, disp_no, custom, used_cnt, src_url_hash) values(?, ?, ?, ?, ?, ?, ?, ?)",
                    arrayOf(emoticon.userId, emoticon.imageHash, emoticon.thumbUrl, emoticon.categoryId, emoticon.displayOrder.toString(), if (emoticon.custom) "1" else "0", emoticon.usedCount.toString(), emoticon.srcUrlHash ?: ""))
        }
    }

    /**
     * Removes the category row, then every emoticon of that user that has the same category_id.
     * The two deletes run as separate statements.
     */
    override fun deleteCategory(userId: String, categoryId: String) {
        db.writableDb().execSQL("delete from emoticon_category where user_id=? and category_id=?", arrayOf(userId, categoryId))
        db.writableDb().execSQL("delete from emoticon where user_id=? and category_id=?", arrayOf(userId, categoryId))
    }

    fun toCategory(cursor: Cursor): EmoticonCategory {
        // user_id is stored as an integer and read as a long, then turned into text, so a stored
        // 42 becomes "42". Null text columns become "". custom is true only when the stored value
        // is exactly 1.
        return EmoticonCategory(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")).toString(),
                cursor.getString(cursor.getColumnIndexOrThrow("category_id")) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow("category_nm")) ?: "",
                cursor.getInt(cursor.getColumnIndexOrThrow("disp_no")),
                cursor.getInt(cursor.getColumnIndexOrThrow("custom")) == 1,
                cursor.getInt(cursor.getColumnIndexOrThrow("used_cnt")))
    }
    
    fun toEmoticon(cursor: Cursor): EmoticonItem {
        return EmoticonItem(cursor.getLong(cursor.getColumnIndexOrThrow("user_id")).toString(),
                cursor.getString(cursor.getColumnIndexOrThrow("image_hash")) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow("image_thumb_url")) ?: "",
                cursor.getString(cursor.getColumnIndexOrThrow("category_id")) ?: "",
                cursor.getInt(cursor.getColumnIndexOrThrow("disp_no")),
                cursor.getInt(cursor.getColumnIndexOrThrow("custom")) == 1,
                cursor.getInt(cursor.getColumnIndexOrThrow("used_cnt")),
                cursor.getString(cursor.getColumnIndexOrThrow("src_url_hash")))
    }
}
