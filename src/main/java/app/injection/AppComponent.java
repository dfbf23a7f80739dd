package app.injection;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import app.billing.api.AppDataProvider;

import badge.BadgeDataSource;

import appdata.PurchaseManager;

import app.blog.ui.BlogDetailViewModel;

import app.blog2.BlogDataSource;

import app.chat4.MessageDataSource;

import com.valsania.englishradio.EnglishRadioApp;
import com.valsania.englishradio.MainActivity;

import app.blog.comments.BlogAllCommentsViewModel;
import app.blog.comments.BlogReviewersViewModel;

import contact.ContactDataSource;

import app.contacts3.ContactSyncApi;

import app.device.AppSignatureHash;
import app.device.DeviceManager;
import app.device.PlaybackManager;
import app.device.Sharable;

import di.AppDataProviderFactory;
import di.AppSignatureHashFactory;
import di.BadgeDataSourceFactory;
import di.BlogDataSourceFactory;
import di.ChatRepositoryFactory;
import di.ContactDataSourceFactory;
import di.ContactRepositoryFactory;
import di.ContactSyncApiFactory;
import di.DeviceManagerFactory;
import di.GroupDataSourceFactory;
import di.GroupRepositoryFactory;
import di.GrpcChannelMgrFactory;
import di.ImageBrowserStateFactory;
import di.MapOverlayItemFactory;
import di.MessageDataSourceFactory;
import di.MessagingServiceFactory;
import di.OkHttpManagerFactory;
import di.PlaybackControllerFactory;
import di.PlaybackManagerFactory;
import di.PreferencesFactory;
import di.ProfileDataSourceFactory;
import di.PurchaseManagerFactory;
import di.RadioDataSourceFactory;
import di.SessionFactory;
import di.SessionManagerFactory;
import di.SharableFactory;
import di.SignedRequestParamsFactory;
import di.UserDataSourceFactory;

import app.feedback.FaqViewModel;
import app.feedback.FeedbackViewModel;
import app.feedback.ItemListViewModel;
import app.feedback.SystemMessagesViewModel;
import app.feedback.VersionCheckViewModel;

import find.SearchViewModel;
import find.UserLikesMeViewModel;
import find.UserProfileViewModel;

import groupdata.GroupDataSource;

import app.net2.OkHttpManager;

import app.imagebrowser.ImageBrowserState;

import java.util.Map;

import l8.H_2;

import location.MapOverlayItem;

import login.LoginViewModel;

import app.messaging.GrpcChannelMgr;
import app.messaging.MessagingService;

import app.playback.PlaybackController;

import prefs.Preferences;

import privacysettings.AppViewModel;
import privacysettings.MemberLevelViewModel;
import privacysettings.PreferencesViewModel;
import privacysettings.SessionViewModel;
import privacysettings.SettingsViewModel;

import app.profile2.ProfileEditViewModel;

import profiledata.ProfileDataSource;

import app.radio4.PlayCenterViewModel;
import app.radio4.ProductPlayerViewModel;
import app.radio4.RadioListViewModel;
import app.radio4.RadioSearchPresenter;
import app.radio4.RadioSearchViewModel;
import app.radio4.RadioViewModel;

import app.radio2.RadioDataSource;

import app.find.report.ReportUserViewModel;

import repository.ChatRepository;
import repository.ContactRepository;
import repository.GroupRepository;

import app.api.SignedRequestParams;

import app.session.Session;
import session.SessionManager;

import app.user.UserDataSource;

/**
 * Root of the injection graph, split into four nested scopes: application singletons, an
 * activity-retained component, an activity component and a view-model component. Each child holds
 * references to its parents, and any binding it needs from a wider scope is read from that
 * parent's fields.
 */
public abstract class AppComponent {

    /**
     * Each call returns a new Builder, so separate builders share no state.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public yd.a_2 appModule;

        /**
         * Stores the value returned by Ad.c_2.b, not the raw argument; build() hands this stored
         * value on.
         */
        public Builder appModule(yd.a_2 appModule) {
            this.appModule = (yd.a_2) Ad.c_2.b(appModule);
            return this;
        }

        /**
         * The module set through appModule(...) is the only input to the component. Every binding
         * that takes the module later reads this same instance through appModuleOf.
         */
        public AppSingletonComponent build() {
            Ad.c_2.a(appModule, yd.a_2.class);
            return new AppComponentImpl(appModule);
        }

