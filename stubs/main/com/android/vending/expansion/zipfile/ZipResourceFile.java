// Stand-in for com.android.vending.expansion.zipfile.ZipResourceFile (APK expansion zip
// library): reads entries of the main expansion zip and its patch zips with
// java.util.zip. A file added later (a patch) overrides entries of the same name.
package com.android.vending.expansion.zipfile;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ZipResourceFile {
	private final List<ZipFile> zipFiles = new ArrayList<ZipFile>();

	public ZipResourceFile(String zipFileName) throws IOException {
		addPatchFile(zipFileName);
	}

	public void addPatchFile(String zipFileName) throws IOException {
		zipFiles.add(0, new ZipFile(zipFileName));
	}

	/** The entry's data, or null when no zip holds an entry of that path. */
	public InputStream getInputStream(String assetPath) throws IOException {
		for (ZipFile zip : zipFiles) {
			ZipEntry entry = zip.getEntry(assetPath);
			if (entry != null && !entry.isDirectory())
				return zip.getInputStream(entry);
		}
		return null;
	}
}
