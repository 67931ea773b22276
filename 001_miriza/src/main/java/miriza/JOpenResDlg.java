/*
 * A dialog that lists conference resource IDs supplied by a ResourceMgr and lets the user pick
 * one. Selecting a list entry opens that resource, queries its info, shows the board, board type,
 * maximum members and capability flags, and then closes it again. The Open Res button opens and
 * closes the chosen resource as a check, records its ID in SelectedRes, and disposes the dialog.
 * Cancel, or a failed open, leaves SelectedRes at -1. Callers construct the dialog with a
 * ResourceMgr, call SetDlg to load and center it, and then show it.
 */
package miriza;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import lorvoza.JCnfDef;
import lorvoza.JCtaDef;

public class JOpenResDlg extends JDialog  implements JCtaDef,JCnfDef{
	/**
	 * The content pane uses absolute positioning, so each component gets explicit bounds.
	 * Listeners are attached only after every component exists, because a selection event needs
	 * the text fields and labels in place.
	 */
	public  JOpenResDlg(Frame parent,ResourceMgr rm) {
		super(parent);
		this.resourceMgr = rm;
		setTitle("Open Resource");
		getContentPane().setLayout(null);
		setSize(431,370);
		// This goes through the overridden setVisible; hiding leaves the location unchanged.
		setVisible(false);
		jOpenRes.setHorizontalTextPosition(SwingConstants.LEFT);
		jOpenRes.setText("Open Res");
		jOpenRes.setActionCommand("Open Res");
		getContentPane().add(jOpenRes);
		jOpenRes.setBounds(12,204,108,24);
		JCancel.setHorizontalTextPosition(SwingConstants.LEFT);
		JCancel.setText("Cancel");
		JCancel.setActionCommand("Cancel");
		getContentPane().add(JCancel);
		JCancel.setBounds(12,240,108,24);
		getContentPane().add(JScrollPane1);
		JScrollPane1.setBounds(24,24,84,168);
		JLabel1.setText("board");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(132,24,120,24);
		JLabel2.setText("boardtype");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(132,50,120,24);
		JLabel3.setText("max_members");
		getContentPane().add(JLabel3);
		JLabel3.setBounds(132,76,120,24);
		JTextBoard.setEditable(false);
		getContentPane().add(JTextBoard);
		JTextBoard.setBounds(252,24,87,23);
		JTextBoardtype.setEditable(false);
		getContentPane().add(JTextBoardtype);
		JTextBoardtype.setBounds(252,50,87,23);
		JTextmax_members.setEditable(false);
		getContentPane().add(JTextmax_members);
		JTextmax_members.setBounds(252,76,87,23);
		JList1.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		getContentPane().add(JList1);
		JList1.setBounds(24,24,84,165);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
		getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(144,132,260,15);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
		getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(144,147,260,19);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
		getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(144,166,260,12);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(144,178,260,18);
		JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
		JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(144,196,260,14);
		JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
		getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
		JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(144,210,260,15);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setText("CNF_RESCAP_EC_10_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_10_MS_WINDOW);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setBounds(144,225,260,15);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setText("CNF_RESCAP_EC_20_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_20_MS_WINDOW);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setBounds(144,240,260,15);
		JLabelCNF_RESCAP_EC_100_MS_CV.setText("CNF_RESCAP_EC_100_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_100_MS_CV);
		JLabelCNF_RESCAP_EC_100_MS_CV.setBounds(144,255,260,15);
		JLabelCNF_RESCAP_EC_200_MS_CV.setText("CNF_RESCAP_EC_200_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_200_MS_CV);
		JLabelCNF_RESCAP_EC_200_MS_CV.setBounds(144,270,260,15);
		JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
		getContentPane().add(JLabelCNF_RESCAP_COACHING);
		JLabelCNF_RESCAP_COACHING.setBounds(144,285,260,15);
		// The panel is added after the capability labels. Swing paints lower-indexed children on
		// top, so the labels stay visible over this opaque bordered panel, whose bounds (132,120
		// to 410,320) enclose them.
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel1);
		JPanel1.setBounds(132,120,278,200);


		SymAction lSymAction = new SymAction();
		JCancel.addActionListener(lSymAction);
		JList1.addListSelectionListener(new SymListSelection());
		// A component has only one parent, so setting the list as the viewport view takes it out
		// of the content pane. The scroll pane then sizes it, and the bounds given to the list
		// earlier no longer place it.
		JScrollPane1.getViewport().setView(JList1);
		jOpenRes.addActionListener(lSymAction);
	}

	/**
	 * Passes null for both the owner and the resource manager. SetDlg and both handlers read
	 * resourceMgr.
	 */
	public JOpenResDlg() {
	  this(null,null);
	}

	public JOpenResDlg(String title) {
		this();
		// Replaces the "Open Resource" title set by the main constructor.
		setTitle(title);
	}

	/**
	 * Shows or hides the component depending on the boolean flag
	 */
	public void setVisible(boolean b) {
		if(b) {
			// Each time the dialog is shown, it moves to (50,50), replacing any location set
			// earlier, including the one from SetDlg.
			setLocation(50,50);
		}
		super.setVisible(b);
	}

	/**
	 * Requires a non-null resourceMgr. The dialog is centered over the rectangle at p with size d,
	 * using integer division. For example, p=(100,50), d=800x600 and a 431x370 dialog give
	 * x=100+184=284 and y=50+115=165.
	 */
	public void SetDlg(Conf pf,Dimension d,Point p)
	{
		Conf = pf;
		data = resourceMgr.getData();
		JList1.setListData(data);
		// setListData installs a new model with no selection, so selecting index 0 fires
		// valueChanged and fills in the fields for the first resource. On an empty list the call
		// selects nothing.
		JList1.setSelectedIndex(0);
		Dimension dlgSize = getSize();
		setLocation(new Point(p.x+(d.width - dlgSize.width) / 2,
					  p.y+(d.height - dlgSize.height) / 2));
	}

	/**
	 * getSize is read before the native peer exists, when it still holds the intended content
	 * size. After super.addNotify the real insets are known, and the window is grown by them so
	 * the content area keeps that size. With insets of 23 top and 4 on the other sides, 431x370
	 * becomes 439x397.
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		// addNotify can run again after the dialog is disposed and shown anew; the flag makes sure
		// the insets are added only once.
		if (frameSizeAdjusted)
			return;
		frameSizeAdjusted = true;

		// Adjust size of frame according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
	}

	/*
	 * Used by addNotify check.
	 */
	boolean frameSizeAdjusted = false;

	/**
	 * Resource IDs as decimal strings, indexed like the list rows. They are parsed with
	 * Integer.parseInt, so a non-numeric entry throws NumberFormatException.
	 */
	String[] data;
	/**
	 * -1 means that nothing was chosen. It holds a resource ID only after Open Res has opened and
	 * closed that resource successfully.
	 */
	int SelectedRes=-1;
	Conf Conf;
	JButton jOpenRes = new JButton();
	JButton JCancel = new JButton();
	JScrollPane JScrollPane1 = new JScrollPane();
	JLabel JLabel1 = new JLabel();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	JTextField JTextBoard = new JTextField();
	JTextField JTextBoardtype = new JTextField();
	JTextField JTextmax_members = new JTextField();
	JList JList1 = new JList();
	EtchedBorder etchedBorder1 = new EtchedBorder();
	JLabel JLabelCNF_RESCAP_COACHING = new JLabel();
	JLabel JLabelCNF_RESCAP_DTMF_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_TONE_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_AUTO_GAIN_CONTROL = new JLabel();
	JLabel JLabelCNF_RESCAP_TALKER_PRIVILEGE = new JLabel();
	JLabel JLabelCNF_RESCAP_ACTIVE_TALKER = new JLabel();
	JLabel JLabelCNF_RESCAP_ECHO_CANCELER = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_10_MS_WINDOW = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_20_MS_WINDOW = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_100_MS_CV = new JLabel();
	JLabel JLabelCNF_RESCAP_EC_200_MS_CV = new JLabel();
	JPanel JPanel1 = new JPanel();

	private ResourceMgr resourceMgr;

	/**
	 * Updated by each list selection change. jOpenRes_actionPerformed reads the list directly
	 * through a local variable of the same name instead.
	 */
	public int selectedIndex = 0;

	class SymAction implements ActionListener {
		/**
		 * A single listener serves both buttons and dispatches on the event source.
		 */
		public void actionPerformed(ActionEvent event) {
			Object object = event.getSource();
			if (object == JCancel)
				JCancel_actionPerformed(event);
			else if (object == jOpenRes)
				jOpenRes_actionPerformed(event);
		}
	}

	void JCancel_actionPerformed(ActionEvent event) {
		// Cleared before disposing, so a dialog closed through Cancel reports no resource even if
		// one was chosen earlier.
		SelectedRes=-1;
		 JCancel_actionPerformed_Interaction1(event);
	}

	void JCancel_actionPerformed_Interaction1(ActionEvent event) {
		try {
			// Any exception from dispose is swallowed, so the handler always returns normally.
			dispose();
		}
		catch (Exception e) {
		}
	}

	class SymListSelection implements ListSelectionListener {
		/**
		 * The handler does not check getValueIsAdjusting. While the mouse is dragged across rows,
		 * it runs for each intermediate selection, opening and closing a resource each time.
		 */
		public void valueChanged(ListSelectionEvent event)  {
			Object object = event.getSource();
			if (object == JList1)
			 {
				JList1_valueChanged(event);
			  }
		}
	}

	// Begin get resource info

	void JList1_valueChanged(ListSelectionEvent event) {
		selectedIndex = JList1.getSelectedIndex();
		// The index is checked against resourceMgr.datanumber, not data.length. A cleared
		// selection (-1) returns without touching the fields or labels.
		if(selectedIndex <0||selectedIndex >= resourceMgr.datanumber)
				return;
	  int tempID = Integer.parseInt(data[selectedIndex]);
		CNF_HANDLES h = new CNF_HANDLES();
		// The result is a status code, where 0 means success. On success, h.Resid holds the handle
		// used by the info query and the close below.
		int res1= resourceMgr.JCnf.jcnfOpenResource(resourceMgr.cta_handles,h,tempID);
 		if( res1 !=0)
 		       System.out.println("OpenRes dlg open res failed");
		// When the open call failed, h holds no handle of this resource: the info query and close
		// below are skipped, and the fields are cleared as for a failed query.
		int resid = h.Resid;

		CNF_RESOURCE_INFO resourceInfo = new CNF_RESOURCE_INFO();

		int res = (res1 != 0) ? res1 : resourceMgr.JCnf.jcnfGetResourceInfo(resid, resourceInfo);
		if( res == 0)
		{
			JTextBoard.setText(String.valueOf(resourceInfo.board));
			JTextBoardtype.setText(String.valueOf(resourceInfo.boardtype));
			JTextmax_members.setText(String.valueOf(resourceInfo.max_members));

	    }
  		else
  		{
  			JTextBoard.setText("");
  			JTextBoardtype.setText("");
  			JTextmax_members.setText("");
  			// Clearing the capabilities disables every capability label below, so a failed info query
  			// never leaves the previous resource's flags showing.
  			resourceInfo.capabilities = 0;
  		}

		// Each capability label is enabled when its bit is set in the resource capabilities
		int mask = 0;

	  // Comparing with == requires every bit of the constant to be set. For example, with
	  // capabilities 0b0110 and a constant of 0b0100, mask is 0b0100 and the label is enabled;
	  // with capabilities 0b0010, mask is 0 and the label is disabled.
	  mask=resourceInfo.capabilities & CNF_RESCAP_ECHO_CANCELER;

		if(mask == CNF_RESCAP_ECHO_CANCELER)
			 JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
		else
			 JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
		// updateUI reinstalls the label's look-and-feel delegate, so the enabled or disabled
		// appearance is redrawn at once.
		JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_EC_10_MS_WINDOW;

		if(mask == CNF_RESCAP_EC_10_MS_WINDOW)
			 JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(true);
		else
			 JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(false);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_EC_20_MS_WINDOW;

		if(mask == CNF_RESCAP_EC_20_MS_WINDOW)
			 JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(true);
		else
			 JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(false);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_EC_100_MS_CV;

		if(mask == CNF_RESCAP_EC_100_MS_CV)
			 JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(true);
		else
			 JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(false);
		JLabelCNF_RESCAP_EC_100_MS_CV.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_EC_200_MS_CV;

		if(mask == CNF_RESCAP_EC_200_MS_CV)
			 JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(true);
		else
			 JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(false);
		JLabelCNF_RESCAP_EC_200_MS_CV.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_COACHING;

		if(mask == CNF_RESCAP_COACHING)
			 JLabelCNF_RESCAP_COACHING.setEnabled(true);
		else
			 JLabelCNF_RESCAP_COACHING.setEnabled(false);
		JLabelCNF_RESCAP_COACHING.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_DTMF_CLAMPING;

		if(mask == CNF_RESCAP_DTMF_CLAMPING)
			 JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
		else
			 JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
		JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_TONE_CLAMPING;

		if(mask == CNF_RESCAP_TONE_CLAMPING)
			 JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
		else
			 JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
		JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_AUTO_GAIN_CONTROL;

		if(mask == CNF_RESCAP_AUTO_GAIN_CONTROL)
			 JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(true);
		else
			 JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(false);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_TALKER_PRIVILEGE;

		if(mask == CNF_RESCAP_TALKER_PRIVILEGE)
			 JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(true);
		else
			 JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(false);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.updateUI();

		mask=resourceInfo.capabilities & CNF_RESCAP_ACTIVE_TALKER;

		if(mask == CNF_RESCAP_ACTIVE_TALKER)
			 JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(true);
		else
			 JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(false);
		JLabelCNF_RESCAP_ACTIVE_TALKER.updateUI();

		// The handle opened above, if the open succeeded, is closed here, so browsing the list
		// never keeps a resource open.
		if (res1 == 0)
			res1= resourceMgr.JCnf.jcnfCloseResource(resourceMgr.cta_handles,resid);
	}

	void jOpenRes_actionPerformed(ActionEvent event) {
		// A local variable shadows the selectedIndex field, so the field keeps the value from the
		// last selection event.
		int selectedIndex = JList1.getSelectedIndex();

		if(selectedIndex <0||selectedIndex >= resourceMgr.datanumber)
			return;
 		else
	  {
		// Assigned before the open attempt; the failure branch below resets it to -1.
		SelectedRes = Integer.parseInt(data[selectedIndex]);

		CNF_HANDLES h = new CNF_HANDLES();
		int res1= resourceMgr.JCnf.jcnfOpenResource(resourceMgr.cta_handles,h,SelectedRes);
 		if( res1 ==0)
 		{
			// The resource is opened only to confirm that it can be opened, and it is released at
			// once. A failed close is only logged, and the dialog still closes with SelectedRes
			// set.
			res1= resourceMgr.JCnf.jcnfCloseResource(resourceMgr.cta_handles,h.Resid);
 			if( res1 !=0)
 			     System.out.println("1 close dlg open res failed");
 		 	jOpenRes_actionPerformed_Interaction1(event);
  		}
 		else
 		{
 		      System.out.println("\nopenres dlg-> open res failed");
 		      SelectedRes =-1;
		      // This reuses the Cancel dispose path but skips JCancel_actionPerformed, since
		      // SelectedRes has already been reset here.
		      JCancel_actionPerformed_Interaction1(event);
 		}

 	 }
	}

	void jOpenRes_actionPerformed_Interaction1(ActionEvent event) {
		try {
			// Like the Cancel path, any exception from dispose is ignored.
			dispose();
		}
		catch (Exception e) {
		}
	}



}
