/*
 * A small function object over a receiver, told apart by kind (as the first commit's multi-kind
 * lambdas are). A nested scroll Source's measure reads the receiver it is bound to (the scroll
 * dispatcher that OverscrollController hands the rest of a scroll to); kind 12 is the shadow layer
 * block over a ShadowGraphicsLayerElement. The kinds' bodies come with the files that run them.
 */
package unnamed;

public final class LambdaWrapper {
    public final Object receiver;
    public final byte kind;

    public LambdaWrapper(Object receiver, byte kind) {
        this.receiver = receiver;
        this.kind = kind;
    }
}
