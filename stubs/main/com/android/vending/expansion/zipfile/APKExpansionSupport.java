// Stand-in for com.android.vending.expansion.zipfile.APKExpansionSupport (APK expansion zip
// library): finds main.<v>.<pkg>.obb and patch.<v>.<pkg>.obb in <external storage>/Android/obb/<pkg>
// and opens them as one zip.
package com.android.vending.expansion.zipfile;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class APKExpansionSupport {
	private static final String EXP_PATH = "/Android/obb/";

	/**
	 * Package-private in this stub, whereas the library declares this method public.
	 */
	static String[] getAPKExpansionFiles(Context ctx, int mainVersion, int patchVersion) {
		String packageName = ctx.getPackageName();
		List<String> files = new ArrayList<String>();
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File expPath = new File(Environment.getExternalStorageDirectory().toString() + EXP_PATH + packageName);
			if (expPath.exists()) {
				if (mainVersion > 0) {
					File main = new File(expPath, "main." + mainVersion + "." + packageName + ".obb");
					if (main.isFile())
						files.add(main.getPath());
				}
				if (patchVersion > 0) {
					File patch = new File(expPath, "patch." + patchVersion + "." + packageName + ".obb");
					if (patch.isFile())
						files.add(patch.getPath());
				}
			}
		}
		return files.toArray(new String[files.size()]);
	}

	/** The expansion zip, or null when none of the files exists. */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException {
		ZipResourceFile zip = null;
		for (String path : getAPKExpansionFiles(ctx, mainVersion, patchVersion)) {
			if (zip == null)
				zip = new ZipResourceFile(path);
			else
				zip.addPatchFile(path);
		}
		return zip;
	}
}
