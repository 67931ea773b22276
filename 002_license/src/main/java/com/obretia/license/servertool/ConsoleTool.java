/*
 * Runs a command-line front end to a license server on localhost: it connects, prints a banner and
 * the product ID status, then acts on the command-line arguments to deploy a license file, change
 * or show server settings, reset or set the product ID, list interfaces or show license usage, and
 * finally exits the process. Each server request is plain text built from ProtocolTags, carries an
 * id taken from the shared requestCounter, and travels over the single socket stored in
 * ManagerFrame.socket. Replies are read line by line and parsed into Message or Session objects.
 * The constructor opens that socket first because every later query depends on it, and interactive
 * mode loops over numbered menus read from standard input until the user picks 0, which exits.
 */
package com.obretia.license.servertool;

import com.obretia.license.model.LicenseComponents;
import com.obretia.license.model.LicenseData;
import com.obretia.license.model.LicenseIncompatibleException;
import com.obretia.license.model.LicenseItem;
import com.obretia.license.model.LicenseRecord;
import com.obretia.license.network.LicenseDeployException;
import com.obretia.license.network.LicenseEntry;
import com.obretia.license.network.LicenseException;
import com.obretia.license.network.LicenseFormatException;
import com.obretia.license.network.LicensePaths;
import com.obretia.license.network.MacAddress;
import com.obretia.license.session.LicenseManager;
import com.obretia.license.session.Message;
import com.obretia.license.session.MessageParser;
import com.obretia.license.session.PathHolder;
import com.obretia.license.session.ProtocolTags;
import com.obretia.license.session.Session;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.net.UnknownHostException;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Provides the command line interface.
 **/

public class ConsoleTool 
{
	
	/**
	 * Reference to the manager
	 **/
	private LicenseManager manager=null;	
	
	/**
	 * Banner explaining about the license manager.
	 **/
	private final String banner = "Acme License Manager tool."+
								"\nVersion : 2.3" +
								"\n"+
								"\nCopyright 2011 Example Corp."+
								"\nAll right reserved.";

	/**
	 * Vector holding the menu items.  This is used to dynamically build the menu
	 **/
	private Vector menuItems = new Vector();
	
	/**
	 * Vector holding the available interfaces.
	 **/
	private Vector interfaceItems = new Vector();

	/**
	 * Vector holding the settings menu entries.
	 **/
	private Vector settingItems = new Vector();
	
	/**
	 * Maximum port number
	 **/
	private static final int MAX_PORT = 65535;
	
	/**
	 * Counter used as the id of each request sent to the server.
	 **/
	int requestCounter = 0;
	
	/**
	 * When false the user is asked to confirm before deployed licenses are overwritten or cleared.
	 **/
	boolean force = false;
	
	/**
	 * Constructor for console version.
	 * If no parameters are given, it'll print out the usage message.
	 * @param manager An instance of licenseManager to allow for data access
	 * @param args The commandline arguments
	 **/
	public ConsoleTool(LicenseManager manager,Object[] args)
	{		
		this.manager=manager;
		
		// If the connection fails, connectServer stores an unconnected Socket instead. Later
		// requests then produce no reply and report -1 or null rather than stopping start-up here.
		connectServer();
		printBanner();
		
		// The start-up query sends a non-evaluation product-ID request. Its status is stored in
		// the manager before anything else reads it, and -1 means no reply could be parsed.
		int status = queryProductId(ManagerFrame.socket,false);		
		manager.setStatus(status);
				
		// Display the current product ID when one has been cached.
		if(MacAddress.hasCachedId())
			showCurrentProductId();
		
		// "--force" may appear anywhere among the arguments. It is removed before dispatch, so the
		// first remaining argument is the command; for example "--force -l" acts as "-l" with the
		// overwrite and clear confirmations skipped.
		if (args.length > 0)
		{
			// filter --force
			Vector argv = new Vector(10,10);
			for (int i=0;i<args.length;i++)
			{
				if (args[i].equals("--force")) {force = true;}
				else {argv.add(args[i]);}
			}
			
			// Only "--force" was given, so there is no command to run.
			if (argv.isEmpty()){
				printHelp();
			}
			else if (argv.get(0).toString().equals("-i") && !manager.isVirtual()){
				// "-i" and "-p" act only when the manager is not virtual, and "--showall" and
				// "--virtual" only when it is. Otherwise the chain falls through to the final
				// checks, where a leading '-' leads to help.
				runInteractiveMenu();
			}
			else if (argv.get(0).toString().equals("-d")){
				// "-d" takes exactly one file name; any other count prints an error and nothing is
				// deployed.
				if (argv.size() == 2){
					String licensePath = argv.get(1).toString();
					File licFile = new File(licensePath);
					// With a cached product ID the file is deployed directly. Without one, a path
					// containing "-eval" after its first character is deployed as is, and any
					// other file first has its product ID read by deployWithProductId.
					if (licFile.exists() && MacAddress.hasCachedId()){
						deployLicense(licensePath);
					}
					else if (licFile.exists()){
						if 	(licensePath.indexOf("-eval") > 0)
							deployLicense(licensePath);
						else 
							deployWithProductId(licensePath);
					}
					else{
						System.out.println("File not found.");					
					}
				}
				else {System.out.println("You must provide one license filename.");
				}
			}
			else if (argv.get(0).toString().equals("-s")){
				// Vector.remove(Object) drops the first element equal to "-s", leaving only the
				// setting values. An empty remainder just prints the current configuration.
				argv.remove("-s");
				configureServer(argv);
			}
			else if (argv.get(0).toString().equals("-r")){
				if (argv.size() >= 2){
					// The reset runs only when the second argument is "y" or "Y". Any other second
					// argument does nothing, and a missing one prints help.
					if (argv.get(1).toString().toLowerCase().equals("y")) resetProductId();
				}
				else printHelp();
			}
			else if (argv.get(0).toString().equals("-l")){
				printLicenseInfo(manager);
			}
			else if (argv.get(0).toString().equals("-p") && !manager.isVirtual()){
				printAvailableInterfaces();
			}
			else if (argv.get(0).toString().equals("--showall") && manager.isVirtual()){
				printAvailableInterfaces();
			}
			else if (argv.get(0).toString().equals("--refresh")){
				refreshStatus();
			}
			else if (argv.get(0).toString().equals("--virtual") && argv.size() >= 2 && manager.isVirtual()){
				setVirtualProductId(argv.get(1).toString());
			}
			else if (argv.get(0).toString().toCharArray()[0] != '-'){
				String licensePath = argv.get(0).toString();
				File licFile = new File(licensePath);
				if (licFile.exists() && MacAddress.hasCachedId()){
					deployLicense(licensePath);
				}
				else if (licFile.exists()){
					if 	(licensePath.indexOf("-eval") > 0)
						deployLicense(licensePath);
					else 
						deployWithProductId(licensePath);
				}
				else{
					System.out.println("File not found.");					
				}
			}
			else {printHelp();
			}
		}
		else {printHelp();
		}
		// Every one-shot command ends here. Interactive mode never returns to this point; it
		// leaves only through menu choice 0, which also calls System.exit.
		System.exit(0);
	}

