/*
 * The obfuscated member names of the watch's health app's logical step counter, as one candidate
 * set: its handler field, its enabled flag field and three lifecycle methods.
 */
package unnamed;

public final class FiveStringKey {
    public final String first;
    public final String second;
    public final String third;
    public final String fourth;
    public final String fifth;

    public FiveStringKey(String first, String second, String third, String fourth, String fifth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
