/*
 * Keeps experiment configs keyed by expId; with duplicate ids the last one wins.
 */
package analytics

class ExperimentRegistry(experiments: List<ExperimentConfig>) {
    private val experimentsByKey = experiments.associateBy(ExperimentConfig::expId)
}
