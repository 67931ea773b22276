package lorvoza;

public interface  JCnfDef  {
     

    int CNF_SVCID				=  26;
    /**
     * Service id in the upper 16 bits: 26 << 16 = 0x1A0000, the base of every code below.
     */
    int CNF_BASEID				=(CNF_SVCID << 16);
    int CNF_MAJORREV			= 2;                    /* Release Major Revision      */
    int CNF_MINORREV			= 0;                    /* Release Minor Revision      */
    int CNF_API_COMPATLEVEL	= 1;					/* API compatibility level with previous releases      */
    int CNF_SPI_COMPATLEVEL	= 1;					/* SPI compatibility level with previous releases      */

    /**
     * The bits 0xF000 select the class of a code, so the event base 0x1A2000 and the error base
     * 0x1A0000 never collide.
     */
    int CTA_CODE_MASK			= 0x0000F000;		/* Mask selecting the class of a type code. */
    int CTA_CODE_ERROR                 = 0x00000000;
    int CTA_CODE_REASON		= 0x00001000;		/* Class of event reason constants. */
    int CTA_CODE_EVENT			= 0x00002000;		/* Class of event constants. */
    int CTA_CODE_COMMAND               = 0x00003000;
    int CTA_CODE_TRACETAG              = 0x00004000;

    /**
     * Event codes: 0x1A0000 | 0x2000 = 0x1A2000, so CNFEVN_OPEN_RESOURCE_DONE is 0x1A2001 and
     * CNFEVN_CLOSE_RESOURCE_DONE is 0x1A2002.
     */
    int CNF_EVENTBASECODE				= (CNF_BASEID | CTA_CODE_EVENT);
    int CNFEVN_OPEN_RESOURCE_DONE		= CNF_EVENTBASECODE +1;
    int CNFEVN_CLOSE_RESOURCE_DONE		= CNF_EVENTBASECODE +2;
    int CNFEVN_ACTIVE_TALKERS_CHANGE	= CNF_EVENTBASECODE +3;
    int CNFEVN_TONE_DONE				= CNF_EVENTBASECODE +4;

    /**
     * Error codes use class 0, so CNFERR_INVALID_IDENTIFIER is 0x1A0001.
     */
    int CNF_ERRBASECODE				= (CNF_BASEID | CTA_CODE_ERROR);
    int CNFERR_INVALID_IDENTIFIER		= CNF_ERRBASECODE | 0x0001;	    /* identifier (resid,confid,memberid) is out of range. */
    int CNFERR_INVALID_ATTRIBUTE		= CNF_ERRBASECODE | 0x0002;	    /* attribute identifier is unknown. */
    int CNFERR_INVALID_PARAMETER		= CNF_ERRBASECODE | 0x0003;	    /* parameter is NULL or parameter structure size 'size' is invalid. */
    int CNFERR_RESOURCE_NOT_DEFINED		= CNF_ERRBASECODE | 0x0004;	    /* resource is not defined. */
    int CNFERR_RESOURCE_NOT_AVAILABLE	= CNF_ERRBASECODE | 0x0005;	    /* resource is not available. */
    int CNFERR_NOT_ENOUGH_RESOURCE_SPACE	= CNF_ERRBASECODE | 0x0006;	    /* no resource space available. */
    int CNFERR_BOARD_TIMEOUT				= CNF_ERRBASECODE | 0x0007;	    /* time out receiving an answer from the board. */
    int CNFERR_CANNOT_CREATE_CHANNEL		= CNF_ERRBASECODE | 0x0008;	    /* channel could not be created. */

    /**
     * Bit flags for CONF_ATTR_EVENT_MASK; they may be ORed, so 3 enables both events.
     */
    int CNF_EVNMSK_ACTIVE_TALKERS_CHANGE	= 1;
    int CNF_EVNMSK_TONE_DONE				= 2;

    /**
     * Values for the confresizeflag argument of the resize call.
     */
    int CNF_REDUCE_ALLOCATED			= 0;
    int CNF_INCREASE_ALLOCATED			= 1;
    int CNF_RESIZE_ALLOCATED			= 2;

    /* boardtype constants with their respective bit flags */
    int CNF_BOARDTYPE_AG2000	= 0x1;
    int CNF_BOARDTYPE_AG4000	= 0x2;

