package analytics

/** A part of the analytics pipeline that prepares itself when it is built. */
interface Initializable
