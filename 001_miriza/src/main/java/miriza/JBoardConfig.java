/*
 * Dialog for editing a trunk board's identifier, protocol and number of lines, held in a
 * BoardConfig. The constructor builds the form, calls bc.Read() and copies bc's values into the
 * text fields. OK parses the fields back into bc and calls bc.Write() before closing, while Cancel
 * closes without writing. bCancel stays true unless Write succeeds, so a caller can check it once
 * a modal dialog returns.
 */
package miriza;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

public class JBoardConfig extends JDialog
{
  /**
   * Source of the field values on opening and target of OK, which stores the fields into it one by
   * one before writing.
   */
  private BoardConfig bc = new BoardConfig();
  boolean bCancel = true; // set to false once the configuration was saved with the JOK button

  public JBoardConfig(Frame parent, boolean modal)
  {
    super(parent, modal);
    setTitle("JMiriZa [Trunk Configuration]");
    getContentPane().setLayout(new GridBagLayout());
    // Size before insets; addNotify later grows it by the window's border insets.
    setSize(272,180);
    setVisible(false);
    JLabel1.setText("Board identifier");
    JLabel1.setDisplayedMnemonic((int)'B');
    // With setLabelFor, the B mnemonic moves focus to the board id field.
    JLabel1.setLabelFor(JBoardId);
    JLabel1.setNextFocusableComponent(JLabel2);
    // GridBagLayout places each component when the dialog is laid out, so the setBounds calls
    // after each add are replaced at that point.
    getContentPane().add(JLabel1, new GridBagConstraints(0, 0, 3, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12,36,0,0), 9, 9));
    JLabel1.setBounds(45,12,96,24);
    JBoardId.setToolTipText("AG board identifier (see ag.cfg)");
    getContentPane().add(JBoardId, new GridBagConstraints(4, 0, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12,12,0,0), 44, 5));
    JBoardId.setBounds(165,12,48,24);
    JLabel2.setText("Protocol");
    JLabel2.setDisplayedMnemonic((int)'P');
    JLabel2.setLabelFor(JProtocol);
    JLabel2.setNextFocusableComponent(JLabel3);
    getContentPane().add(JLabel2, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12,36,0,0), 43, 8));
    JLabel2.setBounds(45,48,91,23);
    JProtocol.setToolTipText("Line protocol (lps0, isd0, nocc etc...)");
    getContentPane().add(JProtocol, new GridBagConstraints(4, 1, 3, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12,12,0,0), 59, 6));
    JProtocol.setBounds(165,48,63,25);
    JLabel3.setText("Number of line(s)");
    JLabel3.setDisplayedMnemonic((int)'N');
    JLabel3.setLabelFor(JNbLines);
    // Focus order runs the three labels in a loop, while the buttons chain OK to Cancel to the
    // board id field.
    JLabel3.setNextFocusableComponent(JLabel1);
    getContentPane().add(JLabel3, new GridBagConstraints(0, 3, 4, 2, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11,36,0,0), 11, 12));
    JLabel3.setBounds(45,84,108,27);
    JNbLines.setToolTipText("Number of lines on the trunk board");
    getContentPane().add(JNbLines, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(11,12,0,0), 34, 5));
    JNbLines.setBounds(165,84,38,24);
    JOK.setText("OK");
    JOK.setActionCommand("OK");
    JOK.setNextFocusableComponent(JCancel);
    JOK.setToolTipText("OK, save JMiriZa.ini");
    JOK.setMnemonic((int)'O');
    getContentPane().add(JOK, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21,36,24,0), 33, -1));
    JOK.setBounds(45,132,84,24);
    JCancel.setText("Cancel");
    JCancel.setActionCommand("Cancel");
    JCancel.setNextFocusableComponent(JBoardId);
    JCancel.setMnemonic((int)'C');
    getContentPane().add(JCancel, new GridBagConstraints(3, 5, 5, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21,0,24,26), 23, -1));
    JCancel.setBounds(141,132,96,24);
    // Read runs before the fields are filled, so they show bc's values as that call leaves them.
    bc.Read();
    // init fields...
    JBoardId.setText(String.valueOf(bc.id));
    JNbLines.setText(String.valueOf(bc.NbLines));
    JProtocol.setText(bc.Protocol);
    // One listener serves both buttons and dispatches by event source.
    SymAction lSymAction = new SymAction();
    JOK.addActionListener(lSymAction);
    JCancel.addActionListener(lSymAction);
  }

  public JBoardConfig()
  {
    // Modeless, with no parent.
    this((Frame)null, false);
  }

  public JBoardConfig(JFrame parent)
  {
    // A JFrame parent gives a modal dialog, so setVisible(true) blocks until the dialog is
    // disposed.
    this(parent, true);
  }

  public JBoardConfig(String title)
  {
    this();
    setTitle(title);
  }

  /**
   * Shows or hides the component depending on the boolean flag b.
   * @param b  if true, show the component; otherwise, hide the component.
   * @see java.awt.Component#isVisible
   */
  public void setVisible(boolean b)
  {
    if(b)
    {
      // Every show places the dialog at 50,50, replacing any location set earlier, such as by
      // SetDlg.
      setLocation(50, 50);
    }
    super.setVisible(b);
  }

  public void addNotify()
  {
    // Record the size of the window prior to calling parents addNotify.
    Dimension d = getSize();
    super.addNotify();
    // The flag limits the inset growth to one time, so a later addNotify after the native window
    // is rebuilt does not enlarge the dialog again.
    if (frameSizeAdjusted)
      return;
    frameSizeAdjusted = true;
    // Adjust size of frame according to the insets and menu bar
    Insets insets = getInsets();
    // For the 272 by 180 size, with insets of 4 left, right and bottom and 23 on top, the dialog
    // becomes 280 by 207.
    setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
  }

  // Used by addNotify
  boolean frameSizeAdjusted = false;

  //{{DECLARE_CONTROLS
  JLabel JLabel1 = new JLabel();
  JTextField JBoardId = new JTextField();
  JLabel JLabel2 = new JLabel();
  JTextField JProtocol = new JTextField();
  JLabel JLabel3 = new JLabel();
  JTextField JNbLines = new JTextField();
  JButton JOK = new JButton();
  JButton JCancel = new JButton();
  //}}

  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      if(object == JOK)
        JOK_actionPerformed(event);
      else if(object == JCancel)
        JCancel_actionPerformed(event);
    }
  }

  /*
   * ..........................................................
   *  this is called when user clicks on button "OK"
   * ..........................................................
   */
  void JOK_actionPerformed(ActionEvent event)
  {
    // An empty board id returns with no message, nothing written and the dialog still open.
    if(JBoardId.getText().length()==0)
    {
      return;
    }
    
    // A non-numeric id or line count is refused with a warning, leaving the dialog open with
    // nothing written.
    try
    {
      // bc.id is set before the line count is checked, so id 12 with an empty line count returns
      // with bc.id already 12 but nothing written.
      bc.id = Integer.parseInt(JBoardId.getText());

      if(JNbLines.getText().length()==0)
      {
        return;
      }

      // Text such as 2a fails here, after bc.id was already updated.
      bc.NbLines = Integer.parseInt(JNbLines.getText());
    }
    catch (NumberFormatException e)
    {
      JOptionPane.showMessageDialog(this,"Board id and number of lines should be integers.","JMiriZa",JOptionPane.WARNING_MESSAGE);
      return;
    }
    
    // An empty protocol likewise returns silently, with id and line count already stored in bc but
    // not written.
    if(JProtocol.getText().length()==0)
    {
      return;
    }
    
    bc.Protocol = JProtocol.getText();
    // On failure bc.sError is shown and bCancel stays true; the dialog closes in both cases.
    if (!bc.Write())
    {
      JOptionPane.showMessageDialog(this,bc.sError,"JMiriZa",JOptionPane.WARNING_MESSAGE);
    }
    else
    {
      bCancel = false;  // no cancel
    }
    JOK_actionPerformed_Interaction1(event);
  }

  void JOK_actionPerformed_Interaction1(ActionEvent event)
  {
    try
    {
      dispose();
    }
    catch (Exception e)
    {
    }
  } 

  void JCancel_actionPerformed(ActionEvent event)
  {
    try
    {
      // Cancel leaves bCancel true and calls no Write, so nothing is saved.
      dispose();
    }
    catch (Exception e)
    {
    }
  } 

  public void SetDlg(Dimension ld,Point lp)
  {
    // Centres over the area at lp of size ld using integer division; lp 100,100, ld 800 by 600 and
    // a 280 by 207 dialog give 360,296.
    Dimension d = getSize();
    setLocation(new Point((lp.x + (ld.width - d.width)/2),(lp.y + (ld.height - d.height)/2)));
  }

} // JDialog
