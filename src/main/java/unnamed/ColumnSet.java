package unnamed;

import java.util.ArrayList;
import java.util.List;

/** The columns an EditableTable shows. */
public class ColumnSet {
  final List columns = new ArrayList();

  public void addColumn(int column) {
    columns.add(Integer.valueOf(column));
  }
}
