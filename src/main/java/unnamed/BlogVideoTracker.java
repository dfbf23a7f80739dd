/*
 * Kotlin four-argument callback that saves a blog video's details into the current user's saved
 * state and then asks Reporter to navigate to blogVideoFullscreen. The untyped arguments are cast
 * to a BlogInfoWrapper, a Boolean mute flag and two Integer list dimensions, and kind picks which
 * view-model type state is cast to. Both branches write the same keys in the same order and differ
 * only in where the blog_video_is_public value comes from. The user is looked up again before
 * every write. A null user or saved state skips that one write without stopping the rest.
 */
package unnamed;

import androidx.navigation.NavBackStackEntry;

import androidx.navigation.NavController;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

public final class BlogVideoTracker implements Function4 {
    /**
     * With 0, state is treated as a BlogPostViewModel, and any other value treats it as a
     * BlogBaseViewModel. A mismatched pairing therefore fails with ClassCastException at the first
     * cast.
     */
    public final int kind;
    /**
     * Supplies the AccountHolder read before every write, and is the argument passed to
     * Reporter.navigate.
     */
    public final NavController host;
    /**
     * Declared as SearchHistoryStore but only used after a cast to the blog view model chosen by
     * kind.
     */
    public final SearchHistoryStore state;

    public BlogVideoTracker(NavController host, SearchHistoryStore state, int kind) {
        this.kind = kind;
        this.host = host;
        this.state = state;
    }

