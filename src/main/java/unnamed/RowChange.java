package unnamed;

/** A row as it was loaded and as it is now. */
public class RowChange {
  public TableRow before;
  public TableRow after;
  public TableRow original;
  public TableRow current;

  public RowChange(TableRow original, TableRow current) {
    this.before = this.original = original;
    this.after = this.current = current;
  }
}
