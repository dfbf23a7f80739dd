/*
 * Keeps a video trim selection as observable state, turns its span into bitrate levels and output
 * estimates, and exports the selected clip to the cache directory. updateEstimates reads
 * durationUs, frameRate and the two bound states, calls buildLevels with the span, and publishes
 * the first level's settings and a byte estimate. exportTrimmedClip takes a level list and an
 * index into it and builds a clipped, resized media item. It configures AVC video and AAC audio at
 * the level's bitrates and starts the export on the calling thread, which must be the builder's
 * looper thread. The registered VideoTrimmerListener receives the output file, levels and clip
 * bounds.
 */
package unnamed;

import android.content.Context;
import android.media.metrics.LogSessionId;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

/**
 * Holds the trim selection state, estimates output sizes and exports trimmed clips at reduced
 * bitrates.
 */
public final class VideoTrimmer extends androidx.lifecycle.ViewModel {

  /**
   * updateEstimates divides by this; a value of zero or below clears sizeEstimate.
   */
  public final ObservableState frameRate;
  /**
   * minBandwidth and maxBandwidth bound the selection; updateEstimates uses their difference,
   * floored at 0, as the span.
   */
  public final ObservableState minBandwidth;
  public final ObservableState maxBandwidth;
  /**
   * qualityLevel and bandwidth decide which level set buildLevels picks, and bandwidth also sets
   * its bit budget; the defaults of 15 and 2097152 select the lower set.
   */
  public int qualityLevel;
  public int bandwidth;

  public final ObservableState availableTracks;
  /**
   * Starts null; updateEstimates clears sizeEstimate while this is null or not positive.
   */
  public final ObservableState durationUs;
  /**
   * sizeEstimate, estimatedBytes and bitrateSettings start null and are filled by updateEstimates.
   */
  public final ObservableState sizeEstimate;
  public final ObservableState estimatedBytes;
  public final ObservableState bitrateSettings;
  public final ObservableState exporting;
  public final ObservableState errorState;
  public final ObservableState frameCount;
  public final ObservableState progressState;

  /**
   * exportTrimmedClip reads this as the media source; a null value yields a media entry with no
   * source properties and an unset duration.
   */
  public Uri sourceUri;

  public VideoTrimmer() {
    Uri emptyUri = Uri.EMPTY;
    this.sourceUri = emptyUri;
    this.frameRate = PointerChangeUtils.stateOf(0.0);
    Float floatStart = 0.0f;
    this.minBandwidth = PointerChangeUtils.stateOf(floatStart);
    this.maxBandwidth = PointerChangeUtils.stateOf(floatStart);
    this.qualityLevel = 15;
    this.bandwidth = 2097152;
    this.availableTracks = PointerChangeUtils.stateOf(CollectionsKt.emptyList());
    this.durationUs = PointerChangeUtils.stateOf(null);
    this.sizeEstimate = PointerChangeUtils.stateOf(null);
    this.estimatedBytes = PointerChangeUtils.stateOf(null);
    this.bitrateSettings = PointerChangeUtils.stateOf(null);
    this.exporting = PointerChangeUtils.stateOf(Boolean.FALSE);
    this.errorState = PointerChangeUtils.stateOf(null);
    this.frameCount = PointerChangeUtils.stateOf(0);
    this.progressState = PointerChangeUtils.stateOf(null);
  }