    /**
     * Argument order is fixed: blog info wrapper, muted flag, width in dp, height in dp; the
     * result is always Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        Unit unit;

        switch (this.kind) {
            case 0:
                BlogPostViewModel viewModel = (BlogPostViewModel) this.state;
                BlogInfoWrapper blogInfoWrapper = (BlogInfoWrapper) obj;
                Boolean isMuted = (Boolean) obj2;
                // The getClass calls act as null checks: a null muted flag, width, height or
                // wrapper throws NullPointerException before anything is saved.
                isMuted.getClass();
                Integer width = (Integer) obj3;
                width.getClass();
                Integer height = (Integer) obj4;
                height.getClass();

                blogInfoWrapper.getClass();
                // Every saved value except the mute flag, the two sizes and the public flag comes
                // from this metadata object.
                ItemContent blogInfo = blogInfoWrapper.metaData;
                AccountHolder accountManager = this.host.accounts;
                NavBackStackEntry user = accountManager.getUser();

                // Each write repeats its own lookup. If getUser returns null here but a user
                // exists by the next call, the url is skipped while the later keys are still
                // written.
                if (user != null) {
                    EntryState savedState = user.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(blogInfo.url, "blog_video_url");
                    }
                }

                NavBackStackEntry user1 = accountManager.getUser();
                if (user1 != null) {
                    EntryState savedState = user1.getSavedStateHandle();
                    if (savedState != null) {
                        String memo = blogInfo.memo;
                        savedState.set(memo != null ? memo : "", "blog_video_memo");
                    }
                }

                NavBackStackEntry user2 = accountManager.getUser();
                if (user2 != null) {
                    EntryState savedState = user2.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(isMuted, "blog_video_muted");
                    }
                }

                NavBackStackEntry user3 = accountManager.getUser();
                if (user3 != null) {
                    EntryState savedState = user3.getSavedStateHandle();
                    if (savedState != null) {
                        // Width and height are stored as the boxed Integers received, under keys
                        // that name them in dp.
                        savedState.set(width, "blog_video_list_width_dp");
                    }
                }

                NavBackStackEntry user4 = accountManager.getUser();
                if (user4 != null) {
                    EntryState savedState = user4.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(height, "blog_video_list_height_dp");
                    }
                }

                NavBackStackEntry user6 = accountManager.getUser();
                if (user6 != null) {
                    EntryState savedState = user6.getSavedStateHandle();
                    if (savedState != null) {
                        // The blog id is taken from the metadata, not from the view model.
                        savedState.set(blogInfo.blogId, "blog_video_blog_id");
                    }
                }

                NavBackStackEntry user7 = accountManager.getUser();
                if (user7 != null) {
                    EntryState savedState = user7.getSavedStateHandle();
                    if (savedState != null) {
                        // Kind 0 reads the public flag directly from the BlogPostViewModel field.
                        savedState.set(viewModel.isPublic, "blog_video_is_public");
                    }
                }

                NavBackStackEntry user8 = accountManager.getUser();
                if (user8 != null) {
                    EntryState savedState = user8.getSavedStateHandle();
                    if (savedState != null) {
                        // Like, comment and tip counts are copied as they stand in the metadata at
                        // the moment invoke runs.
                        savedState.set(blogInfo.likeCount, "blog_video_like_count");
                    }
                }

                NavBackStackEntry user9 = accountManager.getUser();
                if (user9 != null) {
                    EntryState savedState = user9.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(blogInfo.commentCount, "blog_video_comment_count");
                    }
                }

                NavBackStackEntry user10 = accountManager.getUser();
                if (user10 != null) {
                    EntryState savedState = user10.getSavedStateHandle();
                    if (savedState != null) {
                        savedState.set(blogInfo.tipCount, "blog_video_tip_count");
                    }
                }

                // Runs after all writes whether or not any user was found, so navigation still
                // happens when nothing was saved.
                Reporter.navigate(this.host, "blogVideoFullscreen");
                unit = Unit.INSTANCE;
                return unit;

            default:
                // Same sequence as kind 0 but with the BlogBaseViewModel; keep the keys and their
                // order in step with that branch when changing either one.
                BlogBaseViewModel viewModel2 = (BlogBaseViewModel) this.state;
                BlogInfoWrapper blogInfoWrapper2 = (BlogInfoWrapper) obj;
                Boolean isMuted2 = (Boolean) obj2;
                isMuted2.getClass();
                Integer width2 = (Integer) obj3;
                width2.getClass();
                Integer height2 = (Integer) obj4;
                height2.getClass();

                blogInfoWrapper2.getClass();
                ItemContent blogInfo2 = blogInfoWrapper2.metaData;
                AccountHolder accountManager2 = this.host.accounts;

                // Each key repeats the null checks on the user and the saved state independently,
                // just as in kind 0.
                NavBackStackEntry user11 = accountManager2.getUser();
                if (user11 != null) {
                    EntryState savedState2 = user11.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(blogInfo2.url, "blog_video_url");
                    }
                }

                NavBackStackEntry user12 = accountManager2.getUser();
                if (user12 != null) {
                    EntryState savedState2 = user12.getSavedStateHandle();
                    if (savedState2 != null) {
                        String memo2 = blogInfo2.memo;
                        // A null memo becomes an empty string, so this key never receives null.
                        savedState2.set(memo2 != null ? memo2 : "", "blog_video_memo");
                    }
                }

                NavBackStackEntry user13 = accountManager2.getUser();
                if (user13 != null) {
                    EntryState savedState2 = user13.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(isMuted2, "blog_video_muted");
                    }
                }

                NavBackStackEntry user14 = accountManager2.getUser();
                if (user14 != null) {
                    EntryState savedState2 = user14.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(width2, "blog_video_list_width_dp");
                    }
                }

                NavBackStackEntry user15 = accountManager2.getUser();
                if (user15 != null) {
                    EntryState savedState2 = user15.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(height2, "blog_video_list_height_dp");
                    }
                }

                NavBackStackEntry user16 = accountManager2.getUser();
                if (user16 != null) {
                    EntryState savedState2 = user16.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(blogInfo2.blogId, "blog_video_blog_id");
                    }
                }

                NavBackStackEntry user17 = accountManager2.getUser();
                if (user17 != null) {
                    EntryState savedState2 = user17.getSavedStateHandle();
                    if (savedState2 != null) {
                        // Unlike kind 0, the value stored under blog_video_is_public here comes
                        // from isPremium() on the base view model.
                        savedState2.set(viewModel2.isPremium(), "blog_video_is_public");
                    }
                }

                NavBackStackEntry user18 = accountManager2.getUser();
                if (user18 != null) {
                    EntryState savedState2 = user18.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(blogInfo2.likeCount, "blog_video_like_count");
                    }
                }

                NavBackStackEntry user19 = accountManager2.getUser();
                if (user19 != null) {
                    EntryState savedState2 = user19.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(blogInfo2.commentCount, "blog_video_comment_count");
                    }
                }

                NavBackStackEntry user20 = accountManager2.getUser();
                if (user20 != null) {
                    EntryState savedState2 = user20.getSavedStateHandle();
                    if (savedState2 != null) {
                        savedState2.set(blogInfo2.tipCount, "blog_video_tip_count");
                    }
                }

                // The navigation target is the same as in kind 0, so both branches end on the same
                // destination.
                Reporter.navigate(this.host, "blogVideoFullscreen");
                unit = Unit.INSTANCE;
                return unit;
        }
    }
}
