/*
 * Wires the app's dependency graph as a chain of nested components. Builder takes an
 * ApplicationContextModule and builds AppComponentImpl, which hands out
 * ActivityRetainedComponentBuilder; that component hands out ActivityComponentBuilder, and that
 * one hands out ViewModelComponentBuilder. AppComponentImpl keeps 26 application-wide objects
 * behind DoubleCheck providers, each a SingletonProvider whose int id selects a factory call, so
 * each object is created on its first get() and then reused. ViewModelComponentImpl keeps 48
 * unwrapped ViewModelFactoryProviders that build a fresh view model on every get() from those
 * singletons, the module's context and the component's own SavedStateHandle. Each builder's
 * build() throws unless its inputs were set first.
 */
package app.injection;

import android.app.Activity;

import androidx.lifecycle.SavedStateHandle;

import app.billing.api.AppDataProvider;

import app.badge.BadgeDataSource;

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

import find.SearchViewModel;
import find.UserLikesMeViewModel;
import find.UserProfileViewModel;

import app.group2.GroupDataSource2;

import app.net2.OkHttpManager;

import app.imagebrowser.ImageBrowserState;

import java.util.Collections;
import java.util.Map;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory.provideApplication;
import static dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext;


import location.MapOverlayItem;

import login.LoginViewModel;

import app.messaging.GrpcChannelMgr;
import app.messaging.MessagingService;

import app.playback.PlaybackController;

import prefs.SharedPrefsSettings;

import privacysettings.AppViewModel;
import privacysettings.MemberLevelViewModel;
import privacysettings.PreferencesViewModel;
import privacysettings.SessionViewModel;
import privacysettings.SettingsViewModel;

import app.profile2.ProfileEditViewModel;

import app.profile.ProfileDataSource;

import app.radio4.PlayCenterViewModel;
import app.radio4.ProductPlayerViewModel;
import app.radio4.RadioListViewModel;
import app.radio4.RadioSearchViewModel;
import app.radio4.RadioViewModel;

import app.radio2.RadioDataSource;

import app.find.report.ReportUserViewModel;

import app.chat.repository.ChatRepository;
import app.repository.ContactRepository;
import app.repository.GroupRepository;

import app.api.SignedRequestParams;

import app.session.Session;
import app.session.SessionManager;

import app.user.UserDataSource;

/**
 * Holds the static entry point and the nested builders and component implementations. Each inner
 * component keeps references to its parents, and a child reaches application singletons only
 * through the AppComponentImpl it was given.
 */
public abstract class AppComponent {

    /**
     * Returns a fresh Builder on each call, so two callers never share a half-filled builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Requires exactly one input, the ApplicationContextModule. Every Context or Application value
     * handed to factories and view models later is read from that module.
     */
    public static final class Builder {
        /**
         * Stays null until appModule(...) is called, and build() checks it.
         */
        public ApplicationContextModule appModule;

        /**
         * Stores the value returned by Preconditions.checkNotNull, not the raw argument; build() hands this stored
         * value on.
         */
        public Builder appModule(ApplicationContextModule appModule) {
            // A null argument fails here, at the setter, rather than later inside build().
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public AppSingletonComponent build() {
            // checkBuilderRequirement throws IllegalStateException when appModule(...) was never
            // called, so no AppComponentImpl is created without a module.
            Preconditions.checkBuilderRequirement(appModule, ApplicationContextModule.class);
            // Each build() creates an independent AppComponentImpl with its own providers, so two
            // builds would yield two separate sets of "singletons".
            return new AppComponentImpl(appModule);
        }

        public Builder() {
        }
    }

    /**
     * Application-level component. Its provider fields are filled once in the constructor, and
     * every object behind them is created lazily on the first get().
     */
    public static final class AppComponentImpl extends AppSingletonComponent {
        /**
         * A self-reference handed to every SingletonProvider, which uses it to read the module and
         * the sibling provider fields when one singleton depends on another.
         */
        public final AppComponentImpl component = this;
        public final ApplicationContextModule appModule;
        /**
         * Raw Provider fields, so each reader casts the result of get() to the expected type. Each
         * field is null until the init methods run in the constructor.
         */
        public Provider appSignatureHash;
        public Provider deviceManager;
        public Provider session;
        public Provider grpcChannelMgr;
        public Provider appDataProvider;
        public Provider sharable;
        public Provider purchaseManager;
        public Provider sessionManager;
        public Provider messageDataSource;
        public Provider okHttpManager;
        public Provider userDataSource;
        public Provider blogDataSource;
        public Provider imageBrowserState;
        public Provider mapOverlayItem;
        public Provider radioDataSource;
        public Provider profileDataSource;
        public Provider messagingService;
        public Provider chatRepository;
        public Provider badgeDataSource;
        public Provider contactSyncApi;
        public Provider contactRepository;
        public Provider groupRepository;
        public Provider groupDataSource;
        public Provider playbackController;
        public Provider playbackManager;
        public Provider contactDataSource;