	/**
	 * Do the work of retrieving the productId of a license file then deploying it.
	 **/
	private void deployWithProductId(String licensePath)
	{			
		// A null result means no product ID could be found in the file, and then nothing is
		// deployed.
		String fileId = manager.findProductId(licensePath);
		if (fileId != null)
		{
			// The file's ID is passed to MacAddress before printing, and the printed value is
			// whatever MacAddress then reports, prefixed by getRawOutput().
			MacAddress.hashFromMac(fileId);
			System.out.println("Using product ID: " + MacAddress.getRawOutput() + MacAddress.getProductId());
			deployLicense(licensePath);
		}
		else
		{
			System.out.println("The license file cannot be deployed: could not find the product ID.");
		}
	}

	/**
	 * Prints help on usage of the tool.
	 **/
	private void printHelp()
	{
		// Virtual mode leaves out the "-i" and "-p" lines and adds "--virtual". Non-virtual mode
		// instead appends the interface list, so help also shows the product IDs found on this
		// machine.
		if (manager.isVirtual()){
			System.out.println("\nAcmeLM Console Tool help");
			System.out.println("Use 'acmelm_tool -c' with one of the following command:");
			System.out.println("'<license filename>' to deploy a license \n" +
					"\t\tExample: acmelm_tool -c <license>");		
			System.out.println("'-s [<server port> <request trace enabled> <response trace enabled> <trace state>]' \n" +			
							"\t\tto change server settings.\n" +
					"\t\tExample: acmelm_tool -c -s 16000 false false false");
			System.out.println("'-r y' to reset the virtual product id.");
			System.out.println("'-l' to view the license info");
			System.out.println("--refresh Refresh the product ID status.");
			System.out.println("--virtual <product id> to set the virtual product ID.");			
			System.out.println("");
		}
		else{
			System.out.println("\nAcmeLM Console Tool help");
			System.out.println("Use 'acmelm_tool -c' with one of the following command:");
			System.out.println("'-i' to get the interactive menu");
			System.out.println("'-p' to list the product ID on this system");
			System.out.println("'<license filename>' to deploy a license \n" +
							   "\t\tExample: acmelm_tool -c <license>");		
			System.out.println("'-s [<server port> <request trace enabled> <response trace enabled> <trace state>]' \n" +			
							   "\t\tto change server settings.\n" +
							   "\t\tExample: acmelm_tool -c -s 16000 false false false");
			System.out.println("'-r y' to reset the product ID");
			System.out.println("'-l' to view the license info");
			System.out.println("--refresh Refresh the product ID status.");
			System.out.println("");
			printAvailableInterfaces();
		}
	}
	
	
	/**
	 * Handle server config from cmd line.
	 * @param argv The args specifying the config to add.
	 **/
	private void configureServer(Vector argv)
	{
		// Settings are loaded first so that the setters below change a loaded configuration, which
		// save() then writes back.
		PathHolder pathHolder = new PathHolder();
		pathHolder.load();
		
		if (argv.size() > 0){
			// All four values are required together. A partial update is rejected before any
			// setter runs, so nothing is changed or saved.
			if (argv.size() != 4){
				System.out.println("Bad number of arguments. You must provide all 4 settings.");
				return;
			}
			else{
				String portStr = argv.get(0).toString();
				String requestTrace = argv.get(1).toString();
				String responseTrace = argv.get(2).toString();
				String traceState = argv.get(3).toString();
				int port = 0;
				try{
					port = Integer.parseInt(portStr);
				}
				catch(NumberFormatException e){
					System.out.println("The server port entered is invalid.");
					return;
				}
				// The port must be between 1 and 65535. Here 0 is rejected, while the interactive
				// prompt uses 0 as its cancel value.
				IntRange portRange  = new IntRange(1,MAX_PORT); 
				if (portRange.contains(port) == false) 
				{
					System.out.println("The server port entered is invalid.");
					return;
				}
				// Each flag must be "true" or "false" in any case. For example "TRUE" passes and
				// Boolean.valueOf reads it as true, while "yes" is rejected.
				if (isBooleanString(requestTrace) == false ||
					isBooleanString(responseTrace) == false ||
					isBooleanString(traceState) == false)
				{
					System.out.println("The options were not valid. Use 'true' or 'false'.");
					return;
				}
				
				pathHolder.setPort(port);
				pathHolder.setRequestTrace(Boolean.valueOf(requestTrace).booleanValue());
				pathHolder.setResponseTrace(Boolean.valueOf(responseTrace).booleanValue());
				pathHolder.setTraceState(Boolean.valueOf(traceState).booleanValue());			
				
				// A failed save only prints a message; the summary below is still shown.
				try {pathHolder.save();}
				catch(IOException e) {System.out.println("A problem occured while saving settings.");}								
			}
		}
		
		// Show server settings in any case
		System.out.println("Server config:");
		// These values come from static PathHolder getters rather than from the pathHolder
		// instance.
		System.out.println("Server Port: " + PathHolder.getPort());		
		System.out.println("Request trace enabled: " + PathHolder.isRequestLogging());
		System.out.println("Response trace enabled: " + PathHolder.isResponseLogging());
		System.out.println("Trace state: " + PathHolder.getTraceState());
	}
	
