/*
 * Groups many unrelated callbacks in one class, where the integer kind picks what accept, apply
 * and toString do and every other interface method acts the same for all kinds. encodeCues
 * flattens subtitle cues into parcel bytes. isSensitiveInput runs a fixed chain of checks on a
 * TextView and calls isCardNumber on KIND_0 for the card test. scan locates an e-mail address
 * around an '@'. The weak-key map hooks, the hit-test hooks, the installer result logging and the
 * two drawing functions each work only on their arguments. Failures in the classifiers go to
 * ErrorReporter, and once a key is in its reportedErrors set, the checks under that key stop
 * running.
 */
package unnamed;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.os.Bundle;
import android.os.Parcel;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;
import kotlin.text.Regex;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class TextInputClassifier
    implements Callback3, ValueMapper, MapEntryHelper, DensityProvider, InstallDiagnostics, LinkScanner,
        SignalListener, HitTestProvider, TimingListener
{
    /**
     * Shared instances, one per kind from 0 to 19. isSensitiveInput uses KIND_0 as the key for
     * reporting and looking up failures of its single checks, and its card test also runs on
     * KIND_0, so every check shares that key.
     */
    public static final TextInputClassifier KIND_0 = new TextInputClassifier(0);
    public static final TextInputClassifier KIND_1 = new TextInputClassifier(1);
    public static final TextInputClassifier KIND_2 = new TextInputClassifier(2);
    public static final TextInputClassifier KIND_3 = new TextInputClassifier(3);
    public static final TextInputClassifier KIND_4 = new TextInputClassifier(4);
    public static final TextInputClassifier KIND_5 = new TextInputClassifier(5);
    public static final TextInputClassifier KIND_6 = new TextInputClassifier(6);
    public static final TextInputClassifier KIND_7 = new TextInputClassifier(7);
    public static final TextInputClassifier KIND_8 = new TextInputClassifier(8);
    public static final TextInputClassifier KIND_9 = new TextInputClassifier(9);
    public static final TextInputClassifier KIND_10 = new TextInputClassifier(10);
    public static final TextInputClassifier KIND_11 = new TextInputClassifier(11);
    public static final TextInputClassifier KIND_12 = new TextInputClassifier(12);
    public static final TextInputClassifier KIND_13 = new TextInputClassifier(13);
    public static final TextInputClassifier KIND_14 = new TextInputClassifier(14);
    public static final TextInputClassifier KIND_15 = new TextInputClassifier(15);
    public static final TextInputClassifier KIND_16 = new TextInputClassifier(16);
    public static final TextInputClassifier KIND_17 = new TextInputClassifier(17);
    public static final TextInputClassifier KIND_18 = new TextInputClassifier(18);
    public static final TextInputClassifier KIND_19 = new TextInputClassifier(19);
    /**
     * Set once in the constructor. accept, apply and toString switch on it, and any kind without
     * its own case falls into that switch's default branch.
     */
    public final int kind;

    public TextInputClassifier(int kind)
    {
        this.kind = kind;
    }

    // Serializes the cues (with PNG-encoded bitmaps) and the duration into a parcel byte array.
    public static byte[] encodeCues(CueList cues, long durationUs)
    {
        ArrayList<Bundle> bundles = new ArrayList<>(cues.size());
        for (SubtitleCue cue : (Iterable<SubtitleCue>) cues)
        {
            Bundle bundle = cue.toBundle();
            Bitmap bitmap = cue.bitmap;
            if (bitmap != null)
            {
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // compress must return true or checkState fails, so a bitmap that cannot be
                // encoded stops the whole call instead of being dropped. The quality value 0 does
                // not degrade a PNG, which is lossless.
                Checks.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream));
                bundle.putByteArray(SubtitleCue.KEY_BITMAP_BYTES, stream.toByteArray());
            }
            bundles.add(bundle);
        }
        Bundle bundle = new Bundle();
        // A reader needs key "c" for the list of cue bundles, kept in iteration order, and key "d"
        // for the duration.
        bundle.putParcelableArrayList("c", bundles);
        bundle.putLong("d", durationUs);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        // marshall returns the parcel's raw bytes, so the parcel can be recycled at once. The
        // array must be read back with Parcel.unmarshall before the bundle can be taken out.
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Override
    public void onSignal()
    {
    }

    @Override
    public void accept(Object obj)
    {
        // Only casts and dereferences the argument. Kinds 1, 4, 6, 7, 13 and the default call
        // getClass, so null throws NullPointerException and a wrong type throws
        // ClassCastException. Kinds 1 and 13 also run the Throwable's toString. Kind 2 only casts,
        // so null passes.
        switch (kind) {
            case 1: // '\001'
                Throwable error = (Throwable) obj;
                error.getClass();
                error.toString().getClass();
                return;

            case 2: // '\002'
                Unit unit = (Unit) obj;
                return;

            case 4: // '\004'
                ((Item) obj).getClass();
                return;

            case 13: // '\r'
                Throwable throwable = (Throwable) obj;
                throwable.getClass();
                throwable.toString().getClass();
                return;

            case 6: // '\006'
                ((Throwable) obj).getClass();
                return;

            case 7: // '\007'
                ((Throwable) obj).getClass();
                return;

            default:
                ((Throwable) obj).getClass();
                return;
        }
    }

    @Override
    public Object apply(Object obj)
    {
        // Kind 8 and the default pass the string as both arguments to SourceFactory.create and
        // differ only in the number given to SourceStep, 5 or 17. Kinds 9 to 11 reject a null
        // stream through getClass and differ only in the number given to JsonResponseParser: 2, 7
        // or 10.
        switch (kind) {
            case 8: // '\b'
            {
                String s = (String) obj;
                WrappedSource source = SourceFactory.wrap(SourceFactory.create(s, s));
                SourceStep step = new SourceStep(source, 5);
                return new StepResult(step, 2);
            }

            case 9: // '\t'
            {
                ResponseStream stream = (ResponseStream) obj;
                stream.getClass();
                JsonResponseParser parser = new JsonResponseParser(stream, 2);
                return new ParserResult(parser, 0);
            }

            case 10: // '\n'
            {
                ResponseStream stream = (ResponseStream) obj;
                stream.getClass();
                JsonResponseParser parser = new JsonResponseParser(stream, 7);
                return new ParserResult(parser, 0);
            }

            case 11: // '\013'
            {
                ResponseStream stream = (ResponseStream) obj;
                stream.getClass();
                JsonResponseParser parser = new JsonResponseParser(stream, 10);
                return new ParserResult(parser, 0);
            }

            default:
            {
                String s = (String) obj;
                WrappedSource source = SourceFactory.wrap(SourceFactory.create(s, s));
                SourceStep step = new SourceStep(source, 17);
                return new StepResult(step, 2);
            }
        }
    }

    @Override
    public boolean interceptsOutOfBounds(Modifier.Node modifiernode)
    {
        return false;
    }

    @Override
    public int nodeKindMask()
    {
        // The same mask, 8, is returned whatever the kind.
        return 8;
    }

    /**
     * Together with keyStrength, valueStrength, newEntry and copyEntry, this sets up weak keys
     * with strong values. Every segment is a WeakKeySegment, and each entry created here is
     * registered with that segment's keyQueue.
     */
    @Override
    public MapSegment newSegment(MapBackend mapbackend, int i)
    {
        return new WeakKeySegment(mapbackend, i);
    }

    @Override
    public String getLabel()
    {
        return null;
    }

    @Override
    public boolean isHitTarget(Modifier.Node modifiernode)
    {
        return AppUrls.isSet(ReactionState.of(LayoutHelper.nodeOf(modifiernode), false));
    }

    @Override
    public float density(ContextWrapper contextwrapper)
    {
        // The density is read from the wrapper's current resources on every call and is never
        // cached.
        return contextwrapper.getResources().getDisplayMetrics().density;
    }

    @Override
    public void childHitTest(Key key, long l, HitResult result, int i, boolean flag)
    {
        NodeSequence nodes = key.nodes;
        LayoutCoordinator outer = nodes.outerCoordinator;
        CoordinatorDefaults defaults = LayoutCoordinator.DEFAULTS;
        // The position is moved from the parent's coordinate space into the outer coordinator's
        // before delegating. The nested hit test gets SEMANTICS_SOURCE and the fixed value 1 in
        // place of i.
        long l1 = outer.fromParentPosition(l, true);
        nodes.outerCoordinator.hitTest(LayoutCoordinator.SEMANTICS_SOURCE, l1, result, 1, flag);
    }

    @Override
    public RefStrength keyStrength()
    {
        return RefStrength.WEAK;
    }

    @Override
    public RefStrength valueStrength()
    {
        return RefStrength.STRONG;
    }

    @Override
    public void onProfileCompressed()
    {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public boolean interceptsChild(HitResult result, Key key)
    {
        return false;
    }

    @Override
    public void onResultReceived(int i, Object obj)
    {
        String s;
        // Turns installer result codes into names. Codes without a case, such as 0 or 9, log an
        // empty message at debug level.
        switch (i) {
        default:
            s = "";
            break;

        case 1: // '\001'
            s = "RESULT_INSTALL_SUCCESS";
            break;

        case 2: // '\002'
            s = "RESULT_ALREADY_INSTALLED";
            break;

        case 3: // '\003'
            s = "RESULT_UNSUPPORTED_ART_VERSION";
            break;

        case 4: // '\004'
            s = "RESULT_NOT_WRITABLE";
            break;

        case 5: // '\005'
            s = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
            break;

        case 6: // '\006'
            s = "RESULT_BASELINE_PROFILE_NOT_FOUND";
            break;

        case 7: // '\007'
            s = "RESULT_IO_EXCEPTION";
            break;

        case 8: // '\b'
            s = "RESULT_PARSE_EXCEPTION";
            break;

        case 10: // '\n'
            s = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
            break;

        case 11: // '\013'
            s = "RESULT_DELETE_SKIP_FILE_SUCCESS";
            break;
        }
        // Only codes 6, 7 and 8 are logged as errors with obj as the Throwable. The cast fails if
        // such a code comes with an object of another type, and a null obj logs without a stack
        // trace.
        if (i == 6 || i == 7 || i == 8)
        {
            Log.e("ProfileInstaller", s, (Throwable)obj);
            return;
        } else
        {
            Log.d("ProfileInstaller", s);
            return;
        }
    }

    @Override
    public boolean shouldHitTestChildren(Key key)
    {
        SemanticsConfig config = key.semanticsConfig();
        // Children are searched unless a semantics configuration exists and has clearing set. A
        // node with no configuration counts as not clearing.
        return !(config != null && config.clearing);
    }

    // Finds an e-mail address around the '@' at atIndex, not reaching before rootIndex.
    @Override
    public LinkMatch scan(int atIndex, int rootIndex, String text)
    {
        int start = -1;
        int afterDot = 1;
        localPart:
        for (int pos = atIndex - 1; pos >= rootIndex; pos--)
        {
            char charAt = text.charAt(pos);
            // Letters, digits, every character from U+0080 up and !-/=?*+ are accepted at once.
            // Other ASCII characters go through the switch below.
            if ((charAt < 'A' || charAt > 'Z') && (charAt < 'a' || charAt > 'z') && (charAt < '0' || charAt > '9')
                    && charAt < '\u0080' && charAt != '!' && charAt != '-' && charAt != '/' && charAt != '='
                    && charAt != '?' && charAt != '*' && charAt != '+')
            {
                // Leaving this switch normally, for #$%&' ^_` and {|}~, reaches start = pos and
                // accepts the character. A dot is handled specially, and any other character, such
                // as a space or '(', ends the local part.
                symbols:
                switch (charAt) {
                    case '#':
                    case '$':
                    case '%':
                    case '&':
                    case '\'':
                        break;
                    default:
                        switch (charAt) {
                            case '^':
                            case '_':
                            case '`':
                                break;
                            default:
                                switch (charAt) {
                                    case '{':
                                    case '|':
                                    case '}':
                                    case '~':
                                        break symbols;
                                    default:
                                        // a single dot may separate parts of the local part
                                        if (charAt == '.' && afterDot == 0)
                                        {
                                            afterDot = 1;
                                            continue;
                                        }
                                        break localPart;
                                }
                        }
                        break;
                }
            }
            start = pos;
            afterDot = 0;
        }
        if (start != -1)
        {
            // Domain state: labelStart is 1 when the next character must begin a label, lastAlnum
            // is 0 right after a hyphen, firstDot is the position of the first dot, and end is the
            // last accepted character.
            int lastAlnum = 0;
            int labelStart = 1;
            int firstDot = -1;
            int end = -1;
            for (int pos = atIndex + 1; pos < text.length(); pos++)
            {
                char charAt = text.charAt(pos);
                if (labelStart != 0)
                {
                    // A label must begin with a letter, digit or non-ASCII character. A second
                    // dot, or a dot followed by a symbol, stops the scan here, and end stays on
                    // the character before that dot.
                    if ((charAt < 'A' || charAt > 'Z') && (charAt < 'a' || charAt > 'z')
                            && (charAt < '0' || charAt > '9') && charAt < '\u0080')
                    {
                        break;
                    }
                    end = pos;
                    labelStart = 0;
                } else
                {
                    if (charAt == '.')
                    {
                        // A hyphen right before a dot ends the domain: in "a@b-.c" the scan stops
                        // with end on 'b' and no dot recorded.
                        if (lastAlnum == 0)
                        {
                            break;
                        }
                        labelStart = 1;
                        if (firstDot == -1)
                        {
                            firstDot = pos;
                        }
                        continue;
                    }
                    if (charAt == '-')
                    {
                        lastAlnum = 0;
                        continue;
                    }
                    if ((charAt < 'A' || charAt > 'Z') && (charAt < 'a' || charAt > 'z')
                            && (charAt < '0' || charAt > '9') && charAt < '\u0080')
                    {
                        break;
                    }
                    end = pos;
                }
                lastAlnum = 1;
            }
            // A dot must come before the last accepted character. "a@host" gives null because
            // firstDot is -1, and "a@host." gives null because firstDot is past end.
            if (firstDot == -1 || firstDot > end)
            {
                end = -1;
            }
            if (end == -1)
            {
                return null;
            }
            end++;
            return new LinkMatch(LinkKind.EMAIL, start, end, 5);
        }
        return null;
    }

    @Override
    public MapEntry copyEntry(MapSegment segment, MapEntry entry, MapEntry newNext)
    {
        WeakKeySegment weakSegment = (WeakKeySegment)segment;
        WeakKeyEntry original = (WeakKeyEntry)entry;
        WeakKeyEntry next = (WeakKeyEntry)newNext;
        Object key = original.get();
        // A key already cleared by the garbage collector gives null instead of a copy. Otherwise
        // the copy keeps the original hash and is registered with the segment's key queue.
        if (key == null)
        {
            return null;
        }
        int hash = original.hash;
        // The plain entry type is used only at the end of a chain. When a following entry exists,
        // the linked type is used so it can point at that entry.
        if (next == null)
        {
            return new WeakKeyEntry(weakSegment.keyQueue, key, hash);
        } else
        {
            return new LinkedWeakKeyEntry(weakSegment.keyQueue, key, hash, next);
        }
    }

    @Override
    public void setValue(MapSegment segment, MapEntry entry, Object obj)
    {
        WeakKeySegment weakSegment = (WeakKeySegment)segment;
        WeakKeyEntry weakEntry = (WeakKeyEntry)entry;
        DummyValue value = (DummyValue)obj;
    }

    @Override
    public void onTiming(long l, String s)
    {
    }

    @Override
    public MapEntry newEntry(MapSegment segment, Object obj, int i, MapEntry next)
    {
        WeakKeySegment weakSegment = (WeakKeySegment)segment;
        WeakKeyEntry nextEntry = (WeakKeyEntry)next;
        // Same choice as in copyEntry: a null next gives a plain entry, anything else gives a
        // linked entry pointing at next.
        if (nextEntry == null)
        {
            return new WeakKeyEntry(weakSegment.keyQueue, obj, i);
        } else
        {
            return new LinkedWeakKeyEntry(weakSegment.keyQueue, obj, i, nextEntry);
        }
    }

    @Override
    public String toString()
    {
        // Only kinds 16 and 22 have fixed names. Every other kind prints Object's default class
        // name and hash.
        switch (kind) {
        default:
            return super.toString();

        case 16: // '\020'
            return "NoDeclaredBrand";

        case 22: // '\026'
            return "Empty";
        }
    }

    // Password, card number, person name, postal address, phone or e-mail input counts as sensitive.
    public static final boolean isSensitiveInput(View view)
    {
        // KIND_0 is the reporting key for the single checks. The class object is the key for a
        // failure of the method as a whole.
        TextInputClassifier classifier = KIND_0;
        Set reportedErrors = ErrorReporter.reportedErrors;
        boolean contains = reportedErrors.contains(TextInputClassifier.class);
        boolean sensitive = false;
        // Once the class object has been reported, the method always returns false without looking
        // at the view.
        if (!contains)
        {
            try
            {
                // A view that is not a TextView is never sensitive.
                if (view instanceof TextView)
                {
                    TextView passwordView = (TextView) view;
                    boolean isPassword;
                    if (!reportedErrors.contains(classifier))
                    {
                        try
                        {
                            // The input type must equal 128 exactly, so any extra flags set with
                            // it make the test miss. The transformation check still catches fields
                            // that mask their text.
                            isPassword = passwordView.getInputType() == 128 ? true
                                    : passwordView.getTransformationMethod() instanceof PasswordTransformationMethod;
                        } catch (Throwable e)
                        {
                            ErrorReporter.reportCrash(classifier, e);
                            isPassword = false;
                        }
                    } else
                    {
                        isPassword = false;
                    }
                    // Any check that matches breaks out of this block to sensitive = true. A check
                    // that throws is reported and counts as no match, and the next check still
                    // runs. While KIND_0 is in reportedErrors, every check is skipped and the
                    // result is false.
                    matched:
                    {
                        if (!isPassword && !classifier.isCardNumber((TextView) view))
                        {
                            // person name
                            TextView nameView = (TextView) view;
                            if (!ErrorReporter.reportedErrors.contains(classifier))
                            {
                                try
                                {
                                    if (nameView.getInputType() == 96)
                                    {
                                        break matched;
                                    }
                                } catch (Throwable e)
                                {
                                    ErrorReporter.reportCrash(classifier, e);
                                }
                            }
                            // postal address
                            TextView addressView = (TextView) view;
                            if (!ErrorReporter.reportedErrors.contains(classifier))
                            {
                                try
                                {
                                    if (addressView.getInputType() == 112)
                                    {
                                        break matched;
                                    }
                                } catch (Throwable e)
                                {
                                    ErrorReporter.reportCrash(classifier, e);
                                }
                            }
                            // phone
                            TextView phoneView = (TextView) view;
                            if (!ErrorReporter.reportedErrors.contains(classifier))
                            {
                                try
                                {
                                    if (phoneView.getInputType() == 3)
                                    {
                                        break matched;
                                    }
                                } catch (Throwable e)
                                {
                                    ErrorReporter.reportCrash(classifier, e);
                                }
                            }
                            // e-mail
                            TextView emailView = (TextView) view;
                            boolean isEmail;
                            if (!ErrorReporter.reportedErrors.contains(classifier))
                            {
                                try
                                {
                                    if (emailView.getInputType() == 32)
                                    {
                                        isEmail = true;
                                    } else
                                    {
                                        String s = TextViews.textOf(emailView);
                                        // With any other input type the current text is tested.
                                        // Empty text is never an e-mail, and matches needs the
                                        // whole text, not just part of it, to be an address.
                                        if (s.length() != 0)
                                        {
                                            isEmail = Patterns.EMAIL_ADDRESS.matcher(s).matches();
                                        } else
                                        {
                                            isEmail = false;
                                        }
                                    }
                                } catch (Throwable e)
                                {
                                    ErrorReporter.reportCrash(classifier, e);
                                    isEmail = false;
                                }
                            } else
                            {
                                isEmail = false;
                            }
                            if (!isEmail)
                            {
                                return sensitive;
                            }
                        }
                    }
                    sensitive = true;
                }
            } catch (Throwable e)
            {
                // Any other failure is reported under the class, and the view is treated as not
                // sensitive.
                ErrorReporter.reportCrash(TextInputClassifier.class, e);
                return false;
            }
        }
        return sensitive;
    }

    public void drawDrawable(Drawable drawable, Composer composer, int i)
    {
        composer.startRestartGroup(257732500);
        // Bit 4 marks a changed drawable and bit 2 an unchanged one, added to the caller's flags
        // i. With i 48 and the same drawable, j is 50 and j & 3 is 2, so shouldExecute is told
        // that skipping is allowed.
        int j = (composer.changedInstance(drawable) ? 4 : 2) | i;
        if (ComposerNames.V(composer, j & 1, (j & 3) != 2))
        {
            Modifier modifier = ModifierSize.sized(Modifier2.INSTANCE, SizeDefaults.FILL);
            boolean flag = composer.changedInstance(drawable);
            Object obj = composer.rememberedValue();
            // The draw lambda is rebuilt only when the drawable instance changed or nothing was
            // remembered yet, so recompositions reuse the same lambda.
            if (flag || obj == Empty.MARKER)
            {
                obj = new TaggedLambda(drawable, 22);
                composer.updateRememberedValue(obj);
            }
            LayoutDefaults.MeasuredBox(ResultFactory.drawWith(modifier, (Function1) obj), composer, 0);
        } else
        {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null)
        {
            // The scope's update block keeps the same drawable and flags i.
            scope.updateBlock = new IndexedRestart(this, drawable, i, 29);
        }
    }

    public void drawIcon(Icon icon, Composer composer, int i)
    {
        composer.startRestartGroup(2116504409);
        int j = (composer.changedInstance(icon) ? 4 : 2) | i;
        RestartScope scope;
        IconInvoker invoker;
        // Skipping is allowed only when j & 0x13 equals 18. With i 0, j is 2 or 4, j & 0x13 is 2
        // or 0, and the body always runs.
        if (ComposerNames.V(composer, j & 1, (j & 0x13) != 18))
        {
            Context context = (Context) composer.consume(ComposeLocals.LOCAL_CONTEXT);
            boolean flag = composer.changed(icon) | composer.changed(context);
            Object obj = composer.rememberedValue();
            // The drawable is loaded only when the icon or the current context has changed, or
            // when nothing was remembered yet, so recompositions do not reload it.
            if (flag || obj == Empty.MARKER)
            {
                obj = icon.loadDrawable(context);
                composer.updateRememberedValue(obj);
            }
            Drawable drawable = (Drawable) obj;
            // An icon that gives no drawable draws nothing. The restart group is still ended
            // before returning, and the scope gets an invoker tagged 0 instead of 1.
            if (drawable == null)
            {
                scope = composer.endRestartGroup();
                if (scope != null)
                {
                    invoker = new IconInvoker(this, icon, i, 0);
                    scope.updateBlock = invoker;
                    return;
                }
                return;
            }
            // Drawing goes through drawDrawable inside this group, with 48 as its flags.
            drawDrawable(drawable, composer, 48);
        } else
        {
            composer.skipToGroupEnd();
        }
        scope = composer.endRestartGroup();
        if (scope == null)
        {
            return;
        }
        invoker = new IconInvoker(this, icon, i, 1);
        scope.updateBlock = invoker;
    }

    // Luhn checksum over a text of 12 to 19 digits, whitespace ignored.
    public boolean isCardNumber(TextView view)
    {
        if (!ErrorReporter.reportedErrors.contains(this))
        {
            try
            {
                String s = TextViews.textOf(view);
                // All whitespace is removed first, so "4111 1111 1111 1111" counts as 16 digits.
                // Any other separator, such as '-', fails the digit check below.
                String digits = new Regex("\\s").replace(s, "");
                int length = digits.length();
                // Text shorter than 12 or longer than 19 characters, including empty text, falls
                // through to false.
                if (length >= 12 && length <= 19)
                {
                    int sum = 0;
                    int doubleNext = 0;
                    // Walks from the rightmost digit and doubles every second one. For 4111 1111
                    // 1111 1111, the eight undoubled 1s give 8, the seven doubled 1s give 14 and
                    // the doubled 4 gives 8, so the sum of 30 passes.
                    for (int pos = length - 1; -1 < pos; pos--)
                    {
                        char charAt = digits.charAt(pos);
                        if (!Character.isDigit(charAt))
                        {
                            return false;
                        }
                        int digit = CharsKt.digitToInt(charAt);
                        if (doubleNext != 0)
                        {
                            digit *= 2;
                            if (digit > 9)
                            {
                                // A doubled digit above 9 is reduced to the sum of its digits: 7
                                // doubled is 14, and 14 % 10 + 1 is 5.
                                digit = digit % 10 + 1;
                            }
                        }
                        sum += digit;
                        doubleNext ^= 1;
                    }
                    return sum % 10 == 0;
                }
            } catch (Throwable e)
            {
                // The failure is reported under this instance. While this instance is in
                // reportedErrors, the method returns false without reading the text.
                ErrorReporter.reportCrash(this, e);
                return false;
            }
        }
        return false;
    }
}
