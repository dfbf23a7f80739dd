/*
 * Packs up to four captured values into one Function2 whose integer kind picks which of twenty-six
 * bodies invoke runs. The constructors differ only in which of first, second, third and fourth
 * gets each argument, and in whether kind comes from a parameter or is fixed at 12, 14 or 15. A
 * given kind must therefore be built through a constructor whose slot order matches the casts in
 * its case. Most kinds treat invoke's arguments as a b73 composer plus a boxed Integer flag word,
 * and forward the cast slots to a screen, scaffold, switch row or hand-built layout. Kinds 5 and
 * 16 instead take two Strings and act as a menu-selection handler.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.compose.runtime.State;

import android.content.Context;

import com.valsania.englishradio.views.tabviews.radio.RadioDiscoveryThemeKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ScreenKt;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel;

import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.MutableState;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.material3.ColorScheme;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.text.TextStyle;

/**
 * Shared composable lambda; {@code kind} selects which body {@link #invoke} runs.
 */
public final class SwitchableComposeLambda implements Function2 {
    /**
     * Chooses the branch in invoke. Values 0 to 25 have their own cases, and any other int,
     * including a negative one, runs the default branch. No constructor checks the range.
     */
    public final int kind;
    /**
     * Each of the four slots has no fixed type; its meaning depends on kind. invoke casts it per
     * case, so building a kind with a wrong slot type only fails later, with a ClassCastException,
     * when invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores the four objects in declaration order. Java chooses the constructor below instead
     * whenever the second argument's static type is MutableState2. That constructor fills the
     * slots differently, so the chosen overload changes which field each argument lands in.
     */
    public SwitchableComposeLambda(int i, Object o, Object o1, Object o2, Object o3) {
        this.kind = i;
        this.first = o;
        this.second = o1;
        this.third = o2;
        this.fourth = o3;
    }

    /**
     * kind is fixed at 15. appTheme goes into fourth and content into third, which is the order
     * case 15 reads them back in: typography from fourth, content from third.
     */
    public SwitchableComposeLambda(ColorScheme colors, ThemeHolder theme, AppTheme appTheme, ComposableLambda content, int i) {
        this.kind = 15;
        this.first = colors;
        this.second = theme;
        this.fourth = appTheme;
        this.third = content;
    }

    /**
     * The state lands in second and the three plain objects fill first, third and fourth. For
     * example, new SwitchableComposeLambda(7, s, a, b, c) gives first = a, second = s, third = b
     * and fourth = c. Case 7 then reads these as onDismiss = a, listExpanded = s, selectedList = b
     * and onListSelected = c.
     */
    public SwitchableComposeLambda(int i, MutableState state, Object o, Object o1, Object o2) {
        this.kind = i;
        this.first = o;
        this.third = o1;
        this.fourth = o2;
        this.second = state;
    }

    /**
     * kind is fixed at 14. The modifier goes into first and onTap into second, matching the casts
     * in case 14.
     */
    public SwitchableComposeLambda(Function0 onTap, Modifier bubbleModifier, BubbleShape bubbleShape, TailShape tailShape, int i) {
        this.kind = 14;
        this.second = onTap;
        this.first = bubbleModifier;
        this.third = bubbleShape;
        this.fourth = tailShape;
    }

    /**
     * kind is fixed at 12 with no int parameter. The modifier sits in first and the view model in
     * fourth, which is the order case 12 passes them to RadioV2Screen.
     */
    public SwitchableComposeLambda(LeaderboardCallback onNavigate, NavBackStackEntry onBack, Modifier onShop, RadioV2ViewModel onSubscribe) {
        this.kind = 12;
        this.second = onNavigate;
        this.third = onBack;
        this.first = onShop;
        this.fourth = onSubscribe;
    }

    /**
     * kind comes from the last parameter. The two MutableState2 arguments go to second and fourth,
     * and the third parameter to the third slot.
     */
    public SwitchableComposeLambda(Object state, Object currentPlaylist, MutableState isSurveyEnabled, MutableState surveyTopic, int i) {
        this.kind = i;
        this.first = state;
        this.third = currentPlaylist;
        this.second = isSurveyEnabled;
        this.fourth = surveyTopic;
    }

    /**
     * kind comes from i2, the last parameter, and the four objects are stored in declaration
     * order.
     */
    public SwitchableComposeLambda(Object list, Object searchState, Object recentItems, Object onSearch, int i, int i2) {
        this.kind = i2;
        this.first = list;
        this.second = searchState;
        this.third = recentItems;
        this.fourth = onSearch;
    }

    /**
     * Body for kind 24. It casts the slots and calls AdCallbackBase.f with only two lambdas
     * filled: a top bar built from TopBarLambdaGroup(navigation, 4), and content from
     * ContentLambdaGroup(20, …) that captures the other three slots.
     */
    private final Object renderTitledScaffold(Object obj, Object obj2) {
        LeaderboardCallback navigation = (LeaderboardCallback) this.first;
        PanelState panelState = (PanelState) this.second;
        FriendsSettings settings = (FriendsSettings) this.third;
        NavBackStackEntry entry = (NavBackStackEntry) this.fourth;
        Composer $composer = (Composer) obj;
        int $changed = ((Integer) obj2).intValue();
        // Gate used by every composable case. V receives the lowest bit of $changed and whether
        // bits 0–1 differ from 2. For example, $changed = 2 gives V(0, false) and $changed = 3
        // gives V(1, true). When V returns false, the else branch calls only Y and nothing else is
        // emitted.
        if (ComposerNames.V($composer, $changed & 1, ($changed & 3) != 2)) {
            AdCallbackBase.f(null, SettingsToggle.K(-2128613098, new TopBarLambdaGroup(navigation, 4), $composer), null, null, null, 0, 0L, 0L, null,
                    SettingsToggle.K(-61198421, new ContentLambdaGroup(20, panelState, settings, entry), $composer), $composer, 805306416, 509);
        } else {
            $composer.skipToGroupEnd();
        }
        // Every branch returns Unit.INSTANCE, so callers treating this as a Kotlin lambda get Unit
        // back.
        return Unit.INSTANCE;
    }

