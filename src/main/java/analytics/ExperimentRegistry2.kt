package analytics

class ExperimentRegistry2(experiments: List<ExperimentConfig>) : ExperimentRegistry {
    /**
     * When expIds repeat, associateBy keeps the last experiment for each key.
     */
    private val experimentsByKey = experiments.associateBy(ExperimentConfig::expId)
}
