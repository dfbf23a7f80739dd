/*
 * Wraps a single UserDataDbHelper and returns its readable or writable SQLite database on each
 * call.
 */
package app.chat.store

import android.content.Context
import android.database.sqlite.SQLiteDatabase

class DatabaseManager(context: Context) {

    val helper = UserDataDbHelper(context)

    fun readableDb(): SQLiteDatabase = helper.readableDatabase

    fun writableDb(): SQLiteDatabase = helper.writableDatabase
}
