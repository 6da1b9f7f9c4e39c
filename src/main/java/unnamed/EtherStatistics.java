/*
 * Registers the Ethernet counter names with InterfaceStatistics and derives summary figures from
 * them. initCounters declares each counter through addCounter and then adds alias entries to the
 * rxCounters and txCounters maps, copied from counters just declared. The getters parse the stored
 * string values and add them up.
 */
package unnamed;

public class EtherStatistics extends InterfaceStatistics
{
    public EtherStatistics(String ifname)
    {
        super(ifname);
    }
    
    protected void initCounters()
    {
        // The leading 1 or 2 and the flag go to addCounter as given; names such as "Bytes" and
        // "Frames" are declared twice with different arguments.
        addCounter(1, "Bytes", true);
        addCounter(2, "Bytes", false);
        
        addCounter(1, "Frames", true);
        addCounter(2, "Frames", false);
        
        addCounter(1, "Multicast frames", true);
        addCounter(1, "FCS errors", false);
        addCounter(1, "Broadcast frames", true);
        
        addCounter(2, "Multicast frames", false);
        addCounter(2, "Broadcast frames", false);
      
        addCounter(1, "Alignment errors", false);
        addCounter(1, "Single collision frames", true);
        addCounter(1, "2-15 collisions", true);
        addCounter(1, "Late collisions", true);
        addCounter(1, "Excessive collisions", true);
        addCounter(1, "Valid frames, too small", false);
        addCounter(1, "Valid frames, too large", false);
        addCounter(1, "Aborted Tx frames", true);
        addCounter(1, "Too old frames", true);
        addCounter(1, "Discarded frames", false);
        
        // Each alias stores the value its source entry holds at this point, so these puts must
        // come after the addCounter calls; "Collision fragments" is fixed at "0".
        rxCounters.put("Oversize frames", rxCounters.get("Valid frames, too large"));
        rxCounters.put("Undersize frames", rxCounters.get("Valid frames, too small"));
        rxCounters.put("Collision fragments", "0");
        
        // "Unicast frames" is given the full "Frames" value in both maps.
        txCounters.put("Unicast frames", txCounters.get("Frames"));
        rxCounters.put("Unicast frames", rxCounters.get("Frames"));
    }
    
    public long getTotalCollisions()
    {
        // Long.parseLong throws NumberFormatException if an entry is missing or is not a whole
        // number; values 3 and 5 give 8.
        return Long.parseLong((String) txCounters.get("Single collision frames")) +
                Long.parseLong((String) txCounters.get("2-15 collisions"));
    }
    
    public long getTransmitErrors()
    {
        // Sums four txCounters entries; values 1, 0, 2 and 0 give 3.
        return Long.parseLong((String) txCounters.get("Aborted Tx frames")) + 
                Long.parseLong((String) txCounters.get("Excessive collisions")) +
                Long.parseLong((String) txCounters.get("Late collisions")) +
                Long.parseLong((String) txCounters.get("Too old frames"));
    }
    
    public long getDiscardedFrames()
    {
        return Long.parseLong((String) rxCounters.get("Discarded frames"));
    }
}
