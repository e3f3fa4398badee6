/*
 * Measures a route from a start point along BoardManager's dots to one of its ports. It records
 * each segment's length and its angle in degrees, and sums the lengths into totalLength, which is
 * then doubled. Nothing is cleared between calls, so reusing an instance adds to the earlier lists
 * and total.
 */
package garteto.util;

import com.badlogic.gdx.math.MathUtils;

import java.util.ArrayList;

import garteto.game.BoardManager;

public class PathMeasurer
{
    public int index;
    public ArrayList segmentAngles;
    public ArrayList segmentLengths;
    public double totalLength;
    
    public PathMeasurer() {
        this.segmentLengths = new ArrayList();
        this.segmentAngles = new ArrayList();
    }
    
    private double distance(final float n, final float n2, final float n3, final float n4) {
        // Arguments are interleaved as x1, x2, y1, y2, not given as two points.
        return Math.sqrt(Math.pow(n - n2, 2.0) + Math.pow(n3 - n4, 2.0));
    }
    
    public void measure(final float n, final float n2, final int n3) {
        // Port 0 only sets the total to zero and records no segments.
        if (n3 == 0) {
            this.totalLength = 0.0;
        }
        else {
            boolean b = false;
            final Point point = (Point)BoardManager.getInstance().ports.get(n3);
            Point next = null;
            Point point2 = null;
            // Reads up to dot 70, so the board needs 71 dots. Example: start (0,0), dot 0 at
            // (3,4), dot 1 at (9,12), port at (6,8). The first pass adds 5, and since 6 < 9 the
            // loop stops. The closing segment adds 5, and doubling gives 20.
            for (int i = 0; i < 70; ++i) {
                next = (Point)BoardManager.getInstance().dots.get(i);
                point2 = (Point)BoardManager.getInstance().dots.get(i + 1);
                final float n4 = MathUtils.atan2(point2.y - next.y, point2.x - next.x) * 57.295776f;
                // The first segment runs from the start point to dot 0 but takes the angle of dot
                // 0 to dot 1.
                if (!b) {
                    final double distance = this.distance(n, next.x, n2, next.y);
                    this.segmentLengths.add(distance);
                    this.segmentAngles.add(n4);
                    this.totalLength += distance;
                    b = true;
                }
                final float n5 = MathUtils.atan2(point2.y - next.y, point2.x - next.x) * 57.295776f;
                // stop once the port lies before the following dot
                if (point.x - next.x < point2.x - next.x) {
                    break;
                }
                final double distance2 = this.distance(point2.x, next.x, point2.y, next.y);
                this.segmentLengths.add(distance2);
                this.segmentAngles.add(n5);
                this.totalLength += distance2;
            }
            // Closes the path from the last dot reached to the port, reusing the angle from that
            // dot to the next one.
            final double distance3 = this.distance(point.x, next.x, point.y, next.y);
            this.segmentLengths.add(distance3);
            final float n6 = MathUtils.atan2(point2.y - next.y, point2.x - next.x) * 57.295776f;
            this.segmentAngles.add(n6);
            this.totalLength += distance3;
            this.totalLength *= 2.0;
        }
    }
}
