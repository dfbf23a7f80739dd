/*
 * Bundles many small callbacks in one class, chosen by an integer kind fixed at construction, with
 * one untyped target whose real type depends on that kind. The constructors set the target: a
 * preferences file, a latch, a remote config handle, a copy-on-write list, a settings file,
 * Resources or a header name and value array. accept dispatches on kind to update view models and
 * repositories, apply filters and prepares a comment list, and the task listener methods count
 * down the latch. test checks list membership and toString prints header pairs. The track label
 * methods need a Resources target, and writeUnit needs a Parcel.
 */
package unnamed;

import io.reactivex.rxjava3.disposables.Disposable;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Parcel;
import android.text.TextUtils;
import android.util.Log;

import androidx.media3.common.Format;

import com.google.android.gms.tasks.OnCanceledListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.valsania.englishradio.EnglishRadioApp;
import com.valsania.englishradio.R;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import kotlin.Result;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import org.json.JSONObject;

public final class MultiTaskHandler2 implements ItemConsumer, Callback3, ItemMapper, OnSuccessListener, OnFailureListener, OnCanceledListener, ItemPredicate {
   public static volatile MultiTaskHandler2 instance;
   /**
    * Selects the branch that accept and toString run; every method casts target to the type its
    * branch expects, so a mismatched kind and target throws ClassCastException.
    */
   public final int kind;
   /**
    * Set once by a constructor; its type must match what the methods used for this kind cast it
    * to.
    */
   public Object target;

   public MultiTaskHandler2(int kind) {
      this.kind = kind;
      // Kind 18 leaves target null, and any kind not listed gets an empty CopyOnWriteArrayList, a
      // List of the kind test reads.
      switch (kind) {
      case 1: {
         // Mode 0 opens the preferences file private to the app.
         SharedPreferences preferences = AppContextProvider.getContext()
               .getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
         this.target = preferences;
         return;
      }
      case 13:
         // A count of 1 means the first of onSuccess, onFailure or onCanceled releases any thread
         // waiting on the latch.
         this.target = new CountDownLatch(1);
         return;
      case 18:
         return;
      case 19: {
         // Looks up the remote config registry component and takes the instance registered under
         // the name firebase.
         RemoteConfigHandle config = ((RemoteConfigRegistry) FirebaseAppHandle.getInstance()
               .getComponent(RemoteConfigRegistry.class)).get("firebase");
         this.target = config;
         return;
      }
      default:
         this.target = new CopyOnWriteArrayList<>();
         return;
      }
   }

