/*
 * Shows a dialog that reports one conference's member counts, application string and capability
 * flags, and asks for a member application string before joining. The caller first calls SetDlg,
 * which fetches the conference info through the JCnfApi held by the Conf object, fills the
 * read-only fields, greys out each unsupported capability label and centres the dialog; the caller
 * then shows it. Pressing Join clears bCancel and copies the typed text into
 * member_application_string before disposing. Cancel disposes and leaves bCancel true. The caller
 * is expected to read both fields once the dialog has closed.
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
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import lorvoza.JCnfApi;
import lorvoza.JCnfDef;
import lorvoza.JCtaDef;

public class JJoinConference extends JDialog implements JCtaDef,JCnfDef
{
    /**
     * Starts true and is set false only in JJoin_actionPerformed, so closing by Cancel or by the
     * window leaves it true.
     */
    boolean       bCancel = true ;
    /**
     * Resid, Confid and Conf are stored by SetDlg and passed to jcnfGetConferenceInfo there;
     * nothing else in this class reads them.
     */
    int           Resid;
    int           Confid;
    Conf          Conf;
    /**
     * Stays null until Join is pressed; then it holds the member field's text, which may be empty.
     */
    String        member_application_string;

    public JJoinConference(Frame parent)
    {
		super(parent);
		setTitle("JMiriZa [ Join Conference ]");
		// With a null layout manager, every component below is placed by its explicit setBounds
		// rectangle.
		getContentPane().setLayout(null);
		// This is the intended content size; addNotify later grows the dialog by the window insets
		// so the content keeps this size.
		setSize(344,427);
		setVisible(false);
		// Each capability label shows the constant's name; SetDlg enables or greys it according to
		// the conference's capability bits.
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
		getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
		JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(36,144,260,15);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
		getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
		JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(36,159,260,19);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
		getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
		JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(36,178,260,12);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
		JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(36,190,260,18);
		JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
		getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
		JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(36,208,260,14);
		JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
		getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
		JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(36,222,260,15);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setText("CNF_RESCAP_EC_10_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_10_MS_WINDOW);
		JLabelCNF_RESCAP_EC_10_MS_WINDOW.setBounds(36,237,260,15);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setText("CNF_RESCAP_EC_20_MS_WINDOW");
		getContentPane().add(JLabelCNF_RESCAP_EC_20_MS_WINDOW);
		JLabelCNF_RESCAP_EC_20_MS_WINDOW.setBounds(36,252,260,15);
		JLabelCNF_RESCAP_EC_100_MS_CV.setText("CNF_RESCAP_EC_100_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_100_MS_CV);
		JLabelCNF_RESCAP_EC_100_MS_CV.setBounds(36,267,260,15);
		JLabelCNF_RESCAP_EC_200_MS_CV.setText("CNF_RESCAP_EC_200_MS_CV");
		getContentPane().add(JLabelCNF_RESCAP_EC_200_MS_CV);
		JLabelCNF_RESCAP_EC_200_MS_CV.setBounds(36,282,260,15);
		JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
		getContentPane().add(JLabelCNF_RESCAP_COACHING);
		JLabelCNF_RESCAP_COACHING.setBounds(36,297,260,15);
		JLabel5.setText("allocated_members");
		getContentPane().add(JLabel5);
		JLabel5.setBounds(24,24,150,24);
		// The three conference fields are display-only; SetDlg fills them and the user cannot edit
		// them.
		Jallocated_members.setEditable(false);
		getContentPane().add(Jallocated_members);
		Jallocated_members.setBounds(168,24,48,26);
		Jjoined_members.setEditable(false);
		getContentPane().add(Jjoined_members);
		Jjoined_members.setBounds(168,60,51,24);
		JLabel6.setText("joined_members");
		getContentPane().add(JLabel6);
		JLabel6.setBounds(24,60,150,24);
		JLabel7.setText("application_string");
		getContentPane().add(JLabel7);
		JLabel7.setBounds(24,96,150,25);
		Jconference_application_string.setEditable(false);
		getContentPane().add(Jconference_application_string);
		Jconference_application_string.setBounds(168,96,140,24);
		// The panels are added after the labels and fields, so in a null layout they sit lower in
		// the z-order. The earlier-added labels paint over the etched borders instead of being
		// hidden by them.
		JPanel1.setBorder(etchedBorder1);
		JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel1);
		JPanel1.setBounds(24,132,288,194);
		JPanel2.setBorder(etchedBorder2);
		JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel2);
		JPanel2.setBounds(12,12,312,327);
		JLabel1.setText("Member:");
		getContentPane().add(JLabel1);
		JLabel1.setBounds(24,350,150,25);
		// This is the only editable field; its text becomes member_application_string when Join is
		// pressed.
		getContentPane().add(Jmember_application_string);
		Jmember_application_string.setBounds(160,350,132,24);
		JPanel3.setBorder(etchedBorder1);
		JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
		getContentPane().add(JPanel3);
		JPanel3.setBounds(12,288,312,50);
		JCancel.setText("Cancel");
		JCancel.setActionCommand("Cancel");
		getContentPane().add(JCancel);
		JCancel.setBounds(192,383,108,24);
		JJoin.setText("Join conf");
		JJoin.setActionCommand("Join conf");
		getContentPane().add(JJoin);
		JJoin.setBounds(48,383,108,24);

		// One listener instance serves both buttons and dispatches on the event source.
		SymAction lSymAction = new SymAction();
		JCancel.addActionListener(lSymAction);
		JJoin.addActionListener(lSymAction);
        Jmember_application_string.requestFocus();

    }

    public JJoinConference()
    {
		this((Frame)null);
    }

    public JJoinConference(String sTitle)
    {
		this();
		setTitle(sTitle);
    }

    /**
     * Each time the dialog is shown it is moved to (50,50). A location set earlier, such as the
     * centred one from SetDlg, is replaced when setVisible(true) follows it.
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
		// Recall that the parent is a Window.
		Dimension size = getSize();
		super.addNotify();

		// addNotify can run more than once (for example after a dispose and a new show), so the
		// flag makes the insets get added only once. Without it, the dialog would grow on every
		// call.
		if (frameSizeAdjusted)
		    return;
		frameSizeAdjusted = true;

		// Adjust size of the dialog according to the insets
		Insets insets = getInsets();
		// Example: with insets of left 4, right 4, top 23 and bottom 4, the 344x427 size becomes
		// 352x454.
		setSize( insets.left + insets.right  + size.width,  insets.top + insets.bottom + size.height);
	}

    /**
     * Guards addNotify; once set true, it is never reset.
     */
    boolean         frameSizeAdjusted = false;

    JLabel JLabelCNF_RESCAP_COACHING = new JLabel();
    JLabel JLabelCNF_RESCAP_ECHO_CANCELER = new JLabel();
    JLabel JLabelCNF_RESCAP_TONE_CLAMPING = new JLabel();
    JLabel JLabelCNF_RESCAP_DTMF_CLAMPING = new JLabel();
    JLabel JLabelCNF_RESCAP_ACTIVE_TALKER = new JLabel();
    JLabel JLabelCNF_RESCAP_TALKER_PRIVILEGE = new JLabel();
    JLabel JLabelCNF_RESCAP_AUTO_GAIN_CONTROL = new JLabel();
    JLabel JLabelCNF_RESCAP_EC_10_MS_WINDOW = new JLabel();
    JLabel JLabelCNF_RESCAP_EC_20_MS_WINDOW = new JLabel();
    JLabel JLabelCNF_RESCAP_EC_100_MS_CV = new JLabel();
    JLabel JLabelCNF_RESCAP_EC_200_MS_CV = new JLabel();
    JLabel JLabel5 = new JLabel();
    JTextField Jallocated_members = new JTextField();
    JTextField Jjoined_members = new JTextField();
    JLabel JLabel6 = new JLabel();
    JLabel JLabel7 = new JLabel();
    JTextField Jconference_application_string = new JTextField();
    JPanel JPanel1 = new JPanel();
    EtchedBorder etchedBorder1 = new EtchedBorder();
    JPanel JPanel2 = new JPanel();
    EtchedBorder etchedBorder2 = new EtchedBorder();
    JLabel JLabel1 = new JLabel();
    JTextField Jmember_application_string = new JTextField();
    JPanel JPanel3 = new JPanel();
    JButton JCancel = new JButton();
    JButton JJoin = new JButton();

    /**
     * Loads the conference state into the dialog and centres it over the rectangle given by p
     * (origin) and d (size). Call it before showing. If the info query fails, the text fields and
     * labels keep whatever they held before, but the dialog is still positioned.
     */
    void SetDlg(int resid,int confid,Conf Co,String application_string,Dimension d,Point p)
    {
        Resid =  resid;
        Confid = confid;
        Conf =   Co;
        CNF_CONFERENCE_INFO ConfInfo = new CNF_CONFERENCE_INFO();
        // Co must be non-null, because its JCnf field is read here.
        JCnfApi JCnf = Conf.JCnf;
        // Only a return of 0 lets the fields be filled from ConfInfo; any other return skips the
        // whole display update.
        if (JCnf.jcnfGetConferenceInfo(Resid,Confid,ConfInfo) == 0)
        {
            Jallocated_members.setText(String.valueOf(ConfInfo.allocated_members));
            Jjoined_members.setText(String.valueOf(ConfInfo.joined_members));
            Jconference_application_string.setText(application_string);
            int mask;
                // Echo Canceler
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_ECHO_CANCELER;
            if (mask == Conf.JCnf.CNF_RESCAP_ECHO_CANCELER)
                JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
            else JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
            // updateUI reapplies the look-and-feel delegate so the new enabled state is redrawn.
            JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();
                // Echo Canceler 10 ms window
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_EC_10_MS_WINDOW;
            if (mask == Conf.JCnf.CNF_RESCAP_EC_10_MS_WINDOW)
                JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(true);
            else JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(false);
            JLabelCNF_RESCAP_EC_10_MS_WINDOW.updateUI();
                // Echo Canceler 20 ms window
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_EC_20_MS_WINDOW;
            if (mask == Conf.JCnf.CNF_RESCAP_EC_20_MS_WINDOW)
                JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(true);
            else JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(false);
            JLabelCNF_RESCAP_EC_20_MS_WINDOW.updateUI();
                // Echo Canceler 100 ms
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_EC_100_MS_CV;
            if (mask == Conf.JCnf.CNF_RESCAP_EC_100_MS_CV)
                JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(true);
            else JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(false);
            JLabelCNF_RESCAP_EC_100_MS_CV.updateUI();
                // Echo Canceler 200 ms
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_EC_200_MS_CV;
            if (mask == Conf.JCnf.CNF_RESCAP_EC_200_MS_CV)
                JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(true);
            else JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(false);
            JLabelCNF_RESCAP_EC_200_MS_CV.updateUI();
                // Coaching
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_COACHING;
            if (mask == Conf.JCnf.CNF_RESCAP_COACHING)
                JLabelCNF_RESCAP_COACHING.setEnabled(true);
            else JLabelCNF_RESCAP_COACHING.setEnabled(false);
            JLabelCNF_RESCAP_COACHING.updateUI();
                // DTMF clamping
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_DTMF_CLAMPING;
            if (mask == Conf.JCnf.CNF_RESCAP_DTMF_CLAMPING)
                JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
            else JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
            JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();
                // Tone clamping
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_TONE_CLAMPING;
            if (mask == Conf.JCnf.CNF_RESCAP_TONE_CLAMPING)
                JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
            else JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
            JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();
                // Auto gain control
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_AUTO_GAIN_CONTROL;
            if (mask == Conf.JCnf.CNF_RESCAP_AUTO_GAIN_CONTROL)
                JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(true);
            else JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(false);
            JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.updateUI();
                // Talker privilege
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_TALKER_PRIVILEGE;
            if (mask == Conf.JCnf.CNF_RESCAP_TALKER_PRIVILEGE)
                JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(true);
            else JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(false);
            JLabelCNF_RESCAP_TALKER_PRIVILEGE.updateUI();
                // Active talker
            mask = ConfInfo.capabilities & Conf.JCnf.CNF_RESCAP_ACTIVE_TALKER;
            if (mask == Conf.JCnf.CNF_RESCAP_ACTIVE_TALKER)
                JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(true);
            else JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(false);
            JLabelCNF_RESCAP_ACTIVE_TALKER.updateUI();

        }
        // The dialog is centred in the rectangle (p, d) using integer division. For example, with
        // p = (100,50), d = 800x600 and a size of 344x427: x = 100 + (800-344)/2 = 328, and y = 50
        // + (600-427)/2 = 50 + 86 = 136. If the dialog is larger than d, the offset goes negative
        // and the dialog starts left of or above p.
        Point location = new Point();
        Dimension frame = this.getSize(),
            screen = d;
        location.x = p.x + (screen.width - frame.width) / 2;
        location.y = p.y + (screen.height - frame.height) / 2;
        this.setLocation(location);
        Jmember_application_string.requestFocus();    
    }

    /**
     * Routes button events by comparing the event source with the two button fields; an event from
     * any other source is ignored.
     */
    class SymAction implements java.awt.event.ActionListener
    {
        public void actionPerformed(java.awt.event.ActionEvent event)
        {
            Object object = event.getSource();
            if (object == JCancel)
                JCancel_actionPerformed(event);
            else if (object == JJoin)
                JJoin_actionPerformed(event);
        }
    }

    void JCancel_actionPerformed(java.awt.event.ActionEvent event)
    {
        JCancel_actionPerformed_Interaction1(event);
    }

    /**
     * Disposes the dialog without touching bCancel or member_application_string, so the caller
     * sees a cancelled result.
     */
    void JCancel_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
    {
        try
        {
            dispose();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * The flag and the text are set before dispose. This way, a caller that resumes when the
     * dialog closes already sees bCancel false and the member string filled in.
     */
    void JJoin_actionPerformed(java.awt.event.ActionEvent event)
    {
        bCancel = false;
        member_application_string = Jmember_application_string.getText();
        JJoin_actionPerformed_Interaction1(event);
    }

    /**
     * Disposes the dialog the same way Cancel does; the only difference between the two buttons is
     * the state set in JJoin_actionPerformed.
     */
    void JJoin_actionPerformed_Interaction1(java.awt.event.ActionEvent event)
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
