/*
 * Base for property references that compare by owner, name, signature and bound receiver, and that
 * cache their reflected form after the first resolve.
 */
package unnamed;

public abstract class PropertyReferenceImpl extends ReflectionReference implements KPropertyLike {
    public final boolean notReflectable;

    public PropertyReferenceImpl(Object receiver, Class owner, String name, String signature, int flags) {
        // Only bit 0 of flags is passed on as the boolean. notReflectable is always false, so
        // reflected always uses the cache or resolve.
        super(receiver, owner, name, signature, (flags & 1) == 1);
        this.notReflectable = false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof PropertyReferenceImpl) {
            ReflectionReference other = (PropertyReferenceImpl) obj;
            if (!getOwner().equals(other.getOwner()) || !this.name.equals(other.name) || !this.signature.equals(other.signature) || !ObjectsUtil.areEqual(this.boundReceiver, other.boundReceiver)) {
                return false;
            }
            return true;
        } else if (obj instanceof KPropertyLike) {
            return obj.equals(reflected());
        } else {
            return false;
        }
    }

    public final ReflectedCallable reflected() {
        if (this.notReflectable) {
            return this;
        }
        ReflectedCallable cached = this.cachedReference;
        if (cached != null) {
            return cached;
        }
        ReflectedCallable resolved = resolve();
        this.cachedReference = resolved;
        return resolved;
    }

    @Override
    public final int hashCode() {
        // The bound receiver is left out of the hash; this still agrees with equals, because equal
        // references share owner, name and signature.
        return this.signature.hashCode() + ((this.name.hashCode() + (getOwner().hashCode() * 31)) * 31);
    }

    @Override
    public final String toString() {
        ReflectedCallable reflect = reflected();
        // When reflected returns this, a fixed text is produced instead.
        if (reflect != this) {
            return reflect.toString();
        }
        return HashUtil.concat(new StringBuilder("property "), this.name, " (Kotlin reflection is not available)");
    }
}
