/*
 * Acts as a list-item content lambda that takes a scope, a composer and a change mask, all as
 * untyped arguments cast on entry. When the composer says the body must run, it works out one
 * visibility flag. It then passes that flag and a cached section lambda to RadioV2FadeContent.
 * Every piece of captured state is forwarded unchanged to RadioV2SectionLambda. When the composer
 * reports no relevant change, the group is skipped instead.
 */
package unnamed

import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.RADIO_V2_OPEN_PICK
import com.valsania.englishradio.views.tabviews.radio.RadioBrowseNode
import com.valsania.englishradio.views.tabviews.radio.RadioV2Controls
import com.valsania.englishradio.views.tabviews.radio.RadioV2Entry
import com.valsania.englishradio.views.tabviews.radio.RadioV2FadeContent
import com.valsania.englishradio.views.tabviews.radio.RadioV2SectionLambda
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel

class RadioV2ContentLambda(val items: List<Any?>, val openPickState: StateValue<String>, val viewModel: RadioV2ViewModel, val controls: RadioV2Controls, val listState: SearchFieldController, val isLoading: StateValue<Boolean>, val selectedTab: StateValue<Boolean?>, val scrollPosition: StateValue<Int>, val browseNode: RadioBrowseNode, val showPlayer: StateValue<Boolean>, val expanded: StateValue<Boolean>, val entry: RadioV2Entry, val selectedText: StateValue<String?>, val visibleFlag: StateValue<Boolean>, val activeFlag: StateValue<Boolean>, val mediaType: StateValue<MediaType?>, val layoutHolder: JsonCodec2, val pick: ForYouPick, val forYouViewModel: ForYouViewModel, val navigator: BrowseState<Any?>) :
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(scopeArg: Any?, composerArg: Any?, changedArg: Any?) {
        // These casts throw ClassCastException if the caller passes other types.
        val scope = scopeArg as ListItemScope
        val composer = composerArg as UiComposer
        val changed = changedArg as Int
        val openId = RADIO_V2_OPEN_PICK
        // Skip the content when nothing relevant changed
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            // An open-pick value of "0" hides the content even when there are items. An empty item
            // list hides it for any value.
            val showEpisodes = openPickState.value != "0" && items.isNotEmpty()
            // LambdaCache.remember is given a fixed key together with the composer.
            RadioV2FadeContent(48, LambdaCache.remember(207994392,
                RadioV2SectionLambda(items, viewModel, controls, listState, isLoading, selectedTab, scrollPosition, browseNode, showPlayer, expanded, entry, selectedText, visibleFlag, activeFlag, mediaType, layoutHolder, pick, forYouViewModel, navigator, 0), composer), composer, showEpisodes)
        } else {
            // Taken when shouldExecute returns false, leaving the group's content as it was.
            composer.skipToGroupEnd()
        }
    }
}
