/*
 * Runs one of twenty bodies, chosen by the int kind fixed at construction, each time this
 * Function3 is invoked. Every body first casts the four captured fields to the types it expects,
 * then takes its three call arguments as a scope or padding object, a b73 composer and an Integer
 * of change bits. Most bodies keep one order: a guard on the change bits, then nested nodes opened
 * through i0 and filled by the ComposeUiNode setters, then child calls whose callbacks are stored through o0
 * and read back through S. Kinds 8 and 11 to 18 call private methods, and the other kinds run
 * inline in invoke. The fields are final and set only in the constructors, so one host always runs
 * the same body.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;
import kotlinx.coroutines.CoroutineScope;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import com.valsania.englishradio.views.tabviews.radio.ProductListViewModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.ranges.RangesKt;
import kotlin.reflect.KFunction;
import kotlin.text.StringsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.material3.TypographyKt;
import androidx.compose.material3.ShapesKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.material3.DividerDefaults;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.foundation.layout.PaddingKt;

/**
 * Several composable lambda bodies merged into one Function3; {@code kind} selects the body that
 * {@link #invoke} runs.
 */
public final class ComposeLambdaHost implements Function3 {
    /**
     * Set once by a constructor and only read by invoke's switch. Values 0 to 18 each have a case,
     * and any other value, negatives included, runs the default body. The first constructor always
     * stores 6.
     */
    public final int kind;
    /**
     * The four captured objects. What each one holds depends on kind, because every body casts
     * them to its own types. A host built with a kind and objects of the wrong types constructs
     * without error, and the cast then throws ClassCastException on the first invoke. A null field
     * passes its cast and fails only where the body uses it.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Builds a kind 6 host, storing label, scope, trailing and onClick in first to fourth, which
     * is the order case 6 reads them back.
     */
    public ComposeLambdaHost(Function2 label, li1 scope, Function3 trailing, Function0 onClick) {
        this.kind = 6;
        this.first = label;
        this.second = scope;
        this.third = trailing;
        this.fourth = onClick;
    }

    /**
     * Stores its arguments out of order: state goes to fourth, obj to first, otherState to second
     * and obj2 to third. Case 1, case 9 and the default body read a pj5 from fourth, which is the
     * field this constructor fills with state.
     */
    public ComposeLambdaHost(MutableState state, Object obj, State otherState, Object obj2, int i) {
        this.kind = i;
        this.fourth = state;
        this.first = obj;
        this.second = otherState;
        this.third = obj2;
    }

