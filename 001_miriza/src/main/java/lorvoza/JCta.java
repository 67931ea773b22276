/*
 * Wraps the native CTA calls that set up and tear down a telephony session, sharing one
 * CTA_HANDLES holder across every call. ctaInit creates the queue, then the context, then opens
 * the services. ctaClose closes the services, then destroys the context, then the queue. Open,
 * close and destroy-context are asynchronous: each sends the native request, then reads events
 * from SrvHd.ctaQueueHd until the matching done event arrives. These steps return the native
 * status if the request fails, or a local negative code if the wait goes wrong. The other wrappers
 * return the native status at once, and some print it when it is not SUCCESS.
 */
package lorvoza;

public class JCta extends JNMSSLoader implements JCtaDef {
        
        /**
         * Passes the caller's event object to the native wait, which fills it; a status other than
         * SUCCESS is printed and returned. tout is handed through unchanged.
         */
        public int jctaWaitEvent(CTA_HANDLES SrvHd, CTA_EVENT pCtaEvent, int tout) {
                int ret = 0;
                if ((ret = ctaWaitEvent(SrvHd.ctaQueueHd, pCtaEvent, tout)) != SUCCESS)
                        System.out.println("ctaWaitEvent Error " + ret);
                        
                return ret;
        }
        
        /**
         * Returns the native status; mgrNames, the managers paired by index with argv, is passed
         * through to the native call as is.
         */
        public int jctaInitalize(java.lang.String[] argv,String [] mgrNames) {
                int ret = 0;
                if ((ret = ctaInitialize(argv,mgrNames)) != SUCCESS)
                        System.out.println("ctaInitialize Error " + ret); 
                        
                return ret;
        }
        
        public int jctaCreateQueue(CTA_HANDLES SrvHd, java.lang.String[] argv) {
                int ret = 0;
                if((ret = ctaCreateQueue(SrvHd, argv)) != SUCCESS)
                        System.out.println("ctaCreatQueue Error " + ret);
                        
                return ret;
        }
        
        public int jctaCreateContext(CTA_HANDLES SrvHd, int engineType, int options) {
                int ret = 0;
                // engineType is used only to build this name; options is used both in the name and
                // as the native argument. For example, engineType 1 and options 0 give "Java_1_0".
                String ctaName = "Java_"+engineType+"_"+options;

                if((ret = ctaCreateContext(SrvHd, options, ctaName)) != SUCCESS)
                        System.out.println("ctaCreateContext Error " + ret);
                        
                return ret;
        }
        
        public int jctaOpenServices(CTA_HANDLES SrvHd, java.lang.String[] svcargv, java.lang.String[] drvargv, int svcCount, int options) {
                int ret = 0;
                // The direction flags combine to 0x03 | 0x0C | 0x0F = 0x0F. The service handle
                // prefix is fixed at 0. If the request itself fails, the native status is returned
                // and no wait happens.
                if((ret = ctaOpenServices(SrvHd.ctahd, svcargv, drvargv, svcCount, 0,
                                                                         options, (ADI_VOICE_DUPLEX | ADI_SIGNAL_DUPLEX | ADI_FULL_DUPLEX))) != SUCCESS){
                        System.out.println("ctaOpenServices Error " + ret);
                        return ret;
                }
                
                CTA_EVENT event = new CTA_EVENT();
                // The id is cleared so that the while test enters the loop. Any event other than a
                // timeout or the done event is read and dropped, and each read waits up to 10000.
                event.id = 0;
                
                while(event.id != CTAEVN_OPEN_SERVICES_DONE){
                        // Here a failed wait gives -2 and a timeout gives -3. This is the reverse
                        // of the close and destroy wrappers, so callers must test these codes per
                        // method.
                        if((ret = ctaWaitEvent(SrvHd.ctaQueueHd,event,10000)) != SUCCESS)
                                return -2;
                        else if(event.id == CTAEVN_WAIT_TIMEOUT)
                                return -3;
                }
                
                // The done event alone is not enough; its value must equal CTA_REASON_FINISHED, or
                // -1 is returned.
                if(event.value != CTA_REASON_FINISHED)
                        return -1;
                  
                return SUCCESS;
        }
                
        public int jctaCloseServices(CTA_HANDLES SrvHd, java.lang.String[] argv) {      
                int ret = 0;
                CTA_EVENT event = new CTA_EVENT();
                if((ret = ctaCloseServices(SrvHd.ctahd, argv)) == SUCCESS) {
                        // A do-while is used because the event starts with id 0. Each read waits
                        // up to 2000; a failed wait gives -1 and a timeout gives -2.
                        do {
                                if ((ret = ctaWaitEvent(SrvHd.ctaQueueHd, event, 2000)) != SUCCESS)
                                        return -1;
                                else if (event.id == CTAEVN_WAIT_TIMEOUT)
                                        return -2;
                                        
                        }while(event.id != CTAEVN_CLOSE_SERVICES_DONE);
                        
                        // Reaching the done event with any reason other than finished gives -3.
                        if(event.value != CTA_REASON_FINISHED)
                                return -3;
                }else
                        return ret;
                        
                return SUCCESS;
        }
        
