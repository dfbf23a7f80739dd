/*
 * Draws a full-screen picture browser in two variants. Any non-zero variant draws a fill-size
 * background surface whose content is a new instance of this class at variant 0, with every
 * captured field passed on. Variant 0 draws a box holding a pager sheet, faded by an animated
 * alpha, plus overlays for the opening and closing hero transitions. Shared MutableStates connect
 * the parts: contentVisible drives both fades, heroActive gates the opening overlay, and
 * closingImage gates the closing overlay. Each lambda handed down is remembered and rebuilt only
 * when the state it captures changes.
 */
package unnamed;

import androidx.navigation.NavController;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.Modifier;

public final class PictureBrowserContent implements Function2 {
    /**
     * 0 draws the browser body; any other value draws the outer background surface.
     */
    public final /* synthetic */ int variant;
    public final /* synthetic */ MutableState contentVisible;
    public final /* synthetic */ MutableState heroActive;
    public final /* synthetic */ ImageMetaData openingImage;
    public final /* synthetic */ CharRect bounds;
    public final /* synthetic */ float heroScale;
    public final /* synthetic */ NavController tracker;
    public final /* synthetic */ LazyFloatHolder floatHolder;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ ArrayList pictures;
    public final /* synthetic */ PagerModel pagerState;
    public final /* synthetic */ PagerModel secondPagerState;
    public final /* synthetic */ int initialIndex;
    public final /* synthetic */ MutableState closingImage;

