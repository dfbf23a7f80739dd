/*
 * Serves several unrelated callers through one mutable object, with the meaning of target and
 * active depending on which methods are used. As an address cursor, target is a list of
 * AddressEntry built by updateGroups and walked with index through currentAddress, advance,
 * isValid and seekTo. In that role, active selects interleaving of IPv4 and other addresses. As a
 * page consumer, accept reads target as a PanelState and merges or replaces its request and
 * thumbnail state. Here active chooses replace over merge, and index becomes the panel's page. As
 * animator callbacks, target is an ActionBarContextView: onStart clears active, onCancel sets it,
 * and onEnd acts only when no cancel came in between. toCuesFormat reads target as a
 * DispatchHolder2.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarContextView;

import java.net.Inet4Address;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

public final class AddressGroupCursor
implements AnimatorCallbacks,
Callback3 {
    /**
     * addIfKnown accepts only values in this table; the position of a value is used only to test
     * membership.
     */
    public static final int[] PRIORITY = new int[]{8, 13, 11, 2, 0, 1, 7};
    public boolean active;
    public int index;
    public Object target;

    /**
     * Searches PRIORITY linearly and appends the boxed value only when it is in the table and not
     * already in the list. For example, 13 is added once, a second 13 is skipped, and 3 is never
     * added.
     */
    public static void addIfKnown(int value, ArrayList arrayList) {
        int found;
        int position = 0;
        while (true) {
            int[] priority = PRIORITY;
            if (position >= priority.length) {
                found = -1;
                break;
            }
            if (priority[position] == value) {
                found = position;
                break;
            }
            ++position;
        }
        if (found != -1 && !arrayList.contains(value)) {
            arrayList.add(Integer.valueOf(value));
        }
    }

    /**
     * Alternates elements from the two lists, starting with first, and then appends the tail of
     * the longer one: [a,b,c] and [x] give [a,x,b,c]. If either list is empty, the other list
     * object itself is returned rather than a new list.
     */
    public static List interleave(ArrayList first, ArrayList second) {
        if (first.isEmpty()) {
            return second;
        }
        if (second.isEmpty()) {
            return first;
        }
        ArrayList merged = new ArrayList(first.size() + second.size());
        int limit = Math.max(first.size(), second.size());
        for (int position = 0; position < limit; ++position) {
            if (position < first.size()) {
                merged.add(first.get(position));
            }
            if (position >= second.size()) continue;
            merged.add(second.get(position));
        }
        return merged;
    }

    @Override
    public void onCancel() {
        // Marks the animation as cancelled so the following onEnd returns early.
        this.active = true;
    }

    @Override
    public void accept(Object object) {
        GroupRequestsPayload payload = (GroupRequestsPayload) object;
        // When active is true, this page replaces the panel's requests and thumbnails. When it is
        // false, the page is merged into what is already there.
        boolean append = this.active;
        PanelState panelState = (PanelState) this.target;
        ImageSink imageStore = panelState.imageStore;
        Iterable requests = payload.requests;
        if (requests == null) {
            requests = CollectionsKt.emptyList();
        }
        Iterator iterator = requests.iterator();
        while (iterator.hasNext()) {
            ValueProvider item = (ValueProvider) iterator.next();
            // prefer the small image and fall back to the full one
            String url = item.getSmallImageUrl();
            if (url == null || StringsKt.isBlank(url)) {
                url = item.getImageUrl();
            }
            // Any non-blank chosen URL is prefetched. The full image URL is then prefetched
            // separately when it is non-blank, so both sizes can be requested.
            if (!StringsKt.isBlank(url)) {
                ((ItemStore) imageStore).prefetch(url);
            }
            if (!StringsKt.isBlank(item.getImageUrl())) {
                String imageUrl = item.getImageUrl();
                ((ItemStore) imageStore).prefetch(imageUrl);
            }
        }
        Iterable invitations = payload.invitations;
        Map map;
        if (invitations != null) {
            ArrayList arrayList = new ArrayList();
            for (Object elem : invitations) {
                // Invitations with a blank group id are dropped before the map is built.
                if (StringsKt.isBlank(((GroupMetaData) elem).getGroupId())) continue;
                arrayList.add(elem);
            }
            // The map capacity is never below 16.
            int capacity = RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(arrayList, 10)), 16);
            map = new LinkedHashMap(capacity);
            for (Object elem : arrayList) {
                GroupMetaData metaData = (GroupMetaData) elem;
                String groupId = metaData.getGroupId();
                String thumbUrl = metaData.getThumbUrl();
                // The thumbnail falls back to the full image URL and then to "". If a group id
                // appears twice, the later value wins, while the key keeps its first insertion
                // position.
                if (thumbUrl == null || StringsKt.isBlank(thumbUrl)) {
                    thumbUrl = metaData.getImageUrl();
                    if (thumbUrl == null) {
                        thumbUrl = "";
                    }
                }
                Pair pair = TuplesKt.to(groupId, thumbUrl);
                map.put(pair.getFirst(), pair.getSecond());
            }
        } else {
            map = null;
        }
        if (map == null) {
            map = MapsKt.emptyMap();
        }
        ObservableState requestsState = panelState.requests;
        // Merging puts the existing requests first and keeps the first item seen for each id.
        // Existing [A,B] plus new [B',C] gives [A,B,C], so the old B wins over B'.
        if (!append) {
            Iterable combined = CollectionsKt.plus((Collection) requestsState.getValue(), requests);
            HashSet seen = new HashSet();
            ArrayList unique = new ArrayList();
            for (Object elem : combined) {
                if (!seen.add(((ValueProvider) elem).getId())) continue;
                unique.add(elem);
            }
            requests = unique;
        }
        requestsState.updateState(null, requests);
        ObservableState thumbnails = panelState.thumbnails;
        // When merging, new thumbnails override old ones with the same group id. When replacing,
        // only this page's map remains.
        thumbnails.putValue(!append ? MapsKt.plus((Map) thumbnails.getValue(), map) : map);
        panelState.page = this.index;
        ObservableState hasMore = panelState.hasMore;
        Integer count = payload.count;
        // hasMore becomes false only when count is exactly 1. A null count, 0 or 2 all mean more
        // is available.
        Boolean more = count == null || count.intValue() != 1;
        hasMore.updateState(null, more);
        // Loading is cleared only after the list, thumbnails, page and hasMore are all updated.
        panelState.setLoading(false);
    }

    @Override
    public void onStart() {
        ActionBarContextView.a((ActionBarContextView) this.target);
        // Resets the cancel flag so this run's onEnd goes ahead unless onCancel fires first.
        this.active = false;
    }

    @Override
    public void onEnd() {
        // A run cancelled after the last onStart skips the end handling entirely.
        if (this.active) {
            return;
        }
        ActionBarContextView actionBarContextView = (ActionBarContextView) this.target;
        actionBarContextView.f = null;
        ActionBarContextView.b(actionBarContextView, this.index);
    }

    /**
     * Returns the address at index. Past the end, StateChecks.fail is called with the message, and
     * null is returned if that call comes back.
     */
    public SocketAddress currentAddress() {
        if (this.isValid()) {
            return ((AddressEntry) ((List) this.target).get(this.index)).address;
        }
        StateChecks.fail("Index is past the end of the address group list");
        return null;
    }

    /**
     * Rewrites the format only when active is true and the target supports it. The copy gets the
     * cues MIME type, the target's cue replacement behavior, and a subsample offset of
     * Long.MAX_VALUE. Its codecs become the format's p value followed by a space and the old
     * codecs, or p alone when there are none. Otherwise the same object is returned unchanged.
     */
    public androidx.media3.common.b toCuesFormat(androidx.media3.common.b format) {
        if (this.active && ((DispatchHolder2) this.target).supportsFormat(format)) {
            FormatBuilder builder = format.a();
            String codecs = format.l;
            builder.sampleMimeType = MimeTypeUtil.normalize("application/x-media3-cues");
            builder.cueReplacementBehavior = ((DispatchHolder2) this.target).getCueReplacementBehavior(format);
            builder.codecs = format.p + (codecs != null ? " ".concat(codecs) : "");
            builder.subsampleOffsetUs = Long.MAX_VALUE;
            return new androidx.media3.common.b(builder);
        }
        return format;
    }

    /**
     * Never moves past an invalid index. From a valid index it steps once and reports whether the
     * new index is still in range: with size 2 and index 1, index becomes 2 and the result is
     * false.
     */
    public boolean advance() {
        if (!this.isValid()) {
            return false;
        }
        ++this.index;
        return this.isValid();
    }

    public boolean isValid() {
        int current = this.index;
        return current < ((List) this.target).size();
    }

    /**
     * The first entry whose address equals the needle becomes current. On a miss, index is left
     * where it was.
     */
    public boolean seekTo(SocketAddress address) {
        ArgChecks.checkNotNull(address, "needle");
        int position = 0;
        while (position < ((List) this.target).size()) {
            if (((AddressEntry) ((List) this.target).get(position)).address.equals(address)) {
                this.index = position;
                return true;
            }
            ++position;
        }
        return false;
    }

    /**
     * Rebuilds the entry list from the groups and always resets index to 0. With active true, the
     * result [v6a, v4a, v6b] is split into others [v6a, v6b] and IPv4 [v4a]. Because a non-IPv4
     * address came first, the list becomes [v6a, v4a, v6b]. With active false, addresses keep
     * their group order. Empty input yields an empty list either way.
     */
    public void updateGroups(rx3 groups) {
        ArgChecks.checkNotNull(groups, "newGroups");
        List list;
        if (this.active) {
            ArrayList ipv4Entries = new ArrayList();
            ArrayList otherEntries = new ArrayList();
            // the address family seen first goes first in the interleaved list
            Boolean othersFirst = null;
            for (int groupIndex = 0; groupIndex < groups.size(); ++groupIndex) {
                AddressGroup group = (AddressGroup) groups.get(groupIndex);
                for (int addressIndex = 0; addressIndex < group.addresses.size(); ++addressIndex) {
                    AddressAttributes attributes = group.attributes;
                    SocketAddress address = (SocketAddress) group.addresses.get(addressIndex);
                    // Only an InetSocketAddress wrapping an Inet4Address counts as IPv4; every
                    // other SocketAddress, including IPv6, goes to the other list.
                    if (address instanceof InetSocketAddress
                            && ((InetSocketAddress) address).getAddress() instanceof Inet4Address) {
                        if (othersFirst == null) {
                            othersFirst = Boolean.FALSE;
                        }
                        ipv4Entries.add(new AddressEntry(attributes, address));
                    } else {
                        if (othersFirst == null) {
                            othersFirst = Boolean.TRUE;
                        }
                        otherEntries.add(new AddressEntry(attributes, address));
                    }
                }
            }
            list = othersFirst != null && othersFirst.booleanValue()
                    ? AddressGroupCursor.interleave(otherEntries, ipv4Entries)
                    : AddressGroupCursor.interleave(ipv4Entries, otherEntries);
        } else {
            ArrayList entries = new ArrayList();
            for (int i = 0; i < groups.size(); ++i) {
                AddressGroup group = (AddressGroup) groups.get(i);
                for (int j = 0; j < group.addresses.size(); ++j) {
                    SocketAddress address = (SocketAddress) group.addresses.get(j);
                    entries.add(new AddressEntry(group.attributes, address));
                }
            }
            list = entries;
        }
        this.target = list;
        this.index = 0;
    }
}
