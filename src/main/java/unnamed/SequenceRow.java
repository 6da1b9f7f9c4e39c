/*
 * Table row of three text cells (port, sequence, margin) owned by a MarginDialog. The change
 * checks read each cell's isChanged flag, and the getters read cell values by fixed column index.
 */
package unnamed;

class SequenceRow extends TableRow 
{
    private final int PORT_INDEX  = 0;
    private final int SEQUENCE_INDEX = 1;
    private final int MARGIN_INDEX  = 2; 
    /**
     * Holds the margin passed to the constructor; getMargin returns this value, not the margin
     * cell's current value.
     */
    private String margin;
    private final MarginDialog owner;
    
    private SequenceRow ( MarginDialog owner, String port, String sequence, String margin) 
    {
        super ( new TableCell [] 
        { 
            new TextCell ( port ), 
            new TextCell ( sequence ), 
            new TextCell ( margin) 
        } );
        
        this.owner = owner;
        this.margin = margin;
    }
   
    public String getMargin()
    {
    	return margin;
    }   
    
    public boolean isLockChanged()
    {
        // Reads the change flag of the sequence cell, column 1.
        return this.getCell ( SEQUENCE_INDEX ).isChanged();
    }
    
    public boolean isMarginChanged()
    {
        return this.getCell ( MARGIN_INDEX ).isChanged();
    }
    
    public String getSequence()
    {
        return ( String ) this.getCell(SEQUENCE_INDEX).getValue();
    }
    
    public String getPortName()
    {
        return ( String ) this.getCell(PORT_INDEX).getValue();
    }
    
    // Lets the owning dialog reach the private constructor
    SequenceRow ( MarginDialog owner, String port, String sequence, String margin, AccessTag obj) 
    {
        this ( owner, port, sequence, margin );
    }
}
