/*
 * Callback whose behavior kind selects. Kind 2 serializes a group of subtitle cues into one sample
 * for a SubtitleCodec's track output. Every other kind treats the incoming value as an Event3 and
 * delivers it to target with position and offset. The three-argument constructor fills the slots
 * for kind 2, the four-argument one fills them for kind 3, and the two-argument one sets kind 0
 * with only position and offset. In kind 2, each cue is flattened into a Bundle, and the list plus
 * the group's presentation time is marshalled through a Parcel. That is written as sample data,
 * then stamped with a time and flags through writeMetadata.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public final class TextCueConsumer implements ceb, EventConsumer {
    public final int kind;
    /**
     * Shared slots whose meaning depends on kind. For kind 2 they hold the codec, the base time
     * and the sample flags; for the other kinds they hold the delivery target and the two values
     * passed to deliver.
     */
    public Object target;
    public long offset;
    public int position;

    public TextCueConsumer(int kind) {
        this.kind = kind;
    }

    public TextCueConsumer(SubtitleCodec sampleConsumer, long sampleDurationUs, int sampleFlags) {    // kind 2
        this.kind = 2;
        this.target = sampleConsumer;
        this.offset = sampleDurationUs;
        this.position = sampleFlags;
    }

    public TextCueConsumer(int sampleFlags, long sampleDurationUs) {    // kind 0
        this.kind = 0;
        this.position = sampleFlags;
        this.offset = sampleDurationUs;
    }

    public TextCueConsumer(MessageHandle sampleConsumer, int eventTimeUs, long eventTimeMs, long volume) {    // kind 3
        this.kind = 3;
        this.target = sampleConsumer;
        this.position = eventTimeUs;
        this.offset = eventTimeMs;
    }

    @Override
    public void onResult(Object value) {
        switch (this.kind) {
            case 2:
                final SubtitleCodec subtitleCodec = (SubtitleCodec) this.target;
                long sampleDurationUs = this.offset;
                final int sampleFlags = this.position;
                u0a cueGroup = (u0a) value;
                // getClass only checks that timingInfo is non-null before any cue work starts.
                subtitleCodec.timingInfo.getClass();
                vdc cues = cueGroup.cues;
                long cueGroupPresentationTimeUs = cueGroup.presentationTimeUs;
                // Presized to the cue count, since one Bundle is added per cue, in list order.
                ArrayList cueBundles = new ArrayList(cues.size());
                ImmutableListIterator immutableListIterator = cues.listIterator(0);
                while (immutableListIterator.hasNext()) {
                    g5b cue = (g5b) immutableListIterator.next();
                    cue.getClass();
                    Bundle bundle = new Bundle();
                    CharSequence charSequence = cue.text;
                    // Text is stored only when present, and only Spanned text also gets a list of
                    // per-span Bundles.
                    if (charSequence != null) {
                        bundle.putCharSequence(g5b.KEY_TEXT, charSequence);
                        if (charSequence instanceof Spanned) {
                            Spanned spanned = (Spanned) charSequence;
                            String prefix = CueBundler.PREFIX;
                            ArrayList spanBundles = new ArrayList();
                            // Spans are collected one type at a time, and each type gets its own
                            // code from 1 to 4 passed to CueBundler.spanToBundle along with its
                            // extra data. The i7b spans carry no extra Bundle.
                            for (FontSpan fontSpan : spanned.getSpans(0, spanned.length(), FontSpan.class)) {
                                fontSpan.getClass();
                                Bundle spanBundle = new Bundle();
                                spanBundle.putString(FontSpan.KEY_FAMILY, fontSpan.family);
                                spanBundle.putInt(FontSpan.KEY_SIZE_VALUE, fontSpan.size);
                                spanBundles.add(CueBundler.spanToBundle(spanned, fontSpan, 1, spanBundle));
                            }
                            for (SizeSpan sizeSpan : spanned.getSpans(0, spanned.length(), SizeSpan.class)) {
                                sizeSpan.getClass();
                                Bundle spanBundle = new Bundle();
                                spanBundle.putInt(SizeSpan.KEY_STYLE, sizeSpan.style);
                                spanBundle.putInt(SizeSpan.KEY_START, sizeSpan.start);
                                spanBundle.putInt(SizeSpan.KEY_END, sizeSpan.end);
                                spanBundles.add(CueBundler.spanToBundle(spanned, sizeSpan, 2, spanBundle));
                            }
                            for (i7b span : spanned.getSpans(0, spanned.length(), i7b.class)) {
                                spanBundles.add(CueBundler.spanToBundle(spanned, span, 3, null));
                            }
                            for (StringWrapper zeroBase36Span : spanned.getSpans(0, spanned.length(), StringWrapper.class)) {
                                zeroBase36Span.getClass();
                                Bundle spanBundle = new Bundle();
                                spanBundle.putString(StringWrapper.ZERO_BASE36, zeroBase36Span.text);
                                spanBundles.add(CueBundler.spanToBundle(spanned, zeroBase36Span, 4, spanBundle));
                            }
                            // The span list is written only if at least one span of these four
                            // types was found.
                            if (!spanBundles.isEmpty()) {
                                bundle.putParcelableArrayList(g5b.KEY_SPANS, spanBundles);
                            }
                        }
                    }
                    bundle.putSerializable(g5b.KEY_TEXT_ALIGNMENT, cue.textAlignment);
                    bundle.putSerializable(g5b.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                    bundle.putFloat(g5b.KEY_LINE, cue.line);
                    bundle.putInt(g5b.KEY_LINE_TYPE, cue.lineType);
                    bundle.putInt(g5b.KEY_LINE_ANCHOR, cue.lineAnchor);
                    bundle.putFloat(g5b.KEY_POSITION, cue.position);
                    bundle.putInt(g5b.KEY_POSITION_ANCHOR, cue.positionAnchor);
                    bundle.putInt(g5b.KEY_SIZE_TYPE, cue.sizeType);
                    bundle.putFloat(g5b.KEY_SIZE, cue.size);
                    bundle.putFloat(g5b.KEY_VERTICAL, cue.vertical);
                    bundle.putFloat(g5b.KEY_SHEAR, cue.shear);
                    // The window color entries are written as not set with a fixed color, whatever
                    // the cue holds.
                    bundle.putBoolean(g5b.KEY_WINDOW_COLOR_SET, false);
                    bundle.putInt(g5b.KEY_WINDOW_COLOR, -16777216);
                    bundle.putInt(g5b.KEY_BACKGROUND_COLOR, cue.backgroundColor);
                    bundle.putFloat(g5b.KEY_PADDING, cue.padding);
                    bundle.putInt(g5b.KEY_FLAGS, cue.flags);
                    Bitmap bitmap = cue.bitmap;
                    // A bitmap is stored as PNG bytes, and checkState fails if compress returns
                    // false. PNG is lossless, so the quality argument 0 does not lower quality.
                    if (bitmap != null) {
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        ButtonComposable.checkState(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                        bundle.putByteArray(g5b.KEY_BITMAP, byteArrayOutputStream.toByteArray());
                    }
                    cueBundles.add(bundle);
                }
                Bundle groupBundle = new Bundle();
                groupBundle.putParcelableArrayList("", cueBundles);
                groupBundle.putLong("", cueGroupPresentationTimeUs);
                // The Parcel comes from the pool and is recycled right after marshalling. The
                // resulting byte length serves as both the sample data size and the metadata size.
                Parcel obtain = Parcel.obtain();
                obtain.writeBundle(groupBundle);
                byte[] marshall = obtain.marshall();
                obtain.recycle();
                SampleBuffer sampleBuffer = subtitleCodec.sampleBuffer;
                int length = marshall.length;
                // The buffer is reset around the marshalled array so that writeData reads exactly
                // length bytes from it.
                sampleBuffer.reset(length, marshall);
                et9 trackOutput = subtitleCodec.output;
                trackOutput.writeData(length, sampleBuffer);
                long startTimeUs = cueGroup.startTimeUs;
                TimingInfo timingInfo = subtitleCodec.timingInfo;
                // A group with this special start time is allowed only while timeOffset is still
                // Long.MAX_VALUE, and it keeps the base time. Otherwise the start time is added to
                // the base time when timeOffset is Long.MAX_VALUE, or else to timeOffset. Example:
                // start 2000 with timeOffset 500 gives 2500; with timeOffset Long.MAX_VALUE and a
                // base of 100 it gives 2100.
                if (startTimeUs == -9223372036854775807L) {
                    ButtonComposable.checkState(timingInfo.timeOffset == Long.MAX_VALUE);
                } else {
                    long timeOffset = timingInfo.timeOffset;
                    sampleDurationUs = timeOffset == Long.MAX_VALUE ? sampleDurationUs + startTimeUs : startTimeUs + timeOffset;
                }
                // ORing in 1 forces the lowest flag bit on, so flags 0 become 1; the size is
                // length and the offset is 0.
                trackOutput.writeMetadata(sampleDurationUs, sampleFlags | 1, length, 0, null);
                return;
            default:
                Event3 event3 = (Event3) value;
                // Every kind except 2 ends here, with target cast to MessageHandle.
                event3.deliver((MessageHandle) this.target, this.position, this.offset);
        }
    }
}
