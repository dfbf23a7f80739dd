/*
 * Collects unrelated static helpers in the companion of an abstract class. They cover focus-search
 * geometry over pairs of Rects, MD5 and Base64 helpers, date and relative-time text, metadata atom
 * parsing, JPEG thumbnail encoding, clipboard span encoding, a selectable chip emitter, JSON
 * accessors, binary search and conversion between envelope key formats and parameters. The init
 * block builds the shared attribute arrays, empty arrays, lambda holders and key registry entries
 * once. Most helpers stand alone, with a few links: isCandidateInDirection calls isInSameBand and
 * getGapInDirection, the three tagged log helpers pass their tags through getLogTag, and
 * backgroundExecutor creates one single-thread executor and caches it in
 * backgroundExecutorService. Subclasses supply size, edge and translation-animator behavior
 * through the three abstract methods at the end.
 */
package unnamed

import android.content.ClipData
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Parcel
import android.text.Annotation
import android.text.SpannableString
import android.util.Base64
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp
import com.valsania.englishradio.R
import com.valsania.sharelibrary.sharemgr.EncryptMgr
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Constructor
import java.lang.reflect.Modifier
import java.net.URI
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.max
import kotlin.sequences.SequenceScope
import kotlin.sequences.sequence
import org.json.JSONObject

/**
 * Holds no instance state; everything shared lives in the companion, so every caller in the
 * process reads and writes the same fields.
 */
