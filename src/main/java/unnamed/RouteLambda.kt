/*
 * Implements one function object whose kind, fixed at construction, selects among about thirty
 * unrelated behaviours. The values in first and second are the captured inputs each behaviour
 * casts to its own types, and the invoke argument supplies the per-call input. Kind 8 hands off to
 * registerRoutes, which fills a nested navigation graph and appends it to a builder. Kind 1
 * resolves a font request through exact and nearest-weight matching, a locked two-store cache and
 * platform typefaces. Most other kinds register an observer, subscription or callback and return
 * the object that holds it, or apply a single state update.
 */
package unnamed

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.net.Uri

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.valsania.englishradio.EnglishRadioApp
import com.valsania.englishradio.views.tabviews.radio.ForYouPick
import com.valsania.englishradio.views.tabviews.radio.`ForYouScreenKt$ForYouEpisodeDetails$lambda$3$0$$inlined$onDispose$1`
import com.valsania.englishradio.views.tabviews.radio.ForYouViewModel
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModel

import java.io.File
import java.util.ArrayList

import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref
import kotlin.text.MatchResult
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions

/**
 * One class serves every kind. Each branch casts first, second and the argument to fixed types,
 * and a ClassCastException is thrown when a caller pairs a kind with values of other types. A
 * caller must therefore pass exactly what the branch for its kind expects.
 */
class RouteLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : Function1<Any?, Any?> {

    /**
     * The extra leading value is accepted and dropped, so an instance built this way behaves
     * exactly like one built with the primary constructor.
     */
    constructor(kind: Int, ignored: Any?, first: Any?, second: Any?) : this(kind, first, second)

