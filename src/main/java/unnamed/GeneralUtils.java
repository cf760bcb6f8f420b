/*
 * General helpers shared across the app (area 01 owns this class; only the members that area 05
 * files call are here until it lands).
 */
package unnamed;

public final class GeneralUtils {
    private GeneralUtils() {
    }

    /** Joins the string forms of the parts, with "null" for a null part. */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
