package unnamed;

import java.util.Objects;

/** A table row: one value or TableCell a column. */
public class TableRow implements Cloneable {
  protected Object[] values;

  public TableRow(Object[] values) {
    this.values = values;
  }

  /** A row built with others that share one row counter. */
  public TableRow(Object[] values, int[] rowIndex) {
    this(values);
  }

  public TableRow(TableCell[] cells) {
    this((Object[]) cells);
  }

  /** The column's value; a cell that is a check box or a choice gives its current value. */
  public Object getValue(int column) {
    Object v = values[column];
    if (v instanceof CheckBoxField)
      return Boolean.valueOf(((CheckBoxField) v).isSelected());
    if (v instanceof ChoiceBox)
      return ((ChoiceBox) v).getValue();
    return v instanceof TableCell ? ((TableCell) v).getValue() : v;
  }

  public void setValue(int column, Object value) {
    Object v = values[column];
    if (v instanceof CheckBoxField)
      ((CheckBoxField) v).setSelected(((Boolean) value).booleanValue());
    else if (v instanceof ChoiceBox)
      ((ChoiceBox) v).setValue(value);
    else if (v instanceof TableCell)
      ((TableCell) v).setValue(value);
    else
      values[column] = value;
  }

  public TableCell getCell(int column) {
    return (TableCell) values[column];
  }

  public int getColumnCount() {
    return values.length;
  }

  /** A copy holding the same values, taken as the row's original. */
  public TableRow copy() {
    try {
      TableRow row = (TableRow) clone();
      row.values = new Object[values.length];
      for (int i = 0; i < values.length; i++)
        row.values[i] = getValue(i);
      return row;
    } catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public boolean sameValues(TableRow other) {
    for (int i = 0; i < values.length; i++)
      if (!Objects.equals(getValue(i), other.getValue(i)))
        return false;
    return true;
  }

  /** Takes the other row's values, keeping this row's identity. */
  public void setValues(TableRow other) {
    for (int i = 0; i < values.length; i++)
      setValue(i, other.getValue(i));
  }

  public void commit() {
    for (Object v : values)
      if (v instanceof TableCell)
        ((TableCell) v).commit();
  }
}
