package talvalio.common;

import java.text.Normalizer;

public class VietnameseConverter {
	/**
	 * Tone marks (grave, acute, tilde, hook above, dot below) and vowel marks (breve, circumflex,
	 * horn) as they stand after a vowel in decomposed form.
	 */
	private static final String VIETNAMESE_MARKS = "[\u0300\u0301\u0303\u0309\u0323\u0306\u0302\u031B]+";

	/**
	 * Gives each Vietnamese vowel without its marks, and d for đ; every other character stays.
	 */
	public static String removeAccents(String text) {
		// Composing first makes a vowel and its combining marks one character, so the loop sees it
		// whole.
		text = Normalizer.normalize(text, Normalizer.Form.NFC);
		StringBuilder result = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			String decomposed = Normalizer.normalize(String.valueOf(c), Normalizer.Form.NFD);
			// đ and Đ have no decomposition, so they are mapped by hand.
			if (c == '\u0111') {
				result.append('d');
			} else if (c == '\u0110') {
				result.append('D');
			} else if (decomposed.length() > 1
					&& "aeiouyAEIOUY".indexOf(decomposed.charAt(0)) >= 0
					&& decomposed.substring(1).matches(VIETNAMESE_MARKS)) {
				result.append(decomposed.charAt(0));
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}
}
