/*
 * Edits a device's global sequence and its per-interface rate-selection settings, and runs rate
 * selection on a background task queue. buildUi creates the widgets and the queue.
 * refreshFromDevice fills the global-sequence combo and the interface table from the device's
 * agent. applyChanges sends edits back with one agent call per change and stops at the first
 * non-empty error string. The combo's refresh must run before its action handler, which relabels
 * each row's sequence choices from sequenceNames; refreshes and the rate-selection button share
 * the taskStarted flag, so only one StatusPollTask is ever queued.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.ListSelectionModel;

class ApplySequenceDialog extends ConfigPage
{
    private LabeledComboBox globalSequenceCombo;
    private FormPanel topPanel;
    private EditableTable portTable;
    private LabeledCheckBox statusEditor;
    private LabeledCheckBox lockEditor;
    private ActionButton marginButton;    
    private ActionButton rateSelectionButton;
    private LabeledCheckBox lockCheckBox;
    public ApplicationFrame frame;
    private TaskQueue dispatcher;
    /**
     * Sequence names as the agent reports them, with "None" first; the global combo's items come
     * from this list.
     */
    private List sequenceNames;
    /**
     * Same order as sequenceNames, but the global entry carries a "(Global)" suffix; the per-row
     * sequence combos show these labels.
     */
    private List displayNames;
    /**
     * Name of the global sequence, "None" when unset; read from the agent on refresh and from the
     * combo on its action.
     */
    private String globalSequence;
    /**
     * Becomes true once a global sequence is found or rate selection is run, and is never set back
     * to false in this class.
     */
    private boolean rateSelectionEnabled;
    /**
     * Set when the StatusPollTask is enqueued, so at most one poll task is queued per dialog.
     */
    private boolean taskStarted;
    public final int MODE_NONE;
    public final int MODE_ONE;
    public final int MODE_TWO;
    public final int MODE_THREE;
    public final int MODE_FOUR;
    /**
     * Passed to mz.getSelection on every refresh, apply and run, so the Device is looked up again
     * each time rather than kept.
     */
    private final mz deviceHolder;
    
    /**
     * Only stores references; the widgets and the task queue are created in buildUi, so the other
     * handlers depend on buildUi having run.
     */
    public ApplySequenceDialog(mz deviceHolder, ApplicationFrame frame)
    {
        super(frame);
        this.deviceHolder = deviceHolder;
        this.rateSelectionEnabled = false;
        
        this.MODE_NONE = 0;
        this.MODE_ONE = 1;
        this.MODE_TWO = 2;
        this.MODE_THREE = 3;
        this.MODE_FOUR = 4;  
        this.frame = frame;
    }
    
    @Override
    public void buildUi()
    {
        this.setTitle("Apply Sequence");
        this.setHelpTopic("ratewin");
    
        FormPanel globalSequenceComboPanel = new FormPanel ( 2 );
        
        // The combo is both a modification source, saved in applyChanges, and an action source,
        // handled in handleAction to relabel port sequences.
        this.globalSequenceCombo = new LabeledComboBox("Global Sequence:");
        this.globalSequenceCombo.addModificationListener(this);
        this.globalSequenceCombo.addActionHandler(this);
        globalSequenceComboPanel.addComponent(this.globalSequenceCombo);
        this.addComponent(globalSequenceComboPanel);
        
        this.topPanel = new FormPanel();
        
        ColumnSet columnSettings = new ColumnSet();
     
        columnSettings.addColumn(0);
        columnSettings.addColumn(1);
        
        this.statusEditor = new LabeledCheckBox();
        columnSettings.addColumn(2);
        columnSettings.addColumn(3);
        columnSettings.addColumn(4);
       
        this.lockEditor = new LabeledCheckBox();
        
        this.portTable = new EditableTable(this.frame, new String[] {
            "Interface","Status","Sequence","Running Profile","Lock"}, columnSettings);
        this.portTable.setColumnEditor(1, this.statusEditor);
        
        this.portTable.setColumnEditor(4, this.lockEditor);
        this.portTable.setPreferredSize(540, 260);
        // Flags follow the header order, so Interface and Running Profile stay read-only while
        // Status, Sequence and Lock can be edited.
        this.portTable.setEditableColumns(new boolean[] {false,true,true,false,true});
        this.portTable.addActionHandler(this);
        this.portTable.setReorderingAllowed(false);
        // Allows one contiguous block of rows, and that block is what getSelectedRows hands to the
        // margin dialog.
        this.portTable.setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
        this.portTable.addModificationListener(this);
        this.topPanel.addComponent(this.portTable);
        this.addComponent(this.topPanel);
       
        this.marginButton = new ActionButton("Margin");
        this.marginButton.setEnabled(false);
        this.marginButton.addActionHandler(this);
        // The margin button depends on the table. handleSelectionChanged enables it only while rows are
        // selected.
        this.portTable.addDependentComponent(this.marginButton);
        
        FormPanel downPanel = new FormPanel();
        // Enabled and disabled together with the rate-selection button in refreshFromDevice; other
        // code reads it through getLockCheckBox.
        this.lockCheckBox = new LabeledCheckBox("Include Interfaces with lock enabled");
        downPanel.addComponent(this.lockCheckBox);
        this.addComponent(downPanel);

        this.rateSelectionButton = new ActionButton("Execute Rate Selection");       
        this.rateSelectionButton.addActionHandler(this);
        this.addComponent(this.rateSelectionButton);
       
        // Rate-selection and status-poll tasks both go to this single queue, which exists only
        // after buildUi.
        this.dispatcher = frame.getTaskService().createQueue();
        this.dispatcher.setName("RateSelection");
    }
    
    @Override
    public void refreshFromDevice(Widget e) throws DeviceException
    {
        Device deviceInfo = mz.getSelection(this.deviceHolder).getDevice();
       
        // Each widget is refreshed by its own call; any other widget skips both branches and
        // reaches only the poll check below.
        if ( e == this.globalSequenceCombo )
        {
            Iterator it = deviceInfo.getAgent().getSequences(deviceInfo.getDeviceId()).iterator();
        
            this.globalSequence = deviceInfo.getAgent().getGlobalSequence(deviceInfo.getDeviceId());
            
            // "None" means no global sequence is set, so running rate selection and the lock
            // option are disabled; the value must not be null here.
            if ( this.globalSequence.equals ( "None" ) )
            {
                this.lockCheckBox.setEnabled(false);
                
                this.rateSelectionButton.setEnabled(false);
            }
            else
            {
                // Only this branch sets the flag; the "None" branch leaves it as it was.
                this.rateSelectionEnabled = true;
                this.lockCheckBox.setEnabled(true);
                
                this.rateSelectionButton.setEnabled(true);
            }
           
            String name = "";
            
            // Both lists are rebuilt on each refresh, and handleAction reads sequenceNames, so the
            // combo must be refreshed before its action fires.
            this.sequenceNames = new ArrayList ();
            this.displayNames = new ArrayList ();
           
            this.sequenceNames.add ( "None" );
            this.displayNames.add ( "None" );
           
            // For sequences A and B with B global, sequenceNames becomes [None, A, B] and
            // displayNames becomes [None, A, B(Global)].
            while ( it.hasNext() )
            {
                name = ( ( LreSequence ) it.next() ).getName();
              
                this.sequenceNames.add ( name );
                
                if ( name.equals ( this.globalSequence ) )
                {
                    this.displayNames.add ( name + "(Global)" );
                }
                else
                {
                    this.displayNames.add ( name );
                }
            }
            
            // The combo lists the plain names, so the value later passed to setGlobalSequence
            // carries no "(Global)" suffix.
            this.globalSequenceCombo.setItems(this.sequenceNames);
            this.globalSequenceCombo.selectItem(this.globalSequence);
        }
        else if ( e == this.portTable )
        {
            List list = new ArrayList();
           
            // One row per port the agent returns; the old rows are cleared first, so edits not yet
            // saved are replaced.
            for ( LrePortInfo port : ( List<LrePortInfo> ) deviceInfo.getAgent().getLrePorts( deviceInfo.getDeviceId() ) )
            {
                list.add(new PortSequenceRow(this, port, null));
            }
            
            this.portTable.clearRows();
            this.portTable.setRows(list);
        }
       
        // Start polling once rate selection is active
        if ( this.rateSelectionEnabled && !this.taskStarted )
        {
            
            // The flag is set at the same time as the task is queued, so a second refresh does not
            // queue another poll task.
            this.taskStarted = true;
            this.dispatcher.enqueue(new StatusPollTask ( this, null ) );
        }
    }
    
    @Override
    public boolean applyChanges(Widget e) throws DeviceException
    {
        String result;
        Device deviceInfo = mz.getSelection(this.deviceHolder).getDevice();
         
        // The isModified checks skip the agent when nothing changed; the caller names which widget
        // is being saved.
        if ( ( e == this.globalSequenceCombo ) && this.globalSequenceCombo.isModified() )
        {
            result = deviceInfo.getAgent().setGlobalSequence ( deviceInfo.getDeviceId(), ( String ) this.globalSequenceCombo.getValue() );
            
            // The agent returns an empty string on success and error text otherwise; on failure
            // the combo stays uncommitted.
            if ( !result.equals ( "" ) )
            {
                this.showError( "Changing Global Sequence failed: " + result );
                
                return false;
            }
            
            this.globalSequenceCombo.commit();
        }
        else if ( ( e == this.portTable ) && this.portTable.isModified() )
        {
            // Rows are handled in table order, and each row's changes in the order status,
            // sequence, lock, margin. The first failure returns false with earlier calls already
            // sent and the table uncommitted.
            for ( PortSequenceRow row : ( List<PortSequenceRow> ) this.portTable.getRows() )
            {
                if ( row.isStatusChanged() )
                {
                    // Enabling also sends the chosen sequence unless its value contains "Global",
                    // which marks a port that follows the global sequence.
                    if ( row.getStatusCheckBox().isSelected() )
                    {
                        result = deviceInfo.getAgent().enableRateSelection ( deviceInfo.getDeviceId(), this.toLreInterfaceName ( row.getInterfaceName() ) );
                      
                        if ( !result.equals ( "" ) )
                        {
                            this.showError ( "Failed to enable the rate selection on interface " + row.getInterfaceName() + " :" + result );
                         
                            return false;
                        }
                      
                        // For example "A" is sent as the port sequence, while "B(Global)" is not.
                        if ( ( ( String ) row.getSequenceCombo().getValue() ).indexOf ( "Global" ) == -1 )
                        {
                            result = deviceInfo.getAgent().setPortSequence ( deviceInfo.getDeviceId(), 
                                    this.toLreInterfaceName ( row.getInterfaceName() ), ( String ) row.getSequenceCombo().getValue() );
                          
                            if ( !result.equals ( "" ) )
                            {
                                this.showError ( "Failed to set the port sequence on interface " + row.getInterfaceName() + " :" + result );
                              
                                return false;
                            }
                        }
                    }
                    else if ( !row.getStatusCheckBox().isSelected() )
                    {
                        result = deviceInfo.getAgent().disableRateSelection ( deviceInfo.getDeviceId(), this.toLreInterfaceName ( row.getInterfaceName() ) );
                     
                        if ( !result.equals ( "" ) )
                        {
                            this.showError ( "Failed to disable the rate selection on interface " + row.getInterfaceName() + " :" + result );
                         
                            return false;
                        }
                    }
                }
             
                // Same "Global" rule: a relabelled global entry is never sent as a port sequence.
                if ( row.isSequenceChanged() )
                {
                    if ( ( ( String ) row.getSequenceCombo().getValue() ).indexOf ( "Global" ) == -1 )
                    {
                        result = deviceInfo.getAgent().setPortSequence ( deviceInfo.getDeviceId(), 
                                this.toLreInterfaceName ( row.getInterfaceName() ), ( String ) row.getSequenceCombo().getValue() );
                       
                        if ( !result.equals ( "" ) )
                        {
                            this.showError ( "Failed to set the port sequence on interface " + row.getInterfaceName() + " :" + result );
                         
                            return false;
                        } 
                    }
                }
             
                if ( row.isLockChanged() )
                {
                    // The checkbox state is sent as a boolean, and the error wording depends on
                    // which way it was set.
                    result = deviceInfo.getAgent().setPortLock ( deviceInfo.getDeviceId(), 
                            this.toLreInterfaceName ( row.getInterfaceName() ), row.getLockCheckBox().isSelected() );
                  
                    if ( !result.equals ( "" ) )
                    {
                        if ( row.getLockCheckBox().isSelected() )
                        {
                            this.showError ( "Failed to enable the lock on interface " + row.getInterfaceName() + " :" + result );
           
                            return false;
                        }
                        else
                        {
                            this.showError ( "Failed to disable the lock on interface " + row.getInterfaceName() + " :" + result );
           
                            return false;
                        }
                    } 
                }
              
                if ( row.isMarginChanged() )
                {
                    // A changed margin and a defaulted margin both send row.getMargin() through
                    // setDownstreamMargin; only the trigger differs.
                    result = deviceInfo.getAgent().setDownstreamMargin ( deviceInfo.getDeviceId(), 
                            this.toLreInterfaceName ( row.getInterfaceName() ), row.getMargin() );
                  
                    if ( !result.equals ( "" ) )
                    {
                        this.showError ( "Failed to set the downstream margin on interface " + row.getInterfaceName() + " :" + result );
           
                        return false;
                    }
                }
                
                if ( row.isMarginDefaulted() )
                {
                    result = deviceInfo.getAgent().setDownstreamMargin ( deviceInfo.getDeviceId(), 
                            this.toLreInterfaceName ( row.getInterfaceName() ), row.getMargin() );
                  
                    if ( !result.equals ( "" ) )
                    {
                        this.showError ( "Failed to set the downstream margin on interface " + row.getInterfaceName() + " :" + result );
           
                        return false;
                    }
                }
            }
        }
        
        // Only the table's own save commits it, so the combo's save keeps the port edits.
        if ( e == this.portTable ) this.portTable.commit();
        return true;
    }
  
    @Override
    public void handleAction(Widget e)
    {
        if ( e == this.marginButton )
        {
            // The dialog receives the rows that were selected when the button was pressed.
            this.showDialog(new MarginDialog ( this, this.frame, this.portTable.getSelectedRows() ));
        }
        else if ( e == this.globalSequenceCombo )
        {
            // Needs sequenceNames from the combo's refresh; before that refresh the field is still
            // null.
            Iterator it = this.sequenceNames.iterator();
	        
            String name;
		
            this.displayNames = new ArrayList ();
           
            this.globalSequence = ( String ) this.globalSequenceCombo.getValue();
		
            // Stays "None" when "None" is chosen or the value is not in the list, so rows that
            // follow the global sequence then show "None".
            String displayStr = "None";
		
            while ( it.hasNext() )
            {
                name = ( String ) it.next();
                
                // Choosing A from [None, A, B] gives displayNames [None, A(Global), B] and
                // displayStr "A(Global)".
                if ( name.equals ( this.globalSequence ) && !name.equals ( "None" ) )
                {
                    displayStr = name + "(Global)";
                    
                    this.displayNames.add ( displayStr );
                }
                else
                {
                    this.displayNames.add ( name );
                }
            }
            
            String portSequenceName;
            
            // Ports that follow the global sequence show the new global entry
            for ( PortSequenceRow row : ( List<PortSequenceRow> ) this.portTable.getValue() )
            {
                LabeledComboBox sequenceCombo = row.getSequenceCombo();
                LabeledCheckBox checkBox      = row.getStatusCheckBox();
                  
                // The old value is read before setItems replaces the list of choices.
                portSequenceName = ( String ) sequenceCombo.getValue();
                     
                sequenceCombo.setItems(this.displayNames);
		
                // A port with rate selection on and no sequence of its own is moved onto the
                // global entry.
                if ( portSequenceName.equals ( "None" ) && checkBox.isSelected() )
                {
                    sequenceCombo.setValue(displayStr);
                }
                else if ( portSequenceName.indexOf ( "Global" ) != -1 )
                {
                    // A port showing the old global label, such as "B(Global)", gets the new one,
                    // such as "A(Global)".
                    sequenceCombo.setValue(displayStr);
                }
                else
                {
                    // An explicit sequence such as "B" is kept as it was.
                    sequenceCombo.setValue(portSequenceName);
                }
            }
            
            this.portTable.refresh();   
        }
        else if ( e == this.rateSelectionButton )
        {
            // The rate-selection task is enqueued ahead of the poll task on the same queue.
            this.dispatcher.enqueue(new RateSelectionTask ( this, mz.getSelection(this.deviceHolder).getDevice(), null ));
           
            // The flag is set just before the check, so starting the poll task here depends only
            // on taskStarted.
            this.rateSelectionEnabled = true;
           
            if ( this.rateSelectionEnabled && !this.taskStarted )
            {
                StatusPollTask pollTask = new StatusPollTask ( this, null );
         
                this.dispatcher.enqueue(pollTask); 
                this.taskStarted = true;
            }
        }
    }
    
    @Override    
    public void handleSelectionChanged(Widget e)
    {
        if ( e == this.portTable )
        {
            // Any non-zero count, including a single row, enables the button.
            this.marginButton.setEnabled(this.portTable.getSelectedRowCount() != 0);
        }
    }
    
    // Expands a short "Lo..." interface name to its "LongReachEthernet..." form
    private String toLreInterfaceName(String ifName)
    {
        // Names that do not start with "Lo", or that have no slash, are returned unchanged.
        if ( !ifName.startsWith ( "Lo" ) ) return ifName;
        
        int index = ifName.indexOf ( "/" );
        
        if ( index == -1 ) return ifName;
        
        StringBuffer str = new StringBuffer ( "LongReachEthernet" );
        
        // Keeps the digits before the slash. For example, "Lo10/1" has "/" at 4 and digits from 2,
        // so substring(2) is "10/1", giving "LongReachEthernet10/1".
        int start = index;
        while ( start > 0 && Character.isDigit ( ifName.charAt ( start - 1 ) ) ) start--;
        // If no digits come before the slash, as in "Lo/1", start stays at the slash and the
        // result is "LongReachEthernet/1".
        str.append ( ifName.substring(start) );
   
        return str.toString();
    }

    /**
     * Static accessors let the rows and tasks read this dialog's private state.
     */
    static List getDisplayNames(ApplySequenceDialog dialog)
    {
        // Returns the list object itself, and refreshes and combo actions replace it with a new
        // list, so a held reference does not follow later changes.
        return dialog.displayNames;
    }

    static EditableTable getPortTable(ApplySequenceDialog dialog)
    {
        return dialog.portTable;
    }

    static mz getDeviceHolder(ApplySequenceDialog dialog)
    {
        return dialog.deviceHolder;
    }

    static LabeledCheckBox getLockCheckBox(ApplySequenceDialog dialog)
    {
        return dialog.lockCheckBox;
    }

    static TaskQueue getDispatcher(ApplySequenceDialog dialog)
    {
        return dialog.dispatcher;
    }
}
