/*
 * An immutable list held in one array of at most 32 elements. Every change copies into a new array
 * and returns a new instance, this, or EMPTY. Growing past 32 elements hands off to ar1, with a
 * 32-element root and a fresh 32-slot tail, and bulk adds that overflow go through the builder
 * from e().
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public final class PersistentVectorLeaf extends b0 {
    /**
     * Shared instance returned whenever a removal leaves no elements.
     */
    public static final PersistentVectorLeaf EMPTY = new PersistentVectorLeaf(new Object[0]);
    public final Object[] buffer;

    public PersistentVectorLeaf(Object[] buffer) {
        this.buffer = buffer;
    }

    @Override
    public final int a() {
        return this.buffer.length;
    }

    @Override
    public final b0 b(int index, Object element) {
        Object[] buffer = this.buffer;
        // index may equal the size, meaning append, which delegates to c.
        of0.s(index, buffer.length);
        if (index == buffer.length) {
            return this.c(element);
        }
        if (buffer.length < 32) {
            Object[] result = new Object[buffer.length + 1];
            kc.c0(buffer, result, 0, index, 6);
            kc.a0(buffer, result, index + 1, index, buffer.length);
            result[index] = element;
            return new PersistentVectorLeaf(result);
        }
        // a full leaf spills its last element into a new tail
        Object[] root = Arrays.copyOf(buffer, buffer.length);
        // For example, inserting at 5 into a full leaf gives a root of elements 0..4, the new
        // element, then 5..30, while old element 31 becomes tail[0]; the size is 33.
        kc.a0(buffer, root, index + 1, index, buffer.length - 1);
        root[index] = element;
        Object last = buffer[31];
        Object[] tail = new Object[32];
        tail[0] = last;
        return new ar1(root, tail, buffer.length + 1, 0);
    }

    @Override
    public final b0 c(Object element) {
        Object[] buffer = this.buffer;
        if (buffer.length < 32) {
            Object[] result = Arrays.copyOf(buffer, buffer.length + 1);
            result[buffer.length] = element;
            return new PersistentVectorLeaf(result);
        }
        Object[] tail = new Object[32];
        tail[0] = element;
        // A full leaf plus one element becomes an ar1 of size 33 whose tail holds only the new
        // element.
        return new ar1(buffer, tail, buffer.length + 1, 0);
    }

    @Override
    public final b0 d(Collection elements) {
        Object[] buffer = this.buffer;
        // The fast path applies while the total fits: 30 plus 2 gives a 32-element leaf, while 30
        // plus 3 uses the builder.
        if (buffer.length + elements.size() <= 32) {
            Object[] result = Arrays.copyOf(buffer, buffer.length + elements.size());
            int position = buffer.length;
            Iterator iterator = elements.iterator();
            while (iterator.hasNext()) {
                result[position] = iterator.next();
                position++;
            }
            return new PersistentVectorLeaf(result);
        }
        br1 builder = this.e();
        builder.addAll(elements);
        return builder.c();
    }

    @Override
    public final br1 e() {
        return new br1(this, null, this.buffer, 0);
    }

    @Override
    public final b0 f(a0 predicate) {
        Object[] buffer = this.buffer;
        int newSize = buffer.length;
        Object[] result = buffer;
        boolean copied = false;
        for (int index = 0; index < buffer.length; index++) {
            Object element = buffer[index];
            if ((Boolean) predicate.invoke(element)) {
                // copy lazily on the first removed element
                if (!copied) {
                    result = Arrays.copyOf(buffer, buffer.length);
                    copied = true;
                    newSize = index;
                }
            } else if (copied) {
                result[newSize] = element;
                newSize++;
            }
        }
        // No match leaves newSize at full length, so the same instance is returned.
        if (newSize == buffer.length) {
            return this;
        }
        if (newSize == 0) {
            return EMPTY;
        }
        return new PersistentVectorLeaf(kc.d0(result, 0, newSize));
    }

    @Override
    public final b0 g(int index) {
        Object[] buffer = this.buffer;
        of0.r(index, buffer.length);
        if (buffer.length == 1) {
            return EMPTY;
        }
        // The copy is one shorter, and elements after index move down one position.
        Object[] result = Arrays.copyOf(buffer, buffer.length - 1);
        kc.a0(buffer, result, index, index + 1, buffer.length);
        return new PersistentVectorLeaf(result);
    }

    @Override
    public final Object get(int index) {
        of0.r(index, this.a());
        return this.buffer[index];
    }

    @Override
    public final b0 h(int index, Object element) {
        of0.r(index, this.a());
        Object[] buffer = this.buffer;
        Object[] result = Arrays.copyOf(buffer, buffer.length);
        result[index] = element;
        return new PersistentVectorLeaf(result);
    }

    @Override
    public final int indexOf(Object element) {
        return kc.h0(this.buffer, element);
    }

    @Override
    public final int lastIndexOf(Object element) {
        Object[] buffer = this.buffer;
        // null is matched by identity and other values by element.equals, scanning from the end;
        // -1 means absent.
        if (element == null) {
            for (int index = buffer.length - 1; index >= 0; index--) {
                if (buffer[index] == null) {
                    return index;
                }
            }
        } else {
            for (int index = buffer.length - 1; index >= 0; index--) {
                if (element.equals(buffer[index])) {
                    return index;
                }
            }
        }
        return -1;
    }

    @Override
    public final ListIterator listIterator(int index) {
        Object[] buffer = this.buffer;
        // A start position equal to the size is allowed, giving an iterator positioned after the
        // last element.
        of0.s(index, buffer.length);
        return new pg(buffer, index, buffer.length);
    }
}
