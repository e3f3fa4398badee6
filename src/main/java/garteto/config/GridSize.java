/*
 * Plain holder for a grid's width and height.
 */
package garteto.config;

public class GridSize {

    public int width;
    public int height;

}
