/*
 * Builds an immutable live-window notification payload from raw text fields. The main constructor
 * normalizes every input by trimming, clamping, length limits, whitelists, package validation and
 * key hashing, and the static helpers do the string work it relies on. toJson derives a stable
 * notification id from the SHA-256 of the source key and hands it to buildJson, which writes the
 * JSON object. The with* methods feed the current values back through the main constructor, so
 * every copy is normalized again. equals and hashCode cover all fields, while digest2 fingerprints
 * only display content.
 */
package unnamed;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class LiveWindowPayload extends GeneralUtils {
    public final String type;
    public final String sourceKey;
    public final String packageName;
    public final String title;
    public final String text;
    public final String shortTitle;
    public final String shortText;
    public final String event;
    public final int progress;
    public final int operation;
    public final String extra;
    public final String business;
    public final String tag;
    public final String ownerPackage;
    public final String correlationId;
    public final long timestamp;

    /**
     * The raw event is inspected before it is normalized, so the name extraction below depends on
     * the caller's exact string, not on the normalized event field.
     */
    public LiveWindowPayload(String rawType, String rawSourceKey, String packageName, String title, String text, String shortTitle, String shortText, String event, int progress, int operation, String extra, String business, String tag, String ownerPackage, String correlationId, long timestamp) {
        String name;
        String normalizedExtra;
        String normalizedTitle = title;
        String normalizedShortTitle = shortTitle;
        Pattern pattern = NameUtils.pattern;
        // An extra of exactly 64 lowercase hex characters, the same shape sha256Hex produces, is
        // kept unchanged; any other extra is rebuilt or cleared.
        if (extra != null && extra.matches("[0-9a-f]{64}")) {
            name = packageName;
            normalizedExtra = extra;
        } else if ("PICK_UP".equals(event) && operation != 2) {
            // Gathers the distinct upper-cased first-group matches of NameUtils.pattern across all
            // four text inputs; null inputs are scanned as empty strings.
            HashSet candidates = new HashSet<>();
            String[] nameSources = {title, text, shortTitle, shortText};
            for (int i = 0; i < 4; i++) {
                String value = nameSources[i];
                Matcher matcher = pattern.matcher(value != null ? value : "");
                while (matcher.find()) {
                    candidates.add(matcher.group(1).toUpperCase(Locale.ROOT));
                }
            }
            // A name is built only when exactly one distinct candidate exists; zero or several
            // candidates leave extra empty rather than picking one.
            if (candidates.size() == 1) {
                String bestName = (String) candidates.iterator().next();
                // The title with every pattern match removed supplies the label; if that leaves
                // nothing or a NameUtils stop word, the short title is cleaned the same way
                // instead.
                String cleanedTitle = pattern.matcher(title == null ? "" : normalizedTitle).replaceAll("").trim();
                if (cleanedTitle.isEmpty() || NameUtils.stopWords.contains(cleanedTitle)) {
                    cleanedTitle = pattern.matcher(shortTitle == null ? "" : normalizedShortTitle).replaceAll("").trim();
                }
                name = packageName;
                normalizedExtra = NameUtils.buildName(packageName, bestName, cleanedTitle);
            } else {
                name = packageName;
                normalizedExtra = "";
            }
        } else {
            name = packageName;
            normalizedExtra = "";
        }

        // Tag and correlation id fall back to empty whenever ObjectsUtil.hasText rejects them.
        String correlation = ObjectsUtil.hasText(correlationId) ? correlationId : "";
        String tagValue = ObjectsUtil.hasText(tag) ? tag : "";
        // A missing owner package defaults to the payload's package before validation, so an
        // invalid one ends up as the same fixed default package.
        String ownerPkg = sanitizePackage(ownerPackage == null ? name : ownerPackage);
        // Type defaults to UMS for null or anything other than TEST, CLOCK_TIMER or DAEMON after
        // trimming and upper-casing; for example " clock_timer " becomes CLOCK_TIMER.
        String typeValue = "UMS";
        if (rawType != null) {
            String upperType = rawType.trim().toUpperCase(Locale.US);
            switch (upperType) {
                case "TEST":
                    typeValue = "TEST";
                    break;
                case "CLOCK_TIMER":
                    typeValue = "CLOCK_TIMER";
                    break;
                case "DAEMON":
                    typeValue = "DAEMON";
                    break;
                default:
                    typeValue = "UMS";
                    break;
            }
        }

        String sourceKey = normalizeKey(rawSourceKey);
        String safePackage = sanitizePackage(packageName);
        // Title and text are capped at 256 and 512 chars. An empty title borrows the text, and
        // below, empty short fields borrow the title or text, so a payload with any text never has
        // an empty display string.
        String truncatedTitle = truncate(title, 256);
        String truncatedText = truncate(text, 512);
        if (truncatedTitle.isEmpty() && !truncatedText.isEmpty()) {
            truncatedTitle = ellipsize(truncatedText, 256);
        }

        String truncatedShortTitle = truncate(shortTitle, 256);
        if (truncatedShortTitle.isEmpty()) {
            truncatedShortTitle = ellipsize(truncatedTitle, 256);
        }

        String truncatedShortText = truncate(shortText, 512);
        if (truncatedShortText.isEmpty()) {
            truncatedShortText = ellipsize(truncatedText.isEmpty() ? truncatedTitle : truncatedText, 512);
        }

        // Only DELIVERY, TAXI and QUEUE survive, matched trimmed and case-insensitively; null and
        // every other value become PICK_UP.
        String finalEvent;
        if (event == null) {
            finalEvent = "PICK_UP";
        } else {
            String upperEvent = event.trim().toUpperCase(Locale.US);
            switch (upperEvent) {
                case "DELIVERY":
                    finalEvent = "DELIVERY";
                    break;
                case "TAXI":
                    finalEvent = "TAXI";
                    break;
                case "QUEUE":
                    finalEvent = "QUEUE";
                    break;
                default:
                    finalEvent = "PICK_UP";
                    break;
            }
        }

        // Business precedence: a CLOCK_TIMER type forces TIMER, then a game-fb: key forces
        // GAME_FLASHBACK, then a whitelisted value is kept trimmed and upper-cased, and anything
        // else copies the normalized event. For example, with event TAXI, business "movie " gives
        // MOVIE while "bus" gives TAXI.
        String finalBusiness;
        if ("CLOCK_TIMER".equals(typeValue)) {
            finalBusiness = "TIMER";
        } else if (sourceKey.startsWith("game-fb:")) {
            finalBusiness = "GAME_FLASHBACK";
        } else if (business == null) {
            finalBusiness = finalEvent;
        } else {
            String upperBusiness = business.trim().toUpperCase(Locale.ROOT);
            switch (upperBusiness) {
                case "DELIVERY":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "TAXI":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "MOVIE":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "FLIGHT":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "QUEUE":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "TRAIN":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "PICK_UP":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                case "NAVIGATION":
                    finalBusiness = business.trim().toUpperCase(Locale.ROOT);
                    break;
                default:
                    finalBusiness = finalEvent;
                    break;
            }
        }

        // Any negative value becomes -1, which buildJson treats as having no progress bar, and
        // larger values are capped; 150 becomes 100 and -7 becomes -1.
        int progressValue = progress < 0 ? -1 : Math.min(100, progress);
        // Operations 0, 1 and 2 are kept; any other value, such as 5 or -1, becomes 1.
        int operationValue = operation == 0 ? operation : (operation == 1 || operation == 2) ? operation : 1;

        this.type = typeValue;
        this.sourceKey = sourceKey;
        this.packageName = safePackage;
        this.title = truncatedTitle;
        this.text = truncatedText;
        this.shortTitle = truncatedShortTitle;
        this.shortText = truncatedShortText;
        this.event = finalEvent;
        this.progress = progressValue;
        this.operation = operationValue;
        this.extra = normalizedExtra;
        this.business = finalBusiness;
        this.tag = tagValue;
        this.ownerPackage = ownerPkg;
        this.correlationId = correlation;
        this.timestamp = timestamp;
    }

    /**
     * Cleans and caps text: CR, LF and tab become spaces, other control chars and DEL are dropped,
     * and leading spaces and runs of spaces collapse. Example with maxChars 5: "ab", two newlines,
     * then "cd  efgh" collects "ab cd e" (seven chars), which is too long and is ellipsized to
     * "ab…".
     */
    public static String truncate(String value, int maxChars) {
        if (value == null || value.isEmpty()) return "";
        StringBuilder sb = new StringBuilder(Math.min(value.length(), maxChars));
        boolean lastSpace = false;
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\r' || c == '\n' || c == '\t') c = ' ';
            if (c < 32 || c == 127) continue;
            if (c == ' ') {
                if (sb.length() == 0 || lastSpace) continue;
                lastSpace = true;
            } else {
                lastSpace = false;
            }
            sb.append(c);
            // Copying stops once a non-space char lies past the limit, which keeps the builder
            // small for long input while still making ellipsize cut.
            if (sb.length() > maxChars && !lastSpace) break;
        }
        int end = sb.length();
        while (end > 0 && sb.charAt(end - 1) == ' ')
            end--;
        return ellipsize(sb.substring(0, end), maxChars);
    }

    /**
     * Hashes the UTF-8 bytes; the checked exception is rethrown as an unchecked
     * IllegalStateException, and a null input fails on getBytes.
     */
    public static byte[] sha256(String input) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(input.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes two lowercase hex digits per byte, so the result is always 64 chars; the & 0x0F after
     * >>> 4 discards the sign-extended bits of the widened byte.
     */
    public static String sha256Hex(String input) {
        byte[] hash = sha256(input);
        StringBuilder sb = new StringBuilder(hash.length << 1);
        for (byte hashByte : hash) {
            sb.append(Character.forDigit(hashByte >>> 4 & 0x0F, 16));
            sb.append(Character.forDigit(hashByte & 0x0F, 16));
        }
        return sb.toString();
    }

    /**
     * Shortens to at most maxChars chars including the ellipsis, never keeps half of a surrogate
     * pair, and backs a cut that lands inside a run of word chars up to the start of that run.
     * Example with maxChars 8: "hello world" first cuts at index 7 inside "world", backs up to
     * index 6, and returns "hello…".
     */
    public static String ellipsize(String value, int maxChars) {
        if (value == null) {
            return "";
        }
        if (value.length() <= maxChars) {
            return value;
        }
        int cutPos = maxChars - 1;
        // A high surrogate at maxChars - 2 would be left without its low half by a cut at maxChars
        // - 1, so the cut moves one place earlier.
        if (cutPos > 0 && Character.isHighSurrogate(value.charAt(maxChars - 2))) {
            cutPos = maxChars - 2;
        }
        if (isSafeChar(value.charAt(cutPos))) {
            // A single long word can walk the cut back to 0, leaving only the ellipsis.
            while (cutPos > 0 && isSafeChar(value.charAt(cutPos - 1))) {
                cutPos--;
            }
        }

        String trimmed = value.substring(0, cutPos).trim();
        return trimmed + "…";
    }

    /**
     * Writes one key:value pair with both sides passed through OffsetApplier.appendQuoted; the
     * caller adds the separating commas.
     */
    public static void appendStringField(StringBuilder sb, String key, String value) {
        OffsetApplier.appendQuoted(sb, key);
        sb.append(':');
        OffsetApplier.appendQuoted(sb, value);
    }

    /**
     * Same as appendStringField, except that the number is written unquoted.
     */
    public static void appendIntField(StringBuilder sb, String key, int value) {
        OffsetApplier.appendQuoted(sb, key);
        sb.append(':');
        sb.append(value);
    }

    /**
     * Only ASCII letters, digits, the hyphen and the middle dot count as word chars, so ellipsize
     * may cut before any other char, including non-ASCII letters.
     */
    public static boolean isSafeChar(char c) {
        boolean isDigit = c >= '0' && c <= '9';
        boolean isUpper = c >= 'A' && c <= 'Z';
        boolean isLower = c >= 'a' && c <= 'z';
        return (c == '-') || (c == '·') || isDigit || isUpper || isLower;
    }

    /**
     * Accepts a trimmed name of at most 96 chars made of two or more dot-separated segments of
     * letters, digits or underscores, so " a.b_c " becomes "a.b_c". Null, a single segment such as
     * "app", or a hyphen in the name falls back to the fixed default.
     */
    public static String sanitizePackage(String packageName) {
        String pkg = "com.oplus.pantanal.ums";
        if (packageName != null) {
            String trimmed = packageName.trim();
            if (trimmed.length() <= 96 && trimmed.matches("[A-Za-z0-9_]+(\\.[A-Za-z0-9_]+)+")) {
                pkg = trimmed;
            }
        }
        return pkg;
    }

    /**
     * Blank keys become empty, and keys of up to 160 chars are kept trimmed. A longer key becomes
     * a recognized prefix plus "h:" and the first 32 hex chars of the SHA-256 of the whole trimmed
     * key, so a 200-char key starting with "delivery:" becomes "delivery:h:" plus 32 hex chars, 43
     * in all.
     */
    public static String normalizeKey(String sourceKey) {
        if (sourceKey == null) {
            return "";
        }
        String trimmed = sourceKey.trim();
        if (trimmed.isEmpty()) {
            return "";
        }

        if (trimmed.length() > 160) {
            // A game-fb: key keeps its marker. Its suffix is normalized on its own, so a long
            // suffix collapses to its short hashed form and still fits; only a trimmed suffix of
            // 153 to 160 chars stays unhashed yet overflows with the marker, and that case reaches
            // the hash below.
            if (trimmed.startsWith("game-fb:")) {
                String suffix = trimmed.substring("game-fb:".length());
                String normalizedSuffix = normalizeKey(suffix);

                if (normalizedSuffix.length() + "game-fb:".length() <= 160) {
                    return "game-fb:" + normalizedSuffix;
                }
                String prefix = "";
                if (suffix.startsWith("ums:")) {
                    prefix = "ums:";
                } else if (suffix.startsWith("daemon:")) {
                    prefix = "daemon:";
                }
                // The hash covers the untrimmed suffix, and only ums: or daemon: is kept in front
                // of it.
                return "game-fb:" + prefix + "h:" + sha256Hex(suffix).substring(0, 32);
            }

            String[] knownPrefixes = {"game-fb:ums:", "game-fb:daemon:", "clock-timer:", "ums:", "daemon:", "delivery:", "pickup:", "task:"};
            String prefix = "";
            for (String p : knownPrefixes) {
                if (trimmed.startsWith(p)) {
                    prefix = p;
                    break;
                }
            }
            return prefix + "h:" + sha256Hex(trimmed).substring(0, 32);
        }
        return trimmed;
    }

    /**
     * Reads the first four digest bytes as a big-endian int, masks the top byte to six bits and
     * sets bit 30, so every id lies between 0x40000000 and 0x7FFFFFFF: positive, non-zero and the
     * same for the same key.
     */
    public final int computeNotificationId() {
        byte[] digest = sha256(sourceKey != null ? sourceKey : "");
        return 0x40000000 | (Byte.toUnsignedInt(digest[0]) & 0x3F) << 24 | Byte.toUnsignedInt(digest[1]) << 16 | Byte.toUnsignedInt(digest[2]) << 8 | Byte.toUnsignedInt(digest[3]);
    }

    /**
     * isUpdate only decides whether buildJson asks the capsule for a reminder.
     */
    public final String toJson(boolean isUpdate) {
        return buildJson(computeNotificationId(), isUpdate);
    }

    /**
     * Each with* copy goes back through the main constructor, so the new value is normalized like
     * fresh input and the other fields are normalized again.
     */
    public final LiveWindowPayload withTags(String tag, String ownerPackage) {
        return new LiveWindowPayload(type, sourceKey, packageName, title, text, shortTitle, shortText, event, progress, operation, extra, business, tag, ownerPackage, correlationId, timestamp);
    }

    public final LiveWindowPayload withTimestamp(long timestamp) {
        return new LiveWindowPayload(type, sourceKey, packageName, title, text, shortTitle, shortText, event, progress, operation, extra, business, tag, ownerPackage, correlationId, timestamp);
    }

    public final LiveWindowPayload withOperation(int operation) {
        return new LiveWindowPayload(type, sourceKey, packageName, title, text, shortTitle, shortText, event, progress, operation, extra, business, tag, ownerPackage, correlationId, timestamp);
    }

    /**
     * Business is recomputed for the copy, so a game-fb: key gives GAME_FLASHBACK unless the type
     * is CLOCK_TIMER.
     */
    public final LiveWindowPayload withSourceKey(String sourceKey) {
        return new LiveWindowPayload(type, sourceKey, packageName, title, text, shortTitle, shortText, event, progress, operation, extra, business, tag, ownerPackage, correlationId, timestamp);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof LiveWindowPayload)) return false;
        LiveWindowPayload that = (LiveWindowPayload) other;
        // All sixteen fields are compared, including timestamp, so payloads with the same content
        // but different timestamps are unequal.
        return progress == that.progress && operation == that.operation && timestamp == that.timestamp && Objects.equals(type, that.type) && Objects.equals(sourceKey, that.sourceKey) && Objects.equals(packageName, that.packageName) && Objects.equals(title, that.title) && Objects.equals(text, that.text) && Objects.equals(shortTitle, that.shortTitle) && Objects.equals(shortText, that.shortText) && Objects.equals(event, that.event) && Objects.equals(extra, that.extra) && Objects.equals(business, that.business) && Objects.equals(tag, that.tag) && Objects.equals(ownerPackage, that.ownerPackage) && Objects.equals(correlationId, that.correlationId);
    }

    @Override
    public final int hashCode() {
        // Folds the same sixteen fields that equals compares, in a fixed order, so equal payloads
        // produce the same hash.
        int result = GeneralUtils.combineLongHash((progress * 31 + operation) * 31, 31, timestamp);
        result = HashUtil.combineHash(type, result, 31);
        result = HashUtil.combineHash(sourceKey, result, 31);
        result = HashUtil.combineHash(packageName, result, 31);
        result = HashUtil.combineHash(title, result, 31);
        result = HashUtil.combineHash(text, result, 31);
        result = HashUtil.combineHash(shortTitle, result, 31);
        result = HashUtil.combineHash(shortText, result, 31);
        result = HashUtil.combineHash(event, result, 31);
        result = HashUtil.combineHash(extra, result, 31);
        result = HashUtil.combineHash(business, result, 31);
        result = HashUtil.combineHash(tag, result, 31);
        result = HashUtil.combineHash(ownerPackage, result, 31);
        return Objects.hashCode(correlationId) + result;
    }

    /**
     * Content fingerprint made of 24 hex chars (96 bits) of the SHA-256 of the newline-joined
     * display fields. Type, sourceKey, operation, extra and timestamp are left out, so payloads
     * that differ only in those share a digest.
     */
    public final String digest2() {
        String combinedString = this.business + "\n" + this.packageName + "\n" + this.event + "\n" + this.title + "\n" + this.text + "\n" + this.shortTitle + "\n" + this.shortText + "\n" + this.progress + "\n" + this.tag + "\n" + this.ownerPackage + "\n" + this.correlationId;
        return sha256Hex(combinedString).substring(0, 24);
    }

    /**
     * Writes one JSON object by hand; title and text are never null after construction, so the
     * equals calls below cannot fail. The notification key joins uid 0, the package, the id, the
     * fixed channel suffix and uid 0 again with pipes, for example
     * "0|a.b|1073741825|watchlink-live|0".
     */
    public final String buildJson(final int notificationId, final boolean shouldUpdate) {
        final String channelSuffix = "watchlink-live";
        final int notificationUid = 0;
        final String notificationKey = notificationUid + "|" + this.packageName + "|" + notificationId + "|" + channelSuffix + "|" + notificationUid;
        final boolean hasStructuredProgress = this.progress >= 0;
        // A non-negative progress selects live type 3 and a progress feature block; a progress of
        // -1 selects type 1 and a text feature block.
        final int liveType = hasStructuredProgress ? 3 : 1;
        final int progressType = 0;
        final long keepTime = 0L;
        final int progressValue = this.progress;
        final String displayedTitle = this.title;
        // Body text is blanked when it repeats the title, and the capsule title is blanked when it
        // repeats the capsule text, so the same string is not shown twice.
        final String displayedText = this.title.equals(this.text) ? "" : this.text;
        final String capsuleTitle = this.shortTitle.equals(this.shortText) ? "" : this.shortTitle;
        final String capsuleText = this.shortText;
        final int capsuleType = 1;
        // A reminder is requested only for updates whose operation is not 2.
        final boolean capsuleRemind = this.operation != 2 && shouldUpdate;
        final int stringInitialCapacity = 384;
        final StringBuilder json = new StringBuilder(stringInitialCapacity);
        json.append('{');
        appendStringField(json, "packageName", this.packageName);
        json.append(',');
        appendIntField(json, "notificationId", notificationId);
        json.append(',');
        appendStringField(json, "notificationKey", notificationKey);
        json.append(',');
        appendStringField(json, "title", displayedTitle);
        json.append(',');
        appendStringField(json, "text", displayedText);
        json.append(',');
        appendIntField(json, "notification.live.operation", this.operation);
        json.append(',');
        OffsetApplier.appendQuoted(json, "notification.live.keepTime");
        json.append(':');
        json.append(keepTime);
        json.append(',');
        appendIntField(json, "notification.live.type", liveType);
        json.append(',');
        appendStringField(json, "notification.live.event", this.event);
        json.append(',');
        appendStringField(json, "notification.live.titleOverlay", displayedTitle);
        json.append(',');
        appendStringField(json, "notification.live.contentOverlay", displayedText);
        json.append(',');
        OffsetApplier.appendQuoted(json, "notification.live.externalEnable");
        json.append(':');
        json.append(false);
        json.append(',');
        appendStringField(json, "notification.live.externalTitle", "");
        json.append(',');
        appendStringField(json, "notification.live.externalBody", "");
        json.append(',');
        OffsetApplier.appendQuoted(json, "notification.live.feature");
        json.append(":{");
        // The feature object holds either progress fields or capsule text, never both.
        if (hasStructuredProgress) {
            appendIntField(json, "notification.live.feature.progressType", progressType);
            json.append(',');
            appendIntField(json, "notification.live.feature.indicatorType", capsuleType);
            json.append(',');
            appendIntField(json, "notification.live.feature.progress", progressValue);
            json.append(',');
            appendIntField(json, "notification.live.feature.progressColor", -13534473);
            json.append(',');
            appendIntField(json, "notification.live.feature.progressBgColor", 419430400);
        } else {
            appendStringField(json, "notification.live.feature.titleText", capsuleTitle);
            json.append(',');
            appendStringField(json, "notification.live.feature.contentText", capsuleText);
        }
        json.append("},");
        OffsetApplier.appendQuoted(json, "notification.live.capsule");
        json.append(":{");
        // Operation 2 gives capsule status 0, and every other operation gives 1.
        appendIntField(json, "notification.live.capsuleStatus", this.operation == 2 ? 0 : 1);
        json.append(',');
        appendIntField(json, "notification.live.capsuleType", capsuleType);
        json.append(',');
        appendStringField(json, "notification.live.capsuleTitle", capsuleTitle);
        json.append(',');
        appendStringField(json, "notification.live.capsuleContent", capsuleText);
        json.append(',');
        OffsetApplier.appendQuoted(json, "notification.live.capsuleRemind");
        json.append(':');
        json.append(capsuleRemind);
        // Closes the capsule object and then the outer object.
        json.append("}}");
        return json.toString();
    }

    @Override
    public final String toString() {
        // Titles, texts and keys are left out, so the string carries only classification fields.
        return "LiveWindowPayload(source=" + this.type + ", business=" + this.business + ", event=" + this.event + ", op=" + this.operation + ", progress=" + this.progress + ")";
    }

    public final boolean isGameFlashback() {
        return this.sourceKey.startsWith("game-fb:");
    }

    public final boolean hasContent() {
        // True only when there is a source key and at least one of title or text is non-empty.
        return !this.sourceKey.isEmpty() && (!this.title.isEmpty() || !this.text.isEmpty());
    }

    /**
     * Extra and business default to empty. An empty extra still allows PICK_UP name extraction,
     * and an empty business falls through to the event.
     */
    public LiveWindowPayload(String source, String sourceKey, String packageName, String title, String text, String shortTitle, String shortText, String event, int progress, int operation) {
        this(source, sourceKey, packageName, title, text, shortTitle, shortText, event, progress, operation, "", "");
    }

    /**
     * Fills an empty tag and correlation id, uses the package as the owner package, and sets the
     * timestamp to -1.
     */
    public LiveWindowPayload(String source, String sourceKey, String packageName, String title, String text, String shortTitle, String shortText, String event, int progress, int operation, String extra, String business) {
        this(source, sourceKey, packageName, title, text, shortTitle, shortText, event, progress, operation, extra, business, "", packageName, "", -1L);
    }
}
