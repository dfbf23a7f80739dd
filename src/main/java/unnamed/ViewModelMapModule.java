/*
 * Builds the map of lazy class keys that the Hilt component uses to look up view models.
 * buildViewModelMap presizes a builder for 48 entries, puts each key with the value TRUE, freezes
 * the builder and wraps the result in a LazyKeyMap. Seven of the 48 puts use the lazyClassKeyName
 * constants from the view model key modules, and the other 41 use string literals.
 */
package unnamed;

import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valsania.englishradio.views.tabviews.radio.PlayCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valsania.englishradio.views.tabviews.radio.ProductListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valsania.englishradio.views.tabviews.radio.RadioDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valsania.englishradio.views.tabviews.radio.RadioSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

public final class ViewModelMapModule extends ComponentBase {
  public final AppComponent viewModelFactories;

  public final ParentComponent creatorProvider;

  public ViewModelMapModule(AppComponent viewModelFactories, ParentComponent creatorProvider) {
    this.viewModelFactories = viewModelFactories;
    this.creatorProvider = creatorProvider;
  }

  public final LazyKeyMap buildViewModelMap() {
    // 48 matches the number of put calls below; checkNonNegative validates the size before the
    // builder is created.
    CollectionChecks.checkNonNegative(48, "expectedSize");
    MapBuilder builder = new MapBuilder(48);
    // The static reads below are never used; they only load the holder classes.
    int releaserKey = t2b.o;
    // Every entry maps to this same TRUE, so only the keys carry information.
    Boolean included = Boolean.TRUE;
    builder.put("", included);
    int hostKey = HostKeys.keyAnchor;
    builder.put("", included);
    int screenKey = ScreenKeys.keyAnchor;
    builder.put("", included);
    int serviceKey = haa.Z;
    builder.put("", included);
    int labelKey = LabelComposable.keyAnchor;
    builder.put("", included);
    int hostKey2 = HostKeys.keyAnchor;
    builder.put("", included);
    int uiHelpersKey = ComposeUiHelpers.keyAnchor;
    builder.put("", included);
    int dispatchersKey = MainDispatchers.keyAnchor;
    builder.put("", included);
    int reactionKey = ReactionState.keyAnchor;
    builder.put("", included);
    int headerKey = CatalogSectionHeader.keyAnchor;
    builder.put("", included);
    int pointerKey = PointerChangeUtils.keyAnchor;
    builder.put("", included);
    int easingKey = DefaultEasing.keyAnchor;
    builder.put("", included);
    int progressKey = mob.z0;
    builder.put("", included);
    int paletteKey = ColorPalette.keyAnchor;
    builder.put("", included);
    // This and the six later lazyClassKeyName constants are the entries named through their key
    // modules rather than by literal.
    builder.put(ForYouViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    int featureKey = FeatureKeys.keyAnchor;
    builder.put("", included);
    int channelKey = gh8.w;
    builder.put("", included);
    int composeHelperKey = ComposeHelper.keyAnchor;
    builder.put("", included);
    int checksKey = CollectionChecks.keyAnchor;
    builder.put("", included);
    int cryptoKey = CryptoUtil.keyAnchor;
    builder.put("", included);
    int stringsKey = bya.s;
    builder.put("", included);
    int toggleKey = PushToggleRow.keyAnchor;
    builder.put("", included);
    int paletteKey2 = ColorPalette.keyAnchor;
    builder.put("", included);
    int contextKey = AppContext.keyAnchor;
    builder.put("", included);
    int reactionKey2 = ReactionState.keyAnchor;
    builder.put("", included);
    // Play center view model key, placed among the literal keys in the same order as the code
    // lists them.
    builder.put(PlayCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    int moduleKey = ModuleKeys.keyAnchor;
    builder.put("", included);
    // Product detail and product list keys are put back to back.
    builder.put(ProductDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    builder.put(ProductListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    int composeHelperKey2 = ComposeHelper.keyAnchor;
    builder.put("", included);
    // The three radio view model keys are put consecutively here.
    builder.put(RadioDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    builder.put(RadioSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    builder.put(RadioV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, included);
    int iconCacheKey = IconCache.keyAnchor;
    builder.put("", included);
    int runtimeKey = RuntimeUtil.keyAnchor;
    builder.put("", included);
    int topBarKey = TopBarControls.keyAnchor;
    builder.put("", included);
    int iconsKey = ResourceIcons.keyAnchor;
    builder.put("", included);
    int preconditionsKey = Preconditions2.keyAnchor;
    builder.put("", included);
    int reactionKey3 = ReactionState.keyAnchor;
    builder.put("", included);
    int labelKey2 = LabelComposable.keyAnchor;
    builder.put("", included);
    int feedCardKey = FeedItemCard.keyAnchor;
    builder.put("", included);
    int cryptoKey2 = CryptoUtil.keyAnchor;
    builder.put("", included);
    int animatedKey = ComposeAnimatedContainer.keyAnchor;
    builder.put("", included);
    int viewUtilsKey = kaa.B;
    builder.put("", included);
    int releaserKey2 = t2b.o;
    builder.put("", included);
    int labelKey3 = LabelComposable.keyAnchor;
    builder.put("", included);
    int fontWeightKey = FontWeightFactory.keyAnchor;
    builder.put("", included);
    int permissionsKey = mj3.X;
    builder.put("", included);
    // The builder is frozen into a FrozenMap with build(true) and is not used again; LazyKeyMap
    // wraps that map.
    FrozenMap map = builder.build(true);
    return new LazyKeyMap(map);
  }
}
