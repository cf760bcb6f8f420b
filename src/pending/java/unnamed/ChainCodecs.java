/*
 * Keeps a fixed set of shared qv0 and n02 instances, each built once when the class loads from a
 * pair of objects chosen by a byte code. Callers read these constants directly; resolveOrFalse is
 * a small helper that turns a missing value or a missing resolution into Boolean.FALSE.
 */
package unnamed;

public abstract class ChainCodecs {
    /**
     * Set once in the static block below and never reassigned; each field is paired with the two
     * objects and byte codes shown there.
     */
    public static final qv0 a;
    public static final qv0 b;
    public static final qv0 c;
    public static final qv0 d;
    public static final qv0 e;
    public static final qv0 f;
    public static final qv0 g;
    public static final qv0 h;
    public static final qv0 i;
    public static final qv0 j;
    public static final qv0 k;
    public static final qv0 l;
    public static final qv0 m;
    public static final qv0 n;
    public static final qv0 o;
    public static final n02 p;
    public static final n02 q;
    public static final n02 r;
    public static final n02 s;
    public static final qv0 t;
    public static final qv0 u;
    public static final n02 v;
    public static final n02 w;
    public static final n02 x;
    public static final qv0 y;
    public static final qv0 z;
    public static final qv0 A;
    public static final n02 B;
    public static final n02 C;
    public static final n02 D;

    /** Returns what the resolver makes of the value, or false when the value or its result is null. */
    public static final Object resolveOrFalse(Object defValue, j02 resolver, pz1 context) {
        if (defValue != null) {
            Object resolved = resolver.f(context, defValue);
            if (resolved != null) {
                return resolved;
            }
        }
        // Both a null input and a null resolver result lead here, so callers cannot tell the two
        // apart and never get null back.
        return Boolean.FALSE;
    }

    static {
        new qv0(new mt((byte) 18), new bo1((byte) 16));
        a = new qv0(new mt((byte) 25), new bo1((byte) 28));
        b = new qv0(new k02((byte) 7), new l02((byte) 10));
        c = new qv0(new k02((byte) 14), new l02((byte) 12));
        d = new qv0(new k02((byte) 16), new l02((byte) 13));
        e = new qv0(new mt((byte) 23), new bo1((byte) 25));
        f = new qv0(new k02((byte) 4), new l02((byte) 6));
        g = new qv0(new k02((byte) 15), new l02((byte) 14));
        h = new qv0(new k02((byte) 17), new l02((byte) 15));
        i = new qv0(new k02((byte) 18), new bo1((byte) 15));
        j = new qv0(new mt((byte) 19), new bo1((byte) 17));
        k = new qv0(new mt((byte) 20), new bo1((byte) 18));
        l = new qv0(new mt((byte) 21), new bo1((byte) 19));
        m = new qv0(new mt((byte) 22), new bo1((byte) 20));
        n = new qv0(new mt((byte) 24), new bo1((byte) 21));
        new qv0(new mt((byte) 26), new bo1((byte) 22));
        o = new qv0(new mt((byte) 27), new bo1((byte) 23));
        // Unlike the others, p takes two existing objects, m02.g and i7.n, instead of new ones
        // built from byte codes.
        p = new n02(m02.g, i7.n);
        q = new n02(new mt((byte) 28), new bo1((byte) 24));
        r = new n02(new mt((byte) 29), new bo1((byte) 26));
        // From here on n02 and qv0 fields mix one family of pair types, with codes taken from each
        // family in order across the remaining fields.
        s = new n02(new k02((byte) 0), new bo1((byte) 27));
        t = new qv0(new k02((byte) 1), new bo1((byte) 29));
        u = new qv0(new k02((byte) 2), new l02((byte) 0));
        v = new n02(new k02((byte) 3), new l02((byte) 1));
        w = new n02(new k02((byte) 5), new l02((byte) 2));
        x = new n02(new k02((byte) 6), new l02((byte) 3));
        y = new qv0(new k02((byte) 8), new l02((byte) 4));
        z = new qv0(new k02((byte) 9), new l02((byte) 5));
        A = new qv0(new k02((byte) 10), new l02((byte) 7));
        B = new n02(new k02((byte) 11), new l02((byte) 8));
        C = new n02(new k02((byte) 12), new l02((byte) 9));
        D = new n02(new k02((byte) 13), new l02((byte) 11));
    }
}