	/**
	 * Used to validate server argument trace settings
	 **/
	private static boolean isBooleanString(String arg){
		// Comparison ignores case, so "False" and "FALSE" are both accepted.
		if (arg.toLowerCase().equals("true") || arg.toLowerCase().equals("false")){
			return true;
		}
		else return false;
	}
	
	/**
	 * Send a message to the socket and wait for a reply.
	 * @return The parsed reply, or null if the exchange failed.
	 **/
	public static Message sendRequest(Socket socket,String request)
	{		
		BufferedReader messageIn;
		BufferedWriter messageOut;
		String response = "";
		Message message = null;
		try
		{							
		
			//send message out
			messageOut = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF8"));
			messageIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			// The flush pushes the request out of the buffer before the reader blocks waiting for
			// the reply.
			messageOut.write(request);
			messageOut.flush();
			
			// Read the reply
			response = messageIn.readLine() + "\n";
			// The first readLine blocks until the server answers. After that, lines are appended
			// only while ready() reports input already available, so the reply is taken to end at
			// the first pause in the data.
			while(messageIn.ready())
			{					
				response += messageIn.readLine() + "\n";
			}											

			message = (new MessageParser()).parse(response);
		}
		catch(IOException ex) { }
		catch(NullPointerException e){
		}
		// A null result is returned after any IOException (an unconnected socket throws a
		// SocketException from getOutputStream) or a NullPointerException. Every caller in this
		// class dereferences the result inside a catch that turns that null into -1.
		return message;
	}
	
		/**
	 * Send request to server for productId and set status accordingly.
	 * @return 0 is operation succeded.  -1 if server did not reply.  other for errors. 
	 **/
	private int queryProductId(Socket _socket,boolean evaluation)
	{			
			// Each request takes the next counter value as its id. When requestCounter is 0, the
			// first line ends with ="0"> and the counter moves to 1, so the next request carries
			// 1.
			String message = ProtocolTags.REQUEST_TAG + " " + 
							 ProtocolTags.ID_ATTR + 
							 "=\"" + 
							 (requestCounter++) +
							 "\">";
			
			message += "\r\n\t" + ProtocolTags.SET_EVALUATION;
			// The SET_EVALUATION block is always sent. It holds EVALUATION_TAG only when
			// evaluation is true: the start-up call sends the block empty, and refreshStatus sends
			// it with the tag.
			if (evaluation)
				message += "\r\n\t\t" + ProtocolTags.EVALUATION_TAG;
			message += "\r\n\t" + ProtocolTags.SET_EVALUATION_END;
			message += "\r\n" + ProtocolTags.END_MARKER + "\r\n";		
			
			int status=0;	
			// Catching Exception also covers the null returned by sendRequest, which maps a
			// missing reply to -1.
			try{status = sendRequest(_socket,message).getStatus();}
			catch(Exception ex){ status = -1;}
			return status;
	}
	
	/**
	 * Queries the server to refresh the product ID status, then stores and prints it.
	 **/
	private void refreshStatus()
	{
		System.out.println("Refreshing Product ID status...");
		// The refresh sends the request with the evaluation tag, unlike the start-up query.
		int status = queryProductId(ManagerFrame.socket,true);
		manager.setStatus(status);
		// Only -1 prints "Unknown". For any other code the Online or Offline text comes from
		// manager.isOnline(), not from the code itself.
		printProductStatus(status);
	}
	
	/**
	 * Sends a status request and returns the status code of the reply.
	 * @param socket The socket which the request will be sent to.
	 * @return The status code, or -1 if no reply was received.
	 **/
	public int fetchOperationStatus(Socket socket)
	{			
			int status=0;
			// Sends an empty PING block. Deployment and the virtual-ID change treat only 0 as
			// success, printing "Update complete." or else "Server unavailable."; resetProductId
			// and printLicenseInfo ignore the result.
			String request = ProtocolTags.REQUEST_TAG + " " + 
							 ProtocolTags.ID_ATTR + 
							 "=\"" + 
							 (requestCounter++) +
							 "\">"+"\r\n";
			request = request+"\t"+ProtocolTags.PING+"\r\n"+
							     "\t"+ProtocolTags.PING_END+"\r\n";
			request = request+ProtocolTags.END_MARKER+"\r\n";
			
			try{status = sendRequest(socket,request).getStatus();}
			catch(NullPointerException ex){ status = -1;}
			return status;
	}
	
	

