/*
 * libGDX file handle that reads from BirdGame's expansion file instead of the normal file system,
 * and creates child handles of the same kind.
 */
package garteto.util;

import com.badlogic.gdx.Files.FileType;
import com.badlogic.gdx.files.FileHandle;
import com.calnoria.android.game.egyptgame.BirdGame;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public class AssetFileHandle extends FileHandle
{
    public AssetFileHandle(final String s) {
        super(s);
    }
    
    protected AssetFileHandle(final File file, final FileType fileType) {
        super(file, fileType);
    }
    
    @Override
    public InputStream read() {
        while (true) {
            InputStream stream = null;
            try {
                if (BirdGame.expansionFile != null) {
                    // Backslashes become forward slashes before the lookup. The loop body returns
                    // on its first pass: null when there is no expansion file or an IOException
                    // occurs.
                    stream = BirdGame.expansionFile.getInputStream(this.file.getPath().replace('\\', '/'));
                }
                return stream;
            }
            catch (IOException ex) {
                ex.printStackTrace();
                return null;
            }
        }
    }
    
    @Override
    public FileHandle child(final String s) {
        // With an empty parent path, the child name is used on its own, so no parent directory is
        // put in front of it.
        if (this.file.getPath().length() == 0) {
            return new AssetFileHandle(new File(s), this.type);
        }
        return new AssetFileHandle(new File(this.file, s), this.type);
    }
}
