/*
 * Wraps an optionally labelled text field as a Widget. Every insert, removal or attribute change
 * fires the widget's action. isInvalid checks the text against a set of refused characters, and
 * isModified compares the text with the value kept by the last commit.
 */
package unnamed;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/** A text field that refuses some characters and fires its action on each change. */
public class ValidatedTextField extends Widget {
  private final JTextField field;
  /**
   * Empty by default, so isInvalid stays false until setInvalidChars is called.
   */
  private String invalidChars = "";
  /**
   * The baseline for isModified, which commit replaces with the current text.
   */
  private String initial = "";
  private boolean editable = true;

  public ValidatedTextField(String label, int columns) {
    if (label != null)
      add(new JLabel(label));
    field = new JTextField(columns);
    field.getDocument().addDocumentListener(new DocumentListener() {
      public void insertUpdate(DocumentEvent e) {
        fireAction();
      }

      public void removeUpdate(DocumentEvent e) {
        fireAction();
      }

      public void changedUpdate(DocumentEvent e) {
        fireAction();
      }
    });
    add(field);
  }

  public void setInvalidChars(String chars) {
    invalidChars = chars;
  }

  /** Whether the text counts as a setting of the page; an entry box for new items does not. */
  public void setEditable(boolean editable) {
    this.editable = editable;
  }

  /**
   * Typing is not blocked, so callers must ask. For example, with refused characters "|" the text
   * "a|b" gives true.
   */
  public boolean isInvalid() {
    for (char c : field.getText().toCharArray())
      if (invalidChars.indexOf(c) >= 0)
        return true;
    return false;
  }

  public String getText() {
    return field.getText();
  }

  public String getValue() {
    return field.getText();
  }

  public void setText(String text) {
    // A null text shows as an empty field.
    field.setText(text == null ? "" : text);
  }

  public boolean isModified() {
    // A field marked not editable never reports a change, whatever its text.
    return editable && !field.getText().equals(initial);
  }

  public void commit() {
    initial = field.getText();
  }

  public void setEnabled(boolean enabled) {
    // The inner field is switched as well, because disabling the panel alone leaves its children
    // enabled in Swing.
    super.setEnabled(enabled);
    field.setEnabled(enabled);
  }
}
