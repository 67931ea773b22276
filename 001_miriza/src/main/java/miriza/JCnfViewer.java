/*
 * Shows one conference as a Swing panel split into a coaching grid on the left and an activity
 * drawing on the right, both built from the Member entries held in lignes. addMember, removeMember
 * and setActive change that list or a member's talking flag and then refresh the view, and add and
 * remove also rebuild the grid through drawCoaching. In coaching mode each grid row holds toggle
 * buttons whose first state comes from the conference's HEAR list, read by getListenersList, and
 * toggling a button sends the row's selected columns back through setCoaching. ShapesPanel draws
 * members as circles with dashed lines from talkers to their listeners, storing its layout
 * measures in the viewer's shared fields.
 */
package miriza;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.geom.Line2D;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.ImageObserver;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

import lorvoza.JCnfDef;
import lorvoza.JCtaDef;

/**
* Cnf Viewer
* 
*/
public class JCnfViewer extends JPanel implements CstChannel, JCtaDef, JCnfDef {
    /**
    * Member
    * 
    */
    class Member {
                /**
                 * Leaves name as "x" and node null, so toString returns "x" until a node is
                 * attached.
                 */
                public Member() {
        }

                /**
                 * The name only shows through toString while node is null; addMember passes the
                 * 1-based position at insertion, e.g. "3" for the third member.
                 */
                public Member( String s ) {
            name = s;
        }

                /**
                 * Reads the id from the tree node, so node must be set first; setCoaching and
                 * getListenersList compare these ids with the conference's member lists.
                 */
                public int getId() {
            return node.Mbid;
        }

                /**
                 * Collects the ids of the members whose column is selected in this member's row
                 * and sends them for this member, doing nothing outside coaching mode. Columns
                 * outside 0..lignes.size()-1 are skipped. Example: with four members, a row with
                 * columns 0 and 3 selected sends the ids of members 0 and 3. On a non-zero result
                 * it only shows a message.
                 */
                public synchronized void setCoaching() {
            if ( !ModeCoaching ) {
                return;
            }
            MEMBER_LIST memberList = new MEMBER_LIST();
            for ( int i = 0; i < cnfRadioButtons.size(); i++ ) {
                CnfRadioButton cnfRadioButton = ( CnfRadioButton )cnfRadioButtons.get( i );
                if ( cnfRadioButton.isSelected() ) {
                    int column = cnfRadioButton.column;
                    if ( column >= 0 && column < lignes.size() ) {
                        Member membre = ( Member )lignes.get( column );
                        memberList.memberidlist[memberList.nummemberids] = membre.getId();
                        memberList.nummemberids++;
                    }
                }
            }
            // Sets with CNF_COACHING_SILENT; getListenersList reads with CNF_COACHING_HEAR.
            if ( Conf.JCnf.jcnfSetCoaching( node.Resid, node.Mbid, ( byte ) CNF_COACHING_SILENT, memberList ) != 0 ) {
                MiriZa.show_string( "Failed setCoaching" );
            }
        }

                public Boolean is_currently_talking() {
            return is_talking;
        }

                /**
                 * Returns the other members whose ids appear in the conference's HEAR list for
                 * this member in coaching mode, or every other member otherwise; the result keeps
                 * the order of lignes, not the order of the returned ids.
                 */
                public Vector getListenersList() {
            Vector listeners = new Vector();
            MEMBER_LIST memberList = new MEMBER_LIST();
            int mode = CNF_COACHING_HEAR;
            // With one member or none there is nobody else, so the conference is not queried and
            // the list is empty.
            if ( lignes.size() <= 1 ) {
                return listeners;
            }
            if ( ModeCoaching ) {
                try {
                    // A non-zero return counts as failure: a message is shown and the empty vector
                    // is returned.
                    if ( Conf.JCnf.jcnfGetCoaching( node.Resid, node.Mbid, ( byte ) mode, memberList ) != 0 ) {
                        MiriZa.show_string( "Failed getCoaching" );
                    }
                    else {
                        for ( int i = 0; i < lignes.size(); i++ ) {
                            Member member = ( Member )lignes.get( i );
                            // The member itself is never added, even if its own id is in the list.
                            if ( member != this ) {
                                int id = member.getId();
                                for ( int j = 0; j < memberList.nummemberids; j++ ) {
                                    if ( id == memberList.memberidlist[j] ) {
                                        listeners.add( member );
                                        // Setting j to the count ends the scan at the first match,
                                        // so each member is added at most once.
                                        j = memberList.nummemberids;
                                    }
                                }
                            }
                        }
                    }
                }
                catch ( Throwable throwable ) {
                }
            }
            else {
                // Without coaching every other member counts as a listener, so the activity panel
                // links a talker to all others.
                for ( int k = 0; k < lignes.size(); k++ ) {
                    Member other = ( Member )lignes.get( k );
                    if ( other != this ) {
                        listeners.add( other );
                    }
                }
            }
            return listeners;
        }

