/*
 * The obfuscated method names of the watch's health app's background-work classes, as one
 * candidate set: step init, cloud sync init, statistics upload alarm, and the menstrual,
 * drink-water and Xiaomi widget work managers.
 */
package unnamed;

public final class SixPartRecord {
    public final String firstPart;
    public final String secondPart;
    public final String thirdPart;
    public final String fourthPart;
    public final String fifthPart;
    public final String sixthPart;

    public SixPartRecord(String firstPart, String secondPart, String thirdPart, String fourthPart, String fifthPart,
                         String sixthPart) {
        this.firstPart = firstPart;
        this.secondPart = secondPart;
        this.thirdPart = thirdPart;
        this.fourthPart = fourthPart;
        this.fifthPart = fifthPart;
        this.sixthPart = sixthPart;
    }
}
