/*
 * One Function2 implementation serves about thirty small content blocks, and the index fixed at
 * construction picks which block runs. Each invoke call casts its first argument to b73 and its
 * second to Integer, then asks the b73 through V whether to go ahead. It then either emits text or
 * an image through TextBlock.b or ProgressIndicator.a, or calls Y instead. Text comes from string
 * resources resolved by RuntimeUtil.N with the same b73. Images come from shared factories or from
 * two vectors that are built lazily and cached in static fields. Every path returns Unit.INSTANCE,
 * so callers only see side effects on the b73.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

public final class ContentLambda implements Function2
{
    /**
     * Selects the switch branch in invoke: 0 through 28 each have their own case, and every other
     * value, including 29 and negatives, falls to the default branch that builds the image named
     * AutoMirrored.Filled.Backspace.
     */
    public final int index;

    /**
     * Nothing checks the range, so any int is accepted here and only the switch decides what it
     * means.
     */
    public ContentLambda(int index)
    {
        super();
        this.index = index;
    }

    /**
     * @param composerArg - an instance of {@link b73}.
     * @param changedArg - an instance of {@link Integer}.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg)
    {
        int index = this.index;
        // fill is Modifier.Companion, the starting value handed to Size2.e and Size2.k in the branches that
        // size their content; branches that pass null in that position never read it.
        Modifier fill = Modifier.Companion;
        // flag is never reassigned, so each ternary below reduces to (changed & 3) != 2.
        boolean flag = false;
        switch (index) {
            case 0:
                Composer composer = (Composer)composerArg;
                int changed = (Integer)changedArg;
                // The low bit of changed goes to V as its first argument, and the two low bits are
                // compared with 2 for the second. With changed = 2, V gets (0, false); with 3 it
                // gets (1, true); with 0 it gets (0, true). When V answers false, Y runs and
                // nothing is emitted, and every branch below follows this same two-way shape.
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // The resolved string is the first TextBlock.b argument and every other
                    // parameter stays null or zero; the same trailing 0, 0, 262142 recurs in every
                    // plain-text branch.
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_delete_account_password, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 1:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // Same string resource as case 15, so indices 1 and 15 render identically.
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 2:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                // Cases 2 and 3 emit nothing when V returns true; they only call Y when it returns
                // false, so their slot stays empty.
                if (!ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 3:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (!ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    String label = RuntimeUtil.N(com.valsania.englishradio.R.string.text_edit_album, composer);
                    // Reads the AppTheme provided under ThemeLocal.a through k and takes its g
                    // field as the style; cases 19 and 20 read the f field of the same object
                    // instead.
                    TextStyle style = ((AppTheme)composer.consume(ThemeLocal.a)).g;
                    // Unlike the plain-text branches, this call also supplies TextStyleDefaults.x
                    // in the fifth position and the theme style near the end, and passes different
                    // trailing integers.
                    TextBlock.b(label, null, 0L, 0L, TextStyleDefaults.x, null, 0L, null, 0L, 0, false, 0, 0, null, style, composer, 1572864, 0, 131006);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 5:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.title_album_name_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 6:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.title_optional_desc_hint, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 7:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_location, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 8:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // Draws LabelComposable.h() with the description "Back"; cases 17 and 22
                    // repeat this call exactly.
                    ProgressIndicator.a(LabelComposable.h(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 9:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_location_service_denied, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 10:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_open_settings_change_location_permission, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_editprofile, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // The image is built only while ViewUtils.z is still null; the first build
                    // stores it there, and later calls from any instance reuse that same object.
                    rw3 icon = ViewUtils.z;
                    if (icon == null) {
                        // The name string and the 24-unit sizes go to the builder; its eighth
                        // argument is false here and true in the default branch's builder.
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.PhotoAlbum", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                        List pathNodes = VectorPaths.a;
                        SolidColorBrush brush = new SolidColorBrush(ColorOps.b);
                        // Commands are appended to path in call order, in three groups that each
                        // end with a call to f; path.b, the list these calls build up, is what the
                        // builder receives afterward.
                        oz4 path = new oz4(5);
                        path.n(18.0F, 2.0F);
                        path.j(6.0F);
                        path.h(4.9F, 2.0F, 4.0F, 2.9F, 4.0F, 4.0F);
                        path.w(16.0F);
                        path.i(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                        path.k(12.0F);
                        path.i(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.v(4.0F);
                        path.h(20.0F, 2.9F, 19.1F, 2.0F, 18.0F, 2.0F);
                        path.f();
                        path.n(11.0F, 4.0F);
                        path.k(5.0F);
                        path.w(7.0F);
                        path.m(-2.5F, -1.5F);
                        path.l(11.0F, 11.0F);
                        path.v(4.0F);
                        path.f();
                        path.n(7.0F, 18.0F);
                        path.m(2.38F, -3.17F);
                        path.l(11.0F, 17.0F);
                        path.m(2.62F, -3.5F);
                        path.l(17.0F, 18.0F);
                        path.j(7.0F);
                        path.f();
                        // Hands the path.b list, cast to ArrayList, to the builder together with
                        // the solid brush made from ColorOps.b; b() then produces the finished
                        // image that gets cached.
                        ImageVectorBuilder.a(builder, (ArrayList)path.b, 0, brush, null, 1.0F, 0, 2, 14336);
                        icon = builder.b();
                        ViewUtils.z = icon;
                    }
                    // Passes null where the other icon branches pass a description string.
                    ProgressIndicator.a(icon, null, null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_information, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_delconfirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_confirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.text_saveconfirm, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    ProgressIndicator.a(LabelComposable.h(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // NodeKind.M-style factories aside, this branch draws NodeKind.L() with an
                    // explicit color that ColorOps.b derives from 0.9F and ColorOps.d, instead of
                    // the 0L the back-arrow branches pass.
                    ProgressIndicator.a(NodeKind.L(), null, null, ColorOps.b(0.9F, ColorOps.d), composer, 3120, 4);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    String label = RuntimeUtil.N(com.valsania.englishradio.R.string.text_select, composer);
                    TextStyle style = ((AppTheme)composer.consume(ThemeLocal.a)).f;
                    long color = ColorOps.d;
                    // Text is drawn in ColorOps.d with TextAlignValue(3), and its modifier starts
                    // from fill, goes through Size2.e with 1.0F, then through Logger3.E with 0.0F,
                    // 12.0F and 1. Case 20 is identical apart from the string resource.
                    TextBlock.b(label, Logger3.E(Size2.e(fill, 1.0F), 0.0F, 12.0F, 1), color, 0L, null, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, style, composer, 432, 0, 130040);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    String label = RuntimeUtil.N(com.valsania.englishradio.R.string.text_delete, composer);
                    TextStyle style = ((AppTheme)composer.consume(ThemeLocal.a)).f;
                    long color = ColorOps.d;
                    TextBlock.b(label, Logger3.E(Size2.e(fill, 1.0F), 0.0F, 12.0F, 1), color, 0L, null, null, 0L, new TextAlignValue(3), 0L, 0, false, 0, 0, null, style, composer, 432, 0, 130040);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 21:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    rw3 icon = Sha256Util.v();
                    // Color comes from field w of the h41 provided under ContentColorProvider.a,
                    // and the size from Size2.k(fill, 18.0F); cases 27, 28 and the default branch
                    // read field s and use 20.0F.
                    long color = ((ColorScheme)composer.consume(ContentColorProvider.a)).w;
                    ProgressIndicator.a(icon, null, Size2.k(fill, 18.0F), color, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 22:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    ProgressIndicator.a(LabelComposable.h(), "Back", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.prompt_email, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 24:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    // NodeKind.M() is labeled "Email Icon"; case 26 passes the same label string
                    // with PasswordFieldIcons.n().
                    ProgressIndicator.a(NodeKind.M(), "Email Icon", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 25:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    TextBlock.b(RuntimeUtil.N(com.valsania.englishradio.R.string.prompt_password, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 26:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    ProgressIndicator.a(PasswordFieldIcons.n(), "Password Icon", null, 0L, composer, 48, 12);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 27:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    rw3 icon = Sha256Util.y();
                    long color = ((ColorScheme)composer.consume(ContentColorProvider.a)).s;
                    ProgressIndicator.a(icon, "Keyboard", Size2.k(fill, 20.0F), color, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 28:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    rw3 icon = ListItem.getAddIcon();
                    long color = ((ColorScheme)composer.consume(ContentColorProvider.a)).s;
                    ProgressIndicator.a(icon, "Add sticker", Size2.k(fill, 20.0F), color, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Uses the same lazy build-and-cache steps as case 12, but keeps the image in
            // BackspaceIconCache.z and tints it with field s of the provided h41.
            default:
                composer = (Composer)composerArg;
                changed = (Integer)changedArg;
                if (ComposerNames.V(composer, changed & 1, (changed & 3) != 2 ? true : flag)) {
                    rw3 icon = BackspaceIconCache.z;
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("AutoMirrored.Filled.Backspace", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, true, 96);
                        List pathNodes = VectorPaths.a;
                        SolidColorBrush brush = new SolidColorBrush(ColorOps.b);
                        oz4 path = new oz4(5);
                        path.n(22.0F, 3.0F);
                        path.l(7.0F, 3.0F);
                        path.i(-0.69F, 0.0F, -1.23F, 0.35F, -1.59F, 0.88F);
                        path.l(0.0F, 12.0F);
                        path.m(5.41F, 8.11F);
                        path.i(0.36F, 0.53F, 0.9F, 0.89F, 1.59F, 0.89F);
                        path.k(15.0F);
                        path.i(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                        path.l(24.0F, 5.0F);
                        path.i(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                        // CursorUtil.y receives the path and four coordinates in the middle of the
                        // sequence, so whatever it appends must stay between the calls around it.
                        CursorUtil.y(path, 19.0F, 15.59F, 17.59F, 17.0F);
                        path.l(14.0F, 13.41F);
                        path.l(10.41F, 17.0F);
                        path.l(9.0F, 15.59F);
                        path.l(12.59F, 12.0F);
                        path.l(9.0F, 8.41F);
                        path.l(10.41F, 7.0F);
                        path.l(14.0F, 10.59F);
                        path.l(17.59F, 7.0F);
                        path.l(19.0F, 8.41F);
                        path.l(15.41F, 12.0F);
                        path.l(19.0F, 15.59F);
                        path.f();
                        ImageVectorBuilder.a(builder, (ArrayList)path.b, 0, brush, null, 1.0F, 0, 2, 14336);
                        icon = builder.b();
                        BackspaceIconCache.z = icon;
                    }
                    long color = ((ColorScheme)composer.consume(ContentColorProvider.a)).s;
                    ProgressIndicator.a(icon, "Backspace", Size2.k(fill, 20.0F), color, composer, 432, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