   /**
    * Pairs any target with any kind, so the caller must pass the type that kind's branch casts to.
    */
   public MultiTaskHandler2(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   public MultiTaskHandler2(FileStore fileStore) {
      this.kind = 11;
      // Kind 11 keeps the cached settings File that readCachedSettings reads.
      this.target = fileStore.getFile("com.crashlytics.settings.json");
   }

   public MultiTaskHandler2(Resources resources) {
      // Kind 17 keeps the Resources that the label builders and joinNonEmpty read strings from.
      this.kind = 17;
      this.target = resources;
   }

   public MultiTaskHandler2(HeaderListBuilder builder) {
      this.kind = 29;
      ArrayList namesAndValues = (ArrayList) builder.namesAndValues;
      // Copies the builder's alternating name, value list into a String array, which toString for
      // kind 29 reads in pairs.
      this.target = (String[]) namesAndValues.toArray(new String[namesAndValues.size()]);
   }

   /**
    * Builds the language's display name in the device display locale, capitalised, and joins it
    * with the role label. When both are empty it falls back to the format's own label, or to an
    * empty string when that is empty too. A missing or empty language contributes nothing, so only
    * the role label can remain.
    */
   public String buildLanguageLabel(Format format) {
      String language = format.language;
      String label = format.label;
      String displayName;
      if (!TextUtils.isEmpty(language) && !"".equals(language)) {
         Locale locale = Locale.forLanguageTag(language);
         String deviceInfo = MathUtils.deviceInfo;
         Locale displayLocale = Locale.getDefault(Locale.Category.DISPLAY);
         displayName = locale.getDisplayName(displayLocale);
         if (!TextUtils.isEmpty(displayName)) {
            // capitalize the first code point of the language name
            try {
               // offset is the length of the first code point, 1 or 2 chars, so a surrogate pair
               // is uppercased whole; for example français becomes Français.
               int offset = displayName.offsetByCodePoints(0, 1);
               displayName = displayName.substring(0, offset).toUpperCase(displayLocale)
                     + displayName.substring(offset);
            } catch (IndexOutOfBoundsException e) {
            }
         } else {
            displayName = "";
         }
      } else {
         displayName = "";
      }

      String joined = joinNonEmpty(displayName, buildRoleLabel(format));
      return TextUtils.isEmpty(joined) ? TextUtils.isEmpty(label) ? "" : label : joined;
   }

   /**
    * Adds role names in a fixed order, alternate, supplementary, commentary and closed captions,
    * one for each set bit of roleFlags. For example flags 0x0A give the alternate and commentary
    * strings joined through the list format.
    */
   public String buildRoleLabel(Format format) {
      Resources resources = (Resources) this.target;
      int roleFlags = format.roleFlags;
      String label;
      if ((roleFlags & 2) != 0) {
         label = resources.getString(R.string.exo_track_role_alternate);
      } else {
         label = "";
      }

      if ((roleFlags & 4) != 0) {
         label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_supplementary));
      }

      if ((roleFlags & 8) != 0) {
         label = joinNonEmpty(label, resources.getString(R.string.exo_track_role_commentary));
      }

