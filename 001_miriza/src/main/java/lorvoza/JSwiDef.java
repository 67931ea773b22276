package lorvoza;

public interface JSwiDef {

	static final int SWI_SVCID = 0x4;
	// Trunk Signaling
	static final int SWI_A_BIT_ON = 0x8;
	/**
	 * Each OFF value is its ON value moved up four bits: A is 0x8 and 0x80, B is 0x4 and 0x40.
	 */
	static final int SWI_A_BIT_OFF = 0x80;
	static final int SWI_B_BIT_ON = 0x4;
	static final int SWI_B_BIT_OFF = 0x40;
	/*
	Product Specific Commands
	*/

	// TRUNK TYPE
	static final int SWI_DT_D4 = 0x0;
	/**
	 * Framing and line coding values overlap, since 0x0 and 0x1 each have two names; only the
	 * group tells them apart.
	 */
	static final int SWI_DT_ESF = 0x1;
	static final int SWI_DT_CEPT = 0x2;
	static final int SWI_DT_AMI = 0x0;
	static final int SWI_DT_B8ZS = 0x1;
	static final int SWI_DT_AMI_ZCS = 0x2;
	static final int SWI_DT_HDB3 = 0x3;


	/* Mode for swiMakeConnection() */
	/* Mode for swiSetGain, swiSetMute, swiConfigClock, swiSendPattern, swiReadPattern, swiSpellMap */

	static final int SWI_MVIP90 = 0x1;
	static final int SWI_ENABLE_RESTORE = 0x4;
	/*
	 * DVRERR error codes
	*/
	static final int SWIERR_INVALID_COMMAND        =              (0x4 << 0x10);
	static final int SWIERR_DLL_INVALID_DEVICE     =              (0x4 << 0x10) +  0x1;
	static final int SWIERR_DEVICE_ERROR           =              (0x4 << 0x10) +  0x2;
	static final int SWIERR_NO_RESOURCES           =              (0x4 << 0x10) +  0x3;
	static final int SWIERR_INVALID_STREAM         =              (0x4 << 0x10) +  0x4;
	static final int SWIERR_INVALID_TIMESLOT       =              (0x4 << 0x10) +  0x5;
	static final int SWIERR_MISSING_PARAMETER      =              (0x4 << 0x10) +  0x6;
	static final int SWIERR_INVALID_CLOCK_PARM     =              (0x4 << 0x10) +  0x7;
	static final int SWIERR_INVALID_SPEED          =              (0x4 << 0x10) +  0x8;
	static final int SWIERR_NOT_CONFIGURABLE       =              (0x4 << 0x10) +  0x9;
	static final int SWIERR_INVALID_MODE         =                (0x4 << 0x10) +  0xA;
	static final int SWIERR_INVALID_MINOR_SWITCH  =               (0x4 << 0x10) +  0xB;
	static final int SWIERR_INVALID_PARAMETER     =               (0x4 << 0x10) +  0xC;
	static final int SWIERR_UNSUPPORTED_MODE      =               (0x4 << 0x10) +  0xD;
	static final int SWIERR_NO_PATH               =               (0x4 << 0x10) +  0xE;
	static final int SWIERR_SWITCH_VERIFY_ERROR  =                (0x4 << 0x10) +  0xF;
	static final int SWIERR_INTERNAL_CONFLICT    =                (0x4 << 0x10) +  0x10;
	static final int SWIERR_CONNECTION_NOT_SUPPORTED =            (0x4 << 0x10) +  0x11;
	static final int SWIERR_MVIP_BUS_NOT_ENABLED =                (0x4 << 0x10) +  0x12;
	/**
	 * This is the last offset, 0x13, so the range ends at 0x40013.
	 */
	static final int SWIERR_UNKNOWN_ERROR=                        (0x4 << 0x10) +  0x13;


	/*
	 * Defines for Bus Parameter
	 */
	static final int  MVIP95_MVIP_BUS  = 0x0000;
	static final int  MVIP95_LOCAL_BUS  =0x0001;
	static final int  MVIP95_MC1_BUS =   0x0004;

	public class SWI_HANDLES{
		public int swihd;
	}

	/**
	 * These fields are package private, so only code in this package, such as JSwiApi, can set
	 * them.
	 */
	public class SWI_TERMINUS {
		int bus;
		int stream;
		int timeslot;
	}

	public class SWI_LOCALDEV_DESC {
		int timeslots;
		int deviceid;
	}

	public class SWI_SWITCHCAPS_ARGS {

	   int dvrrevision; 
	   /* The version of Dialogic Voive Driver */

