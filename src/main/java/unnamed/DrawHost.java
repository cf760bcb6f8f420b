/*
 * What drawing code draws into: its transform and its size (two floats packed in a long, width in
 * the high 32 bits).
 */
package unnamed;

public interface DrawHost {
    DrawTransform transform();

    long size();

    void setSize(long size);
}
