/*
 * Stream and image helpers: copyStream pumps bytes between two streams, and decodeFile reads an
 * image file twice, first for its bounds only and then to decode it with a power-of-two sample
 * size chosen from those bounds.
 */
package talvalio.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageUtils {

	public static void copyStream(InputStream is, OutputStream os) {
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				// Only count bytes are written, so a short final read never repeats stale buffer
				// contents.
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
		}
	}

	public static Bitmap decodeFile(File f) {
		try {
			// decode image size
			BitmapFactory.Options o1 = new BitmapFactory.Options();
			o1.inJustDecodeBounds = true;
			o1.inScaled = false;
			FileInputStream stream = new FileInputStream(f);
			BitmapFactory.decodeStream(stream, null, o1);
			stream.close();

			// halve the bounds while both sides stay at least REQUIRED_SIZE
			final int REQUIRED_SIZE = 70;
			int width_tmp = o1.outWidth, height_tmp = o1.outHeight;
			int scale = 1;
			// Example: a 300x200 image halves once to 150x100 with scale 2, then stops because
			// 100/2 is below 70.
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE)
					break;
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// decode with the halved size; returns null when the file is missing.
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inScaled = false;
			o2.inSampleSize = scale;
			stream = new FileInputStream(f);
			Bitmap bitmap = BitmapFactory.decodeStream(stream, null, o2);
			stream.close();
			return bitmap;
		} catch (IOException e) {
		}
		// Reached when opening, reading or closing the file throws an IOException.
		return null;
	}

}
