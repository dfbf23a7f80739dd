/*
 * One class stands in for many small strategy interfaces, and the int passed to its constructor
 * picks the behaviour wherever a method switches on it. Shared instances for each mode are held in
 * static fields, and callers pick the one whose mode they need. Some methods do real work: copying
 * byte ranges, dividing packed float pairs, building a scheduler pool, parsing JSON responses into
 * result wrappers, and mapping key events to editor commands. Others only cast, return constants
 * or always throw. The static sendAutoLogEvent builds an event bundle, normalises its _valueToSum
 * entry through INSTANCE, and hands the bundle to a background executor.
 */
package unnamed;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.json.JSONObject;

public final class ModeHandler implements Callback3, SchedulerFactory, RequestFactory, RangeCopier, Transform, ExecutorProvider, StringConverter, PairDivider, IdentityProvider, LongReader, Shutdowner, ConfigFactory {
    /**
     * Mode 0 instance; sendAutoLogEvent uses it to normalise bundles, and any mode not listed in
     * apply's switch falls to its default branch.
     */
    public static final ModeHandler INSTANCE = new ModeHandler(0);
    /**
     * In the nine alignment constants the first argument follows START, CENTER and END (-1, 0, 1)
     * and the second follows TOP, CENTER and BOTTOM (-1, 0, 1).
     */
    public static final AlignmentKey TOP_START = new AlignmentKey(-1.0f, -1.0f);
    public static final AlignmentKey TOP_CENTER = new AlignmentKey(0.0f, -1.0f);
    public static final AlignmentKey TOP_END = new AlignmentKey(1.0f, -1.0f);
    public static final AlignmentKey CENTER_START = new AlignmentKey(-1.0f, 0.0f);
    public static final AlignmentKey CENTER = new AlignmentKey(0.0f, 0.0f);
    public static final AlignmentKey CENTER_END = new AlignmentKey(1.0f, 0.0f);
    public static final AlignmentKey BOTTOM_START = new AlignmentKey(-1.0f, 1.0f);
    public static final AlignmentKey BOTTOM_CENTER = new AlignmentKey(0.0f, 1.0f);
    public static final AlignmentKey BOTTOM_END = new AlignmentKey(1.0f, 1.0f);
    /**
     * The single-value alignment and bias constants use the same -1, 0, 1 scale for left, middle
     * and right.
     */
    public static final Alignment2 LEFT = new Alignment2(-1.0f);
    public static final Alignment2 MIDDLE = new Alignment2(0.0f);
    public static final Alignment2 RIGHT = new Alignment2(1.0f);
    public static final HorizontalBias2 LEFT_EDGE = new HorizontalBias2(-1.0f);
    public static final HorizontalBias2 MIDDLE_EDGE = new HorizontalBias2(0.0f);
    public static final HorizontalBias2 RIGHT_EDGE = new HorizontalBias2(1.0f);
    public static final ModeHandler INSTANCE_2 = new ModeHandler(2);
    public static final ModeHandler INSTANCE_3 = new ModeHandler(3);
    public static final ModeHandler INSTANCE_4 = new ModeHandler(4);
    /**
     * A zero-length array has no elements to change, so this one instance is returned to every
     * getEmptyArray caller.
     */
    public static final String[] EMPTY_STRINGS = new String[0];
    public static final ModeHandler INSTANCE_6 = new ModeHandler(6);
    public static final ModeHandler INSTANCE_7 = new ModeHandler(7);
    public static final ModeHandler INSTANCE_8 = new ModeHandler(8);
    public static final ModeHandler INSTANCE_9 = new ModeHandler(9);
    public static final ModeHandler INSTANCE_10 = new ModeHandler(10);
    public static final ModeHandler INSTANCE_11 = new ModeHandler(11);
    public static final ModeHandler INSTANCE_12 = new ModeHandler(12);
    public static final ModeHandler INSTANCE_13 = new ModeHandler(13);
    public static final ModeHandler INSTANCE_14 = new ModeHandler(14);
    public static final ModeHandler INSTANCE_15 = new ModeHandler(15);
    public static final ModeHandler INSTANCE_16 = new ModeHandler(16);
    public static final ModeHandler INSTANCE_17 = new ModeHandler(17);
    public static final ModeHandler INSTANCE_18 = new ModeHandler(18);
    public static final ModeHandler INSTANCE_19 = new ModeHandler(19);

