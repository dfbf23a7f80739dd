/*
 * Stores a sample count and delay and padding frame counts next to a delegate, and derives
 * durations or sample ranges from them. The delegate is either an ItemMeasurer or a copied
 * MpegAudioHeader, depending on the constructor used. Each method casts it to the type it needs,
 * so the duration methods need a header constructor and findSampleRange needs the ItemMeasurer
 * one. Durations subtract the trimming frames from the total samples. findSampleRange compares
 * packed positions and recurses to a bounded depth.
 */
package unnamed;

public final class TrackSeekMap {

	/**
	 * Typed Object because it holds either an ItemMeasurer or an MpegAudioHeader.
	 */
	public final Object delegate;
	public final long sampleCount;
	/**
	 * -1 marks an unknown value; trimming is applied only when both this value and paddingFrames
	 * are known.
	 */
	public final int delayFrames;
	public final int paddingFrames;

	public TrackSeekMap(
		ItemMeasurer delegate,
		long sampleCount,
		int delayFrames,
		int paddingFrames) {
		this.delegate = delegate;
		this.sampleCount = sampleCount;
		this.delayFrames = delayFrames;
		this.paddingFrames = paddingFrames;
	}

	/** Copies {@code mediaFormat} and keeps the sample count and trimming values. */
	public TrackSeekMap(
		MpegAudioHeader mediaFormat,
		long sampleCount,
		long durationUs,
		long[] timestampsUs,
		SeekerFrame specificHeaderValues,
		int delayFrames,
		int paddingFrames) {
		// A fresh header, so later changes to mediaFormat's fields do not reach this instance.
		MpegAudioHeader newFormat = new MpegAudioHeader();
		newFormat.version = mediaFormat.version;
		newFormat.mimeType = mediaFormat.mimeType;
		newFormat.layer = mediaFormat.layer;
		newFormat.sampleRate = mediaFormat.sampleRate;
		newFormat.frameSize = mediaFormat.frameSize;
		newFormat.bitrate = mediaFormat.bitrate;
		newFormat.samplesPerFrame = mediaFormat.samplesPerFrame;
		this.delegate = newFormat;
		this.sampleCount = sampleCount;
		this.delayFrames = delayFrames;
		this.paddingFrames = paddingFrames;
	}

	/**
	 * Same copy as the constructor above, taking an InfoFrame instead of a SeekerFrame.
	 */
	public TrackSeekMap(
		MpegAudioHeader mediaFormat,
		long sampleCount,
		long durationUs,
		long[] timestampsUs,
		InfoFrame specificHeaderValues,
		int delayFrames,
		int paddingFrames) {
		MpegAudioHeader newFormat = new MpegAudioHeader();
		newFormat.version = mediaFormat.version;
		newFormat.mimeType = mediaFormat.mimeType;
		newFormat.layer = mediaFormat.layer;
		newFormat.sampleRate = mediaFormat.sampleRate;
		newFormat.frameSize = mediaFormat.frameSize;
		newFormat.bitrate = mediaFormat.bitrate;
		newFormat.samplesPerFrame = mediaFormat.samplesPerFrame;
		this.delegate = newFormat;
		this.sampleCount = sampleCount;
		this.delayFrames = delayFrames;
		this.paddingFrames = paddingFrames;
	}

	/** Returns the playing duration from the sample count, or -9223372036854775807L if unknown. */
	public long durationUsFromSamples() {
		if (sampleCount == -1L || sampleCount == 0) {
			return -9223372036854775807L;
		}
		MpegAudioHeader delegate = (MpegAudioHeader) this.delegate;
		// Example: 100 frames of 1152 samples give 115200; with delay 576 and padding 1000 that
		// becomes 113624, and 113623 is converted at the header's sample rate.
		long durationSamples = sampleCount * delegate.samplesPerFrame;
		if (delayFrames != -1 && paddingFrames != -1) {
			durationSamples -= delayFrames + paddingFrames;
		}
		// Converts one less than the trimmed sample count; a trim that leaves zero or fewer
		// samples yields the unknown marker.
		return durationSamples > 0
			? utils.samplesToDurationUs(delegate.sampleRate, durationSamples - 1)
			: -9223372036854775807L;
	}

	/**
	 * Same as {@link #durationUsFromSamples()} but converts with a different helper.
	 */
	public long durationUsFromSamplesAlt() {
		if (sampleCount == -1L || sampleCount == 0) {
			return -9223372036854775807L;
		}
		MpegAudioHeader delegate = (MpegAudioHeader) this.delegate;
		long durationSamples = sampleCount * delegate.samplesPerFrame;
		if (delayFrames != -1 && paddingFrames != -1) {
			durationSamples -= delayFrames + paddingFrames;
		}
		return durationSamples > 0
			? TagConstants.samplesToDurationUsAlt(
			delegate.sampleRate, durationSamples - 1)
			: -9223372036854775807L;
	}

