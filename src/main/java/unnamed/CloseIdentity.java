/*
 * Holds a validated identity used to close a live card: a digest, a package name, a numeric id and
 * an event. The constructor rejects any value that does not pass its checks, and of builds an
 * instance from a payload's computed id, package and event. equals and hashCode compare all four
 * fields.
 */
package unnamed;

import java.util.Locale;
import java.util.Objects;

public final class CloseIdentity extends GeneralUtils {

    public final String digest;

    public final String token;

    public final int sizeLimit;

    public final String mode;

    public CloseIdentity(int id, String digest, String packageName, String event) {

        // Requires a 64-character lowercase hex digest, a package left unchanged by
        // sanitizePackage, an id of at least 0x40000000 and an event already in normalized form.
        // For example, event "delivery" fails because normalize returns DELIVERY, and id
        // 0x3FFFFFFF fails the lower bound.
        if (digest == null
                || !digest.matches("[0-9a-f]{64}")
                || packageName == null
                || !packageName.equals(LiveWindowPayload.sanitizePackage(packageName))
                || id < 0x40000000
                || event == null
                || !event.equals(normalize(event))) {

            ErrorReporter.raise("Invalid close identity");

            // throw null raises NullPointerException if raise ever returns, so construction cannot
            // continue with invalid input.
            throw null;

        }

        this.digest = digest;

        // Field names do not follow the parameters: token stores the package name, sizeLimit the
        // id and mode the event.
        this.token = packageName;

        this.sizeLimit = id;

        this.mode = event;

    }

    static String normalize(String value) {

        // Locale.US keeps upper-casing independent of the device locale. Any value outside the
        // four listed events maps to PICK_UP; for example, " taxi " becomes TAXI and "bike"
        // becomes PICK_UP.
        String upper = value.trim().toUpperCase(Locale.US);

        switch (upper) {

            case "DELIVERY":

            case "PICK_UP":

            case "QUEUE":

            case "TAXI":

                return upper;

            default:

                return "PICK_UP";

        }

    }

    public static CloseIdentity of(String digest, LiveWindowPayload payload) {

        return new CloseIdentity(payload.computeNotificationId(), digest, payload.packageName, payload.event);

    }

    @Override

    public boolean equals(Object o) {

        if (!(o instanceof CloseIdentity)) {

            return false;

        }

        CloseIdentity other = (CloseIdentity) o;

        return sizeLimit == other.sizeLimit
                && Objects.equals(digest, other.digest)
                && Objects.equals(token, other.token)
                && Objects.equals(mode, other.mode);

    }

    @Override

    public int hashCode() {

        // Mixes the id, digest, package and event with factor 31. Nullable-aware mixing matches
        // the Objects.equals checks in equals.
        int h = sizeLimit * 31;

        h = HashSupport.mixNullable(digest, h, 31);

        h = HashSupport.mixNullable(token, h, 31);

        return Objects.hashCode(mode) + h;

    }

    @Override

    public String toString() {

        // Produces CloseIdentity[a=digest, b=package, c=id, d=event].
        Object[] values = new Object[4];

        values[0] = digest;

        values[1] = token;

        values[2] = sizeLimit;

        values[3] = mode;

        String[] names;

        if ("a;b;c;d".length() == 0) {

            names = new String[0];

        } else {

            names = "a;b;c;d".split(";");

        }

        StringBuilder builder = new StringBuilder(CloseIdentity.class.getSimpleName());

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