        /**
         * Creates no application objects. It only stores the module and installs providers, so
         * nothing reaches a factory until some accessor or view model calls get().
         */
        public AppComponentImpl(ApplicationContextModule appModule) {
            // Stored before the init methods run. Any later SingletonProvider.get() that needs a
            // Context reads it back through appModuleOf.
            this.appModule = appModule;

            // Both init methods only assign provider fields. Their order has no effect on which
            // object gets built first, since building happens later in get().
            initSingletons(appModule);
            // Installs id 25 (contactDataSource), which case 45 of ViewModelFactoryProvider reads.
            initLateSingletons(appModule);
        }

        @Override
        public void inject(EnglishRadioApp application) {
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Returns a new builder on every call. All retained components built from it share
            // this component and therefore the same singleton instances.
            return new ActivityRetainedComponentBuilder(component);
        }

        /**
         * No field holds Preferences. Every call goes back to PreferencesFactory.provide with the
         * module's provideContext value, and each view model that needs Preferences makes its own call.
         */
        public SharedPrefsSettings providePreferences() {
            return PreferencesFactory.provide(provideContext(appModule));
        }

        @Override
        public Session session() {
            // Backed by a DoubleCheck provider, so every call returns the object made on the first
            // call, id 2 in SingletonProvider.
            return (Session) session.get();
        }

        @Override
        public SessionManager sessionManager() {
            // Reads the same sessionManager provider as provideSessionManager(), so both methods
            // return one shared instance.
            return (SessionManager) sessionManager.get();
        }

        @Override
        public SessionManager provideSessionManager() {
            // Same provider and therefore the same object as sessionManager().
            return (SessionManager) sessionManager.get();
        }

        @Override
        public SignedRequestParams signedRequestParams() {
            // Not memoized: each call asks SignedRequestParamsFactory again. The three inputs are
            // shared singletons, so only the returned wrapper can differ from call to call.
            return SignedRequestParamsFactory.provide(
                    (AppSignatureHash) appSignatureHash.get(),
                    (DeviceManager) deviceManager.get(),
                    (Session) session.get()
            );
        }

        @Override
        public AppSignatureHash appSignatureHash() {
            // Returns the cached id-0 object. The same instance goes to FaqViewModel in cases 41
            // and 47 and to signedRequestParams().
            return (AppSignatureHash) appSignatureHash.get();
        }

        @Override
        public DeviceManager deviceManager() {
            return (DeviceManager) deviceManager.get();
        }

        @Override
        public GrpcChannelMgr grpcChannelMgr() {
            // grpcChannelMgr is created only through this accessor and is not passed to any case
            // in either switch.
            return (GrpcChannelMgr) grpcChannelMgr.get();
        }

