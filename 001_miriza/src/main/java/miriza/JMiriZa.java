/*
 * Runs a Swing desktop front end that drives conferencing hardware through the JCta and JCnf
 * calls. At startup it reads the board configuration, initializes the services, starts a Conf
 * thread and one Channel thread per line, then shows the channels in a table, opened resources,
 * conferences and members in a tree, and their attributes in editable tables. Every button and
 * menu item reports to one SymAction listener, whose handlers call JCnf and then mirror the result
 * in the tree model, the per-conference JCnfViewer cards and three shared maps. Tree selection
 * drives the rest: JTree1_valueChanged records the selected resource, conference or member,
 * enables the matching buttons and refills the attribute tables from the board. JoinConference,
 * SetChannelState, SetChannelLink and SetChannelsActive are public entry points, and show_string
 * writes to the Errors tab on the event thread.
 */
package miriza;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.JWindow;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.WindowConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.text.StringContent;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import lorvoza.JCnfDef;
import lorvoza.JCta;
import lorvoza.JCtaDef;

/**
 * Main window that owns all application state. The MEMBER_ATTR_*, CONF_ATTR_* and CNF_RESCAP_*
 * constants used unqualified below come from the implemented interfaces, since nothing else in
 * scope supplies them.
 */
public class JMiriZa extends JFrame implements CstChannel,JCtaDef, JCnfDef {

	
	private int resourceCount = 0;
	/**
	 * Number of active lines; the default is replaced by configure() from bc.NbLines before
	 * StartChannels uses it. It bounds every loop over Chn, CCdata and the actives array, so it
	 * must not exceed the 512 slots of Chn.
	 */
	public int nbLines = 8;
	/**
	 * Board id handed to every Channel constructor; configure() overwrites it with bc.id.
	 */
	public int TrunkBoard = 0;

	/**
	 * Protocol name handed to every Channel constructor; configure() overwrites it with
	 * bc.Protocol.
	 */
	public String Protocol = "lps0";

	/**
	 * StartChannels fills only indexes 0 to nbLines-1 and leaves the remaining slots null, which
	 * is why the call handlers test Chn[selectedRow] against null.
	 */
	public Channel[] Chn = new Channel[512];
	public String[] InitSrvList = {"ADI","NCC","SWI","VCE","CNF"};
	public String[] InitMgrList = {"ADIMGR","ADIMGR","SWIMGR","VCEMGR","CNFMGR"};

	/**
	 * Shares its name with its type; it stays null until StartChannels creates it, and every JCnf
	 * call in the handlers goes through Conf.JCnf.
	 */
	Conf Conf;
	  
	/**
	 * Must equal the 20 rows of MemberAttr: setActionSelectionMbr writes rows 0 to
	 * NbMemberAttributes-1, and MyJTable.editingStopped looks up the attribute id with
	 * MemberAttrib[row].
	 */
	int NbMemberAttributes = 20;   
	int[] MemberAttrib = new int[NbMemberAttributes];
	/**
	 * Attribute ids indexed by row of the ConfAttr table; editingStopped uses ConfAttrib[row] to
	 * turn an edited row into an id.
	 */
	int[] ConfAttrib = new int[4];
	/**
	 * Counts the conferences held in Conf1 and Conf2. A new conference takes the first free slot,
	 * and closing one of them clears its slot and decrements the count.
	 */
	int CountConf = 0;

	/**
	 * First and second remembered conference nodes, filled by ButtonCreateConference and read by
	 * JoinConference(1 or 2).
	 */
	private CnfMutableTreeNode Conf1 = null;
	private CnfMutableTreeNode Conf2 = null;

	/**
	 * Maps a line number (Integer) to the member node that occupies it; a key being present makes
	 * JoinConference and ButtonCnx refuse that line. Joins started from the GUI are stored under
	 * key -1.
	 */
	public Hashtable NodeFromLine = new Hashtable();
	/**
	 * Maps a conference id (Integer) to its JCnfViewer, so member joins, leaves and activity
	 * changes can find the panel to update.
	 */
	public Hashtable ViewerFromConf = new Hashtable();
	/**
	 * Reverse of the CNX mapping: member id (Integer) to the line it was connected to, read
	 * through getLine.
	 */
	public Hashtable LineTmp = new Hashtable();
	/**
	 * Set only by JTree1_valueChanged. Selecting a conference or member leaves selectedRes
	 * untouched, so Create Conf keeps using the last resource selected.
	 */
	private CnfMutableTreeNode selectedRes = null;
	private CnfMutableTreeNode selectedCnf = null;

	public CnfMutableTreeNode selectedMbr = null;
	private JSplitPane mainSplitPane;
	private JSplitPane splitPane;
	private JPanel mainPanel = new JPanel(false);
	private JPanel activityPanel = new JPanel(false);
	/**
	 * A single listener instance shared by every button and menu item; SymAction routes by event
	 * source, not by action command.
	 */
	SymAction lSymAction = new SymAction();
	private JButton Buttonleave = new JButton("Exit Application");

	
	Image membertalking;
	private Image membermute;
	private ImageIcon rbgreen;
	private ImageIcon phoneCall = new ImageIcon("images" + File.separator + "phone_call.gif");
	private ImageIcon phoneOver = new ImageIcon("images" + File.separator + "phone_over.gif");

	private ImageIcon rbred;
		
	private String home;
	
