package analytics

/** Turns an experiment activation into the event the pipeline reports. */
class ActivationMapper
