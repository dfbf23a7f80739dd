/*
 * Listener contract: set request and payload, read response, destroy.
 */
package unnamed;

public interface AdEventListener3 {

    void setRequest(AdRequestState state);

    void setPayload(AdPayload payload);

    AdRequestState getAdResponse();

    void destroy();
}
