/*
 * Holds named values in a public HashMap and reads them back by key, with the put methods
 * returning the same model so calls can be chained. It is Serializable, and Navigator passes it to
 * other activities under the intent key "model".
 */
package app.model2;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class DataModel implements Serializable {

	public Map<String, Object> values = new HashMap<String, Object>();

	public Object get(String valueName) {
		if (values.containsKey(valueName))
			return values.get(valueName);
		return null;
	}

	/**
	 * A key that is present with a null value returns null, not the default, because the check
	 * uses containsKey rather than the stored value.
	 */
	public Object getOrDefault(String valueName, Object defaultValue) {
		if (values.containsKey(valueName))
			return values.get(valueName);
		return defaultValue;
	}

	public DataModel put(String valueName, Object value) {
		values.put(valueName, value);
		return this;
	}

	public DataModel putString(String valueName, String value) {
		values.put(valueName, value);
		return this;
	}

	// Returns this model unchanged; the target class is ignored.
	public DataModel withTarget(Class<?> target) {
		return this;
	}

}
