/*
 * Collects per-key lists of values from two sources: a copy of the initial entries made at
 * construction, and zero-argument providers added later through register. toMap merges both into a
 * new map by walking each hash table's group metadata directly. It invokes every provider at that
 * moment, so provided values are read fresh on each call, and one non-null value that fails the
 * validator drops the whole result. getFirst consumes initial entries: it removes the list under a
 * key and stores the remainder back, so repeated calls step through the values.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.CharsKt;

/**
 * Registry of keyed value providers, seeded with an optional map of initial values.
 */
public final class KeyedValueRegistry implements KeyedRegistry {

  /**
   * isValid calls this on each non-null provided value; it must return a Boolean, because the
   * result is cast and unboxed.
   */
  public final Function1 validator;
  /**
   * Stays null until the first register call creates it; each key maps to a list of providers in
   * registration order.
   */
  public MutableHashTable registeredEntries;
  public final MutableHashTable initialEntries;

  /**
   * A null or empty map leaves initialEntries null, which toMap and getFirst treat as having no
   * initial entries; otherwise the key-value pairs go into a new table, while the list objects are
   * the same ones held by the caller's map.
   */
  public KeyedValueRegistry(Map initialEntries, Function1 validator) {
    this.validator = validator;
    MutableHashTable initialEntriesCopy = null;
    if (initialEntries != null && !initialEntries.isEmpty()) {
      initialEntriesCopy = new MutableHashTable(initialEntries.size());
      Set<Map.Entry> entries = initialEntries.entrySet();
      for (Map.Entry entry : entries) {
        initialEntriesCopy.put(entry.getKey(), entry.getValue());
      }
    }
    this.initialEntries = initialEntriesCopy;
  }

  @Override
  public final boolean isValid(Object value) {
    return (Boolean) validator.invoke(value);
  }