	/* == UI ========================================================= */
	/**
	 * This prints the banner of the tool.
	 **/
	private void printBanner()
	{
		System.out.println(banner);
		// getMode() is used as an index into MODE_NAMES, so it must be a valid index into that
		// array.
		System.out.println("Operation mode: " + LicenseManager.MODE_NAMES[manager.getMode()]);				
	}
	
	/**
	 * Shows information regarding the current product ID.
	 **/
	private void showCurrentProductId()
	{	
		String productId="";
		
		// With no cached ID the user picks an interface. Choice 0 returns without printing, and
		// choice n prints the ID at index n-1, matching buildInterfaceMenu, where menu entry n
		// describes index n-1.
		if (!MacAddress.hasCachedId())
		{
			int iface;
			iface = selectInterface();
			if (iface == 0) return;
			Vector[] data = MacAddress.getFullInfo();
			Vector productInfo = data[0];
			Vector ids = data[1];
			Vector descriptions = data[2];
			
			System.out.println("The product ID is: " + MacAddress.getRawOutput() + ids.get(iface-1).toString());
		}
		else
		{
			// A non-empty override ID is shown first, as virtual. Otherwise mode 2 prints
			// "unknown", and any other mode prints the product ID from MacAddress.
			if (MacAddress.getOverrideId() != null && MacAddress.getOverrideId().length() > 0)
				System.out.println("Current product ID: (virtual)" + MacAddress.getRawOutput() + MacAddress.getOverrideId());
			else if (manager.getMode() == 2){
				System.out.println("Current product ID: unknown");
			}
			else 
				System.out.println("Current product ID: " + MacAddress.getRawOutput() + MacAddress.getProductId());
			// The mode value is passed as the status, so "Unknown" is printed only when getMode()
			// returns -1.
			printProductStatus(manager.getMode());
		}
	}
	
	private void printProductStatus(int productStatus)
	{
		if (productStatus == -1) 
			System.out.println("Current product ID status: Unknown");
		else
			if(manager.isOnline())
				System.out.println("Current product ID status: Online");
			else System.out.println("Current product ID status: Offline");
	}
	
	/**
	 * This is the main menu if run with the -i flag.
	 **/
	private void runInteractiveMenu()
	{
		// buildMenu appends to menuItems, so it runs once here. The seven entries give the range 0
		// to 6, which covers choices 1 to 6 and 0.
		buildMenu();
		IntRange r = new IntRange(0,menuItems.size()-1);
		
		while(true)
		{
			printMenu();
			int choice = readInt();
			// readInt returns -1 for anything that is not a number, and -1 is never in range. Bad
			// input is therefore read again without reprinting the menu.
			while(r.contains(choice) == false) {
				choice = readInt();
			}
			
			handleMenuChoice(choice);
		}		
	}
		
	/**
	 * This builds the menu items.  For dynamic menu creation.
	 **/
	private void buildMenu()
	{
		menuItems.add("1- Deploy a license");
		menuItems.add("2- Change server settings");
		menuItems.add("3- View product ID");
		menuItems.add("4- Reset product ID");
		menuItems.add("5- Display license info");
		menuItems.add("6- About");
		menuItems.add("0- Exit");
	}
	
	/**
	 * This dynamically prints the menu.
	 **/
	private void printMenu()
	{
		System.out.println("\nAcmeLM Console tool:");
		for (int x = 0;x < menuItems.size(); x++)
		{
			System.out.println(menuItems.get(x).toString());
		}
	}
	
	/**
	 * Reads an integer from the user interface.
	 **/
	private int readInt()
	{
		try
		{
			// A new reader is made on System.in for each call. At end of input readLine gives
			// null, trim throws, and the catch returns -1.
			BufferedReader read = new BufferedReader(new InputStreamReader(System.in));
			String input = read.readLine().trim();
			
			return Integer.parseInt(input);
		}
		catch(Exception ex) { }
		
		return -1;
	}		
	
	/**
	 * Determines what do do with the users menu choice.
	 **/
	private void handleMenuChoice(int choice)
	{
		switch(choice)
		{
			case(0):
			{			
				// Exit ends the whole process, not just the menu loop.
				System.exit(0);
			}break;
			case(1):{	
				promptLicensePath();
			}break;
			case(2):{
				serverSettingsMenu();
			}break;
			case(3):{
				// Option 3 shows the current ID and then lists every interface with its product
				// ID.
				showCurrentProductId();
				printAvailableInterfaces();
			}break;
			case(4):{
				if (confirmReset()) resetProductId();
			}break;
			case(5):{
				showLicenseInfo();
			}break;
			case(6):{
				System.out.println("");
				printBanner();
			}break;
		}
	}
	
