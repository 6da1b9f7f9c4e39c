/*
 * Declares the application's menu entries, each a '>'-separated path bound to the class that opens
 * it. Most entries load their class lazily: the ternary calls classForName only while its static
 * cache field is null, then stores the result there, so a later buildMenu call reuses the loaded
 * class. addItem returns an entry object, and setters such as setAccessLevel, setDeviceRequired
 * and setVlanAware are chained on it directly.
 */
package unnamed;

public class MainMenuBuilder extends MenuDefinition {

	public void buildMenu() {
		// This overload also takes a shortcut string and an icon file name after the class.
		addItem(">CMS>Preferences...",
				preferencesClass == null ? (preferencesClass = classForName("sg"))
						: preferencesClass,
				"ctrl R",
				"user_preferences.gif").setDeviceRequired(false);
		addItem(">Administration>IP Addresses...",
				ipAddressesClass == null ? (ipAddressesClass = classForName("gy"))
						: ipAddressesClass);
		addItem(">Administration>SNMP...",
				snmpClass == null ? (snmpClass = classForName("SnmpPanel")) : snmpClass);
		addItem(">Administration>HTTP Port...",
				httpPortClass == null ? (httpPortClass = classForName("dvt"))
						: httpPortClass);
		addItem(">Administration>Users and Passwords...",
				usersClass == null ? (usersClass = classForName("qb")) : usersClass)
				.setAccessLevel(3);
		addItem(">Administration>Console Baud Rate...",
				consoleBaudClass == null ? (consoleBaudClass = classForName("rk"))
						: consoleBaudClass);
		addItem(">Administration>MAC Addresses...",
				macAddressesClass == null ? (macAddressesClass = classForName("ti"))
						: macAddressesClass);
		addItem(">Administration>ARP...",
				arpClass == null ? (arpClass = classForName("mw")) : arpClass);
		// Shortcut, icon and access level are all set on this one entry.
		addItem(">Administration>Save Configuration...",
				saveConfigClass == null ? (saveConfigClass = classForName("ok"))
						: saveConfigClass, "ctrl S", "file16_save.gif").setAccessLevel(3);
		addItem(">Administration>Restore Configuration...",
				restoreConfigClass == null ? (restoreConfigClass = classForName("qj"))
						: restoreConfigClass).setAccessLevel(3);
		addItem(">Administration>Software Upgrade...",
				upgradeClass == null ? (upgradeClass = classForName("qg"))
						: upgradeClass, "ctrl U", "upgrade.gif").setAccessLevel(3);
		addItem(">Administration>System Reload...",
				reloadClass == null ? (reloadClass = classForName("or")) : reloadClass)
				.setAccessLevel(3);
		addItem(">Cluster>Add To Cluster...",
				addToClusterClass == null ? (addToClusterClass = classForName("dvs"))
						: addToClusterClass).setAccessLevel(3);
		addItem(">Cluster>Remove From Cluster...",
				removeFromClusterClass == null ? (removeFromClusterClass = classForName("dvu"))
						: removeFromClusterClass).setAccessLevel(3);
		addItem(">Cluster>Create Cluster...",
				createClusterClass == null ? (createClusterClass = classForName("dvy"))
						: createClusterClass).setAccessLevel(3);
		addItem(">Cluster>Delete Cluster...",
				deleteClusterClass == null ? (deleteClusterClass = classForName("dvx"))
						: deleteClusterClass).setAccessLevel(3);
		addItem(">VLAN>Management VLAN...",
				managementVlanClass == null ? (managementVlanClass = classForName("oh"))
						: managementVlanClass);
		addItem(">Administration>System Time...",
				systemTimeClass == null ? (systemTimeClass = classForName("sy"))
						: systemTimeClass);
		addItem(">VLAN>VMPS...",
				vmpsClass == null ? (vmpsClass = classForName("rz")) : vmpsClass);
		addItem(">Cluster>Standby Command Switches...",
				standbyClass == null ? (standbyClass = classForName("dvj"))
						: standbyClass);
		addItem(">Cluster>Hop Count...",
				hopCountClass == null ? (hopCountClass = classForName("qk"))
						: hopCountClass);
		addItem(">Cluster>Cluster Manager...",
				clusterManagerClass == null ? (clusterManagerClass = classForName("jx"))
						: clusterManagerClass).setDeviceRequired(false);
		// Shares clusterManagerClass with the Cluster Manager entry, so here the class already
		// cached by that entry is reused.
		addItem(">Device>Device Manager...",
				clusterManagerClass == null ? (clusterManagerClass = classForName("jx"))
						: clusterManagerClass).setDeviceRequired(false);
		addItem(">Device>Host Name...",
				hostNameClass == null ? (hostNameClass = classForName("hk"))
						: hostNameClass).setAccessLevel(3);
		addItem(">Device>STP...",
				stpClass == null ? (stpClass = classForName("StpPage")) : stpClass);
		addItem(">Device>Properties...",
				propertiesClass == null ? (propertiesClass = classForName("mx"))
						: propertiesClass).setDeviceRequired(false);
		addItem(">Device>CGMP...",
				cgmpClass == null ? (cgmpClass = classForName("oi")) : cgmpClass);
		addItem(">Device>IGMP Snooping...",
				igmpSnoopingClass == null ? (igmpSnoopingClass = classForName("IgmpSnoopingPanel"))
						: igmpSnoopingClass);
		addItem(">Administration>LRE Software Upgrade...",
				lreUpgradeClass == null ? (lreUpgradeClass = classForName("mm"))
						: lreUpgradeClass).setAccessLevel(3);
		addItem(">Device>LRE Rate Selection...",
				lreRateClass == null ? (lreRateClass = classForName("mz"))
						: lreRateClass);
		addItem(">Device>LRE Profiles...",
				lreProfilesClass == null ? (lreProfilesClass = classForName("sm"))
						: lreProfilesClass);
		// Three-argument overload that takes an icon but no shortcut.
		addItem(">Port>Port Settings...",
				portSettingsClass == null ? (portSettingsClass = classForName("PortSettingsPanel"))
						: portSettingsClass, "port_configuration.gif");
		addItem(">Popup>Port Settings...",
				popupPortSettingsClass == null ? (popupPortSettingsClass = classForName("oy"))
						: popupPortSettingsClass);
		addItem(">Port>Port Security...",
				portSecurityClass == null ? (portSecurityClass = classForName("hq"))
						: portSecurityClass).setAccessLevel(3);
		addItem(">Port>Port Search...",
				portSearchClass == null ? (portSearchClass = classForName("jj"))
						: portSearchClass);
		addItem(">Port>EtherChannels...",
				etherChannelsClass == null ? (etherChannelsClass = classForName("mj"))
						: etherChannelsClass);
		addItem(">Port>SPAN...",
				spanClass == null ? (spanClass = classForName("qt")) : spanClass);
		addItem(">Port>Protected Port...",
				protectedPortClass == null ? (protectedPortClass = classForName("ProtectedPortPanel"))
						: protectedPortClass);
		addItem(">Port>Flooding Control...",
				floodingClass == null ? (floodingClass = classForName("ki"))
						: floodingClass);
		// Has no class; the cast gives the null argument the type Class when the overload is
		// chosen.
		addItem(">port>Select All Ports...", (Class) null).setDeviceRequired(false);
		// Marked VLAN-aware, as is the Voice VLAN entry.
		addItem(">VLAN>VLAN...",
				vlanClass == null ? (vlanClass = classForName("VlanState")) : vlanClass,
				"ctrl V", "vlan16.gif").setVlanAware(true);
		addItem(">Popup>VLAN...",
				popupVlanClass == null ? (popupVlanClass = classForName("kl"))
						: popupVlanClass);
		addItem(">VLAN>Voice VLAN...",
				voiceVlanClass == null ? (voiceVlanClass = classForName("rv"))
						: voiceVlanClass).setVlanAware(true);
		addItem(">Reports>Inventory...",
				inventoryClass == null ? (inventoryClass = classForName("sh"))
						: inventoryClass, "ctrl T", "report16.gif").setDeviceRequired(false);
		addItem(">Reports>Bandwidth Graphs...",
				bandwidthGraphsClass == null ? (bandwidthGraphsClass = classForName("hg"))
						: bandwidthGraphsClass).setDeviceRequired(false);
		addItem(">Reports>Link Graphs...",
				linkGraphsClass == null ? (linkGraphsClass = classForName("sl"))
						: linkGraphsClass).setDeviceRequired(false);
		addItem(">Reports>Link Reports...",
				linkReportsClass == null ? (linkReportsClass = classForName("dvm"))
						: linkReportsClass).setDeviceRequired(false);
		// Marked setDeviceRequired(false), like the other Reports entries.
		addItem(">Reports>Port Statistics...",
				portStatsClass == null ? (portStatsClass = classForName("PortStatisticsPanel"))
						: portStatsClass).setDeviceRequired(false);
	}

