/*
 * Holds seven strings as a value key with field-by-field equality, a matching hash and a compact
 * debug form. All seven fields must be non-null, because equals and hashCode call methods on each
 * one.
 */
package unnamed;

public final class RecordKey extends GeneralUtils {
    public final String first, second, third, fourth, fifth,sixth, seventh;


    public RecordKey(String first, String second, String third, String fourth, String fifth,String sixth, String seventh) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
        this.seventh = seventh;
    }

    @Override
    public boolean equals(Object other){
        if (other instanceof RecordKey){
            RecordKey that = (RecordKey) other;
            // Keys are equal only when every string matches the one in the same position; the same
            // strings placed in different fields do not compare equal.
            return (this.first.equals(that.first) && this.second.equals(that.second) && this.third.equals(that.third)&& this.fourth.equals(that.fourth)&& this.fifth.equals(that.fifth)&& this.sixth.equals(that.sixth)&& this.seventh.equals(that.seventh));
        }
        return false;
    }

    @Override
    public int hashCode(){
        // The first field is scaled by 31, each middle field is folded in through
        // HashUtil.combine with the same factor, and the seventh is added last without
        // scaling. Every field that equals compares goes into the hash.
        int result = first.hashCode() * 31;
        result = HashUtil.combine(second, result, 31);
        result = HashUtil.combine(third, result, 31);
        result = HashUtil.combine(fourth, result, 31);
        result = HashUtil.combine(fifth, result, 31);
        result = HashUtil.combine(sixth, result, 31);
        return seventh.hashCode() + result;
    }

    @Override
    public final String toString()
    {
        Object[] values = {first, second, third, fourth, fifth, sixth, seventh};
        // The labels must stay in step with the values array, because names[i] is printed beside
        // values[i]; output reads RecordKey[a=…, b=…, …, g=…].
        String namesRaw = "a;b;c;d;e;f;g";
        String[] names;
        if (namesRaw.length() == 0) {
            names = new String[0];
        } else {
            names = namesRaw.split(";");
        }
        StringBuilder builder = new StringBuilder(getClass().getSimpleName());
        builder.append("[");
        for (int i = 0; i < names.length; i++) {
            builder.append(names[i]);
            builder.append("=");
            builder.append(values[i]);
            if (i != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