	private boolean confirmReset()
	{
		System.out.println("\nWarning:\nResetting the product ID will remove the licenses currently installed.\n\nContinue?");
		System.out.println("1- Yes");
		System.out.println("0- No");
		// Only 0 or 1 is accepted; every other entry is read again without reprinting the prompt.
		IntRange r = new IntRange(0,1); 		
		int choice = readInt();
		while(r.contains(choice) == false) {
			choice = readInt();
		}
		if (choice == 1){ return true;}
		else {return false;}
	}
	
	
	/**
	 * Prompts the user for a license file.
	 **/
	private void promptLicensePath()
	{	
		System.out.println("\nEnter the path to the license file:");
		
		try
		{
			// The path is routed the same way as on the command line. Any exception, including end
			// of input, is swallowed and control returns to the menu.
			BufferedReader read = new BufferedReader(new InputStreamReader(System.in));
			String licensePath = read.readLine().trim();
			File licFile = new File(licensePath);
			if (licFile.exists() && MacAddress.hasCachedId()){
				deployLicense(licensePath);
			}
			else if (licFile.exists()){
				if 	(licensePath.indexOf("-eval") > 0)
					deployLicense(licensePath);
				else 
					deployWithProductId(licensePath);
			}
			else{
				System.out.println("File not found.");					
			}
		}
		catch(Exception e) { }
	}
	
	
	/**
	 * Shows the server settings menu
	 **/
	private void serverSettingsMenu()
	{
		PathHolder pathHolder = new PathHolder();
		pathHolder.load();
		
		buildSettingsMenu(pathHolder);
		// The range is fixed from the first build. The settings menu always has seven entries,
		// giving 0 to 6.
		IntRange r = new IntRange(0,settingItems.size()-1);
		
		while(true)
		{
			// The entries are rebuilt on each pass so their labels show the values just toggled or
			// reset.
			buildSettingsMenu(pathHolder);
			printSettingsMenu();
			
			int choice = readInt();
			while(r.contains(choice) == false) {
				choice = readInt();
			}
			
			switch(choice)
			{
				case(0):{return;}
				case(1):{promptPort(pathHolder);}break;
				// Each toggle reads the current static value and writes its negation through the
				// instance setter.
				case(2):{pathHolder.setRequestTrace(!PathHolder.isRequestLogging());}break;
				case(3):{pathHolder.setResponseTrace(!PathHolder.isResponseLogging());}break;
				case(4):{pathHolder.setTraceState(!PathHolder.getTraceState());}break;
				// Only option 6 calls save(). Leaving with 0 does not call it.
				case(5):{PathHolder.resetDefaults();}break;
				// Save errors are ignored, with no message.
				case(6):{try {pathHolder.save();}catch(Exception e) {}}break;								
			}
		}
	}
	
	/**
	 * This builds the items.
	 **/
	private void buildSettingsMenu(PathHolder pathHolder)
	{
		// A fresh Vector is made on each call, so the entries never pile up, unlike menuItems.
		settingItems = new Vector();
		settingItems.add("1- Server Port: " + PathHolder.getPort());		
		settingItems.add("2- Request trace enabled: " + PathHolder.isRequestLogging());
		settingItems.add("3- Response trace enabled: " + PathHolder.isResponseLogging());
		settingItems.add("4- Trace state: " + PathHolder.getTraceState());
		settingItems.add("5- Reset default settings");
		settingItems.add("6- Save settings");
		settingItems.add("0- Exit menu");
	}
	
	private void printSettingsMenu()
	{
		System.out.println("\nCurrent server settings:");
		for(int x=0; x<settingItems.size();x++){System.out.println(settingItems.get(x));}
	}
	
	
	/**
	 * This prompts the user for a new port number.
	 **/
	private void promptPort(PathHolder pathHolder)
	{		
		// The range allows 0, but 0 is handled as cancel, so the port values actually set lie
		// between 1 and 65535. Non-numeric input lands in the catch and leaves the port unchanged.
		IntRange portRange  = new IntRange(0,MAX_PORT);	
		System.out.println("Enter new port (0 to exit):");
		try
		{
			BufferedReader read = new BufferedReader(new InputStreamReader(System.in));
			int port = Integer.parseInt(read.readLine().trim());
			if (port != 0){
				if (portRange.contains(port)){ 
					pathHolder.setPort(port);
				}
				else {
					System.out.println("Invalid port number.\n");
				}
			}
		}
		catch(Exception ex) { }
	}
	
	
	/**
	 * Do the work of resetting the product Id.
	 * The current license file is backed up in the license directory.
	 **/
	private void resetProductId()
	{		
		try
		{
			File licenseFile, licenseFile2 = null;
			licenseFile = new File(manager.getLicensePath());
			
			String licName = "";
			
			if (manager.isVirtual())
			{					
				// The backup name is built before setVirtualProductId(null), because it uses the
				// override ID that is about to be cleared. With no override the reported name is
				// default.lcs.
				licName = LicensePaths.getLicenseDirectory() + "default.lcs";
				
				if (MacAddress.getOverrideId() != null)
					licName = LicensePaths.getLicenseDirectory() + MacAddress.getRawOutput() + MacAddress.getOverrideId() + ".lcs";
				
				manager.setVirtualProductId((String)null);
				fetchOperationStatus(ManagerFrame.socket);
				System.out.println("\nYour virtual product ID has been reset.\n\nA backup of your deployed licenses has been saved in:\n" + 
						licName);
			}
			else
			{
				// In non-virtual mode the current license file is renamed into the license
				// directory. The new name is the raw prefix plus the cached product ID plus
				// ".lcs", or default.lcs when no ID is cached.
				if (licenseFile.exists()){
					
					if (MacAddress.hasCachedId())
					{							
						licName = MacAddress.getRawOutput() + MacAddress.getProductId() + ".lcs";							
						licenseFile2 = new File(LicensePaths.getLicenseDirectory() + licName);							
					}
					else
					{
						licName = "default.lcs";							
						licenseFile2 = new File(LicensePaths.getLicenseDirectory() + licName);
					}
									
					
					// An existing file with the backup name is deleted first, because
					// File.renameTo may fail when the target already exists.
					if (licenseFile2.exists())
						licenseFile2.delete();

					licenseFile.renameTo(licenseFile2);
					fetchOperationStatus(ManagerFrame.socket);
					System.out.println("\nYour product ID has been reset.\n\nA backup of your deployed licenses has been saved as:\n" + 
							licName);
				}
				// The result of getStore() is not used. Clearing the cached ID means later
				// deployments of files without "-eval" in the name go through deployWithProductId.
				manager.getStore();
				MacAddress.clearCachedId();
				
			}			
		}
		catch (Exception ex) { }
	}
	
