/*
 * Composition helpers (the member that DeviceCatalog calls). annotate attaches what the failing part of a composition was to a failure
 * that is about to be rethrown: the description the provider gives is added as a suppressed
 * exception, and a provider that fails itself adds nothing.
 */
package unnamed;

public final class AnimatableFactory {
    private AnimatableFactory() {
    }

    public static void annotate(Throwable failure, ValueProvider description) {
        Object text;
        try {
            text = description.value();
        } catch (RuntimeException e) {
            return;
        }
        if (text != null) {
            failure.addSuppressed(new Exception("Composition: " + text));
        }
    }
}
