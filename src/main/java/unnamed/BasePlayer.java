/*
 * Abstract base whose single state field holds a different object depending on the constructor: a
 * reusable TimelineWindow, an identity set of users, a HashSet of visited types, a CallableTask, a
 * listener-to-executor HashMap, a ServiceHub, or an injected component. Playback methods cast this
 * to PlayerImpl, query the current timeline by refilling the shared window, and end in performSeek
 * or in commitPendingState. Other groups use the set, map or hub instead. Calling a method whose
 * expected state type does not match the constructor used fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.valsania.englishradio.EnglishRadioApp;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.logging.Level;

public abstract class BasePlayer implements PlaybackController, HubAccess {
    /**
     * Set only in constructors and not volatile; registerListener and notifyListeners are the only
     * members that lock around their access to it.
     */
    public Object state;

    /**
     * Picks the state object from kind; any value other than 2, 3, 6 or 9, including 0 or a
     * negative number, takes the default branch.
     */
    public BasePlayer(int kind) {
        switch (kind) {
            case 2:
                state = new TimelineWindow();
                return;
            case 3:
                // Backed by an IdentityHashMap, so setUser tells users apart by reference, not by
                // equals; two equal but distinct objects count as two users.
                state = Collections.newSetFromMap(new IdentityHashMap<>());
                return;
            case 6:
                state = new HashSet<>();
                return;
            case 9:
                state = new CallableTask(this, 12);
                return;
            default: {
                EnglishRadioApp app = EnglishRadioApp.instance;
                // Needs the application context from AppContextHolder; the component obtained
                // through the AppEntryPoint lookup becomes the state.
                Context applicationContext = AppContextHolder.get().getApplicationContext();
                state = ((ComponentImpl) EntryPointAccessor.get(applicationContext, AppEntryPoint.class)).provide();
                return;
            }
        }
    }

    @Override
    public boolean allowsSeek() {
        return true;
    }

    /**
     * Order of checks: an empty timeline or an ad only runs the thread check. Otherwise a previous
     * item wins, then a seekable live current item is restarted at its default position, and
     * anything else again only checks the thread.
     */
    @Override
    public void seekToPrevious() {
        PlayerImpl player = (PlayerImpl) this;
        if (player.getCurrentTimeline().isEmpty()
                || player.isPlayingAd()) {
            commitPendingState();
        } else if (hasPreviousItem()) {
            PlaybackTimeline timeline = player.getCurrentTimeline();
            int targetMediaItemIndex;
            if (timeline.isEmpty()) {
                targetMediaItemIndex = -1;
            } else {
                int currentIndex = player.getCurrentMediaItemIndex();
                player.verifyApplicationThread();
                int repeatMode = player.repeatMode;
                int effectiveRepeatMode = repeatMode == 1 ? 0 : repeatMode;
                player.verifyApplicationThread();
                targetMediaItemIndex = timeline.getPreviousIndex(
                        currentIndex, effectiveRepeatMode, player.shuffleModeEnabled);
            }
            // -1 means getPreviousIndex found no item under the current repeat and shuffle
            // settings.
            if (targetMediaItemIndex == -1) {
                commitPendingState();
            } else if (targetMediaItemIndex == player.getCurrentMediaItemIndex()) {
                // Landing on the same index replays the current item, which is signalled by
                // passing true. Long.MIN_VALUE + 1 is the same no-time value that getDurationMs
                // returns for an empty timeline, and it is passed here instead of a millisecond
                // position.
                performSeek(
                        -9223372036854775807L,
                        player.getCurrentMediaItemIndex(),
                        true);
            } else {
                performSeek(
                        -9223372036854775807L,
                        targetMediaItemIndex,
                        false);
            }
        } else if (isCurrentItemSeekable()
                && isCurrentItemLive()) {
            // Reached only when no previous item exists; a live, seekable current item is sought
            // to its no-time position on its own index.
            performSeek(
                    -9223372036854775807L, player.getCurrentMediaItemIndex(), false);
        } else {
            commitPendingState();
        }
    }

    @Override
    public void setMediaItemStartingAt(
            MediaEntry mediaItem, long startPositionMs) {
        // The single item is wrapped in a one-element FixedList, and the 0 and startPositionMs go
        // to setMediaItemsAt unchanged.
        FixedList mediaItems =
                FixedLists.of(mediaItem);
        ((PlayerImpl) this).setMediaItemsAt(
                0, startPositionMs, mediaItems);
    }

    @Override
    public void seekForward() {
        PlayerImpl player = (PlayerImpl) this;
        player.verifyApplicationThread();
        // Moves ahead by seekForwardIncrementMs; seekRelative caps the result at the duration.
        seekRelative(12, player.seekForwardIncrementMs);
    }

    @Override
    public void removeMediaItem(int index) {
        ((PlayerImpl) this).removeMediaItems(index, index + 1);
    }

    @Override
    public void seekBack() {
        PlayerImpl player = (PlayerImpl) this;
        player.verifyApplicationThread();
        // The increment is negated so that the same clamping in seekRelative keeps the target at
        // or above 0.
        seekRelative(11, -player.seekBackIncrementMs);
    }

    public synchronized void registerListener(
            Object listener, Executor executor) {
        // Needs the HashMap state set by the Set constructor; registering the same listener again
        // replaces its executor instead of adding a second entry.
        HashMap<Object, Executor> listeners = (HashMap<Object, Executor>) state;
        listeners.put(listener, executor);
    }

    @Override
    public Context getContext() {
        // Needs the ServiceHub state from the ServiceHub constructor.
        return ((ServiceHub) state).context;
    }

    @Override
    public void seekToDefaultPosition() {
        ((PlayerImpl) this).removeMediaItems(0, Integer.MAX_VALUE);
    }

    public synchronized void notifyListeners(
            ListenerEvent event) {
        // The lock is held only while tasks are handed to executors, and the same lock guards
        // registerListener, so the map cannot change during the loop; listeners run wherever each
        // executor runs them.
        for (Map.Entry<Object, Executor> entry :
                ((HashMap<Object, Executor>) state).entrySet()) {
            Object listener = entry.getKey();
            Executor executor = entry.getValue();
            // One IndexedTask per listener, each carrying the same event object.
            executor.execute(new IndexedTask(
                    25,
                    event,
                    listener));
        }
    }

    @Override
    public MediaEntry getCurrentMediaItem() {
        PlayerImpl player = (PlayerImpl) this;
        // Returns null for an empty timeline. Otherwise getWindow refills the shared
        // TimelineWindow and its mediaItem is read at once, because the next window query
        // overwrites that same object.
        PlaybackTimeline timeline = player.getCurrentTimeline();
        return timeline
                .isEmpty()
                ? null
                : timeline
                        .getWindow(
                                player.getCurrentMediaItemIndex(),
                                (TimelineWindow) state,
                                0L)
                        .mediaItem;
    }

    @Override
    public void play() {
        ((PlayerImpl) this).setPlayWhenReady(true);
    }

    @Override
    public void seekToPosition(long positionMs) {
        seekInternal(5, positionMs);
    }

    @Override
    public boolean hasCommand(int command) {
        PlayerImpl player = (PlayerImpl) this;
        player.verifyApplicationThread();
        return player.availableCommands.contains(command);
    }

    @Override
    public boolean isCurrentItemSeekable() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        // False for an empty timeline, so no window is requested; otherwise the answer comes from
        // the refilled window's isSeekable.
        return !timeline.isEmpty()
                && timeline
                        .getWindow(
                                player.getCurrentMediaItemIndex(),
                                (TimelineWindow) state,
                                0L)
                        .isSeekable();
    }

    @Override
    public int getBufferedPercentage() {
        // Without command 16 the result is 0, however much is buffered.
        if (!hasCommand(16)) {
            return 0;
        }
        PlayerImpl player = (PlayerImpl) this;
        long position = player.getBufferedPosition();
        long duration = player.getDuration();
        // If either value is the no-time Long.MIN_VALUE + 1 the result is 0, and a zero duration
        // gives 100 instead of being passed to percent. A percent outside 0..100, say 130 when the
        // buffered position passes the duration, is clamped, here to 100.
        if (position != -9223372036854775807L && duration != -9223372036854775807L) {
            return duration == 0
                    ? 100
                    : MathUtils.clamp(
                            MathUtils.percent(position, duration),
                            0,
                            100);
        } else {
            return 0;
        }
    }

    public String getMediaTitle() {
        return null;
    }

    @Override
    public void seekToPreviousOrStart() {
        PlayerImpl player = (PlayerImpl) this;
        if (player.getCurrentTimeline().isEmpty()
                || player.isPlayingAd()) {
            commitPendingState();
        } else {
            // The flag comes from hasNextItem, and seekToItemByOffset moves through getNextIndex,
            // so both branches below look at the following item.
            boolean hasPrevious = hasNextItem();
            // A seekable, non-dynamic current item moves on when the flag is set and otherwise
            // only runs the thread check.
            if (isCurrentItemSeekable()
                    && !isCurrentItemDynamic()) {
                if (hasPrevious) {
                    seekToItemByOffset(7);
                } else {
                    commitPendingState();
                }
            } else {
                if (hasPrevious) {
                    long currentPosition = player.getCurrentPosition();
                    player.verifyApplicationThread();
                    // Moves to another item only when playback is at or before
                    // maxSeekToPreviousPositionMs. With a limit of 3000, a position of 2500 moves,
                    // while 4000 falls through and restarts the current item at 0.
                    if (currentPosition <= player.maxSeekToPreviousPositionMs) {
                        seekToItemByOffset(7);
                        return;
                    }
                }
                seekInternal(7, 0L);
            }
        }
    }

    @Override
    public void setMediaItemWithoutReset(
            MediaEntry mediaItem) {
        FixedList mediaItems =
                FixedLists.of(mediaItem);
        ((PlayerImpl) this).setMediaItemList(mediaItems);
    }

    /**
     * Uses the same repeat and shuffle lookup as seekToPreviousItem, so it is true exactly when
     * that lookup would not give -1.
     */
    public boolean hasPreviousItem() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        int previousMediaItemIndex;
        if (timeline.isEmpty()) {
            previousMediaItemIndex = -1;
        } else {
            int currentIndex = player.getCurrentMediaItemIndex();
            player.verifyApplicationThread();
            // Repeat mode 1 is looked up as repeat mode 0.
            int repeatMode = player.repeatMode;
            int effectiveRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.verifyApplicationThread();
            previousMediaItemIndex = timeline.getPreviousIndex(
                    currentIndex, effectiveRepeatMode, player.shuffleModeEnabled);
        }
        return previousMediaItemIndex != -1;
    }

    /**
     * Mirrors hasPreviousItem through getNextIndex; an empty timeline always gives false.
     */
    public boolean hasNextItem() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        int nextMediaItemIndex;
        if (timeline.isEmpty()) {
            nextMediaItemIndex = -1;
        } else {
            int currentIndex = player.getCurrentMediaItemIndex();
            player.verifyApplicationThread();
            int repeatMode = player.repeatMode;
            int effectiveRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.verifyApplicationThread();
            nextMediaItemIndex = timeline.getNextIndex(
                    currentIndex, effectiveRepeatMode, player.shuffleModeEnabled);
        }
        return nextMediaItemIndex != -1;
    }

    @Override
    public long getDurationMs() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        // An empty timeline gives the no-time value Long.MIN_VALUE + 1; otherwise the current
        // window's durationUs is converted by usToMs.
        return timeline.isEmpty()
                ? -9223372036854775807L
                : MathUtils.usToMs(timeline
                        .getWindow(
                                player.getCurrentMediaItemIndex(),
                                (TimelineWindow) state,
                                0L)
                        .durationUs);
    }

    /**
     * Every branch that performs no seek ends here, so it still enforces the application-thread
     * check even though nothing else happens.
     */
    public void commitPendingState() {
        ((PlayerImpl) this).verifyApplicationThread();
    }

    @Override
    public void moveMediaItem(
            int currentIndex, int newIndex) {
        // Equal indices return at once, without calling moveMediaItems.
        if (currentIndex != newIndex) {
            ((PlayerImpl) this).moveMediaItems(
                    currentIndex,
                    currentIndex + 1,
                    newIndex);
        }
    }

    public void seekInternal(int command, long positionMs) {
        // The command number is not used; the seek always targets the current item at positionMs
        // and never marks a repeat.
        performSeek(positionMs, ((PlayerImpl) this).getCurrentMediaItemIndex(), false);
    }

    public void seekRelative(int command, long offsetMs) {
        PlayerImpl player = (PlayerImpl) this;
        long positionMs = player.getCurrentPosition() + offsetMs;
        long duration = player.getDuration();
        // The target is the current position plus the offset, capped at the duration when known
        // and floored at 0. Position 55000 with offset 10000 and duration 60000 gives 60000;
        // position 3000 with offset -5000 gives -2000, which is raised to 0. With an unknown
        // duration only the floor applies.
        seekInternal(command, Math.max(duration != -9223372036854775807L ? Math.min(positionMs, duration) : positionMs, 0L));
    }

    /**
     * Looks up the following index whatever offset is passed. It only checks the thread when there
     * is none, replays the current item when the lookup lands on it, and otherwise seeks to the
     * default position of that item.
     */
    public void seekToItemByOffset(int adjacentMediaItemOffset) {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        int targetMediaItemIndex;
        if (timeline.isEmpty()) {
            targetMediaItemIndex = -1;
        } else {
            int currentIndex = player.getCurrentMediaItemIndex();
            player.verifyApplicationThread();
            int repeatMode = player.repeatMode;
            int effectiveRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.verifyApplicationThread();
            targetMediaItemIndex = timeline.getNextIndex(
                    currentIndex, effectiveRepeatMode, player.shuffleModeEnabled);
        }
        if (targetMediaItemIndex == -1) {
            commitPendingState();
        } else if (targetMediaItemIndex == player.getCurrentMediaItemIndex()) {
            performSeek(
                    -9223372036854775807L,
                    player.getCurrentMediaItemIndex(),
                    true);
        } else {
            performSeek(
                    -9223372036854775807L,
                    targetMediaItemIndex,
                    false);
        }
    }

    @Override
    public HubParameters getPlaybackParameters() {
        HubParameters params = ((ServiceHub) state).parameters;
        // The parameters go through ServiceHub.checkInitialized before they are returned.
        ServiceHub.checkInitialized(params);
        return params;
    }

    public void setUser(Object user, boolean inUse) {
        Set users = (Set) this.state;
        // size is read before the change so the callbacks fire on transitions only. Example: with
        // users {a}, setUser(b, false) removes nothing and calls nothing, while setUser(a, false)
        // empties the set and calls onLastUserRemoved; adding to an empty set calls onFirstUser.
        int size = users.size();
        if (inUse) {
            users.add(user);
            if (size == 0) {
                onFirstUser();
            }
        } else if (users.remove(user) && size == 1) {
            onLastUserRemoved();
        }
    }

    @Override
    public void seekToNextItem() {
        seekToItemByOffset(6);
    }

    @Override
    public void seekToMediaItem(int mediaItemIndex) {
        performSeek(
                -9223372036854775807L,
                mediaItemIndex,
                false);
    }

    public void visit(Type... types) {
        HashSet visited = (HashSet) this.state;
        for (Type type : types) {
            // Skips nulls and types already in the visited set, which also stops recursion through
            // self-referencing types if the hooks call visit again; the set persists across calls
            // on the same instance.
            if (type != null && visited.add(type)) {
                try {
                    if (type instanceof TypeVariable) {
                        visitTypeVariable((TypeVariable) type);
                    } else if (type instanceof WildcardType) {
                        visitWildcardType((WildcardType) type);
                    } else if (type instanceof ParameterizedType) {
                        visitParameterizedType((ParameterizedType) type);
                    } else if (type instanceof Class) {
                        visitClass((Class) type);
                    } else {
                        if (!(type instanceof GenericArrayType)) {
                            // Only the four Type subinterfaces and Class are handled; any other
                            // Type implementation ends in an AssertionError.
                            throw new AssertionError("Unknown type: " + type);
                        }
                        visitGenericArrayType((GenericArrayType) type);
                    }
                } catch (Throwable e) {
                    // A failed type is taken out of the visited set before rethrowing, so a later
                    // visit can try it again.
                    visited.remove(type);
                    throw e;
                }
            }
        }
    }

    /**
     * Empty by default: a class, generic array or parameterized type is recorded as visited, but
     * nothing else happens unless a subclass overrides these hooks.
     */
    public void visitClass(Class type) {}

    public void visitGenericArrayType(GenericArrayType type) {}

    public void visitParameterizedType(ParameterizedType type) {}

    @Override
    public boolean isCurrentItemLive() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        // Same window query as isCurrentItemSeekable, reading isLive instead; false on an empty
        // timeline.
        return !timeline.isEmpty()
                && timeline
                        .getWindow(
                                player.getCurrentMediaItemIndex(),
                                (TimelineWindow) state,
                                0L)
                        .isLive;
    }

    @Override
    public HubSelector getTrackSelector() {
        HubSelector trackSelector = ((ServiceHub) state).selector;
        ServiceHub.checkInitialized(trackSelector);
        return trackSelector;
    }

    @Override
    public void setPlaybackSpeed(float speed) {
        PlayerImpl player = (PlayerImpl) this;
        SpeedParameters params = player.getSpeedParameters();
        // Only the speed changes; the pitch is carried over from the current parameters.
        player.setSpeedParameters(new SpeedParameters(
                speed,
                params.pitch));
    }

    @Override
    public void seekToCurrentItem() {
        performSeek(
                -9223372036854775807L,
                ((PlayerImpl) this).getCurrentMediaItemIndex(),
                false);
    }

    /**
     * Calls addMediaItems, not a replacing method, with Integer.MAX_VALUE as the index.
     */
    @Override
    public void setMediaItems(
            List mediaItems) {
        ((PlayerImpl) this).addMediaItems(
                Integer.MAX_VALUE,
                mediaItems);
    }

    public void checkNoSpaceLeft() {
        // Passes only when spaceLeft is exactly 0: a negative value reports more data written than
        // expected, and a positive one reports too little. spaceLeft is called twice, so it must
        // give the same answer both times.
        if (spaceLeft() <= 0) {
            if (spaceLeft() >= 0) {
                return;
            }
            Logger2.throwIllegalState("Wrote more data than expected.");
            return;
        }
        Logger2.throwIllegalState("Did not write as much data as expected.");
    }

    @Override
    public boolean isPlaying() {
        PlayerImpl player = (PlayerImpl) this;
        // All three must hold together: playback state 3, playWhenReady set, and suppression
        // reason 0.
        return player.getPlaybackState() == 3
                && player.getPlayWhenReady()
                && player.getPlaybackSuppressionReason() == 0;
    }

    public ObservableFuture submitTask() {
        // Needs the CallableTask state created by kind 9.
        return TaskRunner.INSTANCE.submit((CallableTask) state);
    }

    @Override
    public void replaceMediaItem(
            int index, MediaEntry mediaItem) {
        FixedList mediaItems =
                FixedLists.of(mediaItem);
        ((PlayerImpl) this).replaceMediaItems(index, index + 1, mediaItems);
    }

    @Override
    public HubDeviceInfo getDeviceInfo() {
        return ((ServiceHub) state)
                .deviceInfo;
    }

    @Override
    public boolean isCurrentItemDynamic() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        return !timeline.isEmpty()
                && timeline
                        .getWindow(
                                player.getCurrentMediaItemIndex(),
                                (TimelineWindow) state,
                                0L)
                        .isDynamic;
    }

    @Override
    public void pause() {
        ((PlayerImpl) this).setPlayWhenReady(false);
    }

    @Override
    public void setMediaItemNow(
            MediaEntry mediaItem) {
        FixedList mediaItems =
                FixedLists.of(mediaItem);
        ((PlayerImpl) this).setMediaItemList(mediaItems);
    }

    public void onLoggingError(RuntimeException e, LogData data) {
        Log.e("AbstractAndroidBackend", "Internal logging error", e);
    }

    @Override
    public void seekToPreviousItem() {
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        int targetMediaItemIndex;
        if (timeline.isEmpty()) {
            targetMediaItemIndex = -1;
        } else {
            int currentIndex = player.getCurrentMediaItemIndex();
            player.verifyApplicationThread();
            int repeatMode = player.repeatMode;
            int effectiveRepeatMode = repeatMode == 1 ? 0 : repeatMode;
            player.verifyApplicationThread();
            targetMediaItemIndex = timeline.getPreviousIndex(
                    currentIndex, effectiveRepeatMode, player.shuffleModeEnabled);
        }
        if (targetMediaItemIndex == -1) {
            commitPendingState();
        } else if (targetMediaItemIndex == player.getCurrentMediaItemIndex()) {
            performSeek(
                    -9223372036854775807L,
                    player.getCurrentMediaItemIndex(),
                    true);
        } else {
            performSeek(
                    -9223372036854775807L,
                    targetMediaItemIndex,
                    false);
        }
    }

    @Override
    public long getContentBufferedPosition() {
        TimelineWindow window = (TimelineWindow) state;
        PlayerImpl player = (PlayerImpl) this;
        PlaybackTimeline timeline = player.getCurrentTimeline();
        // getWindow in the condition fills the shared window, and the subtraction then reads that
        // same object, so the call must stay before those reads. Example: if nowUnixTimeMs gives
        // 1000000, windowStartTimeMs is 900000 and the content position is 60000, the result is
        // 40000.
        return timeline.isEmpty()
            || timeline.getWindow(player.getCurrentMediaItemIndex(), window, 0L)
                .windowStartTimeMs == -9223372036854775807L
                ? -9223372036854775807L
                : MathUtils.nowUnixTimeMs(window.elapsedRealtimeEpochOffsetMs)
                    - window.windowStartTimeMs
                    - player.getContentPosition();
    }

    @Override
    public void seekToIndex(
            int mediaItemIndex, long positionMs) {
        performSeek(
                positionMs, mediaItemIndex, false);
    }

    public void checkThread() {
        HubSelector selector = ((ServiceHub) state).selector;
        ServiceHub.checkInitialized(selector);
        // The selector passes the initialization check before its own thread check runs.
        selector.checkThread();
    }

    @Override
    public HubTimeline getTimeline() {
        return ((ServiceHub) state).timeline;
    }

    public BasePlayer(Set set) {
        state = new HashMap<>();
        synchronized (this) {
            // Every element must be a ListenerRegistration. Each one goes into the new map through
            // registerListener, whose synchronized lock is reentrant with the block held here.
            for (ListenerRegistration registration : (Set<ListenerRegistration>) set) {
                registerListener(registration.listener, registration.executor);
            }
        }
    }

    public BasePlayer(ServiceHub hub) {
        // A null hub is rejected here, so the hub-based getters do not meet a null state.
        Checks.checkNotNull(hub);
        this.state = hub;
    }

    public BasePlayer(Object value) {
        state = value;
    }

    /**
     * Leaves state null; only members that never read state work with this constructor.
     */
    public BasePlayer() {}

    public abstract void writeMessageNoTag(MessageValue message);

    public abstract void writeRawByte(byte value);

    public abstract void writeInt32NoTag(int value);

    /**
     * Must return the same value on consecutive calls, since checkNoSpaceLeft reads it twice.
     */
    public abstract int spaceLeft();

    public abstract void writeUInt32NoTag(int value);

    public abstract void writeFixed32NoTag(int value);

    public abstract void writeUInt64NoTag(long value);

    public abstract void writeFixed64NoTag(long value);

    public abstract void writeStringNoTag(String value);

    public abstract void accept(InputRecord record);

    public abstract String getName();

    public abstract HashMap toMap();

    /**
     * Called by setUser when the user set goes from empty to one entry.
     */
    public abstract void onFirstUser();

    /**
     * Called by setUser only after a successful removal leaves the set empty.
     */
    public abstract void onLastUserRemoved();

    /**
     * Seeks to the given position in the media item at the given index.
     *
     * @param positionMs The seek position in the media item.
     * @param mediaItemIndex The media item index.
     * @param isRepeatingCurrentItem Whether this seek repeats the current item.
     */
    public abstract void performSeek(
            long positionMs, int mediaItemIndex, boolean isRepeatingCurrentItem);

    /**
     * Called by visit after the variable has already been added to the visited set.
     */
    public abstract void visitTypeVariable(TypeVariable type);

    public abstract void visitWildcardType(WildcardType type);

    public abstract void flush();

    public abstract void writeRawBytes(byte[] value, int offset, int length);

    public abstract void writeTag(int fieldNumber, int wireType);

    public abstract boolean isLoggable(Level level);

    public abstract void writeInt32(int fieldNumber, int value);

    public abstract void log(LogData data);

    public abstract void writeUInt32(int fieldNumber, int value);

    public abstract void writeFixed32(int fieldNumber, int value);

    public abstract void writeUInt64(int fieldNumber, long value);

    public abstract void writeFixed64(int fieldNumber, long value);

    public abstract void writeBool(int fieldNumber, boolean value);

    public abstract void writeString(int fieldNumber, String value);

    public abstract void writeBytes(int fieldNumber, ByteSequence value);

    public abstract void writeBytesNoTag(ByteSequence value);

    public abstract void writeByteArray(int fieldNumber, byte[] value);
}
