/*
 * Creates a ResultFactory for each request context and set of options, and exposes one shared
 * default implementation.
 */
package unnamed;

public interface ResultFactoryProvider {
    DefaultResultFactory DEFAULT = new DefaultResultFactory();

    ResultFactory create(RequestContext context, ResultOptions options);
}