        public Builder() {
        }
    }

    /**
     * Holds one provider field per application-wide binding, ids 0–25. The nested providers read
     * these fields directly, not through the public accessors, so the field is the single source
     * for each binding.
     */
    public static final class AppComponentImpl extends AppSingletonComponent {
        /**
         * Gives nested providers a reference to this object while the constructor is still
         * assigning fields. A SingletonProvider reads sibling fields only inside its own get(),
         * not when it is created.
         */
        public final AppComponentImpl component = this;
        public final yd.a_2 appModule;
        public Ad.d_2 appSignatureHash;
        public Ad.d_2 deviceManager;
        public Ad.d_2 session;
        public Ad.d_2 grpcChannelMgr;
        public Ad.d_2 appDataProvider;
        public Ad.d_2 sharable;
        public Ad.d_2 purchaseManager;
        public Ad.d_2 sessionManager;
        public Ad.d_2 messageDataSource;
        public Ad.d_2 okHttpManager;
        public Ad.d_2 userDataSource;
        public Ad.d_2 blogDataSource;
        public Ad.d_2 imageBrowserState;
        public Ad.d_2 mapOverlayItem;
        public Ad.d_2 radioDataSource;
        public Ad.d_2 profileDataSource;
        public Ad.d_2 messagingService;
        public Ad.d_2 chatRepository;
        public Ad.d_2 badgeDataSource;
        public Ad.d_2 contactSyncApi;
        public Ad.d_2 contactRepository;
        public Ad.d_2 groupRepository;
        public Ad.d_2 groupDataSource;
        public Ad.d_2 playbackController;
        public Ad.d_2 playbackManager;
        public Ad.d_2 contactDataSource;

        /**
         * Both init methods finish before the constructor returns, so all 26 provider fields are
         * set before any outside caller can reach this object.
         */
        public AppComponentImpl(yd.a_2 appModule) {
            this.appModule = appModule;

            // Together the two methods assign ids 0–25, each exactly once. Every id must also have
            // a matching case in SingletonProvider.get.
            initSingletons(appModule);
            initLateSingletons(appModule);
        }

        /**
         * The body is empty: this component sets no members on EnglishRadioApp.
         */
        @Override
        public void inject(EnglishRadioApp application) {
        }

        /**
         * Each call builds a new retained-component builder tied to this instance, so every
         * retained component created this way shares these singletons.
         */
        @Override
        public vd.b_2 m() {
            return new ActivityRetainedComponentBuilder(component);
        }

        /**
         * No field holds Preferences. Every call goes back to PreferencesFactory.provide with the
         * module's yd.c_2.a value, and each view model that needs Preferences makes its own call.
         */
        public Preferences providePreferences() {
            return PreferencesFactory.provide(yd.c_2.a(appModule));
        }

        @Override
        public Session session() {
            return (Session) session.get();
        }

        /**
         * Reads the same field as provideSessionManager(), so both methods return whatever that
         * one provider yields.
         */
        @Override
        public SessionManager sessionManager() {
            return (SessionManager) sessionManager.get();
        }

        /**
         * Same field as sessionManager(); change the two together.
         */
        @Override
        public SessionManager provideSessionManager() {
            return (SessionManager) sessionManager.get();
        }

        /**
         * Built again on every call from the current values of three provider fields. No field
         * keeps the result.
         */
        @Override
        public SignedRequestParams signedRequestParams() {
            return SignedRequestParamsFactory.provide(
                    (AppSignatureHash) appSignatureHash.get(),
                    (DeviceManager) deviceManager.get(),
                    (Session) session.get()
            );
        }

        @Override
        public AppSignatureHash appSignatureHash() {
            return (AppSignatureHash) appSignatureHash.get();
        }

        @Override
        public DeviceManager deviceManager() {
            return (DeviceManager) deviceManager.get();
        }

        @Override
        public GrpcChannelMgr grpcChannelMgr() {
            return (GrpcChannelMgr) grpcChannelMgr.get();
        }

        @Override
        public PurchaseManager purchaseManager() {
            return (PurchaseManager) purchaseManager.get();
        }

        @Override
        public MessageDataSource messageDataSource() {
            return (MessageDataSource) messageDataSource.get();
        }

        @Override
        public Sharable sharable() {
            return (Sharable) sharable.get();
        }

        @Override
        public OkHttpManager okHttpManager() {
            return (OkHttpManager) okHttpManager.get();
        }

        /**
         * Ids are not in field order here: 5 and 6 come before 4, and 24 comes before 23. The id
         * picks the case in SingletonProvider.get, and each accessor casts the result. Pairing a
         * field with the wrong id therefore surfaces as a ClassCastException at the first cast.
         */
        public final void initSingletons(yd.a_2 appModule) {
            this.appSignatureHash = Ad.a_2.b(new SingletonProvider(component, 0));
            this.deviceManager = Ad.a_2.b(new SingletonProvider(component, 1));
            this.session = Ad.a_2.b(new SingletonProvider(component, 2));
            this.grpcChannelMgr = Ad.a_2.b(new SingletonProvider(component, 3));
            // appDataProvider (id 5) and sharable (id 6) are assigned here, and session (id 2)
            // above. All three are set before purchaseManager, whose case 4 reads them. Keep new
            // dependencies assigned ahead of the fields that read them.
            this.appDataProvider = Ad.a_2.b(new SingletonProvider(component, 5));
            this.sharable = Ad.a_2.b(new SingletonProvider(component, 6));
            // This field uses id 4 even though it is listed after ids 5 and 6. Case 4 is the only
            // case that builds PurchaseManager.
            this.purchaseManager = Ad.a_2.b(new SingletonProvider(component, 4));
            this.sessionManager = Ad.a_2.b(new SingletonProvider(component, 7));
            this.messageDataSource = Ad.a_2.b(new SingletonProvider(component, 8));
            this.okHttpManager = Ad.a_2.b(new SingletonProvider(component, 9));
            this.userDataSource = Ad.a_2.b(new SingletonProvider(component, 10));
            this.blogDataSource = Ad.a_2.b(new SingletonProvider(component, 11));
            this.imageBrowserState = Ad.a_2.b(new SingletonProvider(component, 12));
            this.mapOverlayItem = Ad.a_2.b(new SingletonProvider(component, 13));
            this.radioDataSource = Ad.a_2.b(new SingletonProvider(component, 14));
            this.profileDataSource = Ad.a_2.b(new SingletonProvider(component, 15));
            this.messagingService = Ad.a_2.b(new SingletonProvider(component, 16));
            this.chatRepository = Ad.a_2.b(new SingletonProvider(component, 17));
            this.badgeDataSource = Ad.a_2.b(new SingletonProvider(component, 18));
            this.contactSyncApi = Ad.a_2.b(new SingletonProvider(component, 19));
            this.contactRepository = Ad.a_2.b(new SingletonProvider(component, 20));
            this.groupRepository = Ad.a_2.b(new SingletonProvider(component, 21));
            this.groupDataSource = Ad.a_2.b(new SingletonProvider(component, 22));
            // playbackController (id 24) is assigned before playbackManager (id 23), because case
            // 23 reads this field.
            this.playbackController = Ad.a_2.b(new SingletonProvider(component, 24));
            this.playbackManager = Ad.a_2.b(new SingletonProvider(component, 23));
        }

        /**
         * Assigns id 25, the last application binding. Among the bindings here, only
         * UserProfileViewModel (case 45) reads contactDataSource.
         */
        public final void initLateSingletons(yd.a_2 appModule) {
            this.contactDataSource = Ad.a_2.b(new SingletonProvider(component, 25));
        }

        /**
         * Static accessor used by every case that needs the module. It returns the same instance
         * the Builder passed in.
         */
        public static yd.a_2 appModuleOf(AppComponentImpl component) {
            return component.appModule;
        }

        // Creates the application-wide binding selected by id.
        public static final class SingletonProvider implements Ad.d_2 {
            /**
             * Keeps the whole component rather than individual dependencies, so each dependency is
             * looked up from the component's fields at the moment get() runs.
             */
            public final AppComponentImpl component;
            public final int id;

            public SingletonProvider(AppComponentImpl component, int id) {
                this.component = component;
                this.id = id;
            }

            @Override
            public Object get() {
                // Valid ids are 0–25; anything else reaches default. Cases 4 and 23 take their
                // dependencies from the component's provider fields rather than calling the other
                // factories directly. That way they share whatever those fields yield with every
                // other consumer.
                switch (id) {
                    case 0:
                        return AppSignatureHashFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 1:
                        return DeviceManagerFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 2:
                        // Cases 2, 3, 5, 6, 7 and 16 pass nothing to their factory, so those
                        // bindings do not depend on the module.
                        return SessionFactory.provide();
                    case 3:
                        return GrpcChannelMgrFactory.provide();
                    case 4:
                        // Argument order follows PurchaseManagerFactory.provide: AppDataProvider,
                        // then Session, then Sharable.
                        return PurchaseManagerFactory.provide(
                                (AppDataProvider) component.appDataProvider.get(),
                                (Session) component.session.get(),
                                (Sharable) component.sharable.get()
                        );
                    case 5:
                        return AppDataProviderFactory.provide();
                    case 6:
                        return SharableFactory.provide();
                    case 7:
                        return SessionManagerFactory.provide();
                    case 8:
                        return MessageDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 9:
                        return OkHttpManagerFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 10:
                        return UserDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 11:
                        return BlogDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 12:
                        return ImageBrowserStateFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 13:
                        return MapOverlayItemFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 14:
                        return RadioDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 15:
                        return ProfileDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 16:
                        return MessagingServiceFactory.provide();
                    case 17:
                        return ChatRepositoryFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 18:
                        return BadgeDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 19:
                        return ContactSyncApiFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 20:
                        return ContactRepositoryFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 21:
                        return GroupRepositoryFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 22:
                        return GroupDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 23:
                        // PlaybackManager takes the module plus the controller from the
                        // playbackController field (id 24). Building the controller inline here
                        // would give it an instance separate from that field.
                        return PlaybackManagerFactory.provide(
                                yd.c_2.a(appModuleOf(component)),
                                (PlaybackController) component.playbackController.get()
                        );
                    case 24:
                        return PlaybackControllerFactory.provide(yd.c_2.a(appModuleOf(component)));
                    case 25:
                        return ContactDataSourceFactory.provide(yd.c_2.a(appModuleOf(component)));
                    // Reached only by an id outside 0–25. The AssertionError carries the offending
                    // id.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Child of the application component. It owns a single provider, id 0, created in the
     * constructor, and passes the application component on to every activity builder it makes.
     */
    public static final class ActivityRetainedComponentImpl extends AppRetainedComponent {
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl component = this;
        public Ad.d_2 retainedProvider;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponent, xd.f_2 retainedModule) {
            this.appComponent = appComponent;
            initRetained(retainedModule);
        }

        public final void initRetained(xd.f_2 retainedModule) {
            // Wrapped with Ad.a_2.b in the same way as the application singletons, unlike the
            // view-model providers further down, which are stored unwrapped.
            this.retainedProvider = Ad.a_2.b(new RetainedProvider(appComponent, component, 0));
        }

        /**
         * Each call gives a new activity builder that carries both this retained component and the
         * application component.
         */
        @Override
        public vd.a_2 a() {
            return new ActivityComponentBuilder(appComponent, component);
        }

        /**
         * Returns whatever retainedProvider yields, cast to sd.a_2.
         */
        @Override
        public sd.a_2 b() {
            return (sd.a_2) retainedProvider.get();
        }

        // Only id 0 exists: the retained lifecycle of this component.
        public static final class RetainedProvider implements Ad.d_2 {
            public final AppComponentImpl appComponent;
            public final ActivityRetainedComponentImpl component;
            public final int id;

            public RetainedProvider(AppComponentImpl appComponent, ActivityRetainedComponentImpl component, int id) {
                this.appComponent = appComponent;
                this.component = component;
                this.id = id;
            }

            @Override
            public Object get() {
                // Only id 0 is defined; any other id throws an AssertionError carrying that id.
                if (id == 0) {
                    return xd.c_2.a();
                }
                throw new AssertionError(id);
            }
        }
    }

    /**
     * Collects the module for a retained component. a() hands the value stored by b() to the new
     * ActivityRetainedComponentImpl along with the application component.
     */
    public static final class ActivityRetainedComponentBuilder implements vd.b_2 {
        public final AppComponentImpl appComponent;
        public xd.f_2 retainedModule;

        public ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder b(xd.f_2 retainedModule) {
            // Stores the value returned by Ad.c_2.b, as the application Builder does for its
            // module.
            this.retainedModule = (xd.f_2) Ad.c_2.b(retainedModule);
            return this;
        }

        @Override
        public AppRetainedComponent a() {
            // Called with the stored module and its class before the component is built.
            Ad.c_2.a(retainedModule, xd.f_2.class);
            return new ActivityRetainedComponentImpl(appComponent, retainedModule);
        }
    }

    /**
     * Collects the Activity for one activity component. b(Activity) stores it, and a() passes it
     * on together with both parents.
     */
    public static final class ActivityComponentBuilder implements vd.a_2 {
        public Activity activity;
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder b(Activity activity) {
            this.activity = (Activity) Ad.c_2.b(activity);
            return this;
        }

        @Override
        public AppActivityComponent a() {
            // Called with the stored Activity and its class before the component is built.
            Ad.c_2.a(activity, Activity.class);
            return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
        }

        public ActivityComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Activity-level component. It creates no bindings of its own; everything it hands out comes
     * from the two parent components it keeps.
     */
    public static final class ActivityComponentImpl extends AppActivityComponent {
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ActivityComponentImpl activityComponent = this;

        public ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        /**
         * The body is empty: this component sets no members on MainActivity.
         */
        @Override
        public void inject(MainActivity mainActivity) {
        }

        /**
         * Each call returns a new view-model builder carrying the same two parents.
         */
        @Override
        public vd.c_2 d() {
            return new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
        }

        /**
         * Pairs the key map from c() with a new ViewModelComponentBuilder. That builder is
         * separate from any builder returned by d().
         */
        @Override
        public wd.a_2.b_2 a() {
            return wd.b_2.a(
                    c(),
                    new ViewModelComponentBuilder(appComponent, activityRetainedComponent)
            );
        }

        /**
         * Has 48 entries, one per view-model id 0–47 in ViewModelComponentImpl, listed in the same
         * order as ViewModelComponentImpl.a(). The 48 passed to H_2.c equals the entry count in
         * both maps. Adding a view model therefore touches both maps, a field, an id in an init
         * method, and a case in ViewModelFactoryProvider.get. Some simple names repeat across
         * packages (LoginViewModel in privacysettings and login, SettingsViewModel in
         * privacysettings and settings); each has its own key.
         */
        @Override
        public Map c() {
            return Ad.b_2.b(H_2.c(48)
                    .g(feedback.AppRegulationViewModelProvideKey.KEY, feedback.AppRegulationViewModelKeyProvider.provide())
                    .g(privacysettings.PalListViewModel2ProvideKey.KEY, privacysettings.PalListViewModel2KeyProvider.provide())
                    .g(comments.BlogAllCommentsViewModelProvideKey.KEY, comments.BlogAllCommentsViewModelKeyProvider.provide())
                    .g(blogedit.ComposeViewModelProvideKey.KEY, blogedit.ComposeViewModelKeyProvider.provide())
                    .g(comments.BlogReviewersViewModelProvideKey.KEY, comments.BlogReviewersViewModelKeyProvider.provide())
                    .g(privacysettings.RegisterViewModelProvideKey.KEY, privacysettings.RegisterViewModelKeyProvider.provide())
                    .g(privacysettings.PreferencesViewModelProvideKey.KEY, privacysettings.PreferencesViewModelKeyProvider.provide())
                    .g(privacysettings.LoginViewModelProvideKey.KEY, privacysettings.LoginViewModelKeyProvider.provide())
                    .g(home.DrawerViewModelProvideKey.KEY, home.DrawerViewModelKeyProvider.provide())
                    .g(album.AlbumEditorViewModelProvideKey.KEY, album.AlbumEditorViewModelKeyProvider.provide())
                    .g(profile.EditLocationViewModelProvideKey.KEY, profile.EditLocationViewModelKeyProvider.provide())
                    .g(profile.ProfileEditViewModelProvideKey.KEY, profile.ProfileEditViewModelKeyProvider.provide())
                    .g(filemanager.FileManagerViewModelProvideKey.KEY, filemanager.FileManagerViewModelKeyProvider.provide())
                    .g(find.FindViewModelProvideKey.KEY, find.FindViewModelKeyProvider.provide())
                    .g(privacysettings.PalListViewModelProvideKey.KEY, privacysettings.PalListViewModelKeyProvider.provide())
                    .g(filemanager.GeneralSettingsViewModelProvideKey.KEY, filemanager.GeneralSettingsViewModelKeyProvider.provide())
                    .g(zalnotra.ZalnoTraViewModelProvideKey.KEY, zalnotra.ZalnoTraViewModelKeyProvider.provide())
                    .g(login.LoginViewModel2ProvideKey.KEY, login.LoginViewModel2KeyProvider.provide())
                    .g(MainViewModelProvideKey.KEY, MainViewModelKeyProvider.provide())
                    .g(friends.HomeViewModelProvideKey.KEY, friends.HomeViewModelKeyProvider.provide())
                    .g(privacysettings.SessionViewModelProvideKey.KEY, privacysettings.SessionViewModelKeyProvider.provide())
                    .g(privacysettings.MemberLevelViewModelProvideKey.KEY, privacysettings.MemberLevelViewModelKeyProvider.provide())
                    .g(privacysettings.AppViewModelProvideKey.KEY, privacysettings.AppViewModelKeyProvider.provide())
                    .g(feedback.ItemListViewModelProvideKey.KEY, feedback.ItemListViewModelKeyProvider.provide())
                    .g(images.ImageBrowserViewModelProvideKey.KEY, images.ImageBrowserViewModelKeyProvider.provide())
                    .g(radio.PlayCenterViewModelProvideKey.KEY, radio.PlayCenterViewModelKeyProvider.provide())
                    .g(privacysettings.SettingsViewModelProvideKey.KEY, privacysettings.SettingsViewModelKeyProvider.provide())
                    .g(radio.ProductPlayerViewModelProvideKey.KEY, radio.ProductPlayerViewModelKeyProvider.provide())
                    .g(radio.RadioSearchViewModelProvideKey.KEY, radio.RadioSearchViewModelKeyProvider.provide())
                    .g(torlarex.PublicViewModelProvideKey.KEY, torlarex.PublicViewModelKeyProvider.provide())
                    .g(radio.RadioListViewModelProvideKey.KEY, radio.RadioListViewModelKeyProvider.provide())
                    .g(radio.RadioViewModelProvideKey.KEY, radio.RadioViewModelKeyProvider.provide())
                    .g(radio.RadioSearchPresenterProvideKey.KEY, radio.RadioSearchPresenterKeyProvider.provide())
                    .g(report.ReportUserViewModelProvideKey.KEY, report.ReportUserViewModelKeyProvider.provide())
                    .g(login.LoginViewModelProvideKey.KEY, login.LoginViewModelKeyProvider.provide())
                    .g(find.SearchViewModelProvideKey.KEY, find.SearchViewModelKeyProvider.provide())
                    .g(friendrequest.SendFriendRequestViewModelProvideKey.KEY, friendrequest.SendFriendRequestViewModelKeyProvider.provide())
                    .g(settings.SettingsViewModelProvideKey.KEY, settings.SettingsViewModelKeyProvider.provide())
                    .g(blog.BlogDetailViewModelProvideKey.KEY, blog.BlogDetailViewModelKeyProvider.provide())
                    .g(blog.BlogEditViewModelProvideKey.KEY, blog.BlogEditViewModelKeyProvider.provide())
                    .g(feedback.FeedbackViewModelProvideKey.KEY, feedback.FeedbackViewModelKeyProvider.provide())
                    .g(feedback.FaqViewModelProvideKey.KEY, feedback.FaqViewModelKeyProvider.provide())
                    .g(feedback.SystemMessagesViewModelProvideKey.KEY, feedback.SystemMessagesViewModelKeyProvider.provide())
                    .g(album.AlbumListViewModelProvideKey.KEY, album.AlbumListViewModelKeyProvider.provide())
                    .g(album.AlbumPicturesViewModelProvideKey.KEY, album.AlbumPicturesViewModelKeyProvider.provide())
                    .g(find.UserProfileViewModelProvideKey.KEY, find.UserProfileViewModelKeyProvider.provide())
                    .g(find.UserLikesMeViewModelProvideKey.KEY, find.UserLikesMeViewModelKeyProvider.provide())
                    .g(feedback.VersionCheckViewModelProvideKey.KEY, feedback.VersionCheckViewModelKeyProvider.provide())
                    .a());
        }
    }

    /**
     * Needs both a SavedStateHandle (set through b) and an sd.c_2 module (set through c) before
     * a() builds the component. Both setters store the value returned by Ad.c_2.b.
     */
    public static final class ViewModelComponentBuilder implements vd.c_2 {
        public SavedStateHandle savedStateHandle;
        public sd.c_2 viewModelModule;
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public AppViewModelComponent a() {
            // Each required input is checked with its class before the component is built.
            Ad.c_2.a(savedStateHandle, SavedStateHandle.class);
            Ad.c_2.a(viewModelModule, sd.c_2.class);
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, viewModelModule);
        }

        @Override
        public ViewModelComponentBuilder b(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) Ad.c_2.b(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder c(sd.c_2 viewModelModule) {
            this.viewModelModule = (sd.c_2) Ad.c_2.b(viewModelModule);
            return this;
        }

        public ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * One instance per SavedStateHandle. Every view model built from it that takes a handle
     * receives this same owner through viewModelOwner, and every dependency from a wider scope is
     * read from appComponent's fields.
     */
    public static final class ViewModelComponentImpl extends AppViewModelComponent {
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ViewModelComponentImpl viewModelComponent = this;
        /**
         * Despite its name, this field is the SavedStateHandle passed in, not an Activity or
         * fragment.
         */
        public final SavedStateHandle owner;
        public Ad.d_2 appRegulationViewModel;
        public Ad.d_2 palListViewModel2;
        public Ad.d_2 blogAllCommentsViewModel;
        public Ad.d_2 composeViewModel;
        public Ad.d_2 blogReviewersViewModel;
        public Ad.d_2 registerViewModel;
        public Ad.d_2 preferencesViewModel;
        /**
         * Provider for privacysettings.LoginViewModel (id 7). The field loginViewModel below is
         * for login.LoginViewModel (id 34).
         */
        public Ad.d_2 privacyLoginViewModel;
        public Ad.d_2 drawerViewModel;
        public Ad.d_2 albumEditorViewModel;
        public Ad.d_2 editLocationViewModel;
        public Ad.d_2 profileEditViewModel;
        public Ad.d_2 fileManagerViewModel;
        public Ad.d_2 findViewModel;
        public Ad.d_2 palListViewModel;
        public Ad.d_2 generalSettingsViewModel;
        public Ad.d_2 zalnoTraViewModel;
        public Ad.d_2 loginViewModel2;
        public Ad.d_2 mainViewModel;
        public Ad.d_2 homeViewModel;
        public Ad.d_2 sessionViewModel;
        public Ad.d_2 memberLevelViewModel;
        public Ad.d_2 appViewModel;
        public Ad.d_2 itemListViewModel;
        public Ad.d_2 imageBrowserViewModel;
        public Ad.d_2 playCenterViewModel;
        /**
         * Provider for privacysettings.SettingsViewModel (id 26). The field appSettingsViewModel
         * is for settings.SettingsViewModel (id 37).
         */
        public Ad.d_2 settingsViewModel;
        public Ad.d_2 productPlayerViewModel;
        public Ad.d_2 radioSearchViewModel;
        public Ad.d_2 publicViewModel;
        public Ad.d_2 radioListViewModel;
        public Ad.d_2 radioViewModel;
        public Ad.d_2 radioSearchPresenter;
        public Ad.d_2 reportUserViewModel;
        public Ad.d_2 loginViewModel;
        public Ad.d_2 searchViewModel;
        public Ad.d_2 sendFriendRequestViewModel;
        public Ad.d_2 appSettingsViewModel;
        public Ad.d_2 blogDetailViewModel;
        public Ad.d_2 blogEditViewModel;
        public Ad.d_2 feedbackViewModel;
        public Ad.d_2 faqViewModel;
        public Ad.d_2 systemMessagesViewModel;
        public Ad.d_2 albumListViewModel;
        public Ad.d_2 albumPicturesViewModel;
        public Ad.d_2 userProfileViewModel;
        public Ad.d_2 userLikesMeViewModel;
        public Ad.d_2 versionCheckViewModel;

        public ViewModelComponentImpl(
                AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                SavedStateHandle owner,
                sd.c_2 viewModelModule
        ) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.owner = owner;
            initViewModels(owner, viewModelModule);
            initViewModelsLate(owner, viewModelModule);
        }

        /**
         * Values are the provider fields themselves, not view models, so nothing is constructed
         * until a provider's get() runs. Entry order and count (48) match c() in
         * ActivityComponentImpl.
         */
        @Override
        public Map a() {
            return Ad.b_2.b(H_2.c(48)
                    .g(feedback.AppRegulationViewModelBindsKey.KEY, appRegulationViewModel)
                    .g(privacysettings.PalListViewModel2BindsKey.KEY, palListViewModel2)
                    .g(comments.BlogAllCommentsViewModelBindsKey.KEY, blogAllCommentsViewModel)
                    .g(blogedit.ComposeViewModelBindsKey.KEY, composeViewModel)
                    .g(comments.BlogReviewersViewModelBindsKey.KEY, blogReviewersViewModel)
                    .g(privacysettings.RegisterViewModelBindsKey.KEY, registerViewModel)
                    .g(privacysettings.PreferencesViewModelBindsKey.KEY, preferencesViewModel)
                    .g(privacysettings.LoginViewModelBindsKey.KEY, privacyLoginViewModel)
                    .g(home.DrawerViewModelBindsKey.KEY, drawerViewModel)
                    .g(album.AlbumEditorViewModelBindsKey.KEY, albumEditorViewModel)
                    .g(profile.EditLocationViewModelBindsKey.KEY, editLocationViewModel)
                    .g(profile.ProfileEditViewModelBindsKey.KEY, profileEditViewModel)
                    .g(filemanager.FileManagerViewModelBindsKey.KEY, fileManagerViewModel)
                    .g(find.FindViewModelBindsKey.KEY, findViewModel)
                    .g(privacysettings.PalListViewModelBindsKey.KEY, palListViewModel)
                    .g(filemanager.GeneralSettingsViewModelBindsKey.KEY, generalSettingsViewModel)
                    .g(zalnotra.ZalnoTraViewModelBindsKey.KEY, zalnoTraViewModel)
                    .g(login.LoginViewModel2BindsKey.KEY, loginViewModel2)
                    .g(MainViewModelBindsKey.KEY, mainViewModel)
                    .g(friends.HomeViewModelBindsKey.KEY, homeViewModel)
                    .g(privacysettings.SessionViewModelBindsKey.KEY, sessionViewModel)
                    .g(privacysettings.MemberLevelViewModelBindsKey.KEY, memberLevelViewModel)
                    .g(privacysettings.AppViewModelBindsKey.KEY, appViewModel)
                    .g(feedback.ItemListViewModelBindsKey.KEY, itemListViewModel)
                    .g(images.ImageBrowserViewModelBindsKey.KEY, imageBrowserViewModel)
                    .g(radio.PlayCenterViewModelBindsKey.KEY, playCenterViewModel)
                    .g(privacysettings.SettingsViewModelBindsKey.KEY, settingsViewModel)
                    .g(radio.ProductPlayerViewModelBindsKey.KEY, productPlayerViewModel)
                    .g(radio.RadioSearchViewModelBindsKey.KEY, radioSearchViewModel)
                    .g(torlarex.PublicViewModelBindsKey.KEY, publicViewModel)
                    .g(radio.RadioListViewModelBindsKey.KEY, radioListViewModel)
                    .g(radio.RadioViewModelBindsKey.KEY, radioViewModel)
                    .g(radio.RadioSearchPresenterBindsKey.KEY, radioSearchPresenter)
                    .g(report.ReportUserViewModelBindsKey.KEY, reportUserViewModel)
                    .g(login.LoginViewModelBindsKey.KEY, loginViewModel)
                    .g(find.SearchViewModelBindsKey.KEY, searchViewModel)
                    .g(friendrequest.SendFriendRequestViewModelBindsKey.KEY, sendFriendRequestViewModel)
                    .g(settings.SettingsViewModelBindsKey.KEY, appSettingsViewModel)
                    .g(blog.BlogDetailViewModelBindsKey.KEY, blogDetailViewModel)
                    .g(blog.BlogEditViewModelBindsKey.KEY, blogEditViewModel)
                    .g(feedback.FeedbackViewModelBindsKey.KEY, feedbackViewModel)
                    .g(feedback.FaqViewModelBindsKey.KEY, faqViewModel)
                    .g(feedback.SystemMessagesViewModelBindsKey.KEY, systemMessagesViewModel)
                    .g(album.AlbumListViewModelBindsKey.KEY, albumListViewModel)
                    .g(album.AlbumPicturesViewModelBindsKey.KEY, albumPicturesViewModel)
                    .g(find.UserProfileViewModelBindsKey.KEY, userProfileViewModel)
                    .g(find.UserLikesMeViewModelBindsKey.KEY, userLikesMeViewModel)
                    .g(feedback.VersionCheckViewModelBindsKey.KEY, versionCheckViewModel)
                    .a());
        }

        @Override
        public Map b() {
            return H_2.r();
        }

        /**
         * Assigns ids 0–24. These providers are stored directly rather than wrapped with Ad.a_2.b,
         * so each get() reaches the switch in ViewModelFactoryProvider.
         */
        public final void initViewModels(SavedStateHandle owner, sd.c_2 viewModelModule) {
            this.appRegulationViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 0);
            this.palListViewModel2 = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 1);
            this.blogAllCommentsViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 2);
            this.composeViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 3);
            this.blogReviewersViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 4);
            this.registerViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 5);
            this.preferencesViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 6);
            this.privacyLoginViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 7);
            this.drawerViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 8);
            this.albumEditorViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 9);
            this.editLocationViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 10);
            this.profileEditViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 11);
            this.fileManagerViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 12);
            this.findViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 13);
            this.palListViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 14);
            this.generalSettingsViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 15);
            this.zalnoTraViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 16);
            this.loginViewModel2 = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 17);
            this.mainViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 18);
            this.homeViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 19);
            this.sessionViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 20);
            this.memberLevelViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 21);
            this.appViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 22);
            this.itemListViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 23);
            this.imageBrowserViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 24);
        }

        /**
         * Continues at id 25 and runs through 47. Together with initViewModels, every id 0–47 is
         * assigned once, matching the cases in ViewModelFactoryProvider.get.
         */
        public final void initViewModelsLate(SavedStateHandle owner, sd.c_2 viewModelModule) {
            this.playCenterViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 25);
            this.settingsViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 26);
            this.productPlayerViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 27);
            this.radioSearchViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 28);
            this.publicViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 29);
            this.radioListViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 30);
            this.radioViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 31);
            this.radioSearchPresenter = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 32);
            this.reportUserViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 33);
            this.loginViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 34);
            this.searchViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 35);
            this.sendFriendRequestViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 36);
            this.appSettingsViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 37);
            this.blogDetailViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 38);
            this.blogEditViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 39);
            this.feedbackViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 40);
            this.faqViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 41);
            this.systemMessagesViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 42);
            this.albumListViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 43);
            this.albumPicturesViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 44);
            this.userProfileViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 45);
            this.userLikesMeViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 46);
            this.versionCheckViewModel = new ViewModelFactoryProvider(
                    appComponent, activityRetainedComponent, viewModelComponent, 47);
        }

        /**
         * Static accessor used by every case that passes a SavedStateHandle. All such view models
         * from one component receive the same handle.
         */
        public static SavedStateHandle viewModelOwner(ViewModelComponentImpl component) {
            return component.owner;
        }

        // Builds a new instance of the view model selected by id on every get().
        public static final class ViewModelFactoryProvider implements Ad.d_2 {
            /**
             * Holds the three components rather than resolved dependencies, so singletons are read
             * from appComponent's fields at each get().
             */
            public final AppComponentImpl appComponent;
            public final ActivityRetainedComponentImpl activityRetainedComponent;
            public final ViewModelComponentImpl viewModelComponent;
            public final int id;

            public ViewModelFactoryProvider(
                    AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ViewModelComponentImpl viewModelComponent,
                    int id
            ) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Valid ids are 0–47; anything else reaches default. Singleton arguments come from
                // appComponent's fields, so each new view model shares those objects. Preferences
                // comes from a fresh providePreferences() call each time.
                switch (id) {
                    case 0:
                        return new app.feedback.AppRegulationViewModel(appComponent.providePreferences());
                    case 1:
                        return new privacysettings.PalListViewModel2(
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 2:
                        // Cases 2, 38 and 39 take the same five arguments in the same order and
                        // differ only in the class constructed.
                        return new BlogAllCommentsViewModel(
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 3:
                        return new app.blogedit.ComposeViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 4:
                        return new BlogReviewersViewModel(
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 5:
                        return new privacysettings.RegisterViewModel(
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 6:
                        return new PreferencesViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences()
                        );
                    case 7:
                        // privacysettings.LoginViewModel. Case 34 builds the separate
                        // login.LoginViewModel with the same single SessionManager argument.
                        return new privacysettings.LoginViewModel(
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 8:
                        return new app.home.DrawerViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (RadioDataSource) appComponent.radioDataSource.get()
                        );
                    case 9:
                        return new app.album.AlbumEditorViewModel(
                                (UserDataSource) appComponent.userDataSource.get(),
                                (Session) appComponent.session.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 10:
                        return new app.profile2.EditLocationViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences()
                        );
                    case 11:
                        return new ProfileEditViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (ProfileDataSource) appComponent.profileDataSource.get(),
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 12:
                        return new filemanager.FileManagerViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent))
                        );
                    case 13:
                        return new find.FindViewModel(
                                (Session) appComponent.session.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 14:
                        return new privacysettings.PalListViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 15:
                        return new filemanager.GeneralSettingsViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                appComponent.providePreferences(),
                                (DeviceManager) appComponent.deviceManager.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 16:
                        // Cases 16, 43 and 44 pass yd.b_2.a of the module where most other cases
                        // pass yd.c_2.a, so their first constructor argument is a different value
                        // taken from the module.
                        return new zalnotra.ZalnoTraViewModel(
                                yd.b_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 17:
                        return new login.LoginViewModel2(
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 18:
                        return new MainViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (MessagingService) appComponent.messagingService.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                (MessageDataSource) appComponent.messageDataSource.get(),
                                (ChatRepository) appComponent.chatRepository.get(),
                                (BadgeDataSource) appComponent.badgeDataSource.get(),
                                appComponent.providePreferences()
                        );
                    case 19:
                        // Sixteen arguments, matched to the constructor by position. Reordering
                        // them compiles only where the types happen to line up, so keep this list
                        // in step with the constructor.
                        return new app.friends.HomeViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ContactSyncApi) appComponent.contactSyncApi.get(),
                                (ContactRepository) appComponent.contactRepository.get(),
                                (ChatRepository) appComponent.chatRepository.get(),
                                (GroupRepository) appComponent.groupRepository.get(),
                                (MessageDataSource) appComponent.messageDataSource.get(),
                                (GroupDataSource) appComponent.groupDataSource.get(),
                                (BadgeDataSource) appComponent.badgeDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 20:
                        return new SessionViewModel(
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences()
                        );
                    case 21:
                        return new MemberLevelViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get()
                        );
                    case 22:
                        return new AppViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 23:
                        return new ItemListViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get()
                        );
                    case 24:
                        return new app.images.ImageBrowserViewModel(
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 25:
                        return new PlayCenterViewModel(
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (PlaybackManager) appComponent.playbackManager.get()
                        );
                    case 26:
                        // privacysettings.SettingsViewModel; case 37 builds
                        // settings.SettingsViewModel, which has a different dependency list.
                        return new SettingsViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences()
                        );
                    case 27:
                        return new ProductPlayerViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (PlaybackManager) appComponent.playbackManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 28:
                        return new RadioSearchViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 29:
                        return new app.torlarex.PublicViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (BadgeDataSource) appComponent.badgeDataSource.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 30:
                        // Unlike most cases, the module value is the third argument here, after
                        // RadioDataSource and SessionManager.
                        return new RadioListViewModel(
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (PlaybackManager) appComponent.playbackManager.get()
                        );
                    case 31:
                        return new RadioViewModel(
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (PlaybackManager) appComponent.playbackManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 32:
                        // Although it is registered alongside the view models, id 32 builds
                        // RadioSearchPresenter, with the module value and RadioDataSource.
                        return new RadioSearchPresenter(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (RadioDataSource) appComponent.radioDataSource.get()
                        );
                    case 33:
                        return new ReportUserViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 34:
                        return new LoginViewModel(
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 35:
                        return new SearchViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 36:
                        return new friendrequest.SendFriendRequestViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (ContactSyncApi) appComponent.contactSyncApi.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 37:
                        // settings.SettingsViewModel, distinct from
                        // privacysettings.SettingsViewModel in case 26.
                        return new settings.SettingsViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (ContactSyncApi) appComponent.contactSyncApi.get(),
                                (ContactRepository) appComponent.contactRepository.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                (ProfileDataSource) appComponent.profileDataSource.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 38:
                        return new BlogDetailViewModel(
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 39:
                        return new app.blog.ui.BlogEditViewModel(
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 40:
                        return new FeedbackViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                appComponent.providePreferences()
                        );
                    case 41:
                        return new FaqViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (AppSignatureHash) appComponent.appSignatureHash.get()
                        );
                    case 42:
                        return new SystemMessagesViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get()
                        );
                    case 43:
                        return new app.album.AlbumListViewModel(
                                yd.b_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 44:
                        return new app.album.AlbumPicturesViewModel(
                                yd.b_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 45:
                        // The only case here that reads contactDataSource, the binding assigned in
                        // initLateSingletons (id 25).
                        return new UserProfileViewModel(
                                yd.c_2.a(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ContactDataSource) appComponent.contactDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 46:
                        return new UserLikesMeViewModel(
                                (UserDataSource) appComponent.userDataSource.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences()
                        );
                    case 47:
                        return new VersionCheckViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (AppSignatureHash) appComponent.appSignatureHash.get()
                        );
                    // Reached only by an id outside 0–47. The AssertionError carries the offending
                    // id.
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }
}
