/*
 * A Swing dialog that shows a conference resource's counts and a conference's member counts and
 * capability flags, and collects a resize request. The caller constructs it, calls SetDlg to fill
 * the fields from the Conf it passes in, and then shows it. Resize parses the number field and
 * reads the chosen radio button into number and action, clears bCancel and disposes. Cancel only
 * disposes. The caller reads bCancel, number and action afterwards, and bCancel stays true unless
 * Resize succeeded.
 */
package miriza;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.border.EtchedBorder;

import lorvoza.JCnfDef;
import lorvoza.JCtaDef;

/**
JResizeConference dialog box */
public class JResizeConference extends JDialog implements JCtaDef, JCnfDef
{
	/**
	 * Starts true and is cleared only by a Resize that passed every check, so Cancel, closing the
	 * window or a refused Resize all leave it true.
	 */
	boolean		bCancel = true;
	int			number = 0;
	/**
	 * Set only on a successful Resize, from the selected radio button; it keeps its earlier value
	 * otherwise.
	 */
	int			action;
	int			Resid;
	int			Confid;

	/**
	 * The field has the same name as its type; SetDlg sets it and reads its JCnf for both info
	 * queries.
	 */
	Conf   Conf;

	public JResizeConference(Frame parent)
	{
		super(parent);
		setTitle("JMiriZa [ Resize Conference ]");
		// With no layout manager, every component added below is placed only by its own setBounds
		// call.
		getContentPane().setLayout(null);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		// This is the content size before borders; addNotify later grows it by the window insets.
		setSize(587,364);
		setVisible(false);
		JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
		getContentPane().add(JLabelCNF_RESCAP_COACHING);
		JLabelCNF_RESCAP_COACHING.setBounds(300,261,260,15);
		JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
		getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
		JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(300,246,260,15);
		JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
		JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(300,232,260,14);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(300,214,260,18);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
		getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(300,202,260,12);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
		getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(300,183,260,19);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
		getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(300,168,260,15);
		Jconference.setEditable(false);
		getContentPane().add(Jconference);
		Jconference.setBounds(180,24,48,24);
		JLabel1.setText("conference");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,24,150,26);
		Jmax_members.setEditable(false);
		getContentPane().add(Jmax_members);
		Jmax_members.setBounds(180,60,48,24);
		JLabel2.setText("max_members");
		getContentPane().add(JLabel2);
		JLabel2.setBounds(24,60,150,24);
		JLabel3.setText("available_members");
		getContentPane().add(JLabel3);
		JLabel3.setBounds(24,96,150,24);
		Javailable_members.setEditable(false);
		getContentPane().add(Javailable_members);
		Javailable_members.setBounds(180,96,48,24);
		JResize.setText("Resize");
		JResize.setActionCommand("Resize");
		getContentPane().add(JResize);
		JResize.setBounds(120,312,114,29);
		jCancel.setText("Cancel");
		jCancel.setActionCommand("Cancel");
		getContentPane().add(jCancel);
		jCancel.setBounds(312,312,100,30);
		JButtonGroupPanel1.setBorder(etchedBorder1);
		JButtonGroupPanel1.setLayout(new FlowLayout(FlowLayout.LEFT,5,5));
		getContentPane().add(JButtonGroupPanel1);
		JButtonGroupPanel1.setBounds(24,192,228,96);
		JCNF_RESIZE_ALLOCATED.setText("CNF_RESIZE_ALLOCATED    ");
		JCNF_RESIZE_ALLOCATED.setActionCommand("CNF_RESIZE_ALLOCATED");
		// Putting the three radio buttons in one group lets at most one be selected. None is
		// selected at the start, so Resize reaches its "Error resizing" branch until the user
		// picks one.
		ButtonGroup.add(JCNF_RESIZE_ALLOCATED);
		JButtonGroupPanel1.add(JCNF_RESIZE_ALLOCATED);
		JCNF_RESIZE_ALLOCATED.setFont(new Font("Dialog", Font.BOLD, 11));
		// The panel uses a FlowLayout, which positions its children itself, so these bounds hold
		// only until the panel is laid out.
		JCNF_RESIZE_ALLOCATED.setBounds(7,7,174,24);
		JCNF_INCREASE_ALLOCATED.setText("CNF_INCREASE_ALLOCATED         ");
		JCNF_INCREASE_ALLOCATED.setActionCommand("CNF_INCREASE_ALLOCATED");
		ButtonGroup.add(JCNF_INCREASE_ALLOCATED);
		JButtonGroupPanel1.add(JCNF_INCREASE_ALLOCATED);
		JCNF_INCREASE_ALLOCATED.setFont(new Font("Dialog", Font.BOLD, 11));
		JCNF_INCREASE_ALLOCATED.setBounds(7,36,205,24);
		JCNF_REDUCE_ALLOCATED.setText("CNF_REDUCE_ALLOCATED    ");
		JCNF_REDUCE_ALLOCATED.setActionCommand("CNF_REDUCE_ALLOCATED");
		ButtonGroup.add(JCNF_REDUCE_ALLOCATED);
		JButtonGroupPanel1.add(JCNF_REDUCE_ALLOCATED);
		JCNF_REDUCE_ALLOCATED.setFont(new Font("Dialog", Font.BOLD, 11));
		JCNF_REDUCE_ALLOCATED.setBounds(7,65,179,24);
		JLabel4.setText("number");
		getContentPane().add(JLabel4);
		JLabel4.setBounds(36,156,80,24);
		JPanel3.setBorder(etchedBorder1);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel3);
		JPanel3.setBounds(12,12,252,122);
		JLabel5.setText("allocated_members");
		getContentPane().add(JLabel5);
		JLabel5.setBounds(288,24,150,24);
		Jallocated_members.setEditable(false);
		getContentPane().add(Jallocated_members);
		Jallocated_members.setBounds(432,24,48,26);
		Jjoined_members.setEditable(false);
		getContentPane().add(Jjoined_members);
		Jjoined_members.setBounds(432,60,51,24);
		JLabel6.setText("joined_members");
		getContentPane().add(JLabel6);
		JLabel6.setBounds(288,60,150,24);
		JLabel7.setText("application_string");
		getContentPane().add(JLabel7);
		JLabel7.setBounds(288,96,150,25);
		Japplication_string.setEditable(false);
		getContentPane().add(Japplication_string);
		Japplication_string.setBounds(432,96,120,24);
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel1);
		JPanel1.setBounds(288,156,276,134);
		JPanel4.setBorder(etchedBorder1);
		JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel4);
		JPanel4.setBounds(276,12,300,288);
		getContentPane().add(Jnumber);
		Jnumber.setBounds(108,156,50,24);
		JPanel2.setBorder(etchedBorder1);
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel2);
		JPanel2.setBounds(12,144,252,156);

		// One listener serves both buttons and dispatches on the event source.
		SymAction lSymAction = new SymAction();
		jCancel.addActionListener(lSymAction);
		JResize.addActionListener(lSymAction);
	}
	
	/**
  	Default constructor */
	public JResizeConference()
	{
		// The cast picks the Frame constructor, because a bare null would be ambiguous with the
		// String constructor.
		this((Frame)null);
	}

	public JResizeConference(String title)
	{
		this();
		setTitle(title);
	}

	/**
	 * Showing always moves the dialog to (50, 50) first; hiding leaves the location as it is.
	 */
	public void setVisible(boolean b)
	{
		if (b)
		{
			setLocation(50, 50);
		}
		
		super.setVisible(b);
	}

	public void addNotify()
	{
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();
		// The size is read before the native peer exists. Once the peer is created, getInsets
		// returns the real border sizes.
		super.addNotify();
		if (frameSizeAdjusted)
			return;
		// The flag makes the insets be added only once, even if addNotify runs again after a
		// dispose and a later show. For example, insets of 4, 4, 23 and 4 turn 587 x 364 into 595
		// x 391.
		frameSizeAdjusted = true;
		// Adjust size of frame according to the insets 
		Insets lInsets = getInsets();
		setSize(lInsets.left + lInsets.right + size.width, lInsets.top + lInsets.bottom + size.height);
	}
	
	boolean frameSizeAdjusted = false;
	JLabel JLabelCNF_RESCAP_COACHING = new JLabel();
	JLabel JLabelCNF_RESCAP_ECHO_CANCELER = new JLabel();
	JLabel JLabelCNF_RESCAP_TONE_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_DTMF_CLAMPING = new JLabel();
	JLabel JLabelCNF_RESCAP_ACTIVE_TALKER = new JLabel();
	JLabel JLabelCNF_RESCAP_TALKER_PRIVILEGE = new JLabel();
	JLabel JLabelCNF_RESCAP_AUTO_GAIN_CONTROL = new JLabel();
	EtchedBorder etchedBorder1 = new EtchedBorder();
	javax.swing.JTextField Jconference = new javax.swing.JTextField();
	JLabel JLabel1 = new JLabel();
	javax.swing.JTextField Jmax_members = new javax.swing.JTextField();
	JLabel JLabel2 = new JLabel();
	JLabel JLabel3 = new JLabel();
	javax.swing.JTextField Javailable_members = new javax.swing.JTextField();
	JButton JResize = new JButton();
	JButton jCancel = new JButton();
	EtchedBorder etchedBorder2 = new EtchedBorder();
	JPanel JButtonGroupPanel1 = new JPanel();
	ButtonGroup ButtonGroup = new ButtonGroup();
	JRadioButton JCNF_RESIZE_ALLOCATED = new JRadioButton();
	JRadioButton JCNF_INCREASE_ALLOCATED = new JRadioButton();
	JRadioButton JCNF_REDUCE_ALLOCATED = new JRadioButton();
	JLabel JLabel4 = new JLabel();
	JPanel JPanel3 = new JPanel();
	JLabel JLabel5 = new JLabel();
	javax.swing.JTextField Jallocated_members = new javax.swing.JTextField();
	javax.swing.JTextField Jjoined_members = new javax.swing.JTextField();
	JLabel JLabel6 = new JLabel();
	JLabel JLabel7 = new JLabel();
	javax.swing.JTextField Japplication_string = new javax.swing.JTextField();
	JPanel JPanel1 = new JPanel();
	JPanel JPanel4 = new JPanel();
	javax.swing.JTextField Jnumber = new javax.swing.JTextField();
	JPanel JPanel2 = new JPanel();

