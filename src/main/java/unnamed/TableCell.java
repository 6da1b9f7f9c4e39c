package unnamed;

/** One cell of a table row: its value and whether it was changed since it was loaded. */
public class TableCell {
  private Object value;
  private Object loaded;

  public TableCell(Object value) {
    this.value = value;
    this.loaded = value;
  }

  public Object getValue() {
    return value;
  }

  public void setValue(Object value) {
    this.value = value;
  }

  public boolean isChanged() {
    return value == null ? loaded != null : !value.equals(loaded);
  }

  public void commit() {
    loaded = value;
  }
}
