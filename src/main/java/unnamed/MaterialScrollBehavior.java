/*
 * How the Material look's top bar collapses as its page scrolls: the bar's state, the spring it
 * snaps with, the decay of flings and whether the page can scroll.
 */
package unnamed;

public final class MaterialScrollBehavior {
    public final MaterialTopBarState state;
    public final AnimSpec snapSpec;
    public final DecaySpec flingSpec;
    public final ValueProvider canScroll;

    public MaterialScrollBehavior(MaterialTopBarState state, AnimSpec snapSpec, DecaySpec flingSpec, ValueProvider canScroll) {
        this.state = state;
        this.snapSpec = snapSpec;
        this.flingSpec = flingSpec;
        this.canScroll = canScroll;
    }
}
