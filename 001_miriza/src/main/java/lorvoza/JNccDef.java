/*
 * Lists the NCC event ids and the empty call handle. Every id shares the 0x001C prefix. The start
 * and stop protocol done events use 0x21xx in the low half, and all the others use 0x20xx. In the
 * shown code, only the two done ids are tested, in JNccApi's wait loops. Any other event read
 * there is dropped.
 */
package lorvoza;

public interface JNccDef {
	static final int NCCEVN_PROTOCOL_ERROR = 0x001C2000;
	static final int NCCEVN_ACCEPTING_CALL = 0x001C2001;
	static final int NCCEVN_ANSWERING_CALL = 0x001C2002;
	static final int NCCEVN_BILLING_INDICATION = 0x001C2003;
	static final int NCCEVN_BILLING_SET = 0x001C2004;
	static final int NCCEVN_CALLS_BLOCKED = 0x001C2005;
	static final int NCCEVN_CALLS_UNBLOCKED = 0x001C2006;
	static final int NCCEVN_CALL_CONNECTED = 0x001C2007;
	static final int NCCEVN_CALL_DISCONNECTED = 0x001C2008;
	static final int NCCEVN_CALL_HELD = 0x001C2009;
	static final int NCCEVN_PROTOCOL_EVENT = 0x001C200A;
	static final int NCCEVN_CALL_PROCEEDING = 0x001C200B;
	static final int NCCEVN_CALL_STATUS_UPDATE = 0x001C200C;
	static final int NCCEVN_HOLD_REJECTED = 0x001C200D;
	static final int NCCEVN_INCOMING_CALL = 0x001C200E;
	static final int NCCEVN_LINE_IN_SERVICE = 0x001C200F;
	static final int NCCEVN_LINE_OUT_OF_SERVICE = 0x001C2010;
	static final int NCCEVN_REMOTE_ALERTING = 0x001C2011;
	static final int NCCEVN_REMOTE_ANSWERED = 0x001C2012;
	static final int NCCEVN_PLACING_CALL = 0x001C2013;
	static final int NCCEVN_REJECTING_CALL = 0x001C2014;
	static final int NCCEVN_CALL_RELEASED = 0x001C2015;
	static final int NCCEVN_CALL_RETRIEVED = 0x001C2016;
	static final int NCCEVN_RETRIEVE_REJECTED = 0x001C2017;
	static final int NCCEVN_SEIZURE_DETECTED = 0x001C2018;
	static final int NCCEVN_START_PROTOCOL_DONE = 0x001C2119;
	static final int NCCEVN_STOP_PROTOCOL_DONE = 0x001C211A;
	static final int NCCEVN_CAPABILITY_UPDATE = 0x001C201B;
	static final int NCCEVN_EXTENDED_CALL_STATUS_UPDATE = 0x001C201C;
	static final int NCCEVN_RECEIVED_DIGIT = 0x001C201D;	
	static final int NCCEVN_BLOCK_FAILED = 0x001C2020;
	static final int NCCEVN_UNBLOCK_FAILED = 0x001C2021;
	/**
	 * Zero here means no call handle.
	 */
	static final int NULL_NCC_CALLHD = 0;
}
