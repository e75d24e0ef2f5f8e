package app.chart.entry;

/**
 * One bar: a single value, or a stack of values whose sum is y.
 */
public class BarEntry {

  private final float x;
  private final float y;
  private final float[] yVals;
  private float negativeSum;

  public BarEntry(float x, float y) {
    this.x = x;
    this.y = y;
    // A null yVals marks a single-value bar.
    this.yVals = null;
  }

  public BarEntry(float x, float[] yVals) {
    this.x = x;
    this.yVals = yVals;
    float sum = 0f;
    for (float value : yVals) {
      sum += value;
      if (value < 0f) {
        // Negatives count by magnitude: values 3, -2 and -1 give y 0 and a negative sum of 3.
        negativeSum += -value;
      }
    }
    this.y = sum;
  }

  public float getX() {
    return x;
  }

  public float getY() {
    return y;
  }

  public float[] getYVals() {
    return yVals;
  }

  /**
   * The sum of the stack's negative values, as a positive number.
   */
  public float getNegativeSum() {
    return negativeSum;
  }
}