    /**
     * Builds a handler whose behaviour is fixed by mode for its lifetime, because the field is
     * final.
     */
    public ModeHandler(int mode) {
        this.mode = mode;
    }

    @Override
    public void accept(Object obj) {
        // Every mode returns without side effects except 15, which casts the argument to
        // Throwable, so a non-Throwable argument there throws ClassCastException.
        switch (this.mode) {
            case 2:
                return;
            case 3:
                return;
            case 6:
                return;
            case 15:
                Throwable th = (Throwable) obj;
                th.getMessage();
                return;
            default:
                return;
        }
    }

    @Override
    public byte[] copyRange(int start, int count, byte[] base) {
        byte[] result = new byte[count];
        System.arraycopy(base, start, result, 0, count);
        return result;
    }

    @Override
    public Request createDefaultRequest() {
        // Same as createRequest with RequestConfig.DEFAULT and no options.
        return new RequestImpl(RequestConfig.DEFAULT, null);
    }

    @Override
    public Request createRequest(RequestConfig endpoint, RequestOptions params) {
        return new RequestImpl(endpoint, params);
    }

    @Override
    public WebViewProviderBoundaryInterface createWebView(WebView webView) {
        // Always throws, so any caller reaching this provider hook fails immediately instead of
        // receiving a provider.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public long divideFloatPairs(long fd, long sd) {
        long r = (sd & 0xffffffffL);
        // The arithmetic shift right by 32 leaves the high word in the low 32 bits, and the int
        // cast keeps exactly those bits.
        float fh = Float.intBitsToFloat((int) (fd >> 32));
        float sh = Float.intBitsToFloat((int) (sd >> 32));
        float fl = Float.intBitsToFloat((int) (fd & 0xffffffffL));
        float sl = Float.intBitsToFloat((int) r);
        // The low half is masked with 0xffffffffL so that sign extension of a negative int does
        // not overwrite the high half.
        r = ((long) Float.floatToRawIntBits(sh / fh)) << 32
                | (0xffffffffL & ((long) Float.floatToRawIntBits(sl / fl)));
        return r;
    }

    @Override
    public Object createScheduler() {
        // A single-thread scheduled pool; its threads take their names from the "grpc-timer-%d"
        // pattern.
        ScheduledExecutorService livePool = Executors.newScheduledThreadPool(1,
                ThreadFactories.named("grpc-timer-%d"));
        try {
            // The method is looked up reflectively as the pool class may not provide it.
            livePool.getClass().getMethod("setRemoveOnCancelPolicy", boolean.class).invoke(livePool, Boolean.TRUE);
        } catch (NoSuchMethodException e) {
            // Keep the pool's default cancel policy.
        } catch (RuntimeException e) {
            // Runtime failures propagate unchanged, while checked reflection failures such as
            // InvocationTargetException are reported, and then null is returned instead of a pool.
            throw e;
        } catch (Exception e2) {
            ErrorReporter.report(e2);
            return null;
        }
        // The unconfigurable wrapper stops callers from casting back to the pool class and
        // changing its settings; shutdownScheduler still works because it only needs the
        // ScheduledExecutorService interface.
        return Executors.unconfigurableScheduledExecutorService(livePool);
    }

    @Override
    public Object getExecutor(ServiceRegistry manager) {
        // The executor is looked up in the registry under Executor.class qualified by
        // ExecutorQualifier.
        Object resolved = manager.resolve(new QualifiedKey(ExecutorQualifier.class, Executor.class));
        // Calling getClass() forces a NullPointerException right here if the registry returned
        // null, instead of failing later inside the adapter.
        resolved.getClass();
        return new ExecutorAdapter((Executor) resolved);
    }

    @Override
    public long getLong(TextInput entity, int offset) {
        // Reads the long stored at offset in the entity's buffer; offset checks are left to the
        // buffer.
        return entity.buffer.getLongAt(offset);
    }