    /**
     * Puts each argument in the field at the same position. Nothing checks that kind fits the
     * objects passed, so the caller must pair them correctly.
     */
    public ComposeLambdaHost(int i, Object obj, Object obj2, Object obj3, Object obj4) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    /**
     * Kind 8 body. It expects first as ChatViewModel, second as KeyHolder, third as a nullable
     * BlogInfoWrapper and fourth as a nullable UserMetaData. It opens a row holding a first IconButtonHandOn.IconButton
     * click target, then a weighted column, then a second click target. The column holds a header
     * row with avatar and nickname, a blog summary line, a reaction line and an optional message.
     * Only viewModel, item and the composer must be non-null. A null blogInfo or user only changes
     * the text that is chosen.
     */
    private final Object blogReactionItem(Object scopeArg, Object composerArg, Object changedArg) {
        ChatViewModel viewModel = (ChatViewModel) this.first;
        KeyHolder item = (KeyHolder) this.second;
        BlogInfoWrapper blogInfo = (BlogInfoWrapper) this.third;
        UserMetaData user = (UserMetaData) this.fourth;
        w41 scope = (w41) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        // getClass() is called only for its side effect. It throws NullPointerException when the
        // scope argument is null, so the body stops before any composer call.
        scope.getClass();
        // The body runs only when composer.V returns true, and composer.Y() runs otherwise.
        // Because 0x11 keeps bits 0 and 4, the second argument is false only when bit 4 is set and
        // bit 0 is clear. For example, changed 16 gives 16 & 0x11 = 16, so the argument is false,
        // while 17 gives 17 and 0 gives 0, both true.
        if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
            Modifier companion = Modifier.Companion;
            Modifier rowModifier = PaddingHandOn.padding(SizeKt.fillMaxWidth(companion, 1.0F), 12.0F);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getTop();
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, verticalAlignment, composer, 0);
            // The key hash is taken from composer.T before the node opens. It is written into the
            // node afterwards through ComposeUiNode.Companion.getSetCompositeKeyHash(), followed by the UpdaterHandOn.reconcile call with NodeSetters.nodeCheck.
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ta1.j.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // i0 and the branch on composer.S come before any UpdaterHandOn setter. When S is true,
            // l(nodeFactory) runs, and otherwise r0() runs. Every nested node in this class
            // repeats this order, then calls the setters for policy, local map, key hash and
            // modifier in the same sequence.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            UpdaterHandOn.set(composer, rowPolicy, setPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            UpdaterHandOn.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            UpdaterHandOn.set(composer, boxedKeyHash, setKeyHash);
            Function1 applyKeyHash = NodeSetters.nodeCheck;
            UpdaterHandOn.reconcile(composer, applyKeyHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            UpdaterHandOn.set(composer, materialized, setModifier);
            // A new ShowAccountAction is built only when composer.i returns true for viewModel or
            // item, or when S returns the Composer.Companion.getEmpty() marker. Otherwise the object from S is passed on.
            // The non-short-circuit | makes both composer.i calls run on every pass, so changing
            // it to || would skip the second call whenever the first returns true.
            boolean avatarChanged = composer.changedInstance(viewModel) | composer.changedInstance(item);
            Object avatarClick = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (avatarChanged || avatarClick == empty) {
                avatarClick = new ShowAccountAction(viewModel, item, 0);
                composer.updateRememberedValue(avatarClick);
            }
            // The first click target gets ShowAccountAction index 0. The one at the end of the row
            // uses index 1 with the same two captured objects.
            IconButtonHandOn.IconButton((Function0) avatarClick, null, false, null, null, bs.x, composer, 1572864, 62);
            // RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE) returns 1.0F, so the LayoutWeightHandOn is always
            // built from 1.0F and true. PaddingHandOn.padding then adds 6.0F as its first value.
            Modifier columnModifier = PaddingHandOn.padding(new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 6.0F, 0.0F, 0.0F, 0.0F, 14);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            UpdaterHandOn.set(composer, columnPolicy, setPolicy);
            UpdaterHandOn.set(composer, columnLocalMap, setLocalMap);
            // KeyHashHandOn.setCompositeKeyHash is given the same key hash, ComposeUiNode.Companion.getSetCompositeKeyHash() setter and NodeSetters.nodeCheck value that the outer row
            // passes to UpdaterHandOn.set and UpdaterHandOn.reconcile in two separate calls.
            KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            UpdaterHandOn.set(composer, columnMaterialized, setModifier);
            MeasurePolicy headerPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
            int headerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap headerLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, companion);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            UpdaterHandOn.set(composer, headerPolicy, setPolicy);
            UpdaterHandOn.set(composer, headerLocalMap, setLocalMap);
            KeyHashHandOn.setCompositeKeyHash(headerKeyHash, composer, setKeyHash, composer, applyKeyHash);
            UpdaterHandOn.set(composer, headerMaterialized, setModifier);
            String avatarUrl;
            // Tries the avatar URL first, then the thumbnail URL, then null. A user whose avatar
            // is null and whose thumbnail is set yields the thumbnail. A null user yields null
            // without calling either getter. The assignment inside the condition keeps the avatar
            // value whenever it is non-null.
            if (user == null || (avatarUrl = user.getAvatarUrl()) == null) {
                if (user != null) {
                    avatarUrl = user.getThumbnailUrl();
                } else {
                    avatarUrl = null;
                }
            }
            Modifier avatarModifier = ClipKt.clip(SizeHandOn.size(companion, 28.0F), RoundedCornerShapeKt.getCircleShape());
            ac2 localColors = ColorSchemeKt.getLocalColorScheme();
            // lk3.b receives the URL even when it is null, together with the fixed string "user".
            // The colour comes from field r of the h41 read through ColorSchemeKt.getLocalColorScheme().
            lk3.b(avatarUrl, "user", BackgroundHandOn.background(avatarModifier, ((ColorScheme) composer.consume(localColors)).r, RectangleShapeKt.getRectangleShape()), null, composer, 48, 4088);
            String nickname;
            // A missing user or a null nickname becomes the empty string, so TextHandOn.text always gets a
            // non-null String.
            if (user == null || (nickname = user.getNickname()) == null) {
                nickname = "";
            }
            TextHandOn.text(nickname, PaddingHandOn.padding(companion, 8.0F, 0.0F, 0.0F, 0.0F, 14), 0L, 0L, FontWeight.Companion.getSemiBold(), null, 0L, null, 0L, 0, false, 0, 0, null,
                    null, composer, 1572912, 0, 262076);
            // This q(true) matches the header row opened above. The two later q(true) calls match
            // the column and then the outer row, in reverse order of opening.
            composer.endNode();
            haa.h(composer, SizeHandOn.height(companion, 8.0F));
            // Opens the group that surrounds the blog-text choice. The q(false) after the choice
            // ends it, so every path inside the choice must leave its own e0 and q(false) calls
            // balanced.
            composer.startReplaceGroup(-1061332590);
            int groupKey;
            int textRes;
            String blogText;
            // A null blogInfo gives text_blog_unavailable. Otherwise the ordinal of blog.type
            // picks the text: 0 uses blog.content, 2 gives text_voicemessage, 4 gives
            // text_videomessage, and any other ordinal, such as 1 or 3, gives text_feed. Because
            // the choice goes by ordinal, reordering the constants of that enum changes which text
            // appears.
            if (blogInfo == null) {
                groupKey = 1390174726;
                textRes = com.valsania.englishradio.R.string.text_blog_unavailable;
                blogText = GroupedStringResourceHandOn.stringResource(groupKey, textRes, composer, composer, false);
            } else {
                FeedSourceType blog = blogInfo.blog;
                composer.startReplaceGroup(1390245840);
                composer.endReplaceGroup();
                int ordinal = blog.type.ordinal();
                if (ordinal == 0) {
                    composer.startReplaceGroup(1390343645);
                    blogText = blog.content;
                    // isBlank treats content made only of whitespace as empty, so content of three
                    // spaces also falls back to text_feed.
                    if (StringsKt.isBlank(blogText)) {
                        blogText = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_feed, composer, 0);
                    }
                    composer.endReplaceGroup();
                } else if (ordinal != 2) {
                    if (ordinal != 4) {
                        blogText = GroupedStringResourceHandOn.stringResource(-2033353095, com.valsania.englishradio.R.string.text_feed, composer, composer, false);
                    } else {
                        groupKey = -2033355135;
                        textRes = com.valsania.englishradio.R.string.text_videomessage;
                        blogText = GroupedStringResourceHandOn.stringResource(groupKey, textRes, composer, composer, false);
                    }
                } else {
                    groupKey = -2033357599;
                    textRes = com.valsania.englishradio.R.string.text_voicemessage;
                    blogText = GroupedStringResourceHandOn.stringResource(groupKey, textRes, composer, composer, false);
                }
            }
            composer.endReplaceGroup();
            TextHandOn.text(blogText, null, ((ColorScheme) composer.consume(localColors)).f, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, null, composer, 0, 24960,
                    241658);
            haa.h(composer, SizeHandOn.height(companion, 6.0F));
            // The reaction type picks the second line. LikeReaction gives text_like,
            // ConnectingState gives text_dislike, and FailureState joins text_like and text_cancel
            // with " -> ". CommentReaction builds a comment line. Any other type, and null, since
            // instanceof is false for null, closes its group, calls Unreachable.fail() and leaves the method.
            ReactionState reaction = item.reaction;
            String reactionText;
            if (reaction instanceof LikeReaction) {
                reactionText = GroupedStringResourceHandOn.stringResource(-1904805139, com.valsania.englishradio.R.string.text_like, composer, composer, false);
            } else if (reaction instanceof ConnectingState) {
                reactionText = GroupedStringResourceHandOn.stringResource(-1904802352, com.valsania.englishradio.R.string.text_dislike, composer, composer, false);
            } else if (reaction instanceof FailureState) {
                composer.startReplaceGroup(1080763784);
                reactionText = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_like, composer, 0) + " -> "
                        + StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_cancel, composer, 0);
                composer.endReplaceGroup();
            } else {
                if (!(reaction instanceof CommentReaction)) {
                    composer.startReplaceGroup(-1904807046);
                    composer.endReplaceGroup();
                    Unreachable.fail();
                    return null;
                }
                composer.startReplaceGroup(1080931959);
                CommentReaction comment = (CommentReaction) reaction;
                String content = comment.content;
                String replyTo = comment.replyTo;
                // A non-blank replyTo adds " @" and that value before the content. Content "hi"
                // with replyTo "u1" gives text_comment + " @u1: hi". A null or blank replyTo gives
                // text_comment + ": hi". The content is joined by string concatenation, so a null
                // content would appear as "null".
                if (replyTo != null && !StringsKt.isBlank(replyTo)) {
                    composer.startReplaceGroup(1081085409);
                    reactionText = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_comment, composer, 0) + " @" + replyTo + ": " + content;
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(1080983388);
                    reactionText = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_comment, composer, 0) + ": " + content;
                    composer.endReplaceGroup();
                }
                // Closes the CommentReaction group after the inner replyTo group has been closed.
                composer.endReplaceGroup();
            }
            TextHandOn.text(reactionText, null, 0L, 0L, null, null, 0L, null, 0L, 2, false, 2, 0, null, null, composer, 0, 24960, 241662);
            // The message and its 4.0F spacer appear only when item.message has a non-whitespace
            // character. Both branches still open and close a group with a distinct key, so the
            // group sequence differs by branch. The message text is passed 3 where the two lines
            // above pass 2.
            if (!StringsKt.isBlank(item.message)) {
                composer.startReplaceGroup(699950531);
                haa.h(composer, SizeHandOn.height(companion, 4.0F));
                TextHandOn.text(item.message, null, ((ColorScheme) composer.consume(localColors)).w, 0L, null, null, 0L, null, 0L, 2, false, 3, 0, null,
                        ((Typography) composer.consume(TypographyKt.getLocalTypography())).l, composer, 0, 24960, 110586);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(700338775);
                composer.endReplaceGroup();
            }
            composer.endNode();
            // Uses the same rebuild rule as the first click lambda and is keyed on the same two
            // objects. It is read from S separately, after the whole column has been emitted.
            boolean blogChanged = composer.changedInstance(viewModel) | composer.changedInstance(item);
            Object blogClick = composer.rememberedValue();
            if (blogChanged || blogClick == empty) {
                blogClick = new ShowAccountAction(viewModel, item, 1);
                composer.updateRememberedValue(blogClick);
            }
            IconButtonHandOn.IconButton((Function0) blogClick, null, false, null, null, bs.y, composer, 1572864, 62);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 11 body. It shows a switch for text_geo_location_disable_distance, a HorizontalDividerHandOn.HorizontalDivider separator,
     * then a clickable row. The row holds a weighted column with the blacklist title and
     * description, followed by an IconHandOn.icon icon. first is a LoadMoreController, second a pu8, third
     * an rl5, and fourth a qu7 holding a Boolean.
     */
    private final Object distanceAndBlacklistSection(Object scopeArg, Object composerArg, Object changedArg) {
        LoadMoreController controller = (LoadMoreController) this.first;
        pu8 navigator = (pu8) this.second;
        NavBackStackEntry host = (NavBackStackEntry) this.third;
        State distanceDisabled = (State) this.fourth;
        w41 scope = (w41) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
            String title = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_geo_location_disable_distance, composer, 0);
            String description = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_disable_distance_desc, composer, 0);
            // Unboxing throws NullPointerException if the state holds null. The value is read
            // again on every pass that is not skipped, so the switch follows the state.
            boolean checked = (Boolean) distanceDisabled.getValue();
            boolean controllerChanged = composer.changedInstance(controller);
            Object onToggle = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (controllerChanged || onToggle == empty) {
                // This switch uses ToggleLambda code 10, while backupSection uses 11 and 12 with
                // the same controller. The code alone tells these lambdas apart.
                onToggle = new ToggleLambda(controller, 10);
                composer.updateRememberedValue(onToggle);
            }
            // The double cast requires the object from S to be both a KFunction and a Function1.
            // Any other object stored for this callback makes the cast throw ClassCastException.
            lv3.i(title, description, checked, (Function1) (KFunction) onToggle, composer, 0);
            HorizontalDividerHandOn.HorizontalDivider(null, 0.0F, 0L, composer, 0, 7);
            Alignment.Vertical centerVertically = Alignment.Companion.getCenterVertically();
            Modifier fillWidth = SizeKt.fillMaxWidth(Modifier.Companion, 1.0F);
            // navigator is tested through composer.g and host through composer.i. Both run on
            // every pass because of the non-short-circuit |, and RowClickLambda code 16 is rebuilt
            // when either returns true.
            boolean clickChanged = composer.changed(navigator) | composer.changedInstance(host);
            Object onClick = composer.rememberedValue();
            if (clickChanged || onClick == empty) {
                onClick = new RowClickLambda(navigator, host, 16);
                composer.updateRememberedValue(onClick);
            }
            // ClickableHandOn.clickable wraps the width modifier with false, the click lambda and 15. PaddingHandOn.padding then
            // applies 16.0F and 12.0F on top of that result, so the padding sits outside the click
            // wrapper.
            Modifier rowModifier = PaddingHandOn.padding(ClickableHandOn.clickable(fillWidth, false, null, null, (Function0) onClick, 15), 16.0F, 12.0F);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), centerVertically, composer, 48);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
            ta1.j.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            UpdaterHandOn.set(composer, rowPolicy, setPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            UpdaterHandOn.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            UpdaterHandOn.set(composer, boxedKeyHash, setKeyHash);
            Function1 applyKeyHash = NodeSetters.nodeCheck;
            UpdaterHandOn.reconcile(composer, applyKeyHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            UpdaterHandOn.set(composer, materialized, setModifier);
            // coerceAtMost(1.0F, Float.MAX_VALUE) is 1.0F, so this column gets the same LayoutWeightHandOn value
            // as the weighted column in blogReactionItem.
            LayoutWeightHandOn weight = new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            UpdaterHandOn.set(composer, columnPolicy, setPolicy);
            UpdaterHandOn.set(composer, columnLocalMap, setLocalMap);
            KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            UpdaterHandOn.set(composer, columnMaterialized, setModifier);
            String blacklistTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_blacklist, composer, 0);
            ac2 localTypography = TypographyKt.getLocalTypography();
            TextStyle titleStyle = ((Typography) composer.consume(localTypography)).k;
            TextHandOn.text(blacklistTitle, null, 0L, 0L, FontWeight.Companion.getMedium(), null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 131006);
            String blacklistDescription = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_blacklist_desc, composer, 0);
            TextStyle descriptionStyle = ((Typography) composer.consume(localTypography)).l;
            TextHandOn.text(blacklistDescription, null, ((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())).f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, descriptionStyle, composer, 0, 0,
                    131066);
            // The first q(true) closes the weighted column, so the IconHandOn.icon icon becomes the row's
            // next child after it. The second q(true) closes the row.
            composer.endNode();
            IconHandOn.icon(rld.j(), null, null, 0L, composer, 48, 12);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 12 body with two switches, one for local and one for cloud backup, separated by HorizontalDividerHandOn.HorizontalDivider.
     * first is the LoadMoreController shared by both switch lambdas. second and fourth hold
     * Boolean states, and third holds the Number of days shown in the cloud description.
     */
    private final Object backupSection(Object scopeArg, Object composerArg, Object changedArg) {
        LoadMoreController controller = (LoadMoreController) this.first;
        State localBackup = (State) this.second;
        State remoteBackupDays = (State) this.third;
        State remoteBackup = (State) this.fourth;
        w41 scope = (w41) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
            String localTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_localbackup, composer, 0);
            String localDescription = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_localbackup_desc, composer, 0);
            boolean localChecked = (Boolean) localBackup.getValue();
            boolean localChanged = composer.changedInstance(controller);
            Object onLocalToggle = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (localChanged || onLocalToggle == empty) {
                onLocalToggle = new ToggleLambda(controller, 11);
                composer.updateRememberedValue(onLocalToggle);
            }
            lv3.i(localTitle, localDescription, localChecked, (Function1) (KFunction) onLocalToggle, composer, 0);
            HorizontalDividerHandOn.HorizontalDivider(null, 0.0F, 0L, composer, 0, 7);
            String cloudTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_cloudbackup, composer, 0);
            // StringResources_androidKt.stringResource gets the day count in a one-element array, so a value of 7 is passed as new
            // Object[]{7} for the format argument of text_remotebackup_desc. intValue() truncates
            // a fractional Number, so 7.9 becomes 7.
            String cloudDescription = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_remotebackup_desc,
                    new Object[]{((Number) remoteBackupDays.getValue()).intValue()}, composer, 0);
            boolean cloudChecked = (Boolean) remoteBackup.getValue();
            // Keyed only on controller, like the local switch, with ToggleLambda code 12 instead
            // of 11. The remoteBackup value is read fresh on each pass and is not a key.
            boolean cloudChanged = composer.changedInstance(controller);
            Object onCloudToggle = composer.rememberedValue();
            if (cloudChanged || onCloudToggle == empty) {
                onCloudToggle = new ToggleLambda(controller, 12);
                composer.updateRememberedValue(onCloudToggle);
            }
            lv3.i(cloudTitle, cloudDescription, cloudChecked, (Function1) (KFunction) onCloudToggle, composer, 0);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 13 body, which takes a padding object instead of a scope. first is a
     * ProductListViewModel, second a km6, third an rl5 and fourth a qu7. All four are captured in
     * one LambdaDispatcher2 with code 18, which LazyListHandOn.LazyColumn receives as its Function1 argument together
     * with a modifier built from the padding.
     */
    private final Object productListContent(Object paddingArg, Object composerArg, Object changedArg) {
        ProductListViewModel viewModel = (ProductListViewModel) this.first;
        km6 listState = (km6) this.second;
        NavBackStackEntry host = (NavBackStackEntry) this.third;
        State state = (State) this.fourth;
        PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        padding.getClass();
        // When both bit 1 and bit 2 of changed are clear, the padding is tested and bit 2 (value
        // 4) or bit 1 (value 2) is set. For example, changed 0 becomes 4 when composer.g(padding)
        // returns true, and 2 otherwise. A caller that already set either bit skips the test.
        if ((changed & 6) == 0) {
            changed |= composer.changed(padding) ? 4 : 2;
        }
        // 0x13 keeps bits 0, 1 and 4, and the second argument is false only for the result 18,
        // that is bits 1 and 4 set with bit 0 clear. So changed 18 gives false, while 20, padding
        // marked through bit 2, gives 20 & 0x13 = 16 and therefore true.
        if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
            Modifier listModifier = PaddingKt.padding(Modifier.Companion, padding);
            // All four captured objects are keys, so a true result for any one rebuilds the
            // dispatcher. listState and state go through composer.g, viewModel and host through
            // composer.i.
            boolean contentChanged = composer.changedInstance(viewModel) | composer.changed(listState) | composer.changedInstance(host) | composer.changed(state);
            Object content = composer.rememberedValue();
            if (contentChanged || content == Composer.Companion.getEmpty()) {
                content = new LambdaDispatcher2(18, viewModel, listState, host, state);
                composer.updateRememberedValue(content);
            }
            LazyListHandOn.LazyColumn(listModifier, null, null, false, null, null, null, false, null, (Function1) content, composer, 0, 510);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 14 body. A box holds a padded column with a query field and then either the results, a
     * text_none message or nothing. After the column and still inside the box comes an optional
     * loading call. first is a SearchSuggestionViewModel whose query and result fields are read
     * directly. fourth is the Boolean loading state.
     */
    private final Object searchContent(Object paddingArg, Object composerArg, Object changedArg) {
        SearchSuggestionViewModel viewModel = (SearchSuggestionViewModel) this.first;
        // query is read twice, once for the field value and once for the empty check. Both reads
        // cast it to cq7, so the pj5 in viewModel.query must also be a cq7 or the read throws
        // ClassCastException.
        MutableState query = viewModel.query;
        pu8 navigator = (pu8) this.second;
        NavBackStackEntry host = (NavBackStackEntry) this.third;
        State loading = (State) this.fourth;
        PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        padding.getClass();
        if ((changed & 6) == 0) {
            changed |= composer.changed(padding) ? 4 : 2;
        }
        if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
            Modifier companion = Modifier.Companion;
            Modifier boxModifier = SizeKt.fillMaxSize(companion, 1.0F);
            MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
            ta1.j.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            UpdaterHandOn.set(composer, boxPolicy, setPolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            UpdaterHandOn.set(composer, localMap, setLocalMap);
            Integer boxedKeyHash = keyHash;
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            UpdaterHandOn.set(composer, boxedKeyHash, setKeyHash);
            Function1 applyKeyHash = NodeSetters.nodeCheck;
            UpdaterHandOn.reconcile(composer, applyKeyHash);
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            UpdaterHandOn.set(composer, materialized, setModifier);
            Modifier columnModifier = PaddingHandOn.padding(PaddingKt.padding(SizeKt.fillMaxSize(companion, 1.0F), padding), 16.0F, 8.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocalMap = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            UpdaterHandOn.set(composer, columnPolicy, setPolicy);
            UpdaterHandOn.set(composer, columnLocalMap, setLocalMap);
            KeyHashHandOn.setCompositeKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
            UpdaterHandOn.set(composer, columnMaterialized, setModifier);
            String value = (String) ((cq7) query).getValue();
            Modifier fieldModifier = PaddingHandOn.padding(SizeKt.fillMaxWidth(companion, 1.0F), 0.0F, 0.0F, 0.0F, 12.0F, 7);
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onQueryChange = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (viewModelChanged || onQueryChange == empty) {
                // TaggedLambda code 10 is keyed only on viewModel. The query string goes straight
                // to lv3.c on every pass and is not part of the key.
                onQueryChange = new TaggedLambda(viewModel, 10);
                composer.updateRememberedValue(onQueryChange);
            }
            lv3.c(value, (Function1) onQueryChange, fieldModifier, false, null, null, kp8.n, kp8.o, null, false, null, null, null, true, 0,
                    0, null, null, composer, 113246592, 12582912, 8257144);
            // A null result is treated as CollectionsKt.emptyList(), so that branch never yields
            // null. A non-null result passes its items list through unchanged.
            ProductList result = viewModel.result;
            List items;
            if (result != null) {
                items = result.items;
            } else {
                items = CollectionsKt.emptyList();
            }
            // There are three outcomes. A non-empty list is passed to dwd.j. An empty list with
            // query "abc" shows text_none in its own box. An empty list with a blank query, such
            // as "" or "  ", shows nothing. Each outcome opens and closes groups with its own
            // keys.
            if (!items.isEmpty()) {
                composer.startReplaceGroup(-2029938204);
                boolean clickChanged = composer.changed(navigator) | composer.changedInstance(host);
                Object onItemClick = composer.rememberedValue();
                if (clickChanged || onItemClick == empty) {
                    // ToggleHandler2 code 7 is keyed on navigator through g and host through i,
                    // the same pair and tests that distanceAndBlacklistSection uses for its row
                    // click.
                    onItemClick = new ToggleHandler2(navigator, host, 7);
                    composer.updateRememberedValue(onItemClick);
                }
                dwd.j(items, (Function1) onItemClick, viewModel, viewModel, PaddingHandOn.f(0.0F, 0.0F, 16.0F, 7), false, false, null, null, composer, 29184, 480);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-2029430889);
                if (!StringsKt.isBlank((String) ((cq7) query).getValue())) {
                    composer.startReplaceGroup(-2029371989);
                    Modifier emptyModifier = PaddingHandOn.padding(SizeKt.fillMaxWidth(companion, 1.0F), 0.0F, 24.0F, 0.0F, 0.0F, 13);
                    MeasurePolicy emptyPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    int emptyKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                    CompositionLocalMap emptyLocalMap = composer.getCurrentCompositionLocalMap();
                    Modifier emptyMaterialized = ComposedModifierKt.materializeModifier(composer, emptyModifier);
                    composer.startReusableNode();
                    if (composer.getInserting()) {
                        composer.createNode(nodeFactory);
                    } else {
                        composer.useNode();
                    }
                    UpdaterHandOn.set(composer, emptyPolicy, setPolicy);
                    UpdaterHandOn.set(composer, emptyLocalMap, setLocalMap);
                    KeyHashHandOn.setCompositeKeyHash(emptyKeyHash, composer, setKeyHash, composer, applyKeyHash);
                    UpdaterHandOn.set(composer, emptyMaterialized, setModifier);
                    TextHandOn.text(StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_none, composer, 0), null, 0L, 0L, null, null, 0L, null,
                            0L, 0, false, 0, 0, null, ((Typography) composer.consume(TypographyKt.getLocalTypography())).k, composer, 0, 0, 131070);
                    // q(true) closes the empty-result box and q(false) ends its -2029371989 group.
                    // The outer q(false) that follows ends the -2029430889 group.
                    composer.endNode();
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-2028805960);
                    composer.endReplaceGroup();
                }
                composer.endReplaceGroup();
            }
            // Closes the column, so the loading call that follows is emitted after the column
            // inside the box. The last q(true) closes the box itself.
            composer.endNode();
            // When loading holds true, r98.v runs with key 1057724717. Otherwise an empty group
            // with key 1057775650 is opened and closed. A null value would fail to unbox.
            if ((Boolean) loading.getValue()) {
                r98.v(1057724717, 0, composer, composer, false);
            } else {
                composer.startReplaceGroup(1057775650);
                composer.endReplaceGroup();
            }
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 15 body: a padded column with one SurfaceHandOn.Surface call whose content comes from ComposableLambdaHandOn.rememberComposableLambda with key
     * -26738431. That content wraps ContentLambda code 22, which captures all four fields in the
     * order first to fourth. The ContentLambda is allocated on every pass that is not skipped,
     * unlike the callbacks that other bodies read back from S.
     */
    private final Object cardContent(Object paddingArg, Object composerArg, Object changedArg) {
        pu8 navigator = (pu8) this.first;
        NavBackStackEntry host = (NavBackStackEntry) this.second;
        State state = (State) this.third;
        State otherState = (State) this.fourth;
        PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        padding.getClass();
        if ((changed & 6) == 0) {
            changed |= composer.changed(padding) ? 4 : 2;
        }
        if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
            Modifier columnModifier = PaddingHandOn.padding(PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1.0F), padding), 24.0F, 12.0F);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ta1.j.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            UpdaterHandOn.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            UpdaterHandOn.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            // keyHash is passed as an int and autoboxed to Integer. This is the same value the
            // longer bodies box into a local before calling UpdaterHandOn.set.
            UpdaterHandOn.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
            UpdaterHandOn.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            SurfaceHandOn.Surface(null, ((Shapes) composer.consume(ShapesKt.getLocalShapes())).d, ia8.g(composer), 0L, 0.0F, 0.0F, null,
                    ComposableLambdaHandOn.rememberComposableLambda(-26738431, new ContentLambda(22, navigator, host, state, otherState), composer), composer, 12582912, 121);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 16 body. A padded column holds kdd.c, given the current ShopItems and a select handler,
     * followed by a LazyListHandOn.LazyColumn list. first is a ShopViewModel, second the selection state, third the
     * items state and fourth the pj5 dialog state.
     */
    private final Object shopContent(Object paddingArg, Object composerArg, Object changedArg) {
        ShopViewModel viewModel = (ShopViewModel) this.first;
        State selection = (State) this.second;
        State items = (State) this.third;
        MutableState dialogState = (MutableState) this.fourth;
        PaddingValues padding = (PaddingValues) paddingArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        padding.getClass();
        if ((changed & 6) == 0) {
            changed |= composer.changed(padding) ? 4 : 2;
        }
        if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
            Modifier companion = Modifier.Companion;
            Modifier columnModifier = PaddingKt.padding(SizeKt.fillMaxSize(companion, 1.0F), padding);
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            ta1.j.getClass();
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            UpdaterHandOn.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            UpdaterHandOn.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            UpdaterHandOn.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
            UpdaterHandOn.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
            // The items state is read on every pass, and its value reaches kdd.c unchanged. A null
            // value passes the cast and is handed on as null.
            ShopItems value = (ShopItems) items.getValue();
            boolean viewModelChanged = composer.changedInstance(viewModel);
            Object onSelect = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (viewModelChanged || onSelect == empty) {
                // ShopSelectHandler code 1 is keyed only on viewModel.
                onSelect = new ShopSelectHandler(viewModel, 1);
                composer.updateRememberedValue(onSelect);
            }
            kdd.c(value, (Function1) onSelect, composer, 0);
            Modifier listModifier = SizeKt.fillMaxSize(companion, 1.0F);
            // Keyed on selection through g and viewModel through i, but not on dialogState. A new
            // dialogState object on its own therefore does not rebuild ShopDialogHandler.
            boolean listChanged = composer.changed(selection) | composer.changedInstance(viewModel);
            Object listContent = composer.rememberedValue();
            if (listChanged || listContent == empty) {
                listContent = new ShopDialogHandler(0, selection, viewModel, dialogState);
                composer.updateRememberedValue(listContent);
            }
            LazyListHandOn.LazyColumn(listModifier, null, null, false, null, null, null, false, null, (Function1) listContent, composer, 6, 510);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 17 body. It shows up to four link rows for terms, privacy, app regulation and FAQ. Each
     * row gets an icon, a resource string and one of the four Function0 fields, in the order first
     * to fourth, and HorizontalDividerHandOn.HorizontalDivider separators sit between rows. The FAQ separator and row appear only when
     * the show_faqs boolean resource is true.
     */
    private final Object aboutLinks(Object scopeArg, Object composerArg, Object changedArg) {
        Function0 onTerms = (Function0) this.first;
        Function0 onPrivacy = (Function0) this.second;
        Function0 onRegulation = (Function0) this.third;
        Function0 onFaq = (Function0) this.fourth;
        w41 scope = (w41) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
            // Icon vectors are built once and cached in static fields
            rw3 descriptionIcon = lk3.v;
            if (descriptionIcon == null) {
                qw3 builder = new qw3("Rounded.Description", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                List emptyPath = ry8.a;
                xq7 fill = new xq7(ColorOps.b);
                oz4 path = xj1.f(14.59F, 2.59F);
                path.i(-0.38F, -0.38F, -0.89F, -0.59F, -1.42F, -0.59F);
                path.l(6.0F, 2.0F);
                path.i(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                path.w(16.0F);
                path.i(0.0F, 1.1F, 0.89F, 2.0F, 1.99F, 2.0F);
                path.l(18.0F, 22.0F);
                path.i(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                path.l(20.0F, 8.83F);
                path.i(0.0F, -0.53F, -0.21F, -1.04F, -0.59F, -1.41F);
                path.m(-4.82F, -4.83F);
                path.f();
                path.n(15.0F, 18.0F);
                path.l(9.0F, 18.0F);
                path.i(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                path.s(0.45F, -1.0F, 1.0F, -1.0F);
                path.k(6.0F);
                path.i(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.s(-0.45F, 1.0F, -1.0F, 1.0F);
                sc4.y(path, 15.0F, 14.0F, 9.0F, 14.0F);
                path.i(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                path.s(0.45F, -1.0F, 1.0F, -1.0F);
                path.k(6.0F);
                path.i(0.55F, 0.0F, 1.0F, 0.45F, 1.0F, 1.0F);
                path.s(-0.45F, 1.0F, -1.0F, 1.0F);
                sc4.y(path, 13.0F, 8.0F, 13.0F, 3.5F);
                path.l(18.5F, 9.0F);
                path.l(14.0F, 9.0F);
                path.i(-0.55F, 0.0F, -1.0F, -0.45F, -1.0F, -1.0F);
                path.f();
                // qw3.a takes the list in path.b after the final f() call, so every path step must
                // be issued before this line. builder.b() then produces the rw3 that is stored in
                // lk3.v and shown in the terms row.
                qw3.a(builder, (ArrayList) path.b, 0, fill, null, 1.0F, 0, 2, 14336);
                descriptionIcon = builder.b();
                lk3.v = descriptionIcon;
            }
            lk3.h(descriptionIcon, StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_terms_of_service, composer, 0), onTerms, null, null, false, composer, 0,
                    56);
            Modifier companion = Modifier.Companion;
            // All three separators use the same PaddingHandOn.padding call with 62.0F as its first value and the
            // same colour from DividerDefaults.INSTANCE.getColor, so they look identical.
            HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(companion, 62.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, DividerDefaults.INSTANCE.getColor(composer, 0), composer, 6, 2);
            lk3.h(ca7.q(), StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_privacy_policy, composer, 0), onPrivacy, null, null, false, composer,
                    0, 56);
            HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(companion, 62.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, DividerDefaults.INSTANCE.getColor(composer, 0), composer, 6, 2);
            lk3.h(vmc.t(), StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_app_regulation, composer, 0), onRegulation, null, null, false, composer,
                    0, 56);
            // The Resources instance comes from composer.k(ng.c). Its show_faqs value is read on
            // every pass that is not skipped, and both branches open and close a group with their
            // own key.
            if (((Resources) composer.consume(ng.c)).getBoolean(com.valsania.englishradio.R.bool.show_faqs)) {
                composer.startReplaceGroup(764908555);
                HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(companion, 62.0F, 0.0F, 0.0F, 0.0F, 14), 0.0F, DividerDefaults.INSTANCE.getColor(composer, 0), composer, 6, 2);
                rw3 helpIcon = ds.p;
                // Built in the same lazy way as the description icon, but stored in ds.p. The
                // privacy and regulation icons come ready-made from ca7.q() and vmc.t() instead.
                if (helpIcon == null) {
                    qw3 builder = new qw3("Rounded.HelpOutline", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    List emptyPath = ry8.a;
                    xq7 fill = new xq7(ColorOps.b);
                    oz4 path = xj1.f(12.0F, 2.0F);
                    path.h(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                    path.s(4.48F, 10.0F, 10.0F, 10.0F);
                    path.s(10.0F, -4.48F, 10.0F, -10.0F);
                    path.r(17.52F, 2.0F, 12.0F, 2.0F);
                    path.f();
                    path.n(12.0F, 20.0F);
                    path.i(-4.41F, 0.0F, -8.0F, -3.59F, -8.0F, -8.0F);
                    path.s(3.59F, -8.0F, 8.0F, -8.0F);
                    path.s(8.0F, 3.59F, 8.0F, 8.0F);
                    path.s(-3.59F, 8.0F, -8.0F, 8.0F);
                    path.f();
                    path.n(11.0F, 16.0F);
                    path.k(2.0F);
                    path.w(2.0F);
                    path.k(-2.0F);
                    path.f();
                    path.n(12.61F, 6.04F);
                    path.i(-2.06F, -0.3F, -3.88F, 0.97F, -4.43F, 2.79F);
                    path.i(-0.18F, 0.58F, 0.26F, 1.17F, 0.87F, 1.17F);
                    path.k(0.2F);
                    path.i(0.41F, 0.0F, 0.74F, -0.29F, 0.88F, -0.67F);
                    path.i(0.32F, -0.89F, 1.27F, -1.5F, 2.3F, -1.28F);
                    path.i(0.95F, 0.2F, 1.65F, 1.13F, 1.57F, 2.1F);
                    path.i(-0.1F, 1.34F, -1.62F, 1.63F, -2.45F, 2.88F);
                    path.i(0.0F, 0.01F, -0.01F, 0.01F, -0.01F, 0.02F);
                    path.i(-0.01F, 0.02F, -0.02F, 0.03F, -0.03F, 0.05F);
                    path.i(-0.09F, 0.15F, -0.18F, 0.32F, -0.25F, 0.5F);
                    path.i(-0.01F, 0.03F, -0.03F, 0.05F, -0.04F, 0.08F);
                    path.i(-0.01F, 0.02F, -0.01F, 0.04F, -0.02F, 0.07F);
                    path.i(-0.12F, 0.34F, -0.2F, 0.75F, -0.2F, 1.25F);
                    path.k(2.0F);
                    path.i(0.0F, -0.42F, 0.11F, -0.77F, 0.28F, -1.07F);
                    path.i(0.02F, -0.03F, 0.03F, -0.06F, 0.05F, -0.09F);
                    path.i(0.08F, -0.14F, 0.18F, -0.27F, 0.28F, -0.39F);
                    path.i(0.01F, -0.01F, 0.02F, -0.03F, 0.03F, -0.04F);
                    path.i(0.1F, -0.12F, 0.21F, -0.23F, 0.33F, -0.34F);
                    path.i(0.96F, -0.91F, 2.26F, -1.65F, 1.99F, -3.56F);
                    path.i(-0.24F, -1.74F, -1.61F, -3.21F, -3.35F, -3.47F);
                    path.f();
                    qw3.a(builder, (ArrayList) path.b, 0, fill, null, 1.0F, 0, 2, 14336);
                    helpIcon = builder.b();
                    ds.p = helpIcon;
                }
                lk3.h(helpIcon, StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_faq, composer, 0), onFaq, null, null, false, composer, 0, 56);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(765134390);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 18 body. Unlike the others it returns an ne5 instead of Unit and has no skip guard. It
     * returns the given modifier combined with a drawing lambda only when four checks pass.
     * Otherwise it returns Modifier.Companion, which is not built from the incoming modifier.
     */
    private final Object cursorModifier(Object modifierArg, Object composerArg, Object changedArg) {
        xq7 cursorBrush = (xq7) this.first;
        tj4 fieldState = (tj4) this.second;
        d88 value = (d88) this.third;
        zt5 offsetMapping = (zt5) this.fourth;
        Modifier modifier = (Modifier) modifierArg;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // Opens the group that the final q(false) closes. The change-bits argument is only cast
        // and null-checked, and is never read as a number.
        composer.startReplaceGroup(-84507373);
        // The mo1 is rebuilt when composer.h returns true for the Boolean read from gc1.x, or when
        // S returns the marker. So the flag it is built from is the reading at its creation.
        boolean flag = (Boolean) composer.consume(gc1.x);
        boolean flagChanged = composer.changed(flag);
        Object cached = composer.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (flagChanged || cached == empty) {
            cached = new mo1(flag);
            composer.updateRememberedValue(cached);
        }
        mo1 cursorAnimation = (mo1) cached;
        // 16L is the unspecified colour value
        int brushSpecified = cursorBrush.a == 16L ? 0 : 1;
        Modifier result;
        // All four checks must be true: the Boolean read through CompositionLocalsKt.getLocalWindowInfo(), fieldState.b(),
        // k98.c(value.b), and a brush value other than 16L. The && chain stops at the first false,
        // so fieldState.b() and k98.c are not called when an earlier check fails. brushSpecified
        // is computed before the chain but tested last.
        if ((Boolean) ((cq7) ((ej4) (l89) composer.consume(CompositionLocalsKt.getLocalWindowInfo())).c).getValue() && fieldState.b() && k98.c(value.b) && brushSpecified != 0) {
            composer.startReplaceGroup(-707487962);
            vn text = value.a;
            long selection = value.b;
            k98 range = new k98(selection);
            boolean animationChanged = composer.changedInstance(cursorAnimation);
            Object effect = composer.rememberedValue();
            if (animationChanged || effect == empty) {
                // ox code 23 captures only the animation object. It goes to EffectsHandOn.LaunchedEffect along with the
                // text and a k98 built from the same selection long that the check above tested.
                effect = new ox(cursorAnimation, null, 23);
                composer.updateRememberedValue(effect);
            }
            EffectsHandOn.LaunchedEffect(text, range, (Function2) effect, composer);
            // There are five keys. The animation, offset mapping and field state go through
            // composer.i, and value and brush through composer.g. Any true result rebuilds the f8
            // drawing lambda with code 12.
            boolean drawChanged = composer.changedInstance(cursorAnimation) | composer.changedInstance(offsetMapping) | composer.changed(value) | composer.changedInstance(fieldState) | composer.changed(cursorBrush);
            Object draw = composer.rememberedValue();
            if (drawChanged || draw == empty) {
                f8 drawCursor = new f8(cursorAnimation, offsetMapping, value, fieldState, cursorBrush, 12);
                composer.updateRememberedValue(drawCursor);
                draw = drawCursor;
            }
            // This is the only branch whose result starts from the incoming modifier; ah3.n
            // receives it together with the drawing lambda.
            result = ah3.n(modifier, (Function1) draw);
            composer.endReplaceGroup();
        } else {
            composer.startReplaceGroup(-705473241);
            composer.endReplaceGroup();
            // The fallback gets its own empty group, with key -705473241, so the group keys differ
            // between the two branches.
            result = Modifier.Companion;
        }
        composer.endReplaceGroup();
        return result;
    }

    /**
     * Copies the fields and a few shared constants into locals, then switches on kind. Every case
     * returns on its own, so none falls through to the next. Cases 8 and 11 to 18 forward the
     * three raw arguments to a private method. The others cast the arguments inline.
     */
    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int kind = this.kind;
        nu columnArrangement = Arrangement.INSTANCE.getTop();
        Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getStart();
        Modifier companion = Modifier.Companion;
        Object empty = Composer.Companion.getEmpty();
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        Object fourth = this.fourth;
        switch (kind) {
            // Kind 0. first is a nullable ph4, second an ne5, third a ch4 and fourth a pj5, and
            // the first call argument is a g27. The body gets a zg4 content factory and an sy7
            // layout state. If a ph4 is present it sets up a prefetch effect, and it finally hands
            // layout state, modifier and measure lambda to bs.s. The change-bits argument is only
            // null-checked.
            case 0:
                {
                    ph4 prefetchState = (ph4) first;
                    Modifier modifier = (Modifier) second;
                    ch4 measurePolicy = (ch4) third;
                    MutableState itemProvider = (MutableState) fourth;
                    g27 stateHolder = (g27) obj;
                    Composer composer = (Composer) obj2;
                    ((Integer) obj3).getClass();
                    // The factory is replaced only when S returns the Composer.Companion.getEmpty() marker, and no
                    // composer.i or g test is made on stateHolder or itemProvider. A new g27 or
                    // pj5 therefore does not by itself cause a new zg4.
                    Object cachedFactory = composer.rememberedValue();
                    if (cachedFactory == empty) {
                        cachedFactory = new zg4(stateHolder, new df4(itemProvider, 1));
                        composer.updateRememberedValue(cachedFactory);
                    }
                    zg4 contentFactory = (zg4) cachedFactory;
                    Object cachedLayoutState = composer.rememberedValue();
                    if (cachedLayoutState == empty) {
                        // The pta is built from the factory obtained just above, so the factory
                        // read must stay before this one. This object is also created only on the
                        // marker, with no keys.
                        cachedLayoutState = new sy7(new pta(contentFactory));
                        composer.updateRememberedValue(cachedLayoutState);
                    }
                    sy7 layoutState = (sy7) cachedLayoutState;
                    if (prefetchState != null) {
                        composer.startReplaceGroup(1743490539);
                        composer.startReplaceGroup(887527095);
                        ee6 scheduler = ge6.a;
                        // A non-null static ge6.a takes priority. Only when it is null is a
                        // scheduler taken from the View read through composer.k(ng.f).
                        if (scheduler != null) {
                            composer.startReplaceGroup(1345554384);
                        } else {
                            composer.startReplaceGroup(1345603457);
                            View view = (View) composer.consume(ng.f);
                            boolean viewChanged = composer.changed(view);
                            Object cachedScheduler = composer.rememberedValue();
                            if (viewChanged || cachedScheduler == empty) {
                                // One scheduler per view, kept in the view's tag
                                Object tag = view.getTag(com.valsania.englishradio.R.id.compose_prefetch_scheduler);
                                // An ee6 already attached under compose_prefetch_scheduler is used
                                // as it is. A tag of any other type, or no tag, leads to a new pj
                                // that wraps the view and is stored back on it, so the next lookup
                                // for the same view finds it.
                                if (tag instanceof ee6) {
                                    cachedScheduler = (ee6) tag;
                                } else {
                                    cachedScheduler = null;
                                }
                                if (cachedScheduler == null) {
                                    cachedScheduler = new pj(view);
                                    view.setTag(com.valsania.englishradio.R.id.compose_prefetch_scheduler, cachedScheduler);
                                }
                                composer.updateRememberedValue(cachedScheduler);
                            }
                            scheduler = (ee6) cachedScheduler;
                        }
                        composer.endReplaceGroup();
                        composer.endReplaceGroup();
                        // The same four objects form both the key array for EffectsHandOn.DisposableEffectOfKeys and the test
                        // that decides whether to rebuild LambdaDispatcher2 code 14. prefetchState
                        // goes through g and the other three through i.
                        Object[] keys = {prefetchState, contentFactory, layoutState, scheduler};
                        boolean keysChanged = composer.changed(prefetchState) | composer.changedInstance(contentFactory) | composer.changedInstance(layoutState) | composer.changedInstance(scheduler);
                        Object effect = composer.rememberedValue();
                        if (keysChanged || effect == empty) {
                            LambdaDispatcher2 dispatcher = new LambdaDispatcher2(14, prefetchState, contentFactory, layoutState, scheduler);
                            composer.updateRememberedValue(dispatcher);
                            effect = dispatcher;
                        }
                        EffectsHandOn.DisposableEffectOfKeys(keys, (Function1) effect, composer);
                        composer.endReplaceGroup();
                    } else {
                        composer.startReplaceGroup(1744076749);
                        composer.endReplaceGroup();
                    }
                    int prefetchFlag = qh4.a;
                    // The modifier is replaced by modifier.d(new nl8(prefetchState)) only when
                    // prefetchState exists and d returns non-null. Otherwise the second field is
                    // passed on unchanged.
                    if (prefetchState != null) {
                        Modifier withPrefetch = modifier.d(new nl8(prefetchState));
                        if (withPrefetch != null) {
                            modifier = withPrefetch;
                        }
                    }
                    // be3 code 7 is keyed on contentFactory and measurePolicy, both through
                    // composer.g, and is the Function2 that bs.s receives.
                    boolean measureChanged = composer.changed(contentFactory) | composer.changed(measurePolicy);
                    Object measure = composer.rememberedValue();
                    if (measureChanged || measure == empty) {
                        measure = new be3(7, contentFactory, measurePolicy);
                        composer.updateRememberedValue(measure);
                    }
                    bs.s(layoutState, modifier, (Function2) measure, composer, 8);
                    return Unit.INSTANCE;
                }
            // Kind 1 takes four pj5 objects. fourth is read first because ViewCallback takes them
            // in the order fourth, first, second, third. The callback is created only when S
            // returns the marker, with no keys, and then goes to ij9.c with 6.
            case 1:
                {
                    MutableState stateA = (MutableState) fourth;
                    MutableState stateB = (MutableState) first;
                    MutableState stateC = (MutableState) second;
                    MutableState stateD = (MutableState) third;
                    w41 scope = (w41) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        Object callback = composer.rememberedValue();
                        if (callback == empty) {
                            ViewCallback viewCallback = new ViewCallback(stateA, stateB, stateC, stateD, 0);
                            composer.updateRememberedValue(viewCallback);
                            callback = viewCallback;
                        }
                        ij9.c(6, composer, (Function0) callback);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 2. first is an EditorViewModel, second and third are dt4 launchers, and fourth
            // is a pj5. Inside a padded box it builds three callbacks and passes them with the
            // view model to ul9.o. After that it adds an r98.v call when viewModel.loading holds
            // true.
            case 2:
                {
                    EditorViewModel viewModel = (EditorViewModel) first;
                    dt4 firstLauncher = (dt4) second;
                    dt4 secondLauncher = (dt4) third;
                    MutableState state = (MutableState) fourth;
                    PaddingValues padding = (PaddingValues) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    padding.getClass();
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
                        Modifier boxModifier = PaddingKt.padding(SizeKt.fillMaxSize(companion, 1.0F), padding);
                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
                        ta1.j.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, boxPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        UpdaterHandOn.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        UpdaterHandOn.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
                        UpdaterHandOn.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        boolean firstChanged = composer.changedInstance(viewModel) | composer.changedInstance(firstLauncher);
                        Object cachedFirst = composer.rememberedValue();
                        if (firstChanged || cachedFirst == empty) {
                            // LaunchLambda codes 0 and 1 pair the view model with the first and
                            // the second launcher. Each is keyed on the view model and its own
                            // launcher.
                            cachedFirst = new LaunchLambda(viewModel, firstLauncher, 0);
                            composer.updateRememberedValue(cachedFirst);
                        }
                        Function0 onFirst = (Function0) cachedFirst;
                        boolean secondChanged = composer.changedInstance(viewModel) | composer.changedInstance(secondLauncher);
                        Object cachedSecond = composer.rememberedValue();
                        if (secondChanged || cachedSecond == empty) {
                            cachedSecond = new LaunchLambda(viewModel, secondLauncher, 1);
                            composer.updateRememberedValue(cachedSecond);
                        }
                        Function0 onSecond = (Function0) cachedSecond;
                        boolean viewModelChanged = composer.changedInstance(viewModel);
                        Object cachedThird = composer.rememberedValue();
                        // ViewModelLambda code 11 also captures state, but only viewModel is
                        // tested, so a new pj5 on its own does not rebuild it.
                        if (viewModelChanged || cachedThird == empty) {
                            cachedThird = new ViewModelLambda(11, viewModel, state);
                            composer.updateRememberedValue(cachedThird);
                        }
                        ul9.o(viewModel, onFirst, onSecond, (Function0) cachedThird, composer, 8);
                        // viewModel.loading is cast to cq7 to read a Boolean. True adds r98.v with
                        // key -60491072 after ul9.o, and false opens and closes an empty group.
                        if ((Boolean) ((cq7) viewModel.loading).getValue()) {
                            r98.v(-60491072, 0, composer, composer, false);
                        } else {
                            composer.startReplaceGroup(-60447827);
                            composer.endReplaceGroup();
                        }
                        // Closes the box opened at the start of this case.
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 3. first is a UiState, second a qm5 click target, third the item list and
            // fourth the item click handler. A column holds an mob.k header with an icon and the
            // product total, then a dwd.j list that receives the call's padding directly.
            case 3:
                {
                    UiState uiState = (UiState) first;
                    qm5 clickTarget = (qm5) second;
                    List list = (List) third;
                    Function1 onItemClick = (Function1) fourth;
                    PaddingValues padding = (PaddingValues) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    padding.getClass();
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, Alignment.Companion.getStart(), composer, 0);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, companion);
                        ta1.j.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                        UpdaterHandOn.set(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                        UpdaterHandOn.set(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                        UpdaterHandOn.reconcile(composer, NodeSetters.nodeCheck);
                        UpdaterHandOn.set(composer, materialized, ComposeUiNode.Companion.getSetModifier());
                        rw3 icon = kaa.y();
                        ProductList products = uiState.products;
                        // The total is shown as plain digits, so a total of 25 gives "25", and a
                        // null products value gives the empty string.
                        String total = products != null ? String.valueOf(products.total) : "";
                        boolean targetChanged = composer.changedInstance(clickTarget);
                        Object onHeaderClick = composer.rememberedValue();
                        if (targetChanged || onHeaderClick == empty) {
                            // ItemClickLambda code 10 is keyed only on clickTarget through
                            // composer.i.
                            onHeaderClick = new ItemClickLambda(clickTarget, 10);
                            composer.updateRememberedValue(onHeaderClick);
                        }
                        mob.k(icon, total, (Function0) onHeaderClick, null, 0.0F, 0.0F, composer, 0);
                        // The flags argument keeps bits 1 to 3 of changed and shifts them up by
                        // 12. With changed 4, (4 << 12) & 0xe000 is 0x4000, and OR with 0x1200
                        // gives 0x5200, that is 20992. Shift binds tighter than &, and & tighter
                        // than |, so no parentheses are needed.
                        dwd.j(list, onItemClick, uiState, uiState, padding, false, false, null, null, composer, 0x1200 | changed << 12 & 0xe000,
                                480);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 4 shows three push switches for comment, review and tip, separated by HorizontalDividerHandOn.HorizontalDivider
            // dividers. All three use the same text_push_notification title with different
            // descriptions. Each PushAction, codes 14, 15 and 16, is keyed only on the view model.
            // The three Boolean states are read fresh on every pass.
            case 4:
                {
                    PrivacySettingsViewModel viewModel = (PrivacySettingsViewModel) first;
                    State commentPush = (State) second;
                    State reviewPush = (State) third;
                    State tipPush = (State) fourth;
                    w41 scope = (w41) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        String commentTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_push_notification, composer, 0);
                        String commentDescription = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_moment_comment_push_desc, composer, 0);
                        boolean commentChecked = (Boolean) commentPush.getValue();
                        boolean commentChanged = composer.changedInstance(viewModel);
                        Object onCommentToggle = composer.rememberedValue();
                        if (commentChanged || onCommentToggle == empty) {
                            onCommentToggle = new PushAction(viewModel, 14);
                            composer.updateRememberedValue(onCommentToggle);
                        }
                        hxc.o(commentTitle, commentDescription, commentChecked, (Function1) (KFunction) onCommentToggle, composer, 0);
                        HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(companion, 16.0F, 0.0F, 2), 0.0F, 0L, composer, 6, 6);
                        String reviewTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_push_notification, composer, 0);
                        String reviewDescription = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_moment_review_push_desc, composer, 0);
                        boolean reviewChecked = (Boolean) reviewPush.getValue();
                        boolean reviewChanged = composer.changedInstance(viewModel);
                        Object onReviewToggle = composer.rememberedValue();
                        if (reviewChanged || onReviewToggle == empty) {
                            onReviewToggle = new PushAction(viewModel, 15);
                            composer.updateRememberedValue(onReviewToggle);
                        }
                        hxc.o(reviewTitle, reviewDescription, reviewChecked, (Function1) (KFunction) onReviewToggle, composer, 0);
                        HorizontalDividerHandOn.HorizontalDivider(PaddingHandOn.padding(companion, 16.0F, 0.0F, 2), 0.0F, 0L, composer, 6, 6);
                        String tipTitle = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_push_notification, composer, 0);
                        String tipDescription = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.text_moment_tip_push_desc, composer, 0);
                        boolean tipChecked = (Boolean) tipPush.getValue();
                        boolean tipChanged = composer.changedInstance(viewModel);
                        Object onTipToggle = composer.rememberedValue();
                        if (tipChanged || onTipToggle == empty) {
                            onTipToggle = new PushAction(viewModel, 16);
                            composer.updateRememberedValue(onTipToggle);
                        }
                        hxc.o(tipTitle, tipDescription, tipChecked, (Function1) (KFunction) onTipToggle, composer, 0);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 5. first is a ChatMessage2, and second to fourth are Function0 callbacks,
            // fourth being nullable. It emits up to two mi.b entries. The first is a copy entry,
            // only for messages whose kind is ContentKind.TEXT. The second is an extra entry, only
            // when fourth is set and remoteId parses to a positive long.
            case 5:
                {
                    ChatMessage message = (ChatMessage2) first;
                    Function0 onCopy = (Function0) second;
                    Function0 onDismiss = (Function0) third;
                    Function0 onExtraAction = (Function0) fourth;
                    w41 scope = (w41) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        if (message.kind == ContentKind.TEXT) {
                            composer.startReplaceGroup(-1886700296);
                            ComposableLambda copyLabel = ira.a;
                            boolean copyChanged = composer.changed(onCopy) | composer.changed(onDismiss);
                            Object copyClick = composer.rememberedValue();
                            if (copyChanged || copyClick == empty) {
                                // ButtonAction code 0 captures the copy callback and onDismiss,
                                // and is keyed on both through composer.g. The extra entry below
                                // uses code 1 with the same onDismiss.
                                copyClick = new ButtonAction(0, onCopy, onDismiss);
                                composer.updateRememberedValue(copyClick);
                            }
                            mi.b(copyLabel, (Function0) copyClick, null, false, null, null, composer, 6);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1886443709);
                            composer.endReplaceGroup();
                        }
                        if (onExtraAction != null) {
                            composer.startReplaceGroup(-1886395597);
                            String remoteId = message.remoteId;
                            if (remoteId != null) {
                                // toLongOrNull returns null for text that is not a long, and the
                                // null becomes 0. For example, "42" shows the entry, while "0",
                                // "-3", "abc" and a number beyond the long range do not.
                                Long parsedId = StringsKt.toLongOrNull(remoteId);
                                if ((parsedId != null ? parsedId.longValue() : 0L) > 0L) {
                                    composer.startReplaceGroup(-1886285516);
                                    ComposableLambda extraLabel = ira.b;
                                    boolean extraChanged = composer.changed(onExtraAction) | composer.changed(onDismiss);
                                    Object extraClick = composer.rememberedValue();
                                    if (extraChanged || extraClick == empty) {
                                        extraClick = new ButtonAction(1, onExtraAction, onDismiss);
                                        composer.updateRememberedValue(extraClick);
                                    }
                                    mi.b(extraLabel, (Function0) extraClick, null, false, null, null, composer, 6);
                                    composer.endReplaceGroup();
                                } else {
                                    // The non-positive id path and the null remoteId path share
                                    // group key -1885994333. The path with no extra callback uses
                                    // -1885980445.
                                    composer.startReplaceGroup(-1885994333);
                                    composer.endReplaceGroup();
                                }
                            } else {
                                composer.startReplaceGroup(-1885994333);
                                composer.endReplaceGroup();
                            }
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1885980445);
                            composer.endReplaceGroup();
                        }
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 6, built by the first constructor. label is invoked with the composer and 0 to
            // get the text. That text is forwarded to e5c.a with Modifier.Companion, Boolean.TRUE, the item
            // argument, trailing, onClick and shifted flags.
            case 6:
                {
                    Function2 label = (Function2) first;
                    li1 scope = (li1) second;
                    Function3 trailing = (Function3) third;
                    Function0 onClick = (Function0) fourth;
                    ki1 item = (ki1) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    // Here the bit-2 or bit-1 test is made on the ki1 item argument, which kind 6
                    // takes instead of a padding object.
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(item) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
                        String text = (String) label.invoke(composer, 0);
                        // A blank label, such as "" or " ", calls q14.c with the message, and
                        // nothing in this body returns early after that call.
                        if (StringsKt.isBlank(text)) {
                            q14.c("Label must not be blank");
                        }
                        // The li1 scope is only null-checked through getClass(). It is never
                        // passed to e5c.a.
                        scope.getClass();
                        ComposableLambda content = e5c.a;
                        Boolean enabled = Boolean.TRUE;
                        // Shifts bits 1 to 3 of changed up by 9. For example, changed 4 gives 2048
                        // (0x800) and changed 6 gives 3072 (0xC00), and the 0x1c00 mask drops
                        // every other bit.
                        Integer flags = changed << 9 & 0x1c00;
                        content.invoke(Modifier.Companion, text, enabled, item, trailing, onClick, composer, flags);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 7. first is the dt4 picker, second the uploading flag, third a nullable File
            // and fourth the progress Number. The row holds a text_grouplogo label sized by
            // SizeHandOn.width(companion, 96.0F), a spacer, and then a clickable box sized by
            // SizeHandOn.size(companion, 120.0F). That box holds either the chosen image or a placeholder,
            // plus an optional progress overlay.
            case 7:
                {
                    dt4 picker = (dt4) first;
                    State uploading = (State) second;
                    State logoFile = (State) third;
                    State progress = (State) fourth;
                    w41 scope = (w41) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0F);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        ta1.j.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        UpdaterHandOn.set(composer, rowPolicy, setPolicy);
                        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, localMap, setLocalMap);
                        Integer boxedKeyHash = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, boxedKeyHash, setKeyHash);
                        Function1 applyKeyHash = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, applyKeyHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, materialized, setModifier);
                        String label = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.string_grouplogo, composer, 0);
                        TextStyle labelStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).i;
                        ac2 localColors = ColorSchemeKt.getLocalColorScheme();
                        long labelColor = ((ColorScheme) composer.consume(localColors)).f;
                        TextHandOn.text(label, SizeHandOn.width(companion, 96.0F), labelColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, labelStyle, composer, 48, 0,
                                131064);
                        haa.h(composer, SizeHandOn.width(companion, 8.0F));
                        Modifier logoSize = SizeHandOn.size(companion, 120.0F);
                        // Clicks are turned off while uploading holds true. CardAction code 2 is
                        // keyed only on the picker.
                        boolean clickEnabled = !(Boolean) uploading.getValue();
                        boolean pickerChanged = composer.changedInstance(picker);
                        Object onLogoClick = composer.rememberedValue();
                        if (pickerChanged || onLogoClick == empty) {
                            onLogoClick = new CardAction(picker, 2);
                            composer.updateRememberedValue(onLogoClick);
                        }
                        Modifier logoModifier = ClickableHandOn.clickable(logoSize, clickEnabled, null, null, (Function0) onLogoClick, 14);
                        MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                        int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap boxLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, logoModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, boxPolicy, setPolicy);
                        UpdaterHandOn.set(composer, boxLocalMap, setLocalMap);
                        KeyHashHandOn.setCompositeKeyHash(boxKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        UpdaterHandOn.set(composer, boxMaterialized, setModifier);
                        // logoFile is read twice on the same pass, once for the null test and once
                        // for lk3.b. A null value selects the SurfaceHandOn.Surface placeholder with
                        // obc.logoPlaceholder.
                        if ((File) logoFile.getValue() != null) {
                            composer.startReplaceGroup(1911695625);
                            lk3.b((File) logoFile.getValue(), StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.string_grouplogo, composer, 0),
                                    SizeKt.fillMaxSize(companion, 1.0F), null, composer, 384, 4088);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1912056062);
                            SurfaceHandOn.Surface(SizeKt.fillMaxSize(companion, 1.0F), ShapeHandOn.roundedCornerShape(8.0F), ((ColorScheme) composer.consume(localColors)).r, 0L, 0.0F, 0.0F, null, obc.logoPlaceholder, composer,
                                    12582918, 120);
                            composer.endReplaceGroup();
                        }
                        // The overlay needs uploading to be true and progress to be above 0.0. For
                        // example, progress 0 while uploading shows nothing, and 0.4 shows the
                        // overlay, whose ImageContent code 1 reads progress. Its colour is x31.b
                        // applied to 0.35F and field C from ColorSchemeKt.getLocalColorScheme().
                        if ((Boolean) uploading.getValue() && ((Number) progress.getValue()).doubleValue() > 0.0) {
                            composer.startReplaceGroup(1913031136);
                            SurfaceHandOn.Surface(SizeKt.fillMaxSize(companion, 1.0F), null, ColorOps.b(0.35F, ((ColorScheme) composer.consume(localColors)).C), 0L, 0.0F, 0.0F, null,
                                    ComposableLambdaHandOn.rememberComposableLambda(572796249, new ImageContent(progress, 1), composer), composer, 12582918, 122);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(1913642332);
                            composer.endReplaceGroup();
                        }
                        // Closes the logo box first, then the row.
                        composer.endNode();
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 8:
                return blogReactionItem(obj, obj2, obj3);
            // Kind 9. fourth is the saving flag, first the NoticeViewModel, second the editing
            // flag and third the notice text state. A column holds a header row with a back
            // button, the string_notice title and a save button. Below it comes a text field that
            // takes the remaining weight.
            case 9:
                {
                    MutableState saving = (MutableState) fourth;
                    NoticeViewModel viewModel = (NoticeViewModel) first;
                    MutableState editing = (MutableState) second;
                    MutableState noticeText = (MutableState) third;
                    PaddingValues padding = (PaddingValues) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    padding.getClass();
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
                        Modifier columnModifier = PaddingHandOn.padding(PaddingKt.padding(SizeKt.fillMaxSize(companion, 1.0F), padding), 16.0F, 12.0F);
                        // The column arrangement is an ArrangementHandOn.spacedBy built from 12.0F. This
                        // call passes 6 as its last argument, where the other bodies pass 0.
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(ArrangementHandOn.spacedBy(12.0F), Alignment.Companion.getStart(), composer, 6);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ta1.j.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        UpdaterHandOn.set(composer, columnPolicy, setPolicy);
                        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, localMap, setLocalMap);
                        Integer boxedKeyHash = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, boxedKeyHash, setKeyHash);
                        Function1 applyKeyHash = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, applyKeyHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, materialized, setModifier);
                        Modifier rowModifier = SizeKt.fillMaxWidth(companion, 1.0F);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                        int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, rowModifier);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, rowPolicy, setPolicy);
                        UpdaterHandOn.set(composer, rowLocalMap, setLocalMap);
                        KeyHashHandOn.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        UpdaterHandOn.set(composer, rowMaterialized, setModifier);
                        boolean savingChanged = composer.changed(saving);
                        Object onBack = composer.rememberedValue();
                        if (savingChanged || onBack == empty) {
                            // ButtonAction2 code 14 captures both saving and editing but is keyed
                            // only on saving.
                            onBack = new ButtonAction2(14, saving, editing);
                            composer.updateRememberedValue(onBack);
                        }
                        // Back and save are both enabled only while saving holds false. A null
                        // value there would fail to unbox.
                        IconButtonHandOn.IconButton((Function0) onBack, null, !(Boolean) saving.getValue(), null, null, sl1.b, composer, 1572864, 58);
                        String title = StringResources_androidKt.stringResource(com.valsania.englishradio.R.string.string_notice, composer, 0);
                        TextStyle titleStyle = ((Typography) composer.consume(TypographyKt.getLocalTypography())).g;
                        FontWeight titleWeight = FontWeight.Companion.getBold();
                        TextHandOn.text(title, new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true), 0L, 0L, titleWeight, null, 0L, null,
                                0L, 0, false, 0, 0, null, titleStyle, composer, 1572864, 0, 131004);
                        boolean viewModelChanged = composer.changedInstance(viewModel);
                        Object onSave = composer.rememberedValue();
                        MutableState text;
                        // Both branches leave text equal to noticeText, and the assignment inside
                        // the constructor call only sets it on the rebuild path. ToggleAction code
                        // 2 is keyed only on viewModel.
                        if (!viewModelChanged && onSave != empty) {
                            text = noticeText;
                        } else {
                            onSave = new ToggleAction(viewModel, text = noticeText, editing, 2);
                            composer.updateRememberedValue(onSave);
                        }
                        ButtonHandOn.TextButton((Function0) onSave, null, !(Boolean) saving.getValue(), null, null, null, sl1.c, composer, 805306368,
                                506);
                        composer.endNode();
                        String value = (String) text.getValue();
                        Object onValueChange = composer.rememberedValue();
                        // StateSetter code 18 is created only when S returns the marker, with no
                        // key, and captures the text state.
                        if (onValueChange == empty) {
                            onValueChange = new StateSetter(text, 18);
                            composer.updateRememberedValue(onValueChange);
                        }
                        // The field's modifier is SizeKt.fillMaxWidth with 1.0F followed by .d with the same LayoutWeightHandOn
                        // of 1.0F and true that the title uses.
                        ira.n(value, (Function1) onValueChange,
                                SizeKt.fillMaxWidth(companion, 1.0F).d(new LayoutWeightHandOn(RangesKt.coerceAtMost(1.0F, Float.MAX_VALUE), true)), false,
                                null, sl1.d, null, null, null, null, null, false, 0, 0, null, null, composer, 1572912, 0,
                                8388536);
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            // Kind 10. All four fields (list, target, coroutine scope and requester) are keys for
            // MultiFunctionAdapter code 14, which goes to zr.b with 0. The zf4 call argument is
            // only null-checked.
            case 10:
                {
                    List list = (List) first;
                    sy0 target = (sy0) second;
                    CoroutineScope coroutineScope = (CoroutineScope) third;
                    ti4 requester = (ti4) fourth;
                    LazyItemScope scope = (LazyItemScope) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    scope.getClass();
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x11) != 16)) {
                        boolean keysChanged = composer.changedInstance(list) | composer.changedInstance(target) | composer.changedInstance(coroutineScope) | composer.changed(requester);
                        Object effect = composer.rememberedValue();
                        if (keysChanged || effect == empty) {
                            effect = new MultiFunctionAdapter(14, list, target, coroutineScope, requester);
                            composer.updateRememberedValue(effect);
                        }
                        zr.b(0, composer, (Function0) effect);
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                return distanceAndBlacklistSection(obj, obj2, obj3);
            case 12:
                return backupSection(obj, obj2, obj3);
            case 13:
                return productListContent(obj, obj2, obj3);
            case 14:
                return searchContent(obj, obj2, obj3);
            case 15:
                return cardContent(obj, obj2, obj3);
            case 16:
                return shopContent(obj, obj2, obj3);
            case 17:
                return aboutLinks(obj, obj2, obj3);
            case 18:
                return cursorModifier(obj, obj2, obj3);
            // Default body, which runs for kind 19 and any other value not listed. first and
            // second are String states for title and description, third a Context and fourth the
            // expanded flag. A padded column holds a row with icon and title, then the
            // description. When expanded, it also holds a row with one button.
            default:
                {
                    // The pj5 from fourth is stored as a qu7, so its value must be a Boolean. It
                    // is read twice, once for the icon and once for the button row.
                    State expanded = (MutableState) fourth;
                    State title = (State) first;
                    State description = (State) second;
                    Context context = (Context) third;
                    PaddingValues padding = (PaddingValues) obj;
                    Composer composer = (Composer) obj2;
                    int changed = (Integer) obj3;
                    padding.getClass();
                    if ((changed & 6) == 0) {
                        changed |= composer.changed(padding) ? 4 : 2;
                    }
                    if (ComposerNames.V(composer, changed & 1, (changed & 0x13) != 18)) {
                        Modifier modifierCompanion = Modifier.Companion;
                        Modifier columnModifier = PaddingHandOn.padding(PaddingKt.padding(SizeKt.fillMaxSize(modifierCompanion, 1.0F), padding), 16.0F);
                        MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(columnArrangement, Alignment.Companion.getStart(), composer, 0);
                        int keyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
                        Modifier materialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
                        ta1.j.getClass();
                        Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        Function2 setPolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
                        UpdaterHandOn.set(composer, columnPolicy, setPolicy);
                        Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
                        UpdaterHandOn.set(composer, localMap, setLocalMap);
                        Integer boxedKeyHash = keyHash;
                        Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
                        UpdaterHandOn.set(composer, boxedKeyHash, setKeyHash);
                        Function1 applyKeyHash = NodeSetters.nodeCheck;
                        UpdaterHandOn.reconcile(composer, applyKeyHash);
                        Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
                        UpdaterHandOn.set(composer, materialized, setModifier);
                        MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(rowArrangement, Alignment.Companion.getCenterVertically(), composer, 48);
                        int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                        CompositionLocalMap rowLocalMap = composer.getCurrentCompositionLocalMap();
                        Modifier rowMaterialized = ComposedModifierKt.materializeModifier(composer, modifierCompanion);
                        composer.startReusableNode();
                        if (composer.getInserting()) {
                            composer.createNode(nodeFactory);
                        } else {
                            composer.useNode();
                        }
                        UpdaterHandOn.set(composer, rowPolicy, setPolicy);
                        UpdaterHandOn.set(composer, rowLocalMap, setLocalMap);
                        KeyHashHandOn.setCompositeKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                        UpdaterHandOn.set(composer, rowMaterialized, setModifier);
                        // When expanded, the obc.u() icon is sized by 48.0F with colour field w.
                        // Collapsed, it is sized by 32.0F with colour field a, both read through
                        // ColorSchemeKt.getLocalColorScheme().
                        if ((Boolean) expanded.getValue()) {
                            composer.startReplaceGroup(-467374753);
                            IconHandOn.icon(obc.u(), null, SizeHandOn.size(modifierCompanion, 48.0F), ((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())).w, composer, 432, 0);
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-467040387);
                            IconHandOn.icon(obc.u(), null, SizeHandOn.size(modifierCompanion, 32.0F), ((ColorScheme) composer.consume(ColorSchemeKt.getLocalColorScheme())).a, composer, 432, 0);
                            composer.endReplaceGroup();
                        }
                        haa.h(composer, SizeHandOn.size(modifierCompanion, 12.0F));
                        String titleText = (String) title.getValue();
                        ac2 localTypography = TypographyKt.getLocalTypography();
                        TextHandOn.text(titleText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, ((Typography) composer.consume(localTypography)).g,
                                composer, 0, 0, 131070);
                        // Closes the icon and title row, so the description that follows is the
                        // column's next child.
                        composer.endNode();
                        String descriptionText = (String) description.getValue();
                        TextStyle descriptionStyle = ((Typography) composer.consume(localTypography)).l;
                        TextHandOn.text(descriptionText, PaddingHandOn.padding(modifierCompanion, 0.0F, 16.0F, 0.0F, 0.0F, 13), 0L, 0L, null, null, 0L, null, 0L, 0,
                                false, 0, 0, null, descriptionStyle, composer, 48, 0, 131068);
                        if ((Boolean) expanded.getValue()) {
                            composer.startReplaceGroup(-1814946007);
                            Modifier buttonRowModifier = SizeKt.fillMaxSize(modifierCompanion, 1.0F);
                            Alignment.Vertical verticalAlignment = Alignment.Companion.getTop();
                            MeasurePolicy buttonRowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getCenter(), verticalAlignment, composer, 54);
                            int buttonRowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
                            CompositionLocalMap buttonRowLocalMap = composer.getCurrentCompositionLocalMap();
                            Modifier buttonRowMaterialized = ComposedModifierKt.materializeModifier(composer, buttonRowModifier);
                            composer.startReusableNode();
                            if (composer.getInserting()) {
                                composer.createNode(nodeFactory);
                            } else {
                                composer.useNode();
                            }
                            UpdaterHandOn.set(composer, buttonRowPolicy, setPolicy);
                            UpdaterHandOn.set(composer, buttonRowLocalMap, setLocalMap);
                            KeyHashHandOn.setCompositeKeyHash(buttonRowKeyHash, composer, setKeyHash, composer, applyKeyHash);
                            UpdaterHandOn.set(composer, buttonRowMaterialized, setModifier);
                            boolean contextChanged = composer.changedInstance(context);
                            Object onClick = composer.rememberedValue();
                            // ContextLambda code 11 is keyed only on the context. ButtonHandOn.Button receives
                            // it with dwd.i as its content.
                            if (contextChanged || onClick == empty) {
                                onClick = new ContextLambda(context, 11);
                                composer.updateRememberedValue(onClick);
                            }
                            ButtonHandOn.Button((Function0) onClick, null, false, null, null, null, null, null, dwd.i, composer, 805306368, 510);
                            // q(true) closes the button row and q(false) ends the -1814946007
                            // group. The final q(true) below closes the column.
                            composer.endNode();
                            composer.endReplaceGroup();
                        } else {
                            composer.startReplaceGroup(-1814500506);
                            composer.endReplaceGroup();
                        }
                        composer.endNode();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
