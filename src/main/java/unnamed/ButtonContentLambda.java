package unnamed;

import com.valsania.englishradio.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import androidx.compose.ui.text.TextStyle;

public final class ButtonContentLambda implements Function3 {
    public final int kind;

    public ButtonContentLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue;
        switch (this.kind) {
            case 0:
                q07 scope = (q07) obj;
                b73 composer = (b73) obj2;
                int changed = ((Number) obj3).intValue();
                scope.getClass();
                if (composer.V(changed & 1, (changed & 17) != 16)) {
                    String text = RuntimeUtil.getStringResource(R.string.text_ok, composer);
                    TextBlock.b(text, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.Y();
                }
                return Unit.INSTANCE;
            case 1:
                q07 TextButton = (q07) obj;
                b73 composer2 = (b73) obj2;
                int changed3 = ((Number) obj3).intValue();
                TextButton.getClass();
                if (composer2.V(changed3 & 1, (changed3 & 17) != 16)) {
                    String text2 = RuntimeUtil.getStringResource(R.string.text_ok, composer2);
                    TextBlock.b(text2, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 262142);
                } else {
                    composer2.Y();
                }
                return Unit.INSTANCE;
            case 2:
                do7 AnimatedContent = (do7) obj;
                b73 composer3 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer3.g(AnimatedContent) ? 4 : 2;
                }
                if (composer3.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent, null, null, composer3, intValue & 14);
                } else {
                    composer3.Y();
                }
                return Unit.INSTANCE;
            case 3:
                q07 TextButton2 = (q07) obj;
                b73 composer4 = (b73) obj2;
                int changed4 = ((Number) obj3).intValue();
                TextButton2.getClass();
                if (composer4.V(changed4 & 1, (changed4 & 17) != 16)) {
                    String text3 = RuntimeUtil.getStringResource(R.string.text_ok, composer4);
                    TextBlock.b(text3, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer4, 0, 0, 262142);
                } else {
                    composer4.Y();
                }
                return Unit.INSTANCE;
            case 4:
                q07 TextButton3 = (q07) obj;
                b73 composer5 = (b73) obj2;
                int changed5 = ((Number) obj3).intValue();
                TextButton3.getClass();
                if (composer5.V(changed5 & 1, (changed5 & 17) != 16)) {
                    String text4 = RuntimeUtil.getStringResource(R.string.text_next, composer5);
                    TextBlock.b(text4, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer5, 0, 0, 262142);
                } else {
                    composer5.Y();
                }
                return Unit.INSTANCE;
            case 5:
                do7 AnimatedContent2 = (do7) obj;
                b73 composer6 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent2.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer6.g(AnimatedContent2) ? 4 : 2;
                }
                if (composer6.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent2, null, null, composer6, intValue & 14);
                } else {
                    composer6.Y();
                }
                return Unit.INSTANCE;
            case 6:
                do7 AnimatedContent3 = (do7) obj;
                b73 composer7 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent3.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer7.g(AnimatedContent3) ? 4 : 2;
                }
                if (composer7.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent3, null, null, composer7, intValue & 14);
                } else {
                    composer7.Y();
                }
                return Unit.INSTANCE;
            case 7:
                q07 TextButton4 = (q07) obj;
                b73 composer8 = (b73) obj2;
                int changed6 = ((Number) obj3).intValue();
                TextButton4.getClass();
                if (composer8.V(changed6 & 1, (changed6 & 17) != 16)) {
                    String text5 = RuntimeUtil.getStringResource(R.string.text_send, composer8);
                    TextBlock.b(text5, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer8, 1572864, 0, 262078);
                } else {
                    composer8.Y();
                }
                return Unit.INSTANCE;
            case 8:
                q07 TextButton5 = (q07) obj;
                b73 composer9 = (b73) obj2;
                int changed7 = ((Number) obj3).intValue();
                TextButton5.getClass();
                if (composer9.V(changed7 & 1, (changed7 & 17) != 16)) {
                    String text6 = RuntimeUtil.getStringResource(R.string.text_ok, composer9);
                    TextBlock.b(text6, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer9, 0, 0, 262142);
                } else {
                    composer9.Y();
                }
                return Unit.INSTANCE;
            case 9:
                q07 TextButton6 = (q07) obj;
                b73 composer10 = (b73) obj2;
                int changed8 = ((Number) obj3).intValue();
                TextButton6.getClass();
                if (composer10.V(changed8 & 1, (changed8 & 17) != 16)) {
                    String text7 = RuntimeUtil.getStringResource(R.string.text_update, composer10);
                    TextBlock.b(text7, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer10, 0, 0, 262142);
                } else {
                    composer10.Y();
                }
                return Unit.INSTANCE;
            case 10:
                q07 TextButton7 = (q07) obj;
                b73 composer11 = (b73) obj2;
                int changed9 = ((Number) obj3).intValue();
                TextButton7.getClass();
                if (composer11.V(changed9 & 1, (changed9 & 17) != 16)) {
                    String text8 = RuntimeUtil.getStringResource(R.string.text_cancel, composer11);
                    TextBlock.b(text8, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer11, 0, 0, 262142);
                } else {
                    composer11.Y();
                }
                return Unit.INSTANCE;
            case 11:
                do7 AnimatedContent4 = (do7) obj;
                b73 composer12 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent4.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer12.g(AnimatedContent4) ? 4 : 2;
                }
                if (composer12.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent4, null, null, composer12, intValue & 14);
                } else {
                    composer12.Y();
                }
                return Unit.INSTANCE;
            case 12:
                q07 TextButton8 = (q07) obj;
                b73 composer13 = (b73) obj2;
                int changed10 = ((Number) obj3).intValue();
                TextButton8.getClass();
                if (composer13.V(changed10 & 1, (changed10 & 17) != 16)) {
                    String text9 = RuntimeUtil.getStringResource(R.string.text_ok, composer13);
                    TextStyle style = ((AppTheme) composer13.k(ThemeLocal.a)).k;
                    TextStyleDefaults weight = TextStyleDefaults.x;
                    TextBlock.b(text9, Logger3.E(Fill.a, 8.0f, 0.0f, 2), 0L, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer13, 1572912, 0, 131004);
                } else {
                    composer13.Y();
                }
                return Unit.INSTANCE;
            case 13:
                q07 TextButton9 = (q07) obj;
                b73 composer14 = (b73) obj2;
                int changed11 = ((Number) obj3).intValue();
                TextButton9.getClass();
                if (composer14.V(changed11 & 1, (changed11 & 17) != 16)) {
                    String text10 = RuntimeUtil.getStringResource(R.string.text_social_login, composer14);
                    TextStyle style2 = ((AppTheme) composer14.k(ThemeLocal.a)).i;
                    TextBlock.b(text10, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, style2, composer14, 1572864, 0, 131006);
                } else {
                    composer14.Y();
                }
                return Unit.INSTANCE;
            case 14:
                q07 TextButton10 = (q07) obj;
                b73 composer15 = (b73) obj2;
                int changed12 = ((Number) obj3).intValue();
                TextButton10.getClass();
                if (composer15.V(changed12 & 1, (changed12 & 17) != 16)) {
                    String text11 = RuntimeUtil.getStringResource(R.string.text_email_login, composer15);
                    TextStyle style3 = ((AppTheme) composer15.k(ThemeLocal.a)).i;
                    TextBlock.b(text11, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, style3, composer15, 1572864, 0, 131006);
                } else {
                    composer15.Y();
                }
                return Unit.INSTANCE;
            case 15:
                q07 TextButton11 = (q07) obj;
                b73 composer16 = (b73) obj2;
                int changed13 = ((Number) obj3).intValue();
                TextButton11.getClass();
                if (composer16.V(changed13 & 1, (changed13 & 17) != 16)) {
                    String text12 = RuntimeUtil.getStringResource(R.string.action_signup, composer16);
                    TextBlock.b(text12, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer16, 0, 0, 262142);
                } else {
                    composer16.Y();
                }
                return Unit.INSTANCE;
            case 16:
                q07 TextButton12 = (q07) obj;
                b73 composer17 = (b73) obj2;
                int changed14 = ((Number) obj3).intValue();
                TextButton12.getClass();
                if (composer17.V(changed14 & 1, (changed14 & 17) != 16)) {
                    String text13 = RuntimeUtil.getStringResource(R.string.text_cancel, composer17);
                    TextBlock.b(text13, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer17, 0, 0, 262142);
                } else {
                    composer17.Y();
                }
                return Unit.INSTANCE;
            case 17:
                q07 TextButton13 = (q07) obj;
                b73 composer18 = (b73) obj2;
                int changed15 = ((Number) obj3).intValue();
                TextButton13.getClass();
                if (composer18.V(changed15 & 1, (changed15 & 17) != 16)) {
                    String text14 = RuntimeUtil.getStringResource(R.string.text_confirm, composer18);
                    TextBlock.b(text14, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer18, 0, 0, 262142);
                } else {
                    composer18.Y();
                }
                return Unit.INSTANCE;
            case 18:
                ym ButtonStyle = (ym) obj;
                b73 composer19 = (b73) obj2;
                int changed16 = ((Number) obj3).intValue();
                ButtonStyle.getClass();
                if (composer19.V(changed16 & 1, (changed16 & 17) != 16)) {
                    LayoutDefaults.MeasuredBox(Permissions.m(ModifierTags.p(Size2.k(Fill.a, 10.0f), g07.a), ColorOps.e, ResourceReleaser.h), composer19, 0);
                } else {
                    composer19.Y();
                }
                return Unit.INSTANCE;
            case 19:
                do7 AnimatedContent5 = (do7) obj;
                b73 composer20 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent5.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer20.g(AnimatedContent5) ? 4 : 2;
                }
                if (composer20.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent5, null, null, composer20, intValue & 14);
                } else {
                    composer20.Y();
                }
                return Unit.INSTANCE;
            case 20:
                do7 AnimatedContent6 = (do7) obj;
                b73 composer21 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent6.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer21.g(AnimatedContent6) ? 4 : 2;
                }
                if (composer21.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent6, null, null, composer21, intValue & 14);
                } else {
                    composer21.Y();
                }
                return Unit.INSTANCE;
            case 21:
                do7 AnimatedContent7 = (do7) obj;
                b73 composer22 = (b73) obj2;
                intValue = ((Number) obj3).intValue();
                AnimatedContent7.getClass();
                if ((intValue & 6) == 0) {
                    intValue |= composer22.g(AnimatedContent7) ? 4 : 2;
                }
                if (composer22.V(intValue & 1, (intValue & 19) != 18)) {
                    Logger3.a(AnimatedContent7, null, null, composer22, intValue & 14);
                } else {
                    composer22.Y();
                }
                return Unit.INSTANCE;
            case 22:
                q07 TextButton14 = (q07) obj;
                b73 composer23 = (b73) obj2;
                int changed17 = ((Number) obj3).intValue();
                TextButton14.getClass();
                if (composer23.V(changed17 & 1, (changed17 & 17) != 16)) {
                    String text15 = RuntimeUtil.getStringResource(R.string.text_blacklist, composer23);
                    TextBlock.b(text15, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer23, 0, 0, 262142);
                } else {
                    composer23.Y();
                }
                return Unit.INSTANCE;
            case 23:
                q07 TextButton15 = (q07) obj;
                b73 composer24 = (b73) obj2;
                int changed18 = ((Number) obj3).intValue();
                TextButton15.getClass();
                if (composer24.V(changed18 & 1, (changed18 & 17) != 16)) {
                    String text16 = RuntimeUtil.getStringResource(R.string.text_ok, composer24);
                    TextBlock.b(text16, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer24, 0, 0, 262142);
                } else {
                    composer24.Y();
                }
                return Unit.INSTANCE;
            case 24:
                q07 TextButton16 = (q07) obj;
                b73 composer25 = (b73) obj2;
                int changed19 = ((Number) obj3).intValue();
                TextButton16.getClass();
                if (composer25.V(changed19 & 1, (changed19 & 17) != 16)) {
                    String text17 = RuntimeUtil.getStringResource(R.string.text_yes, composer25);
                    TextBlock.b(text17, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer25, 0, 0, 262142);
                } else {
                    composer25.Y();
                }
                return Unit.INSTANCE;
            case 25:
                q07 TextButton17 = (q07) obj;
                b73 composer26 = (b73) obj2;
                int changed20 = ((Number) obj3).intValue();
                TextButton17.getClass();
                if (composer26.V(changed20 & 1, (changed20 & 17) != 16)) {
                    String text18 = RuntimeUtil.getStringResource(R.string.text_cancel, composer26);
                    TextBlock.b(text18, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer26, 0, 0, 262142);
                } else {
                    composer26.Y();
                }
                return Unit.INSTANCE;
            case 26:
                q07 TextButton18 = (q07) obj;
                b73 composer27 = (b73) obj2;
                int changed21 = ((Number) obj3).intValue();
                TextButton18.getClass();
                if (composer27.V(changed21 & 1, (changed21 & 17) != 16)) {
                    String text19 = RuntimeUtil.getStringResource(R.string.text_yes, composer27);
                    TextBlock.b(text19, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer27, 0, 0, 262142);
                } else {
                    composer27.Y();
                }
                return Unit.INSTANCE;
            case 27:
                q07 TextButton19 = (q07) obj;
                b73 composer28 = (b73) obj2;
                int changed22 = ((Number) obj3).intValue();
                TextButton19.getClass();
                if (composer28.V(changed22 & 1, (changed22 & 17) != 16)) {
                    String text20 = RuntimeUtil.getStringResource(R.string.text_cancel, composer28);
                    TextBlock.b(text20, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer28, 0, 0, 262142);
                } else {
                    composer28.Y();
                }
                return Unit.INSTANCE;
            case 28:
                q07 TextButton20 = (q07) obj;
                b73 composer29 = (b73) obj2;
                int changed23 = ((Number) obj3).intValue();
                TextButton20.getClass();
                if (composer29.V(changed23 & 1, (changed23 & 17) != 16)) {
                    String text21 = RuntimeUtil.getStringResource(R.string.chat_retry, composer29);
                    TextBlock.b(text21, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer29, 0, 0, 262142);
                } else {
                    composer29.Y();
                }
                return Unit.INSTANCE;
            default:
                q07 TextButton21 = (q07) obj;
                b73 composer30 = (b73) obj2;
                int changed24 = ((Number) obj3).intValue();
                TextButton21.getClass();
                if (composer30.V(changed24 & 1, (changed24 & 17) != 16)) {
                    String text22 = RuntimeUtil.getStringResource(R.string.title_activity_setting, composer30);
                    TextStyle style4 = ((AppTheme) composer30.k(ThemeLocal.a)).l;
                    TextBlock.b(text22, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, style4, composer30, 0, 0, 131070);
                } else {
                    composer30.Y();
                }
                return Unit.INSTANCE;
        }
    }
}
