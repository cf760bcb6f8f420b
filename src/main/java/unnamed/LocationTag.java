/*
 * Value holder for a provider name, a region and a SourceKind config, equal to another tag when
 * all three fields are equal.
 */
package unnamed;

public final class LocationTag extends GeneralUtils {
    public final SourceKind config;
    public final String provider;
    public final String region;

    public LocationTag(String provider, String region, SourceKind config) {
        this.provider = provider;
        this.region = region;
        this.config = config;
    }

    @Override
    public final boolean equals(Object other) {
        if (other instanceof LocationTag) {
            LocationTag tag = (LocationTag) other;
            // Fields are dereferenced without null checks, so a tag built with a null field throws
            // NullPointerException from equals; hashCode does the same for a null provider or
            // config.
            if (provider.equals(tag.provider) && region.equals(tag.region) && config.equals(tag.config)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = provider.hashCode() * 31;
        // region is combined through HashUtil.combine with the factor 31, following the same pattern
        // as GpsPoint.hashCode.
        int combined = HashUtil.combine(region, result, 31);
        return config.hashCode() + combined;
    }

    @Override
    public final String toString() {
        Object[] values = new Object[3];
        int index = 0;
        values[0] = provider;
        values[1] = region;
        values[2] = config;
        String[] names;
        if ("a;b;c".length() == 0) {
            names = new String[0];
        } else {
            // Names are paired by position with provider, region and config, e.g.
            // LocationTag[a=gps, b=EU, c=...].
            names = "a;b;c".split(";");
        }
        StringBuilder builder = new StringBuilder(LocationTag.class.getSimpleName());
        builder.append("[");
        for (; index < names.length; index++) {
            builder.append(names[index]);
            builder.append("=");
            builder.append(values[index]);
            if (index != names.length - 1) {
                builder.append(", ");
            }
        }
        return builder.append("]").toString();
    }
}
