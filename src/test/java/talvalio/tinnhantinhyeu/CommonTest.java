/*
 * Checks the shared helpers of talvalio.common under Robolectric, so that Context, the asset
 * manager, the app's files and Bitmap work on the JVM. Each test calls a helper directly and
 * compares its output with fixed expected values: a stream copy and a picture decode, accent
 * removal, name normalisation, and the favourites file written and read back.
 */
package talvalio.tinnhantinhyeu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import talvalio.common.ImageUtils;
import talvalio.common.LineFileReader;
import talvalio.common.TextNormalizer;
import talvalio.common.VietnameseConverter;

@RunWith(RobolectricTestRunner.class)
public class CommonTest {

	@Test
	public void copyStreamCopiesEveryByteAndDecodeFileReadsAPicture() throws Exception {
		byte[] data = new byte[3000];
		// A fixed seed gives the same 3000 bytes on every run, so a failing copy can be repeated.
		new java.util.Random(7).nextBytes(data);
		ByteArrayOutputStream copy = new ByteArrayOutputStream();
		ImageUtils.copyStream(new ByteArrayInputStream(data), copy);
		assertArrayEquals(data, copy.toByteArray());

		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
		FileOutputStream out = new FileOutputStream(file);
		// A 300 by 200 PNG is written to the cache directory; decodeFile is expected to give it
		// back at half size, 150 by 100.
		Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		Bitmap bitmap = ImageUtils.decodeFile(file);
		assertEquals(150, bitmap.getWidth());
		assertEquals(100, bitmap.getHeight());
		// A file that does not exist is expected to give null rather than throw.
		assertNull(ImageUtils.decodeFile(new File(file.getParent(), "missing.png")));
	}

	@Test
	public void removeAccentsStripsEveryVietnameseMarkAndKeepsTheRest() {
		// Covers upper-case marked letters, đ and Đ, and characters that are not Vietnamese
		// letters (the heart, the emoticon), which must come through unchanged.
		assertEquals("Dem nay troi nhieu sao, DEP TUYET VOI, duong uot, Nguyen Thuy Yen ♥ (^_^) no",
				VietnameseConverter.removeAccents(
						"Đêm nay trời nhiều sao, ĐẸP TUYỆT VỜI, đường ướt, Nguyễn Thụy Yến ♥ (^_^) no"));
		// Every tone on a, ă and â maps back to plain a, and the unmarked a stays as it is.
		assertEquals("a a a a a a a a a a a a a a a a a a", VietnameseConverter.removeAccents(
				"á à ả ã ạ ă ắ ằ ẳ ẵ ặ â ấ ầ ẩ ẫ ậ a"));
		// Both keep their marks: ñ splits into n plus a tilde, but n is not one of the vowels, and
		// the diaeresis of ü is not in the mark set.
		assertEquals("ñ ü", VietnameseConverter.removeAccents("ñ ü"));
	}

	@Test
	public void normalizeTrimsAndLowerCases() {
		assertEquals("minh anh", TextNormalizer.normalize("  Minh ANH \t"));
		// A name of only spaces trims down to the empty string.
		assertEquals("", TextNormalizer.normalize("   "));
	}

	@Test
	public void lineBreaksSurviveSavingFavourites() {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing has been saved yet, so the missing favourites file reads as an empty list.
		assertEquals(0, LineFileReader.readFavorites(context).size());
		// The first favourite holds real line breaks; saveFavorites writes each as the two
		// characters \n and read turns them back, so the list read back equals the one saved.
		ArrayList<String> favorites = new ArrayList<String>(Arrays.asList("Dòng một\nDòng hai\n♥", "Một dòng"));
		LineFileReader.saveFavorites(favorites, context);
		assertEquals(favorites, LineFileReader.readFavorites(context));
		// A missing asset ends in an IOException inside readLines and gives an empty list.
		assertEquals(0, LineFileReader.readLines("missing.txt", context).size());
	}
}
