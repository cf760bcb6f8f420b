/*
 * Immutable entry holding a key, a value, a URL and a tag list, read through ApiCall's getters.
 * The constructor turns any tag list into an unmodifiable list of String.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class TaggedEntry extends ReadableEntry {
    public final String key;
    public final String value;
    public final List<String> tags;
    public final String url;

    public TaggedEntry(final String key, final String value, final String url, final List<? extends CharSequence> list) {
        super();
        this.key = key;
        this.value = value;
        List result;
        // A null list becomes the shared empty list, so getTags never returns null.
        if (list != null) {
            final Iterator<? extends CharSequence> iterator = list.iterator();
            // The list is wrapped as is only when every element already is a String
            boolean allStrings = true;
            while (iterator.hasNext()) {
                if (!((CharSequence)iterator.next() instanceof String)) {
                    allStrings = false;
                    break;
                }
            }
            List tags;
            if (allStrings) {
                // When every element is already a String, the caller's list is wrapped, not
                // copied; unmodifiableList is a view, so later changes the caller makes to its
                // list show through getTags.
                tags = list;
            }
            else {
                // Otherwise each element, for example a StringBuilder, is turned into a String
                // with toString and put in a new list that nothing else holds.
                final Iterator<? extends CharSequence> copyIterator = list.iterator();
                final ArrayList<String> copies = new ArrayList<String>();
                while (copyIterator.hasNext()) {
                    copies.add(((CharSequence)copyIterator.next()).toString());
                }
                tags = copies;
            }
            result = Collections.unmodifiableList((List<? extends String>)tags);
        }
        else {
            result = Collections.EMPTY_LIST;
        }
        this.tags = result;
        this.url = url;
    }

    @Override
    public final String getKey() {
        return this.key;
    }

    @Override
    public final String getValue() {
        return this.value;
    }

    @Override
    public final List<String> getTags() {
        return this.tags;
    }

    @Override
    public final String getUrl() {
        return this.url;
    }
}
