package app.channel

/**
 * A blog list of the PUBLIC tab that belongs to one channel (ChannelFeed).
 */
interface ChannelFeedSource {
    /** The channel is the timeline, the tab's first list. */
    fun isTimelineFeed(): Boolean
}
