/*
 * Holds integer codes and field-only holder classes for an ADI device interface. The codes fall
 * into three kinds: bit masks, small consecutive enumerations, and large codes placed at fixed
 * offsets above a shared base. No method here reads or writes any of them. Every interface field
 * is implicitly public static final, and every nested class is implicitly public static. Different
 * families reuse the same numbers, so a value means something only together with the field or
 * event it came from.
 */
package lorvoza;

/**
 * Code can reach the constants as JAdiDef.NAME, or without the prefix inside a class that
 * implements this interface. The nested holder classes are reached as JAdiDef.ADI_PLAY_PARMS and
 * so on.
 */
public interface JAdiDef {

    final int ADI_SVCID                                = 1;

    /**
     * 65536 is 0x10000, which is 1 << 16. The parameter ids and the ADIERR_ codes below start one
     * above this base: ADI_PLAY_PARMID and ADIERR_PLAYREC_ACCESS are both 65537.
     */
    final int ADI_BASEID                               = 65536;

    final int ADI_SVCCOMPATLEVEL                       = 1;
    final int ADIAPI_COMPATLEVEL                       = 1;


    /**
     * These two are negative, so they lie outside every other non-negative code family in this
     * interface and cannot collide with any of them.
     */
    final int ADI_AG_SUPERVISOR                        = -1;
    final int ADI_AG_DRIVER_ONLY                       = -2;


    /**
     * The four values are single bits of a 4-bit group with A as the highest. OR-ing all four
     * gives 15; a pattern with only A and C set is 8 | 2 = 10.
     */
    final int ADI_A_BIT                                = 8;
    final int ADI_B_BIT                                = 4;
    final int ADI_C_BIT                                = 2;
    final int ADI_D_BIT                                = 1;

    /**
     * The five reason codes are consecutive, 0x11001 through 0x11005, one block above ADI_BASEID.
     */
    final int ADI_REASON_BAD_STOP_BIT                  = 69633;
    final int ADI_REASON_DROP_IN_DATA                  = 69634;
    final int ADI_REASON_BAD_PARITY                    = 69635;
    final int ADI_REASON_BAD_CRC                       = 69636;
    final int ADI_REASON_BAD_CHECKSUM                  = 69637;

    /**
     * Each digit maps to its own bit. Digit n uses 1 << n for 0 to 9, STAR is 1 << 10, POUND is 1
     * << 11, and A to D are 1 << 12 to 1 << 15. A mask that accepts '1' and '#' is 2 | 2048 =
     * 2050, and mask & ADI_DIGIT_5 is non-zero only when bit 5 is set.
     */
    final int ADI_DIGIT_0                              = 1;
    final int ADI_DIGIT_1                              = 2;
    final int ADI_DIGIT_2                              = 4;
    final int ADI_DIGIT_3                              = 8;
    final int ADI_DIGIT_4                              = 16;
    final int ADI_DIGIT_5                              = 32;
    final int ADI_DIGIT_6                              = 64;
    final int ADI_DIGIT_7                              = 128;
    final int ADI_DIGIT_8                              = 256;
    final int ADI_DIGIT_9                              = 512;
    final int ADI_DIGIT_STAR                           = 1024;
    final int ADI_DIGIT_POUND                          = 2048;
    final int ADI_DIGIT_A                              = 4096;
    final int ADI_DIGIT_B                              = 8192;
    final int ADI_DIGIT_C                              = 16384;
    final int ADI_DIGIT_D                              = 32768;

    /**
     * 65535 has all sixteen digit bits set. It equals ADI_DIGIT_0_9 | STAR | POUND |
     * ADI_DIGIT_A_D, which is 1023 + 1024 + 2048 + 61440.
     */
    final int ADI_DIGIT_ANY                            = 65535;
    /**
     * 1023 is 2^10 - 1, so bits 0 through 9 are set: exactly the ten numeric digits.
     */
    final int ADI_DIGIT_0_9                            = 1023;
    /**
     * 61440 is 4096 + 8192 + 16384 + 32768, the four top bits, one for each of A to D.
     */
    final int ADI_DIGIT_A_D                            = 61440;

    /**
     * The encoding codes are not contiguous. They take the values 1–4, 7, 10, 11, 13–23 and 25. A
     * check against only the smallest and largest value therefore lets through numbers that have
     * no name here, such as 5 or 24.
     */
    final int ADI_ENCODE_NMS_16                        = 1;
    final int ADI_ENCODE_NMS_24                        = 2;
    final int ADI_ENCODE_NMS_32                        = 3;
    final int ADI_ENCODE_NMS_64                        = 4;
    final int ADI_ENCODE_RAW                            = 7;
    final int ADI_ENCODE_MULAW                         = 10;
    final int ADI_ENCODE_ALAW                          = 11;
    final int ADI_ENCODE_PCM8M16                       = 13;
    final int ADI_ENCODE_OKI_24                        = 14;
    final int ADI_ENCODE_OKI_32                        = 15;
    final int ADI_ENCODE_PCM11M8                       = 16;
    final int ADI_ENCODE_PCM11M16                      = 17;
    /**
     * ADI_ENCODE_G726 and ADI_ENCODE_G726_32 are both 20, so they compare equal. Both cannot
     * appear as case labels in one switch, because Java rejects duplicate case constants.
     */
    final int ADI_ENCODE_G726                          = 20;
    final int ADI_ENCODE_G726_16                       = 18;
    final int ADI_ENCODE_G726_24                       = 19;
    final int ADI_ENCODE_G726_32                       = 20;
    final int ADI_ENCODE_G726_40                       = 21;
    final int ADI_ENCODE_IMA_24                        = 22;
    final int ADI_ENCODE_IMA_32                        = 23;
    final int ADI_ENCODE_VOX_32                        = 25;

    /**
     * The value 1 is reused across families here: LAST_BUFFER, PLAY_STARTED and RECORD_BUFFER_REQ
     * are all 1. In the same way, both UNDERRUN codes are 2.
     */
    final int ADI_PLAY_LAST_BUFFER                     = 1;