    /* Resource capability constants for the bit flag 'capabilities' */
    int CNF_RESCAP_ECHO_CANCELER			= 0x0001;
    int CNF_RESCAP_COACHING				= 0x0002;
    int CNF_RESCAP_DTMF_CLAMPING			= 0x0004;
    int CNF_RESCAP_TONE_CLAMPING			= 0x0008;
    int CNF_RESCAP_AUTO_GAIN_CONTROL		= 0x0010;
    int CNF_RESCAP_TALKER_PRIVILEGE		= 0x0020;
    int CNF_RESCAP_ACTIVE_TALKER			= 0x0040;
    int CNF_RESCAP_EC_10_MS_WINDOW		= 0x0080;
    int CNF_RESCAP_EC_20_MS_WINDOW		= 0x0100;
    int CNF_RESCAP_EC_30_MS_WINDOW		= 0x0200;
    int CNF_RESCAP_EC_100_MS_CV			= 0x1000;
    int CNF_RESCAP_EC_200_MS_CV			= 0x2000;

    /* audio option bit flags */
    int CNF_NO_ECHO_CANCEL	= 0x0001;
    int CNF_NO_COACHING		= 0x0002;
    int CNF_NO_DTMF_CLAMPING	= 0x0004;
    int CNF_NO_TONE_CLAMPING	= 0x0008;

    /**
     * Values for MEMBER_ATTR_INPUT_G711_LAW and MEMBER_ATTR_OUTPUT_G711_LAW.
     */
    int CNF_G711_DEFAULT			= 0;
    int CNF_G711_ALAW			= 1;
    int CNF_G711_MULAW			= 2;

    int CNF_COACHING_HEAR		= 0x1;
    int CNF_COACHING_SILENT		= 0x0;

    /* Constants for attributes that affect a conference and its members (parameter 
       'attrib' of the functions 'cnfSetConferenceAttribute'
       and 'cnfSetMemberAttribute').
    */
    int CNF_CONFATTR_BASECODE			= 0x10000;

    int CONF_ATTR_NUM_LOUDEST_SPEAKERS			= (CNF_CONFATTR_BASECODE | 1);
    int CONF_ATTR_EVENT_MASK						= (CNF_CONFATTR_BASECODE | 2);
    int CONF_ATTR_ACTIVE_TALKERS					= (CNF_CONFATTR_BASECODE | 3);
    int CONF_ATTR_ACTIVE_TALKERS_TIMER			= (CNF_CONFATTR_BASECODE | 4);

    int CNF_MEMBERATTR_BASECODE			= 0x20000;

    /**
     * Member attributes are grouped by function in blocks of 0x10 above the base; for example,
     * input gain is 0x20030.
     */
    int MEMBER_ATTR_EC_ENABLE			= (CNF_MEMBERATTR_BASECODE | 1);
    int MEMBER_ATTR_EC_GAIN				= (CNF_MEMBERATTR_BASECODE | 2);
    int MEMBER_ATTR_EC_PREDELAY			= (CNF_MEMBERATTR_BASECODE | 3);
    int MEMBER_ATTR_INPUT_AGC_ENABLE		= (CNF_MEMBERATTR_BASECODE | 0x0010);
    int MEMBER_ATTR_INPUT_AGC_TARGETAMPL		= (CNF_MEMBERATTR_BASECODE | 0x0011);
    int MEMBER_ATTR_INPUT_AGC_SILENCEAMPL		= (CNF_MEMBERATTR_BASECODE | 0x0012);
    int MEMBER_ATTR_OUTPUT_AGC_ENABLE		= (CNF_MEMBERATTR_BASECODE | 0x0020);
    int MEMBER_ATTR_OUTPUT_AGC_TARGETAMPL	= (CNF_MEMBERATTR_BASECODE | 0x0021);
    int MEMBER_ATTR_OUTPUT_AGC_SILENCEAMPL	= (CNF_MEMBERATTR_BASECODE | 0x0022);
    int MEMBER_ATTR_INPUT_GAIN			= (CNF_MEMBERATTR_BASECODE | 0x0030);
    int MEMBER_ATTR_OUTPUT_GAIN			= (CNF_MEMBERATTR_BASECODE | 0x0031);
    int MEMBER_ATTR_TALKER_ENABLE			= (CNF_MEMBERATTR_BASECODE | 0x0040);
    int MEMBER_ATTR_LISTENER_ENABLE		= (CNF_MEMBERATTR_BASECODE | 0x0041);
    int MEMBER_ATTR_TALKER_PRIVILEGE		= (CNF_MEMBERATTR_BASECODE | 0x0042);
    int MEMBER_ATTR_DTMF_CLAMPING_ENABLE	= (CNF_MEMBERATTR_BASECODE | 0x0043);
    int MEMBER_ATTR_TONE_CLAMPING_ENABLE	= (CNF_MEMBERATTR_BASECODE | 0x0044);
    int MEMBER_ATTR_SELF_ECHO_ENABLE		= (CNF_MEMBERATTR_BASECODE | 0x0045);
    int MEMBER_ATTR_INPUT_G711_LAW		= (CNF_MEMBERATTR_BASECODE | 0x0050);
    int MEMBER_ATTR_OUTPUT_G711_LAW		= (CNF_MEMBERATTR_BASECODE | 0x0051);
    int MEMBER_ATTR_DTMF_CLAMPING_DELAYLINE	= (CNF_MEMBERATTR_BASECODE | 0x0060);

