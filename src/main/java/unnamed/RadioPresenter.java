/*
 * Drives radio playback and search for a browse screen. A pick is resolved against the playlist
 * repository, recorded in history, and then either played at once or played once the server
 * announces a stream. Callbacks carry the server session's last sync time from when the request
 * began, and showErrorIfCurrent and openOrFallback do nothing if that time has changed since.
 * Search looks only at catalog pages already loaded. Async subscriptions are kept in one
 * CompositeDisposable.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import android.content.Context;

import com.valsania.englishradio.R;
import com.valsania.englishradio.views.tabviews.radio.ForYouPick;
import com.valsania.englishradio.views.tabviews.radio.ForYouState;
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogItem;
import com.valsania.englishradio.views.tabviews.radio.RadioV2CatalogRepository;
import com.valsania.englishradio.views.tabviews.radio.RadioV2History;
import com.valsania.englishradio.views.tabviews.radio.RadioV2Section;
import com.valsania.englishradio.views.tabviews.radio.RadioV2ViewModelKt;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class RadioPresenter {
    public String lastQuery;
    public SectionRequest subscription;
    public final Context context;
    public final AppDependencies provider;
    public final RadioBrowseLoader repository;
    public final CatalogSource catalog;
    public final ScreenActionHandler2 errorCallback;
    public final CompositeDisposable disposables;
    public List sections;

    public RadioPresenter(Context context, AppDependencies provider, RadioBrowseLoader repository, CatalogSource catalog, ScreenActionHandler2 errorCallback) {
        this.context = context;
        this.provider = provider;
        this.repository = repository;
        this.catalog = catalog;
        this.errorCallback = errorCallback;
        CompositeDisposable compositeDisposable = new CompositeDisposable();
        this.disposables = compositeDisposable;
        this.sections = CollectionsKt.emptyList();
        Flow flowIsPlaying = getPlaybackController().isPlaying;
        PlayingMapper mapper = PlayingMapper.INSTANCE;
        // Watches the controller's isPlaying flow, mapped through PlayingMapper, on the IO
        // scheduler. The subscription is held in disposables, and errors go to
        // DefaultConsumers.ERROR.
        compositeDisposable.add(new SwitchingObservable(flowIsPlaying, mapper, 0).observeOn(Schedulers.io()).subscribe(new TaskDispatcher(this, 2), DefaultConsumers.ERROR, TopBarControls.NO_OP));
    }

    /**
     * ts is the sync time captured when the request began. If the current value differs, the error
     * is dropped.
     */
    public static final void showErrorIfCurrent(RadioPresenter presenter, long ts) {
        if (presenter.getCurrentTimestamp() != ts) {
            return;
        }
        ScreenActionHandler2 screenActionHandler2 = presenter.errorCallback;
        String string = presenter.context.getString(R.string.fy_error);
        screenActionHandler2.invoke(string);
    }

    /**
     * Runs only while ts is still current. HTML playlists and podcast-only entries get the error
     * message instead of playRadio.
     */
    public static final void openOrFallback(RadioPresenter presenter, long ts, CatalogEntry playlist) {
        if (presenter.getCurrentTimestamp() != ts) {
            return;
        }
        if (playlist.getFormat() == PlaylistFormat.HTML || playlist.getKind() == PlaylistKind.PODCAST_ONLY) {
            showErrorIfCurrent(presenter, ts);
            return;
        }
        PlaybackOrigin origin = presenter.getPlaybackController().origin;
        // The playback origin is tagged before playRadio starts, so the play carries that source.
        origin.source = "android_auto";
        PlaybackManager.playRadio$default(presenter.getPlaybackController(), playlist, new RadioPlaybackFailureHandler(presenter, ts), 4);
    }

    public final PlaybackManager getPlaybackController() {
        return (PlaybackManager) ((AppDependencyGraph) this.provider).playbackController.get();
    }

    /**
     * Returns true when the item is already current and its status maps to 1 or 2, or maps to 3
     * and handleExistingRequest accepts it. playPick then starts nothing new.
     */
    public final boolean canPlay(MediaType mode, String id, String identity) {
        if (!getPlaybackController().isCurrentItem(mode, id)) {
            return false;
        }
        PlaybackStatus current = (PlaybackStatus) getPlaybackController().statusFlow.getValue();
        // A null status maps to -1, which falls through to false.
        int status = current == null ? -1 : RadioPresenterWhenMappings.$EnumSwitchMapping$1[current.ordinal()];
        if (status != 1 && status != 2) {
            if (status != 3) {
                return false;
            }
            return getPlaybackController().handleExistingRequest(mode, id, identity);
        }
        return true;
    }

    public final long getCurrentTimestamp() {
        return ((PlayerController) ((AppDependencyGraph) this.provider).playerController.get()).serverSession.getLastSyncTime();
    }

    public final void playPick(String id, String sourceTag, BrowseNode node) {
        if (canPlay(MediaType.RADIO, id, "radio:" + id)) {
            return;
        }
        long ts = getCurrentTimestamp();
        CatalogEntry playlist = ((RadioRepository) ((AppDependencyGraph) this.provider).playlistRepo.get()).getPlaylist(id);
        PlaylistFormat type = playlist != null ? playlist.getFormat() : null;
        PlaylistKind subtype = playlist != null ? playlist.getKind() : null;
        // Linked entries, HTML or podcast-only, are never recorded in history below.
        boolean isLinked = type == PlaylistFormat.HTML || subtype == PlaylistKind.PODCAST_ONLY;
        ForYouPick pick;
        String streamUrl = playlist != null ? playlist.getStreamUrl() : null;
        // A playlist with a stream URL supplies the full pick. Otherwise a minimal pick is built
        // from the id, with the node's subtitle (or an empty string) and the node's artwork.
        if (streamUrl != null && !StringsKt.isBlank(streamUrl)) {
            pick = RadioV2ViewModelKt.toForYouPick(playlist);
        } else {
            String subtitle = node != null ? node.subtitle : null;
            pick = new ForYouPick(id, id, subtitle == null ? "" : subtitle, "", 0, 0L, false, node != null ? node.artwork : null, 1856);
        }
        if (!isLinked) {
            recordPlay(pick, sourceTag);
        }
        if (playlist != null) {
            String strM = playlist.getStreamUrl();
            if (strM != null && !StringsKt.isBlank(strM)) {
                openOrFallback(this, ts, playlist);
                return;
            }
        }
        // Without a stream URL, wait up to five seconds for the server to announce the station
        SignalEvent signalEvent = ((PlayerController) ((AppDependencyGraph) this.provider).playerController.get()).serverSession.signalEvents;
        // Keeps only server signal events that match this station id. FirstItemSource takes the
        // first match, and TimeoutSource bounds it by the 5 on the default timer scheduler.
        SwitchingObservable matches = new SwitchingObservable(signalEvent, new StationMatcher(id, 4), 2);
        FirstItemSource firstMatch = new FirstItemSource(matches);
        TimerScheduler scheduler = TimerSchedulers.DEFAULT;
        Objects.requireNonNull(TimeUnit.SECONDS, "unit is null");
        Objects.requireNonNull(scheduler, "scheduler is null");
        TimeoutSource timeout = new TimeoutSource(firstMatch, 5L, scheduler);
        // The stream key uses the same radio: prefix passed to canPlay, and both callbacks capture
        // ts.
        getPlaybackController().requestStream("radio:".concat(id), timeout, new RadioStreamCallback(this, ts), new RadioStreamErrorCallback(this, ts));
        RadioRepository radioRepository = (RadioRepository) ((AppDependencyGraph) this.provider).playlistRepo.get();
        // The id is queued in the repository's track queue after the stream request is issued.
        radioRepository.sources.trackQueue.queueTrackIds(CollectionsKt.listOf(id));
    }

    public final void recordPlay(ForYouPick pick, String source) {
        long ts = getCurrentTimestamp();
        RadioV2History.recordPlay(ts, pick, source);
        // The copy written to history carries the current time in whole seconds since the epoch.
        ForYouPick played = ForYouPick.copy$default(pick, null, null, 0, System.currentTimeMillis() / 1000, false, null, null, null, 2015);
        ForYouState.recordHistory(played, ts);
        // A sync time of zero or less skips the server record request. The local history writes
        // above still happen.
        if (ts > 0) {
            CatalogRequest request = GrpcSyncRadioClient.buildActionRequest$default(((PlayerController) ((AppDependencyGraph) this.provider).playerController.get()).serverSession, "record", pick.getEpisode(), pick.getId(), null, 8);
            IoScheduler scheduler = Schedulers.io();
            ResultHandler onResponse = new ResultHandler(5);
            ResultHandler onError = new ResultHandler(14);
            // The request is enqueued on the IO scheduler together with this presenter's
            // disposables.
            RequestRunner.enqueue(this.disposables, request, scheduler, onResponse, onError);
        }
    }

    public final void search(String query, CatalogLiveData result) {
        RadioBrowseLoader radioBrowseLoader = this.repository;
        // Trims and lowercases with Locale.ROOT, so matching does not depend on the device locale.
        // An all-space query becomes empty and gives no matches.
        String trimmed = StringsKt.trim(query).toString();
        Locale locale = Locale.ROOT;
        String needle = trimmed.toLowerCase(locale);
        List matches;
        if (needle.length() == 0) {
            matches = CollectionsKt.emptyList();
        } else {
            // Flattens loaded pages into sections and sections into items. Pages not yet loaded
            // are never searched.
            ArrayList pages = RadioV2CatalogRepository.loadedPages(radioBrowseLoader.getCatalogRepository());
            ArrayList sectionList = new ArrayList();
            Iterator pageIterator = pages.iterator();
            while (pageIterator.hasNext()) {
                CollectionsKt.addAll(sectionList, ((RadioV2CatalogRepository.LoadedPage) pageIterator.next()).getSections());
            }
            ArrayList items = new ArrayList();
            Iterator sectionIterator = sectionList.iterator();
            while (sectionIterator.hasNext()) {
                CollectionsKt.addAll(items, ((RadioV2Section) sectionIterator.next()).getItems());
            }
            ArrayList found = new ArrayList();
            Iterator itemIterator = items.iterator();
            while (itemIterator.hasNext()) {
                Object next = itemIterator.next();
                RadioV2CatalogItem item = (RadioV2CatalogItem) next;
                // Items without an RSS id are skipped, so any match can later be opened by its
                // rssID.
                if (item.getRssID() != null) {
                    String title = item.getTitle().toLowerCase(locale);
                    if (StringsKt.contains(title, needle, false)) {
                        found.add(next);
                    }
                }
            }
            // Keeps only the first item for each radio and feed pair
            HashSet seen = new HashSet();
            ArrayList distinct = new ArrayList();
            for (Object obj : found) {
                RadioV2CatalogItem item = (RadioV2CatalogItem) obj;
                if (seen.add(TuplesKt.to(item.getRadioID(), item.getRssID()))) {
                    distinct.add(obj);
                }
            }
            // Sorted by SearchRankComparator against the needle. sortedWith is stable, so items
            // that rank equal keep catalog order.
            matches = CollectionsKt.sortedWith(distinct, new SearchRankComparator(needle, 0));
        }
        // Only the top-ranked match is loaded. When there is no match or its rssID is null, result
        // gets a CatalogLoadException with the no-results string.
        RadioV2CatalogItem radioV2CatalogItem = (RadioV2CatalogItem) CollectionsKt.firstOrNull(matches);
        String rssID = radioV2CatalogItem != null ? radioV2CatalogItem.getRssID() : null;
        if (radioV2CatalogItem != null && rssID != null) {
            CatalogLiveData pickData = radioBrowseLoader.loadPickData(radioV2CatalogItem.getRadioID(), rssID);
            // CallbackList2 receives the loaded pick data, and a failure goes to
            // SearchFailureHandler.
            pickData.subscribe(new CallbackList2(this, result, radioV2CatalogItem, rssID, pickData), new SearchFailureHandler(this, 0));
            return;
        }
        result.setError(new CatalogLoadException(Objects.requireNonNull(this.context.getString(R.string.aa_no_results))));
    }
}
