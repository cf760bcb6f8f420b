/*
 * Name kept from the compiled code: a holder made with one initial flag (a pair of them starts one
 * role of HealthDispatcher, and DragState keeps one as its scroll job).
 */
package unnamed;

public final class fo2 {
    public boolean flag;

    public fo2(boolean flag) {
        this.flag = flag;
    }
}
