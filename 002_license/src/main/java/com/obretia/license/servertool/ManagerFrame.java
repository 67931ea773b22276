package com.obretia.license.servertool;

import com.obretia.license.network.MacAddress;
import com.obretia.license.session.LicenseManager;
import com.obretia.license.session.Message;
import com.obretia.license.session.PathHolder;
import com.obretia.license.session.ProtocolTags;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.Socket;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * The license tool's main window, and the tool's start: with "-c" followed by the console
 * tool's arguments it runs the console tool, otherwise it opens the window.
 */
public class ManagerFrame extends JFrame
{
	/**
	 * The connection to the license server, shared by every part of the tool.
	 */
	public static Socket socket = new Socket();

	/**
	 * The port of the license server.
	 */
	public static int port = PathHolder.DEFAULT_PORT;

	private LicenseManager manager          = null;
	private LicenseTreePanel treePanel      = new LicenseTreePanel( this );
	private JLabel statusLabel              = new JLabel();
	private JButton deployButton            = new JButton();

	public ManagerFrame( LicenseManager manager )
	{
		this.manager = manager;
		setTitle( "License Manager" );
		setDefaultCloseOperation( JFrame.EXIT_ON_CLOSE );
		// With no layout manager, every component needs explicit bounds, and the window is fixed
		// in size so they stay in place.
		getContentPane().setLayout( null );
		setSize( 640, 480 );
		setResizable( false );
		statusLabel.setBounds( new Rectangle( 10, 10, 613, 25 ) );
		deployButton.setBounds( new Rectangle( 10, 45, 180, 25 ) );
		deployButton.setText( "Deploy licenses..." );
		deployButton.addActionListener( new ActionListener()
		{
			public void actionPerformed( ActionEvent e )
			{
				openDeployFrame();
			}
		} );
		getContentPane().add( statusLabel, null );
		getContentPane().add( deployButton, null );
		getContentPane().add( treePanel, null );
	}

	/**
	 * Opens the deployment tool; this frame is disabled until it closes.
	 */
	private void openDeployFrame()
	{
		LicenseDeployFrame deployFrame = new LicenseDeployFrame( this, manager );
		// Disposing, rather than hiding, is what fires windowClosed, which re-enables this frame.
		deployFrame.setDefaultCloseOperation( JFrame.DISPOSE_ON_CLOSE );
		deployFrame.addWindowListener( new WindowAdapter()
		{
			public void windowClosed( WindowEvent e )
			{
				setEnabled( true );
			}
		} );
		// Disabled only after the listener is in place, so closing the deploy frame always enables
		// this frame again.
		setEnabled( false );
		deployFrame.setVisible( true );
	}

	/**
	 * Rebuilds the tree from the server's sessions and the deployed licenses.
	 */
	public void reloadLicenses() throws Exception
	{
		treePanel.refreshTree( manager.getStore() );
	}

	/**
	 * Asks the server for the product ID status and shows it with the product ID.
	 */
	public void updateStatus()
	{
		// The reply is null when the server can't be reached, which shows as status Unknown.
		Message reply = ConsoleTool.sendRequest( socket, ProtocolTags.REQUEST_TAG + " " + ProtocolTags.ID_ATTR
			+ "=\"0\">\r\n\t" + ProtocolTags.SET_EVALUATION + "\r\n\t" + ProtocolTags.SET_EVALUATION_END + "\r\n"
			+ ProtocolTags.END_MARKER + "\r\n" );
		// Only status 0 counts as online; -1 marks no reply.
		manager.setStatus( reply == null ? -1 : reply.getStatus() );
		String productId = MacAddress.getProductId();
		// In virtual mode, the virtual ID is shown instead of the machine's.
		if ( MacAddress.getOverrideId() != null )
			productId = "(virtual)" + MacAddress.getOverrideId();
		statusLabel.setText( "Product ID: " + MacAddress.getRawOutput() + productId + "    Status: "
			+ ( reply == null ? "Unknown" : manager.isOnline() ? "Online" : "Offline" ) );
	}

	/**
	 * Tells the user that the license server can't be reached.
	 */
	public void onConnectionError()
	{
		JOptionPane.showMessageDialog( this, "The license server can't be reached on port " + port + ".",
			"Connection error", JOptionPane.ERROR_MESSAGE );
	}

	public static void main( String[] args ) throws Exception
	{
		// Settings must load before the port is read and before the manager is built.
		new PathHolder().load();
		port = PathHolder.getPort();
		LicenseManager manager = new LicenseManager();
		if ( args.length > 0 && args[0].equals( "-c" ) )
		{
			// Drops the "-c": for example, args "-c list" hand the console tool just "list".
			Object[] rest = new Object[args.length - 1];
			System.arraycopy( args, 1, rest, 0, rest.length );
			new ConsoleTool( manager, rest );
		}
		try
		{
			// Uses the port from the settings, not DEFAULT_PORT.
			socket = new Socket( "localhost", port );
		}
		catch ( IOException e )
		{
			// An unconnected socket stands in so that status requests fail rather than meet a null
			// socket.
			socket = new Socket();
		}
		ManagerFrame frame = new ManagerFrame( manager );
		frame.setVisible( true );
		frame.updateStatus();
		frame.reloadLicenses();
	}
}
