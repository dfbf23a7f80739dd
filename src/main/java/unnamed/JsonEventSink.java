/*
 * Receives named events carrying either a parameter map or a JSON object.
 */
package unnamed;

import java.util.Map;

import org.json.JSONObject;

public interface JsonEventSink {
    void logEvent(Map params, String event);

    void logJsonEvent(String event, JSONObject json);
}
