/*
 * Pairs an event sink with the identity provider for callers that emit events.
 */
package analytics

class EmitDependencies(
    val client: StoreListener,
    val identityProvider: IdentityProvider,
)