	/**
	 * Prints the license information
	 **/
	private void showLicenseInfo()
	{
		printLicenseInfo(manager);
	}
	
	/**
	 * Prompts the user to select a network interface.
	 **/
	private int selectInterface()
	{
		// The interface menu is built once and kept. Its last entry is "0- Exit menu", so two
		// interfaces give three entries and the range 0 to 2.
		if (interfaceItems.isEmpty())
			buildInterfaceMenu();
		
		IntRange r = new IntRange(0,interfaceItems.size()-1);
		
		printInterfaces();
		int choice = readInt();
		while(r.contains(choice) == false) {
			choice = readInt();
		}
		
		return choice;
	}
	
	private void printInterfaces()
	{
		System.out.println("\nNetwork Interface Selection:");
		for (int x = 0;x < interfaceItems.size(); x++)
		{
			System.out.println(interfaceItems.get(x).toString());
		}
	}
	
	private void buildInterfaceMenu()
	{
		// The returned array holds parallel vectors: info at 0, product IDs at 1 and descriptions
		// at 2. Here descriptions sets the count.
		Vector[] data = MacAddress.getFullInfo();
		// get interface info
		Vector info = data[0];
		Vector ids = data[1];
		Vector descriptions = data[2];		
		for (int x=0;x<descriptions.size();x++)
		{
			interfaceItems.add(x+1 + "- " + descriptions.get(x).toString() +
					"\t (Product ID: " + MacAddress.getRawOutput() +	ids.get(x).toString() +
					")");
		}
		interfaceItems.add("0- Exit menu");
	}
	
	
	/**
	 * This prints the currently available interfaces
	 **/	
	private void printAvailableInterfaces()
	{
		Vector[] data = MacAddress.getFullInfo();
		// get interface info
		Vector info = data[0];
		Vector ids = data[1];
		Vector descriptions = data[2];
		
		System.out.println("\nAvailable Interfaces:");
		
		// The loop counts over info but reads ids and descriptions at the same index, so the three
		// vectors are expected to have equal length.
		for ( int i = 0; i < info.size() ; i++ )
		{
			System.out.println(descriptions.get(i).toString() + 
					"\t (Product ID: " +
					MacAddress.getRawOutput() +
					ids.get(i).toString() + ")");
		}
		
		// print the virtual product ID
		if (MacAddress.getOverrideId() != null)
		{
			System.out.println();
			System.out.println("Virtual Product ID: " + MacAddress.getRawOutput() + MacAddress.getOverrideId());
		}
	}
	
	/**
	 * Set Virtual Product Id.
	 **/
	private void setVirtualProductId(String arg)
	{
		System.out.println("Setting virtual product ID '" + arg + "'");
		try
		{
			// Confirmation is asked for only when more than one record is present and --force was
			// not given. With one record or fewer the ID is set straight away.
			int recordCount = manager.getStore().getLicenseData().getRecordCount();
			boolean setPid = true;
			if (recordCount > 1 && force == false)
			{
				boolean response = confirmPrompt("Setting a new virtual product ID will clear all your deployed licenses. Do you want to proceed? (Y/N)");
				if (response == false) setPid = false;
			}
			if (setPid)
			{				
				manager.setVirtualProductId(arg);
				System.out.println("Updating Server...");
				if (fetchOperationStatus(ManagerFrame.socket) == 0)
					System.out.println("Update complete.");
				else
					System.out.println("Server unavailable.");
			}
			else
			{
				System.out.println("Setting virtual product ID aborted.");
			}
		}
		catch(Exception ex) {System.out.println("Setting virtual product ID aborted: " + ex.getMessage());};		
		
	}
	
	/**
	 * Prints query to user and returns response.  Prints query again if response was not Y or N (case-insensitive).
	 * @param query The text to print out to the user.
	 **/
	private boolean confirmPrompt(String query)
	{
		System.out.println(query);
		// One reader serves every retry. The query is printed again after any answer other than y
		// or n (in any case) and after an IOException.
		BufferedReader read = new BufferedReader(new InputStreamReader(System.in));
		while(true)
		{
			try{
				String response = read.readLine();
				if (response.trim().toLowerCase().equals("n"))
					return false;
				else if (response.trim().toLowerCase().equals("y"))
					return true;
			}catch(IOException ex) {};
			System.out.println(query);
		}					
	}
	