  /**
   * Returns the initial entries together with the values of all registered providers, or null if
   * a provided value fails validation.
   */
  @Override
  public final Map toMap() {
    // If neither table exists, the shared empty map is returned rather than a new HashMap.
    HashTable initialMap = this.initialEntries;
    HashTable allCustoms = this.registeredEntries;
    if (initialMap == null && allCustoms == null) {
      return MapsKt.emptyMap();
    }
    int initialSize = initialMap != null ? initialMap.size : 0;
    int customSize = allCustoms != null ? allCustoms.size : 0;
    // Sized for both tables together; a key present in both ends with the registered value, since
    // registered entries are put second.
    Map result = new HashMap<>(initialSize + customSize);
    if (initialMap != null) {
      Object[] keys = initialMap.keys;
      Object[] values = initialMap.values;
      long[] metadata = initialMap.metadata;
      // The last metadata long is never walked as a group, so lastGroup is the index of the final
      // group visited; with fewer than two longs nothing is visited.
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
        int group = 0;
        while (true) {
          long slots = metadata[group];
          // Skip groups that hold no occupied slot
          if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
            // Eight slots per group except the final one. For group 0 with lastGroup 2, ~(0 - 2)
            // is 1 and shifting right by 31 gives 0, so 8 slots; for group 2, ~0 is -1, which
            // gives 1, so 7 slots.
            int slotCount = 8 - (~(group - lastGroup) >>> 31);
            for (int slot = 0; slot < slotCount; slot++) {
              // A slot is occupied when its metadata byte is below 0x80
              if ((slots & 0xffL) < 128L) {
                // Each group covers eight consecutive array indexes, so slot 3 of group 1 reads
                // index 11.
                int index = (group << 3) + slot;
                result.put((String) keys[index], (List) values[index]);
              }
              // Moves the next slot's metadata byte into the low eight bits.
              slots >>= 8;
            }
            if (slotCount != 8) {
              break;
            }
          }
          if (group == lastGroup) {
            break;
          }
          group++;
        }
      }
    }
    if (allCustoms != null) {
      Object[] keys = allCustoms.keys;
      Object[] values = allCustoms.values;
      long[] metadata = allCustoms.metadata;
      int lastGroup = metadata.length - 2;
      if (lastGroup >= 0) {
        int group = 0;
        while (true) {
          long slots = metadata[group];
          // Skip groups that hold no occupied slot
          if ((~slots << 7 & slots & 0x8080808080808080L) != 0x8080808080808080L) {
            int slotCount = 8 - (~(group - lastGroup) >>> 31);
            for (int slot = 0; slot < slotCount; slot++) {
              // A slot is occupied when its metadata byte is below 0x80
              if ((slots & 0xffL) < 128L) {
                int index = (group << 3) + slot;
                String key = (String) keys[index];
                List funcs = (List) values[index];
                // A single provider yields a new one-element list rather than the provider list
                // itself.
                if (funcs.size() == 1) {
                  Object value = ((Function0) funcs.get(0)).invoke();
                  if (value != null) {
                    if (!isValid(value)) {
                      // Null values are left out; any other value must pass validation.
                      ErrorLog.report(AppUtils.unsavableMessage(value));
                      // The value is reported before null is returned, and the values already
                      // gathered from other providers are discarded.
                      return null;
                    }
                    result.put(key, CollectionsKt.<Object>arrayListOf(value));
                  }
                } else {
                  // With several providers, the results are collected in registration order into a
                  // list sized to the provider count.
                  int allSize = funcs.size();
                  ArrayList<Object> allValues = new ArrayList<>(allSize);
                  for (int i = 0; i < allSize; i++) {
                    Object value = ((Function0) funcs.get(i)).invoke();
                    if (value != null && !isValid(value)) {
                      // Null values are kept; any other value must pass validation.
                      ErrorLog.report(AppUtils.unsavableMessage(value));
                      return null;
                    }
                    allValues.add(value);
                  }
                  result.put(key, allValues);
                }
              }
              slots >>= 8;
            }
            if (slotCount != 8) {
              break;
            }
          }
          if (group == lastGroup) {
            break;
          }
          group++;
        }
      }
    }
    return result;
  }

  /** Takes the first initial value for the key; any further values stay stored under it. */
  @Override
  public final Object getFirst(String key) {
    // For stored values ["a", "b", "c"], the first call returns "a" and leaves ["b", "c"] under
    // the key, and the next call returns "b"; taking the last value removes the key. A missing key
    // or an empty list gives null.
    List values = getAll(key);
    return values == null || values.isEmpty() ? null : values.get(0);
  }

  private List getAll(final String key) {
    // Removal happens first, so after this call a single-element list leaves the key absent.
    final List toBeRemoved = getInitialValueBlocks(key);
    if (toBeRemoved == null || toBeRemoved.isEmpty()) {
      return null;
    } else if (toBeRemoved.size() > 1 && initialEntries != null) {
      // Store the remaining values back under the key
      List withoutFirst = toBeRemoved.subList(1, toBeRemoved.size());
      // The key was just removed, so its slot is looked up again and either sign of the result is
      // turned into a slot index; the key and the remaining sublist, a view of the removed list,
      // are then written straight into the backing arrays.
      int idx = initialEntries.findInsertIndex(key);
      if (idx < 0) {
        idx = ~idx;
      }
      Object[] values = initialEntries.values;
      Object oldValue = values[idx];
      initialEntries.keys[idx] = key;
      values[idx] = withoutFirst;
    }
    return toBeRemoved;
  }

  private List getInitialValueBlocks(String key) {
    if (initialEntries == null) {
      return null;
    } else {
      return (List) initialEntries.remove(key);
    }
  }

  /**
   * Registers a value provider under a key that must not be blank.
   *
   * @return a {@link Handle} for the registration.
   */
  @Override
  public final Handle register(String key, Function0 block) {
    // The loop only looks for one non-whitespace character; the first one found registers the
    // provider and returns, so the rest of the key is not scanned.
    for (int i = 0; i < key.length(); i++) {
      if (!CharsKt.isWhitespace(key.charAt(i))) {
        MutableHashTable registry = this.registeredEntries;
        if (registry == null) {
          long[] EMPTY_CONTROL = HashTables.EMPTY_CONTROL;
          registry = new MutableHashTable();
          registeredEntries = registry;
        }
        // Providers for the same key accumulate in one list, so toMap then takes its
        // multi-provider path for that key.
        Object obj = registry.get(key);
        if (obj == null) {
          obj = new ArrayList();
          registry.put(key, obj);
        }
        ((List) obj).add(block);
        return new MessagingHelper(24, registry, key, block);
      }
    }
    // Reached only for an empty key or one made entirely of whitespace, as judged by
    // CharsKt.isWhitespace.
    ArgumentErrors.raise("Registered key is empty or blank");
    return null;
  }
}