    /**
     * Body for kind 25. It differs from renderTitledScaffold by filling the container-colour and
     * insets positions of AdCallbackBase.f, and by using its own SettingsToggle.K keys and lambda
     * group numbers (6 and 21).
     */
    private final Object renderColoredScaffold(Object obj, Object obj2) {
        LeaderboardCallback navigation = (LeaderboardCallback) this.first;
        State state = (State) this.second;
        Context context = (Context) this.third;
        PanelController controller = (PanelController) this.fourth;
        Composer $composer = (Composer) obj;
        int $changed = ((Integer) obj2).intValue();
        if (ComposerNames.V($composer, $changed & 1, ($changed & 3) != 2)) {
            // Both values need the composer, so they are computed inside the gate. The colour
            // comes from ScaffoldStyle.b applied to field n of the h41 that
            // k(ContentColorProvider.a) returns.
            long containerColor = ScaffoldStyle.b(((ColorScheme) $composer.consume(ContentColorProvider.a)).n, $composer);
            ContentInsets insets = ScaffoldStyle.c($composer);
            // The trailing int is 189 here and 509 in renderTitledScaffold, in step with which
            // optional positions are filled.
            AdCallbackBase.f(null, SettingsToggle.K(-787699524, new TopBarLambdaGroup(navigation, 6), $composer), null, null, null, 0, containerColor, 0L, insets,
                    SettingsToggle.K(-268081657, new ContentLambdaGroup(21, state, context, controller), $composer), $composer, 805306416, 189);
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Arrangement columnArrangement = ArrangementHolder.c;
        Modifier2 modifier2 = Modifier2.a;
        // The slots are read once into locals: obj6 = first, obj5 = second, obj4 = third, obj3 =
        // fourth. Every case casts by these local names, so obj5 always means the second field,
        // whatever the local is later called.
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (this.kind) {
            // Builds one layout node by hand around the receiver modifier. The caller's content is
            // drawn inside it, followed by an indicator from immediateFeedbackProvider.
            case 0:
                Modifier $receiver = (Modifier) obj6;
                MutableState itemData = (MutableState) obj5;
                ComposableLambda content = (ComposableLambda) obj4;
                DelayedAction immediateFeedbackProvider = (DelayedAction) obj3;
                Composer $composer = (Composer) obj;
                int $changed = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer, $changed & 1, ($changed & 3) != 2)) {
                    // A new BackAction is built only when S() returns the ComposerCache.a marker,
                    // and it is then passed to o0. On later passes the object returned by S() is
                    // used as is, because no input is checked here.
                    Object it$iv = $composer.rememberedValue();
                    if (it$iv == ComposerCache.a) {
                        it$iv = new BackAction(itemData, 2);
                        $composer.updateRememberedValue(it$iv);
                    }
                    Modifier modifier3 = ModifierCallbacks.C($receiver, (Function1) it$iv);
                    MeasurePolicy measurePolicy = ContextHolder.c(Alignment2.c, true);
                    Composer $this$Box_u24lambda_u240 = $composer;
                    // Long.hashCode folds the 64-bit T into an int as (int)(T ^ (T >>> 32)). For
                    // example, T = 0x1_0000_0002 gives 2 ^ 1 = 3.
                    int compositeKeyHash$iv = Long.hashCode($this$Box_u24lambda_u240.getCompoundKeyHash());
                    CompositionLocalMap localMap = $this$Box_u24lambda_u240.getCurrentCompositionLocalMap();
                    Modifier modifier2$iv = AdCallbackBase.B($this$Box_u24lambda_u240, modifier3);
                    ComposeNodes.j.getClass();
                    Function0 factory$iv = ComposeNode.b;
                    $this$Box_u24lambda_u240.startReusableNode();
                    // The S flag picks between creating the node with l(factory$iv) and calling
                    // r0. Either way, the same property calls follow.
                    if ($this$Box_u24lambda_u240.getInserting()) {
                        $this$Box_u24lambda_u240.createNode(factory$iv);
                    } else {
                        $this$Box_u24lambda_u240.useNode();
                    }
                    // Measure policy, local map, key hash, the h slot and the modifier are applied
                    // in this order before any child is emitted. The same sequence repeats in
                    // cases 6, 21 and 22.
                    ComposeHelper.u($this$Box_u24lambda_u240, measurePolicy, ComposeNode.f);
                    ComposeHelper.u($this$Box_u24lambda_u240, localMap, ComposeNode.e);
                    ComposeHelper.u($this$Box_u24lambda_u240, Integer.valueOf(compositeKeyHash$iv), ComposeNode.g);
                    ComposeHelper.t($this$Box_u24lambda_u240, ComposeNode.h);
                    ComposeHelper.u($this$Box_u24lambda_u240, modifier2$iv, ComposeNode.d);
                    // Content runs first with flags 0. The indicator call comes after it, so
                    // within this node the indicator is emitted after the content.
                    content.invoke($this$Box_u24lambda_u240, Integer.valueOf(0));
                    Object it$iv2 = $this$Box_u24lambda_u240.rememberedValue();
                    if (it$iv2 == ComposerCache.a) {
                        it$iv2 = new ExpandableItem(itemData, 5);
                        $this$Box_u24lambda_u240.updateRememberedValue(it$iv2);
                    }
                    // The ExpandableItem callback is cached the same way as BackAction above and
                    // is handed to renderIndicator with the value 6.
                    immediateFeedbackProvider.renderIndicator(6, $this$Box_u24lambda_u240, (Function0) it$iv2);
                    // q(true) comes only after both children, so any new child of this node must
                    // be emitted before this line.
                    $composer.endNode();
                } else {
                    $composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Forwarding cases such as this one have no V gate. The intValue result is discarded,
            // but the cast and unboxing still throw if obj2 is null or not an Integer.
            case 1:
                SearchViewModel viewModel = (SearchViewModel) obj6;
                Function0 onNavigateBack = (Function0) obj5;
                Function0 onSearch = (Function0) obj4;
                Function0 onToggle = (Function0) obj3;
                Composer $composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                TopBarControls.searchTopBar(viewModel, onNavigateBack, onSearch, onToggle, $composer2, LabelComposable.t(9));
                return Unit.INSTANCE;
            // Full-size scaffold with only its first argument and content set. All four slots are
            // passed straight into ComposeLambdaHost kind 3.
            case 2:
                SecurityCheckState isSecurityChecked = (SecurityCheckState) obj6;
                LeaderboardCallback passwordError = (LeaderboardCallback) obj5;
                List presets = (List) obj4;
                Function1 onVerifyCards = (Function1) obj3;
                Composer $composer3 = (Composer) obj;
                int $changed2 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer3, $changed2 & 1, ($changed2 & 3) != 2)) {
                    AdCallbackBase.f(AlignmentHolder.F(ModifierSize.c(modifier2, 1.0f)), null, null, null, null, 0, 0L, 0L, null,
                            SettingsToggle.K(-1761562788, new ComposeLambdaHost(3, isSecurityChecked, passwordError, presets, onVerifyCards), $composer3), $composer3, 805306368, 510);
                } else {
                    $composer3.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The switch row's toggle is a ChipAction of kind 7. It is rebuilt only when
            // i(prefsState) reports true or on the first pass; the three MutableState2 values are
            // captured by whichever instance was last built.
            case 3:
                ChatDataSource prefsState = (ChatDataSource) obj6;
                MutableState cardMask = (MutableState) obj5;
                MutableState cardBackBaseUrl = (MutableState) obj4;
                MutableState coverDarkUrl = (MutableState) obj3;
                Composer $composer4 = (Composer) obj;
                int $changed3 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer4, $changed3 & 1, ($changed3 & 3) != 2)) {
                    boolean invalid$iv = $composer4.changedInstance(prefsState);
                    Object it$iv3 = $composer4.rememberedValue();
                    if (invalid$iv || it$iv3 == ComposerCache.a) {
                        it$iv3 = new ChipAction(7, prefsState, cardMask, cardBackBaseUrl, coverDarkUrl);
                        $composer4.updateRememberedValue(it$iv3);
                    }
                    Function0 onToggle2 = (Function0) it$iv3;
                    // The row's visual content is the fixed ButtonComposable.prefsToggleContent,
                    // and only the toggle callback varies with the slots.
                    SwitchRow.n(onToggle2, null, false, null, null, null, ButtonComposable.prefsToggleContent, $composer4, 805306368, 510);
                } else {
                    $composer4.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 4:
                LeaderboardCallback settingProvider = (LeaderboardCallback) obj6;
                NavBackStackEntry onEqualizerChange = (NavBackStackEntry) obj5;
                ChatDataSource onBalanceChange2 = (ChatDataSource) obj4;
                PaddingValues modifier = (PaddingValues) obj3;
                Composer $composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                DispatchLambda3.screen(settingProvider, onEqualizerChange, onBalanceChange2, modifier, $composer5, LabelComposable.t(3585));
                return Unit.INSTANCE;
            // Used as a two-String callback rather than a composable. Calling getClass on each
            // argument throws NullPointerException for null before any state is touched. device is
            // checked but not otherwise used.
            case 5:
                ListHolder fontFamily = (ListHolder) obj6;
                FriendsSettings uri = (FriendsSettings) obj4;
                NavBackStackEntry onCommand = (NavBackStackEntry) obj3;
                MutableState showMenu = (MutableState) obj5;
                String version = (String) obj;
                String device = (String) obj2;
                version.getClass();
                device.getClass();
                // The menu is closed and pendingItem cleared before open is called, so both are
                // already reset even if open throws.
                showMenu.setValue(Boolean.FALSE);
                fontFamily.pendingItem = null;
                uri.open(version, onCommand);
                return Unit.INSTANCE;
            // A row with a label followed by two pill-shaped buttons. Each button gets an
            // AvatarClickLambda whose last argument, 0 or 1, tells the two apart.
            case 6:
                Function1 onSettingChange = (Function1) obj6;
                ImageMetaData onProfile = (ImageMetaData) obj4;
                Function1 onAlbum = (Function1) obj3;
                MutableState onShowCurrentList = (MutableState) obj5;
                Composer $composer6 = (Composer) obj;
                int $changed4 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer6, $changed4 & 1, ($changed4 & 3) != 2)) {
                    Modifier modifier3$iv2 = Logger3.D(modifier2, 16.0f, 14.0f);
                    Arrangement arrangement$iv = columnArrangement;
                    // columnArrangement is also the arrangement passed to this row's measure
                    // policy, together with Alignment2.T and 48.
                    MeasurePolicy rowMeasurePolicy$iv = RowLayout.a(arrangement$iv, Alignment2.T, $composer6, 48);
                    Composer $this$Row_u24lambda_u240 = $composer6;
                    int compositeKeyHash$iv2 = Long.hashCode($this$Row_u24lambda_u240.getCompoundKeyHash());
                    CompositionLocalMap localMap$iv = $this$Row_u24lambda_u240.getCurrentCompositionLocalMap();
                    Modifier modifier2$iv2 = AdCallbackBase.B($this$Row_u24lambda_u240, modifier3$iv2);
                    ComposeNodes.j.getClass();
                    Function0 factory$iv2 = ComposeNode.b;
                    $this$Row_u24lambda_u240.startReusableNode();
                    if ($this$Row_u24lambda_u240.getInserting()) {
                        $this$Row_u24lambda_u240.createNode(factory$iv2);
                    } else {
                        $this$Row_u24lambda_u240.useNode();
                    }
                    ComposeHelper.u($this$Row_u24lambda_u240, rowMeasurePolicy$iv, ComposeNode.f);
                    ComposeHelper.u($this$Row_u24lambda_u240, localMap$iv, ComposeNode.e);
                    ComposeHelper.u($this$Row_u24lambda_u240, Integer.valueOf(compositeKeyHash$iv2), ComposeNode.g);
                    ComposeHelper.t($this$Row_u24lambda_u240, ComposeNode.h);
                    ComposeHelper.u($this$Row_u24lambda_u240, modifier2$iv2, ComposeNode.d);
                    // The label text comes from the text_avatar string resource, styled with field
                    // g of the AppTheme that k(ThemeLocal.a) returns.
                    String N8 = ResourceText.N(com.valsania.englishradio.R.string.text_avatar, $this$Row_u24lambda_u240);
                    TextStyle textStyle = ((AppTheme) $this$Row_u24lambda_u240.consume(ThemeLocal.a)).g;
                    TextBlock.b(N8, null, ColorOps.b(0.9f, ColorOps.d), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle, $this$Row_u24lambda_u240, 384, 0, 131066);
                    SpacerBlock.h($this$Row_u24lambda_u240, ModifierSize.g(modifier2, 14.0f));
                    // The same ShapeHandOn.roundedCornerShape(999.0f) shape is used for the clip here and for the
                    // SurfaceHost background below, so the clickable area and the drawn pill share
                    // one outline.
                    Modifier modifier3$iv3 = ModifierExtensions2.p(ModifierSize.e(modifier2, 1.0f), ShapeHandOn.roundedCornerShape(999.0f));
                    // The bitwise | makes both g and i run on every pass, rather than skipping i
                    // when g already returned true.
                    boolean invalid$iv2 = $this$Row_u24lambda_u240.changed(onSettingChange) | $this$Row_u24lambda_u240.changedInstance(onProfile);
                    Object it$iv4 = $this$Row_u24lambda_u240.rememberedValue();
                    if (invalid$iv2 || it$iv4 == ComposerCache.a) {
                        // onShowCurrentList is captured but not checked, so a change to it alone
                        // does not rebuild the callback.
                        it$iv4 = new AvatarClickLambda(onSettingChange, onProfile, onShowCurrentList, 0);
                        $this$Row_u24lambda_u240.updateRememberedValue(it$iv4);
                    }
                    Modifier modifier$iv4 = ClickableModifier.c(modifier3$iv3, false, null, null, (Function0) it$iv4, 15);
                    long j = ColorOps.b(0.16f, ColorOps.d);
                    // Both surfaces use the same 0.16f colour from ColorOps.b and differ only in
                    // their click lambda and in the fixed AvatarOptionContents slot.
                    SurfaceHost.a(modifier$iv4, ShapeHandOn.roundedCornerShape(999.0f), j, 0L, 0.0f, 0.0f, null, AvatarOptionContents.firstOptionContent, $this$Row_u24lambda_u240, 12583296, 120);
                    SpacerBlock.h($this$Row_u24lambda_u240, ModifierSize.g(modifier2, 10.0f));
                    Modifier modifier$iv5 = ModifierExtensions2.p(ModifierSize.e(modifier2, 1.0f), ShapeHandOn.roundedCornerShape(999.0f));
                    boolean invalid$iv3 = $this$Row_u24lambda_u240.changed(onAlbum) | $this$Row_u24lambda_u240.changedInstance(onProfile);
                    Object it$iv5 = $this$Row_u24lambda_u240.rememberedValue();
                    if (invalid$iv3 || it$iv5 == ComposerCache.a) {
                        it$iv5 = new AvatarClickLambda(onAlbum, onProfile, onShowCurrentList, 1);
                        $this$Row_u24lambda_u240.updateRememberedValue(it$iv5);
                    }
                    Modifier modifier$iv6 = ClickableModifier.c(modifier$iv5, false, null, null, (Function0) it$iv5, 15);
                    long j2 = ColorOps.b(0.16f, ColorOps.d);
                    SurfaceHost.a(modifier$iv6, ShapeHandOn.roundedCornerShape(999.0f), j2, 0L, 0.0f, 0.0f, null, AvatarOptionContents.secondOptionContent, $this$Row_u24lambda_u240, 12583296, 120);
                    // Ends the row opened above, after the second surface has been emitted.
                    $composer6.endNode();
                } else {
                    $composer6.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Dialog with title ResourceText.f, a dismiss action from DismissLambdaGroup(13,
            // onDismiss), and a body from ContentLambdaGroup(5, …) holding the list values and the
            // expanded state.
            case 7:
                Function0 onDismiss = (Function0) obj6;
                State selectedList = (State) obj4;
                State onListSelected = (State) obj3;
                MutableState listExpanded = (MutableState) obj5;
                Composer $composer7 = (Composer) obj;
                int $changed5 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer7, $changed5 & 1, ($changed5 & 3) != 2)) {
                    DialogFrame.a(ResourceText.f, null, SettingsToggle.K(620372087, new DismissLambdaGroup(13, onDismiss), $composer7),
                            SettingsToggle.K(2005010080, new ContentLambdaGroup(5, selectedList, onListSelected, listExpanded), $composer7), 0.0f, null, null, $composer7, 3462, 242);
                } else {
                    $composer7.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Scaffold with a TitleBarLambdaGroup(…, 1) title bar and ContentLambdaGroup kind 6
            // content. It has the same argument layout as renderTitledScaffold.
            case 8:
                LeaderboardCallback passwordError2 = (LeaderboardCallback) obj6;
                Tracker2 onDeleteLocked = (Tracker2) obj5;
                FriendsSettings username = (FriendsSettings) obj4;
                NavBackStackEntry onPasswordLogin = (NavBackStackEntry) obj3;
                Composer $composer8 = (Composer) obj;
                int $changed6 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer8, $changed6 & 1, ($changed6 & 3) != 2)) {
                    AdCallbackBase.f(null, SettingsToggle.K(732805323, new TitleBarLambdaGroup(passwordError2, 1), $composer8), null, null, null, 0, 0L, 0L, null,
                            SettingsToggle.K(2048972950, new ContentLambdaGroup(6, onDeleteLocked, username, onPasswordLogin), $composer8), $composer8, 805306416, 509);
                } else {
                    $composer8.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // The switch toggle is ChipAction kind 9. It is rebuilt when either viewModel2 or
            // showAdOnExit reports a change; the two MutableState2 values are captured but not
            // checked.
            case 9:
                AdManager viewModel2 = (AdManager) obj6;
                MutableState listState = (MutableState) obj5;
                ExitAdOption showAdOnExit = (ExitAdOption) obj4;
                MutableState planDetailsPrincplan = (MutableState) obj3;
                Composer $composer9 = (Composer) obj;
                int $changed7 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer9, $changed7 & 1, ($changed7 & 3) != 2)) {
                    boolean invalid$iv4 = $composer9.changedInstance(viewModel2) | $composer9.changedInstance(showAdOnExit);
                    Object it$iv6 = $composer9.rememberedValue();
                    if (invalid$iv4 || it$iv6 == ComposerCache.a) {
                        it$iv6 = new ChipAction(9, viewModel2, showAdOnExit, listState, planDetailsPrincplan);
                        $composer9.updateRememberedValue(it$iv6);
                    }
                    Function0 onToggle3 = (Function0) it$iv6;
                    SwitchRow.n(onToggle3, null, false, null, null, null, AdToggleContents.exitToggleContent, $composer9, 805306368, 510);
                } else {
                    $composer9.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Same shape as cases 3 and 9, but with ChipAction kind 11 and
            // SearchHistoryBar.audioToggleContent. Only state is checked for rebuilding the
            // callback.
            case 10:
                PreferenceState state = (PreferenceState) obj6;
                MutableState autoAudioBalance = (MutableState) obj5;
                MutableState showEq = (MutableState) obj4;
                MutableState showCrossfade = (MutableState) obj3;
                Composer $composer10 = (Composer) obj;
                int $changed8 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer10, $changed8 & 1, ($changed8 & 3) != 2)) {
                    boolean invalid$iv5 = $composer10.changedInstance(state);
                    Object it$iv7 = $composer10.rememberedValue();
                    if (invalid$iv5 || it$iv7 == ComposerCache.a) {
                        it$iv7 = new ChipAction(11, state, autoAudioBalance, showEq, showCrossfade);
                        $composer10.updateRememberedValue(it$iv7);
                    }
                    Function0 onToggle4 = (Function0) it$iv7;
                    SwitchRow.n(onToggle4, null, false, null, null, null, SearchHistoryBar.audioToggleContent, $composer10, 805306368, 510);
                } else {
                    $composer10.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                LeaderboardCallback onViewLeaderboard = (LeaderboardCallback) obj6;
                SettingsStore user = (SettingsStore) obj5;
                PlayerStateHolder onCollectionUpdated = (PlayerStateHolder) obj4;
                CryptoHolder onPricingClick = (CryptoHolder) obj3;
                Composer $composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                LabelComposable.labelScreen(onViewLeaderboard, user, onCollectionUpdated, onPricingClick, $composer11, LabelComposable.t(1));
                return Unit.INSTANCE;
            case 12:
                LeaderboardCallback onNavigate2 = (LeaderboardCallback) obj5;
                NavBackStackEntry isDataSaverOn = (NavBackStackEntry) obj4;
                Modifier modifier4 = (Modifier) obj6;
                RadioV2ViewModel viewModel3 = (RadioV2ViewModel) obj3;
                Composer $composer12 = (Composer) obj;
                int $changed9 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer12, $changed9 & 1, ($changed9 & 3) != 2)) {
                    // The two nulls leave RadioV2Screen's fifth and sixth parameters unset.
                    RadioV2ScreenKt.RadioV2Screen(onNavigate2, isDataSaverOn, modifier4, viewModel3, null, null, $composer12, (RadioV2ViewModel.$stable << 9));
                } else {
                    $composer12.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                ItemCatalog billingClient = (ItemCatalog) obj6;
                State payWithTestingValue = (State) obj5;
                State showTestingPaymentBanner = (State) obj4;
                State testingMembershipLevel = (State) obj3;
                Composer $composer13 = (Composer) obj;
                int $changed10 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer13, $changed10 & 1, ($changed10 & 3) != 2)) {
                    // The e0 here is matched by the q(false) that runs on whichever path the null
                    // check below takes. The branch further down opens and closes its own group
                    // the same way.
                    $composer13.startReplaceGroup(-244756593);
                    // Reads the current value of billingClient.currentEntry through
                    // TopBarControls.t. It is null when there is no entry, in which case isFree
                    // stays false.
                    NavBackStackEntry vipProduct = (NavBackStackEntry) TopBarControls.t(billingClient.currentEntry, $composer13).getValue();
                    BillingClientHost destination;
                    // true when the current entry's hierarchy contains one of the catalog's routes
                    boolean isFree = false;
                    if (vipProduct != null && (destination = vipProduct.b) != null) {
                        int hierarchyMarker = BillingClientHost.e;
                        // Walks the destination's hierarchy in the order HierarchyHelper.b returns
                        // it. Each node's b.e is compared as a String against
                        // billingClient.routes, and the loop stops at the first match.
                        Iterator it = HierarchyHelper.b(destination).iterator();
                        while (it.hasNext()) {
                            BillingClientHost billingClientHost = (BillingClientHost) it.next();
                            if (CollectionsKt.contains(billingClient.routes, (String) billingClientHost.b.e)) {
                                isFree = true;
                                break;
                            }
                        }
                        $composer13.endReplaceGroup();
                    } else {
                        $composer13.endReplaceGroup();
                    }
                    // The themed content shows only when isFree is true and payWithTestingValue is
                    // false. For example, a route match with the flag false shows it, while no
                    // match, or the flag true, shows nothing. Each path uses a different e0 key.
                    if (!isFree || ((Boolean) payWithTestingValue.getValue()).booleanValue()) {
                        $composer13.startReplaceGroup(-1344337170);
                        $composer13.endReplaceGroup();
                    } else {
                        $composer13.startReplaceGroup(-1344956054);
                        // showTestingPaymentBanner and testingMembershipLevel are passed only into
                        // the ThemedContentLambda of kind 26, not read here.
                        RadioDiscoveryThemeKt.RadioDiscoveryTheme(48, SettingsToggle.K(472088886, new ThemedContentLambda(26, billingClient, showTestingPaymentBanner, testingMembershipLevel), $composer13), $composer13, false);
                        $composer13.endReplaceGroup();
                    }
                } else {
                    $composer13.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Like the other forwarding cases, there is no gate; the slots are handed to
            // SharedHelpers.bubble in constructor order.
            case 14:
                Function0 onTap = (Function0) obj5;
                Modifier bubbleModifier = (Modifier) obj6;
                BubbleShape bubbleShape = (BubbleShape) obj4;
                TailShape tailShape = (TailShape) obj3;
                Composer $composer14 = (Composer) obj;
                ((Integer) obj2).intValue();
                SharedHelpers.bubble(onTap, bubbleModifier, bubbleShape, tailShape, $composer14, LabelComposable.t(1));
                return Unit.INSTANCE;
            case 15:
                ColorScheme colors2 = (ColorScheme) obj6;
                ThemeHolder theme = (ThemeHolder) obj5;
                AppTheme typography = (AppTheme) obj3;
                ComposableLambda content2 = (ComposableLambda) obj4;
                Composer $composer15 = (Composer) obj;
                ((Integer) obj2).intValue();
                ThemeWrapper.b(colors2, theme, typography, content2, $composer15, LabelComposable.t(1));
                return Unit.INSTANCE;
            // Same handler as case 5, but the holder is a MenuHost and the cleared field is
            // pendingRequest. It uses the same null checks and the same order: hide the menu,
            // clear, then open.
            case 16:
                MenuHost fontFamily2 = (MenuHost) obj6;
                FriendsSettings uri2 = (FriendsSettings) obj4;
                NavBackStackEntry onCommand2 = (NavBackStackEntry) obj3;
                MutableState showMenu2 = (MutableState) obj5;
                String version2 = (String) obj;
                String device2 = (String) obj2;
                version2.getClass();
                device2.getClass();
                showMenu2.setValue(Boolean.FALSE);
                fontFamily2.pendingRequest = null;
                uri2.open(version2, onCommand2);
                return Unit.INSTANCE;
            case 17:
                LeaderboardCallback onNavigate3 = (LeaderboardCallback) obj6;
                UserState uiState = (UserState) obj5;
                FriendsSettings onTabSelected = (FriendsSettings) obj4;
                NavBackStackEntry onLogoutClick = (NavBackStackEntry) obj3;
                Composer $composer16 = (Composer) obj;
                int $changed11 = ((Integer) obj2).intValue();
                // The only scaffold here that also fills the fourth position, with an
                // ActionsLambdaGroup over uiState. uiState reaches both the actions and the
                // ContentLambdaGroup kind 8 content.
                if (ComposerNames.V($composer16, $changed11 & 1, ($changed11 & 3) != 2)) {
                    AdCallbackBase.f(null, SettingsToggle.K(1351502664, new TitleBarLambdaGroup(onNavigate3, 6), $composer16), null,
                            SettingsToggle.K(-650609078, new ActionsLambdaGroup(uiState, 19), $composer16), null, 0, 0L, 0L, null,
                            SettingsToggle.K(1871120531, new ContentLambdaGroup(8, uiState, onTabSelected, onLogoutClick), $composer16), $composer16, 805309488, 501);
                } else {
                    $composer16.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                OnBackPressed currentSubscriptionPlan = (OnBackPressed) obj6;
                MutableState currentMembershipLevel = (MutableState) obj5;
                Context context = (Context) obj4;
                MutableState changeLevelDialogViewData = (MutableState) obj3;
                Composer $composer17 = (Composer) obj;
                int $changed12 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer17, $changed12 & 1, ($changed12 & 3) != 2)) {
                    // The plan row is drawn only when the current level is MembershipLevel.VIP.
                    // Every other level still opens and closes an empty group under a different e0
                    // key.
                    MembershipLevel currentMembershipLevel2 = (MembershipLevel) currentMembershipLevel.getValue();
                    MembershipLevel membershipLevel = MembershipLevel.VIP;
                    if (currentMembershipLevel2 == membershipLevel) {
                        $composer17.startReplaceGroup(-563233615);
                        // The callback is rebuilt when the plan's ordinal or the context changes.
                        // changeLevelDialogViewData is only captured.
                        boolean invalid$iv6 = $composer17.changed(currentSubscriptionPlan.ordinal()) | $composer17.changedInstance(context);
                        Object it$iv8 = $composer17.rememberedValue();
                        if (invalid$iv6 || it$iv8 == ComposerCache.a) {
                            it$iv8 = new PlanClickLambda(11, currentSubscriptionPlan, context, changeLevelDialogViewData);
                            $composer17.updateRememberedValue(it$iv8);
                        }
                        SubscribeButton.planRow(currentSubscriptionPlan, (Function0) it$iv8, $composer17, 0);
                        $composer17.endReplaceGroup();
                    } else {
                        $composer17.startReplaceGroup(-562921290);
                        $composer17.endReplaceGroup();
                    }
                } else {
                    $composer17.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                LeaderboardCallback onNavigate4 = (LeaderboardCallback) obj6;
                MutableState onUpdateProfile = (MutableState) obj5;
                Context username2 = (Context) obj4;
                PagingController onRefresh = (PagingController) obj3;
                Composer $composer18 = (Composer) obj;
                int $changed13 = ((Integer) obj2).intValue();
                // Scaffold built from TitleBarLambdaGroup kind 11 and ContentLambdaGroup kind 9,
                // which captures the profile state, the context and the paging controller.
                if (ComposerNames.V($composer18, $changed13 & 1, ($changed13 & 3) != 2)) {
                    AdCallbackBase.f(null, SettingsToggle.K(-343089877, new TitleBarLambdaGroup(onNavigate4, 11), $composer18), null, null, null, 0, 0L, 0L, null,
                            SettingsToggle.K(1609077568, new ContentLambdaGroup(9, onUpdateProfile, username2, onRefresh), $composer18), $composer18, 805306416, 509);
                } else {
                    $composer18.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                LeaderboardCallback onNavigate5 = (LeaderboardCallback) obj6;
                NavBackStackEntry onShowSnackbar = (NavBackStackEntry) obj5;
                ListHolder user1 = (ListHolder) obj4;
                Function0 onScanButtonClick = (Function0) obj3;
                Composer $composer19 = (Composer) obj;
                ((Integer) obj2).intValue();
                SharedHelpers.scanScreen(onNavigate5, onShowSnackbar, user1, onScanButtonClick, $composer19, LabelComposable.t(3585));
                return Unit.INSTANCE;
            // A column holding a description, a single text field and a row with one add button.
            case 21:
                ItemHolder onDeleteClicked = (ItemHolder) obj6;
                LeaderboardCallback onUpdateAlias = (LeaderboardCallback) obj5;
                State fullName2 = (State) obj4;
                String deviceName = (String) obj3;
                Composer $composer20 = (Composer) obj;
                int $changed14 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer20, $changed14 & 1, ($changed14 & 3) != 2)) {
                    // The column's modifier is built from modifier2 with 16.0f by Logger3.C.
                    Modifier $this$col_u24lambda_u240$iv = Logger3.C(modifier2, 16.0f);
                    Composer $this$Column_u24lambda_u241 = $composer20;
                    Arrangement verticalArrangement$iv = columnArrangement;
                    MeasurePolicy measurePolicy2 = RowLayout.a(verticalArrangement$iv, Alignment2.S, $this$Column_u24lambda_u241, 0);
                    int compositeKeyHash$iv3 = Long.hashCode($this$Column_u24lambda_u241.getCompoundKeyHash());
                    CompositionLocalMap localMap2 = $this$Column_u24lambda_u241.getCurrentCompositionLocalMap();
                    Modifier modifier2$iv3 = AdCallbackBase.B($this$Column_u24lambda_u241, $this$col_u24lambda_u240$iv);
                    ComposeNodes.j.getClass();
                    Function0 factory$iv3 = ComposeNode.b;
                    $this$Column_u24lambda_u241.startReusableNode();
                    if ($this$Column_u24lambda_u241.getInserting()) {
                        $this$Column_u24lambda_u241.createNode(factory$iv3);
                    } else {
                        $this$Column_u24lambda_u241.useNode();
                    }
                    ComposeHelper.u($this$Column_u24lambda_u241, measurePolicy2, ComposeNode.f);
                    ComposeHelper.u($this$Column_u24lambda_u241, localMap2, ComposeNode.e);
                    ComposeHelper.u($this$Column_u24lambda_u241, Integer.valueOf(compositeKeyHash$iv3), ComposeNode.g);
                    ComposeHelper.t($this$Column_u24lambda_u241, ComposeNode.h);
                    ComposeHelper.u($this$Column_u24lambda_u241, modifier2$iv3, ComposeNode.d);
                    String N9 = ResourceText.N(com.valsania.englishradio.R.string.text_addfriend_desc, $this$Column_u24lambda_u241);
                    TextStyle textStyle2 = ((AppTheme) $this$Column_u24lambda_u241.consume(ThemeLocal.a)).k;
                    TextBlock.b(N9, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, textStyle2, $this$Column_u24lambda_u241, 0, 0, 131070);
                    SpacerBlock.h($this$Column_u24lambda_u241, ModifierSize.g(modifier2, 12.0f));
                    // The field shows the current value of fullName2. Edits go to
                    // TextChangeHandler, which depends only on onDeleteClicked.
                    String value_ = (String) fullName2.getValue();
                    Modifier modifier$iv16 = ModifierSize.e(modifier2, 1.0f);
                    FieldState singleLine = new FieldState(0, 4, 119);
                    // AliasChangeLambda of kind 18 is rebuilt when either onDeleteClicked or
                    // onUpdateAlias changes, and becomes the DecorationState's callback.
                    boolean invalid$iv7 = $this$Column_u24lambda_u241.changedInstance(onDeleteClicked) | $this$Column_u24lambda_u241.changedInstance(onUpdateAlias);
                    Object it$iv9 = $this$Column_u24lambda_u241.rememberedValue();
                    if (invalid$iv7 || it$iv9 == ComposerCache.a) {
                        it$iv9 = new AliasChangeLambda(18, onDeleteClicked, onUpdateAlias);
                        $this$Column_u24lambda_u241.updateRememberedValue(it$iv9);
                    }
                    DecorationState decoration$iv = new DecorationState(null, (Function1) it$iv9, 31);
                    boolean invalid$iv8 = $this$Column_u24lambda_u241.changedInstance(onDeleteClicked);
                    Object it$iv10 = $this$Column_u24lambda_u241.rememberedValue();
                    if (invalid$iv8 || it$iv10 == ComposerCache.a) {
                        it$iv10 = new TextChangeHandler(onDeleteClicked, 13);
                        $this$Column_u24lambda_u241.updateRememberedValue(it$iv10);
                    }
                    // Besides value and change handler, the field gets a full-width modifier, a
                    // label lambda showing deviceName, singleLine as its FieldState, the
                    // decoration, and true near the end.
                    SettingsToggle.c(value_, (Function1) it$iv10, modifier$iv16, false, null, null, SettingsToggle.K(860814623, new LabelTextLambda(deviceName, 12), $this$Column_u24lambda_u241), null, null, false, null, singleLine, decoration$iv, true, 0, 0, null, null, $this$Column_u24lambda_u241, 12583296, 12779520, 8159096);
                    SpacerBlock.h($this$Column_u24lambda_u241, ModifierSize.g(modifier2, 12.0f));
                    Modifier $this$row_u24lambda_u242$iv = ModifierSize.e(modifier2, 1.0f);
                    RowAlignment verticalAlignment$iv = Alignment2.P;
                    Composer $this$Row_u24lambda_u243$iv = $this$Column_u24lambda_u241;
                    // The inner row uses ArrangementHolder.b with Alignment2.P through
                    // ModifierCache.a, not the RowLayout.a used for columns.
                    MeasurePolicy measurePolicy3 = ModifierCache.a(ArrangementHolder.b, verticalAlignment$iv, $this$Row_u24lambda_u243$iv, 6);
                    int compositeKeyHash$iv4 = Long.hashCode($this$Row_u24lambda_u243$iv.getCompoundKeyHash());
                    CompositionLocalMap localMap3 = $this$Row_u24lambda_u243$iv.getCurrentCompositionLocalMap();
                    Modifier modifier2$iv4 = AdCallbackBase.B($this$Row_u24lambda_u243$iv, $this$row_u24lambda_u242$iv);
                    $this$Row_u24lambda_u243$iv.startReusableNode();
                    if ($this$Row_u24lambda_u243$iv.getInserting()) {
                        // The row reuses the factory$iv3 read for the column instead of reading
                        // ComposeNode.b again.
                        $this$Row_u24lambda_u243$iv.createNode(factory$iv3);
                    } else {
                        $this$Row_u24lambda_u243$iv.useNode();
                    }
                    ComposeHelper.u($this$Row_u24lambda_u243$iv, measurePolicy3, ComposeNode.f);
                    ComposeHelper.u($this$Row_u24lambda_u243$iv, localMap3, ComposeNode.e);
                    // NodeHelpers.r takes the key hash together with both the g and h slots, where
                    // the other blocks make a separate u call and t call.
                    NodeHelpers.r(compositeKeyHash$iv4, $this$Row_u24lambda_u243$iv, ComposeNode.g, $this$Row_u24lambda_u243$iv, ComposeNode.h);
                    ComposeHelper.u($this$Row_u24lambda_u243$iv, modifier2$iv4, ComposeNode.d);
                    boolean invalid$iv9 = $this$Row_u24lambda_u243$iv.changedInstance(onDeleteClicked) | $this$Row_u24lambda_u243$iv.changedInstance(onUpdateAlias);
                    Object it$iv11 = $this$Row_u24lambda_u243$iv.rememberedValue();
                    if (invalid$iv9 || it$iv11 == ComposerCache.a) {
                        it$iv11 = new AddClickLambda(onDeleteClicked, onUpdateAlias, 1);
                        $this$Row_u24lambda_u243$iv.updateRememberedValue(it$iv11);
                    }
                    Function0 onClick$iv = (Function0) it$iv11;
                    ButtonShape coroutineScope$iv = ((ThemeHolder) $this$Row_u24lambda_u243$iv.consume(ThemeKeys.a)).d;
                    PaddingValues severity$iv = ButtonColorsProvider.a;
                    // The container colour comes from AccentColors.e, and ColorOps.h is passed for
                    // the three remaining colour positions.
                    long containerColor$iv = AccentColors.e($this$Row_u24lambda_u243$iv);
                    long tint$iv = ColorOps.h;
                    SwitchRow.g(onClick$iv, null, false, coroutineScope$iv, ButtonColorsProvider.c((ColorScheme) $this$Row_u24lambda_u243$iv.consume(ContentColorProvider.a)).a(containerColor$iv, tint$iv, tint$iv, tint$iv), null, null, SharedHelpers.addButtonContent, $this$Row_u24lambda_u243$iv, 805306368, 486);
                    // The row is closed before the column, so the nesting is undone in reverse
                    // order of opening.
                    $this$Row_u24lambda_u243$iv.endNode();
                    $composer20.endNode();
                } else {
                    $composer20.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // A column of settings entries, each with a headline, an icon and a
            // SettingsClickLambda whose number (17, 18 or 20) differs per entry.
            case 22:
                FriendsSettings onSettingsClick = (FriendsSettings) obj6;
                NavBackStackEntry onAboutClick = (NavBackStackEntry) obj5;
                State browseViewModel = (State) obj4;
                State viewModel4 = (State) obj3;
                Composer $composer21 = (Composer) obj;
                int $changed15 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer21, $changed15 & 1, ($changed15 & 3) != 2)) {
                    Modifier $this$col_u24lambda_u244 = ModifierSize.e(modifier2, 1.0f);
                    Composer $this$Column_u24lambda_u245 = $composer21;
                    Arrangement verticalArrangement2 = columnArrangement;
                    MeasurePolicy measurePolicy4 = RowLayout.a(verticalArrangement2, Alignment2.S, $this$Column_u24lambda_u245, 0);
                    int compositeKeyHash5 = Long.hashCode($this$Column_u24lambda_u245.getCompoundKeyHash());
                    CompositionLocalMap localMap4 = $this$Column_u24lambda_u245.getCurrentCompositionLocalMap();
                    Modifier modifier2$iv5 = AdCallbackBase.B($this$Column_u24lambda_u245, $this$col_u24lambda_u244);
                    ComposeNodes.j.getClass();
                    Function0 factory$iv4 = ComposeNode.b;
                    $this$Column_u24lambda_u245.startReusableNode();
                    if ($this$Column_u24lambda_u245.getInserting()) {
                        $this$Column_u24lambda_u245.createNode(factory$iv4);
                    } else {
                        $this$Column_u24lambda_u245.useNode();
                    }
                    ComposeHelper.u($this$Column_u24lambda_u245, measurePolicy4, ComposeNode.f);
                    ComposeHelper.u($this$Column_u24lambda_u245, localMap4, ComposeNode.e);
                    ComposeHelper.u($this$Column_u24lambda_u245, Integer.valueOf(compositeKeyHash5), ComposeNode.g);
                    ComposeHelper.t($this$Column_u24lambda_u245, ComposeNode.h);
                    ComposeHelper.u($this$Column_u24lambda_u245, modifier2$iv5, ComposeNode.d);
                    String headline = ResourceText.N(com.valsania.englishradio.R.string.text_generalsetting, $this$Column_u24lambda_u245);
                    Painter2 leadingIcon = IconCache.o();
                    boolean invalid$iv10 = $this$Column_u24lambda_u245.changed(onSettingsClick) | $this$Column_u24lambda_u245.changedInstance(onAboutClick);
                    Object it$iv12 = $this$Column_u24lambda_u245.rememberedValue();
                    if (invalid$iv10 || it$iv12 == ComposerCache.a) {
                        it$iv12 = new SettingsClickLambda(onSettingsClick, onAboutClick, 17);
                        $this$Column_u24lambda_u245.updateRememberedValue(it$iv12);
                    }
                    ModifierExtensions2.g(headline, leadingIcon, (Function0) it$iv12, false, $this$Column_u24lambda_u245, 0, 8);
                    Divider.e(null, 0.0f, 0L, $this$Column_u24lambda_u245, 0, 7);
                    // The member-centre entry and its divider appear only when browseViewModel
                    // holds true. Otherwise an empty group with a different e0 key takes its
                    // place.
                    boolean playerRevampEnabled2 = ((Boolean) browseViewModel.getValue()).booleanValue();
                    if (playerRevampEnabled2) {
                        $composer21.startReplaceGroup(967732446);
                        String headline2 = ResourceText.N(com.valsania.englishradio.R.string.title_activity_member_center_setting, $this$Column_u24lambda_u245);
                        Painter2 leadingIcon2 = CatalogSectionHeader.v();
                        boolean invalid$iv11 = $this$Column_u24lambda_u245.changed(onSettingsClick) | $this$Column_u24lambda_u245.changedInstance(onAboutClick);
                        Object it$iv13 = $this$Column_u24lambda_u245.rememberedValue();
                        if (invalid$iv11 || it$iv13 == ComposerCache.a) {
                            it$iv13 = new SettingsClickLambda(onSettingsClick, onAboutClick, 18);
                            $this$Column_u24lambda_u245.updateRememberedValue(it$iv13);
                        }
                        ModifierExtensions2.g(headline2, leadingIcon2, (Function0) it$iv13, false, $this$Column_u24lambda_u245, 0, 8);
                        Divider.e(null, 0.0f, 0L, $this$Column_u24lambda_u245, 0, 7);
                        $composer21.endReplaceGroup();
                    } else {
                        $composer21.startReplaceGroup(968125495);
                        $composer21.endReplaceGroup();
                    }
                    String headline3 = ResourceText.N(com.valsania.englishradio.R.string.text_system_help, $this$Column_u24lambda_u245);
                    Painter2 leadingIcon3 = HelpIcons.t();
                    boolean invalid$iv12 = $this$Column_u24lambda_u245.changed(onSettingsClick) | $this$Column_u24lambda_u245.changedInstance(onAboutClick);
                    Object it$iv14 = $this$Column_u24lambda_u245.rememberedValue();
                    if (invalid$iv12 || it$iv14 == ComposerCache.a) {
                        it$iv14 = new SettingsClickLambda(onSettingsClick, onAboutClick, 20);
                        $this$Column_u24lambda_u245.updateRememberedValue(it$iv14);
                    }
                    // The last entry gets no divider after it and passes viewModel4's boolean
                    // where the earlier entries pass false. Its trailing argument is 0 rather than
                    // 8.
                    ModifierExtensions2.g(headline3, leadingIcon3, (Function0) it$iv14, ((Boolean) viewModel4.getValue()).booleanValue(), $this$Column_u24lambda_u245, 0, 0);
                    $composer21.endNode();
                } else {
                    $composer21.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 23:
                SuggestionViewModel viewModel5 = (SuggestionViewModel) obj6;
                State searchState2 = (State) obj5;
                ContentSlot recentItems = (ContentSlot) obj4;
                State recentItems2 = (State) obj3;
                Composer $composer22 = (Composer) obj;
                int $changed16 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer22, $changed16 & 1, ($changed16 & 3) != 2)) {
                    // query is read from the fourth slot and searchText from the second. Both are
                    // current values, read again on every pass that gets through the gate.
                    String query = (String) recentItems2.getValue();
                    String searchText = (String) searchState2.getValue();
                    boolean invalid$iv13 = $composer22.changedInstance(viewModel5);
                    Object it$iv15 = $composer22.rememberedValue();
                    if (invalid$iv13 || it$iv15 == ComposerCache.a) {
                        it$iv15 = new ToggleLambda(viewModel5, 13);
                        $composer22.updateRememberedValue(it$iv15);
                    }
                    // The cached object is cast first to KFunction and then to Function1, so a
                    // replacement callback must satisfy both casts.
                    Function1 onSearch2 = (Function1) (KFunction) it$iv15;
                    boolean invalid$iv14 = $composer22.changed(searchState2) | $composer22.changedInstance(viewModel5);
                    Object it$iv16 = $composer22.rememberedValue();
                    if (invalid$iv14 || it$iv16 == ComposerCache.a) {
                        // The clear callback is rebuilt when either searchState2 or viewModel5
                        // changes. The recent-item and suggestion callbacks depend on one input
                        // each.
                        it$iv16 = new ClearQueryLambda(18, viewModel5, searchState2);
                        $composer22.updateRememberedValue(it$iv16);
                    }
                    Function0 onClear = (Function0) it$iv16;
                    boolean invalid$iv15 = $composer22.changedInstance(recentItems);
                    Object it$iv17 = $composer22.rememberedValue();
                    if (invalid$iv15 || it$iv17 == ComposerCache.a) {
                        it$iv17 = new CardAction(recentItems, 7);
                        $composer22.updateRememberedValue(it$iv17);
                    }
                    Function0 onRemoveRecent = (Function0) it$iv17;
                    boolean invalid$iv16 = $composer22.changedInstance(viewModel5);
                    Object it$iv18 = $composer22.rememberedValue();
                    if (invalid$iv16 || it$iv18 == ComposerCache.a) {
                        it$iv18 = new SuggestionActionLambda(viewModel5, 28);
                        $composer22.updateRememberedValue(it$iv18);
                    }
                    SearchHistoryBar.searchBar(query, searchText, onSearch2, onClear, onRemoveRecent, (Function0) it$iv18, $composer22, 0);
                } else {
                    $composer22.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            // Kinds 24 and 25 keep their bodies in the private scaffold helpers above. Both
            // receive the same arguments invoke got.
            case 24:
                return renderTitledScaffold(obj, obj2);
            case 25:
                return renderColoredScaffold(obj, obj2);
            // Runs for any kind not listed above, including negative values, with a full-size
            // scaffold whose top bar captures only onSetupPasskey.
            default:
                LeaderboardCallback onSetupPasskey = (LeaderboardCallback) obj6;
                Function1 resetPasskeyState = (Function1) obj5;
                RadioRecords viewModel6 = (RadioRecords) obj4;
                State discoveryState = (State) obj3;
                Composer $composer23 = (Composer) obj;
                int $changed17 = ((Integer) obj2).intValue();
                if (ComposerNames.V($composer23, $changed17 & 1, ($changed17 & 3) != 2)) {
                    Modifier modifier5 = ModifierSize.c(modifier2, 1.0f);
                    AdCallbackBase.f(modifier5, SettingsToggle.K(-1467680018, new TopBarLambdaGroup(onSetupPasskey, 11), $composer23), null, null, null, 0, 0L, 0L, null,
                            SettingsToggle.K(1793116665, new ContentLambdaGroup(24, resetPasskeyState, viewModel6, discoveryState), $composer23), $composer23, 805306422, 508);
                } else {
                    $composer23.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
