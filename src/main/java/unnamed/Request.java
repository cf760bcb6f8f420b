/*
 * Text with styled ranges (the toolkit's AnnotatedString): the plain text, its style ranges and its
 * other annotations (AnnotatedRange lists, null when there are none).
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class Request {
    public final String text;
    public final ArrayList spanStyles;
    public final List annotations;

    public Request(String text) {
        this(text, null, null);
    }

    public Request(String text, ArrayList spanStyles, List annotations) {
        this.text = text;
        this.spanStyles = spanStyles;
        this.annotations = annotations;
    }

    @Override
    public String toString() {
        return text;
    }
}
