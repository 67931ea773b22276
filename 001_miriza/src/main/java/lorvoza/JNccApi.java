/*
 * Wraps the native NCC call-control functions. Starting and stopping a protocol are asynchronous.
 * Each sends its request on SrvHd.ctahd, then waits on the CTA queue through a new JCta until the
 * start or stop done event arrives. Its value must be CTA_REASON_FINISHED. Those methods return
 * the native status if the request fails, -1 for a failed wait, -2 for a timeout and -3 for any
 * other reason. Placing a call uses ctahd, while answering, disconnecting and releasing use
 * SrvHd.callhd; all four return the native status at once, without waiting.
 */
package lorvoza;

public class JNccApi extends JNMSSLoader implements JCtaDef,JNccDef{
        private native int nccStartProtocol(int SrvHd,java.lang.String initstring);
        private native int nccStopProtocol(int SrvHd);
        private native int nccPlaceCall(int SrvHd, java.lang.String dest_addr);
        private native int nccAnswerCall(int callhd,int flags);
        private native int nccReleaseCall(int callhd);
        private native int nccDisconnectCall(int callhd);
        
        public int jnccStartProtocol(JCtaDef.CTA_HANDLES SrvHd,java.lang.String initstring) {
                int ret = 0;
                // JCta is created only to reach jctaWaitEvent, which also prints a failed wait
                // status before this method returns -1.
                JCta Cta = new JCta();
                CTA_EVENT event = new CTA_EVENT();
                if((ret = nccStartProtocol(SrvHd.ctahd,initstring)) == SUCCESS){
                        do {
                                // Each read waits up to 2000. Events other than a timeout or the
                                // start done event are dropped.
                                if ((ret= Cta.jctaWaitEvent(SrvHd,event,2000)) != SUCCESS)
                                        return -1;
                                else if (event.id == CTAEVN_WAIT_TIMEOUT)
                                        return -2;
                                        
                        }while(event.id != NCCEVN_START_PROTOCOL_DONE);
                        
                        // A finished reason is needed as well as the done event; any other reason
                        // gives -3.
                        if(event.value != CTA_REASON_FINISHED)
                                return -3;
                }
                else
                        return ret;
                
                return SUCCESS;     
        }
        
        public int jnccStopProtocol(JCtaDef.CTA_HANDLES SrvHd) {
                CTA_EVENT event = new CTA_EVENT();
                JCta Cta = new JCta();
                int ret = 0;
                if((ret = nccStopProtocol(SrvHd.ctahd)) == SUCCESS){
                        do {
                                // Uses the same loop and codes as jnccStartProtocol, ending on
                                // NCCEVN_STOP_PROTOCOL_DONE.
                                if ((ret= Cta.jctaWaitEvent(SrvHd,event,2000)) != SUCCESS)
                                        return -1;
                                else if (event.id == CTAEVN_WAIT_TIMEOUT)
                                        return -2;
                                        
                        }while(event.id != NCCEVN_STOP_PROTOCOL_DONE);
                        
                        if(event.value != CTA_REASON_FINISHED)
                                return -3;
                }
                else
                        return ret;
                                
                return SUCCESS;
        }
        
        public int jnccPlaceCall(CTA_HANDLES SrvHd, java.lang.String dest_addr) {
                // Only starts the call and does not wait for any call events.
                return (nccPlaceCall(SrvHd.ctahd,dest_addr));
        }
        
        /**
         * Uses callhd, not ctahd.
         */
        public int jnccAnswerCall(CTA_HANDLES SrvHd,int flags) {
                return (nccAnswerCall(SrvHd.callhd,flags));
        }
        
        public int jnccDisconnectCall(CTA_HANDLES SrvHd) {
                return (nccDisconnectCall(SrvHd.callhd));
        }
        
        public int jnccReleaseCall(CTA_HANDLES SrvHd) {
                return (nccReleaseCall(SrvHd.callhd));
        }

}
