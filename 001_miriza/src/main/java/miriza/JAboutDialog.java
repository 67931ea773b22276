/*
 * Builds the About dialog: an icon loaded from the images directory and the program name side by
 * side in grid row 0, and an OK button spanning both columns in row 1. SymAction routes the
 * button's events to JOK_actionPerformed, which disposes the dialog. SetDlg positions the dialog
 * from its current size, so it is meant to run after the constructor has set that size.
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
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Dialog opened by Help > About...: shows the program's name; OK closes it.
 */
public class JAboutDialog extends JDialog
{
  public JAboutDialog(Frame parent)
  {
    super(parent);
    setTitle("JMiriZa [About]");
    getContentPane().setLayout(new GridBagLayout());
    // The size is fixed here because SetDlg later reads it through getSize to centre the dialog.
    setSize(272,160);
    setVisible(false);
    // The path is relative, so it is resolved against the process's working directory.
    JLabelImage.setIcon(new ImageIcon("images" + File.separator + "about.gif"));
    getContentPane().add(JLabelImage, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12,12,0,12), 0, 0));
    JLabelName.setText("JMiriZa");
    getContentPane().add(JLabelName, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(12,0,0,12), 0, 0));
    JOK.setText("OK");
    JOK.setActionCommand("OK");
    JOK.setMnemonic((int)'O');
    // A grid width of 2 makes the button span both columns, and the internal x padding of 33
    // widens it beyond its text.
    getContentPane().add(JOK, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(21,12,12,12), 33, -1));
    JOK.addActionListener(new SymAction());
  }

  //{{DECLARE_CONTROLS
  JLabel JLabelImage = new JLabel();
  JLabel JLabelName = new JLabel();
  JButton JOK = new JButton();
  //}}

  class SymAction implements ActionListener
  {
    public void actionPerformed(ActionEvent event)
    {
      Object object = event.getSource();
      // Events from any other source are ignored.
      if(object == JOK)
        JOK_actionPerformed(event);
    }
  }

  void JOK_actionPerformed(ActionEvent event)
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
   * Centres the dialog on a region of size ld at lp.
   */
  public void SetDlg(Dimension ld,Point lp)
  {
    Dimension d = getSize();
    // For a region of 800x600 at (100,50) and the 272x160 dialog, x = 100 + (800-272)/2 = 364 and
    // y = 50 + (600-160)/2 = 270. A dialog larger than the region gets negative offsets and lands
    // left of or above lp.
    setLocation(new Point((lp.x + (ld.width - d.width)/2),(lp.y + (ld.height - d.height)/2)));
  }

} // JDialog
