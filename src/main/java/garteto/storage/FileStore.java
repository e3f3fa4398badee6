/*
 * Moves bytes between streams and files on external storage for the download cache. Reading and
 * writing both go through the private copy loop and close the input stream whatever happens.
 * writeStream stages the data in a name.part file and renames it only after a complete copy, so
 * the final name appears only for a whole download. delete walks folders depth-first.
 */
package garteto.storage;

import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Static file helpers for the download cache under external storage.
 */
public class FileStore {

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            // If copy throws, the finally still closes the input; the in-memory output needs no
            // closing.
            copy(in, out);
        } finally {
            in.close();
        }
        return out.toString("UTF-8");
    }

    /**
     * Writes the stream to dir/name, dir being relative to external storage, and closes it. A
     * failed write leaves no file behind, since a file that exists counts as downloaded.
     */
    public static File writeStream(String dir, String name, InputStream in) throws IOException {
        // The path is built by string concatenation, so dir must begin with a separator, e.g.
        // "/cache" gives "<storage>/cache".
        File folder = new File(Environment.getExternalStorageDirectory() + dir);
        if (!folder.isDirectory() && !folder.mkdirs())
            throw new IOException("Cannot create " + folder);
        File file = new File(folder, name);
        // Data goes to the .part file first, so an interrupted download never sits under the final
        // name.
        File part = new File(folder, name + ".part");
        OutputStream out = new FileOutputStream(part);
        try {
            copy(in, out);
        } catch (IOException e) {
            // The part file is still open here, so it is closed before it is deleted.
            out.close();
            part.delete();
            throw e;
        } finally {
            in.close();
        }
        // On the success path the output is closed before the rename, so the renamed file holds
        // every byte written.
        out.close();
        // If the rename fails, the part file is removed so no partial data stays behind.
        if (!part.renameTo(file)) {
            part.delete();
            throw new IOException("Cannot write " + file);
        }
        return file;
    }

    /** Deletes the file at path (a folder with its contents when recursive); a missing file is fine. */
    public static void delete(String path, boolean recursive) throws IOException {
        File file = new File(path);
        if (recursive && file.isDirectory()) {
            // Children are deleted first, because a folder that still has entries cannot be
            // deleted.
            for (File child : file.listFiles())
                delete(child.getPath(), true);
        }
        if (file.exists() && !file.delete())
            throw new IOException("Cannot delete " + path);
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        // Neither stream is closed here; the callers own both streams.
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
    }
}
