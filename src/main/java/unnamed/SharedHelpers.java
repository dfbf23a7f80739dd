/*
 * Static helpers: precondition checks that throw CheckFailedException, parsers for JSON error
 * codes and for caption data in video SEI messages, word shingles with a modular rolling hash,
 * CMAC variant and prefix-type mappings, drag math on x/y offsets packed into longs, and Compose
 * screens for lists, coins, users and gifts. Every screen follows one protocol: open a restart
 * group, build a dirty mask of per-argument slots, emit nodes or skip, then install a block that
 * replays the call. Shared state lives only in static fields: cached icons, the ViewAuditTask map
 * keyed by activity hash, and CMAC serializers built at class load.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.valsania.englishradio.R;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

/**
 * Abstract because of the typeface callbacks and the overridable client builder at the end; every
 * other member is static and needs no instance.
 */
public abstract class SharedHelpers {

    public static final int NO_FLAGS = 0;
    /**
     * Icon caches filled lazily: doneIcon and searchIcon write cachedDoneIcon and cachedSearchIcon
     * on their first call and return the stored object after that.
     */
    public static ImageVector cachedExtraIcon;
    public static ImageVector cachedDoneIcon;
    public static ImageVector cachedSecondExtraIcon;
    public static ImageVector cachedSearchIcon;
    /**
     * Built once in the static initializer, so every caller shares the same block instances.
     */
    public static final ComposableLambda firstLambda;
    public static final ComposableLambda secondLambda;
    public static final ComposableLambda thirdLambda;
    public static final ComposableLambda fourthLambda;
    public static final ComposableLambda fifthLambda;
    public static final ComposableLambda sixthLambda;
    public static final ComposableLambda seventhLambda;
    public static final ComposableLambda eighthLambda;
    public static final ComposableLambda ninthLambda;
    public static final ComposableLambda tenthLambda;
    public static final ComposableLambda eleventhLambda;
    /**
     * A single zero-length array so callers can share it instead of allocating one each time.
     */
    public static final StackTraceElement[] EMPTY_STACK_TRACE;
    public static final ModeToken MODE_TOKEN;
    public static final KindToken KIND_TOKEN;
    /**
     * Serializer and parser pairs for AES-CMAC in the Tink format: the parameter pair and the key
     * pair are each bound to one class and to the same type URL, so both directions agree on what
     * they handle.
     */
    public static final ClassBoundSerializer cmacParametersSerializer;
    public static final TypeUrlParser cmacParametersParser;
    public static final ClassBoundKeySerializer cmacKeySerializer;
    public static final TypeUrlKeyParser cmacKeyParser;

    static {
        // Each block pairs a body built with a small selector index and a fixed int constant.
        // Several bodies share a class, so the index is what tells them apart.
        firstLambda = ComposableLambdaKt.composableLambdaInstance(-1639510931, false, new SelectableBody(12));
        secondLambda = ComposableLambdaKt.composableLambdaInstance(-278513667, false, new IndexedBody(2));
        thirdLambda = ComposableLambdaKt.composableLambdaInstance(-1697539235, false, new IndexedBody(3));
        fourthLambda = ComposableLambdaKt.composableLambdaInstance(-1188572589, false, new SwitchedBody(6));
        fifthLambda = ComposableLambdaKt.composableLambdaInstance(-712749694, false, new SwitchedBody(7));
        sixthLambda = ComposableLambdaKt.composableLambdaInstance(-228384880, false, new SwitchedBody(8));
        seventhLambda = ComposableLambdaKt.composableLambdaInstance(-1821658153, false, new IndexedBody(4));
        eighthLambda = ComposableLambdaKt.composableLambdaInstance(921104441, false, new SwitchedBody(9));
        ninthLambda = ComposableLambdaKt.composableLambdaInstance(-1179227077, false, new SwitchedBody(10));
        tenthLambda = ComposableLambdaKt.composableLambdaInstance(-1206153536, false, new IndexedBody(5));
        eleventhLambda = ComposableLambdaKt.composableLambdaInstance(-108835647, false, new IndexedBody(6));
        EMPTY_STACK_TRACE = new StackTraceElement[0];
        MODE_TOKEN = new ModeToken(3, (byte) 0);
        KIND_TOKEN = new KindToken(26);
        // All four CMAC objects are created here at class load, so any code that reads these
        // fields sees fully built instances.
        cmacParametersSerializer = new ClassBoundSerializer(CmacParameters.class, new CmacParametersSerializeFn(4));
        // Parameters and keys are parsed under the same Tink AesCmacKey type URL. The parse
        // functions use index 4, the same index as the serialize functions.
        cmacParametersParser = new TypeUrlParser("type.googleapis.com/google.crypto.tink.AesCmacKey",
                new CmacParametersParseFn(4));
        cmacKeySerializer = new ClassBoundKeySerializer(CmacKey.class, new CmacKeySerializeFn(4));
        cmacKeyParser = new TypeUrlKeyParser("type.googleapis.com/google.crypto.tink.AesCmacKey",
                new CmacKeyParseFn(4));
    }

    /**
     * Throws CheckFailedException with the given message when flag is false. The message comes
     * first here, while checkParameterNotNull takes the parameter name second.
     */
    public static void checkArgument(String message, boolean flag) {
        if (!flag) {
            throw new CheckFailedException(message);
        }
    }

    /**
     * Same as checkArgument with a fixed message.
     */
    public static void checkTrue(boolean flag) {
        if (!flag) {
            throw new CheckFailedException("Must be true");
        }
    }

