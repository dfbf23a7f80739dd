/*
 * Renders one blog post as an item of a lazy list: a full-width column holding the author header,
 * content chosen by post type, a row of like, comment and tip actions, and a divider. The class is
 * itself the item lambda. The list calls invoke with its item scope, the composer and change
 * flags, and every UI node is emitted by hand through the composer in strict start and end pairs.
 * Click handlers are lambdas remembered in the composition and rebuilt only when the values
 * checked with changed or changedInstance differ, and each one forwards to a helper in the
 * companion object. Those helpers navigate through the navigator or nav controller and act on the
 * view model. The tip helper also writes the three MutableState fields shared with the screen that
 * owns this item.
 */
package app.blog.comments

import androidx.media3.exoplayer.ExoPlayer
import components.BlogHeaderView
import components.CountBadgeView
import components.PhotoBlogView
import components.TextBlogView
import components.VideoBlogView
import filled.CommentIcon
import filled.FavoriteIcon
import foundation.Clickables
import geometry.Rect
import graphics.Color
import icons.Icons
import image.ImageLoader
import layout.Arrangement
import layout.ColumnScopeInstance
import layout.Columns
import unnamed.Paddings
import layout.RowScopeInstance
import layout.Rows
import unnamed.Sizes
import unnamed.Spacers
import lazy.ItemScope
import unnamed.Dividers
import material.IconViews
import material.MaterialTheme
import material.TextViews
import model.Blog
import model.BlogType
import nav.BackStackEntry
import nav.HostController
import nav.RouteController
import navigation.AppNavigator
import node.ComposeUiNode
import outlined.FavoriteBorderIcon
import outlined.TipIcon
import unnamed.Composables
import unnamed.Composer
import androidx.compose.runtime.MutableState
import runtime.Tracing
import unnamed.Updater
import app.blog.ui.Dimens
import ui.Alignment
import unnamed.ComposedModifiers
import androidx.compose.ui.Modifier
import unit.Dp
import user.UserInfo
import unnamed.applier
import unnamed.currentCompositionLocalMap
import unnamed.inserting
import unnamed.skipping

/**
 * Holds everything one item needs as constructor fields, so an instance can be passed wherever a
 * composable item lambda is expected. navigator, currentUser and navController are used only
 * inside click handlers. player and imageLoader feed the video view, and muted drives the tip
 * button. expandedState, menuState and sheetState are owned by the caller and only written here,
 * from onTipClick.
 */
