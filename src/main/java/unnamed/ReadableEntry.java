/*
 * The entry type that TaggedEntry is read through: its key, value, tags and URL by getters. The
 * first commit names it ApiCall, a name the build's dex method reference holds, so TaggedEntry
 * extends it under this name.
 */
package unnamed;

import java.util.List;

public abstract class ReadableEntry {
    public abstract String getKey();

    public abstract String getValue();

    public abstract List<String> getTags();

    public abstract String getUrl();
}
