/*
 * Packs several unrelated roles into one class. The final kind field picks the role, and the four
 * slots primary, secondary, tertiary and limit change meaning with it. The HMAC constructor keeps
 * a per-thread Mac, the algorithm, the key and the tag length, and computeTag reads them. The
 * registry-and-sink constructor drives flow control, where writeData, writeWindowUpdate and
 * flushPending share per-stream and connection windows and then flush the sink. Other kinds act as
 * an error record for buildStatus, toJsonObject and toString, as accept callbacks for uploads and
 * tips, as a reference-counted looper owner, and as the metric registry returned by getInstance.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseIntArray;

import com.google.android.gms.ads.internal.client.zze;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import kotlin.Lazy;
import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;

import org.json.JSONException;
import org.json.JSONObject;
import androidx.compose.runtime.MutableState;

public class ObjectHolder implements ResultListener, MacComputer, TagComputer {
    public static HandlerThread handlerThread;
    public static Handler handler;
    public static ObjectHolder instance;
    /**
     * Selects which constructor filled the slots and which branch computeTag, accept and toString
     * take; it is final, so one holder never switches roles.
     */
    public final int kind;
    public Object primary;
    public Object secondary;
    /**
     * A count or size whose role depends on kind: the tag length for HMAC, the metric count, the
     * looper user count, an error code, a tip's coin amount or an upload's duration.
     */
    public int limit;
    public Object tertiary;

    /**
     * Stores a per-thread Mac, the algorithm name and the key, then sets limit to the algorithm's
     * output length in bytes. FIPS incompatibility and keys shorter than 16 encoded bytes are
     * reported before the name is checked, and an unknown name throws NoSuchAlgorithmException.
     */
    public ObjectHolder(String algorithm, SecretKeySpec key, int kind) throws NoSuchAlgorithmException {
        this.kind = kind;
        switch (kind) {
            case 9: {
                // Kind 9 builds ThreadLocalMac with argument 1 and the default branch with
                // argument 0. Each thread gets its own Mac because a Mac carries state between
                // update and doFinal.
                ThreadLocal local = new ThreadLocalMac(this, 1);
                this.primary = local;
                if (!FipsMode.isCompatible(2)) {
                    ErrorLog.raise("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    throw null;
                }
                this.secondary = algorithm;
                this.tertiary = key;
                if (key.getEncoded().length < 16) {
                    Log4.raise("key size too small, need at least 16 bytes");
                    throw null;
                }
                // The limit equals the HMAC output size: 20, 28, 32, 48 or 64 bytes for SHA-1,
                // SHA-224, SHA-256, SHA-384 and SHA-512.
                switch (algorithm) {
                    case "HMACSHA1":
                        this.limit = 20;
                        break;
                    case "HMACSHA224":
                        this.limit = 28;
                        break;
                    case "HMACSHA256":
                        this.limit = 32;
                        break;
                    case "HMACSHA384":
                        this.limit = 48;
                        break;
                    case "HMACSHA512":
                        this.limit = 64;
                        break;
                    default:
                        throw new NoSuchAlgorithmException("unknown Hmac algorithm: " + algorithm);
                }
                // creates the Mac of the calling thread right away
                local.get();
                return;
            }
            default: {
                ThreadLocal local = new ThreadLocalMac(this, 0);
                this.primary = local;
                if (!FipsPolicy.isCompatible(2)) {
                    ErrorLog.raise("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.");
                    throw null;
                }
                this.secondary = algorithm;
                this.tertiary = key;
                if (key.getEncoded().length < 16) {
                    Log4.raise("key size too small, need at least 16 bytes");
                    throw null;
                }
                switch (algorithm) {
                    case "HMACSHA1":
                        this.limit = 20;
                        break;
                    case "HMACSHA224":
                        this.limit = 28;
                        break;
                    case "HMACSHA256":
                        this.limit = 32;
                        break;
                    case "HMACSHA384":
                        this.limit = 48;
                        break;
                    case "HMACSHA512":
                        this.limit = 64;
                        break;
                    default:
                        throw new NoSuchAlgorithmException("unknown Hmac algorithm: " + algorithm);
                }
                // creates the Mac of the calling thread right away
                local.get();
                return;
            }
        }
    }

    /**
     * Splits the connection window, read from tertiary, among the active streams that have queued
     * data, then writes each stream's share. A stream can still take the smaller of its own window
     * and its pending bytes, minus what it already got. Each round gives every stream that still
     * wants bytes up to ceil(window / count).
     */
    public void flushPending() {
        StreamRegistry registry = (StreamRegistry) this.primary;
        StreamWindow[] streams = registry.activeStreams();
        // Arrays.asList is backed by the array, so this shuffles streams itself. The order decides
        // who is served first when the window runs out, so no stream is always first.
        Collections.shuffle(Arrays.asList(streams));
        int window = ((StreamWindow) this.tertiary).window;
        int streamCount = streams.length;
        while (streamCount > 0 && window > 0) {
            int nextCount = 0;
            // Example: a window of 100 and three streams wanting 10, 80 and 80 gives a share of
            // ceil(100/3)=34, so they get 10, 34 and 34, leaving 22. The next round has two
            // streams and a share of 11, so both end at 45 and the window is 0.
            int perStreamWindow = (int) Math.ceil((double) (((float) window) / ((float) streamCount)));
            for (int index = 0; index < streamCount && window > 0; index++) {
                StreamWindow stream = streams[index];
                DataBuffer pending = stream.pendingBuffer;
                int allocated = Math.min(window, Math.min(perStreamWindow,
                        Math.max(0, Math.min(stream.window, (int) pending.size)) - stream.allocatedBytes));
                if (allocated > 0) {
                    stream.allocatedBytes += allocated;
                    window -= allocated;
                }
                // A stream that still wants bytes is moved to the front, so the next round only
                // visits streams[0..nextCount).
                if (Math.max(0, Math.min(stream.window, (int) pending.size)) - stream.allocatedBytes > 0) {
                    int nextCount2 = nextCount + 1;
                    streams[nextCount] = stream;
                    nextCount = nextCount2;
                }
            }
            streamCount = nextCount;
        }
        WriteStatus buffer = new WriteStatus(7, (byte) 0);
        // The first array was reordered and overwritten during compaction, so the streams are
        // listed again. Each allocatedBytes is reset to 0 after its write so the next flush starts
        // from nothing.
        StreamWindow[] active = registry.activeStreams();
        for (StreamWindow stream2 : active) {
            stream2.writeAllocated(stream2.allocatedBytes, buffer);
            stream2.allocatedBytes = 0;
        }
        // The sink is flushed only if the status counted at least one write; an IOException goes
        // to Failures.propagate.
        if (!(buffer.writeCount <= 0)) {
            try {
                ((FrameSink) this.secondary).flush();
            } catch (IOException e) {
                Failures.propagate(e);
            }
        }
    }

    /**
     * A null stream stands for the connection: its window grows and every stream is rebalanced
     * through flushPending. Otherwise only the given stream's window grows, and it writes up to
     * the smaller of that window and its controller's connection window.
     */
    public void writeWindowUpdate(StreamWindow stream, int bytesRead) {
        if (stream == null) {
            ((StreamWindow) this.tertiary).increaseWindow(bytesRead);
            flushPending();
            return;
        }
        stream.increaseWindow(bytesRead);
        WriteStatus buffer2 = new WriteStatus(7, (byte) 0);
        stream.writeAllocated(Math.min(stream.window, ((StreamWindow) stream.controller.tertiary).window), buffer2);
        if (!(buffer2.writeCount <= 0)) {
            try {
                ((FrameSink) this.secondary).flush();
            } catch (IOException e) {
                Failures.propagate(e);
            }
        }
    }

    /**
     * Writes source straight to the stream only when nothing is queued and the usable window
     * covers all of it. The usable window is the smaller of the stream window and the connection
     * window.
     */
    public void writeData(boolean outFinished, StreamWindow stream, DataBuffer source, boolean flush) {
        NodeKind.checkNotNull(source, "source");
        int min2 = Math.min(stream.window, ((StreamWindow) stream.controller.tertiary).window);
        DataBuffer buffer = stream.pendingBuffer;
        boolean hasPending = false;
        if (buffer.size > 0L) {
            hasPending = true;
        }
        int bytes = (int) source.size;
        // Example: with a window of 10, an empty queue and 25 bytes, 10 bytes are written without
        // the end flag. source.size is then read again and whatever the source holds is queued.
        // With data already queued nothing is written directly, so new bytes cannot pass older
        // ones.
        if (hasPending || min2 < bytes) {
            if (!hasPending && min2 > 0) {
                stream.write(min2, source, false);
            }
            buffer.append((int) source.size, source);
            // The end flag is ORed in, so a finish asked for by an earlier call stays set while
            // bytes wait.
            stream.endOfStream = outFinished | stream.endOfStream;
        } else {
            stream.write(bytes, source, outFinished);
        }
        if (flush) {
            try {
                ((FrameSink) this.secondary).flush();
            } catch (IOException e) {
                Failures.propagate(e);
            }
        }
    }

    /**
     * Lazily creates one shared holder of kind 0, which takes the default branch of the int
     * constructor and so serves as the metric registry. Both the method and the inner block lock
     * the class.
     */
    public static synchronized ObjectHolder getInstance() {
        ObjectHolder func;
        synchronized (ObjectHolder.class) {
            if (instance == null) {
                instance = new ObjectHolder(0);
            }
            func = instance;
        }
        return func;
    }

    /**
     * Feeds data to the calling thread's Mac and returns the first size bytes of doFinal, which
     * also resets the Mac so calls do not mix input. Example: HMACSHA256 with size 16 keeps 16 of
     * the 32 bytes. A size above limit calls Log4.raise and leaves tag null.
     */
    @Override
    public byte[] computeTag(int size, byte[] data) {
        byte[] tag = null;
        switch (this.kind) {
            case 7:
                if (size <= this.limit) {
                    ThreadLocal macs = (ThreadLocalMac) this.primary;
                    ((Mac) macs.get()).update(data);
                    tag = Arrays.copyOf(((Mac) macs.get()).doFinal(), size);
                } else {
                    Log4.raise("tag size too big");
                }
                return tag;
            default:
                if (size <= this.limit) {
                    ThreadLocal macs = (ThreadLocalMac) this.primary;
                    ((Mac) macs.get()).update(data);
                    tag = Arrays.copyOf(((Mac) macs.get()).doFinal(), size);
                } else {
                    Log4.raise("tag size too big");
                }
                return tag;
        }
    }

    /**
     * Kind 11 keeps the source, a ContractTask built from the contract with argument 23, and an
     * ItemCache; limit is fixed at 1048576.
     */
    public ObjectHolder(DataSource source, ScopedContract contract) {
        this.kind = 11;
        ContractTask task = new ContractTask(contract, 23);
        ItemCache cache = new ItemCache(2);
        this.primary = source;
        this.secondary = task;
        this.tertiary = cache;
        this.limit = 1048576;
    }

    /**
     * Kind 6 keeps the version in limit, with the UUID, the data bytes and the key id array in the
     * object slots.
     */
    public ObjectHolder(UUID uuid, int version, byte[] data, UUID[] keyIds) {
        this.kind = 6;
        this.limit = version;
        this.primary = uuid;
        this.secondary = data;
        this.tertiary = keyIds;
    }

    /**
     * Kind 2 is an upload callback: accept reads the service, title, description and duration from
     * these slots.
     */
    public ObjectHolder(PostService postService, String str, String str2, int i) {
        kind = 2;
        this.primary = postService;
        this.secondary = str;
        this.tertiary = str2;
        this.limit = i;
    }

    /**
     * Kind 3 is a tip callback: accept reads the view model, the blog id, the coin amount in limit
     * and an Action it runs at the end.
     */
    public ObjectHolder(BlogBaseViewModel primary, String secondary, int limit, Action tertiary) {
        this.kind = 3;
        this.primary = primary;
        this.secondary = secondary;
        this.limit = limit;
        this.tertiary = tertiary;
    }

    /**
     * Kind 1 is an error record. When cause is set it is another kind 1 holder, which lets errors
     * chain.
     */
    public ObjectHolder(int code, String message, String domain, ObjectHolder cause) {
        this.kind = 1;
        this.limit = code;
        this.primary = message;
        this.secondary = domain;
        this.tertiary = cause;
    }

    /**
     * Kind 5 drives flow control. tertiary is the connection-wide StreamWindow, built with this
     * holder, 0 and 65535, and flushPending and writeData read its window as the shared budget.
     */
    public ObjectHolder(StreamRegistry registry, FrameSink sink) {
        this.kind = 5;
        this.primary = registry;
        this.secondary = sink;
        this.limit = 65535;
        this.tertiary = new StreamWindow(this, 0, 65535, null);
    }

    /**
     * Sets up the kinds that need no inputs. Kind 4 is for frame metrics, and kinds 8 and 10 serve
     * getLooper and release with primary as the lock. Any other kind, such as 0 from getInstance,
     * becomes an empty metric registry with a lock, a name set and five slots.
     */
    public ObjectHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.primary = new SparseIntArray[9];
                this.secondary = new ArrayList<>();
                this.tertiary = new FrameMetricsCollector(this);
                this.limit = 1;
                return;
            case 8:
                this.secondary = null;
                this.tertiary = null;
                this.limit = 0;
                this.primary = new Object();
                return;
            case 10:
                this.primary = new Object();
                this.secondary = null;
                this.tertiary = null;
                this.limit = 0;
                return;
            default:
                this.primary = new Object();
                this.secondary = new HashSet<>();
                this.tertiary = new Metric[5];
                return;
        }
    }

    /**
     * Turns an error record into a zze with code, message and domain. The inner zze for the cause
     * gets null for its own cause, so links deeper than one level are dropped.
     */
    public zze buildStatus() {
        ObjectHolder status = (ObjectHolder) this.tertiary;
        return new zze(this.limit, (String) primary, (String) secondary, status == null ? null : new zze(status.limit, (String) status.primary, (String) status.secondary, null, null), null);
    }

    /**
     * Kind 2 turns an uploaded file into a video item. Every other kind treats result as a
     * TipResponse and updates tip, coin and list state.
     */
    @Override
    public void accept(Object result) {
        switch (this.kind) {
            case 2:
                UploadedResult uploaded = (UploadedResult) result;
                PostService c = (PostService) this.primary;
                Objects.requireNonNull(uploaded);
                if (uploaded instanceof UploadedResult) {
                    String postId = uploaded.fileInfo.id;
                    String authorId = c.session.user.id;
                    String imageUrl2 = uploaded.fileInfo.url;
                    ItemContent content = new ItemContent(postId, authorId, c.scope);
                    Objects.requireNonNull(imageUrl2);
                    content.mediaUrl = imageUrl2;
                    // A missing title or description becomes an empty string, so the item never
                    // holds null text.
                    String str = (String) this.secondary;
                    if (str == null) {
                        str = "";
                    }
                    content.title = str;
                    String str2 = (String) this.tertiary;
                    if (str2 == null) {
                        str2 = "";
                    }
                    content.description = str2;
                    content.kind = ContentKind.VIDEO;
                    content.duration = this.limit;
                    c.addItem(new BlogInfoWrapper(content));
                    // The upload is marked done only after the item is added, keyed by the file id
                    // that also serves as post id.
                    c.pendingUploads.markDone(postId);
                    return;
                }
                return;
            default:
                TipResponse responseBody = (TipResponse) result;
                Objects.requireNonNull(responseBody);
                BlogBaseViewModel viewModel = (BlogBaseViewModel) this.primary;
                MutableState completed = viewModel.isCompleted;
                MutableState mutableState2 = viewModel.blogItems;
                UserSessionManager sessionManager = viewModel.session;
                final Boolean bool = false;
                completed.getClass();
                completed.updateState(null, bool);
                BlogRepository blogRepository = viewModel.repository;
                final boolean isPremium = viewModel.isPremium();
                final String blogId = (String) this.secondary;
                Objects.requireNonNull(blogRepository);
                BlogInfoWrapper wrapper = blogRepository.feed(isPremium).findById(blogId);
                // The tipped blog's author is looked up only for the analytics event; an unknown
                // blog gives an empty target user id.
                String targetUserId2 = wrapper != null ? wrapper.metaData.authorId : null;
                if (targetUserId2 == null) {
                    targetUserId2 = "";
                }
                Lazy lazy = Analytics.lazyInstance;
                final EventTracker tracker = StringChecks.getInstance().tracker;
                if (tracker != null) {
                    final int coins = this.limit;
                    tracker.logEvent("blog_reward_success", MapsKt.mapOf(TuplesKt.to("blog_id", blogId), TuplesKt.to("target_user_id", targetUserId2), TuplesKt.to("gift_currency", "coin"), TuplesKt.to("gift_amount", Integer.valueOf(coins)), TuplesKt.to("gift_type", "blog_tip")), null, "BlogListViewModel.tipBlog.success");
                }
                Number coins2 = responseBody.balance;
                // A balance in the response replaces the signed-in user's coins, and the session
                // is persisted even when no user is signed in.
                if (coins2 != null) {
                    int remaining = coins2.intValue();
                    AppUser user = (AppUser) sessionManager.authState.current;
                    if (user != null) {
                        user.setCoins(remaining);
                    }
                    sessionManager.persistAppUser();
                }
                String updatedPostId = responseBody.postId;
                Integer updatedBenefitCount = responseBody.benefitCount;
                // The benefit count changes only when the response has a non-blank post id and a
                // count. The list is then copied into a new ArrayList and set back, so the state
                // receives a new list object rather than the same one.
                if (!(updatedPostId == null || StringsKt.isBlank(updatedPostId)) && updatedBenefitCount != null) {
                    BlogInfoWrapper updated = blogRepository.feed(viewModel.isPremium()).findById(updatedPostId);
                    if (updated != null) {
                        updated.metaData.benefitCount = updatedBenefitCount;
                    }
                    ListState listState = viewModel.listState;
                    ArrayList value2 = new ArrayList<>(listState != null ? listState.items : (List) mutableState2.getValue());
                    mutableState2.getClass();
                    mutableState2.updateState(null, value2);
                }
                // The state is refreshed first, and the caller's Action runs last of all.
                viewModel.refreshState();
                ((Action) this.tertiary).invoke();
                return;
        }
    }

    /**
     * Serializes the error chain recursively, with each cause as a nested object. A missing cause
     * is written as the string "null", not JSON null.
     */
    public JSONObject toJsonObject() throws JSONException {
        JSONObject jSONObject = new JSONObject();
        jSONObject.put("Code", this.limit);
        jSONObject.put("Message", (String) this.primary);
        jSONObject.put("Domain", (String) this.secondary);
        ObjectHolder cause = (ObjectHolder) this.tertiary;
        if (cause == null) {
            jSONObject.put("Cause", "null");
        } else {
            jSONObject.put("Cause", cause.toJsonObject());
        }
        return jSONObject;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 1:
                try {
                    // Only error records print as JSON indented by 2; a JSONException yields a
                    // fixed message instead of being thrown.
                    return toJsonObject().toString(2);
                } catch (JSONException exception) {
                    return "Error forming toString output.";
                }
            default:
                return super.toString();
        }
    }

    /**
     * Hands out the looper of a shared HandlerThread and counts users in limit, all under the
     * primary lock. The first user starts the thread and a LooperHandler on it, and later users
     * require the thread to exist already. Each call must be matched by release.
     */
    public Looper getLooper() {
        Looper looper1;
        synchronized (this.primary) {
            HandlerThread thread = (HandlerThread) this.secondary;
            if (this.limit == 0) {
                if (thread == null) {
                    AdLog.debug("Starting the looper thread.");
                    this.secondary = new HandlerThread("LooperProvider");
                    ((HandlerThread) this.secondary).start();
                    this.tertiary = new LooperHandler(((HandlerThread) this.secondary).getLooper(), 4);
                    AdLog.debug("Looper thread started.");
                } else {
                    AdLog.debug("Resuming the looper thread");
                    // With no users but a thread still present, waiters on the lock are woken
                    // instead of a new thread being started.
                    this.primary.notifyAll();
                }
            } else {
                Preconditions2.checkNotNull(thread, "Invalid state: handlerThread should already been initialized.");
            }
            this.limit++;
            looper1 = ((HandlerThread) this.secondary).getLooper();
        }
        return looper1;
    }

    /**
     * Drops one user; calling it when the count is already 0 fails the state check.
     */
    public void release() {
        synchronized (this.primary) {
            ButtonComposable.checkState(this.limit > 0);
            int i = this.limit - 1;
            this.limit = i;
            if (i == 0) {
                HandlerThread thread = (HandlerThread) this.secondary;
                if (thread != null) {
                    thread.quit();
                    this.tertiary = null;
                    this.secondary = null;
                }
            }
        }
    }

    /**
     * Adds a uniquely named metric under the primary lock and returns it, with limit serving as
     * both count and next index. A null or empty name fails the argument check, and a taken name
     * throws IllegalStateException.
     */
    public Metric registerMetric(String name, String namespace, String attributeName, ArrayList attributes, ArrayList attributeFilters) {
        NodeKind.checkArgument("missing metric name", !ButtonComposable.isNullOrEmpty(name));
        synchronized (this.primary) {
            if (!((HashSet) this.secondary).contains(name)) {
                // The array grows by 5 when one free slot is left. Example: with length 5 and
                // limit 4 it becomes length 10 before the fifth metric goes to index 4.
                if (this.limit + 1 == ((Metric[]) this.tertiary).length) {
                    this.tertiary = Arrays.copyOf((Metric[]) this.tertiary, ((Metric[]) this.tertiary).length + 5);
                }
                // index of metric is kept in metric instance
                Metric metric = new Metric(this.limit, name, attributes, attributeFilters);
                ((Metric[]) this.tertiary)[this.limit] = metric;
                ((HashSet) this.secondary).add(name);
                // increase the metric count
                this.limit += 1;
                return metric;
            }
            throw new IllegalStateException("Metric with name " + name + " already exists");
        }
    }
}
