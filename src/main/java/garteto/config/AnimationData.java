/*
 * Plain data holder for one named animation: its offset, scale, rotation and a raw list of frames.
 */
package garteto.config;

import java.util.ArrayList;

public class AnimationData {

    public String name;
    public float offsetX;
    public float offsetY;
    public float scaleX;
    public float scaleY;
    public float rotation;
    public ArrayList frames;

}
