package unnamed;

/** A table cell holding text. */
public class TextCell extends TableCell {
  public TextCell(String text) {
    super(text);
  }
}
