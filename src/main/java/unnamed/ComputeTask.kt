/*
 * Computes one deferred value chosen by kind from a single source object: an interpolated color, a
 * map of segments grouped by key, the side effect of another function, or a resolved data file.
 * The source's type must match the kind, because each branch casts it without a check.
 */
package unnamed

import android.content.Context

class ComputeTask(
    val kind: Int,
    val source: Any?
) : () -> Any? {

    override fun invoke(): Any? {
        val something: Any? = when (kind) {
            0 -> {
                val color = (source as ProgressHolder).colors

                val colectedData = color.start

                // The fraction is Dispatchers2.DEFAULT applied to 0, so the result is the
                // start-to-end blend at that point.
                val fValue = MainDispatchers.interpolate(
                    colectedData,
                    color.end,
                    Dispatchers2.DEFAULT.transform(0.0f)
                )

                ColorOps(fValue)
            }

            1 -> {
                val segList = (source as SegmentIndex).segments

                val mapCapacity = segList.size

                // The capacity equals the segment count, which covers the case where every key is
                // distinct.
                val jVar = HashSlotMap<Any?, Any?>(mapCapacity)

                // Groups the entries by key; repeated keys collect their entries in a SetBuilder
                for (i in 0 until segList.size) {
                    val entry = segList[i] as SegmentEntry
                    var obj2: Any? = entry
                    // An entry with extra data is keyed by offset and extra together, so equal
                    // offsets with different extras stay apart.
                    val key2: Any? = if (entry.extra != null) {
                        OffsetKey(entry.offset, entry.extra)
                    } else {
                        entry.offset
                    }
                    // A negative index means the key is absent; its inverse is the free slot
                    val hash: Int = jVar.indexOf(key2)
                    val ithFn: Boolean = hash < 0
                    val key3: Any? = if (ithFn) {
                        null
                    } else {
                        jVar.values[hash]
                    }
                    // One entry is stored alone. A second entry with the same key turns the slot
                    // into a SetBuilder holding both, and later entries are added to it.
                    if (key3 != null) {
                        if (key3 is SetBuilder) {
                            key3.add(obj2)
                            obj2 = key3
                        } else {
                            val dashAnimationKey3: SetBuilder = SetBuilder(2)

                            dashAnimationKey3.add(key3)
                            dashAnimationKey3.add(obj2)
                            obj2 = dashAnimationKey3
                        }
                    }
                    if (ithFn) {
                        // For example, indexOf returning -4 means the key is absent, and -4.inv()
                        // is slot 3.
                        val ithFn2: Int = hash.inv()
                        jVar.keys[ithFn2] = key2
                        jVar.values[ithFn2] = obj2
                    } else {
                        jVar.values[hash] = obj2
                    }
                }
                IndexedMap(jVar)
            }

            2 -> {
                (source as () -> Any?).invoke()
                Unit
            }
            else -> {
                AppHelper.resolveFile(source as Context, "ad_quality_data.pb")
            }
        }
        return something
    }
}
