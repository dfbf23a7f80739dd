/*
 * Composable body that lays out a dialog's text field together with its action content. It is
 * invoked with a Composer and a changed-bits int, and it either emits content or skips the whole
 * group. When it emits, it sizes the field, wraps the accent color and builds an
 * ErrorDialogActions lambda from the captured text, flags, input host, reply target, three
 * callbacks, dialog state and colors. All of this is then passed to InputFields.textField. The
 * fields are set once in the constructor and only read here.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;

public final class ErrorDialogContent implements Function2 {
    public final Modifier modifier;
    public final DialogColors colors;
    public final String message;
    public final Function1 onClick;
    public final boolean dismissible;
    public final TextStyle textStyle;
    public final SwitchState switchState;
    public final ContentSlot contentSlot;
    public final boolean fullWidth;
    public final int spacingTop;
    public final int spacingBottom;
    public final InputHost host;
    public final InputTarget replyTarget;
    public final Function2 onPositive;
    public final Function2 onNegative;
    public final Function2 onNeutral;
    public final DialogState dialogState;

    public ErrorDialogContent(Modifier modifier, DialogColors colors, String message, Function1 onClick, boolean dismissible, TextStyle textStyle, SwitchState switchState, ContentSlot compositeContent, boolean fullWidth, int spacingTop, int spacingBottom, InputHost host, InputTarget replyTarget, Function2 onPositive, Function2 onNegative, Function2 onNeutral, DialogState dialogState) {
        this.modifier = modifier;
        this.colors = colors;
        this.message = message;
        this.onClick = onClick;
        this.dismissible = dismissible;
        this.textStyle = textStyle;
        this.switchState = switchState;
        this.contentSlot = compositeContent;
        this.fullWidth = fullWidth;
        this.spacingTop = spacingTop;
        this.spacingBottom = spacingBottom;
        this.host = host;
        this.replyTarget = replyTarget;
        this.onPositive = onPositive;
        this.onNegative = onNegative;
        this.onNeutral = onNeutral;
        this.dialogState = dialogState;
    }

    /**
     * The second argument is the Compose changed-bits int. When ComposerNames.V returns false,
     * skipToGroupEnd runs and nothing is emitted.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        if (ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
            Utils.stringResource(com.valsania.englishradio.R.string.default_error_message, composer);
            // A fixed 280 by 56 size is applied on top of the caller's modifier.
            final Modifier sizedModifier = Size2.size(this.modifier, 280.0f, 56.0f);
            final DialogColors dialogColors = this.colors;
            long accentColor = dialogColors.accentColor;
            // Only the accent color reaches the text field, wrapped in PropGet; the whole colors
            // object goes to the actions lambda instead.
            PropGet propGet = new PropGet(accentColor);
            final Function2 neutral = this.onNeutral;
            final DialogState state = this.dialogState;
            final String text = this.message;
            final boolean isDismissible = this.dismissible;
            final boolean isFullWidth = this.fullWidth;
            final InputHost inputHost = this.host;
            final InputTarget inputTarget = this.replyTarget;
            final Function2 positive = this.onPositive;
            final Function2 negative = this.onNegative;
            // The actions lambda gets the same text, flags, host, target and state captured above,
            // so the field and its actions are built from one set of values.
            ComposableLambda content = SettingsToggle.composableLambda(1451491557, new ErrorDialogActions(text, isDismissible, isFullWidth, inputHost, inputTarget, positive, negative, neutral, state, dialogColors), composer);
            // onClick, textStyle, switchState, contentSlot and both spacings go only to the text
            // field, not to the actions lambda.
            InputFields.textField(text, this.onClick, sizedModifier, isDismissible, this.textStyle, this.switchState, this.contentSlot, isFullWidth, this.spacingTop, this.spacingBottom, inputHost, null, inputTarget, propGet, content, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