abstract class RuntimeUtil {
    companion object {
        /**
         * Mutable and null until something assigns it; no code in this class reads or writes it.
         */
        @JvmField
        var sharedWrapper: SharedWrapper? = null
        /**
         * Compile-time constant, so callers inline the value 0 instead of reading a field.
         */
        const val INITIAL_VALUE: Int = 0
        /**
         * Unlike INITIAL_VALUE, this is a real static field read at run time, although it also
         * holds 0.
         */
        @JvmField
        val DEFAULT_VALUE: Int = 0
        /**
         * Cache behind the backgroundExecutor getter. It stays null until the getter first runs,
         * and the getter returns whatever is stored here, so assigning another service changes
         * what later callers receive.
         */
        @JvmField
        var backgroundExecutorService: ExecutorService? = null
        /**
         * These four arrays list attribute ids in a fixed order, and a styled-attribute lookup
         * indexes its results by position, so reordering entries changes which value each index
         * returns.
         */
        @JvmField
        val drawableAttrsGroup: IntArray
        @JvmField
        val vectorGroupAttrs: IntArray
        @JvmField
        val vectorPathAttrs: IntArray
        @JvmField
        val clipPathAttrs: IntArray
        /**
         * Twenty holders assigned only in the init block below, each pairing a singleton lambda
         * object with false and a fixed integer; every field keeps the exact object created there
         * for the life of the process.
         */
        @JvmField
        val lambda1: ComposableLambdaHolder
        @JvmField
        val lambda2: ComposableLambdaHolder
        @JvmField
        val lambda3: ComposableLambdaHolder
        @JvmField
        val lambda4: ComposableLambdaHolder
        @JvmField
        val lambda5: ComposableLambdaHolder
        @JvmField
        val lambda6: ComposableLambdaHolder
        @JvmField
        val lambda7: ComposableLambdaHolder
        @JvmField
        val lambda8: ComposableLambdaHolder
        @JvmField
        val lambda9: ComposableLambdaHolder
        @JvmField
        val lambda10: ComposableLambdaHolder
        @JvmField
        val lambda11: ComposableLambdaHolder
        @JvmField
        val lambda12: ComposableLambdaHolder
        @JvmField
        val lambda13: ComposableLambdaHolder
        @JvmField
        val lambda14: ComposableLambdaHolder
        @JvmField
        val lambda15: ComposableLambdaHolder
        @JvmField
        val lambda16: ComposableLambdaHolder
        @JvmField
        val lambda17: ComposableLambdaHolder
        @JvmField
        val lambda18: ComposableLambdaHolder
        @JvmField
        val lambda19: ComposableLambdaHolder
        @JvmField
        val lambda20: ComposableLambdaHolder
        /**
         * Shared zero-length arrays that callers can reuse instead of allocating; with no slots,
         * their contents can never change.
         */
        @JvmField
        val emptyIntArray: IntArray
        @JvmField
        val emptyLongArray: LongArray
        @JvmField
        val emptyObjectArray: Array<Any?>
        /**
         * Key format, serializer and registry entries for the KMS envelope AEAD key type, built
         * once in init; the manager and registry entries carry the same type URL string, so a
         * change to one must be matched in the other.
         */
        @JvmField
        val keyFormatEntry: KeyFormatEntry
        @JvmField
        val keyParamsSerializer: KeyParamsSerializer
        @JvmField
        val keyTypeRegistryEntry: KeyTypeRegistryEntry
        @JvmField
        val kmsEnvelopeAeadKeyManager: KeyManagerEntry
        @JvmField
        val kmsEnvelopeAeadKeyTypeEntry: KeyTypeEntry
        @JvmField
        val kmsEnvelopeAeadKeyRegistry: KeyRegistryEntry

        /**
         * Runs once, when the companion is first used, and assigns every val declared above
         * without an initializer, so any new val of that kind must also be assigned here.
         */
        init {
            drawableAttrsGroup = intArrayOf(
                android.R.attr.name,
                android.R.attr.tint,
                android.R.attr.height,
                android.R.attr.width,
                android.R.attr.alpha,
                android.R.attr.autoMirrored,
                android.R.attr.tintMode,
                android.R.attr.viewportWidth,
                android.R.attr.viewportHeight
            )
            vectorGroupAttrs = intArrayOf(
                android.R.attr.name,
                android.R.attr.pivotX,
                android.R.attr.pivotY,
                android.R.attr.scaleX,
                android.R.attr.scaleY,
                android.R.attr.rotation,
                android.R.attr.translateX,
                android.R.attr.translateY
            )
            vectorPathAttrs = intArrayOf(
                android.R.attr.name,
                android.R.attr.fillColor,
                android.R.attr.pathData,
                android.R.attr.strokeColor,
                android.R.attr.strokeWidth,
                android.R.attr.trimPathStart,
                android.R.attr.trimPathEnd,
                android.R.attr.trimPathOffset,
                android.R.attr.strokeLineCap,
                android.R.attr.strokeLineJoin,
                android.R.attr.strokeMiterLimit,
                android.R.attr.strokeAlpha,
                android.R.attr.fillAlpha,
                android.R.attr.fillType
            )
            clipPathAttrs = intArrayOf(
                android.R.attr.name,
                android.R.attr.pathData
            )
            lambda1 = ComposableLambdaHolder(SingletonLambdaGroup(23), false, -761769099)
            lambda2 = ComposableLambdaHolder(SingletonLambdaGroup(25), false, 621251120)
            lambda3 = ComposableLambdaHolder(SingletonLambdaGroup(26), false, -1289493310)
            lambda4 = ComposableLambdaHolder(SingletonLambdaBundle(16), false, 1372507487)
            lambda5 = ComposableLambdaHolder(SingletonLambdaBundle(17), false, 273485058)
            lambda6 = ComposableLambdaHolder(SingletonLambdaBundle(18), false, 1164559680)
            lambda7 = ComposableLambdaHolder(SingletonLambdaGroup(27), false, 1640346971)
            lambda8 = ComposableLambdaHolder(SingletonLambdaGroup(28), false, 2085884282)
            lambda9 = ComposableLambdaHolder(SingletonLambdaBundle(19), false, -663815751)
            lambda10 = ComposableLambdaHolder(SingletonLambdaBundle(20), false, 960404087)
            lambda11 = ComposableLambdaHolder(SingletonLambdaGroup(29), false, -1369509934)
            lambda12 = ComposableLambdaHolder(SingletonLambdaSet(0), false, 1590083633)
            lambda13 = ComposableLambdaHolder(SingletonLambdaBundle(21), false, 1625660666)
            lambda14 = ComposableLambdaHolder(SingletonLambdaBundle(22), false, -1045086792)
            lambda15 = ComposableLambdaHolder(SingletonLambdaSet(1), false, 919966483)
            lambda16 = ComposableLambdaHolder(SingletonLambdaSet(2), false, -415407246)
            lambda17 = ComposableLambdaHolder(SingletonLambdaBundle(23), false, -379830213)
            lambda18 = ComposableLambdaHolder(SingletonLambdaBundle(24), false, 1244389625)
            lambda19 = ComposableLambdaHolder(SingletonLambdaSet(3), false, -1085524396)
            lambda20 = ComposableLambdaHolder(SingletonLambdaGroup(24), false, 1874069171)
            emptyIntArray = IntArray(0)
            emptyLongArray = LongArray(0)
            emptyObjectArray = arrayOfNulls<Any>(0)
            keyFormatEntry = KeyFormatEntry(27)
            keyParamsSerializer = KeyParamsSerializer(18)
            // The two class-keyed entries bind EnvelopeKeyParameters and EnvelopeKey to their
            // converters, while the two string-keyed entries bind the type URL to a manager
            // provider and a converter.
            keyTypeRegistryEntry = KeyTypeRegistryEntry(EnvelopeKeyParameters::class.java, KeyConverter(19))
            kmsEnvelopeAeadKeyManager = KeyManagerEntry("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", KeyManagerProvider(19))
            kmsEnvelopeAeadKeyTypeEntry = KeyTypeEntry(EnvelopeKey::class.java, KeyTypeConverter(20, 0.toByte()))
            kmsEnvelopeAeadKeyRegistry = KeyRegistryEntry("type.googleapis.com/google.crypto.tink.KmsEnvelopeAeadKey", KeyConverter(20))
        }

        @JvmStatic
        fun logException(e: Exception) {
            // Logs at error level under the fixed tag "exception" with the full stack trace as
            // text and never rethrows, so callers that catch and log keep running.
            Log.e("exception", "Exception: " + Log.getStackTraceString(e))
        }

        /**
         * Returns the empty space between source and dest along the travel direction, clamped to
         * zero when they overlap. Example for FOCUS_DOWN: source bottom 100 and dest top 130 give
         * 30, while dest top 90 gives -10, which becomes 0.
         */
        @JvmStatic
        fun getGapInDirection(direction: Int, source: Rect, dest: Rect): Int {
            val gap: Int
            if (direction == View.FOCUS_UP) {
                gap = source.top - dest.bottom
            } else if (direction == View.FOCUS_DOWN) {
                gap = dest.top - source.bottom
            } else if (direction == View.FOCUS_LEFT) {
                gap = source.left - dest.right
            } else if (direction == View.FOCUS_RIGHT) {
                gap = dest.left - source.right
            } else {
                // An unknown direction goes to Failures.invalidArgument; the return 0 is reached
                // only if that call returns instead of throwing.
                Failures.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return 0
            }

            return max(0, gap)
        }

        /**
         * Distance between the centers of the two rects, measured across the given direction.
         */
        @JvmStatic
        fun getMinorAxisDistance(direction: Int, source: Rect, dest: Rect): Int {
            // Vertical moves compare horizontal centers and horizontal moves compare vertical
            // centers. Example for FOCUS_UP: source left 0, width 100 has center 50; dest left 80,
            // width 40 has center 100; the result is 50. Integer division drops the half pixel of
            // odd sizes.
            when (direction) {
                View.FOCUS_UP, View.FOCUS_DOWN -> {
                    val sourceCenter = source.width() / 2 + source.left
                    return Math.abs(sourceCenter - (dest.width() / 2 + dest.left))
                }
                View.FOCUS_LEFT, View.FOCUS_RIGHT -> {
                    val sourceCenter = source.height() / 2 + source.top
                    return Math.abs(sourceCenter - (dest.height() / 2 + dest.top))
                }
                else -> {
                    Failures.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return 0
                }
            }
        }

        /**
         * Hashes the UTF-8 bytes of s with MD5 and returns 32 lowercase hex characters. If the
         * digest cannot be obtained, the exception is logged and null is returned.
         */
        @JvmStatic
        fun md5Hex(s: String): String? {
            try {
                val digest = MessageDigest.getInstance("MD5").digest(s.toByteArray())

                val hexString = StringBuilder()
                for (by in digest) {
                    // Masking with 0xFF removes the sign extension of negative bytes, and OR-ing
                    // 0x100 forces three hex digits, of which characters 1 to 3 are kept. Example:
                    // byte 0x0A becomes 0x10A, text "10a", and "0a" is appended, giving
                    // zero-padded pairs.
                    hexString.append((by.toInt() and 0xFF or 0x100).toString(16), 1, 3)
                }
                return hexString.toString()
            } catch (e: Exception) {
                logException(e)
            }

            return null
        }

        /**
         * Decodes with DEFAULT flags and builds the String from the bytes as UTF-8, which is
         * Kotlin's default; malformed Base64 is logged and yields an empty string rather than an
         * exception.
         */
        @JvmStatic
        fun decodeBase64(s: String): String {
            try {
                val bytes = Base64.decode(s, 0)
                return String(bytes)
            } catch (e: Exception) {
                logException(e)
                return ""
            }
        }

        /**
         * Encodes the UTF-8 bytes with DEFAULT flags. That setting wraps long output across lines
         * and ends it with a newline, so callers that compare or embed the result must allow for
         * those characters.
         */
        @JvmStatic
        fun encodeBase64(s: String): String {
            try {
                return Base64.encodeToString(s.toByteArray(StandardCharsets.UTF_8), 0)
            } catch (e: Exception) {
                logException(e)
                return ""
            }
        }

        /**
         * From API 31 on, the check is the build fingerprint containing "generic" or "emulator",
         * or the hardware name containing "ranchu"; on older releases only a device name starting
         * with "generic" counts.
         */
        @JvmStatic
        fun isEmulator(): Boolean {
            if (Build.VERSION.SDK_INT >= 31) {
                return Build.FINGERPRINT.contains("generic") ||
                        Build.FINGERPRINT.contains("emulator") ||
                        Build.HARDWARE.contains("ranchu")
            }

            return Build.DEVICE.startsWith("generic")
        }

        /**
         * Creates a new representation of the key class paired by [EnvelopeKeyFormat] and [PrefixKind].
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun newKeyFromParams(
            keyTemplate: EnvelopeKeyFormat,
            outputPrefixType: PrefixKind
        ): EnvelopeKeyParameters? {
            // Starts from the DEFAULT variant and switches to ALTERNATE only for the ALTERNATE
            // prefix kind; any other prefix kind besides DEFAULT throws below.
            var parsingStrategy = EnvelopeVariant.DEFAULT

            // Get DEK parameters from the key template of the format.
            val templateBuilder = KeyTemplateProto.newBuilder()
            // Rebuilds a template from the format's DEK type URL and value, with the output prefix
            // field set to 5, so the global serialization registry can parse it into a parameters
            // object.
            templateBuilder.setTypeUrl(keyTemplate.getDekTemplate().getTypeUrl())
            templateBuilder.setValue(keyTemplate.getDekTemplate().getValue())
            templateBuilder.setOutputPrefix(5)
            val dekParams = KeyParameterSerialization.parseParameters(
                (templateBuilder.build() as KeyTemplateProto).serialize(),
                SerializationRegistry.global
            )
            // Maps the parsed parameter class to its parsing strategy; any class outside the six
            // handled ones ends in GeneralSecurityException, so a new DEK type needs a case both
            // here and in the agreement check below.
            val dekParsingStrategy: DekParsingStrategy = when (dekParams) {
                is FirstDekParameters -> DekParsingStrategy.ASSUME_FIRST
                is SecondDekParameters -> DekParsingStrategy.ASSUME_SECOND
                is ThirdDekParameters -> DekParsingStrategy.ASSUME_THIRD
                is FourthDekParameters -> DekParsingStrategy.ASSUME_FOURTH
                is FifthDekParameters -> DekParsingStrategy.ASSUME_FIFTH
                is SixthDekParameters -> DekParsingStrategy.ASSUME_SIXTH
                else -> throw GeneralSecurityException(
                    "Unsupported DEK parameters when parsing " + dekParams.toString()
                )
            }

            // Get parsing strategies from OutputPrefixType.
            if (outputPrefixType == PrefixKind.ALTERNATE) {
                parsingStrategy = EnvelopeVariant.ALTERNATE
            } else if (outputPrefixType !== PrefixKind.DEFAULT) {
                throw GeneralSecurityException(
                    "Unable to parse OutputPrefixType: $outputPrefixType"
                )
            }

            // Get kekUri from KeyTemplate.
            val keyUri = keyTemplate.getKekUri()
            // The cast throws ClassCastException for any non-null value that is not
            // AeadParameters, so each of the six accepted classes has to be one.
            val aeadParams = dekParams as AeadParameters?
            if (keyUri == null) {
                Failures.missingValue("kekUri must be set")
                return null
            }

            if (aeadParams == null) {
                Failures.missingValue("dekParametersForNewKeys must be set")
                return null
            }

            if (aeadParams.hasIdRequirement()) {
                Failures.missingValue("dekParametersForNewKeys must not have ID Requirements")
                return null
            }

            // Requires the strategy and the parameter class to agree; both were derived from the
            // same object above, so the when mapping and this condition must be kept in step.
            if (dekParsingStrategy == DekParsingStrategy.ASSUME_FIRST && aeadParams is FirstDekParameters
                || dekParsingStrategy == DekParsingStrategy.ASSUME_SECOND && aeadParams is SecondDekParameters
                || dekParsingStrategy == DekParsingStrategy.ASSUME_THIRD && aeadParams is ThirdDekParameters
                || dekParsingStrategy == DekParsingStrategy.ASSUME_FOURTH && aeadParams is FourthDekParameters
                || dekParsingStrategy == DekParsingStrategy.ASSUME_FIFTH && aeadParams is FifthDekParameters
                || dekParsingStrategy == DekParsingStrategy.ASSUME_SIXTH && aeadParams is SixthDekParameters) {
                // The result carries the variant, KEK URI, strategy and DEK parameters;
                // toKeyFormat rebuilds the format from only the URI and the DEK parameters.
                return EnvelopeKeyParameters(parsingStrategy, keyUri, dekParsingStrategy, aeadParams)
            }

            throw GeneralSecurityException(
                "Cannot use parsing strategy " + dekParsingStrategy.strategyName + " when new keys are picked according to " + aeadParams + "."
            )
        }

        /**
         * Returns [EnvelopeKeyFormat] of the given [EnvelopeKeyParameters].
         */
        @JvmStatic
        @Throws(GeneralSecurityException::class)
        fun toKeyFormat(key: EnvelopeKeyParameters): EnvelopeKeyFormat? {
            // Serializes the DEK parameters through the global registry into template bytes, then
            // parses them back as a KeyTemplateProto that is embedded in the format.
            val keyParams = KeyParameterSerialization.serializeParameters(key.dekParameters, SerializationRegistry.global)
            try {
                val dekTemplate = KeyTemplateProto.parseFrom(keyParams, ProtoExtensions.EMPTY)
                val builder = EnvelopeKeyFormat.newBuilder()
                val kekUri = key.kekUri
                // Each setter writes directly into builder.instance, so copyOnWrite is called
                // before each one to prepare that instance for mutation.
                builder.copyOnWrite()
                EnvelopeKeyFormat.setKekUri(builder.instance as EnvelopeKeyFormat, kekUri)
                builder.copyOnWrite()
                EnvelopeKeyFormat.setDekTemplate(builder.instance as EnvelopeKeyFormat, dekTemplate)
                return builder.build() as EnvelopeKeyFormat
            } catch (e: ProtoParseException) {
                // A template parse failure goes to Failures.parseFailure along with its cause, and
                // null is returned if that call does not throw.
                Failures.parseFailure("Parsing KmsEnvelopeAeadKeyFormat failed: ", e)
                return null
            }
        }

        /**
         * Emits a rounded button showing [label] whose colors depend on [selected].
         */
        @JvmStatic
        fun selectableChip(
            changed: Int,
            composer: UiComposer,
            modifier: UiModifier?,
            label: String,
            onClick: Function0<*>,
            selected: Boolean
        ) {
            // Opens a restart group under a fixed key; every path below reaches the matching
            // endRestartGroup, which the group requires.
            composer.startRestartGroup(-1013066704)
            // Builds the dirty flags. The label adds 4 if the composer reports it changed and 2
            // otherwise. The selected value adds 32 or 16 only when bits 0x30 of changed are
            // clear. Then 0xd80 and 16384 or 8192 for onClick are ORed in.
            val labelFlags = changed or (if (composer.changedValue(label)) 4 else 2)
            val selectedFlags = if ((changed and 0x30) == 0) {
                labelFlags or (if (composer.changedBoolean(selected)) 32 else 16)
            } else {
                labelFlags
            }
            val dirty = selectedFlags or 0xd80 or (if (composer.changedInstance(onClick)) 16384 else 8192)
            val appliedModifier: UiModifier?
            if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
                // Both the selected and unselected tints are built on every executed pass from the
                // theme colors local, and the choice between them comes later from selected.
                val colorsLocal = ThemeLocals.colors
                val selectedColors = ButtonTints.colors(
                    (composer.consume(colorsLocal) as ThemeColors).selectedBackground,
                    (composer.consume(colorsLocal) as ThemeColors).selectedContent,
                    composer,
                    12
                )
                val unselectedColors = ButtonTints.colors(
                    SurfaceTints.unselectedBackground(composer),
                    (composer.consume(colorsLocal) as ThemeColors).unselectedContent,
                    composer,
                    12
                )
                val measurePolicy = BoxLayout.measurePolicy(Alignments.boxDefault, false)
                val keyHash = composer.compositeKey.hashCode()
                val locals = composer.currentLocals()
                val base = EmptyModifier.INSTANCE
                val materialized = ModifierMaterializer.materialize(composer, base)
                val factory = NodeUpdaters.nodeFactory
                // The box node is created only while the composer is inserting and reused
                // otherwise; the updaters then push the measure policy, locals, key hash and
                // materialized modifier onto it in this order.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater.update(composer, measurePolicy, NodeUpdaters.setMeasurePolicy)
                Updater.update(composer, locals, NodeUpdaters.setLocals)
                Updater.update(composer, keyHash, NodeUpdaters.setKeyHash)
                Updater.updateKeyHash(composer, NodeUpdaters.keyHashUpdate)
                Updater.update(composer, materialized, NodeUpdaters.setModifier)
                // An unselected chip gets the surface-based tint and a selected one the theme's
                // selected colors.
                val chosenColors = if (!selected) unselectedColors else selectedColors
                val shape = RoundedShapes.percent(50)
                val padding = PaddingValues(Dp(12.0f), Dp(0.0f), Dp(12.0f), Dp(0.0f))
                // The button is given a minimum height of 36, padding of 2, a shape with 50
                // percent rounded corners and content padding of 12 on the left and right; its
                // label content is remembered through LambdaMemo under a fixed key.
                Buttons.button(
                    onClick,
                    PaddingModifiers.padding(SizeModifiers.minSize(base, 0.0f, 36.0f, 1), 2.0f),
                    false,
                    shape,
                    chosenColors,
                    null,
                    null,
                    padding,
                    LambdaMemo.remember(-503357574, ChipLabelContent(label, 8), composer),
                    composer,
                    ((dirty shr 12) and 0xe) or 0x30c00030,
                    356
                )
                composer.startReplaceGroup(1717908728)
                composer.endGroup(false)
                composer.endGroup(true)
                // On an executed pass the empty base modifier is recorded, and on a skipped pass
                // the caller's modifier is passed through unchanged; the recompose callback
                // receives whichever was recorded.
                appliedModifier = base
            } else {
                composer.skipToGroupEnd()
                appliedModifier = modifier
            }
            val scope = composer.endRestartGroup()
            // When endRestartGroup returns a scope, its recompose callback captures the label,
            // selected, the recorded modifier, onClick and changed, so a re-run repeats this call
            // with the same inputs.
            if (scope != null) {
                scope.onRecompose = ChipButtonRecomposer(label, selected, appliedModifier, onClick, changed, 1)
            }
        }

