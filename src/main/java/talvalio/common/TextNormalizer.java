package talvalio.common;

public class TextNormalizer {
	/**
	 * A name as the love meter compares it: trimmed and lower-cased, so a name of only spaces
	 * becomes empty.
	 */
	public static String normalize(String name) {
		// A null name throws; lower-casing follows the default locale.
		return name.trim().toLowerCase();
	}
}