    /* parameter identifier constants */
    int CNF_CONFERENCE_PARMID		= (CTA_CODE_ERROR | CNF_BASEID | 1);
    int CNF_CONFERENCE_ATTR_PARMID	= (CTA_CODE_ERROR | CNF_BASEID | 2);
    int CNF_MEMBER_PARMID			= (CTA_CODE_ERROR | CNF_BASEID | 3);
    int CNF_MEMBER_ATTR_PARMID		= (CTA_CODE_ERROR | CNF_BASEID | 4);
    int CNF_TONE_PARMID				= (CTA_CODE_ERROR | CNF_BASEID | 5);

     /**
      * Holds identifiers the native calls write back; Resid must be set before it is used as
      * input.
      */
     final class  CNF_HANDLES
    {
        public int Resid;
        public int Confid;
        public int Memberid;
    }

     final class  CNF_RESOURCE_INFO
    {
        public int size;
        public int board;
        public int boardtype;
        public int capabilities;
        public int conference;		     /* identifier of a conference using this resource */
        public int max_members;
        public int available_members;      /* resource space available to participate in new conferences */
    }

    /**
     * The list has fixed room for 256 entries; maxresources tells the native side the capacity,
     * and numresources gives the entries actually filled.
     */
    final class RESOURCE_LIST {
        /**
         * The constant is per instance; changing it also changes maxresources, which keeps the
         * capacity and the array length equal.
         */
        private final int RS_SIZE = 256;
        public int maxresources = RS_SIZE;
        public int resourcelist[] = new int[RS_SIZE];
        public int numresources;
    }

     final class  CNF_CONFERENCE_PARMS
     {
        public int size;				/* (in)  size of this data structure */
        public int flags;				/* (in)  bit flags */
        public int allocated_members;	/* (in)  max number of members allocated on conference creation */
        public int user_value;			/* (in)  value that the user can associate to the conference */
    };

     final class  CNF_CONFERENCE_INFO
    {
        public int size;					/* (in) size of this data structure */
        public int allocated_members;		/* (out) allocated members on the conference */
        public int joined_members;		/* (out) joined members on the conference */
        public int flags;					/* (in) conference flags */
        public int capabilities;			/* (in) conference capabilities */
        public int user_value;

         /**
          * Every field defaults to 0, including size.
          */
         public CNF_CONFERENCE_INFO() {
             this(0, 0, 0, 0, 0, 0);
         }

         /**
          * The arguments are in alphabetical order, not field order, so positional calls must
          * follow this list.
          */
         public CNF_CONFERENCE_INFO(int allocated_members,
                                    int capabilities,
                                    int flags,
                                    int joined_members,
                                    int size,
                                    int user_value) {
             this.allocated_members = allocated_members;
             this.capabilities = capabilities;
             this.flags = flags;
             this.joined_members = joined_members;
             this.size = size;
             this.user_value = user_value;
         }
    }

     final class  CNF_CONFERENCE_ATTR_PARMS
     {
        public int size;					/* (in)  size of this data structure */
        public int num_loudest;			/* (in)  number of loudest speakers to consider */
        public int event_mask;			/* (in)  events to report (use bit flags 'CNF_EVNMSK_???') */
        public int active_talkers;		/* (in)  current loudest "num_loudest" speakers */
        public int active_talkers_timer;	/* (in)  timer to report active talkers (ms) */
    
