/*
 * Edits the router ports of multicast router entries with a two-list selector. refreshFromDevice
 * offers every port name the agent reports and preselects the ports parsed from the first entry.
 * applyChanges writes the selection back into every entry as one comma-separated string and then
 * reports all rows as updated to the table model.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

public class MulticastRouterPortsDialog extends ConfigPage
{
    protected DualListSelector portSelector;

    private Device deviceInfo;
    private Iterator iterator = null;
    private EntryTableModel routerEntries;
    List routerPorts = new Vector();

    MulticastRouterPortsDialog(ApplicationFrame frame, EntryTableModel multicastRouterEntries, Device deviceInfo)
    {
        super(frame);
        this.routerEntries = multicastRouterEntries;
        this.deviceInfo = deviceInfo;
    }

    @Override
    public void buildUi()
    {
        setTitle("Modify Multicast Router Ports");
        setHelpTopic("igmpmmrp");
        portSelector = new DualListSelector("Available Ports", "Router Ports", null, null);
        portSelector.setEnabled(true);
        addComponent(portSelector);
        portSelector.addModificationListener(this);
        portSelector.addActionHandler(this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void refreshFromDevice(Widget caller) throws DeviceException
    {
        StringTokenizer tokenizer = null;
        String portString = null;
        String port = null;
        // Every port of the device is offered as available.
        String[] ports = deviceInfo.getAgent().getPortNames(deviceInfo.getDeviceId());
        List vec = new Vector(ports.length);

        for (int i = 0; i < ports.length; i++)
        {
            vec.add(ports[i]);
        }
        portSelector.setAvailableItems(vec);
        iterator = routerEntries.getEntries().iterator();
        // Only the first entry is read; with no entries, nothing is preselected.
        if (iterator.hasNext())
        {
            // The entry lists its ports as "port(type),port(type),..."
            portString = ((RouterPortEntry) iterator.next()).ports;
            // The commas are delimiters and each port drops its type, so
            // "Fa0/1(static),Fa0/2(dynamic)" yields the ports Fa0/1 and Fa0/2.
            tokenizer = new StringTokenizer(portString, ",");
            for (; tokenizer.hasMoreElements();)
            {
                port = (String) tokenizer.nextElement();
                // A port without '(' is kept whole.
                routerPorts.add(port.indexOf('(') == -1 ? port : port.substring(0, port.indexOf('(')));
            }
            portSelector.setSelectedItems(routerPorts);
        }
    }

    public boolean applyChanges(Widget caller)
    {
        String value = "";

        // Every entry is given the same string, built from the current selection.
        for (Iterator entries = routerEntries.getEntries().iterator(); entries.hasNext();)
        {
            RouterPortEntry entry = (RouterPortEntry) entries.next();
            value = "";
            List list = portSelector.getSelectedItems();
            for (int i = 0; i < list.size(); i++)
            {
                // Each selected port is written with "(static)", whatever suffix it was read with,
                // so [Fa0/1, Fa0/2] becomes "Fa0/1(static),Fa0/2(static)" once the last comma is
                // cut.
                value = value + list.get(i) + "(static),";
            }

            if (portSelector.getSelectedItems().size() == 0)
            {
                // With no selection, the single space makes the cut below yield an empty string
                // instead of failing on substring(0, -1).
                value = " ";
            }
            entry.ports = value.substring(0, value.length() - 1);
        }
        routerEntries.fireRowsUpdated(0, routerEntries.getRowCount() - 1);
        portSelector.reset(true, null);
        return true;
    }
}
