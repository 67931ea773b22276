/*
 * Lets the user pick license files, lists them, and deploys them through the LicenseManager when
 * Deploy is pressed. Chosen files are kept in two index-aligned vectors: display names shown in
 * the list and canonical paths used for deployment. If no hashed ID is cached, deployment first
 * scans the paths for a product ID to compute one through MacAddress, then deploys each file in
 * list order. A LicenseException lets the user clear the existing licenses and retry that file.
 * Afterwards it pings the server over ManagerFrame's shared socket, has the parent ManagerFrame
 * reload its license view and status, re-enables the parent and disposes itself.
 */
package com.obretia.license.servertool;

import com.obretia.license.model.LicenseIncompatibleException;
import com.obretia.license.network.LicenseDeployException;
import com.obretia.license.network.LicenseException;
import com.obretia.license.network.LicenseFormatException;
import com.obretia.license.network.MacAddress;
import com.obretia.license.network.LicensePaths;
import com.obretia.license.session.LicenseManager;
import com.obretia.license.session.Message;
import com.obretia.license.session.MessageParser;
import com.obretia.license.session.ProtocolTags;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class will handle the frame and multiple components for the deployment of files.
 */
public class LicenseDeployFrame extends JFrame
{
	private JList licenseList              = new JList();
	private JButton addButton              = new JButton();
	private JButton removeButton           = new JButton();
	private JButton deployButton           = new JButton();
	private JPanel componentsPanel        = new JPanel();
	private Border etchedBorder;
	private TitledBorder titledBorderPanel;
	private Border border1;
	/**
	 * Parent frame, re-enabled when this frame closes after deployment; also receives the reload,
	 * status and connection-error calls.
	 */
	private ManagerFrame parent              = null;
	private LicenseManager licenseFile = null;
	/**
	 * File names shown in the list, index-aligned with filePaths so a list index picks the same
	 * entry in both. Names are unique because addFile rejects a repeated name.
	 */
	Vector fileNames                  = new Vector( 10, 10 );
	/**
	 * Canonical paths handed to deploy, in the same order as fileNames.
	 */
	Vector filePaths                  = new Vector( 10, 10 );

	/**
	 * The constructor will set two variables other than the window draws.
	 *@param parentFrame A reference to the ManagerFrame for allowing accesses to the server.
	 *@param file A reference to the file manager.
	 */
    public LicenseDeployFrame(ManagerFrame parentFrame, LicenseManager file)
	{
		setTitle("Deployment Tool");
        // The layout is built before parent and licenseFile are assigned; both fields are read
        // only from button handlers, which run after construction.
        initLayout();
        parent = parentFrame;
        licenseFile = file;
    }

	/**
	 * Initializes the JFrame .
	 */
    private void initLayout()
    {
		initComponents();
		initButtons();
        // With a null layout, each component sits at the absolute bounds set in initComponents and
        // initButtons, and the fixed 330x240 non-resizable size keeps them all in view.
        this.getContentPane().setLayout( null );
        this.setSize( 330, 240 );
        this.setResizable( false );
        this.getContentPane().add( componentsPanel, null );
        this.getContentPane().add( addButton, null );
        this.getContentPane().add( removeButton, null );
        this.getContentPane().add( deployButton, null );
    }

	/**
	 * Prepares all the components that will be located in this frame.
	 */
	private void initComponents()
	{
		// Each selection change recomputes whether Remove and Deploy are enabled.
		ListSelectionListener selectionListener = new ListSelectionListener()
		{
		    public void valueChanged( ListSelectionEvent e ) 
			{
				updateButtonState();
			}
		};
		titledBorderPanel = new TitledBorder( etchedBorder, "License Components" );
		componentsPanel.setBorder( titledBorderPanel );
		componentsPanel.setOpaque( true );
		// The panel at (5,5), 196x207, contains the list at (8,20), 180x180, in its own
		// coordinates.
		componentsPanel.setBounds( new Rectangle( 5, 5, 196, 207 ) );
		componentsPanel.setLayout( null );
		licenseList.setBorder( BorderFactory.createEtchedBorder() );
		licenseList.setBounds( new Rectangle( 8, 20, 180, 180 ) );
		licenseList.setDragEnabled( false );
		licenseList.addListSelectionListener( selectionListener );
		componentsPanel.add( licenseList, null );
	}

