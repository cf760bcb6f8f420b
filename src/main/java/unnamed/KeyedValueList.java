/*
 * Value object pairing a key with a list, with matching equals, hashCode and toString.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public final class KeyedValueList extends GeneralUtils {
    public final String key;
    public final List values;

    public KeyedValueList(String key, List values) {
        super();
        this.key = key;
        this.values = values;
    }

    @Override
    public final boolean equals(Object object) {
        if(object instanceof KeyedValueList) {
            KeyedValueList groupKey = (KeyedValueList) object;
            // The key must not be null, or this throws NullPointerException. The lists may be null
            // and are compared by their elements.
            return key.equals(groupKey.key) && Objects.equals(values, groupKey.values);
        }

        return false;
    }

    @Override
    public final int hashCode() {
        // A null list adds 0, so the hash is then key.hashCode() * 31.
        return Objects.hashCode(this.values) + key.hashCode() * 31;
    }

    @Override
    public final String toString() {
        String[] names;
        Object[] values = new Object[]{this.key, this.values};
        // The literal is never empty, so this always splits into the two labels a and b.
        if("a;b".length() == 0) {
            names = new String[0];
        }
        else {
            names = "a;b".split(";");
        }

        StringBuilder builder = new StringBuilder(KeyedValueList.class.getSimpleName());
        builder.append("[");
        for(int index = 0; index < names.length; index++) {
            builder.append(names[index]);
            builder.append("=");
            // The labels pair with key and values in order. Key "k" with list [1, 2] prints
            // KeyedValueList[a=k, b=[1, 2]].
            builder.append(values[index]);

            if(index != names.length - 1) {
                builder.append(", ");
            }
        }
        builder.append("]");

        return builder.toString();
    }
}
