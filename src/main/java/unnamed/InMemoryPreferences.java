/*
 * A `BasePreferences` whose values live only in a `ConcurrentHashMap` created lazily on first use.
 * Each getter returns the stored value only when its runtime type matches exactly, and otherwise
 * returns the given default. Each `put` stores a non-null value and removes the key on null, so a
 * null put erases an earlier value of any type. Nothing is saved outside this object.
 */
package unnamed;

import android.os.Parcelable;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

public final class InMemoryPreferences extends BasePreferences {
    /**
     * Kotlin's `lazy` with only an initializer runs it once even under concurrent first access;
     * `getCache` casts its value to `ConcurrentHashMap`.
     */
    public final Lazy cache = LazyKt.lazy(ComposeNodeFactory.CONCURRENT_MAP);

    public final ConcurrentHashMap getCache() {
        return (ConcurrentHashMap) cache.getValue();
    }

    @Override
    public final void clear() {
        getCache().clear();
    }

    @Override
    public final boolean getBoolean(String key, boolean defaultValue) {
        // Forces a `NullPointerException` on a null key before the map is touched.
        key.getClass();
        Object obj = getCache().get(key);
        // Types are not converted: after `put(key, Integer 5)`, `getLong(key, 9L)` returns 9,
        // because an `Integer` is not a `Long`.
        Boolean bool = obj instanceof Boolean ? (Boolean) obj : null;
        return bool != null ? bool.booleanValue() : defaultValue;
    }

    @Override
    public final byte[] getByteArray(String key, byte[] defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        // The stored array itself is returned, so changes the caller makes to it change the stored
        // value.
        byte[] bArr = obj instanceof byte[] ? (byte[]) obj : null;
        return bArr == null ? defaultValue : bArr;
    }

    @Override
    public final double getDouble(String key, double defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        Double d = obj instanceof Double ? (Double) obj : null;
        return d != null ? d.doubleValue() : defaultValue;
    }

    @Override
    public final float getFloat(String key, float defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        Float f = obj instanceof Float ? (Float) obj : null;
        return f != null ? f.floatValue() : defaultValue;
    }

    @Override
    public final int getInt(String key, int defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        Integer num = obj instanceof Integer ? (Integer) obj : null;
        return num != null ? num.intValue() : defaultValue;
    }

    @Override
    public final long getLong(String key, long defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        Long l = obj instanceof Long ? (Long) obj : null;
        return l != null ? l.longValue() : defaultValue;
    }

    @Override
    public final Parcelable getParcelable(String key, Class clazz, Parcelable defaultValue) {
        key.getClass();
        clazz.getClass();
        Object obj = getCache().get(key);
        Parcelable parcelable = obj instanceof Parcelable ? (Parcelable) obj : null;
        return parcelable == null ? defaultValue : parcelable;
    }

    @Override
    public final String getString(String key, String defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        String str = obj instanceof String ? (String) obj : null;
        return str == null ? defaultValue : str;
    }

    @Override
    public final Set getStringSet(String key, Set defaultValue) {
        key.getClass();
        Object obj = getCache().get(key);
        Set set = obj instanceof Set ? (Set) obj : null;
        return set == null ? defaultValue : set;
    }

    @Override
    public final void put(String key, Float value) {
        key.getClass();
        // Used only as a marker of whether the value was stored; if it is still null, the value
        // was null and the key is removed instead.
        Unit unit = null;
        if (value != null) {
            float floatValue = value.floatValue();
            // Unboxing and reboxing keeps the same float value.
            getCache().put(key, Float.valueOf(floatValue));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void remove(String key) {
        key.getClass();
        getCache().remove(key);
    }

    /**
     * Unlike the three-argument overload, a missing or non-`Parcelable` entry gives null, not a
     * default.
     */
    @Override
    public final Parcelable getParcelable(String key, Class clazz) {
        key.getClass();
        clazz.getClass();
        Object obj = getCache().get(key);
        if (obj instanceof Parcelable) {
            return (Parcelable) obj;
        }
        return null;
    }

    @Override
    public final void put(String key, Integer value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            int intValue = value.intValue();
            getCache().put(key, Integer.valueOf(intValue));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Double value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            double doubleValue = value.doubleValue();
            getCache().put(key, Double.valueOf(doubleValue));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Long value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            long longValue = value.longValue();
            getCache().put(key, Long.valueOf(longValue));
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Boolean value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            getCache().put(key, value);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, String value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            getCache().put(key, value);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Set value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            // The set is stored by reference, so later changes to the caller's set show up in
            // `getStringSet`.
            getCache().put(key, value);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, byte[] value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            getCache().put(key, value);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }

    @Override
    public final void put(String key, Parcelable value) {
        key.getClass();
        Unit unit = null;
        if (value != null) {
            getCache().put(key, value);
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            remove(key);
        }
    }
}
