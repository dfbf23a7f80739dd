/*
 * Chooses which playlist id is current and passes each change on to the playlist's streams. The
 * constructor takes four group lists from the source, reads the first group, fills allowedIds from
 * its tracks and starts on its id. scheduleSwitch and selectNextTrack walk currentPlaylist for the
 * first id that is allowed and not excluded. notifyTrackChanged then tells every stream either to
 * switch URI or to clear its selection. buildUriWithParams and resolveUris rebuild group URIs with
 * merged query parameters, and release tears down the session holder and the handler.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public final class PlaylistStreamSelector {
    public FrozenList currentPlaylist;
    public boolean prepared;
    public final PlaylistCallback callback;
    public final PlaylistHolder playlistHolder;
    public String currentId;
    public final SessionHolder sessionHolder;
    public final FrozenList primaryGroups;
    public final FrozenList secondaryGroups;
    public final FrozenList tertiaryGroups;
    public final FrozenList quaternaryGroups;
    public final PlaybackHandler handler;
    public final HashSet allowedIds;
    public final HashSet excludedIds;

    public PlaylistStreamSelector(FactorySupplier mediaSourceFactoryProvider, PlaylistSource playlistSource, PlaylistHolder playlistHolder, PlaylistCallback playlistCallback) {
        ProviderWrapper wrapper = new ProviderWrapper(mediaSourceFactoryProvider, 15);
        this.sessionHolder = new SessionHolder(wrapper);
        this.playlistHolder = playlistHolder;
        this.callback = playlistCallback;
        FrozenList group = playlistSource.getGroup(0);
        group.getClass();
        this.primaryGroups = group;
        FrozenList group2 = playlistSource.getGroup(1);
        group2.getClass();
        this.secondaryGroups = group2;
        FrozenList group3 = playlistSource.getGroup(2);
        group3.getClass();
        this.tertiaryGroups = group3;
        FrozenList group4 = playlistSource.getGroup(3);
        group4.getClass();
        this.quaternaryGroups = group4;
        // This check is passed whether primaryGroups is non-empty; the lines after it read element
        // 0.
        ItemKey.checkArgument(true ^ this.primaryGroups.isEmpty());
        PlaylistGroup playlistGroup = (PlaylistGroup) this.primaryGroups.get(0);
        playlistGroup.getClass();
        TrackList trackList = playlistGroup.getTracks();
        this.allowedIds = new HashSet(trackList);
        this.excludedIds = new HashSet();
        Looper looper = MathUtils.currentLooper();
        // Delayed switch tasks from scheduleSwitch are posted through this handler.
        this.handler = new PlaybackHandler(new Handler(looper, null));
        this.currentId = ((PlaylistGroup) this.primaryGroups.get(0)).id;
    }

    /**
     * Rebuilds the URI with its query cleared, a new authority if one is given, and the parameters
     * added again in sorted key order. Existing parameters are collected first and params.params
     * is merged after them, so a supplied value replaces an existing value with the same key.
     * Example: ?b=2&a=1 with params {b=3} becomes ?a=1&b=3. A repeated key keeps only one value,
     * because getQueryParameter returns a single value.
     */
    public static Uri.Builder buildUriWithParams(Uri uri, UriParams params) {
        Set queryParameterNames = uri.getQueryParameterNames();
        Uri.Builder builderClearQuery = uri.buildUpon().clearQuery();
        String str = params.authority;
        if (str != null) {
            builderClearQuery.authority(str);
        }
        TreeMap treeMap = new TreeMap();
        Set<String> setKeySet = queryParameterNames;
        for (String str2 : setKeySet) {
            String queryParameter = uri.getQueryParameter(str2);
            queryParameter.getClass();
            treeMap.put(str2, queryParameter);
        }
        treeMap.putAll(params.params);
        for (Map.Entry entry : (Set<Map.Entry>) treeMap.entrySet()) {
            builderClearQuery.appendQueryParameter((String) entry.getKey(), (String) entry.getValue());
        }
        return builderClearQuery;
    }

    /**
     * For each group, takes the URI stored under the request key. It appends the resolved URI to
     * the first builder and the original URI to the second, so the two lists keep matching
     * indexes. An override keyed by the group's info id replaces the rebuilt URI. A missing URI or
     * override throws at the getClass null checks.
     */
    public static void resolveUris(PlaylistRequest playlistRequest, List list, FrozenListBuilder frozenListBuilder, FrozenListBuilder frozenListBuilder2) {
        String str = playlistRequest.key;
        UriParams uriParams = playlistRequest.params;
        ParamMap paramMap = uriParams.overrides;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            PlaylistGroup playlistGroup = (PlaylistGroup) it.next();
            Uri uri = (Uri) playlistGroup.uris.get(str);
            String groupKey = playlistGroup.info.id;
            uri.getClass();
            Uri uri2;
            if (paramMap.containsKey(groupKey)) {
                uri2 = (Uri) paramMap.get(groupKey);
                uri2.getClass();
            } else {
                uri2 = buildUriWithParams(uri, uriParams).build();
            }
            if (uri2 != null) {
                frozenListBuilder.add(uri2);
                frozenListBuilder2.add(uri);
            }
        }
    }

    /**
     * Returns false and does nothing until prepared is set and a playlist exists. When
     * selectNextTrack moves to a new id, the old id is excluded from later picks and a task
     * carrying it is posted after the delay. Returns true only in that case.
     */
    public final boolean scheduleSwitch(long delay) {
        if (this.prepared && this.currentPlaylist != null) {
            String oldId = this.currentId;
            selectNextTrack(delay);
            if (!this.currentId.equals(oldId)) {
                this.excludedIds.add(oldId);
                SwitchTask switchTask = new SwitchTask(11, this, oldId);
                this.handler.postDelayed(switchTask, delay);
                return true;
            }
        }
        return false;
    }

    /**
     * With the delay -9223372036854775807L, every stream clears its selection, and the flag passed
     * is true only when the source has no initial playlist. With any other delay, a stream whose
     * holder has a URI switches to it at that delay, and the other streams clear with false.
     */
    public final void notifyTrackChanged(long delay) {
        String str = this.currentId;
        PlaylistSource source = (PlaylistSource) this.playlistHolder.playlist;
        boolean z2 = delay == -9223372036854775807L && source.initialPlaylist == null;
        for (PlaylistStream playlistStream : (Collection<PlaylistStream>) source.streams.values()) {
            Uri uri = delay != -9223372036854775807L ? playlistStream.sourceHolder.getUri() : null;
            if (uri != null) {
                playlistStream.switchTo(uri, delay, str);
            } else {
                playlistStream.clearSelection(str, z2);
            }
        }
    }

    /**
     * Takes the first id in playlist order that is allowed and not excluded. Under delay
     * -9223372036854775807L the current id may be picked again; otherwise it is skipped. Example:
     * with playlist [a, b, c], current a and c excluded, a normal delay picks b and notifies
     * streams, while the special delay keeps a and notifies nothing.
     */
    public final void selectNextTrack(long delay) {
        String oldId = this.currentId;
        ReadOnlyListIterator iterator = this.currentPlaylist.listIterator(0);
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            String id = (String) iterator.next();
            if ((delay == -9223372036854775807L || !id.equals(oldId)) && this.allowedIds.contains(id) && !this.excludedIds.contains(id)) {
                this.currentId = id;
                break;
            }
        }
        if (!this.currentId.equals(oldId)) {
            notifyTrackChanged(delay);
        }
    }

    /**
     * Removes the session's listener before dropping the session, releases the holder's handler,
     * and resets every other holder field, so the holder ends empty even if some parts were never
     * set. Clearing prepared makes later scheduleSwitch calls return false.
     */
    public final void release() {
        SessionHolder holder = this.sessionHolder;
        ComponentHolder componentHolder = (ComponentHolder) holder.session;
        if (componentHolder != null) {
            componentHolder.setListener(null);
            holder.session = null;
        }
        PlaybackHandler playbackHandler = (PlaybackHandler) holder.handler;
        if (playbackHandler != null) {
            playbackHandler.release();
            holder.handler = null;
        }
        holder.surface = null;
        holder.playbackInfo = null;
        holder.mediaSource = null;
        holder.active = false;
        this.handler.release();
        this.prepared = false;
    }
}
