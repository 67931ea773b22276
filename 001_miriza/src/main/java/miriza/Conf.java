package miriza;

import lorvoza.JCnfApi;
import lorvoza.JCnfDef;
import lorvoza.JCta;
import lorvoza.JCtaDef;
import lorvoza.JSwiApi;
import lorvoza.JSwiDef;

 /*****************************************************************
 *						C o n f  *
 *                  **** class ****                               *
 *		    "multithreading Conference manager"           *
 *                                                                *
 *****************************************************************/

 /*****************************************************************
 *    This is a thread which manages the main conference.         *
 ******************************************************************/

public class Conf extends Thread implements  CstChannel,
											JCtaDef,
											JCnfDef,
											JSwiDef{
	//--Fields----------------------------------------------------
	private JMiriZa MiriZa;		//parent (caller)
	public JCta		 JCta;			//tast manager
	public JCnfApi 	 JCnf;			//conf manager
	public JSwiApi   JSwi;			//switch manager
	/**
	 * This is volatile because StopConf can set it from another thread while run() is looping.
	 */
	private volatile boolean Fin=false;
	private boolean	 bInit=false;
	//----for cta service-------
	public String[] ConfMgrList = {"SWIMGR","CNFMGR"};
	public String[] ConfMgrOpenServiceList = {"SWIMGR","CNFMGR"};
	public String[] ConfSrvList = {"SWI","CNF"};
	public JCtaDef.CTA_HANDLES cta_handles = new JCtaDef.CTA_HANDLES();

	//----gets information about if channel has been initialised-----
	//----by init and constructor (conf created by JMiriZa)
	public boolean GetbInit(){return bInit;}

	//-------------------------------------------------------------------------
	// ----Constructor--------------------------------------------
	//-------------------------------------------------------------------------
	public Conf(JMiriZa ptr)
	{
		JCta = new JCta();		//creates Objects
		JCnf = new JCnfApi();
		MiriZa = ptr;

		try
		{
			//-------------------------------------------------
			//----Initialises CTA kernel for conferencing------
			//-------------------------------------------------
			if( this.JCta.ctaInit(cta_handles,ConfMgrList,ConfMgrOpenServiceList,ConfSrvList,0,0) == 0)
				bInit=true;		//initialisation ok !
			else
				bInit=false;	//initialisation failed
		}
		catch( Throwable error )
		{
			ptr.showError(1,0,error.getMessage());
		}
	}

	//-------------------------------------------------------------------------
	// ----Main thread running function-------------------------------------------
	//-------------------------------------------------------------------------
	public void run()
	{
		CTA_EVENT cta_event = new CTA_EVENT();

		//if the Conf was not initialised -> error !
		if(bInit == false)
		{
			MiriZa.show_string("Conference Initialization failed");
			return;
		}

		//----main thread loop--------------------------
		while(Fin == false)
		{
			try
			{
				//-----max timeout 30 seconds--------------
				if( JCta.jctaWaitEvent(cta_handles,cta_event,30000) != 0)
				{
					MiriZa.showError(1,0,"Wait Event failed on conference.");
					// A failed wait ends the loop at once: cta_event still holds the event handled
					// before, which must not run again.
					Fin = true;
					break;
				}
				//-------------------------------------------------------------------
				switch( cta_event.id )
				{
					case CHANNEL_DIGIT_BEGIN:
					//----Will initiate a conference depending on the digit pressed
					//----Call JoinConference and joins the conference
					//----only digits '1' and '2' are handled, others are ignored
					int LineNum = cta_event.size;
					int JoinType=0;
					switch( (cta_event.value&0xff))
					{
						case '1':	JoinType=1; break;
						case '2':	break;
						// Here continue goes back to the outer while loop, so any digit other than
						// 1 or 2 is dropped without joining.
						default:	continue;
					}
					// '1' maps to join type 1 and '2' maps to 2, because the case for '2' leaves
					// JoinType at 0.
					JoinType =(JoinType==0)?2:JoinType;
					MiriZa.JoinConference( JoinType, LineNum);
					CnfMutableTreeNode mtn;
					// JoinConference is expected to leave the chosen member node in selectedMbr; a
					// null value means the join failed.
					mtn=MiriZa.selectedMbr;
					if (mtn==null)
						MiriZa.show_string("Error JoinConference: digit:"+JoinType+" line:"+LineNum);
					else
						MakeConnection(LineNum,mtn);
					break;

					case CHANNEL_SHUTDOWN_EVENT: //disconnects the channel and acknowledges it
						DisCnx(cta_event.size,cta_event.value);
						// The acknowledgement goes to the channel's own queue, and that ends the
						// channel thread's loop.
						JCta.jctaQueueEvent(MiriZa.Chn[cta_event.size].cta_handles.ctahd,CHANNEL_SHUTDOWN_EVENT_ACK,0,0);
					break;

					case CONF_SHUTDOWN_EVENT: //stops the conference thread
						Fin = true;
					break;

					case CHANNEL_DISCNX:
						DisCnx(cta_event.size,cta_event.value);
						MiriZa.show_string("Conf: CHANNEL_DISCNX " + getName() + " / " + activeCount());
					break;

					case CNFEVN_ACTIVE_TALKERS_CHANGE:	// active talkers list
					{
						//----marks the lines of the members currently talking

						MEMBER_LIST memberlist = new MEMBER_LIST();
						int cnfhd = cta_event.objHd;
						CNF_MEMBER_INFO cnf_member = new CNF_MEMBER_INFO();
						int cnfInfo;
						// There is one flag per line, and the array is handed to SetChannelsActive
						// with 1 meaning talking.
						int[] lines = new int[MiriZa.nbLines];

						int returnCode;

						if(( cnfInfo=JCnf.jcnfGetActiveTalkersList(cnfhd,cta_event.value,memberlist)) !=0)
						{
							MiriZa.show_string("Error getactivetalkerslist");
						} //if cnfInfo !=0
						else
						{
							//clears the active flag of every line
							for(int i=0; i<MiriZa.nbLines; i++)
								lines[i] = 0;

							for(int i=0; i<memberlist.nummemberids ;i++)
							{
								returnCode = JCnf.jcnfGetMemberInfo(
											cnfhd,
							                memberlist.memberidlist[i],
							                    cnf_member);
								// user_value holds the line index when it is 0 or more; otherwise
								// the line is looked up from the member id.
								if(returnCode == 0 && cnf_member.user_value >= 0)
								{
									lines[cnf_member.user_value] = 1;
								} //if returnCode == 0 && cnf_member.user_value >= 0
								else
								{
									lines[MiriZa.getLine(memberlist.memberidlist[i]).intValue()] = 1;
								} //if returnCode == 0 && cnf_member.user_value >= 0

							} //for i=0 to memberlist.nummemberids
							MiriZa.SetChannelsActive(lines);
						} //if cnfInfo !=0
					} //case active talkers list
					break;

					default:break;
					//-------------------------------------------------------------------
				}
			}
			catch(Exception error)
			{
				//-----catches all the errors (not in a synchronised method)
				MiriZa.showError(1,0,error.getMessage());
				if(MiriZa.Fatal_Error)
				{
	   				MiriZa.dispose();	//frame
	   				StopConf();			//JCta
	   				// A fatal error ends the whole process, not just this thread.
	   				System.exit(0);		//system
		   		}
		   	}
	 	}//while Fin=false

		//----close Service-----
	 	JCta.ctaClose(cta_handles,ConfSrvList);
      	bInit = false;
   	}

  	// ------------------------------------------------------------------
	// ----MakeConnection method ---------------------------------------
	// -----------------------------------------------------------------
	public void MakeConnection(int Line, CnfMutableTreeNode  Member)
	{
	 	//----Make CNF Connection----
	 	CNF_MEMBER_INFO MemberInfo = new CNF_MEMBER_INFO();
	 	CNF_RESOURCE_INFO ResourceInfo = new JCnfDef.CNF_RESOURCE_INFO();
	 	SWI_HANDLES SwiHandle;

	 	//---local variables to pass to TDM API----
	 	int NbStream = 0;
 		int LineNb = 0;

		//---get info from conference manager--------------------
		if( JCnf.jcnfGetMemberInfo(Member.Resid, Member.Mbid, MemberInfo) != 0)
	 	{
	  		//---Info is not OK-------
	  		MiriZa.SetChannelLink(Line,"Error");
	  		return;
	 	}
	 	else
	 	{
	 		// ResourceInfo.board decides whether this is a single-board or a cross-board
	 		// connection.
	 		JCnf.jcnfGetResourceInfo(Member.Resid, ResourceInfo);
	 		NbStream = MemberInfo.stream;
			LineNb= MemberInfo.timeslot;
	 	}


		//---creates switch objects for TDM api----
		JSwiApi JSwi = new JSwiApi();
		SwiHandle = new SWI_HANDLES();

		//---open the switch of the conference resource board----
		JSwi.jswiOpenSwitch(cta_handles, SwiHandle,ResourceInfo.board);

		//-----Get the trunk board----
    	if(MiriZa.TrunkBoard == ResourceInfo.board)
			//---If it's on the same board---
			{   //StreamInput/StreamOutput
	 			// In the same-board case the line and the member timeslot are cross-connected both
	 			// ways on one switch.
	 			JSwi.jswiMakeConnection(SwiHandle,0,Line,1,NbStream+1,LineNb,1);
				JSwi.jswiMakeConnection(SwiHandle,NbStream,LineNb,1,1,Line,1);
			}
			else    //it's on the other board
			{
			//---connections on the conference board-----
	  		JSwi.jswiMakeConnection(SwiHandle,NbStream,LineNb,1,6,Line,0) ;
	 		JSwi.jswiMakeConnection(SwiHandle,7,Line,0,NbStream+1,LineNb,1);

	 		//---open the trunk board switch-----
	 		JSwiApi jswi = new JSwiApi();
	 		SWI_HANDLES HandleSwiFar = new SWI_HANDLES();
	 		jswi.jswiOpenSwitch(cta_handles,HandleSwiFar,MiriZa.TrunkBoard);

	 		//---in from Bd+StreamOutput-----
	 		jswi.jswiMakeConnection(HandleSwiFar,0,Line,1,7,Line,0);
	 		jswi.jswiMakeConnection(HandleSwiFar,6,Line,0,1,Line,1);
	 		jswi.jswiCloseSwitch(HandleSwiFar);
			}

			JSwi.jswiCloseSwitch(SwiHandle);  //close the switch
			MiriZa.SetChannelLink(Line,Member.s.toString()); //set the Link
		} //public void MakeConnection

		//-----------------------------------------------------------------------
		// ----StopConf: sends a posted CONF_SHUTDOWN_EVENT -----
		//-----------------------------------------------------------------------
		public void StopConf()
		{
		    try
		    {
		    	// Fin is set even if queueing fails; the queued event wakes run() from its 30
		    	// second wait.
		    	JCta.jctaQueueEvent(cta_handles.ctahd,CONF_SHUTDOWN_EVENT,0,0);
			}
			catch( Exception error )
			{
			}
			Fin = true;
		}
		//------------------------------------------------------------------
		//----------------DisCnx Method-------------------------------------
		//------------------------------------------------------------------
		public void DisCnx(int LineNumber,int DspStream)
		{
		    CNF_MEMBER_INFO MemberInfo = new CNF_MEMBER_INFO();
	 		int ResultCode = 0;

	 		int resource_id;
		    CnfMutableTreeNode mtn;
		    // Lines that never joined have no node, so nothing is disconnected for them.
		    mtn=(CnfMutableTreeNode)MiriZa.NodeFromLine.get(new Integer(LineNumber));
		    if(mtn==null)
		    	return;

	 		resource_id=mtn.Resid;
			ResultCode = JCnf.jcnfGetMemberInfo(mtn.Resid,mtn.Mbid,MemberInfo);
			CNF_RESOURCE_INFO ResourceInfo = new CNF_RESOURCE_INFO();
			JCnf.jcnfGetResourceInfo(resource_id,ResourceInfo);

			JSwiApi Swi = new JSwiApi();
			SWI_HANDLES SwiHandles = new SWI_HANDLES();
			Swi.jswiOpenSwitch(cta_handles,SwiHandles,ResourceInfo.board);

			if(ResultCode!=0)
			{
	   			//member info not available: nothing to disconnect
			}
			else
			{
		 		if(MiriZa.TrunkBoard == ResourceInfo.board)
		 		{
		     		// This restores the line's own DSP stream connection that was in place before
		     		// the join.
		     		Swi.jswiMakeConnection(SwiHandles,DspStream,LineNumber,1,1,LineNumber,1);
					//--- mutes Member ---------
		    		Swi.jswiSetpattern(SwiHandles,213,MemberInfo.stream+1,MemberInfo.timeslot);
		 		}
		 		else {
		 			//----disconnect the member----------
		   			JSwiApi Swi2 = new JSwiApi();
		   			SWI_HANDLES SwiHandlesTmp = new SWI_HANDLES();
		   			Swi2.jswiOpenSwitch(cta_handles,SwiHandlesTmp,MiriZa.TrunkBoard);
		   			Swi2.jswiDisableOutput(SwiHandlesTmp,7,LineNumber,0);
		   			Swi2.jswiMakeConnection(SwiHandlesTmp,DspStream,LineNumber,1,1,LineNumber,1);

		   			//-----mute Member--------
					Swi.jswiDisableOutput(SwiHandles,6,LineNumber,0);
		    		Swi.jswiSetpattern(SwiHandles,213,MemberInfo.stream+1,MemberInfo.timeslot);
		    		Swi2.jswiCloseSwitch(SwiHandlesTmp);
				}
		 		//--clear the link shown for the line-----
		 		MiriZa.SetChannelLink(LineNumber," ");
		 		MiriZa.SetChannelActive(LineNumber, 0);

		 		//----remove it from conf interface------
		 		MiriZa.stringTreeModel1.removeNodeFromParent(mtn);

		 		// The member leaves the conference only after its switch paths are torn down.
		 		JCnf.jcnfLeaveConference(mtn.Resid, mtn.Mbid);

				// Removing the entry keeps a later DisCnx for the same line from running a second
				// time.
				MiriZa.NodeFromLine.remove(new Integer(LineNumber));

		 		JCnfViewer viewer = (JCnfViewer)MiriZa.ViewerFromConf.get(new Integer(mtn.Confid));
		 		if(viewer != null)
		 		   	viewer.removeMember(mtn);
		 	}

			Swi.jswiCloseSwitch(SwiHandles);
		}
} 	// class conf
