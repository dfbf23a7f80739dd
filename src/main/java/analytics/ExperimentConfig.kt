/*
 * Immutable description of one experiment: id, variants, config keys, exposure event, kill switch,
 * owner.
 */
package analytics

data class ExperimentConfig(
    val expId: String,
    val variants: List<String>,
    val configKeys: List<String>,
    val activationEvent: String,
    val killSwitchKey: String,
    val owner: String,
)
