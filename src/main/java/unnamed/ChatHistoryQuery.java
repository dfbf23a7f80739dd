/*
 * Runs database work for a chat repository as a Callable, with the kind chosen at construction
 * selecting one of five branches. Each branch reads the repository and the single string argument,
 * then talks to a SQLite helper or DAO. The result type depends on the branch: Unit, whatever
 * getUnreadCount returns, a Pair of ids, a list of rows, or a Boolean. The string serves as a peer
 * id in most branches but as a paging bound in kind 3.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.ranges.RangesKt;

public final class ChatHistoryQuery implements Callable {
    public final ChatMessageManager repo;
    public final String peerId;
    public final int kind;

    public ChatHistoryQuery(ChatMessageManager repository, String peerId, int kind) {
        this.peerId = peerId;
        this.repo = repository;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            // Deletes the current user's history rows whose srv_rec_id equals the given string,
            // with both values bound as parameters. It returns Unit because there is no result to
            // report.
            case 0: {
                ChatMessageManager repo = this.repo;
                String peerId = this.peerId;
                String[] args = new String[2];
                args[0] = repo.getUserId();
                args[1] = peerId;
                ((DbHelper) repo.messageStore.dao.openHelper).writableDb()
                        .execSQL("delete from chat_history where owner_id=? and srv_rec_id=?", args);
                return Unit.INSTANCE;
            }
            // Delegates to the message store's getUnreadCount for this peer and returns its result
            // unchanged.
            case 1: {
                ChatMessageManager repo = this.repo;
                String peerId = this.peerId;
                ChatHistoryDao messageStore = repo.messageStore;
                return messageStore.getUnreadCount(peerId);
            }
            case 2: {
                ChatMessageManager repository = this.repo;
                String peerId = this.peerId;
                ChatHistoryDao messageStore = repository.messageStore;
                long maxOrNull;
                try (Cursor cursor = ((DbHelper) messageStore.dao.openHelper).readableDb()
                        .rawQuery("select max(srv_rec_id) from chat_history where owner_id=?", new String[]{peerId})) {
                    // If the cursor has no first row, the id falls back to 0 rather than failing.
                    maxOrNull = cursor.moveToFirst() ? cursor.getLong(0) : 0L;
                }
                // Both ids are clamped to at least 0, so a negative stored value and a missing
                // assist message both report 0. For example, a max of -5 with no assist message
                // gives Pair(0, 0).
                long max = RangesKt.coerceAtLeast(maxOrNull, 0L);
                ChatMessageDao databaseHelper = repository.databaseHelper;
                AssistMessage assistMessage = databaseHelper.findAssistMessage(peerId);
                long assistId = assistMessage != null ? assistMessage.id : 0L;
                return new Pair<>(max, RangesKt.coerceAtLeast(assistId, 0L));
            }
            case 3: {
                ChatMessageManager repository = this.repo;
                // In this branch the string is a paging bound rather than a peer id: it pages
                // through the current user's rows newest first.
                String lastId = this.peerId;
                ChatMessageDao databaseHelper = repository.databaseHelper;
                String userId = repository.getUserId();
                AssistMessageStore store = (AssistMessageStore) databaseHelper.store;
                ArrayList list = new ArrayList<>();
                // Each placeholder is appended together with its value, so the argument list stays
                // in the same order as the question marks.
                ArrayList args = new ArrayList<>();
                StringBuilder sql = new StringBuilder("select * from dravivex where user_id=?");
                args.add(userId);
                // Page backwards from the given record when one is supplied
                if (lastId != null && lastId.length() != 0) {
                    sql.append(" and rec_id<?");
                    args.add(lastId);
                }
                // Sorting by update_time and then rec_id gives rows a stable order when update
                // times tie. The limit caps each call at 50 rows; a null or empty bound returns
                // the newest 50.
                sql.append(" order by update_time desc, rec_id desc limit 50");
                try (Cursor cursor = ((DbHelper) store.openHelper).readableDb()
                        .rawQuery(sql.toString(), (String[]) args.toArray(new String[0]))) {
                    while (cursor.moveToNext()) {
                        list.add(AssistMessageStore.fromCursor(cursor));
                    }
                }
                return list;
            }
            // Checks whether a msg_person row exists for the current user and this peer. When none
            // does, it calls updateLastMessage with kind 0, empty text and null extras, then
            // returns true. When a row exists it writes nothing and returns false.
            default: {
                ChatMessageManager repo = this.repo;
                String peerId = this.peerId;
                ChatHistoryDao messageStore = repo.messageStore;
                String[] args = new String[2];
                args[0] = repo.getUserId();
                SQLiteDatabase database = ((DbHelper) messageStore.dao.openHelper).readableDb();
                args[1] = peerId;
                boolean found;
                try (Cursor cursor = database.rawQuery(
                        "select 1 from msg_person where user_id=? and pal_id=? limit 1", args)) {
                    found = cursor.moveToFirst();
                }
                if (!found) {
                    messageStore.updateLastMessage(0, repo.getUserId(), peerId, "", null, null);
                }
                return Boolean.valueOf(!found);
            }
        }
    }
}