                /**
                 * Prefers the tree node's label; name is only the fallback while no node is
                 * attached.
                 */
                public String toString() {
            if ( node != null ) {
                return node.s;
            }
            else {
                return name;
            }
        }

                public String name = "x";
        /**
         * Buttons of this member's row in the coaching grid, replaced on every drawCoaching;
         * setCoaching reads their selection.
         */
        public Vector cnfRadioButtons = new Vector();
        public CnfMutableTreeNode node;
        /**
         * Set by setActive; ShapesPanel reads it to choose the talking or mute image and whether
         * to draw lines.
         */
        public Boolean is_talking = new Boolean( false );
    }

    Conf Conf;
    JMiriZa MiriZa;
    JPanel coachingPanel = new JPanel();
    /**
     * Members in display order; an index here is both row and column in the coaching grid and the
     * column in the activity panel, and buttons store it as column.
     */
    Vector lignes = new Vector();
    private JSplitPane splitPane;
    private CnfMutableTreeNode cnf;
    /**
     * Created during field initialization with this viewer; it reads lignes and writes the layout
     * fields below on each paint.
     */
    ShapesPanel shapesPanel = new ShapesPanel( this );
    private Dimension dimensionMbr = new Dimension( 40, 25 );
    /**
     * Graphics and layout values written by ShapesPanel.paintComponent on each paint and read back
     * while it draws lines; they hold nothing useful before the first paint.
     */
    Graphics2D gg;
    int gridWidth;
    int gridHeight;
    int currentWidth;
    int currentHeight;
    int firstX;
    int firstY;
    private DemoImages DemoImages = new DemoImages();
    private Image membertalking;
    private Image membermute;
    private ImageIcon rbgreen;
    private ImageIcon rbred;
    /**
     * Copied from the conference node at construction and not changed here; it decides whether the
     * grid has buttons and whether listener lists come from the conference.
     */
    private boolean ModeCoaching;

        /**
         * Stores the images and icons used by the two inner panels and puts the scrollable
         * coaching panel left and the activity panel right in a split pane, divider at 300 pixels.
         * The grid itself is first drawn by addMember or removeMember.
         */
        public JCnfViewer( CnfMutableTreeNode cnfNode, Conf conf, JMiriZa miriZa, Image talkingImage, Image muteImage, ImageIcon greenIcon, ImageIcon redIcon ) {
            super();
            ModeCoaching = cnfNode.modeCoaching;
        MiriZa = miriZa;
        Conf = conf;
        cnf = cnfNode;
        membertalking = talkingImage;
        membermute = muteImage;
        rbgreen = greenIcon;
        rbred = redIcon;
        setLayout( new BorderLayout() );
        JScrollPane scrollPane = new JScrollPane( coachingPanel );
        coachingPanel.setLayout( new BoxLayout( coachingPanel, BoxLayout.Y_AXIS ) );
        coachingPanel.setBorder( BorderFactory.createTitledBorder( "Coaching" ) );
        shapesPanel.setBorder( BorderFactory.createTitledBorder( "Activity - Conference " + cnf.toString() ) );
        splitPane = new JSplitPane( JSplitPane.HORIZONTAL_SPLIT, scrollPane, shapesPanel );
        splitPane.setOneTouchExpandable( true );
        splitPane.setDividerLocation( 300 );
        add( splitPane, "Center" );
        splitPane.setPreferredSize( new Dimension( 400, 130 ) );
    }

