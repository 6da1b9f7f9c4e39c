/*
 * Edits a single SNMP user and writes it into the users table. In modify mode buildUi reads the
 * first selected row, so the table needs a selection. It fills the fields and locks the name,
 * which is the field that identifies the user. applyChanges rejects an empty or invalid name
 * before touching the table. It then builds a new SnmpUser and either copies it over the selected
 * row or appends it.
 */
package unnamed;

import java.util.List;

/**
 * Creates or modifies an SNMP user: name, group, authentication algorithm and ACL. OK adds the
 * user to the users table, or replaces the selected row.
 */
public class SnmpUserDialog extends ConfigPage {
  private final RecordTable usersTable;
  private final boolean modify;
  private final List groupNames;
  private final boolean crypto;
  private ValidatedTextField nameField;
  private ChoiceBox groupChoice;
  private ChoiceBox authChoice;
  private ValidatedTextField aclField;

  public SnmpUserDialog(ApplicationFrame context, RecordTable usersTable, boolean modify,
      List groupNames, boolean crypto) {
    super(context);
    this.usersTable = usersTable;
    this.modify = modify;
    this.groupNames = groupNames;
    this.crypto = crypto;
  }

  public void buildUi() {
    setTitle(modify ? "Modify SNMP User" : "Create SNMP User");
    setHelpTopic("snmpuser");
    nameField = new ValidatedTextField("User:", 15);
    // Spaces and "|" make the name invalid.
    nameField.setInvalidChars(" |");
    // The groups come from the caller's list, in its order.
    groupChoice = new LabeledComboBox("Group:", (String[]) groupNames.toArray(new String[0]));
    // Only images with cryptography offer the stronger algorithm.
    authChoice = new LabeledComboBox("Authentication:", crypto
        ? new String[] { "None", "MD5", "SHA" } : new String[] { "None", "MD5" });
    aclField = new ValidatedTextField("ACL:", 5);
    addWidget(nameField);
    addWidget(groupChoice);
    addWidget(authChoice);
    addWidget(aclField);
    if (modify) {
      SnmpUser user = (SnmpUser) usersTable.getSelectedRows().get(0);
      nameField.setText(user.getName());
      nameField.setEnabled(false);
      groupChoice.setSelectedItem(user.getGroup());
      authChoice.setSelectedItem(user.getAuthentication());
      aclField.setText(user.getAcl());
    }
  }

  public boolean applyChanges(Widget w) {
    // Returns before any change to the table, so a rejected name leaves the rows as they were.
    if (nameField.getText().length() == 0 || nameField.isInvalid()) {
      showError("Enter a user name without spaces.");
      return false;
    }
    SnmpUser user = new SnmpUser(nameField.getText(), (String) groupChoice.getSelectedItem(),
        (String) authChoice.getSelectedItem(), aclField.getText());
    // replaceRow keeps the old row object, so the table reports the user as modified rather than
    // as deleted and created again.
    if (modify)
      usersTable.replaceRow((SnmpUser) usersTable.getSelectedRows().get(0), user);
    else
      usersTable.addRow(user);
    return true;
  }
}
