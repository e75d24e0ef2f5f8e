package app.chart.dataset;

import java.util.List;

import app.chart.entry.BarEntry;

public class BarDataSet {

  private final List<BarEntry> entries;

  public BarDataSet(List<BarEntry> entries) {
    this.entries = entries;
  }

  public int getEntryCount() {
    return entries.size();
  }

  /**
   * The entry at the index, or null past the end.
   */
  public BarEntry getEntryForIndex(int index) {
    // A negative index also gives null instead of throwing, so callers need to check only for
    // null.
    return index >= 0 && index < entries.size() ? entries.get(index) : null;
  }
}
