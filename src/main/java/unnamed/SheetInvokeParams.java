/*
 * Function object that holds every argument of an AuxPaths.saveMusicToGlobal call and replays that
 * call when invoked with a Composer. The two changed-flag words pass through
 * LabelComposable.updateChangedFlags first, the first with its low bit set, while defaultFlags is
 * forwarded untouched; the changed argument of invoke is only type-checked.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.foundation.layout.PaddingValues;

public final class SheetInvokeParams implements Function2 {
    public final Modifier modifier;
    public final LazyListState listRow;
    public final PaddingValues paddingProvider;
    public final boolean expandable;
    public final boolean dismissible;
    public final AnimationRunnerApi animationRunner;
    public final boolean reversed;
    public final zz5 arrangement;
    public final AlignmentFunction alignment;
    public final ru scrollState;
    public final Alignment2 alignment2;
    public final ViewLayoutListener layoutListener;
    public final Function1 content;
    /**
     * Changed-flag words for the replayed call: flags gets its low bit set before
     * updateChangedFlags, otherFlags goes through it as stored, and defaultFlags is passed
     * unchanged.
     */
    public final int flags;
    public final int otherFlags;
    public final int defaultFlags;

    public SheetInvokeParams(
            Modifier modifier,
            LazyListState listRow,
            PaddingValues paddingProvider,
            boolean expandable,
            boolean dismissible,
            AnimationRunnerApi animationRunner,
            boolean reversed,
            zz5 arrangement,
            AlignmentFunction alignment,
            ru scrollState,
            Alignment2 alignment2,
            ViewLayoutListener layoutListener,
            Function1 content,
            int flags, int otherFlags, int defaultFlags) {

        this.modifier = modifier;
        this.listRow = listRow;
        this.paddingProvider = paddingProvider;
        this.expandable = expandable;
        this.dismissible = dismissible;
        this.animationRunner = animationRunner;
        this.reversed = reversed;
        this.arrangement = arrangement;
        this.alignment = alignment;
        this.scrollState = scrollState;
        this.alignment2 = alignment2;
        this.layoutListener = layoutListener;
        this.content = content;
        this.flags = flags;
        this.otherFlags = otherFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        // The changed argument is only checked to be a non-null Integer; its value does not reach
        // the replayed call.
        Composer composer = (Composer) composerObject;
        ((Integer) changed).getClass();

        // Setting bit 0 changes the input, for example flags 4 becomes 5 while flags 5 stays 5,
        // before updateChangedFlags sees it.
        int updatedChangedFlags = LabelComposable.updateChangedFlags(this.flags | 1);
        int updatedOtherFlags = LabelComposable.updateChangedFlags(this.otherFlags);

        // The composer goes after content and before the three flag values; the other fields are
        // passed in their stored order.
        AuxPaths.saveMusicToGlobal(
                this.modifier,
                this.listRow,
                this.paddingProvider,
                this.expandable,
                this.dismissible,
                this.animationRunner,
                this.reversed,
                this.arrangement,
                this.alignment,
                this.scrollState,
                this.alignment2,
                this.layoutListener,
                this.content,
                composer,
                updatedChangedFlags,
                updatedOtherFlags,
                this.defaultFlags
        );

        return Unit.INSTANCE;
    }
}