/**
Inner class for adding event handlers for the JResizeConference class */
class SymAction implements ActionListener
{
	/**
  	Actions performed depending on the event source */
	public void actionPerformed(ActionEvent event)
	{
		// The source is matched by reference to the two button fields; any other source is
		// ignored.
		Object object = event.getSource();
		if (object == jCancel)
			jCancel_actionPerformed(event);
		else if (object == JResize)
			JResize_actionPerformed(event);
	}
}

	/**
	Fill in resource and conference information, then center the dialog over the parent */
	void SetDlg(int resid, int confid, Conf parentConf, String app_str, 
  		 Dimension parentConfTdSize, Point parentConfTdLoc)
	{
		Resid = resid;
		Confid = confid;
		// This must be set before the two queries below, which go through its JCnf.
		Conf= parentConf;
	
		//Resource Info
		CNF_RESOURCE_INFO Res_info = new CNF_RESOURCE_INFO();
		// A return of 0 counts as success. Any other value blanks the three resource fields, so
		// values from an earlier SetDlg call do not stay on screen.
		if (Conf.JCnf.jcnfGetResourceInfo(Resid, Res_info) == 0)
		{
			Jconference.setText(String.valueOf(Res_info.conference));
			Jmax_members.setText(String.valueOf(Res_info.max_members));
			Javailable_members.setText(String.valueOf(Res_info.available_members));
		}
		else
		{
			Jconference.setText("");
			Jmax_members.setText("");
			Javailable_members.setText("");
		}
		// Conference Info 
		CNF_CONFERENCE_INFO Conf_info = new CNF_CONFERENCE_INFO();
		// On a nonzero return, the conference fields, the application string and the capability
		// labels keep whatever they showed before.
		if (Conf.JCnf.jcnfGetConferenceInfo(Resid, Confid, Conf_info) == 0)
		{
			Jallocated_members.setText(String.valueOf(Conf_info.allocated_members));
			Jjoined_members.setText(String.valueOf(Conf_info.joined_members));
			// The application string comes from the caller, not from the conference query.
			Japplication_string.setText(app_str);
			// Capability bits: 1 echo canceler, 2 coaching, 4 DTMF clamping, 8 tone clamping
			if ((Conf_info.capabilities & CNF_RESCAP_ECHO_CANCELER) == CNF_RESCAP_ECHO_CANCELER)
				JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
			else
				JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
			// Each capability label is enabled when every bit of its flag is set in capabilities,
			// and disabled otherwise.
			JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();
			if ((Conf_info.capabilities & CNF_RESCAP_COACHING) == CNF_RESCAP_COACHING)
				JLabelCNF_RESCAP_COACHING.setEnabled(true);
			else
				JLabelCNF_RESCAP_COACHING.setEnabled(false);
			JLabelCNF_RESCAP_COACHING.updateUI();
			if ((Conf_info.capabilities & CNF_RESCAP_DTMF_CLAMPING) == CNF_RESCAP_DTMF_CLAMPING)
				JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
			else
				JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
			JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();
			if ((Conf_info.capabilities & CNF_RESCAP_TONE_CLAMPING) == CNF_RESCAP_TONE_CLAMPING)
				JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
			else
				JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
			JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();
		}
		// The dialog is centred on the passed size and location. For example, a parent at (100,
		// 80) sized 800 x 600 and a dialog of 587 x 364 give x = 100 + 213/2 = 206 and y = 80 +
		// 236/2 = 198. A dialog larger than the parent gets a position above or to the left of the
		// parent's origin.
		Dimension d = getSize();
		//Set location 
		setLocation(new Point(parentConfTdLoc.x + (parentConfTdSize.width - d.width)/2, 
				parentConfTdLoc.y + (parentConfTdSize.height - d.height)/2));
	}

	/**
	Cancel button: close the window */
	void jCancel_actionPerformed(ActionEvent event)
	{
		jCancel_actionPerformed_Interaction1(event);
	}

	/**
	Actions performed when event from Cancel button */
	void jCancel_actionPerformed_Interaction1(ActionEvent event)
	{
		// Any exception from dispose is swallowed, so Cancel never reports a failure.
		try
		{
			dispose();
		}
		catch (Exception e)
		{
		}
	}

	/**
	Resize button: store the number and the resize action, then close the window */
	void JResize_actionPerformed(ActionEvent event)
	{
		// An empty field returns without a message, leaving the dialog open and bCancel true.
		if (Jnumber.getText().length() == 0)
		{
			return;
		}
		// The number is stored before the action is checked, so it is overwritten even when no
		// radio button is selected. A number that is not an integer is refused, as Create refuses
		// one.
		try
		{
			// parseInt accepts a leading sign, so "-3" is stored. Surrounding spaces or a value
			// beyond the int range throw and are refused below.
			number = Integer.parseInt(Jnumber.getText());
		}
		catch (NumberFormatException e)
		{
			// After the message, focus goes back to the field with its text selected, so the user
			// can type a new value over it. number keeps its previous value.
			JOptionPane.showMessageDialog(this, "Number should be an integer.");
			Jnumber.requestFocus();
			Jnumber.selectAll();
			return;
		}
		// Resize action: 2 resize, 1 increase, 0 reduce
		if (JCNF_RESIZE_ALLOCATED.isSelected())
			action = CNF_RESIZE_ALLOCATED;
		else if (JCNF_INCREASE_ALLOCATED.isSelected())
			action = CNF_INCREASE_ALLOCATED;
		else if (JCNF_REDUCE_ALLOCATED.isSelected())
			action = CNF_REDUCE_ALLOCATED;
		else
		{
			// With no radio button selected, the message goes only to standard output and the
			// dialog stays open.
			System.out.println("Error resizing");
			return;
		}
		// This is the only place bCancel is cleared, so the caller can rely on number and action
		// being freshly set whenever bCancel is false.
		bCancel = false;
		JResize_actionPerformed_Interaction1(event);
	}

	/**
	 * Called only after a successful Resize. Like the Cancel path, it disposes and swallows any
	 * exception.
	 */
	void JResize_actionPerformed_Interaction1(ActionEvent event)
	{
		try
		{
			dispose();
		}
		catch (Exception e)
		{
		}
	}
}
