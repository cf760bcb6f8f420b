/*
 * A text-to-speech annotation carrying one verbatim string, compared by value: two instances are
 * equal, and hash alike, exactly when their strings are equal. equals and hashCode dereference
 * verbatim, so it must be non-null.
 */
package unnamed;

public final class VerbatimTtsAnnotation implements TtsAnnotation {

    public final String verbatim;

    public VerbatimTtsAnnotation(String verbatim) {
        this.verbatim = verbatim;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;

        if (!(o instanceof VerbatimTtsAnnotation)) {
            return false;
        }

        VerbatimTtsAnnotation that = (VerbatimTtsAnnotation) o;
        return verbatim.equals(that.verbatim);
    }

    @Override
    public final int hashCode() {
        return verbatim.hashCode();
    }

    @Override
    public final String toString() {
        return "VerbatimTtsAnnotation(" + "verbatim=" + verbatim + ")";
    }
}