    final int ADI_PLAY_STARTED                         = 1;
    final int ADI_PLAY_UNDERRUN                        = 2;

    /**
     * Zero is also the default value of any int field, so a field that has never been assigned
     * already holds this value.
     */
    final int ADI_RECORD_FOREVER                       = 0;

    final int ADI_RECORD_BUFFER_REQ                    = 1;
    final int ADI_RECORD_UNDERRUN                      = 2;



    /**
     * The three MF variants are a plain enumeration from 0 to 2, not bits, so they are compared
     * with == rather than tested with &.
     */
    final int ADI_MF_US                                = 0;
    final int ADI_MF_CCITT_FORWARD                     = 1;
    final int ADI_MF_CCITT_BACKWARD                    = 2;


    /**
     * Three matches the three numbered tone event groups below, ADIEVN_TONE_1 through
     * ADIEVN_TONE_3.
     */
    final int ADI_MAX_TONE_DETECTORS                   = 3;


    final int ADI_ECHOCANCEL_DEFAULT                   = 1;
    final int ADI_ECHOCANCEL_CUSTOM                    = 2;


    /**
     * DEFAULT is 65535 (0xFFFF), the largest unsigned 16-bit value, and FREE is 0. Any rate
     * strictly between the two is distinct from both of these named cases.
     */
    final int ADI_BILLINGRATE_FREE                     = 0;
    final int ADI_BILLINGRATE_DEFAULT                  = 65535;


    /**
     * The accept, reject, transfer, pending-command and status-info codes below all start at 1. A
     * zeroed int therefore matches none of them, which keeps "not set" apart from every named
     * choice.
     */
    final int ADI_ACCEPT_PLAY_RING                     = 1;
    final int ADI_ACCEPT_QUIET                         = 2;
    final int ADI_ACCEPT_USER_AUDIO                    = 3;


    final int ADI_REJ_PLAY_REORDER                     = 1;
    final int ADI_REJ_PLAY_BUSY                        = 2;
    final int ADI_REJ_PLAY_RINGTONE                    = 3;
    final int ADI_REJ_USER_AUDIO                       = 4;
    final int ADI_REJ_HOST_TIMEOUT                     = 5;
    final int ADI_REJ_FORCE_IMMEDIATE                  = 6;


    final int ADI_XFER_PROCEEDING                      = 1;
    final int ADI_XFER_ALERTING                        = 2;
    final int ADI_XFER_CONNECTED                       = 3;


    /**
     * Eight pending-command codes run from 1 to 8 with no gaps.
     */
    final int ADI_PENDCMD_PLACE_CALL                   = 1;
    final int ADI_PENDCMD_ANSWER_CALL                  = 2;
    final int ADI_PENDCMD_REJECT_CALL                  = 3;
    final int ADI_PENDCMD_RELEASE_CALL                 = 4;
    final int ADI_PENDCMD_TRANSFER_CALL                = 5;
    final int ADI_PENDCMD_PLACE_SECOND                 = 6;
    final int ADI_PENDCMD_RELEASE_SECOND               = 7;
    final int ADI_PENDCMD_ACCEPT_CALL                  = 8;


    /**
     * Both limits are 31. The address and name arrays in ADI_CALL_STATUS each hold 32 chars, one
     * more than these limits.
     */
    final int ADI_MAX_DIGITS                           = 31;
    final int ADI_MAX_CNAME                            = 31;

    final int CALL_STATUS_CALLINGADDR                   = 1;
    final int CALL_STATUS_BILLINGRATE                   = 2;
    final int CALL_STATUS_UUI                           = 3;


    /**
     * The connect reasons run from 0 to 12 without gaps, and then PROCEEDING jumps to 20. An array
     * indexed by these values would need 21 slots, with slots 13 to 19 unused.
     */
    final int ADI_CON_ANSWERED                         = 0;
    final int ADI_CON_SIGNAL                           = 1;
    final int ADI_CON_VOICE_BEGIN                      = 2;
    final int ADI_CON_VOICE_MEDIUM                     = 3;
    final int ADI_CON_VOICE_LONG                       = 4;
    final int ADI_CON_VOICE_EXTENDED                   = 5;
    final int ADI_CON_VOICE_END                        = 6;
    final int ADI_CON_TIMEOUT                          = 7;
    final int ADI_CON_RING_QUIT                        = 8;
    final int ADI_CON_CED                              = 9;
    final int ADI_CON_DIALTONE_DETECTED               = 10;
    final int ADI_CON_SIT_DETECTED                    = 11;
    final int ADI_CON_RING_BEGIN                      = 12;

    final int ADI_CON_PROCEEDING                      = 20;


    /**
     * The disconnect reasons run from 1 to 31 without gaps. Several names mirror ADI_CON_ names
     * but carry other numbers, for example VOICE_BEGIN is 2 in ADI_CON_ and 16 here. Compare a
     * value only against the family it was reported in.
     */
    final int ADI_DIS_REJECT_REQUESTED                 = 1;
    final int ADI_DIS_SIGNAL                           = 2;
    final int ADI_DIS_CLEARDOWN_TONE                   = 3;
    final int ADI_DIS_RING_STUCK                       = 4;
    final int ADI_DIS_HOST_TIMEOUT                     = 5;
    final int ADI_DIS_REMOTE_ABANDONED                 = 6;
    final int ADI_DIS_TRANSFER                         = 7;
    final int ADI_DIS_DIAL_FAILURE                     = 8;
    final int ADI_DIS_NO_WINK                          = 9;
    final int ADI_DIS_NO_DIALTONE                      = 10;
    final int ADI_DIS_REMOTE_NOANSWER                  = 11;
    final int ADI_DIS_BUSY_DETECTED                    = 12;
    final int ADI_DIS_REORDER_DETECTED                 = 13;
    final int ADI_DIS_DIALTONE_DETECTED                = 14;
    final int ADI_DIS_SIT_DETECTED                     = 15;
    final int ADI_DIS_VOICE_BEGIN                      = 16;
    final int ADI_DIS_VOICE_MEDIUM                     = 17;
    final int ADI_DIS_VOICE_LONG                       = 18;
    final int ADI_DIS_VOICE_EXTENDED                   = 19;
    final int ADI_DIS_VOICE_END                        = 20;
    final int ADI_DIS_TIMEOUT                          = 21;
    final int ADI_DIS_RING_QUIT                        = 22;
    final int ADI_DIS_CED                              = 23;
    final int ADI_DIS_NO_LOOP_CURRENT                  = 24;
    final int ADI_DIS_NO_CS_RESOURCE                   = 25;
    final int ADI_DIS_RING_BEGIN                       = 26;
    final int ADI_DIS_GLARE                            = 27;
    final int ADI_DIS_SIGNAL_UNASSIGNED_NUMBER        = 28;
    final int ADI_DIS_SIGNAL_UNKNOWN                  = 29;
    final int ADI_DIS_PROTOCOL_ERROR                  = 30;
    final int ADI_DIS_FRAMING_ALARM                   = 31;