        /**
         * Appends a member and rebuilds the grid; the node is assigned before drawCoaching, which
         * needs it for names and ids. No check is made for a node already present, so adding it
         * twice gives two entries.
         */
        public synchronized void addMember( CnfMutableTreeNode cnfNode ) {
        Member membre = new Member( Integer.toString( lignes.size() + 1 ) );
        lignes.add( membre );
        membre.node = cnfNode;
        drawCoaching();
        updateUI();
    }

        /**
         * Removes only the first member whose node is the same object, then rebuilds the grid so
         * later columns shift down by one. An unknown node leaves the list unchanged but still
         * redraws.
         */
        public synchronized void removeMember( CnfMutableTreeNode cnfNode ) {
        for ( int i = 0; i < lignes.size(); i++ ) {
            if ( ( ( Member )lignes.get( i ) ).node == cnfNode ) {
                lignes.remove( lignes.get( i ) );
                // Setting i to the new size ends the loop right after the removal.
                i = lignes.size();
            }
        }
        drawCoaching();
        updateUI();
    }

        /**
         * Marks the first member with this node as talking when active is 1 and as silent for any
         * other value; only a repaint follows, as the grid does not depend on the flag.
         */
        public synchronized void setActive( CnfMutableTreeNode cnfNode, int active ) {
        for ( int k = 0; k < lignes.size(); k++ ) {
            if ( ( ( Member )lignes.get( k ) ).node == cnfNode ) {
                if ( active == 1 ) {
                    ( ( Member )lignes.get( k ) ).is_talking = new Boolean( true );
                }
                else {
                    ( ( Member )lignes.get( k ) ).is_talking = new Boolean( false );
                }
                k = lignes.size();
            }
        }

        updateUI();
    }

