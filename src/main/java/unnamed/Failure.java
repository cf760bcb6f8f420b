/*
 * Holds the Throwable behind a failed operation as a plain result value.
 */
package unnamed;

public final class Failure {
   public final Throwable cause;

   public Failure(Throwable cause) {
      this.cause = cause;
   }
}
