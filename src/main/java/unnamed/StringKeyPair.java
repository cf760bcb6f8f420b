/*
 * Value object pairing a String key with a RangeKey; both parts must be non-null, because equals
 * and hashCode dereference them.
 */
package unnamed;

public final class StringKeyPair extends GeneralUtils {
    public final String key;
    public final RangeKey dataId;

    public StringKeyPair(String key, RangeKey retryTime) {
        this.key = key;
        this.dataId = retryTime;
    }

    public boolean equals(Object obj) {
        if (!(obj instanceof StringKeyPair)) {
            return false;
        }
        StringKeyPair tag = (StringKeyPair)obj;
        if (key.equals(tag.key) && dataId.equals(tag.dataId)) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        // The hash is 31 * key.hashCode() + dataId.hashCode(). For example, a key hash of 2 and a
        // dataId hash of 5 give 67.
        int result = key.hashCode() * 31;
        return dataId.hashCode() + result;
    }

    public String toString() {
        // Values are labelled in order with the names split from "a;b", giving output such as
        // StringKeyPair[a=k, b=<dataId>].
        Object[] values = new Object[]{key, dataId};
        String[] fields;
        if ("a;b".length() == 0){
            fields = new String[0];
        }else{
            fields = "a;b".split(";");
        }
        StringBuilder result = new StringBuilder(StringKeyPair.class.getSimpleName());
        result.append("[");
        for (int index = 0; index < fields.length; index++){
            result.append(fields[index]);
            result.append("=");
            result.append(values[index]);
            if (index != fields.length - 1){
                result.append(", ");
            }
        }
        result.append("]");
        return result.toString();
    }
}
