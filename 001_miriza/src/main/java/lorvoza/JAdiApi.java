/*
 * Wraps native digit and context-info calls for Java callers. Each public method passes the ctahd
 * field of a CTA_HANDLES object to a private native method and prints a message to standard output
 * when that call returns nonzero.
 */
package lorvoza;

public class JAdiApi extends JNMSSLoader implements JAdiDef, JCtaDef {

    public int jadiGetDigit(CTA_HANDLES SrvHd, lorvoza.JCtaDef.CTA_DIGIT GetDigit){
        int ret = adiGetDigit(SrvHd.ctahd, GetDigit);
        if (ret != 0)
            System.out.println("adiGetDigit Error " + ret);
        return ret;
    }

    public int GetDspStreamFromBoardId(CTA_HANDLES SrvHd, int boardid){
        ADI_CONTEXT_INFO board_info = new ADI_CONTEXT_INFO();
        int ret = adiGetContextInfo( SrvHd.ctahd , boardid, board_info);
        if(ret != 0){
            System.out.println("Error getBoardInfo adiapi");
            // Any nonzero native result yields 0 here, and the error code is not passed on.
            return 0;
        }
                
        return board_info.stream95;         
    }
    
    private native int adiGetDigit(int ctaHandle, CTA_DIGIT GetDigit);
    private native int adiGetBoardInfo(int ctahd, int boardid ,ADI_BOARD_INFO ctabrdinfo);
    private native int adiGetContextInfo(int ctahd, int boardid ,ADI_CONTEXT_INFO ctabrdinfo);

    
    
}