	/**
	 * Cache fields start null and are filled on first use by buildMenu, one field per class
	 * loaded.
	 */
	static Class preferencesClass;

	static Class ipAddressesClass;

	static Class snmpClass;

	static Class httpPortClass;

	static Class usersClass;

	static Class consoleBaudClass;

	static Class macAddressesClass;

	static Class arpClass;

	static Class saveConfigClass;

	static Class restoreConfigClass;

	static Class upgradeClass;

	static Class reloadClass;

	static Class addToClusterClass;

	static Class removeFromClusterClass;

	static Class createClusterClass;

	static Class deleteClusterClass;

	static Class managementVlanClass;

	static Class systemTimeClass;

	static Class vmpsClass;

	static Class standbyClass;

	static Class hopCountClass;

	static Class clusterManagerClass;

	static Class hostNameClass;

	static Class stpClass;

	static Class propertiesClass;

	static Class cgmpClass;

	static Class igmpSnoopingClass;

	static Class lreUpgradeClass;

	static Class lreRateClass;

	static Class lreProfilesClass;

	static Class portSettingsClass;

	static Class popupPortSettingsClass;

	static Class portSecurityClass;

	static Class portSearchClass;

	static Class etherChannelsClass;

	static Class spanClass;

	static Class protectedPortClass;

	static Class floodingClass;

	static Class vlanClass;

	static Class popupVlanClass;

	static Class voiceVlanClass;

	static Class inventoryClass;

	static Class bandwidthGraphsClass;

	static Class linkGraphsClass;

	static Class linkReportsClass;

	static Class portStatsClass;

	/**
	 * Loads a class by its simple name from this package; Class.forName with one argument also
	 * initializes the class.
	 */
	static Class classForName(String s) {
		try {
			return Class.forName("unnamed." + s);
		} catch (ClassNotFoundException e) {
			// A missing class surfaces as NoClassDefFoundError, an unchecked Error, so buildMenu
			// declares no checked exception.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
