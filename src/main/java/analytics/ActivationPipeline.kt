/*
 * Holds the collaborators used for experiment activation, plus a mutable set of activated configs
 * and a config-to-string cache, both starting empty.
 */
package analytics

class ActivationPipeline(
    val registry: ExperimentRegistry,
    val logger: AnalyticsLogger,
    val activationReporter: EmitDependencies,
    val activationMapper: ActivationMapper,
    val killSwitch: StoreHolder,
    val identityProvider: IdentityProvider,
    val setup: Initializable?,
) {
    val activatedExperiments = mutableSetOf<ExperimentConfig>()
    val activationCache = mutableMapOf<ExperimentConfig, String>()
}