    /** Registers the app's navigation graph ("home") and adds it to the given builder. */
    private fun registerRoutes(o: Any?): Any? {
        // first must be an ItemCatalog whose provider is the controller captured by every screen
        // lambda below. second is used only by the two tab contents that take a view model; o must
        // be the builder the finished graph is appended to.
        val radioScreen = first as ItemCatalog
        val radioViewModel = second as RadioV2ViewModel
        val navGraphBuilder = o as mm5
        val navController = radioScreen.provider
        val radioTab = MainTab.RADIO
        // The nested graph is created from the builder's f, the radio tab route and "home". Every
        // NavComposableHandOn.composable call below adds to this graph, not to the builder directly.
        val graph = mm5(navGraphBuilder.f, radioTab.route, "home")
        // Modifier is the one modifier value shared by the radio and library tab contents.
        val modifier = Modifier

        // Bottom tabs
        NavComposableHandOn.composable(graph, radioTab.route, null, TransitionLambdas(12), TransitionLambdas(13), TransitionLambdas(14),
            TransitionLambdas(15), ComposableLambda(TabRouteContent(navController, modifier, radioViewModel), true, -499575818), 134)
        // Only the radio and library tabs pass four TransitionLambdas instances, numbered 12 to 15
        // and 8 to 11. Every other destination passes null in those four slots.
        NavComposableHandOn.composable(graph, MainTab.LIBRARY.route, null, TransitionLambdas(8), TransitionLambdas(9), TransitionLambdas(10),
            TransitionLambdas(11), ComposableLambda(TabRouteContent(modifier, navController, radioViewModel), true, -108594003), 134)
        // Each destination pairs its route with a ChatRouteContent, ComposeLambdaInvoker or
        // SwitchFunction built from the same controller and an index. The ComposableLambda wrapper also gets
        // true and an integer that differs for every destination.
        NavComposableHandOn.composable(graph, MainTab.DISCOVER.route, null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 8), true, -1002528914), 254)
        NavComposableHandOn.composable(graph, MainTab.ME.route, null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 9), true, -1896463825), 254)

        // Radio
        NavComposableHandOn.composable(graph, "radio/search", null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 10), true, -616203860), 254)
        // Each {name} placeholder in a route has a NavArgumentHandOn.navArgument entry with the same name, listed in
        // placeholder order. Routes without placeholders pass null in place of a list.
        NavComposableHandOn.composable(graph, "radio/{radioId}", listOf(NavArgumentHandOn.navArgument("radioId", RadioArgumentLambdas(9))), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 11), true, 206680163), 252)
        // There are three placeholders, so RadioArgumentLambdas 10, 11 and 12 map in order to
        // parentId, contentUrl and title.
        NavComposableHandOn.composable(graph, "radio/product/list/{parentId}/{contentUrl}/{title}",
            listOf(
                NavArgumentHandOn.navArgument("parentId", RadioArgumentLambdas(10)),
                NavArgumentHandOn.navArgument("contentUrl", RadioArgumentLambdas(11)),
                NavArgumentHandOn.navArgument("title", RadioArgumentLambdas(12))
            ), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 12), true, 637596964), 252)
        // The detail route reuses the placeholder name contentUrl from the list route, but it gets
        // its own RadioArgumentLambdas(14) entry.
        NavComposableHandOn.composable(graph, "radio/product/detail/{productId}/{contentUrl}",
            listOf(
                NavArgumentHandOn.navArgument("productId", RadioArgumentLambdas(13)),
                NavArgumentHandOn.navArgument("contentUrl", RadioArgumentLambdas(14))
            ), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 13), true, 1068513765), 252)

        // Account and settings
        NavComposableHandOn.composable(graph, "login", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 1), true, 1863486098), 254)
        NavComposableHandOn.composable(graph, "memberCenter", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 3), true, -1608597175), 254)
        NavComposableHandOn.composable(graph, "settingsMenu", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 13), true, -1177680374), 254)
        NavComposableHandOn.composable(graph, "memberStatus", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 21), true, -746763573), 254)
        NavComposableHandOn.composable(graph, "chatSettings", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 27), true, -315846772), 254)
        // Within one content class, the controller is the same for every entry and only the index
        // differs. The index alone therefore tells apart the SwitchFunction screens, and likewise
        // the ComposeLambdaInvoker screens.
        NavComposableHandOn.composable(graph, "privacySettings", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 3), true, 115070029), 254)
        NavComposableHandOn.composable(graph, "friendsPushSettings", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 7), true, 545986830), 254)
        NavComposableHandOn.composable(graph, "blacklist", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 8), true, 976903631), 254)
        NavComposableHandOn.composable(graph, "deleteAccount", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 9), true, 1407820432), 254)
        NavComposableHandOn.composable(graph, "generalSettings", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 10), true, 1838737233), 254)
        NavComposableHandOn.composable(graph, "fileManager", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 11), true, 393619517), 254)
        NavComposableHandOn.composable(graph, "systemHelp", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 18), true, 824536318), 254)
        NavComposableHandOn.composable(graph, "systemMessages", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 24), true, 1255453119), 254)
        NavComposableHandOn.composable(graph, "suggestions", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 0), true, 1686369920), 254)
        NavComposableHandOn.composable(graph, "termsOfService", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 5), true, 2117286721), 254)
        NavComposableHandOn.composable(graph, "privacyPolicy", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 11), true, -1746763774), 254)
        NavComposableHandOn.composable(graph, "appRegulation", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 12), true, -1315846973), 254)
        NavComposableHandOn.composable(graph, "faq", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 13), true, -884930172), 254)
        NavComposableHandOn.composable(graph, "otherApps", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 14), true, -454013371), 254)
        NavComposableHandOn.composable(graph, "versionCheck", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 2), true, -23096570), 254)
        NavComposableHandOn.composable(graph, "aboutThisApp", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 4), true, 867138460), 254)
        NavComposableHandOn.composable(graph, "resetPassword", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 5), true, 1298055261), 254)
        NavComposableHandOn.composable(graph, "changePassword", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 6), true, 1728972062), 254)
        NavComposableHandOn.composable(graph, "editProfile", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 7), true, -2135078433), 254)
        NavComposableHandOn.composable(graph, "editLocation", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 8), true, -1704161632), 254)

        // Users, albums, blogs and moments
        NavComposableHandOn.composable(graph, "userDetail/{userId}", listOf(NavArgumentHandOn.navArgument("userId", UserArgumentLambdas(29))), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 9), true, -1273244831), 252)
        NavComposableHandOn.composable(graph, "userLikesMe", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 10), true, -842328030), 254)
        NavComposableHandOn.composable(graph, "userSearch", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 12), true, -411411229), 254)
        // userDetail uses UserArgumentLambdas(29). The user, album and blog routes that follow
        // take ProfileArgumentLambdas 0 to 21 in order of appearance, one per placeholder.
        NavComposableHandOn.composable(graph, "userReport/{userId}", listOf(NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(0))), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 14), true, 19505572), 252)
        NavComposableHandOn.composable(graph, "userSendFriendRequest/{userId}", listOf(NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(1))), null, null,
            null, null, ComposableLambda(ComposeLambdaInvoker(navController, 15), true, 450422373), 252)
        NavComposableHandOn.composable(graph, "zalnoTra/{userId}", listOf(NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(2))), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 16), true, 1340657403), 252)
        NavComposableHandOn.composable(graph, "userAlbum/{userId}", listOf(NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(3))), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 17), true, 1771574204), 252)
        NavComposableHandOn.composable(graph, "userAddAlbum", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 19), true, -2092476291), 254)
        NavComposableHandOn.composable(graph, "userEditAlbum/{albumId}", listOf(NavArgumentHandOn.navArgument("albumId", ProfileArgumentLambdas(4))), null, null, null,
            null, ComposableLambda(ComposeLambdaInvoker(navController, 20), true, -1661559490), 252)
        // albumPicturesMode is the only argument written as a query parameter after "?". It still
        // has its own entry in the argument list, like the path placeholders.
        NavComposableHandOn.composable(graph, "userAlbumPictures/{userId}/{albumId}?albumPicturesMode={albumPicturesMode}",
            listOf(
                NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(5)),
                NavArgumentHandOn.navArgument("albumId", ProfileArgumentLambdas(6)),
                NavArgumentHandOn.navArgument("albumPicturesMode", ProfileArgumentLambdas(7))
            ), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 22), true, -1230642689), 252)
        NavComposableHandOn.composable(graph, "picturesBrowser", null, null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 23), true, -799725888), 254)
        NavComposableHandOn.composable(graph, "userBlogList/{userId}", listOf(NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(8))), null, null, null,
            null, ComposableLambda(ComposeLambdaInvoker(navController, 25), true, -368809087), 252)
        NavComposableHandOn.composable(graph, "userBlog/{userId}/{blogId}",
            listOf(
                NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(9)),
                NavArgumentHandOn.navArgument("blogId", ProfileArgumentLambdas(10))
            ), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 26), true, 62107714), 252)
        NavComposableHandOn.composable(graph, "userMomentList/{userId}", listOf(NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(11))), null, null, null,
            null, ComposableLambda(ComposeLambdaInvoker(navController, 28), true, 493024515), 252)
        NavComposableHandOn.composable(graph, "userMoment/{userId}/{blogId}",
            listOf(
                NavArgumentHandOn.navArgument("userId", ProfileArgumentLambdas(12)),
                NavArgumentHandOn.navArgument("blogId", ProfileArgumentLambdas(13))
            ), null, null, null, null,
            ComposableLambda(ComposeLambdaInvoker(navController, 29), true, 923941316), 252)
        // blogId and ispublic come in different orders in different blog routes. userBlogComments
        // and userBlogReviewers put blogId first, while blogEdit puts ispublic first. A route
        // string built for navigation must follow the order of its own route.
        NavComposableHandOn.composable(graph, "userBlogComments/{blogId}/{ispublic}",
            listOf(
                NavArgumentHandOn.navArgument("blogId", ProfileArgumentLambdas(14)),
                NavArgumentHandOn.navArgument("ispublic", ProfileArgumentLambdas(15))
            ), null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 1), true, 1814176346), 252)
        NavComposableHandOn.composable(graph, "blogVideoFullscreen", null, null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 2), true, -2049874149), 254)
        NavComposableHandOn.composable(graph, "blogEdit/{ispublic}/{blogId}/{mode}",
            listOf(
                NavArgumentHandOn.navArgument("ispublic", ProfileArgumentLambdas(16)),
                NavArgumentHandOn.navArgument("blogId", ProfileArgumentLambdas(17)),
                NavArgumentHandOn.navArgument("mode", ProfileArgumentLambdas(18))
            ), null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 4), true, -1618957348), 252)
        NavComposableHandOn.composable(graph, "userBlogReviewers/{blogId}/{ispublic}/{review}",
            listOf(
                NavArgumentHandOn.navArgument("blogId", ProfileArgumentLambdas(19)),
                NavArgumentHandOn.navArgument("ispublic", ProfileArgumentLambdas(20)),
                NavArgumentHandOn.navArgument("review", ProfileArgumentLambdas(21))
            ), null, null, null, null,
            ComposableLambda(SwitchFunction(navController, 6), true, -1188040547), 252)

        // Chat and groups
        NavComposableHandOn.composable(graph, "draviVex", null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 4), true, 1337732344), 254)
        // Chat routes take ChatLambdas 18 to 23 for their arguments. Index 24 of the same class is
        // used in kind 3 as the key factory.
        NavComposableHandOn.composable(graph, "chat/{palId}", listOf(NavArgumentHandOn.navArgument("palId", ChatLambdas(22))), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 6), true, 500183087), 252)
        NavComposableHandOn.composable(graph, "groupChat/{groupId}", listOf(NavArgumentHandOn.navArgument("groupId", ChatLambdas(23))), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 7), true, -1864553360), 252)
        NavComposableHandOn.composable(graph, "groupFind", null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 0), true, 65677489), 254)
        NavComposableHandOn.composable(graph, "groupCreate", null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 1), true, 1995908338), 254)
        NavComposableHandOn.composable(graph, "groupRequest", null, null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 2), true, -368828109), 254)
        NavComposableHandOn.composable(graph, "groupDetail/{groupId}", listOf(NavArgumentHandOn.navArgument("groupId", ChatLambdas(18))), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 3), true, 1561402740), 252)
        // groupMembers takes groupId in the path, and isOwner and mode as query parameters.
        NavComposableHandOn.composable(graph, "groupMembers/{groupId}?isOwner={isOwner}&mode={mode}",
            listOf(
                NavArgumentHandOn.navArgument("groupId", ChatLambdas(19)),
                NavArgumentHandOn.navArgument("isOwner", ChatLambdas(20)),
                NavArgumentHandOn.navArgument("mode", ChatLambdas(21))
            ), null, null, null, null,
            ComposableLambda(ChatRouteContent(navController, 5), true, -803333707), 252)

        // The graph is built with graph.a() and appended to the builder's h list only after every
        // destination above has been added.
        navGraphBuilder.h.add(graph.a())
        return Unit
    }

    /**
     * Dispatches on kind. Kinds 0, 2, 5, 6, 11, 14, 17, 18, 25, 27, 28 and the final branch ignore
     * o. The rest cast it to their own input type.
     */
    override fun invoke(o: Any?): Any? {
        return when (kind) {
            0 -> {
                val owner = first as oi5
                val handle = second as q44
                owner.b(handle)
                Unit
            }
            // Resolves a font request synchronously. A g13 family is matched by weight, and the
            // chosen font is loaded or taken from the cache, then wrapped with fp8. Any other
            // family, or no result, moves on to platform typefaces. Null is returned only after
            // logging, when those cannot serve the family either.
            1 -> {
                val resolver = first as d13
                val request = second as dp8
                // onAsyncCompletion is only given to the ex loader, which is built when a font
                // list is present. The synchronous path never calls it.
                @Suppress("UNCHECKED_CAST")
                val onAsyncCompletion = o as Function1<Any?, Any?>
                // adapter, fontLoader and createDefault are read from resolver once and shared by
                // the matching, loading and default paths below.
                val adapter = resolver.d
                val fontLoader = resolver.a
                val createDefault = resolver.f
                val fontFamily = request.a
                // result stays null for any family that is not g13, and such a request is then
                // handled by the platform block at the end of this branch.
                var result: Any?
                if (fontFamily !is g13) {
                    result = null
                } else {
                    var fonts: List<*> = fontFamily.d
                    val weight = request.b
                    val style = request.c
                    var matched = ArrayList<Any?>(fonts.size)
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        // A font enters the first pass only when its weight equals the requested
                        // one and the requested style is 0. For weights 400 and 700 with a request
                        // of 700 and style 0, only the 700 font is kept. A nonzero style leaves
                        // the list empty and goes to the weight search.
                        if ((font as zv6).b == weight && style == 0) {
                            matched.add(font)
                        }
                    }
                    // With no exact match, the candidates are first narrowed by style, and a style
                    // of 0 keeps every font. The closest weight is then picked by one of three
                    // searches.
                    if (matched.isEmpty()) {
                        val styleMatched = ArrayList<Any?>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index]
                            if (style == 0) {
                                styleMatched.add(font)
                            }
                        }
                        // An empty style list leaves the original fonts in place, so the weight
                        // search always runs over at least the full list.
                        if (!styleMatched.isEmpty()) {
                            fonts = styleMatched
                        }
                        // A negative weight.a(FontWeight.Normal) selects the first search and a positive
                        // weight.a(FontWeight.Medium) the second; any other request uses the third.
                        // targetWeight is the raw integer that all searches compare against.
                        val compareToNormal = weight.a(FontWeight.Normal)
                        val targetWeight = weight.a
                        if (compareToNormal < 0) {
                            // Lighter than normal: prefer the closest lighter weight, then the closest heavier one.
                            var lower: FontWeight? = null
                            var higher: FontWeight? = null
                            // Each search keeps lower as the heaviest weight below the target and
                            // higher as the lightest weight at or above it. An exact match sets
                            // both and stops the loop. For a target of 300 over weights 100, 400
                            // and 700, lower ends at 100 and higher at 400.
                            for (index in 0 until fonts.size) {
                                val fontWeight = (fonts[index] as zv6).b
                                val value = fontWeight.a
                                if (value < targetWeight) {
                                    if (lower == null || value > lower.a) {
                                        lower = fontWeight
                                    }
                                } else {
                                    // In this else branch value is already at least targetWeight,
                                    // so the test holds only on equality.
                                    if (value <= targetWeight) {
                                        lower = fontWeight
                                        higher = lower
                                        break
                                    }
                                    if (higher == null || value < higher.a) {
                                        higher = fontWeight
                                    }
                                }
                            }
                            // This search prefers the lighter candidate and takes the heavier one
                            // only when nothing lighter exists. The 300 example therefore picks
                            // 100, and with only 400 and 700 available it picks 400.
                            if (lower == null) {
                                lower = higher
                            }
                            // Every font whose weight equals the chosen one is collected, so fonts
                            // that share a weight all stay in matched. An empty font list leaves
                            // the choice null and matched empty.
                            matched = ArrayList(fonts.size)
                            for (index in 0 until fonts.size) {
                                val font = fonts[index]
                                if ((font as zv6).b == lower) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val medium = FontWeight.Medium
                            if (weight.a(medium) > 0) {
                                // Heavier than medium: prefer the closest heavier weight, then the closest lighter one.
                                var lower: FontWeight? = null
                                var higher: FontWeight? = null
                                for (index in 0 until fonts.size) {
                                    val fontWeight = (fonts[index] as zv6).b
                                    val value = fontWeight.a
                                    if (value < targetWeight) {
                                        if (lower == null || value > lower.a) {
                                            lower = fontWeight
                                        }
                                    } else {
                                        if (value <= targetWeight) {
                                            lower = fontWeight
                                            higher = lower
                                            break
                                        }
                                        if (higher == null || value < higher.a) {
                                            higher = fontWeight
                                        }
                                    }
                                }
                                // The preference is reversed here: the heavier candidate wins when
                                // one exists. For a target of 600 over 400 and 700, 700 is chosen.
                                // For a target of 800 over the same weights, higher stays null and
                                // 700 comes from lower.
                                if (higher != null) {
                                    lower = higher
                                }
                                matched = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if ((font as zv6).b == lower) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Between normal and medium: search up to medium first, then from medium upwards.
                                var lower: FontWeight? = null
                                var higher: FontWeight? = null
                                for (index in 0 until fonts.size) {
                                    val fontWeight = (fonts[index] as zv6).b
                                    // Weights above FontWeight.Medium are skipped in this search, so only
                                    // fonts at or below it can be chosen, and the nearer heavier
                                    // one is preferred.
                                    if (fontWeight.a <= medium.a) {
                                        val value = fontWeight.a
                                        if (value < targetWeight) {
                                            if (lower == null || value > lower.a) {
                                                lower = fontWeight
                                            }
                                        } else {
                                            if (value <= targetWeight) {
                                                lower = fontWeight
                                                higher = lower
                                                break
                                            }
                                            if (higher == null || value < higher.a) {
                                                higher = fontWeight
                                            }
                                        }
                                    }
                                }
                                if (higher != null) {
                                    lower = higher
                                }
                                matched = ArrayList(fonts.size)
                                for (index in 0 until fonts.size) {
                                    val font = fonts[index]
                                    if ((font as zv6).b == lower) {
                                        matched.add(font)
                                    }
                                }
                                // When every font is heavier than FontWeight.Medium, the first search finds
                                // nothing and matched is empty. This second search then considers
                                // only weights at or above FontWeight.Medium, again preferring the nearest
                                // heavier one.
                                if (matched.isEmpty()) {
                                    val minimum: FontWeight? = FontWeight.Medium
                                    var below: FontWeight? = null
                                    var above: FontWeight? = null
                                    for (index in 0 until fonts.size) {
                                        val fontWeight = (fonts[index] as zv6).b
                                        if (minimum == null || fontWeight.a >= minimum.a) {
                                            val value = fontWeight.a
                                            if (value < targetWeight) {
                                                if (below == null || value > below.a) {
                                                    below = fontWeight
                                                }
                                            } else {
                                                if (value <= targetWeight) {
                                                    below = fontWeight
                                                    above = below
                                                    break
                                                }
                                                if (above == null || value < above.a) {
                                                    above = fontWeight
                                                }
                                            }
                                        }
                                    }
                                    if (above != null) {
                                        below = above
                                    }
                                    matched = ArrayList(fonts.size)
                                    for (index in 0 until fonts.size) {
                                        val font = fonts[index]
                                        if ((font as zv6).b == below) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The lock taken from cache.d guards the lookups in cache.b and cache.c, and
                    // it also guards the later store.
                    val cache = adapter.a
                    val pair: Pair<List<Any?>?, Any?>
                    // Only the first matched font is loaded; any other fonts that share its weight
                    // are ignored.
                    if (matched.size > 0) {
                        val font = matched[0] as zv6
                        val lock = cache.d as z18
                        var loaded: Any? = null
                        run loading@{
                            synchronized(lock) {
                                val key = gy(font)
                                // cache.b is searched before cache.c. A hit in either store ends
                                // the block even when the stored entry holds null. A font that
                                // earlier produced null is not loaded again, and the null leads to
                                // createDefault below.
                                var cachedResult = (cache.b as ns4).c(key) as fy?
                                if (cachedResult == null) {
                                    cachedResult = (cache.c as jj5).d(key) as fy?
                                }
                                if (cachedResult != null) {
                                    loaded = cachedResult.a
                                    return@loading
                                }
                            }
                            // Loading runs after the lock is released, so two callers that miss
                            // the cache at the same moment can both load the same font. Any
                            // exception substitutes createDefault's value, and that value is then
                            // cached as if the font had loaded.
                            loaded = try {
                                val context = fontLoader.a
                                if (font is zv6) {
                                    val typeface: Typeface = gw6.a(context, font.a)
                                    obc.D(typeface, font.c, context)
                                } else {
                                    null
                                }
                            } catch (e: Exception) {
                                createDefault.invoke(request)
                            }
                            val key = gy(font)
                            synchronized(cache.d as z18) {
                                // A null outcome is wrapped in fy and stored in cache.c. A
                                // non-null one is wrapped and stored in cache.b. Both stores
                                // happen under the same lock as the lookup.
                                if (loaded == null) {
                                    (cache.c as jj5).n(key, fy(null))
                                } else {
                                    (cache.b as ns4).d(key, fy(loaded))
                                }
                            }
                        }
                        // The loaded value, or the default when loading gave null, goes to lq1.B
                        // with request.d, the font and the requested weight and style. The first
                        // slot of the pair is null on this path.
                        val value = if (loaded == null) createDefault.invoke(request) else loaded
                        pair = null to lq1.B(request.d, value, font, request.b, request.c)
                    } else {
                        // With no matching font, the default for the request is used directly and
                        // no cache is touched.
                        pair = null to createDefault.invoke(request)
                    }
                    val fontList = pair.first
                    val value = pair.second
                    // A null font list yields fp8(value, true) at once. A non-null list would
                    // start loader ex in adapter.b's scope through LaunchHandOn.launch and return ep8 wrapping
                    // that loader.
                    if (fontList == null) {
                        result = fp8(value, true)
                    } else {
                        val asyncCache = adapter.a
                        val loader = ex(fontList, value, request, asyncCache, onAsyncCompletion, fontLoader)
                        val scope = adapter.b
                        val start = mk1.DEFAULT
                        LaunchHandOn.launch(scope, null, LaunchBlocks(loader, null, 5), 1)
                        result = ep8(loader)
                    }
                }
                if (result == null) {
                    // Fall back to the platform typefaces for default and generic families.
                    val platformTypefaces = resolver.e.b as w86
                    val family = request.a
                    val style = request.c
                    val weight = request.b
                    // A null or qw1 family is served by platformTypefaces.b(style, weight). A j83
                    // family uses platformTypefaces.j(family, weight, style), which takes weight
                    // before style. Any other family type leaves result null.
                    if (family != null && family !is qw1) {
                        if (family !is j83) {
                            result = null
                        } else {
                            val typeface: Typeface = platformTypefaces.j(family, weight, style)
                            result = fp8(typeface, true)
                        }
                    } else {
                        val typeface: Typeface = platformTypefaces.b(style, weight)
                        result = fp8(typeface, true)
                    }
                    // This is the only place this kind returns null, and it happens after logging
                    // "Could not load font". Callers must therefore accept null besides fp8 and
                    // ep8 results.
                    if (result == null) {
                        error("Could not load font")
                        return null
                    }
                }
                result
            }
            2 -> {
                // Starts observing the pick with a setter that writes into state. The job it
                // returns is wrapped in the onDispose helper class, and that object is this kind's
                // result.
                val pick = first as ForYouPick
                val state = second as MutableState<Any?>
                val job = ForYouViewModel.observePick(pick, StateSetterLambdas(state, 12))
                `ForYouScreenKt$ForYouEpisodeDetails$lambda$3$0$$inlined$onDispose$1`(job)
            }
            3 -> {
                // Registers one block of items in scope with the list's current size. Keys come
                // from ChatLambdas(24) over that list, content types from ItemTypeLambdas(15), and
                // each item's content from ItemContentLambdas with the captured actions.
                val items = first as State<Any?>
                val actions = second as ItemActions
                val scope = o as ei4
                val value = items.value as List<*>
                val keyFactory = ChatLambdas(24)
                val size = value.size
                val key = ItemKeyLambdas(16, keyFactory, value)
                val contentType = ItemTypeLambdas(15, value)
                val content = ItemContentLambdas(value, actions, 3)
                scope.f(size, key, contentType, ComposableLambda(content, true, 802480018))
                Unit
            }
            4 -> {
                // Handles a picked image for a group chat. Nothing happens when the uri is null,
                // the copy to a "group_img_" file fails, the group id is blank or the user is not
                // logged in. Each of these cases returns Unit silently.
                val context = first as Context
                val viewModel = second as GroupChatViewModel
                val uri = o as Uri?
                if (uri != null) {
                    val file = FileHelper.copyUriToFile(context, uri, "group_img_")
                    if (file != null) {
                        val groupId = viewModel.groupId
                        if (!groupId.isBlank()) {
                            val repository = viewModel.repository
                            val sender = repository.messageSender
                            if (sender.session.user.isLoggedIn()) {
                                // With inJustDecodeBounds set, decodeFile fills only the image
                                // bounds into options and returns no pixel data.
                                val options = BitmapFactory.Options()
                                options.inJustDecodeBounds = true
                                BitmapFactory.decodeFile(file.absolutePath, options)
                                file.absolutePath
                                file.length()
                                // The message is created with empty text and the IMAGE type before
                                // any upload. Its id then names the thumbnail file and is passed
                                // to UploadRequestLambdas.
                                val message = sender.createMessage(groupId, "", MessageType.IMAGE, "", null)
                                val messageId = message.id
                                message.localPath = file.absolutePath
                                val cacheDir = EnglishRadioApp.getInstance().cacheDir
                                var thumbPath: String? = null
                                // The thumbnail goes into the app cache directory. If it cannot be
                                // created, thumbPath stays null, and the message is still saved
                                // and uploaded.
                                val thumbFile = FileHelper.createThumbnail(file, cacheDir, messageId, "group_image_thumb_")
                                if (thumbFile != null) {
                                    thumbPath = thumbFile.absolutePath
                                }
                                message.thumbPath = thumbPath
                                // Saving comes before the upload, so the message exists locally
                                // with its local and thumbnail paths while the upload runs. Both
                                // UploadResultLambdas and UploadErrorConsumer receive the same
                                // message and sender.
                                sender.saveMessage(message)
                                // Upload in the background and update the message with the result.
                                sender.api.uploadImage(UploadRequestLambdas(groupId, messageId, 6), file, ".jpg").e(du6.Q)
                                    .h(UploadResultLambdas(message, sender, 2), UploadErrorConsumer(message, sender, groupId), Functions.EMPTY_ACTION)
                            }
                        }
                    }
                }
                Unit
            }
            5 -> {
                // The source must be an EventSourceImpl, or the cast throws. Events are observed
                // on AndroidSchedulers.mainThread() and passed to EventConsumerLambdas(state, 25), with Functions.ON_ERROR_MISSING and Functions.EMPTY_ACTION as
                // the other two handlers. The returned DisposeActions(disposable, 10) holds the
                // subscription.
                val source = first as EventSource
                val state = second as ui5
                val disposable = (source as EventSourceImpl).events.g(AndroidSchedulers.mainThread())
                    .h(EventConsumerLambdas(state, 25), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION)
                DisposeActions(disposable, 10)
            }
            6 -> {
                val owner = first as fm3
                val callback = second as gi2
                owner.b.removeCallbacks(callback)
                Unit
            }
            7 -> {
                // Records the span covered by a series of matches. start keeps the first match's
                // start, because -1 marks it as unset, while end moves to one past each newer
                // match. Matches at 3..5 and 10..12 give start 3 and end 13. Each match returns an
                // empty string.
                val start = first as Ref.IntRef
                val end = second as Ref.IntRef
                val result = o as MatchResult
                if (start.element == -1) {
                    start.element = result.range.first
                }
                end.element = result.range.last + 1
                ""
            }
            // registerRoutes needs o to be the builder that the finished graph is appended to.
            8 -> registerRoutes(o)
            9 -> {
                // The prompt state is set to false for every action. Only SEE_BENEFITS also
                // navigates to memberStatus, using TransitionLambdas(20).
                val radioScreen = first as ItemCatalog
                val state = second as MutableState<Any?>
                val action = o as MemberPromptAction
                state.value = false
                if (action == MemberPromptAction.SEE_BENEFITS) {
                    radioScreen.provider.d("memberStatus", TransitionLambdas(20))
                }
                Unit
            }
            10 -> {
                // scope.b() runs before the shape is drawn. The colour is read from node.b0 on
                // every call, so each draw uses that animatable's current value.
                val shape = first as wi
                val node = second as i04
                val scope = o as be4
                scope.b()
                val animatable = node.b0
                val color = (animatable.d() as Color).a
                fa2.c0(scope, shape, solidColorOf(color), 0.0f, null, 60)
                Unit
            }
            11 -> {
                // Adds interaction to source.a and sets source.b to true. DisposeCallbacks(6)
                // receives the same source and interaction, so the pair is still available when
                // that object is used.
                val source = first as d14
                val interaction = second as a14
                source.a.b(interaction)
                (source.b as MutableState<Any?>).value = true
                DisposeCallbacks(6, source, interaction)
            }
            12 -> {
                val spanLayout = first as rf4
                val lineProvider: nf4 = second as hf4
                // The configuration for line o supplies a first key and the span of each item on
                // that line.
                val configuration = spanLayout.b(o as Int)
                var lineIndex = configuration.a
                val spans = configuration.b
                val list = ArrayList<Any?>(spans.size)
                // startSlot advances by each span, so every item gets constraints for its own
                // slots. With first key 5 and spans 2 and 1, the result is key 5 with
                // lineProvider.a(0, 2), then key 6 with lineProvider.a(2, 1).
                var startSlot = 0
                for (index in 0 until spans.size) {
                    val span = (spans[index] as md3).a.toInt()
                    val key: Int = lineIndex
                    val constraints = lineProvider.a(startSlot, span)
                    list.add(key to cg1(constraints))
                    lineIndex++
                    startSlot += span
                }
                list
            }
            13 -> {
                // Measures item index with constraints covering slots 0 up to its span, then
                // passes 0 and the span as its slot start and span.
                val lineProvider: nf4 = first as hf4
                val measure = second as gf4
                val index = o as Int
                val spanLayout = lineProvider.e
                val slots = spanLayout.i
                val span = spanLayout.e(index)
                measure.S0(index, lineProvider.a(0, span), 0, span, measure.d)
            }
            14 -> {
                // Passes key to holder.c.i. DisposeCallbacks(7) keeps the same holder and key.
                val holder = first as xi4
                val key = second
                holder.c.i(key)
                DisposeCallbacks(7, holder, key)
            }
            15 -> {
                // Each call builds a new xi4 from the registry, the map given as o and entry.
                val registry = first as j27
                val entry = second as g27
                val map = o as Map<*, *>
                xi4(registry, map, entry)
            }
            16 -> {
                // Computes placements from placeholders and node.a, and a null result places
                // nothing. Each placeable goes at the offset its function returns, or at 0L when
                // the pair carries no function.
                val placeholders = first as List<*>
                val node = second as nm4
                val scope = o as l76
                val placements = sh3.K(placeholders, node.a)
                if (placements != null) {
                    for (index in 0 until placements.size) {
                        val pair = placements[index] as Pair<*, *>
                        val placeable = pair.component1() as m76
                        val offset = pair.component2() as Function0<*>?
                        l76.l(scope, placeable, if (offset != null) (offset.invoke() as h44).a else 0L)
                    }
                }
                Unit
            }
            17 -> {
                // A new tx4 observer is created on every call and added to owner.j().
                // DisposeCallbacks(8) keeps that same owner and observer instance.
                val owner = first as tk4
                val observer = tx4()
                owner.j().a(observer)
                DisposeCallbacks(8, owner, observer)
            }
            18 -> {
                // Adds LifecycleObserverLambdas(target, 3) to owner.j(). The same observer
                // instance is handed to DisposeCallbacks(9).
                val owner = first as tk4
                val target = second as wb5
                val observer = LifecycleObserverLambdas(target, 3)
                owner.j().a(observer)
                DisposeCallbacks(9, owner, observer)
            }
            19 -> {
                val state = first as tj7
                val scale = second as xl
                val layer = o as oy6
                val offset = state.d.e()
                // Lower 32 bits of the packed size hold the height.
                val height = Float.fromBits((layer.S and 0xffffffffL).toInt())
                // The update is skipped when offset or height is NaN or height is 0, since the
                // ratio below divides by height. With offset 50 and height 100 the ratio passed to
                // lq1.d is 1.5. Both scale calls use the factor read from scale.
                if (!offset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val factor = (scale.d() as Number).toFloat()
                    layer.j(zd5.d(layer, factor))
                    layer.k(zd5.e(layer, factor))
                    layer.o(lq1.d(0.5f, (offset + height) / height))
                }
                Unit
            }
            20 -> {
                val state = first as si5
                val layout = second as r87
                val result = o as k87
                // Applies jh5.m over the whole text of the result, from 0 to the length of
                // result.f.a.a.b.
                jh5.m(state, layout, result, 0, result.f.a.a.b.length)
                Unit
            }
            21 -> {
                // Appends kh5(o, scope) to tracker.c on every call.
                val tracker = first as nh5
                val scope = second as bb7
                tracker.c.add(kh5(o, scope))
                Unit
            }
            22 -> {
                val keys = first as Set<*>
                val tracker = second as nh5
                // Only a value that is in keys is processed. The tracker's map entry for it is
                // either a kj5 set, whose elements are each passed to tracker.d.d, or a single bb7
                // passed directly.
                if (keys.contains(o)) {
                    val map = tracker.b
                    val invalidated = tracker.d
                    val value = map.d(o)
                    if (value != null) {
                        if (value is kj5) {
                            val set: x37 = value
                            val elements = set.b
                            val metadata = set.a
                            // lastIndex is the metadata size minus 2, so metadata with fewer than
                            // two words visits nothing.
                            val lastIndex = metadata.size - 2
                            if (lastIndex >= 0) {
                                var groupIndex = 0
                                // Walk every metadata group and visit the occupied slots.
                                while (true) {
                                    var slot = metadata[groupIndex]
                                    if ((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L != -9187201950435737472L) {
                                        // Full groups hold 8 slots and the last group holds 7. For
                                        // groupIndex below lastIndex the difference is negative,
                                        // its inverse is non-negative and the shift gives 0, so
                                        // count is 8. At lastIndex the difference is 0, its
                                        // inverse is -1 and the shift gives 1, so count is 7.
                                        val count = 8 - ((groupIndex - lastIndex).inv() ushr 31)
                                        for (offset in 0 until count) {
                                            // A low byte below 128 has its high bit clear, and the
                                            // element for that slot is passed on. Shifting by 8
                                            // moves to the next slot's byte. The element index is
                                            // groupIndex * 8 + offset, so group 2 with offset 3
                                            // reads element 19.
                                            if ((slot and 0xffL) < 128L) {
                                                invalidated.d(elements[(groupIndex shl 3) + offset] as bb7)
                                            }
                                            slot = slot shr 8
                                        }
                                        // A count of 7 means the last group was just processed, so
                                        // the loop ends here. Full groups continue to the
                                        // lastIndex check.
                                        if (count != 8) {
                                            break
                                        }
                                    }
                                    if (groupIndex == lastIndex) {
                                        break
                                    }
                                    groupIndex++
                                }
                            }
                        } else {
                            invalidated.d(value as bb7)
                        }
                    }
                }
                Unit
            }
            23 -> {
                val file = first as File
                val observer = second as dg6
                // Only a name equal to the file's name does anything; null or any other name
                // returns Unit.
                if ((o as String?) == file.name) {
                    val unit = Unit
                    val sendResult = observer.e.g(unit)
                    // observer.e.g is tried first. Only an lv0 result leads to the ip0.a call with
                    // SendBlocks in EmptyCoroutineContext.
                    if (sendResult is lv0) {
                        // Channel is full: send blocking.
                        val block = SendBlocks(observer, unit, null, 2)
                        (ip0.a(EmptyCoroutineContext, block) as mv0).a
                    }
                }
                Unit
            }
            24 -> {
                val permissionState = first as gj5
                @Suppress("UNCHECKED_CAST")
                val callback = second as Function1<Any?, Any?>
                val granted = o as Boolean
                // The status is refreshed into permissionState.c before callback runs, so anything
                // the callback reads from that state already reflects the new status.
                val status = permissionState.a()
                (permissionState.c as MutableState<Any?>).value = status
                callback.invoke(granted)
                Unit
            }
            25 -> {
                val permissionState = first as gj5
                val launcher = second as ManagedActivityResultLauncher<Any?, Any?>
                // The launcher is stored on the state each time this runs, replacing any earlier
                // one. DisposeActions(16) receives that same state.
                permissionState.d = launcher
                DisposeActions(permissionState, 16)
            }
            26 -> {
                val destination = first as im5
                val controllerImpl = (second as NavController).b
                val options = o as bn5
                val builder = options.a
                // builder.b and builder.c are zeroed on every call. Only an lm5 destination is
                // examined further.
                builder.b = 0
                builder.c = 0
                if (destination is lm5) {
                    val iterator = gm5.b(destination).iterator()
                    var parent: im5? = null
                    var current: im5? = null
                    // The loop walks gm5.b(destination) and stops when an element equals the c of
                    // controllerImpl.h(), which is read again on each step. A match leaves the
                    // options unchanged.
                    do {
                        if (!iterator.hasNext()) {
                            // Not nested in the current graph: pop up to the start of the root graph.
                            val graph = controllerImpl.i()
                            @Suppress("UNCHECKED_CAST")
                            val root = generateSequence(graph as Any, ParentLambdas(5) as (Any) -> Any?).last()
                            // The root is the last element of the chain that starts at the current
                            // graph and follows ParentLambdas(5) until it yields null. For a chain
                            // from G1 to G0, G0's b.a is stored in options.d and options.e is set
                            // to true.
                            options.d = (root as im5).b.a
                            options.e = true
                            break
                        }
                        parent = iterator.next() as im5
                        current = controllerImpl.h()
                    } while (parent != current?.c)
                }
                Unit
            }
            27 -> {
                // Calls ni8.k with owner and entry, then returns DisposeActions(17), which holds
                // entry.
                val owner = first as ni8
                val entry = second as rm5
                ni8.k(owner, entry)
                DisposeActions(entry, 17)
            }
            28 -> {
                // Nothing runs at this point; the state and target are only handed to
                // DisposeCallbacks(10).
                val state = first as State<Any?>
                val target = second as da1
                DisposeCallbacks(10, state, target)
            }
            else -> {
                // Any kind not listed above ends up here, including values above 28 and below 0.
                val controller: NavController = first as NavHostController
                val owner = second as tk4
                val impl = controller.b
                val observer = impl.r
                // impl.r moves only when the owner changes. It is removed from the previous
                // owner's lifecycle, a step skipped when there is no previous owner or its
                // lifecycle is null, and then added to the new one. Calling again with the same
                // owner adds nothing.
                if (owner != impl.n) {
                    val previous = impl.n
                    if (previous != null) {
                        val lifecycle = previous.j()
                        if (lifecycle != null) {
                            lifecycle.d(observer)
                        }
                    }
                    impl.n = owner
                    owner.j().a(observer)
                }
                // The returned EmptyDisposeLambdas(3) is built without references to the owner or
                // the observer.
                EmptyDisposeLambdas(3)
            }
        }
    }
}
