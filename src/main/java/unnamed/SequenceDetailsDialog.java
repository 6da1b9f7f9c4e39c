/*
 * Shows LRE sequences as a tree. buildUi sets the title and help topic and then lets TreeDialog
 * build. addSequenceNodes adds one node per sequence under the given root, with one child per
 * sequence entry.
 */
package unnamed;

import java.util.List;

import javax.swing.tree.DefaultMutableTreeNode;

class SequenceDetailsDialog extends TreeDialog 
{
	protected List sequences;
	private final SequencesPanel parentPanel;
	
	private SequenceDetailsDialog(SequencesPanel parentPanel,ApplicationFrame frame,List sequences) 
	{
		super(frame);
		this.parentPanel = parentPanel;
		this.sequences = sequences;
	}
	
	public void buildUi() 
	{
		setTitle("LRE Sequence Details");
		setHelpTopic("viewseq");
		super.buildUi();
	}
	
	public void addSequenceNodes(DefaultMutableTreeNode root) 
	{
		DefaultMutableTreeNode sequenceNode;
		// Two sequences with three entries each give two nodes under root, each with three leaves.
		for (LreSequence sequence : (List<LreSequence>) sequences) 
		{
			// Node text comes from LreSequence.toString, and each child's text from
			// getDescription.
			sequenceNode = addNode(sequence.toString(),root);
			for (LreSequenceEntry entry : (List<LreSequenceEntry>) sequence.getEntries()) 
			{
				addNode(entry.getDescription(),sequenceNode);
			}
		}
	}
	
	// Lets the enclosing panel reach the private constructor
	SequenceDetailsDialog(SequencesPanel parentPanel, ApplicationFrame frame, List sequences, AccessTag obj) 
	{
		this(parentPanel, frame, sequences);
	}
}
