/*
 * A modifier node that draws by invoking its replaceable block with the scope.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ConfigurableDrawNode extends ModifierNode implements DrawModifierNode{
    /**
     * Public and reassignable; draw invokes whatever block is set at draw time, so it must be
     * non-null by then.
     */
    public Function1 block;

    @Override
    public final void draw(ContentDrawScope scope) {
        this.block.invoke(scope);
    }
}
