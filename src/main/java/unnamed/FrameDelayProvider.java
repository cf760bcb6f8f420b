/*
 * Delay rule that ignores all three frames and returns period plus delay milliseconds in
 * nanoseconds, so a period of 16 and a delay of 4 give 20,000,000.
 */
package unnamed;

public interface FrameDelayProvider extends LayoutSolver {
  @Override
  default long computeKey(VectorValue epoch, VectorValue frame, VectorValue nextFrame) {
    int delayMillis = getDelayMillis();
    return (getPeriodMillis() + delayMillis) * 1000000L;
  }

  int getDelayMillis();

  int getPeriodMillis();
}
