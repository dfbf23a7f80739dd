/*
 * ElementMarker type whose load yields its content as an Object.
 */
package unnamed;

public interface DataSource extends ElementMarker {

    Object load();
}