	   int domain; 
	   /* The value returned from the swi product code switch call to identify the series of the board */	
	   
	   int routing; 
	   /* This field can be either specified SWI_ANY_CONN_XX which means any timeslot can connect 
	   to any timeslot or to SWI_BLOCK_CONN_W_Y, where x is the number of SCbus streams and y is 
	   the number of local streams of the switching device.  Under the blocking routing mode, only
	   some timeslots within a device can connect to timeslots on SCbus and only some SCbus timeslots
	   can connect to timeslots within a device. The number X and Y specifies how many timeslots are
	   there in a particular device.
	   */

	   int blocking; 
	   /* can be one of
	       SWI_M_NODE         - mask fabrics
	       SWI_NONBLOCKING_SN - single stage nonblocking
	       SWI_BLOCKING_SN    - single stage blocking
	       SWI_NONBLOCKING_MN - multi-stage nonblocking (no path cost)
	       SWI_NO_NODE        - unrecognizable fabric
	   */

	   int swstandard; 
	   /* The field indicates which swstandard(s) which the switch supports. 
	   Currently only MVIP-95 is defined.
	   */

	   int swstdrevision; 
	   /* When swstandard==SWI_MVIP95, this field indicates the MVIP-95 
	   specification revisions, currently only support 1.0.
	   */

	   int hwstandard; 
	   /* This field indicates which hwstandard(s) which the switch supports. 
	   For now only MVIP-90 is defined.
	   */

	   int hwstdrevision; 
	   /* When hwstandard==SWI_MVIP90, this field indicates the MVIP-90 
	   specification revisions, currently supports 1.0.
	   */

	   int numlocalstreams;	
	   /* if blocking is SWI_BLOCKING_SN, then this field is valid. This field can be used to 
	   get the ddm incoming stream number. Most DSPs have only two local streams("up" & "dn")(i.e. up is the
	   incoming stream and dn is the outgoing stream).Only few DSPs have more than two local streams. 
	   This field can be used to select the incoming stream in swiSetGain. 
	   */
	}

	public class SWI_NETREF_CLOCK_ARGS{
		int   size;
		int   network; 
		/* indicates the network type. Currently TBSC (Board synchronizing Master/Slave) is 
		supported. New support can be added via bus abstraction method like MVIP95 defines. 
		*/

		int netref_clock_mode; 
		/* is used to indicate the status of network clock. refer to MVIP-95 specification.
		*/

		int   netref_clock_speed;  
		/* is used to returns the clock speed and applies only to TBSC and CT Bus timing standards.
		*/
	}

	public class SWI_QUERY_TIMING_REFERENCE_ARGS {
		int   size;
		int reference_source; 
		/* indicates whether the digidal source. If it is from digital trunk, then it will return 
		the board ID. Currently, this field is unused.
		*/

		int network; 
		/* can be one of :
		SCBUS_TBSC_MASTER - board is the master
		SCBUS_TBUS_SLAVE  - board is a slave
		SCBUS_TBUS_NEUTRAL- board is neutral mode
		Other network like MVIP bus can be added later.
		*/
		int status;
		int status_info;
	}

	public class SWI_LOCALSTREAM_ARGS{
		int  localstream;
		int  deviceid;  
		int  parameterid;
	}

	public class SWI_LOCALTIMESLOT_ARGS{
		int    localstream;
		int    localtimeslot;
		int    deviceid;  
		int    parameterid;
	}

	public class SWI_BOARDINFO_ARGS{     

	   int  size;                /* size of SWI_BOARDINFO_ARGS structure   */
		
	   /**
	    * Java Byte objects, not bytes; every element starts null.
	    */
	   Byte  description[] = new Byte[80];    /* card version description               */
	   Byte  revision[] = new Byte[16];       /* ISDN card firmware revision            */
	   Byte  date[] = new Byte[80];            /* ISDN personality/protocol load date    */
	   Byte  vendor[] = new Byte[80];          /* ISDN personality/protocol vendor       */
	   Byte  serialnumber[] = new Byte[80];    /* unused                                 */

	   int boardid;

	   int base_port_address;
	}

	public class SWI_DRIVERINFO_ARGS{  

	   int  size;                /* the size of structure                  */

	   Byte  description[] = new Byte[80];   /* generic driver title/description       */
	   Byte  revision[] = new Byte[16];      /* ISDN driver revision level             */
	   /**
	    * The date holds 12 elements here, against 80 in the board info.
	    */
	   Byte  date[] = new Byte[12];          /* ISDN driver load date                  */
	   Byte  vendor[] = new Byte[80];		  /* vendor name                            */
	}	
}
