package garteto.shuffle;

class ResumeCallback implements garteto.b.m
{
    private final Card entry;
    final ShuffleScreen screen;
    
    ResumeCallback(final ShuffleScreen screen, final Card entry) {
        this.screen = screen;
        this.entry = entry;
    }
    
    @Override
    public void a(final int n, final garteto.b.a source) {
        ShuffleBoard.openCard(this.entry.model);
        this.screen.revealCard(this.entry);
    }
}