        /**
         * These three helpers read Resources from a composition local rather than from a Context,
         * so they need a composer that can consume that local.
         */
        @JvmStatic
        fun getGreetingTitles(composer: UiComposer): Array<String> {
            return (composer.consume(AndroidLocals.resources) as Resources).getStringArray(R.array.radio_title_greetings)
        }

        @JvmStatic
        fun getStringResource(
            @StringRes stringRes: Int,
            composer: UiComposer
        ): String {
            return (composer.consume(AndroidLocals.resources) as Resources).getString(stringRes)
        }

        /**
         * The spread passes args as format arguments to getString; too few arguments for the
         * resource's placeholders makes the formatting throw.
         */
        @JvmStatic
        fun getFormattedStringResource(
            @StringRes stringRes: Int,
            args: Array<Any?>,
            composer: UiComposer
        ): String {
            return (composer.consume(AndroidLocals.resources) as Resources).getString(stringRes, *args)
        }

        /**
         * Parses the pattern "yyyy-MM-dd HH:mm:ss" in the default time zone with the US locale.
         * Any failure, including a null parse result failing the cast, returns the current time,
         * so callers cannot tell bad input from now. A new formatter is built on each call because
         * SimpleDateFormat is not thread-safe.
         */
        @JvmStatic
        fun parseDateTime(str: String): Date {
            try {
                val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                df.setTimeZone(TimeZone.getDefault())
                val dt: Date = df.parse(str) as Date

                return dt
            } catch (e: Exception) {
                return Date()
            }
        }