  /**
   * Returns four levels ordered from largest short side to smallest, each with its video bitrate
   * fitted to the budget. With the defaults and a factor of 10, 2097152 × 8 / 10 × 0.9 truncates
   * to 1509949. The 540 level then gets 1509949 − 64000 − 24000 = 1421949, which is capped to its
   * 850000. With a factor of 100 the budget falls to the 300000 floor; 212000 is then raised to
   * 220000 and kept.
   */
  public final ArrayList buildLevels(double targetSpeedFactor) {
    // Values above 15 or a budget of at least 6 MiB select the higher set of levels
    boolean useHevc = qualityLevel > 15 || bandwidth >= 6291456;
    double d = 8.0;
    // The arithmetic runs in double, so bandwidth × 8 cannot overflow int before the division; the
    // final cast truncates.
    int targetBps = Math.max((int) (((double) bandwidth * d) / targetSpeedFactor * 0.9d), 300000);

    List baseLevels = useHevc ?
        CollectionsKt.listOf(
            new VideoLevel(720, 1400000, 96000),
            new VideoLevel(540, 1000000, 80000),
            new VideoLevel(480, 800000, 64000),
            new VideoLevel(360, 550000, 48000)
        ) :
        CollectionsKt.listOf(
            new VideoLevel(540, 850000, 64000),
            new VideoLevel(480, 700000, 64000),
            new VideoLevel(360, 500000, 48000),
            new VideoLevel(240, 320000, 32000)
        );

    ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(baseLevels, 10));

