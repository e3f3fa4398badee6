package garteto.shuffle;

/**
 * Runs when the right snap ends and turns dragging back on.
 */
class UnlockAfterRightSnap implements garteto.b.m {

    final BoardPanListener outer;

    UnlockAfterRightSnap(BoardPanListener outer) {
        this.outer = outer;
    }

    @Override
    public void a(int type, garteto.b.a source) {
        outer.outer.locked = false;
        outer.outer.interactive = true;
    }
}
