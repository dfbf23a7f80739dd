/*
 * Base state for a timestamped sample reader with two modes chosen at construction. Variant 1 uses
 * SyncWorker buffer state, reset by resetForReadStart and read through readSampleWithBuffer. Other
 * variants use GenericTaskHandler, reset by resetForSeek and read through readSample. Subclasses
 * supply the parsing.
 */
package unnamed;

public abstract class SampleReader {
	public long lastPosition;
	public long sampleIndex;
	public long timeOffset;
	public int state;
	public int sampleRate;
	public long targetTime;
	public boolean seekMapSet;
	public boolean formatSet;
	public Object output;
	public Object extractorOutput;
	public Object seeker;
	/**
	 * Set once, by variant; only bufferState is replaced on reset.
	 */
	public final Object packetReader;
	public Object bufferState;

	public SampleReader(int variant) {
		switch (variant) {
			case 1:
				this.packetReader = new PacketBuffer(1);
				this.bufferState = new SyncWorker(26, false);
				return;
			default:
				this.packetReader = new PacketBuffer(0);
				this.bufferState = new GenericTaskHandler(11, false);
				return;
		}
	}

	public void setTimeOffset(long j) {
		this.timeOffset = j;
	}

	/**
	 * true starts over with a new handler, sampleIndex 0 and state 0. false only sets state to 1.
	 * Both clear lastPosition to -1 and timeOffset to 0.
	 */
	public void resetForSeek(boolean z) {
		if (z) {
			this.bufferState = new GenericTaskHandler(11, false);
			this.sampleIndex = 0L;
			this.state = 0;
		} else {
			this.state = 1;
		}
		this.lastPosition = -1L;
		this.timeOffset = 0L;
	}

	/**
	 * Same reset as resetForSeek, but it installs a SyncWorker, matching variant 1.
	 */
	public void resetForReadStart(boolean z) {
		if (z) {
			this.bufferState = new SyncWorker(26, false);
			this.sampleIndex = 0L;
			this.state = 0;
		} else {
			this.state = 1;
		}
		this.lastPosition = -1L;
		this.timeOffset = 0L;
	}

	public void setStartTime(long j) {
		this.timeOffset = j;
	}

	public abstract long getFirstSampleTime(ParsableBuffer buffer);

	public abstract long readTimestamp(ParsableData data);

	public abstract boolean readSample(ParsableData data, long j, GenericTaskHandler genericTaskHandler) throws SampleParseException;

	public abstract boolean readSampleWithBuffer(ParsableBuffer buffer, long j, SyncWorker syncWorker) throws BufferParseException;

}