        /**
         * Discards and rebuilds the whole coaching panel from lignes. In coaching mode it lays out
         * a header of member names and one row per member; cell k of row j holds a toggle button
         * aimed at member k, except where j equals k, which stays empty. Outside coaching mode
         * only a message is shown.
         */
        private synchronized void drawCoaching() {
        coachingPanel.removeAll();
        JPanel headerPanel = new JPanel();
        headerPanel.setLayout( new BoxLayout( headerPanel, BoxLayout.X_AXIS ) );
        JPanel titlePanel = new JPanel();
        titlePanel.setLayout( new BoxLayout( titlePanel, BoxLayout.X_AXIS ) );
        titlePanel.setAlignmentX( 0F );
        JLabel titleLabel = new JLabel();
        titleLabel.setFont( new Font( "SansSerif", Font.BOLD, 8 ) );
        if ( ModeCoaching ) {
            titleLabel.setText( " Talk to ->" );
            titlePanel.add( titleLabel );
            titlePanel.setMinimumSize( dimensionMbr );
            titlePanel.setMaximumSize( dimensionMbr );
            titlePanel.setPreferredSize( dimensionMbr );
            headerPanel.add( titlePanel );
            for ( int i = 0; i < lignes.size(); i++ ) {
                int colorStep = 0;
                if ( lignes.size() != 1 ) {
                    // The green channel falls from 255 for the first member towards 0 for the last
                    // and integer division keeps it in range: four members give a step of -85 and
                    // greens 255, 170, 85, 0; three give -127 and 255, 128, 1. A single member
                    // keeps 255 and avoids dividing by zero.
                    colorStep = -255 / ( lignes.size() - 1 );
                }
                JPanel namePanel = new JPanel();
                JLabel nameLabel = new JLabel();
                namePanel.setBackground( new Color( 55, 255 + colorStep * i, 180 ) );
                namePanel.setMinimumSize( dimensionMbr );
                namePanel.setMaximumSize( dimensionMbr );
                namePanel.setPreferredSize( dimensionMbr );
                namePanel.setLayout( new BoxLayout( namePanel, BoxLayout.X_AXIS ) );
                namePanel.setAlignmentY( 0.5F );
                namePanel.setAlignmentX( 0.5F );
                String s = ( ( Member )lignes.get( i ) ).toString();
                // HTML text makes the name bold, white and smaller than the label's default size.
                nameLabel.setText( "<html><b><font color=white size=-2>" + s + "</font></b>" );
                namePanel.add( nameLabel );
                headerPanel.add( namePanel );
            }

            headerPanel.add( Box.createHorizontalGlue() );
            coachingPanel.add( headerPanel );
            for ( int j = 0; j < lignes.size(); j++ ) {
                JPanel rowPanel = new JPanel();
                JPanel rowNamePanel = new JPanel();
                rowPanel.setLayout( new BoxLayout( rowPanel, BoxLayout.X_AXIS ) );
                rowPanel.setAlignmentY( 0.5F );
                rowPanel.setAlignmentX( 0.5F );
                int colorStep = 0;
                if ( lignes.size() != 1 ) {
                    colorStep = -255 / ( lignes.size() - 1 );
                }
                rowNamePanel.setBackground( new Color( 55, 255 + colorStep * j, 180 ) );
                JLabel rowNameLabel = new JLabel();
                rowNamePanel.setMinimumSize( dimensionMbr );
                rowNamePanel.setMaximumSize( dimensionMbr );
                rowNamePanel.setPreferredSize( dimensionMbr );
                String rowName = ( ( Member )lignes.get( j ) ).toString();
                rowNameLabel.setText( "<html><b><font color=white size=-2>" + rowName + "</font></b>" );
                rowPanel.add( rowNamePanel );
                rowNamePanel.add( rowNameLabel );
                // The listener list is fetched before the new buttons exist, so initial selection
                // comes only from the conference; the row's button vector is then replaced with a
                // fresh one.
                Vector listeners = ( ( Member )lignes.get( j ) ).getListenersList();
                ( ( Member )lignes.get( j ) ).cnfRadioButtons = new Vector();
                for ( int k = 0; k < lignes.size(); k++ ) {
                    JPanel cellPanel = new JPanel();
                    cellPanel.setLayout( new BoxLayout( cellPanel, BoxLayout.Y_AXIS ) );
                    cellPanel.setAlignmentY( 0.5F );
                    cellPanel.setAlignmentX( 0.5F );
                    cellPanel.setBorder( BorderFactory.createLineBorder( Color.white ) );
                    cellPanel.setPreferredSize( new Dimension( 40, 25 ) );
                    cellPanel.setMaximumSize( new Dimension( 40, 25 ) );
                    if ( j != k ) {
                        CnfRadioButton radiobutton = new CnfRadioButton( this, rbgreen );
                        cellPanel.add( Box.createRigidArea( new Dimension( 15, 0 ) ) );
                        cellPanel.add( radiobutton );
                        // Member and column are set before setSelected, because selecting fires
                        // the item listener, which calls getMember().setCoaching() and reads the
                        // column of each button already in the row.
                        radiobutton.setMember( ( Member )lignes.get( j ) );
                        radiobutton.setColumn( k );
                        ( ( Member )lignes.get( j ) ).cnfRadioButtons.add( radiobutton );
                        // A cell starts cleared when member k is in row j's HEAR list and selected
                        // otherwise; setCoaching sends the selected columns with the silent mode.
                        if ( listeners.contains( lignes.get( k ) ) ) {
                            radiobutton.setSelected( false );
                        }
                        else {
                            radiobutton.setSelected( true );
                        }
                    }
                    rowPanel.add( cellPanel );
                }

                rowPanel.add( Box.createHorizontalGlue() );
                coachingPanel.add( rowPanel );
            }

        }
        else {
            titleLabel.setText( "Coaching not available on this conference" );
            titlePanel.add( titleLabel );
            headerPanel.add( titlePanel );
            coachingPanel.add( headerPanel );
        }
    }

    /**
    * CnfRadioButton
    * 
    */
  static class CnfRadioButton extends JRadioButton
    {

        /**
         * A borderless radio button for one grid cell that knows its row's member and the column
         * of its target member. It is not put in a ButtonGroup here, so each button toggles on its
         * own.
         */
        public CnfRadioButton( final JCnfViewer cnfviewer, Icon icon )
        {
            super( icon );
            viewer = cnfviewer;
            member = null;
            addItemListener( new ItemListener() {

                // Any change of selection, from a click or from setSelected in drawCoaching,
                // pushes the row's whole selection through setCoaching; with one member or none
                // nothing is sent.
                public void itemStateChanged( ItemEvent itemevent )
                {
                    if( viewer.lignes.size() > 1 )
                    {
                        ( ( CnfRadioButton)itemevent.getSource() ).getMember().setCoaching();
                        CnfRadioButton.this.repaint();
                    }
                }

            }
            );
            // The red icon marks the selected state and the green one passed to super the cleared
            // state; painting only the icon keeps the 40 by 25 cell compact.
            setSelectedIcon( viewer.rbred );
            setFocusPainted( false );
            setBorderPainted( false );
            setContentAreaFilled( false );
            setMargin( new Insets( 0, 0, 0, 0 ) );
        }