    @Override
    public ProfileStoreBoundaryInterface getProfileStore() {
        // Always throws, like createWebView.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public StaticsBoundaryInterface getStatics() {
        // Always throws, like createWebView.
        throw new UnsupportedOperationException("This should never happen, if this method was called it means we're trying to reach into WebView APK code on an incompatible device. This most likely means the current method is being called too early, or is being called on start-up rather than lazily");
    }

    @Override
    public Object identity(String value) {
        // Hands the string back unchanged, null included.
        return value;
    }

    /**
     * Chooses the branch taken in accept, apply and toString; the static instances cover modes 0,
     * 2–4 and 6–19.
     */
    public final int mode;

    @Override
    public Object apply(Object obj) {
        // Every branch casts the input to String, parses it into a JSONObject, fills a model from
        // it and wraps the model, so a non-String input throws ClassCastException. Modes 8, 9 and
        // 12 and the default differ only in model type and wrapper codes, while 10 and 11 turn the
        // model's validity into a success or error result.
        switch (mode) {
            default:
                String text = (String) obj;
                JSONObject json = JsonParser.parseObject(text, text);
                PagedResponse value = new PagedResponse();
                value.populate(json);
                return new ResultWrapper(
                        new ResultHandler(
                                value,
                                18),
                        2);
            case 9:
                String text3 = (String) obj;
                JSONObject json3 = JsonParser.parseObject(text3, text3);
                ModelB value3 = new ModelB(5);
                value3.populate(json3);
                return new ResultHolder(new ModelHolder(
                        value3, 0), 0);
            case 8:
                String text2 = (String) obj;
                JSONObject json2 = JsonParser.parseObject(text2, text2);
                ModelA value2 = new ModelA();
                value2.populate(json2);
                return new ResultWrapper(
                        new MultiCallback(value2,
                                13),
                        2);
            case 10:
                String text4 = (String) obj;
                JSONObject json4 = JsonParser.parseObject(text4, text4);
                BaseResponse base = JsonParser.toModel(json4);
                // An invalid response becomes an error result carrying the response's error code,
                // so downstream consumers see a failure instead of a value; a valid one carries
                // only Unit.
                return base.isValid()
                        ? SingleResult.just(Unit.INSTANCE)
                        : SingleResult.error(new ErrorCodeException(base.getErrorCode(), null));
            case 11:
                String text5 = (String) obj;
                JSONObject json5 = JsonParser.parseObject(text5, text5);
                ModelC value4 = new ModelC();
                value4.populate(json5);
                // Like mode 10, but a valid response carries the populated model itself.
                return value4.isValid() ? SingleResult.just(value4)
                        : SingleResult.error(new ErrorCodeException(value4.getErrorCode(), null));
            case 12:
                String text6 = (String) obj;
                JSONObject json6 = JsonParser.parseObject(text6, text6);
                ModelD value5 = new ModelD();
                value5.populate(json6);
                return new ResultWrapper(
                        new ResultHandler(
                                value5,
                                10),
                        2);
        }
    }

