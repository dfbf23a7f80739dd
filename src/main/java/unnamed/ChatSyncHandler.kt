/*
 * Routes many unrelated callbacks through one class. Each instance holds a kind number and a
 * target object, and every interface method casts target to the one type it needs. accept and
 * apply switch on kind to choose their behaviour; the other methods each assume one fixed target
 * type. Companion functions create and check a task-scheduling schema and turn cursor rows for
 * chat groups, group messages and user-group entries into model objects, while saveUserGroup and
 * updateGroupMessage write such rows back. The constructor must receive the target that matches
 * the methods later called, because a mismatch only shows up as a ClassCastException when a method
 * casts target.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.view.View
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzalh
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.zzd
import com.google.firebase.perf.metrics.Counter
import com.google.firebase.perf.metrics.Trace
import com.google.firebase.perf.session.PerfSession
import com.valsania.englishradio.R
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale
import kotlin.math.max
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * One class implements several small callback interfaces. Each method reads its collaborator from
 * target, so one instance is only useful for the methods whose casts match the object it was built
 * with.
 */
class ChatSyncHandler : ValueConsumer, ValueMapper, ChildBoundsCallback, ViewCommand, AuthResponseCallback,
    ResultListener, InstanceProvider {
    /**
     * Selects the branch taken by accept and apply. Other methods ignore it, except
     * buildTraceRecord, which creates its recursive helpers with kind 19.
     */
    @JvmField
    val kind: Int

    /**
     * Holds the collaborator every method casts to its own expected type. It is null only when the
     * Int-only constructor is used, so any method that casts it would then fail.
     */
    @JvmField
    var target: Any? = null

    /**
     * Uses kind 0 with a LocalStore built from the context and a null second argument. Compare the
     * constructor taking a String, which passes that string instead.
     */
    constructor(context: Context) {
        kind = 0
        target = LocalStore(context, null)
    }

    /**
     * Keeps the third argument as target.
     */
    constructor(i: Int, o: Any?, o1: Any?) {
        kind = i
        target = o1
    }

    /**
     * The object comes first and the kind second here, the reverse of the three-argument form.
     * buildTraceRecord uses this form with a subtrace and kind 19.
     */
    constructor(o: Any?, i: Int) {
        kind = i
        target = o
    }

    /**
     * Leaves target null, so only code that never reads target can be used on such an instance.
     */
    constructor(i: Int) {
        kind = i
    }

    /**
     * Same as the Context-only constructor, but the string is passed on to LocalStore in place of
     * null.
     */
    constructor(context: Context, s: String?) {
        kind = 0
        target = LocalStore(context, s)
    }

    /**
     * These functions take the database or cursor as an argument and use no instance state, so
     * they can be called without a target.
     */
    companion object {
        // Creates the WorkManager tables and stores the schema identity hash.
        @JvmStatic
        fun createAllTables(db: SqlConnection) {
            // Every statement uses IF NOT EXISTS, so calling this on a database that already has
            // the tables changes nothing. The foreign keys point to WorkSpec before WorkSpec is
            // created, which SQLite accepts because it checks foreign keys when rows are written,
            // not when tables are declared.
            db.execSql("CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL, PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE , FOREIGN KEY(`prerequisite_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_work_spec_id` ON `Dependency` (`work_spec_id`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_Dependency_prerequisite_id` ON `Dependency` (`prerequisite_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL, `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT, `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL, `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL, `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL, `backoff_delay_duration` INTEGER NOT NULL, `period_start_time` INTEGER NOT NULL, `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL, `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL, `required_network_type` INTEGER, `requires_charging` INTEGER NOT NULL, `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL, `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL, `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB, PRIMARY KEY(`id`))")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_schedule_requested_at` ON `WorkSpec` (`schedule_requested_at`)")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `WorkSpec` (`period_start_time`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkTag_work_spec_id` ON `WorkTag` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`, `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE INDEX IF NOT EXISTS `index_WorkName_work_spec_id` ON `WorkName` (`work_spec_id`)")
            db.execSql("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )")
            db.execSql("CREATE TABLE IF NOT EXISTS `Preference` (`key` TEXT NOT NULL, `long_value` INTEGER, PRIMARY KEY(`key`))")
            // room_master_table holds one row. Its fixed id lets the following INSERT OR REPLACE
            // overwrite that row instead of adding another.
            db.execSql("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            // The hash literal is written exactly as given. Editing any CREATE statement above
            // without also updating validateSchema would make the two disagree.
            db.execSql("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c103703e120ae8cc73c9248622f3cd1e')")
        }

        /**
         * Builds a ChatGroup from the current cursor row without moving the cursor.
         * getColumnIndexOrThrow throws IllegalArgumentException if the query did not select any of
         * the named columns.
         */
        @JvmStatic
        fun readGroup(cursor: Cursor): ChatGroup {
            // The arguments must stay in the constructor's order. The name, description and notice
            // are decoded through TextEncoder, while times, URLs and members are passed as stored.
            // The three integer columns are turned into strings, so 50 becomes "50".
            return ChatGroup(
                CursorUtil.getId(cursor, "group_id"),
                TextEncoder.decodeText(cursor.getString(cursor.getColumnIndexOrThrow("group_nm"))),
                TextEncoder.decodeText(cursor.getString(cursor.getColumnIndexOrThrow("group_desc"))),
                TextEncoder.decodeText(cursor.getString(cursor.getColumnIndexOrThrow("notice"))),
                cursor.getString(cursor.getColumnIndexOrThrow("notice_time")),
                cursor.getInt(cursor.getColumnIndexOrThrow("cur_user_cnt")).toString(),
                cursor.getInt(cursor.getColumnIndexOrThrow("max_user_cnt")).toString(),
                CursorUtil.getId(cursor, "owner_id"),
                cursor.getInt(cursor.getColumnIndexOrThrow("free_to_join")).toString(),
                CursorUtil.getId(cursor, "image_id"),
                cursor.getString(cursor.getColumnIndexOrThrow("image_url")),
                cursor.getString(cursor.getColumnIndexOrThrow("image_thumb_url")),
                cursor.getString(cursor.getColumnIndexOrThrow("local_update_time")),
                cursor.getString(cursor.getColumnIndexOrThrow("remote_update_time")),
                cursor.getString(cursor.getColumnIndexOrThrow("local_member_update_time")),
                cursor.getString(cursor.getColumnIndexOrThrow("remote_member_update_time")),
                cursor.getString(cursor.getColumnIndexOrThrow("members"))
            )
        }

        /**
         * Reads one user_group_msg row into a CopyableRequest marked as a local message. It reads
         * the same columns that updateGroupMessage writes.
         */
        @JvmStatic
        fun readGroupMessage(cursor: Cursor): CopyableRequest {
            val ownerId = CursorUtil.getId(cursor, "owner_id")
            val groupId = CursorUtil.getId(cursor, "group_id")
            val userId = CursorUtil.getId(cursor, "user_id")
            val nickName = TextEncoder.decodeName(cursor.getString(cursor.getColumnIndexOrThrow("nick_nm")))
            val receiverId = cursor.getString(cursor.getColumnIndexOrThrow("receiver_id"))
            // The stored integer is mapped back through ContentType.fromValue, the inverse of the
            // contentType.value that updateGroupMessage saves.
            val contentType = ContentType.fromValue(cursor.getInt(cursor.getColumnIndexOrThrow("content_type")))
            val rawContent = cursor.getString(cursor.getColumnIndexOrThrow("content"))
            // A null content column is decoded as an empty string rather than passed as null.
            val content = TextEncoder.decodeContent(rawContent ?: "")
            val contentLength = cursor.getInt(cursor.getColumnIndexOrThrow("content_len")).toString()
            val contentSize = cursor.getInt(cursor.getColumnIndexOrThrow("content_size")).toString()
            val serverRecId = CursorUtil.getId(cursor, "srv_rec_id")
            // A null uniq_id becomes "". updateGroupMessage later matches rows on owner_id and
            // uniq_id, so such a message can only be matched by an empty key.
            val uniqId = cursor.getString(cursor.getColumnIndexOrThrow("uniq_id")) ?: ""
            val createDate = cursor.getString(cursor.getColumnIndexOrThrow("create_date"))
            // The flag columns hold 1 or 0. Anything other than exactly 1 reads as false.
            val isRead = cursor.getInt(cursor.getColumnIndexOrThrow("read_flg")) == 1
            val isSystem = cursor.getInt(cursor.getColumnIndexOrThrow("system_flag")) == 1
            val isSent = cursor.getInt(cursor.getColumnIndexOrThrow("send_flg")) == 1
            val isNotice = cursor.getInt(cursor.getColumnIndexOrThrow("notice_flag")) == 1
            // Marks the message as the owner's own when the sender id equals the owner id. The
            // status rule on the next line depends on this.
            val isOwn = ownerId == userId
            // Unsent messages of the owner are shown as failed.
            val status = if (isSent) DeliveryStatus.SUCCESS else if (isOwn) DeliveryStatus.FAILED else DeliveryStatus.SUCCESS
            // Read and unread both come from read_flg: read_flg 1 gives isRead true and unread
            // false. create_date fills both date arguments, and the source is always LOCAL.
            val message = CopyableRequest(
                uniqId, ownerId, groupId, CursorUtil.getId(cursor, "rec_id"), userId, nickName, receiverId,
                contentType, content, contentLength, contentSize, isSystem, isRead, !isRead, isNotice, serverRecId,
                createDate, createDate, status, MessageSource.LOCAL
            )
            // The six free-form params are set after construction because the constructor has no
            // slots for them. Null columns stay null here, unlike the writer, which stores "" for
            // them.
            message.stringA = cursor.getString(cursor.getColumnIndexOrThrow("param1"))
            message.stringB = cursor.getString(cursor.getColumnIndexOrThrow("param2"))
            message.stringC = cursor.getString(cursor.getColumnIndexOrThrow("param3"))
            message.stringD = cursor.getString(cursor.getColumnIndexOrThrow("param4"))
            message.stringE = cursor.getString(cursor.getColumnIndexOrThrow("param5"))
            message.stringF = cursor.getString(cursor.getColumnIndexOrThrow("param6"))
            return message
        }

        /**
         * Maps a user_group row into a FlagState, undoing the encoding that saveUserGroup applies.
         */
        @JvmStatic
        fun readUserGroup(cursor: Cursor): FlagState {
            val nickName = TextEncoder.decodeName(cursor.getString(cursor.getColumnIndexOrThrow("nick_nm")))
            val lastMsg = TextEncoder.decodeName(cursor.getString(cursor.getColumnIndexOrThrow("last_msg")))
            val groupId = CursorUtil.getId(cursor, "group_id")
            // Empty decoded strings become null, so saving and reloading turns a null nick or last
            // message back into null even though saveUserGroup stores "".
            val nick = if (nickName.length == 0) null else nickName
            val last = if (lastMsg.length == 0) null else lastMsg
            val lastMsgId = CursorUtil.getId(cursor, "last_msg_id")
            val lastUpdate = cursor.getString(cursor.getColumnIndexOrThrow("last_update"))
            // The date stays null for a null or blank last_update or for text that does not match
            // the format. For example, "2020-01-02 03:04:05" parses, while "2020/01/02" yields
            // null because the exception is swallowed by runCatching.
            var date: Date? = null
            if (lastUpdate != null && !lastUpdate.isBlank()) {
                date = runCatching {
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(lastUpdate)
                }.getOrNull()
            }
            val draft = cursor.getString(cursor.getColumnIndexOrThrow("draft"))
            val recIdMin = CursorUtil.getId(cursor, "rec_id_min")
            val enableNotify = cursor.getInt(cursor.getColumnIndexOrThrow("enable_notify")) == 1
            val removedSyncFlag = cursor.getInt(cursor.getColumnIndexOrThrow("removed_sync_flag")) == 1
            val removed = cursor.getInt(cursor.getColumnIndexOrThrow("removed")) == 1
            val unreadCount = cursor.getInt(cursor.getColumnIndexOrThrow("unreadmsg_cnt"))
            val dispNo = cursor.getInt(cursor.getColumnIndexOrThrow("disp_no"))
            // The first eight fields are positional and the last four are named. dispNo and
            // unreadCount are raw integers, not strings.
            return FlagState(
                groupId, nick, last, lastMsgId, date, draft, recIdMin, enableNotify,
                removedSyncFlag = removedSyncFlag,
                removed = removed,
                unreadCount = unreadCount,
                dispNo = dispNo
            )
        }

        // Compares the tables found in the database with the expected WorkManager schema.
        @JvmStatic
        fun validateSchema(db: SqlConnection): SchemaCheckResult {
            // Each expected table is built from column, foreign-key and index sets and compared
            // with what TableSchema.read finds. The checks run in table order and return on the
            // first mismatch, so later tables are not examined. room_master_table is never
            // checked.
            val dependencyColumns = HashMap<String, SchemaColumn>(2)
            // The second argument matches the column's place in the PRIMARY KEY clause of
            // createAllTables: 1 and 2 for the composite key, 0 for other columns. The boolean
            // matches NOT NULL.
            dependencyColumns.put("work_spec_id", SchemaColumn("work_spec_id", 1, 1, "TEXT", true, null))
            dependencyColumns.put("prerequisite_id", SchemaColumn("prerequisite_id", 2, 1, "TEXT", true, null))
            val dependencyForeignKeys = HashSet<SchemaForeignKey>(2)
            dependencyForeignKeys.add(SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            dependencyForeignKeys.add(SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("prerequisite_id"), Arrays.asList("id")))
            val dependencyIndices = HashSet<SchemaIndex>(2)
            dependencyIndices.add(SchemaIndex("index_Dependency_work_spec_id", Arrays.asList("work_spec_id"), false))
            dependencyIndices.add(SchemaIndex("index_Dependency_prerequisite_id", Arrays.asList("prerequisite_id"), false))
            val dependencyExpected = TableSchema("Dependency", dependencyColumns, dependencyForeignKeys, dependencyIndices)
            // Reads the live schema of the named table from db for comparison by equality.
            val dependencyFound = TableSchema.read(db, "Dependency")
            // The failure text includes both the expected and the found description, so a mismatch
            // can be diagnosed from the message alone.
            if (dependencyExpected != dependencyFound) {
                return SchemaCheckResult(
                    "Dependency(androidx.work.impl.model.Dependency).\n Expected:\n" + dependencyExpected + "\n Found:\n" + dependencyFound,
                    false
                )
            }
            // The capacity 25 equals the number of WorkSpec columns. input_merger_class_name,
            // required_network_type and content_uri_triggers are the nullable ones, as in their
            // CREATE statement.
            val workSpecColumns = HashMap<String, SchemaColumn>(25)
            workSpecColumns.put("id", SchemaColumn("id", 1, 1, "TEXT", true, null))
            workSpecColumns.put("state", SchemaColumn("state", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("worker_class_name", SchemaColumn("worker_class_name", 0, 1, "TEXT", true, null))
            workSpecColumns.put("input_merger_class_name", SchemaColumn("input_merger_class_name", 0, 1, "TEXT", false, null))
            workSpecColumns.put("input", SchemaColumn("input", 0, 1, "BLOB", true, null))
            workSpecColumns.put("output", SchemaColumn("output", 0, 1, "BLOB", true, null))
            workSpecColumns.put("initial_delay", SchemaColumn("initial_delay", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("interval_duration", SchemaColumn("interval_duration", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("flex_duration", SchemaColumn("flex_duration", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("run_attempt_count", SchemaColumn("run_attempt_count", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("backoff_policy", SchemaColumn("backoff_policy", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("backoff_delay_duration", SchemaColumn("backoff_delay_duration", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("period_start_time", SchemaColumn("period_start_time", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("minimum_retention_duration", SchemaColumn("minimum_retention_duration", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("schedule_requested_at", SchemaColumn("schedule_requested_at", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("run_in_foreground", SchemaColumn("run_in_foreground", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("out_of_quota_policy", SchemaColumn("out_of_quota_policy", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("required_network_type", SchemaColumn("required_network_type", 0, 1, "INTEGER", false, null))
            workSpecColumns.put("requires_charging", SchemaColumn("requires_charging", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("requires_device_idle", SchemaColumn("requires_device_idle", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("requires_battery_not_low", SchemaColumn("requires_battery_not_low", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("requires_storage_not_low", SchemaColumn("requires_storage_not_low", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("trigger_content_update_delay", SchemaColumn("trigger_content_update_delay", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("trigger_max_content_delay", SchemaColumn("trigger_max_content_delay", 0, 1, "INTEGER", true, null))
            workSpecColumns.put("content_uri_triggers", SchemaColumn("content_uri_triggers", 0, 1, "BLOB", false, null))
            // WorkSpec declares no foreign keys, so an empty set is expected.
            val workSpecForeignKeys = HashSet<SchemaForeignKey>(0)
            val workSpecIndices = HashSet<SchemaIndex>(2)
            workSpecIndices.add(SchemaIndex("index_WorkSpec_schedule_requested_at", Arrays.asList("schedule_requested_at"), false))
            workSpecIndices.add(SchemaIndex("index_WorkSpec_period_start_time", Arrays.asList("period_start_time"), false))
            val workSpecExpected = TableSchema("WorkSpec", workSpecColumns, workSpecForeignKeys, workSpecIndices)
            val workSpecFound = TableSchema.read(db, "WorkSpec")
            if (workSpecExpected != workSpecFound) {
                return SchemaCheckResult(
                    "WorkSpec(androidx.work.impl.model.WorkSpec).\n Expected:\n" + workSpecExpected + "\n Found:\n" + workSpecFound,
                    false
                )
            }
            val workTagColumns = HashMap<String, SchemaColumn>(2)
            workTagColumns.put("tag", SchemaColumn("tag", 1, 1, "TEXT", true, null))
            workTagColumns.put("work_spec_id", SchemaColumn("work_spec_id", 2, 1, "TEXT", true, null))
            val workTagForeignKeys = HashSet<SchemaForeignKey>(1)
            workTagForeignKeys.add(SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val workTagIndices = HashSet<SchemaIndex>(1)
            workTagIndices.add(SchemaIndex("index_WorkTag_work_spec_id", Arrays.asList("work_spec_id"), false))
            val workTagExpected = TableSchema("WorkTag", workTagColumns, workTagForeignKeys, workTagIndices)
            val workTagFound = TableSchema.read(db, "WorkTag")
            if (workTagExpected != workTagFound) {
                return SchemaCheckResult(
                    "WorkTag(androidx.work.impl.model.WorkTag).\n Expected:\n" + workTagExpected + "\n Found:\n" + workTagFound,
                    false
                )
            }
            val systemIdColumns = HashMap<String, SchemaColumn>(2)
            systemIdColumns.put("work_spec_id", SchemaColumn("work_spec_id", 1, 1, "TEXT", true, null))
            systemIdColumns.put("system_id", SchemaColumn("system_id", 0, 1, "INTEGER", true, null))
            val systemIdForeignKeys = HashSet<SchemaForeignKey>(1)
            systemIdForeignKeys.add(SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val systemIdIndices = HashSet<SchemaIndex>(0)
            val systemIdExpected = TableSchema("SystemIdInfo", systemIdColumns, systemIdForeignKeys, systemIdIndices)
            val systemIdFound = TableSchema.read(db, "SystemIdInfo")
            if (systemIdExpected != systemIdFound) {
                return SchemaCheckResult(
                    "SystemIdInfo(androidx.work.impl.model.SystemIdInfo).\n Expected:\n" + systemIdExpected + "\n Found:\n" + systemIdFound,
                    false
                )
            }
            val workNameColumns = HashMap<String, SchemaColumn>(2)
            workNameColumns.put("name", SchemaColumn("name", 1, 1, "TEXT", true, null))
            workNameColumns.put("work_spec_id", SchemaColumn("work_spec_id", 2, 1, "TEXT", true, null))
            val workNameForeignKeys = HashSet<SchemaForeignKey>(1)
            workNameForeignKeys.add(SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val workNameIndices = HashSet<SchemaIndex>(1)
            workNameIndices.add(SchemaIndex("index_WorkName_work_spec_id", Arrays.asList("work_spec_id"), false))
            val workNameExpected = TableSchema("WorkName", workNameColumns, workNameForeignKeys, workNameIndices)
            val workNameFound = TableSchema.read(db, "WorkName")
            if (workNameExpected != workNameFound) {
                return SchemaCheckResult(
                    "WorkName(androidx.work.impl.model.WorkName).\n Expected:\n" + workNameExpected + "\n Found:\n" + workNameFound,
                    false
                )
            }
            val workProgressColumns = HashMap<String, SchemaColumn>(2)
            workProgressColumns.put("work_spec_id", SchemaColumn("work_spec_id", 1, 1, "TEXT", true, null))
            workProgressColumns.put("progress", SchemaColumn("progress", 0, 1, "BLOB", true, null))
            val workProgressForeignKeys = HashSet<SchemaForeignKey>(1)
            workProgressForeignKeys.add(SchemaForeignKey("WorkSpec", "CASCADE", "CASCADE", Arrays.asList("work_spec_id"), Arrays.asList("id")))
            val workProgressIndices = HashSet<SchemaIndex>(0)
            val workProgressExpected = TableSchema("WorkProgress", workProgressColumns, workProgressForeignKeys, workProgressIndices)
            val workProgressFound = TableSchema.read(db, "WorkProgress")
            if (workProgressExpected != workProgressFound) {
                return SchemaCheckResult(
                    "WorkProgress(androidx.work.impl.model.WorkProgress).\n Expected:\n" + workProgressExpected + "\n Found:\n" + workProgressFound,
                    false
                )
            }
            val preferenceColumns = HashMap<String, SchemaColumn>(2)
            preferenceColumns.put("key", SchemaColumn("key", 1, 1, "TEXT", true, null))
            preferenceColumns.put("long_value", SchemaColumn("long_value", 0, 1, "INTEGER", false, null))
            val preferenceForeignKeys = HashSet<SchemaForeignKey>(0)
            val preferenceIndices = HashSet<SchemaIndex>(0)
            val preferenceExpected = TableSchema("Preference", preferenceColumns, preferenceForeignKeys, preferenceIndices)
            val preferenceFound = TableSchema.read(db, "Preference")
            if (preferenceExpected != preferenceFound) {
                return SchemaCheckResult(
                    "Preference(androidx.work.impl.model.Preference).\n Expected:\n" + preferenceExpected + "\n Found:\n" + preferenceFound,
                    false
                )
            }
            // All seven tables matched. A null message and true mark success.
            return SchemaCheckResult(null, true)
        }
    }

    /**
     * Leaves a FixedPlacement unchanged and wraps any other placement so it is shifted against the
     * current scroll offset. For example, an offset of 120 wraps the placement with a shift of
     * -120.
     */
    fun adjust(placement: Placement): Placement {
        if (placement is FixedPlacement) {
            return placement
        }
        // Requires target to be a ScrollOffsetSource. The offset is read at call time, so each
        // call reflects the current scroll position.
        return ShiftedPlacement(-(this.target as ScrollOffsetSource).getOffset(), placement)
    }

    /**
     * Dispatches the consumed value by kind. Each branch casts both o and target to its own types,
     * so the kind passed to the constructor must match the value producer.
     */
    override fun accept(o: Any?) {
        // Any kind not listed, including the 0 set by the Context constructors, falls into the
        // else branch, which expects a ChatMessage and a FormViewModel.
        when (kind) {

            // The account text is stored before the event is appended to the history list and
            // published as the current event. Observers of currentEvent therefore already see the
            // account input.
            2 -> {
                val s = o as String
                val state = this.target as SignUpFlowState
                state.accountInput = s
                val signUpAccount = LoginEvent.SignUpAccount
                state.events.add(signUpAccount)
                state.currentEvent.value = signUpAccount
            }

            // Stops the loading state, then shows a formatted error that uses the throwable's
            // message or a fixed English fallback when the message is null.
            5 -> {
                val e = o as Throwable
                val manager = this.target as VipIapManager
                manager.loading.value = false
                val errorText = manager.errorText
                val message = e.message
                errorText.value = manager.getString(
                    R.string.vip_upsell_failed, message ?: "Failed to verify purchase."
                )
            }

            // Ignores the consumed value and only triggers resolve on the target.
            6 -> {
                (this.target as TextResolver).resolve()
            }

            // Refreshes the item now playing from a catalog entry, but only if the entry refers to
            // it. Otherwise the branch returns before anything changes.
            8 -> {
                val vm = o as CatalogEntry
                val manager = this.target as PlaybackManager
                val u = manager.current
                val updated: PlaybackItem
                // The radio case applies when the current item is radio and its station id equals
                // the entry id.
                if (u.mediaType == MediaType.RADIO && u.stationId == vm.getId()) {
                    val s =
                        vm.getName()
                    val stationSource = manager.stationSource
                    val s1 = vm.getId()
                    val gb =
                        (stationSource as RadioRepository).findStation(s1)

                    // Artwork precedence is the repository station's non-blank artwork, then the
                    // entry's non-blank artwork, then the entry's logo URL, which may itself be
                    // blank or null.
                    var artwork: String? = gb?.getArtworkUrl()?.let { if (it.isBlank()) null else it }
                    if (artwork == null) {
                        artwork = vm.getArtworkUrl()?.let { if (it.isBlank()) null else it }
                        if (artwork == null) {
                            artwork = vm.getLogoUrl()
                        }
                    }
                    // The categories are rebuilt from the entry. 1735 and 4047 are passed to
                    // copyWith exactly as written.
                    val list = PlaybackManager.buildCategories(vm)
                    updated = PlaybackItem.copyWith(
                        u,
                        s,
                        artwork,
                        vm.getTitle(),
                        null,
                        null,
                        vm.getDescription(),
                        null,
                        list,
                        1735
                    )
                } else {
                    // The podcast case needs the current item to be a podcast whose episode id
                    // equals the entry id. Any other combination leaves the current item
                    // untouched.
                    if (u.mediaType != MediaType.PODCAST || u.episodeId != vm.getId()) return
                    val title = vm.getTitle()
                    // Unlike the radio case, the item's own non-blank artwork is kept first, and
                    // only then do the entry's artwork and logo apply.
                    val artwork = u.artworkUrl?.let { if (it.isBlank()) null else it } ?: run {
                        vm.getArtworkUrl()?.let { if (it.isBlank()) null else it } ?: vm.getLogoUrl()
                    }
                    updated = PlaybackItem.copyWith(u, null, artwork, title, null, null, null, null, null, 4047)
                }
                // The in-memory item is replaced and the listener told before saving. launch
                // returns at once, so the save finishes later on the store's scope.
                manager.current = updated
                manager.listener.onItemChanged(updated)
                val store = manager.itemStore
                // The save runs asynchronously, so a failure there does not reach this caller.
                store.scope.launch { store.save(updated) }
            }

            // Hides the target by setting its visible state to false. The consumed value is not
            // used.
            12 -> {
                (this.target as ObservableState<Any?>).visible.value = false
            }

            // The cast requires the value to be a Date, but only the reload on the controller
            // follows.
            14 -> {
                val date = o as Date
                (this.target as Controller).reload()
            }

            // Attaches the manager's current session to the result before handing it over. When
            // handleResult returns false, the manager restarts.
            15 -> {
                val result = o as LoginResult
                val manager = this.target as UserSessionManager
                result.session = manager.sessionHolder.value
                // restart runs only on a false return, so a handled result leaves the manager as
                // it is.
                if (!manager.handleResult(result)) {
                    manager.restart()
                }
            }

            // Moves the pager's adapter back one position without going below zero, then refreshes
            // the owner.
            16 -> {
                val store = this.target as SearchHistoryStore
                val adapter = store.owner.pager.adapter
                // max keeps the position at zero or above: position 3 becomes 2, and position 0
                // stays 0. When there is no adapter, only the refresh runs.
                if (adapter != null) adapter.setPosition(max(0, adapter.getPosition() - 1))
                store.owner.refresh()
            }

            // Merges a loaded page into the browse result.
            20 -> {
                val page = o as PageResult
                val state = this.target as BrowseState<Any?>
                val result = state.result
                // Page 1 replaces the list, while later pages append. For example, page 1 with 20
                // items gives 20, and then page 2 with 20 gives 40.
                if (page.page == 1) result.items.clear()
                result.items.addAll(page.items)
                result.nextKey = page.nextKey
                result.page = page.page
                state.render()
                // loading is cleared only after render, so rendering still sees the loading flag
                // set.
                state.loading = false
            }

            // Saves each user and then hands the whole list to the listener.
            21 -> {
                val list = o as List<*>
                val coordinator = this.target as UserSyncCoordinator
                // An empty list skips both the saves and the listener callback.
                if (!list.isEmpty()) {
                    for (user in list) coordinator.saveUser(user as UserMetaData)
                    (coordinator.listener as SignalEvent).onUsers(list)
                }
            }

            // Counts ADD edits for the state's own key and ignores other keys and actions.
            22 -> {
                val tx = o as TextEditEvent
                val key = tx.key
                val state = this.target as SearchState
                if (key == state.key && tx.action == EditAction.ADD) {
                    val counter = state.addCount
                    // A compare-and-set loop increments the counter atomically. If another thread
                    // changes the value between the read and the set, the loop reads again and
                    // retries.
                    while (true) {
                        val value = counter.value
                        if (counter.compareAndSet(value, value + 1)) break
                    }
                }
            }

            else -> {
                // Compares the reported version with the installed one and publishes the result,
                // the version text and the release notes before refreshing the UI.
                val kz = o as ChatMessage
                val s = kz.getVersion()
                val viewModel = this.target as FormViewModel
                val hasUpdate = viewModel.hasUpdate
                val appInfo = viewModel.appInfo
                val currentVersion = appInfo.versionName
                // Both versions are compared part by part, splitting on the dots. For example,
                // "2.1.0" against "2.0.5" differs first at 1 > 0, so hasUpdate becomes true.
                val newParts = s.split(".").map { NumberParser.parse(it) }
                val curParts = currentVersion.split(".").map { NumberParser.parse(it) }
                val newer = (0 until maxOf(newParts.size, curParts.size))
                    .map { newParts.getOrElse(it) { 0 }.compareTo(curParts.getOrElse(it) { 0 }) }
                    .firstOrNull { it != 0 }?.let { it > 0 } == true
                hasUpdate.value = newer
                val latestVersion = viewModel.latestVersion
                // An empty reported version falls back to the installed versionName for display.
                val shownVersion =
                    if (s.length > 0) s else appInfo.versionName
                latestVersion.update(shownVersion)
                viewModel.releaseNotes.update(kz.getNotes())
                viewModel.refreshUi()
            }
        }
    }

    /**
     * Kind 10 ignores the input and returns a new stream from the factory. Every other kind parses
     * the input string as JSON and returns a deferred dispatch of the loaded response.
     */
    override fun apply(o: Any?): Any? {
        val kind = this.kind
        // Only kind 10 needs a StreamFactory target. All other kinds need a ResponseHandler
        // target.
        if (kind == 10) {
            return (this.target as StreamFactory).invoke() as GroupStream
        } else {
            // Here the input must be a String, or the cast throws.
            val s = o as String
            val object1: JSONObject = JsonParser.parseObject(s, s)
            val loader = ApiResponseLoader(2)
            loader.load(object1)
            // The loader is filled before it is wrapped, so the dispatched task receives the
            // already-parsed response together with the handler taken from target.
            return DeferredResult(
                DispatchTask(
                    24,
                    loader,
                    this.target as ResponseHandler
                ),
                2
            )
        }
    }

    /**
     * Converts the Trace in target into a TraceRecord. It copies the counters and attributes,
     * recurses into subtraces and adds the non-null sessions.
     */
    fun buildTraceRecord(): TraceRecord {
        val builder = TraceRecord.newBuilder()
        builder.setName((this.target as Trace).d)
        builder.setStartTimeUs((this.target as Trace).z.a)
        val trace = this.target as Trace
        builder.setDurationUs(trace.z.b(trace.P))
        // Each counter adds one entry to the record, using the counter's current value and name.
        for (counter in (this.target as Trace).e.values as Collection<Counter>) {
            val name = counter.a
            builder.putCounter(counter.b.get(), name)
        }
        // Subtraces are converted in list order, so the record keeps the same nesting and ordering
        // as the trace.
        val subtraces = (this.target as Trace).w
        if (!subtraces.isEmpty()) {
            val size = subtraces.size
            var i = 0
            while (i < size) {
                val o = subtraces[i]
                i += 1
                val subtrace = o as Trace
                // Wraps each subtrace in a new instance with kind 19 so the same method can build
                // its record recursively. Deep nesting means equally deep recursion.
                builder.addSubtrace(ChatSyncHandler(subtrace, 19).buildTraceRecord())
            }
        }
        // The attributes are copied into the record's attribute map with putAll.
        val attributes = (this.target as Trace).getAttributes()
        // The protobuf-lite builder must make its instance a private copy before that instance is
        // mutated directly, which is why copyOnWrite comes before each direct change.
        builder.copyOnWrite()
        (builder.instance as TraceRecord).getMutableAttributes().putAll(attributes)
        val owner = this.target as Trace
        // The session list is copied while holding the lock on that list itself, so concurrent
        // changes cannot appear mid-copy. Null entries are dropped, and the copy is made
        // read-only.
        val sessions: List<PerfSession> = synchronized(owner.v) {
            val list = ArrayList<PerfSession>()
            for (session in owner.v as List<PerfSession?>) {
                if (session != null) {
                    list.add(session)
                }
            }
            Collections.unmodifiableList(list)
        }
        // Sessions are added only when this call returns a non-null array. The array elements are
        // then appended through a fresh copyOnWrite.
        val perfSessions = PerfSession.b(sessions)
        if (perfSessions != null) {
            val sessionList = Arrays.asList(*perfSessions)
            builder.copyOnWrite()
            (builder.instance as TraceRecord).addAllSessions(sessionList)
        }
        return builder.build() as TraceRecord
    }

    /**
     * Moves the view a full width sideways, makes it transparent and tells the behavior's dismiss
     * listener, if one is set, returning true. When the behavior's check on the view is false,
     * nothing changes and false is returned.
     */
    override fun dismissView(view: View): Boolean {
        val behavior = this.target as SwipeDismissBehavior<*>
        // The view is only moved if the behavior accepts it.
        if (!behavior.r(view)) return false
        val isRtl = view.layoutDirection == 1
        // Direction example: a 300-wide view with layoutDirection 1 (right-to-left) and d 0 moves
        // by -300, and the same view left-to-right moves by +300. With d 1 the signs swap.
        val offset =
            if (behavior.d == 0 && isRtl || behavior.d == 1 && !isRtl) {
                -view.width
            } else view.width
        view.offsetLeftAndRight(offset)
        view.alpha = 0.0f
        behavior.getListener()?.onDismiss(view)
        return true
    }

    /**
     * Stores the result data, completes the task, and then requires that completion marked the
     * task done. Otherwise checkState fails with the given message.
     */
    override fun onResultData(l: AuthResultData) {
        val task = this.target as AuthTaskState
        task.resultData = l
        task.complete()
        // This check runs after complete, so complete must set done for the call to succeed.
        Checks.checkState("no success or failure set on method implementation", task.done)
    }

    /**
     * The child's top edge includes its decoration inset and top margin. For example, top 100,
     * inset 8 and margin 4 give 88.
     */
    override fun getChildStart(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        // The same layout params are read twice. Both reads refer to the same object.
        return view.top - (view.layoutParams as ListLayoutParams).decorInsets.top - layoutParams.topMargin
    }

    /**
     * Accepts a response with extras only when the task expects response type 2, stores both
     * values and completes.
     */
    override fun onResponseWithExtras(h: zzalh, i: ResponseExtras) {
        val task = this.target as AuthTaskState
        val responseType = task.responseType
        // checkState stops the call before anything is stored when the type differs, so the task
        // is left unchanged.
        Checks.checkState("Unexpected response type: $responseType", responseType == 2)
        task.response = h
        task.responseExtras = i
        task.complete()
        Checks.checkState("no success or failure set on method implementation", task.done)
    }

    /**
     * The start of the parent's usable area is its top padding.
     */
    override fun getParentStart(): Int {
        val manager = this.target as ListLayoutManager
        return manager.getPaddingTop()
    }

    /**
     * For example, a layout height of 1000 with a bottom padding of 16 gives an end of 984.
     * Together with getParentStart this gives the vertical range children are compared against.
     */
    override fun getParentEnd(): Int {
        val manager = this.target as ListLayoutManager
        return manager.layoutHeight - manager.getPaddingBottom()
    }

    // Maps server error texts to the matching multi-factor auth status codes.
    override fun onFailure(status: Status) {
        // The parameter is copied to a var so that a recognised error text can replace it.
        var status = status
        val task = this.target as AuthTaskState
        val message = status.b
        if (message != null) {
            // The contains checks run in order and the first match wins. For example, a text
            // containing MFA_ENROLLMENT_NOT_FOUND yields a Status with code 17084, and text
            // matching none of them keeps the original status.
            if (message.contains("MISSING_MFA_PENDING_CREDENTIAL")) {
                status = Status(17081, null, null, null)
            } else if (message.contains("MISSING_MFA_ENROLLMENT_ID")) {
                status = Status(17082, null, null, null)
            } else if (message.contains("INVALID_MFA_PENDING_CREDENTIAL")) {
                status = Status(17083, null, null, null)
            } else if (message.contains("MFA_ENROLLMENT_NOT_FOUND")) {
                status = Status(17084, null, null, null)
            } else if (message.contains("ADMIN_ONLY_OPERATION")) {
                status = Status(17085, null, null, null)
            } else if (message.contains("UNVERIFIED_EMAIL")) {
                status = Status(17086, null, null, null)
            } else if (message.contains("SECOND_FACTOR_EXISTS")) {
                status = Status(17087, null, null, null)
            } else if (message.contains("SECOND_FACTOR_LIMIT_EXCEEDED")) {
                status = Status(17088, null, null, null)
            } else if (message.contains("UNSUPPORTED_FIRST_FACTOR")) {
                status = Status(17089, null, null, null)
            } else if (message.contains("EMAIL_CHANGE_NEEDS_VERIFICATION")) {
                status = Status(17090, null, null, null)
            }
        }
        if (task.responseType == 8) {
            task.done = true
            throw NullPointerException()
        } else {
            // The callback is optional. finish always receives the status, replaced or not.
            val callback = task.callback
            callback?.onStatus(status)
            task.finish(status)
        }
    }

    /**
     * Reads the status and a zzd credential from the pair, stores the credential on the task and
     * finishes with the status. A null callback is skipped.
     */
    override fun onStatusResult(rk: StatusPair) {
        val status = rk.status as Status
        val credential = rk.value as zzd
        val task = this.target as AuthTaskState
        val callback = task.callback
        callback?.onStatus(status)
        task.credential = credential
        val callback1 = task.callback
        callback1?.onStatus(status)
        task.finish(status)
    }

    /**
     * Accepts a plain response only when the task expects response type 1, then stores it and
     * completes. The check after complete requires done to be set.
     */
    override fun onResponse(h: zzalh) {
        val task = this.target as AuthTaskState
        val responseType = task.responseType
        Checks.checkState("Unexpected response type: $responseType", responseType == 1)
        task.response = h
        task.complete()
        Checks.checkState("no success or failure set on method implementation", task.done)
    }

    /**
     * Delegates child lookup by index to the layout manager.
     */
    override fun getChildAt(i: Int): View {
        return (this.target as ListLayoutManager).getChildAt(i)
    }

    /**
     * The cast requires a TaskRequest input before the listener is told the operation completed.
     */
    override fun onResult(zt: TaskInput) {
        zt as TaskRequest
        (this.target as AuthListener).onComplete()
    }

    /**
     * Expects response type 2, the same as onResponseWithExtras. It stores the phone credential
     * and finishes the task with the given status.
     */
    override fun onPhoneCredential(status: Status, j: PhoneAuthCredential) {
        val task = this.target as AuthTaskState
        val responseType = task.responseType
        // A response type other than 2 fails here, before the callback, the credential or finish
        // are touched.
        Checks.checkState("Unexpected response type $responseType", responseType == 2)

        val callback = task.callback
        callback?.onStatus(status)
        task.credential = j
        val callback1 = task.callback
        callback1?.onStatus(status)
        task.finish(status)
    }

    /**
     * The child's bottom edge includes its decoration inset and bottom margin. For example, bottom
     * 200, inset 8 and margin 4 give 212.
     */
    override fun getChildEnd(view: View): Int {
        val layoutParams = view.layoutParams as ListLayoutParams
        return view.bottom + (view.layoutParams as ListLayoutParams).decorInsets.bottom + layoutParams.bottomMargin
    }

    /**
     * Stores the multi-factor info before finishing, so anything reacting to finish can already
     * read it. The finishing status comes from the REQUIRES_SECOND_FACTOR_AUTH code.
     */
    override fun onSecondFactorRequired(k: MfaInfo) {
        val task = this.target as AuthTaskState
        task.mfaInfo = k
        task.finish(AuthErrors.toStatus("REQUIRES_SECOND_FACTOR_AUTH"))
    }

    /**
     * Writes a user_group row keyed by user id and group id. It first counts matching rows, then
     * updates the row if one exists and inserts one otherwise.
     */
    fun saveUserGroup(userId: String, lv: FlagState) {
        val database =
            (this.target as DatabaseHelper).getReadableDb()
        var exists = false
        // use closes the cursor even if reading fails. The row exists only when the first row
        // holds a count above zero.
        database.rawQuery(
            "select count(*) from user_group where user_id=? and group_id=?",
            arrayOf(userId, lv.groupId)
        ).use { cursor ->
            exists = cursor.moveToNext() && cursor.getInt(0) > 0
        }
        // A null lastUpdate is stored as the current time in the same pattern that readUserGroup
        // parses.
        val lastMsgDt: String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(
            lv.lastUpdate ?: Date()
        )
        // Both branches bind the same values: "" for null text, "0" for null ids and "1" or "0"
        // for booleans. Any column added must be added to both statements in matching order.
        if (exists) {
            val database2 =
                (this.target as DatabaseHelper).getWritableDb()
            // The nick name and last message are encoded with RuntimeUtil.encode before storage.
            // readUserGroup decodes them with TextEncoder.decodeName.
            val nickName = RuntimeUtil.encode(lv.nickName ?: "")
            val enableNotify =
                if (lv.enableNotify) "1" else "0"
            val lastMsg = RuntimeUtil.encode(lv.lastMsg ?: "")
            val lastMsgId = lv.lastMsgId ?: "0"
            val draftText = lv.draft ?: ""
            val unreadCnt = lv.unreadCount.toString()
            val msgRecIdMin = lv.recIdMin ?: "0"
            val removed = if (lv.removed) "1" else "0"
            val removedSyncFlag = if (lv.removedSyncFlag) "1" else "0"
            // The last two arguments fill the WHERE clause, so the user id and group id must stay
            // at the end of the array.
            database2.execSQL(
                "update user_group\nset nick_nm=?, enable_notify=?, last_msg=?, last_msg_id=?, last_update=?, draft=?,\n    unreadmsg_cnt=?, rec_id_min=?, removed=?, removed_sync_flag=?, disp_no=?\nwhere user_id=? and group_id=?",
                arrayOf(
                    nickName,
                    enableNotify,
                    lastMsg,
                    lastMsgId,
                    lastMsgDt,
                    draftText,
                    unreadCnt,
                    msgRecIdMin,
                    removed,
                    removedSyncFlag,
                    lv.dispNo.toString(),
                    userId,
                    lv.groupId
                )
            )
        } else {
            // The insert lists user_id and group_id first, so here they lead the argument array,
            // unlike in the update.
            val database3 =
                (this.target as DatabaseHelper).getWritableDb()
            // The thirteen values follow the column list. The draft is stored without encoding,
            // unlike the nick name and last message.
            database3.execSQL(
                "insert into user_group(\n    user_id, group_id, nick_nm, enable_notify, last_msg, last_msg_id, last_update,\n    draft, unreadmsg_cnt, rec_id_min, removed, removed_sync_flag, disp_no\n) values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(
                    userId,
                    lv.groupId,
                    RuntimeUtil.encode(lv.nickName ?: ""),
                    if (lv.enableNotify) "1" else "0",
                    RuntimeUtil.encode(lv.lastMsg ?: ""),
                    lv.lastMsgId ?: "0",
                    lastMsgDt,
                    lv.draft ?: "",
                    lv.unreadCount.toString(),
                    lv.recIdMin ?: "0",
                    if (lv.removed) "1" else "0",
                    if (lv.removedSyncFlag) "1" else "0",
                    lv.dispNo.toString()
                )
            )
        }
    }

    /**
     * Updates the stored group message that has the given owner id and the message's uniqId. If no
     * row matches, nothing is written, because there is no insert fallback.
     */
    fun updateGroupMessage(ownerId: String, pd: CopyableRequest) {
        // An empty create date binds ''. The SQL's nullif turns that into null, so coalesce keeps
        // the stored create_date.
        val createDate = pd.createDate ?: ""
        val database =
            (this.target as DatabaseHelper).getWritableDb()
        // The 27 slots follow the order of the ? placeholders in the UPDATE statement. Slots 25
        // and 26 fill the WHERE clause.
        val arrayOfNulls = arrayOfNulls<Serializable?>(27)
        arrayOfNulls[0] = pd.serverRecId ?: "0"
        arrayOfNulls[1] = pd.userId
        val nickName = pd.nickName
        // The nick name must not be null, because !! throws NullPointerException before any SQL
        // runs.
        arrayOfNulls[2] = RuntimeUtil.encode(nickName!!)
        arrayOfNulls[3] = pd.receiverId
        arrayOfNulls[4] = pd.contentType.value.toString()
        arrayOfNulls[5] = pd.contentLength ?: "0"
        arrayOfNulls[6] = pd.contentSize ?: "0"
        arrayOfNulls[7] = TextEncoder.encodeContent(pd.content)
        val one = "1"
        arrayOfNulls[8] = if (pd.isUnread) one else "0"
        arrayOfNulls[9] = if (pd.isRead) one else "0"
        // send_flg becomes 1 only for SUCCESS. readGroupMessage later shows an own message with
        // send_flg 0 as FAILED.
        arrayOfNulls[10] = if (pd.deliveryStatus == DeliveryStatus.SUCCESS) one else "0"
        arrayOfNulls[11] = if (pd.isSystem) one else "0"
        arrayOfNulls[12] = if (pd.isNotice) one else "0"
        // Both thumbnail sizes are always written as "0".
        arrayOfNulls[13] = 0.0f.toInt().toString()
        arrayOfNulls[14] = 0.0f.toInt().toString()
        arrayOfNulls[15] = createDate
        // A null data payload is stored as an empty byte array and the other null strings as "".
        // Because of this, readGroupMessage reads the params back as "", not null.
        arrayOfNulls[16] = pd.data ?: ByteArray(0)
        arrayOfNulls[17] = pd.dataFormat ?: ""
        arrayOfNulls[18] = pd.imageFile ?: ""
        arrayOfNulls[19] = pd.stringA ?: ""
        arrayOfNulls[20] = pd.stringB ?: ""
        arrayOfNulls[21] = pd.stringC ?: ""
        arrayOfNulls[22] = pd.stringD ?: ""
        arrayOfNulls[23] = pd.stringE ?: ""
        arrayOfNulls[24] = pd.stringF ?: ""
        // The owner id and uniqId select the row, so the message's uniqId must be the one it was
        // stored with.
        arrayOfNulls[25] = ownerId
        arrayOfNulls[26] = pd.uniqId
        // execSQL binds the mixed array of Strings and a ByteArray as positional arguments.
        database.execSQL(
            "update user_group_msg\nset srv_rec_id=?, user_id=?, nick_nm=?, receiver_id=?, content_type=?, content_len=?, content_size=?,\n    content=?, flag=?, read_flg=?, send_flg=?, system_flag=?, notice_flag=?,\n    thumbnail_height=?, thumbnail_width=?, create_date=coalesce(nullif(?, ''), create_date),\n    data=?, data_format=?, image_file=?, param1=?, param2=?, param3=?, param4=?, param5=?, param6=?\nwhere owner_id=? and uniq_id=?",
            arrayOfNulls
        )
    }

    // Starts the request; a payload is sent base64-encoded in the query string.
    fun sendRequest(headers: RequestHeaders, payload: ByteArray?) {
        PerfTracer.traceTask()
        try {
            // The request path is the method's full name after a leading slash.
            var path = "/" + (this.target as ClientStream).method.fullName
            // When there is a payload, the stream switches to GET and appends the base64 form of
            // all payload bytes as the query string. Without a payload, the plain path is used.
            if (payload != null) {
                (this.target as ClientStream).useGet = true
                path = path + "?" + BaseEncoder.BASE64.encode(payload.size, payload)
            }
            // The request is started while holding the transport state's lock, so it cannot
            // interleave with other work guarded by the same lock.
            synchronized((this.target as ClientStream).transportState.lock) {
                (this.target as ClientStream).transportState.startRequest(headers, path)
            }
        } catch (error: Throwable) {
            // The original error is rethrown after this block. Any failure raised inside the block
            // is attached to it as a suppressed exception.
            try {
                PerfTracer.NOOP
            } catch (closeError: Throwable) {
                error.addSuppressed(closeError)
            }
            throw error
        }
        PerfTracer.NOOP
    }

    /**
     * Turns the error code string into a Status and reports it as a failure to the listener.
     */
    override fun onErrorCode(s: String) {
        (this.target as AuthListener).onFailure(AuthErrors.toStatus(s))
    }

    /**
     * Builds a new AppModule from the holder's application on every call. Nothing is cached.
     */
    override fun get(): Any {
        return AppModule((this.target as AppHolder).application as Application)
    }

    /**
     * Expects response type 4. It completes the task without storing any data, then requires that
     * completion set done.
     */
    override fun onComplete() {
        val task = this.target as AuthTaskState
        val responseType = task.responseType
        Checks.checkState("Unexpected response type $responseType", responseType == 4)
        task.complete()
        Checks.checkState("no success or failure set on method implementation", task.done)
    }
}