	/**
	 * Builds the whole window in a fixed order: images, menu, split panes, panels, exit button,
	 * then configure() for line count, board and protocol, and only after that StartChannels(),
	 * which relies on those values. The frame stays hidden here; main makes it visible.
	 */
	public JMiriZa(boolean local) {
		try {
			// In local mode home is the empty string, otherwise the user's home directory followed
			// by a separator.
			if (local) {
				home="";	
			}
			else {
				home = System.getProperty("user.home") + File.separator;
			}
			System.out.println("------------- JAVA DEMO -------------");
			System.out.println(myCalendar.getTime().toString());
			System.out.println("OS:"+System.getProperty("os.name"));
			
			// create the splash screen
			createSplashScreen();
			// The splash window is built on this thread but shown on the event thread; a second
			// invokeLater at the end hides it, so it stays up while configuration and channel
			// start run.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					showSplashScreen();
				}
			});
			
			ImageDemo = new ImageIcon(
					"images" + File.separator + "MiriZa.gif");
			membertalking =
					DemoImages.getImage(
							"images" + File.separator + "member_talking.gif",
							this);
			membermute =
					DemoImages.getImage(
							"images" + File.separator + "member_mute.gif",
							this);
			rbred =
					new ImageIcon(
							"images" + File.separator + "rbred.gif");
			rbgreen =
					new ImageIcon(
							"images" + File.separator + "rbgreen.gif");
			super.setIconImage(ImageDemo.getImage());
			setMenu();
			// Top half holds the channel table, tree and attribute cards; bottom half holds the
			// Errors and Conference Activity tabs. The divider starts 350 pixels from the top.
			mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainPanel, activityPanel);
			mainSplitPane.setOneTouchExpandable(true);
			getContentPane().setLayout(new BorderLayout());
			getContentPane().add(mainSplitPane);
			mainSplitPane.setDividerLocation(350);
			setMainPanel();
			setActivityPanel();
			JPanel exitButtonPanel = new JPanel();
			exitButtonPanel.setLayout(new BoxLayout(exitButtonPanel, BoxLayout.X_AXIS));
			exitButtonPanel.setAlignmentX(1.0f);
			Buttonleave.setPreferredSize(new Dimension(125, 25));
			Buttonleave.setMinimumSize(new Dimension(125, 25));
			Buttonleave.setMaximumSize(new Dimension(125, 25));
			exitButtonPanel.add(Box.createRigidArea(new Dimension(0, 10)));
			exitButtonPanel.add(Box.createHorizontalGlue());
			exitButtonPanel.add(Buttonleave);
			exitButtonPanel.add(Box.createRigidArea(new Dimension(10, 10)));
			getContentPane().add(exitButtonPanel, BorderLayout.SOUTH);
			setTitle("JMiriZa");
			// Closing the window does nothing by itself; SymWindow routes the close request to
			// exitApplication, which asks for confirmation and stops the threads first.
			setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
			EmptyBorder eb = new EmptyBorder(5, 5, 5, 5);
			SoftBevelBorder sb = new SoftBevelBorder(BevelBorder.RAISED);
			mainSplitPane.setBorder(new CompoundBorder(eb, sb));
			getContentPane().setBackground(new Color(204, 204, 204));
			setSize(858, 650);
			setVisible(false);
			this.addWindowListener(new SymWindow(this));
			Buttonleave.addActionListener(lSymAction);
			configure();
			// Selecting row 0 (the root) fires JTree1_valueChanged, which lands in the
			// empty-selection state with only Open Res enabled.
			JTree1.setSelectionInterval(0, 0);
			StartChannels();
			// close the splash screen
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					hideSplash();
				}
			});
		} catch (Throwable e) {
			// Any failure during construction, including a failed service start, goes to showError
			// type 4, which shows a warning and exits with code 1.
			showError(4, 0, e.getMessage());
		}
	}

	/**
	 * splash screen management
	 */
	private JWindow splashScreen=null; 
	private JLabel splashLabel=null;
	private ResourceMgr resourceMgr;
	/**
	 * Paints the member_talking image scaled to 88 by 59 with a yellow wait message, and centres
	 * the window. pack() replaces the 100 by 100 size with the preferred size: a packed size of
	 * 150 by 60 on a 1920 by 1080 screen gives the location (885, 510).
	 */
	public void createSplashScreen() {
		
		// Create a Panel to draw a message into the splash screen
		membertalking =
				DemoImages.getImage(
						"images" + File.separator + "member_talking.gif",
						this);
		splashLabel = new JLabel("Demo java");
		JPanel splashPanel = new JPanel() {
			public void paint(Graphics g) {
				g.drawImage(membertalking, 0, 0,88,59, null);	
				g.setColor(Color.yellow);
				g.setFont(new Font("Helvetica-Bold", Font.BOLD, 10));
				g.drawString("Wait... initializing demo",5,13);
			}
		};
		
		// Create the splash screen and add the label
		splashScreen = new JWindow();
		membertalking =
				DemoImages.getImage(
						"images" + File.separator + "member_talking.gif",
						this);
		splashScreen.getContentPane().setLayout(new BorderLayout());
		splashScreen.getContentPane().add(splashLabel, BorderLayout.WEST);
		splashScreen.getContentPane().add(splashPanel, BorderLayout.CENTER);
		splashScreen.setSize(new Dimension(100,100));
		splashScreen.pack();
		
		// Get the screen size
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();

		// Set the frame position
		splashScreen.setLocation(
			screenSize.width / 2 - (splashScreen.getSize().width / 2),
			screenSize.height / 2 - (splashScreen.getSize().height / 2));
	}
	
	/**
	 * Runs on the event thread through invokeLater from the constructor.
	 */
	public void showSplashScreen() {
		splashScreen.show();	
	}
	
	/**
	 * Drops the window and label references, so it must run once, after showSplashScreen; a later
	 * show would find splashScreen null.
	 */
	public void hideSplash() {
		splashScreen.setVisible(false);
		splashScreen =null;
		splashLabel=null;
				
	}
	
	private BoardConfig bc = new BoardConfig();
	/**
	 * When the stored board configuration cannot be read, a modal JBoardConfig dialog asks for it,
	 * and Cancel ends the process with code 1. The configuration is read again afterwards, and its
	 * line count, board id and protocol replace the field defaults.
	 */
	private void configure() {
		if (!bc.Read()) {
			JBoardConfig BoardConfigDlg = new JBoardConfig();
			try {
				BoardConfigDlg.setModal(true);
				BoardConfigDlg.SetDlg (getSize (), getLocation ());
				BoardConfigDlg.show();
			} catch (Throwable exc) {showError (3, 0, "Error in configuring"); }
			if (BoardConfigDlg.bCancel) System.exit( 1 );
		}
		bc.Read();

		this.nbLines = bc.NbLines;
		this.TrunkBoard = bc.id;
		this.Protocol = bc.Protocol;

	}


	/**
	 * Always builds in local mode, then replaces the default title.
	 */
	public JMiriZa(String Title) {

		this(true);
	    setTitle(Title);
		
	}

	
  /**
   * The first argument "local", compared without case, selects local mode. Any other value, no
   * arguments, or an exception while checking (such as an empty array) selects the home-directory
   * mode.
   */
  public static void main(String[] args) {
	boolean local = false;
	try {  
		try {
			// local or remote
			if ((args!=null)&&(args[0]!=null)&&(args[0].toString().compareToIgnoreCase("local")==0)) {
					local=true;
			}
			else local=false;
		}
		catch (Throwable e) {
			local=false;
		}
	  try {
	 	// Forces the cross-platform look and feel; if it cannot be set the default stays and the
	 	// error is ignored.
	 	UIManager.setLookAndFeel(UIManager.getCrossPlatformLookAndFeelClassName());
	  }
	  catch (Exception e) {
	  }

	  // the main window
      JMiriZa frame = new JMiriZa(local);
      frame.setVisible(true);
    } catch (Throwable t) {
      t.printStackTrace();
      System.exit(1);
    }
  }

  
  // Tree and info data
	CnfMutableTreeNode root = new CnfMutableTreeNode(0, 0, 0);
	DefaultTreeModel stringTreeModel1 = new DefaultTreeModel(root);
	ImageIcon newIcon = new ImageIcon();
	ImageIcon openIcon = new ImageIcon();
	ImageIcon saveIcon = new ImageIcon();
	ImageIcon cutIcon = new ImageIcon();
	ImageIcon copyIcon = new ImageIcon();
	ImageIcon pasteIcon = new ImageIcon();
	ImageIcon aboutIcon = new ImageIcon();

	/**
	 * One row per line with columns channel number, state and link. It stays null until
	 * StartChannels builds it.
	 */
	Object[][] CCdata;

  /**
   * After a Yes answer: asks every channel to stop, joins each one in line order, then stops and
   * joins the Conf thread, and exits with code 0. A No answer returns without touching any thread.
   * Channels are stopped before Conf, which they were started against.
   */
  void exitApplication () {

    try
    {
      Toolkit.getDefaultToolkit ().beep ();
      int nSel = JOptionPane.showConfirmDialog (
	  		this, "Do you really want to exit?","JMiriZa - Exit", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (nSel == JOptionPane.YES_OPTION)
      {
	this.StopChannels();
	for(int i=0;i<nbLines;i++) {
			Chn[i].join();	
			// join() without a timeout blocks until the thread ends; this loop marks the channel
			// "Not Stopped", sets Fin and joins again while isAlive still reports true.
			while(Chn[i].isAlive()) {
				System.out.println("\nChannel: "+i+" not stopped.");
				SetChannelState(i,"Not Stopped");
				Chn[i].setPriority(Thread.MAX_PRIORITY);
				Chn[i].Fin=true;
				Chn[i].join();
			}
		}
	this.StopConf();
	Conf.join();
	// Same pattern for the conference thread: interrupt, raise priority and join while it is still
	// alive.
	while (Conf.isAlive())
	  {
	  	Conf.interrupt();
		
	  	Conf.setPriority(Thread.MAX_PRIORITY);
		Conf.join();
		System.out.println("Thread Conf alive. Please abort the program\n");
	  }
		System.exit(0);      }
    }
    catch (Exception exc)
    {
      System.out.println("Unexpected error->:" + exc );
    }
  }

  /**
   * Forwards windowClosing to MiriZa_windowClosing only when the event comes from the frame it was
   * built for.
   */
  static class SymWindow extends
      java.awt.event.WindowAdapter {
    JMiriZa adaptee;

    SymWindow(JMiriZa adaptee) {
      this.adaptee = adaptee;
    }

    public void windowClosing(
        java.awt.event.WindowEvent event) {
      Object object = event.getSource();
      if (object == adaptee) {
        adaptee.MiriZa_windowClosing(event);
      }
    }
  }

  void MiriZa_windowClosing(
      java.awt.event.WindowEvent event) {
    exitApplication();
  }
  
  /**
   * Compares the event source against each button and menu item by identity. A
   * NullPointerException thrown by any handler, for example Create Conf pressed with no resource
   * recorded, is dropped silently, and the action simply has no effect.
   */
  class SymAction implements java.awt.event.ActionListener {
    
	public void actionPerformed(java.awt.event.ActionEvent event) 
    {
	  try
      {
        Object object = event.getSource();

        if (object == menuItemAbout)
        aboutItem_actionPerformed(event);
        else if (object == menuItemExit)
        exitApplication();
        else if (object == ButtonCall)
        ButtonCall_actionPerformed(event);
        else if (object == ButtonRelease)
        ButtonRelease_actionPerformed(event);
        else if (object == ButtonCnx)
        ButtonCnx_actionPerformed(event);
        else if (object == ButtonUncnx)
        ButtonUncnx_actionPerformed(event);
        else if (object == ButtonOpenResource)
      	ButtonOpenResource_actionPerformed(event);
        else if (object == ButtonCloseResource)
        ButtonCloseResource_actionPerformed(event);
        else if (object == ButtonCreateConference)
        ButtonCreateConference_actionPerformed(event);
        else if (object == ButtonCloseConference)
        ButtonCloseConference_actionPerformed(event);
        else if (object == ButtonResizeConference)
        ButtonResizeConference_actionPerformed(event);
        else if (object == ButtonJoinConference)
        ButtonJoinConference_actionPerformed(event);
        else if (object == ButtonLeaveConference)
        ButtonLeaveConference_actionPerformed(event);
        else if (object == Buttonleave)
        exitApplication();
        else if (object == menuItemBoarConfiguration)
        JMenuItemBoarConfiguration_actionPerformed(event);
	  }
      catch (NullPointerException exc)
      {
      }
      
    }
  }

  /**
   * Shows the modal About dialog placed from the frame's size and location; any exception is
   * ignored.
   */
  void aboutItem_actionPerformed(
      java.awt.event.ActionEvent event) {
    try {
      JAboutDialog AboutDialogDlg = new JAboutDialog(this);
      AboutDialogDlg.SetDlg(getSize(), getLocation());
      AboutDialogDlg.setModal(true);
      AboutDialogDlg.show();
    } catch (Exception excep) {
    }
  }

	/**
	 * Initializes the CTA managers listed in InitMgrList, paired by index with the services in
	 * InitSrvList. Both arrays must have the same length. If no conferencing resource is found,
	 * the process exits with code 1 after a warning.
	 */
	public void StartChannels() {
	// Services must be initialized before Conf is built, because Conf and every Channel take their
	// handles from this context.
	new JCta().jctaInitalize(InitSrvList,InitMgrList);
	Conf = new Conf(this);
	resourceMgr = new ResourceMgr();
	if(!resourceMgr.hasResource()){
		try{
			Toolkit.getDefaultToolkit().beep();
			JOptionPane.showMessageDialog(null, "no conferencing resource found", "JMiriZa", JOptionPane.WARNING_MESSAGE);
		}catch(Exception e){}
		System.exit(1);
	}
	
	// The conference thread starts only after a resource has been confirmed; without one the
	// process has already exited.
	Conf.start();

	// member attribute ids, in the order of the MemberAttr table rows
	MemberAttrib[0] =MEMBER_ATTR_EC_ENABLE;
	MemberAttrib[1] =MEMBER_ATTR_EC_GAIN;
	MemberAttrib[2] =MEMBER_ATTR_EC_PREDELAY;
	MemberAttrib[3] =MEMBER_ATTR_INPUT_AGC_ENABLE;
	MemberAttrib[4] =MEMBER_ATTR_INPUT_AGC_TARGETAMPL;
	MemberAttrib[5] =MEMBER_ATTR_INPUT_AGC_SILENCEAMPL;
	MemberAttrib[6] =MEMBER_ATTR_OUTPUT_AGC_ENABLE;
	MemberAttrib[7] =MEMBER_ATTR_OUTPUT_AGC_TARGETAMPL;
	MemberAttrib[8] =MEMBER_ATTR_OUTPUT_AGC_SILENCEAMPL;
	MemberAttrib[9] =MEMBER_ATTR_INPUT_GAIN;
	MemberAttrib[10] =MEMBER_ATTR_OUTPUT_GAIN;	
	MemberAttrib[11] =MEMBER_ATTR_TALKER_ENABLE;
	MemberAttrib[12] =MEMBER_ATTR_LISTENER_ENABLE;
	MemberAttrib[13] =MEMBER_ATTR_TALKER_PRIVILEGE;
	MemberAttrib[14] =MEMBER_ATTR_DTMF_CLAMPING_ENABLE;
	MemberAttrib[15] =MEMBER_ATTR_TONE_CLAMPING_ENABLE;
	MemberAttrib[16] =MEMBER_ATTR_SELF_ECHO_ENABLE;
  	MemberAttrib[17] =MEMBER_ATTR_INPUT_G711_LAW;
	MemberAttrib[18] =MEMBER_ATTR_OUTPUT_G711_LAW;
   	MemberAttrib[19] =MEMBER_ATTR_DTMF_CLAMPING_DELAYLINE;


	// conference attribute ids, in the order of the ConfAttr table rows
	ConfAttrib[0] =CONF_ATTR_NUM_LOUDEST_SPEAKERS;
	ConfAttrib[1] =CONF_ATTR_EVENT_MASK;
	ConfAttrib[2] =CONF_ATTR_ACTIVE_TALKERS;
	ConfAttrib[3] =CONF_ATTR_ACTIVE_TALKERS_TIMER;


	  // Fills CCdata while starting the channels; row i always describes line i, which is how
	  // SetChannelState and SetChannelLink address it.
	  CCdata = new Object[nbLines][3];
	// create the default channels
	for(int i=0;i<nbLines;i++) {
	  Chn[i] = new Channel(TrunkBoard,i,Protocol,this);
	  
	  // Each channel copies the conference thread's handle, so Conf must exist before any channel
	  // is built.
	  Chn[i].cnfctahd = Conf.cta_handles.ctahd;
  	  Chn[i].start();
	  CCdata[i][0]=new Integer(i);
	  CCdata[i][1]="Wait";
	  CCdata[i][2]="";
	 }
    // Replaces the table model with a read-only one over CCdata, with typed columns so the channel
    // number sorts and renders as an Integer.
    JCC.setModel(new DefaultTableModel(CCdata, CCnames) {
		Class[] types = { Integer.class, String.class, String.class };
		
		public Class getColumnClass(int columnIndex) {
			return types[columnIndex];
		}
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	});
	
	// All three channel columns use the centred plain renderer.
	JCC.getColumnModel().getColumn(0).setCellRenderer(grayRendererCenter2);
	JCC.getColumnModel().getColumn(1).setCellRenderer(grayRendererCenter2);
	JCC.getColumnModel().getColumn(2).setCellRenderer(grayRendererCenter2);
	}

	/**
	 * Only signals each line to stop and returns at once; exitApplication does the joining
	 * afterwards.
	 */
	public void StopChannels() {
		for(int i=0;i<nbLines;i++) {
			Chn[i].StopChannel();	
		}
	}
	
	public void StopConf() {
		Conf.StopConf();	
	}


  /**
   * A result of -1 means the dialog was cancelled or failed, and nothing happens. After a
   * successful open a node is added only when the root is selected: it is labelled "Res" plus the
   * dialog's resource number and keeps the dialog's list index as its string. With any other
   * selection the resource is opened but gets no tree node.
   */
  void ButtonOpenResource_actionPerformed(java.awt.event.ActionEvent event) 
 {
    int res = ButtonOpenResource_actionPerformed_Interaction1(event);
    if(res!=-1) {
		 try {
			CNF_HANDLES cnf_handles = new CNF_HANDLES();
			if (Conf.JCnf.jcnfOpenResourceLight(Conf.cta_handles,cnf_handles, res) != 0) {
			  showError (3, 0, "Cannot open resource");
			  return;
			}
			TreePath tp_sel = JTree1.getSelectionPath();
			if (tp_sel == null) return;
			CnfMutableTreeNode node_sel = (CnfMutableTreeNode) tp_sel.getLastPathComponent();
			if (isRoot(node_sel))
			{
			  int nbChd = node_sel.getChildCount();
		  	  CnfMutableTreeNode newnode = new CnfMutableTreeNode(cnf_handles.Resid, 0, 0);
		 	  newnode.isRes = true;
			  newnode.setUserObject("Res" + res);
			  newnode.setString(Integer.toString(selectedIndex));
			  stringTreeModel1.insertNodeInto(newnode,node_sel,nbChd);
			  TreePath tp_add = new TreePath(stringTreeModel1.getPathToRoot(newnode));
			  JTree1.setSelectionPath(tp_add);
			}
		 }
  		catch (Throwable exc) {showError(3,0,exc.getMessage());}

	}
	
    }

  /**
   * Places a call on the selected channel row, 0 until the user clicks a row. The address is
   * trimmed, and a blank one only brings up a warning.
   */
  void ButtonCall_actionPerformed(java.awt.event.ActionEvent event) 
    {
  	if(Chn[selectedRow]!=null) {
	  String number = editCallNumber.getText();
	  if((number==null)||(number.trim().length()<1)) {
  		JOptionPane.showMessageDialog(null, "Please, edit a call address.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
	  	return;
	  }
	  Chn[selectedRow].PlaceCall(number.trim());
	}	
    }

  /**
   * Releases the call on the selected channel row when that channel exists.
   */
  void ButtonRelease_actionPerformed(java.awt.event.ActionEvent event) 
    {
  	if(Chn[selectedRow]!=null) {
	    Chn[selectedRow].ReleaseCall();
	}
    }

  /**
   * Needs both a channel row and a member node. When the line is free, MakeConnection runs first
   * and the two maps are updated only if it returns normally, so a failed connection leaves the
   * line free. A line already in NodeFromLine gets a warning instead.
   */
  void ButtonCnx_actionPerformed(java.awt.event.ActionEvent event) 
   {
	if((Chn[selectedRow]!=null)&&(selectedMbr!=null)) {
		if(NodeFromLine.get(new Integer(selectedRow))==null) {
			try {
				Conf.MakeConnection(selectedRow,selectedMbr);
			 	LineTmp.put(new Integer(selectedMbr.Mbid),new Integer(selectedRow));	
				NodeFromLine.put(new Integer(selectedRow),selectedMbr);
			}
			catch (Throwable exc) { showError (3, 0, exc.getMessage ());}
		}	
		else JOptionPane.showMessageDialog(null, "Member is already connected.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
	}
	else JOptionPane.showMessageDialog(null, "Please, Select a Member and a Channel.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
 }

  /**
   * Returns the line a member was connected to with CNX, or null if the member id was never
   * connected that way.
   */
  public Integer getLine(int Mbid) {
	return(Integer)LineTmp.get(new Integer(Mbid));
  }
  
  /**
   * Disconnects using the selected channel's line and DSP stream; the selected member is only
   * checked for presence and is not passed on.
   */
  void ButtonUncnx_actionPerformed(java.awt.event.ActionEvent event) 
    {
	try {
		if((Chn[selectedRow]!=null)&&(selectedMbr!=null)) {		
			Conf.DisCnx(Chn[selectedRow].line,Chn[selectedRow].DspStream);
		}
		else JOptionPane.showMessageDialog(null, "Please, Select a Member and a Channel.", "JMiriZa", JOptionPane.WARNING_MESSAGE);
			   
	}
	catch (Throwable exc) { showError (3, 0, exc.getMessage ());}					
    }

  /**
   * A path count of 2 (root, resource) identifies a resource node. The resource is closed on the
   * board, its node removed, and the selection moves back to the root.
   */
  void ButtonCloseResource_actionPerformed(java.awt.event.ActionEvent event)
  {
	  // verify selection...
	  TreePath tp_sel = JTree1.getSelectionPath();
	  if (tp_sel == null) return;
	  try
	  {
        if ((tp_sel!=null)&&(tp_sel.getLastPathComponent()!=null)&&(tp_sel.getPathCount()==2)) {
		  CnfMutableTreeNode node_sel = (CnfMutableTreeNode) tp_sel.getLastPathComponent();
		  Conf.JCnf.jcnfCloseResourceLight(Conf.cta_handles,node_sel.Resid);
		  stringTreeModel1.removeNodeFromParent(node_sel);
		  SelectParent(tp_sel, 1);
        }
	  }
	  catch (Throwable exc) { showError (3, 0, exc.getMessage ()); }
	  
  }


  /**
   * StringContent always keeps a trailing newline, so a length of 1 means the dialog gave no name
   * (null), and otherwise the newline is cut off: "Sales" gives length 6 and getString(0, 5)
   * returns "Sales". The node is inserted only when the dialog and creation both succeed.
   */
  void ButtonCreateConference_actionPerformed(java.awt.event.ActionEvent event) 
      {
	StringContent s = new StringContent(0);
	CnfMutableTreeNode newnode = new CnfMutableTreeNode(selectedRes.Resid, 0, 0);
	newnode.isCnf = true;
	if(ButtonCreateConference_actionPerformed_Interaction1(event,newnode,Conf,s)) {
		String nameString=null;	
		if(s.length()==1) nameString=null; 
		else {
			try {
				nameString = s.getString(0, s.length()-1);
			}catch(Exception e) {	nameString=""; }
		}

		newnode.setString(nameString);
		stringTreeModel1.insertNodeInto(newnode, selectedRes,selectedRes.getChildCount());
		TreePath tp_add = new TreePath(stringTreeModel1
				.getPathToRoot(newnode));		
		
		// Only two conferences at a time are remembered for JoinConference(1 or 2), each in the
		// first free slot. Any others can only be joined from the GUI.
		if(Conf1==null) {
			Conf1 = newnode;
			CountConf++;
		}
		else if (Conf2==null) {
			Conf2 = newnode;
			CountConf++;
		}
		JCnfViewer cv = new JCnfViewer(newnode,Conf,this,membertalking,membermute,rbgreen,rbred);
		// The card name is the conference id as a string; setActionSelectionCnf and
		// setActionSelectionMbr show the viewer under the same key.
		cnfviewerPanel.add(cv,Integer.toString(newnode.Confid));
		ViewerFromConf.put(new Integer(newnode.Confid),cv);
		JTree1.scrollPathToVisible(tp_add);
		JTree1.setSelectionPath(tp_add);			
	}
      }

      /**
       * A path count of 3 (root, resource, conference) identifies a conference node; any other
       * selection is ignored. The conference is closed on the board before its node leaves the
       * tree, and the selection moves up to the resource.
       */
      void ButtonCloseConference_actionPerformed(
          java.awt.event.ActionEvent event) {
 
	try {

		TreePath tp_sel = JTree1.getSelectionPath();
		if (tp_sel == null) return;
		CnfMutableTreeNode node_sel = (CnfMutableTreeNode) tp_sel.getLastPathComponent();
        if ((node_sel != null) && (JTree1.getSelectionPath().getPathCount()==3)) {
        	Conf.JCnf.jcnfCloseConference(node_sel.Resid, node_sel.Confid);
        	// Closing a remembered conference frees its slot for the next one created.
        	if (node_sel == Conf1) { Conf1 = null; CountConf--; }
        	else if (node_sel == Conf2) { Conf2 = null; CountConf--; }
  			stringTreeModel1.removeNodeFromParent(node_sel);
			SelectParent(tp_sel, 2);
				   
		}
	}
		catch (Throwable exc) { showError (3, 0, exc.getMessage ());}					
      }



  /**
   * Uses the last selected conference. A confirmed dialog joins it with line -1 and the entered
   * member name, or with the default label when the name is empty.
   */
  void ButtonJoinConference_actionPerformed(
      java.awt.event.ActionEvent event) 
      {
  	if(selectedCnf!=null) {
		StringContent s = new StringContent(0);
		if(ButtonJoinConference_actionPerformed_Interaction1(event, selectedCnf, Conf,s)) {
		String nameString=null;	
		if(s.length()==1) nameString=null; 
		else {
				try {
			nameString = s.getString(0, s.length()-1);
		}catch(Exception e) {	nameString=""; }
		}
		
		this.Join(selectedCnf,-1,nameString);	

		}
	}
		}
		
	/**
	 * Refuses a line that already has a member in NodeFromLine. The Conf parameter hides the field
	 * and only chooses slot 1 or 2: JoinConference(2, 5) while Conf2 is null logs "Line:5 cannot
	 * join the conference:2" and joins nothing.
	 */
	public synchronized void JoinConference(int Conf, int line) {
		if(NodeFromLine.get(new Integer(line))!=null) {
			show_string("Line:"+line+" already connected");
			return;	
		}
			
		if((Conf==1)&&(Conf1!=null)) 
			Join(Conf1,line,null);
			else if((Conf==2)&&(Conf2!=null)) Join(Conf2,line,null);
		else {
			show_string("Line:"+line+" cannot join the conference:"+Conf);
			return;		
		}
	}

	/**
	 * Joins on the board with the line stored as the member's user_value, so the member info table
	 * later shows the line (-1 for GUI joins). Only a zero result adds the node, enables talking,
	 * records the line and updates the viewer.
	 */
	public synchronized void Join(CnfMutableTreeNode node_sel,int line,String nameString) {
		CNF_HANDLES cnf_handles = null;
		try {
			if (node_sel != null)
			{
		  	  CNF_MEMBER_PARMS mbr_parms = new CNF_MEMBER_PARMS();
		  	  mbr_parms.user_value = line;
		  	  cnf_handles = new CNF_HANDLES();
		  	  if (Conf.JCnf.jcnfJoinConference(node_sel.Resid, node_sel.Confid,
										cnf_handles,mbr_parms) == 0)
			  		{
	 		  			int nbChd = node_sel.getChildCount();
				  		CnfMutableTreeNode newnode = new CnfMutableTreeNode(node_sel.Resid, node_sel.Confid, cnf_handles.Memberid);
				  		newnode.isMbr = true;
						if(nameString==null) {
							newnode.setUserObject(new Integer(cnf_handles.Memberid));
							// The default label masks the member id with 0x2FF: a Memberid of
							// 0x405 shows as "Mbr 5".
							newnode.setString("Mbr " + (cnf_handles.Memberid&0x2FF));
						}
						else {
							newnode.setUserObject(nameString);
							newnode.setString(nameString);
						}
						stringTreeModel1.insertNodeInto(newnode,node_sel,nbChd);
				  		TreePath tp_add = new TreePath(stringTreeModel1.getPathToRoot(newnode));

				  		// set the talker enable attribute of the new member to 1
				  		Conf.JCnf.jcnfSetMemberAttribute(node_sel.Resid,
				  										cnf_handles.Memberid,
				  										MEMBER_ATTR_TALKER_ENABLE,
								 						1);
				  		NodeFromLine.put(new Integer(line),newnode);
				  		JCnfViewer cv = (JCnfViewer)ViewerFromConf.get(new Integer(newnode.Confid));
				  		if (cv !=null) cv.addMember(newnode);
				  		JTree1.scrollPathToVisible(tp_add);
				  		JTree1.setSelectionPath(tp_add);
					}
					}
				}  catch (Throwable exc) { showError (3, 0, exc.getMessage ());}
	}
				
/**
 * A path count of 4 (root, resource, conference, member) identifies a member node. The board leave
 * comes first, then the line mapping and viewer entry are cleared, the node is removed, and the
 * selection moves to the conference.
 */
synchronized void ButtonLeaveConference_actionPerformed(java.awt.event.ActionEvent event) 
 	{
	  TreePath tp_sel = JTree1.getSelectionPath();	
	  if (tp_sel == null) return;

		try {
			MutableTreeNode node_sel = (MutableTreeNode)
								tp_sel.getLastPathComponent();
			int pathCount = tp_sel.getPathCount();
			if ((node_sel != null) && (pathCount==4)) {
				CnfMutableTreeNode c_node = (CnfMutableTreeNode)node_sel;
		  		JCnfViewer cv = (JCnfViewer)ViewerFromConf.get(new Integer(c_node.Confid));
		  			  		
				Conf.JCnf.jcnfLeaveConference(c_node.Resid, c_node.Mbid);
				// A line that the member was joined or connected for is free again.
				NodeFromLine.values().remove(c_node);

				if(cv!=null)
		  			cv.removeMember(c_node);
		  				  		
					        
	    		stringTreeModel1.removeNodeFromParent(node_sel);
		SelectParent(tp_sel, 3);
			}
		}
		catch (Throwable exc) { showError (3, 0, exc.getMessage ());}
					
	}

/**
 * Keeps the first Size elements of the path, selects and expands it: a member path root, Res,
 * Conf, Mbr with Size 3 selects root, Res, Conf.
 */
synchronized void SelectParent(TreePath tp_sel, int Size) {
	Object[] objPath = tp_sel.getPath();
	// set selection...
	Object[] new_objPath = new Object[Size];
	for (int j=0;j<Size;j++) new_objPath[j]=objPath[j];
	TreePath new_tp_sel = new TreePath(new_objPath);
	JTree1.setSelectionPath(new_tp_sel);
	JTree1.expandPath(new_tp_sel);
}

  /**
   * Only a conference path (count 3) is handled. Selecting the resource and then the conference
   * again fires two selection changes, so setActionSelectionCnf re-reads the attributes after the
   * resize.
   */
  void ButtonResizeConference_actionPerformed(
      java.awt.event.ActionEvent event) 
      {
	TreePath tp_sel = JTree1.getSelectionPath();
	if (tp_sel == null) return;

	  MutableTreeNode node_sel = (MutableTreeNode) tp_sel.getLastPathComponent();
	  if ((node_sel != null) && (JTree1.getSelectionPath().getPathCount()==3)) {
	  	CnfMutableTreeNode c_node = (CnfMutableTreeNode)node_sel;
	    ButtonResizeConference_actionPerformed_Interaction1(event,c_node.Resid,c_node.Confid,Conf,c_node.s);
	    SelectParent(tp_sel, 2);					
	    JTree1.setSelectionPath(tp_sel);
	  }
      }

  // Dialog box interpreters
  int ButtonOpenResource_actionPerformed_Interaction1(
      java.awt.event.ActionEvent event) {
    int res = -1;
    try {
      JOpenResDlg cnfresDlg = new JOpenResDlg(this, resourceMgr);
      cnfresDlg.setModal(true);
      cnfresDlg.SetDlg(Conf, getSize(), getLocation());
      cnfresDlg.show();
      res = cnfresDlg.SelectedRes;
      selectedIndex  = cnfresDlg.selectedIndex;
    } catch (Exception rexc) {System.out.println("Error on openResource dialog: " + rexc);}
    return res;
  }
  
  private int selectedIndex = 0;
  
  /**
   * Returns true only when the dialog was confirmed and creation returned 0; on success newnode
   * holds the new conference id, and s receives the application string even if creation then
   * fails.
   */
  boolean ButtonCreateConference_actionPerformed_Interaction1(
      java.awt.event.ActionEvent event, CnfMutableTreeNode newnode, Conf cnfAgent, StringContent s){
    boolean bOK = false;

		try {
			JCreateConference cnfcrtDlg = new JCreateConference(this);
			cnfcrtDlg.setModal(true);
			cnfcrtDlg.SetDlg(cnfAgent, selectedRes.Resid, getSize(),
					getLocation());
			cnfcrtDlg.show();
			if (!cnfcrtDlg.cancel) {
				CNF_HANDLES cnf_handles = new CNF_HANDLES();
				CNF_CONFERENCE_PARMS cnf_parms = new CNF_CONFERENCE_PARMS();
				// Size 0 and user_value 0 are fixed; the flags and allocated member count come
				// from the dialog.
				cnf_parms.size = 0;
				cnf_parms.flags = cnfcrtDlg.flags;
				cnf_parms.allocated_members = cnfcrtDlg.allocated_members;
				cnf_parms.user_value = 0;

				s.insertString(0, cnfcrtDlg.application_string);
				newnode.modeCoaching = cnfcrtDlg.getModeCoaching();

				cnf_handles.Resid = selectedRes.Resid;
				if (cnfAgent.JCnf.jcnfCreateConference(cnf_handles,
						cnf_parms) == 0) {
					newnode.Confid = cnf_handles.Confid;

					// add bit 1 to the conference event mask
					CONFERENCE_ATTRIBUTE eventMaskAttr = 
								new CONFERENCE_ATTRIBUTE();
					cnfAgent.JCnf.jcnfGetConferenceAttribute(
							selectedRes.Resid, cnf_handles.Confid,	
							CONF_ATTR_EVENT_MASK, eventMaskAttr);	

					// Reads the current mask and writes it back with the active-talkers-change bit
					// ORed in, so bits already set stay set.
					cnfAgent.JCnf.jcnfSetConferenceAttribute(
							selectedRes.Resid, cnf_handles.Confid,
							CONF_ATTR_EVENT_MASK, eventMaskAttr.value|CNF_EVNMSK_ACTIVE_TALKERS_CHANGE)
							;			  			
					bOK = true;
				} else
					show_string("Creation Failed (Conference)");
			}
		} catch (Throwable exc) {
			showError(3, 0, exc.getMessage());
		}
		return bOK;
	}

  /**
   * Returns false when the dialog is cancelled, the board call returns non-zero or an exception is
   * reported, and true otherwise.
   */
  boolean ButtonResizeConference_actionPerformed_Interaction1(
      java.awt.event.ActionEvent event, int Resid, int Confid, Conf cnfAgent, String ConfName)
  		{
	  boolean bOK=false;
		try {
			JResizeConference cnfrsDlg=new JResizeConference();
			cnfrsDlg.setModal(true);
			cnfrsDlg.SetDlg(Resid, Confid,cnfAgent,ConfName,getSize(),getLocation());
			cnfrsDlg.show();
			if(cnfrsDlg.bCancel) return bOK;
			if(Conf.JCnf.jcnfResizeConference(Resid, Confid, cnfrsDlg.action, cnfrsDlg.number) != 0)
				return bOK;
			bOK=true;
		}catch(Throwable exc){showError(3,0,exc.getMessage());}	
		return bOK;
		}

  /**
   * Passes the conference node's ids and name to the dialog; on confirmation the member name goes
   * into s. Exceptions are swallowed and give false.
   */
  boolean ButtonJoinConference_actionPerformed_Interaction1(
      java.awt.event.ActionEvent event,CnfMutableTreeNode newnode, Conf cnfAgent, StringContent s) {
    boolean bOK = false;
    try {
      JJoinConference cnfjoinDlg = new JJoinConference();
      cnfjoinDlg.setModal(true);
      cnfjoinDlg.SetDlg(newnode.Resid, newnode.Confid, cnfAgent, newnode.s,
          getSize(), getLocation());
      cnfjoinDlg.show();
      if (!cnfjoinDlg.bCancel) {
      	 s.insertString(0, cnfjoinDlg.member_application_string);
        bOK = true;
      }
    } catch (Exception excep) {
    }
	return bOK;
  }

	/**
	 * JTree1 valueChange
	 */

  void JTree1_valueChanged(
      javax.swing.event.TreeSelectionEvent event) {

    setButtonsEnabled(false);
    TreePath tp_sel = JTree1.getSelectionPath();
    if (tp_sel == null) {
    	selectedRes = null;
      	selectedMbr = null;
      	selectedCnf = null;
      	setActionSelectionEmpty();
      	return;
    }
    CnfMutableTreeNode node_sel = (CnfMutableTreeNode) tp_sel
        .getLastPathComponent();
    if (node_sel != null) {
      if (node_sel.isRes) {
	selectedRes = node_sel;

	setActionSelectionRes();

      } else if (node_sel.isCnf) {
	selectedCnf = node_sel;
	selectedMbr= null;
	setActionSelectionCnf();

      } else if (node_sel.isMbr) 
      {
	selectedMbr = node_sel;
	setActionSelectionMbr();
      }
      else
      {
      	selectedCnf = null;
      	selectedMbr= null;
      	selectedRes = null;
      	setActionSelectionEmpty();
      			
      }
    } else {
    	selectedCnf = null;
      	selectedMbr= null;
      	selectedRes = null;
      	setActionSelectionEmpty();
	}
  }


  /**
   * Writes the state text into column 1 of line index; the row number always equals the line
   * number.
   */
  public void SetChannelState(int index,String stat) {
	JCC.setValueAt(stat,index,1);
  	JCC.updateUI();
  }
 
  /**
   * Writes the link text into column 2 of line index.
   */
  public void SetChannelLink(int index,String stat) {
	JCC.setValueAt(stat,index,2);
  	JCC.updateUI();
  }

  /**
   * Looks up the member on the line and its conference viewer; lines with no member are ignored,
   * and a member whose conference has no viewer only prints an error.
   */
  public synchronized void SetChannelActive(int line, int active) {
	CnfMutableTreeNode node = (CnfMutableTreeNode)NodeFromLine.get(new Integer(line));
	if(node!=null) {
		JCnfViewer cv = (JCnfViewer)ViewerFromConf.get(new Integer(node.Confid));
		if(cv!=null)
			cv.setActive(node,active);
		else System.out.println("Error in setChannelActive");
	}
  }

  /**
   * actives is indexed by line and must hold at least nbLines entries; each entry goes to
   * SetChannelActive.
   */
  public synchronized void SetChannelsActive(int[] actives) {
	for(int i=0;i<nbLines;i++) {
		SetChannelActive(i,actives[i]);
	}
  }

  /**
   * Opens the board configuration dialog from the menu; this handler does not re-read bc or change
   * nbLines, TrunkBoard or Protocol.
   */
  void JMenuItemBoarConfiguration_actionPerformed(java.awt.event.ActionEvent event) {
 	try {
		JBoardConfig BoardConfigDlg = new JBoardConfig(this);
		BoardConfigDlg.setModal(true);
		BoardConfigDlg.SetDlg (getSize (), getLocation ());
		BoardConfigDlg.show();
	} catch (Exception e) { }
  }
  /**
   * Table that writes an edited value straight to the board. Attribute tables for members and
   * conferences map the edited row to an id through MemberAttrib or ConfAttrib, which rely on the
   * row order of MemberAttr and ConfAttr.
   */
  static class MyJTable extends JTable {
    JMiriZa  adaptee;

    MyJTable(JMiriZa  adaptee,TableModel model) {
      this.adaptee = adaptee;

      setModel(model);
    }

    public void editingStopped(ChangeEvent e) {    	
      try {
      	super.editingStopped(e);

	if (this.getModel() == adaptee.AttrMemberModel) {
	  int row = this.getSelectedRow();	 
	  // The edited cell must parse as an integer; text such as "abc" throws a
	  // NumberFormatException that the outer catch reports through showError type 3.
	  int value = (new Integer(this.getValueAt(row,
						  this.getSelectedColumn()).toString())).intValue();
	  TreePath tp_sel = adaptee.JTree1.getSelectionPath();
		if (tp_sel == null) return;
	  javax.swing.tree.MutableTreeNode node_sel = (javax.swing.tree.MutableTreeNode) tp_sel.getLastPathComponent();
	  // At least four path elements means a member is selected.
	  if ((node_sel != null) && (adaptee.JTree1.getSelectionPath().getPathCount()>=1+3)) {
	  	CnfMutableTreeNode c_node = (CnfMutableTreeNode)node_sel;
	    if (adaptee.Conf.JCnf.jcnfSetMemberAttribute(c_node.Resid,c_node.Mbid,adaptee.MemberAttrib[row],value) != 0)
	  {
		// On a non-zero result, selecting the conference and then the member again re-runs
		// setActionSelectionMbr, which overwrites the edited cell with the value read back from
		// the board.
		adaptee.SelectParent(tp_sel, 2);					
	    adaptee.JTree1.setSelectionPath(tp_sel);
	  }
	}
	}
	if (this.getModel() == adaptee.AttrConfModel) {
	  int row = this.getSelectedRow();	 
	  int value = (new Integer(this.getValueAt(row,
						  this.getSelectedColumn()).toString())).intValue();
	  TreePath tp_sel = adaptee.JTree1.getSelectionPath();
		if (tp_sel == null) return;
	  javax.swing.tree.MutableTreeNode node_sel = (javax.swing.tree.MutableTreeNode) tp_sel.getLastPathComponent();
	  // A member path also passes this test; the member node carries its conference's Resid and
	  // Confid, so the change still reaches that conference.
	  if ((node_sel != null) && (adaptee.JTree1.getSelectionPath().getPathCount()>=3)) {
	  	CnfMutableTreeNode c_node = (CnfMutableTreeNode)node_sel;
	    if (adaptee.Conf.JCnf.jcnfSetConferenceAttribute(c_node.Resid, c_node.Confid, adaptee.ConfAttrib[row], value) != 0)
	  {
		adaptee.SelectParent(tp_sel, 2);					
	    adaptee.JTree1.setSelectionPath(tp_sel);
		}
	}
	}

	} catch (Throwable exc) { adaptee.showError(3,0,exc.getMessage());}
      
    }

  }

	/**
   	* define default info data...
   	*/

	final String[] Infonames = { "Information", "Value" };

	final String[] Attrnames = { "Attribute", "Value" };

	/**
	 * Row order matters: rows 0 to 4 receive the numeric info, row 5 is a header, and rows 6 to 16
	 * receive the capability flags in the order setActionSelectionRes writes them.
	 */
	final Object[][] Resdata = { { "board", new Integer(0)},{"boardtype", new Integer(0)},{"conference", new Integer(0)},
	{"max_members", new Integer(0)},{"available_members", new Integer(0)},{"... Capabilities ..." ," "},{"ECHO_CANCELER",new Boolean(false)},{"ECHO_10_MS_WINDOW",new Boolean(false)},
	{"ECHO_20_MS_WINDOW",new Boolean(false)},{"ECHO_100_MS_CV",new Boolean(false)},{"ECHO_200_MS_CV",new Boolean(false)},
	{"COACHING",new Boolean(false)},{"DTMF_CLAMPING",new Boolean(false)},{"TONE_CLAMPING",new Boolean(false)},{"AUTO_GAIN_CONTROL",new Boolean(false)},
	{"TALKER_PRIVILEGE",new Boolean(false)},{"ACTIVE_TALKER",new Boolean(false)} 
	};
	
	/**
	 * Read-only model; the Object column lets Integer and Boolean values share it, and
	 * grayRenderer decides how each is drawn.
	 */
	TableModel InfoResModel = new DefaultTableModel(Resdata, Infonames) {
            Class[] types = {
               String.class, Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int row, int col) {
               return false;
            }
        };

	/**
	 * Rows 0 to 2 receive the numeric info, row 3 is a header, and rows 4 to 14 receive the
	 * capability flags written by setActionSelectionCnf.
	 */
	final Object[][] Confdata = { 
		{ "allocated_members", new Integer(0)},{"joined_members", new Integer(0)},
	{"user_value", new Integer(0)},{"... Capabilities ..." ," "},{"ECHO_CANCELER",new Boolean(false)},{"ECHO_10_MS_WINDOW",new Boolean(false)},
	{"ECHO_20_MS_WINDOW",new Boolean(false)},{"ECHO_100_MS_CV",new Boolean(false)},{"ECHO_200_MS_CV",new Boolean(false)},
	{"COACHING",new Boolean(false)},{"DTMF_CLAMPING",new Boolean(false)},{"TONE_CLAMPING",new Boolean(false)},{"AUTO_GAIN_CONTROL",new Boolean(false)},
	{"TALKER_PRIVILEGE",new Boolean(false)},{"ACTIVE_TALKER",new Boolean(false)}  
	};
	
	TableModel InfoConfModel = new DefaultTableModel(Confdata, Infonames) {
            Class[] types = {
               String.class, Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int row, int col) {
               return false;
            }
        };
	/**
	 * Rows receive stream, timeslot and user_value from jcnfGetMemberInfo; user_value is the line
	 * given at join time.
	 */
	final Object[][] Memberdata = { { "stream",new Integer(0)},{ "timeslot",new Integer(0)},{"user_value",new Integer(0)}	    };

	TableModel InfoMemberModel = new DefaultTableModel(Memberdata, Infonames) {
            Class[] types = {
               String.class, Object.class
            };

            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }

            public boolean isCellEditable(int row, int col) {
               return false;
            }
        };

	/**
	 * Has no rows, so the resource attribute table is always empty.
	 */
	final Object[][] ResAttr = {

	};
	
	TableModel AttrResModel = new DefaultTableModel(ResAttr, Attrnames);

	/**
	 * Row i must name the attribute stored in ConfAttrib[i], because edits are sent using that
	 * index.
	 */
	final Object[][] ConfAttr = { { "CONF_ATTR_NUM_LOUDEST_SPEAKERS",new Integer(0)},{ "CONF_ATTR_EVENT_MASK",new Integer(0)},
	{ "CONF_ATTR_ACTIVE_TALKERS",new Integer(0)},{ "CONF_ATTR_ACTIVE_TALKERS_TIMER",new Integer(0)}  };

	TableModel AttrConfModel = new DefaultTableModel(ConfAttr, Attrnames);

	/**
	 * Row i must name the attribute stored in MemberAttrib[i], because reads fill row i from
	 * list.values[i] and edits send MemberAttrib[row].
	 */
	final Object[][] MemberAttr = { { "MEMBER_ATTR_EC_ENABLE",new Integer(0)},{ "MEMBER_ATTR_EC_GAIN",new Integer(0)},{ "MEMBER_ATTR_EC_PREDELAY",new Integer(0)},
	{ "MEMBER_ATTR_INPUT_AGC_ENABLE",new Integer(0)},{ "MEMBER_ATTR_INPUT_AGC_TARGETAMPL",new Integer(0)},{ "MEMBER_ATTR_INPUT_AGC_SILENCEAMPL",new Integer(0)},
	{ "MEMBER_ATTR_OUTPUT_AGC_ENABLE",new Integer(0)},{ "MEMBER_ATTR_OUTPUT_AGC_TARGETAMPL",new Integer(0)},
	{ "MEMBER_ATTR_OUTPUT_AGC_SILENCEAMPL",new Integer(0)},{ "MEMBER_ATTR_INPUT_GAIN",new Integer(0)},{ "MEMBER_ATTR_OUTPUT_GAIN",new Integer(0)},
	{ "MEMBER_ATTR_TALKER_ENABLE",new Integer(0)},{ "MEMBER_ATTR_LISTENER_ENABLE",new Integer(0)},{ "MEMBER_ATTR_TALKER_PRIVILEGE",new Integer(0)},
	{ "MEMBER_ATTR_DTMF_CLAMPING_ENABLE",new Integer(0)},{ "MEMBER_ATTR_TONE_CLAMPING_ENABLE",new Integer(0)},{ "MEMBER_ATTR_SELF_ECHO_ENABLE",new Integer(0)},
	{ "MEMBER_ATTR_INPUT_G711_LAW",new Integer(0)},{ "MEMBER_ATTR_OUTPUT_G711_LAW",new Integer(0)},{ "MEMBER_ATTR_DTMF_CLAMPING_DELAYLINE",new Integer(0)} };

	TableModel AttrMemberModel = new DefaultTableModel(MemberAttr,
			Attrnames);

	final String[] CCnames = { "Channel", "State","Link" };
	TableModel NullData = new DefaultTableModel(CCdata, CCnames) {
		Class[] types = { Integer.class, String.class, String.class };
		
		public Class getColumnClass(int columnIndex) {
			return types[columnIndex];
		}
		public boolean isCellEditable(int row, int col) {
			return false;
		}
	};
	private ImageIcon ImageDemo;

  //******************************************
  // Inner classes
  //******************************************
  private static class MyRenderer extends DefaultTreeCellRenderer {
    ImageIcon icoResOpen, icoResClosed;

    ImageIcon icoCnfOpen, icoCnfClosed;

    ImageIcon icoMbrOpen, icoMbrClosed;
    private final JMiriZa owner;

    public MyRenderer(JMiriZa owner) {
      super();
      this.owner = owner;
      icoResOpen = new ImageIcon(
          "images" + File.separator + "IcoResOpen.gif");
      icoResClosed = new ImageIcon(
          "images" + File.separator + "IcoResClosed.gif");
      icoCnfOpen = new ImageIcon(
          "images" + File.separator + "IcoCnfOpen.gif");
      icoCnfClosed = new ImageIcon(
          "images" + File.separator + "IcoCnfClosed.gif");
      icoMbrOpen = new ImageIcon(
          "images" + File.separator + "IcoMbrOpen.gif");
      icoMbrClosed = new ImageIcon(
          "images" + File.separator + "IcoMbrClosed.gif");
    }

    public Component getTreeCellRendererComponent(JTree tree,
        Object value, boolean sel, boolean expanded, boolean leaf,
        int row, boolean hasFocus) {

      super.getTreeCellRendererComponent(tree, value, sel, expanded,
          leaf, row, hasFocus);

      // The root is tested first, because it carries none of the kind flags.
      if (owner.isRoot(value)) {
		setIcon(owner.ImageDemo);
		setToolTipText("System");
      } else if (owner.isRes(value) && sel) {
		setIcon(icoResOpen);
		setToolTipText("Resource");
      } else if (owner.isRes(value) && !sel) {
		setIcon(icoResClosed);
		setToolTipText("Resource");
      } else if (owner.isCnf(value) && sel) {
		setIcon(icoCnfOpen);
		setToolTipText("Conference");
      } else if (owner.isCnf(value) && !sel) {
		setIcon(icoCnfClosed);
		setToolTipText("Conference");
      } else if (owner.isMbr(value) && sel) {
		setIcon(icoMbrOpen);
		setToolTipText("Member");
      } else if (owner.isMbr(value) && !sel) {
		setIcon(icoMbrClosed);
		setToolTipText("Member");
      }
      return this;
    }
  }

	/**
	 * Tree requests
	 */
  protected boolean isRes(Object value) {
    // The value must be a CnfMutableTreeNode; any other type throws ClassCastException.
    return ((CnfMutableTreeNode) value).isRes;
  }

  protected boolean isCnf(Object value) {
    return ((CnfMutableTreeNode) value).isCnf;
  }

  protected boolean isMbr(Object value) {
    return ((CnfMutableTreeNode) value).isMbr;
  }
  
  private JPanel panelTest = new JPanel(true);
	//Channel current selected
	private int selectedRow;


  //  -----------------------
  //Debug and log features
  //--------------------
  public void show_string(String str) {
  	// Each entry carries the milliseconds since startup: 1500 ms after initTime, "hello" appears
  	// as "--1500--->hello".
  	String s=new String(str);
  	// On the event thread: the channel threads log here too, and their own text changes could
  	// deadlock with its painting.
  	javax.swing.SwingUtilities.invokeLater(() -> {
    textDebug.append("--" + (System
        .currentTimeMillis()
        - initTime) + "--" + "->" +
        s + "\n");
    // Selecting all text and taking focus keeps the newest entry in view.
    textDebug.selectAll();
    textDebug.requestFocus();
  	});
  }
	
	  //-------------------------
  //Error management
  //-------------------------
  public void showError (int application_type, int line, String str) 
  {
 	int nSel;
 	if(str!=null) {
 	String s=str;
	    show_string(s);
	    if (application_type == 1)
	    { //conference agent
	      nSel = JOptionPane.showConfirmDialog (
	  		this, "The following error occured while acceding a cta function:\n"
	            + s + "\n" + "Do you want to stop the conference thread?"
	            ,"Conference - Error", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	    }
	    else if (application_type == 2)
	    { //channel agent
	      	nSel = JOptionPane.showConfirmDialog (
	  				this, "The following error occured on a channel while acceding a cta function:\n"
	           			+ s + "\n" + "Do you want to stop the channel?"
	           			,"Channel" + line + " - Error", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	    }
	    else
	    {
	      nSel = JOptionPane.showConfirmDialog (
	  		this, "The following error occured while acceding a cta function:\n"
	            + s + "\n" + "Do you want to stop the application?"
	            ,"JMiriZa - Error", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
	    }
	    if (nSel == JOptionPane.YES_OPTION)
	      Fatal_Error = true;
	    else
	      Fatal_Error = false;
	}
	    // Runs even when str is null; Fatal_Error then keeps its value from an earlier call.
	    if (Fatal_Error && application_type == 3)
	    {
	      exitApplication ();
	    }
	    if (application_type == 4)
	    { //the application must stop if cta could not initialize
			JOptionPane.showMessageDialog (this,
		   	  "JMiriZa could not initialize, please verify that ctdaemon is running and the Board is started",
		       	  "Initialization", JOptionPane.WARNING_MESSAGE);
			System.exit (1);
	    }
  }
	/**
	 * Fixes the start time when the frame's fields are initialized; initTime is the base for the
	 * show_string timestamps.
	 */
	Calendar myCalendar = Calendar.getInstance();

  long initTime = myCalendar.getTime().getTime();
  SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss SSS ");
  public boolean Fatal_Error;
  
	/**
	 * Identity test against the single root node.
	 */
	protected boolean isRoot(Object value) {
		return value == root;
	}

  
  //******************************************************************************************
  //  SetMenu
  //******************************************************************************************
  private JMenuBar menuBar = new JMenuBar();
  private JMenu menuConfiguration = new JMenu();
  private JMenuItem menuItemBoarConfiguration = new JMenuItem();

  private JMenu menuApplication = new JMenu();
  private JMenuItem menuItemExit = new JMenuItem();

  private JMenu menuHelp = new JMenu();
  private JMenuItem menuItemAbout = new JMenuItem();
  /**
   * Menus appear left to right in the order added: Application, Configuration, Help.
   */
  private void setMenu() {
    setJMenuBar(menuBar);
    menuBar.add(menuApplication);
    menuBar.add(menuConfiguration);
    menuBar.add(menuHelp);    
    setMenuApplication();
    setMenuConfiguration();
    setMenuHelp();
  }

  private void setMenuConfiguration() {
  	menuConfiguration.setText("Configuration");
	menuConfiguration.setActionCommand("Configuration");
	menuConfiguration.setToolTipText("Configuration");
	menuConfiguration.setMnemonic(KeyEvent.VK_C);
	menuConfiguration.add(menuItemBoarConfiguration);
	menuItemBoarConfiguration.setText("Board Config");
	menuItemBoarConfiguration.setActionCommand("Board Config");
	menuItemBoarConfiguration.setToolTipText("Set Trunk board configuration");
	menuItemBoarConfiguration.setMnemonic(KeyEvent.VK_B);
	menuItemBoarConfiguration.addActionListener(lSymAction);
  }

  private void setMenuApplication() {
    menuApplication.setText("Application");
    menuApplication.setMnemonic(KeyEvent.VK_A);
    menuApplication.setToolTipText("Application");
    menuApplication.add(menuItemExit);
    menuItemExit.setText("Exit");
    menuItemExit.setMnemonic(KeyEvent.VK_E);
    menuItemExit.addActionListener(lSymAction);
  }

  private void setMenuHelp() {
  	menuHelp.setText("Help");
	menuHelp.setMnemonic(KeyEvent.VK_H);
	menuItemAbout.setHorizontalTextPosition(SwingConstants.RIGHT);
	menuItemAbout.setText("About...");
	menuItemAbout.setMnemonic(KeyEvent.VK_A);
	menuHelp.add(menuItemAbout);
	menuItemAbout.addActionListener(lSymAction);
  }

  /**
   * Stacks the display row (channels, tree, attribute cards) over the action row of buttons.
   */
  private void setMainPanel() {
    mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
    mainPanel.setBackground(new Color(204, 204, 204));
    mainPanel.add(panelDisplay);
    mainPanel.add(panelSouth);
    panelSouth.setLayout(new BoxLayout(panelSouth, BoxLayout.Y_AXIS));
    panelSouth.add(panelAction);
    panelSouth.add(Box.createRigidArea(new Dimension(0, 10)));
    setDisplayPanel();
    setActionPanel();
  }
  private JButton ButtonCall = new JButton(phoneCall);
  private JButton ButtonRelease = new JButton(phoneOver);
  private JTextField editCallNumber = new JTextField();
  private JButton ButtonCnx = new JButton();
  private JButton ButtonUncnx = new JButton();
  
  private JButton ButtonOpenResource = new JButton();
  private JButton ButtonCloseResource = new JButton();
  private JButton ButtonCreateConference = new JButton();
  private JButton ButtonCloseConference = new JButton();
  private JButton ButtonResizeConference = new JButton();
  
  private JButton ButtonJoinConference = new JButton();
  private JButton ButtonLeaveConference = new JButton();

  /**
   * The channel controls sit on the left, glue pushes the resource, conference and member columns
   * to the right, and fixed gaps separate them.
   */
  private void setActionPanel() {
    panelAction.setLayout(new BoxLayout(panelAction, BoxLayout.X_AXIS));
    panelAction.setAlignmentY(0f);
    setActionPanelTrunk();
    panelAction.add(Box.createHorizontalGlue());
    panelAction.add(panelActionRes);
    panelAction.add(Box.createRigidArea(new Dimension(10, 0)));
    panelAction.add(panelActionCnf);
    panelAction.add(Box.createRigidArea(new Dimension(10, 0)));
    panelAction.add(panelActionMbr);
    panelAction.add(Box.createRigidArea(new Dimension(10, 0)));
    panelAction.add(Box.createRigidArea(new Dimension(0, 20)));
    panelActionRes.setLayout(new BoxLayout(panelActionRes, BoxLayout.Y_AXIS));
    panelActionCnf.setLayout(new BoxLayout(panelActionCnf, BoxLayout.Y_AXIS));
    panelActionMbr.setLayout(new BoxLayout(panelActionMbr, BoxLayout.Y_AXIS));
    panelActionRes.setAlignmentY(0f);
    panelActionCnf.setAlignmentY(0f);
    panelActionMbr.setAlignmentY(0f);
    setButtons();
  }

  /**
   * Groups the call buttons, address field and connect buttons under one titled border that the
   * table listener retitles with the selected channel.
   */
  private void setActionPanelTrunk() {
  	JPanel callPanel = new JPanel();
  	panelAction.add(panelActionTrunk);
  	panelActionTrunk.add(callPanel);
  	callPanel.setLayout(new BoxLayout(callPanel, BoxLayout.X_AXIS));
  	callPanel.setAlignmentX(0f);
  	callPanel.add(panelActionCall);
  	panelActionTrunk.add(panelActionCnx);
  	callPanel.add(new JLabel(" Call address"));
  	callPanel.add(editCallNumber);
  	panelActionTrunk.setLayout(new BoxLayout(panelActionTrunk, BoxLayout.X_AXIS));
  	panelActionTrunk.setAlignmentX(0f);
  	panelActionTrunk.setBorder(
        BorderFactory.createTitledBorder("Channel"));
  	panelActionCall.setLayout(new BoxLayout(panelActionCall, BoxLayout.Y_AXIS));
  	panelActionCall.setAlignmentY(0f);
  	editCallNumber.setPreferredSize(new Dimension(100, 24));
  	editCallNumber.setMaximumSize(new Dimension(100, 24));
  	editCallNumber.setMinimumSize(
      	new Dimension(100, 24));
  	panelActionCnx.setLayout(new BoxLayout(panelActionCnx, BoxLayout.Y_AXIS));
  	panelActionCnx.setAlignmentY(0f);
  }

  /**
   * Builds and wires the buttons in five groups; routing is by source in SymAction, so the action
   * commands set here do not select handlers.
   */
  private void setButtons() {
  	setButtonsCall();
  	setButtonsCnx();
    setButtonsRes();
    setButtonsCnf();
    setButtonsMbr();
  }
  Dimension ButtonShortDimension = new Dimension(80, 24);
  Dimension ButtonDimension = new Dimension(120, 24);
  /**
   * Square 40 by 40 icon buttons for placing and releasing a call.
   */
  private void setButtonsCall() {
  	
  	// Call-Release
  	ButtonCall.setPreferredSize(new Dimension(40, 40));
  	ButtonCall.setMaximumSize(new Dimension(40, 40));
  	ButtonCall.setMinimumSize(
      	new Dimension(40, 40));
  	ButtonCall.setActionCommand("Call");
  	panelActionCall.add(ButtonCall);
  	ButtonRelease.setPreferredSize(new Dimension(40, 40));
  	ButtonRelease.setMaximumSize(new Dimension(40, 40));
  	ButtonRelease.setMinimumSize(
      	new Dimension(40, 40));
  	ButtonRelease.setActionCommand("Release");
  	panelActionCall.add(ButtonRelease);
  	ButtonCall.addActionListener(lSymAction);
  	ButtonRelease.addActionListener(lSymAction);
  	
  }
  
    private void setButtonsCnx() {
  	
    // Connect or disconnect
	  	ButtonCnx.setText("CNX");
	  	ButtonCnx.setPreferredSize(ButtonShortDimension);
	  	ButtonCnx.setMaximumSize(ButtonShortDimension);
	  	ButtonCnx.setMinimumSize(
	      ButtonShortDimension);
	  	ButtonCnx.setActionCommand("Connect");
	  	panelActionCnx.add(ButtonCnx);
	  	ButtonUncnx.setText("UNCNX");
	  	ButtonUncnx.setPreferredSize(ButtonShortDimension);
	  	ButtonUncnx.setMaximumSize(ButtonShortDimension);
	  	ButtonUncnx.setMinimumSize(
	      ButtonShortDimension);
	  	ButtonUncnx.setActionCommand("Disconnect");
	  	panelActionCnx.add(ButtonUncnx);
	  	ButtonCnx.addActionListener(lSymAction);
	  	ButtonUncnx.addActionListener(lSymAction);
  	
  }
  private void setButtonsRes() {
  	ButtonOpenResource.setText("Open Res");
  	ButtonOpenResource.setPreferredSize(ButtonDimension);
  	ButtonOpenResource.setMaximumSize(ButtonDimension);
    ButtonOpenResource.setMinimumSize(
        ButtonDimension);
    ButtonOpenResource.setActionCommand("Open Resource");
    panelActionRes.add(ButtonOpenResource);
    ButtonCloseResource.setText("Close Res");
    ButtonCloseResource.setPreferredSize(ButtonDimension);
    ButtonCloseResource.setMaximumSize(ButtonDimension);
    ButtonCloseResource.setMinimumSize(
        ButtonDimension);
    ButtonCloseResource.setActionCommand("Close Resource");
    panelActionRes.add(ButtonCloseResource);
    ButtonOpenResource.addActionListener(lSymAction);
    ButtonCloseResource.addActionListener(lSymAction);
  }

  private void setButtonsCnf() {
    ButtonCreateConference.setText("Create Conf");
    ButtonCreateConference.setActionCommand("Create Conference");
    ButtonCreateConference.setPreferredSize(ButtonDimension);
    ButtonCreateConference.setMaximumSize(ButtonDimension);
    ButtonCreateConference.setMinimumSize(
        ButtonDimension);
    panelActionCnf.add(ButtonCreateConference);
    ButtonCloseConference.setText("Close Conf");
    ButtonCloseConference.setPreferredSize(ButtonDimension);
    ButtonCloseConference.setMaximumSize(ButtonDimension);
    ButtonCloseConference.setMinimumSize(
        ButtonDimension);
    ButtonCloseConference.setActionCommand("Close Conference");
    panelActionCnf.add(ButtonCloseConference);
    ButtonResizeConference.setText("Resize Conf");
    ButtonResizeConference.setPreferredSize(ButtonDimension);
    ButtonResizeConference.setMaximumSize(ButtonDimension);
    ButtonResizeConference.setMinimumSize(
        ButtonDimension);
    ButtonResizeConference.setActionCommand("Close Conference");
    panelActionCnf.add(ButtonResizeConference);
    ButtonCreateConference.addActionListener(lSymAction);
    ButtonCloseConference.addActionListener(lSymAction);
    ButtonResizeConference.addActionListener(lSymAction);
  }

  private void setButtonsMbr() {
    ButtonJoinConference.setText("Join Conf");
    ButtonJoinConference.setPreferredSize(ButtonDimension);
    ButtonJoinConference.setMaximumSize(ButtonDimension);
    ButtonJoinConference.setMinimumSize(
        ButtonDimension);
    ButtonJoinConference.setActionCommand("Join Conference");
    panelActionMbr.add(ButtonJoinConference);
    ButtonLeaveConference.setText("Leave Conf");
    ButtonLeaveConference.setPreferredSize(ButtonDimension);
    ButtonLeaveConference.setMaximumSize(ButtonDimension);
    ButtonLeaveConference.setMinimumSize(
        ButtonDimension);
    ButtonLeaveConference.setActionCommand("Leave Conference");
    panelActionMbr.add(ButtonLeaveConference);
    ButtonJoinConference.addActionListener(lSymAction);
    ButtonLeaveConference.addActionListener(lSymAction);
  }

  private JPanel panelSouth = new JPanel(false);
  private JPanel panelDisplay = new JPanel(false);
  private JPanel panelDisplayTrunk = new JPanel(false);
  private JPanel panelDisplayTree = new JPanel(false);
  private JPanel panelDisplayInfo = new JPanel(false);
  private JPanel panelDisplayInfoAttr = new JPanel(false);
  private JPanel panelDisplayInfoInfo = new JPanel(false);
  private JPanel panelAction = new JPanel(false);
  private JPanel panelActionTrunk = new JPanel(false);
  private JPanel panelActionCall = new JPanel(false);
  private JPanel panelActionCnx = new JPanel(false);
  private JPanel panelActionRes = new JPanel(false);
  private JPanel panelActionCnf = new JPanel(false);
  private JPanel panelActionMbr = new JPanel(false);
  private JTree JTree1 = new JTree();
  private JScrollPane scrollPaneTree = new JScrollPane(JTree1);
  private JTable JCC = new JTable();
  private JScrollPane scrollPaneCC = new JScrollPane(JCC);
  private CardLayout cardLayout = new CardLayout();

  // Card layout
  private JPanel panelDisplayInfoEmpty = new JPanel(false);

  private JPanel panelDisplayInfoCnf = new JPanel(false);

  private JPanel panelDisplayInfoMbr = new JPanel(false);
  private JPanel panelDisplayInfoRes = new JPanel(false);

  private MyJTable tableAttrRes=new MyJTable(this,AttrResModel);
  private MyJTable	tableAttrCnf=new MyJTable(this,AttrConfModel);
  private MyJTable	tableAttrMbr=new MyJTable(this,AttrMemberModel);
	  
  private MyJTable tableInfoRes=new MyJTable(this,InfoResModel);
  private MyJTable	tableInfoCnf=new MyJTable(this,InfoConfModel);
  private MyJTable	tableInfoMbr=new MyJTable(this,InfoMemberModel);
  

  private JScrollPane scrollInfoRes = new JScrollPane(tableInfoRes);

  private JScrollPane scrollInfoCnf = new JScrollPane(tableInfoCnf);

  private JScrollPane scrollInfoMbr = new JScrollPane(tableInfoMbr);

  private JScrollPane scrollAttrRes = new JScrollPane(tableAttrRes);

  private JScrollPane scrollAttrCnf = new JScrollPane(tableAttrCnf);

  private JScrollPane scrollAttrMbr = new JScrollPane(tableAttrMbr);
  /**
   * Text other than "true" or "false" is drawn bold italic at the default alignment, while Boolean
   * cells go through the normal path centred and plain. For example, 12 appears bold italic, and
   * Boolean true appears centred.
   */
  DefaultTableCellRenderer grayRenderer = new DefaultTableCellRenderer() {
    public void setValue(Object v) {
      String s = v.toString();
      if (s.compareTo("true") != 0) {
        if (s.compareTo("false") != 0) {
          setText(v.toString());
          setFont(new Font("SansSerif", Font.ITALIC | Font.BOLD, 12));
          return;
        }
      }

      super.setValue(v);
      setFont(new Font("SansSerif", Font.PLAIN, 12));
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  };

  /**
   * Draws every value bold italic; it is used for the name column of the tables.
   */
  DefaultTableCellRenderer grayRendererLeft = new DefaultTableCellRenderer() {
    public void setValue(Object v) {
      setText(v.toString());
      setFont(new Font("SansSerif", Font.ITALIC | Font.BOLD, 12));
    }
  };

  DefaultTableCellRenderer grayRendererCenter = new DefaultTableCellRenderer() {
    public void setValue(Object v) {
      super.setValue(v);
      setFont(new Font("SansSerif", Font.PLAIN, 12));
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  };

  DefaultTableCellRenderer grayRendererCenter1 = new DefaultTableCellRenderer() {
    public void setValue(Object v) {
      super.setValue(v);
      setFont(new Font("SansSerif", Font.PLAIN, 12));
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  };

  /**
   * Centred plain text, used for all three channel table columns.
   */
  DefaultTableCellRenderer grayRendererCenter2 = new DefaultTableCellRenderer() {
    public void setValue(Object v) {
      
      super.setValue(v);
      setFont(new Font("SansSerif", Font.PLAIN, 12));
      setHorizontalAlignment(SwingConstants.CENTER);
    }
  };
  
  /**
   * Arranges the channel table, the tree and the attribute cards side by side. The cards are named
   * "0", "Res", "Cnf" and "Mbr", and the setActionSelection methods switch to them by those names.
   */
  private void setDisplayPanel() {
    panelDisplay.setLayout(new BoxLayout(panelDisplay, BoxLayout.X_AXIS));
    panelDisplayTrunk.setLayout(new BorderLayout(10, 10));
    panelDisplayTrunk.setBorder(BorderFactory.createTitledBorder("Trunk"));
    
    JCC.setSelectionMode(
        ListSelectionModel.SINGLE_SELECTION);
	JCC.getTableHeader().setReorderingAllowed(false);
    JCC.getSelectionModel().addListSelectionListener(
		new ListSelectionListener() {
		public void valueChanged(ListSelectionEvent e) {
			// Ignores intermediate events while a selection is still being dragged, so selectedRow
			// changes once per final selection.
			if (e.getValueIsAdjusting())
				return;
			ListSelectionModel lsm = (ListSelectionModel) e.getSource();
			if (!lsm.isSelectionEmpty()) {
				selectedRow=lsm.getMinSelectionIndex();
				panelActionTrunk.setBorder(BorderFactory
						.createTitledBorder("Channel:" + selectedRow));
			}
		}
	});
    panelDisplay.add(panelDisplayTrunk);
    panelDisplayTrunk.add(scrollPaneCC);
    panelDisplayTree.setLayout(new BorderLayout(10, 10));
    panelDisplayTree.setMinimumSize(new Dimension(200, 200));
    panelDisplayTree.setPreferredSize(new Dimension(200, 400));
    panelDisplayTree.setBorder(BorderFactory.createTitledBorder("Opened objects"));
    JTree1.setModel(stringTreeModel1);
    JTree1.setCellRenderer(new MyRenderer(this));
    JTree1.setShowsRootHandles(false);
    JTree1.setLargeModel(true);
    JTree1.setEditable(true);
    panelDisplay.add(panelDisplayTree);
    panelDisplayTree.add(scrollPaneTree);
    panelDisplayInfo.setLayout(cardLayout);
    panelDisplayInfo.setBorder(BorderFactory.createTitledBorder("Attributes"));
    panelDisplayInfoRes.setLayout(new BoxLayout(panelDisplayInfoRes,
        BoxLayout.Y_AXIS));
    panelDisplayInfoCnf.setLayout(new BoxLayout(panelDisplayInfoCnf,
        BoxLayout.Y_AXIS));
    panelDisplayInfoMbr.setLayout(new BoxLayout(panelDisplayInfoMbr,
        BoxLayout.Y_AXIS));
    panelDisplayInfo.add(panelDisplayInfoEmpty, "0");
    panelDisplayInfo.add(panelDisplayInfoRes, "Res");
    panelDisplayInfo.add(panelDisplayInfoCnf, "Cnf");
    panelDisplayInfo.add(panelDisplayInfoMbr, "Mbr");
    panelDisplay.add(panelDisplayInfo);
    panelDisplay.add(Box.createHorizontalGlue());
    panelDisplayInfoRes.add(scrollAttrRes);
    panelDisplayInfoRes.add(Box.createRigidArea(new Dimension(0, 20)));
    panelDisplayInfoRes.add(scrollInfoRes);
    panelDisplayInfoCnf.add(scrollAttrCnf);
    panelDisplayInfoCnf.add(Box.createRigidArea(new Dimension(0, 20)));
    panelDisplayInfoCnf.add(scrollInfoCnf);
    panelDisplayInfoMbr.add(scrollAttrMbr);
    panelDisplayInfoMbr.add(Box.createRigidArea(new Dimension(0, 20)));
    panelDisplayInfoMbr.add(scrollInfoMbr);

	tableInfoRes.setRowSelectionAllowed(false);this.tableInfoRes.setRequestFocusEnabled(false);
	tableInfoRes.getTableHeader().setReorderingAllowed(false);
	tableInfoRes.getColumnModel().getColumn(0).setPreferredWidth(300);
   	tableInfoRes.getColumnModel().getColumn(1).setCellRenderer(grayRenderer);
   	tableInfoRes.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);

	tableAttrRes.getTableHeader().setReorderingAllowed(false);
	tableAttrRes.getColumnModel().getColumn(0).setPreferredWidth(300);

	tableInfoCnf.setRowSelectionAllowed(false);
	this.tableInfoCnf.setRequestFocusEnabled(false);
	tableInfoCnf.getColumnModel().getColumn(0).setPreferredWidth(300);
   	tableInfoCnf.getColumnModel().getColumn(1).setCellRenderer(grayRenderer);
   	tableInfoCnf.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);
   	tableInfoCnf.getTableHeader().setReorderingAllowed(false);
	tableAttrCnf.getTableHeader().setReorderingAllowed(false);

	tableAttrCnf.getColumnModel().getColumn(0).setPreferredWidth(300);
	tableAttrCnf.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);

	tableInfoMbr.setRowSelectionAllowed(false);
	this.tableInfoMbr.setRequestFocusEnabled(false);
	tableInfoMbr.getColumnModel().getColumn(0).setPreferredWidth(300);
   	tableInfoMbr.getColumnModel().getColumn(1).setCellRenderer(grayRenderer);
   	tableInfoMbr.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);
   	tableInfoMbr.getTableHeader().setReorderingAllowed(false);
	tableAttrMbr.getTableHeader().setReorderingAllowed(false);

	tableAttrMbr.getColumnModel().getColumn(0).setPreferredWidth(300);
	tableAttrMbr.getColumnModel().getColumn(0).setCellRenderer(grayRendererLeft);

	// A selection change with no last node is ignored, so the buttons keep their previous state.
	JTree1.addTreeSelectionListener(new javax.swing.event.TreeSelectionListener() {
      public void valueChanged(javax.swing.event.TreeSelectionEvent event) {
	Object node = JTree1.getLastSelectedPathComponent();
	if (node == null)
	{
	  return;
	}
	JTree1_valueChanged(event);
      }
    });
  }

  private JTabbedPane tabbedPane = new JTabbedPane();
  private JTextArea textDebug = new JTextArea();
  private JScrollPane scrollDebug=new JScrollPane(textDebug);
  private JPanel cnfviewerPanel = new JPanel();
  private CardLayout cnfCardlayout = new CardLayout();
  
  /**
   * Tab 0 holds the log, tab 1 the per-conference viewer cards that ButtonCreateConference adds
   * under the conference id.
   */
  private void setActivityPanel() {
  activityPanel.setLayout(new BoxLayout(activityPanel, BoxLayout.Y_AXIS));
  activityPanel.setAlignmentY(0f);
  activityPanel.add(tabbedPane);
  tabbedPane.addTab("Errors", scrollDebug);
  tabbedPane.addTab("Conference Activity",cnfviewerPanel);
  cnfviewerPanel.setLayout(cnfCardlayout);
  tabbedPane.setSelectedIndex(0);
  activityPanel.add(Box.createHorizontalGlue());
  }

  /**
   * Touches only the resource, conference and member buttons; the call and connect buttons stay
   * enabled.
   */
  private synchronized void setButtonsEnabled(boolean enabled) {
    ButtonOpenResource.setEnabled(enabled);
    ButtonCloseResource.setEnabled(enabled);
    ButtonCreateConference.setEnabled(enabled);
    ButtonCloseConference.setEnabled(enabled);
    ButtonResizeConference.setEnabled(enabled);
    ButtonJoinConference.setEnabled(enabled);
    ButtonLeaveConference.setEnabled(enabled);
  }

  /**
   * Only Open Res remains available, and the empty info card and the log tab are shown.
   */
  private synchronized void setActionSelectionEmpty() {

    cardLayout.show(panelDisplayInfo, "0");
	tabbedPane.setSelectedIndex(0);
    
    	   ButtonOpenResource.setEnabled(true);

  }

  /**
   * Enables Close Res and Create Conf, and clears the conference and member selection. The info
   * rows are filled only when the read succeeds, but the capability rows are always written from
   * resource_info; each flag is true when all its bits are set, (caps & X) == X.
   */
  private synchronized void setActionSelectionRes() {
    ButtonCloseResource.setEnabled(true);
    ButtonCreateConference.setEnabled(true);
    selectedCnf = null;
    selectedMbr= null;
    
    try {
      CNF_RESOURCE_INFO resource_info = new CNF_RESOURCE_INFO();
      if (Conf.JCnf.jcnfGetResourceInfo(selectedRes.Resid, resource_info) == 0)
      {
      	tableInfoRes.setValueAt(new Integer(resource_info.board),0,1);
      	tableInfoRes.setValueAt(new Integer(resource_info.boardtype),1,1);
    	tableInfoRes.setValueAt(new Integer(resource_info.conference),2,1);
     	tableInfoRes.setValueAt(new Integer(resource_info.max_members),3,1);
	    tableInfoRes.setValueAt(new Integer(resource_info.available_members),4,1);
      }
      else
      {
      	show_string("GetResourceInfo failed");
      }
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_ECHO_CANCELER)==CNF_RESCAP_ECHO_CANCELER)),6,1);

  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_EC_10_MS_WINDOW)==CNF_RESCAP_EC_10_MS_WINDOW)),7,1);
	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_EC_20_MS_WINDOW)==CNF_RESCAP_EC_20_MS_WINDOW)),8,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_EC_100_MS_CV)==CNF_RESCAP_EC_100_MS_CV)),9,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_EC_200_MS_CV)==CNF_RESCAP_EC_200_MS_CV)),10,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_COACHING)==CNF_RESCAP_COACHING)),11,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_DTMF_CLAMPING)==CNF_RESCAP_DTMF_CLAMPING)),12,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_TONE_CLAMPING)==CNF_RESCAP_TONE_CLAMPING)),13,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_AUTO_GAIN_CONTROL)==CNF_RESCAP_AUTO_GAIN_CONTROL)),14,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_TALKER_PRIVILEGE)==CNF_RESCAP_TALKER_PRIVILEGE)),15,1);
  	tableInfoRes.setValueAt(new Boolean(((resource_info.capabilities&CNF_RESCAP_ACTIVE_TALKER)==CNF_RESCAP_ACTIVE_TALKER)),16,1);
  	tableInfoRes.updateUI();
    cardLayout.show(panelDisplayInfo, "Res");
	tabbedPane.setSelectedIndex(0);
    } catch (Throwable exc) { showError (3, 0, exc.getMessage ()); }

  }

  /**
   * Each of the four attribute reads fills its own row only on success, so a failed read leaves
   * the previous value in place. The capability rows are always written from info, and then the
   * info card, tab 1 and this conference's viewer card are shown.
   */
  private synchronized void setActionSelectionCnf() {
  ButtonResizeConference.setEnabled(true);
  ButtonCloseConference.setEnabled(true);
  ButtonJoinConference.setEnabled(true);
  CONFERENCE_ATTRIBUTE ca = new CONFERENCE_ATTRIBUTE();
  try{
  	 if(Conf.JCnf.jcnfGetConferenceAttribute( selectedCnf.Resid, selectedCnf.Confid,CONF_ATTR_NUM_LOUDEST_SPEAKERS,ca)==0)
	 tableAttrCnf.setValueAt(new Integer(ca.value),0,1);
  	 if(Conf.JCnf.jcnfGetConferenceAttribute( selectedCnf.Resid, selectedCnf.Confid,CONF_ATTR_EVENT_MASK,ca)==0)
	 tableAttrCnf.setValueAt(new Integer(ca.value),1,1);
  	 if(Conf.JCnf.jcnfGetConferenceAttribute( selectedCnf.Resid, selectedCnf.Confid,CONF_ATTR_ACTIVE_TALKERS,ca)==0)
	 tableAttrCnf.setValueAt(new Integer(ca.value),2,1);
  	 if(Conf.JCnf.jcnfGetConferenceAttribute( selectedCnf.Resid, selectedCnf.Confid,CONF_ATTR_ACTIVE_TALKERS_TIMER,ca)==0)
	 tableAttrCnf.setValueAt(new Integer(ca.value),3,1);
	 CNF_CONFERENCE_INFO info = new CNF_CONFERENCE_INFO();
    	if(Conf.JCnf.jcnfGetConferenceInfo(selectedCnf.Resid,selectedCnf.Confid,info)==0) {		
				this.tableInfoCnf.setValueAt(new Integer(info.allocated_members),0,1);
				this.tableInfoCnf.setValueAt(new Integer(info.joined_members),1,1);
				this.tableInfoCnf.setValueAt(new Integer(info.user_value),2,1);
	}
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_ECHO_CANCELER)==CNF_RESCAP_ECHO_CANCELER)),4,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_EC_10_MS_WINDOW)==CNF_RESCAP_EC_10_MS_WINDOW)),5,1);
	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_EC_20_MS_WINDOW)==CNF_RESCAP_EC_20_MS_WINDOW)),6,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_EC_100_MS_CV)==CNF_RESCAP_EC_100_MS_CV)),7,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_EC_200_MS_CV)==CNF_RESCAP_EC_200_MS_CV)),8,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_COACHING)==CNF_RESCAP_COACHING)),9,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_DTMF_CLAMPING)==CNF_RESCAP_DTMF_CLAMPING)),10,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_TONE_CLAMPING)==CNF_RESCAP_TONE_CLAMPING)),11,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_AUTO_GAIN_CONTROL)==CNF_RESCAP_AUTO_GAIN_CONTROL)),12,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_TALKER_PRIVILEGE)==CNF_RESCAP_TALKER_PRIVILEGE)),13,1);
  	tableInfoCnf.setValueAt(new Boolean(((info.capabilities&CNF_RESCAP_ACTIVE_TALKER)==CNF_RESCAP_ACTIVE_TALKER)),14,1);
 
 	this.tableInfoCnf.updateUI();
  	this.tableAttrCnf.updateUI();
  	cardLayout.show(panelDisplayInfo, "Cnf");
	tabbedPane.setSelectedIndex(1);
  	cnfCardlayout.show(cnfviewerPanel,Integer.toString(selectedCnf.Confid));
  }
   catch (Throwable exc) { showError (3, 0, exc.getMessage ()); }
  	
  }

  /**
   * Requests the values of all NbMemberAttributes ids in one list call, then fills row i from
   * values[i]. The member's conference viewer card is shown, but the selected tab stays the same.
   */
  private synchronized void setActionSelectionMbr() {
  	ButtonLeaveConference.setEnabled(true);
  	MEMBER_ATTRIBUTE_LIST list = new MEMBER_ATTRIBUTE_LIST();
  	for(int i=0;i<NbMemberAttributes;i++) list.attributes[i]=MemberAttrib[i];
  	list.count=NbMemberAttributes;
  	try{
  	
  	if(Conf.JCnf.jcnfGetMemberAttributeList( selectedMbr.Resid,selectedMbr.Mbid,list)==0) {
  		for(int i=0;i<NbMemberAttributes;i++)
  			tableAttrMbr.setValueAt(new Integer(list.values[i]),i,1);
  	}
	CNF_MEMBER_INFO info = new CNF_MEMBER_INFO();
	if(Conf.JCnf.jcnfGetMemberInfo(selectedMbr.Resid,selectedMbr.Mbid,info)==0) {		
			tableInfoMbr.setValueAt(new Integer(info.stream),0,1);
			tableInfoMbr.setValueAt(new Integer(info.timeslot),1,1);
			tableInfoMbr.setValueAt(new Integer(info.user_value),2,1);
	}
		this.tableInfoMbr.updateUI();
    this.tableAttrMbr.updateUI();
  cardLayout.show(panelDisplayInfo, "Mbr");
  cnfCardlayout.show(cnfviewerPanel,Integer.toString(selectedMbr.Confid));
    }
    catch (Throwable exc) { showError (3, 0, exc.getMessage ());}
  	
  }

}
