/*
 * Forwards every measurement query on the outer node to its g0 field, passing itself and the node
 * returned by outer.A.V0() as the two measurables. Query names do not match one to one: S goes to
 * g0.S, a0 to g0.f, b0 to g0.z and f to g0.n.
 */
package unnamed;

public final class MeasureWrapper extends l71 {
    public final p01 outer;

    public MeasureWrapper(p01 outer) {
        super(outer);
        this.outer = outer;
    }

    @Override
    public final int S(int i) {
        p01 p = this.outer;
        n01 g0 = p.g0;
        of1 of = p.A;
        l71 l = of.V0();
        return g0.S(this, l, i);
    }

    @Override
    public final int a0(int i) {
        p01 p = this.outer;
        n01 g0 = p.g0;
        of1 of = p.A;
        l71 l = of.V0();
        return g0.f(this, l, i);
    }

    @Override
    public final int b0(int i) {
        p01 p = this.outer;
        n01 g0 = p.g0;
        of1 of = p.A;
        l71 l = of.V0();
        return g0.z(this, l, i);
    }

    @Override
    public final lr1 e(long constraints) {
        // The constraints are recorded through m0 before measuring.
        m0(constraints);
        new iv(constraints);
        p01 p = this.outer;
        n01 g0 = p.g0;
        of1 of = p.A;
        l71 l = of.V0();
        // The result of g0.e is stored through P0, and the method returns this wrapper rather than
        // that result.
        P0(g0.e(this, l, constraints));
        return this;
    }

    @Override
    public final int f(int i) {
        p01 p = this.outer;
        n01 g0 = p.g0;
        of1 of = p.A;
        l71 l = of.V0();
        return g0.n(this, l, i);
    }

    @Override
    public final int p0(ir0 line) {
        // The position found by dg0.h is also recorded in E under the same line before being
        // returned.
        int position = dg0.h(this, line);
        E.g(position, line);
        return position;
    }
}
