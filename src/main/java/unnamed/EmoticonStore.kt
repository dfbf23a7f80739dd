/*
 * Holds a single `target` object and a `kind` code, and reinterprets the target according to
 * whichever method is called. It serves many roles: SQLite storage of emoticon categories and
 * emoticons, X25519 key agreement through a security provider, callback dispatch to view models
 * and repositories, HTML text flattening into a StringBuilder, cascading-popup hover scheduling,
 * popup offset measurement, and building interpolation band segments. Each method casts `target`
 * to the type its role needs, so an instance must be built with the matching target. A wrong
 * target fails with ClassCastException at the first call. The `kind` code picks the branch in
 * `accept` and the name in `toString`.
 */
package unnamed

import android.database.Cursor
import android.os.SystemClock
import android.view.MenuItem
import com.google.android.gms.common.internal.RootTelemetryConfiguration
import com.valsania.englishradio.R
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.Provider
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.ArrayList
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.crypto.KeyAgreement

/**
 * One type implements several unrelated callback interfaces so that one instance per use site can
 * carry just a target and a kind code.
 */
class EmoticonStore : SharedSecretComputer, ValueConsumer, PopupPositioner, MenuHoverCallback,
    HtmlNodeVisitor, SuspendingSource {

    /**
     * Untyped payload whose real type depends on the constructor and the methods used. Examples
     * are a Provider, a StringBuilder, a DispatchingCallback database helper, a view model, or the
     * band-segment array.
     */
    var target : Any?
    val kind: Int

    /**
     * Segment-building constructor: always kind 4, with target set to the array produced by
     * buildBandSegments.
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) {
        this.kind = 4
        this.target = buildBandSegments(modes, times, values)
    }

    /**
     * General constructor, used by the companion objects and the crypto self-test.
     */
    constructor(newTarget : Any?, kind : Int) {
        this.kind = kind
        this.target = newTarget
    }

    /**
     * Only kind 22 gets a fresh ConcurrentHashMap as target; every other kind starts with a null
     * target.
     */
    constructor(kind : Int) :
            this(if (kind != 22) null else ConcurrentHashMap<Any, Any>(), kind)

    companion object {

        // Lazily filled by getInstance; external code may also assign it because it is a mutable
        // JvmField.
        @JvmField
        var instance: EmoticonStore? = null

        // Shared telemetry configuration with all counters zero and both flags false.
        @JvmField
        val defaultConfig = RootTelemetryConfiguration(0, 0, 0, false, false)

        /** Bradford chromatic adaptation matrix. */
        @JvmField
        val bradfordAdapter: EmoticonStore = EmoticonStore (
            floatArrayOf(
                0.8951f, -0.7502f, 0.0389f,
                0.2664f, 1.7135f, -0.0685f,
                -0.1614f, 0.0367f, 1.0296f
            )
            ,1
        )

        /**
         * DER prefix of an X25519 private key in PKCS#8 (OID 1.3.101.110);
         * the 32 key bytes follow it.
         */
        @JvmField
        val pkcs8Prefix = byteArrayOf(
            0x30,
            0x2e,
            0x02,
            0x01,
            0x00,
            0x30,
            0x05,
            0x06,
            0x03,
            0x2b,
            0x65,
            0x6e,
            0x04,
            0x22,
            0x04,
            0x20
        )

        /**
         * DER prefix of an X25519 public key in X.509 SubjectPublicKeyInfo (OID 1.3.101.110);
         * the 32 key bytes follow it.
         */
        @JvmField
        val x509Prefix = byteArrayOf(
            0x30,
            0x2a,
            0x30,
            0x05,
            0x06,
            0x03,
            0x2b,
            0x65,
            0x6e,
            0x03,
            0x21,
            0x00
        )

        /** Builds one row of segments for each interval between consecutive times. */
        private fun buildBandSegments(
            modes: IntArray,
            times: FloatArray,
            values: Array<FloatArray>
        ): Array<Array<BandSegment>> {
            // One row per interval, so N times produce N-1 rows, and `values` must have at least N
            // entries because row i reads values[i] and values[i+1].
            val length = times.size - 1
            // `state` remembers the last of modes 1 and 2 chosen, so that mode code 3 can
            // alternate between them across rows.
            var state = 1
            var mode = 1
            // Any code not listed below leaves `mode` as it was for the previous row. Trace for
            // modes [3, 3, 0]: row 0 flips state 1→2 (mode 2), row 1 flips 2→1 (mode 1), row 2
            // gets mode 3 without touching state.
            return Array(length) { index ->
                when (modes[index]) {
                    0 -> mode = 3
                    1 -> {
                        state = 1
                        mode = state
                    }
                    2 -> {
                        state = 2
                        mode = state
                    }
                    3 -> {
                        // switches between the two alternating modes
                        state = if (state != 1) 1 else 2
                        mode = state
                    }
                    4 -> mode = 4
                    5 -> mode = 5
                }
                val from = values[index]
                val to = values[index + 1]
                val startTime = times[index]
                val endTime = times[index + 1]
                // Each segment consumes a pair of floats from both the start and end vectors. For
                // example, four values per time point give two segments per row.
                val n = from.size / 2 + from.size % 2
                Array(n) { i ->
                    BandSegment(
                        mode, startTime, endTime,
                        from[i * 2], from[i * 2 + 1],
                        to[i * 2], to[i * 2 + 1]
                    )
                }
            }
        }

        // Synchronized so that concurrent first calls create only one instance; the lazy instance
        // is kind 0 with a null target.
        @JvmStatic
        @Synchronized
        fun getInstance(): EmoticonStore? {
            var current: EmoticonStore? = instance
            if (current == null) {
                current = EmoticonStore(0)
                instance = current
            }
            return current
        }

        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun selfTestX25519(): EmoticonStore? {
            // Without the Conscrypt provider nothing can be built, and the method returns null
            // after reporting the failure.
            val provider = SecurityProviders.conscrypt()
            if (provider == null) {
                KeyChecks.fail("Conscrypt is not available.")
                return null
            }
            // These lookups are made only so that they throw NoSuchAlgorithmException early if the
            // provider lacks XDH support.
            KeyFactory.getInstance(
                "XDH", provider
            )
            KeyAgreement.getInstance(
                "XDH", provider
            )
            // The returned object keeps the provider as target and is what `agree` later casts
            // back to Provider.
            val x25519Utility = EmoticonStore(provider, 2)
            val keyPairGenerator = KeyPairGenerator.getInstance(
                "XDH", provider
            )
            // The key size is 255 bits for the Curve25519 function. The generated pair is only a
            // check that the provider's encodings have the expected layout.
            keyPairGenerator.initialize(255)
            val selfTestKeyPair = keyPairGenerator.generateKeyPair()
            val privateKeyArr = selfTestKeyPair.private.encoded
            // 48 bytes is the 16-byte pkcs8Prefix followed by the 32 raw key bytes; `agree`
            // depends on that layout when it rebuilds keys.
            if (privateKeyArr.size != 48) {
                KeyChecks.fail("Invalid encoded private key length")
                return null
            }
            if (!ByteArrays.isPrefix(pkcs8Prefix, privateKeyArr)) {
                KeyChecks.fail("Invalid encoded private key prefix")
                return null
            }
            Arrays.copyOfRange(privateKeyArr, 16, 48)
            val publicKeyArr = selfTestKeyPair.public.encoded
            // 44 bytes is the 12-byte x509Prefix followed by the 32 raw public key bytes.
            if (publicKeyArr.size != 44) {
                KeyChecks.fail("Invalid encoded public key length")
                return null
            }
            if (!ByteArrays.isPrefix(x509Prefix, publicKeyArr)) {
                KeyChecks.fail("Invalid encoded public key prefix")
                return null
            }
            Arrays.copyOfRange(publicKeyArr, 12, 44)
            return x25519Utility
        }

        @JvmStatic
        fun categoryFromCursor(cursor: Cursor): Category {
            val userId = CursorValues.getString(cursor, "user_id")
            // getColumnIndexOrThrow throws IllegalArgumentException when the column is missing,
            // and a NULL text value becomes an empty string.
            val catId: String = cursor.getString(cursor.getColumnIndexOrThrow("category_id")) ?: ""
            val catName: String = cursor.getString(cursor.getColumnIndexOrThrow("category_nm")) ?: ""
            val pos = cursor.getInt(cursor.getColumnIndexOrThrow("disp_no"))
            // Only the stored integer 1 counts as custom; 0, NULL (read as 0) or any other number
            // give false.
            val ownCat = cursor.getInt(cursor.getColumnIndexOrThrow("custom")) == 1
            val used = cursor.getInt(cursor.getColumnIndexOrThrow("used_cnt"))

            return Category(userId, pos, used,  catId, ownCat, catName)
        }

        @JvmStatic
        fun emoticonFromCursor(cursor: Cursor): EmoticonRow {
            val userId = CursorValues.getString(cursor, "user_id")
            val imageHash: String = cursor.getString(cursor.getColumnIndexOrThrow("image_hash")) ?: ""
            val thumbUrl : String
                    = cursor.getString(cursor.getColumnIndexOrThrow("image_thumb_url")) ?: ""
            val catId = cursor.getString(cursor.getColumnIndexOrThrow("category_id")) ?: ""
            val pos = cursor.getInt(cursor.getColumnIndexOrThrow("disp_no"))
            val ownEm = cursor.getInt(cursor.getColumnIndexOrThrow("custom")) == 1
            val usedCount = cursor.getInt(cursor.getColumnIndexOrThrow("used_cnt"))
            // Unlike the other text columns, src_url_hash keeps NULL as a Kotlin null, and
            // saveEmoticon stores a null back as an empty string.
            val srcUrlHash = cursor.getString(cursor.getColumnIndexOrThrow("src_url_hash"))

            return EmoticonRow(userId, imageHash, thumbUrl, catId, pos, ownEm, usedCount, srcUrlHash)
        }
    }

    /**
     * Kind 1 is the kind given to the bradfordAdapter instance, which is why only that kind prints
     * a fixed name.
     */
    override fun toString(): String {
        if (this.kind == 1) {
            return "Bradford"
        }

        return super.toString()
    }

    fun refresh() {
        (this.target as ContentHost).content.reload()
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    override fun agree(
        privateKey: ByteArray,
        peerPublicKey: ByteArray
    ): ByteArray? {
        val length = privateKey.size
        val provider = this.target as Provider
        val keyFactory = KeyFactory.getInstance("XDH", provider)
        // A length other than 32 on either key goes to CryptoErrors.fail. A null is returned if
        // that call comes back, and no agreement is attempted.
        return if (length == 32) {
            val key =
                keyFactory.generatePrivate(PKCS8EncodedKeySpec(CryptoUtil.concat(pkcs8Prefix, privateKey)))
            if (peerPublicKey.size == 32) {
                val key1 =
                    keyFactory.generatePublic(X509EncodedKeySpec(CryptoUtil.concat(x509Prefix, peerPublicKey)))
                val keyAgreement = KeyAgreement.getInstance("XDH", provider)
                keyAgreement.init(key)
                // `true` marks this as the last phase, which two-party XDH requires before
                // generateSecret can be called.
                keyAgreement.doPhase(key1, true)
                keyAgreement.generateSecret()
            } else {
                CryptoErrors.fail("Invalid X25519 public key")
                null
            }
        } else {
            CryptoErrors.fail("Invalid X25519 private key")
            null
        }
    }

    /**
     * Suspends on the state held by the SignalEvent target, wrapped in a StateFlowView, and
     * resumes `continuation` through FlowUtils.await.
     */
    override fun fetchData(continuation: Resumable): Any? {
        val state = (this.target as SignalEvent).state
        return FlowUtils.await(StateFlowView(state, 0), continuation)
    }

    /**
     * Routes one emitted value by `kind`: each branch casts `value` to the type that its source
     * emits and `target` to the owner it notifies. Kinds without a branch fall into the
     * PlayerController branch at the end.
     */
    override fun accept(value: Any?) {
        when (this.kind) {

            7 -> {
                // The tick value is only type-checked. The cache reload runs before the network
                // refresh so that cached posts show first.
                value as Tick
                val model = this.target as BlogPostViewModel
                model.reloadFromCache()
                model.refreshPosts()
            }

            8 -> {
                value as List<*>?
                (this.target as BlogRepository).updatedAt.emit(Date())
            }

            9 -> {
                val error = value as Throwable
                val model = this.target as PostComposerViewModel
                model.setSending(false)
                var localizedMessage = error.localizedMessage
                // When the throwable has no message, the generic connection error string is shown
                // in its place.
                if (localizedMessage == null) {
                    localizedMessage = model.context.getString(R.string.error_failedToConnect)
                }
                model.showError(localizedMessage)
            }

            10 -> {
                value as Date?
                (this.target as BlogBaseViewModel).refresh()
            }

            11 -> {
                val update = value as PrivacyFlagsUpdate
                val model = this.target as PrivacySettingsViewModel
                // Saving ends whatever the update holds; nothing changes when no user is loaded.
                model.setSaving(false)
                val user = model.accountStore.currentUser.value as AppUser?
                if (user != null) {
                    // Each field is optional: a null leaves that flag unchanged, and a present
                    // value is true only when it converts to 1, so "0" or 2 give false.
                    update.privacyFirst?.let { user.privacyFlags().first = it.toInt() == 1 }
                    update.privacySecond?.let { user.privacyFlags().second = it.toInt() == 1 }
                    update.privacyThird?.let { user.privacyFlags().third = it.toInt() == 1 }
                    update.privacyFourth?.let { user.privacyFlags().fourth = it.toInt() == 1 }
                    update.chatFirst?.let { user.chatFlags().first = it.toInt() == 1 }
                    update.chatSecond?.let { user.chatFlags().second = it.toInt() == 1 }
                    update.chatThird?.let { user.chatFlags().third = it.toInt() == 1 }
                }
            }

            13 -> {
                value as SubscriptionHandle
                (this.target as ChatSettingsViewModel).setLoading(true)
            }

            16 -> {
                val text = value as String
                val model = this.target as SearchViewModel
                model.setLoading(false)
                // An empty result string counts as no results; a non-empty one is published and
                // hasResult is set to true.
                if (text.isNotEmpty()) {
                    val resultText = model.resultText
                    resultText.updateState(null, text)
                    val hasResult = model.hasResult
                    hasResult.updateState(null, true)
                } else {
                    model.showNoResults()
                }
            }

            17 -> {
                value as Date?
                val model = this.target as LocationSettingsViewModel
                // `pendingReload` makes this a one-shot: only the first date after it is set
                // starts a nearby lookup, and the flag is cleared before the work begins.
                if (model.pendingReload) {
                    model.pendingReload = false
                    val location = model.location
                    // Coordinates are passed as strings with six decimal places, for example
                    // 35.6894 becomes "35.689400".
                    val latitude = String.format(Locale.US, "%.6f", location.point.latitude)
                    val longitude = String.format(Locale.US, "%.6f", location.point.longitude)
                    val nearby = (model.store as ChatLocalStore).findNearby(latitude, longitude)
                    val wrapper = Wrapper(model, 25)
                    val subscription = GroupStream(nearby, wrapper, 1)
                        .subscribe(MultiTaskHandler(model, 22), DispatchingCallback(model, 16))
                    // The subscription is stored on the model so that it lives and ends with the
                    // model's subscriptions.
                    model.subscriptions().add(subscription)
                }
            }

            18 -> {
                val update = value as ProfileUpdate
                val model = this.target as ProfileViewModel
                val entries = update.entries
                (model.items as SnapshotState).setValue(entries)
                val loading = model.loading
                (loading as SnapshotState).setValue(false)
            }

            20 -> {
                val flag = value as Boolean?
                val state = this.target as ToggleState
                // Reloads only when the emitted flag equals the expected one; a null matches a
                // null expected value.
                if (flag == state.expected) {
                    state.reload()
                }
            }

            23 -> {
                val groupId = value as String?
                val model = this.target as RadioPlayerViewModel
                // Events for groups other than the active one are ignored.
                if (groupId == model.activeGroupId) {
                    val group: FlagState? =
                        if (model.session.account.isSignedIn()) model.groupStore.find(model.userId(), groupId) else null
                    if (group == null || group.closed) {
                        val unavailable = model.groupUnavailable
                        unavailable.updateState(null, true)
                    }
                }
            }

            24 -> {
                val list = value as List<*>
                val repository = this.target as GroupChatRepository
                val userId = repository.userId()
                val memberCache = repository.memberCache
                val dao = repository.dao
                val groups = repository.groups
                // With an empty user id the whole merge is skipped, including the clearing of
                // `groups`.
                if (userId.isNotEmpty()) {
                    val stored = dao.loadGroups(userId)
                    // Merges the server group list into the stored one. Stored groups not in the
                    // list stay in `remaining` and are then marked closed and removed rather than
                    // deleted. Trace: stored {A, B}, list [B, C] gives B updated, C created, A
                    // closed+removed, saved in the order B, C, A.
                    val byId = stored.associateBy { it.groupId }
                    val remaining = byId.toMutableMap()
                    val merged = ArrayList<FlagState>(remaining.size + list.size)
                    // The in-memory map is rebuilt from scratch, so it ends up holding exactly the
                    // merged groups.
                    groups.clear()
                    for (meta in list) {
                        meta as GroupMetaData
                        repository.cacheGroup(meta)
                        var group = remaining.remove(meta.groupId())
                        if (group == null) {
                            group = FlagState(meta.groupId())
                        }
                        group.name = meta.name()
                        // Status "1" means closed; notifications stay on for any value except "0".
                        group.closed = meta.status() == "1"
                        // Reset so that a group that comes back after being removed becomes
                        // visible again.
                        group.removed = false
                        group.notify = meta.notifyFlag() != "0"
                        groups[group.groupId] = group
                        merged.add(group)
                        repository.groupEvents.emit(meta.groupId())
                        memberCache.emit(meta.groupId())
                    }
                    for (group in remaining.values) {
                        group.closed = true
                        val id = group.groupId
                        group.removed = true
                        groups[id] = group
                        merged.add(group)
                        memberCache.emit(id)
                    }
                    // The stored list is written first, and the display list is then emitted from
                    // the same merged data.
                    dao.saveGroups(userId, merged)
                    repository.groupList.emit(GroupChatRepository.toDisplayList(merged))
                }
            }

            25 -> {
                value as String?
                (this.target as PlaybackService).refreshState()
            }

            26 -> {
                value as Throwable
                (this.target as ContactsViewModel).handleError()
            }

            else -> {
                val active = value as Boolean?
                (this.target as PlayerController).activeChanges.emit(active)
            }
        }
    }

    override fun measureOffset(
        anchorBounds: PixelBounds,
        areaSize: Long,
        direction: LayoutDirectionKind,
        contentSize: Long
    ): Long {
        // The target lambda supplies a packed offset with x in the high 32 bits and y in the low
        // 32 bits; area and content sizes are packed the same way.
        val offset = ((this.target as Function0<*>).invoke() as OffsetValue).packed
        // Only the horizontal position takes the layout direction into account; the vertical call
        // always passes true.
        val x = SpacerBlock.position(
            anchorBounds.left + (offset shr 32).toInt(),
            (contentSize shr 32).toInt(),
            (areaSize shr 32).toInt(),
            direction == LayoutDirectionKind.Ltr
        )
        // The y result is masked to 32 bits so that a negative y does not sign-extend over x. For
        // example, x=10 and y=-1 pack as 0x0000000A_FFFFFFFF.
        return x.toLong() shl 32 or
                (SpacerBlock.position(
                    anchorBounds.top + (offset and 0xFFFFFFFF).toInt(),
                    (contentSize and 0xFFFFFFFF).toInt(),
                    (areaSize and 0xFFFFFFFF).toInt(),
                    true
                ).toLong() and 0xFFFFFFFF)
    }

    /**
     * Flattens HTML to text in the StringBuilder target: text nodes are appended as they are, and
     * elements may add one separating space.
     */
    override fun appendNodeText(node: HtmlNode) {
        val builder = this.target as StringBuilder
        if (node is HtmlText) {
            HtmlElement.appendText(builder, node)
            return
        }
        if (node is HtmlElement) {
            // No space is added at the very start of the output.
            if (builder.isNotEmpty()) {
                // Block elements and <br> always separate. Other elements separate only if their
                // tag has flag 1024, they have children, and the traversal sets `found`.
                if (!node.isBlock() && !node.isTag("br")) {
                    val tag = node.tagInfo
                    if (!tag.hasFlag(1024) || node.children.size <= 0) {
                        return
                    }
                    val found = AtomicBoolean(false)
                    ElementFlags.traverse(Wrapper(found, 28), node)
                    if (!found.get()) {
                        return
                    }
                }
                // Avoids doubling spaces when the builder already ends with whitespace.
                if (!HtmlText.endsWithSpace(builder)) {
                    builder.append(' ')
                }
            }
        }
    }

    /**
     * Adds a space after an element closes, but only when the element needs separating and the
     * node that follows produces text.
     */
    override fun appendSeparator(node: HtmlNode) {
        val builder = this.target as StringBuilder
        if (node is HtmlElement) {
            val tag = node.tagInfo
            val next = node.adjacentNode()
            // The element qualifies if its tag has flag 1024, its flags include bit 4, or one of
            // its children is a block element; otherwise nothing is appended.
            if (!tag.hasFlag(1024) &&
                (tag.flags and 4) == 0 &&
                (node.children.indices.none {
                    val child = node.childAt(it)
                    child is HtmlElement && child.isBlock()
                })) {
                return
            }
            // The following node must be text, or an element whose tag lacks bit 4; any other
            // node, including null, adds nothing.
            if (next !is HtmlText &&
                (next !is HtmlElement ||
                        (next.tagInfo.flags and 4) != 0)) {
                return
            }
            if (!HtmlText.endsWithSpace(builder)) {
                builder.append(' ')
            }
        }
    }

    /**
     * Cancels only the callbacks posted with this menu as token, which scheduleAfter uses for its
     * delayed action.
     */
    override fun cancelScheduled(menu: MenuModel, item: MenuItem) {
        (this.target as CascadingPopup).handler.removeCallbacksAndMessages(menu)
    }

    /**
     * Hover handling: any pending action for any menu is cleared first, so only the most recent
     * hover stays scheduled.
     */
    override fun scheduleAfter(menu: MenuModel, entry: MenuEntry) {
        val popup = this.target as CascadingPopup
        val handler = popup.handler
        handler.removeCallbacksAndMessages(null)
        val popups = popup.popups
        val size = popups.size
        var index = 0
        // Linear search for the popup that shows `menu`; -1 means it is not open and nothing is
        // scheduled.
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (popups[index] as PopupInfo).menu) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next: PopupInfo? = if (index < popups.size) popups[index] as PopupInfo else null
        // Runs after 200 ms of uptime with `menu` as token, so cancelScheduled(menu) or a later
        // hover can cancel it first.
        handler.postAtTime(PendingAction(1, this, next, entry, menu), menu, SystemClock.uptimeMillis() + 200L)
    }

    /**
     * Returns the user's categories, highest disp_no first; cursor.use closes the cursor even if
     * mapping throws.
     */
    fun getCategories(userId: String): ArrayList<Category> {
        val list = ArrayList<Category>()
        val cursor = (this.target as DispatchingCallback).readableDb().rawQuery(
            "select * from emoticon_category where user_id=? order by disp_no desc",
            arrayOf<String>(userId)
        )
        cursor.use {
            while (cursor.moveToNext()) {
                list.add(categoryFromCursor(cursor))
            }
        }
        return list
    }

    /**
     * Upsert keyed on (user_id, category_id): a count query decides between update and insert.
     */
    fun saveCategory(category : Category) {
        val helper = this.target as DispatchingCallback
        var exists = false
        val stringArgs = arrayOf<String>(category.userId, category.categoryId)
        val cursor = helper.readableDb().rawQuery("select count(*) from emoticon_category where user_id=? and category_id=?", stringArgs)
        cursor.use {
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    exists = true
                }
            }
        }
        if ( exists ) {
            // All arguments are bound as strings: booleans as "1"/"0" and integers in decimal,
            // matching how categoryFromCursor reads them back.
            helper.writableDb().execSQL("update emoticon_category set category_nm=?, disp_no=?, custom=?, " +
                    "used_cnt=? where user_id=? and category_id=?",
                arrayOf<String>(
                    category.categoryName,
                    category.dispNo.toString(),
                    if (category.custom) "1" else "0",
                    category.usedCount.toString(),
                    category.userId,
                    category.categoryId))
        } else {
            helper.writableDb().execSQL(
                "insert into emoticon_category(category_id, category_nm, user_id, disp_no, " +
                        "custom, used_cnt) values(?, ?, ?, ?, ?, ?)",
                arrayOf<String>(
                    category.categoryId,
                    category.categoryName,
                    category.userId,
                    category.dispNo.toString(),
                    (if (category.custom ) "1" else "0"),
                    category.usedCount.toString()))
        }
    }

    /**
     * Removing a category also removes every emoticon the user has filed under it, category row
     * first.
     */
    fun deleteCategory(userId: String, catId: String) {
        val helper = this.target as DispatchingCallback
        var db = helper.writableDb()
        db.execSQL(
            "delete from emoticon_category where user_id=? and category_id=?",
            arrayOf<String>(userId, catId))
        db = helper.writableDb()
        db.execSQL(
            "delete from emoticon where user_id=? and category_id=?",
            arrayOf<String>(userId, catId))
    }

    /**
     * Emoticons in one category, lowest disp_no first, the opposite of the descending order in
     * getCategories.
     */
    fun getEmoticons(userId: String, catId: String):ArrayList<EmoticonRow>  {
        val emoticons = ArrayList<EmoticonRow>()

        val cursor = (this.target as DispatchingCallback).readableDb().rawQuery(
            "select * from emoticon where user_id=? and category_id=? order by disp_no",
            arrayOf<String>(userId, catId))

        cursor.use {
            while (cursor.moveToNext()) {
                emoticons.add(emoticonFromCursor(cursor))
            }
        }
        return emoticons
    }

    /**
     * Upsert keyed on (user_id, image_hash), so the same image saved again updates its row, and
     * may move it to another category, instead of adding a duplicate.
     */
    fun saveEmoticon(emoticon: EmoticonRow) {
        val helper = this.target as DispatchingCallback
        var count = 0
        val stringArgs = arrayOf<String>(emoticon.userId, emoticon.imageHash)
        val cursor = helper.readableDb().rawQuery("select count(*) from emoticon where user_id=? and " +
                "image_hash=?", stringArgs)
        cursor.use {
            if (cursor.moveToNext()) {
                if (cursor.getInt(0) > 0) {
                    count = 1
                }
            }
        }
        if (count != 0) {
            helper.writableDb().execSQL("update emoticon set image_thumb_url=?, category_id=?, disp_no=?, " +
                    "custom=?, used_cnt=?, src_url_hash=? where user_id=? and image_hash=?",
                arrayOf<String>(
                    emoticon.thumbUrl,
                    emoticon.categoryId,
                    emoticon.dispNo.toString(),
                    (if (emoticon.custom) "1" else "0"),
                    emoticon.usedCount.toString(),
                    (emoticon.srcUrlHash ?: ""),
                    emoticon.userId,
                    emoticon.imageHash))
            // Returns early so that an existing row is never inserted a second time.
            return
        }
        helper.writableDb().execSQL("insert into emoticon(user_id, image_hash, image_thumb_url, category_id," +
                " disp_no, custom, used_cnt, src_url_hash) values(?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf<String>(
                emoticon.userId,
                emoticon.imageHash,
                emoticon.thumbUrl,
                emoticon.categoryId,
                emoticon.dispNo.toString(),
                (if (emoticon.custom ) "1" else "0"),
                emoticon.usedCount.toString(),
                (emoticon.srcUrlHash ?: "")))
    }
}
