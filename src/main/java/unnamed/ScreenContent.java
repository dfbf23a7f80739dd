package unnamed;

import android.content.Context;
import android.net.Uri;

import com.valsania.englishradio.views.tabviews.radio.RadioDetailViewModel;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.Shapes;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;

public final class ScreenContent implements Function3 {
    public final Object context;
    public final Object sheetState;
    public final pj5 deleteRequested;
    public final Object navigator;
    public final Object callback;
    public final qu7 enabled;
    public final Object state;
    public final Object expandedFlag;
    public final Object visibleFlag;
    public final Object selectedFlag;
    public final Object pendingFlag;
    public final int kind;

    public ScreenContent(ProfileViewModel state, pj5 deleteRequested, AdTracker navigator, User sheetState, Context context, pj5 expandedFlag, pj5 visibleFlag, pj5 selectedFlag, pj5 callback, pj5 pendingFlag, qu7 enabled) {
        this.kind = 0;
        this.state = state;
        this.deleteRequested = deleteRequested;
        this.navigator = navigator;
        this.sheetState = sheetState;
        this.context = context;
        this.expandedFlag = expandedFlag;
        this.visibleFlag = visibleFlag;
        this.selectedFlag = selectedFlag;
        this.callback = callback;
        this.pendingFlag = pendingFlag;
        this.enabled = enabled;
    }

    public ScreenContent(wt8 state, ArrayList visibleFlag, Context context, Tracker selectedFlag, AdTracker navigator, User sheetState, Function1 callback, qu7 enabled, qu7 pendingFlag, pj5 deleteRequested, pj5 expandedFlag) {
        this.kind = 2;
        this.state = state;
        this.visibleFlag = visibleFlag;
        this.context = context;
        this.selectedFlag = selectedFlag;
        this.navigator = navigator;
        this.sheetState = sheetState;
        this.callback = callback;
        this.enabled = enabled;
        this.pendingFlag = pendingFlag;
        this.deleteRequested = deleteRequested;
        this.expandedFlag = expandedFlag;
    }

