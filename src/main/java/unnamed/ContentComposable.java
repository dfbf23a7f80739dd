package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambda;

public final class ContentComposable implements Function2 {
    public final ComposableLambda lambda;
    public final AudioPlayer audioPlayer;
    public final u98 textStyle;
    public final int minCount;
    public final int maxCount;
    public final Scrollable scrollable;
    public final d88 textFieldValue;
    public final o59 state;
    public final Modifier3 firstModifier;
    public final Modifier3 secondModifier;
    public final Modifier3 thirdModifier;
    public final Modifier3 fourthModifier;
    public final ImageScope imageScope;
    public final TimelineCursor timeline;
    public final boolean flag;
    public final Function1 onChange;
    public final PlaybackCallback playbackCallback;
    public final r22 density;

    public ContentComposable(
            ComposableLambda lambda,
            AudioPlayer audioPlayer,
            u98 textStyle,
            int minCount,
            int maxCount,
            Scrollable scrollable,
            d88 textFieldValue,
            o59 state,
            Modifier3 firstModifier,
            Modifier3 secondModifier,
            Modifier3 thirdModifier,
            Modifier3 fourthModifier,
            ImageScope imageScope,
            TimelineCursor timeline,
            boolean flag,
            Function1 onChange,
            PlaybackCallback playbackCallback,
            r22 density) {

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
        int flags = (Integer) changed;

        if (ComposerNames.V(composer, flags & 1, (flags & 3) != 2)) {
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
            composer.skipToGroupEnd();
        }

        return Unit.INSTANCE;
    }
}