    final int ADI_ANSW_SIGNAL                          = 1;
    final int ADI_ANSW_VOICE                           = 2;
    final int ADI_ANSW_MODEM                           = 3;


    /**
     * The out-of-service codes run from 1 to 7.
     */
    final int ADI_CC_OOS_REMOTE_BLOCK                  = 1;
    final int ADI_CC_OOS_NO_DIGITS                     = 2;
    final int ADI_CC_OOS_DIGIT_TIMEOUT                 = 3;
    final int ADI_CC_OOS_WINK_STUCK                    = 4;
    final int ADI_CC_OOS_PERM_SIGNAL                   = 5;
    final int ADI_CC_OOS_NO_LOOP_CURRENT               = 6;
    final int ADI_CC_OOS_LINE_FAULT                    = 7;

    /**
     * The error codes start at 4, so values 4 to 7 also belong to ADI_CC_OOS_ above. For example,
     * 4 is both FALSE_SEIZURE and WINK_STUCK, and only the surrounding event tells which one is
     * meant.
     */
    final int ADI_CC_ERR_FALSE_SEIZURE                 = 4;
    final int ADI_CC_ERR_EXTRA_DIGITS                  = 5;
    final int ADI_CC_ERR_PREMATURE_ANSWER              = 6;
    final int ADI_CC_ERR_DIGIT_TIMEOUT                 = 7;
    final int ADI_CC_ERR_INVALID_DIGIT                 = 8;
    final int ADI_CC_ERR_BAD_DIALSTRING                = 9;
    final int ADI_CC_ERR_NO_CS_RESOURCE                = 10;
    final int ADI_CC_ERR_NOT_SUPPORTED                 = 11;
    final int ADI_CC_ERR_BAD_SEQUENCE                  = 12;
    final int ADI_CC_ERR_TIMEOUT                       = 13;


    /**
     * Sequence errors are 1 to 3, which again overlaps other small code families.
     */
    final int ADI_SEQ_ERR_WRONG_STATE                  = 1;
    final int ADI_SEQ_ERR_NOT_SUPPORTED                = 2;
    final int ADI_SEQ_ERR_CALLS_BLOCKED                = 3;


    /**
     * The high byte groups these codes. Ring codes sit below 0x100 (0, 1, 2 and 17 = 0x11),
     * RINGTONE is 0x101, the digit kinds are 0x201 to 0x205, and CID_ERROR is 0x301. So value >> 8
     * selects the group.
     */
    final int ADI_CCDBG_RING_BEGIN                     = 1;
    final int ADI_CCDBG_RING_OK                        = 17;
    final int ADI_CCDBG_RING_END                       = 2;
    final int ADI_CCDBG_RING_FALSE                     = 0;
    final int ADI_CCDBG_RINGTONE                       = 257;
    final int ADI_CCDBG_DTMF                           = 513;
    final int ADI_CCDBG_MF                             = 514;
    final int ADI_CCDBG_R2FORWARD                      = 515;
    final int ADI_CCDBG_R2BACKWARD                     = 516;
    final int ADI_CCDBG_PULSE_DIGIT                    = 517;
    final int ADI_CCDBG_CID_ERROR                      = 769;


    /**
     * The thirteen call-control states run from 0 to 12 with no gaps. A state value can index a
     * 13-element array directly. STOPPED is 0, which is also the value an unset int field holds.
     */
    final int ADI_CC_STATE_STOPPED                     = 0;
    final int ADI_CC_STATE_IDLE                        = 1;
    final int ADI_CC_STATE_INCOMING_CALL               = 2;
    final int ADI_CC_STATE_ANSWERING_CALL              = 3;
    final int ADI_CC_STATE_PLACING_CALL                = 4;
    final int ADI_CC_STATE_DISCONNECTED                = 5;
    final int ADI_CC_STATE_BLOCKING                    = 6;
    final int ADI_CC_STATE_CONNECTED                   = 7;
    final int ADI_CC_STATE_REJECTING_CALL              = 8;
    final int ADI_CC_STATE_OUT_OF_SERVICE              = 9;
    final int ADI_CC_STATE_PLACING_CALL2               = 10;
    final int ADI_CC_STATE_CONNECTED2                  = 11;
    final int ADI_CC_STATE_ACCEPTING_CALL              = 12;


    /**
     * In hex these are 0xA1/0xA0, 0xB1/0xB0, 0xC1/0xC0 and 0xD1/0xD0. The upper nibble picks the
     * bit letter and the low bit is 1 for HI and 0 for LO. For example, C_BIT_HI is 193 = 0xC1.
     */
    final int ADI_A_BIT_HI                             = 161;
    final int ADI_B_BIT_HI                             = 177;
    final int ADI_C_BIT_HI                             = 193;
    final int ADI_D_BIT_HI                             = 209;
    final int ADI_A_BIT_LO                             = 160;
    final int ADI_B_BIT_LO                             = 176;
    final int ADI_C_BIT_LO                             = 192;
    final int ADI_D_BIT_LO                             = 208;


