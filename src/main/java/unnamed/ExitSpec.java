/*
 * How content goes out when it is hidden (the toolkit's ExitTransition): its fade, slide, size
 * change and scale. plus combines two as EnterSpec.plus does.
 */
package unnamed;

public final class ExitSpec {
    public final TransitionData data;

    public ExitSpec(TransitionData data) {
        this.data = data;
    }

    public final ExitSpec plus(ExitSpec other) {
        return new ExitSpec(EnterSpec.combine(data, other.data));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ExitSpec && ((ExitSpec) other).data.equals(data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }
}
