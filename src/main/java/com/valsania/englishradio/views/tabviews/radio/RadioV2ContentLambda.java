/*
 * A three-argument function whose invoke draws a radio skeleton placeholder chosen by classId: 0
 * draws the Page layout, while 1 and any other value draw the Genre layout. Each branch casts the
 * second argument to UiComposer and the third to Integer, asks the composer whether to render, and
 * then either calls RadioV2Skeleton or skipRest. The result is always Unit.INSTANCE.
 */
package com.valsania.englishradio.views.tabviews.radio;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import unnamed.ComposerNames;


public final class RadioV2ContentLambda implements Function3 {
    public final int classId;

    public RadioV2ContentLambda(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // A non-Integer third argument throws ClassCastException. Worked example for the
                // next call: value 16 passes 0 and false (16 & 17 is 16); value 17 passes 1 and
                // true; value 0 passes 0 and true.
                int intValue = ((Integer) changedArg).intValue();
                // draws the skeleton only when the composer reports it must render; otherwise skips the group
                if (ComposerNames.V(composer, intValue & 1, (intValue & 17) != 16)) {
                    RadioV2ScreenKt.RadioV2Skeleton(RadioV2SkeletonLayout.Page, null, composer, 6, 2);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                int intValue2 = ((Integer) changedArg).intValue();
                if (ComposerNames.V(composer2, intValue2 & 1, (intValue2 & 17) != 16)) {
                    RadioV2ScreenKt.RadioV2Skeleton(RadioV2SkeletonLayout.Genre, null, composer2, 6, 2);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer3 = (Composer) composerArg;
                int intValue3 = ((Integer) changedArg).intValue();
                if (ComposerNames.V(composer3, intValue3 & 1, (intValue3 & 17) != 16)) {
                    RadioV2ScreenKt.RadioV2Skeleton(RadioV2SkeletonLayout.Genre, null, composer3, 6, 2);
                } else {
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