    /**
     * The parameter ids are ADI_BASEID plus a small offset: PLAY is 65536 + 1 and PLACECALL is
     * 65536 + 16. They share numbers with the ADIERR_ codes, so an id must not be read as an error
     * code.
     */
    final int ADI_PLAY_PARMID                          = 65537;
    final int ADI_RECORD_PARMID                        = 65538;
    final int ADI_TONE_PARMID                          = 65539;
    final int ADI_DTMF_PARMID                          = 65540;

    final int ADI_COLLECT_PARMID                       = 65542;
    final int ADI_DTMFDETECT_PARMID                    = 65543;
    final int ADI_TONEDETECT_PARMID                    = 65544;
    final int ADI_ENERGY_PARMID                        = 65545;
    final int ADI_DIAL_PARMID                          = 65546;
    final int ADI_CALLPROG_PARMID                      = 65547;
    final int ADI_START_PARMID                         = 65548;

    final int ADI_FSKSEND_PARMID                        = 65550;
    final int ADI_FSKRECEIVE_PARMID                    = 65551;
    final int ADI_PLACECALL_PARMID                     = 65552;

    /**
     * These are inclusive bounds of 65537 and 65563, which span 27 values and enclose every PARMID
     * named above. A check against these bounds alone accepts any number inside them, named or
     * not.
     */
    final int ADI_MIN_PARMID                           = 65537;
    final int ADI_MAX_PARMID                           = 65563;


    /**
     * The format codes are a plain enumeration from 0 to 5, with UNKNOWN as 0 and therefore the
     * default of an unset int.
     */
    final int ADI_FMT_UNKNOWN                          = 0;
    final int ADI_FMT_WORD                             = 1;
    final int ADI_FMT_DWORD                            = 2;
    final int ADI_FMT_INT16                            = 3;
    final int ADI_FMT_INT32                            = 4;
    final int ADI_FMT_STRING                           = 5;


    /**
     * The unit codes are a plain enumeration from 0 to 10, not bits.
     */
    final int ADI_UNITS_INTERNAL                       = 0;
    final int ADI_UNITS_INTEGER                        = 1;
    final int ADI_UNITS_COUNT                          = 2;
    final int ADI_UNITS_MASK                           = 3;
    final int ADI_UNITS_HZ                             = 4;
    final int ADI_UNITS_MS                             = 5;
    final int ADI_UNITS_DB                             = 6;
    final int ADI_UNITS_DBM                            = 7;
    final int ADI_UNITS_IDU                            = 8;
    final int ADI_UNITS_STRING                         = 9;
    final int ADI_UNITS_PERCENT                        = 10;


    /**
     * Each state is its own power of two, so states can be OR-ed and tested with &. For example,
     * OPENED | STARTED = 2 | 32 = 34. DRIVERONLY and SUPERVISOR occupy bits 14 and 15, well away
     * from the lifecycle bits 0 to 7.
     */
    final int ADI_STATE_OPENING                        = 1;
    final int ADI_STATE_OPENED                         = 2;
    final int ADI_STATE_OPENFAILED                     = 4;
    final int ADI_STATE_CLOSING                        = 8;
    final int ADI_STATE_STARTING                       = 16;
    final int ADI_STATE_STARTED                        = 32;
    final int ADI_STATE_STOPPING                       = 64;
    final int ADI_STATE_STARTFAILED                    = 128;
    final int ADI_STATE_DRIVERONLY                     = 16384;
    final int ADI_STATE_SUPERVISOR                     = 32768;


    /**
     * The board types run from 0 to 30 with no gaps, and UNKNOWN is 0.
     */
    final int ADI_BOARDTYPE_UNKNOWN                    = 0;
    final int ADI_BOARDTYPE_AG24                       = 1;
    final int ADI_BOARDTYPE_AG24PLUS                   = 2;
    final int ADI_BOARDTYPE_AG30                       = 3;
    final int ADI_BOARDTYPE_AG48                       = 4;
    final int ADI_BOARDTYPE_AG60                       = 5;
    final int ADI_BOARDTYPE_AG8                        = 6;
    final int ADI_BOARDTYPE_T1                         = 7;
    final int ADI_BOARDTYPE_E1                         = 8;
    final int ADI_BOARDTYPE_AG8_80                     = 9;
    final int ADI_BOARDTYPE_QX2000                     = 10;
    final int ADI_BOARDTYPE_AGQUADT1                   = 11;
    final int ADI_BOARDTYPE_AGQUADE1                   = 12;
    final int ADI_BOARDTYPE_AGDUALT1                   = 13;
    final int ADI_BOARDTYPE_AGDUALE1                   = 14;
    final int ADI_BOARDTYPE_QUADT1_CONNECT             = 15;
    final int ADI_BOARDTYPE_QUADE1_CONNECT             = 16;
    final int ADI_BOARDTYPE_CPCI_QUADT1                = 17;
    final int ADI_BOARDTYPE_CPCI_QUADE1                = 18;
    final int ADI_BOARDTYPE_AG2000                     = 19;
    final int ADI_BOARDTYPE_AG4000_4T                  = 20;
    final int ADI_BOARDTYPE_AG4000_4E                  = 21;
    final int ADI_BOARDTYPE_AG4000_2T                  = 22;
    final int ADI_BOARDTYPE_AG4000_2E                  = 23;
    final int ADI_BOARDTYPE_AG4000_1T                  = 24;
    final int ADI_BOARDTYPE_AG4000_1E                  = 25;
    final int ADI_BOARDTYPE_AG4000C_4T                 = 26;
    final int ADI_BOARDTYPE_AG4000C_4E                 = 27;
    final int ADI_BOARDTYPE_AG4000C_2T                 = 28;
    final int ADI_BOARDTYPE_AG4000C_2E                 = 29;
    final int ADI_BOARDTYPE_CG6000C_QUAD               = 30;


