package analytics

/** A source of analytics settings that the pipeline reads through a StoreHolder. */
interface AnalyticsComponent