        @Override
        public PurchaseManager purchaseManager() {
            // Returns the cached id-4 object. Its first creation also creates appDataProvider,
            // session and sharable if they do not exist yet.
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
         * Each DoubleCheck.provider wrapper calls its SingletonProvider once, caches the result
         * and returns it on later get() calls, with locking so concurrent first calls still yield
         * one object. The ids need not follow field order, but each id must match its case in
         * SingletonProvider.get.
         */
        public final void initSingletons(ApplicationContextModule appModule) {
            this.appSignatureHash = DoubleCheck.provider(new SingletonProvider(component, 0));
            this.deviceManager = DoubleCheck.provider(new SingletonProvider(component, 1));
            // id 2 is the session shared by PurchaseManager (case 4), signedRequestParams(), and
            // the view models that take a Session.
            this.session = DoubleCheck.provider(new SingletonProvider(component, 2));
            this.grpcChannelMgr = DoubleCheck.provider(new SingletonProvider(component, 3));
            this.appDataProvider = DoubleCheck.provider(new SingletonProvider(component, 5));
            this.sharable = DoubleCheck.provider(new SingletonProvider(component, 6));
            // Assigned after ids 5 and 6, though this order does not matter: case 4 reads
            // appDataProvider, session and sharable only when get() runs, after the constructor
            // has set all three fields.
            this.purchaseManager = DoubleCheck.provider(new SingletonProvider(component, 4));
            // SessionManager is the singleton that the most view models use. They all receive this
            // one cached instance.
            this.sessionManager = DoubleCheck.provider(new SingletonProvider(component, 7));
            this.messageDataSource = DoubleCheck.provider(new SingletonProvider(component, 8));
            this.okHttpManager = DoubleCheck.provider(new SingletonProvider(component, 9));
            this.userDataSource = DoubleCheck.provider(new SingletonProvider(component, 10));
            this.blogDataSource = DoubleCheck.provider(new SingletonProvider(component, 11));
            this.imageBrowserState = DoubleCheck.provider(new SingletonProvider(component, 12));
            this.mapOverlayItem = DoubleCheck.provider(new SingletonProvider(component, 13));
            this.radioDataSource = DoubleCheck.provider(new SingletonProvider(component, 14));
            this.profileDataSource = DoubleCheck.provider(new SingletonProvider(component, 15));
            this.messagingService = DoubleCheck.provider(new SingletonProvider(component, 16));
            this.chatRepository = DoubleCheck.provider(new SingletonProvider(component, 17));
            this.badgeDataSource = DoubleCheck.provider(new SingletonProvider(component, 18));
            this.contactSyncApi = DoubleCheck.provider(new SingletonProvider(component, 19));
            this.contactRepository = DoubleCheck.provider(new SingletonProvider(component, 20));
            this.groupRepository = DoubleCheck.provider(new SingletonProvider(component, 21));
            this.groupDataSource = DoubleCheck.provider(new SingletonProvider(component, 22));
            // Installed before playbackManager, whose case 23 reads this field to obtain the
            // controller.
            this.playbackController = DoubleCheck.provider(new SingletonProvider(component, 24));
            // Id 23 depends on id 24, so the first playbackManager get() creates the controller
            // first. Later calls reuse both cached objects.
            this.playbackManager = DoubleCheck.provider(new SingletonProvider(component, 23));
        }

        public final void initLateSingletons(ApplicationContextModule appModule) {
            // The single provider installed here, id 25, wrapped like the others so
            // ContactDataSource is created at most once per component.
            this.contactDataSource = DoubleCheck.provider(new SingletonProvider(component, 25));
        }

        /**
         * Static access to the module for the provider classes. Each call of provideContext or
         * provideApplication on the result reads this component's module.
         */
        public static ApplicationContextModule appModuleOf(AppComponentImpl component) {
            return component.appModule;
        }

        // Creates the application-wide binding selected by id.
        public static final class SingletonProvider implements Provider {
            /**
             * Points back to the owning component, so a case that needs another singleton goes
             * through that component's DoubleCheck field and receives the cached instance, not a
             * second one.
             */
            public final AppComponentImpl component;
            /**
             * Valid range is 0–25, with one value per provider field. Any other value reaches the
             * default branch.
             */
            public final int id;

            public SingletonProvider(AppComponentImpl component, int id) {
                this.component = component;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each case builds a new object on every call. The single-instance behaviour comes
                // only from the DoubleCheck wrapper stored in the field, never from this method.
                switch (id) {
                    case 0:
                        // Context-taking cases call provideContext at get() time, so the Context
                        // is read from the module when the object is first created.
                        return AppSignatureHashFactory.provide(provideContext(appModuleOf(component)));
                    case 1:
                        return DeviceManagerFactory.provide(provideContext(appModuleOf(component)));
                    case 2:
                        return SessionFactory.provide();
                    case 3:
                        return GrpcChannelMgrFactory.provide();
                    case 4:
                        // Dependencies are fetched through the component's wrapped fields. On the
                        // first purchaseManager() call, get() on id 4 triggers case 5, case 2 and
                        // case 6 unless those already exist, and then passes the three results to
                        // PurchaseManagerFactory.provide.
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
                        return MessageDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 9:
                        return OkHttpManagerFactory.provide(provideContext(appModuleOf(component)));
                    case 10:
                        return UserDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 11:
                        return BlogDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 12:
                        return ImageBrowserStateFactory.provide(provideContext(appModuleOf(component)));
                    case 13:
                        return MapOverlayItemFactory.provide(provideContext(appModuleOf(component)));
                    case 14:
                        return RadioDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 15:
                        return ProfileDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 16:
                        return MessagingServiceFactory.provide();
                    case 17:
                        return ChatRepositoryFactory.provide(provideContext(appModuleOf(component)));
                    case 18:
                        return BadgeDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 19:
                        return ContactSyncApiFactory.provide(provideContext(appModuleOf(component)));
                    case 20:
                        return ContactRepositoryFactory.provide(provideContext(appModuleOf(component)));
                    case 21:
                        return GroupRepositoryFactory.provide(provideContext(appModuleOf(component)));
                    case 22:
                        return GroupDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    case 23:
                        // The controller comes from component.playbackController, so
                        // PlaybackManager gets the same cached id-24 instance that any other
                        // reader of that field would receive.
                        return PlaybackManagerFactory.provide(
                                provideContext(appModuleOf(component)),
                                (PlaybackController) component.playbackController.get()
                        );
                    case 24:
                        return PlaybackControllerFactory.provide(provideContext(appModuleOf(component)));
                    case 25:
                        return ContactDataSourceFactory.provide(provideContext(appModuleOf(component)));
                    default:
                        // Reached only for an id outside 0–25. For example, a provider created
                        // with id 26 throws AssertionError(26) on its first get().
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Retained component between the application and the activity level. It owns one memoized
     * lifecycle object and passes the application component down unchanged.
     */
    public static final class ActivityRetainedComponentImpl extends AppRetainedComponent {
        /**
         * Kept so that the activity and view-model builders can reach application singletons.
         */
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl component = this;
        /**
         * Set once by initRetained. getActivityRetainedLifecycle() reads it.
         */
        public Provider retainedProvider;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponent, SavedStateHandleHolder retainedModule) {
            this.appComponent = appComponent;
            // Builds the provider for the retained lifecycle; the lifecycle object itself is
            // created on the first get().
            initRetained(retainedModule);
        }

        public final void initRetained(SavedStateHandleHolder retainedModule) {
            // Wrapped with DoubleCheck.provider in the same way as the application singletons, unlike the
            // view-model providers further down, which are stored unwrapped.
            this.retainedProvider = DoubleCheck.provider(new RetainedProvider(appComponent, component, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // Returns a new builder on each call. Every activity component built from it shares
            // this retained component and the application component.
            return new ActivityComponentBuilder(appComponent, component);
        }

        /**
         * Returns whatever retainedProvider yields, cast to ActivityRetainedLifecycle.
         */
        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Because the field holds a DoubleCheck wrapper, repeated calls on one retained
            // component return the same lifecycle object.
            return (ActivityRetainedLifecycle) retainedProvider.get();
        }

        // Only id 0 exists: the retained lifecycle of this component.
        public static final class RetainedProvider implements Provider {
            /**
             * Stored alongside the retained component. The single case reads neither field.
             */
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
                // Takes no inputs from either component and returns whatever the Hilt lifecycle
                // module's factory method provides.
                if (id == 0) {
                    return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
                }
                // Any id other than 0 throws AssertionError with that id.
                throw new AssertionError(id);
            }
        }
    }

    /**
     * Collects the module for a retained component. build() hands the value stored by savedStateHandleHolder() to the new
     * ActivityRetainedComponentImpl along with the application component.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        /**
         * Fixed at construction by AppComponentImpl.retainedComponentBuilder(). Every component
         * this builder makes shares it.
         */
        public final AppComponentImpl appComponent;
        /**
         * Null until savedStateHandleHolder(...) is called.
         */
        public SavedStateHandleHolder retainedModule;

        public ActivityRetainedComponentBuilder(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ActivityRetainedComponentBuilder savedStateHandleHolder(SavedStateHandleHolder retainedModule) {
            // Stores the value returned by Preconditions.checkNotNull, as the application Builder does for its
            // module.
            this.retainedModule = Preconditions.checkNotNull(retainedModule);
            return this;
        }

        @Override
        public AppRetainedComponent build() {
            // Throws IllegalStateException when savedStateHandleHolder(...) was not called before
            // build().
            Preconditions.checkBuilderRequirement(retainedModule, SavedStateHandleHolder.class);
            // Each build() yields a new retained component with its own lifecycle provider, while
            // application singletons stay shared through appComponent.
            return new ActivityRetainedComponentImpl(appComponent, retainedModule);
        }
    }

    /**
     * Collects the Activity for one activity component. activity(Activity) stores it, and build() passes it
     * on together with both parents.
     */
    public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        /**
         * Null until activity(...) is called. A null argument fails in the setter.
         */
        public Activity activity;
        /**
         * Both parent references are final and come from the retained component that made this
         * builder.
         */
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder activity(Activity activity) {
            this.activity = Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public AppActivityComponent build() {
            // Throws IllegalStateException when activity(...) was never called.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            // The activity is passed into the new component's constructor together with both
            // parents.
            return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
        }

        public ActivityComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * Activity-level component. It exposes view-model builders and the key set that decides which
     * view models this injection setup handles.
     */
    public static final class ActivityComponentImpl extends AppActivityComponent {
        /**
         * Passed on unchanged to every ViewModelComponentBuilder this component creates.
         */
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ActivityComponentImpl activityComponent = this;

        public ActivityComponentImpl(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent, Activity activity) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }

        @Override
        public void inject(MainActivity mainActivity) {
        }

        @Override
        public dagger.hilt.android.internal.builders.ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Returns a new builder on each call, so each view-model component gets its own
            // SavedStateHandle and lifecycle.
            return new ViewModelComponentBuilder(appComponent, activityRetainedComponent);
        }

        /**
         * Pairs the key map from getViewModelKeys() with a new ViewModelComponentBuilder. That builder
         * is separate from any builder returned by getViewModelComponentBuilder().
         */
        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // The factory factory gets the key map and a builder. For a class whose name is in the
            // keys, a view-model component is built with that builder and the provider is then
            // picked from getHiltViewModelMap().
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                    getViewModelKeys(),
                    new ViewModelComponentBuilder(appComponent, activityRetainedComponent)
            );
        }

        /**
         * Has 48 entries, one per view-model id 0–47 in ViewModelComponentImpl, listed in the same
         * order as ViewModelComponentImpl.getHiltViewModelMap(). The 48 passed to newMapBuilder equals the entry count in
         * both maps. Adding a view model therefore touches both maps, a field, an id in an init
         * method, and a case in ViewModelFactoryProvider.get. Some simple names repeat across
         * packages (LoginViewModel in privacysettings and login, SettingsViewModel in
         * privacysettings and settings); each has its own key.
         */
        @Override
        public Map<Class<?>, Boolean> getViewModelKeys() {
            // LazyClassKeyMap.of wraps a map keyed by fully qualified class-name strings, and
            // lookups by Class are matched by name. Every value is true, so the map works only as
            // a membership set of the 48 names.
            return LazyClassKeyMap.of(MapBuilder.<String, Boolean>newMapBuilder(48)
                    .put("app.feedback.AppRegulationViewModel", true)
                    .put("privacysettings.PalListViewModel2", true)
                    .put("app.blog.comments.BlogAllCommentsViewModel", true)
                    .put("app.blogedit.ComposeViewModel", true)
                    .put("app.blog.comments.BlogReviewersViewModel", true)
                    .put("privacysettings.RegisterViewModel", true)
                    .put("privacysettings.PreferencesViewModel", true)
                    .put("privacysettings.LoginViewModel", true)
                    .put("app.home.DrawerViewModel", true)
                    .put("app.album.AlbumEditorViewModel", true)
                    .put("app.profile2.EditLocationViewModel", true)
                    .put("app.profile2.ProfileEditViewModel", true)
                    .put("filemanager.FileManagerViewModel", true)
                    .put("find.FindViewModel", true)
                    .put("privacysettings.PalListViewModel", true)
                    .put("filemanager.GeneralSettingsViewModel", true)
                    .put("app.zalnotra.compose.ZalnoTraViewModel", true)
                    .put("login.LoginViewModel2", true)
                    .put("app.injection.MainViewModel", true)
                    .put("app.friends.HomeViewModel", true)
                    .put("privacysettings.SessionViewModel", true)
                    .put("privacysettings.MemberLevelViewModel", true)
                    .put("privacysettings.AppViewModel", true)
                    .put("app.feedback.ItemListViewModel", true)
                    .put("app.images.ImageBrowserViewModel", true)
                    .put("app.radio4.PlayCenterViewModel", true)
                    .put("privacysettings.SettingsViewModel", true)
                    .put("app.radio4.ProductPlayerViewModel", true)
                    .put("app.radio4.RadioSearchViewModel", true)
                    .put("app.torlarex.PublicViewModel", true)
                    .put("app.radio4.RadioListViewModel", true)
                    .put("app.radio4.RadioViewModel", true)
                    .put("app.radio4.SearchViewModel", true)
                    .put("app.find.report.ReportUserViewModel", true)
                    .put("login.LoginViewModel", true)
                    .put("find.SearchViewModel", true)
                    .put("friendrequest.SendFriendRequestViewModel", true)
                    .put("app.settings.ui.SettingsViewModel", true)
                    .put("app.blog.ui.BlogDetailViewModel", true)
                    .put("app.blog.ui.BlogEditViewModel", true)
                    .put("app.feedback.FeedbackViewModel", true)
                    .put("app.feedback.FaqViewModel", true)
                    .put("app.feedback.SystemMessagesViewModel", true)
                    .put("app.album.AlbumListViewModel", true)
                    .put("app.album.AlbumPicturesViewModel", true)
                    .put("find.UserProfileViewModel", true)
                    .put("find.UserLikesMeViewModel", true)
                    .put("app.feedback.VersionCheckViewModel", true)
                    .build());
        }
    }