    /**
     * The trunk types run from 0 to 9, and UNKNOWN sits apart at 255 (0xFF), the largest value
     * that fits in an unsigned byte.
     */
    final int ADI_TRUNKTYPE_NONE                       = 0;
    final int ADI_TRUNKTYPE_T1                         = 1;
    final int ADI_TRUNKTYPE_E1                         = 2;
    final int ADI_TRUNKTYPE_LOOPSTART                  = 3;
    final int ADI_TRUNKTYPE_GROUNDSTART                = 4;
    final int ADI_TRUNKTYPE_DID                        = 5;
    final int ADI_TRUNKTYPE_EM                         = 6;
    final int ADI_TRUNKTYPE_EM4W                       = 7;
    final int ADI_TRUNKTYPE_STATION                    = 8;
    final int ADI_TRUNKTYPE_MONITOR                    = 9;
    final int ADI_TRUNKTYPE_UNKNOWN                    = 255;


    /**
     * The event codes live above 0x12000 (73728). This call-control block starts at 0x12010. Most
     * entries are consecutive, but there are gaps, for example ISDN_PROGRESS is 73764 and
     * PLACING_CALL2 is 73768.
     */
    final int ADIEVN_INCOMING_CALL                     = 73744;
    final int ADIEVN_ANSWERING_CALL                    = 73745;
    final int ADIEVN_REJECTING_CALL                    = 73746;
    final int ADIEVN_SEIZURE_DETECTED                  = 73747;
    final int ADIEVN_PLACING_CALL                      = 73748;
    final int ADIEVN_CALL_PROCEEDING                   = 73749;
    final int ADIEVN_REMOTE_ALERTING                   = 73750;
    final int ADIEVN_REMOTE_ANSWERED                   = 73751;
    final int ADIEVN_CALL_CONNECTED                    = 73752;
    final int ADIEVN_CALL_DISCONNECTED                 = 73753;
    final int ADIEVN_CALL_RELEASED                     = 73754;
    final int ADIEVN_INCOMING_DIGIT                    = 73755;
    final int ADIEVN_BILLING_PULSE                     = 73756;
    final int ADIEVN_ACCEPTING_CALL                    = 73757;
    final int ADIEVN_BILLING_SET                       = 73758;
    final int ADIEVN_STATUSINFO_UPDATE                 = 73759;
    final int ADIEVN_OUT_OF_SERVICE                    = 73760;
    final int ADIEVN_IN_SERVICE                        = 73761;
    final int ADIEVN_CALLS_BLOCKED                     = 73762;
    final int ADIEVN_CALLS_UNBLOCKED                   = 73763;
    final int ADIEVN_ISDN_PROGRESS                     = 73764;
    final int ADIEVN_PLACING_CALL2                     = 73768;
    final int ADIEVN_CALL2_CONNECTED                   = 73769;
    final int ADIEVN_CALL2_DISCONNECTED                = 73770;
    final int ADIEVN_SEQUENCE_ERROR                    = 73771;
    final int ADIEVN_PROTOCOL_EVENT                    = 73774;
    final int ADIEVN_PROTOCOL_ERROR                    = 73775;
    final int ADIEVN_PLAY_BUFFER_REQ                   = 73776;
    final int ADIEVN_RECORD_STARTED                    = 73777;
    final int ADIEVN_RECORD_BUFFER_FULL                = 73778;

    /**
     * These are begin/end pairs that differ by exactly 1. DIGIT_BEGIN is 0x12040 and DIGIT_END is
     * 0x12041; the MF pair is 0x12048/0x12049.
     */
    final int ADIEVN_DIGIT_BEGIN                       = 73792;
    final int ADIEVN_DIGIT_END                         = 73793;
    final int ADIEVN_MF_DIGIT_BEGIN                    = 73800;
    final int ADIEVN_MF_DIGIT_END                      = 73801;
    final int ADIEVN_CP_VOICE                          = 73808;

    /**
     * These voice subcodes are 1 to 4 and then 15 for END. They are small values that are separate
     * from the event codes themselves.
     */
    final int ADI_CP_VOICE_BEGIN                       = 1;
    final int ADI_CP_VOICE_MEDIUM                      = 2;
    final int ADI_CP_VOICE_LONG                        = 3;
    final int ADI_CP_VOICE_EXTENDED                    = 4;
    final int ADI_CP_VOICE_END                         = 15;

