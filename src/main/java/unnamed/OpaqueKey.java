/*
 * A value wrapper around a string key. Equality and hash follow the key alone, and toString
 * renders OpaqueKey(key=...). A null key throws in equals or hashCode.
 */
package unnamed;

public final class OpaqueKey {
    public final String key;

    public OpaqueKey(String str) {
        this.key = str;
    }

    public final boolean equals(Object obj) {
        return this == obj || ((obj instanceof OpaqueKey) && this.key.equals(((OpaqueKey) obj).key));
    }

    public final int hashCode() {
        return this.key.hashCode();
    }

    public final String toString() {
        return HashUtil.concat("OpaqueKey(key=", this.key, ")");
    }
}
