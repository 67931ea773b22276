/*
 * Holds the status, event and direction constants, plus the holder types, shared by the CTA, NCC,
 * switch and voice wrappers. Fields declared in an interface are implicitly public static final,
 * and nested classes are implicitly static, so any code can create them without an outer instance.
 * The native calls fill CTA_EVENT and CTA_HANDLES, and the wrappers pass them from call to call.
 */
package lorvoza;

public interface JCtaDef {
        
        static final int SUCCESS = 0;
        /**
         * The wait loops compare a done event's value with this; anything else counts as failure.
         */
        static final int CTA_REASON_FINISHED = 0x1001;
        
        static final int CTAEVN_NULL_EVENT = 0x10002000;
        static final int CTAEVN_WAIT_TIMEOUT = 0x10002004;
        static final int CTAEVN_UPDATE_WAITOBJS = 0x10002005;
        /**
         * The three done ids are the loop exit conditions in JCta's destroy, open and close
         * wrappers.
         */
        static final int CTAEVN_DESTROY_CONTEXT_DONE = 0x10002101;
        static final int CTAEVN_OPEN_SERVICES_DONE = 0x10002102;
        static final int CTAEVN_CLOSE_SERVICES_DONE = 0x10002103;
        
        /**
         * A timeout value passed only by the JCnfApi resource waits; the other wrappers use 10000
         * or 2000.
         */
        static final int CTA_WAIT_FOREVER = -1;
        
        public static final int ADI_VOICE_INPUT = 0x01;
        public static final int ADI_VOICE_OUTPUT = 0x02;
        public static final int ADI_SIGNAL_INPUT = 0x04;
        public static final int ADI_SIGNAL_OUTPUT = 0x08;
        /**
         * Each duplex value is the OR of its input and output bits: 0x01 | 0x02 = 0x03, 0x04 |
         * 0x08 = 0x0C, and FULL 0x0F holds all four bits.
         */
        public static final int ADI_VOICE_DUPLEX = 0x03;
        public static final int ADI_SIGNAL_DUPLEX = 0x0C;
        public static final int ADI_FULL_DUPLEX = 0x0F;
        
        /**
         * Every wrapper shown reads only id, which it compares with CTAEVN_* or NCCEVN_* ids, and
         * value, which it compares with CTA_REASON_FINISHED.
         */
        public final class CTA_EVENT {
                public int id;
                public int ctahd;
                public int timestamp;
                public int userid;
                public int size;
                public int buffer;
                public int value;
                public int objHd;
                public java.lang.String sEvent;

                /**
                 * Starting all fields at zero gives an id that matches no done event, so a wait
                 * loop never exits before a real event is read.
                 */
                public CTA_EVENT() {
                   this(0,0,0,0,0,0,0,0,null);
                }

                public CTA_EVENT(int id, int ctahd, int timestamp, int userid, int size, int buffer, int value, int objHd,String sEvent) {
                   this.id = id; 
                   this.ctahd = ctahd; 
                   this.timestamp = timestamp; 
                   this.userid = userid; 
                   this.size = size; 
                   this.buffer = buffer; 
                   this.value = value; 
                   this.objHd = objHd; 
                   this.sEvent = sEvent;
                }
        }
                 
        public final class CTA_DIGIT{
                public int Digit;
        }        

        /**
         * ctahd is used by context-level calls, ctaQueueHd by waits and queue destruction, and
         * callhd by the NCC answer, disconnect and release calls.
         */
        public class CTA_HANDLES{
                public int ctahd;
                public int ctaQueueHd;
                public int callhd;
        }
}
