/*
 * View model holding seven boolean settings and a list of loaded items as observable states. The
 * constructor seeds defaults, replaces them from the primary and secondary settings groups when
 * authState holds a Playlist, then loads items. subscribeToUpdates later sends the current flag
 * values in one SettingsUpdate and observes the result on the main thread.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * A screen and extra view model for the app's settings
 */
public final class PrivacySettingsViewModel extends MessagesViewModel {

    public final Context context;
    public final AppContext settingsSource;
    public final CommentRepository repository;
    public final DataStore dataStore;

    public final ObservableState flagOne;

    public final ObservableState flagTwo;

    public final ObservableState flagThree;

    public final ObservableState flagFour;

    public final ObservableState flagFive;

    public final ObservableState flagSix;

    public final ObservableState flagSeven;

    public final ObservableState items;

    public PrivacySettingsViewModel(Context context, AppContext settingsSource, CommentRepository repository, DataStore dataStore) {
        super();

        this.context = context;
        this.settingsSource = settingsSource;
        this.repository = repository;
        this.dataStore = dataStore;

        flagOne = ScreenContent.createState(false);
        flagTwo = ScreenContent.createState(false);
        flagThree = ScreenContent.createState(false);
        // Among the defaults only flagFour starts true; all seven are overwritten when a Playlist
        // is present.
        flagFour = ScreenContent.createState(true);
        flagFive = ScreenContent.createState(false);
        flagSix = ScreenContent.createState(false);
        flagSeven = ScreenContent.createState(false);
        items = ScreenContent.createState(CollectionsKt.emptyList());

        // Read from an existing playlist, if one has already been created
        final Playlist playlist = (Playlist) settingsSource.authState.current;
        if (playlist != null) {
            final SettingsGroup prefs = playlist.getPrimarySettings();
            final SettingsGroup secondary = playlist.getSecondarySettings();

            // The primary group's first to fourth values feed flags one to four, and the secondary
            // group's first to third feed flags five to seven, the same order SettingsUpdate
            // receives them in.
            flagOne.updateState(null, prefs.first);
            flagTwo.updateState(null, prefs.second);
            flagThree.updateState(null, prefs.third);
            flagFour.updateState(null, prefs.fourth);

            flagFive.updateState(null, secondary.first);
            flagSix.updateState(null, secondary.second);
            flagSeven.updateState(null, secondary.third);
        }

        loadItems();
    }

    public final void loadItems() {
        // The id set is copied into a list before iterating, and its order follows the HashSet's
        // iteration, so item order is not fixed.
        final List<String> itemIds = CollectionsKt.toList((HashSet) repository.store.itemIds);
        final List<Object> commentList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(itemIds, 10));
        for (String itemId : itemIds) {
            // Load each item first
            final Object comment = ((DefaultDataStore) dataStore).getItem(itemId);
            // The state is published once, after every lookup, so observers never see a partly
            // filled list.
            commentList.add(comment);
        }
        items.updateState(null, commentList);
    }

    public final void subscribeToUpdates() {
        // Loading is switched on before the request, and nothing in this method switches it off;
        // that is left to the handlers given to subscribe.
        setLoading(true);
        // Each value is unboxed, so every flag state must hold a non-null Boolean when this runs.
        final boolean flagOneValue = (Boolean) flagOne.getValue();
        final boolean flagTwoValue = (Boolean) flagTwo.getValue();
        final boolean flagThreeValue = (Boolean) flagThree.getValue();
        final boolean flagFourValue = (Boolean) flagFour.getValue();

        final boolean flagFiveValue = (Boolean) flagFive.getValue();
        final boolean flagSixValue = (Boolean) flagSix.getValue();
        final boolean flagSevenValue = (Boolean) flagSeven.getValue();
        final Disposable d =
                repository.api.updateSettings(new SettingsUpdate(flagOneValue, flagTwoValue, flagThreeValue,
                                flagFourValue, flagFiveValue, flagSixValue, flagSevenValue))
                        .compose(CommonUtils.schedulerTransformer).observeOn(Schedulers.mainThread())
                        .subscribe(new EmoticonStore(this, 11), new ConnectionTracker(this, 11));
        // The subscription is kept in disposables together with the view model's other
        // subscriptions.
        this.disposables.add(d);
    }

}
