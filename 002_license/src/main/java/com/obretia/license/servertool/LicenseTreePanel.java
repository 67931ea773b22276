/*
 * Shows the license server's state as a JTree. One branch is built per session the server reports,
 * listing the licenses it holds, then one branch per record of a LicenseStore, giving granted and
 * available units for each feature. refreshTree drives everything: it fetches and parses sessions
 * over ManagerFrame's shared socket, then queries available units once per record item. Each
 * request is tagged text with id 0 written as UTF-8. Each reply is read as its first line plus any
 * lines already buffered, then parsed by MessageParser or Session. The tree model is reloaded
 * after every refresh, whether or not it succeeded.
 */
package com.obretia.license.servertool;

import com.obretia.license.model.LicenseComponents;
import com.obretia.license.model.LicenseData;
import com.obretia.license.model.LicenseItem;
import com.obretia.license.model.LicenseRecord;
import com.obretia.license.model.LicenseStore;
import com.obretia.license.network.LicenseEntry;
import com.obretia.license.session.Message;
import com.obretia.license.session.MessageParser;
import com.obretia.license.session.ProtocolTags;
import com.obretia.license.session.Session;

import java.awt.Color;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Displays the server's license sessions and the license records of the license store.
 */
public class LicenseTreePanel extends JPanel
{
    TitledBorder titledBorder;
    JScrollPane scrollPane      = null;
    /**
     * Root of treeModel, cleared and rebuilt by each refreshTree. Its label becomes "Information
     * not available." after an I/O failure and is set back to "Licenses" on the next successful
     * fetch.
     */
    DefaultMutableTreeNode rootNode      = new DefaultMutableTreeNode( "Licenses" );
    DefaultTreeModel treeModel     = new DefaultTreeModel( rootNode );
    JTree treeDisplay  = new JTree( treeModel );
    /**
     * Receives onConnectionError when a server request fails with an IOException.
     */
    ManagerFrame parentFrame = null;

	/**
	 * The constructor will set the frame's parent and call for a drawing.
	 */
    public LicenseTreePanel(ManagerFrame parent)
    {
        super();
        parentFrame = parent;
        initLayout();
        // The scroll pane is created after initLayout and placed at fixed bounds inside the
        // 613x150 panel, since the panel uses a null layout.
        scrollPane = new JScrollPane( treeDisplay );
        scrollPane.setBounds( new Rectangle( 10, 20, 593, 122 ) );
        add( scrollPane, null );
    }

    /**
	 * Initializes the JPanel format.
	 */
    private void initLayout()
    {
        // Etched border with a white highlight and a grey shadow.
        titledBorder = new TitledBorder( BorderFactory.createEtchedBorder( Color.white, new Color( 148, 145, 140 ) ),
                "Server Status" );
        this.setBorder( titledBorder );
        this.setBounds( new Rectangle( 10, 290, 613, 150 ) );
        this.setLayout( null );
    }

