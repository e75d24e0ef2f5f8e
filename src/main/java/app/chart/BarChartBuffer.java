package app.chart;

import app.chart.dataset.BarDataSet;
import app.chart.entry.BarEntry;

public class BarChartBuffer extends ChartBuffer {

  protected boolean stacked;
  protected int group = 0;
  protected boolean inverted = false;
  protected float barWidth = 1f; // default full width

  protected int seriesCount;

  public BarChartBuffer(int size, int seriesCount, boolean stacked) {
    super(size);
    this.seriesCount = seriesCount;
    this.stacked = stacked;
  }

  /**
   * Writes left, top, right, bottom at position and moves position on by 4. Throws
   * ArrayIndexOutOfBoundsException if fewer than four slots remain.
   */
  protected void addQuad(float left, float top, float right, float bottom) {
    data[position++] = left;
    data[position++] = top;
    data[position++] = right;
    data[position++] = bottom;
  }

  public void fillBars(final BarDataSet dataSet) {
    final float barWidthHalf = barWidth / 2.0f;

    // The number of indices visited is the entry count scaled by scaleX. For example, 10 entries
    // with scaleX 0.5 give a limit of 5.0, so entries 0 to 4 are filled.
    final float size = dataSet.getEntryCount() * scaleX;
    for (int i = 0; i < size; i++) {
      final BarEntry e = (BarEntry) dataSet.getEntryForIndex(i);

      // entry is null, if there is no entry
      if (e == null)
        continue;

      final float x = e.getX();
      float y = e.getY();
      final float[] vals = e.getYVals();
      // A stacked buffer still draws one plain bar for an entry with no y values.
      if (!stacked || vals == null) {
        final float left;
        final float right;
        float bottom;
        float top;

        left = x - barWidthHalf;
        right = x + barWidthHalf;
        // The bar spans from 0 to y, and inverted swaps which edge is top. For y = -3 without
        // inversion, top is 0 and bottom is -3, and only bottom is scaled.
        if (inverted) {
          bottom = y >= 0 ? y : 0;
          top = y <= 0 ? y : 0;
        } else {
          top = y >= 0 ? y : 0;
          bottom = y <= 0 ? y : 0;
        }

        // multiply the height of the rect with the y scale
        if (top > 0)
          top *= scaleY;
        else
          bottom *= scaleY;

        addQuad(left, top, right, bottom);
      } else {// stacked

        float posY = 0f;
        // Positive segments start at 0 and grow upward. Negative segments start at minus the
        // negative sum and grow toward 0. For vals {2, 3}, the segments are 0 to 2 and 2 to 5.
        float negY = -e.getNegativeSum();
        float yStart = 0f;

        // fill the stack
        for (int k = 0; k < vals.length; k++) {
          final float value = vals[k];

          // A zero value while either running edge is still 0 becomes a zero-height segment at 0.
          // It does not sit on top of the stack.
          if (value == 0.0f && (posY == 0.0f || negY == 0.0f)) {
            // Take care of the situation of a 0.0 value, which overlaps a non-zero bar
            y = value;
            yStart = y;
          } else if (value >= 0.0f) {
            y = posY;
            yStart = posY + value;
            posY = yStart;
          } else {
            y = negY;
            yStart = negY + Math.abs(value);
            negY += Math.abs(value);
          }

          final float left = x - barWidthHalf;
          final float right = x + barWidthHalf;
          float bottom;
          float top;

          if (inverted) {
            bottom = y >= yStart ? y : yStart;
            top = y <= yStart ? y : yStart;
          } else {
            top = y >= yStart ? y : yStart;
            bottom = y <= yStart ? y : yStart;
          }

          // multiply the height of the rect with the y scale
          top *= scaleY;
          bottom *= scaleY;

          addQuad(left, top, right, bottom);
        }
      }
    }

    // Rewinding here means the caller reads the bars from index 0, and the next fill overwrites
    // them.
    reset();
  }

  /**
   * Sets the bar width used for drawing.
   */
  public void setBarWidth(float barWidth) {
    this.barWidth = barWidth;
  }

  /**
   * Sets the group index of this buffer.
   */
  public void setGroup(int isGrouped) {
    this.group = isGrouped;
  }

  public void setInverted(boolean inverted) {
    this.inverted = inverted;
  }
}
