/*
 * Writes a small APK expansion zip under the external storage's Android/obb folder and opens it
 * with APKExpansionSupport. It then sets it on BirdGame.expansionFile, which AssetFileHandle reads
 * from. A child path joins its parent, a missing entry reads null, and without an expansion file
 * nothing is read. The start-up test runs the whole game and checks that the background atlas's
 * texture came through an AssetFileHandle.
 */
package garteto.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.calnoria.android.game.egyptgame.BirdGame;

import garteto.stage.GameStage;

import host.StartGame;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AssetFileHandleTest {
    @After
    public void closeExpansionFile() {
        // expansionFile is static and shared by every test in the JVM. Without clearing it,
        // readsNothingWithoutAnExpansionFile could see an earlier test's zip.
        BirdGame.expansionFile = null;
    }

    private static Context writeExpansionFile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Robolectric's external storage must report mounted before the obb folder under it is
        // used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        obbDir.mkdirs();
        // The name main.14.<package>.obb pairs with main version 14 passed to
        // getAPKExpansionZipFile below; patch version 0 there asks for no patch file.
        File obb = new File(obbDir, "main.14." + context.getPackageName() + ".obb");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            // The entry path starts with gfx/, the root the handles below are given.
            zip.putNextEntry(new ZipEntry("gfx/480_800/menu.atlas"));
            zip.write("menu.png\nformat: RGBA8888\n".getBytes("UTF-8"));
            zip.closeEntry();
        }
        return context;
    }

    @Test
    public void readsAssetsFromTheExpansionZip() throws Exception {
        BirdGame.expansionFile = APKExpansionSupport.getAPKExpansionZipFile(writeExpansionFile(), 14, 0);

        assertEquals("menu.png\nformat: RGBA8888\n",
                new AssetFileHandle("gfx").child("480_800/menu.atlas").readString("UTF-8"));
        assertNull(new AssetFileHandle("gfx/480_800/missing.atlas").read());
    }

    /** Job 21: the start finds the expansion file Google Play delivered (StartGame places it), opens it and reads the map's art from it. */
    @Test
    public void theMapsArtIsReadFromTheExpansionFileAtStart() throws Exception {
        StartGame game = new StartGame().launch(StartGame::mapShown, 60);
        assertTrue(StartGame.mapShown());
        assertNotNull(BirdGame.expansionFile);
        // The background atlas's first texture must have been loaded through an AssetFileHandle,
        // so the map's art came from the zip.
        assertTrue(((FileTextureData) GameStage.instance.backgroundAtlas.getTextures().first().getTextureData()).getFileHandle() instanceof AssetFileHandle);
        game.server.stop();
    }

    @Test
    public void readsNothingWithoutAnExpansionFile() {
        assertNull(new AssetFileHandle("gfx/480_800/menu.atlas").read());
    }
}