      // Either bit 0x40 or 0x400 adds the closed captions name, and adds it only once.
      if ((roleFlags & 0x440) != 0) {
         return joinNonEmpty(label, resources.getString(R.string.exo_track_role_closed_captions));
      }
      return label;
   }

   /**
    * Needs a Parcel target; writeUnit writes through this method and writeFloat.
    */
   public void writeByte(byte value) {
      ((Parcel) this.target).writeByte(value);
   }

   public void writeFloat(float value) {
      ((Parcel) this.target).writeFloat(value);
   }

   // writes a type tag byte, followed by the value unless the type is 0
   public void writeUnit(long packed) {
      // Type 4294967296 gives tag 1 and type 8589934592 gives tag 2, while type 0 gives tag 0 with
      // no float after it.
      long type = PackedUnit.getType(packed);
      int tag = 0;
      if (!UnitTypes.same(type, 0L)) {
         if (UnitTypes.same(type, 4294967296L)) {
            tag = 1;
         } else if (UnitTypes.same(type, 8589934592L)) {
            tag = 2;
         }
      }
      writeByte((byte) tag);
      if (!UnitTypes.same(PackedUnit.getType(packed), 0L)) {
         writeFloat(PackedUnit.getValue(packed));
      }
   }

   /**
    * Picks a track type from the MIME type, or infers one when it is unknown, and then builds a
    * label. Type 2 gets role, resolution and bitrate; type 1 gets language, channel layout and
    * bitrate; any other type gets the language label alone. An empty result falls back to the
    * unknown-name string with the language, or to the plain unknown string when the language is
    * null or blank.
    */
   public String buildTrackLabel(Format format) {
      Resources resources = (Resources) this.target;
      String sampleMimeType = format.sampleMimeType;
      int bitrate = format.bitrate;
      int channelCount = format.channelCount;
      int height = format.height;
      int width = format.width;
      String codecs = format.codecs;
      int trackType = MimeTypeUtil.getTrackType(sampleMimeType);
      // The codecs are scanned for a video codec before any audio one, so a codecs string listing
      // both gives type 2 whatever their order.
      if (trackType == -1) {
         // infer the track type from the codecs and the format's dimensions
         String videoType = null;
         if (codecs != null) {
            for (String codec : MathUtils.splitCodecs(codecs)) {
               String mimeType = MimeTypeUtil.getMediaMimeType(codec);
               if (mimeType != null && MimeTypeUtil.isVideo(mimeType)) {
                  videoType = mimeType;
                  break;
               }
            }
         }

         if (videoType == null) {
            String audioType = null;
            if (codecs != null) {
               for (String codec : MathUtils.splitCodecs(codecs)) {
                  String mimeType = MimeTypeUtil.getMediaMimeType(codec);
                  if (mimeType != null && MimeTypeUtil.isAudio(mimeType)) {
                     audioType = mimeType;
                     break;
                  }
               }
            }

            if (audioType == null) {
               // With no recognised codec, a known width or height means type 2. Otherwise a known
               // channel count or sample rate means type 1, and neither leaves the type unknown at
               // -1.
               if (width != -1 || height != -1) {
                  trackType = 2;
               } else if (channelCount == -1 && format.sampleRate == -1) {
                  trackType = -1;
               } else {
                  trackType = 1;
               }
            } else {
               trackType = 1;
            }
         } else {
            trackType = 2;
         }
      }

      String label;
      if (trackType == 2) {
         // Resolution appears only when both width and height are known. Bitrate is passed in
         // millions, so 2500000 becomes 2.5.
         label = joinNonEmpty(buildRoleLabel(format),
               width != -1 && height != -1
                     ? resources.getString(R.string.exo_track_resolution, width, height) : "",
               bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, bitrate / 1E06F) : "");
      } else if (trackType == 1) {
         // Channel text is mono for 1, stereo for 2, the 5.1 string for 6 or 7, the 7.1 string for
         // 8, and the generic surround string for any other count from 3 up; an unknown or zero
         // count adds nothing.
         label = joinNonEmpty(buildLanguageLabel(format),
               channelCount != -1 && channelCount >= 1
                     ? channelCount != 1
                           ? channelCount != 2
                                 ? channelCount != 6 && channelCount != 7
                                       ? channelCount != 8
                                             ? resources.getString(R.string.exo_track_surround)
                                             : resources.getString(R.string.exo_track_surround_7_point_1)
                                       : resources.getString(R.string.exo_track_surround_5_point_1)
                                 : resources.getString(R.string.exo_track_stereo)
                           : resources.getString(R.string.exo_track_mono)
                     : "",
               bitrate != -1 ? resources.getString(R.string.exo_track_bitrate, bitrate / 1E06F) : "");
      } else {
         label = buildLanguageLabel(format);
      }

      if (!label.isEmpty()) {
         return label;
      }

      String language = format.language;
      // A blank language counts as missing and is kept out of the unknown-name string.
      if (language != null && !language.trim().isEmpty()) {
         return resources.getString(R.string.exo_track_unknown_name, language);
      }
      return resources.getString(R.string.exo_track_unknown);
   }

   /**
    * Skips empty parts and combines the rest left to right through the two-argument list string,
    * so parts a, b, c become list(list(a, b), c). No non-empty part gives an empty string, and
    * every part must be non-null because each is asked isEmpty.
    */
   public String joinNonEmpty(String... parts) {
      String joined = "";
      for (String part : parts) {
         if (!part.isEmpty()) {
            if (TextUtils.isEmpty(joined)) {
               joined = part;
            } else {
               joined = ((Resources) this.target).getString(R.string.exo_item_list, joined, part);
            }
         }
      }
      return joined;
   }

   /**
    * Each case casts value and target to its own types, and any kind without a case reaches the
    * default, which needs a Session2 target.
    */
   @Override
   public void accept(Object value) {
      switch (this.kind) {
      case 3: {
         AppComponent2 component = (AppComponent2) this.target;
         SessionUser session = component.session;
         // Only a logged-in session with a non-blank user id starts the request. The call is
         // subscribed on the background scheduler, and its Disposable is kept in the component's
         // subscriptions.
         if (session.isLoggedIn()) {
            String userId = session.userId;
            if (!StringsKt.isBlank(userId)) {
               Disposable subscription = new CatalogRequest(component.api.execute(new RadioRequest4(userId, 6)), DispatchHolder2.variant8, 1)
                     .subscribeOn(SchedulerProvider.background)
                     .subscribe(new ResultConsumer(20), new EmptyMarker2(20));
               component.subscriptions.add(subscription);
            }
         }
         return;
      }
      case 4: {
         Boolean enabled = (Boolean) value;
         ListViewModel viewModel = (ListViewModel) this.target;
         // Only false does anything. It clears pending ids, removes the queued refresh runnable,
         // posts an empty list and resets the loading, end and cursor state before refresh runs,
         // so refresh sees no cursor.
         if (!enabled) {
            viewModel.pendingIds.clear();
            viewModel.handler.removeCallbacks(viewModel.refreshRunnable);
            viewModel.items.post(CollectionsKt.emptyList());
            viewModel.loading = false;
            viewModel.loadingMore = false;
            viewModel.reachedEnd = false;
            viewModel.nextCursor = null;
            viewModel.refresh();
         }
         return;
      }
      case 6: {
         Throwable error = (Throwable) value;
         MessagesViewModel viewModel = (BlogPostViewModel) this.target;
         viewModel.setLoading(false);
         String message = error.getMessage();
         // A null error message is shown as an empty string.
         viewModel.addEntry(message == null ? "" : message);
         return;
      }
      case 8:
         ((CommentRepository) this.target).commentEvents.emit((String) value);
         return;
      case 9: {
         Throwable error = (Throwable) value;
         PostComposerViewModel viewModel = (PostComposerViewModel) this.target;
         viewModel.setSending(false);
         String message = error.getLocalizedMessage();
         // With no localized message the generic connection-failure string is shown; kind 12 falls
         // back the same way.
         if (message == null) {
            message = viewModel.context.getString(R.string.error_failedToConnect);
         }
         viewModel.addEntry(message);
         return;
      }
      case 10: {
         Throwable error = (Throwable) value;
         RequestViewModel viewModel = (RequestViewModel) this.target;
         viewModel.setProgress(false);
         // Progress and active state are cleared before the error text from AppHelpers is
         // reported.
         viewModel.activeState.update(null, Boolean.FALSE);
         viewModel.addEntry(AppHelpers.getErrorMessage(viewModel.application, error));
         return;
      }
      case 12: {
         Throwable error = (Throwable) value;
         MessagesViewModel viewModel = (ChatSettingsViewModel) this.target;
         String message = error.getLocalizedMessage();
         if (message == null) {
            EnglishRadioApp app = EnglishRadioApp.instance;
            message = MapUtils.getString(R.string.error_failedToConnect);
         }
         viewModel.addEntry(message);
         return;
      }
      case 14: {
         FilterableListViewModel viewModel = (FilterableListViewModel) this.target;
         viewModel.loadItems();
         viewModel.refresh();
         return;
      }
      case 15: {
         ResultHolder holder = (ResultHolder) value;
         GroupCreateViewModel viewModel = (GroupCreateViewModel) this.target;
         // A null value fails this check and goes to noMatch. Otherwise holder.value is either a
         // Result.Failure or the created group.
         if (holder instanceof ResultHolder) {
            Object result = holder.value;
            GroupMetaData group = (GroupMetaData) (result instanceof Result.Failure ? null : result);
            // A success carrying null also takes the failure branch with no exception and shows
            // Failed to create group. Progress is cleared on both paths.
            if (group != null) {
               viewModel.createdGroup.update(null, group);
               viewModel.addEntry("Group created");
            } else {
               Throwable error = result instanceof Result.Failure ? ((Result.Failure) result).exception : null;
               String message;
               if (error == null || (message = error.getMessage()) == null) {
                  message = "Failed to create group";
               }
               viewModel.addEntry(message);
            }
            viewModel.setProgress(false);
         } else {
            SemanticsBlock.noMatch();
         }
         return;
      }
      case 20: {
         Throwable error = (Throwable) value;
         GroupActionViewModel viewModel = (GroupActionViewModel) this.target;
         viewModel.setProgress(false);
         viewModel.addEntry(AppHelpers.getErrorMessage(viewModel.application, error));
         return;
      }
      case 21:
         ((GroupListViewModel) this.target).setLoading(true);
         return;
      case 22: {
         Throwable error = (Throwable) value;
         MessagingViewModel viewModel = (RadioPlayerViewModel) this.target;
         String message = error.getMessage();
         viewModel.addEntry(message == null ? "Failed to send group message" : message);
         return;
      }
      case 23: {
         Iterable groups = (List) value;
         ProgramViewModel viewModel = (ProgramViewModel) this.target;
         // Groups are added one at a time in list order.
         for (GroupMetaData group : (Iterable<GroupMetaData>) groups) {
            viewModel.addGroup(group);
         }
         return;
      }
      case 24: {
         GroupSyncViewModel viewModel = (GroupSyncViewModel) this.target;
         // Nothing happens unless the repository's session is logged in; then syncing stops, false
         // goes out on busyState and the list refreshes.
         if (viewModel.repository.session.isLoggedIn()) {
            viewModel.syncing = false;
            viewModel.busyState.emit(Boolean.FALSE);
            viewModel.refresh();
         }
         return;
      }
      case 25: {
         List list = (List) value;
         PositionHolder holder = (PositionHolder) this.target;
         // A non-empty list raises the held value by 1, and an empty list leaves it unchanged.
         if (!list.isEmpty()) {
            TimeHolder timeHolder = (TimeHolder) holder;
            timeHolder.setValue(timeHolder.getValue() + 1L);
            list.size();
            timeHolder.getValue();
         }
         return;
      }
      case 26:
         ((PreferenceState) this.target).addEntry("Updated push setting");
         return;
      case 27: {
         GroupMetaData group = (GroupMetaData) value;
         GroupMembersViewModel viewModel = (GroupMembersViewModel) this.target;
         LiveValue members = viewModel.members;
         List list = group.getMembers();
         // A group with no member list posts an empty list instead of null.
         members.post(list == null ? CollectionsKt.emptyList() : list);
         viewModel.setProgress(false);
         return;
      }
      default:
         ((Session2) this.target).setActive(false);
         return;
      }
   }

   /**
    * Mutates and returns the same ListState. Removed items go into the item store, pagination is
    * updated, and threads by blocked or hidden authors are dropped. Each remaining thread is then
    * bound, prepared, registered and updated, and text threads get a link preview.
    */
   @Override
   public Object apply(Object value) {
      ListState state = (ListState) value;
      ArrayList removedItems = state.removedItems;
      ArrayList threads = state.threads;
      PendingRequestManager manager = (PendingRequestManager) this.target;
      int size = removedItems.size();
      int i = 0;
      while (i < size) {
         Object item = removedItems.get(i);
         i++;
         ((ItemStore) manager.itemStore).put((FeedEntry) item);
      }
      manager.setPagination(state.pagination);

      // drop threads whose author is blocked or hidden
      ArrayList visible = new ArrayList<>();
      int threadCount = threads.size();
      int j = 0;
      while (j < threadCount) {
         Object item = threads.get(j);
         j++;
         String authorId = ((CommentThread) item).data.authorId;
         NetworkMonitor monitor = manager.networkMonitor;
         // An author found in either the network monitor's blocked ids or the hidden store's set
         // is dropped.
         if (!((HashSet) monitor.blockedIds).contains(authorId)) {
            HiddenContentStore hiddenStore = manager.hiddenStore;
            if (!((HashSet) hiddenStore.auxiliary).contains(authorId)) {
               visible.add(item);
            }
         }
      }
      // The threads list is rewritten in place only when something was dropped, so anyone holding
      // the list sees the filtered result.
      if (visible.size() != threads.size()) {
         threads.clear();
         threads.addAll(visible);
      }

      int remaining = threads.size();
      int k = 0;
      while (k < remaining) {
         Object item = threads.get(k);
         k++;
         CommentThread thread = (CommentThread) item;
         thread.bind(manager.owner);
         FeedSourceType data = thread.data;
         thread.prepare();
         manager.register(thread);
         // Only TEXT threads look for a preview, and only the first link in the body is used.
         manager.updateThread(data.id, false);
         if (data.kind == ContentKind.TEXT) {
            String threadId = data.id;
            try {
               ArrayList links = ComposableSingletons.extractLinks(data.body);
               // A body with no link clears any earlier preview.
               if (links.isEmpty()) {
                  thread.linkPreview = null;
                  continue;
               }
               String url = (String) links.get(0);
               LinkPreviewCache cache = manager.previewCache;
               LinkPreview preview = (LinkPreview) ((HashMap) cache.previews).get(url);
               // On a cache miss the preview is cleared now and a fetch task for this url and
               // thread id is launched. On a hit the cached preview is set at once.
               if (preview == null) {
                  thread.linkPreview = null;
                  ScopeHelper.scopeOf(manager);
                  LinkPreviewLoader loader = manager.previewLoader;
                  CoroutineLauncher.launch(new LoaderScope(loader), null, new PreviewFetchTask(loader, url, threadId, null, 4), 3);
                  continue;
               }
               thread.linkPreview = preview;
            } catch (Exception e) {
               // a failed preview lookup leaves the thread as it is
            }
         }
      }
      return state;
   }

   /**
    * Returns the parsed JSON from the settings file, or null when the file is missing or reading
    * or parsing fails; failures are logged, not thrown. Log levels 3 and 2 are debug and verbose,
    * so those messages appear only when the tag allows them.
    */
   public JSONObject readCachedSettings() {
      if (Log.isLoggable("FirebaseCrashlytics", 3)) {
         Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
      }
      FileInputStream stream = null;
      try {
         File file = (File) this.target;
         if (!file.exists()) {
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
               Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
            }
            return null;
         }
         stream = new FileInputStream(file);
         return new JSONObject(StreamUtils.readFully(stream));
      } catch (Exception e) {
         Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
         return null;
      } finally {
         // Runs on every path, including the early return, so the stream is closed whenever it was
         // opened.
         StreamUtils.closeOrLog(stream, "Error while closing settings cache file.");
      }
   }

   /**
    * Success, failure and cancel all count the latch down, so a waiter wakes the same way whatever
    * the task's outcome.
    */
   @Override
   public void onCanceled() {
      ((CountDownLatch) this.target).countDown();
   }

   @Override
   public void onFailure(Exception e) {
      ((CountDownLatch) this.target).countDown();
   }

   @Override
   public void onSuccess(Object result) {
      ((CountDownLatch) this.target).countDown();
   }

   /**
    * Valid only when target is a List, such as the one that unlisted kinds get from the int
    * constructor.
    */
   @Override
   public boolean test(Object value) {
      String s = (String) value;
      return ((List) this.target).contains(s);
   }

   @Override
   public String toString() {
      switch (this.kind) {
      case 29: {
         // one "name: value" line per pair
         StringBuilder builder = new StringBuilder();
         String[] namesAndValues = (String[]) this.target;
         // An odd trailing element has no pair and is left out. For example Host, a, Accept, b
         // prints Host: a and Accept: b, each on its own line.
         int pairCount = namesAndValues.length / 2;
         for (int i = 0; i < pairCount; i++) {
            int nameIndex = i * 2;
            builder.append(nameIndex >= 0 && nameIndex < namesAndValues.length ? namesAndValues[nameIndex] : null);
            builder.append(": ");
            int valueIndex = nameIndex + 1;
            builder.append(valueIndex >= 0 && valueIndex < namesAndValues.length ? namesAndValues[valueIndex] : null);
            builder.append("\n");
         }
         return builder.toString();
      }
      default:
         // Every other kind uses Object's default text.
         return super.toString();
      }
   }
}
