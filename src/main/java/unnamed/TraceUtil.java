/*
 * Static helpers for array concatenation, fixed-size and buffer XOR, and nested Android trace
 * sections. On bad sizes or bounds, the array and XOR helpers report through ErrorLog and return
 * null or return early instead of throwing. The begin and end trace helpers must be called in
 * pairs on the same TraceGroup, because the section count each one pushes or pops follows the same
 * parent chain.
 */
package unnamed;

import android.os.Trace;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

public abstract class TraceUtil {
	/**
	 * Sums the lengths first, so the result is allocated once. Then each array is copied in at a
	 * running offset. Zero arrays give an empty array.
	 */
	public static byte[] concatArrays(byte[]... arrays) {
		int totalLength = 0;

		for(int i = 0; i < arrays.length; ++i) {
			int nextLength = arrays[i].length;
			// Written as a subtraction so the check cannot overflow: with totalLength
			// 2,000,000,000 and nextLength 200,000,000, the sum would pass Integer.MAX_VALUE, so
			// null is returned.
			if(totalLength > Integer.MAX_VALUE - nextLength) {
				ErrorLog.sizeLimitExceeded("exceeded size limit");
				return null;
			}

			totalLength += nextLength;
		}

		byte[] result = new byte[totalLength];
		int position = 0;

		for(int i = 0; i < arrays.length; ++i) {
			byte[] array = arrays[i];
			int length = array.length;
			System.arraycopy(array, 0, result, position, length);
			position += length;
		}

		return result;
	}

	/**
	 * On the owning thread, a group with a parent first opens all its ancestors' sections, then
	 * its own name. An off-thread or root group opens its label and then its name, so two sections
	 * are always pushed at the top.
	 */
	public static void beginTraceSection(TraceGroup group) {
		if(!isOffThread(group) && group.parent != null) {
			beginTraceSection(group.parent);
			beginNamedSection(group);
		} else {
			Trace.beginSection(group.label);
			beginNamedSection(group);
		}

	}

	/**
	 * Returns a new 16-byte array. A block too short for 16 bytes from blockOffset yields null.
	 */
	public static final byte[] xorBlock16(byte[] block, int blockOffset, byte[] mask) {
		if(block.length - 16 < blockOffset) {
			ErrorLog.outOfBounds("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
			return null;
		} else {
			byte[] xored = new byte[16];

			for(int i = 0; i < 16; ++i) {
				xored[i] = (byte)(block[blockOffset + i] ^ mask[i]);
			}

			return xored;
		}
	}

	/**
	 * Uses relative get and put, so all three buffers' positions move forward by length. Nothing
	 * is written if any buffer is too short or length is negative.
	 */
	public static final void xorBuffers(ByteBuffer out, ByteBuffer block, ByteBuffer mask, int length) {
		if(length < 0 || block.remaining() < length || mask.remaining() < length || out.remaining() < length) {
			ErrorLog.outOfBounds("That combination of buffers, offsets and length to xor result in out-of-bond accesses.");
			return;
		}

		for(int i = 0; i < length; ++i) {
			byte x = block.get();
			byte y = mask.get();
			out.put((byte)(x ^ y));
		}

	}

	/**
	 * Mirrors beginTraceSection. It pops the group's own name, then recurses up the parent chain.
	 * At the root or off-thread group it pops both the name and the label.
	 */
	public static void endTraceSection(TraceGroup group) {
		if(!isOffThread(group) && group.parent != null) {
			Trace.endSection();
			endTraceSection(group.parent);
		} else {
			Trace.endSection();
			Trace.endSection();
		}

	}

	public static boolean isOffThread(TraceGroup group) {
		return group.thread != Thread.currentThread();
	}

	public static void beginNamedSection(TraceGroup group) {
		String name = group.name;
		// reading the registry makes sure it is initialised
		AtomicReference registry = TraceRegistry.current;
		// Android trace section names are limited to 127 characters, so longer names are cut to
		// that length.
		Trace.beginSection(name.length() > 127 ? name.substring(0, 127) : name);
	}
}