    public ScreenContent(PaddingValues state, Function0 expandedFlag, qu7 enabled, qu7 visibleFlag, qu7 selectedFlag, Modifier callback, RadioDetailViewModel pendingFlag, qu7 navigator, qu7 sheetState, qu7 context, pj5 deleteRequested) {
        this.kind = 1;
        this.state = state;
        this.expandedFlag = expandedFlag;
        this.enabled = enabled;
        this.visibleFlag = visibleFlag;
        this.selectedFlag = selectedFlag;
        this.callback = callback;
        this.pendingFlag = pendingFlag;
        this.navigator = navigator;
        this.sheetState = sheetState;
        this.context = context;
        this.deleteRequested = deleteRequested;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int kind = this.kind;
        nu arrangement = su.c;
        qu7 enabled = this.enabled;
        Modifier modifier = ke5.a;
        lb7 empty = za1.a;
        switch (kind) {
            case 0:
                {
                    ProfileViewModel viewModel = (ProfileViewModel) this.state;
                    AdTracker navigator = (AdTracker) this.navigator;
                    User user = (User) this.sheetState;
                    Context context = (Context) this.context;
                    pj5 expanded = (pj5) this.expandedFlag;
                    pj5 visible = (pj5) this.visibleFlag;
                    pj5 selected = (pj5) this.selectedFlag;
                    pj5 callbackFlag = (pj5) this.callback;
                    pj5 pending = (pj5) this.pendingFlag;
                    PaddingValues padding = (PaddingValues) scopeArg;
                    b73 composer = (b73) composerArg;
                    int changed = (Integer) changedArg;
                    padding.getClass();
                    if ((changed & 6) == 0) {
                        changed |= composer.g(padding) ? 4 : 2;
                    }
                    if (composer.V(changed & 1, (changed & 0x13) != 18)) {
                        Modifier fillModifier = jm7.c(modifier, 1.0F);
                        MeasurePolicy boxPolicy = zm0.c(j31.c, false);
                        int boxHash = Long.hashCode(composer.T);
                        l56 boxLocals = composer.m();
                        Modifier boxModifier = g45.B(composer, fillModifier);
                        ta1.j.getClass();
                        ec1 factory = sa1.b;
                        composer.i0();
                        if (composer.S) {
                            composer.l(factory);
                        } else {
                            composer.r0();
                        }
                        nl setPolicy = sa1.f;
                        ij9.u(composer, boxPolicy, setPolicy);
                        nl setLocals = sa1.e;
                        ij9.u(composer, boxLocals, setLocals);
                        Integer boxHashValue = boxHash;
                        nl setHash = sa1.g;
                        ij9.u(composer, boxHashValue, setHash);
                        of setReuse = sa1.h;
                        ij9.t(composer, setReuse);
                        nl setModifier = sa1.d;
                        ij9.u(composer, boxModifier, setModifier);
                        Modifier columnModifier = i1c.u(j26.D(i34.z(j26.B(jm7.c(modifier, 1.0F), padding)), 24.0F, 12.0F), i1c.r(composer), true);
                        MeasurePolicy columnPolicy = u41.a(arrangement, j31.S, composer, 0);
                        int columnHash = Long.hashCode(composer.T);
                        l56 columnLocals = composer.m();
                        Modifier columnMaterialized = g45.B(composer, columnModifier);
                        composer.i0();
                        if (composer.S) {
                            composer.l(factory);
                        } else {
                            composer.r0();
                        }
                        ij9.u(composer, columnPolicy, setPolicy);
                        ij9.u(composer, columnLocals, setLocals);
                        pn0.r(columnHash, composer, setHash, composer, setReuse);
                        ij9.u(composer, columnMaterialized, setModifier);
                        String name = (String) ((cq7) viewModel.u).getValue();
                        Uri image = (Uri) ((cq7) viewModel.t).getValue();
                        boolean flag = (Boolean) ((cq7) viewModel.r).getValue();
                        Object onClick = composer.S();
                        if (onClick == empty) {
                            onClick = new FlowMapper(this.deleteRequested, 12);
                            composer.o0(onClick);
                        }
                        bs.n(name, image, flag, (Function0) onClick, composer, 3072);
                        haa.h(composer, jm7.g(modifier, 12.0F));
                        ac2 themeKey = ih7.a;
                        uj1 containerColor = ((Shapes) composer.k(themeKey)).d;
                        long contentColor = ia8.e(composer);
                        t08.a(jm7.e(modifier, 1.0F), containerColor, contentColor, 0L, 0.0F, 0.0F, null,
                                lv3.K(449985780, new ComposeContentLambda2(16, navigator, viewModel, user), composer), composer, 12582918, 120);
                        haa.h(composer, jm7.g(modifier, 12.0F));
                        t08.a(null, ((Shapes) composer.k(themeKey)).d, ia8.e(composer), 0L, 0.0F, 0.0F, null,
                                lv3.K(-1597104547, new ComposeSwitchLambda(viewModel, expanded, visible, selected, context), composer), composer, 12582912, 121);
                        haa.h(composer, jm7.g(modifier, 12.0F));
                        t08.a(null, ((Shapes) composer.k(themeKey)).d, ia8.e(composer), 0L, 0.0F, 0.0F, null,
                                lv3.K(-693888708, new ComposeContentLambda2(17, viewModel, expanded, callbackFlag), composer), composer, 12582912, 121);
                        haa.h(composer, jm7.g(modifier, 12.0F));
                        uj1 lastContainerColor = ((Shapes) composer.k(themeKey)).d;
                        long lastContentColor = ia8.e(composer);
                        t08.a(jm7.e(modifier, 1.0F), lastContainerColor, lastContentColor, 0L, 0.0F, 0.0F, null,
                                lv3.K(209327131, new id2(viewModel, pending, 0), composer), composer, 12582918, 120);
                        composer.q(true);
                        if ((Boolean) enabled.getValue()) {
                            r98.v(-124509016, 0, composer, composer, false);
                        } else {
                            composer.e0(-124458083);
                            composer.q(false);
                        }
                        composer.q(true);
                    } else {
                        composer.Y();
                    }
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    PaddingValues padding = (PaddingValues) this.state;
                    Function0 onBack = (Function0) this.expandedFlag;
                    qu7 visible = (qu7) this.visibleFlag;
                    qu7 selected = (qu7) this.selectedFlag;
                    Modifier itemModifier = (Modifier) this.callback;
                    RadioDetailViewModel model = (RadioDetailViewModel) this.pendingFlag;
                    qu7 navigatorState = (qu7) this.navigator;
                    qu7 sheetState = (qu7) this.sheetState;
                    qu7 contextState = (qu7) this.context;
                    ln0 scope = (ln0) scopeArg;
                    b73 composer = (b73) composerArg;
                    int changed = (Integer) changedArg;
                    scope.getClass();
                    if (composer.V(changed & 1, (changed & 0x11) != 16)) {
                        ti4 listState = vi4.a(0, 3, composer);
                        Modifier fillModifier = jm7.c(modifier, 1.0F);
                        boolean changedAny = composer.g(onBack);
                        qu7 enabledState = this.enabled;
                        changedAny = changedAny | composer.g(enabledState) | composer.g(visible) | composer.g(selected) | composer.g(itemModifier)
                                | composer.i(model) | composer.g(navigatorState) | composer.g(sheetState) | composer.g(contextState);
                        Object content = composer.S();
                        if (changedAny || content == empty) {
                            content = new ol0(onBack, itemModifier, enabledState, visible, selected, this.deleteRequested, model, navigatorState, sheetState, contextState);
                            composer.o0(content);
                        }
                        j26.c(fillModifier, listState, padding, false, null, null, null, false, null, (Function1) content, composer, 6, 504);
                    } else {
                        composer.Y();
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    wt8 screenState = (wt8) this.state;
                    ArrayList items = (ArrayList) this.visibleFlag;
                    Context context = (Context) this.context;
                    Tracker tracker = (Tracker) this.selectedFlag;
                    AdTracker navigator = (AdTracker) this.navigator;
                    User user = (User) this.sheetState;
                    Function1 onItem = (Function1) this.callback;
                    qu7 menuVisible = (qu7) this.pendingFlag;
                    pj5 expanded = (pj5) this.expandedFlag;
                    PaddingValues padding = (PaddingValues) scopeArg;
                    b73 composer = (b73) composerArg;
                    int changed = (Integer) changedArg;
                    padding.getClass();
                    int flags = (changed & 6) == 0 ? changed | (composer.g(padding) ? 4 : 2) : changed;
                    if (composer.V(flags & 1, (flags & 0x13) != 18)) {
                        MeasurePolicy boxPolicy = zm0.c(j31.c, false);
                        int boxHash = Long.hashCode(composer.T);
                        l56 boxLocals = composer.m();
                        Modifier boxModifier = g45.B(composer, modifier);
                        ta1.j.getClass();
                        ec1 factory = sa1.b;
                        composer.i0();
                        if (composer.S) {
                            composer.l(factory);
                        } else {
                            composer.r0();
                        }
                        nl setPolicy = sa1.f;
                        ij9.u(composer, boxPolicy, setPolicy);
                        nl setLocals = sa1.e;
                        ij9.u(composer, boxLocals, setLocals);
                        Integer boxHashValue = boxHash;
                        nl setHash = sa1.g;
                        ij9.u(composer, boxHashValue, setHash);
                        of setReuse = sa1.h;
                        ij9.t(composer, setReuse);
                        nl setModifier = sa1.d;
                        ij9.u(composer, boxModifier, setModifier);
                        MeasurePolicy columnPolicy = u41.a(arrangement, j31.S, composer, 0);
                        int columnHash = Long.hashCode(composer.T);
                        l56 columnLocals = composer.m();
                        Modifier columnModifier = g45.B(composer, modifier);
                        composer.i0();
                        if (composer.S) {
                            composer.l(factory);
                        } else {
                            composer.r0();
                        }
                        ij9.u(composer, columnPolicy, setPolicy);
                        ij9.u(composer, columnLocals, setLocals);
                        pn0.r(columnHash, composer, setHash, composer, setReuse);
                        ij9.u(composer, columnModifier, setModifier);
                        String title = m90.N(com.valsania.englishradio.R.string.text_album, composer);
                        boolean trackerChanged = composer.i(tracker);
                        Object backAction = composer.S();
                        if (trackerChanged || backAction == empty) {
                            backAction = new uf7(tracker, 6);
                            composer.o0(backAction);
                        }
                        Function0 onBack = (Function0) backAction;
                        boolean navigatorChanged = composer.g(navigator) | composer.i(user);
                        Object action = composer.S();
                        if (navigatorChanged || action == empty) {
                            action = new d28(navigator, user, 1);
                            composer.o0(action);
                        }
                        xp9.b(title, onBack, (Function0) action, screenState, null, 0.0F, composer, 4096);
                        xp9.f(padding, onItem, screenState, composer, flags & 0xe | 0x200);
                        composer.q(true);
                        if ((Boolean) enabled.getValue()) {
                            r98.v(-25431687, 0, composer, composer, false);
                        } else {
                            composer.e0(-25380754);
                            composer.q(false);
                        }
                        if ((Boolean) menuVisible.getValue()) {
                            composer.e0(-25313174);
                            Modifier menuModifier = i34.F(modifier);
                            boolean stateChanged = composer.i(screenState);
                            Object onDismiss = composer.S();
                            if (stateChanged || onDismiss == empty) {
                                onDismiss = new s58(screenState, 5);
                                composer.o0(onDismiss);
                            }
                            lc6.b((Function0) onDismiss, items, menuModifier, null, 0L, composer, 0, 24);
                            composer.q(false);
                        } else {
                            composer.e0(-25076210);
                            composer.q(false);
                        }
                        pj5 deleteRequested = this.deleteRequested;
                        if ((Boolean) deleteRequested.getValue()) {
                            composer.e0(-25020286);
                            String message = m90.N(com.valsania.englishradio.R.string.text_delete_alert, composer);
                            Object dismissAction = composer.S();
                            if (dismissAction == empty) {
                                dismissAction = new z07(deleteRequested, 12);
                                composer.o0(dismissAction);
                            }
                            Function0 onDismiss = (Function0) dismissAction;
                            boolean confirmChanged = composer.i(screenState) | composer.i(context);
                            Object confirmAction = composer.S();
                            if (confirmChanged || confirmAction == empty) {
                                confirmAction = new ActionDispatcher3(18, expanded, screenState, context, deleteRequested);
                                composer.o0(confirmAction);
                            }
                            g45.b(message, onDismiss, (Function0) confirmAction, null, null, null, composer, 48);
                            composer.q(false);
                        } else {
                            composer.e0(-24547474);
                            composer.q(false);
                        }
                        composer.q(true);
                    } else {
                        composer.Y();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
