/*
 * AjaxRequest: the recovered ajax requests' name for the request base (ApiRequest).
 */
package unnamed;

public abstract class AjaxRequest extends ApiRequest {
    public AjaxRequest(int kind) {
        super(kind);
    }
}
