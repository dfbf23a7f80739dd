/*
 * Implements the BasePreferences key-value API on top of MMKV. The constructor initializes MMKV
 * with the application context, and the MMKV handle itself comes lazily from DefaultMmkvProvider
 * on the first getMmkv call, so every read and write goes through that one handle. Typed getters
 * hand the caller's default to MMKV's decode methods, and each put overload either encodes a
 * non-null value or removes the key when given null.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import com.tencent.mmkv.MMKV;

import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class MmkvKeyValueStore extends BasePreferences {
    /**
     * The field initializer runs before the constructor body, but the lazy wrapper delays
     * DefaultMmkvProvider until the first getMmkv call, by which point MMKV.initialize has already
     * run.
     */
    public final Lazy mmkvLazy = LazyKt.lazy(DefaultMmkvProvider.INSTANCE);

    public MmkvKeyValueStore(Context context) {
        super();
        // This must run before any store access; MMKV is given the application context rather than
        // the context the caller passed.
        MMKV.initialize(context.getApplicationContext());
    }

    public final MMKV getMmkv() {
        return (MMKV) this.mmkvLazy.getValue();
    }

    @Override
    public final void clear() {
        getMmkv().clear();
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        return getMmkv().decodeBool(key, defaultValue);
    }

    @Override
    public final byte[] getByteArray(String key, byte[] defaultValue) {
        return getMmkv().decodeBytes(key, defaultValue);
    }

    @Override
    public final double getDouble(String key, double defaultValue) {
        return getMmkv().decodeDouble(key, defaultValue);
    }

    @Override
    public final float getFloat(String key, float defaultValue) {
        return getMmkv().decodeFloat(key, defaultValue);
    }

    @Override
    public final int getInt(String key, int defaultValue) {
        return getMmkv().decodeInt(key, defaultValue);
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        return getMmkv().decodeLong(key, defaultValue);
    }

    @Override
    public final Parcelable getParcelable(String key, Class cls) {
        // This overload passes no default, so what a missing key yields is left to MMKV; the
        // three-argument overload below supplies one.
        return getMmkv().decodeParcelable(key, cls);
    }

    @Override
    public final String getString(String key, String defaultValue) {
        return getMmkv().decodeString(key, defaultValue);
    }

    @Override
    public final Set getStringSet(String key, Set defaultValue) {
        return getMmkv().decodeStringSet(key, defaultValue);
    }

    @Override
    public final void put(String key, Float value) {
        // A null value deletes the key instead of storing anything, so after put("k", (Float)
        // null) a call to getFloat("k", 1.5f) returns 1.5f.
        if (value != null) {
            getMmkv().encode(key, value.floatValue());
        } else {
            remove(key);
        }
    }

    @Override
    public final void remove(String key) {
        getMmkv().remove(key);
    }

    @Override
    public final Parcelable getParcelable(String key, Class cls, Parcelable defaultValue) {
        return getMmkv().decodeParcelable(key, cls, defaultValue);
    }

    @Override
    public final void put(String key, Integer value) {
        if (value != null) {
            getMmkv().encode(key, value.intValue());
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Double value) {
        if (value != null) {
            getMmkv().encode(key, value.doubleValue());
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Long value) {
        if (value != null) {
            getMmkv().encode(key, value.longValue());
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Boolean value) {
        if (value != null) {
            getMmkv().encode(key, value.booleanValue());
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, String value) {
        if (value != null) {
            getMmkv().encode(key, value);
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Set value) {
        // Sets, byte arrays and parcelables follow the same rule: null goes through remove, and
        // later getters for that key then return their defaults.
        if (value != null) {
            getMmkv().encode(key, value);
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, byte[] value) {
        if (value != null) {
            getMmkv().encode(key, value);
        } else {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Parcelable value) {
        if (value != null) {
            getMmkv().encode(key, value);
        } else {
            remove(key);
        }
    }
}
