/*
 * Builds WindowInsetsCompat2 values on top of the platform WindowInsets.Builder. Each inset setter
 * converts its InsetsValue to platform insets and writes it into the builder, and build turns the
 * builder's result into a WindowInsetsCompat2. Overridden insets and visibility and appearance
 * flags are kept outside the builder and copied onto the result after the platform build.
 */
package unnamed;

import android.view.WindowInsets;

public class InsetsBuilderImpl29 extends InsetsBuilderBase
{
    public final WindowInsets.Builder builder;

    public InsetsBuilderImpl29() {
        super();
        this.builder = WindowInsetsBuilderHelper.newBuilder();
    }

    public InsetsBuilderImpl29(final WindowInsetsCompat2 insetsCompat) {
        super(insetsCompat);
        final WindowInsets windowInsets = insetsCompat.toWindowInsets();
        WindowInsets.Builder builder;
        if (windowInsets != null) {
            // Starts from the given insets when they convert to platform WindowInsets; otherwise
            // it starts from an empty builder.
            builder = WindowInsetsBuilderHelper.builderFrom(windowInsets);
        }
        else {
            builder = WindowInsetsBuilderHelper.newBuilder();
        }
        this.builder = builder;
    }

    @Override
    public WindowInsetsCompat2 build() {
        // applyInsetTypes runs first, so whatever it writes into the builder is part of this
        // build.
        this.applyInsetTypes();
        final WindowInsetsCompat2 bindToView = WindowInsetsCompat2.bindToView(null, this.builder.build());
        final InsetsValue[] overriddenInsets = this.overriddenInsets;
        final InsetsComponent impl = bindToView.impl;
        impl.setOverriddenInsets(overriddenInsets);
        // The result is bound to a null view and its root window insets are set to null; only the
        // builder contents and the fields copied here carry over.
        impl.setRootWindowInsets(null);
        impl.setVisibilityFlags(this.visibilityFlags);
        impl.setAppearanceFlags(this.appearanceFlags);
        return bindToView;
    }

    @Override
    public void setSystemWindowInsets(final InsetsValue insetsValue) {
        // All four setters follow this pattern: convert with toPlatformInsets, then pass the
        // result to the helper for the matching kind of inset.
        WindowInsetsBuilderHelper.setSystemWindowInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setSystemGestureInsets(final InsetsValue insetsValue) {
        WindowInsetsBuilderHelper.setSystemGestureInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setMandatorySystemGestureInsets(final InsetsValue insetsValue) {
        WindowInsetsBuilderHelper.setMandatorySystemGestureInsets(this.builder, insetsValue.toPlatformInsets());
    }

    @Override
    public void setTappableElementInsets(final InsetsValue insetsValue) {
        WindowInsetsBuilderHelper.setTappableElementInsets(this.builder, insetsValue.toPlatformInsets());
    }
}
