package talvalio.common;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;

/**
 * Reads the message files: one message a line, where the two characters \n stand for a line break
 * inside the message. Favourites are kept the same way in a private file of the app.
 */
public class LineFileReader {
	private static final String FAVORITE_FILE = "favorites.txt";

	/**
	 * The messages of an asset file; a missing file gives an empty list.
	 */
	public static ArrayList<String> readLines(String fileName, Context context) {
		try {
			return read(context.getAssets().open(fileName));
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	/**
	 * The saved favourites in the order saved; empty when none were saved yet.
	 */
	public static ArrayList<String> readFavorites(Context context) {
		try {
			return read(context.openFileInput(FAVORITE_FILE));
		} catch (IOException e) {
			return new ArrayList<String>();
		}
	}

	public static void saveFavorites(ArrayList<String> favorites, Context context) {
		try {
			// MODE_PRIVATE replaces the whole file, so the list passed in is the complete saved
			// set.
			OutputStreamWriter writer = new OutputStreamWriter(
					context.openFileOutput(FAVORITE_FILE, Context.MODE_PRIVATE), "UTF-8");
			for (String favorite : favorites) {
				// Line breaks become the two characters \n so that each favourite takes exactly
				// one line; read turns them back.
				writer.write(favorite.replace("\n", "\\n") + "\n");
			}
			writer.close();
		} catch (IOException e) {
		}
	}

	private static ArrayList<String> read(InputStream is) throws IOException {
		ArrayList<String> lines = new ArrayList<String>();
		BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		String line;
		while ((line = reader.readLine()) != null) {
			// Blank or all-space lines are dropped, so an empty message never reaches a list.
			if (line.trim().length() > 0) {
				lines.add(line.replace("\\n", "\n"));
			}
		}
		reader.close();
		return lines;
	}
}