    final int ADIEVN_CP_DIALTONE                       = 73809;
    final int ADIEVN_CP_BUSYTONE                       = 73810;
    final int ADIEVN_CP_REORDERTONE                    = 73811;
    /**
     * RORDTONE and REORDERTONE are the same value, 73811. An event matches both names, and a
     * switch may use only one of them as a case label.
     */
    final int ADIEVN_CP_RORDTONE                       = 73811;
    final int ADIEVN_CP_RINGTONE                       = 73812;
    final int ADIEVN_CP_NOANSWER                       = 73813;
    final int ADIEVN_CP_RINGQUIT                       = 73814;
    final int ADIEVN_CP_SIT                            = 73815;
    final int ADIEVN_CP_CED                            = 73817;
    /**
     * Each tone detector has an even BEGIN code and the odd END code just after it, and the three
     * pairs step by 2. TONE_2_BEGIN is 73842 = 0x12072, for example.
     */
    final int ADIEVN_TONE_1_BEGIN                      = 73840;
    final int ADIEVN_TONE_1_END                        = 73841;
    final int ADIEVN_TONE_2_BEGIN                      = 73842;
    final int ADIEVN_TONE_2_END                        = 73843;
    final int ADIEVN_TONE_3_BEGIN                      = 73844;
    final int ADIEVN_TONE_3_END                        = 73845;
    final int ADIEVN_SILENCE_DETECTED                  = 73856;
    final int ADIEVN_ENERGY_DETECTED                   = 73857;
    final int ADIEVN_TIMER_TICK                        = 73872;
    final int ADIEVN_SIGNALBIT_CHANGED                 = 73888;
    final int ADIEVN_BOARD_EVENT                       = 73966;
    final int ADIEVN_BOARD_ERROR                       = 73983;
    final int ADIEVN_OPENPORT_DONE                     = 73985;
    final int ADIEVN_CLOSEPORT_DONE                    = 73986;
    final int ADIEVN_STARTPROTOCOL_DONE                = 74001;
    final int ADIEVN_STOPPROTOCOL_DONE                 = 74002;
    /**
     * The *_DONE codes sit in the 0x121xx block. Several of them are exactly 0x100 (256) above a
     * related 0x120xx code: TIMER_TICK 0x12090 and TIMER_DONE 0x12190, CP_VOICE 0x12050 and
     * CP_DONE 0x12150, TONE_1_BEGIN 0x12070 and TONE_1_DETECT_DONE 0x12170.
     */
    final int ADIEVN_PLAY_DONE                         = 74032;
    final int ADIEVN_RECORD_DONE                       = 74033;
    final int ADIEVN_COLLECTION_DONE                   = 74048;
    final int ADIEVN_DTMF_DETECT_DONE                  = 74049;
    final int ADIEVN_MF_DETECT_DONE                    = 74050;
    final int ADIEVN_CP_DONE                           = 74064;
    final int ADIEVN_TONE_1_DETECT_DONE                = 74096;
    final int ADIEVN_TONE_2_DETECT_DONE                = 74097;
    final int ADIEVN_TONE_3_DETECT_DONE                = 74098;
    final int ADIEVN_ENERGY_DETECT_DONE                = 74112;
    final int ADIEVN_TIMER_DONE                        = 74128;
    final int ADIEVN_PULSE_DONE                        = 74144;
    final int ADIEVN_SIGNAL_DETECT_DONE                = 74145;
    final int ADIEVN_QUERY_SIGNAL_DONE                 = 74146;
    final int ADIEVN_TONES_DONE                        = 74160;
    final int ADIEVN_DIAL_DONE                         = 74176;
    final int ADIEVN_FSK_RECEIVE_DONE                  = 74208;
    final int ADIEVN_FSK_SEND_DONE                     = 74209;




    /**
     * The error codes are ADI_BASEID + 1 through ADI_BASEID + 11, consecutive. The first of them
     * numerically equal ADI_PLAY_PARMID, ADI_RECORD_PARMID and so on, so an int has to be taken
     * from a known error-returning path before it is matched here.
     */
    final int ADIERR_PLAYREC_ACCESS                    = 65537;
    final int ADIERR_INVALID_QUEUEID                   = 65538;
    final int ADIERR_UNKNOWN_BOARDTYPE                 = 65539;
    final int ADIERR_TOO_MANY_BUFFERS                  = 65540;
    final int ADIERR_INVALID_CALL_STATE                = 65541;
    final int ADIERR_CANNOT_CREATE_CHANNEL             = 65542;
    final int ADIERR_NO_DSP_PORT                       = 65543;
    final int ADIERR_NO_DSP_RESOURCES                  = 65544;
    final int ADIERR_TOO_MANY_MANAGERS                 = 65545;
    final int ADIERR_NOT_ENOUGH_RESOURCES              = 65546;
    final int ADIERR_EXTENSION_PARAMETER               = 65547;

    /**
     * Each nested class here is a field-only holder with no constructor or methods. Its fields
     * have no access modifier, so they are package-private: only code in package lorvoza can read
     * or set them. Each int starts at 0, including size, until a caller assigns it.
     */
    class ADI_PLAY_PARMS {
        int size;
        int DTMFabort;
        int gain;
        int speed;
        int maxspeed;
    }

    class ADI_PLAY_STATUS {
        int size;
        int reason;
        int buffercount;
        int framecount;
        int totalbytes;
        int buffer;
        int bytecount;
        int bytesplayed;
        int timestarted;
        int underrun;
    }

    /**
     * These fields are all ints with default 0. A freshly built holder has every threshold and
     * time at 0 until the caller fills them in.
     */
    class ADI_RECORD_PARMS {
        int size;
        int DTMFabort;
        int gain;
        int novoicetime;
        int silencetime;
        int silenceampl;
        int silencedeglitch;
        int beepfreq;
        int beepampl;
        int beeptime;
        int AGCenable;
        int AGCtargetampl;
        int AGCsilenceampl;
        int AGCattacktime;
        int AGCdecaytime;
    }

    /**
     * The layout is the same as ADI_PLAY_STATUS, except that bytesrecorded takes the place of
     * bytesplayed.
     */
    class ADI_RECORD_STATUS {
        int size;
        int reason;
        int buffercount;
        int framecount;
        int totalbytes;
        int buffer;
        int bytecount;
        int bytesrecorded;
        int timestarted;
        int underrun;
    }

    /**
     * Nothing in this file links validDTMFs or terminators to the ADI_DIGIT_ masks, although both
     * are plain ints that could hold such a mask.
     */
    class ADI_COLLECT_PARMS {
        int size;
        int firsttimeout;
        int intertimeout;
        int waitendtone;
        int validDTMFs;
        int terminators;
    }

    class ADI_TONE_PARMS {
        int size;
        int freq1;
        int ampl1;
        int freq2;
        int ampl2;
        int ontime;
        int offtime;
        int iterations;
    }

    class ADI_DTMF_PARMS {
        int size;
        int ampl1;
        int ampl2;
        int ontime;
        int offtime;
        int shortpause;
        int longpause;
    }

    class ADI_ENERGY_PARMS {
        int size;
        int thresholdampl;
        int deglitch;
        int autostop;
    }

    class ADI_TONEDETECT_PARMS {
        int size;
        int qualampl;
        int qualtime;
        int reflevel;
        int reserved;
    }

