/*
 * A map-shaped row item whose get returns its index and content fields, not stored entries, so
 * list adapters can read them by key.
 */
package talvalio.tinnhantinhyeu;

import java.util.HashMap;

public class StatusItem extends HashMap<String, String> {
	public static String KEY_INDEX = "index";
	public static String KEY_CONTENT = "content";

	public StatusItem(String index, String content) {
		this.index = index;
		this.content = content;
	}

	public String index;
	public String content;

	@Override
	public String get(Object object) {
		return valueForKey(object);
	}

	/**
	 * Any key other than the two constants gives null; a key that is not a String fails the cast.
	 */
	public String valueForKey(Object key) {
		String keyStr = (String) key;
		if (KEY_INDEX.equals(keyStr)) {
			return this.index;
		} else if (KEY_CONTENT.equals(keyStr)) {
			return this.content;
		}
		return null;
	}

}