         public CNF_CONFERENCE_ATTR_PARMS() {
               this.size = 0;
               this.num_loudest = 0;
               this.event_mask = 0;
               this.active_talkers = 0;
               this.active_talkers_timer = 0;
         }
         
         /**
          * Here the arguments follow field order, unlike the CNF_CONFERENCE_INFO constructor.
          */
         public CNF_CONFERENCE_ATTR_PARMS(int size,
                                            int num_loudest,
                                            int event_mask,
                                            int active_talkers,
                                            int active_talkers_timer ) {
             this.size = size;
             this.num_loudest = num_loudest;
             this.event_mask = event_mask;
             this.active_talkers = active_talkers;
             this.active_talkers_timer = active_talkers_timer;
         }
    };

     final class  CNF_MEMBER_PARMS
    {
        public int size;		/* (in) size of this data structure */
        public int user_value;	/* (in)  value that the user can associate to the member */
    };

    final class  CNF_MEMBER_INFO
    {
        public int size;		/* (in) size of this data structure */
        public int stream;    /* info: dsp hardware stream/timeslot being used */
        public int timeslot;
        public int user_value;	/* (in)  user value recorded at member join */
    };

     final class  CNF_MEMBER_ATTR_PARMS
     {
        public int size;					/* (in)  size of this data structure */
        public int ec_enable;				/* (in)  echo canceller enabled (=1) or disabled (=0) */
        public int ec_gain;				/* (in)  echo canceller gain in dB */
        public int ec_predelay;			/* (in)  echo canceller pre-delay in samples */
        public int input_agc_enable;		/* (in)  enable input automatic gain controller */
        public int input_agc_targetampl;	/* (in)  input automatic gain controller target amplitude */
        public int input_agc_silenceampl;	/* (in)  input automatic gain controller silence amplitude */
        public int input_gain;				/* (in)  input gain to apply to the signal */
        public int output_agc_enable;		/* (in)  enable output automatic gain controller */
        public int output_agc_targetampl;	/* (in)  output automatic gain controller target amplitude */
        public int output_agc_silenceampl;	/* (in)  output automatic gain controller silence amplitude */
        public int output_gain;			/* (in)  output gain to apply to the signal */
        public int talker_enable;			/* (in)  talker enable */
        public int listener_enable;		/* (in)  listener enable */
        public int talker_privilege;		/* (in)  talker privilege bit */
        public int dtmf_clamping_enable;
        public int tone_clamping_enable;
        public int self_echo_enable;
        public int input_law;				/* (in)  input G711 law for transcoding */
        public int output_law;				/* (in)  output G711 law for transcoding */
        public int dtmf_clamping_delay_line;
    };

     final class  CNF_TONE_PARMS
    {
        public int size;			/* size of this data structure */
        public int freq1;			/* first component of tone analog multiplex (Hz) */
        public int ampl1;			/* amplitud of first tone component */
        public int freq2;			/* second component of tone analog multiplex (Hz) */
        public int ampl2;			/* amplitud of second tone component */
        public int ontime;
        public int offtime;
        public int iterations;		/* number of tone repetitions */
    };

    final class CONFERENCE_ATTRIBUTE {
        public int value;
    }

    /**
     * Fixed room for 256 conference ids; numconfids gives how many are valid.
     */
    final class CONFERENCE_LIST {
        private final int CL_SIZE = 256;
        public int maxconfids = CL_SIZE;
        public int confidlist[] = new int[CL_SIZE];
        public int numconfids;
    }

    /**
     * Parallel arrays of up to 50 entries: attributes[i] pairs with values[i], and count gives how
     * many pairs are used. There is no capacity field, so count must stay at or below 50.
     */
    final class  MEMBER_ATTRIBUTE_LIST {
        private final int MAL_SIZE = 50;
        public int attributes[] = new int[MAL_SIZE];
        public int values[] = new int[MAL_SIZE];
        public int count;
    }

    final class  MEMBER_ATTRIBUTE {
        public int value;
    };

    /**
     * Fixed room for 256 member ids; maxmemberids gives the capacity, and nummemberids the ids
     * filled.
     */
    final class MEMBER_LIST {
        private final int MB_SIZE = 256;
        public int maxmemberids = MB_SIZE;
        public int memberidlist[] = new int[MB_SIZE];
        public int nummemberids;
    };

}