    /**
	 * Rebuilds the tree from the server's sessions and the records of the license store.
	 * @param store The license store in which are contained the updated informations.
	 */
    public void refreshTree(LicenseStore store) throws Exception
    {
        // A NullPointerException at any point leaves the tree as built so far. An IOException from
        // fetchSessions relabels the root and notifies the parent. In every case the finally block
        // reloads the model so the JTree shows the current nodes.
        try
        {
            // Old children are removed first so repeated refreshes do not accumulate branches.
            rootNode.removeAllChildren();
            LicenseData data = store.getLicenseData();
            // fetchSessions can return null. sessions.size() then throws a NullPointerException,
            // the inner catch skips the session branches, and the store records are still listed.
            Vector sessions = fetchSessions( ManagerFrame.socket );
            DefaultMutableTreeNode sessionNode;
            Session session;
            try
            {
                // Restores the root label, which an earlier I/O failure may have replaced.
                rootNode.setUserObject( "Licenses" );
                for ( int j = 0; j < sessions.size(); j++ )
                {
                    session = (Session) sessions.get( j );
                    // Sessions are numbered from 1 in the order the server listed them.
                    sessionNode = new DefaultMutableTreeNode( "Session " + (j + 1) );
                    rootNode.add( sessionNode );
                    try
                    {
                        // An out-of-range entry index ends this session's licenses only, because
                        // its catch is inside the session loop and the next session is still
                        // processed.
                        for ( int k = 0; k < session.entryCount(); k++ )
                        {
                            LicenseEntry entry = session.getEntry( k );
                            DefaultMutableTreeNode licenseNode = new DefaultMutableTreeNode( "License " + (k + 1) );
                            licenseNode.add( new DefaultMutableTreeNode( "Product :\t" +
                                entry.getProduct() ) );
                            licenseNode.add( new DefaultMutableTreeNode( "Version :\t" +
                                entry.getVersion() ) );
                            licenseNode.add( new DefaultMutableTreeNode( "Feature :\t" +
                                entry.getFeature() ) );
                            licenseNode.add( new DefaultMutableTreeNode( "Units granted :\t" +
                                entry.getUnits() ) );
                            sessionNode.add( licenseNode );
                        }
                        // A session with no entries gets a placeholder child so its branch is not
                        // empty.
                        if ( sessionNode.getChildCount() == 0 )
                        {
                            sessionNode.add( new DefaultMutableTreeNode( "No license granted" ) );
                        }
                    }
                    catch ( ArrayIndexOutOfBoundsException ex )
                    {
                    }
                }
            }
            catch ( NullPointerException ex )
            {
            }
            catch ( ArrayIndexOutOfBoundsException ex )
            {
            }
            DefaultMutableTreeNode mainNode;
            LicenseRecord record;
            LicenseItem item;
            DefaultMutableTreeNode node;
        
            // Each store record becomes a branch labelled with its license ID value, holding
            // product, version and one node per component feature.
            for ( int f = 0; f < data.getRecordCount(); f++ )
            {
                record = data.getRecord( f );
                mainNode = new DefaultMutableTreeNode( record.getLicenseId().getValue() );
                rootNode.add( mainNode );
                treeDisplay.scrollPathToVisible( new TreePath( mainNode.getPath() ) );
                mainNode.add( new DefaultMutableTreeNode( "Product : " +
                    record.getProduct().getValue() ) );
                mainNode.add( new DefaultMutableTreeNode( "Version : " +
                                                          record.getVersion().getValue() ) );
                LicenseComponents component = record.getComponents();
                for ( int g = 0; g < component.getItemCount(); g++ )
                {
                    item = component.getItem( g );
                    // One server round trip is made per feature item, so refresh time grows with
                    // the number of items.
                    int available = queryUnitsAvailable( ManagerFrame.socket, record.getProduct().getValue(),
                        item.getFeature().getValue(), record.getVersion().getValue() );
                    
                    node = new DefaultMutableTreeNode( item.getFeature().getValue() );
                    mainNode.add( node );
                    // A negative answer means the query failed; all units are then treated as
                    // available, so granted comes out as 0. For example, a count of 10 gives
                    // available = 10 and granted = 0.
                    if( available<0 ) available = item.getUnits().getCount();
                    int granted = item.getUnits().getCount() - available;
                    // When the server reports more units available than the record holds, granted
                    // would be negative, so the server is pinged and granted is shown as 0.
                    // Example: a count of 5 and available 7 give granted -2, displayed as 0, while
                    // available still shows 7.
                    if ( available > item.getUnits().getCount() ) {
                        queryServerStatus();
                        granted = 0;
                    }
                    node.add( new DefaultMutableTreeNode(
                        "Units granted : " + granted + "          " ) );
                    node.add( new DefaultMutableTreeNode(
                        "Units available : " + available + "          " ) );
                }
            }
        }
        catch ( NullPointerException ex )
        {
        }
        catch ( IOException ex )
        {
            parentFrame.onConnectionError();
            rootNode.setUserObject(  "Information not available." );
        }
        finally
        {
            // The nodes were changed directly, so the model must be reloaded for the JTree to show
            // them. updateUI then refreshes the scroll pane.
            treeModel.reload();
            scrollPane.updateUI();
        }
    }