    /**
     * The holder has twenty-two int fields and no defaults beyond 0, so every one that a consumer
     * needs must be set explicitly.
     */
    class ADI_DIAL_PARMS {
        int size;
        int method;
        int breaktime;
        int maketime;
        int interpulse;
        int flashtime;
        int shortpause;
        int longpause;
        int dtmfampl1;
        int dtmfampl2;
        int dtmfontime;
        int dtmfofftime;
        int dialtonewait;
        int tonefreq1;
        int tonebandw1;
        int tonefreq2;
        int tonebandw2;
        int tonequalampl;
        int tonequaltime;
        int tonereflevel;
        int reserved;
        int tonetotaltime;
    }

    class ADI_CALLPROG_PARMS {
        int size;
        int timeout;
        int busycount;
        int ringcount;
        int maxreorder;
        int maxbusy;
        int maxring;
        int maxringperiod;
        int voicemedium;
        int voicelong;
        int voicextended;
        int silencetime;
        int precqualtime;
        int precmask;
        /**
         * These three values are separate bits, 1, 2 and 4, declared after precmask. They can be
         * OR-ed: 1 | 4 = 5 sets the first and third.
         */
        public static int ADI_CPMSK_PRECISE_CED           = 1;
        public static int ADI_CPMSK_PRECISE_SIT           = 2;
        public static int ADI_CPMSK_PRECISE_BUSY          = 4;
        int stopmask;
        /**
         * The stop values 1 to 64 are single bits, so any combination stays below 128.
         */
        public static int ADI_CPSTOP_ON_RINGTONE          = 1;
        public static int ADI_CPSTOP_ON_RINGQUIT          = 2;
        public static int ADI_CPSTOP_ON_VOICE_BEGIN       = 4;
        public static int ADI_CPSTOP_ON_VOICE_MEDIUM      = 8;
        public static int ADI_CPSTOP_ON_VOICE_LONG        = 16;
        public static int ADI_CPSTOP_ON_VOICE_EXTD        = 32;
        public static int ADI_CPSTOP_ON_VOICE_END         = 64;
        /**
         * At 16384 (bit 14), this value overlaps none of the stop bits 1 to 64. OR-ing it with
         * them keeps every bit distinct, for example RINGTONE | REPORT_ALL_RINGS = 16385.
         */
        public static int ADI_CP_REPORT_ALL_RINGS         = 16384;
        int silencelevel;
        int voicetoneratio;
        int qualtonetime1;
        int qualtonetime2;
        int qualvoicetime1;
        int qualvoicetime2;
        int leakagetime;
        int noiselevel;
    }

    class ADI_CALLCTL_PARMS {
        int size;
        int eventmask;
        /**
         * The seven event-report values are bits 0 to 6, so all of them together give 127.
         */
        public static int ADI_CC_REPTSEIZURE            = 1;
        public static int ADI_CC_REPTPROCEEDING         = 2;
        public static int ADI_CC_REPTALERTING           = 4;
        public static int ADI_CC_REPTANSWERED           = 8;
        public static int ADI_CC_REPTDIGITS             = 16;
        public static int ADI_CC_REPTBILLING            = 32;
        public static int ADI_CC_REPTSTATUSINFO         = 64;
        int mediamask;
        /**
         * The five media values are bits 0 to 4, and each can be tested on its own with &.
         */
        public static int ADI_CC_RESVDTMF               = 1;
        public static int ADI_CC_RESVSILENCE            = 2;
        public static int ADI_CC_RESVCLRDWN             = 4;
        public static int ADI_CC_AUTODTMF               = 8;
        public static int ADI_CC_AUTOECHO               = 16;
        /**
         * 1 | 2 | 4 | 8 | 16 = 31. ACCEPTDTMF, at 256, is outside this union, so ALLMEDIA does not
         * include it.
         */
        public static int ADI_CC_ALLMEDIA               = ADI_CALLCTL_PARMS.ADI_CC_RESVDTMF |
                                                             ADI_CALLCTL_PARMS.ADI_CC_RESVSILENCE |
                                                             ADI_CALLCTL_PARMS.ADI_CC_RESVCLRDWN |
                                                             ADI_CALLCTL_PARMS.ADI_CC_AUTODTMF |
                                                             ADI_CALLCTL_PARMS.ADI_CC_AUTOECHO;
        public static int ADI_CC_ACCEPTDTMF             = 256;
        int blockmode;
        /**
         * The block modes are an enumeration of 0, 1 and 2, not bits. REJECTALL is 0 and so cannot
         * be detected with &; compare with == instead.
         */
        public static int ADI_CC_BLOCK_REJECTALL        = 0;
        public static int ADI_CC_BLOCK_MAKEBUSY         = 1;
        public static int ADI_CC_BLOCK_OOS              = 2;
        int debugmask;
        /**
         * The four debug values are bits 0 to 3, combinable up to 15.
         */
        public static int ADI_CC_DBGDIGITS              = 1;
        public static int ADI_CC_DBGRINGS               = 2;
        public static int ADI_CC_DBGRINGTONE            = 4;
        public static int ADI_CC_DBGCID                 = 8;
    }

    class ADI_DTMFDETECT_PARMS {
        int size;
        int columnfour;
        int onqualampl;
        int onthreshold;
        int onqualtime;
        int offqualampl;
        int offthreshold;
        int offqualtime;
    }

    class ADI_CLEARDOWN_PARMS {
        int size;
        int freq1;
        int bandw1;
        int freq2;
        int bandw2;
        int qualampl;
        int qualtime;
        int reflevel;
        int reserved;
        int tonecount;
        int minontime;
        int maxontime;
        int minofftime;
        int maxofftime;
    }

    class ADI_ECHOCANCEL_PARMS {
        int size;
        int mode;
        int filterlength;
        int adapttime;
        int predelay;
        int gain;
    }

