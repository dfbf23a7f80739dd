/*
 * SpacerBlock subclass carrying a mutable sheet controller and an expanded flag.
 */
package unnamed;

public final class PlaybackSheet extends SpacerBlock {
    public SheetController controller;
    public boolean expanded;
}
