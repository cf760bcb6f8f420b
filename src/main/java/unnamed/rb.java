/*
 * The Compose node applier (androidx.compose.runtime.Applier under its short name): it walks and
 * edits a tree of nodes while a composition's changes are applied. b goes down into a node, j goes
 * back up to its parent, g is the current node, a inserts a node top-down at an index, d inserts
 * it bottom-up, h removes a count of children from an index, f moves a count of children from one
 * index to another, c clears the tree and l applies a block to a node with a value.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public interface rb {
    void a(int index, Object instance);

    void b(Object node);

    void c();

    void d(int index, Object instance);

    void f(int from, int to, int count);

    Object g();

    void h(int index, int count);

    void j();

    void l(Object value, Function2 block);
}
