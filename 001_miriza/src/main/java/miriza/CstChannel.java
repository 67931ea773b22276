package miriza;

//-----------------------------------------------------------------------------
// CstChannel interface:
// Lists all Channel CTA events exchanged between the channel threads and
// the conference thread.
//-----------------------------------------------------------------------------

public interface CstChannel
{
	//--constant---
	public static int CHANNEL_SHUTDOWN_EVENT= 0x20002001; //asks the conference to disconnect a channel before shutdown
    public static int CHANNEL_CNX=            0x20002002; //sent when the welcome prompt is played
    public static int CHANNEL_DISCNX=         0x20002003; //sent when a call is released
    public static int CHANNEL_DIGIT_BEGIN =   0x20002004; //sent on dtmf digit
    public static int CONF_SHUTDOWN_EVENT =   0x20002005; //stops the conference thread
    /**
     * A channel thread ends its loop and closes its services only on this event.
     */
    public static int CHANNEL_SHUTDOWN_EVENT_ACK= 0x20002006; //acknowledges CHANNEL_SHUTDOWN_EVENT, stops the channel thread
}