	/**
	 * Shows progress of the deployment
	 **/
	private void deployLicense(String licensePath)
	{		
		System.out.println("Deploying license " + licensePath);
		try	
		{			
			boolean evaluation = false;
			// "-eval" counts only from the second character onward; a path that begins with
			// "-eval" is not treated as evaluation.
			if 	(licensePath.indexOf("-eval") > 0)
				evaluation = true;
				
			manager.deploy(licensePath,evaluation);				
		}
		catch(FileNotFoundException ex) {System.out.println("File not found : " + licensePath);}
		catch(IOException ex) {System.out.println("IO Error while reading file : " + licensePath);}
		catch(LicenseException ex){
			// When a license conflict occurs, declining the prompt exits the process. Accepting,
			// or running with --force, clears the deployed licenses and deploys again.
			System.out.println(ex.getMessage());
			if(force == false && !confirmPrompt("Do you want to overwrite the file? (Y/N)"))
				{
					System.out.println("Deployment of license file(s) aborted.");
					System.exit(0);
				}
			// Otherwise the deployed licenses are cleared and the file is deployed again.
			manager.clearLicenses();
			// The retry is a full call to deployLicense, and the return skips the server update
			// here. That update then runs once, at the end of the innermost call.
			deployLicense(licensePath);
			return;
		}
		catch(LicenseFormatException ex){
			System.out.println(ex.getMessage() + "\n" + licensePath);
		}	
		catch(LicenseIncompatibleException ex){
			System.out.println("The new license could not be deployed. The license file may not be compatible with your product ID.\nPlease contact your Acme salesman.");
		}
		catch(LicenseDeployException ex)
		{			
		    System.out.println("Error while deploying the following license file : "+ licensePath + "\n" + ex.getMessage());
		}
		catch(Exception ex)
		{
			System.out.println(ex.getMessage());
		}
		
		// This point is reached after success and after every handled error except a
		// LicenseException, so the server is pinged even when deployment failed.
		System.out.println("Updating Server...");
		
		if(fetchOperationStatus(ManagerFrame.socket) == 0) {System.out.println("Update complete.");}
		else System.out.println("Server unavailable.");
	}
	
	private void connectServer(){
		try
		{
			// ManagerFrame.port selects the local server. On failure an unconnected Socket is
			// stored so that later calls still have a socket object.
			ManagerFrame.socket = new Socket("localhost",ManagerFrame.port);
		}
		catch(UnknownHostException e) { ManagerFrame.socket = new Socket();}
		catch(IOException e) { ManagerFrame.socket = new Socket();}
	}
		
	/**
	 * Prints the license information
	 **/
	private void printLicenseInfo(LicenseManager manager)
	{
		try
		{
			System.out.println("");
			
			// Without a store there is nothing to list, so the method reports that and returns.
			if (manager.getStore() == null)
			{
				System.out.println("Information not available.");			
				return;
			}
			
			LicenseData data = manager.getStore().getLicenseData();
			// fetchSessions may return null. The resulting NullPointerException is caught by the
			// inner handler, so the per-record listing below still prints.
			Vector sessions = fetchSessions(ManagerFrame.socket);
						
			try {
				System.out.println("Licenses");
				for (int x = 0;x < sessions.size(); x++)
				{	
					Session session = (Session)sessions.get(x);				
					System.out.println("  Session " + (x+1));
					try {
						for (int y = 0;y < session.entryCount(); y++)
						{
							LicenseEntry entry = session.getEntry(y);
							
							// An entry is hidden only when both its product and its feature equal
							// the defaults. Numbering uses y+1, so hidden entries leave gaps in
							// the numbers.
							if (!entry.getProduct().equals(LicenseManager.DEFAULT_PRODUCT) || 
								!entry.getFeature().equals(LicenseManager.DEFAULT_FEATURE)){
								System.out.println("    License " + (y+1));
								System.out.println("      Product :\t" + entry.getProduct());
								System.out.println("      Version :\t" + entry.getVersion());		
								System.out.println("      Feature :\t" + entry.getFeature());
								System.out.println("      Units granted :\t" + entry.getUnits());
							}
						}									
						// A session with no entries gets an explicit line instead of an empty
						// block.
						if (session.entryCount() <= 0) System.out.println("    No license granted");
					}catch(ArrayIndexOutOfBoundsException ex){}
				}
			}catch(NullPointerException ex){}
			catch(ArrayIndexOutOfBoundsException ex){}
			
			// Print out available licenses for each license file
			int x = 0;
			// Walks every record of the local license data and asks the server how many units of
			// each feature are still free.
			while(x < data.getRecordCount()) {
				
				LicenseRecord record= data.getRecord(x);		
				
				System.out.println(record.getLicenseId().getValue());
				System.out.println("  Product : "+record.getProduct().getValue());
				System.out.println("  Version : "+record.getVersion().getValue());
					
					LicenseComponents components = record.getComponents();
					for (int y = 0; y < components.getItemCount(); y++){
						LicenseItem component = components.getItem(y);
						if (record.getProduct().getValue().equals(LicenseManager.DEFAULT_PRODUCT) && 
							component.getFeature().getValue().equals(LicenseManager.DEFAULT_FEATURE) ) continue;
						int availableUnits = queryUnits(ManagerFrame.socket,
								record.getProduct().getValue(),
								component.getFeature().getValue(),
								record.getVersion().getValue());
						
						System.out.println("  "+component.getFeature().getValue());
						// A negative result, meaning no reply or an error status, falls back to
						// the full granted count, so the in-use count becomes 0. For example, 10
						// granted with 4 available gives 6 in use; with no reply it shows 10
						// available and 0 in use.
						if (availableUnits < 0) availableUnits = component.getUnits().getCount();
						int unitsUsed = component.getUnits().getCount()-availableUnits;
						// If the server reports more free units than were granted (for example 12
						// of 10), a ping is sent and the in-use count is forced to 0, while 12 is
						// still printed as available.
						if (availableUnits > component.getUnits().getCount())
						{
							fetchOperationStatus(ManagerFrame.socket);
							unitsUsed = 0;
						}
						System.out.println("    Units granted : " + unitsUsed+"          ");
						System.out.println("    Units available : " + availableUnits+"          ");
					}
					x +=1;
				}			
		}	
		catch(Exception ex) {System.out.println("Information not available.");}
	
	}
	