        /**
         * Writes the same pattern that parseDateTime reads, in the default zone, so a value
         * round-trips to the second and milliseconds are dropped; a failure gives an empty string.
         */
        @JvmStatic
        fun formatDateTime(date: Date): String {
            try {
                val df: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                df.setTimeZone(TimeZone.getDefault())
                val str: String = df.format(date)
                return str
            } catch (e: Exception) {
                // formatting failures fall back to an empty string
            }

            return ""
        }

        /**
         * Turns an elapsed number of seconds into one localized phrase, choosing the largest unit
         * whose threshold the value reaches.
         */
        @JvmStatic
        fun formatTimeAgo(context: Context, timeInSeconds: Long): String {
            // Thresholds in seconds: tss is 60, tsm 3600, tsh 86400, tsd 2,592,000 (thirty days)
            // and tsy 31,104,000 (twelve of those blocks, so 360 days).
            val tss: Long = 60
            val tsm: Long = tss * 60
            val tsh: Long = tsm * 24
            val tsd: Long = tsh * 30
            val tsy: Long = tsd * 12

            var timeago: Long = timeInSeconds
            // Negative input is clamped to zero, so it reads as just now.
            if (timeago < 0) {
                timeago = 0
            }

            var totret: Int
            // Each branch divides by the unit below its upper threshold and truncates. Example:
            // 7,500 seconds is at least 3600 and under 86400, so 7500/3600 = 2 feeds the hours
            // string; 90 seconds still reads as just now because the first cutoff is 120.
            if (timeago < tss * 2) {
                // Less than 2 min ago - so say just now
                return context.getResources().getString(R.string.text_justnow)
            } else if (timeago < tsm) {
                // Just say number of minutes
                totret = (timeago / tss).toInt()
                // String.format uses the default locale, so the digits follow the device locale.
                return String.format(context.getString(R.string.text_minsago), totret)
            } else if (timeago < tsh) {
                // Hours
                totret = (timeago / tsm).toInt()
                return String.format(context.getString(R.string.text_hoursago), totret)
            } else if (timeago < tsd) {
                // Days
                totret = (timeago / tsh).toInt()
                return String.format(context.getString(R.string.text_daysago), totret)
            } else if (timeago < tsy) {
                // In the last year but more than a month - so say just the month
                totret = (timeago / tsd).toInt()
                return String.format(context.getString(R.string.text_monsago), totret)
            } else {
                // More than a year - so just put the number of years
                totret = (timeago / tsy).toInt()
                // Example: 40,000,000 seconds divided by 31,104,000 gives 1 year.
                if (totret < 1) {
                    totret = 1
                }

                return String.format(context.getString(R.string.text_yearsago), totret)
            }
        }

        /**
         * Copies the text to a clip entry; span styles are stored as encoded annotations.
         */
        @JvmStatic
        fun toClipboardEntry(annotatedText: AnnotatedText?): ClipboardEntry? {
            // Null text gives a null entry, not an empty clip.
            if (annotatedText == null) {
                return null
            }
            var spans: List<*>? = annotatedText.spanStyles
            val list: List<*> = spans ?: emptyList<Any>()
            var clipText: CharSequence = annotatedText.text
            // Only text with style spans is wrapped in a SpannableString; otherwise the clip holds
            // the original text unchanged.
            if (!list.isEmpty()) {
                val spannable = SpannableString(clipText)
                // One encoder is reused for every span.
                val encoder = ParcelEncoder(18)
                encoder.parcel = Parcel.obtain()
                if (spans == null) {
                    spans = emptyList<Any>()
                }
                val size = spans.size
                for (i in 0 until size) {
                    val range = spans[i] as SpanRange<*>
                    val style = range.item as SpanStyleData
                    val start = range.start
                    val end = range.end
                    (encoder.parcel as Parcel).recycle()
                    // The previous parcel is recycled and a fresh one is taken before each span,
                    // so each span's bytes start empty.
                    encoder.parcel = Parcel.obtain()
                    // Each property that is set is written as a one-byte tag from 1 to 12 followed
                    // by its value, in fixed tag order; unspecified colors, unspecified text units
                    // and null properties are skipped, so the annotation holds only the properties
                    // that are set.
                    val foreground = style.textForeground
                    val background = style.background
                    val letterSpacing = style.letterSpacing
                    val fontSize = style.fontSize
                    val colorValue = foreground.colorValue()
                    val unspecifiedColor = ColorValues.unspecified
                    if (colorValue != unspecifiedColor) {
                        encoder.encodeByte(1.toByte())
                        (encoder.parcel as Parcel).writeLong(style.textForeground.colorValue())
                    }
                    val unspecifiedUnit = TextUnits.unspecified
                    if (!TextUnits.isSame(fontSize, unspecifiedUnit)) {
                        encoder.encodeByte(2.toByte())
                        encoder.encodeTextUnit(fontSize)
                    }
                    val fontWeight = style.fontWeight
                    if (fontWeight != null) {
                        encoder.encodeByte(3.toByte())
                        (encoder.parcel as Parcel).writeInt(fontWeight.weight)
                    }
                    val fontStyle = style.fontStyle
                    if (fontStyle != null) {
                        val styleValue = fontStyle.style
                        encoder.encodeByte(4.toByte())
                        // Writes 1 only when the style value is exactly 1, and 0 for every other
                        // value.
                        encoder.encodeByte(if (styleValue == 0 || styleValue != 1) 0.toByte() else 1.toByte())
                    }
                    val fontSynthesis = style.fontSynthesis
                    if (fontSynthesis != null) {
                        val synthesisValue = fontSynthesis.value
                        encoder.encodeByte(5.toByte())
                        // Maps the synthesis values 0, 65535, 1 and 2 to the codes 0, 1, 2 and 3;
                        // any other value also becomes 0, the same as value 0.
                        val synthesisCode = when (synthesisValue) {
                            0 -> 0
                            65535 -> 1
                            1 -> 2
                            2 -> 3
                            else -> 0
                        }
                        encoder.encodeByte(synthesisCode.toByte())
                    }
                    val fontFeatureSettings = style.fontFeatureSettings
                    if (fontFeatureSettings != null) {
                        encoder.encodeByte(6.toByte())
                        (encoder.parcel as Parcel).writeString(fontFeatureSettings)
                    }
                    if (!TextUnits.isSame(letterSpacing, unspecifiedUnit)) {
                        encoder.encodeByte(7.toByte())
                        encoder.encodeTextUnit(letterSpacing)
                    }
                    val baselineShift = style.baselineShift
                    if (baselineShift != null) {
                        val multiplier = baselineShift.multiplier
                        encoder.encodeByte(8.toByte())
                        encoder.encodeFloat(multiplier)
                    }
                    val geometricTransform = style.textGeometricTransform
                    if (geometricTransform != null) {
                        encoder.encodeByte(9.toByte())
                        encoder.encodeFloat(geometricTransform.scaleX)
                        encoder.encodeFloat(geometricTransform.skewX)
                    }
                    if (background != unspecifiedColor) {
                        encoder.encodeByte(10.toByte())
                        (encoder.parcel as Parcel).writeLong(background)
                    }
                    val textDecoration = style.textDecoration
                    if (textDecoration != null) {
                        encoder.encodeByte(11.toByte())
                        (encoder.parcel as Parcel).writeInt(textDecoration.mask)
                    }
                    val shadow = style.shadow
                    if (shadow != null) {
                        encoder.encodeByte(12.toByte())
                        (encoder.parcel as Parcel).writeLong(shadow.color)
                        // The offset packs two floats into one long, the high 32 bits first and
                        // the low 32 bits second, each unpacked with Float.fromBits. Example:
                        // 0x3F80000040000000 gives 1.0 and 2.0.
                        val offset = shadow.offset
                        encoder.encodeFloat(Float.fromBits((offset shr 32).toInt()))
                        encoder.encodeFloat(Float.fromBits((offset and 0xffffffffL).toInt()))
                        encoder.encodeFloat(shadow.blurRadius)
                    }
                    // The parcel's raw bytes are Base64 encoded with DEFAULT flags and attached as
                    // an Annotation over the span's start and end, with span flags 33.
                    val encoded = Base64.encodeToString((encoder.parcel as Parcel).marshall(), 0)
                    spannable.setSpan(Annotation("androidx.compose.text.SpanStyle", encoded), start, end, 33)
                }
                clipText = spannable
            }
            // The clip description label is "plain text", and the CharSequence passed here is the
            // spannable one whenever spans were encoded.
            val data = ClipData.newPlainText("plain text", clipText)
            return ClipboardEntry(data)
        }

