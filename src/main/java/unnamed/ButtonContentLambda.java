/*
 * Supplies content lambdas, fixed by the kind given at construction, that are invoked with a
 * receiver, a Composer and a changed-flags Number. Most kinds cast the receiver to RowScope. When
 * ComposerNames.V returns true, they pass one string resource to TextBlock.b. Kinds 2, 5, 6, 11,
 * 19, 20 and 21 cast it to do7 and hand it to Logger3.a. Kind 18 casts it to ym and builds a
 * circle-shaped modifier for LayoutDefaults.MeasuredBox. Whenever V returns false,
 * composer.skipToGroupEnd() is called instead. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;

public final class ButtonContentLambda implements Function3 {
    public final int kind;

    /**
     * kind picks the branch in invoke for the whole life of the object. Values 0 to 28 have their
     * own case. Any other value, negative ones included, falls to default.
     */
    public ButtonContentLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Shared only by the do7 branches, since each of them may OR extra bits into the incoming
        // flags before testing them. The RowScope branches read their flags into their own locals.
        int intValue;
        switch (this.kind) {
            case 0:
                // The three arguments arrive as Object because this implements the untyped
                // Function3. Each case casts them itself, so a receiver of the wrong type for a
                // kind throws ClassCastException.
                RowScope scope = (RowScope) obj;
                Composer composer = (Composer) obj2;
                // The flags come in boxed as a Number and are narrowed with intValue(). A
                // non-Number third argument throws ClassCastException here.
                int changed = ((Number) obj3).intValue();
                // getClass() throws NullPointerException on a null scope, so a missing receiver
                // fails before anything is composed. The scope is not used beyond this check.
                scope.getClass();
                // V receives bit 1 of changed and whether changed & 17 differs from 16. Example:
                // changed = 16 gives (0, false), changed = 17 gives (1, true), changed = 0 gives
                // (0, true). All RowScope kinds and kind 18 use this same 17/16 test.
                if (ComposerNames.V(composer, changed & 1, (changed & 17) != 16)) {
                    // The text is looked up from R.string.text_ok with the composer each time this
                    // branch runs, not stored in the lambda.
                    String text = RuntimeUtil.getStringResource(R.string.text_ok, composer);
                    // Only the text is supplied; every other optional argument is null, 0 or
                    // false. The trailing 0, 0, 262142 is the set used by every plain-text kind in
                    // this class.
                    TextBlock.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    // Skipping keeps the content this group composed before instead of calling
                    // TextBlock.b again.
                    composer.skipToGroupEnd();
                }
                // The result carries no data; callers only get Unit.INSTANCE back from every kind.
                return Unit.INSTANCE;
            // Gives the same output as kind 0. It is a separate branch, so editing kind 0 leaves
            // kind 1 as it is.
            case 1:
                RowScope TextButton = (RowScope) obj;
                Composer composer2 = (Composer) obj2;
                int changed3 = ((Number) obj3).intValue();
                TextButton.getClass();
                if (ComposerNames.V(composer2, changed3 & 1, (changed3 & 17) != 16)) {
                    String text2 = RuntimeUtil.getStringResource(R.string.text_ok, composer2);
                    TextBlock.b(text2, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The do7 path, repeated unchanged in kinds 5, 6, 11, 19, 20 and 21. A change here
            // must be copied to each of them.
            case 2:
                // The cast throws ClassCastException if a caller of this kind passes a RowScope or
                // any other non-do7 receiver.
                do7 AnimatedContent = (do7) obj;
                Composer composer3 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent.getClass();
                // When intValue & 6 is 0, composer.changed on the receiver decides which bit is
                // added: 4 if it reports a change, 2 if not. Example: intValue = 0 becomes 4 or 2.
                // intValue = 2 already has a bit in 6 and is left as is.
                if ((intValue & 6) == 0) {
                    intValue |= composer3.changed(AnimatedContent) ? 4 : 2;
                }
                // This test masks with 19 and compares with 18, unlike the 17/16 test of the
                // RowScope kinds. Example: intValue = 2 gives 2 & 19 = 2, so V gets (0, true).
                // intValue = 18 gives (0, false).
                if (ComposerNames.V(composer3, intValue & 1, (intValue & 19) != 18)) {
                    // Only intValue & 14 is forwarded. Example: intValue = 22 passes 6.
                    Logger3.a(AnimatedContent, null, null, composer3, intValue & 14);
                } else {
                    // Reached when V returns false for the do7 receiver, as in the RowScope kinds.
                    composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                RowScope TextButton2 = (RowScope) obj;
                Composer composer4 = (Composer) obj2;
                int changed4 = ((Number) obj3).intValue();
                TextButton2.getClass();
                if (ComposerNames.V(composer4, changed4 & 1, (changed4 & 17) != 16)) {
                    String text3 = RuntimeUtil.getStringResource(R.string.text_ok, composer4);
                    TextBlock.b(text3, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                } else {
                    composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                RowScope TextButton3 = (RowScope) obj;
                Composer composer5 = (Composer) obj2;
                int changed5 = ((Number) obj3).intValue();
                TextButton3.getClass();
                if (ComposerNames.V(composer5, changed5 & 1, (changed5 & 17) != 16)) {
                    // The only kind using R.string.text_next. The rest of the call matches kind 0.
                    String text4 = RuntimeUtil.getStringResource(R.string.text_next, composer5);
                    TextBlock.b(text4, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                } else {
                    composer5.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                do7 AnimatedContent2 = (do7) obj;
                Composer composer6 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent2.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer6.changed(AnimatedContent2) ? 4 : 2;
                }
                if (ComposerNames.V(composer6, intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent2, null, null, composer6, intValue & 14);
                } else {
                    composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                do7 AnimatedContent3 = (do7) obj;
                Composer composer7 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent3.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer7.changed(AnimatedContent3) ? 4 : 2;
                }
                if (ComposerNames.V(composer7, intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent3, null, null, composer7, intValue & 14);
                } else {
                    composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 7 is the only one showing R.string.text_send. It is also the only one that
            // passes a weight without a theme style.
            case 7:
                RowScope TextButton4 = (RowScope) obj;
                Composer composer8 = (Composer) obj2;
                int changed6 = ((Number) obj3).intValue();
                TextButton4.getClass();
                if (ComposerNames.V(composer8, changed6 & 1, (changed6 & 17) != 16)) {
                    String text5 = RuntimeUtil.getStringResource(R.string.text_send, composer8);
                    // TextStyleDefaults.x goes in as the fifth argument. The trailing ints here
                    // are 1572864, 0, 262078 instead of the plain 0, 0, 262142. Each argument
                    // combination in this class comes with its own trailing set, so keep them
                    // together when copying a call.
                    TextBlock.b(text5, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer8, 1572864, 0, 262078);
                } else {
                    composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                RowScope TextButton5 = (RowScope) obj;
                Composer composer9 = (Composer) obj2;
                int changed7 = ((Number) obj3).intValue();
                TextButton5.getClass();
                if (ComposerNames.V(composer9, changed7 & 1, (changed7 & 17) != 16)) {
                    String text6 = RuntimeUtil.getStringResource(R.string.text_ok, composer9);
                    TextBlock.b(text6, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 262142);
                } else {
                    composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                RowScope TextButton6 = (RowScope) obj;
                Composer composer10 = (Composer) obj2;
                int changed8 = ((Number) obj3).intValue();
                TextButton6.getClass();
                if (ComposerNames.V(composer10, changed8 & 1, (changed8 & 17) != 16)) {
                    String text7 = RuntimeUtil.getStringResource(R.string.text_update, composer10);
                    TextBlock.b(text7, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 262142);
                } else {
                    composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                RowScope TextButton7 = (RowScope) obj;
                Composer composer11 = (Composer) obj2;
                int changed9 = ((Number) obj3).intValue();
                TextButton7.getClass();
                if (ComposerNames.V(composer11, changed9 & 1, (changed9 & 17) != 16)) {
                    String text8 = RuntimeUtil.getStringResource(R.string.text_cancel, composer11);
                    TextBlock.b(text8, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 262142);
                } else {
                    composer11.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                do7 AnimatedContent4 = (do7) obj;
                Composer composer12 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent4.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer12.changed(AnimatedContent4) ? 4 : 2;
                }
                if (ComposerNames.V(composer12, intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent4, null, null, composer12, intValue & 14);
                } else {
                    composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kind 12 shows text_ok like kind 0 but sets more optional arguments than any other
            // kind.
            case 12:
                RowScope TextButton8 = (RowScope) obj;
                Composer composer13 = (Composer) obj2;
                int changed10 = ((Number) obj3).intValue();
                TextButton8.getClass();
                if (ComposerNames.V(composer13, changed10 & 1, (changed10 & 17) != 16)) {
                    String text9 = RuntimeUtil.getStringResource(R.string.text_ok, composer13);
                    // Reads AppTheme from ThemeLocal.a through composer.consume and takes its k
                    // style. Kinds 13 and 14 take i, and the default kind takes l, from the same
                    // theme.
                    TextStyle style = ((AppTheme) composer13.consume(ThemeLocal.a)).k;
                    // The same TextStyleDefaults.x value that kinds 7, 13 and 14 pass.
                    TextStyleDefaults weight = TextStyleDefaults.x;
                    // The only call here with a non-null second argument, Logger3.E(Fill.a, 8.0f,
                    // 0.0f, 2). With weight and style also set, its trailing ints are 1572912, 0,
                    // 131004.
                    TextBlock.b(text9, Logger3.E(Fill.a, 8.0f, 0.0f, 2), 0L, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer13, 1572912, 0, 131004);
                } else {
                    composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kinds 13 and 14 differ only in their string. Both pass weight TextStyleDefaults.x
            // and theme style i, with trailing ints 1572864, 0, 131006.
            case 13:
                RowScope TextButton9 = (RowScope) obj;
                Composer composer14 = (Composer) obj2;
                int changed11 = ((Number) obj3).intValue();
                TextButton9.getClass();
                if (ComposerNames.V(composer14, changed11 & 1, (changed11 & 17) != 16)) {
                    String text10 = RuntimeUtil.getStringResource(R.string.text_social_login, composer14);
                    // The theme is read on every run of this branch, not captured when the lambda
                    // is built.
                    TextStyle style2 = ((AppTheme) composer14.consume(ThemeLocal.a)).i;
                    TextBlock.b(text10, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, style2, composer14, 1572864, 0, 131006);
                } else {
                    composer14.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                RowScope TextButton10 = (RowScope) obj;
                Composer composer15 = (Composer) obj2;
                int changed12 = ((Number) obj3).intValue();
                TextButton10.getClass();
                if (ComposerNames.V(composer15, changed12 & 1, (changed12 & 17) != 16)) {
                    String text11 = RuntimeUtil.getStringResource(R.string.text_email_login, composer15);
                    TextStyle style3 = ((AppTheme) composer15.consume(ThemeLocal.a)).i;
                    TextBlock.b(text11, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, style3, composer15, 1572864, 0, 131006);
                } else {
                    composer15.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                RowScope TextButton11 = (RowScope) obj;
                Composer composer16 = (Composer) obj2;
                int changed13 = ((Number) obj3).intValue();
                TextButton11.getClass();
                if (ComposerNames.V(composer16, changed13 & 1, (changed13 & 17) != 16)) {
                    String text12 = RuntimeUtil.getStringResource(R.string.action_signup, composer16);
                    TextBlock.b(text12, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 262142);
                } else {
                    composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                RowScope TextButton12 = (RowScope) obj;
                Composer composer17 = (Composer) obj2;
                int changed14 = ((Number) obj3).intValue();
                TextButton12.getClass();
                if (ComposerNames.V(composer17, changed14 & 1, (changed14 & 17) != 16)) {
                    String text13 = RuntimeUtil.getStringResource(R.string.text_cancel, composer17);
                    TextBlock.b(text13, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 262142);
                } else {
                    composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                RowScope TextButton13 = (RowScope) obj;
                Composer composer18 = (Composer) obj2;
                int changed15 = ((Number) obj3).intValue();
                TextButton13.getClass();
                if (ComposerNames.V(composer18, changed15 & 1, (changed15 & 17) != 16)) {
                    String text14 = RuntimeUtil.getStringResource(R.string.text_confirm, composer18);
                    TextBlock.b(text14, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 262142);
                } else {
                    composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                ym ButtonStyle = (ym) obj;
                Composer composer19 = (Composer) obj2;
                int changed16 = ((Number) obj3).intValue();
                // Kind 18 only null-checks its ym receiver and uses no string resource. It applies
                // the same 17/16 test as the RowScope kinds.
                ButtonStyle.getClass();
                if (ComposerNames.V(composer19, changed16 & 1, (changed16 & 17) != 16)) {
                    // Starts from Fill.a and applies Size2.k with 10.0f, then ModifierTags.p with
                    // the circle shape from RoundedCornerShapeKt. Permissions.m with ColorOps.e
                    // and ResourceReleaser.h comes last. The result goes to
                    // LayoutDefaults.MeasuredBox with 0 as its flags.
                    LayoutDefaults.MeasuredBox(Permissions.m(ModifierTags.p(Size2.k(Fill.a, 10.0f), RoundedCornerShapeKt.getCircleShape()), ColorOps.e, ResourceReleaser.h), composer19, 0);
                } else {
                    composer19.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kinds 19, 20 and 21 repeat the do7 path of kind 2 word for word.
            case 19:
                do7 AnimatedContent5 = (do7) obj;
                Composer composer20 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent5.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer20.changed(AnimatedContent5) ? 4 : 2;
                }
                if (ComposerNames.V(composer20, intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent5, null, null, composer20, intValue & 14);
                } else {
                    composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                do7 AnimatedContent6 = (do7) obj;
                Composer composer21 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent6.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer21.changed(AnimatedContent6) ? 4 : 2;
                }
                if (ComposerNames.V(composer21, intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent6, null, null, composer21, intValue & 14);
                } else {
                    composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                do7 AnimatedContent7 = (do7) obj;
                Composer composer22 = (Composer) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent7.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer22.changed(AnimatedContent7) ? 4 : 2;
                }
                if (ComposerNames.V(composer22, intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent7, null, null, composer22, intValue & 14);
                } else {
                    composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kinds 22 to 28 each show one plain string. text_ok, text_yes and text_cancel appear
            // again under several kind numbers, so search by string before adding a new kind.
            case 22:
                RowScope TextButton14 = (RowScope) obj;
                Composer composer23 = (Composer) obj2;
                int changed17 = ((Number) obj3).intValue();
                TextButton14.getClass();
                if (ComposerNames.V(composer23, changed17 & 1, (changed17 & 17) != 16)) {
                    String text15 = RuntimeUtil.getStringResource(R.string.text_blacklist, composer23);
                    TextBlock.b(text15, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 262142);
                } else {
                    composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                RowScope TextButton15 = (RowScope) obj;
                Composer composer24 = (Composer) obj2;
                int changed18 = ((Number) obj3).intValue();
                TextButton15.getClass();
                if (ComposerNames.V(composer24, changed18 & 1, (changed18 & 17) != 16)) {
                    String text16 = RuntimeUtil.getStringResource(R.string.text_ok, composer24);
                    TextBlock.b(text16, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                } else {
                    composer24.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 24:
                RowScope TextButton16 = (RowScope) obj;
                Composer composer25 = (Composer) obj2;
                int changed19 = ((Number) obj3).intValue();
                TextButton16.getClass();
                if (ComposerNames.V(composer25, changed19 & 1, (changed19 & 17) != 16)) {
                    String text17 = RuntimeUtil.getStringResource(R.string.text_yes, composer25);
                    TextBlock.b(text17, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 262142);
                } else {
                    composer25.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                RowScope TextButton17 = (RowScope) obj;
                Composer composer26 = (Composer) obj2;
                int changed20 = ((Number) obj3).intValue();
                TextButton17.getClass();
                if (ComposerNames.V(composer26, changed20 & 1, (changed20 & 17) != 16)) {
                    String text18 = RuntimeUtil.getStringResource(R.string.text_cancel, composer26);
                    TextBlock.b(text18, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 262142);
                } else {
                    composer26.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                RowScope TextButton18 = (RowScope) obj;
                Composer composer27 = (Composer) obj2;
                int changed21 = ((Number) obj3).intValue();
                TextButton18.getClass();
                if (ComposerNames.V(composer27, changed21 & 1, (changed21 & 17) != 16)) {
                    String text19 = RuntimeUtil.getStringResource(R.string.text_yes, composer27);
                    TextBlock.b(text19, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 262142);
                } else {
                    composer27.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                RowScope TextButton19 = (RowScope) obj;
                Composer composer28 = (Composer) obj2;
                int changed22 = ((Number) obj3).intValue();
                TextButton19.getClass();
                if (ComposerNames.V(composer28, changed22 & 1, (changed22 & 17) != 16)) {
                    String text20 = RuntimeUtil.getStringResource(R.string.text_cancel, composer28);
                    TextBlock.b(text20, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 262142);
                } else {
                    composer28.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                RowScope TextButton20 = (RowScope) obj;
                Composer composer29 = (Composer) obj2;
                int changed23 = ((Number) obj3).intValue();
                TextButton20.getClass();
                if (ComposerNames.V(composer29, changed23 & 1, (changed23 & 17) != 16)) {
                    String text21 = RuntimeUtil.getStringResource(R.string.chat_retry, composer29);
                    TextBlock.b(text21, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 262142);
                } else {
                    composer29.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Any kind not matched above lands here, including negatives and anything above 28,
            // and shows title_activity_setting.
            default:
                RowScope TextButton21 = (RowScope) obj;
                Composer composer30 = (Composer) obj2;
                int changed24 = ((Number) obj3).intValue();
                TextButton21.getClass();
                if (ComposerNames.V(composer30, changed24 & 1, (changed24 & 17) != 16)) {
                    String text22 = RuntimeUtil.getStringResource(R.string.title_activity_setting, composer30);
                    // Theme style l is the only optional argument set in this branch. Its trailing
                    // ints are 0, 0, 131070.
                    TextStyle style4 = ((AppTheme) composer30.consume(ThemeLocal.a)).l;
                    TextBlock.b(text22, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style4, composer30, 0, 0, 131070);
                } else {
                    composer30.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
