/*
 * Runs the platform's ipconfig or ifconfig command, pulls MAC addresses out of its text with a
 * regular expression, and turns an address into a product id. The id is an MD5 hash of an
 * OS-specific padded form of the address, rendered as hex from the first eight digest bytes. All
 * state is static: the collected address list, a cursor into it, a cached id, an evaluation flag,
 * an override id and a stored raw string. getProductId hashes the address under the cursor and
 * advance moves the cursor; once hashFromMac fills the cached id, getProductId returns that
 * instead. Other helpers map addresses to adapter names for display, and on Unix systems other
 * than Solaris the ifconfig directory is found once and persisted through PathHolder.
 */
package com.obretia.license.network;

import com.obretia.license.session.PathHolder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Unix/Linux commands use in this implementation may have to be
 * modified to work with other dialects of Unix/Linux
 */

public class MacAddress {

	public static final byte[] secretKey = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
	public static final String evaluationKeyName = "evaluationkey";
	public static final String evalOption = "-eval";
	/**
	 * Cursor into macs, read by getCurrentMac and getProductId; only advance increments it, and
	 * reset or the first collection in getProductId sets it back to zero.
	 */
	private static int index = 0;
	/**
	 * Holds the address strings returned by collectMacs, in order of first appearance; stays null
	 * until reset or getProductId first fills it.
	 */
	private static Vector macs = null;;
	private static String lastMac = null;
	private static boolean useEvaluation = false;
	/**
	 * Once non-null, getProductId returns this value without looking at macs; hashFromMac and
	 * detectId set it, while reset and clearCachedId clear it.
	 */
	private static String cachedId = null;
	private static String overrideId = null;
	private static String rawOutput = null;
	public static final int lineLength = 10;
	
	public final static String errorMessage = "Unable to obtain product id : 0x32000001";
	/**
	 * Matches two dash-terminated groups of four lowercase hex digits followed by four more groups
	 * of four whose dashes are optional.
	 */
	public static final String uuidPattern = "(([0-9a-f]{4}-){2}(([0-9a-f]{4}-?){4}))";
	
	/**
	 * Returns null when nothing has been collected yet or the cursor has moved past the last
	 * address.
	 */
	public final static String getCurrentMac()
	{
		if (macs == null || index >= macs.size()) return null;
		return macs.get(index).toString();
	}
	
	/**
	 * Hashes each address exactly as getProductId does but leaves all static state alone; an entry
	 * whose MD5 lookup fails is skipped, so the result can be shorter than the input while keeping
	 * its order.
	 */
	public final static Vector hashAll(Vector macs)
	{
		Vector ids = new Vector(5,5);
		for (int i=0; i < macs.size(); i++)
		{
			try
			{
				ids.add(md5Hex(formatForOs(macs.get(i).toString())));
			}
			catch (NoSuchAlgorithmException e)
			{
			}
		}
		
		return ids;
	}
	
	/**
	 * Re-runs the OS command and restarts from the first address, also dropping the evaluation
	 * flag, the cached id and the override id.
	 */
	public final static void reset()
	{
		macs = collectMacs();
		useEvaluation = false;
		lastMac = null;
		index = 0;
		cachedId = null;
		overrideId = null;
	}
	
	public final static String getLastMac()
	{
		return lastMac;
	}
	
	public final static void setEvaluation(boolean eval)
	{
		useEvaluation = eval;
	}
	
	public final static boolean isEvaluation()
	{
		return useEvaluation;
	}
	
	public static String getOverrideId()
	{
		return overrideId;
	}

	public static void setOverrideId(String overrideId)
	{
		MacAddress.overrideId = overrideId;
	}

