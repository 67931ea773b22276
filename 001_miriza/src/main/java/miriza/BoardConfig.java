package miriza;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/* Class managing the configuration parameters (stored in JMiriZa.ini or .jcnfdemorc)*/

public class BoardConfig
{
	//----file define---------------
	private final String FileNameWin = "JMiriZa.ini";
	/**
	 * Dot-prefixed so the file is hidden on Unix-like systems; init() picks one of the two names.
	 */
	private final String FileNameUnx = ".jcnfdemorc";

	//---Fields---------------
	private String FileName;	//config file path
	/**
	 * The field order here matches the line order Write() produces and Read() expects.
	 */
	int id = 0;			//board id
	int NbLines = 0;		// board number of lines
	String Protocol = "" ; 	// protocol name
	String sError;

	//-------------------------------------------------------------------
	//--Class Constructor------------------------------------------------
	//-------------------------------------------------------------------
	public BoardConfig()
	{
		init();
	}

	/**
	 * Values set here are kept by init(), which only sets the file path.
	 */
	public BoardConfig(int aid,int aNbLines, String aProtocol)
	{
		id = aid;
		NbLines = aNbLines;
		Protocol = aProtocol;
		init();
	}

	//-------------------------------------------------------------------
	//--reads and writes the variables from the config file--------------
	//-------------------------------------------------------------------
	public boolean Write()			//==== without parameter ====
	{
		return Write(id,NbLines,Protocol);
	}
	//------------------------------------------------------------------
	public boolean Write(int aid,int aNbLines, String aProtocol)  //=== with parameters ===
	{
		// Any IOException becomes a false return, with the message kept in sError; the file is
		// closed either way.
		boolean isOk = true;
		// FileWriter truncates any existing file, so each call replaces the whole
		// configuration.
		try (FileWriter fw1 = new FileWriter(FileName))
		{
			BufferedWriter bw1 = new BufferedWriter(fw1);

			// Read() parses by fixed line position and prefix length, so these three lines must
			// stay in this order with these exact prefixes.
			bw1.write("ID="+aid );
			bw1.newLine();
			bw1.write("Protocol="+aProtocol);
			bw1.newLine();
			bw1.write("NbLines="+aNbLines);
			bw1.newLine();

			bw1.close();
		}
		catch( IOException ex )
		{
			isOk = false;
			sError = "Write file error " + ex.toString();
		}

		return isOk;
	}
	//------------------------------------------------------------------
	//----attribute the variable from the config file -------------------
    //------------------------------------------------------------------
	public boolean Read()
	{
		boolean isOk = true;
		// A file that is missing, short or not numeric where a number is due gives false, with the
		// message in sError; the file is closed either way.
		try (FileReader fr1 = new FileReader(FileName)) {
			BufferedReader br1 = new BufferedReader(fr1);
			String buffer;

			// The offset 3 skips the "ID=" prefix written by Write(). For example, "ID=2" gives
			// "2".
			buffer = br1.readLine().substring(3);
			id = (new Integer(buffer)).intValue();

			// The offset 9 skips "Protocol=", and the rest of the line is used as the protocol
			// name.
			Protocol = br1.readLine().substring(9);
			// The offset 8 skips "NbLines=". For example, "NbLines=30" gives "30".
			buffer = br1.readLine().substring(8);
			NbLines = (new Integer(buffer)).intValue();
			br1.close();

		} catch( IOException | RuntimeException ex ) {
			isOk = false;
			sError = "Read file error " + ex.toString();
		}

		return isOk;
	}
	//-------------------------------------------------------------------
	//----gets the config file name---------------------------------------
	//-------------------------------------------------------------------
	private void init()
	//called from constructor, get the config file name
	{
		//---note that the file is normally in user.home----------
		//---this file is hidden for unix--------------------------
		if( System.getProperty("os.name").startsWith("Win") )
			FileName = System.getProperty("user.home") + File.separator + FileNameWin;
		else
			FileName = System.getProperty("user.home") + File.separator + FileNameUnx;
	}
}
// class BoardConfig
