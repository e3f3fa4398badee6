/*
 * Writes a one-entry zip to the external storage path for expansion files, opens it through
 * APKExpansionSupport and sets it on BirdGame, so SkeletonActor reads its JSON from there. The
 * actor is stepped with act: the end of "animation" is counted through animationEndListener, reset
 * switches to "idle", and hit tests probe the bounding box. The @After hook clears the static
 * field so later tests do not see this zip.
 */
package garteto.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Environment;

import com.android.vending.expansion.zipfile.APKExpansionSupport;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.calnoria.android.game.egyptgame.BirdGame;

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

/** A Spine 3.6 skeleton read from the expansion file, played and hit-tested on SkeletonActor. */
@RunWith(RobolectricTestRunner.class)
public class SkeletonActorTest {
    // One "port-bounds" box of 40 x 20 on the root; "animation" lasts 0.5 s, "idle" has no duration.
    private static final String SKELETON = "{\"skeleton\":{\"spine\":\"3.6.53\"},\"bones\":[{\"name\":\"root\"}],"
            + "\"slots\":[{\"name\":\"port\",\"bone\":\"root\",\"attachment\":\"port-bounds\"}],"
            + "\"skins\":{\"default\":{\"port\":{\"port-bounds\":{\"type\":\"boundingbox\",\"vertexCount\":4,"
            + "\"vertices\":[0,0,40,0,40,20,0,20]}}}},\"animations\":{\"idle\":{},"
            + "\"animation\":{\"bones\":{\"root\":{\"translate\":[{\"time\":0},{\"time\":0.5,\"x\":10}]}}}}}";

    /**
     * Counts end callbacks; it is a field so the lambda can change it.
     */
    private int ends;

    @After
    public void closeExpansionFile() {
        BirdGame.expansionFile = null;
    }

    @Test
    public void playsTheSkeletonAndHitsItsBounds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // External storage must read as mounted before the obb directory can be used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File obbDir = new File(Environment.getExternalStorageDirectory(), "Android/obb/" + context.getPackageName());
        obbDir.mkdirs();
        // The name carries version 14, the same number passed to getAPKExpansionZipFile below, so
        // that call opens this file.
        File obb = new File(obbDir, "main.14." + context.getPackageName() + ".obb");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb))) {
            zip.putNextEntry(new ZipEntry("gfx/wave/skeleton.json"));
            zip.write(SKELETON.getBytes("UTF-8"));
            zip.closeEntry();
        }
        BirdGame.expansionFile = APKExpansionSupport.getAPKExpansionZipFile(context, 14, 0);
        new BirdGame(null);

        SkeletonActor actor = new SkeletonActor("gfx/wave/skeleton.json", new TextureAtlas(), 1f);
        actor.animationEndListener = () -> ends++;
        actor.startAnimation();
        // After 0.3 s the 0.5 s clip is still running, so no end has fired; the second step
        // reaches 0.6 s and fires exactly one.
        actor.act(0.3f);
        assertEquals("animation", actor.animState.getCurrent(0).getAnimation().getName());
        assertEquals(0, ends);
        actor.act(0.3f);
        assertEquals(1, ends);

        // A looping animation without duration never reports its end.
        actor.reset();
        actor.act(1f);
        assertEquals("idle", actor.animState.getCurrent(0).getAnimation().getName());
        assertEquals(1, ends);

        // Point (10, 10) lies inside the 40 x 20 box, so the actor is returned and hitName names
        // the box; (60, 10) is 20 past its right edge and misses.
        assertSame(actor, actor.hit(10, 10, true));
        assertEquals("port-bounds", actor.hitName);
        assertNull(actor.hit(60, 10, true));
        assertEquals(40f, actor.getWidth(), 0.001f);
    }
}
