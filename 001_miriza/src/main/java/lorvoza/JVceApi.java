/*
 * Wraps the native voice-file open, play and close calls. Each prints any status other than
 * SUCCESS and returns it. Opening passes a VCE holder to the native call, while play and close
 * take a plain int handle.
 */
package lorvoza;

public class JVceApi extends JNMSSLoader implements JVceDef, JCtaDef{

	private native int vceOpenFile(int svr_handle,java.lang.String message_file_name, int vce_filetype, int vce_encod, int vce_mode, VCE vce_handle);
	private native int vceClose(int vce_handle);
	private native int vcePlayMessage(int vce_handle, int vce_mode);

	/**
	 * The file is opened on the context handle Sh.ctahd, not on the queue handle.
	 */
	public int jvceOpenFile(CTA_HANDLES Sh, java.lang.String message_file_name,int vce_filetype, int vce_encod,int vce_mode,VCE vce_handle) {
		int ret = 0;
		if ((ret = vceOpenFile(Sh.ctahd,message_file_name,vce_filetype,vce_encod,vce_mode,vce_handle)) != SUCCESS)
			System.out.println("vceOpenFile Error " + ret); 
		return ret;
	}

	public int jvceClose(int vce_handle) {
		int ret = 0;
		if ((ret = vceClose(vce_handle)) != SUCCESS)
			System.out.println("vceClose Error " + ret); 
		return ret;
	}

	public int jvcePlayMessage(int vce_handle, int vce_mode) {
		int ret = 0;
		if ((ret = vcePlayMessage(vce_handle,vce_mode)) != SUCCESS)
			System.out.println("vcePlayMessage Error " + ret);     
		return ret;
	}
}
