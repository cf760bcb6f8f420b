/*
 * Asks the nodes it is attached to to bring their content into view (the toolkit's
 * BringIntoViewRequester): nodes are the requester nodes currently using it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class NodeRequester {
    public final List<RequesterNode> nodes = new ArrayList<>();
}
