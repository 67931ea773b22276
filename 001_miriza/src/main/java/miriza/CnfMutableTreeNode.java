package miriza;

import javax.swing.tree.DefaultMutableTreeNode;

//------------------------------------------------------------------------
//------ class used to fill MSF Tree ( inherited from TreeMutableNode )
public class CnfMutableTreeNode extends DefaultMutableTreeNode
{
	//---Fields--------------
	public int     Resid;	     //resource ID
	public int     Confid;     //Conf ID
	public int     Mbid;       //member ID

	/**
	 * At most one of these flags is expected to be set. toString checks them in the order
	 * resource, conference, member.
	 */
	public boolean isRes;		//position's status in the Msf-tree
	public boolean isCnf;
	public boolean isMbr;
	public boolean modeCoaching;

	/**
	 * Conf.MakeConnection shows this text as the line's link label.
	 */
	public String  s = " ";    //String defining what to write in the tree

	public void setString(String P){s = P;}     //= accesor

	//-----------------------------------------------------
	//----Constructor---------------------------------------
	//------------------------------------------------------
	public CnfMutableTreeNode( int ResId, int ConfId, int MbId)
	{
  		Resid = ResId;				//stores parameters into local variables
  		Confid = ConfId;
  		Mbid = MbId;

  		isRes = false;
  		isCnf = false;
  		isMbr = false;

  		modeCoaching = false;
 	}

	// ---------------------------------------------------------
	// ----Overloads toString method----------------------------
  	// ---------------------------------------------------------
  	public String toString()
	{	//---display depends of status-------
	  	// If no flag is set the node shows as "SysRes", which is the label for the root.
	  	if(isRes == true)
	   		return "Resource: " + s;
	  	else if(isCnf == true)
	   		return "Conference: " + s;
	  	else if(isMbr == true)
	   		return s;
	  	else
	   		return "SysRes";
 	}
} 	// class CnfMutableTreeNode