        public void setMember( Member membre )
        {
            member = membre;
        }

        public void setColumn( int i )
        {
            column = i;
        }

        public Member getMember()
        {
            return member;
        }

        /**
         * Needs setMember to have been called, as member is null after construction.
         */
        public int getMemberId()
        {
            return member.getId();
        }

        /**
         * Index into viewer.lignes of the member this cell points to, read by setCoaching.
         */
        public int column;
        private Member member;
        final JCnfViewer viewer;

    }

    /**
    * ShapesPanel
    * 
    */
  static class ShapesPanel extends JPanel implements ImageObserver
    {

        /**
         * Fixes a white background and blue foreground and starts dashToggle at -1, so the first
         * paint takes the else branch of the line drawing.
         */
        public ShapesPanel( JCnfViewer cnfviewer )
        {
            viewer = cnfviewer;
            maxCharHeight = 15;
            bg = Color.white;
            fg = Color.blue;
            dashToggle = -1;
            setPreferredSize( new Dimension( 150, 100 ) );
            setMinimumSize( new Dimension( 150, 100 ) );
            setBackground( bg );
            setForeground( fg );
            setBorder( BorderFactory.createCompoundBorder( BorderFactory.createRaisedBevelBorder(), BorderFactory.createLoweredBevelBorder() ) );
        }