	public IconCache getSeekPointInfo(
		SpanResult seekRange,
		boolean leftKeyframe,
		int afterPos,
		int topPos,
		int endPos,
		int afterEndPos) {
			// The result is null on every path; the delegate is only read when seekRange.isFull.
			if (seekRange.isFull) {
				((ItemMeasurer) delegate).getClass();
				OverflowMode clip = OverflowMode.Clip;
			}

		return null;
		}

	// Packed values carry two ints: the high 32 bits and the low 32 bits.
	public SpanResult findSampleRange(
		boolean beforeOriginal,
		int bottomPos,
		long targetSizePos,
		PackedSize cachedTarget,
		int originalTopPos,
		int originalEndPos,
		int indent,
		boolean anyStart,
		boolean insertZero) {
		ItemMeasurer delegate = (ItemMeasurer) this.delegate;
		// Passed on as originalEndPos when the second branch recurses.
		int topPos = originalEndPos + indent;
		// A missing target is treated as fully covered.
		if (cachedTarget == null) {
			return new SpanResult(true, true);
		}

		final long targetPathRaw = cachedTarget.packed;
		delegate.getClass();
		OverflowMode clip = OverflowMode.Clip;
		OverflowMode clip2 = OverflowMode.Clip;
		// Ends as full when originalTopPos is Integer.MAX_VALUE or the target's low half exceeds
		// the size's low half. Example: size low 20 and target low 8 give 12, so this check
		// passes.
		if (originalTopPos >= Integer.MAX_VALUE
			|| ((int) (targetSizePos & 0xFFFFFFFFL)) - ((int) (targetPathRaw & 0xFFFFFFFFL)) < 0) {
			return new SpanResult(true, true);
		}

		final int delay = this.delayFrames;
		final int padding = this.paddingFrames;
		final long sampleCount = this.sampleCount;

		// Takes the first branch when bottomPos is 0 or the size's high half is at least the
		// target's; for example, high 10 against 4 gives 6.
		if (bottomPos == 0 || (bottomPos < Integer.MAX_VALUE &&
			(((int) (targetSizePos >> 32)) - ((int) (targetPathRaw >> 32))) >= 0))
		{
			final int targetPos = (int) (targetPathRaw & 0xFFFFFFFFL);
			// Start of the overlap: the larger of indent and the target's low half, shifted by
			// originalEndPos.
			final int overlapStart = Math.max(indent, targetPos) + originalEndPos;
			// insertZero suppresses the measure call, and that suppression is what ends the
			// recursion below.
			final PackedSize bottomOriginal = insertZero ? null : delegate.measure(originalTopPos, overlapStart, beforeOriginal);
			if (bottomOriginal != null) {
				final long overlapClipRaw = bottomOriginal.packed;
				// Too little room after subtracting delay and the measured high half leads to one
				// nested check. bottomPos + 1 reaches the limit only when bottomPos is
				// Integer.MAX_VALUE - 1.
				if (bottomPos + 1 >= Integer.MAX_VALUE
					|| ((int) (targetSizePos >> 32)) - ((int) (targetPathRaw >> 32)) - delay - ((int) (overlapClipRaw >> 32)) < 0) {
					if (insertZero) {
						return new SpanResult(true, true);
					}
					// The nested call passes bottomPos 0 and insertZero true, so it takes the
					// first branch, never measures and never recurses again; its isFull fills both
					// flags.
					final SpanResult cachedRegion = findSampleRange(
						false,
						0,
						PackedSize.pack(ConstraintsUtil.maxWidth(sampleCount), (int) (targetSizePos & 0xFFFFFFFFL) - padding - Math.max(indent, targetPos)),
						bottomOriginal,
						originalTopPos + 1,
						overlapStart,
						0,
						true,
						true);
					boolean full = cachedRegion.isFull;
					return new SpanResult(full, full);
				}
			}
			// Enough room was left, or nothing was measured: the range is not full.
			return new SpanResult(false, false);
		} else {
			// Callers that set anyStart get a full result at once in this branch.
			if (anyStart) return new SpanResult(true, true);

			// The start keeps the size's low half minus padding and indent; the end lowers the
			// target's high half by delay.
			final long cachedStart = PackedSize.pack(ConstraintsUtil.maxWidth(sampleCount),
				(int) (targetSizePos & 0xFFFFFFFFL) - padding - indent
				);
			final long cachedEnd = PackedSize.pack((int) (targetPathRaw >> 32) - delay, (int) (targetPathRaw & 0xFFFFFFFFL));
			// The nested call uses bottomPos 0, so it takes the first branch and may recurse once
			// more, which limits the depth to three calls; only its isFull is kept, in the second
			// flag.
			final SpanResult cachedRegion = findSampleRange(
					beforeOriginal, 0, cachedStart, new PackedSize(cachedEnd), originalTopPos + 1, topPos, 0, true, false);
			return new SpanResult(true, cachedRegion.isFull);
		}
	}
}
