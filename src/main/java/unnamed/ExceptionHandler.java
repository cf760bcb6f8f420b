/*
 * One catch of a try block: the caught type descriptor (null for catch-all) and the handler's
 * address in code units.
 */
package unnamed;

public final class ExceptionHandler {
    public final String exceptionType;
    public final int handlerAddress;

    public ExceptionHandler(String exceptionType, int handlerAddress) {
        this.exceptionType = exceptionType;
        this.handlerAddress = handlerAddress;
    }

    public String getExceptionType() {
        return exceptionType;
    }

    public int getHandlerAddress() {
        return handlerAddress;
    }

    public int getTarget() {
        return handlerAddress;
    }
}
