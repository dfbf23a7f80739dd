package analytics;

import java.util.Map;

/** Listener that handles callbacks when data is stored or removed from a store. */
public interface StoreListener {

	/** Call that happens when an analytics component stores new data. */
	public void onStore(String componentId, Map<String, Object> data);

	/** Call that happens when an analytics component removes data. */
	public void onRemove(String componentId);
}
