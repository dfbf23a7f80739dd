package com.valsania.englishradio;

import android.content.Context;
import android.widget.Toast;

import com.valsania.datastruct.RadioInfo;
import com.valsania.englishradio.older.AccountSettings;
import com.valsania.englishradio.older.ApiHttpClient;
import com.valsania.englishradio.older.AppIdentity;
import com.valsania.englishradio.older.Blacklist;
import com.valsania.englishradio.older.BlogApiClient;
import com.valsania.englishradio.older.FileManager;
import com.valsania.englishradio.older.FriendActions;
import com.valsania.englishradio.older.GroupManager;
import com.valsania.englishradio.older.ImageCache;
import com.valsania.englishradio.older.LocationService;
import com.valsania.englishradio.older.MessageCenter;
import com.valsania.englishradio.older.Notifications;
import com.valsania.englishradio.older.OlderDatabase;
import com.valsania.englishradio.older.ServerList;
import com.valsania.englishradio.older.UserManager;
import com.valsania.englishradio.sharemgr.ImageLoader;


import app.blog.section.ListItem;
import app.device.PlaybackManager;
import app.injection.AppComponent;
import core.UserSession;
import dagger.hilt.android.EntryPointAccessors;
import storage.LocalDataStore;

/**
 * The older View-based screens' view of the application: one facade over the program's own
 * application (EnglishRadioApp), its services and settings. Each getter names a role that the
 * older screens asked the application for; the objects behind them are made once, on first use.
 */
public final class ERApplication {
    private static ERApplication instance;

    public final Context context;
    public final AppIdentity processMode;
    public final AppIdentity appComponent;
    public final AppIdentity account;
    public final ImageLoader imageLoader;
    public final UserManager userManager;
    public final UserManager userFetcher;
    public final ServerList serverList;
    public final ApiHttpClient httpClient;
    public final UserSession session;
    public final UserSession sessionManager;
    public final UserSession loginManager;
    public final UserSession accountManager;
    public final LocalDataStore localDataStore;
    public final LocalDataStore db;
    public final LocalDataStore dataStore;
    public final LocalDataStore userCache;
    public final LocalDataStore userDb;
    public final LocalDataStore emoticonDb;
    public final ImageCache imageCache = new ImageCache();
    public final FileManager fileManager;
    public final BlogApiClient apiClient;
    public final Blacklist blacklist = new Blacklist();
    public final Blacklist blockList = blacklist;
    public final AccountSettings settings;
    public final FriendActions httpCommander;
    public final Notifications notificationManager;
    public final LocationService locationService;
    public final OlderDatabase dbHelper;
    public final GroupManager groupManager;
    public final OlderDatabase database;
    public final MessageCenter messageCenter;
    public final MessageCenter messageService;
    /** The unread count on the messages tab. */
    public int badgeCount;
    /** Index of the first tab that shows a badge. */
    public int badgeOffset;
    /** The badge count of each tab, by tab index. */
    public final android.util.SparseIntArray tabBadges = new android.util.SparseIntArray();
    /** The stations that the older radio list got from the server, in its order. */
    public final java.util.ArrayList<RadioInfo> radioList = new java.util.ArrayList<>();

    private ERApplication(Context context) {
        this.context = context;
        processMode = appComponent = account = new AppIdentity(context);
        imageLoader = new ImageLoader(context);
        userManager = userFetcher = new UserManager(this);
        serverList = new ServerList(context);
        httpClient = new ApiHttpClient(context);
        session = sessionManager = loginManager = accountManager = new UserSession(this);
        localDataStore = db = dataStore = userCache = userDb = emoticonDb = new LocalDataStore(context);
        settings = new AccountSettings();
        messageCenter = messageService = new MessageCenter(context);
        httpCommander = new FriendActions();
        notificationManager = new Notifications(context);
        locationService = new LocationService();
        dbHelper = database = new OlderDatabase(context);
        groupManager = new GroupManager(this);
        fileManager = new FileManager(context);
        apiClient = new BlogApiClient(context);
    }

    /** The facade, made on first use over the running application. */
    public static synchronized ERApplication getInstance() {
        if (instance == null) {
            // An older screen may be the first one shown: the program's services come up first.
            EnglishRadioApp.getCurrentInstance().performDeferredInit();
            instance = new ERApplication(EnglishRadioApp.getCurrentInstance().getApplicationContext());
        }
        instance.processMode.refresh();
        return instance;
    }

    public static ServerList getServerList() { return getInstance().serverList; }
    public static ServerList getServerManager() { return getInstance().serverList; }
    public static ApiHttpClient getPlayer() { return getInstance().httpClient; }
    public static ApiHttpClient getHttpClient() { return getInstance().httpClient; }
    public static AccountSettings getSettings() { return getInstance().settings; }
    public static AccountSettings getUserManager() { return getInstance().settings; }
    public static ERApplication getAppController() { return getInstance(); }
    public static ERApplication getAppServices() { return getInstance(); }
    public static ERApplication getNetworkHelper() { return getInstance(); }
    public static ERApplication getServices() { return getInstance(); }

    /** The web pages' root: the server's base URL. */
    public String getWebRoot() {
        return serverList.getServerUrl();
    }

    public void showNetworkError() {
        Toast.makeText(context, app.R.string.connection_error, Toast.LENGTH_SHORT).show();
    }

    /** True when a user is signed in; otherwise the user is told to sign in first. */
    public boolean checkLogin(Context from) {
        if (settings.isLoggedIn()) return true;
        Toast.makeText(from, R.string.older_login_required, Toast.LENGTH_SHORT).show();
        return false;
    }

    public boolean requireLogin(Context from) {
        return checkLogin(from);
    }

    public boolean checkAccess(Context from) {
        return checkLogin(from);
    }

    /** Sets the badge count of the tab with this index. */
    public void updateBadge(int tabIndex, int count) {
        tabBadges.put(tabIndex, count);
    }

    /** The program's radio player (app/device/PlaybackManager). */
    private PlaybackManager playbackManager() {
        AppComponent.AppComponentImpl component =
                EntryPointAccessors.fromApplication(context, AppComponent.AppComponentImpl.class);
        return (PlaybackManager) component.playbackManager.get();
    }

    /** Starts the program's radio sleep timer for these minutes. */
    public void startSleepTimer(int minutes) {
        playbackManager().startSleepTimer(minutes);
    }

    /** Plays the station with this id on the program's radio player, when the program knows it. */
    public void autoPlayRadio(int radioId) {
        ListItem radio = EnglishRadioApp.getCurrentInstance().container.radioDataSource.getRadio(String.valueOf(radioId));
        if (radio != null) playbackManager().playRadio(radio);
    }

    /** The station with this id: from the older radio list, else from the program's radio data; null when neither knows it. */
    public RadioInfo findRadio(int radioId) {
        for (RadioInfo ri : radioList) {
            if (ri.radio_id == radioId) return ri;
        }
        ListItem radio = EnglishRadioApp.getCurrentInstance().container.radioDataSource.getRadio(String.valueOf(radioId));
        return radio != null ? RadioInfo.from(radio) : null;
    }

    public void playRadio(int radioId) {
        autoPlayRadio(radioId);
    }

    /** Sets the unread count on the messages tab. */
    public void updateBadge(int count) {
        badgeCount = count;
    }
}
