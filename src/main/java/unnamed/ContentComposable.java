/*
 * Compose content function that carries eighteen captured arguments: when invoked with a Composer
 * and changed flags, it either builds a remembered composable lambda from an ej1 holding every
 * captured value except lambda and passes it into lambda, or skips the whole group. lambda is the
 * only field not forwarded; it receives the built content as its first argument.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.text.TextStyle;

public final class ContentComposable implements Function2 {
    /**
     * Outer composable that receives the built content; it is called with that content, the
     * composer and a fixed flag value of 6.
     */
    public final ComposableLambda lambda;
    public final AudioPlayer audioPlayer;
    public final TextStyle textStyle;
    public final int minCount;
    public final int maxCount;
    public final Scrollable scrollable;
    public final d88 textFieldValue;
    public final o59 state;
    public final Modifier firstModifier;
    public final Modifier secondModifier;
    public final Modifier thirdModifier;
    public final Modifier fourthModifier;
    public final ImageScope imageScope;
    public final TimelineCursor timeline;
    public final boolean flag;
    public final Function1 onChange;
    public final PlaybackCallback playbackCallback;
    public final Density density;

    public ContentComposable(
            ComposableLambda lambda,
            AudioPlayer audioPlayer,
            TextStyle textStyle,
            int minCount,
            int maxCount,
            Scrollable scrollable,
            d88 textFieldValue,
            o59 state,
            Modifier firstModifier,
            Modifier secondModifier,
            Modifier thirdModifier,
            Modifier fourthModifier,
            ImageScope imageScope,
            TimelineCursor timeline,
            boolean flag,
            Function1 onChange,
            PlaybackCallback playbackCallback,
            Density density) {

        this.lambda = lambda;
        this.audioPlayer = audioPlayer;
        this.textStyle = textStyle;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.scrollable = scrollable;
        this.textFieldValue = textFieldValue;
        this.state = state;
        this.firstModifier = firstModifier;
        this.secondModifier = secondModifier;
        this.thirdModifier = thirdModifier;
        this.fourthModifier = fourthModifier;
        this.imageScope = imageScope;
        this.timeline = timeline;
        this.flag = flag;
        this.onChange = onChange;
        this.playbackCallback = playbackCallback;
        this.density = density;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        Composer composer = (Composer) composerObject;
        // The changed argument must be an Integer; null or another type throws before any
        // composition work.
        int flags = (Integer) changed;

        // V gets the low bit and whether the two low bits differ from 2: flags 2 gives 0 and
        // false, flags 3 gives 1 and true, flags 0 gives 0 and true.
        if (ComposerNames.V(composer, flags & 1, (flags & 3) != 2)) {
            // A fixed numeric key goes with the ej1 and the composer; every captured value except
            // lambda is passed to ej1 in constructor order.
            ComposableLambda content = SettingsToggle.rememberLambda(-44346382,
                    new ej1(
                            audioPlayer,
                            textStyle,
                            minCount,
                            maxCount,
                            scrollable,
                            textFieldValue,
                            state,
                            firstModifier,
                            secondModifier,
                            thirdModifier,
                            fourthModifier,
                            imageScope,
                            timeline,
                            flag,
                            onChange,
                            playbackCallback,
                            density
                    ),
                    composer);

            Integer slotFlags = 6;
            lambda.invoke(content, composer, slotFlags);
        } else {
            // When V returns false, no content is built and lambda is not called; the rest of the
            // group is skipped.
            composer.skipToGroupEnd();
        }

        // Returns Unit in both branches, since a Kotlin Function2 must return a value.
        return Unit.INSTANCE;
    }
}