class BlogCommentItem(
    private val navigator: AppNavigator,
    private val currentUser: BackStackEntry,
    private val viewModel: BlogCommentsViewModel,
    private val blog: Blog,
    private val player: ExoPlayer,
    private val imageLoader: ImageLoader,
    private val navController: HostController,
    private val muted: Boolean,
    private val expandedState: MutableState<Boolean>,
    private val menuState: MutableState<Int>,
    private val sheetState: MutableState<Boolean>
) : (ItemScope, Composer, Int) -> Unit {

    /**
     * Remembered values come back from the composer untyped, so each cast to a function type below
     * is unchecked; it holds because each remembered slot is only ever filled with the lambda
     * written beside it.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyItemScope: ItemScope, composer: Composer, changed: Int) {
        // When the change flags masked with 0x11 equal 16 and the composer allows skipping,
        // nothing is emitted and the nodes from the last composition stay as they are; any other
        // flag value forces a full pass through the body.
        if ((changed and 0x11) == 16 && composer.skipping()) {
            composer.skipToGroupEnd()
            return
        }
        // Trace events are opened only while a trace is recording, and are closed by the matching
        // check at the end of invoke, so the two checks must stay in step.
        if (Tracing.isTraceInProgress()) {
            Tracing.traceEventStart(1923723164, changed, -1, "com.valsania.englishradio.views.tabviews.publics.blogs.features.BlogAllCommentsScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BlogAllCommentsScreen.kt:345)")
        }
        // The outer column fills the available width and takes Dimens' horizontal padding on both
        // sides; its children stack from the top and align to the start.
        val modifier = Paddings.symmetricPadding(Sizes.fillMaxWidth(Modifier.Companion, 0.0f, 1, null), Dimens.INSTANCE.horizontalPadding(), 0.0f, 2, null)
        val vertical = Arrangement.INSTANCE.top()
        val alignment = Alignment.Companion.start()
        val measurePolicy = Columns.columnMeasurePolicy(vertical, alignment, composer, 0)
        // Key hash, composition locals and the materialized modifier are captured before the node
        // starts, because the updater below writes each of them onto the node.
        val currentCompositeKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
        val localMap = composer.currentCompositionLocalMap()
        val materialized = ComposedModifiers.materializeModifier(composer, modifier)
        val node = ComposeUiNode.Companion
        val factory = node.nodeFactory()
        // Emitting a node without an applier is an error, so invalidApplier is called to fail at
        // once rather than build a detached node.
        if (composer.applier() == null) {
            Composables.invalidApplier()
        }
        // On first composition the node is created from the factory; on recomposition the node
        // already at this slot is reused, so the start and end structure must match the previous
        // pass exactly.
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        // The updater writes measure policy, composition locals, key hash and modifier onto the
        // current node and runs the deferred-recreate hook; every child row below repeats this
        // same sequence with its own policy and modifier.
        val updater = Updater.wrap(composer)
        Updater.set(updater, measurePolicy, node.setMeasurePolicy())
        Updater.set(updater, localMap, node.setCompositionLocals())
        Updater.setKeyHash(updater, currentCompositeKeyHash, node.setCompositeKeyHash())
        Updater.initialize(updater, node.applyOnDeferredRecreate())
        Updater.set(updater, materialized, node.setModifier())
        val columnScope = ColumnScopeInstance.INSTANCE
        // The header click lambda is cached in the composition and rebuilt only when navigator or
        // currentUser changes, so BlogHeader receives the same instance across recompositions in
        // which neither moved.
        composer.startReplaceGroup(-1183118805)
        val headerChanged = composer.changedInstance(navigator) or composer.changed(currentUser)
        var headerCallback = composer.rememberedValue()
        if (headerChanged || headerCallback === Composer.Companion.empty()) {
            headerCallback = { id: String -> openAuthor(navigator, currentUser, id) }
            composer.updateRememberedValue(headerCallback)
        }
        val onAuthorClick = headerCallback as (String) -> Unit
        composer.endReplaceGroup()
        // Author details come from the view model, keyed by the post's authorId; the header
        // reports clicks with an id string that openAuthor hands to the profile route.
        BlogHeaderView.BlogHeader(onAuthorClick, viewModel.userInfo(blog.authorId()), blog, composer, UserInfo.`$stable` shl 3)
        Spacers.Spacer(Sizes.height(Modifier.Companion, Dimens.INSTANCE.headerSpacing()), composer, 0)
        // TEXT, VIDEO and VOICE have their own branches, and every other type falls to the photo
        // branch. Each branch opens a replace group with its own key, so a post whose type changes
        // drops the old branch's slots instead of reusing them.
        when (blog.detail().type()) {
            BlogType.TEXT -> {
                composer.startReplaceGroup(-1183106815)
                composer.startReplaceGroup(-1183103741)
                // Unlike the header lambda, this one also checks viewModel, so a new view model
                // instance rebuilds it as well.
                val textImageChanged = composer.changed(viewModel) or composer.changedInstance(navigator) or composer.changed(currentUser)
                var textImageCallback = composer.rememberedValue()
                if (textImageChanged || textImageCallback === Composer.Companion.empty()) {
                    // The first String the text view reports is ignored; only the image id, its
                    // on-screen frame and its aspect ratio are forwarded.
                    textImageCallback = { _: String, imageId: String, sourceFrame: Rect, aspectRatio: Float ->
                        onTextImageClick(viewModel, navigator, currentUser, imageId, sourceFrame, aspectRatio)
                    }
                    composer.updateRememberedValue(textImageCallback)
                }
                val onTextImageClick = textImageCallback as (String, String, Rect, Float) -> Unit
                composer.endReplaceGroup()
                TextBlogView.TextBlogContent(blog, onTextImageClick, null, composer, 0, 4)
                composer.endReplaceGroup()
            }
            BlogType.VIDEO -> {
                composer.startReplaceGroup(1978874715)
                composer.startReplaceGroup(-1183081674)
                // Only navController and viewModel are checked here; the blog, muted flag and list
                // size reach the helper as arguments from the video view at click time, not from
                // this item's fields.
                val fullscreenChanged = composer.changed(navController) or composer.changed(viewModel)
                var fullscreenCallback = composer.rememberedValue()
                if (fullscreenChanged || fullscreenCallback === Composer.Companion.empty()) {
                    fullscreenCallback = { videoBlog: Blog, videoMuted: Boolean, widthDp: Int, heightDp: Int ->
                        openVideoFullscreen(navController, viewModel, videoBlog, videoMuted, widthDp, heightDp)
                    }
                    composer.updateRememberedValue(fullscreenCallback)
                }
                val onFullscreen = fullscreenCallback as (Blog, Boolean, Int, Int) -> Unit
                composer.endReplaceGroup()
                VideoBlogView.VideoBlogContent(blog, false, player, imageLoader, onFullscreen, null, composer, 48, 32)
                composer.endReplaceGroup()
            }
            BlogType.VOICE -> {
                composer.startReplaceGroup(1980822662)
                // The duration is printed as-is, so a duration of 12 renders "Voice 12s"; the text
                // uses the theme's body style and 4dp of top padding.
                val label = "Voice " + blog.detail().duration() + "s"
                val style = MaterialTheme.INSTANCE.typography(composer, MaterialTheme.`$stable`).bodyStyle()
                TextViews.Text(label, Paddings.padding(Modifier.Companion, 0.0f, Dp.of(4.0f), 0.0f, 0.0f, 13, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, style, composer, 48, 0, 131068)
                // A null or blank memo, such as "  ", is folded to null, so no empty second text
                // with 8dp of top padding is emitted.
                var memo = blog.detail().memo()
                if (memo == null || memo.isBlank()) {
                    memo = null
                }
                if (memo != null) {
                    TextViews.Text(memo, Paddings.padding(Modifier.Companion, 0.0f, Dp.of(8.0f), 0.0f, 0.0f, 13, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 262140)
                }
                composer.endReplaceGroup()
            }
            else -> {
                composer.startReplaceGroup(1981365720)
                // A post with an empty photo list renders nothing here, yet the surrounding
                // replace group is still opened and closed, which keeps the slot structure
                // balanced.
                if (!blog.photos().isEmpty()) {
                    composer.startReplaceGroup(-1183004453)
                    val photoImageChanged = composer.changed(viewModel) or composer.changedInstance(navigator) or composer.changed(currentUser)
                    var photoImageCallback = composer.rememberedValue()
                    if (photoImageChanged || photoImageCallback === Composer.Companion.empty()) {
                        photoImageCallback = { _: String, imageId: String, sourceFrame: Rect, aspectRatio: Float ->
                            onPhotoImageClick(viewModel, navigator, currentUser, imageId, sourceFrame, aspectRatio)
                        }
                        composer.updateRememberedValue(photoImageCallback)
                    }
                    val onPhotoImageClick = photoImageCallback as (String, String, Rect, Float) -> Unit
                    composer.endReplaceGroup()
                    PhotoBlogView.PhotoBlogContent(blog, onPhotoImageClick, null, composer, 0, 4)
                }
                composer.endReplaceGroup()
            }
        }
        // This spacer separates content from actions and is emitted for every type, including a
        // photo post with no photos.
        Spacers.Spacer(Sizes.height(Modifier.Companion, Dimens.INSTANCE.contentSpacing()), composer, 0)

        // Row of like, comment and tip actions
        val actionsPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.spacedBy(Dimens.INSTANCE.actionSpacing()), Alignment.Companion.centerVertically(), composer, 48)
        // The action row spaces its three children by Dimens.actionSpacing and centres them
        // vertically; it carries a bare modifier, so it sizes itself to its children.
        val actionsKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
        val actionsLocalMap = composer.currentCompositionLocalMap()
        val actionsModifier = ComposedModifiers.materializeModifier(composer, Modifier.Companion)
        val actionsFactory = node.nodeFactory()
        if (composer.applier() == null) {
            Composables.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(actionsFactory)
        } else {
            composer.useNode()
        }
        val actionsUpdater = Updater.wrap(composer)
        Updater.set(actionsUpdater, actionsPolicy, node.setMeasurePolicy())
        Updater.set(actionsUpdater, actionsLocalMap, node.setCompositionLocals())
        Updater.setKeyHash(actionsUpdater, actionsKeyHash, node.setCompositeKeyHash())
        Updater.initialize(actionsUpdater, node.applyOnDeferredRecreate())
        Updater.set(actionsUpdater, actionsModifier, node.setModifier())
        val rowScope = RowScopeInstance.INSTANCE

        // Like button
        val liked = viewModel.isLiked()
        // The liked flag comes from viewModel.isLiked(), while the count next to the icon comes
        // from blog.detail(); the two are read independently on each composition.
        val likeAlignment = Alignment.Companion.centerVertically()
        composer.startReplaceGroup(-106707659)
        // Only viewModel is checked, so only a change in it rebuilds the toggle lambda.
        val likeChanged = composer.changed(viewModel)
        var likeCallback = composer.rememberedValue()
        if (likeChanged || likeCallback === Composer.Companion.empty()) {
            likeCallback = { toggleLike(viewModel) }
            composer.updateRememberedValue(likeCallback)
        }
        val onLikeClick = likeCallback as () -> Unit
        composer.endReplaceGroup()
        // The whole like row, icon and count together, is the click target, and a tap calls
        // toggleLike.
        val likeModifier = Clickables.clickable(Modifier.Companion, false, null, null, null, onLikeClick, 15, null)
        val likePolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.start(), likeAlignment, composer, 48)
        val likeKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
        val likeLocalMap = composer.currentCompositionLocalMap()
        val likeMaterialized = ComposedModifiers.materializeModifier(composer, likeModifier)
        val likeFactory = node.nodeFactory()
        if (composer.applier() == null) {
            Composables.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(likeFactory)
        } else {
            composer.useNode()
        }
        val likeUpdater = Updater.wrap(composer)
        Updater.set(likeUpdater, likePolicy, node.setMeasurePolicy())
        Updater.set(likeUpdater, likeLocalMap, node.setCompositionLocals())
        Updater.setKeyHash(likeUpdater, likeKeyHash, node.setCompositeKeyHash())
        Updater.initialize(likeUpdater, node.applyOnDeferredRecreate())
        Updater.set(likeUpdater, likeMaterialized, node.setModifier())
        // A liked post shows the filled favorite icon in the accent colour, otherwise the outlined
        // one in the secondary text colour. Each tint branch opens its own replace group key, and
        // both are closed by the single endReplaceGroup after the if.
        val likeIcon = if (liked) FavoriteIcon.favorite(Icons.INSTANCE.getDefault()) else FavoriteBorderIcon.favoriteBorder(Icons.Outlined.INSTANCE)
        val likeTint: Long
        if (liked) {
            composer.startReplaceGroup(-574918369)
            likeTint = MaterialTheme.INSTANCE.colorScheme(composer, MaterialTheme.`$stable`).accentColor()
        } else {
            composer.startReplaceGroup(-574917174)
            likeTint = MaterialTheme.INSTANCE.colorScheme(composer, MaterialTheme.`$stable`).secondaryTextColor()
        }
        composer.endReplaceGroup()
        IconViews.Icon(likeIcon, null, Sizes.size(Modifier.Companion, Dimens.INSTANCE.iconSize()), likeTint, composer, 48, 0)
        composer.startReplaceGroup(-574911579)
        // The badge appears only for a count above zero, so a post with 0 likes shows the bare
        // icon. When shown, the badge sits in its own row 6dp from the icon and closes that row
        // with its own endNode.
        if (blog.detail().likeCount() > 0) {
            val likeCountModifier = Paddings.padding(Modifier.Companion, Dp.of(6.0f), 0.0f, 0.0f, 0.0f, 14, null)
            val likeCountPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.start(), Alignment.Companion.top(), composer, 0)
            val likeCountKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
            val likeCountLocalMap = composer.currentCompositionLocalMap()
            val likeCountMaterialized = ComposedModifiers.materializeModifier(composer, likeCountModifier)
            val likeCountFactory = node.nodeFactory()
            if (composer.applier() == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(likeCountFactory)
            } else {
                composer.useNode()
            }
            val likeCountUpdater = Updater.wrap(composer)
            Updater.set(likeCountUpdater, likeCountPolicy, node.setMeasurePolicy())
            Updater.set(likeCountUpdater, likeCountLocalMap, node.setCompositionLocals())
            Updater.setKeyHash(likeCountUpdater, likeCountKeyHash, node.setCompositeKeyHash())
            Updater.initialize(likeCountUpdater, node.applyOnDeferredRecreate())
            Updater.set(likeCountUpdater, likeCountMaterialized, node.setModifier())
            val likeCount = blog.detail().likeCount()
            val theme = MaterialTheme.INSTANCE
            val themeStable = MaterialTheme.`$stable`
            CountBadgeView.CountBadge(likeCount, theme.colorScheme(composer, themeStable).secondaryTextColor(), theme.typography(composer, themeStable).labelStyle(), null, composer, 0, 8)
            composer.endNode()
        }
        composer.endReplaceGroup()
        // This closes the like row; the count row, when present, was already closed inside the if.
        composer.endNode()

        // Comment button
        val commentAlignment = Alignment.Companion.centerVertically()
        composer.startReplaceGroup(-106667714)
        // Nothing is checked for this lambda, so it is stored once, when the slot is still empty,
        // and then reused on every later pass.
        var commentCallback = composer.rememberedValue()
        if (commentCallback === Composer.Companion.empty()) {
            commentCallback = { onCommentIconClick() }
            composer.updateRememberedValue(commentCallback)
        }
        val onCommentClick = commentCallback as () -> Unit
        composer.endReplaceGroup()
        val commentModifier = Clickables.clickable(Modifier.Companion, false, null, null, null, onCommentClick, 15, null)
        val commentPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.start(), commentAlignment, composer, 48)
        val commentKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
        val commentLocalMap = composer.currentCompositionLocalMap()
        val commentMaterialized = ComposedModifiers.materializeModifier(composer, commentModifier)
        val commentFactory = node.nodeFactory()
        if (composer.applier() == null) {
            Composables.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(commentFactory)
        } else {
            composer.useNode()
        }
        val commentUpdater = Updater.wrap(composer)
        Updater.set(commentUpdater, commentPolicy, node.setMeasurePolicy())
        Updater.set(commentUpdater, commentLocalMap, node.setCompositionLocals())
        Updater.setKeyHash(commentUpdater, commentKeyHash, node.setCompositeKeyHash())
        Updater.initialize(commentUpdater, node.applyOnDeferredRecreate())
        Updater.set(commentUpdater, commentMaterialized, node.setModifier())
        IconViews.Icon(CommentIcon.comment(Icons.INSTANCE.getDefault()), null, Sizes.size(Modifier.Companion, Dimens.INSTANCE.iconSize()), 0L, composer, 48, 8)
        composer.startReplaceGroup(-574882540)
        // The comment count is plain text rather than a CountBadge and is shown only above zero; 3
        // comments renders "3" with 6dp of start padding.
        if (blog.detail().commentCount() > 0) {
            TextViews.Text(blog.detail().commentCount().toString(), Paddings.padding(Modifier.Companion, Dp.of(6.0f), 0.0f, 0.0f, 0.0f, 14, null), 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 48, 0, 262140)
        }
        composer.endReplaceGroup()
        composer.endNode()

        // Tip button
        val tipOuterAlignment = Alignment.Companion.centerVertically()
        // The tip button is a row nested in a second row. The outer one has a bare modifier and
        // the inner one carries the clickable and padding, so closing the button takes two endNode
        // calls.
        val tipOuterPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.start(), tipOuterAlignment, composer, 48)
        val tipOuterKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
        val tipOuterLocalMap = composer.currentCompositionLocalMap()
        val tipOuterMaterialized = ComposedModifiers.materializeModifier(composer, Modifier.Companion)
        val tipOuterFactory = node.nodeFactory()
        if (composer.applier() == null) {
            Composables.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(tipOuterFactory)
        } else {
            composer.useNode()
        }
        val tipOuterUpdater = Updater.wrap(composer)
        Updater.set(tipOuterUpdater, tipOuterPolicy, node.setMeasurePolicy())
        Updater.set(tipOuterUpdater, tipOuterLocalMap, node.setCompositionLocals())
        Updater.setKeyHash(tipOuterUpdater, tipOuterKeyHash, node.setCompositeKeyHash())
        Updater.initialize(tipOuterUpdater, node.applyOnDeferredRecreate())
        Updater.set(tipOuterUpdater, tipOuterMaterialized, node.setModifier())
        val tipAlignment = Alignment.Companion.centerVertically()
        // Muted disables taps on the tip row through the clickable's enabled flag, and further
        // down it also dims the icon.
        val tipEnabled = !muted
        composer.startReplaceGroup(-574865369)
        // Only viewModel, navigator and currentUser are checked before reusing the cached tip
        // lambda.
        val tipChanged = composer.changed(viewModel) or composer.changedInstance(navigator) or composer.changed(currentUser)
        var tipCallback = composer.rememberedValue()
        if (tipChanged || tipCallback === Composer.Companion.empty()) {
            tipCallback = { onTipClick(viewModel, navigator, currentUser, expandedState, menuState, sheetState) }
            composer.updateRememberedValue(tipCallback)
        }
        val onTip = tipCallback as () -> Unit
        composer.endReplaceGroup()
        // The clickable is applied first and the padding second, so the 4dp of vertical padding
        // lies inside the click area.
        val tipModifier = Paddings.symmetricPadding(Clickables.clickable(Modifier.Companion, tipEnabled, null, null, null, onTip, 14, null), 0.0f, Dp.of(4.0f), 1, null)
        val tipPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.start(), tipAlignment, composer, 48)
        val tipKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
        val tipLocalMap = composer.currentCompositionLocalMap()
        val tipMaterialized = ComposedModifiers.materializeModifier(composer, tipModifier)
        val tipFactory = node.nodeFactory()
        if (composer.applier() == null) {
            Composables.invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting()) {
            composer.createNode(tipFactory)
        } else {
            composer.useNode()
        }
        val tipUpdater = Updater.wrap(composer)
        Updater.set(tipUpdater, tipPolicy, node.setMeasurePolicy())
        Updater.set(tipUpdater, tipLocalMap, node.setCompositionLocals())
        Updater.setKeyHash(tipUpdater, tipKeyHash, node.setCompositeKeyHash())
        Updater.initialize(tipUpdater, node.applyOnDeferredRecreate())
        Updater.set(tipUpdater, tipMaterialized, node.setModifier())
        val tipIcon = TipIcon.tip(Icons.Outlined.INSTANCE)
        val tipIconModifier = Sizes.size(Modifier.Companion, Dimens.INSTANCE.iconSize())
        val tipTint: Long
        if (muted) {
            composer.startReplaceGroup(1656907355)
            // When muted, the secondary text colour is copied with alpha 0.45, so the icon looks
            // faded but keeps its hue.
            tipTint = Color.copy(MaterialTheme.INSTANCE.colorScheme(composer, MaterialTheme.`$stable`).secondaryTextColor(), 0.45f, 0.0f, 0.0f, 0.0f, 14, null)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1657053551)
            tipTint = MaterialTheme.INSTANCE.colorScheme(composer, MaterialTheme.`$stable`).secondaryTextColor()
            composer.endReplaceGroup()
        }
        IconViews.Icon(tipIcon, null, tipIconModifier, tipTint, composer, 48, 0)
        composer.startReplaceGroup(-1332013508)
        // The tip count follows the same rule as likes: a badge only for counts above zero, in its
        // own row 6dp from the icon.
        if (blog.detail().tipCount() > 0) {
            val tipCountModifier = Paddings.padding(Modifier.Companion, Dp.of(6.0f), 0.0f, 0.0f, 0.0f, 14, null)
            val tipCountPolicy = Rows.rowMeasurePolicy(Arrangement.INSTANCE.start(), Alignment.Companion.top(), composer, 0)
            val tipCountKeyHash = Composables.currentCompositeKeyHash(composer, 0).hashCode()
            val tipCountLocalMap = composer.currentCompositionLocalMap()
            val tipCountMaterialized = ComposedModifiers.materializeModifier(composer, tipCountModifier)
            val tipCountFactory = node.nodeFactory()
            if (composer.applier() == null) {
                Composables.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting()) {
                composer.createNode(tipCountFactory)
            } else {
                composer.useNode()
            }
            val tipCountUpdater = Updater.wrap(composer)
            Updater.set(tipCountUpdater, tipCountPolicy, node.setMeasurePolicy())
            Updater.set(tipCountUpdater, tipCountLocalMap, node.setCompositionLocals())
            Updater.setKeyHash(tipCountUpdater, tipCountKeyHash, node.setCompositeKeyHash())
            Updater.initialize(tipCountUpdater, node.applyOnDeferredRecreate())
            Updater.set(tipCountUpdater, tipCountMaterialized, node.setModifier())
            val tipCount = blog.detail().tipCount()
            val theme = MaterialTheme.INSTANCE
            val themeStable = MaterialTheme.`$stable`
            CountBadgeView.CountBadge(tipCount, theme.colorScheme(composer, themeStable).secondaryTextColor(), theme.typography(composer, themeStable).labelStyle(), null, composer, 0, 8)
            composer.endNode()
        }
        composer.endReplaceGroup()
        // These three endNode calls close, innermost first, the clickable tip row, the outer tip
        // row and the action row. One missing or extra call would shift every later node against
        // the starts above.
        composer.endNode()
        composer.endNode()
        composer.endNode()
        // The divider is still inside the column, below the actions and padded on top by
        // Dimens.dividerPadding; the column is closed only after it.
        Dividers.HorizontalDivider(Paddings.padding(Modifier.Companion, 0.0f, Dimens.INSTANCE.dividerPadding(), 0.0f, 0.0f, 13, null), 0.0f, 0L, composer, 0, 6)
        composer.endNode()
        if (Tracing.isTraceInProgress()) {
            Tracing.traceEventEnd()
        }
    }


    /**
     * Each handler takes every value it uses as a parameter, and the item's remembered lambdas
     * only forward to them.
     */
    companion object {

        /**
         * Opens the profile for the id the header reported, passing the current back stack entry
         * along.
         */
        private fun openAuthor(navigator: AppNavigator, currentUser: BackStackEntry, id: String) {
            navigator.openProfile(id, currentUser)
        }

        /**
         * Toggling goes through the view model; this item keeps no like state of its own and reads
         * isLiked again on the next composition.
         */
        private fun toggleLike(viewModel: BlogCommentsViewModel) {
            viewModel.toggleLike()
        }

        private fun onCommentIconClick() {
        }

        private fun onTipClick(
            viewModel: BlogCommentsViewModel,
            navigator: AppNavigator,
            currentUser: BackStackEntry,
            expandedState: MutableState<Boolean>,
            menuState: MutableState<Int>,
            sheetState: MutableState<Boolean>
        ) {
            // A signed-out user is sent to login and none of the three states change. A signed-in
            // user gets the expanded state cleared, menuState set to 1 and the sheet shown, in
            // that order.
            if (!viewModel.isSignedIn()) {
                navigator.openLogin(currentUser)
            } else {
                setExpandedState(expandedState, false)
                setMenuState(menuState, 1)
                setSheetState(sheetState, true)
            }
        }

        private fun onTextImageClick(
            viewModel: BlogCommentsViewModel,
            navigator: AppNavigator,
            currentUser: BackStackEntry,
            imageId: String,
            sourceFrame: Rect,
            aspectRatio: Float
        ) {
            // The image is handed to the view model before navigation, so the selection is already
            // stored when the viewer route opens.
            viewModel.showImage(imageId, sourceFrame, aspectRatio)
            navigator.openImageViewer(currentUser)
        }

        // Hands the video's details to the fullscreen destination before navigating there
        private fun openVideoFullscreen(
            navController: HostController,
            viewModel: BlogCommentsViewModel,
            videoBlog: Blog,
            muted: Boolean,
            widthDp: Int,
            heightDp: Int
        ) {
            // Each value goes to the savedStateHandle of whichever entry is current at the tap,
            // and all writes come before navigate. When there is no current entry, the ?. chains
            // skip every write, but navigation still runs.
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_url", videoBlog.detail().url())
            // A null memo is stored as an empty string, so this key holds a String and never null.
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_memo", videoBlog.detail().memo() ?: "")
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_muted", muted)
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_list_width_dp", widthDp)
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_list_height_dp", heightDp)
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_blog_id", videoBlog.id())
            // Visibility is taken from the view model rather than from the post.
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_is_public", viewModel.isPublic())
            // The three counts are copied as they stand at the tap, so later changes to the post
            // are not reflected under these keys.
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_like_count", videoBlog.detail().likeCount())
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_comment_count", videoBlog.detail().commentCount())
            navController.currentEntry()?.savedStateHandle()?.set("blog_video_tip_count", videoBlog.detail().tipCount())
            // The route name given here has to match the name the fullscreen screen is registered
            // under.
            RouteController.navigate(navController, "blogVideoFullscreen", null, null, 6, null)
        }

        private fun onPhotoImageClick(
            viewModel: BlogCommentsViewModel,
            navigator: AppNavigator,
            currentUser: BackStackEntry,
            imageId: String,
            sourceFrame: Rect,
            aspectRatio: Float
        ) {
            // Same steps as the text image path: store the selection in the view model, then open
            // the viewer for currentUser.
            viewModel.showImage(imageId, sourceFrame, aspectRatio)
            navigator.openImageViewer(currentUser)
        }

    }

}