    /**
     * Works in two passes. The first copies entries whose KeyState is not excluded into a
     * LinkedHashMap, which keeps the map's iteration order. The second keeps only the keys the
     * predicate accepts, cast to String. Example: {a: kept, b: excluded, c: kept} with a predicate
     * that accepts only c yields [c].
     */
    public static final ArrayList filterEnabledKeys(Map map, Function1 predicate) {
        LinkedHashMap enabled = new LinkedHashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            KeyState value = (KeyState) entry.getValue();
            Boolean hidden = value != null ? Boolean.FALSE : null;
            if (!hidden && !value.excluded) {
                enabled.put(entry.getKey(), entry.getValue());
            }
        }
        Iterable keys = (Iterable) enabled.keySet();
        ArrayList list = new ArrayList<>();
        for (Object key : keys) {
            // The predicate sees enabled keys one at a time in insertion order. A key it rejects
            // is dropped even though it is enabled.
            if ((Boolean) predicate.invoke((String) key)) {
                list.add(key);
            }
        }
        return list;
    }

    /**
     * Unlike checkNotEmptyWithMessage, a null string is rejected here just like an empty one.
     */
    public static void checkNotEmpty(String s) {
        if (s == null || s.length() == 0) {
            throw new CheckFailedException("String must not be empty");
        }
    }

    /**
     * Only the length is tested, so a string made only of spaces passes.
     */
    public static void checkNotEmptyWithMessage(String value, String reason) {
        if (value.length() == 0) {
            throw new CheckFailedException(reason);
        }
    }

    /**
     * The exception text is built from the parameter name, so callers pass a name rather than a
     * sentence. Null and empty values both fail.
     */
    public static void checkParameterNotEmpty(String message, String parameterName) {
        if (message == null || message.length() == 0) {
            throw new CheckFailedException(Formatter.concat("The '", parameterName, "' parameter must not be empty."));
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new CheckFailedException("Object must not be null");
        }
    }

    /**
     * Same test as checkNotNull, but the exception text names the offending parameter.
     */
    public static void checkParameterNotNull(Object message, String parameterName) {
        if (message == null) {
            throw new CheckFailedException(Formatter.concat("The parameter '", parameterName, "' must not be null."));
        }
    }

    /**
     * Turns {"items":[{"code":..,"subcodes":[..]}]} into a map from each code to its set of
     * subcodes. It returns null, not an empty map, when items is missing or empty, so callers must
     * test for null. Example: items [{"code":5,"subcodes":[2,0]}, {"code":7}] gives {5:{2},
     * 7:null}.
     */
    public static HashMap parseErrorCodes(JSONObject errorCodes) {
        JSONArray items = errorCodes.optJSONArray("items");
        if (items != null && items.length() != 0) {
            HashMap codes = new HashMap<>();
            int length = items.length();
            for (int index = 0; index < length; index++) {
                // Items that are not JSON objects are skipped without any error.
                JSONObject item = items.optJSONObject(index);
                if (item != null) {
                    // optInt yields 0 for a missing or non-numeric code. A code of 0 therefore
                    // means "no code", and such items are dropped.
                    int code = item.optInt("code");
                    if (code != 0) {
                        JSONArray subcodes = item.optJSONArray("subcodes");
                        HashSet subcodeSet;
                        // A missing or empty subcode array maps the code to null rather than to an
                        // empty set.
                        if (subcodes != null && subcodes.length() > 0) {
                            subcodeSet = new HashSet<>();
                            int subcodeCount = subcodes.length();
                            for (int subIndex = 0; subIndex < subcodeCount; subIndex++) {
                                int subcode = subcodes.optInt(subIndex);
                                // Zero subcodes are dropped for the same reason as zero codes.
                                if (subcode != 0) {
                                    subcodeSet.add(subcode);
                                }
                            }
                        } else {
                            subcodeSet = null;
                        }
                        // A repeated code replaces the earlier entry; its subcode sets are not
                        // merged.
                        codes.put(code, subcodeSet);
                    }
                }
            }
            return codes;
        }
        return null;
    }

    // Offsets are two floats packed into one long: x in the high 32 bits, y in the low 32 bits.
    public static final long getPositionWithOffset(PointerSample downEvent, DragAxis orientation, AxisLockMode dragUpdate,
            boolean reverseDirection) {
        // Starts from the previous position and projects it the same way getPositionOffset
        // projects the current one. It then calls OffsetMath.subtract with the current projection
        // first and the previous one second. Swapping the two arguments would flip the reported
        // direction.
        long position = downEvent.previousPosition;
        // The labeled block lets an unsupported lock mode leave the previous position unprojected
        // while still reaching the subtraction below.
        projection: {
            if (orientation != null) {
                int mode = dragUpdate.mode;
                float axisValue;
                // Mode 1 reads x from the high 32 bits and mode 2 reads y from the low 32 bits.
                // Any other mode breaks out and keeps the full two-axis position.
                if (mode == 1) {
                    axisValue = Float.intBitsToFloat((int) (position >> 32));
                } else {
                    if (mode != 2) {
                        break projection;
                    }
                    axisValue = Float.intBitsToFloat((int) (position & 0xffffffffL));
                }
                long low;
                long high;
                // The chosen component is placed on the orientation's axis and the other axis is
                // zeroed. With x=10, y=4, mode 2 and Horizontal, the result is (4, 0).
                if (orientation == DragAxis.Horizontal) {
                    long bits = Float.floatToRawIntBits(axisValue);
                    low = Float.floatToRawIntBits(0.0F);
                    high = bits << 32;
                } else {
                    long bits = Float.floatToRawIntBits(0.0F);
                    low = Float.floatToRawIntBits(axisValue);
                    high = bits << 32;
                }
                // & binds tighter than |, so only low is masked. The mask stops the sign-extended
                // bits of a negative float from overwriting the high half.
                position = high | low & 0xffffffffL;
            }
        }
        long delta = OffsetMath.subtract(getPositionOffset(downEvent, orientation, dragUpdate), position);
        // When reverseDirection is false, a consumed event reports zero movement. When it is true,
        // the delta is returned even for consumed events.
        if (!reverseDirection && downEvent.consumed) {
            return 0L;
        }
        return delta;
    }

    /**
     * Projects the event's current position the way getPositionWithOffset projects the previous
     * one. A null orientation, or a lock mode other than 1 or 2, returns the raw packed position.
     */
    public static final long getPositionOffset(PointerSample downEvent, DragAxis orientation, AxisLockMode dragUpdate) {
        if (orientation == null) {
            return downEvent.position;
        }
        int mode = dragUpdate.mode;
        float axisValue;
        if (mode == 1) {
            axisValue = Float.intBitsToFloat((int) (downEvent.position >> 32));
        } else {
            if (mode != 2) {
                return downEvent.position;
            }
            axisValue = Float.intBitsToFloat((int) (downEvent.position & 0xffffffffL));
        }
        long low;
        long high;
        if (orientation == DragAxis.Horizontal) {
            long bits = Float.floatToRawIntBits(axisValue);
            low = Float.floatToRawIntBits(0.0F);
            high = bits << 32;
        } else {
            long bits = Float.floatToRawIntBits(0.0F);
            low = Float.floatToRawIntBits(axisValue);
            high = bits << 32;
        }
        // Same packing as above; the mask keeps a negative y from spilling into the x half.
        return high | 0xffffffffL & low;
    }

    /**
     * Wraps the computation in a ComputationBlock with a null second argument and hands it to
     * ComputedFlow with the fixed int 3. The computation itself is not invoked here.
     */
    public static final ComputedFlow toFlow(Function0 computation) {
        ComputationBlock block = new ComputationBlock(computation, null);
        return new ComputedFlow(block, 3);
    }

    /**
     * Keeps one ViewAuditTask per activity in the static ViewAuditTask.trackers map, keyed by
     * activity.hashCode(), and creates it on the first call. Registration adds the task as a
     * global layout listener on the activity's root view and runs process() once right away. The
     * task's listening flag ensures this happens only once per task.
     */
    public static void registerLayoutListener(Activity activity) {
        int key = activity.hashCode();
        HashMap registry = ViewAuditTask.trackers;
        // Work is skipped for any class or instance found in ErrorReporter.crashingObjects.
        // Failures go to ErrorReporter.report together with the class or instance they came from.
        boolean crashing = ErrorReporter.crashingObjects.contains(ViewAuditTask.class);
        HashMap trackers = null;
        if (!crashing) {
            try {
                trackers = ViewAuditTask.trackers;
            } catch (Throwable throwable) {
                ErrorReporter.report(ViewAuditTask.class, throwable);
            }
        }
        Integer boxedKey = key;
        // The first call for an activity creates and stores the task; later calls with the same
        // hash reuse it.
        Object tracker = trackers.get(boxedKey);
        if (tracker == null) {
            tracker = new ViewAuditTask(activity);
            trackers.put(boxedKey, tracker);
        }
        ViewAuditTask auditTask = (ViewAuditTask) tracker;
        Set crashingObjects = ErrorReporter.crashingObjects;
        if (!crashingObjects.contains(ViewAuditTask.class)) {
            try {
                if (!crashingObjects.contains(auditTask)) {
                    try {
                        // getAndSet(true) tests and sets the flag in one step, so repeated
                        // register calls never add the listener twice. Only
                        // unregisterLayoutListener clears the flag again.
                        if (!auditTask.listening.getAndSet(true)) {
                            // The root view is looked up through the activity held in activityRef.
                            // If there is no root view, nothing is attached but listening stays
                            // true, so later register calls do nothing until unregister clears it.
                            View view = ListItem.getRootView2((Activity) auditTask.activityRef.get());
                            if (view != null) {
                                ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                                // A ViewTreeObserver that is no longer alive throws when a
                                // listener is added, hence the isAlive check.
                                if (viewTreeObserver.isAlive()) {
                                    viewTreeObserver.addOnGlobalLayoutListener(auditTask);
                                    // process() runs once immediately, so the current layout is
                                    // handled without waiting for the next layout pass.
                                    auditTask.process();
                                }
                            }
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.report(auditTask, throwable);
                    }
                }
            } catch (Throwable throwable) {
                ErrorReporter.report(ViewAuditTask.class, throwable);
            }
        }
    }

    /**
     * Mirrors registerLayoutListener. It removes the activity's task from the map first, then
     * detaches the listener only if listening was true. Calling it twice, or without an earlier
     * register, does nothing further.
     */
    public static void unregisterLayoutListener(Activity activity) {
        int key = activity.hashCode();
        HashMap registry = ViewAuditTask.trackers;
        boolean crashing = ErrorReporter.crashingObjects.contains(ViewAuditTask.class);
        HashMap trackers = null;
        if (!crashing) {
            try {
                trackers = ViewAuditTask.trackers;
            } catch (Throwable throwable) {
                ErrorReporter.report(ViewAuditTask.class, throwable);
            }
        }
        ViewAuditTask auditTask = (ViewAuditTask) trackers.remove(Integer.valueOf(key));
        if (auditTask != null) {
            Set crashingObjects = ErrorReporter.crashingObjects;
            if (!crashingObjects.contains(ViewAuditTask.class)) {
                try {
                    if (!crashingObjects.contains(auditTask)) {
                        try {
                            // getAndSet(false) returns the old value, so the listener is removed
                            // only from a task that was listening.
                            if (auditTask.listening.getAndSet(false)) {
                                View view = ListItem.getRootView2((Activity) auditTask.activityRef.get());
                                if (view != null) {
                                    ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
                                    if (viewTreeObserver.isAlive()) {
                                        viewTreeObserver.removeOnGlobalLayoutListener(auditTask);
                                    }
                                }
                            }
                        } catch (Throwable throwable) {
                            ErrorReporter.report(auditTask, throwable);
                        }
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.report(ViewAuditTask.class, throwable);
                }
            }
        }
    }

    // Walks the SEI messages of a NAL unit and hands caption payloads to the outputs.
    public static void parseSeiMessages(long presentationTimeUs, ByteReader reader, TrackSink[] outputs) {
        // Each pass reads one SEI message: a type and a size, each coded as a run of bytes that is
        // summed while the byte read is 255. So 255, 255, 10 means 520. The loop stops when at
        // most one byte remains.
        while (true) {
            int remaining = reader.bytesLeft();
            int identifierMatches = 1;
            if (remaining <= 1) {
                return;
            }
            int payloadType = 0;
            int typeByte;
            do {
                // Running out of bytes in the middle of a field marks that value as -1. A -1 type
                // always comes with a -1 size, because the size loop also finds no bytes, so the
                // whole message is treated as malformed.
                if (reader.bytesLeft() == 0) {
                    payloadType = -1;
                    break;
                }
                typeByte = reader.readUnsignedByte();
                payloadType += typeByte;
            } while (typeByte == 255);
            int payloadSize = 0;
            int sizeByte;
            do {
                if (reader.bytesLeft() == 0) {
                    payloadSize = -1;
                    break;
                }
                sizeByte = reader.readUnsignedByte();
                payloadSize += sizeByte;
            } while (sizeByte == 255);
            // The payload end is computed before any payload byte is read. However many bytes the
            // caption parser consumes, the next message therefore starts at the right place.
            int nextPosition = reader.position + payloadSize;
            // A size of -1, or one larger than what remains, sends the reader to its limit. The
            // next pass then sees no bytes left and returns.
            if (payloadSize != -1 && payloadSize <= reader.bytesLeft()) {
                // Only payload type 4 with at least 8 bytes is examined. Every other payload is
                // skipped by the setPosition at the end of the loop.
                if (payloadType == 4 && payloadSize >= 8) {
                    int countryCode = reader.readUnsignedByte();
                    int providerCode = reader.readUnsignedShort();
                    int userIdentifier;
                    // Provider 49 carries a four-byte user identifier, and provider 47 has one
                    // extra byte after the type code. Both must be read in this order to land on
                    // the caption header.
                    if (providerCode == 49) {
                        userIdentifier = reader.readInt();
                    } else {
                        userIdentifier = 0;
                    }
                    int userDataTypeCode = reader.readUnsignedByte();
                    if (providerCode == 47) {
                        reader.skipBytes(1);
                    }
                    int isCaption;
                    // A payload counts as captions only with country code 181, provider 49 or 47,
                    // and user data type 3. For provider 49 the identifier must also equal
                    // 1195456820.
                    if (countryCode == 181 && (providerCode == 49 || providerCode == 47) && userDataTypeCode == 3) {
                        isCaption = 1;
                    } else {
                        isCaption = 0;
                    }
                    if (providerCode == 49) {
                        if (userIdentifier != 1195456820) {
                            identifierMatches = 0;
                        }
                        // A bitwise and with 0 clears the caption flag when the identifier does
                        // not match; a match leaves it as it was.
                        isCaption &= identifierMatches;
                    }
                    if (isCaption != 0) {
                        parseSeiPayload(presentationTimeUs, reader, outputs);
                    }
                }
            } else {
                LogUtil.warn("CeaUtil", "Skipping remainder of malformed SEI NAL unit.");
                nextPosition = reader.limit;
            }
            // The reader is always repositioned, so unread bytes of a skipped or partly parsed
            // payload never leak into the next message's header.
            reader.setPosition(nextPosition);
        }
    }

    /**
     * Returns true when the URL is taken as an omid-native request, whether or not handling
     * succeeds. It returns false when the URL is not one or cannot be parsed. Requests without a
     * method, or with any method other than attest, are accepted with no further work. For attest,
     * all query parameters are copied into a map, and the mechanism value plus a callback holding
     * that map go to SharedComposables.handleAttestation.
     */
    public static boolean isOmidNativeUrl(String url) {
        // The prefix test is only a cheap filter. The scheme is still compared after parsing, so a
        // URL that starts with the text but parses to a longer scheme returns false.
        if (url != null && url.startsWith("omid-native")) {
            Uri uri;
            Exception failure;
            handled: {
                String method;
                int methodHash;
                try {
                    // Any exception while parsing or reading the scheme is caught by the outer
                    // handler, which returns false.
                    uri = Uri.parse(url);
                    if (!"omid-native".equals(uri.getScheme())) {
                        return false;
                    }
                    try {
                        method = uri.getQueryParameter("method");
                        if (TextUtils.isEmpty(method)) {
                            uri.toString();
                            return true;
                        }
                        // The hash is only a fast path; the equals call below decides. A different
                        // string with the same hash is still treated as a non-attest method and
                        // returns true.
                        methodHash = method.hashCode();
                    } catch (Exception exception) {
                        // A failure while reading the method leaves the labeled block. It is then
                        // logged with the URL text below and the method still returns true.
                        failure = exception;
                        break handled;
                    }
                } catch (Exception exception) {
                    return false;
                }
                if (methodHash != -1407254715 || !method.equals("attest")) {
                    return true;
                }
                try {
                    HashMap parameters = new HashMap<>();
                    for (String name : uri.getQueryParameterNames()) {
                        parameters.put(name, uri.getQueryParameter(name));
                    }
                    try {
                        String mechanism = (String) parameters.get("mechanism");
                        // If the map has no mechanism key, null is passed on as the mechanism.
                        SharedComposables.handleAttestation(OmidContext.INSTANCE.context.getApplicationContext(), mechanism,
                                new AttestationCallback(parameters));
                        return true;
                    } catch (Exception exception) {
                        SecurityProviders.logError("Error processing attestation request in OmidNativeUrlHandler", exception);
                        return true;
                    }
                } catch (Exception exception) {
                    // Failures while copying the query parameters fall through to the generic log
                    // message below.
                    failure = exception;
                }
            }
            // Building the log text can itself throw. Only in that case does an omid-native URL
            // return false.
            try {
                String uriText = uri.toString();
                SecurityProviders.logError("OmidNativeUrlHandler failed to handle url [" + uriText + "]", failure);
                return true;
            } catch (Exception exception) {
                return false;
            }
        }
        return false;
    }

    /**
     * Keeps at most capacity entries. A new entry is admitted while the queue has room, or, once
     * full, only when its count and hash are both at least those of the head from peek. Entries
     * already present per contains are never added. Example: capacity 2, head (count 3, hash 5),
     * new (count 4, hash 7) is added, and the size of 3 triggers poll.
     */
    public static void addToBoundedQueue(int capacity, long hash, String text, int count, PriorityQueue queue) {
        ScoredEntry entry = new ScoredEntry(hash, text, count);
        // Both comparisons must pass: once the queue is full, a higher count with a lower hash is
        // rejected.
        if ((queue.size() != capacity || ((ScoredEntry) queue.peek()).count <= count && ((ScoredEntry) queue.peek()).hash <= hash)
                && !queue.contains(entry)) {
            queue.add(entry);
            // Entries are added one at a time, so a single poll always brings the size back to
            // capacity.
            if (queue.size() > capacity) {
                queue.poll();
            }
        }
    }

    /**
     * Reads the caption header byte and forwards data only when bit 0x40 is set. The low five bits
     * count three-byte entries, so header 0x43 yields 9 bytes per sink. One byte after the header
     * is skipped before the entries.
     */
    public static void parseSeiPayload(long presentationTimeUs, ByteReader reader, TrackSink[] outputs) {
        int header = reader.readUnsignedByte();
        if ((header & 0x40) != 0) {
            int ccCount = header & 0x1f;
            reader.skipBytes(1);
            // The start position is saved so the reader can be rewound for each output, which
            // gives every sink the same bytes.
            int start = reader.position;
            int length = outputs.length;
            for (int index = 0; index < length; index++) {
                int sampleLength = ccCount * 3;
                TrackSink output = outputs[index];
                reader.setPosition(start);
                // Data and metadata are written as a pair for each sink. The size passed in the
                // metadata equals the bytes just written.
                output.sampleData(sampleLength, reader);
                // presentationTimeUs must not be -9223372036854775807, or
                // ButtonComposable.checkState rejects it. This is checked once per output, after
                // that output's data has been written.
                ButtonComposable.checkState(presentationTimeUs != -9223372036854775807L);
                output.sampleMetadata(presentationTimeUs, 1, sampleLength, 0, null);
            }
        }
    }

    // Joins `count` words starting at `start` with single spaces.
    public static String buildShingle(String[] words, int start, int count) {
        // Requires start + count <= words.length. Otherwise it logs an error and returns an empty
        // string rather than throwing.
        int length = words.length;
        int end = count + start;
        if (length < end) {
            int logLevel = AdLog.LOG_LEVEL;
            AdLog.error("Unable to construct shingle");
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Appends each word followed by a space until the last one, which is added without a
        // space. Example: words [a, b, c, d], start 1, count 2 give end 3 and last 2, producing "b
        // c". With count 1 only words[start] is appended.
        while (true) {
            int last = end - 1;
            if (start >= last) {
                return builder.append(words[last]).toString();
            }
            builder.append(words[start]);
            builder.append(' ');
            start++;
        }
    }

    /**
     * Recursive square-and-multiply computing base^exponent modulo 1073807359 in about
     * log2(exponent) calls. Example for exponent 5: it is odd, so the result is powMod(2, b²)·b.
     * powMod(2, b²) is even and gives powMod(1, b⁴) = b⁴, so the result is b⁵. The exponent must
     * be at least 1, since 1 is the only stopping case; for 1, base is returned unreduced.
     */
    public static long powMod(int exponent, long base) {
        if (exponent == 1) {
            return base;
        }
        int half = exponent >> 1;
        // A base below about 3.03e9 keeps base * base within a long. Values already reduced by
        // 1073807359 are far inside that range, so later levels cannot overflow.
        long squared = base * base % 1073807359L;
        if ((exponent & 1) == 0) {
            return powMod(half, squared) % 1073807359L;
        }
        // Odd exponents multiply in one extra base. Reducing between the two multiplications keeps
        // the product in range.
        return powMod(half, squared) % 1073807359L * base % 1073807359L;
    }

    /**
     * Polynomial hash of the first count words, using the same modulus as powMod. Each step
     * multiplies the running value by 16785407 and adds the next word's term, which is
     * TextFieldDefaults.hashWord plus 2147483647, reduced. words[0] is always read, so the array
     * must not be empty; count 1 returns the first term alone.
     */
    public static long rollingHash(int count, String[] words) {
        long hash = (TextFieldDefaults.hashWord(words[0]) + 2147483647L) % 1073807359L;
        for (int index = 1; index < count; index++) {
            // Reducing before the addition keeps both summands below the modulus, so their sum
            // fits a long with ample room.
            long shifted = hash * 16785407L % 1073807359L;
            hash = ((TextFieldDefaults.hashWord(words[index]) + 2147483647L) % 1073807359L + shifted) % 1073807359L;
        }
        return hash;
    }

    /**
     * Maps each CMAC variant to the prefix type used when serializing: TINK→TINK, CRUNCHY→CRUNCHY,
     * NO_PREFIX→RAW, LEGACY→LEGACY. Any other value, including null, throws
     * GeneralSecurityException naming the value. toVariant is the inverse mapping.
     */
    public static PrefixType toOutputPrefixType(CmacVariant variant) throws GeneralSecurityException {
        if (variant != CmacVariant.TINK) {
            if (variant != CmacVariant.CRUNCHY) {
                if (variant != CmacVariant.NO_PREFIX) {
                    if (variant != CmacVariant.LEGACY) {
                        throw new GeneralSecurityException("Unable to serialize variant: ".concat(String.valueOf(variant)));
                    }
                    return PrefixType.LEGACY;
                }
                return PrefixType.RAW;
            }
            return PrefixType.CRUNCHY;
        }
        return PrefixType.TINK;
    }

    /**
     * Inverse of toOutputPrefixType: RAW becomes NO_PREFIX, and any prefix type outside the four
     * known ones throws. Round trips are therefore exact for the supported values.
     */
    public static CmacVariant toVariant(PrefixType prefixType) throws GeneralSecurityException {
        if (prefixType == PrefixType.TINK) {
            return CmacVariant.TINK;
        }
        if (prefixType == PrefixType.CRUNCHY) {
            return CmacVariant.CRUNCHY;
        }
        if (prefixType == PrefixType.LEGACY) {
            return CmacVariant.LEGACY;
        }
        if (prefixType != PrefixType.RAW) {
            throw new GeneralSecurityException("Unable to parse OutputPrefixType: ".concat(String.valueOf(prefixType)));
        }
        return CmacVariant.NO_PREFIX;
    }

    /**
     * Header for the song list: a full-width box drawn by a remembered callback, with filter chips
     * centred, a menu button with an optional badge and dropdown on the left, and on the right an
     * optional play-all button with badge plus a sleep button. Parameters get three-bit slots in
     * two masks, dirty and dirty1. The body runs unless every tracked slot reports unchanged.
     */
    public static final void ShowListSection(List songs, int selectedIndex, Function1 onSelectSong, int badgeCount,
            int menuSelection, Function0 onTitleClick, Function0 onCoinsClick, Function0 onSearch, Function0 onSleep,
            int playAllBadgeCount, Function0 onPlayAll, boolean menuExpanded, Function0 onToggleShowMyList,
            Function0 onRankingRegionChange, Modifier modifier, Composer composer, int changed) {
        // Read once and reused for both badges, which anchor to the top-end corner of their box.
        BoxAlignment topEnd = ModeHandler.TOP_END;
        composer.startRestartGroup(45792326);
        // Each argument sets 4 in its slot when changed and 2 when not, with slots three bits
        // apart: songs uses 4/2, selectedIndex 32/16, and so on. changedInt(0) compares a
        // constant, not an argument.
        int dirty = changed | (composer.changed(songs) ? 4 : 2) | (composer.changed(selectedIndex) ? 32 : 16)
                | (composer.changedInstance(onSelectSong) ? 256 : 128) | (composer.changed(badgeCount) ? 2048 : 1024)
                | (composer.changed(menuSelection) ? 16384 : 8192) | (composer.changed(0) ? 131072 : 65536)
                | (composer.changedInstance(onCoinsClick) ? 8388608 : 4194304)
                | (composer.changedInstance(onSleep) ? 536870912 : 268435456);
        // 0x6c30 presets slots for parameters that are not compared here.
        int dirty1 = 0x6c30 | (composer.changed(playAllBadgeCount) ? 4 : 2)
                | (composer.changed(menuExpanded) ? 256 : 128) | (composer.changed(modifier) ? 131072 : 65536);
        // The body is skipped only when every masked slot holds its unchanged bit and bit 0 is
        // clear; 306783378 is the mask 0x12492493 without bit 0. One changed argument, such as
        // selectedIndex setting 32 instead of 16, breaks the equality and the body runs.
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x12492493) != 306783378 || (0x12493 & dirty1) != 74898)) {
            // The accent colour keys the remembered draw callback, so a colour change rebuilds it.
            long accent = ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).accent;
            Modifier filled = ModifierSize.fillMaxWidth(modifier, 1.0F);
            boolean accentChanged = composer.changed(accent);
            // Remembered values come back in call order, so every remember in this function must
            // keep its position or it reads the wrong slot.
            Object drawBlock = composer.rememberedValue();
            if (accentChanged || drawBlock == ComposerCache.EMPTY) {
                drawBlock = new DrawCallback(onRankingRegionChange, accent, 2);
                composer.updateRememberedValue(drawBlock);
            }
            Modifier background = ResultFactory.withDrawBlock(filled, (Function1) drawBlock);
            BoxAlignment topStart = ModeHandler.TOP_START;
            MeasurePolicy boxPolicy = AlignmentBox.boxMeasurePolicy(topStart, false);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeAnimatedContainer.materializeModifier(composer, background);
            // Node pattern repeated below: start a node, create it on first composition or reuse
            // it afterwards, then set the measure policy, composition locals, key hash and
            // modifier before emitting children. Each startNode is closed by a matching end(true).
            Function0 nodeFactory = ComposeNode.nodeConstructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
            ComposeHelper.set(composer, boxPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeNode.setLocalMap;
            ComposeHelper.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeNode.setCompositeKeyHash;
            ComposeHelper.set(composer, boxedKeyHash, setKeyHash);
            Function1 nodeHook = ComposeNode.nodeHook;
            ComposeHelper.runHook(composer, nodeHook);
            Function2 setModifier = ComposeNode.setModifier;
            ComposeHelper.set(composer, materialized, setModifier);
            BoxAlignment center = ModeHandler.CENTER;
            BoxAlignScope boxScope = BoxAlignScope.INSTANCE;
            Modifier base = Fill.INSTANCE;
            // dirty & 0x3fe forwards the slots of songs, selectedIndex and onSelectSong unchanged,
            // since ShowFilterChips takes them as its first three parameters.
            ShowFilterChips(songs, selectedIndex, onSelectSong, boxScope.align(base, center), composer, dirty & 0x3fe);
            // The left cluster has 12 start padding. It holds the menu button box and the dropdown
            // menu.
            Modifier leftModifier = ModifierPadding.padding(boxScope.align(base, ModeHandler.CENTER_START), 12.0F, 0.0F,
                    0.0F, 0.0F, 14);
            MeasurePolicy leftPolicy = AlignmentBox.boxMeasurePolicy(topStart, false);
            int leftKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap leftLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier leftMaterialized = ComposeAnimatedContainer.materializeModifier(composer, leftModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, leftPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, leftLocalMap, setLocalMap);
            Formatter.applyKeyHash(leftKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, leftMaterialized, setModifier);
            MeasurePolicy menuPolicy = AlignmentBox.boxMeasurePolicy(topStart, false);
            int menuKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap menuLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier menuMaterialized = ComposeAnimatedContainer.materializeModifier(composer, base);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, menuPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, menuLocalMap, setLocalMap);
            Formatter.applyKeyHash(menuKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, menuMaterialized, setModifier);
            ButtonComposable.iconButton(onTitleClick, ModifierSize.size(base, 36.0F), false, null, null,
                    SharedComposables.menuIconContent, composer, 1572918, 60);
            // Each branch opens a replace group with its own key, so showing or hiding the badge
            // swaps whole groups instead of misaligning slots.
            if (badgeCount > 0) {
                composer.startReplaceGroup(889213022);
                // The badge sits at the menu box's top-end corner, offset 2 right and 2 up, and
                // its content shows badgeCount.
                AppMaterial.badge(SettingsToggle.offset(boxScope.align(base, topEnd), 2.0F, -2.0F),
                        Dispatchers.color(4294916912L), 0L,
                        SettingsToggle.rememberLambda(-1372151392, new BadgeCountContent(badgeCount, 5), composer),
                        composer, 3120, 4);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(889685834);
                composer.endReplaceGroup();
            }
            // Closes the menu box; the dropdown below is its sibling inside the left cluster.
            composer.endNode();
            // dirty1 >> 6 & 0xe moves menuExpanded's slot (bits 7-8) into the first slot, which
            // matches dropdownMenu's first parameter.
            ButtonRow.dropdownMenu(menuExpanded, onToggleShowMyList, ModifierSize.widthIn(base, 220.0F, 0.0F, 2), 0L,
                    null, null, null, 0L, 0.0F,
                    SettingsToggle.rememberLambda(277942711, new DropdownContent(menuSelection, onCoinsClick, onSearch),
                            composer),
                    composer, dirty1 >> 6 & 0xe | 0x1b0, 2040);
            // Closes the left cluster before the right row starts.
            composer.endNode();
            Modifier rightModifier = ModifierPadding.padding(boxScope.align(base, ModeHandler.CENTER_END), 0.0F, 0.0F,
                    12.0F, 0.0F, 11);
            VerticalAlignment centerVertically = ModeHandler.CENTER_VERTICALLY;
            BoxMeasurePolicy rowPolicy = ModifierCache.rowMeasurePolicy(ArrangementHolder.START, centerVertically,
                    composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier rowMaterialized = ComposeAnimatedContainer.materializeModifier(composer, rightModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, rowPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, rowLocalMap, setLocalMap);
            Formatter.applyKeyHash(rowKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, rowMaterialized, setModifier);
            // The play-all button and its badge share a box only when playAllBadgeCount is
            // positive. The else branch keeps its own empty group.
            if (playAllBadgeCount > 0) {
                composer.startReplaceGroup(1105642318);
                MeasurePolicy playAllPolicy = AlignmentBox.boxMeasurePolicy(topStart, false);
                int playAllKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                CompositionLocalMap playAllLocalMap = composer.getCurrentCompositionLocalMap();
                Modifier playAllMaterialized = ComposeAnimatedContainer.materializeModifier(composer, base);
                composer.startNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                ComposeHelper.set(composer, playAllPolicy, setMeasurePolicy);
                ComposeHelper.set(composer, playAllLocalMap, setLocalMap);
                Formatter.applyKeyHash(playAllKeyHash, composer, setKeyHash, composer, nodeHook);
                ComposeHelper.set(composer, playAllMaterialized, setModifier);
                ButtonComposable.iconButton(onPlayAll, ModifierSize.size(base, 36.0F), false, null, null,
                        SharedComposables.badgedIconContent, composer, 1572918, 60);
                AppMaterial.badge(SettingsToggle.offset(boxScope.align(base, topEnd), 2.0F, -2.0F),
                        Dispatchers.color(4294916912L), 0L,
                        SettingsToggle.rememberLambda(1618263998, new BadgeCountContent(playAllBadgeCount, 6), composer),
                        composer, 3120, 4);
                // end(true) closes the play-all box node and end(false) closes its replace group;
                // the order mirrors how they were opened.
                composer.endNode();
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1106599474);
                composer.endReplaceGroup();
            }
            // dirty >> 27 & 0xe moves onSleep's slot (bits 28-29) down to the first slot, where
            // iconButton takes onClick.
            ButtonComposable.iconButton(onSleep, ModifierSize.size(base, 36.0F), false, null, null,
                    SharedComposables.trailingIconContent, composer, dirty >> 27 & 0xe | 0x180030, 60);
            // Closes the right row and then the root box.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // When a scope is returned, its block replays this call with the same arguments and the
        // original changed mask, not the computed dirty one.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ListSectionRestart(songs, selectedIndex, onSelectSong, badgeCount, menuSelection,
                    onTitleClick, onCoinsClick, onSearch, onSleep, playAllBadgeCount, onPlayAll, menuExpanded,
                    onToggleShowMyList, onRankingRegionChange, modifier, changed);
        }
    }

    /**
     * Coin bar: a full-width row on the surfaceVariant colour with a weighted column for the label
     * and amount, then an earn button or a spacer of equal weight, then a buy button. Only coins,
     * showEarnButton and onEarnClick are compared. If coins changes from 10 to 12, its slot gets 4
     * instead of 2, the 0x493 test fails, and the body runs.
     */
    public static final void ShowCoinsBalance(int coins, boolean showEarnButton, Function0 onEarnClick, Function0 onBuyClick,
            Composer composer, int changed) {
        composer.startRestartGroup(245041910);
        int dirty = changed | (composer.changed(coins) ? 4 : 2) | (composer.changed(showEarnButton) ? 32 : 16)
                | (composer.changedInstance(onEarnClick) ? 256 : 128);
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x493) != 1170)) {
            Modifier base = Fill.INSTANCE;
            // The background is applied before the insets and padding, so the colour fills the
            // full width behind the 12/8 padding.
            Modifier barModifier = ModifierPadding.paddingSymmetric(ViewUtils.applyInsets(BackgroundModifier.background(
                    ModifierSize.fillMaxWidth(base, 1.0F),
                    ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).surfaceVariant, TextSizes.RECTANGLE)),
                    12.0F, 8.0F);
            VerticalAlignment centerVertically = ModeHandler.CENTER_VERTICALLY;
            HorizontalArrangement start = ArrangementHolder.START;
            BoxMeasurePolicy barPolicy = ModifierCache.rowMeasurePolicy(start, centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeAnimatedContainer.materializeModifier(composer, barModifier);
            Function0 nodeFactory = ComposeNode.nodeConstructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
            ComposeHelper.set(composer, barPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeNode.setLocalMap;
            ComposeHelper.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeNode.setCompositeKeyHash;
            ComposeHelper.set(composer, boxedKeyHash, setKeyHash);
            Function1 nodeHook = ComposeNode.nodeHook;
            ComposeHelper.runHook(composer, nodeHook);
            Function2 setModifier = ComposeNode.setModifier;
            ComposeHelper.set(composer, materialized, setModifier);
            RowScopeHolder rowScope = RowScopeHolder.INSTANCE;
            Modifier columnModifier = ModifierPadding.padding(rowScope.weight(base, 1.0F, true), 4.0F, 0.0F, 0.0F, 0.0F,
                    14);
            MeasurePolicy columnPolicy = RowLayout.columnMeasurePolicy(ArrangementHolder.TOP, ModeHandler.START,
                    composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposeAnimatedContainer.materializeModifier(composer, columnModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, columnPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, columnLocalMap, setLocalMap);
            Formatter.applyKeyHash(columnKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, columnMaterialized, setModifier);
            // The label and amount stack in a column. The amount row pairs an 18-size coin icon
            // with the number in bold title style.
            String label = StringUtils.stringResource(R.string.text_yourcoins, composer);
            CompositionLocalKey themeLocal = ThemeLocal.LOCAL;
            TextBlock.text(label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                    ((AppTheme) composer.consume(themeLocal)).body, composer, 0, 0, 131070);
            Modifier amountModifier = ModifierPadding.padding(base, 0.0F, 2.0F, 0.0F, 0.0F, 13);
            BoxMeasurePolicy amountPolicy = ModifierCache.rowMeasurePolicy(start, centerVertically, composer, 48);
            int amountKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap amountLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier amountMaterialized = ComposeAnimatedContainer.materializeModifier(composer, amountModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, amountPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, amountLocalMap, setLocalMap);
            Formatter.applyKeyHash(amountKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, amountMaterialized, setModifier);
            Icon.show(ResultFactory.coinIcon(), "Coins", ModifierSize.size(base, 18.0F), 0L, composer, 432, 8);
            // coins is shown as a plain decimal string with no grouping.
            String amount = String.valueOf(coins);
            TextStyle titleStyle = ((AppTheme) composer.consume(themeLocal)).title;
            TextStyleDefaults bold = TextStyleDefaults.BOLD;
            TextBlock.text(amount, ModifierPadding.padding(base, 2.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, bold, null, 0L,
                    null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572912, 0, 131004);
            composer.endNode();
            composer.endNode();
            // When the earn button is hidden, a spacer with the same weight keeps the buy button
            // at the same width and position.
            if (showEarnButton) {
                composer.startReplaceGroup(2043242550);
                ContentColorKey earnShape = ((ThemeHolder) composer.consume(ThemeKeys.LOCAL)).medium;
                // dirty >> 6 & 0xe moves onEarnClick's slot (bits 7-8) into the button's first
                // slot, where it takes onClick.
                SwitchRow.outlinedButton(onEarnClick, ModifierSize.height(rowScope.weight(base, 1.0F, true), 40.0F),
                        false, earnShape, null, null, DrawAction.earnButtonContent, composer,
                        dirty >> 6 & 0xe | 0x30000000, 500);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2043562098);
                SpacerBlock.spacer(composer, rowScope.weight(base, 1.0F, true));
                composer.endReplaceGroup();
            }
            ContentColorKey buyShape = ((ThemeHolder) composer.consume(ThemeKeys.LOCAL)).medium;
            SwitchRow.filledButton(onBuyClick, ModifierSize.height(rowScope.weight(base, 1.0F, true), 40.0F), false,
                    buyShape, null, null, null, null, DrawAction.buyButtonContent, composer, 805306374, 500);
            // Closes the root row.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new CoinsBalanceRestart(coins, showEarnButton, onEarnClick, onBuyClick, changed);
        }
    }

    /**
     * Clickable user row: an avatar with a dim overlay when offline, a weighted column with the
     * name and last-seen text, a detail row with gender/age badge, country and region, and a
     * signature of up to two lines. A parameter is compared only when its slot in changed is zero
     * (changed & 6, & 0x30, & 0x180). Bits 8 and 0x40 choose changedInstance instead of changed.
     */
    public static final void ShowUserCard(NavController tracker, UserMetaData user, Function0 onClick, Composer composer,
            int changed) {
        composer.startRestartGroup(-2000137709);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (((changed & 8) == 0 ? composer.changed(tracker) : composer.changedInstance(tracker)) ? 4 : 2)
                    | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.changed(user) : composer.changedInstance(user)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composer.changedInstance(onClick) ? 256 : 128;
        }
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x93) != 146)) {
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            VerticalAlignment top = ModeHandler.TOP;
            Modifier base = Fill.INSTANCE;
            Modifier fullWidth = ModifierSize.fillMaxWidth(base, 1.0F);
            // (dirty & 0x380) == 256 is true when onClick was found changed, so the click adapter
            // is rebuilt only then or on first composition.
            boolean clickChanged = (dirty & 0x380) == 256;
            Object clickAction = composer.rememberedValue();
            if (clickChanged || clickAction == ComposerCache.EMPTY) {
                clickAction = new ClickAdapter(19, onClick);
                composer.updateRememberedValue(clickAction);
            }
            Modifier rowModifier = ModifierPadding.paddingSymmetric(
                    ClickableModifier.clickable(fullWidth, false, null, null, (Function0) clickAction, 15), 12.0F, 10.0F);
            HorizontalArrangement start = ArrangementHolder.START;
            BoxMeasurePolicy rowPolicy = ModifierCache.rowMeasurePolicy(start, top, composer, 48);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeAnimatedContainer.materializeModifier(composer, rowModifier);
            Function0 nodeFactory = ComposeNode.nodeConstructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
            ComposeHelper.set(composer, rowPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeNode.setLocalMap;
            ComposeHelper.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeNode.setCompositeKeyHash;
            ComposeHelper.set(composer, boxedKeyHash, setKeyHash);
            Function1 nodeHook = ComposeNode.nodeHook;
            ComposeHelper.runHook(composer, nodeHook);
            Function2 setModifier = ComposeNode.setModifier;
            ComposeHelper.set(composer, materialized, setModifier);
            MeasurePolicy avatarPolicy = AlignmentBox.boxMeasurePolicy(ModeHandler.TOP_START, false);
            int avatarKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap avatarLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier avatarMaterialized = ComposeAnimatedContainer.materializeModifier(composer, base);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, avatarPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, avatarLocalMap, setLocalMap);
            Formatter.applyKeyHash(avatarKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, avatarMaterialized, setModifier);
            // The avatar and the offline overlay use the same dimension resource, so the overlay
            // covers the avatar exactly.
            float avatarSize = HashUtils.dimensionResource(R.dimen.disp_sz_user_icon, composer);
            UserIdMapper.avatar(user.getAvatarUrl(), ModifierSize.size(base, avatarSize), composer, 0);
            // Offline users get a shade at 40% alpha over the avatar.
            if (!tracker.online) {
                composer.startReplaceGroup(1293674618);
                AlignmentBox.box(BackgroundModifier.background(ModifierSize.size(base, avatarSize),
                        ColorOps.copyWithAlpha(0.4F, ColorOps.SHADE), TextSizes.RECTANGLE), composer, 0);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1293869701);
                composer.endReplaceGroup();
            }
            composer.endNode();
            Modifier infoPadding = ModifierPadding.padding(base, 8.0F, 0.0F, 0.0F, 0.0F, 14);
            RowScopeHolder rowScope = RowScopeHolder.INSTANCE;
            Modifier infoModifier = rowScope.weight(infoPadding, 1.0F, true);
            MeasurePolicy infoPolicy = RowLayout.columnMeasurePolicy(ArrangementHolder.TOP, ModeHandler.START,
                    composer, 0);
            int infoKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap infoLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier infoMaterialized = ComposeAnimatedContainer.materializeModifier(composer, infoModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, infoPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, infoLocalMap, setLocalMap);
            Formatter.applyKeyHash(infoKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, infoMaterialized, setModifier);
            VerticalAlignment centerVertically = ModeHandler.CENTER_VERTICALLY;
            Modifier nameRowModifier = ModifierSize.fillMaxWidth(base, 1.0F);
            BoxMeasurePolicy nameRowPolicy = ModifierCache.rowMeasurePolicy(start, centerVertically, composer, 48);
            int nameRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap nameRowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier nameRowMaterialized = ComposeAnimatedContainer.materializeModifier(composer, nameRowModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, nameRowPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, nameRowLocalMap, setLocalMap);
            Formatter.applyKeyHash(nameRowKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, nameRowMaterialized, setModifier);
            String lastSeenText;
            // minutesAgo equal to Integer.MAX_VALUE means no last-seen text. Otherwise a non-blank
            // lastSeen timestamp wins and is converted to seconds before now. Without one,
            // minutesAgo * 60 is used, so 5 minutes becomes 300 seconds.
            if (tracker.minutesAgo == Integer.MAX_VALUE) {
                lastSeenText = "";
            } else {
                String lastSeen = tracker.lastSeen;
                if (lastSeen != null && !StringsKt.isBlank(lastSeen)) {
                    String normalized = DateTextUtils.normalizeDate(lastSeen);
                    Date now = new Date();
                    Date seenAt = StringUtils.parseDate(normalized);
                    // The millisecond difference divided by 1000 gives whole seconds, rounded
                    // toward zero.
                    lastSeenText = StringUtils.formatElapsed(context, (now.getTime() - seenAt.getTime()) / 1000L);
                } else {
                    lastSeenText = StringUtils.formatElapsed(context, tracker.minutesAgo * 60L);
                }
            }
            // The VIP badge image depends on gender: FEMALE gets the female drawable, and every
            // other value gets the male one.
            if (user.isVip()) {
                composer.startReplaceGroup(2033401836);
                ComposeAnimatedContainer.image(SharedComposables.painterResource(
                        user.getGender() == Gender.FEMALE ? R.drawable.vip_female_large : R.drawable.vip_male_large, 0,
                        composer), "VIP", ModifierPadding.padding(ModifierSize.size(base, 20.0F), 0.0F, 0.0F, 4.0F, 0.0F, 11),
                        null, null, 0.0F, null, composer, 440, 120);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(2033960177);
                composer.endReplaceGroup();
            }
            composer.startReplaceGroup(-1596954181);
            StyledTextBuilder builder = new StyledTextBuilder();
            String displayName = tracker.nickname;
            // The nickname is used only if it is not blank. Otherwise the user's display name is
            // used, or an empty string when that is null.
            resolveName: {
                if (displayName != null) {
                    if (StringsKt.isBlank(displayName)) {
                        displayName = null;
                    }
                    if (displayName != null) {
                        break resolveName;
                    }
                }
                displayName = user.getDisplayName();
                if (displayName == null) {
                    displayName = "";
                }
            }
            builder.append(displayName);
            if (!StringsKt.isBlank(lastSeenText)) {
                composer.startReplaceGroup(976538630);
                // pushStyle returns an index. Popping it in finally keeps the builder's style
                // stack balanced even if an append throws.
                int styleIndex = builder.pushStyle(new TextSpanStyle(
                        ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).secondaryText, 0L,
                        TextStyleDefaults.NORMAL, null, null, null, null, 0L, null, null, null, 0L, null, null, 65530));
                try {
                    // The separator and last-seen text share the secondary-text style; the name
                    // before them keeps the default style.
                    builder.append(" \u00b7 ");
                    builder.append(lastSeenText);
                } finally {
                    builder.pop(styleIndex);
                }
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(976813476);
                composer.endReplaceGroup();
            }
            AnnotatedString styledName = builder.toAnnotatedText();
            composer.endReplaceGroup();
            CompositionLocalKey themeLocal = ThemeLocal.LOCAL;
            TextStyle titleStyle = ((AppTheme) composer.consume(themeLocal)).title;
            TextStyleDefaults semiBold = TextStyleDefaults.SEMI_BOLD;
            TextBlock.annotatedText(styledName, rowScope.weight(base, 1.0F, true), 0L, 0L, semiBold, 0L, 0L, 2, false, 1,
                    0, null, null, titleStyle, composer, 1572864, 24960, 241596);
            composer.endNode();
            Modifier detailRowModifier = ModifierSize.fillMaxWidth(ModifierPadding.padding(base, 0.0F, 2.0F, 0.0F, 0.0F,
                    13), 1.0F);
            BoxMeasurePolicy detailRowPolicy = ModifierCache.rowMeasurePolicy(start, centerVertically, composer, 48);
            int detailRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap detailRowLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier detailRowMaterialized = ComposeAnimatedContainer.materializeModifier(composer, detailRowModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, detailRowPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, detailRowLocalMap, setLocalMap);
            Formatter.applyKeyHash(detailRowKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, detailRowMaterialized, setModifier);
            String region = user.getRegion();
            SnapshotReleaser.genderAgeBadge(user.getGender(), user.getAge(), composer, 0);
            String country = user.getCountry();
            Unit countryShown = null;
            // A country emits weighted caption text. Its absence leaves countryShown null, which
            // selects the spacer below.
            if (country == null) {
                composer.startReplaceGroup(-509065384);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-509065383);
                TextStyle captionStyle = ((AppTheme) composer.consume(themeLocal)).caption;
                TextBlock.text(country, rowScope.weight(ModifierPadding.paddingSymmetricMasked(base, 4.0F, 0.0F, 2), 1.0F,
                        true), 0L, 0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, captionStyle, composer, 0, 24576,
                        114684);
                composer.endReplaceGroup();
                countryShown = Unit.INSTANCE;
            }
            // Without a country, a spacer of equal weight takes its place and keeps the region
            // pushed to the end.
            if (countryShown == null) {
                composer.startReplaceGroup(-508719640);
                SpacerBlock.spacer(composer, rowScope.weight(base, 1.0F, true));
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(1091956690);
                composer.endReplaceGroup();
            }
            // The region is shown only when it is not blank, in the secondary colour.
            if (!StringsKt.isBlank(region)) {
                composer.startReplaceGroup(-508566841);
                TextStyle captionStyle = ((AppTheme) composer.consume(themeLocal)).caption;
                TextBlock.text(region, null, ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).secondaryText,
                        0L, null, null, 0L, null, 0L, 0, false, 1, 0, null, captionStyle, composer, 0, 24576, 114682);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-508315462);
                composer.endReplaceGroup();
            }
            composer.endNode();
            String signature = user.getSignature();
            // A null signature is shown as empty text, which still keeps the 6 top padding.
            String signatureText = signature == null ? "" : signature;
            TextStyle bodyStyle = ((AppTheme) composer.consume(themeLocal)).body;
            long secondaryText = ((ColorScheme) composer.consume(ContentColorProvider.LOCAL)).secondaryText;
            TextBlock.text(signatureText, ModifierPadding.padding(base, 0.0F, 6.0F, 0.0F, 0.0F, 13), secondaryText, 0L,
                    null, null, 0L, null, 0L, 2, false, 2, 0, null, bodyStyle, composer, 48, 24960, 110584);
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new UserCardRestart(tracker, user, onClick, changed, 16);
        }
    }

    /**
     * Full-screen gift sheet over a translucent scrim: a close button, the gift image with name
     * and price, a summary naming the recipient, an optional message field, and a send button that
     * opens a confirmation dialog. Two remembered states hold the typed message and whether the
     * dialog is open. The dialog's confirm lambda receives both states along with the view model
     * and gift.
     */
    public static final void ShowGiftSheet(ChatMember gift, ChatDataSource viewModel, Composer composer, int changed) {
        // Recipient id and store are read from the view model before the restart group, so this
        // happens on every call, including skipped ones.
        String recipientId = viewModel.recipientId;
        UserStore userStore = viewModel.userStore;
        composer.startRestartGroup(66535241);
        int dirty = changed | (composer.changed(gift) ? 4 : 2) | (composer.changedInstance(viewModel) ? 32 : 16);
        // The body is skipped only when bit 0 is clear and both gift and viewModel report
        // unchanged (slot value 2 each, together 18).
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x13) != 18)) {
            Object messageHolder = composer.rememberedValue();
            Object empty = ComposerCache.EMPTY;
            // Both states are created on the first composition and the same objects are returned
            // on later runs.
            if (messageHolder == empty) {
                messageHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(new Snapshot("", 0L, 6), androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(messageHolder);
            }
            MutableState messageState = (MutableState) messageHolder;
            Object confirmHolder = composer.rememberedValue();
            if (confirmHolder == empty) {
                confirmHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(confirmHolder);
            }
            MutableState confirmState = (MutableState) confirmHolder;
            FocusController focus = (FocusController) composer.consume(LocalKeys.FOCUS);
            Modifier base = Fill.INSTANCE;
            Modifier fullSize = ModifierSize.fillMaxSize(base, 1.0F);
            // The scrim uses 45% alpha of the scrim colour; the sheet on top uses 98% alpha of
            // sheetBackground.
            long scrim = ColorOps.copyWithAlpha(0.45F, colors(composer).scrim);
            ShapeSpec rectangle = TextSizes.RECTANGLE;
            Modifier scrimModifier = BackgroundModifier.background(fullSize, scrim, rectangle);
            BoxAlignment topStart = ModeHandler.TOP_START;
            MeasurePolicy scrimPolicy = AlignmentBox.boxMeasurePolicy(topStart, false);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposeAnimatedContainer.materializeModifier(composer, scrimModifier);
            Function0 nodeFactory = ComposeNode.nodeConstructor;
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = ComposeNode.setMeasurePolicy;
            ComposeHelper.set(composer, scrimPolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeNode.setLocalMap;
            ComposeHelper.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeNode.setCompositeKeyHash;
            ComposeHelper.set(composer, boxedKeyHash, setKeyHash);
            Function1 nodeHook = ComposeNode.nodeHook;
            ComposeHelper.runHook(composer, nodeHook);
            Function2 setModifier = ComposeNode.setModifier;
            ComposeHelper.set(composer, materialized, setModifier);
            Modifier sheetModifier = BackgroundModifier.background(ModifierSize.fillMaxSize(base, 1.0F),
                    ColorOps.copyWithAlpha(0.98F, colors(composer).sheetBackground), rectangle);
            MeasurePolicy sheetPolicy = AlignmentBox.boxMeasurePolicy(topStart, false);
            int sheetKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap sheetLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier sheetMaterialized = ComposeAnimatedContainer.materializeModifier(composer, sheetModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, sheetPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, sheetLocalMap, setLocalMap);
            Formatter.applyKeyHash(sheetKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, sheetMaterialized, setModifier);
            // The close action is rebuilt when viewModel changed, either per its dirty slot (0x70
            // equal to 32) or by a fresh instance comparison.
            boolean viewModelChanged = (dirty & 0x70) == 32 || composer.changedInstance(viewModel);
            Object closeAction = composer.rememberedValue();
            if (viewModelChanged || closeAction == empty) {
                closeAction = new CloseAction(viewModel, 22);
                composer.updateRememberedValue(closeAction);
            }
            Function0 onClose = (Function0) closeAction;
            BoxAlignment topEnd = ModeHandler.TOP_END;
            BoxAlignScope boxScope = BoxAlignScope.INSTANCE;
            // The close button is aligned top-end with 8 top and end padding and is drawn on the
            // accent colour in the large shape.
            ButtonComposable.iconButton(onClose, BackgroundModifier.background(ModifierSize.size(ModifierPadding.padding(
                    boxScope.align(base, topEnd), 0.0F, 8.0F, 8.0F, 0.0F, 9), 36.0F), colors(composer).accent,
                    shapes(composer).large), false, null, null, DrawAction.closeIcon, composer, 1572864, 60);
            Modifier contentModifier = ModifierPadding.paddingSymmetric(ModifierSize.fillMaxSize(
                    boxScope.align(base, topStart), 1.0F), 16.0F, 12.0F);
            HorizontalAlignment startAlignment = ModeHandler.START;
            VerticalArrangement topArrangement = ArrangementHolder.TOP;
            MeasurePolicy contentPolicy = RowLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
            int contentKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap contentLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier contentMaterialized = ComposeAnimatedContainer.materializeModifier(composer, contentModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, contentPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, contentLocalMap, setLocalMap);
            Formatter.applyKeyHash(contentKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, contentMaterialized, setModifier);
            VerticalAlignment top = ModeHandler.TOP;
            // The 48 end padding exceeds the close button's 36 size plus its 8 end padding, so the
            // header never runs under the button.
            Modifier headerModifier = ModifierPadding.padding(ModifierSize.fillMaxWidth(base, 1.0F), 0.0F, 20.0F, 48.0F,
                    0.0F, 9);
            HorizontalArrangement startArrangement = ArrangementHolder.START;
            BoxMeasurePolicy headerPolicy = ModifierCache.rowMeasurePolicy(startArrangement, top, composer, 48);
            int headerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposeAnimatedContainer.materializeModifier(composer, headerModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, headerPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, headerLocalMap, setLocalMap);
            Formatter.applyKeyHash(headerKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, headerMaterialized, setModifier);
            // The image request is built from the current context. It loads gift.imageUrl with
            // crossfade and is shown at a fixed 180 size with FIT scaling.
            ImageRequestBuilder request = new ImageRequestBuilder((Context) composer.consume(AndroidLocals.CONTEXT));
            request.data = gift.imageUrl;
            request.crossfade(true);
            AppMaterial.asyncImage(request.build(), null, ModifierSize.size(base, 180.0F), ImageScale.FIT, composer,
                    1573296, 4024);
            Modifier titleColumnModifier = ModifierPadding.padding(base, 12.0F, 0.0F, 0.0F, 0.0F, 14);
            MeasurePolicy titleColumnPolicy = RowLayout.columnMeasurePolicy(topArrangement, startAlignment, composer,
                    0);
            int titleColumnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap titleColumnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier titleColumnMaterialized = ComposeAnimatedContainer.materializeModifier(composer,
                    titleColumnModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, titleColumnPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, titleColumnLocalMap, setLocalMap);
            Formatter.applyKeyHash(titleColumnKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, titleColumnMaterialized, setModifier);
            String giftName = gift.name;
            TextStyle headlineStyle = typography(composer).headline;
            TextStyleDefaults semiBold = TextStyleDefaults.SEMI_BOLD;
            TextBlock.text(giftName, null, 0L, 0L, semiBold, null, 0L, null, 0L, 0, false, 0, 0, null, headlineStyle,
                    composer, 1572864, 0, 131006);
            String price = gift.priceText;
            TextStyle subtitleStyle = typography(composer).subtitle;
            TextStyleDefaults bold = TextStyleDefaults.BOLD;
            long highlight = colors(composer).highlight;
            TextBlock.text(price, ModifierPadding.padding(base, 0.0F, 10.0F, 0.0F, 0.0F, 13), highlight, 0L, bold, null,
                    0L, null, 0L, 0, false, 0, 0, null, subtitleStyle, composer, 1572912, 0, 131000);
            composer.endNode();
            composer.endNode();
            Modifier summaryModifier = ModifierPadding.paddingAll(BackgroundModifier.background(
                    ModifierSize.fillMaxWidth(ModifierPadding.padding(base, 0.0F, 16.0F, 0.0F, 0.0F, 13), 1.0F),
                    colors(composer).surfaceVariant, shapes(composer).medium), 12.0F);
            MeasurePolicy summaryPolicy = RowLayout.columnMeasurePolicy(topArrangement, startAlignment, composer, 0);
            int summaryKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap summaryLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier summaryMaterialized = ComposeAnimatedContainer.materializeModifier(composer, summaryModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, summaryPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, summaryLocalMap, setLocalMap);
            Formatter.applyKeyHash(summaryKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, summaryMaterialized, setModifier);
            String sendLabel = StringUtils.stringResource(R.string.text_send_this_gift, composer);
            TextStyle bodyStyle = typography(composer).body;
            TextBlock.text(sendLabel, null, colors(composer).secondaryText, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                    null, bodyStyle, composer, 0, 0, 131066);
            VerticalAlignment centerVertically = ModeHandler.CENTER_VERTICALLY;
            Modifier recipientModifier = ModifierPadding.padding(base, 0.0F, 10.0F, 0.0F, 0.0F, 13);
            BoxMeasurePolicy recipientPolicy = ModifierCache.rowMeasurePolicy(startArrangement, centerVertically,
                    composer, 48);
            int recipientKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap recipientLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier recipientMaterialized = ComposeAnimatedContainer.materializeModifier(composer, recipientModifier);
            composer.startNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            ComposeHelper.set(composer, recipientPolicy, setMeasurePolicy);
            ComposeHelper.set(composer, recipientLocalMap, setLocalMap);
            Formatter.applyKeyHash(recipientKeyHash, composer, setKeyHash, composer, nodeHook);
            ComposeHelper.set(composer, recipientMaterialized, setModifier);
            // The recipient is looked up twice, once for the avatar and once for the name. A null
            // display name is shown as empty text.
            UserIdMapper.smallAvatar(((ChatLocalStore) userStore).getUser(recipientId).getAvatarUrl(), composer, 384);
            String recipientName = ((ChatLocalStore) userStore).getUser(recipientId).getDisplayName();
            String recipientText = recipientName == null ? "" : recipientName;
            TextStyle titleStyle = typography(composer).title;
            TextBlock.text(recipientText, ModifierPadding.padding(base, 8.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, semiBold,
                    null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572912, 0, 131004);
            composer.endNode();
            // The message input appears only when gift.messageLimit is positive; otherwise an
            // empty replace group keeps the slots aligned.
            if (gift.messageLimit > 0) {
                composer.startReplaceGroup(-774527610);
                String optionalLabel = StringUtils.stringResource(R.string.text_gift_msg_optional, composer);
                TextStyle labelStyle = typography(composer).body;
                long labelColor = colors(composer).secondaryText;
                TextBlock.text(optionalLabel, ModifierPadding.padding(base, 0.0F, 8.0F, 0.0F, 4.0F, 5), labelColor, 0L,
                        null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 48, 0, 131064);
                Snapshot messageValue = (Snapshot) messageState.getValue();
                KeyboardOptionsSpec keyboardOptions = new KeyboardOptionsSpec(1, 7, 115);
                boolean focusChanged = composer.changed(focus);
                Object doneAction = composer.rememberedValue();
                // The done key action clears focus, and it is rebuilt when the focus controller
                // changes.
                if (focusChanged || doneAction == empty) {
                    doneAction = new FocusClearAction(focus, 0);
                    composer.updateRememberedValue(doneAction);
                }
                Function1 onDone = (Function1) doneAction;
                KeyboardActionsSpec keyboardActions = new KeyboardActionsSpec(onDone, null, 62);
                ContentColorKey fieldShape = shapes(composer).small;
                Modifier fieldModifier = ModifierSize.fillMaxWidth(base, 1.0F);
                Object valueSetter = composer.rememberedValue();
                // The value setter writes into messageState. It is remembered once because
                // messageState is itself the same remembered object on every run.
                if (valueSetter == empty) {
                    valueSetter = new ValueSetter(messageState, 14);
                    composer.updateRememberedValue(valueSetter);
                }
                Function1 onValueChange = (Function1) valueSetter;
                SettingsToggle.textField(messageValue, onValueChange, fieldModifier, false, null, DrawAction.messageLabel,
                        DrawAction.messagePlaceholder, null, false, null, keyboardOptions, keyboardActions, true, 0, 0,
                        fieldShape, null, composer, 102236592, 6061752);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-773102447);
                composer.endReplaceGroup();
            }
            composer.endNode();
            ContentColorKey sendShape = shapes(composer).large;
            HorizontalAlignment endAlignment = ModeHandler.END;
            Modifier sendModifier = ModifierPadding.padding(new AlignedModifier(endAlignment), 0.0F, 16.0F, 0.0F, 0.0F,
                    13);
            // Send only raises the confirm flag; nothing is sent until the dialog's confirm lambda
            // runs.
            Object openConfirm = composer.rememberedValue();
            if (openConfirm == empty) {
                openConfirm = new FlagToggle(confirmState, 27);
                composer.updateRememberedValue(openConfirm);
            }
            SwitchRow.filledButton((Function0) openConfirm, sendModifier, false, sendShape, null, null, null, null,
                    DrawAction.sendButtonContent, composer, 805306374, 500);
            composer.endNode();
            composer.endNode();
            // The dialog is shown while confirmState is true, and its dismiss action and buttons
            // act on that same flag.
            if ((Boolean) confirmState.getValue()) {
                composer.startReplaceGroup(228273859);
                Object dismissConfirm = composer.rememberedValue();
                if (dismissConfirm == empty) {
                    dismissConfirm = new FlagToggle(confirmState, 28);
                    composer.updateRememberedValue(dismissConfirm);
                }
                // The confirm lambda gets viewModel, gift and both states, so the typed message
                // and the flag are read when the user confirms.
                AlertDialogs.alertDialog((Function0) dismissConfirm,
                        SettingsToggle.rememberLambda(-1590832496,
                                new ComposeCallback(viewModel, gift, confirmState, messageState, 9), composer),
                        null, SettingsToggle.rememberLambda(1390304914, new DialogButtons(confirmState, 20), composer),
                        DrawAction.confirmTitle, DrawAction.confirmText, null, 0L, 0L, 0L, 0L, null, composer, 1772598,
                        16276);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(229069567);
                composer.endReplaceGroup();
            }
            // Closes the scrim box.
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new GiftSheetRestart(gift, viewModel, changed, 29);
        }
    }

    /**
     * Entry point for the gift screen. When no view model is given, it resolves a ChatDataSource
     * from the current ViewModelStoreOwner. It then collects the view model's flows into states,
     * finds the hosting activity, and renders everything inside the app theme. Only navigator and
     * user are compared; modifier and viewModel are defaulted parameters handled between
     * startDefaults and endDefaults.
     */
    public static final void ShowGiftScreen(Navigator navigator, NavBackStackEntry user, Modifier modifier, ChatDataSource viewModel,
            Composer composer, int changed) {
        composer.startRestartGroup(1913241727);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changedInstance(navigator) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer.changedInstance(user) ? 32 : 16;
        }
        // 0x180 is always set for modifier's slot. 0x400 also marks viewModel's slot as unchanged
        // when the caller gave no information for it.
        int dirtyWithDefaults = dirty | 0x180;
        if ((changed & 0xc00) == 0) {
            dirtyWithDefaults = dirty | 0x580;
        }
        ChatDataSource resolvedViewModel;
        Modifier resolvedModifier;
        // The 0x493 test covers the navigator, user, modifier and viewModel slots, as in the other
        // screens.
        if (ComposerNames.V(composer, dirtyWithDefaults & 1, (dirtyWithDefaults & 0x493) != 1170)) {
            composer.startDefaults();
            // When bit 0 of changed is set and defaults are still valid, the default block is
            // skipped and the passed modifier and viewModel are kept. Otherwise the defaults are
            // resolved again.
            if ((changed & 1) != 0 && !composer.getDefaultsInvalid()) {
                composer.skipToGroupEnd();
                resolvedModifier = modifier;
                resolvedViewModel = viewModel;
            } else {
                ViewModelStoreOwner owner = LocalOwnerAccess.currentOwner(composer);
                // Without an owner the view model cannot be created, so the function reports the
                // problem and returns at once.
                if (owner == null) {
                    Logger2.fail("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                    return;
                }
                ViewModelFactory factory = SupportUtils.resolveFactory(TextFieldDefaults.defaultFactory(owner), composer);
                BaseMap extras = TextFieldDefaults.defaultExtras(owner);
                resolvedViewModel = (ChatDataSource) DividerHelper.viewModel(
                        Reflection.getOrCreateKotlinClass(ChatDataSource.class), owner, factory, extras, composer);
                // A defaulted modifier is the plain Fill.INSTANCE.
                resolvedModifier = Fill.INSTANCE;
            }
            composer.endDefaults();
            // Each flow becomes a state seeded with its current value through collectState.
            MutableState uiState = collectState(resolvedViewModel.uiStateFlow(), composer);
            MutableState balanceState = collectState(GlobalFlows.balanceFlow, composer);
            StateHolder visibleState = collectState(resolvedViewModel.sheetVisibleFlow, composer);
            StateHolder dateState = collectState(resolvedViewModel.dateFlow(), composer);
            ((Date) dateState.getValue()).getClass();
            ChatMember selectedGift = resolvedViewModel.selectedGift;
            ((Date) dateState.getValue()).getClass();
            Playlist wallet = (Playlist) resolvedViewModel.repository.walletState.value;
            // No wallet yet means 0 coins.
            int coins = wallet != null ? wallet.getCoins() : 0;
            Object dialogHolder = composer.rememberedValue();
            if (dialogHolder == ComposerCache.EMPTY) {
                dialogHolder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(Boolean.FALSE, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(dialogHolder);
            }
            MutableState dialogState = (MutableState) dialogHolder;
            Context context = (Context) composer.consume(AndroidLocals.CONTEXT);
            ActivityHost host;
            // Walks the ContextWrapper chain until it finds an ActivityHost. A context that is not
            // a wrapper ends the walk with null, which is passed on as the host.
            findHost: {
                if (!(context instanceof ActivityHost)) {
                    do {
                        if (!(context instanceof ContextWrapper)) {
                            host = null;
                            break findHost;
                        }
                        context = ((ContextWrapper) context).getBaseContext();
                    } while (!(context instanceof ActivityHost));
                    host = (ActivityHost) context;
                } else {
                    host = (ActivityHost) context;
                }
            }
            // The sheet is visible only when the flow says so and a gift is selected, so a
            // visibility flag alone cannot open a sheet with no gift.
            boolean sheetVisible = (Boolean) visibleState.getValue() && selectedGift != null;
            AppThemeWrapper.theme(false, false, false, SettingsToggle.rememberLambda(-878682897,
                    new GiftScreenContent(sheetVisible, coins, resolvedViewModel, host, balanceState, dialogState,
                            resolvedModifier, selectedGift, user, navigator, uiState),
                    composer), composer, 3072, 7);
        } else {
            composer.skipToGroupEnd();
            resolvedModifier = modifier;
            resolvedViewModel = viewModel;
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // The restart block stores the resolved modifier and view model rather than the
            // originally passed ones.
            scope.updateBlock = new GiftScreenRestart(navigator, user, resolvedModifier, resolvedViewModel, changed, 9);
        }
    }

    /**
     * Gift shop top bar with a back action; the parameter order here is changed, composer, onBack.
     * dirty << 3 & 0x70 moves onBack's slot into topBar's second slot, where onBack is taken.
     */
    public static final void ShowShopHeader(int changed, Composer composer, Function0 onBack) {
        composer.startRestartGroup(-1015227445);
        int dirty = (composer.changedInstance(onBack) ? 4 : 2) | changed;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 3) != 2)) {
            ProgressBar.topBar(StringUtils.stringResource(R.string.text_zalnotra, composer), onBack, null, 0.0F, composer,
                    dirty << 3 & 0x70);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ClickCallback(changed, 14, onBack);
        }
    }

    /**
     * Lazy grid of gifts with viewModel.columnCount fixed columns. The cell width is the screen
     * width minus 16 padding on each side and 6 between columns, split evenly: 360 wide with 3
     * columns gives (360 - 32 - 12) / 3 ≈ 105.3. The grid content is rebuilt when the gift list
     * state, the view model or that width changes.
     */
    public static final void ShowGiftGrid(NodeScope contentPadding, ChatDataSource viewModel, Composer composer,
            int changed) {
        composer.startRestartGroup(-986143721);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(contentPadding) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= ((changed & 0x40) == 0 ? composer.changed(viewModel) : composer.changedInstance(viewModel)) ? 32 : 16;
        }
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x13) != 18)) {
            MutableState giftsState = collectState(viewModel.giftsFlow, composer);
            float screenWidth = ((Configuration) composer.consume(AndroidLocals.CONFIGURATION)).screenWidthDp;
            int columns = viewModel.columnCount;
            float cellWidth = (screenWidth - 32.0F - (columns - 1) * 6.0F) / columns;
            FixedColumns gridCells = new FixedColumns(columns);
            // The caller's content padding is extended by 6 at the top and 8 at the bottom. The
            // sides are fixed at 16, matching the 32 subtracted in the width formula.
            float topPadding = contentPadding.getTop() + 6.0F;
            float bottomPadding = contentPadding.getBottom() + 8.0F;
            PaddingValues gridPadding = new PaddingValues(16.0F, topPadding, 16.0F, bottomPadding);
            // Rows are 8 apart and columns 6 apart, the same 6 used in the width formula.
            SpacedArrangement verticalSpacing = new SpacedArrangement(8.0F, true, new AlignmentFactory(27));
            SpacedArrangement horizontalSpacing = new SpacedArrangement(6.0F, true, new AlignmentFactory(27));
            // The non-short-circuit | runs every changed call each time, which keeps the
            // composer's comparison slots in step.
            boolean invalid = composer.changed(giftsState)
                    | ((dirty & 0x70) == 32 || (dirty & 0x40) != 0 && composer.changedInstance(viewModel))
                    | composer.changed(cellWidth);
            Object content = composer.rememberedValue();
            if (invalid || content == ComposerCache.EMPTY) {
                content = new GiftGridContent(giftsState, viewModel, cellWidth, 1);
                composer.updateRememberedValue(content);
            }
            SharedComposables.lazyGrid(gridCells, null, null, gridPadding, verticalSpacing, horizontalSpacing, null,
                    false, null, (Function1) content, composer, 1769472, 918);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new GiftGridRestart(contentPadding, viewModel, changed, 10);
        }
    }

    /**
     * Shows a dialog whose content is built from the style, modifier and colours. onDismiss is
     * wrapped in a state by androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState, and the content lambda receives that
     * state rather than the lambda itself.
     */
    public static final void ShowDialogContainer(Function0 onDismiss, Modifier modifier, DialogStyle style,
            DialogColors dialogColors, Composer composer, int changed) {
        composer.startRestartGroup(1055276397);
        int dirty = (composer.changedInstance(onDismiss) ? 4 : 2) | changed | (composer.changed(modifier) ? 32 : 16)
                | (composer.changed(style) ? 256 : 128) | (composer.changed(dialogColors) ? 2048 : 1024);
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x493) != 1170)) {
            MutableState latestDismiss = (MutableState) androidx.compose.runtime.SnapshotStateKt.rememberUpdatedState(onDismiss, composer, 0);
            DialogHost.show(SettingsToggle.rememberLambda(-933153643,
                    new DialogContent(0, style, modifier, dialogColors, latestDismiss), composer), composer, 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ComposeCallback(onDismiss, modifier, style, dialogColors, changed);
        }
    }

    /**
     * Item detail screen built on a scaffold: the top bar wraps onBack, and the body gets
     * navigator, user and the state's item. Only navigator, user and state are compared before
     * deciding whether to run.
     */
    public static final void ShowItemDetail(Navigator navigator, NavBackStackEntry user, ItemDetailState state, Function0 onBack,
            Composer composer, int changed) {
        composer.startRestartGroup(-1633159857);
        int dirty = changed | (composer.changedInstance(navigator) ? 4 : 2) | (composer.changedInstance(user) ? 32 : 16)
                | (composer.changedInstance(state) ? 256 : 128);
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x493) != 1170)) {
            ItemData item = state.item;
            ComposeAnimatedContainer.scaffold(null,
                    SettingsToggle.rememberLambda(-1733412333, new ClickCallback(19, onBack), composer), null, null,
                    null, 0, 0L, 0L, null,
                    SettingsToggle.rememberLambda(-732746530, new ItemDetailContent(12, navigator, user, item), composer),
                    composer, 805306416, 509);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ComposeCallback(navigator, user, state, onBack, changed, 20);
        }
    }

    /**
     * Menu item whose label lambda shows label and count. dirty >> 3 & 0x70 shifts onClick's slot
     * (bits 7-8) into menuItem's second slot, and 6 fills the first slot for the label lambda.
     */
    public static final void ShowActionButton(String label, int count, Function0 onClick, Composer composer,
            int changed) {
        composer.startRestartGroup(1750516158);
        int dirty = (composer.changed(label) ? 4 : 2) | changed | (composer.changed(count) ? 32 : 16)
                | (composer.changedInstance(onClick) ? 256 : 128);
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x93) != 146)) {
            ButtonRow.menuItem(SettingsToggle.rememberLambda(972819854, new ActionButtonLabel(label, count, 3), composer),
                    onClick, null, false, null, null, composer, dirty >> 3 & 0x70 | 6);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateBlock = new ActionButtonRestart(label, count, onClick, changed);
        }
    }

    /**
     * Chip row of category titles with 60 horizontal padding. The titles are copied from
     * categories on every run, so chipRow gets a fresh list each time. dirty & 0x3f0 forwards only
     * the selectedIndex and onSelect slots, which keep their positions in chipRow.
     */
    public static final void ShowFilterChips(List categories, int selectedIndex, Function1 onSelect, Modifier modifier,
            Composer composer, int changed) {
        composer.startRestartGroup(-398571300);
        int dirty = changed | (composer.changed(categories) ? 4 : 2) | (composer.changed(selectedIndex) ? 32 : 16)
                | (composer.changedInstance(onSelect) ? 256 : 128) | (composer.changed(modifier) ? 2048 : 1024);
        ScopeUpdateScope scope;
        FilterChipsRestart restart;
        if (ComposerNames.V(composer, dirty & 1, (dirty & 0x493) != 1170)) {
            ColorScheme lightColors = AppThemeWrapper.LIGHT_COLORS;
            composer.startReplaceGroup(1747151222);
            ArrayList titles = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(categories, 10));
            Iterator iterator = categories.iterator();
            while (iterator.hasNext()) {
                // Each element must be a SongCategory; titles are copied in list order.
                titles.add(((SongCategory) iterator.next()).title);
            }
            ProgressBar.chipRow(titles, selectedIndex, onSelect, ModifierPadding.paddingSymmetricMasked(modifier, 60.0F,
                    0.0F, 2), false, null, composer, dirty & 0x3f0, 48);
            composer.endReplaceGroup();
            // Both branches end the restart group and install a restart block; they differ only in
            // the last constructor argument.
            scope = composer.endRestartGroup();
            if (scope == null) {
                return;
            }
            restart = new FilterChipsRestart(categories, selectedIndex, onSelect, modifier, changed, 0);
        } else {
            composer.skipToGroupEnd();
            scope = composer.endRestartGroup();
            if (scope == null) {
                return;
            }
            restart = new FilterChipsRestart(categories, selectedIndex, onSelect, modifier, changed, 1);
        }
        scope.updateBlock = restart;
    }

    // Averages the last three pointer positions before reporting the drag.
    public static final void dispatchSmoothedDrag(DragDispatcher dispatcher, PointerSample change, DragAxis orientation,
            AxisLockMode lockMode, DragSmoother smoother, long offset) {
        // samples is a ring of at most three pointer samples. Once it is full, nextIndex points at
        // the oldest slot.
        SampleList samples = smoother.samples;
        float x = Float.intBitsToFloat((int) (change.position >> 32));
        float y = Float.intBitsToFloat((int) (change.position & 0xffffffffL));
        boolean pressedNow = changedToDown(change);
        int index = 0;
        // A press starts a new gesture: the ring is emptied, and the press sample itself is not
        // stored, because the next check excludes down and up transitions.
        if (pressedNow) {
            smoother.nextIndex = 0;
            samples.clear();
        }
        // Down and up events keep their raw position; only moves are averaged.
        if (!changedToUp(change) && !changedToDown(change)) {
            // While the ring fills, samples are appended and nextIndex stays 0. Once it holds
            // three, each new sample overwrites slot nextIndex, which cycles 0, 1, 2, so the
            // oldest sample is always replaced.
            if (samples.size == 3) {
                samples.set(smoother.nextIndex++, change);
            } else {
                samples.add(change);
            }
            if (smoother.nextIndex == 3) {
                smoother.nextIndex = 0;
            }
            Object[] content = samples.content;
            int count = samples.size;
            float sumX = 0.0F;
            for (int sample = 0; sample < count; sample++) {
                sumX += Float.intBitsToFloat((int) (((PointerSample) content[sample]).position >> 32));
            }
            int sampleCount = samples.size;
            // The mean is taken over however many samples exist: x values 10, 12 and 17 average to
            // 13, and a single sample averages to itself.
            x = sumX / sampleCount;
            Object[] sampleContent = samples.content;
            float sumY = 0.0F;
            for (; index < sampleCount; index++) {
                sumY += Float.intBitsToFloat((int) (((PointerSample) sampleContent[index]).position & 0xffffffffL));
            }
            y = sumY / samples.size;
        }
        // Repacks the averaged x into the high half and y into the low half, masking y so its sign
        // bits stay out of x.
        long averaged = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        if (orientation != null) {
            int mode = lockMode.mode;
            float axisValue;
            if (mode == 1) {
                axisValue = Float.intBitsToFloat((int) (averaged >> 32));
            } else {
                // Lock modes other than 1 and 2 dispatch the averaged position unprojected, and
                // the method returns early.
                if (mode != 2) {
                    long pointerId = change.id;
                    long moved = OffsetMath.add(averaged, offset);
                    ((DragListener) dispatcher.callback).onDrag(pointerId, moved);
                    return;
                }
                axisValue = Float.intBitsToFloat((int) (averaged & 0xffffffffL));
            }
            // Same projection as getPositionOffset: the picked component goes on the orientation's
            // axis and the other axis becomes 0.
            if (orientation == DragAxis.Horizontal) {
                averaged = (long) Float.floatToRawIntBits(axisValue) << 32 | Float.floatToRawIntBits(0.0F) & 0xffffffffL;
            } else {
                averaged = (long) Float.floatToRawIntBits(0.0F) << 32 | Float.floatToRawIntBits(axisValue) & 0xffffffffL;
            }
        }
        long pointerId = change.id;
        // offset is added to the position, projected or not, before the listener sees it. The
        // dispatcher's callback must be a DragListener.
        long moved = OffsetMath.add(averaged, offset);
        ((DragListener) dispatcher.callback).onDrag(pointerId, moved);
    }

    /**
     * True only for the sample where the pointer goes from released to pressed.
     */
    public static final boolean changedToDown(PointerSample change) {
        return !change.previousPressed && change.pressed;
    }

    /**
     * True only for the sample where the pointer goes from pressed to released.
     */
    public static final boolean changedToUp(PointerSample change) {
        return change.previousPressed && !change.pressed;
    }

    /**
     * Accepts only 0 to 255: value >> 8 is 0 for exactly that range, and negative values shift to
     * -1 and fail. The cast keeps the low eight bits, so 200 returns -56.
     */
    public static byte toByteChecked(long value) {
        SupportUtils.checkArgument(value, "out of range: %s", value >> 8 == 0L);
        return (byte) (int) value;
    }

    /**
     * Turns a flow source into a state. The collector block is remembered per context and source,
     * the state is remembered once with initial, and a producer linking the block to the state
     * runs in a launched effect keyed on source and context. initial is used only on the first
     * run. Bit 2 of defaults replaces context with EmptyCoroutineContext.
     */
    public static final MutableState produceState(FlowSource source, Object initial, CoroutineContext context,
            Composer composer, int changed, int defaults) {
        if ((defaults & 2) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }
        // | rather than || makes both changedInstance calls run every time, which keeps the
        // remembered slots aligned.
        boolean invalid = composer.changedInstance(context) | composer.changedInstance(source);
        Object collector = composer.rememberedValue();
        Object empty = ComposerCache.EMPTY;
        if (invalid || collector == empty) {
            collector = new FlowCollectBlock(context, source, null, 11);
            composer.updateRememberedValue(collector);
        }
        Function2 collectBlock = (Function2) collector;
        // The remembered values are read in a fixed order (collector, state, producer), and that
        // order must stay the same on every run.
        Object holder = composer.rememberedValue();
        if (holder == empty) {
            holder = androidx.compose.runtime.SnapshotStateKt.mutableStateOf(initial, androidx.compose.runtime.SnapshotStateKt.structuralEqualityPolicy());
            composer.updateRememberedValue(holder);
        }
        MutableState state = (MutableState) holder;
        boolean blockChanged = composer.changedInstance(collectBlock);
        Object producer = composer.rememberedValue();
        if (blockChanged || producer == empty) {
            producer = new StateProducerBlock(collectBlock, state, null, 1);
            composer.updateRememberedValue(producer);
        }
        EffectRunner.launchedEffect(source, context, (Function2) producer, composer);
        return state;
    }

    /**
     * Seeds the state with the source's current value, so the first composition already shows that
     * value.
     */
    public static final MutableState collectState(StateFlowSource source, Composer composer) {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        return produceState(source, source.getValue(), context, composer, 0, 0);
    }

    /**
     * Appends a DragHandlerElement after the modifiers already in the chain.
     */
    public static final Modifier withDragHandler(Modifier modifier, DragHandler handler) {
        return modifier.then(new DragHandlerElement(handler));
    }

    /**
     * Reads the colour scheme from ContentColorProvider.LOCAL; shapes and typography below do the
     * same for their own locals.
     */
    public static ColorScheme colors(Composer composer) {
        return (ColorScheme) composer.consume(ContentColorProvider.LOCAL);
    }

    /**
     * Built on the first call and stored in cachedDoneIcon; later calls return that object. The
     * path on a 24 by 24 viewport draws a check mark through (9, 16.2), (4.8, 12), (9, 19) and
     * (21, 7), filled black.
     */
    public static final ImageVector doneIcon() {
        ImageVector cached = SharedHelpers.cachedDoneIcon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("Filled.Done", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        List defaultNodes = PathDefaults.EMPTY_PATH;
        SolidBrush fill = new SolidBrush(ColorOps.BLACK);
        ArrayList nodes = new ArrayList<>(32);
        nodes.add(new MoveTo(9.0F, 16.2F));
        nodes.add(new LineTo(4.8F, 12.0F));
        nodes.add(new RelativeLineTo(-1.4F, 1.4F));
        nodes.add(new LineTo(9.0F, 19.0F));
        nodes.add(new LineTo(21.0F, 7.0F));
        nodes.add(new RelativeLineTo(-1.4F, -1.4F));
        nodes.add(new LineTo(9.0F, 16.2F));
        nodes.add(ClosePath.INSTANCE);
        VectorIconBuilder.addPath(builder, nodes, 0, fill, null, 1.0F, 0, 2, 14336);
        return SharedHelpers.cachedDoneIcon = builder.build();
    }

    /**
     * Same lazy caching as doneIcon, using cachedSearchIcon. The path has two closed subpaths: the
     * outer outline of lens and handle, and the inner circle of the lens.
     */
    public static final ImageVector searchIcon() {
        ImageVector cached = SharedHelpers.cachedSearchIcon;
        if (cached != null) {
            return cached;
        }
        VectorIconBuilder builder = new VectorIconBuilder("Filled.Search", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
        List defaultNodes = PathDefaults.EMPTY_PATH;
        SolidBrush fill = new SolidBrush(ColorOps.BLACK);
        PathBuilder path = new PathBuilder(5);
        path.moveTo(15.5F, 14.0F);
        path.horizontalLineToRelative(-0.79F);
        path.lineToRelative(-0.28F, -0.27F);
        path.curveTo(15.41F, 12.59F, 16.0F, 11.11F, 16.0F, 9.5F);
        path.curveTo(16.0F, 5.91F, 13.09F, 3.0F, 9.5F, 3.0F);
        path.reflectiveCurveTo(3.0F, 5.91F, 3.0F, 9.5F);
        path.reflectiveCurveTo(5.91F, 16.0F, 9.5F, 16.0F);
        path.curveToRelative(1.61F, 0.0F, 3.09F, -0.59F, 4.23F, -1.57F);
        path.lineToRelative(0.27F, 0.28F);
        path.verticalLineToRelative(0.79F);
        path.lineToRelative(5.0F, 4.99F);
        path.lineTo(20.49F, 19.0F);
        path.lineToRelative(-4.99F, -5.0F);
        path.close();
        path.moveTo(9.5F, 14.0F);
        path.curveTo(7.01F, 14.0F, 5.0F, 11.99F, 5.0F, 9.5F);
        path.reflectiveCurveTo(7.01F, 5.0F, 9.5F, 5.0F);
        path.reflectiveCurveTo(14.0F, 7.01F, 14.0F, 9.5F);
        path.reflectiveCurveTo(11.99F, 14.0F, 9.5F, 14.0F);
        path.close();
        VectorIconBuilder.addPath(builder, (ArrayList) path.nodes, 0, fill, null, 1.0F, 0, 2, 14336);
        return SharedHelpers.cachedSearchIcon = builder.build();
    }

    /**
     * Reads the shape set from ThemeKeys.LOCAL.
     */
    public static ThemeHolder shapes(Composer composer) {
        return (ThemeHolder) composer.consume(ThemeKeys.LOCAL);
    }

    /**
     * Reads the text styles from ThemeLocal.LOCAL.
     */
    public static AppTheme typography(Composer composer) {
        return (AppTheme) composer.consume(ThemeLocal.LOCAL);
    }

    /**
     * Inverse of checkArgument: throws when flag is true.
     */
    public static void checkArgumentNot(String message, boolean flag) {
        if (flag) {
            throw new CheckFailedException(message);
        }
    }

    /**
     * Casts both listeners to CombinedConnectionListener before delegating, so callers must pass
     * objects of that type or a ClassCastException follows.
     */
    public ApiClient buildClient(Context context, Looper looper, ClientConfig settings, Object options,
            ConnectionCallbackListener callbacks, ConnectionFailureListener failureListener) {
        return buildClientImpl(context, looper, settings, options, (CombinedConnectionListener) callbacks,
                (CombinedConnectionListener) failureListener);
    }

    /**
     * The default implementation throws UnsupportedOperationException; subclasses that build
     * clients override it.
     */
    public ApiClient buildClientImpl(Context context, Looper looper, ClientConfig settings, Object options,
            CombinedConnectionListener callbacks, CombinedConnectionListener failureListener) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Receives a failure code when a typeface cannot be obtained; onTypefaceReady is the success
     * counterpart.
     */
    public abstract void onTypefaceFailed(int code);

    public abstract void onTypefaceReady(Typeface typeface, boolean synchronous);
}