    /**
     * Only the last argument is used by this instance to choose behaviour; the rest are captured
     * for child content.
     */
    public PictureBrowserContent(MutableState contentVisible, MutableState heroActive, ImageMetaData imageMetaData, CharRect charRect, float heroScale, NavController tracker, LazyFloatHolder lazyFloatHolder, boolean enabled, ArrayList arrayList, PagerModel pagerState, PagerModel pagerState2, int initialIndex, MutableState closingImage, int variant) {
        this.variant = variant;
        this.contentVisible = contentVisible;
        this.heroActive = heroActive;
        this.openingImage = imageMetaData;
        this.bounds = charRect;
        this.heroScale = heroScale;
        this.tracker = tracker;
        this.floatHolder = lazyFloatHolder;
        this.enabled = enabled;
        this.pictures = arrayList;
        this.pagerState = pagerState;
        this.secondPagerState = pagerState2;
        this.initialIndex = initialIndex;
        this.closingImage = closingImage;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int intValue = (Integer) obj2;
        switch (this.variant) {
            case 0:
                // Bit 0 of the change flags and whether the low two bits equal 2 (true for 2 or 6,
                // for example) decide whether this group recomposes; when it is skipped, the
                // composer jumps past the group and keeps the nodes emitted before.
                if (!ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    Modifier fillModifier = Sizing.fillMaxSize(EmptyModifier.INSTANCE, 1.0f);
                    BoxAlignment topStart = Alignments.TOP_START;
                    MeasurePolicy measurePolicy = LayoutDefaults.getOrCreate(topStart, false);
                    int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap composed = composer.getCurrentCompositionLocalMap();
                    Modifier contentModifier = ComposeAnimatedContainer.materialize(composer, fillModifier);
                    Function0 updateFactory = ComposeNode.CONSTRUCTOR;
                    composer.startReusableNode();
                    // A new layout node is created on first insertion and reused on recomposition;
                    // its measure policy, locals, key hash, defaults and modifier are then written
                    // into it.
                    if (composer.getInserting()) {
                        composer.createNode(updateFactory);
                    } else {
                        composer.useNode();
                    }
                    Function2 setMeasurePolicy = ComposeNode.SET_MEASURE_POLICY;
                    ComposeHelper.set(composer, measurePolicy, setMeasurePolicy);
                    Function2 setLocals = ComposeNode.SET_LOCALS;
                    ComposeHelper.set(composer, composed, setLocals);
                    Integer keyHashValue = keyHash;
                    Function2 setKeyHash = ComposeNode.SET_KEY_HASH;
                    ComposeHelper.set(composer, keyHashValue, setKeyHash);
                    ComposeNodeSetter applyDefaults = ComposeNode.APPLY_DEFAULTS;
                    ComposeHelper.apply(composer, applyDefaults);
                    Function2 setModifier = ComposeNode.SET_MODIFIER;
                    ComposeHelper.set(composer, contentModifier, setModifier);
                    MutableState contentVisible = this.contentVisible;
                    // The overlay alpha heads to 0 once content is visible and to 1 while it is
                    // hidden, the reverse of contentAlpha below.
                    StateHolder alpha = Animations.animateFloat(((Boolean) contentVisible.getValue()).booleanValue() ? 0.0f : 1.0f, PrivacyUrl.tween(140, 6, null), "openingHeroOverlayAlpha", composer, 3120, 20);
                    Boolean visible = (Boolean) contentVisible.getValue();
                    Float alphaValue = ((Number) alpha.getValue()).floatValue();
                    MutableState heroActive = this.heroActive;
                    boolean changed = composer.changed(contentVisible) | composer.changed(alpha) | composer.changed(heroActive);
                    Object remembered = composer.rememberedValue();
                    EmptyValue empty = Empty.VALUE;
                    // The effect block is created on first composition (remembered value still the
                    // empty sentinel) and again whenever one of its three captured states changes.
                    if (changed || remembered == empty) {
                        remembered = new ChatActionLambda(contentVisible, alpha, heroActive, null, 24);
                        composer.updateRememberedValue(remembered);
                    }
                    // Keyed on visibility and the current overlay alpha, so the effect restarts
                    // whenever either of them changes.
                    Effects.launched(visible, alphaValue, (Function2) remembered, composer);
                    // Runs opposite to the overlay alpha, at 1 when visible and 0 when hidden, so
                    // the browser fades in as the hero overlay fades out.
                    StateHolder contentAlpha = Animations.animateFloat(((Boolean) contentVisible.getValue()).booleanValue() ? 1.0f : 0.0f, PrivacyUrl.tween(140, 6, null), "pictureBrowserContentAlpha", composer, 3120, 20);
                    Modifier layerBase = Sizing.fillMaxSize(EmptyModifier.INSTANCE, 1.0f);
                    boolean alphaChanged = composer.changed(contentAlpha);
                    Object layerBlock = composer.rememberedValue();
                    if (alphaChanged || layerBlock == empty) {
                        // The layer block reads contentAlpha, so it is rebuilt only when a
                        // different state object is passed.
                        layerBlock = new AlphaModifierLambda(contentAlpha, 3);
                        composer.updateRememberedValue(layerBlock);
                    }
                    Modifier layerModifier = SpacerBlock.withLayer(layerBase, (Function1) layerBlock);
                    MeasurePolicy innerPolicy = LayoutDefaults.getOrCreate(topStart, false);
                    int innerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap innerComposed = composer.getCurrentCompositionLocalMap();
                    Modifier innerModifier = ComposeAnimatedContainer.materialize(composer, layerModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(updateFactory);
                    } else {
                        composer.useNode();
                    }
                    ComposeHelper.set(composer, innerPolicy, setMeasurePolicy);
                    ComposeHelper.set(composer, innerComposed, setLocals);
                    // Writes the inner node's key hash and defaults through a helper, in the same
                    // order used for the outer node.
                    Formatter.setKeyHash(innerKeyHash, composer, setKeyHash, composer, applyDefaults);
                    ComposeHelper.set(composer, innerModifier, setModifier);
                    ArrayList pictures = this.pictures;
                    boolean picturesChanged = composer.changedInstance(pictures);
                    Object pictureAction = composer.rememberedValue();
                    // The picture callback is recreated only when the pictures list instance
                    // changes.
                    if (picturesChanged || pictureAction == empty) {
                        pictureAction = new PictureListFunction(2, pictures);
                        composer.updateRememberedValue(pictureAction);
                    }
                    Function1 onPicture = (Function1) pictureAction;
                    LazyFloatHolder floatHolder = this.floatHolder;
                    CharRect bounds = this.bounds;
                    NavController tracker = this.tracker;
                    MutableState closingImage = this.closingImage;
                    // The sheet's page content captures both pagers, the initial index, bounds,
                    // tracker and closingImage, so the closing transition can be started from
                    // inside the pager.
                    AppHelpers.renderSheet(0, 15102, null, SettingsToggle.composableLambda(-132754848, new PictureLayoutContent(pictures, this.pagerState, this.secondPagerState, contentVisible, floatHolder, bounds, this.initialIndex, tracker, closingImage), composer), composer, null, null, null, null, null, floatHolder, null, null, onPicture, this.enabled);
                    // Closes the inner faded node before the overlays are emitted, so the overlays
                    // are not affected by contentAlpha.
                    composer.endNode();
                    boolean heroShown = ((Boolean) heroActive.getValue()).booleanValue();
                    float heroScale = this.heroScale;
                    ImageMetaData openingImage;
                    // The opening overlay needs all three: heroActive true, an opening image, and
                    // known bounds; otherwise an empty group is emitted.
                    if (heroShown && (openingImage = this.openingImage) != null && bounds != null) {
                        // Each branch opens a replace group with its own key, so switching between
                        // showing and hiding an overlay replaces that slot's contents.
                        composer.startReplaceGroup(946948302);
                        float overlayAlpha = ((Number) alpha.getValue()).floatValue();
                        boolean visibleChanged = composer.changed(contentVisible);
                        Object onOpened = composer.rememberedValue();
                        if (visibleChanged || onOpened == empty) {
                            onOpened = new ProgressCallback(contentVisible, 9);
                            composer.updateRememberedValue(onOpened);
                        }
                        // The opening overlay uses the fading overlay alpha, and its completion
                        // callback captures contentVisible.
                        ProgressBar.render(openingImage, bounds, heroScale, true, overlayAlpha, (Function0) onOpened, composer, 3080);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(947343273);
                        composer.endReplaceGroup();
                    }
                    // The closing overlay is shown while closingImage holds a value and bounds are
                    // known.
                    if ((ImageMetaData) closingImage.getValue() != null && bounds != null) {
                        composer.startReplaceGroup(947426012);
                        ImageMetaData closing = (ImageMetaData) closingImage.getValue();
                        boolean trackerChanged = composer.changedInstance(tracker);
                        Object onClosed = composer.rememberedValue();
                        if (trackerChanged || onClosed == empty) {
                            onClosed = new RetryCallback(tracker, 10);
                            composer.updateRememberedValue(onClosed);
                        }
                        // Same renderer as the opening overlay, but with the flag false, full
                        // alpha, and a completion callback that captures tracker.
                        ProgressBar.render(closing, bounds, heroScale, false, 1.0f, (Function0) onClosed, composer, 27656);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(947807529);
                        composer.endReplaceGroup();
                    }
                    // Closes the outer box started at the top of this branch.
                    composer.endNode();
                }
                return Unit.INSTANCE;
            default:
                if (!ComposerNames.V(composer, intValue & 1, (intValue & 3) != 2)) {
                    composer.skipToGroupEnd();
                } else {
                    long background = ColorOps.BACKGROUND;
                    // Fill-size surface in the BACKGROUND colour, whose content is this class
                    // again at variant 0 with every captured value passed on unchanged.
                    Surfaces.surface(Sizing.fillMaxSize(EmptyModifier.INSTANCE, 1.0f), null, background, 0L, 0.0f, 0.0f, null, SettingsToggle.composableLambda(303324563, new PictureBrowserContent(this.contentVisible, this.heroActive, this.openingImage, this.bounds, this.heroScale, this.tracker, this.floatHolder, this.enabled, this.pictures, this.pagerState, this.secondPagerState, this.initialIndex, this.closingImage, 0), composer), composer, 12583302, 122);
                }
                return Unit.INSTANCE;
        }
    }
}
