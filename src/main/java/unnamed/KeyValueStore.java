/*
 * Declares a typed key-value store. Each getter takes a key, and all getters except one
 * getParcelable overload also take a fallback value. put is overloaded once per value type, and
 * remove and clear delete one entry or all entries.
 */
package unnamed;

import android.os.Parcelable;

import java.util.Set;

public abstract interface KeyValueStore {

	/** getters - start */

	public abstract float getFloat(String key, float defaultValue);

	public abstract double getDouble(String key, double defaultValue);

	public abstract long getLong(String key, long defaultValue);

	public abstract int getInt(String key, int defaultValue);

	public abstract boolean getBoolean(String key, boolean defaultValue);

	public abstract String getString(String key, String defaultValue);

	public abstract byte[] getByteArray(String key, byte[] defaultValue);

	/**
	 * This is the only getter without a fallback argument; the Class argument gives the Parcelable
	 * type to read.
	 */
	public abstract Parcelable getParcelable(String key, Class type);

	public abstract Parcelable getParcelable(String key, Class type, Parcelable defaultValue);

	public abstract Set getStringSet(String key, Set defaultValue);

	/** getters - end */

	/** setters - start */

	public abstract void put(String key, byte[] data);

	public abstract void put(String key, Parcelable parcelable);

	public abstract void put(String key, String value);

	/**
	 * Numbers and booleans are passed boxed, so null can be given; what happens then is up to the
	 * implementation.
	 */
	public abstract void put(String key, Double value);

	public abstract void put(String key, Long value);

	public abstract void put(String key, Integer value);

	public abstract void put(String key, Float value);

	public abstract void put(String key, Boolean value);

	/**
	 * Takes a raw Set, matching what getStringSet returns.
	 */
	public abstract void put(String key, Set value);

	/** setters - end */

	public abstract void remove(String key);

	public abstract void clear();
}
