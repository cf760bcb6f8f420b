/*
 * Names which platform code path a helper takes: ClassMapStore kind 24 picks 26 on API 28 and
 * later and 27 before.
 */
package unnamed;

public final class SdkVariant {
    public final int variant;

    public SdkVariant(int variant) {
        this.variant = variant;
    }
}