	/**
	 * Fetches the sessions information
	 * @param socket The socket which the request wil be sent to.
	 **/
	private Vector fetchSessions(Socket socket)
		throws IOException
	{
		Vector sessions = null;
		BufferedReader messageIn;
		BufferedWriter messageOut;
		String response = null;
		
		// A SESSION_INFO request is built with the next counter id. The reply is read the same way
		// as in sendRequest but parsed into Session objects.
		String request = ProtocolTags.REQUEST_TAG + " " + 
		 ProtocolTags.ID_ATTR + 
		 "=\"" + 
		 (requestCounter++) +
		 "\">"+"\r\n";
		
		request = request+"\t"+ProtocolTags.SESSION_INFO+"\r\n";
		request = request+"\t"+ProtocolTags.SESSION_INFO_END+"\r\n";
		request = request+ProtocolTags.END_MARKER+"\r\n";
		
		 try
		{							
		
			//send message out
			messageOut = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(),"UTF8"));
			messageIn = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			messageOut.write(request);
			messageOut.flush();
			
			// Read the reply
			response = messageIn.readLine() + "\n";
			while(messageIn.ready())
			{					
				response += messageIn.readLine() + "\n";
			}									
			
			sessions = parseSessions(response);

		}
		catch(UnknownHostException e) { sessions = null;}
		catch(IOException e) {throw e;}
		catch(NullPointerException e){sessions = null;}
		
		return sessions;
	}
	
	private Vector parseSessions(String xml)
	{		
		Vector sessions = new Vector(10,10);
		// The reply is split on whitespace. Each "<Session>" token starts a block that is
		// collected up to "</Session>", rejoined with CRLF and parsed by a new Session, so the
		// tags must be separate tokens.
		StringTokenizer tokens = new StringTokenizer(xml);
		String currentXml = "";
		while (tokens.hasMoreTokens())
		{
			String currentToken = tokens.nextToken();
			if (currentToken.equals("<Session>"))
			{
				currentXml = "";
				currentXml += currentToken + "\r\n";
				while(!currentToken.equals("</Session>"))
				{
					// If "</Session>" never arrives, nextToken throws NoSuchElementException,
					// which no handler in fetchSessions catches; it reaches the outer catch in
					// printLicenseInfo.
					currentToken = tokens.nextToken();
					currentXml += currentToken + "\r\n";
				}
				Session session = new Session();
				session.parse(currentXml);
				sessions.add(session);
			}
		}
		return sessions;
	}
	
	/**
	 * Queries units
	 * @param socket The socket which the request wil be sent to.
	 **/
	private int queryUnits(Socket socket,String product,String feature,String version)
	{			
		Message response;
		int units = 0;
		int statusCode = 0;
		
		String request = ProtocolTags.REQUEST_TAG + " " + 
						 ProtocolTags.ID_ATTR + 
						 "=\"" + 
						 (requestCounter++) +
						 "\">"+"\r\n";
		
		// The request wraps product, feature and version, each in its own tag pair, inside a
		// GET_AVAILABLE_UNITS block.
		request += "\t"+ProtocolTags.GET_AVAILABLE_UNITS + "\r\n";
		request += "\t\t"+ProtocolTags.PRODUCT_TAG + "\r\n";
		request += "\t\t\t"+product + "\r\n";
		request += "\t\t"+ProtocolTags.PRODUCT_TAG_END + "\r\n";
		
		request += "\t\t"+ProtocolTags.FEATURE_TAG + "\r\n";
		request += "\t\t\t"+feature + "\r\n";
		request += "\t\t"+ProtocolTags.FEATURE_TAG_END + "\r\n";
		
		request += "\t\t"+ProtocolTags.VERSION_TAG + "\r\n";
		request += "\t\t\t"+version + "\r\n";
		request += "\t\t"+ProtocolTags.VERSION_TAG_END + "\r\n";
		
		request += "\t"+ProtocolTags.GET_AVAILABLE_UNITS_END+"\r\n";
		request = request+ProtocolTags.END_MARKER+"\r\n";
		try
		{
			response = sendRequest(socket,request);
			// Units are read before the status. A negative status is returned in place of the
			// units, and a null reply gives -1, so any negative result tells printLicenseInfo to
			// use the granted count instead.
			units = response.getUnits();	
			statusCode = response.getStatus();
			if (statusCode < 0) return statusCode;
			
		}
		catch(NullPointerException e) {units = -1;}
		
		return units;
		
	}
	
	
	/** Basic Integer range **/
	private class IntRange
		{
			public static final int DEFAULT_MIN = 0;
			
			/**
			 * Both bounds are inclusive. A negative min is raised to 0, so IntRange(-5,3) behaves
			 * like IntRange(0,3), and IntRange(0,6) accepts 0 and 6 but not -1 or 7, which is why
			 * the -1 from readInt is always rejected.
			 */
			public IntRange(int min,int max)
			{
				if(min < 0)
					min = 0;
				this.min = min;
				this.max = max;
			}
			
			public boolean contains(int x)
			{
				if (x >= min && x <= max)
					return true;
				
				return false;
			}
			
			private int min,max;
		}
}
