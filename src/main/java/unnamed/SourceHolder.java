/*
 * Holds a MediaSource; the variant argument is ignored.
 */
package unnamed;

public final class SourceHolder {
    public final MediaSource source;

    public SourceHolder(MediaSource mediaSource, int variant) {
        this.source = mediaSource;
    }
}
