/*
 * A modifier node that draws when the drawing pass reaches it (CallbackNode): onDispatch draws into
 * the scope. The same role as DrawModifierNode under the name CallbackNode uses; the stand-in
 * renderer calls neither.
 */
package unnamed;

public interface DispatchTarget {
    void onDispatch(ContentDrawScope scope);
}
