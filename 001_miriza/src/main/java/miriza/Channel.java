package miriza;

import java.io.File;

import lorvoza.JAdiApi;
import lorvoza.JAdiDef;
import lorvoza.JCta;
import lorvoza.JCtaDef;
import lorvoza.JNccApi;
import lorvoza.JNccDef;
import lorvoza.JVceApi;
import lorvoza.JVceDef;

//-----------------------------------------------------------------------------
// Channel class:
// Thread managing a telephony channel.
// It listens to the channel, and gets all events and objects.
// States and errors are displayed in the main window, digits are forwarded
// to the conference thread.
//-----------------------------------------------------------------------------

public class Channel extends Thread implements CstChannel,
											   JCtaDef,
											   JAdiDef,
											   JVceDef,
											   JNccDef
{
	//-------------------------------------------------------------------------
	public  int board;						// Board number
	/**
	 * This is the line index used as the key in every event queued to the conference thread and in
	 * every state update in the main window.
	 */
	public  int line;						// Line number
	public  int DspStream;					// Digital Stream for board
	public  String Protocol;				// Name of the Protocol
	private JCta    JCta;					// JCta Object (to call method)
	/**
	 * This is the conference thread's CTA queue handle; it must be set before run() starts,
	 * because digits, disconnects and shutdowns are queued to it.
	 */
	public int cnfctahd;					// Main conference cta handle
	public JMiriZa MiriZa;				// Link to the parent (JMiriZa)
	private boolean bInit=false;			// True when channel is initialized
	//-------------------------------------------------------------------------
	public String[] ChannelMgrList={"ADIMGR","VCEMGR"};	// Managers list
	public String[] ChannelMgrOpenServiceList={"ADIMGR","ADIMGR","VCEMGR"};
	public String[] ChannelSrvList={"ADI","NCC","VCE"};	// Srv Name Open/Close
	public JCtaDef.CTA_HANDLES cta_handles = new JCtaDef.CTA_HANDLES();
	public VCE vce = new VCE();				// Vce object
	/**
	 * This is volatile because it is set from the event loop and read on each pass of the while
	 * loop.
	 */
	public volatile boolean Fin = false;	// ShutDown flag
	//---------------------------------------------------------------------
	public boolean GetbInit(){return bInit;}
	//---------------------------------------------------------------------
	//Constructor
	public Channel(int brdnum,int channum,String Prtcl, JMiriZa ptr)
	{
		board = brdnum;				//stores parameters into local variables
		line = channum;
		Protocol = Prtcl;
		JCta = new JCta();			//creates JCta object (handling CTA services)
		MiriZa = ptr;

        JAdiApi jadiApi = new JAdiApi();
        //-----Initialises the JCta object-----
		//based on the ChannelMgr
        if (this.JCta.ctaInit(cta_handles, ChannelMgrList, ChannelMgrOpenServiceList, ChannelSrvList, board, line) == 0)		{
            bInit = true;		//no error !
            DspStream = jadiApi.GetDspStreamFromBoardId(cta_handles, board);
        }
        else{
            bInit =false;		//initialization failed
        }

	}
	//--------------------------------------------------------------------------

	//Main run function
	//This receives all the asynchronous events
	//until the channel is shut down
	public void run(){
		CTA_EVENT cta_event = new CTA_EVENT();
		CTA_DIGIT ctaDigit;
		int retval;
		JVceApi jvceApi;
		JNccApi jnccApi = new JNccApi();
		JAdiApi jadiApi = new JAdiApi();
		jvceApi = new JVceApi();

		//-----Tests if initialization was succesful----
		if(bInit==false){
			this.MiriZa.show_string("Line:"+this.line+" was not initialized");
			return;
		}

		// The protocol is started before the loop so that call events can arrive on this context.
		jnccApi.jnccStartProtocol(cta_handles, this.Protocol);
		//---------loop until shutdown------------------------
		while( Fin == false){
			try{
				// The 30 second timeout lets the loop recheck Fin even when no event arrives.
				retval=JCta.jctaWaitEvent(cta_handles,cta_event,30000);
				switch(cta_event.id){
					case NCCEVN_CALL_CONNECTED:	// call connected
						this.MiriZa.SetChannelState(this.line, "connected");
						//----prompt welcome.pcm file-----------------
						PromptFile(JCta, "prompt" + File.separator + "welcome.pcm");
						this.MiriZa.SetChannelState(this.line, "Welcome");
						break;

					case ADIEVN_DIGIT_BEGIN:		// digit received
						//----get the digit from adimgr and transmit to conference
						ctaDigit = new CTA_DIGIT();
						retval=jadiApi.jadiGetDigit(cta_handles,ctaDigit);
						// The line goes in the size slot and the digit in the value slot; the
						// conference thread reads them back the same way and masks the value to 8
						// bits.
						retval=JCta.jctaQueueEvent(cnfctahd,CHANNEL_DIGIT_BEGIN,this.line,ctaDigit.Digit);
						this.MiriZa.SetChannelState(this.line, "Digit "+(char)ctaDigit.Digit);
						break;

					case VCEEVN_PLAY_DONE:	// prompt play done
						// The prompt handle opened by PromptFile is closed here, once playback
						// ends.
						retval=jvceApi.jvceClose(vce.VCEhandle);
						if (retval != 0){/*VceClose*/ }
						// This tells the conference thread that the prompt has finished on this
						// line.
						retval=JCta.jctaQueueEvent(cnfctahd,CHANNEL_CNX,this.line,0);
						this.MiriZa.SetChannelState(this.line, "Play done");
						break;

					case NCCEVN_INCOMING_CALL:	// incoming call
						jnccApi.jnccAnswerCall(cta_handles,1);
						this.MiriZa.SetChannelState(this.line,"Incoming Call");
						break;

					case NCCEVN_PLACING_CALL:	// placing call
						// Storing the call handle makes PlaceCall refuse a second call while this
						// one exists.
						cta_handles.callhd = cta_event.objHd;
						this.MiriZa.SetChannelState(this.line, "PlaceCall");
						this.MiriZa.show_string("Channel:" + this.getName() +" / "+ this.activeCount() +"  NCCEVN_PLACING_CALL");
						break;

					case NCCEVN_SEIZURE_DETECTED:
						cta_handles.callhd = cta_event.objHd;
						break;

					case NCCEVN_CALL_DISCONNECTED:	// call disconnected
						retval=jnccApi.jnccReleaseCall(cta_handles);
						this.MiriZa.SetChannelState(this.line,"Disconnected Call");
						this.MiriZa.show_string("Channel:" + this.getName() +" / "+ this.activeCount() +"  NCCEVN_CALL_DISCONNECTED");
						break;

					case NCCEVN_CALL_RELEASED:	// call released
						// A callhd of 0 means no active call; PlaceCall relies on this value.
						cta_handles.callhd = 0;
						// DspStream is passed so that the conference thread can restore the line's
						// switch connection while it disconnects the member.
						retval=JCta.jctaQueueEvent(cnfctahd,CHANNEL_DISCNX,this.line,this.DspStream);
						this.MiriZa.SetChannelState(this.line, "Wait");
						this.MiriZa.show_string("Channel:" + this.getName() + " / " + this.activeCount() + "  NCCEVN_CALL_RELEASED");
						break;

					// This is the only normal way the loop ends; it is posted by the conference
					// thread after it handles CHANNEL_SHUTDOWN_EVENT.
					case CHANNEL_SHUTDOWN_EVENT_ACK:
						Fin=true;
						MiriZa.SetChannelState(line,"Stopped");
						break;

					default:
						break;
				}
			}catch(Throwable error){/*show error*/
				MiriZa.showError(2,line,error.getMessage());
				// On a fatal error the channel does not stop at once; it asks the conference
				// thread, and the loop then ends when the acknowledgement arrives.
				if(MiriZa.Fatal_Error){
					MiriZa.SetChannelState(line, "Error ->Stopped");
					this.StopChannel();
				}
				else{
					MiriZa.SetChannelState(line, "Error");
				}
			}
		}
		// The services are closed only after the loop ends, so every handle used above stays valid
		// until shutdown.
		JCta.ctaClose(cta_handles,ChannelSrvList);
		bInit=false;

	}

	//-------------------------------------------
	//PromptFile plays the given voice file on the channel
	public void PromptFile(JCta jcta,String filename){
		JVceApi jvceApi = new JVceApi();
		int iRetCode=0;

		//---Opens pcm file----
		iRetCode = jvceApi.jvceOpenFile(cta_handles, filename, VCE_FILETYPE_FLAT, VCE_ENCODE_PCM8M16, VCE_PLAY_ONLY, vce);
		if (iRetCode == 0){
			jvceApi.jvcePlayMessage(vce.VCEhandle, 0);
		}
	}

	//--------------------------------------------
	//PlaceCall: places an outgoing call if no call is active
	public void PlaceCall(String strphnum){
		JNccApi jnccApi = new JNccApi();
		// A call is only placed when callhd is 0, which means no call is in progress on this line.
		if(this.cta_handles.callhd == 0) jnccApi.jnccPlaceCall( this.cta_handles, strphnum);
	}


	//--------------------------------------------
	//ReleaseCall: disconnects the current call
	public void ReleaseCall(){
		JNccApi jnccApi = new JNccApi();
		jnccApi.jnccDisconnectCall(this.cta_handles);
	}


	//--------------------------------------------
	//StopChannel: asks the conference thread to shut this channel down
	public void StopChannel(){
		// The line is in the size slot and the DSP stream in the value slot; the channel thread
		// keeps running until CHANNEL_SHUTDOWN_EVENT_ACK comes back.
		JCta.jctaQueueEvent(cnfctahd,CHANNEL_SHUTDOWN_EVENT,this.line,this.DspStream);
	}


}
