package app.chart;

/**
 * Buffer base class.
 */
@SuppressWarnings("unused")
public abstract class ChartBuffer {

  /**
   * Float buffer that holds the data points to draw, order of float pairs is
   * dependent on mode.
   */
  public final float[] data;

  /**
   * Position in the float array from which values the buffer is empty.
   */
  protected int position;

  /**
   * Scale factors applied to the buffered x and y values.
   */
  protected float scaleX = 1.0f;
  protected float scaleY = 1.0f;

  /**
   * Index from which entries are drawn from the source data list.
   */
  protected int firstIndex = 0;

  /**
   * Index to which entries are drawn from the source data list.
   */
  protected int lastIndex = 0;

  /**
   * Initialize the buffer.
   *
   * @param size The number of value-points to store in the buffer.
   */
  public ChartBuffer(int size) {
    // data has exactly size floats and never grows. Each bar written by addQuad takes four of
    // them, so size must be at least four times the number of bars.
    this.position = 0;
    this.data = new float[size];
  }

  /**
   * Resets the buffer index to the beginning and empties the buffer.
   */
  public void reset() {
    // Only the write position goes back to 0. Values already in data stay until they are
    // overwritten.
    position = 0;
  }

  /**
   * Sets the x and y scale factors.
   *
   * @param scaleX
   * @param scaleY
   */
  public void setScale(float scaleX, float scaleY) {
    this.scaleX = scaleX;
    this.scaleY = scaleY;
  }

  /**
   * @return The capacity the array that can be used.
   */
  public int capacity() {
    // Always data.length, fixed when the buffer is constructed.
    return data.length;
  }
}