	/**
	 * Builds the id from the address at the cursor, or returns the cached id when one exists; the
	 * first call collects addresses if reset has not done so.
	 */
	public final static String getProductId()
	{
		if (cachedId == null)
		{
			String id = null;
			if (macs == null)
			{
				macs = collectMacs();
				index = 0;
			}
			
			// Once the cursor has passed every candidate, falls back to the first address and pins
			// its hash as the cached id; with an empty list the get throws and null is returned.
			if (index >= macs.size())
			{
				try
				{
					return hashFromMac(macs.get(0).toString());
				}
				catch (Exception e)
				{
					return id;
				}
			}
			
			try
			{
				// lastMac records which address produced the id, for getLastMac; this path does
				// not set cachedId, so each call rehashes whatever the cursor points at now.
				lastMac = macs.get(index).toString();
				id = md5Hex(formatForOs(macs.get(index).toString()));
			}
			catch (Exception e)
			{
			}
			return id;
		}

		return cachedId;
	}
	
	public static void advance()
	{
		index++;
	}
	
	/**
	 * Computes a hash only when nothing is cached; otherwise the argument is ignored and the
	 * existing cached id is returned.
	 */
	public static String hashFromMac(String mac)
	{
		if (cachedId == null)
		{
			try
			{
				cachedId = md5Hex(formatForOs(mac));
			}
			catch (NoSuchAlgorithmException e)
			{
			}
		}
		
		return cachedId;
	}
	
	public static void clearCachedId()
	{
		cachedId = null;
	}
	
	public static boolean hasCachedId()
	{
		if (cachedId == null) return false;
		return true;
	}
	
	public static void setRawOutput(String output)
	{
		rawOutput = output;
	}
	
	/**
	 * rawOutput must be at least ten characters long. Deleting index 9 before index 4 keeps index
	 * 4 pointing at the original fifth character, so "abcd-efgh-ijkl" becomes "abcdefghijkl"
	 * before being encoded with the platform charset.
	 */
	public static byte[] getRawOutputBytes()
	{		
			StringBuffer result = new StringBuffer(rawOutput);
		    result.deleteCharAt(9);
		    result.deleteCharAt(4);		    
		    return result.toString().getBytes();		   
	}
	
	public final static String getRawOutput()
	{
		return rawOutput;
	}
	
	/**
	 * Reads the adapter listing and stores the hash of the first MAC found directly into cachedId;
	 * an IOException on Windows or Solaris stores the error message there instead.
	 */
	public static void detectId()
	{
		String osName = System.getProperty("os.name").toLowerCase();

		Runtime runtime = Runtime.getRuntime();
		if (osName.indexOf("windows") > -1)
		{
			try
			{
				Process p = runtime.exec("ipconfig -all");
				InputStream is = p.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);

				String allLines = new String("");
				// The first line is read even if the command printed nothing, which yields the
				// text "null"; later lines are read only while ready() reports buffered data.
				String line = new String(allLines + br.readLine());
				allLines = line + "\r\n";
				while (br.ready())
				{
					line = new String(allLines + br.readLine());
					allLines = line + "\r\n";
				}

				// Windows output is lowercased before the search because findMac only matches
				// lowercase hex digits; on this branch the bare address is hashed with no padding.
				String macAddress = findMac(allLines.toLowerCase(),'-');
				cachedId = md5Hex(macAddress);
			}
			catch (IOException e)
			{
				cachedId = errorMessage;
			}
			catch (NoSuchAlgorithmException e)
			{
				return;
			}
		}
		else if (osName.indexOf("solaris") > -1 || osName.indexOf("sunos") > -1)
		{
			try
			{
				Process p = runtime.exec("ifconfig -a");
				InputStream is = p.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);

				String allLines = new String("");
				String line = new String(allLines + br.readLine());
				allLines = line + "\r\n";
				while (br.ready())
				{
					line = new String(allLines + br.readLine());
					allLines = line + "\r\n";
				}

				String macAddress = findMac(allLines,':');
				// Pads with a leading space and a trailing space plus CRLF, the same form
				// formatForOs builds for Solaris, so detectId and getProductId produce the same
				// hash there.
				macAddress = " " + macAddress + " \r\n";

				cachedId = md5Hex(macAddress);
			}
			catch (IOException e)
			{
				cachedId = errorMessage;
			}
			catch (NoSuchAlgorithmException e)
			{
				return;
			}
		}
		else
		{
			boolean failedFirst = false;
			try
			{
				String path = findIfconfigPath();
				Process p = runtime.exec(path + "ifconfig -a");
				InputStream is = p.getInputStream();
				InputStreamReader isr = new InputStreamReader(is);
				BufferedReader br = new BufferedReader(isr);

				String allLines = new String("");
				String line = new String(allLines + br.readLine());
				allLines = line + "\r\n";
				
				while (br.ready())
				{
					line = new String(allLines + br.readLine());
					allLines = line + "\r\n";
				}

				allLines.toLowerCase();
			}
			catch (IOException e)
			{
				// An IOException clears the stored ifconfig path through PathHolder and calls
				// detectId again, so the path lookup can run again.
				if (failedFirst)
				{
					cachedId = errorMessage;
				}
				else
				{
					failedFirst = true;
					PathHolder ph = new PathHolder();
					ph.setPath(null);
					detectId();
					return;
				}
			}
			catch (NoSuchAlgorithmException e)
			{
				return;
			}
			catch (Exception e)
			{
				return;
			}
		}
	}

	/**
	 * Returns a directory prefix ending in "/" that callers put in front of "ifconfig -a", and
	 * throws on Windows. A path already held by PathHolder wins. Otherwise /sbin is listed, and
	 * when its listing lacks "ifconfig" the directory of the first result of a file-system-wide
	 * find is used. Each computed path is stored through PathHolder, and an IOException leaves the
	 * default /sbin/.
	 */
	private static String findIfconfigPath() throws Exception
	{
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.indexOf("windows") > -1) throw new Exception("Can't call from windows OS");

		String path = new String("/sbin/");

		Runtime runtime = Runtime.getRuntime();