        public int jctaDestroyContext(CTA_HANDLES SrvHd) {
                int ret = 0;
                CTA_EVENT event = new CTA_EVENT();
                
                // Uses the same wait pattern and codes as jctaCloseServices, but stops on
                // CTAEVN_DESTROY_CONTEXT_DONE.
                if((ret = ctaDestroyContext(SrvHd.ctahd)) == SUCCESS){
                        do {
                                if ((ret = ctaWaitEvent(SrvHd.ctaQueueHd, event, 2000)) != SUCCESS)
                                        return -1;
                                else if (event.id == CTAEVN_WAIT_TIMEOUT)
                                        return -2;
                                        
                        }while(event.id != CTAEVN_DESTROY_CONTEXT_DONE);
                        
                        if(event.value != CTA_REASON_FINISHED)
                                return -3;
                }
                else
                        return ret;
                        
                return SUCCESS;
                
        }
        
        public int jctaDestroyQueue(CTA_HANDLES SrvHd) {
                // Destroying the queue is not followed by any wait, because the queue is the thing
                // events would be read from.
                return ctaDestroyQueue(SrvHd.ctaQueueHd);               
        }
        
        // Creates the queue and context, then opens the services; stops at the first failure
        public int ctaInit(CTA_HANDLES SrvHd, java.lang.String[] queueArgv, java.lang.String[] drvargv, java.lang.String[] svcargv, int engineType, int options) {
                int ret = 0;
                // The && short-circuits, so ret keeps the code of the first step that failed and
                // later steps are skipped. svcargv.length gives the service count, so svcargv must
                // not be null.
                if ((ret = jctaCreateQueue(SrvHd, queueArgv)) == SUCCESS
                                && (ret = jctaCreateContext(SrvHd, engineType, options)) == SUCCESS)
                        ret = jctaOpenServices(SrvHd, svcargv, drvargv, svcargv.length, options);
                
                return ret;
        }
        
        // Closes the services, then destroys the context and queue; stops at the first failure
        public int ctaClose(CTA_HANDLES SrvHd, java.lang.String[] argv) {
                int ret = 0;
                // If closing fails, the context and queue are left in place; if destroying the
                // context fails, the queue is left in place.
                if ((ret = jctaCloseServices(SrvHd, argv)) == SUCCESS
                                && (ret = jctaDestroyContext(SrvHd)) == SUCCESS)
                        ret = jctaDestroyQueue(SrvHd);
                
                return ret;
        }
        
        protected native int ctaWaitEvent(int queue, CTA_EVENT event, int timeout);
        private native int ctaInitialize(java.lang.String[] argv,java.lang.String[] mgrNames);
        private native int ctaCreateQueue(CTA_HANDLES SrvHd, java.lang.String[] argv);
        private native int ctaCreateContext(CTA_HANDLES SrvHd,int options,String ctaName);
        private native int ctaOpenServices(int ctahd, java.lang.String[] svcargv, java.lang.String[] drvargv, 
                                                                           int svc_count, int SvcHdPrefix, int options, int direction);
        private native int ctaCloseServices(int ctahd, java.lang.String[] argv);
        private native int ctaDestroyContext(int ctahd);
        private native int ctaDestroyQueue(int ctaQueue);
        private native String ctaGetText(int ctahd, int parameter_id);
        private native String ctaFormatEvent(int ctahd, int event_id);
        private native int ctaQueueEvent(int ctahd, int event_id, int buffer, int userId);
        
        public int jctaQueueEvent(int ctahd, int event_id) {
                // This overload sends a buffer and user id of 0.
                return ctaQueueEvent(ctahd, event_id, 0, 0);
        }
        
        public int jctaQueueEvent(int ctahd, int event_id, int buffer, int userId) {
                return ctaQueueEvent(ctahd, event_id, buffer, userId);
        }
        
        public String jctaGetText(CTA_HANDLES SrvHd, int parameter_id) {
                return ctaGetText(SrvHd.ctahd, parameter_id);
        }      
        
        /**
         * Keeps only the low 12 bits of id and ORs in the fixed base 0x20002000. For example, id
         * 0x1234 becomes 0x234 | 0x20002000 = 0x20002000 | 0x234 = 0x20002234; ids that differ
         * only above bit 11 map to the same event.
         */
        public int jCTA_USER_EVENT(int id){
                return ((0x00000FFF & id) | 0x20002000);       
        }
}