    for (VideoLevel level : (Iterable<VideoLevel>) baseLevels) {
      // Each level leaves room for its own audio bitrate plus a fixed 24000 overhead, the same
      // overhead updateEstimates adds back.
      int videoBps = targetBps - level.audioBitrate - 24_000;
      // The floor is applied before the level cap, so the cap wins if the two ever conflicted;
      // short side and audio bitrate are copied unchanged.
      int decoded = Math.max(
          videoBps,
          useHevc ? 280_000 : 220_000
      );
      decoded = Math.min(level.videoBitrate, decoded);

      result.add(
          new VideoLevel(
              level.shortSide,
              decoded,
              level.audioBitrate
          )
      );
    }
    return result;
  }

  /**
   * Recomputes three outputs from the current state, setting each to null when its inputs give no
   * usable value instead of leaving the old value.
   */
  public final void updateEstimates() {
    Long duration = (Long) this.durationUs.getValue();
    double speed = ((Number) this.frameRate.getValue()).doubleValue();
    double span = RangesKt.coerceAtLeast(
        ((Number) this.maxBandwidth.getValue()).floatValue()
            - ((Number) this.minBandwidth.getValue()).floatValue(),
        0.0F);
    ObservableState sizeEstimateState = this.sizeEstimate;

    // A null or non-positive duration, or a non-positive frameRate, clears sizeEstimate; otherwise
    // the value is span ÷ frameRate × duration, floored at 0. A span of 10, a frameRate of 2 and a
    // duration of 1000000 give 5000000.
    if (duration == null || duration <= 0L || speed <= 0.0) {
      sizeEstimateState.set(null);
    } else {
      long estimatedOutputDurationUs = RangesKt.coerceAtLeast(
          (long) ((span / speed) * (double) duration),
          0L);
      sizeEstimateState.update(null, estimatedOutputDurationUs);
    }

    ObservableState levelsState = this.estimatedBytes;
    // A zero span clears estimatedBytes and bitrateSettings and returns.
    if (span <= 0.0) {
      levelsState.set(null);
      this.bitrateSettings.set(null);
      return;
    }

    // The span doubles as the speed factor for buildLevels, and only the first and largest level
    // is used here.
    ArrayList<VideoLevel> levels = buildLevels(span);
    VideoLevel firstLevel = (VideoLevel) CollectionsKt.firstOrNull(levels);
    ObservableState settingsState = this.bitrateSettings;

    if (firstLevel == null) {
      levelsState.set(null);
      settingsState.set(null);
      return;
    }

    // Bitrates are published in thousands, truncated and at least 1: 850000 becomes 850 and 64000
    // becomes 64.
    VideoResolution resolution = new VideoResolution(
        firstLevel.shortSide,
        RangesKt.coerceAtLeast(firstLevel.videoBitrate / 1000, 1),
        RangesKt.coerceAtLeast(firstLevel.audioBitrate / 1000, 1)
    );
    settingsState.update(null, resolution);

    // The total rate is video plus audio plus the 24000 overhead, at least 200000, and dividing
    // span × rate by 8 turns bits into bytes. For 850000 + 64000 + 24000 = 938000 and a span of
    // 10, the estimate is 1172500.
    int totalBitrate = RangesKt.coerceAtLeast(firstLevel.videoBitrate + firstLevel.audioBitrate + 24000, 200000);
    Long estimatedOutputDurationUs = RangesKt.coerceAtLeast((long) ((span * totalBitrate) / 8.0), 0L);
    levelsState.update(null, estimatedOutputDurationUs);
  }

  /**
   * An out-of-range selectedIndex throws from levels.get before any other work is done.
   */
  public final void exportTrimmedClip(Context context, long startMs, long endMs, ArrayList levels, int selectedIndex, String requestedVideoCodec) {
    VideoLevel level = (VideoLevel) levels.get(selectedIndex);
    File cacheDir = context.getCacheDir();
    // The file name carries the current time and the level index, so each export gets its own file
    // in the cache directory.
    File outFile = new File(cacheDir, "trimmed_" + System.currentTimeMillis() + "_" + selectedIndex + ".mp4");

    DrmConfigBuilder drmBuilder = new DrmConfigBuilder();
    List emptyList = Collections.EMPTY_LIST;
    FrozenListSentinel listSentinel = FrozenList.SENTINEL;
    TrackSelectionResult emptySelection = TrackSelectionResult.EMPTY;
    PlaybackSettingsBuilder playbackBuilder = new PlaybackSettingsBuilder();
    DefaultTextStyle textStyle = DefaultTextStyle.DEFAULT;
    Uri uri = this.sourceUri;
    ClippingBuilder clippingBuilder = new ClippingBuilder();
    // Clip bounds are converted from milliseconds to microseconds; a negative start fails
    // checkArgument, while the end goes to setEndPositionUs unchecked here.
    long startUs = MathUtils.msToUs(startMs);
    Checks.checkArgument(startUs >= 0L);
    clippingBuilder.startPositionUs = startUs;
    clippingBuilder.setEndPositionUs(MathUtils.msToUs(endMs));
    ClippingBuilder clipping = new ClippingSpec(clippingBuilder).build();
    // A license URI without a scheme UUID fails this check, and DRM settings are attached only
    // when a scheme UUID is present.
    Checks.checkState((Uri) drmBuilder.licenseUri == null || (UUID) drmBuilder.schemeUuid != null);
    DrmConfig noDrm = null;
    SourceProperties sourceProperties;
    if (uri != null) {
      DrmConfig drmConfig = (UUID) drmBuilder.schemeUuid != null ? new DrmConfig(drmBuilder) : noDrm;
      sourceProperties = new SourceProperties(uri, null, drmConfig, null, emptyList, null, emptySelection, -9223372036854775807L);
    } else {
      sourceProperties = null;
    }
    Object emptyEntry = MediaEntry.EMPTY;
    ClippingInfo clippingInfo = new ClippingInfo(clipping);
    PlaybackSettings playbackSettings = new PlaybackSettings(playbackBuilder);
    MediaDetails details = MediaDetails.EMPTY;
    MediaEntry mediaEntry = new MediaEntry("", clippingInfo, sourceProperties, playbackSettings, details, textStyle);
    Object emptyPresets = EffectPresets.EMPTY;
    List audioEffects = CollectionsKt.emptyList();
    int shortSide = level.shortSide;
    Checks.checkArgument("shortSide %s must be positive", shortSide, shortSide > 0);
    // Only a video effect is added, a resizer to the level's short side; the audio effect list
    // stays empty.
    List videoEffects = CollectionsKt.listOf(
        new ShortSideResizer(
            -1,
            shortSide,
            true
        )
    );

    EffectPresets effects = new EffectPresets(audioEffects, videoEffects);

    EngineConfigBuilder engineConfigBuilder = new EngineConfigBuilder();
    engineConfigBuilder.mediaEntry = mediaEntry;
    SourceProperties entryProperties = mediaEntry.sourceProperties;
    // -9223372036854775807L marks an unset duration
    engineConfigBuilder.durationUs = entryProperties == null ? -9223372036854775807L : MathUtils.msToUs(entryProperties.durationMs);
    engineConfigBuilder.frameRate = -2147483647;
    EffectPresets noEffects = EffectPresets.EMPTY;
    // effects is set to the empty presets here and overwritten with the resize presets a few steps
    // later, so only the resize presets reach EngineConfig.
    engineConfigBuilder.effects = noEffects;
    engineConfigBuilder.preset = ContentTypeMapper.FORMAT_A;
    FrozenListSentinel listSentinel2 = FrozenList.SENTINEL;
    engineConfigBuilder.extraEffects = TrackSelectionResult.EMPTY;
    engineConfigBuilder.effects = effects;
    EngineConfig editingConfig = new EngineConfig(engineConfigBuilder);

    // The level's audio bitrate goes to EncoderFactory and its video bitrate to DecoderSettings,
    // with the other settings at -1; the builder uses the CodecConfig copy made next.
    CodecConfig codecSetup = new CodecConfig(context);
    int audioBitrate = level.audioBitrate;
    codecSetup.encoderFactory = new EncoderFactory(audioBitrate, 1);
    int videoBitrate = level.videoBitrate;
    codecSetup.decoderSettings = new DecoderSettings(videoBitrate, -1, -1, -1, -1, -1);
    CodecConfig config = new CodecConfig(codecSetup);

    CameraRotationHelper transformerBuilder = new CameraRotationHelper(context);
    // Output MIME types are fixed to AVC video and AAC audio whatever requestedVideoCodec holds,
    // since that argument is only handed to the listener; each type is normalized before it is
    // checked.
    String videoMime = MimeTypeUtils.normalize("video/avc");
    Checks.checkArgument(
        MimeTypeUtils.isVideo(videoMime),
        "Not a video MIME type: %s",
        videoMime
    );
    transformerBuilder.videoMimeType = videoMime;
    String audioMime = MimeTypeUtils.normalize("audio/mp4a-latm");
    Checks.checkArgument(MimeTypeUtils.isAudio(audioMime), "Not an audio MIME type: %s", audioMime);
    transformerBuilder.audioMimeType = audioMime;
    transformerBuilder.codecConfig = config;

    VideoTrimmerListener listener = new VideoTrimmerListener(
        outFile,
        this,
        selectedIndex,
        levels,
        context,
        startMs,
        endMs,
        requestedVideoCodec
    );

    transformerBuilder.listeners.add(listener);
    ExportRequest currentRequest = transformerBuilder.request;
    ExportRequestBuilder requestBuilder;
    // A builder with no request starts from a new ExportRequestBuilder with modeSetting -1;
    // otherwise the existing request is reopened, so its other fields carry over.
    if (currentRequest == null) {
      requestBuilder = new ExportRequestBuilder(6, (byte) 0);
      requestBuilder.modeSetting = -1;
    } else {
      requestBuilder = currentRequest.buildUpon();
    }

    String builderAudioMime = transformerBuilder.audioMimeType;
    if (builderAudioMime != null) {
      requestBuilder.setAudioMimeType(builderAudioMime);
    }

    String builderVideoMime = transformerBuilder.videoMimeType;
    if (builderVideoMime != null) {
      requestBuilder.setVideoMimeType(builderVideoMime);
    }

    // The built request is stored on the builder in the same expression; each non-null MIME type
    // must then appear in the supported set for its track type, or checkState stops the export.
    String sampleMimeType = (transformerBuilder.request = requestBuilder.build()).audioMimeType;
    if (sampleMimeType != null) {
      EventDispatcherAdapter mimeAdapter = transformerBuilder.eventDispatcherAdapter;
      int trackType = MimeTypeUtils.getTrackType(sampleMimeType);
      Checks.checkState(
          ((TrackMimeSupport) mimeAdapter.mimeSupport).getSupported(trackType).contains(sampleMimeType),
          "Unsupported sample MIME type %s",
          sampleMimeType
      );
    }

    String containerMimeType = transformerBuilder.request.videoMimeType;
    if (containerMimeType != null) {
      EventDispatcherAdapter mimeAdapter = transformerBuilder.eventDispatcherAdapter;
      int trackType = MimeTypeUtils.getTrackType(containerMimeType);
      Checks.checkState(
          ((TrackMimeSupport) mimeAdapter.mimeSupport).getSupported(trackType).contains(containerMimeType),
          "Unsupported sample MIME type %s",
          containerMimeType
      );
    }

    // The builder's current fields, including the listener list that now holds
    // VideoTrimmerListener, are handed to MuxerTrack together.
    Context contextVar = transformerBuilder.context;
    ExportRequest requestVar = transformerBuilder.request;
    TrackSelectionResult trackSelectionResultVar = transformerBuilder.trackSelectionResult;
    boolean optionEnabled = transformerBuilder.optionEnabled;
    long watchdogTimeoutMs = transformerBuilder.watchdogTimeoutMs;
    ListenerRegistry listenerRegistry = transformerBuilder.listeners;
    TimerHelper timerHelper = transformerBuilder.timerHelper;
    FrameHelper frameHelper = transformerBuilder.frameHelper;
    CodecConfig codecConfig = transformerBuilder.codecConfig;
    EventDispatcherAdapter eventDispatcherAdapter = transformerBuilder.eventDispatcherAdapter;
    Looper playbackLooper = transformerBuilder.looper;
    OrientationSensor orientationSensor = transformerBuilder.orientationSensor;

    MuxerTrack muxer = new MuxerTrack(
        contextVar,
        requestVar,
        trackSelectionResultVar,
        optionEnabled,
        watchdogTimeoutMs,
        listenerRegistry,
        timerHelper,
        frameHelper,
        codecConfig,
        eventDispatcherAdapter,
        playbackLooper,
        orientationSensor
    );

    ClockState sessionClock = muxer.clockState;
    String outputPath = outFile.getAbsolutePath();
    FrozenSet defaultTypes = MediaSequence.DEFAULT_TRACK_TYPES;

    // The composition holds one sequence containing a single item, the edited media configuration;
    // building fails if the sequence list is empty.
    AnalyticsHolder trackBuilder = new AnalyticsHolder(14);
    ((FrozenListBuilder) trackBuilder.itemsBuilder).add(editingConfig);
    MediaSequence sequence = new MediaSequence(trackBuilder);

    MediaSequence[] moreSequences = new MediaSequence[0];
    FrozenListBuilder sequencesBuilder = new FrozenListBuilder(4);
    sequencesBuilder.add(sequence);
    sequencesBuilder.addEach(moreSequences);
    AbstractCollection sequences = sequencesBuilder.build();

    CompositionBuilder builderVar = new CompositionBuilder();
    Checks.checkArgument("The composition must contain at least one EditedMediaItemSequence.", !sequences.isEmpty());
    builderVar.sequences = FrozenList.copyOf(sequences);
    builderVar.preset = ContentTypeMapper.FORMAT_B;
    builderVar.effects = noEffects;
    CompositionBuilder initialComposition = builderVar.build();

    // All remaining work must happen on the builder's looper thread; a call from any other thread
    // skips straight to the wrong-thread error.
    if (Looper.myLooper() == playbackLooper) {
      // A set muxerOutput means an export is already running on this muxer, so a second start
      // fails here.
      Checks.checkState("There is already an export in progress.", muxer.muxerOutput == null);

      // -9223372036854775807L marks an unset timeout
      if (watchdogTimeoutMs != -9223372036854775807L) {
        // When a timeout is set, a single-thread scheduled executor runs the dispatch task once
        // after watchdogTimeoutMs, and its future is kept on the timer.
        DispatchAdapter dispatchAdapter = new DispatchAdapter(muxer, 7);

        WatchdogTimer watchdogVar = new WatchdogTimer();
        watchdogVar.timeoutMs = watchdogTimeoutMs;
        watchdogVar.callback = dispatchAdapter;
        String timerTag = MathUtils.TAG;
        watchdogVar.executor = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("WatchdogTimer", 1));
        muxer.watchdogTimer = watchdogVar;
        watchdogVar.future = ((ScheduledExecutorService) watchdogVar.executor).schedule(
            new TaggedTask(dispatchAdapter, 13),
            watchdogTimeoutMs,
            TimeUnit.MILLISECONDS);
      }

      muxer.composition = initialComposition;

      // Every item in every sequence is rebuilt with one SingletonFactory extra effect. An item
      // that already has extra effects fails checkState, and a sequence left with no items fails
      // checkArgument.
      ArrayList updatedSequences = new ArrayList<>();
      FrozenListIterator sequenceIterator = initialComposition.sequences.listIterator(0);
      while (sequenceIterator.hasNext()) {
        MediaSequence sequenceVar = (MediaSequence) sequenceIterator.next();
        ArrayList editedItems = new ArrayList<>();
        FrozenListIterator itemIterator = sequenceVar.items.listIterator(0);
        while (itemIterator.hasNext()) {
          EngineConfig configVar = (EngineConfig) itemIterator.next();
          Checks.checkState(configVar.extraEffects.isEmpty());
          EngineConfigBuilder itemBuilder = configVar.buildUpon();
          itemBuilder.extraEffects = FrozenList.copyOf(FrozenList.of(new SingletonFactory(1)));
          editedItems.add(new EngineConfig(itemBuilder));
        }

        Checks.checkArgument(!editedItems.isEmpty());
        FrozenSet trackTypes = sequenceVar.trackTypes;
        Integer markerType = -2;
        MediaSequence newSequence;
        // If a sequence's track types contain the marker -2, a builder is made from the edited
        // items, and types 1 and 2 are each added or filtered out according to the sequence's
        // include flags; the marker must remain after each step. Other sequences keep their track
        // types and take the edited items.
        if (trackTypes.contains(markerType)) {
          AnalyticsHolder sequenceBuilder = new AnalyticsHolder(editedItems);
          boolean includeTypeOne = sequenceVar.includeTypeOne;
          Integer typeOne = 1;
          Checks.checkState(((FrozenSet) sequenceBuilder.trackTypes).contains(markerType));
          if (includeTypeOne) {
            FrozenSetBuilder setBuilder = new FrozenSetBuilder(4);
            setBuilder.addAll((FrozenSet) sequenceBuilder.trackTypes);
            setBuilder.add(typeOne);
            sequenceBuilder.trackTypes = setBuilder.build();
          } else {
            FrozenSet currentTypes = (FrozenSet) sequenceBuilder.trackTypes;
            int maxSize = FrozenSet.MAX_SIZE;
            ConstantSupplier excluded = new ConstantSupplier(typeOne);
            Checks.checkNotNull(currentTypes, "set1");
            sequenceBuilder.trackTypes = new FilteredSet(currentTypes, excluded, 1).toSet();
          }

          boolean includeTypeTwo = sequenceVar.includeTypeTwo;
          Integer typeTwo = 2;
          Checks.checkState(((FrozenSet) sequenceBuilder.trackTypes).contains(markerType));
          if (includeTypeTwo) {
            FrozenSetBuilder setBuilder = new FrozenSetBuilder(4);
            setBuilder.addAll((FrozenSet) sequenceBuilder.trackTypes);
            setBuilder.add(typeTwo);
            sequenceBuilder.trackTypes = setBuilder.build();
          } else {
            FrozenSet currentTypes = (FrozenSet) sequenceBuilder.trackTypes;
            int maxSize = FrozenSet.MAX_SIZE;
            ConstantSupplier excluded = new ConstantSupplier(typeTwo);
            Checks.checkNotNull(currentTypes, "set1");
            sequenceBuilder.trackTypes = new FilteredSet(currentTypes, excluded, 1).toSet();
          }

          newSequence = new MediaSequence(sequenceBuilder);
        } else {
          AnalyticsHolder sequenceBuilder = new AnalyticsHolder(trackTypes);
          ((FrozenListBuilder) sequenceBuilder.itemsBuilder).addAll(editedItems);
          newSequence = new MediaSequence(sequenceBuilder);
        }

        updatedSequences.add(newSequence);
      }

      // The copy starts from every field of the first composition and replaces only the sequences,
      // so the preset, effects and transcoding settings carry over.
      CompositionBuilder copyBuilder = new CompositionBuilder();
      copyBuilder.sequences = initialComposition.sequences;
      copyBuilder.preset = initialComposition.preset;
      copyBuilder.effects = initialComposition.effects;
      copyBuilder.videoEffects = initialComposition.videoEffects;
      copyBuilder.transcodingConfig = initialComposition.transcodingConfig;
      Checks.checkArgument("The composition must contain at least one EditedMediaItemSequence.", !updatedSequences.isEmpty());
      copyBuilder.sequences = FrozenList.copyOf(updatedSequences);
      muxer.compositionOutput = copyBuilder.build();
      muxer.outputPath = outputPath;
      ExportRequest request = muxer.request;
      LogSessionId logSessionId = muxer.getLogSessionId();
      CompositionBuilder compositionVar = muxer.composition;
      ListenerRegistry muxerListeners = muxer.listeners;
      // SessionState is built from the original composition, while MuxerOutput receives the edited
      // one stored in compositionOutput.
      SessionState sessionState = new SessionState(compositionVar, muxerListeners, sessionClock, request);
      TraceRegistry.begin();
      Context context2 = muxer.context;
      CompositionBuilder composition = muxer.compositionOutput;
      TimerHelper clock = muxer.timerHelper;
      FrameHelper frameHelper2 = muxer.frameHelper;
      CodecConfig codecConfig2 = muxer.codecConfig;
      FrozenList muxerEffects = muxer.effects;
      OutputConfig outputConfig2 = muxer.outputConfig;
      EventDispatcherAdapter adapter = muxer.adapter;
      String path = muxer.outputPath;

      MuxerOutput output = new MuxerOutput(
          context2,
          composition,
          request,
          clock,
          frameHelper2,
          codecConfig2,
          muxerEffects,
          outputConfig2,
          sessionState,
          sessionClock,
          logSessionId,
          false,
          adapter,
          path);

      // Once muxerOutput is stored, a later start on this muxer fails the in-progress check.
      muxer.muxerOutput = output;
      String path1 = output.path;
      EventDispatcherAdapter outputAdapter = output.adapter;
      EventDispatcher dispatcher = output.dispatcher;
      ExportErrorInfo exportErrorInfo = new ExportErrorInfo(
          path1,
          outputAdapter,
          dispatcher,
          0,
          null);

      Context outputContext = output.context;
      CompositionBuilder outputComposition = output.composition;
      ExportRequest outputRequest = output.request;
      TimerHelper outputTimerHelper = output.timerHelper;
      FrameHelper outputFrameHelper = output.frameHelper;
      CodecConfig outputCodecConfig = output.codecConfig;
      FrozenList outputEffects = output.effects;
      SessionState outputSession = output.session;
      ClockState outputClockState = output.clockState;
      LogSessionId outputSessionId = output.sessionId;
      boolean outputFlag = output.flag;

      MuxerErrorSink sink = new MuxerErrorSink(
          outputContext,
          outputComposition,
          outputRequest,
          outputTimerHelper,
          outputFrameHelper,
          outputCodecConfig,
          outputEffects,
          exportErrorInfo,
          dispatcher,
          outputSession,
          outputClockState,
          0L,
          outputSessionId,
          outputFlag);

      output.errorSink = sink;
      // The sink's worker thread must be alive before message 1 is queued to it; progress and
      // status are then set under the sink's lock, so any reader that takes the lock sees them
      // change together.
      Checks.checkState("Internal thread is dead.", sink.workerThread.isAlive());
      sink.messageQueue.sendEmptyMessage(1);
      synchronized (sink.lock) {
        sink.progress = 1;
        sink.status = 0;
      }

      String videoCodecSet = MathUtils.TAG;
      LinkedHashMap sessions = TraceRegistry.sessions;
      synchronized (TraceRegistry.class) {
      }
      return;
    }
    // Reached only when the calling thread's looper is not the builder's looper; no export has
    // been started at that point.
    StateErrors.raise("Transformer is accessed on the wrong thread.");
  }
}