        /**
         * Draws one column per member: a talking or mute image at the top, an upper circle with
         * the name, and a lower circle three quarters down; for each talking member a two-tone
         * dashed line runs from its upper circle to the lower circle of each listener. Layout
         * values go into the viewer's shared fields first because line drawing reads them back.
         * With no members only the background is painted.
         */
        public void paintComponent( Graphics g )
        {
            int iconSize = 25;
                int colorStep = 0;
            Graphics2D graphics2d = ( Graphics2D )g;
            viewer.gg = graphics2d;
            super.paintComponent( g );
            viewer.gridWidth = 30;
            if( viewer.lignes.size() >= 1 )
            {
                Insets insets = getInsets();
                viewer.currentWidth = getWidth() - insets.left - insets.right;
                viewer.currentHeight = getHeight() - insets.top - insets.bottom;
                if( viewer.lignes.size() != 1 )
                {
                    // Columns shrink to fit but never exceed 30 pixels, and icons are 5 pixels
                    // narrower up to 30. Example: inner width 150 with four members gives 150/3 =
                    // 50, so gridWidth 30 and iconSize 30; width 60 gives 20 and 15. One member
                    // keeps 30 and 25.
                    viewer.gridWidth = Math.min( viewer.currentWidth / ( viewer.lignes.size() - 1 ), 30 );
                    iconSize = Math.min( viewer.currentWidth / ( viewer.lignes.size() - 1 ) - 5, 30 );
                    colorStep = -255 / ( viewer.lignes.size() - 1 );
                }
                // Height is split into quarters and the lower circles sit at three quarters, e.g.
                // an inner height of 100 puts them 75 pixels below firstY.
                viewer.gridHeight = viewer.currentHeight / 4;
                Color color = Color.lightGray;
                viewer.firstX = insets.left + 3;
                viewer.firstY = insets.top + 3;
                int x = viewer.firstX;
                int y = viewer.firstY;
                for( int speaker = 0; speaker < viewer.lignes.size(); speaker++ )
                {
                    Member membre = ( Member )viewer.lignes.get( speaker );
                    graphics2d.setPaint( new Color( 55, 255 + colorStep * speaker, 180 ) );
                    g.fillOval( x, y + iconSize - 1, iconSize, iconSize );
                    g.fillOval( x, y + 3 * viewer.gridHeight, iconSize, iconSize );
                    graphics2d.setPaint( Color.black );
                    g.drawString( membre.toString(), x, y + iconSize / 2 + iconSize );
                    graphics2d.setPaint( new Color( 55, 255 + colorStep * speaker, 180 ) );
                    if( membre.is_talking.booleanValue() )
                    {
                        try
                        {
                            graphics2d.drawImage( viewer.membertalking, x, y, iconSize, iconSize, this );
                            // Listener lists are fetched on each paint of a talking member, so in
                            // coaching mode every repaint queries the conference once per talker.
                            Vector listeners = membre.getListenersList();
                            if( listeners != null )
                            {
                                for( int listener = 0; listener < viewer.lignes.size(); listener++ )
                                {
                                    graphics2d.setPaint( new Color( 55, 255 + colorStep * speaker, 180 ) );
                                    if( listeners.contains( viewer.lignes.get( listener ) ) )
                                    {
                                        // Each line is drawn twice, in the member's colour and in
                                        // white, with phases 0 and 3 on a 3-on, 3-off pattern, so
                                        // each colour fills the other's gaps; cap and join 0 give
                                        // butt ends and mitred joins.
                                        float dash [] =
                                        {
                                            3F
                                        };
                                        // alternate the dash phase on each repaint to animate the line
                                        if( dashToggle > 0 )
                                        {
                                            graphics2d.setStroke( new BasicStroke( 3F, 0, 0, 10F, dash, 0.0F ) );
                                            // Each line runs from just under the speaker's upper
                                            // circle and name (column speaker) to the centre of
                                            // the listener's lower circle (column listener), both
                                            // offset by half of iconSize.
                                            viewer.gg.draw( new Line2D.Double( viewer.firstX + speaker * viewer.gridWidth + iconSize / 2, ( y + iconSize / 2 + iconSize ) - 1, viewer.firstX + listener * viewer.gridWidth + iconSize / 2, y + 3 * viewer.gridHeight + iconSize / 2 ) );
                                            viewer.gg.setPaint( Color.white );
                                            graphics2d.setStroke( new BasicStroke( 3F, 0, 0, 10F, dash, 3F ) );
                                            viewer.gg.draw( new Line2D.Double( viewer.firstX + speaker * viewer.gridWidth + iconSize / 2, ( y + iconSize / 2 + iconSize ) - 1, viewer.firstX + listener * viewer.gridWidth + iconSize / 2, y + 3 * viewer.gridHeight + iconSize / 2 ) );
                                        }
                                        else
                                        {
                                            graphics2d.setStroke( new BasicStroke( 3F, 0, 0, 10F, dash, 3F ) );
                                            viewer.gg.draw( new Line2D.Double( viewer.firstX + speaker * viewer.gridWidth + iconSize / 2, ( y + iconSize / 2 + iconSize ) - 1, viewer.firstX + listener * viewer.gridWidth + iconSize / 2, y + 3 * viewer.gridHeight + iconSize / 2 ) );
                                            viewer.gg.setPaint( Color.white );
                                            graphics2d.setStroke( new BasicStroke( 3F, 0, 0, 10F, dash, 0.0F ) );
                                            viewer.gg.draw( new Line2D.Double( viewer.firstX + speaker * viewer.gridWidth + iconSize / 2, ( y + iconSize / 2 + iconSize ) - 1, viewer.firstX + listener * viewer.gridWidth + iconSize / 2, y + 3 * viewer.gridHeight + iconSize / 2 ) );
                                        }
                                    }
                                }

                            }
                        }
                        catch(Throwable t){ System.out.println("Error sur:" + membre.node);}
                    }
                    else
                    {
                        graphics2d.drawImage( viewer.membermute, x, y, iconSize, iconSize, this );
                    }
                    // Each column starts gridWidth pixels after the previous one, matching the
                    // step used for the line endpoints from firstX.
                    x += viewer.gridWidth;
                }

                // Flipped once per full paint, not per line, so all lines of one frame share the
                // same phase order.
                dashToggle = -1 * dashToggle;
                graphics2d.setPaint( Color.black );
                float solidDash [] =
                {
                    1.1F
                };
                // Leaves the graphics with a thin black stroke after the thick dashed ones.
                graphics2d.setStroke( new BasicStroke( 1.0F, 0, 0, 10F, solidDash, 0.0F ) );
            }
        }

        final int maxCharHeight;
        final Color bg;
        final Color fg;
        /**
         * Only the sign matters: it picks which of the two passes of each line gets phase 0.
         */
        int dashToggle;
        private final JCnfViewer viewer;

    }

}
