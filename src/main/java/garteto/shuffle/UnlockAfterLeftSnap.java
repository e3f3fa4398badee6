package garteto.shuffle;

/**
 * Runs when the left snap ends and turns dragging back on.
 */
class UnlockAfterLeftSnap implements garteto.b.m {

    final BoardPanListener outer;

    UnlockAfterLeftSnap(BoardPanListener outer) {
        this.outer = outer;
    }

    @Override
    public void a(int type, garteto.b.a source) {
        outer.outer.locked = false;
        outer.outer.interactive = true;
    }
}