    /**
	 * Sends a status query to the server.
	 *@return Returns the status of the server's reply, or -1 if an error has occurred.
	 */
    private int queryServerStatus()
    {
        // Pings the server the same way as the deploy frame and returns the parsed reply status.
        // An IOException notifies the parent and gives -1, and a NullPointerException also gives
        // -1.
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
            parentFrame.onConnectionError();
            status = -1;
        }
        catch ( NullPointerException ex )
        {
            status = -1;
        }
        return status;
    }

    /**
	 * Queries the server to obtain valid sessions containing license session informations.
	 *@param socket The socket connecting to the server.
	 *@return Returns null if the server is not available, or a vector containing Session objects.
	 *@exception IOException
	 */
    private Vector fetchSessions( Socket socket )
        throws IOException
    {
        // Sends a session-info request and parses the reply into sessions. UnknownHostException,
        // caught before the wider IOException, and NullPointerException both give null. Every
        // other IOException is rethrown so refreshTree can report a connection error.
        Vector list = null;
        int status = 0;
        String message = ProtocolTags.REQUEST_TAG + " " + ProtocolTags.ID_ATTR + "=\"" + status
            + "\">\r\n";
        message = message + "\t" + ProtocolTags.SESSION_INFO + "\r\n";
        message = message + "\t" + ProtocolTags.SESSION_INFO_END + "\r\n";
        message = message + ProtocolTags.END_MARKER + "\r\n";
        BufferedWriter out;
        BufferedReader in;
        try
        {
            out = new BufferedWriter( new OutputStreamWriter( socket.getOutputStream(),
                "UTF8" ) );
            in = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );
            out.write( message );
            out.flush();
            // The first line is read blocking, and later lines only while the reader reports them
            // ready.
            message = in.readLine();
            message = message + "\n";
            while ( in.ready() )
            {
                message = message + in.readLine();
                message = message + "\n";
            }
            list = parseSessions( message );
        }
        catch ( UnknownHostException ex )
        {
            list = null;
        }
        catch ( IOException ex )
        {
            throw ex;
        }
        catch ( NullPointerException ex )
        {
            list = null;
        }
        return list;
    }

    /**
	 * Parses the messages received and separates the sessions.
	 *@param message The raw string received from the server.
	 *@return Returns a vector containing Session objects.
	 */
    private Vector parseSessions( String message )
    {
        // Splits the reply on whitespace. Each "<Session>" token starts collecting tokens, each
        // followed by CRLF, up to and including "</Session>", and that text is parsed into a new
        // Session. Tokens outside these pairs are ignored. Example: "<Session> <Entry> x </Entry>
        // </Session>" gives one Session from five lines.
        Vector list = new Vector( 10, 10 );
        StringTokenizer st = new StringTokenizer( message );
        String token;
        while ( st.hasMoreTokens() )
        {
            token = st.nextToken();
            // Only an exact "<Session>" token matches, so the tag must be separated from its
            // neighbours by whitespace.
            if ( token.equals( "<Session>" ) )
            {
                String data = "";
                data = data + token + "\r\n";
                while ( !token.equals( "</Session>" ) )
                {
                    token = st.nextToken();
                    data = data + token + "\r\n";
                }
                Session session = new Session();
                session.parse( data );
                list.add( session );
            }
        }
        return list;
    }

    /**
	 * Queries the server to obtain how much units are still available at the specified level.
	 *@param socket The socket connecting to the target server.
	 *@param product A String object containing the product field.
	 *@param feature A String object containing the feature field.
	 *@param version A String object containing the version field.
	 *@return Returns the number of units, or a negative value if an error has occurred.
	 */
    private int queryUnitsAvailable( Socket socket, String product, String feature,
        String version )
    {
        // Builds a request naming the product, feature and version, each value on its own line
        // between its tags. It returns the unit count from the reply when the status is
        // non-negative, the negative status itself otherwise, and -1 on I/O or
        // NullPointerException failures. Callers treat any negative result as a failed query.
        int status = 0;
        int available = 0;
        String message = ProtocolTags.REQUEST_TAG + " " + ProtocolTags.ID_ATTR + "=\"" + status
            + "\">\r\n";
        message = message + "\t" + ProtocolTags.GET_AVAILABLE_UNITS + "\r\n";
        message = message + "\t\t" + ProtocolTags.PRODUCT_TAG + "\r\n";
        message = message + "\t\t\t" + product + "\r\n";
        message = message + "\t\t" + ProtocolTags.PRODUCT_TAG_END + "\r\n";
        message = message + "\t\t" + ProtocolTags.FEATURE_TAG + "\r\n";
        message = message + "\t\t\t" + feature + "\r\n";
        message = message + "\t\t" + ProtocolTags.FEATURE_TAG_END + "\r\n";
        message = message + "\t\t" + ProtocolTags.VERSION_TAG + "\r\n";
        message = message + "\t\t\t" + version + "\r\n";
        message = message + "\t\t" + ProtocolTags.VERSION_TAG_END + "\r\n";
        message = message + "\t" + ProtocolTags.GET_AVAILABLE_UNITS_END + "\r\n";
        message = message + ProtocolTags.END_MARKER + "\r\n";
        BufferedWriter out;
        BufferedReader in;
        try
        {
            out = new BufferedWriter( new OutputStreamWriter( socket.getOutputStream(),
                "UTF8" ) );
            in = new BufferedReader( new InputStreamReader( socket.getInputStream() ) );
            out.write( message );
            out.flush();
            message = in.readLine();
            message = message + "\n";
            while ( in.ready() )
            {
                message = message + in.readLine();
                message = message + "\n";
            }
            MessageParser parser = new MessageParser();
            Message msg = parser.parse( message );
            available = msg.getUnits();
            status = msg.getStatus();
            if ( status < 0 )
            {
                return status;
            }
        }
        catch ( UnknownHostException ex )
        {
            available = -1;
        }
        catch ( IOException ex )
        {
            available = -1;
        }
        catch ( NullPointerException ex )
        {
            available = -1;
        }
        return available;
    }
}
