/*
 * Value key made of a group number and an optional data offset, compared by group and by areEqual
 * on the offsets. The hash is 31 × group plus the offset's hash, or 0 for a null offset: group 2
 * with offset 5 gives 62 + 5 = 67.
 */
package unnamed;

public final class ObjectLocation {
    public final int group;
    public final Integer dataOffset;

    public ObjectLocation(int group, Integer dataOffset) {
        this.group = group;
        this.dataOffset = dataOffset;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectLocation)) {
            return false;
        }
        ObjectLocation objectLocation = (ObjectLocation) obj;
        return this.group == objectLocation.group && ObjectsUtil.areEqual(this.dataOffset, objectLocation.dataOffset);
    }

    @Override
    public final int hashCode() {
        int hash = Integer.hashCode(this.group) * 31;
        Integer offset = this.dataOffset;
        return hash + (offset == null ? 0 : offset.hashCode());
    }

    @Override
    public final String toString() {
        return "ObjectLocation(group=" + this.group + ", dataOffset=" + this.dataOffset + ")";
    }
}