	/**
	 * Prepares all the buttons that will be located in this frame.
	 */
	private void initButtons()
	{
		ActionListener deployListener = new java.awt.event.ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
				deployLicenses();
			}
		};
		ActionListener addListener = new java.awt.event.ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
				addFile();
			}
		};
		ActionListener removeListener = new java.awt.event.ActionListener()
		{
		    public void actionPerformed( ActionEvent e )
			{
				removeSelectedFile();
			}
		};
        // Buttons are stacked at x=210 in 30-pixel steps, to the right of the list panel.
        addButton.setBounds( new Rectangle( 210, 125, 100, 25 ) );
        addButton.setText( "Add" );
        addButton.addActionListener( addListener );
        deployButton.setBounds( new Rectangle( 210, 155, 100, 25 ) );
        deployButton.setText( "Deploy" );
        deployButton.addActionListener( deployListener );
        // Deploy and Remove start disabled and become enabled once the list has a selection.
        deployButton.setEnabled( false );
        removeButton.setBounds( new Rectangle( 210, 185, 100, 25 ) );
        removeButton.setText( "Remove" );
        removeButton.addActionListener( removeListener );
        removeButton.setEnabled( false );
	}

	/**
	 * Removes the selected entry in the list.
	 */
	private void removeSelectedFile()
	{
		int index = licenseList.getSelectedIndex();
		// With no selection there is nothing to remove, so both buttons are disabled and the
		// method returns.
		if ( index < 0 )
			{
				removeButton.setEnabled( false );
				deployButton.setEnabled( false );
				return;
			}
		try
		{
			// The same index is removed from both vectors so names and paths stay aligned.
			fileNames.remove( index );
			filePaths.remove( index );
			licenseList.setListData( fileNames );
			// The first remaining entry is reselected, or the selection is cleared when the list
			// is empty. For example, removing the only entry leaves size 0, index -1 is set, and
			// the listener disables Remove and Deploy.
			if ( fileNames.size() > 0 ) licenseList.setSelectedIndex( 0 );
				else licenseList.setSelectedIndex( -1 );
		}
		catch ( Exception ex )
		{
		}
	}

	/**
	 * Opens a JFileChooser window so that license files can be selected.
	 */
	private void addFile()
	{
		// The chooser opens in the license directory, shows only files accepted by
		// LicenseFileFilter, and does not allow directories.
		JFileChooser chooser = new JFileChooser( LicensePaths.getLicenseDirectory() );
		chooser.setFileFilter( new LicenseFileFilter() );
		chooser.setFileSelectionMode( JFileChooser.FILES_ONLY );
		int returnVal = chooser.showOpenDialog( this );
		if ( returnVal == JFileChooser.APPROVE_OPTION )
		{
			try
			{
				// Uniqueness is checked by file name alone, so two files with the same name in
				// different directories cannot both be listed.
				if ( ! fileNames.contains( chooser.getSelectedFile().getName() ) )
				{
					fileNames.add( chooser.getSelectedFile().getName() );
					filePaths.add( chooser.getSelectedFile().getCanonicalPath() );
					licenseList.setListData( fileNames );
					// Selecting index 0 fires the selection listener, which enables Remove and
					// Deploy.
					licenseList.setSelectedIndex( 0 );
				}
 			}
			catch ( FileNotFoundException ex )
			{
			}
			catch ( java.io.IOException ex )
			{
				JOptionPane.showMessageDialog( this, ex.getMessage(),
					"IO Error", JOptionPane.ERROR_MESSAGE );
			}
		}
	}

	/**
	 * Will start the deployment of the files contained in the list.
	 */
	private void deployLicenses()
	{
		// When no hashed ID is cached, the paths are scanned in order. A path containing "-eval"
		// after its first character only sets the eval flag. The first other path whose product ID
		// is found seeds MacAddress.hashFromMac, and the scan stops. Example: ["a-eval.lic",
		// "b.lic"] sets eval from the first path, then uses b.lic's product ID.
		if ( ! MacAddress.hasCachedId() )
        {
			boolean eval = false;
            for ( int i=0; i < filePaths.size(); i++ )
            {
 				if ( filePaths.get( i ).toString().indexOf( "-eval" ) > 0 )
 				{
 					eval = true;
 				} else {
 				    String prod_id = licenseFile.findProductId( filePaths.get(i).toString() );
                    if ( prod_id != null )
                    {
 					   MacAddress.hashFromMac( prod_id );
                    break;
                }
            }
            }
            // The error is shown only when still no ID is cached and no evaluation file was seen.
            if ( (!MacAddress.hasCachedId() && ! eval) )
            {
          	  JOptionPane.showMessageDialog( parent, "No product ID could be found.", "Error", JOptionPane.ERROR_MESSAGE );
                parent.setEnabled( true );
                this.dispose();
            }
		}
		for ( int i=0; i < filePaths.size(); i++ )
		{
			String file = (String) filePaths.get( i );
			boolean eval = false;
			// A file is deployed as an evaluation license when its path contains "-eval" at any
			// index above 0.
			if ( file.indexOf( "-eval" ) > 0 )
			{
				eval = true;
			}
			try
			{
				licenseFile.deploy( file, eval );
			}
			catch ( FileNotFoundException ex1 )
			{
				JOptionPane.showMessageDialog( parent, ex1.getMessage(),
					"File not found", JOptionPane.ERROR_MESSAGE );
			}
			catch ( IOException ex1 )
			{
				JOptionPane.showMessageDialog( parent, ex1.getMessage(),
					"IO Error", JOptionPane.ERROR_MESSAGE );
			}
			catch ( LicenseException ex1 )
			{
				// Yes clears all deployed licenses and retries only this file. No stops the loop,
				// so later files are not deployed. Closing the dialog returns neither option, and
				// the loop moves on to the next file.
				int result = JOptionPane.showConfirmDialog( parent, ex1.getMessage()
					+ "\n" + "Do you want to overwrite the file?", "License error.",
					JOptionPane.YES_NO_OPTION );
				if ( result == JOptionPane.YES_OPTION )
				{
					licenseFile.clearLicenses();
					try
					{
						licenseFile.deploy( file, eval );
					}
					catch ( LicenseIncompatibleException ex2 )
					{
						JOptionPane.showMessageDialog( parent, "The new license could not be deployed. The license file may not be compatible with your product ID.\nPlease contact your Examplecorp salesman.", "License Error",
							JOptionPane.ERROR_MESSAGE );
					}
					catch ( LicenseFormatException ex2 )
					{
						JOptionPane.showMessageDialog( parent, ex1.getMessage()
							+ "\n" + file, "License Error", JOptionPane.ERROR_MESSAGE );
					}
					catch ( FileNotFoundException ex2 )
					{
						JOptionPane.showMessageDialog( parent, ex1.getMessage(),
							"File not found", JOptionPane.ERROR_MESSAGE );
					}
					catch ( IOException ex2 )
					{
						JOptionPane.showMessageDialog( parent, ex1.getMessage(),
							"IO Error", JOptionPane.ERROR_MESSAGE );
					}
					catch ( Exception ex2 )
					{
						JOptionPane.showMessageDialog( parent, ex1.getMessage(),
							"Error", JOptionPane.ERROR_MESSAGE );
					}
				}
				else if ( result == JOptionPane.NO_OPTION )
				{
					break;
				}
			}
			catch ( LicenseFormatException ex1 )
			{
				JOptionPane.showMessageDialog( parent, ex1.getMessage()
					+ "\n" + file, "License Error", JOptionPane.ERROR_MESSAGE );
			}
			catch ( LicenseIncompatibleException ex1 )
			{
				JOptionPane.showMessageDialog( parent, "The new license could not be deployed. The license file may not be compatible with your product ID.\nPlease contact your Examplecorp salesman.", "License Error",
					JOptionPane.ERROR_MESSAGE );
			}
			catch ( LicenseDeployException ex1 )
			{
				// The display name is found through the index alignment of fileNames with
				// filePaths.
				JOptionPane.showMessageDialog( parent, "Error while deploying the following license file : "
					+ fileNames.get( i ) + "\n" + ex1.getMessage(),
					"License Error", JOptionPane.ERROR_MESSAGE );
			}
			catch ( Exception ex1 )
			{
				JOptionPane.showMessageDialog( parent, ex1.getMessage(),
					"Error", JOptionPane.ERROR_MESSAGE );
			}
		}
		// Once every file has been tried, the server is pinged, the parent is refreshed and
		// re-enabled, and this frame is disposed.
		this.fetchServerStatus();
		refreshServer();
		parent.setEnabled( true );
		this.dispose();
	}

	/**
	 * Identifies which components, if any, are selected and if they can allow their respective buttons to be selectable.
	 */
	private void updateButtonState()
	{
		boolean enable = true;
		// Both buttons are enabled exactly when a list entry is selected.
		if ( licenseList.getSelectedIndex() < 0 ) enable = false;
		removeButton.setEnabled( enable );
		deployButton.setEnabled( enable );
	}

	/**
	 * Refreshes the multiple components contained in ManagerFrame.
	 */
	private void refreshServer()
	{
		try
		{
			// Exceptions from the parent's reload or status update are swallowed, so
			// deployLicenses still re-enables the parent and closes.
			parent.reloadLicenses();
			parent.updateStatus();
		}
		catch ( Exception ex )
		{
		}
	}

	/**
	 * Fetches the server's status.
	 */
	private int fetchServerStatus()
	{
		// Sends a ping request with id 0, written as UTF-8 on ManagerFrame's shared socket, and
		// returns the status that MessageParser reads from the reply. An IOException notifies the
		// parent and gives -1, and a NullPointerException also gives -1.
		int status = 0;
		String message = ProtocolTags.REQUEST_TAG + " " + ProtocolTags.ID_ATTR + "=\"" + status
			+ "\">\r\n";
		message = message + "\t" + ProtocolTags.PING + "\r\n\t" + ProtocolTags.PING_END + "\r\n";
		message = message + ProtocolTags.END_MARKER + "\r\n";
		BufferedWriter out;
		BufferedReader in;
		try
		{
			out = new BufferedWriter( new OutputStreamWriter( ManagerFrame.socket.getOutputStream(),
				"UTF8" ) );
			in = new BufferedReader( new InputStreamReader( ManagerFrame.socket.getInputStream() ) );
			out.write( message );
			out.flush();
			// readLine blocks until the first reply line arrives. The ready() loop then appends
			// only lines already available without blocking, each ending in "\n".
			message = in.readLine();
			message = message + "\n";
			while ( in.ready() )
			{
				message = message + in.readLine();
				message = message + "\n";
			}
			MessageParser parser = new MessageParser();
			Message msg = parser.parse( message );
			status = msg.getStatus();
		}
		catch ( IOException ex )
		{
			parent.onConnectionError();
			status = -1;
		}
		catch ( NullPointerException ex )
		{
			status = -1;
		}
		return status;
	}
}
