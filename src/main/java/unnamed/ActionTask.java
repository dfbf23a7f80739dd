/*
 * Runs one of several click actions, chosen by kind, each time the callback is invoked with no
 * arguments. The three Object slots hold different types for each kind and are cast inside the
 * matching branch, so a constructor's argument order must match what that branch reads. Kinds 1,
 * 4, 6 and 7 log a detail view through FriendsSettings, passing the rl5 entry along. Kind 8
 * navigates to a group chat, kind 5 sets two state holders, kind 3 submits a comment, kind 2
 * starts a product query, and kind 0 opens a profile. Every branch returns Unit.INSTANCE.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import androidx.compose.runtime.MutableState;

public final class ActionTask implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind at 0, the profile branch, storing the message, settings and entry in that order.
     */
    public ActionTask(ListViewModel viewModel, AssistMessage message, FriendsSettings settings, NavBackStackEntry entry) {
        this.kind = 0;
        this.first = message;
        this.second = settings;
        this.third = entry;
    }

    public ActionTask(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Puts settings in the second slot and the entry in the third, which is the layout the
     * FriendsSettings kinds (1, 4, 6, 7, 8) cast from.
     */
    public ActionTask(FriendsSettings settings, Object first, NavBackStackEntry entry, int kind) {
        this.kind = kind;
        this.second = settings;
        this.first = first;
        this.third = entry;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            // Any kind without its own case, such as 9 or a negative value, lands here and
            // replaces the state holder's value with a new CatalogState built from the view
            // model's query, repository and scheduler and the given section.
            default: {
                MutableState mutableState2 = (MutableState) this.third;
                CatalogViewModel catalogViewModel = (CatalogViewModel) this.first;
                CatalogSection section = (CatalogSection) this.second;
                mutableState2.setValue(new CatalogState(catalogViewModel.query, section, catalogViewModel.repository, catalogViewModel.scheduler));
                return Unit.INSTANCE;
            }
            case 8: {
                FriendsSettings settings = (FriendsSettings) this.second;
                String groupId = ((GroupConversationSummary) this.first).groupId;
                NavBackStackEntry entry = (NavBackStackEntry) this.third;
                // Navigation happens only while BackgroundModifier.isResumed reports true for the
                // entry; otherwise the action does nothing.
                if (BackgroundModifier.isResumed(entry)) {
                    // The route is "groupChat/" plus the id, so group id "g1" becomes
                    // "groupChat/g1".
                    NavigationHelper.navigate(settings.navigator, "groupChat/".concat(groupId));
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ((FriendsSettings) this.second).logChat(((Conversation) this.first).peerId, (NavBackStackEntry) this.third);
                return Unit.INSTANCE;
            }
            case 6: {
                ((FriendsSettings) this.second).logUserDetail(((ItemModel) this.first).user.id, (NavBackStackEntry) this.third);
                return Unit.INSTANCE;
            }
            // The item is written to its holder before the flag holder is set to true.
            case 5: {
                ((MutableState) this.second).setValue((ItemModel) this.first);
                ((MutableState) this.third).setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
            case 4: {
                ((FriendsSettings) this.second).logGroupDetail(((GroupMetaData) this.first).getGroupId(), (NavBackStackEntry) this.third);
                return Unit.INSTANCE;
            }
            case 3: {
                FocusOwner focusOwner = (FocusOwnerImpl) this.first;
                CommentModel comment = (CommentModel) this.second;
                // A pending focus request is consumed once: the flag is reset and focus is cleared
                // before the callback runs.
                if (comment.pendingFocus) {
                    comment.pendingFocus = false;
                    focusOwner.clearFocus();
                }
                String commentId = comment.commentId;
                // The two-argument callback runs only when both the comment id and the text are
                // non-null; an empty text still passes.
                if (commentId != null) {
                    String text = comment.text;
                    if (text != null) {
                        ((Function2) this.third).invoke(commentId, text);
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                PurchaseHost host = (PurchaseHost) this.first;
                // With a null host, nothing changes: the error is not cleared and purchasing is
                // not set.
                if (host != null) {
                    PurchaseViewModel viewModel = (PurchaseViewModel) this.second;
                    StoreProduct product = ((ProductOffer) this.third).product;
                    // The previous purchase error is cleared and purchasing is set to true before
                    // the query starts; the reply goes to a CallbackAction of kind 2 that holds
                    // the view model and host.
                    viewModel.purchaseError.putValue(null);
                    ObservableState purchasing = viewModel.purchasing;
                    purchasing.updateState(null, Boolean.TRUE);
                    ProductQueryBuilder queryBuilder = new ProductQueryBuilder();
                    queryBuilder.productId = product.productId;
                    // The query asks for exactly one product, the offer's product id, with the
                    // type "inapp".
                    queryBuilder.productType = "inapp";
                    List productList = CollectionsKt.listOf(queryBuilder.build());
                    PathBuilder pathBuilder = new PathBuilder(7, false);
                    pathBuilder.setProductList(productList);
                    ManagerHolder params = pathBuilder.build();
                    viewModel.billingClient.queryProductDetails(params, new CallbackAction(2, viewModel, host));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                String userId = ((CommentItem) this.first).userId;
                // A blank user id, such as "" or "  ", skips the log call.
                if (!StringsKt.isBlank(userId)) {
                    ((FriendsSettings) this.second).logUserDetail(userId, (NavBackStackEntry) this.third);
                }
                return Unit.INSTANCE;
            }
            // Kind 0 has no body here, so it leaves the switch and runs the profile code below.
            case 0:
        }
        // If no profile id can be derived from the message, nothing is logged. Otherwise the
        // "open_profile"/"user_profile" event is logged before logUserDetail is called.
        String profileId = ListViewModel.profileIdOf((AssistMessage) this.first);
        if (profileId != null) {
            FriendsSettings settings = (FriendsSettings) this.second;
            NavBackStackEntry entry = (NavBackStackEntry) this.third;
            ListViewModel.logEvent("open_profile", "user_profile");
            settings.logUserDetail(profileId, entry);
        }
        return Unit.INSTANCE;
    }
}
