/*
 * Bundles many small callbacks in one class. Each shared constant carries a classId, and the
 * methods that switch on it (accept, apply, toString) take their behaviour from that id; the other
 * methods act the same for every instance. apply turns response strings into parsed models wrapped
 * in CallableSingle tasks, or into success or failure results. filter folds repeated runs in stack
 * traces, and encode writes one step of a digit-pairing character encoding into a VolumeControl
 * context. create and release form the lifecycle of a cached thread pool, while arrange, layout
 * and scale supply fixed layout rules.
 */
package unnamed;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import org.json.JSONObject;

public class MultiCallback implements ByteRangeCopier, ValueConsumer, ValueFunction, SharedResource, HorizontalArrangement,
        VerticalArrangement, StackTraceTrimmer, ScaleStrategy, ComponentCreator, RangeMeasurer, MutationPolicy,
        SymbolEncoder {

    /**
     * Shared instances. The number each one passes becomes classId, which selects the branch taken
     * in accept, apply and toString, so reusing a number reuses that behaviour.
     */
    public static final MultiCallback IGNORE_EVENT = new MultiCallback(1);
    public static final MultiCallback IGNORE_ERROR = new MultiCallback(2);
    public static final MultiCallback IGNORE_MESSAGE = new MultiCallback(3);
    public static final MultiCallback PARSE_NODE_IDS = new MultiCallback(4);
    public static final MultiCallback SWALLOW_ERROR = new MultiCallback(5);
    public static final MultiCallback NEVER_EQUAL = new MultiCallback(6);
    public static final MultiCallback PARSE_RESPONSE = new MultiCallback(7);
    public static final MultiCallback PARSE_STATUS = new MultiCallback(8);
    public static final MultiCallback PARSE_RECORD = new MultiCallback(9);
    public static final MultiCallback PARSE_RESULT = new MultiCallback(10);
    public static final MultiCallback PARSE_ITEM = new MultiCallback(11);
    public static final MultiCallback PARSE_ENTRY = new MultiCallback(12);
    public static final MultiCallback COPY_RANGE = new MultiCallback(13);
    public static final MultiCallback LIST_CONSUMER = new MultiCallback(14);
    public static final MultiCallback TRIM_STACK_TRACE = new MultiCallback(15);
    public static final MultiCallback FILL_SCALE = new MultiCallback(16);
    public static final MultiCallback MEASURE_RANGE = new MultiCallback(17);
    public static final MultiCallback ASCII_ENCODER = new MultiCallback(18);

    /**
     * Branch selector read by the switch statements; an id with no case of its own falls into that
     * switch's default branch.
     */
    public final int classId;

    public MultiCallback(int classId) {
        this.classId = classId;
    }

    /**
     * Returns a fresh array holding length bytes of data, starting at offset. System.arraycopy
     * throws if either value is negative or offset plus length runs past the end of data, and a
     * length of zero gives an empty array.
     */
    @Override
    public byte[] copyRange(int offset, int length, byte[] data) {
        byte[] bArr = new byte[length];
        System.arraycopy(data, offset, bArr, 0, length);
        return bArr;
    }

    /**
     * Only checks the value. Each branch casts it to the type its id expects, and getClass throws
     * NullPointerException on null, so a wrong type or a null fails here and anything else is
     * dropped. Ids without a case, such as 3, expect a String.
     */
    @Override
    public void accept(Object value) {
        switch (classId) {
            case 1:
                ((StatusUpdate) value).getClass();
                return;
            case 2:
                ((Throwable) value).getClass();
                return;
            case 5:
                ((Throwable) value).getClass();
                return;
            // For id 14 the list is null-checked and its size is read, with no other effect.
            case 14:
                List list = (List) value;
                list.getClass();
                list.size();
                return;
            default:
                ((String) value).getClass();
                return;
        }
    }

    /**
     * Parses a response String in the way classId selects. Every branch except 4 builds a
     * JSONObject with JsonParser.parseObject, passing the text as both arguments, and most
     * branches wrap the resulting model in a task inside a CallableSingle with mode 2.
     */
    @Override
    public Object apply(Object value) {
        int index = 0;
        switch (classId) {
            case 4: {
                String string = (String) value;
                string.getClass();
                // Reads the nodeIDs entry from the parsed root; if the entry is missing, nodeIds
                // is null and the getClass call below throws.
                NodeIdList nodeIds = (NodeIdList) IconCache.parse(string).getRoot().entries.get("nodeIDs");
                nodeIds.getClass();
                ArrayList result = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(nodeIds, 10));
                ArrayList items = nodeIds.items;
                int size = items.size();
                // Copies each NodeEntry id in list order, so the result keeps duplicates and has
                // the same size as items.
                while (index < size) {
                    Object item = items.get(index);
                    index++;
                    result.add(((NodeEntry) item).getId());
                }
                return result;
            }
            case 7: {
                String text = (String) value;
                JSONObject object = JsonParser.parseObject(text, text);
                JsonModelBase model = JsonParser.toModel(object);
                ResponseTask task = new ResponseTask(model, object, 0);
                return new CallableSingle(task, 2);
            }
            case 8: {
                String text = (String) value;
                JsonModelBase model = JsonParser.toModel(JsonParser.parseObject(text, text));
                // Resolves to success with Unit when model.isSuccess() returns true; otherwise it
                // resolves to a failure holding a ServerError built from model.getError().
                return model.isSuccess() ? SingleSource.success(Unit.INSTANCE)
                        : SingleSource.failure(new ServerError(model.getError(), null));
            }
            case 9: {
                String text = (String) value;
                JSONObject object = JsonParser.parseObject(text, text);
                RecordModel record = new RecordModel(0);
                record.readJson(object);
                RecordTask task = new RecordTask(record, 22);
                return new CallableSingle(task, 2);
            }
            case 10: {
                String text = (String) value;
                JsonModelBase model = JsonParser.toModel(JsonParser.parseObject(text, text));
                ResultTask task = new ResultTask(model, 11);
                return new CallableSingle(task, 2);
            }
            case 11: {
                String text = (String) value;
                JSONObject object = JsonParser.parseObject(text, text);
                ItemModel item = new ItemModel(3);
                item.readJson(object);
                ModelTask task = new ModelTask(item, 9);
                return new CallableSingle(task, 2);
            }
            // Handles id 12 and every id without its own case: the text is read into an EntryModel
            // and wrapped as a ModelTask with code 17.
            default: {
                String text = (String) value;
                JSONObject object = JsonParser.parseObject(text, text);
                EntryModel entry = new EntryModel(1, false);
                entry.readJson(object);
                ModelTask task = new ModelTask(entry, 17);
                return new CallableSingle(task, 2);
            }
        }
    }

    /**
     * Builds the executor that this shared resource hands out: a cached thread pool whose threads
     * are named from the pattern, with a counter filled into %d. release below shuts such a pool
     * down.
     */
    @Override
    public Object create() {
        return Executors.newCachedThreadPool(ThreadNames.named("grpc-default-executor-%d"));
    }

    /**
     * Zero spacing, so items are placed only by the even distribution in arrange and layout.
     */
    @Override
    public float getSpacing() {
        return 0.0f;
    }

    /**
     * Shortens a stack trace by folding repeated runs. map remembers the last index at which each
     * element was seen, so when an element reappears, the span since then is a candidate run.
     * Example: in a,b,a,b the second a finds previous 0 and runLength 2, and the pair at index 2
     * matches the pair at 0, so it is treated as a repeat.
     */
    @Override
    public StackTraceElement[] filter(StackTraceElement[] array) {
        HashMap map = new HashMap<>();
        StackTraceElement[] array2 = new StackTraceElement[array.length];
        int i = 0;
        int repeatCount = 1;
        int last;
        // j jumps to last + 1, so after a matched run the loop resumes just past it rather than
        // rescanning its elements.
        for (int j = 0; j < array.length; j = last + 1) {
            StackTraceElement key = array[j];
            Integer previous = (Integer) map.get(key);
            // Runs that repeat an earlier run are kept at most ten times in a row
            repeated: {
                if (previous != null) {
                    int start = previous;
                    int runLength = j - start;
                    // A candidate run is tested only when a full copy of it still fits before the
                    // end of the array; otherwise the element is copied on its own.
                    if (j + runLength <= array.length) {
                        int index = 0;
                        while (true) {
                            if (index >= runLength) {
                                int n3 = j - previous.intValue();
                                // After the tenth consecutive occurrence, further matching runs
                                // are skipped without being copied, which is how long recursive
                                // traces shrink.
                                if (repeatCount < 10) {
                                    System.arraycopy(array, j, array2, i, n3);
                                    i += n3;
                                    repeatCount++;
                                }
                                // last becomes j + runLength - 1, the final index of the matched
                                // run, whether or not the run was copied.
                                n3--;
                                last = n3 + j;
                                break repeated;
                            }
                            if (!array[start + index].equals(array[j + index])) {
                                break;
                            }
                            index++;
                        }
                    }
                }
                // No matching run: the single element is kept and the repeat counter restarts at
                // 1.
                array2[i] = array[j];
                i++;
                repeatCount = 1;
                last = j;
            }
            // Only the element at j is recorded, so a run is found from the most recent position
            // of its first element.
            map.put(key, j);
        }
        StackTraceElement[] copy = new StackTraceElement[i];
        System.arraycopy(array2, 0, copy, 0, i);
        // When nothing was dropped, the original array is returned instead of the equal-length
        // copy.
        if (copy.length < array.length) {
            return copy;
        }
        return array;
    }

    /**
     * Flag 64 is PackageManager.GET_SIGNATURES. The call throws NameNotFoundException when no
     * package named s is found.
     */
    public Signature[] getSignatures(final PackageManager packageManager, final String s) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(s, 64).signatures;
    }

    /**
     * Spreads the sizes evenly across n through ArrangementHolder.placeEvenly, reversing the
     * placement for any direction other than Ltr.
     */
    @Override
    public void arrange(Density density, int n, int[] array, LayoutDirection ldLayout, int[] array2) {
        if (ldLayout == LayoutDirection.Ltr) {
            ArrangementHolder.placeEvenly(n, array, array2, false);
        } else {
            ArrangementHolder.placeEvenly(n, array, array2, true);
        }
    }

    /**
     * Treats each long as two floats packed into its high and low 32 bits, takes the larger of the
     * two per-half ratios n2/n, and returns that factor in both halves. Example: n holding (100,
     * 50) and n2 holding (200, 200) give ratios 2 and 4, so (4, 4) is returned. A zero half in n
     * gives an infinite or NaN ratio.
     */
    @Override
    public long scale(final long n, final long n2) {
        final float v1 = Math.max(Float.intBitsToFloat((int)(n2 >> 32)) / Float.intBitsToFloat((int)(n >> 32)), Float.intBitsToFloat((int)(n2 & 0xFFFFFFFFL)) / Float.intBitsToFloat((int)(n & 0xFFFFFFFFL)));
        final long n3 = Float.floatToRawIntBits(v1) & 0xFFFFFFFFL;
        final int floatToRawIntBits = Float.floatToRawIntBits(v1);
        final int marker = ScaleValues.UNSET;
        return n3 | (long)floatToRawIntBits << 32;
    }

    /**
     * Resolves the Executor registered under ExecutorHolder and wraps it; a null result from the
     * resolver throws at getClass.
     */
    @Override
    public Object createComponent(ServiceResolver resolver) {
        Object create = resolver.resolve(new TypeKey(ExecutorHolder.class, Executor.class));
        create.getClass();
        Executor executor = (Executor) create;
        return new ExecutorAdapter(executor);
    }

    public long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    /**
     * Measures the current text value and packs the width and height from IconCache into one long
     * through MembershipUi.packTextRange.
     */
    @Override
    public long measure(TextInput textInput, int i11) {
        String text = textInput.layout.input.text.value;
        return MembershipUi.packTextRange(IconCache.width(text, i11), IconCache.height(text, i11));
    }

    /**
     * Ends a pool made by create; the cast fails for any Executor that is not an ExecutorService.
     */
    @Override
    public void release(final Object o) {
        ((ExecutorService)(Executor) o).shutdown();
    }

    /**
     * Always returns false, even for the same object, so no two values are ever treated as
     * equivalent.
     */
    @Override
    public boolean equals(final Object o, final Object o2) {
        return false;
    }

    /**
     * Always places items in forward order, since there is no direction to reverse.
     */
    @Override
    public void layout(Density density, int n, int[] array, int[] array2) {
        ArrangementHolder.placeEvenly(n, array, array2, false);
    }

    /**
     * Writes one step of the encoding at context.index. A run of at least two digits consumes two
     * characters as one code; otherwise Preconditions2.modeOf decides whether to switch mode or
     * emit the current character.
     */
    @Override
    public void encode(final VolumeControl context) {
        final String text = context.text;
        int index = context.index;
        final int length = text.length();
        int digitCount;
        // Counts the consecutive digits starting at index; below, only whether the count reaches 2
        // matters.
        if (index < length) {
            char c = text.charAt(index);
            digitCount = 0;
            while (Preconditions2.isDigit(c) && index < length) {
                digitCount++;
                if (++index < length) {
                    c = text.charAt(index);
                }
            }
        } else {
            digitCount = 0;
        }
        if (digitCount >= 2) {
            int char3 = text.charAt(context.index);
            int char4 = text.charAt(context.index + 1);
            if (!Preconditions2.isDigit((char)char3) || !Preconditions2.isDigit((char)char4)) {
                throw new IllegalArgumentException("not digits: " + (char)char3 + (char)char4);
            }
            // Subtracting 48 turns '0' to '9' into 0 to 9. For the input "42", the code is 4 * 10
            // + 2 + 130 = 172.
            char3 -= 48;
            char4 -= 48;
            // Two digits are packed into one code word
            context.appendChar((char)(char4 + char3 * 10 + 130));
            context.index += 2;
            return;
        }
        int n4 = context.currentChar();
        // A non-zero mode appends a character specific to that mode and stores the mode in
        // context.mark, without advancing index.
        int mode = Preconditions2.modeOf(text, context.index, 0);
        switch (mode) {
            case 1:
                context.appendChar('\u00E6');
                context.mark = 1;
                return;
            case 2:
                context.appendChar('\u00EF');
                context.mark = 2;
                return;
            case 3:
                context.appendChar('\u00EE');
                context.mark = 3;
                return;
            case 4:
                context.appendChar('\u00F0');
                context.mark = 4;
                return;
            case 5:
                context.appendChar('\u00E7');
                context.mark = 5;
                return;
            case 0:
                // A character that Preconditions2.isExtended accepts produces two outputs: a
                // prefix character, then its code minus 127. For example, 200 becomes the prefix
                // followed by 73.
                if (Preconditions2.isExtended((char)n4)) {
                    context.appendChar('\u00EB');
                    n4 -= 127;
                    context.appendChar((char)n4);
                    ++context.index;
                    return;
                }
                // A plain character is written as its code plus one, so 'A' (65) becomes 66.
                context.appendChar((char)(n4 + 1));
                ++context.index;
                return;
            // An unknown mode only logs a warning; nothing is appended and index does not move.
            default:
                Logger2.warn("Illegal mode: ".concat(String.valueOf(mode)));
                return;
        }
    }

    public MainThreadHandler newHandler(Looper loo, Handler.Callback cal) {
        return new MainThreadHandler(new Handler(loo, cal));
    }

    /**
     * Returns labels for ids 6, 20 and 25; all other ids use Object's default form.
     */
    @Override
    public String toString() {
        switch (classId) {
            case 6:
                return "NeverEqualPolicy";
            case 20:
                return "Arrangement#SpaceEvenly";
            case 25:
                return "grpc-default-executor";
            default:
                return super.toString();
        }
    }
}
