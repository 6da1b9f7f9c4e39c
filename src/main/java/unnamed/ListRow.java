package unnamed;

/** An item of a SelectionList as a row. */
public class ListRow {
  public Object item;

  public ListRow(Object item) {
    this.item = item;
  }
}
