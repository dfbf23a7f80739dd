/*
 * The name that the recovered classes give to kotlinx.serialization's descriptor.
 */
package unnamed

/** kotlinx.serialization.descriptors.SerialDescriptor. */
typealias SerialDescriptor = kotlinx.serialization.descriptors.SerialDescriptor
