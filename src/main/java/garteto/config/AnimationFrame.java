/*
 * Plain data holder for one animation frame: its index, pixel offset and raw image list.
 */
package garteto.config;

import java.util.ArrayList;

public class AnimationFrame {
    public int index;
    public int offsetX;
    public int offsetY;
    public ArrayList images;
}