        /**
         * Tag and message are asserted non-null, so a null for either throws NullPointerException.
         * Formatting happens only after isLoggable passes, so disabled levels skip the
         * String.format work. The message is a format string with arg as its only argument.
         */
        @JvmStatic
        fun logDebug(arg: Any?, tag: String?, message: String?) {
            val stag: String = getLogTag(tag!!)
            if (Log.isLoggable(stag, Log.DEBUG)) {
                Log.d(stag, String.format(message!!, arg))
            }
        }

        /**
         * Prefixes tags with "TRuntime." and, before API 26, cuts the result to 23 characters, the
         * longest tag Log.isLoggable accepts on those releases. Example: "NetworkManager" gives
         * "TRuntime.NetworkManager", exactly 23 characters, so it is kept; one more character
         * would be cut off.
         */
        @JvmStatic
        fun getLogTag(tag: String): String {
            val tagmain: String = "TRuntime"
            var tagfull: String = "$tagmain.$tag"
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                if (tagfull.length > 23) {
                    tagfull = tagfull.substring(0, 23)
                }
            }

            return tagfull
        }

        /**
         * Same path as logDebug at warning level, with the same non-null requirements on tag and
         * message.
         */
        @JvmStatic
        fun logWarning(arg: Any?, tag: String?, message: String?) {
            val stag: String = getLogTag(tag!!)
            if (Log.isLoggable(stag, Log.WARN)) {
                Log.w(stag, String.format(message!!, arg))
            }
        }

        /**
         * Unlike the two helpers above, passes the exception itself to Log.e so its stack trace is
         * printed, and the message is passed through without formatting.
         */
        @JvmStatic
        fun logError(e: Exception, tag: String, message: String?) {
            val stag: String = getLogTag(tag)
            if (Log.isLoggable(stag, Log.ERROR)) {
                Log.e(stag, message, e)
            }
        }

        /**
         * Whether [first] beats [second] as the next focus target from [source] in the given direction.
         */
        @JvmStatic
        fun isCandidateInDirection(direction: Int, source: Rect, first: Rect, second: Rect): Boolean {
            // Returns false whenever second already lies in source's band or first does not, so
            // only a first inside the band competing against a second outside it can win.
            val firstInBand = isInSameBand(direction, source, first)
            if (isInSameBand(direction, source, second) || !firstInBand) {
                return false
            }
            // If source already reaches past second's near edge in the travel direction, first
            // wins at once. Example for FOCUS_LEFT: source left 50 and second right 80 return
            // true.
            when (direction) {
                View.FOCUS_LEFT -> if (source.left < second.right) return true
                View.FOCUS_UP -> if (source.top < second.bottom) return true
                View.FOCUS_RIGHT -> if (source.right > second.left) return true
                View.FOCUS_DOWN -> if (source.bottom > second.top) return true
                else -> {
                    Failures.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                    return false
                }
            }
            // For FOCUS_UP and FOCUS_DOWN, first still loses when its gap from source is at least
            // second's far-edge distance, with a floor of 1. Example for FOCUS_DOWN: source bottom
            // 100 and first top 150 give a gap of 50; second bottom 140 gives 40, so 50 >= 40
            // returns false.
            if (direction != View.FOCUS_LEFT && direction != View.FOCUS_RIGHT) {
                val gap = getGapInDirection(direction, source, first)
                val farEdge: Int = when (direction) {
                    View.FOCUS_LEFT -> source.left - second.left
                    View.FOCUS_UP -> source.top - second.top
                    View.FOCUS_RIGHT -> second.right - source.right
                    View.FOCUS_DOWN -> second.bottom - source.bottom
                    else -> {
                        Failures.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                        return false
                    }
                }
                if (gap >= max(1, farEdge)) {
                    return false
                }
            }
            return true
        }

        /**
         * Takes the EncryptMgr from the MultiTaskHandler singleton's target and returns its
         * genKey2 result; the cast throws if the target is missing or of another type.
         */
        @JvmStatic
        fun decipher(decipherKey: String): String? {
            val encrptMgr = MultiTaskHandler.getInstance().target as EncryptMgr
            val decipherKey2 = encrptMgr.genKey2(decipherKey)
            return decipherKey2
        }

        /**
         * Same lookup as decipher, but returns the genKey1 result.
         */
        @JvmStatic
        fun decipherV1(decipherKey: String): String? {
            val encrptMgr = MultiTaskHandler.getInstance().target as EncryptMgr
            val decipherKey1 = encrptMgr.genKey1(decipherKey)
            return decipherKey1
        }

        /**
         * True when dest lies further along the direction than source. Example for FOCUS_RIGHT:
         * source 0..100 and dest 120..200 pass because 0 < 120 and 100 < 200; dest 50..90 fails
         * because 100 < 90 is false. FOCUS_DOWN is handled by the final else.
         */
        @JvmStatic
        fun isBeyondInDirection(direction: Int, source: Rect, dest: Rect): Boolean {
            if (direction == View.FOCUS_LEFT) {
                return (source.right > dest.right || source.left >= dest.right) && source.left > dest.left
            } else if (direction == View.FOCUS_UP) {
                return (source.bottom > dest.bottom || source.top >= dest.bottom) && source.top > dest.top
            } else if (direction == View.FOCUS_RIGHT) {
                return (source.left < dest.left || source.right <= dest.left) && source.right < dest.right
            } else if (direction != View.FOCUS_DOWN) {
                Failures.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                return false
            } else {
                return (source.top < dest.top || source.bottom <= dest.top) && source.bottom < dest.bottom
            }
        }

        /**
         * Edges are inclusive, so rects that only touch still share a band. Example for FOCUS_UP:
         * a source spanning x 0..100 and a dest spanning x 100..200 share it because 200 >= 0 and
         * 100 <= 100.
         */
        @JvmStatic
        fun isInSameBand(direction: Int, source: Rect, dest: Rect): Boolean {
            return if (direction == View.FOCUS_UP || direction == View.FOCUS_DOWN) {
                dest.right >= source.left && dest.left <= source.right
            } else if (direction == View.FOCUS_LEFT || direction == View.FOCUS_RIGHT) {
                dest.bottom >= source.top && dest.top <= source.bottom
            } else {
                Failures.invalidArgument("direction must be one of {FOCUS_UP, FOCUS_DOWN, FOCUS_LEFT, FOCUS_RIGHT}.")
                false
            }
        }

        /**
         * Reads the atom size and type; if the type matches and the size is at least 16, skips 8
         * bytes and reads size - 16 bytes as the value, so a size of 21 yields 5 bytes of text. On
         * a mismatch both ints have already been consumed from the buffer.
         */
        @JvmStatic
        fun parseTextAttribute(atomType: Int, data: AtomBuffer, id: String?): TextFrame? {
            val size = data.readInt()
            // 1684108385 is the "data" atom type
            if (data.readInt() == 1684108385 && size >= 16) {
                data.skipBytes(8)
                val value = data.readString(size - 16)
                return TextFrame(id, null, ImmutableLists.of(value))
            }
            LogUtil.warn("MetadataUtil", "Failed to parse text attribute: " + AtomNames.describe(atomType))
            return null
        }

        /**
         * A parse failure gives -1, which min keeps and the >= 0 test rejects; clampToOne caps
         * larger values at 1 and leaves 0 as 0. The value becomes either a text frame or a comment
         * frame with the language "und".
         */
        @JvmStatic
        fun parseUint8Attribute(
            atomType: Int,
            id: String,
            data: AtomBuffer,
            asTextFrame: Boolean,
            clampToOne: Boolean
        ): MetadataEntry? {
            var parseIntegerAttribute = parseDataAtomToInt(data)
            if (clampToOne) {
                parseIntegerAttribute = Math.min(1, parseIntegerAttribute)
            }

            if (parseIntegerAttribute >= 0) {
                return if (asTextFrame) {
                    TextFrame(id, null, ImmutableLists.of(Integer.toString(parseIntegerAttribute)))
                } else {
                    CommentFrame(
                        "und",
                        id,
                        Integer.toString(parseIntegerAttribute)
                    )
                }
            }
            LogUtil.warn("MetadataUtil", "Failed to parse uint8 attribute: " + AtomNames.describe(atomType))

            return null
        }

        /**
         * Needs a size of at least 22, skips 10 bytes, then reads two unsigned shorts: an index
         * that must be positive and a count that is optional. Example: index 3 with count 12 gives
         * "3/12", with count 0 gives "3"; index 0 falls through to the warning.
         */
        @JvmStatic
        fun parseIndexCountAttribute(atomType: Int, data: AtomBuffer, id: String): TextFrame? {
            val size = data.readInt()
            if (data.readInt() == 1684108385 && size >= 22) {
                data.skipBytes(10)
                val index = data.readUnsignedShort()
                if (index > 0) {
                    var sb = StringHelper.appendInt(index, "")
                    val count = data.readUnsignedShort()
                    if (count > 0) {
                        sb = "$sb/$count"
                    }
                    return TextFrame(id, null, ImmutableLists.of(sb))
                }
            }
            LogUtil.warn("MetadataUtil", "Failed to parse index/count attribute: " + AtomNames.describe(atomType))

            return null
        }

        /**
         * Parses an integer from a data atom; returns -1 if it cannot be read.
         */
        @JvmStatic
        fun parseDataAtomToInt(data: AtomBuffer): Int {
            // Chooses the reader by payload length size - 16: lengths 1, 2 and 3 are read
            // unsigned, and length 4 only when the top bit is clear, so the result fits a
            // non-negative Int. Any other case returns -1. Example: size 18 reads an unsigned
            // short.
            val size = data.readInt()
            if (data.readInt() == 1684108385) {
                data.skipBytes(8)
                val length = size - 16
                when (length) {
                    1 -> return data.readUnsignedByte()
                    2 -> return data.readUnsignedShort()
                    3 -> return data.readUnsignedInt24()
                    4 -> if ((data.peekUnsignedByte() and 0x80) == 0) {
                        return data.readUnsignedIntToInt()
                    }
                }
            }
            LogUtil.warn("MetadataUtil", "Failed to parse data atom to int")

            return -1
        }

        /**
         * The low 24 bits of the flags word pick the MIME type, 13 for JPEG and 14 for PNG, and
         * any other value is rejected.
         */
        @JvmStatic
        fun parseCoverArt(data: AtomBuffer): CoverArtFrame? {
            val size = data.readInt()

            if (data.readInt() == 1684108385) {
                val flags = data.readInt()
                val type = flags and 0xffffff
                val mimeType = if (type == 13) {
                    "image/jpeg"
                } else if (type != 14) {
                    null
                } else {
                    "image/png"
                }
                if (mimeType == null) {
                    LogFormat.warnWithValue(type, "Unrecognized cover art flags: ", "MetadataUtil")
                    return null
                }
                // Size, type, flags and these 4 skipped bytes use 16 bytes of the atom, so the
                // image is the remaining size - 16 bytes; a negative length is rejected.
                data.skipBytes(4)
                val length = size - 16
                if (length < 0) {
                    LogUtil.warn("MetadataUtil", "Failed to parse cover art attribute")
                    return null
                }
                val bArr = ByteArray(length)
                data.readBytesInto(0, length, bArr)

                return CoverArtFrame(mimeType, null, 3, bArr)
            }
            LogUtil.warn("MetadataUtil", "Failed to parse cover art attribute")

            return null
        }

        /**
         * Returns JPEG bytes at quality 85 whose longer side is at most thumbnailSize, turned
         * upright according to the EXIF orientation.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun getScaledJpegBytes(context: Context, imageUri: Uri, thumbnailSize: Int): ByteArray {
            // The URI is opened three times because each stream is used up: first for bounds only,
            // then for EXIF orientation, then for pixels.
            val inputStream1 = context.getContentResolver().openInputStream(imageUri)
            val options = BitmapFactory.Options()
            // With inJustDecodeBounds, the decode only fills outWidth and outHeight and allocates
            // no pixels.
            options.inJustDecodeBounds = true
            BitmapFactory.decodeStream(inputStream1, null, options)
            inputStream1?.close()

            // Read EXIF to get orientation
            var rotation = 0
            var inputStream2: InputStream? = null
            try {
                inputStream2 = context.getContentResolver().openInputStream(imageUri)
                if (inputStream2 != null) {
                    val rl = ExifReader(inputStream2)
                    val orientation: Int = rl.getOrientation()

                    // Orientation values 6, 3 and 8 map to rotations of 90, 180 and 270 degrees;
                    // every other value leaves rotation at 0.
                    if (orientation == 6) {
                        rotation = 90
                    } else if (orientation == 3) {
                        rotation = 180
                    } else if (orientation == 8) {
                        rotation = 270
                    }
                }
            } catch (e: Exception) {
                // A failed EXIF read is logged and the image goes ahead without rotation.
                logException(e)
            } finally {
                try {
                    inputStream2?.close()
                } catch (e: IOException) {
                    // closing failures are ignored
                }
            }

            // Calculate dimensions after rotation
            var finalWidth: Int
            var finalHeight: Int
            // A quarter turn swaps width and height, so the size check below uses the dimensions
            // as they will appear after rotation.
            if (rotation == 90 || rotation == 270) {
                finalWidth = options.outHeight
                finalHeight = options.outWidth
            } else {
                finalWidth = options.outWidth
                finalHeight = options.outHeight
            }

            // Decode, subsampled when larger than the requested size
            val inputStream3 = context.getContentResolver().openInputStream(imageUri)
            var bitmap: Bitmap
            try {
            if (finalWidth > thumbnailSize || finalHeight > thumbnailSize) {
                // inSampleSize is the truncated ratio, and the decoder rounds it down to a power
                // of two, so the bitmap can still exceed thumbnailSize. Example: a width of 3000
                // with thumbnailSize 1000 gives 3, decoded at a sample of 2 to 1500, and the exact
                // resize below then brings it to 1000.
                val scale = max(
                    finalWidth.toFloat() / thumbnailSize,
                    finalHeight.toFloat() / thumbnailSize
                )

                val scaleOptions = BitmapFactory.Options().apply {
                    inSampleSize = scale.toInt()
                }

                // The !! throws NullPointerException when the stream cannot be decoded into a
                // bitmap.
                bitmap = BitmapFactory.decodeStream(inputStream3, null, scaleOptions)!!
            } else {
                bitmap = BitmapFactory.decodeStream(inputStream3)!!
            }
            } finally {
                inputStream3?.close()
            }

            // Apply rotation if needed
            if (rotation > 0) {
                // The rotated copy is made with filtering enabled and replaces the reference held
                // in bitmap.
                val matrix = Matrix().apply {
                    postRotate(rotation.toFloat())
                }

                // Create new rotated bitmap
                bitmap = Bitmap.createBitmap(
                    bitmap, 0, 0,
                    bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true
                )
            }

            // Scale to final dimensions
            val scaledWidth: Int = bitmap.getWidth()
            val scaledHeight: Int = bitmap.getHeight()
            val scale = max(scaledWidth, scaledHeight)

            // Fits the longer side to thumbnailSize while keeping the aspect ratio, with each side
            // at least 1. Example: 1500x1125 with thumbnailSize 1000 gives a ratio of 0.6667 and a
            // size of 1000x750.
            if (scale > thumbnailSize) {
                val ratio: Float = thumbnailSize.toFloat() / scale
                val newWidth = max(1, Math.round(scaledWidth * ratio))
                val newHeight = max(1, Math.round(scaledHeight * ratio))

                val resizedBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true)
                // createScaledBitmap can return the same object when the size already matches, so
                // the source is recycled only when a different bitmap comes back.
                if (resizedBitmap != bitmap) {
                    bitmap.recycle()
                    bitmap = resizedBitmap
                }
            }

            // Convert to JPEG byte array
            val output = ByteArrayOutputStream()
            // The bitmap is recycled right after compressing, so it must not be used past this
            // point.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output)
            bitmap.recycle()
            val result = output.toByteArray()
            output.close()

            return result
        }

        /**
         * Key-value entries of oldSegmentInfo are carried over, except the capture fps entry,
         * which is kept only when captureFpsSetting is 2. All entries of each segment are then
         * added in order. The format's metadata is replaced only when the result is non-empty, so
         * an empty result leaves the existing metadata untouched. Each withEntry and withAll
         * result is reassigned, so the latest returned set is what gets stored.
         */
        @JvmStatic
        public fun addCaptureFpsInfo(
            captureFpsSetting: Int,
            oldSegmentInfo: MetadataSet?,
            metadataBuilder: FormatBuilder,
            captureFpsInfoBuilder: MetadataSet?,
            vararg segments: MetadataSet
        ) {
            var captureFpsInfoBuilder = captureFpsInfoBuilder
            if (captureFpsInfoBuilder == null) {
                captureFpsInfoBuilder = MetadataSet()
            }

            if (oldSegmentInfo != null) {
                val metadataEntries = ImmutableLists.builder()
                for (entry in oldSegmentInfo.entries) {
                    // Only entries whose class is KeyValueMetadata or a subclass are copied; other
                    // entry kinds from the old segment are dropped.
                    if (KeyValueMetadata::class.java.isAssignableFrom(entry.javaClass)) {
                        metadataEntries.add(KeyValueMetadata::class.java.cast(entry))
                    }
                }

                val iterator = metadataEntries.build().listIterator(0)
                while (iterator.hasNext()) {
                    val previousFpsInfo = iterator.next() as KeyValueMetadata
                    if (previousFpsInfo.key != "com.android.capture.fps" || captureFpsSetting == 2) {
                        captureFpsInfoBuilder = captureFpsInfoBuilder.withEntry(previousFpsInfo)
                    }
                }
            }

            for (segment in segments) {
                captureFpsInfoBuilder = captureFpsInfoBuilder.withAll(segment)
            }
            if (!captureFpsInfoBuilder.entries.isEmpty()) {
                metadataBuilder.metadata = captureFpsInfoBuilder
            }
        }

        /**
         * Wraps the two-argument function in a new LambdaModifier on every call.
         */
        @JvmStatic
        fun wrapFunction(function: Function2<*, *, *>): UiModifier {
            return LambdaModifier(function)
        }

        /**
         * Shifts or shrinks the range [first] after the text in [second] was removed.
         */
        @JvmStatic
        fun intersectRanges(first: Long, second: Long): Long {
            // Second is the removed range, and the result is packed back into one long with
            // RangePacking.
            var start = TextRanges.start(first)
            var end = TextRanges.end(first)
            val secondStart = TextRanges.start(second)
            val firstEnd = TextRanges.end(first)
            // When the ranges overlap and second covers all of first, first collapses to second's
            // start; when second lies inside first, first shrinks by second's length. Example:
            // first 10..20 and second 12..15 give 10..17.
            if ((secondStart < firstEnd) and (TextRanges.start(first) < TextRanges.end(second))) {
                if ((TextRanges.start(second) <= TextRanges.start(first)) and (TextRanges.end(first) <= TextRanges.end(second))) {
                    start = TextRanges.start(second)
                    end = start
                } else if ((TextRanges.start(first) <= TextRanges.start(second)) and (TextRanges.end(second) <= TextRanges.end(first))) {
                    end -= TextRanges.length(second)
                } else {
                    // On partial overlap, if second starts after first, first keeps its start and
                    // ends at second's start: 10..20 with 15..25 gives 10..15. Otherwise first
                    // moves to second's start and loses second's length: 10..20 with 5..15 gives
                    // 5..10.
                    val removedStart = TextRanges.start(second)
                    if (start >= TextRanges.end(second) || removedStart > start) {
                        end = TextRanges.start(second)
                    } else {
                        start = TextRanges.start(second)
                        end -= TextRanges.length(second)
                    }
                }
            } else if (end > TextRanges.start(second)) {
                start -= TextRanges.length(second)
                end -= TextRanges.length(second)
            }
            return RangePacking.pack(start, end)
        }

        /**
         * With no result, one key returns the stored spec itself, possibly null, and several keys
         * merge into a fresh StyleSpec. With a result, each key's spec is merged into it in key
         * order. A missing key passes null to merge. A null result with an empty keys array
         * returns null.
         */
        @JvmStatic
        public fun mergeByKeys(
            result: StyleSpec?,
            keys: Array<String>?,
            byKey: MutableMap<String, StyleSpec?>
        ): StyleSpec? {
            if (result == null) {
                if (keys == null) {
                    return null
                }
                val length = keys.size
                if (length == 1) {
                    return byKey[keys[0]]
                }
                if (length > 1) {
                    val merged = StyleSpec()
                    for (i in 0..<length) {
                        merged.merge(byKey[keys[i]])
                    }
                    return merged
                }
            }

            if (keys != null && keys.size == 1) {
                result!!.merge(byKey[keys[0]])
            } else if (keys != null && keys.size > 1) {
                val length = keys.size
                for (i in 0..<length) {
                    result!!.merge(byKey[keys[i]])
                }
            }

            return result
        }

        /**
         * Searches only the first size elements, which must be sorted in ascending order. Returns
         * the index of a match, or the bitwise complement of the insertion point when the value is
         * absent. Example: searching [2, 5, 9] for 6 ends with lo 2 and returns -3, and ~(-3)
         * recovers 2.
         */
        @JvmStatic
        fun binarySearchInts(array: IntArray, size: Int, value: Int): Int {
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                // Key is in array[lo..hi] or not present.
                val mid = (lo + hi) ushr 1
                var midVal = array[mid]

                if (midVal < value)
                    lo = mid + 1
                else if (midVal > value)
                    hi = mid - 1
                else
                    return mid // value found
            }

            return lo.inv() // value not present
        }

        /**
         * Same contract as binarySearchInts, for longs; with size 0 the loop never runs and the
         * result is -1, meaning insertion point 0.
         */
        @JvmStatic
        fun binarySearchLongs(array: LongArray, size: Int, value: Long): Int {
            var lo = 0
            var hi = size - 1

            while (lo <= hi) {
                // Key is in array[lo..hi] or not present.
                val mid = (lo + hi) ushr 1
                var midVal = array[mid]

                if (midVal < value)
                    lo = mid + 1
                else if (midVal > value)
                    hi = mid - 1
                else
                    return mid // value found
            }

            return lo.inv() // value not present
        }

        /**
         * Walks the views produced by DescendantViewsGenerator for the given view and releases
         * every pooling listener held in each view's tag holder.
         */
        @JvmStatic
        fun disposePoolingContainers(view: View) {
            @Suppress("UNCHECKED_CAST")
            val views = sequence(DescendantViewsGenerator(view, null, 3) as suspend SequenceScope<View>.() -> Unit)
            for (v in views) {
                // The lookup attaches an empty holder to any view that lacks one, so this walk
                // tags every visited view.
                val listeners = getPoolingContainerListener(v).listeners
                // Release in reverse order of registration
                for (lastIndex in listeners.lastIndex downTo 0) {
                    (listeners[lastIndex] as PoolingListenerEntry).listener.release()
                }
            }
        }

        /**
         * Returns whether the code point belongs to one of the Unicode punctuation categories.
         */
        @JvmStatic
        fun isPunctuationType(codePoint: Int): Boolean {
            // Covers the seven Unicode punctuation categories, so math and currency symbols such
            // as '+' and '$' return false; getType returns Int for code points, hence toInt on the
            // Byte constants.
            when (Character.getType(codePoint)) {
                Character.CONNECTOR_PUNCTUATION.toInt(),
                Character.DASH_PUNCTUATION.toInt(),
                Character.END_PUNCTUATION.toInt(),
                Character.FINAL_QUOTE_PUNCTUATION.toInt(),
                Character.INITIAL_QUOTE_PUNCTUATION.toInt(),
                Character.OTHER_PUNCTUATION.toInt(),
                Character.START_PUNCTUATION.toInt() -> return true
            }

            return false
        }

        /**
         * Attaches one holder per view, on first use, under a fixed tag id, so repeated calls on a
         * view share its listeners; anything else stored under that id makes the cast fail.
         */
        @JvmStatic
        fun getPoolingContainerListener(v: View): PoolingListenerHolder {
            var holder: PoolingListenerHolder? = v.getTag(R.id.pooling_container_listener_holder_tag) as PoolingListenerHolder?
            if (holder == null) {
                holder = PoolingListenerHolder()
                v.setTag(R.id.pooling_container_listener_holder_tag, holder)
            }

            return holder
        }

        /**
         * Drops blank entries from a fixed server list, requires at least one to remain, checks
         * each one, and requires a single scheme. The resulting config holds the hosts, the shared
         * scheme and host entries on port 8080; it is pushed to ServerConfigStore before being
         * returned.
         */
        @JvmStatic
        @Throws(ServerConfigException::class)
        fun getRestServers(): ServerConfig {
            val servers = listOf(
                "https://j2.example",
                "https://j3.example",
                "",
                "",
                "",
                ""
            ).mapNotNull { server ->
                server.takeUnless { it.isBlank() }
            }
            if (servers.isEmpty()) throw ServerConfigException("BuildConfig REST server list must not be empty", null)

            val uris = ArrayList<URI>(servers.size)
            for (server in servers) {
                val uri = try {
                    URI(server)
                } catch (e: Exception) {
                    throw ServerConfigException("Invalid BuildConfig REST server: $server", e)
                }
                // Each server must be a scheme plus a host, with a port allowed: user info, a
                // query, a fragment, or any path other than empty or a single slash is rejected,
                // as is text that fails URI parsing.
                if (uri.scheme.isNullOrBlank() || uri.host.isNullOrBlank() || uri.userInfo != null || uri.query != null || uri.fragment != null || uri.path.isNotEmpty() && uri.path != "/") {
                    throw ServerConfigException("Invalid BuildConfig REST server: $server", null)
                }
                uris.add(uri)
            }

            // Schemes are lowercased with Locale.ROOT before comparing, so differences in case
            // still count as one scheme.
            val schemes = uris.map { uri -> uri.scheme.lowercase(Locale.ROOT) }.distinct()
            if (schemes.size != 1) throw ServerConfigException("BuildConfig REST servers must use one scheme", null)
            // This host list is built apart from the server list above, so changes to one must be
            // repeated in the other by hand.
            val nexusHosts = listOf("j2.example", "j3.example", "", "", "", "").mapNotNull { host -> host.takeUnless { it.isBlank() } }
            val scheme = schemes.single()

            return ServerConfig(
                1,
                null,
                RestServerList(uris.map { uri -> uri.host }, scheme),
                nexusHosts.map { host -> NexusHost(host, 8080, true) }
            ).also { ServerConfigStore.instance.update(it) }
        }

        /**
         * Creates a new instance of a class that implements [ModelBase].
         */
        @JvmStatic
        public fun newInstanceOf(clazz: Class<*>): ModelBase? {
            // Uses only a declared no-argument constructor; a missing one goes to
            // InstanceErrors.cannotCreate and yields null. An exception thrown by the constructor
            // itself arrives as InvocationTargetException and is not caught here, and a class that
            // is not a ModelBase fails the cast.
            val constructor: Constructor<*>
            try {
                constructor = clazz.getDeclaredConstructor()
            } catch (e: NoSuchMethodException) {
                InstanceErrors.cannotCreate("Cannot create an instance of ", clazz, e)
                return null
            }

            // A non-public constructor throws RuntimeException rather than returning null.
            if (!Modifier.isPublic(constructor.modifiers)) {
                throw RuntimeException("Cannot create an instance of $clazz")
            }

            try {
                return constructor.newInstance() as ModelBase
            } catch (e: InstantiationException) {
                InstanceErrors.cannotCreate("Cannot create an instance of ", clazz, e)
                return null
            } catch (e: IllegalAccessException) {
                InstanceErrors.cannotCreate("Cannot create an instance of ", clazz, e)
                return null
            }
        }

        /**
         * The synchronized getter creates the single-thread executor on first access and caches
         * it, so all callers share one worker thread and their tasks run one at a time in
         * submission order.
         */
        @JvmStatic
        val backgroundExecutor: Executor
            @Synchronized get() {
                var executor = backgroundExecutorService
                if (executor == null) {
                    executor = Executors.newSingleThreadExecutor(NamedThreadFactory("ExoPlayer:BackgroundExecutor", 2))
                    backgroundExecutorService = executor
                }
                return executor
            }

        /**
         * Returns false when "eof" is missing or null. getBoolean also accepts the strings "true"
         * and "false", and any other value is logged and treated as false.
         */
        @JvmStatic
        fun isEof(obj: JSONObject): Boolean {
            var ret = false

            try {
                if (!obj.isNull("eof")) ret = obj.getBoolean("eof")
            } catch (e: Exception) {
                logException(e)
            }

            return ret
        }

        /**
         * Returns null only when the key is absent; unlike the neighbouring helpers, any exception
         * from getString is not caught and reaches the caller.
         */
        @JvmStatic
        fun optStringOrNull(strKey: String, obj: JSONObject): String? {
            var ret: String? = null

            if (obj.has(strKey)) ret = obj.getString(strKey)

            return ret
        }

        /**
         * Missing or null keys give 0, and values that cannot be read as int are logged and also
         * give 0, so a result of 0 is ambiguous. getInt converts numbers and numeric strings,
         * truncating 3.9 to 3.
         */
        @JvmStatic
        fun optIntValue(strKey: String, obj: JSONObject): Int {
            try {
                return if (obj.isNull(strKey)) 0 else obj.getInt(strKey)
            } catch (e: Exception) {
                logException(e)
            }
            return 0
        }
    }

    /**
     * Returns a subclass-defined size for the view from its margin params; no code in the
     * companion calls these three abstract hooks.
     */
    abstract fun getSize(view: View, params: ViewGroup.MarginLayoutParams): Int

    /**
     * Returns a subclass-defined edge value as an Int.
     */
    abstract fun getEdge(): Int

    /**
     * Returns a ViewPropertyAnimator that the subclass builds for the view and the translation
     * amount.
     */
    abstract fun getTranslationAnimator(view: View, translation: Int): ViewPropertyAnimator
}
