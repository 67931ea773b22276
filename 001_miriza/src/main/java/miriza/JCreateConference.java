/*
 * Swing dialog that shows one board's conference resources and collects the options for creating a
 * conference. The constructor lays out every control with absolute bounds and sends both buttons
 * to one listener. A caller passes the Conf object, board number and parent size and position to
 * SetDlg. SetDlg queries the board, fills the read-only fields, enables only the options whose
 * capability bit is set, and centres the dialog. Create packs the checked boxes into flags, reads
 * the two text fields and clears cancel. Cancel only disposes, so cancel stays true.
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
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EtchedBorder;

import lorvoza.JCnfDef;
import lorvoza.JCtaDef;

public class JCreateConference extends JDialog implements JCtaDef,JCnfDef  {


 Conf Conf; 
 /**
  * Sum of the CNF_NO_* constants for the boxes checked at the last Create press. It is rebuilt
  * from 0 on each press.
  */
 int flags = 0;
 /**
  * Parsed from the allocated_members field on Create. An empty field leaves the previous value,
  * which is 0 on a fresh dialog.
  */
 int allocated_members = 0;
 /**
  * Raw text of the application_string field, copied on Create even if that press then fails
  * validation.
  */
 String application_string = null;
 /**
  * Stays true unless Create passes validation. Closing with Cancel or the window frame leaves it
  * true, so a caller can tell the two outcomes apart.
  */
 boolean cancel = true;



  /**
   * Set by SetDlg from the board's coaching capability bit. It stays false until SetDlg runs.
   */
  private boolean modecoaching=false;
  /**
   * Gives true only when the board reports coaching and the no-coaching box is unchecked. If the
   * board lacks coaching, the result is false whatever the box shows.
   */
  public boolean getModeCoaching(){
	if(modecoaching)
		return !(JCNF_NO_COACHING.isSelected());
	return modecoaching;
		  
  }

  

  public JCreateConference(Frame parent) {

    super(parent);
    setTitle("JMiriZa [ Create Conference ]");
    getContentPane().setLayout(null);
    // 624x350 is taken as the content size. addNotify later grows it by the window insets.
    setSize(624,350);
    setVisible(false);
    JLabel1.setText("conference");
    getContentPane().add(JLabel1);
    JLabel1.setBounds(24,24,120,24);
    JLabel2.setText("max_members");
    getContentPane().add(JLabel2);
    JLabel2.setBounds(24,50,120,24);
    JLabel3.setText("available_members");
    getContentPane().add(JLabel3);
    JLabel3.setBounds(24,76,144,20);
    JTextBoard.setEditable(false);
    getContentPane().add(JTextBoard);
    JTextBoard.setBounds(168,24,87,24);
    JTextBoardtype.setEditable(false);
    getContentPane().add(JTextBoardtype);
    JTextBoardtype.setBounds(168,50,87,22);
    JTextmax_members.setEditable(false);
    getContentPane().add(JTextmax_members);
    JTextmax_members.setBounds(168,76,87,23);
    JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setText("CNF_RESCAP_AUTO_GAIN_CONTROL");
    getContentPane().add(JLabelCNF_RESCAP_AUTO_GAIN_CONTROL);
    JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setBounds(36,132,260,15);
    JLabelCNF_RESCAP_TALKER_PRIVILEGE.setText("CNF_RESCAP_TALKER_PRIVILEGE");
    getContentPane().add(JLabelCNF_RESCAP_TALKER_PRIVILEGE);
    JLabelCNF_RESCAP_TALKER_PRIVILEGE.setBounds(36,147,250,19);
    JLabelCNF_RESCAP_ACTIVE_TALKER.setText("CNF_RESCAP_ACTIVE_TALKER");
    getContentPane().add(JLabelCNF_RESCAP_ACTIVE_TALKER);
    JLabelCNF_RESCAP_ACTIVE_TALKER.setBounds(36,166,250,12);
    JLabelCNF_RESCAP_DTMF_CLAMPING.setText("CNF_RESCAP_DTMF_CLAMPING");
    getContentPane().add(JLabelCNF_RESCAP_DTMF_CLAMPING);
    JLabelCNF_RESCAP_DTMF_CLAMPING.setBounds(36,178,250,18);
    JLabelCNF_RESCAP_TONE_CLAMPING.setText("CNF_RESCAP_TONE_CLAMPING");
    getContentPane().add(JLabelCNF_RESCAP_TONE_CLAMPING);
    JLabelCNF_RESCAP_TONE_CLAMPING.setBounds(36,196,250,14);
    JLabelCNF_RESCAP_ECHO_CANCELER.setText("CNF_RESCAP_ECHO_CANCELER");
    getContentPane().add(JLabelCNF_RESCAP_ECHO_CANCELER);
    JLabelCNF_RESCAP_ECHO_CANCELER.setBounds(36,210,250,15);
    JLabelCNF_RESCAP_EC_10_MS_WINDOW.setText("CNF_RESCAP_EC_10_MS_WINDOW");
    getContentPane().add(JLabelCNF_RESCAP_EC_10_MS_WINDOW);
    JLabelCNF_RESCAP_EC_10_MS_WINDOW.setBounds(36,225,260,15);
    JLabelCNF_RESCAP_EC_20_MS_WINDOW.setText("CNF_RESCAP_EC_20_MS_WINDOW");
    getContentPane().add(JLabelCNF_RESCAP_EC_20_MS_WINDOW);
    JLabelCNF_RESCAP_EC_20_MS_WINDOW.setBounds(36,240,260,15);
    JLabelCNF_RESCAP_EC_100_MS_CV.setText("CNF_RESCAP_EC_100_MS_CV");
    getContentPane().add(JLabelCNF_RESCAP_EC_100_MS_CV);
    JLabelCNF_RESCAP_EC_100_MS_CV.setBounds(36,255,260,15);
    JLabelCNF_RESCAP_EC_200_MS_CV.setText("CNF_RESCAP_EC_200_MS_CV");
    getContentPane().add(JLabelCNF_RESCAP_EC_200_MS_CV);
    JLabelCNF_RESCAP_EC_200_MS_CV.setBounds(36,270,260,15);
    JLabelCNF_RESCAP_COACHING.setText("CNF_RESCAP_COACHING");
    getContentPane().add(JLabelCNF_RESCAP_COACHING);
    JLabelCNF_RESCAP_COACHING.setBounds(36,285,250,15);
    JCreate.setText("Create");
    JCreate.setActionCommand("Create");
    // The explicit focus order forms a cycle: Create, Cancel, allocated_members,
    // application_string, then back to Create.
    JCreate.setNextFocusableComponent(JCancel);
    getContentPane().add(JCreate);
    JCreate.setBounds(324,252,121,24);
    JCancel.setText("Cancel");
    JCancel.setActionCommand("Cancel");
    JCancel.setNextFocusableComponent(Jallocated_members);
    getContentPane().add(JCancel);
    JCancel.setBounds(480,252,108,24);
    JPanel1.setBorder(etchedBorder1);
    JPanel1.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    getContentPane().add(JPanel1);
    JPanel1.setBounds(24,120,276,200);
    JPanel2.setBorder(etchedBorder2);
    JPanel2.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    getContentPane().add(JPanel2);
    JPanel2.setBounds(12,12,300,320);
    Jallocated_members.setNextFocusableComponent(Japplication_string);
    getContentPane().add(Jallocated_members);
    Jallocated_members.setBounds(504,24,76,26);
    JLabel4.setText("allocated_members");
    getContentPane().add(JLabel4);
    JLabel4.setBounds(360,24,150,24);
    JLabel5.setText("application_string");
    getContentPane().add(JLabel5);
    JLabel5.setBounds(360,60,150,26);
    Japplication_string.setNextFocusableComponent(JCreate);
    getContentPane().add(Japplication_string);
    Japplication_string.setBounds(504,60,86,24);
    JCNF_NO_ECHO_CANCEL.setText("CNF_NO_ECHO_CANCEL");
    JCNF_NO_ECHO_CANCEL.setActionCommand("CNF_NO_ECHO_CANCEL");
    getContentPane().add(JCNF_NO_ECHO_CANCEL);
    JCNF_NO_ECHO_CANCEL.setBounds(360,108,210,24);
    JCNF_NO_DTMF_CLAMPING.setText("CNF_NO_DTMF_CLAMPING");
    JCNF_NO_DTMF_CLAMPING.setActionCommand("CNF_NO_DTMF_CLAMPING");
    getContentPane().add(JCNF_NO_DTMF_CLAMPING);
    JCNF_NO_DTMF_CLAMPING.setBounds(360,132,210,24);
    JCNF_NO_TONE_CLAMPING.setText("CNF_NO_TONE_CLAMPING");
    JCNF_NO_TONE_CLAMPING.setActionCommand("CNF_NO_TONE_CLAMPING");
    getContentPane().add(JCNF_NO_TONE_CLAMPING);
    JCNF_NO_TONE_CLAMPING.setBounds(360,156,210,24);
    JCNF_NO_COACHING.setText("CNF_NO_COACHING");
    JCNF_NO_COACHING.setActionCommand("CNF_NO_COACHING");
    getContentPane().add(JCNF_NO_COACHING);
    JCNF_NO_COACHING.setBounds(360,180,210,24);
    JPanel3.setBorder(etchedBorder1);
    JPanel3.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    getContentPane().add(JPanel3);
    JPanel3.setBounds(348,96,240,122);
    JPanel4.setBorder(etchedBorder1);
    JPanel4.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    getContentPane().add(JPanel4);
    JPanel4.setBounds(324,12,283,220);

    // The dialog is not yet displayed here, so this request may have no visible effect until it is
    // shown.
    Japplication_string.requestFocus();

    // One listener serves both buttons and dispatches on the event source.
    SymAction lSymAction = new SymAction();
    JCancel.addActionListener(lSymAction);
    JCreate.addActionListener(lSymAction);

  }


  /**
   * Builds the dialog with no owner frame.
   */
  public JCreateConference() {
    this((Frame) null);
  }
  public JCreateConference(String title) {
    this();
    setTitle(title);
  }
  /**
   * Each time the dialog is shown it is placed at (50, 50).
   */
  public void setVisible(boolean b) {
    if (b)
      setLocation(50, 50);
    super.setVisible(b);
  }
  /**
   * The size taken before super.addNotify is the content size from the constructor. The insets
   * exist only once the native peer is created, so they are added here. Example: insets of 4 left,
   * 4 right, 23 top and 4 bottom turn 624x350 into 632x377.
   */
  public void addNotify() {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    super.addNotify();
    // The guard makes the insets get added only once, even if the peer is created again.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + d.width, insets.top+insets.bottom+d.height);
  }
  // Used for addNotify check.
  boolean frameSizeAdjusted = false;
  JLabel JLabel1 = new JLabel();
  JLabel JLabel2 = new JLabel();
  JLabel JLabel3 = new JLabel();
  JTextField JTextBoard = new JTextField();
  JTextField JTextBoardtype = new JTextField();
  JTextField JTextmax_members = new JTextField();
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
  JButton JCreate = new JButton();
  JButton JCancel = new JButton();
  JPanel JPanel1 = new JPanel();
  EtchedBorder etchedBorder1 = new EtchedBorder();
  JPanel JPanel2 = new JPanel();
  EtchedBorder etchedBorder2 = new EtchedBorder();
  JTextField Jallocated_members = new JTextField();
  JLabel JLabel4 = new JLabel();
  JLabel JLabel5 = new JLabel();
  JTextField Japplication_string = new JTextField();
  JCheckBox JCNF_NO_ECHO_CANCEL = new JCheckBox();
  JCheckBox JCNF_NO_DTMF_CLAMPING = new JCheckBox();
  JCheckBox JCNF_NO_TONE_CLAMPING = new JCheckBox();
  JCheckBox JCNF_NO_COACHING = new JCheckBox();
  JPanel JPanel3 = new JPanel();
  JPanel JPanel4 = new JPanel();

  /**
   * Routes each action to the handler for the button that fired it. Events from any other source
   * are ignored.
   */
  class SymAction implements java.awt.event.ActionListener {
    public void actionPerformed(java.awt.event.ActionEvent event) {
      Object object = event.getSource();
      if (object == JCancel)
        JCancel_actionPerformed(event);
      else if (object == JCreate)
        JCreate_actionPerformed(event);
    }
  }
  void JCancel_actionPerformed(java.awt.event.ActionEvent event) {
    JCancel_actionPerformed_Interaction1(event);
  }

    /**
     * Closes the dialog without touching flags, allocated_members or application_string, so cancel
     * keeps its true value.
     */
    void JCancel_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
    try {
      dispose();
    }
    catch (Exception e) {
    }
  }
  

  /**
   * Must run before the dialog is shown, so the fields and enabled states reflect the chosen
   * board. It also sets the field Conf used for the query.
   */
  public void SetDlg(Conf conf,int board,Dimension d,Point location) {
    Conf = conf;
    CNF_RESOURCE_INFO infos = new CNF_RESOURCE_INFO();
    // A return of 0 counts as success. Only then are the fields of infos displayed.
    int ret=Conf.JCnf.jcnfGetResourceInfo(board,infos);
    if( ret == 0){
      // The board number field receives infos.conference. The next two fields receive max_members
      // and available_members, matching the labels beside them rather than the field names.
      JTextBoard.setText(String.valueOf(infos.conference));
      JTextBoardtype.setText(String.valueOf(infos.max_members));
      JTextmax_members.setText(String.valueOf(infos.available_members));
    } else {
      JTextBoard.setText("");
      JTextBoardtype.setText("");
      JTextmax_members.setText("");
      // Forcing capabilities to 0 makes every test below fail. All options are then disabled and
      // modecoaching becomes false.
      infos.capabilities= 0;
    }

    // Enable each capability label (and its option) according to the board's capability bits.
    if( (infos.capabilities & CNF_RESCAP_ECHO_CANCELER) == CNF_RESCAP_ECHO_CANCELER){
      JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(true);
      JCNF_NO_ECHO_CANCEL.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_ECHO_CANCELER.setEnabled(false);
      JCNF_NO_ECHO_CANCEL.setEnabled(false);
    }
    JLabelCNF_RESCAP_ECHO_CANCELER.updateUI();
    JCNF_NO_ECHO_CANCEL.updateUI();

    if( (infos.capabilities & CNF_RESCAP_EC_10_MS_WINDOW) == CNF_RESCAP_EC_10_MS_WINDOW){
      JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_EC_10_MS_WINDOW.setEnabled(false);
    }
    JLabelCNF_RESCAP_EC_10_MS_WINDOW.updateUI();
    
    if( (infos.capabilities & CNF_RESCAP_EC_20_MS_WINDOW) == CNF_RESCAP_EC_20_MS_WINDOW){
      JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_EC_20_MS_WINDOW.setEnabled(false);
    }
    JLabelCNF_RESCAP_EC_20_MS_WINDOW.updateUI();
    if( (infos.capabilities & CNF_RESCAP_EC_100_MS_CV) == CNF_RESCAP_EC_100_MS_CV){
      JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_EC_100_MS_CV.setEnabled(false);
    }
    JLabelCNF_RESCAP_EC_100_MS_CV.updateUI();
    if( (infos.capabilities & CNF_RESCAP_EC_200_MS_CV) == CNF_RESCAP_EC_200_MS_CV){
      JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_EC_200_MS_CV.setEnabled(false);
    }
    JLabelCNF_RESCAP_EC_200_MS_CV.updateUI();
    // Besides the label and checkbox, this bit also decides modecoaching, which getModeCoaching
    // reads.
    if( (infos.capabilities & CNF_RESCAP_COACHING) == CNF_RESCAP_COACHING){
      JLabelCNF_RESCAP_COACHING.setEnabled(true);
      JCNF_NO_COACHING.setEnabled(true);
      modecoaching = true;
    }else{
      JLabelCNF_RESCAP_COACHING.setEnabled(false);
      JCNF_NO_COACHING.setEnabled(false);
      modecoaching = false;
    }
    JLabelCNF_RESCAP_COACHING.updateUI();
    JCNF_NO_COACHING.updateUI();
    if( (infos.capabilities & CNF_RESCAP_DTMF_CLAMPING) == CNF_RESCAP_DTMF_CLAMPING){
      JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(true);
      JCNF_NO_DTMF_CLAMPING.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_DTMF_CLAMPING.setEnabled(false);
      JCNF_NO_DTMF_CLAMPING.setEnabled(false);
    }
    JLabelCNF_RESCAP_DTMF_CLAMPING.updateUI();
    JCNF_NO_DTMF_CLAMPING.updateUI();
    if( (infos.capabilities & CNF_RESCAP_TONE_CLAMPING) == CNF_RESCAP_TONE_CLAMPING){
      JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(true);
      JCNF_NO_TONE_CLAMPING.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_TONE_CLAMPING.setEnabled(false);
      JCNF_NO_TONE_CLAMPING.setEnabled(false);
    }
    JLabelCNF_RESCAP_TONE_CLAMPING.updateUI();
    JCNF_NO_TONE_CLAMPING.updateUI();

    // This capability and the two below only enable a label, since no checkbox belongs to them.
    if( (infos.capabilities & CNF_RESCAP_AUTO_GAIN_CONTROL) == CNF_RESCAP_AUTO_GAIN_CONTROL){
      JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.setEnabled(false);
    }
    JLabelCNF_RESCAP_AUTO_GAIN_CONTROL.updateUI();
    if( (infos.capabilities & CNF_RESCAP_TALKER_PRIVILEGE) == CNF_RESCAP_TALKER_PRIVILEGE){
      JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_TALKER_PRIVILEGE.setEnabled(false);
    }
    JLabelCNF_RESCAP_TALKER_PRIVILEGE.updateUI();
    if( (infos.capabilities & CNF_RESCAP_ACTIVE_TALKER) == CNF_RESCAP_ACTIVE_TALKER){
      JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(true);
    }else{
      JLabelCNF_RESCAP_ACTIVE_TALKER.setEnabled(false);
    }
    JLabelCNF_RESCAP_ACTIVE_TALKER.updateUI();

    // Centres the dialog over the area given by location and d, using integer division. Example:
    // location (100,100), d 800x600 and a 632x377 dialog give x = 100 + 168/2 = 184 and y = 100 +
    // 223/2 = 211.
    Dimension dialogSize = this.getSize();
    this.setLocation(new Point(location.x + (d.width - dialogSize.width) / 2,
                               location.y + (d.height - dialogSize.height) / 2));
  }
  void JCreate_actionPerformed(java.awt.event.ActionEvent event) {
    JCreate_actionPerformed_Interaction1(event);
  }

    /**
     * Collects the chosen options into the fields and closes the dialog. If allocated_members is
     * not a valid integer, it keeps the dialog open instead.
     */
    void JCreate_actionPerformed_Interaction1(java.awt.event.ActionEvent event) {
      // The reset makes each checked constant count once per press. Without it, pressing Create
      // again after a failed parse would add the constants twice.
      flags = 0;
      // A disabled box can still count here if it was checked before SetDlg disabled it.
      if(JCNF_NO_ECHO_CANCEL.isSelected())
 	flags+=CNF_NO_ECHO_CANCEL;
      if(JCNF_NO_DTMF_CLAMPING.isSelected())
	flags+=CNF_NO_DTMF_CLAMPING;
      if(JCNF_NO_TONE_CLAMPING.isSelected())
	flags+=CNF_NO_TONE_CLAMPING;
      if(JCNF_NO_COACHING.isSelected())
	flags+=CNF_NO_COACHING;

      application_string = Japplication_string.getText();
      // An empty field skips parsing and keeps the earlier value.
      if(Jallocated_members.getText().length()!=0){
	try{
          // Integer.parseInt accepts a leading sign. Text such as "12a", or a number beyond int
          // range such as "99999999999", throws and takes the error branch.
          allocated_members = Integer.parseInt(Jallocated_members.getText());
        }catch(Exception ee){
	  // After the message, focus and full selection return to the bad field. The early return
	  // leaves cancel true and the dialog open, though flags and application_string are already
	  // updated.
	  JOptionPane.showMessageDialog(getParent(),"Allocated member shoud be an integer.");
	  Jallocated_members.requestFocus();
	  Jallocated_members.selectAll();
          return;
        }
      }

      // Cleared only after every input has been read and validated.
      cancel = false;
      
      try {
	dispose();
        }
        catch (Exception e) {
	}
  }
}
