/*
 * Owns a named DataStore obtained through a property delegate. Both methods run their work with
 * runBlocking, so each blocks the calling thread until its coroutine completes.
 */
package unnamed

import android.content.Context
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.jvm.internal.PropertyReference2Impl
import kotlin.reflect.KProperty

class DataStoreWrapper(context: Context, private val name: String) {

    private val CoroutineScopeWrapper: ThreadLocal<Long?> = ThreadLocal()

    /**
     * The delegate is resolved against the context and the companion's property reference for
     * dataStore. Both hooks receive this wrapper and are told apart by their 0 and 1 arguments.
     */
    private val dataStore: DataStoreCore = CollectLoop.dataStoreDelegate(
        this.name,
        DispatchHolder3(DataStoreHook(this, 0), 12),
        DataStoreHook(this, 1),
        8
    ).getValue(context, kProperties[0]) as DataStoreCore

    fun run(function1: (PreferenceItem) -> Unit) {
        val preferences = CoroutineRunner.runBlocking(
            EmptyCoroutineContext,
            ChatCoroutine(
                this,
                function1,
                null,
                29
            )
        ) as PreferencesMap
    }

    fun delete(tv: TextValue, value: Long?): Any? {
        val wrapperFunction = DataStoreTransaction(
            this,
            tv,
            value,
            null,
            29
        )

        // Returns whatever the transaction coroutine yields for the given value.
        return CoroutineRunner.runBlocking(
            EmptyCoroutineContext,
            wrapperFunction
        )
    }

    companion object {
        @JvmField
        val kProperties: Array<KProperty<*>> = arrayOf(PropertyReference2Impl(DataStoreWrapper::class.java, "dataStore", "getDataStore(Landroid/content/Context;)Landroidx/datastore/core/DataStore;", 0))
    }
}
