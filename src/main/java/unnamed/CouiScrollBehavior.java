/*
 * How the COUI look's top bar collapses as its page scrolls: the bar's state, the spring it snaps
 * with, the decay of flings, whether the page can scroll, and the scope its animations run in.
 */
package unnamed;

public final class CouiScrollBehavior {
    public final CouiTopBarState state;
    public final AnimSpec snapSpec;
    public final DecaySpec flingSpec;
    public final ValueProvider canScroll;
    public final CompositionScope scope;

    public CouiScrollBehavior(CouiTopBarState state, AnimSpec snapSpec, DecaySpec flingSpec, ValueProvider canScroll, CompositionScope scope) {
        this.state = state;
        this.snapSpec = snapSpec;
        this.flingSpec = flingSpec;
        this.canScroll = canScroll;
        this.scope = scope;
    }
}
