/*
 * Immutable bundle of six strings and four rule objects, with two predefined instances that
 * fromConfig selects from a record payload. equals, hashCode and toString all walk the ten fields
 * in the same order: sourceCode, scope, channel, wrapper, suffix, prefix, then the primary,
 * secondary, tertiary and fallback rules.
 */
package unnamed;

public final class ProfileSpec extends GeneralUtils {
    public static final ProfileSpec PROFILE_ONE = new ProfileSpec("c", "d", "e", "ocg", "b", "g", new NativeSwitchSpec("ocb", "b", "d", "c"), new AccountInfo("mum", "oby", "a", "a", "d", "b"), new RecordKey("occ", "g", "b", "a", "b", "c", "d"), new StringQuad("nei", "b", "ocr", "b"));
    public static final ProfileSpec PROFILE_TWO = new ProfileSpec("e", "c", "d", "oco", "e", "i", new NativeSwitchSpec("ocm", "a", "e", "b"), new AccountInfo("mut", "ocl", "d", "d", "c", "e"), new RecordKey("ocj", "f", "c", "b", "a", "e", "e"), new StringQuad("nel", "d", "odb", "a"));
    public final String channel;
    public final StringQuad fallbackRule;
    public final NativeSwitchSpec primaryRule;
    public final String prefix;
    public final String scope;
    public final AccountInfo secondaryRule;
    public final String sourceCode;
    public final String suffix;
    public final RecordKey tertiaryRule;
    public final String wrapper;

    /**
     * Parameters are stored by position, so their names do not match the fields they fill: hint
     * goes to sourceCode, flag to scope, and so on down to binPublicKey, which goes to
     * fallbackRule.
     */
    public ProfileSpec(String hint, String flag, String providerVersion, String repeat, String contractSign, String contractVersion, NativeSwitchSpec compatiblePlatform, AccountInfo minPlatformProtocol, RecordKey maxPlatformProtocol, StringQuad binPublicKey) {
        this.sourceCode = hint;
        this.scope = flag;
        this.channel = providerVersion;
        this.wrapper = repeat;
        this.suffix = contractSign;
        this.prefix = contractVersion;
        this.primaryRule = compatiblePlatform;
        this.secondaryRule = minPlatformProtocol;
        this.tertiaryRule = maxPlatformProtocol;
        this.fallbackRule = binPublicKey;
    }

    /**
     * Returns PROFILE_ONE or PROFILE_TWO only for a payload of type j whose code is ocp or ocz
     * respectively. A null payload, any other type or any other code gives null.
     */
    public static ProfileSpec fromConfig(RecordPayload soleLabel) {
        if (soleLabel == null) {
            return null;
        }
        String hint = soleLabel.code;
        if ("j".equals(soleLabel.type)) {
            if ("ocp".equals(hint)) {
                return PROFILE_ONE;
            }
            if ("ocz".equals(hint)) {
                return PROFILE_TWO;
            }
        }
        return null;
    }

    public final boolean equals(Object other) {
        if (!(other instanceof ProfileSpec)) {
            return false;
        }
        ProfileSpec profileSpec = (ProfileSpec) other;
        // Every field is compared with equals, so an instance with any null field throws
        // NullPointerException when it is the receiver.
        return this.sourceCode.equals(profileSpec.sourceCode) && this.scope.equals(profileSpec.scope) && this.channel.equals(profileSpec.channel) && this.wrapper.equals(profileSpec.wrapper) && this.suffix.equals(profileSpec.suffix) && this.prefix.equals(profileSpec.prefix) && this.primaryRule.equals(profileSpec.primaryRule) && this.secondaryRule.equals(profileSpec.secondaryRule) && this.tertiaryRule.equals(profileSpec.tertiaryRule) && this.fallbackRule.equals(profileSpec.fallbackRule);
    }

    public final int hashCode() {
        // Starts from sourceCode's hash times 31 and folds in the five remaining strings through
        // HashUtil.mix with a factor of 31. It then multiplies the running value by 31 and adds
        // each rule's hash in turn, ending with fallbackRule.
        return this.fallbackRule.hashCode() + ((this.tertiaryRule.hashCode() + ((this.secondaryRule.hashCode() + ((this.primaryRule.hashCode() + HashUtil.mix(this.prefix, HashUtil.mix(this.suffix, HashUtil.mix(this.wrapper, HashUtil.mix(this.channel, HashUtil.mix(this.scope, (this.sourceCode.hashCode() * 31) + 0, 31), 31), 31), 31), 31)) * 31)) * 31)) * 31);
    }

    public final String toString() {
        // Labels a through j follow the field order above, so PROFILE_ONE prints as
        // ProfileSpec[a=c, b=d, c=e, ...].
        Object[] values = {this.sourceCode, this.scope, this.channel, this.wrapper, this.suffix, this.prefix, this.primaryRule, this.secondaryRule, this.tertiaryRule, this.fallbackRule};
        String[] names;
        if ("a;b;c;d;e;f;g;h;i;j".length() == 0) {
            names = new String[0];
        } else {
            names = "a;b;c;d;e;f;g;h;i;j".split(";");
        }
        StringBuilder sb = new StringBuilder((ProfileSpec.class).getSimpleName());
        sb.append("[");
        for (int i = 0; i < names.length; i++) {
            sb.append(names[i]);
            sb.append("=");
            sb.append(values[i]);
            if (i != names.length - 1) {
                sb.append(", ");
            }
        }
        return sb.append("]").toString();
    }
}