    class ADI_START_PARMS {
        int size;
        /**
         * These five references default to null. Building an ADI_START_PARMS creates none of the
         * nested holders; each one must be constructed and assigned before its fields can be used.
         */
        ADI_CALLCTL_PARMS callctl;
        ADI_DIAL_PARMS dial;
        ADI_DTMFDETECT_PARMS dtmfdet;
        ADI_CLEARDOWN_PARMS cleardown;
        ADI_ECHOCANCEL_PARMS echocancel;
    }

    class ADI_PLACECALL_PARMS {
        int size;
        int connectmask;
        /**
         * Each connect option is a single bit. Bit 6 (64) and bits 12 to 14 are not used among
         * these values, and PROCEEDING takes bit 15.
         */
        public static int ADI_CON_ON_SIGNAL               = 1;
        public static int ADI_CON_ON_VOICE_BEGIN          = 2;
        public static int ADI_CON_ON_VOICE_MEDIUM         = 4;
        public static int ADI_CON_ON_VOICE_LONG           = 8;
        public static int ADI_CON_ON_VOICE_EXTENDED       = 16;
        public static int ADI_CON_ON_VOICE_END            = 32;
        public static int ADI_CON_ON_RING_QUIT            = 128;
        public static int ADI_CON_ON_CED                  = 256;
        public static int ADI_CON_ON_DIALTONE             = 512;
        public static int ADI_CON_ON_SIT                  = 1024;
        public static int ADI_CON_ON_RING_BEGIN           = 2048;
        public static int ADI_CON_ON_PROCEEDING           = 32768;
        /**
         * 1 | 2 | 256 = 259, so ANSWER combines SIGNAL, VOICE_BEGIN and CED in one mask.
         */
        public static int ADI_CON_ON_ANSWER               = ADI_PLACECALL_PARMS.ADI_CON_ON_SIGNAL |
                                                             ADI_PLACECALL_PARMS.ADI_CON_ON_VOICE_BEGIN |
                                                             ADI_PLACECALL_PARMS.ADI_CON_ON_CED;
        int disconnectmask;
        /**
         * For matching suffixes the disconnect bits use the same positions as the connect bits,
         * for example VOICE_BEGIN is 2 and RING_BEGIN is 2048 in both. There is no bit 1 here, and
         * TIMEOUT at 64 takes the bit that the connect set leaves unused.
         */
        public static int ADI_DIS_ON_VOICE_BEGIN          = 2;
        public static int ADI_DIS_ON_VOICE_MEDIUM         = 4;
        public static int ADI_DIS_ON_VOICE_LONG           = 8;
        public static int ADI_DIS_ON_VOICE_EXTENDED       = 16;
        public static int ADI_DIS_ON_VOICE_END            = 32;
        public static int ADI_DIS_ON_TIMEOUT              = 64;
        public static int ADI_DIS_ON_RING_QUIT            = 128;
        public static int ADI_DIS_ON_CED                  = 256;
        public static int ADI_DIS_ON_RING_BEGIN           = 2048;
        /**
         * This is null until assigned, like the nested holders in ADI_START_PARMS.
         */
        ADI_CALLPROG_PARMS callprog;
    }

    class ADI_CALL_STATUS {
        int size;
        int state;
        int reason;
        char calledaddr[]                = new char[32];
        char callingaddr[]               = new char[32];
        char callingname[]               = new char[32];
        int pendingcommand;
        char usercategory;
        char tollcategory;
        /**
         * Byte is the boxed type, so stream and timeslot start as null rather than 0. Unboxing
         * them before assignment throws NullPointerException.
         */
        Byte stream;
        Byte timeslot;
        int billingrate;
        char callednumplan;
        char callednumtype;
        char callingnumplan;
        char callingnumtype;
        char callingpres;
        char callingscreen;
        char progressdescr;
        char releasecause;
        char redirectingaddr[]           = new char[32];
        char redirectingplan;
        char redirectingtype;
        char redirectingpres;
        char redirectingscreen;
        char redirectingreason;
        char originalcalledaddr[]        = new char[32];
        char origcalledplan;
        char origcalledtype;
        char origcalledpres;
        char origcalledscreen;
        char origcalledreason;
        /**
         * This array is larger than the address arrays, at 132 chars, also zero-filled at
         * construction.
         */
        char UUI[]                       = new char[132];
    }

    class ADI_FSKSEND_PARMS {
        int size;
        int noseizureflag;
        int level;
        int seizetime;
        int marktime;
        int baudrate;
    }

    class ADI_FSKRECEIVE_PARMS {
        int size;
        int minlevel;
        int minmark;
        int droptime;
        int baudrate;
    }

    class ADI_PARM_INFO {
        /**
         * Both name arrays hold 40 chars and start zero-filled.
         */
        char structname[]              = new char[40];
        char fieldname[]               = new char[40];
        int offset;
        int size;
        int format;
        int units;
    }

    class ADI_CONTEXT_INFO {
        int size;
        int queueid;
        int userid;
        int agliberr;
        int channel;
        int board;
        int stream;
        int timeslot;
        int mode;
        int maxbufsize;
        /**
         * The 12-char array is allocated per instance and starts zero-filled.
         */
        char tcpname[]                 = new char[12];
        int state;
        int stream95;
    }

    class ADI_TIMESLOT {
        /**
         * Both fields are boxed Byte, so they are null until set, and unboxing a null field
         * throws.
         */
        Byte stream;
        Byte slot;
    }

    class ADI_BOARD_INFO {
        int size;
        int boardtype;
        int serial;
        int ioaddr;
        int intnum;
        int bufsize;
        int freemem;
        /**
         * new Byte[4] creates four null references, not four zero bytes. Each element must be
         * assigned before it is unboxed.
         */
        Byte daughterboardid[]         = new Byte[4];
        int totalmips;
        int trunktype;
        int numtrunks;
    }

    class ADI_EEPROM_DATA {
        int size;
        /**
         * Each instance gets its own array of 32 ints, all initially 0.
         */
        int data[]                     = new int[32];
    }


}
