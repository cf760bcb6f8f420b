package unnamed;

public final class BadgeDefaults {
    public static final BadgeStyle defaultStyle;

    static {
        UpdateChecker module = UpdateChecker.Crop;
        defaultStyle = new BadgeStyle(module);
    }
}
