/*
 * Defines the voice file types, modes, encodings, seek and insert options, digit masks and done
 * events, plus the VCE handle holder.
 */
package lorvoza;

public interface JVceDef {
    static final int VCE_FILETYPE_AUTO = 0;         /* default mapper types */
    static final int VCE_FILETYPE_VOX = 1;
    static final int VCE_FILETYPE_WAVE = 2;
    static final int VCE_FILETYPE_FLAT = 3;
			
	static final int VCE_PLAY_ONLY = 0x0101;
	static final int VCE_PLAY_RECORD = 0x0102;
	
	/**
	 * Same value as CTA_WAIT_FOREVER.
	 */
	static final int VCE_NO_TIME_LIMIT = (-1);

	static final int VCE_SEEK_SET = 0;
	static final int VCE_SEEK_CUR = 1;
	static final int VCE_SEEK_END = 2;

	static final int VCE_INSERT = 1;
	static final int VCE_OVERWRITE = 2;
			
	static final int VCE_ENCODE_NMS_16 = 1;	
	static final int VCE_ENCODE_NMS_24 = 2;
	static final int VCE_ENCODE_NMS_32 = 3;
	static final int VCE_ENCODE_NMS_64 = 4;
	static final int VCE_ENCODE_MULAW = 10;
	static final int VCE_ENCODE_ALAW = 11;
	static final int VCE_ENCODE_PCM8M16 = 13;
	static final int VCE_ENCODE_OKI_24 = 14;
	static final int VCE_ENCODE_OKI_32 = 15;
	static final int VCE_ENCODE_PCM11M8 = 16;
	static final int VCE_ENCODE_PCM11M16 = 17;
	static final int VCE_ENCODE_G726 = 20;
	static final int VCE_ENCODE_IMA_24 = 22;
	static final int VCE_ENCODE_IMA_32 = 23;

	/**
	 * Each digit has its own bit: digits 0 to 9 use bits 0 to 9, star and pound use bits 10 and
	 * 11, and A to D use bits 12 to 15. Masks are built with OR; for example, digits 1 and 5 give
	 * 0x0002 | 0x0020 = 0x0022.
	 */
	static final int VCE_DIGIT_0 =  0x0001;
	static final int VCE_DIGIT_1 =  0x0002;
	static final int VCE_DIGIT_2 =  0x0004;
	static final int VCE_DIGIT_3 =  0x0008;
	static final int VCE_DIGIT_4 =  0x0010;
	static final int VCE_DIGIT_5 =  0x0020;

	static final int VCE_DIGIT_6 =  0x0040;
	static final int VCE_DIGIT_7 =  0x0080;
	static final int VCE_DIGIT_8 =  0x0100;
	static final int VCE_DIGIT_9 =  0x0200;

	static final int VCE_DIGIT_STAR  = 0x0400;
	static final int VCE_DIGIT_POUND = 0x0800;

	static final int VCE_DIGIT_A=   0x1000;
	static final int VCE_DIGIT_B=   0x2000;
	static final int VCE_DIGIT_C=   0x4000;
	static final int VCE_DIGIT_D=   0x8000;

	/**
	 * ANY sets all 16 digit bits. 0_9 is the OR of the ten numeric bits, 0x0001 through 0x0200,
	 * which is 0x03ff. A_D is 0x1000 through 0x8000 combined, which is 0xf000.
	 */
	static final int VCE_DIGIT_ANY   =   0xffff;         
	static final int VCE_DIGIT_0_9   = 0x03ff;
	static final int VCE_DIGIT_A_D   = 0xf000;       

	static final int VCEEVN_PLAY_DONE   = 0x00032101;
	static final int VCEEVN_RECORD_DONE = 0x00032102;

	/**
	 * This is the object handed to the native open call; play and close take an int handle
	 * instead.
	 */
	public class VCE{
		public int VCEhandle; 
	}
}
