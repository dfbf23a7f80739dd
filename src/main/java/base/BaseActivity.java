package base;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.valsania.englishradio.R;
import com.valsania.sharelibrary.controls.XListView;

import app.di.ServiceFactory;
import app.util.JsonUtils;
import broadcast.LocalBroadcast;
import toast.ToastHelper;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Base of the older screens: a pull list (initListView), the toolbar's back and menu buttons, the
 * app's local broadcasts (registerActions and the other names below, received by
 * onBroadcastReceived and its other names while broadcastEnabled is set), the program's login
 * state (n0 / onUserSessionReady when a user logs in, o0 / onSessionEnded when the user logs out)
 * and its incoming messages (onNewMessage).
 */
public class BaseActivity extends AppCompatActivity implements XListView.c_2 {
    protected static final int REQUEST_LOCATION_PERMISSION = 7001;
    protected static final int REQUEST_PICK_IMAGE = 7002;

    public XListView listView;
    /** Set by a screen that wants the app's local broadcasts. */
    protected boolean broadcastEnabled;
    /** Set by a screen that follows logins and logouts. */
    protected boolean watchLogin;
    protected Bitmap bmpSend;
    /** The picture picked last (pickImage), or null. */
    protected byte[] imageData;

    private BroadcastReceiver receiver;
    private Disposable loginWatch;
    private Disposable messageWatch;
    private Boolean lastLoggedIn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            loginWatch = ServiceFactory.INSTANCE.getSessionMgr().getLoggedInSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::loginStateChanged, e -> { });
            messageWatch = ServiceFactory.INSTANCE.getMessageDataSource(this).getInsertedSubject()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(m -> onNewMessage(), e -> { });
        } catch (RuntimeException notStarted) {
            // the program's services are not up: no login state or messages to follow
        }
    }

    private void loginStateChanged(Boolean loggedIn) {
        if (lastLoggedIn == null) {
            lastLoggedIn = loggedIn;
            return;
        }
        if (lastLoggedIn.equals(loggedIn)) return;
        lastLoggedIn = loggedIn;
        onUserStateRefresh();
        onSessionChanged();
        if (loggedIn) {
            n0();
            onUserSessionReady();
            onRefreshUserInfo();
        } else {
            o0();
            onSessionEnded();
            onLogoffFinished();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (receiver != null) return;
        IntentFilter filter = new IntentFilter();
        registerActions(filter);
        addActions(filter);
        addBroadcastActions(filter);
        addAuthActions(filter);
        addReceiverFilters(filter);
        addFilterActions(filter);
        registerFilterActions(filter);
        setupIntentFilter(filter);
        // A screen that names actions, or asks for the broadcasts, receives them.
        if (broadcastEnabled || filter.countActions() > 0) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();
                    onBroadcastReceived(intent, action);
                    onBroadcast(intent, action);
                    onAuthActionReceived(intent, action);
                    onLocalAction(intent, action);
                }
            };
            LocalBroadcast.register(receiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcast.unregister(receiver);
            receiver = null;
        }
        if (loginWatch != null) loginWatch.dispose();
        if (messageWatch != null) messageWatch.dispose();
        super.onDestroy();
    }

    // ----- broadcasts: the actions a screen listens to, and what it does with them -----
    public void registerActions(IntentFilter filter) {
    }

    public void addActions(IntentFilter filter) {
    }

    public void addBroadcastActions(IntentFilter filter) {
    }

    public void addAuthActions(IntentFilter filter) {
    }

    public void addReceiverFilters(IntentFilter filter) {
    }

    public void setupIntentFilter(IntentFilter filter) {
    }

    public void addFilterActions(IntentFilter filter) {
    }

    public void registerFilterActions(IntentFilter filter) {
    }

    public void onBroadcastReceived(Intent intent, String action) {
    }

    public void onBroadcast(Intent intent, String action) {
    }

    public void onAuthActionReceived(Intent intent, String action) {
    }

    public void onLocalAction(Intent intent, String action) {
    }

    // ----- login state -----
    public void n0() {
    }

    public void o0() {
    }

    public void onUserSessionReady() {
    }

    /** A user logged in or out. */
    public void onUserStateRefresh() {
    }

    public void onSessionChanged() {
    }

    public void onRefreshUserInfo() {
    }

    public void onSessionEnded() {
    }

    public void onLogoffFinished() {
    }

    /** A message has come (the program's message store took it in). */
    public void onNewMessage() {
    }

    // ----- paging state of a list screen -----
    /** A page is being loaded. */
    protected boolean isLoading;
    /** The server has no more pages. */
    public boolean isEof;
    /** Whether the pull list may be pulled down to refresh, or pulled up for more. */
    protected boolean listRefreshEnabled;
    public boolean loadMoreEnabled;
    /** The keys under which the screen's current page is cached (offline and online) and its kind. */
    protected String cacheKey = "";
    protected String onlineCacheKey = "";
    protected String cacheKind = "";

    public void setCacheKeys(String key, String onlineKey, String kind) {
        cacheKey = key;
        onlineCacheKey = onlineKey;
        cacheKind = kind;
    }

    public void completeRefresh() {
        stopRefresh();
    }

    public void completeLoadMore() {
        stopLoadMore();
    }

    public void stopRefreshing() {
        stopRefresh();
    }

    public void stopLoadingMore() {
        stopLoadMore();
    }

    /** The view with this id closes the screen. */
    protected void setBackButton(int id) {
        View back = findViewById(id);
        if (back != null) back.setOnClickListener(v -> onBackAction());
    }

    // ----- the pull list -----
    /** A screen that did not name its pull list gets the first one of its layout. */
    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (listView == null) {
            listView = findFirst(getWindow().getDecorView(), XListView.class);
            if (listView != null) listView.setXListViewListener(this);
        }
    }

    protected static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findFirst(group.getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The pull list's refresh has ended. */
    public void stopRefresh() {
        if (listView != null) listView.stopRefresh();
    }

    public void finishRefresh() {
        stopRefresh();
    }

    public void finishLoadMore() {
        stopLoadMore();
    }

    /** The pull list's next page has come. */
    public void stopLoadMore() {
        if (listView != null) listView.stopLoadMore();
    }

    protected void setupListView(int listId) {
        initListView(listId);
    }

    /** The pull list with this id becomes listView, with this screen as its listener. */
    protected void initListView(int listId) {
        listView = (XListView) findViewById(listId);
        if (listView != null) listView.setXListViewListener(this);
    }

    /** The pull list was pulled down. */
    @Override
    public void t() {
        onRefresh();
    }

    /** The pull list reached its end. */
    @Override
    public void n() {
        onLoadMore();
    }

    public void onRefresh() {
    }

    public void onLoadMore() {
    }

    // ----- toolbar -----
    /** The toolbar with this id: its back button calls onBackAction, its menu button onMenuAction. */
    protected void initToolbar(int toolbarId) {
        View bar = findViewById(toolbarId);
        if (bar == null) return;
        View back = bar.findViewById(R.id.btn_back);
        if (back != null) back.setOnClickListener(v -> onBackAction());
        View menu = bar.findViewById(R.id.btn_menu);
        if (menu != null) menu.setOnClickListener(v -> onMenuAction());
    }

    public void onBackAction() {
        if (isBackEnabled()) finish();
        else onBackPressed();
    }

    /** Whether the toolbar's back button closes the screen at once (else it goes through onBackPressed). */
    protected boolean isBackEnabled() {
        return true;
    }

    /** The title bar with this id: its back and menu buttons, as initToolbar. */
    protected void setTitleBar(int titleBarId) {
        initToolbar(titleBarId);
    }

    private View titleBar;

    /** The title bar with this id, as initToolbar; setTitleVisible shows or hides it. */
    protected void initTitleBar(int titleBarId) {
        titleBar = findViewById(titleBarId);
        initToolbar(titleBarId);
    }

    protected void setTitleVisible(boolean visible) {
        if (titleBar != null) titleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onMenuAction() {
    }

    // ----- picking a picture -----
    /** Lets the user pick a picture; it comes back as imageData and through the hooks below. */
    public void pickImage() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) return;
        Uri uri = data.getData();
        onImageUriPicked(uri);
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
            imageData = bytes.toByteArray();
            File file = File.createTempFile("picked_", ".jpg", getCacheDir());
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(imageData);
            }
            onImageSelected(imageData, file);
            showImage(imageData, file);
            onImageBytesReady(imageData, file);
        } catch (IOException | RuntimeException e) {
            JsonUtils.logException(e);
        }
    }

    public void onImageUriPicked(Uri uri) {
    }

    public void onImageSelected(byte[] data, File file) {
    }

    public void showImage(byte[] data, File file) {
    }

    public void onImageBytesReady(byte[] data, File file) {
    }

    // ----- helpers -----
    public void hideKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    protected void requestLocationPermission() {
        askLocationPermission();
    }

    /** Tells the user that the location is needed, and asks for the permission. */
    public void showLocationHint() {
        ToastHelper.makeText(this, getString(R.string.comment_need_location_permission)).show();
        askLocationPermission();
    }

    private void askLocationPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION}, REQUEST_LOCATION_PERMISSION);
    }

    /** The screen that shows this one: its host when it is a tab of another screen, else itself. */
    public android.app.Activity getCurrentActivity() {
        return getParent() != null ? getParent() : this;
    }

    public Bitmap decodeBitmap(byte[] data) {
        return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
