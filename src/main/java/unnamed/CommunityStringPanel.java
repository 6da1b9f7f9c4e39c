/*
 * Shows a device's community strings in a list, lets the user add them from a text field with an
 * RO/RW choice or remove them, and sends the edits to the device. The page is built by buildUi,
 * filled by refreshFromDevice and written back by applyChanges. Between those calls, handleAction
 * and handleSelectionChanged react to widget events and keep the buttons' enabled states in step.
 * The list widget holds both the device's existing entries and the user's pending additions and
 * removals. The writeEnabled check box, passed in by the caller, decides whether any change is
 * sent.
 */
package unnamed;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingConstants;

/**
 * Provides the GUI for configuring a device's community strings
 */
public class CommunityStringPanel extends ConfigPage {

  /**
   * Supplies the current device on each refresh and apply.
   */
  private DeviceChooser deviceProvider;

  /**
   * Owned by the caller; when unchecked, applyChanges sends nothing and refresh passes its state
   * to setFieldsEnabled.
   */
  private CheckBoxField writeEnabled;

  private ValidatedTextField stringField;

  private ActionButton addButton, removeButton;

  private SelectionList stringList;

  private ActionButton selectAllButton;

  private ChoiceBox accessCombo;

  /**
   * Constructor
   */
  public CommunityStringPanel(ApplicationFrame context,
      DeviceChooser deviceProvider, CheckBoxField writeEnabled) {
    super(context, false);

    this.deviceProvider = deviceProvider;
    this.writeEnabled = writeEnabled;
  }

  /**
   * interface implementation
   */
  public void buildUi() {
    // setTitle
    setTitle("Community Strings");

    // add a group panel and use descriptive label
    GroupPanel newGroup = new GroupPanel();
    newGroup.setSpacing(3);
    GroupPanel transferGroup = new GroupPanel();
    transferGroup.setSpacing(3);
    GroupPanel currentGroup = new GroupPanel();

    // bordered
    setHasBorder(true);

    // new string
    newGroup.setLabel("New String");

    // transfer buttons
    transferGroup.setFullWidth(true);

    // current strings
    currentGroup.setLabel("Current Strings");

    // add groups to ConfigPage
    addWidget(newGroup);
    addWidget(transferGroup);
    addWidget(currentGroup);

    // create new string field
    stringField = new ValidatedTextField(null, 15);
    // Slash is rejected because buildCommunityString joins name and access with '/', so a slash
    // inside a name would make that text ambiguous.
    stringField.setInvalidChars(" /\\");
    stringField.setEditable(false);
    newGroup.addWidget(stringField);

    // create choice box of access levels
    accessCombo = new ChoiceBox(new String[] { "RO", "RW" }, false);
    accessCombo.setEditable(false);
    newGroup.addWidget(accessCombo);

    // transfer buttons
    addButton = new ActionButton("Add");
    addButton
        .setIcon(super.context.getIconLoader().loadIcon("rarrow.gif"), 13);
    // Stays disabled until handleAction sees non-empty text in stringField.
    addButton.setEnabled(false);
    removeButton = new ActionButton("Remove");
    removeButton.setIcon(super.context.getIconLoader()
        .loadIcon("larrow.gif"), 17);
    removeButton.setEnabled(false);
    transferGroup.addWidget(addButton);
    transferGroup.addWidget(removeButton);

    // current strings list and selection handler
    stringList = new SelectionList();
    selectAllButton = new ActionButton("Select All");
    selectAllButton.setIconAlignment(SwingConstants.EAST);
    selectAllButton.setEnabled(false);
    currentGroup.addWidget(stringList);
    currentGroup.addWidget(selectAllButton);

    // add listeners
    stringField.addActionListener(this);
    addButton.addActionListener(this);
    removeButton.addActionListener(this);
    // The binding makes this page's refreshFromDevice and applyChanges serve the list.
    stringList.setBinding(this);
    stringList.addActionListener(this);
    selectAllButton.addActionListener(this);
  }

  /**
   * Picks one representative entry as "name/access": the first existing entry, else the first
   * pending one. If the list is empty it falls back to "public" built with true, the same flag
   * that handleAction passes when RO is chosen.
   */
  String buildCommunityString() {

    CommunityString cs;
    Collection existing = stringList.getExistingItems();
    Collection pending = stringList.getPendingItems();

    if (!existing.isEmpty()) {
      cs = (CommunityString) existing.iterator().next();
    } else if (!pending.isEmpty()) {
      cs = (CommunityString) pending.iterator().next();
    } else {
      cs = new CommunityString("public", true);
    }

    StringBuffer sb = new StringBuffer(cs.getCommunity());
    sb.append('/').append(cs.getAccess());

    return sb.toString();
  }