    /**
     * Needs both a SavedStateHandle (set through savedStateHandle) and a ViewModelLifecycle (set
     * through viewModelLifecycle) before
     * build() builds the component. Both setters store the value returned by Preconditions.checkNotNull.
     */
    public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        /**
         * Null until savedStateHandle(...) is called. It becomes the owner shared by all view
         * models of the built component.
         */
        public SavedStateHandle savedStateHandle;
        /**
         * Null until viewModelLifecycle(...) is called.
         */
        public ViewModelLifecycle viewModelModule;
        /**
         * Both parent references come from the activity component that created this builder and
         * are handed on unchanged.
         */
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public AppViewModelComponent build() {
            // Checked first, so when both inputs are missing the SavedStateHandle failure is the
            // one reported.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            // Throws IllegalStateException when viewModelLifecycle(...) was not called.
            Preconditions.checkBuilderRequirement(viewModelModule, ViewModelLifecycle.class);
            // Creates a new component on each build(), each with its own 48 providers, all bound
            // to the given SavedStateHandle.
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, savedStateHandle, viewModelModule);
        }

        @Override
        public ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelModule) {
            this.viewModelModule = Preconditions.checkNotNull(viewModelModule);
            return this;
        }

        public ViewModelComponentBuilder(AppComponentImpl appComponent, ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    /**
     * View-model component. It holds one unmemoized provider per view-model class and the
     * SavedStateHandle passed to the view models that take one.
     */
    public static final class ViewModelComponentImpl extends AppViewModelComponent {
        public final AppComponentImpl appComponent;
        public final ActivityRetainedComponentImpl activityRetainedComponent;
        public final ViewModelComponentImpl viewModelComponent = this;
        /**
         * The SavedStateHandle given to the builder. viewModelOwner returns it to the provider
         * cases, so view models built by this component share one handle.
         */
        public final SavedStateHandle owner;
        /**
         * Each field holds a ViewModelFactoryProvider with a fixed id. The comment on each init
         * method gives that field's id range.
         */
        public Provider appRegulationViewModel;
        public Provider palListViewModel2;
        public Provider blogAllCommentsViewModel;
        public Provider composeViewModel;
        public Provider blogReviewersViewModel;
        public Provider registerViewModel;
        public Provider preferencesViewModel;
        /**
         * Id 7, mapped to privacysettings.LoginViewModel. The loginViewModel field below is id 34,
         * mapped to login.LoginViewModel.
         */
        public Provider privacyLoginViewModel;
        public Provider drawerViewModel;
        public Provider albumEditorViewModel;
        public Provider editLocationViewModel;
        public Provider profileEditViewModel;
        public Provider fileManagerViewModel;
        public Provider findViewModel;
        public Provider palListViewModel;
        public Provider generalSettingsViewModel;
        public Provider zalnoTraViewModel;
        public Provider loginViewModel2;
        public Provider mainViewModel;
        public Provider homeViewModel;
        public Provider sessionViewModel;
        public Provider memberLevelViewModel;
        public Provider appViewModel;
        public Provider itemListViewModel;
        public Provider imageBrowserViewModel;
        public Provider playCenterViewModel;
        /**
         * Id 26, mapped to privacysettings.SettingsViewModel. The appSettingsViewModel field is id
         * 37, mapped to app.settings.ui.SettingsViewModel.
         */
        public Provider settingsViewModel;
        public Provider productPlayerViewModel;
        public Provider radioSearchViewModel;
        public Provider publicViewModel;
        public Provider radioListViewModel;
        public Provider radioViewModel;
        /**
         * Id 32, stored under the key app.radio4.SearchViewModel, which is separate from
         * find.SearchViewModel at id 35.
         */
        public Provider radioSearchPresenter;
        public Provider reportUserViewModel;
        public Provider loginViewModel;
        public Provider searchViewModel;
        public Provider sendFriendRequestViewModel;
        public Provider appSettingsViewModel;
        public Provider blogDetailViewModel;
        public Provider blogEditViewModel;
        public Provider feedbackViewModel;
        public Provider faqViewModel;
        public Provider systemMessagesViewModel;
        public Provider albumListViewModel;
        public Provider albumPicturesViewModel;
        public Provider userProfileViewModel;
        public Provider userLikesMeViewModel;
        /**
         * Id 47. Its case builds FaqViewModel, so this key yields a FaqViewModel instance separate
         * from the one built for the FAQ key at id 41.
         */
        public Provider versionCheckViewModel;

        public ViewModelComponentImpl(
                AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                SavedStateHandle owner,
                ViewModelLifecycle viewModelModule
        ) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.owner = owner;
            // Ids 0–24 are assigned here and 25–47 on the next line. Together they must cover
            // every key in getHiltViewModelMap(), or that map would hold a null value.
            initViewModels(owner, viewModelModule);
            initViewModelsLate(owner, viewModelModule);
        }

        /**
         * Values are the provider fields themselves, not view models, so nothing is constructed
         * until a provider's get() runs. Entry order and count (48) match getViewModelKeys() in
         * ActivityComponentImpl.
         */
        @Override
        public Map getHiltViewModelMap() {
            // Built on every call but holds only the provider references, so it costs no
            // view-model construction. Each key string must match the one in getViewModelKeys().
            return LazyClassKeyMap.of(MapBuilder.<String, Object>newMapBuilder(48)
                    .put("app.feedback.AppRegulationViewModel", appRegulationViewModel)
                    .put("privacysettings.PalListViewModel2", palListViewModel2)
                    .put("app.blog.comments.BlogAllCommentsViewModel", blogAllCommentsViewModel)
                    .put("app.blogedit.ComposeViewModel", composeViewModel)
                    .put("app.blog.comments.BlogReviewersViewModel", blogReviewersViewModel)
                    .put("privacysettings.RegisterViewModel", registerViewModel)
                    .put("privacysettings.PreferencesViewModel", preferencesViewModel)
                    .put("privacysettings.LoginViewModel", privacyLoginViewModel)
                    .put("app.home.DrawerViewModel", drawerViewModel)
                    .put("app.album.AlbumEditorViewModel", albumEditorViewModel)
                    .put("app.profile2.EditLocationViewModel", editLocationViewModel)
                    .put("app.profile2.ProfileEditViewModel", profileEditViewModel)
                    .put("filemanager.FileManagerViewModel", fileManagerViewModel)
                    .put("find.FindViewModel", findViewModel)
                    .put("privacysettings.PalListViewModel", palListViewModel)
                    .put("filemanager.GeneralSettingsViewModel", generalSettingsViewModel)
                    .put("app.zalnotra.compose.ZalnoTraViewModel", zalnoTraViewModel)
                    .put("login.LoginViewModel2", loginViewModel2)
                    .put("app.injection.MainViewModel", mainViewModel)
                    .put("app.friends.HomeViewModel", homeViewModel)
                    .put("privacysettings.SessionViewModel", sessionViewModel)
                    .put("privacysettings.MemberLevelViewModel", memberLevelViewModel)
                    .put("privacysettings.AppViewModel", appViewModel)
                    .put("app.feedback.ItemListViewModel", itemListViewModel)
                    .put("app.images.ImageBrowserViewModel", imageBrowserViewModel)
                    .put("app.radio4.PlayCenterViewModel", playCenterViewModel)
                    .put("privacysettings.SettingsViewModel", settingsViewModel)
                    .put("app.radio4.ProductPlayerViewModel", productPlayerViewModel)
                    .put("app.radio4.RadioSearchViewModel", radioSearchViewModel)
                    .put("app.torlarex.PublicViewModel", publicViewModel)
                    .put("app.radio4.RadioListViewModel", radioListViewModel)
                    .put("app.radio4.RadioViewModel", radioViewModel)
                    .put("app.radio4.SearchViewModel", radioSearchPresenter)
                    .put("app.find.report.ReportUserViewModel", reportUserViewModel)
                    .put("login.LoginViewModel", loginViewModel)
                    .put("find.SearchViewModel", searchViewModel)
                    .put("friendrequest.SendFriendRequestViewModel", sendFriendRequestViewModel)
                    .put("app.settings.ui.SettingsViewModel", appSettingsViewModel)
                    .put("app.blog.ui.BlogDetailViewModel", blogDetailViewModel)
                    .put("app.blog.ui.BlogEditViewModel", blogEditViewModel)
                    .put("app.feedback.FeedbackViewModel", feedbackViewModel)
                    .put("app.feedback.FaqViewModel", faqViewModel)
                    .put("app.feedback.SystemMessagesViewModel", systemMessagesViewModel)
                    .put("app.album.AlbumListViewModel", albumListViewModel)
                    .put("app.album.AlbumPicturesViewModel", albumPicturesViewModel)
                    .put("find.UserProfileViewModel", userProfileViewModel)
                    .put("find.UserLikesMeViewModel", userLikesMeViewModel)
                    .put("app.feedback.VersionCheckViewModel", versionCheckViewModel)
                    .build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // No entries, so every view model in this component is looked up in
            // getHiltViewModelMap().
            return Collections.emptyMap();
        }

        /**
         * Assigns ids 0–24. These providers are stored directly rather than wrapped with DoubleCheck.provider,
         * so each get() reaches the switch in ViewModelFactoryProvider.
         */
        public final void initViewModels(SavedStateHandle owner, ViewModelLifecycle viewModelModule) {
            // Every provider receives the same three component references, so its case can reach
            // application singletons and this component's SavedStateHandle.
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
         * Assigns ids 25–47, the remaining half of the switch cases, with the same unwrapped
         * providers as initViewModels.
         */
        public final void initViewModelsLate(SavedStateHandle owner, ViewModelLifecycle viewModelModule) {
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
         * Static accessor used by the switch cases. Every view model of one component receives the
         * same handle.
         */
        public static SavedStateHandle viewModelOwner(ViewModelComponentImpl component) {
            return component.owner;
        }

        // Builds a new instance of the view model selected by id on every get().
        public static final class ViewModelFactoryProvider implements Provider {
            /**
             * Read by the switch cases for singletons, the module and preferences.
             */
            public final AppComponentImpl appComponent;
            public final ActivityRetainedComponentImpl activityRetainedComponent;
            /**
             * Read only through viewModelOwner, to pass this component's SavedStateHandle.
             */
            public final ViewModelComponentImpl viewModelComponent;
            /**
             * Valid range is 0–47, matching the ids assigned in the two init methods.
             */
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
                // Application objects are read through appComponent's DoubleCheck fields and so
                // are shared across all view models. providePreferences() and the constructors run
                // again on each call, so every get() returns a new view model.
                switch (id) {
                    case 0:
                        // The only argument is a fresh preferences object from
                        // providePreferences().
                        return new app.feedback.AppRegulationViewModel(appComponent.providePreferences());
                    case 1:
                        return new privacysettings.PalListViewModel2(
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 2:
                        // A first get() here may create SessionManager, UserDataSource,
                        // BlogDataSource and ImageBrowserState (ids 7, 10, 11, 12). Later view
                        // models reuse them.
                        return new BlogAllCommentsViewModel(
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 3:
                        // Constructor argument order is positional. Swapping two entries of
                        // different types would not compile, but two arguments of the same type
                        // would be silently exchanged.
                        return new app.blogedit.ComposeViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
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
                        // Fully qualified because LoginViewModel alone resolves to the imported
                        // login.LoginViewModel used by case 34.
                        return new privacysettings.LoginViewModel(
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 8:
                        return new app.home.DrawerViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (RadioDataSource) appComponent.radioDataSource.get()
                        );
                    case 9:
                        // Takes the Session singleton (id 2) rather than SessionManager, unlike
                        // most cases.
                        return new app.album.AlbumEditorViewModel(
                                (UserDataSource) appComponent.userDataSource.get(),
                                (Session) appComponent.session.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 10:
                        return new app.profile2.EditLocationViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences()
                        );
                    case 11:
                        return new ProfileEditViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (ProfileDataSource) appComponent.profileDataSource.get(),
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 12:
                        return new filemanager.FileManagerViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent))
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
                        // Uses deviceManager (id 1), which this case and signedRequestParams()
                        // both read, so both get the same cached instance.
                        return new filemanager.GeneralSettingsViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                appComponent.providePreferences(),
                                (DeviceManager) appComponent.deviceManager.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 16:
                        // Cases 16, 43 and 44 pass provideApplication of the module where most other cases
                        // pass provideContext, so their first constructor argument is a different value
                        // taken from the module.
                        return new app.zalnotra.compose.ZalnoTraViewModel(
                                provideApplication(AppComponentImpl.appModuleOf(appComponent)),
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
                        // MainViewModel is not imported and not qualified, so it resolves to
                        // app.injection.MainViewModel in this package, the class named by the key
                        // at id 18.
                        return new MainViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (MessagingService) appComponent.messagingService.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                (MessageDataSource) appComponent.messageDataSource.get(),
                                (ChatRepository) appComponent.chatRepository.get(),
                                (BadgeDataSource) appComponent.badgeDataSource.get(),
                                appComponent.providePreferences()
                        );
                    case 19:
                        // Takes 16 arguments. A first get() here can create up to 14 application
                        // singletons at once, in argument order, before the constructor runs.
                        return new app.friends.HomeViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ContactSyncApi) appComponent.contactSyncApi.get(),
                                (ContactRepository) appComponent.contactRepository.get(),
                                (ChatRepository) appComponent.chatRepository.get(),
                                (GroupRepository) appComponent.groupRepository.get(),
                                (MessageDataSource) appComponent.messageDataSource.get(),
                                (GroupDataSource2) appComponent.groupDataSource.get(),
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
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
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
                        // PlaybackManager (id 23) needs PlaybackController (id 24), so the first
                        // radio view model that takes a PlaybackManager also triggers creation of
                        // the controller.
                        return new PlayCenterViewModel(
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (PlaybackManager) appComponent.playbackManager.get()
                        );
                    case 26:
                        // SettingsViewModel here is the imported privacysettings class, matching
                        // the key at id 26.
                        return new SettingsViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                appComponent.providePreferences()
                        );
                    case 27:
                        return new ProductPlayerViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (PlaybackManager) appComponent.playbackManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 28:
                        return new RadioSearchViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 29:
                        return new app.torlarex.PublicViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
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
                        // The Context comes third here, after RadioDataSource and SessionManager,
                        // unlike most cases where it comes first.
                        return new RadioListViewModel(
                                (RadioDataSource) appComponent.radioDataSource.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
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
                        // the radio search view model, with the module value and RadioDataSource.
                        return new app.radio4.SearchViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (RadioDataSource) appComponent.radioDataSource.get()
                        );
                    case 33:
                        return new ReportUserViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 34:
                        // Builds the imported login.LoginViewModel for the key
                        // login.LoginViewModel, while case 7 builds the privacysettings class.
                        return new LoginViewModel(
                                (SessionManager) appComponent.sessionManager.get()
                        );
                    case 35:
                        // The imported find.SearchViewModel, distinct from
                        // app.radio4.SearchViewModel in case 32.
                        return new SearchViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get()
                        );
                    case 36:
                        return new friendrequest.SendFriendRequestViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (ContactSyncApi) appComponent.contactSyncApi.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 37:
                        // Needs both contactSyncApi (id 19) and contactRepository (id 20), so the
                        // two instances are shared with HomeViewModel in case 19.
                        return new app.settings.ui.SettingsViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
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
                        // Takes the AppSignatureHash singleton (id 0) together with
                        // PurchaseManager.
                        return new FaqViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (AppSignatureHash) appComponent.appSignatureHash.get()
                        );
                    case 42:
                        return new SystemMessagesViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get()
                        );
                    case 43:
                        // Passes provideApplication like cases 16 and 44. The remaining arguments
                        // follow the album editor's pattern plus SessionManager.
                        return new app.album.AlbumListViewModel(
                                provideApplication(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 44:
                        return new app.album.AlbumPicturesViewModel(
                                provideApplication(AppComponentImpl.appModuleOf(appComponent)),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                (SessionManager) appComponent.sessionManager.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 45:
                        // The only case that reads contactDataSource, so id 25 from
                        // initLateSingletons is created only when this view model is first built.
                        return new UserProfileViewModel(
                                provideContext(AppComponentImpl.appModuleOf(appComponent)),
                                (SessionManager) appComponent.sessionManager.get(),
                                (UserDataSource) appComponent.userDataSource.get(),
                                (BlogDataSource) appComponent.blogDataSource.get(),
                                (ContactDataSource) appComponent.contactDataSource.get(),
                                (ImageBrowserState) appComponent.imageBrowserState.get(),
                                ViewModelComponentImpl.viewModelOwner(viewModelComponent)
                        );
                    case 46:
                        // Takes MapOverlayItem and preferences but no SavedStateHandle.
                        return new UserLikesMeViewModel(
                                (UserDataSource) appComponent.userDataSource.get(),
                                (MapOverlayItem) appComponent.mapOverlayItem.get(),
                                appComponent.providePreferences()
                        );
                    case 47:
                        // The version check screen's view model is FaqViewModel (same dependencies).
                        return new FaqViewModel(
                                (PurchaseManager) appComponent.purchaseManager.get(),
                                (AppSignatureHash) appComponent.appSignatureHash.get()
                        );
                    default:
                        // Reached only for an id outside 0–47, for example 48, which throws
                        // AssertionError(48).
                        throw new AssertionError(id);
                }
            }
        }
    }
}
