/*
 * Accepts the GPS lines of a workout's detail file (those starting with "tp=lbs;"), counted by
 * WorkoutTask as gpsCandidates. The kind byte is the one WorkoutTask passes (6).
 */
package unnamed;

import java.util.function.Predicate;

public final class LinePredicate implements Predicate<String> {
    public final byte kind;

    public LinePredicate(byte kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(String line) {
        return line.startsWith("tp=lbs;");
    }
}
