/*
 * Renders the screen for one navigation destination. invoke switches on caseIndex and fetches any
 * repositories or audio player it needs from ComponentHolder's container. It reads route arguments
 * from the back-stack entry p2, then calls the matching screen function with navController, p3 and
 * a bit mask derived from p4. Cases that need a route argument render nothing and return Unit when
 * the argument is missing. Cases 4, 6 and 7 first build an AppContext2 from the ME route entry
 * when it is on the back stack. Most cases return Unit, but a missing view-model owner, or a null
 * bundle in case 11, makes invoke return null.
 */
package unnamed

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.views.tabviews.radio.ProductDetailScreen
import com.valsania.englishradio.views.tabviews.radio.ProductListScreen
import com.valsania.englishradio.views.tabviews.radio.RadioDetailScreen
import com.valsania.englishradio.views.tabviews.radio.RadioSearchScreen
import androidx.compose.runtime.Composer

// Content of a navigation destination; caseIndex selects which screen is shown.
class `RadioScreenLambda3`(
    val navController: NavHostController,
    val caseIndex: Int
) : Function4<hm, NavBackStackEntry, Composer, Int, Any?> {
    /**
     * p1 is never read. p2 serves as the back-stack entry, and p4 only feeds the bit mask passed
     * as the final argument. Any caseIndex outside 0 to 28, including negatives, falls to the else
     * branch.
     */
    override fun invoke(p1: hm, p2: NavBackStackEntry, p3: Composer, p4: Int): Any? {
        val navController = navController
        return when (caseIndex) {
            0 -> {
                val backStackEntry = p2
                EnglishRadioApp.instance
                val audioPlayer = ComponentHolder.appComponent().container().audioPlayer()
                val radioRepository = ComponentHolder.appComponent().container().radioRepository()
                // The mask keeps only bits 4 to 6 of p4. For p4 = 0x7F, p4 and 112 is 112; for p4
                // = 0x0F it is 0.
                PushToggleRow.Screen(
                    navController,
                    backStackEntry,
                    audioPlayer,
                    radioRepository,
                    p3,
                    p4 and 112
                )
                Unit
            }
            1 -> {
                EnglishRadioApp.instance
                val radioRepository = ComponentHolder.appComponent().container().radioRepository()
                // Unlike most cases the final argument is the constant 0, so p4 has no effect on
                // this screen.
                ComposeHelpers.Screen(navController, radioRepository, p3, 0)
                Unit
            }
            2 -> {
                EnglishRadioApp.instance
                val audioPlayer = ComponentHolder.appComponent().container().audioPlayer()
                val radioRepository = ComponentHolder.appComponent().container().radioRepository()
                val messagingRepository = ComponentHolder.appComponent().container().messagingRepository()
                LabelComposable.Screen(
                    navController,
                    audioPlayer,
                    radioRepository,
                    messagingRepository,
                    p3,
                    0
                )
                Unit
            }
            3 -> {
                val backStackEntry = p2
                // A null argument bundle and an absent groupId are handled alike: in both cases
                // nothing is rendered and Unit is returned.
                val arguments = backStackEntry.b()
                val groupId = arguments?.getString("groupId")
                if (groupId == null) {
                    Unit
                } else {
                    EnglishRadioApp.instance
                    val postRepository = ComponentHolder.appComponent().container().postRepository()
                    val groupRepository = ComponentHolder.appComponent().container().groupRepository
                    val radioRepository = ComponentHolder.appComponent().container().radioRepository()
                    val messagingRepository = ComponentHolder.appComponent().container().messagingRepository()
                    // Bits 4 to 6 of p4 move up to bits 7 to 9, and bit 15 is always set. For p4 =
                    // 48, 48 shl 3 is 384, and 896 keeps 384, or 32768 gives 33152.
                    val flags = p4 shl 3 and 896 or 32768
                    ComposeUiHelpers.GroupScreen(
                        groupId,
                        navController,
                        backStackEntry,
                        postRepository,
                        groupRepository,
                        radioRepository,
                        messagingRepository,
                        p3,
                        flags
                    )
                    Unit
                }
            }
            4 -> {
                val backStackEntry = p2
                // The ME entry is looked up by route, so the view model below does not come from
                // the current destination p2.
                val meRoute = AppRoute.ME.route
                var parentEntry2: NavBackStackEntry? = null
                // An IllegalArgumentException from navController.a is swallowed, so a missing ME
                // entry leaves parentEntry2 null and selects the fallback branch instead of
                // failing.
                try {
                    parentEntry2 = navController.a(meRoute)
                } catch (exception: kotlin.IllegalArgumentException) {
                }
                // View model scoped to the ME entry, or to the local owner when that entry is absent
                val observer = if (parentEntry2 != null) {
                    // Each branch opens with p3.e0 using its own constant and ends with
                    // p3.q(false) after ViewModelHandOn.viewModel returns.
                    p3.startReplaceGroup(-904569185)
                    val key = ViewModelDefaultsHandOn.defaultViewModelProviderFactory(parentEntry2)
                    val androidViewModelFactory = HiltViewModelFactoryHandOn.HiltViewModelFactory(key, p3)
                    val loggedInUser = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(parentEntry2)
                    // The key, factory and loggedInUser values all come from parentEntry2 rather
                    // than p2, so the AppContext2 is built from the ME entry.
                    val byAssistedFactory = ViewModelHandOn.viewModel(
                        AppContext2::class,
                        parentEntry2,
                        androidViewModelFactory,
                        loggedInUser,
                        p3
                    )
                    p3.q(false)
                    byAssistedFactory
                } else {
                    p3.startReplaceGroup(-904521910)
                    val topNavViewModel = ViewModelStoreOwnerHandOn.current(p3)
                    // When ViewModelStoreOwnerHandOn.current yields no owner, error is called with the message and invoke
                    // returns null instead of Unit, so MeScreens.Screen is never called.
                    if (topNavViewModel == null) {
                        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        return null
                    }
                    val key = ViewModelDefaultsHandOn.defaultViewModelProviderFactory(topNavViewModel)
                    val androidViewModelFactory = HiltViewModelFactoryHandOn.HiltViewModelFactory(key, p3)
                    val loggedInUser = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(topNavViewModel)
                    val byAssistedFactory = ViewModelHandOn.viewModel(
                        AppContext2::class,
                        topNavViewModel,
                        androidViewModelFactory,
                        loggedInUser,
                        p3
                    )
                    p3.q(false)
                    byAssistedFactory
                }
                // The cast throws ClassCastException if ViewModelHandOn.viewModel returns anything but an AppContext2.
                // The mask keeps bits 4 to 6 of p4 and sets bit 9, so p4 = 16 gives 16 or 512 =
                // 528.
                MeScreens.Screen(
                    navController,
                    backStackEntry,
                    observer as AppContext2,
                    p3,
                    p4 and 112 or 512
                )
                Unit
            }
            5 -> {
                val backStackEntry = p2
                val arguments = backStackEntry.b()
                val groupId = arguments?.getString("groupId")
                if (groupId == null) {
                    Unit
                } else {
                    val arguments2 = backStackEntry.b()
                    // isOwner becomes true only when the bundle exists and holds the int 1 under
                    // isOwner. A missing key reads as 0, and any other value, such as 2, leaves it
                    // false.
                    var isOwner = false
                    if (arguments2 != null) {
                        if (arguments2.getInt("isOwner", 0) == 1) {
                            isOwner = true
                        }
                    }
                    val arguments3 = backStackEntry.b()
                    // A missing or null mode falls back to view.
                    val mode = arguments3?.getString("mode") ?: "view"
                    EnglishRadioApp.instance
                    val postRepository = ComponentHolder.appComponent().container().postRepository()
                    val messagingRepository = ComponentHolder.appComponent().container().messagingRepository()
                    val snsDataSource = ComponentHolder.appComponent().container().snsDataSource
                    val contactRepository = ComponentHolder.appComponent().container().contactRepository
                    val radioRepository = ComponentHolder.appComponent().container().radioRepository()
                    // Bits 4 to 6 of p4 move up to bits 13 to 15, and bit 27 is set. For p4 = 48,
                    // 48 shl 9 is 24576, which 57344 keeps, and or 0x8000000 gives 134242304.
                    val flags = p4 shl 9 and 57344 or 0x8000000
                    GroupInfoScreens.Screen(
                        groupId,
                        isOwner,
                        mode,
                        navController,
                        backStackEntry,
                        postRepository,
                        messagingRepository,
                        snsDataSource,
                        contactRepository,
                        radioRepository,
                        p3,
                        flags
                    )
                    Unit
                }
            }
            6 -> {
                val backStackEntry = p2
                val arguments = backStackEntry.b()
                val palId = arguments?.getString("palId")
                if (palId == null) {
                    Unit
                } else {
                    val meRoute = AppRoute.ME.route
                    var parentEntry2: NavBackStackEntry? = null
                    try {
                        // This is the same lookup as in case 4: a missing ME entry leaves
                        // parentEntry2 null instead of throwing.
                        parentEntry2 = navController.a(meRoute)
                    } catch (exception: kotlin.IllegalArgumentException) {
                    }
                    // The AppContext2 is built exactly as in case 4, with the same fallback to
                    // ViewModelStoreOwnerHandOn.current and the same null return when no owner exists.
                    val observer = if (parentEntry2 != null) {
                        p3.startReplaceGroup(-904569185)
                        val key = ViewModelDefaultsHandOn.defaultViewModelProviderFactory(parentEntry2)
                        val androidViewModelFactory = HiltViewModelFactoryHandOn.HiltViewModelFactory(key, p3)
                        val loggedInUser = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(parentEntry2)
                        val byAssistedFactory = ViewModelHandOn.viewModel(
                            AppContext2::class,
                            parentEntry2,
                            androidViewModelFactory,
                            loggedInUser,
                            p3
                        )
                        p3.q(false)
                        byAssistedFactory
                    } else {
                        p3.startReplaceGroup(-904521910)
                        val topNavViewModel = ViewModelStoreOwnerHandOn.current(p3)
                        if (topNavViewModel == null) {
                            error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                            return null
                        }
                        val key = ViewModelDefaultsHandOn.defaultViewModelProviderFactory(topNavViewModel)
                        val androidViewModelFactory = HiltViewModelFactoryHandOn.HiltViewModelFactory(key, p3)
                        val loggedInUser = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(topNavViewModel)
                        val byAssistedFactory = ViewModelHandOn.viewModel(
                            AppContext2::class,
                            topNavViewModel,
                            androidViewModelFactory,
                            loggedInUser,
                            p3
                        )
                        p3.q(false)
                        byAssistedFactory
                    }
                    // The mask is computed as in case 3 but with 4096 in place of 32768. For p4 =
                    // 48 it is 384 or 4096 = 4480.
                    ViewUtils.PalScreen(
                        palId,
                        navController,
                        backStackEntry,
                        observer as AppContext2,
                        p3,
                        p4 shl 3 and 896 or 4096
                    )
                    Unit
                }
            }
            7 -> {
                val backStackEntry = p2
                val arguments = backStackEntry.b()
                val groupId = arguments?.getString("groupId")
                if (groupId == null) {
                    Unit
                } else {
                    val meRoute = AppRoute.ME.route
                    var parentEntry2: NavBackStackEntry? = null
                    try {
                        // Case 7 repeats the lookup and AppContext2 construction of case 6. It
                        // differs only in reading groupId and in the screen it calls.
                        parentEntry2 = navController.a(meRoute)
                    } catch (exception: kotlin.IllegalArgumentException) {
                    }
                    val observer = if (parentEntry2 != null) {
                        p3.startReplaceGroup(-904569185)
                        val key = ViewModelDefaultsHandOn.defaultViewModelProviderFactory(parentEntry2)
                        val androidViewModelFactory = HiltViewModelFactoryHandOn.HiltViewModelFactory(key, p3)
                        val loggedInUser = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(parentEntry2)
                        val byAssistedFactory = ViewModelHandOn.viewModel(
                            AppContext2::class,
                            parentEntry2,
                            androidViewModelFactory,
                            loggedInUser,
                            p3
                        )
                        p3.q(false)
                        byAssistedFactory
                    } else {
                        p3.startReplaceGroup(-904521910)
                        val topNavViewModel = ViewModelStoreOwnerHandOn.current(p3)
                        if (topNavViewModel == null) {
                            error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                            return null
                        }
                        val key = ViewModelDefaultsHandOn.defaultViewModelProviderFactory(topNavViewModel)
                        val androidViewModelFactory = HiltViewModelFactoryHandOn.HiltViewModelFactory(key, p3)
                        val loggedInUser = ViewModelDefaultsHandOn.defaultViewModelCreationExtras(topNavViewModel)
                        val byAssistedFactory = ViewModelHandOn.viewModel(
                            AppContext2::class,
                            topNavViewModel,
                            androidViewModelFactory,
                            loggedInUser,
                            p3
                        )
                        p3.q(false)
                        byAssistedFactory
                    }
                    // The same cast and mask as in case 6 apply here.
                    MemberItemRow.Screen(
                        groupId,
                        navController,
                        backStackEntry,
                        observer as AppContext2,
                        p3,
                        p4 shl 3 and 896 or 4096
                    )
                    Unit
                }
            }
            8 -> {
                // Two null arguments are passed, and the mask keeps bits 4 to 6 of p4 as in case
                // 0.
                ThemeHolder.Screen(navController, p2, null, null, p3, p4 and 112)
                Unit
            }
            9 -> {
                val backStackEntry = p2
                ViewUtils.Screen(navController, backStackEntry, null, p3, p4 and 112)
                Unit
            }
            10 -> {
                RadioSearchScreen(navController, p2, null, false, false, null, null, null, p3, p4 and 112, 508)
                Unit
            }
            11 -> {
                val backStackEntry = p2
                val arguments = backStackEntry.b()
                // A null bundle is treated differently from a missing radioId. With a null bundle,
                // IllegalArgumentException is thrown with the message and invoke returns null. A bundle without
                // radioId still returns Unit after an empty p3.e0/p3.q pair.
                if (arguments != null) {
                    if (arguments.getString("radioId") != null) {
                        p3.startReplaceGroup(-1774176716)
                        val changed = p3.changedInstance(navController)
                        var remembered = p3.rememberedValue()
                        // A new NavActionLambda(navController, 15) is built and stored through
                        // p3.o0 only when p3.i reports navController changed or p3.inserting returns
                        // Composer.Empty. Otherwise the object p3.inserting returned is reused as the callback.
                        if (changed || remembered === Composer.Empty) {
                            remembered = NavActionLambda(navController, 15)
                            p3.updateRememberedValue(remembered)
                        }
                        // navController is not passed directly here; it reaches RadioDetailScreen
                        // only inside the callback.
                        RadioDetailScreen(
                            0,
                            p3,
                            null,
                            null,
                            remembered as Function0<Unit>
                        )
                        p3.q(false)
                    } else {
                        p3.startReplaceGroup(-1774073889)
                        p3.q(false)
                    }
                    Unit
                } else {
                    throw IllegalArgumentException("Required value was null.")
                    null
                }
            }
            12 -> {
                ProductListScreen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            13 -> {
                // As in case 1, the final argument is 0, so p4 is ignored.
                `ProductDetailScreen`(navController, null, p3, 0)
                Unit
            }
            14 -> {
                RouteScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            15 -> {
                EntryScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            16 -> {
                PageScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            17 -> {
                PanelScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            18 -> {
                SectionScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            19 -> {
                // Case 19 calls gh8.h directly rather than a named screen object, but passes the
                // same arguments as the neighbouring cases.
                gh8.h(navController, p2, p3, p4 and 112)
                Unit
            }
            20 -> {
                ContentScreens.Screen(navController, p2, p3, p4 and 112)
                Unit
            }
            21 -> {
                TabScreens.Screen(navController, p2, p3, p4 and 112)
                Unit
            }
            22 -> {
                ComposeHelper.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            23 -> {
                DetailScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            24 -> {
                AppUtils2.Screen(navController, p2, p3, p4 and 112)
                Unit
            }
            25 -> {
                ComposeUiHelpers.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            26 -> {
                MembershipUi.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            27 -> {
                ListScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            28 -> {
                FormScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
            else -> {
                // This branch is reached for caseIndex 29 and above, and for any negative value.
                SettingScreens.Screen(navController, p2, null, p3, p4 and 112)
                Unit
            }
        }
    }
}
