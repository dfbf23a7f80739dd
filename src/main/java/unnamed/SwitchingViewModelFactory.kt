/*
 * Creates view models in one of three ways, chosen by kind, and target means something different
 * in each. For kind 0 it is a MainActivity, for kind 1 a pair of app and retained components, and
 * for any other kind an array of initializers. Kind 0 wraps a new retained component built on the
 * app component. Kind 1 builds a view model component from the saved state, gathers its providers
 * into a map keyed by class name, and uses either a plain provider or an assisted factory. Other
 * kinds match the requested class against the initializers.
 */
package unnamed

import com.valsania.englishradio.MainActivity
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.valsania.englishradio.views.tabviews.radio.PlayCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.valsania.englishradio.views.tabviews.radio.ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.valsania.englishradio.views.tabviews.radio.ProductListViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.valsania.englishradio.views.tabviews.radio.RadioDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.valsania.englishradio.views.tabviews.radio.RadioSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey

/**
 * View model factory whose behaviour is chosen by [kind]:
 * 0 builds the retained component holder for a [MainActivity],
 * 1 looks the model up in the Hilt view model bindings,
 * anything else picks a matching initializer from an array.
 */
class SwitchingViewModelFactory(
  val target: Any,
  val kind: Int,
) : ViewModelFactory {

  @Suppress("UNCHECKED_CAST")
  override fun create(modelClass: Class<*>?, extras: ModelExtras): BaseEditor? {
    when (kind) {
      0 -> {
        // The holder wraps this call's creation extras and is returned together with the retained
        // component.
        val holder = StateHandleHolder(extras, 9)
        // Resolving through the activity gives the app-level component, and a new retained
        // component is built on it on every call.
        val appComponent =
          (Profiler.resolve(target as MainActivity, ViewModelComponentBuilderEntryPoint::class.java) as AppComponentImpl)
            .appComponent
        val retainedComponent = RetainedComponentImpl(appComponent)
        return RetainedComponentHolder(retainedComponent, holder)
      }
      1 -> {
        val lifecycle = ModelLifecycle()
        val entryPointClass = ViewModelAssistedFactoryEntryPoint::class.java
        // For kind 1 the target must be a ComponentPair holding the app component first and the
        // retained component second, or the casts below throw.
        val components = target as ComponentPair
        // The handle is made from this call's extras, so each view model component gets the saved
        // state for its own creation.
        val savedStateHandle = SavedStates.createHandle(extras)
        val component = ViewModelComponentImpl(
          components.first as AppComponentImpl,
          components.second as RetainedComponentImpl,
          savedStateHandle,
        )
        // The entry point is cast back to the component type so that its provider fields can be
        // read directly.
        val entryPoint = SettingsToggle.provide(entryPointClass, component) as ViewModelComponentImpl
        // The expected size of 48 equals the number of puts below, so adding a binding means
        // raising both values.
        Checks.nonNegative(48, "expectedSize")
        // Keys are the lookup names of the view model classes
        val builder = MapBuilder(48)
        builder.put("mt", entryPoint.mtProvider)
        builder.put("ef0", entryPoint.ef0Provider)
        builder.put("ch0", entryPoint.ch0Provider)
        builder.put("si0", entryPoint.si0Provider)
        builder.put("uk0", entryPoint.uk0Provider)
        builder.put("qu0", entryPoint.qu0Provider)
        builder.put("hy0", entryPoint.hy0Provider)
        builder.put("i22", entryPoint.i22Provider)
        builder.put("ra2", entryPoint.ra2Provider)
        builder.put("yc2", entryPoint.yc2Provider)
        builder.put("dd2", entryPoint.dd2Provider)
        builder.put("ie2", entryPoint.ie2Provider)
        builder.put("br2", entryPoint.br2Provider)
        builder.put("ns2", entryPoint.ns2Provider)
        // Some keys come from the lazy key classes rather than literals, and every key must equal
        // a requested class's name for the lookup below to find it.
        builder.put(ForYouViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.forYouViewModelProvider)
        builder.put("k63", entryPoint.k63Provider)
        builder.put("y73", entryPoint.y73Provider)
        builder.put("fa3", entryPoint.fa3Provider)
        builder.put("zq4", entryPoint.zq4Provider)
        builder.put("at4", entryPoint.at4Provider)
        builder.put("gy4", entryPoint.gy4Provider)
        builder.put("u75", entryPoint.u75Provider)
        builder.put("b85", entryPoint.b85Provider)
        builder.put("ny5", entryPoint.ny5Provider)
        builder.put("v66", entryPoint.v66Provider)
        builder.put(PlayCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.playCenterViewModelProvider)
        builder.put("lf6", entryPoint.lf6Provider)
        builder.put(ProductDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.productDetailViewModelProvider)
        builder.put(ProductListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.productListViewModelProvider)
        builder.put("pj6", entryPoint.pj6Provider)
        builder.put(RadioDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.radioDetailViewModelProvider)
        builder.put(RadioSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.radioSearchViewModelProvider)
        builder.put(RadioV2ViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, entryPoint.radioV2ViewModelProvider)
        builder.put("gv6", entryPoint.gv6Provider)
        builder.put("sv6", entryPoint.sv6Provider)
        builder.put("v67", entryPoint.v67Provider)
        builder.put("hb7", entryPoint.hb7Provider)
        builder.put("kg7", entryPoint.kg7Provider)
        builder.put("st7", entryPoint.st7Provider)
        builder.put("au7", entryPoint.au7Provider)
        builder.put("wz7", entryPoint.wz7Provider)
        builder.put("e28", entryPoint.e28Provider)
        builder.put("a38", entryPoint.a38Provider)
        builder.put("wt8", entryPoint.wt8Provider)
        builder.put("fu8", entryPoint.fu8Provider)
        builder.put("cv8", entryPoint.cv8Provider)
        builder.put("rv8", entryPoint.rv8Provider)
        builder.put("hz8", entryPoint.hz8Provider)
        val providers = builder.build(true)

        var viewModel: BaseEditor? = null
        if (modelClass != null) {
          // The lookup uses Class.name, so a class whose name is not among the keys gets a null
          // provider.
          val provider = providers[modelClass.name] as ModelProvider?
          val callbackKey = ExtrasKeys.CREATION_CALLBACK
          // The optional creation callback is read from the extras under CREATION_CALLBACK.
          val assistedCreationCallback = extras.values[callbackKey] as ((Any?) -> Any?)?
          SettingsToggle.provide(ViewModelAssistedFactoryEntryPoint::class.java, component)
          // A null assisted factory selects the plain provider path, and a non-null one selects
          // the callback path.
          val assistedFactory = KeyedMap.EMPTY[modelClass]
          if (assistedFactory == null) {
            // A creation callback without an assisted factory is a configuration error, so it is
            // logged and null is returned.
            if (assistedCreationCallback != null) {
              Logger3.logError(
                modelClass.name,
                " does not have an assisted factory specified in @HiltViewModel.",
                "Found creation callback but class "
              )
              return viewModel
            }
            // No provider is bound under this class name, so the error is logged and null is
            // returned.
            if (provider == null) {
              Logger3.logError(
                modelClass.name,
                " to be available in the multi-binding of @HiltViewModelMap but none was found.",
                "Expected the @HiltViewModel-annotated class "
              )
              return viewModel
            }
            viewModel = provider.get() as BaseEditor
          } else {
            // A class bound in both maps is ambiguous, so this case throws instead of only
            // logging.
            if (provider != null) {
              throw AssertionError(
                "Found the @HiltViewModel-annotated class " + modelClass.name +
                  " in both the multi-bindings of @HiltViewModelMap and @HiltViewModelAssistedMap."
              )
            }
            // An assisted class cannot be built without the callback, so the error is logged and
            // null is returned.
            if (assistedCreationCallback == null) {
              Logger3.logError(
                modelClass.name,
                " using @AssistedInject but no creation callback was provided in CreationExtras.",
                "Found @HiltViewModel-annotated class "
              )
              return viewModel
            }
            // The callback receives the assisted factory and returns the view model.
            viewModel = assistedCreationCallback.invoke(assistedFactory) as BaseEditor
          }
          // Both paths attach a closer over the ModelLifecycle created at the start of this
          // branch.
          viewModel.onCreated(LifecycleCloser(lifecycle))
        } else {
          // A null modelClass has no name to look up, so it is reported as a failure.
          Failures.raise("Key must be a class")
        }
        return viewModel
      }
      else -> {
        // Any other kind requires a non-null modelClass, and the !! throws if it is null.
        val kotlinClass = modelClass!!.kotlin
        val initializers = target as Array<ModelInitializer>
        // Scans a copy of the array, and the first initializer whose kClass equals the requested
        // class wins, so a later duplicate is never used.
        val candidates = initializers.copyOf()
        var match: ModelInitializer? = null
        for (candidate in candidates) {
          if (candidate.kClass == kotlinClass) {
            match = candidate
            break
          }
        }
        val create = match?.initializer
        // A missing match and an initializer that returns null both lead to the failure below.
        val viewModel = if (create != null) create.invoke(extras) as BaseEditor? else null
        if (viewModel == null) {
          Errors.fail(Texts.concat("No initializer set for given class ", kotlinClass.qualifiedName))
        }
        return viewModel
      }
    }
  }
}
