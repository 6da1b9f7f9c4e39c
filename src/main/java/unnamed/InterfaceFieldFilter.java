/*
 * Chooses which interface table columns to show for a device, based on the features it supports.
 * labels holds every column by field number, and visibleIndices and rateIndices split those
 * numbers into two column lists. applyFilter marks unsupported fields, sizes the filtered arrays
 * by counting down, and then copies the remaining fields in list order. The getters return null,
 * and the index lookups fail, until applyFilter has run.
 */
package unnamed;

public class InterfaceFieldFilter
{
	/**
	 * Field numbers run from 0 to 15; Duplex, Speed and Power appear twice, with one copy in each
	 * index list.
	 */
	private final String[] labels = {
		"Interface",
		"Description",
		"Status",
		"LRE Link",
		"Ethernet Link",
		"LRE Upstream",
		"LRE Downstream",
		"Duplex",
		"Duplex",
		"Speed",
		"Speed",
		"Port Fast",
		"Flow Control",
		"802.1p Priority",
		"Power",
		"Power"
	};
	/**
	 * Together with rateIndices this covers every field; fields 0 and 1 appear in both lists.
	 */
	private final int[] visibleIndices = new int[]{0,1,2,5,6,7,9,11,12,13,14};
	private final int[] rateIndices = new int[]{0,1,3,4,8,10,15};
	private int[] filteredIndices = null;
	private int[] filteredRateIndices = null;
	private String[] filteredLabels = null;
	private String[] filteredRateLabels = null;
	boolean[] excludedFields = null;
	
	public void applyFilter(Device deviceInfo) 
	{
		// Hide the fields for features the device does not support
		excludedFields = new boolean[labels.length];
		// Each decrement below must match exactly one excluded field in that list, or the arrays
		// are sized wrong and the fill loops overrun or leave nulls.
		int fieldCount = visibleIndices.length;
		int rateFieldCount = rateIndices.length;
		
		if (!deviceInfo.hasFeature("802Dot1p")) 
		{
			excludedFields[13] = true;
			fieldCount--;
		}
		
		if (!deviceInfo.hasFeature("tel")) 
		{
			excludedFields[14] = true;
			excludedFields[15] = true;
			fieldCount--;
			rateFieldCount--;
		}
		
		if (!deviceInfo.hasFeature("is_vdsl_switch")) 
		{
			excludedFields[3]  = true;
			excludedFields[5]  = true;
			excludedFields[6]  = true;
			fieldCount--;
			fieldCount--;
			rateFieldCount--;
		}
		
		if (deviceInfo.hasFeature("is_calhounII_running")) 
		{
			excludedFields[12] = true;
			fieldCount--;
		}
		
		// A device without "tel" and "is_vdsl_switch" gets 11-1-2=8 main fields and 7-1-1=5 rate
		// fields.
		filteredIndices = new int[fieldCount];
		filteredLabels  = new String[fieldCount];
		filteredRateIndices = new int[rateFieldCount];
		filteredRateLabels  = new String[rateFieldCount];
		
		fieldCount = 0;
		// Order follows visibleIndices, so in that example the labels are Interface, Description,
		// Status, Duplex, Speed, Port Fast, Flow Control and 802.1p Priority.
		for (int featurePos = 0; featurePos < visibleIndices.length; featurePos++) 
		{
			int currentField = visibleIndices[featurePos];
			if (!excludedFields[currentField]) 
			{
				filteredIndices[fieldCount] = currentField;
				filteredLabels[fieldCount]  = labels[currentField];
				fieldCount++;
			}
		}
		
		rateFieldCount = 0;
		for (int pos = 0; pos < rateIndices.length; pos++) 
		{
			int field = rateIndices[pos];
			if (!excludedFields[field]) 
			{
				filteredRateIndices[rateFieldCount] = field;
				filteredRateLabels[rateFieldCount]  = labels[field];
				rateFieldCount++;
			}
		}
	}
	
	public String[] getFilteredLabels() 
	{
		return filteredLabels;
	}
	
	public String[] getFilteredRateLabels() 
	{
		return filteredRateLabels;
	}
	
	/**
	 * Returns the field's column in the filtered main list, or -1 if the field is excluded or only
	 * in the rate list; in the example above, field 9 gives 4.
	 */
	public int indexOfLabel(int field) 
	{
		int index = -1;
		for (int i = 0; i < filteredIndices.length; i++) 
		{
			if (filteredIndices[i] == field) 
			{
				index = i;
				break;
			}
		}
		return index;
	}
	
	public int indexOfRate(int field) 
	{
		int index = -1;
		for (int pos = 0; pos < filteredRateIndices.length; pos++) 
		{
			if (filteredRateIndices[pos] == field) 
			{
				index = pos;
				break;
			}
		}
		return index;
	}
	
	public int[] getFilteredIndices() 
	{
		return filteredIndices;
	}
	
	public int[] getFilteredRateIndices() 
	{
		return filteredRateIndices;
	}
	
	public boolean isLreField(int field) 
	{
		// These are the three fields excluded when the device lacks "is_vdsl_switch".
		return (field == 3 || field == 5 || field == 6);
	}
}
