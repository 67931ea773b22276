/*
 * Wraps the native switch functions. Every connection, pattern and disable call builds
 * SWI_TERMINUS objects from stream, timeslot and bus values, and passes SWI_MVIP90 as the mode.
 * The class does not extend JNMSSLoader, so nothing here loads the library. Its natives link only
 * once that loader, or a subclass of it, has been initialized.
 */
package lorvoza;

public class JSwiApi implements JSwiDef,JCtaDef{
	private native int swiSendPattern(int SwiHd, int bit_pattern, SWI_TERMINUS stream, int mode);
	private native int swiOpenSwitch(int SrvHd,SWI_HANDLES SwiHd,java.lang.String sw_name, int sw_major,int sw_minor);
	private native int swiCloseSwitch(int SwiHd);
	private native int swiDisableOutput(int SwiHd, SWI_TERMINUS input_stream,int type);
	private native int swiMakeConnection(int SwiHd, SWI_TERMINUS input_stream, SWI_TERMINUS output_stream, int type); 

	public int jswiOpenSwitch(CTA_HANDLES SrvHd,SWI_HANDLES SwiHd, int board) {
		// The switch name is fixed as "agsw". board is the major number and the minor number is 0.
		// The native call gets the SwiHd holder, which later calls read swihd from.
		return (swiOpenSwitch(SrvHd.ctahd,SwiHd,"agsw", board,0));
	}

	public int jswiCloseSwitch(SWI_HANDLES SwiHd) {
		return (swiCloseSwitch(SwiHd.swihd));
	}
	
	public int jswiMakeConnection(SWI_HANDLES SwiHd,int source_stream,int source_slice, int source_bus, int dest_stream, int dest_slice, int dest_bus) {
		// Source and destination termini are filled field by field from the caller's stream, slice
		// and bus values.
		SWI_TERMINUS input_stream = new SWI_TERMINUS(); 
		SWI_TERMINUS output_stream = new SWI_TERMINUS();	
		input_stream.bus =source_bus; 	
		input_stream.stream =source_stream;  	
		input_stream.timeslot =source_slice; 
		output_stream.bus =dest_bus; 	
		output_stream.stream =dest_stream;  	
		output_stream.timeslot =dest_slice; 
		return (swiMakeConnection(SwiHd.swihd,input_stream,output_stream,SWI_MVIP90));
	}
	
	public int jswiSetpattern(SWI_HANDLES SwiHd, int bit_pattern, int stream,int slice){
		SWI_TERMINUS channel = new SWI_TERMINUS();
		// Unlike the other methods, the bus here is not a parameter; it is set to the SWI_MVIP90
		// value, 1, the same value passed as the mode.
		channel.bus = SWI_MVIP90;
		channel.stream =stream;
		channel.timeslot =slice;
		return (swiSendPattern(SwiHd.swihd,bit_pattern,channel,SWI_MVIP90));
	}

	public int jswiDisableOutput(SWI_HANDLES SwiHd, int source_stream,int source_slice, int source_bus) {
		SWI_TERMINUS input_stream = new SWI_TERMINUS(); 
		input_stream.bus =source_bus; 	
		input_stream.stream =source_stream;  	
		input_stream.timeslot =source_slice; 
		return (swiDisableOutput(SwiHd.swihd,input_stream,SWI_MVIP90));
	}
}
