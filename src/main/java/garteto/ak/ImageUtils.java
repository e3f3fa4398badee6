/*
 * One static helper that writes a bitmap into a folder on external storage, creating the folder
 * when needed, and can register the result with the media scanner.
 */
package garteto.ak;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves bitmaps to external storage.
 */
public class ImageUtils {

	/**
	 * Writes the bitmap as dir/fileName; a null dir means the app's picture folder (string
	 * "image_dir") on external storage. With scan set the file is handed to the media scanner so
	 * galleries see it. Returns the file, or null when it could not be written.
	 */
	public static File saveBitmap(String dir, String fileName, Bitmap bitmap, Context context,
			Bitmap.CompressFormat format, boolean scan) {
		if (dir == null) {
			dir = Environment.getExternalStorageDirectory() + "/"
					+ context.getResources().getString(ResourceUtils.getStringId(context, "image_dir"));
		}
		File folder = new File(dir);
		// When the folder is missing and cannot be created, the call returns null before anything
		// is written.
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return null;
		}
		File file = new File(folder, fileName);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// 100 is the highest quality; lossless formats such as PNG ignore it. A false result
			// from compress also makes the call return null.
			if (!bitmap.compress(format, 100, out)) {
				return null;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} finally {
			// The stream is closed on every path, including the early returns. A failure to close
			// is only printed, and the file is still returned.
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		if (scan) {
			// The scan runs asynchronously; with no callback passed, the caller is not told when
			// it finishes.
			MediaScannerConnection.scanFile(context, new String[] { file.getAbsolutePath() }, null, null);
		}
		return file;
	}
}
