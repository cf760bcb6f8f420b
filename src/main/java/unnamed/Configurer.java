/*
 * A semantics modifier element that creates a SemanticsNode for a configure lambda. On request, it
 * builds a SemanticsConfig by running that lambda on a fresh config.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class Configurer extends NodeElement2 implements SemanticsProvider {
    public final Function1 configure;

    public Configurer(Function1 configure) {
        this.configure = configure;
    }

    @Override
    public final SemanticsConfig getConfig() {
        // Defaults are set before the lambda runs, so it can override mergesDescendants (false) and
        // clearing (true).
        SemanticsConfig config = new SemanticsConfig();
        config.mergesDescendants = false;
        config.clearing = true;
        this.configure.invoke(config);
        return config;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Configurer)) {
            return false;
        }
        Function1 function1 = ((Configurer) obj).configure;
        // Equality is by lambda identity, so distinct but equivalent lambdas compare unequal;
        // hashCode below uses the same lambda.
        return this.configure == function1;
    }

    @Override
    public final ModifierNode create() {
        return new SemanticsNode(this.configure, true);
    }

    /**
     * Swaps the lambda into the existing node instead of building a new one.
     */
    @Override
    public final void update(ModifierNode node) {
        ((SemanticsNode) node).properties = this.configure;
    }

    @Override
    public final int hashCode() {
        return this.configure.hashCode();
    }
}