//reuse a previously stored ifconfig path if there is one
		if (com.obretia.license.session.PathHolder.getPath() != null) return com.obretia.license.session.PathHolder.getPath();
		
		try
		{
//list /sbin; if ifconfig is not there, search the file system for it
			Process p = runtime.exec("ls " + path);
			InputStream is = p.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);

			String allLines = new String("");
			String line = new String(allLines + br.readLine());
			allLines = line + "\r\n";
			while (br.ready())
			{
				line = new String(allLines + br.readLine());
				allLines = line + "\r\n";
			}

			if (allLines.toLowerCase().indexOf("ifconfig") == -1)
			{
				p  = runtime.exec("find / -name ifconfig -print");
				is = p.getInputStream();
				isr = new InputStreamReader(is);
				br = new BufferedReader(isr);
				allLines = new String("");
				line = new String(allLines + br.readLine());
				allLines = line;
				
				// Keeps everything up to and including the last slash, so a find result of
				// "/usr/sbin/ifconfig" gives "/usr/sbin/".
				path = allLines.substring(0,allLines.lastIndexOf("/") + 1);
			}
		}
		catch (IOException e)
		{
		}

		PathHolder ph = new PathHolder();
//store the path found
		ph.setPath(path);
		ph.store();
		return path;
	}

	/**
	 * Hashes the string's bytes in the platform default charset; NoSuchAlgorithmException
	 * propagates to every caller, each of which catches it itself.
	 */
	private static String md5Hex(String argString)
		throws NoSuchAlgorithmException
	{
		MessageDigest md = MessageDigest.getInstance("MD5");
		return toHex(md.digest(argString.getBytes()));
	}

	/**
	 * Uses only the first 8 of the 16 MD5 bytes, two lowercase hex digits each, giving a
	 * 19-character result such as "1a2b-3c4d-5e6f-7081".
	 */
	private static String toHex(byte[] digest)
	{
		StringBuffer buf = new StringBuffer();
		char hexDigits[] =
			{
				'0',
				'1',
				'2',
				'3',
				'4',
				'5',
				'6',
				'7',
				'8',
				'9',
				'a',
				'b',
				'c',
				'd',
				'e',
				'f' };
		for (int i = 0; i < 8; i++)
		{
			// A dash goes before byte indexes 2, 4 and 6, splitting the output into four groups of
			// four digits.
			if (i%2 == 0 && i != 0) buf.append("-");
			byte b = digest[i];
			// Masking before shifting keeps negative bytes in range: byte 0xA7 gives (0xA0 >> 4) =
			// 10, which is 'a', and its low nibble 7 gives '7'.
			buf.append(hexDigits[(b & 0xf0) >> 4]);
			buf.append(hexDigits[(b & 0x0f)]);
		}

		return buf.toString();
	}

	/**
	 * Looks for six groups of one or two lowercase hex digits joined by the delimiter, such as
	 * "00-1a-2b-3c-4d-5e", and returns the first match or null when there is none.
	 */
	private static String findMac(String allLines, char delimiter)
	{
		String m = null;
		String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
		Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
		Matcher match = p.matcher(allLines);
		if (match.find())
		{
			m = allLines.substring(match.start(), match.end());	
		}

		return m;
	}

	/**
	 * Picks the command and separator by OS, with '-' for Windows and ':' elsewhere. It reads the
	 * full output, lowercases it and hands it to parseMacs, returning null if the command cannot
	 * be run.
	 */
	public static Vector collectMacs()
	{
		Vector m = null;
		String osName = System.getProperty("os.name").toLowerCase();
		Runtime runtime = Runtime.getRuntime();
		String ifconfig = null;
		char delimiter = ':';
		if (osName.indexOf("windows") > -1)
		{
			ifconfig = "ipconfig -all";
			delimiter = '-';
		}
		else if (osName.indexOf("solaris") > -1 || osName.indexOf("sunos") > -1)
		{
			ifconfig = "ifconfig -a";
		}
		else {
			try
			{
				ifconfig = findIfconfigPath() + "ifconfig -a";
			}
			catch (Exception e)
			{
			}
			
		}
		
		try
		{
			Process p = runtime.exec(ifconfig);
			InputStream is = p.getInputStream();
			InputStreamReader isr = new InputStreamReader(is);
			BufferedReader br = new BufferedReader(isr);

			String allLines = new String("");
			String line = new String(allLines + br.readLine());
			allLines = line + "\r\n";
			String tempLine = null;
			// Unlike the ready()-driven loops, this reads until end of stream, so the whole
			// listing is parsed however slowly the command writes it.
			while ((tempLine = br.readLine()) != null)
			{
				line = new String(allLines + tempLine);
				allLines = line + "\r\n";
			}
			
			m = parseMacs(allLines.toLowerCase(),delimiter);
		}
		catch (IOException e)
		{
			return m;
		}

		return m;
	}

	/**
	 * Returns distinct addresses in order of first appearance.
	 */
	private static Vector parseMacs(String allLines, char delimiter)
	{
		Vector macs = new Vector(5,5);
		String m = null;
		
		String osName = System.getProperty("os.name").toLowerCase();
		// On Windows a match counts only when it ends its line, as on a physical address line like
		// "physical address. . . : 00-1a-2b-3c-4d-5e", and the all-zero and all-ones addresses are
		// rejected.
		if (osName.indexOf("windows") > -1)
		{
			String lines = allLines;
			StringTokenizer tokens = new StringTokenizer(lines,"\r\n");
			while(tokens.hasMoreTokens())
			{
				String lineText = tokens.nextToken();
				String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
				Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
				Matcher match = p.matcher(lineText);
				if (match.find())
				{
					m = lineText.substring(match.start(), match.end());
					if (lineText.length() == match.end() && !m.equals("00-00-00-00-00-00") && !m.equalsIgnoreCase("ff-ff-ff-ff-ff-ff"))
					{		
						if (!macs.contains(m))
						{
							macs.add(m);
						}
					}
				}
			}	
		}
		else
		{			
			// Elsewhere every match anywhere in the text is taken, with no line-end check and no
			// filter on zero or broadcast addresses.
			String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
			Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
			Matcher match = p.matcher(allLines);
			while (match.find())
			{
				m = allLines.substring(match.start(), match.end());
				if (!macs.contains(m))
				{
					macs.add(m);
				}
			}
		}

		return macs;
	}

	/**
	 * Produces the exact string that gets hashed. Windows uses the bare address, Solaris " m "
	 * plus CRLF, and other systems " m " with two trailing spaces. Changing any padding changes
	 * every id derived from it.
	 */
	private static String formatForOs(String m)
	{
		String ret = null;
		
		String osName = System.getProperty("os.name").toLowerCase();
		if (osName.indexOf("windows") > -1) 
		{
			ret = m;
		}
		else if (osName.indexOf("solaris") > -1 || osName.indexOf("sunos") > -1)
		{
			ret = " " + m + " \r\n";
		}
		else 
		{
			ret = " " + m + "  ";
		}
		
		return ret;
	}
	
	/**
	 * Lists adapter names from the configuration text. On Windows a line that ends in an address
	 * takes its name from the preceding line, after that line's first colon.
	 */
	public static Vector collectNicNames()
	{
		String allLines = readNetworkConfig();
		String osName = System.getProperty("os.name").toLowerCase();
		String m = null;
		Vector nics = new Vector(5,5);
		char delimiter;
		if (osName.indexOf("windows") > -1)
		{
			delimiter = '-';
			StringTokenizer tokens = new StringTokenizer(allLines,"\r\n");
			String previousLine = "";
			String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter+ "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
			while(tokens.hasMoreTokens())
			{
				String lineText = tokens.nextToken();
				Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
				Matcher match = p.matcher(lineText);
				if (match.find())
				{
					m = lineText.substring(match.start(), match.end());
					if (lineText.length() == match.end())
					{		
						nics.add(previousLine.substring(previousLine.indexOf(':')+1).trim());
					}
				}
				previousLine = lineText;
			}	
		}
		else if (osName.indexOf("solaris") <= -1 && osName.indexOf("sunos") <= -1)
		{
			delimiter = ':';
			String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter+ "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
			StringTokenizer tokens = new StringTokenizer(allLines,"\n");
			while (tokens.hasMoreTokens())
			{
				String lineText = tokens.nextToken();
				Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
				Matcher match = p.matcher(lineText);
				if (match.find())
				{
					// Non-Solaris Unix output puts the name in a nine-character column, so "eth0
					// link encap..." yields "eth0".
					m = lineText.substring(0, 9);
					nics.add(m.trim());
				}
			}
		}
		else
		{
			delimiter = ':';
			StringTokenizer tokens = new StringTokenizer(allLines,"\n");
			while (tokens.hasMoreTokens())
			{
				String lineText = tokens.nextToken();
				// Solaris names come from lines starting with an identifier and a colon, and this
				// output is not lowercased, so the uppercase "LOOPBACK" test can exclude the
				// loopback entry.
				Pattern pat = Pattern.compile("^[a-zA-Z_0-9]+"+delimiter);
				Matcher mat = pat.matcher(lineText);
				if (mat.find() && lineText.indexOf("LOOPBACK") < 0)
				{
					m = lineText.substring(0, lineText.indexOf(delimiter));
					nics.add(m.trim());
				}
			}
			
		}
		
		return nics;
	}
	
	public static void printNics(String[] args)
	{
		Vector macs = collectMacs();
		Vector nics = mapMacsToNics(macs);
		for (int i=0; i < nics.size(); i++)
		{
			// Pairs the i-th name with the i-th address, relying on mapMacsToNics returning names
			// in the same order as the list it was given.
			System.out.println("nic["+i+"]="+nics.get(i).toString() + " MAC=" + macs.get(i).toString());
		}

	}
	
	/**
	 * For each address in turn, searches the configuration text and appends the adapter name that
	 * belongs to it.
	 */
	public static Vector mapMacsToNics(Vector macs)
	{
		StringTokenizer tokens = null;
		String allLines = readNetworkConfig();
		String osName = System.getProperty("os.name").toLowerCase();
		Vector nics = new Vector(5,5);
		
		for (int i=0; i < macs.size(); i++)
		{
			if (osName.indexOf("windows") > -1) 
			{
				tokens = new StringTokenizer(allLines,"\r\n");
				String previousLine = "";
				while(tokens.hasMoreTokens())
				{
					String lineText = tokens.nextToken();
					// The address must appear in lowercase because readNetworkConfig lowercases
					// Windows output; the name sits after the colon on the line above.
					if (lineText.indexOf(macs.get(i).toString()) > -1)
					{		
						nics.add(previousLine.substring(previousLine.indexOf(':')+1).trim());
						break;
					}
					previousLine = lineText;
				}	
			}
			else if (osName.indexOf("solaris") > -1 || osName.indexOf("sunos") > -1)
			{
				String candidateLine = new String();
				tokens = new StringTokenizer(allLines,"\n");
				while (tokens.hasMoreTokens())
				{
					String lineText = tokens.nextToken();
					Pattern pat = Pattern.compile("^[a-zA-Z_0-9]+:");
					Matcher mat = pat.matcher(lineText);
					if (mat.find()) 
					{
						// A header line like "hme0: flags=..." closes the previous block; that
						// block is checked for the address before a new block starts with this
						// line.
						if (candidateLine.indexOf(macs.get(i).toString()) > -1)
						{
							nics.add(candidateLine.substring(0,candidateLine.indexOf(':')).trim());
							candidateLine = "";
							break;
						}
						else
						{
							candidateLine = new String(lineText);
						}
					}
					else
					{
						candidateLine = candidateLine + lineText;
					}
				}
				// The last block has no following header, so it is checked after the loop ends.
				if (candidateLine.indexOf(macs.get(i).toString()) > -1)
				{
					nics.add(candidateLine.substring(0,candidateLine.indexOf(':')).trim());	
				}
			}
			else
			{
				tokens = new StringTokenizer(allLines,"\n");
				while (tokens.hasMoreTokens())
				{
					String lineText = tokens.nextToken();
					// Takes the nine-character name column from the first line containing
					// "hwaddr".
					if (lineText.indexOf("hwaddr") > -1)
					{		
						nics.add(lineText.substring(0, 9).trim());
						break;
					}
				}			
			}
		}
		
		return nics;
	}
	
	/**
	 * Returns the command output with CRLF between lines, lowercased except on Solaris, or an
	 * empty string when running or reading the command fails.
	 */
	private static String readNetworkConfig()
	{
		String allLines = null;
		
			String osName = System.getProperty("os.name").toLowerCase();
			Runtime runtime = Runtime.getRuntime();
			if (osName.indexOf("windows") > -1)
			{
				try
				{
					Process p = runtime.exec("ipconfig -all");
					// The two-second pause gives the command time to write its output before the
					// ready()-driven loop reads it.
					Thread.sleep(2000);
					InputStream is = p.getInputStream();
					InputStreamReader isr = new InputStreamReader(is);
					BufferedReader br = new BufferedReader(isr);
	
					allLines = new String("");
					String line = new String(allLines + br.readLine());
					allLines = line + "\r\n";
					while (br.ready())
					{
						line = new String(allLines + br.readLine());
						allLines = line + "\r\n";
					}
					allLines = allLines.toLowerCase();
				}
				catch (IOException e)
				{
					allLines = new String("");
				}
				catch (InterruptedException e)
				{
					allLines = new String("");
				}
			}
			else if (osName.indexOf("solaris") <= -1 && osName.indexOf("sunos") <= -1)
			{
				try
				{
					String path = findIfconfigPath();
					Process p = runtime.exec(path + "ifconfig -a");
					Thread.sleep(2000);
					InputStream is = p.getInputStream();
					InputStreamReader isr = new InputStreamReader(is);
					BufferedReader br = new BufferedReader(isr);
	
					allLines = new String("");
					String line = new String(allLines + br.readLine());
					allLines = line + "\r\n";
					while (br.ready())
					{
						String temp = br.readLine();
						line = new String(allLines + temp);
						allLines = line + "\r\n";
					}
					allLines = allLines.toLowerCase();
				}
				catch (IOException e)
				{
					allLines = new String("");
				}
				catch (InterruptedException e)
				{
					allLines = new String("");
				}
				catch (Exception e)
				{
					allLines = new String("");
				}
			}
			else
			{
				try
				{
					Process p = runtime.exec("ifconfig -a");
					Thread.sleep(2000);
					InputStream is = p.getInputStream();
					InputStreamReader isr = new InputStreamReader(is);
					BufferedReader br = new BufferedReader(isr);
	
					allLines = new String("");
					String line = new String(allLines + br.readLine());
					allLines = line + "\r\n";
					while (br.ready())
					{
						line = new String(allLines + br.readLine());
						allLines = line + "\r\n";
					}
				}
				catch (IOException e)
				{
					allLines = new String("");
				}
				catch (InterruptedException e)
				{
					allLines = new String("");
				}
			}
			
			return allLines;
	}
	
	/**
	 * Returns three parallel vectors in which index i holds an address, its hash and its adapter
	 * name. The address and name rules follow parseMacs and collectNicNames for each OS.
	 */
	public static Vector[] getFullInfo()
	{
		Vector[] vals = new Vector[3];
		vals[0] = new Vector(5,5);//macs
		vals[1] = new Vector(5,5);//hashed
		vals[2] = new Vector(5,5);//names
		
		String m = null;
		// The whole listing is lowercased here, Solaris output included, before any matching.
		String allLines = readNetworkConfig().toLowerCase();
		String osName = System.getProperty("os.name").toLowerCase();
		char delimiter;
		try
		{
			if (osName.indexOf("windows") > -1)
			{
				delimiter = '-';
				StringTokenizer tokens = new StringTokenizer(allLines,"\r\n");
				String previousLine = "";
				String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter+ "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
				while(tokens.hasMoreTokens())
				{
					String lineText = tokens.nextToken();
					Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
					Matcher match = p.matcher(lineText);
					if (match.find())
					{
						m = lineText.substring(match.start(), match.end());
						if (lineText.length() == match.end() && !m.equals("00-00-00-00-00-00") && !m.equalsIgnoreCase("ff-ff-ff-ff-ff-ff"))
						{		
							if (!vals[0].contains(m))
							{
								String nicName = previousLine.substring(previousLine.indexOf(':')+1).trim();
								vals[0].add(m);
								vals[1].add(md5Hex(formatForOs(m)));
								vals[2].add(nicName);
							}
						}
					}
					previousLine = lineText;
				}	
			}
			else if (osName.indexOf("solaris") <= -1 && osName.indexOf("sunos") <= -1)
			{
				delimiter = ':';
				String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter+ "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
				StringTokenizer tokens = new StringTokenizer(allLines,"\n");
				while (tokens.hasMoreTokens())
				{
					String lineText = tokens.nextToken();
					Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
					Matcher match = p.matcher(lineText);
					if (match.find())
					{
						m = lineText.substring(match.start(), match.end());
						String nicName = lineText.substring(0, 9).trim();
						vals[0].add(m);
						vals[1].add(md5Hex(formatForOs(m)));						
						vals[2].add(nicName);
					}
				}
			}
			else
			{
				delimiter = ':';
				StringTokenizer tokens = new StringTokenizer(allLines,"\n");
				while (tokens.hasMoreTokens())
				{
					String lineText = tokens.nextToken();
					String delimiters = delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}" + delimiter+ "[0-9a-f]{1,2}" + delimiter + "[0-9a-f]{1,2}";
					Pattern p = Pattern.compile("[0-9a-f]{1,2}" + delimiters);
					Matcher match = p.matcher(lineText);
					if (match.find())
					{
						m = lineText.substring(match.start(), match.end());
						if (lineText.indexOf("LOOPBACK") < 0)
						{		
							// The name is the text before the first colon, so "hme0: flags=..."
							// gives "hme0".
							String nicName = lineText.substring(0, lineText.indexOf(delimiter));
							vals[0].add(m);
							vals[1].add(md5Hex(formatForOs(m)));						
							vals[2].add(nicName.trim());							
						}
					}
				}			
			}
		}
		catch (NoSuchAlgorithmException e)
		{
			// An MD5 failure returns whatever entries were gathered before it; any other exception
			// prints a message and returns the partial result as well.
			return vals;
		}
		catch (Exception e)
		{
			System.out.println("exception in getFullInfo");
		}
		return vals;
	}
}