  /**
   * implementation of ConfigPage
   */
  public void handleAction(Widget w) {
    if (w.equals(stringField)) {
      // An empty field disables Add; this check does not look at invalid characters, which the Add
      // branch checks.
      addButton.setEnabled(!stringField.getText().equals(""));
    } else if (w.equals(addButton)) {
      if (stringField.isInvalid()) {
        showError("Cannot add since the string format is invalid");
      } else {
        // The boolean passed is true when RO is chosen and false when RW is chosen.
        CommunityString cs = new CommunityString(stringField.getText(),
            accessCombo.getSelected().equals("RO"));
        // Duplicates are refused, with the match decided by the list's contains.
        if (stringList.contains(cs))
          showError("Cannot add since the string already exist.");
        else
          stringList.addItem(cs);
      }
    } else if (w.equals(removeButton)) {
      stringList.removeSelected();
    } else if (w.equals(stringList)) {
      // Select All is offered only while at least one row is unselected.
      selectAllButton.setEnabled(!stringList.isAllSelected());
    } else if (w.equals(selectAllButton)) {
      stringList.selectAll();
    }
  }

  public void handleSelectionChanged(Widget w) {
    if (w.equals(stringList)) {
      removeButton.setEnabled(stringList.hasSelection());
    }
  }

  public void refreshFromDevice(Widget changedWidget) throws DeviceException {
    Device device = deviceProvider.getDevice();
    String[] communities = device.getApi()
        .getCommunityStrings(device.getSwitchName());

    boolean notSupported = false;
    // A single reply line containing "Invalid input" means the device rejected the listing. It is
    // blanked, and the list is marked unsupported instead of being filled.
    if (communities.length == 1) {
      if (communities[0].indexOf("Invalid input") != -1) {
        communities[0] = "";
        notSupported = true;
      }
    }
    List asList = new ArrayList(communities.length);
    for (int i = 0; i < communities.length; i++) {
      try {
        // Entries that fail to parse are dropped silently, so the list can hold fewer items than
        // the device returned.
        asList.add(new CommunityString(communities[i]));
      } catch (ParseException ignore) {
        // skip entries that cannot be parsed
      }
    }

    if (notSupported) {
      stringList.setValid(false, "Not Supported in Read-Only mode.");
    } else {

      stringList.setItems(asList);

      setFieldsEnabled(writeEnabled.isChecked());
    }
  }

  public boolean applyChanges(Widget changedWidget) throws DeviceException {

    boolean bSuccess = true;
    // Read-only mode counts as success without contacting the device.
    if (!writeEnabled.isChecked()) {
      return bSuccess;
    }

    Device device = deviceProvider.getDevice();
    DeviceSession api = device.getApi();
    String switchName = device.getSwitchName();
    String result;

    // delete item
    Iterator iter = stringList.getItemsToDelete().iterator();
    while (iter.hasNext()) {
      CommunityString cs = (CommunityString) iter.next();
      result = api.setCommunity(switchName, cs.getCommunity(), cs
          .getAccess(), "delete");
      boolean ok = checkResult(result);
      stringList.setDeleteValid(cs, ok, result);
      // ok is computed before the AND, so each command is still sent after an earlier failure;
      // only the overall flag turns false.
      bSuccess = bSuccess && ok;
    }

    // add item
    iter = stringList.getItemsToAdd().iterator();
    while (iter.hasNext()) {
      CommunityString cs = (CommunityString) iter.next();
      result = api.setCommunity(switchName, cs.getCommunity(), cs
          .getAccess(), "add");
      boolean ok = checkResult(result);
      stringList.setAddValid(cs, ok, result);
      bSuccess = bSuccess && ok;
    }

    // modify item
    iter = stringList.getRows().iterator();
    while (iter.hasNext()) {
      ListRow lr = (ListRow) iter.next();
      CommunityString cs = (CommunityString) lr.item;
      result = api.setCommunity(switchName, cs.getCommunity(), cs
          .getAccess(), "add");
      boolean ok = checkResult(result);
      stringList.setRowValid(lr, ok, result);
      bSuccess = bSuccess && ok;
    }

    // The list's overall status reflects every delete, add and row result together.
    stringList.setValid(bSuccess, null);

    return bSuccess;
  }
}