    /**
     * Lookup runs in four tiers, and each tier is consulted only while the result is still null,
     * so the first match wins and the tiers' order sets precedence. Modifier class 2 with
     * BACKSPACE gives DELETE_PREV_WORD in the second tier, before the third tier is reached. Class
     * 2 with DIRECTION_LEFT misses the first two tiers and becomes LEFT_WORD in the third. Returns
     * null when no tier matches.
     */
    public EditorCommand resolveKeyCommand(KeyEvent event) {
        int modifiers = KeyClassifier.classify(event);
        EditorCommand shortcut;
        // The first tier only handles classes 9 and 1; every other class leaves shortcut null
        // here.
        if (modifiers == 9) {
            shortcut = null;
            long meta = KeyMeta.toMask(event.getKeyCode());
            if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_LEFT)) {
                shortcut = EditorCommand.SELECT_LINE_LEFT;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_RIGHT)) {
                shortcut = EditorCommand.SELECT_LINE_RIGHT;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_UP)) {
                shortcut = EditorCommand.SELECT_HOME;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_DOWN)) {
                shortcut = EditorCommand.SELECT_END;
            }
        } else if (modifiers == 1) {
            shortcut = null;
            long meta = KeyMeta.toMask(event.getKeyCode());
            if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_LEFT)) {
                shortcut = EditorCommand.LINE_LEFT;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_RIGHT)) {
                shortcut = EditorCommand.LINE_RIGHT;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_UP)) {
                shortcut = EditorCommand.HOME;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.DIRECTION_DOWN)) {
                shortcut = EditorCommand.END;
            } else if (KeyShortcuts.matches(meta, KeyShortcuts.BACKSPACE)) {
                shortcut = EditorCommand.DELETE_FROM_LINE_START;
            }
        } else {
            shortcut = null;
        }
        if (shortcut == null) {
            // Deleting and line breaks
            int editModifiers = KeyClassifier.classify(event);
            long editKey = KeyMeta.toMask(event.getKeyCode());
            if (KeyShortcuts.matches(editKey, KeyShortcuts.BACKSPACE)) {
                // BACKSPACE deletes one character in classes 0, 8 and 12 and a whole word in
                // classes 2 and 10; any other class falls through to the later tiers.
                if (editModifiers == 0 || editModifiers == 8 || editModifiers == 12) {
                    shortcut = EditorCommand.DELETE_PREV_CHAR;
                } else if (editModifiers == 2 || editModifiers == 10) {
                    shortcut = EditorCommand.DELETE_PREV_WORD;
                }
            } else if ((KeyShortcuts.matches(editKey, KeyShortcuts.ENTER)
                    || KeyShortcuts.matches(editKey, KeyShortcuts.NUMPAD_ENTER))
                    && (editModifiers == 0 || editModifiers == 8 || editModifiers == 2 || editModifiers == 10)) {
                shortcut = EditorCommand.NEW_LINE;
            }
            if (shortcut == null) {
                // Word, paragraph and line movement
                int moveModifiers = KeyClassifier.classify(event);
                // Class 10 extends the selection by word or paragraph, and class 2 moves the
                // cursor by the same units.
                if (moveModifiers == 10) {
                    long moveKey = KeyMeta.toMask(event.getKeyCode());
                    if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_LEFT)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_LEFT)) {
                        shortcut = EditorCommand.SELECT_LEFT_WORD;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_RIGHT)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_RIGHT)) {
                        shortcut = EditorCommand.SELECT_RIGHT_WORD;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_UP)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_UP)) {
                        shortcut = EditorCommand.SELECT_PREV_PARAGRAPH;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_DOWN)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_DOWN)) {
                        shortcut = EditorCommand.SELECT_NEXT_PARAGRAPH;
                    }
                } else if (moveModifiers == 2) {
                    long moveKey = KeyMeta.toMask(event.getKeyCode());
                    if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_LEFT)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_LEFT)) {
                        shortcut = EditorCommand.LEFT_WORD;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_RIGHT)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_RIGHT)) {
                        shortcut = EditorCommand.RIGHT_WORD;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_UP)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_UP)) {
                        shortcut = EditorCommand.PREV_PARAGRAPH;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DIRECTION_DOWN)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_DOWN)) {
                        shortcut = EditorCommand.NEXT_PARAGRAPH;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.KEY_H)) {
                        shortcut = EditorCommand.DELETE_PREV_CHAR;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.DELETE)) {
                        shortcut = EditorCommand.DELETE_NEXT_WORD;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.BACKSLASH)) {
                        shortcut = EditorCommand.DESELECT;
                    }
                } else if (moveModifiers == 8) {
                    long moveKey = KeyMeta.toMask(event.getKeyCode());
                    if (KeyShortcuts.matches(moveKey, KeyShortcuts.MOVE_HOME)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_HOME)) {
                        shortcut = EditorCommand.SELECT_LINE_START;
                    } else if (KeyShortcuts.matches(moveKey, KeyShortcuts.MOVE_END)
                            || KeyShortcuts.matches(moveKey, KeyShortcuts.NUMPAD_END)) {
                        shortcut = EditorCommand.SELECT_LINE_END;
                    }
                } else if (moveModifiers == 1
                        && KeyShortcuts.matches(KeyMeta.toMask(event.getKeyCode()), KeyShortcuts.DELETE)) {
                    shortcut = EditorCommand.DELETE_TO_LINE_END;
                }
                if (shortcut == null) {
                    // Clipboard, undo and plain navigation
                    int generalModifiers = KeyClassifier.classify(event);
                    // In class 10 only KEY_Z is mapped (REDO); in class 2 both KEY_Y and KEY_Z are
                    // mapped, to REDO and UNDO.
                    if (generalModifiers == 10) {
                        if (KeyShortcuts.matches(KeyMeta.toMask(event.getKeyCode()), KeyShortcuts.KEY_Z)) {
                            shortcut = EditorCommand.REDO;
                        }
                    } else if (generalModifiers == 2) {
                        long key = KeyMeta.toMask(event.getKeyCode());
                        // In class 2, INSERT also copies, matching how INSERT pastes in class 8
                        // below.
                        if (KeyShortcuts.matches(key, KeyShortcuts.KEY_C)
                                || KeyShortcuts.matches(key, KeyShortcuts.INSERT)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_INSERT)) {
                            shortcut = EditorCommand.COPY;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.KEY_V)) {
                            shortcut = EditorCommand.PASTE;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.KEY_X)) {
                            shortcut = EditorCommand.CUT;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.KEY_A)) {
                            shortcut = EditorCommand.SELECT_ALL;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.KEY_Y)) {
                            shortcut = EditorCommand.REDO;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.KEY_Z)) {
                            shortcut = EditorCommand.UNDO;
                        }
                    } else if (generalModifiers == 8) {
                        long key = KeyMeta.toMask(event.getKeyCode());
                        if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_LEFT)) {
                            shortcut = EditorCommand.SELECT_LEFT_CHAR;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_RIGHT)) {
                            shortcut = EditorCommand.SELECT_RIGHT_CHAR;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_UP)) {
                            shortcut = EditorCommand.SELECT_UP;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_DOWN)) {
                            shortcut = EditorCommand.SELECT_DOWN;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_UP)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_PAGE_UP)) {
                            shortcut = EditorCommand.SELECT_PAGE_UP;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_DOWN)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_PAGE_DOWN)) {
                            shortcut = EditorCommand.SELECT_PAGE_DOWN;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.MOVE_HOME)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_HOME)) {
                            shortcut = EditorCommand.SELECT_LINE_START;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.MOVE_END)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_END)) {
                            shortcut = EditorCommand.SELECT_LINE_END;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.INSERT)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_INSERT)) {
                            shortcut = EditorCommand.PASTE;
                        }
                    } else if (generalModifiers == 0) {
                        long key = KeyMeta.toMask(event.getKeyCode());
                        if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_LEFT)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_LEFT)) {
                            shortcut = EditorCommand.LEFT_CHAR;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_RIGHT)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_RIGHT)) {
                            shortcut = EditorCommand.RIGHT_CHAR;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_UP)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_UP)) {
                            shortcut = EditorCommand.UP;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_DOWN)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_DOWN)) {
                            shortcut = EditorCommand.DOWN;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DIRECTION_CENTER)) {
                            shortcut = EditorCommand.CENTER;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_UP)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_PAGE_UP)) {
                            shortcut = EditorCommand.PAGE_UP;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.PAGE_DOWN)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_PAGE_DOWN)) {
                            shortcut = EditorCommand.PAGE_DOWN;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.MOVE_HOME)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_HOME)) {
                            shortcut = EditorCommand.LINE_START;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.MOVE_END)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_END)) {
                            shortcut = EditorCommand.LINE_END;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.ENTER)
                                || KeyShortcuts.matches(key, KeyShortcuts.NUMPAD_ENTER)) {
                            shortcut = EditorCommand.NEW_LINE;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.BACKSPACE)) {
                            shortcut = EditorCommand.DELETE_PREV_CHAR;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.DELETE)) {
                            shortcut = EditorCommand.DELETE_NEXT_CHAR;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.PASTE)) {
                            shortcut = EditorCommand.PASTE;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.CUT)) {
                            shortcut = EditorCommand.CUT;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.COPY)) {
                            shortcut = EditorCommand.COPY;
                        } else if (KeyShortcuts.matches(key, KeyShortcuts.TAB)) {
                            shortcut = EditorCommand.TAB;
                        }
                    }
                }
            }
        }
        return shortcut;
    }

    /**
     * Rewrites the bundle's _valueToSum string as a double and always adds the "_is_fb_codeless"
     * marker. Does nothing while this object is registered in CrashGuard.crashingObjects, and any
     * Throwable goes to CrashGuard instead of reaching the caller.
     */
    public void normalizeValueToSum(Bundle parameters) {
        if (CrashGuard.crashingObjects.contains(this)) {
            return;
        }
        try {
            String string = parameters.getString("_valueToSum");
            // Without a _valueToSum string the key is left untouched, but the marker is still
            // added.
            if (string != null) {
                double valueParsed = 0;
                // Takes the first numeric-looking run: optional sign characters, digits, then
                // groups led by '.' or ','. In "Total 1,234.50 due" it finds "1,234.50".
                Matcher matcher = Pattern
                        .compile("[-+]*\\d+([.,]\\d+)*([.,]\\d+)?", Pattern.MULTILINE)
                        .matcher(string);
                if (matcher.find()) {
                    String valueString = matcher.group(0);
                    Locale locale = null;
                    try {
                        // The locale is taken from the app resources' configuration. Any failure,
                        // or a null locale, falls back to the JVM default, so parsing follows
                        // local separators; in an English locale "1,234.50" parses to 1234.5.
                        locale = AppContextProvider.getContext().getResources().getConfiguration().locale;
                    } catch (Exception ignored) {
                        // Falls back to the default locale below.
                    }
                    try {
                        if (locale == null) {
                            locale = Locale.getDefault();
                        }
                        Number number = NumberFormat.getNumberInstance(locale).parse(valueString);
                        valueParsed = number.doubleValue();
                    } catch (ParseException ignored) {
                        // An unparsable value is reported as 0.
                    }
                }
                // The double replaces the original string under the same key. It stays 0 when
                // nothing matched or parsing failed.
                parameters.putDouble("_valueToSum", valueParsed);
            }
            parameters.putString("_is_fb_codeless", "1");
        } catch (Throwable th) {
            CrashGuard.crashHandler(this, th);
        }
    }

    @Override
    public String toStringValue(Object v) {
        // A plain cast: a non-String throws ClassCastException, and null passes through.
        return ((String) v);
    }

    @Override
    public String[] getEmptyArray() {
        return EMPTY_STRINGS;
    }

    @Override
    public void shutdownScheduler(Object scheduler) {
        ((ScheduledExecutorService) scheduler).shutdown();
    }

    @Override
    public String toString() {
        // Only mode 7 has its own name; every other mode uses Object's default form.
        switch (mode) {
            case 7:
                return "NoDeclaredBrand";
            default:
                return super.toString();
        }
    }

    /**
     * Each call returns a config with its own Random. Durations are in nanoseconds: 2 minutes is
     * 120,000,000,000 and 1 second is 1,000,000,000. The 1.6 multiplier and 0.2 jitter are stored
     * as given.
     */
    public static RetryConfig createDefaultConfig() {
        RetryConfig c = new RetryConfig();
        Random random = new Random();
        c.random = random;
        c.initialBackoff = TimeUnit.SECONDS.toNanos(1);
        c.backoffMultiplier = 1.6d;
        c.jitter = 0.2d;
        c.maxBackoff = TimeUnit.MINUTES.toNanos(2);
        return c;
    }

    public static final void sendAutoLogEvent(ParsedEntry parsedData, View view, View hostView) {
        // The guard key here is the class itself, not an instance, because this method is static.
        if (CrashGuard.crashingObjects.contains(ModeHandler.class)) {
            return;
        }
        try {
            String viewName = parsedData.label;
            Bundle parameters = EventBuilder.build(parsedData, view, hostView);
            // The bundle is normalised on the calling thread, before the task is handed off, so
            // the background task gets the numeric _valueToSum.
            INSTANCE.normalizeValueToSum(parameters);
            // The same bundle object goes to the task, so the caller should not change it after
            // this call.
            AppContextProvider.getBackgroundExecutor().execute(new TaskRunnable(14, viewName, parameters));
        } catch (Throwable th) {
            CrashGuard.crashHandler(ModeHandler.class, th);
        }
    }
}
