package garteto.ab;

import garteto.aa.f;
import garteto.aa.h;

public class a implements garteto.aa.a {

    /**
     * Squared Euclidean distance between the two cells; board and actor are ignored. Example:
     * (1,2) to (4,6) gives 9 + 16 = 25, with no square root taken.
     */
    @Override
    public float a(h board, f actor, int i1, int j1, int i2, int j2) {
        float dx = (float) (i2 - i1);
        float dy = (float) (j2 - j1);

        return dx * dx + dy * dy;
    }

}
