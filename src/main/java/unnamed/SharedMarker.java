/*
 * Declares no members of its own beyond those inherited from BaseMarker.
 */
package unnamed;

public interface SharedMarker extends BaseMarker
{
}
