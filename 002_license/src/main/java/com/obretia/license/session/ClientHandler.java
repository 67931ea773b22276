/*
 * Serves one client connection of the license server on its own thread. run reads a multi-line
 * request up to the end marker, MessageParser turns it into a Message, and dispatch picks a
 * handler by message type. Each handler queries the shared LicenseManager and formats a Response
 * into the protocol's tagged text through buildResponse. Most failures inside a handler become a
 * return code of -1 instead of ending the read loop. When reading or writing fails, the socket is
 * closed and handed back to the manager through releaseSocket.
 */
package com.obretia.license.session;

import com.obretia.license.network.LicenseEntry;
import com.obretia.license.network.MacAddress;
import com.obretia.license.core.SessionId;
import com.obretia.license.model.LicenseIncompatibleException;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.Socket;
import java.security.NoSuchAlgorithmException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ClientHandler implements java.lang.Runnable
{

    /**
     * Both are set by the constructor. The socket is also the value passed to the LicenseManager
     * on session, license and release calls and on releaseSocket.
     */
    private Socket socket = null;
    private LicenseManager licenseManager = null;

    /**
     * These are working buffers reused for every request. request collects the raw lines of one
     * request. response holds the text last produced and is also written by dispatch and evaluate.
     */
    String request = "";
    String response = "";

    /**
     * These are created in run from the socket streams. The writer encodes UTF-8, while the reader
     * uses the platform's default charset.
     */
    BufferedReader reader = null;
    BufferedWriter writer = null;
    MessageParser messageParser = new MessageParser();

    /**
     * The last response that was sent to the client.
     */
    String lastResponse = "";

    /**
     * Logger for logging messages.
     */
    Logger logger = Logger.getLogger("com.obretia.license.server.LicenseServer");


    //creates a new instance of ClientHandler
    public ClientHandler(Socket s, LicenseManager mgr)
    {
        this.socket = s;
        this.licenseManager = mgr;
    }

    /**
     * This runs only if the garbage collector finalizes the object. It drops the references and
     * closes the socket, ignoring any IOException from the close.
     */
    protected void finalize()
    {
         try
        {

            request = null;
            response = null;
            reader = null;
            writer = null;
            messageParser = null;
            socket.close();
        }
        catch (IOException e) {}
    }

    /**
     * Reads requests from the client, each one ending with a line equal to the
     * end marker, dispatches them and writes the responses back. When the
     * connection fails, the streams are closed and the socket is released
     * from the license manager.
     */
    public void run()
    {

        // An IOException while opening the streams is ignored, and the read loop below is entered
        // anyway.
        try
        {
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), "UTF8"));

        }
        catch (IOException se) {}

        try
        {
            // Only an IOException leaves this loop. That includes the one thrown here when
            // readLine returns null at end of stream.
            while (true) //We wont stop this thread or socket, the client will
            {
                request = reader.readLine();
                if (request == null)
                {
                    throw new IOException("The client closed the connection.");
                }
                // readLine strips the line terminator, so CRLF is added back to keep the request
                // line-separated for MessageParser.
                request = request + "\r\n";
                // Further lines are added only while buffered input is ready without blocking, and
                // a line whose trimmed text equals END_MARKER stops the gathering. For example, if
                // three lines arrive together with the marker last, all three become one request.
                // If the rest of a request has not arrived yet, parsing starts with what has been
                // read so far.
                while (reader.ready())
                {

                    String temp = reader.readLine();
                    request = request + temp;
                    request = request + "\r\n";
                    if ((temp.trim().equals(ProtocolTags.END_MARKER) && reader.ready()) || (temp.trim().equals(ProtocolTags.END_MARKER)))
                    {
                        break;
                    }
                }
                // Each parsed message produces exactly one reply. The manager's activity is
                // updated before the write, and the flush sends the reply before the next blocking
                // read.
                Message message = messageParser.parse(request);
                response = dispatch(message);
                lastResponse = response;
                licenseManager.updateActivity();
                writer.write(response);
                writer.flush();

            } //KeepReading...
        }
        catch (IOException re)
        {
            // Close errors are ignored so that releaseSocket still runs for this connection.
            try
            {
                reader.close();
                writer.close();
                socket.close();
            }
            catch (Exception ex) {}
            licenseManager.releaseSocket(socket);

            System.gc();
        }
    }

    /**
     * Compares the message type with each request type in turn and hands off to the matching
     * handler. SESSION_INFO is answered inline with the manager's server info between SESSION_INFO
     * tags. PING calls initialize on a new PathHolder and replies with a bare CRLF. An unknown
     * type, or a NullPointerException thrown from any branch (for example a null type), yields an
     * ERROR_TYPE reply with sequence 0, version 1.0 and return code -1.
     */
    private String dispatch(Message message)
    {
        try
        {
            if (message.getType().equals(ProtocolTags.BEGIN_SESSION))
            {
                return beginSession(message);
            }
            else if (message.getType().equals(ProtocolTags.END_SESSION))
            {
                return endSession(message);
            }
            else if (message.getType().equals(ProtocolTags.REQUEST_LICENSE))
            {
                return requestLicense(message);
            }
            else if (message.getType().equals(ProtocolTags.RELEASE_LICENSE))
            {
                return releaseLicense(message);
            }
            else if (message.getType().equals(ProtocolTags.EVALUATE))
            {
                return evaluate(message);
            }
            else if (message.getType().equals(ProtocolTags.GET_AVAILABLE_UNITS))
            {
                return getAvailableUnits(message);
            }
            else if (message.getType().equals(ProtocolTags.SET_EVALUATION))
            {
                return setEvaluation(message);
            }
            else if (message.getType().equals(ProtocolTags.SESSION_INFO))
            {
                response = ProtocolTags.RESPONSE_TAG + " " 
                    + ProtocolTags.SEQUENCE_ATTR + "=\"" 
                    + message.getSequence()
                    + "\" "
                    + ProtocolTags.VERSION_ATTR 
                    + "=\"" 
                    + message.getProtocolVersion() 
                    + "\">\r\n";
                response = response + ProtocolTags.SESSION_INFO + "\r\n";
                response = response + licenseManager.getServerInfo() + "\r\n";
                response = response + ProtocolTags.SESSION_INFO_END + "\r\n";
                response = response + ProtocolTags.RESPONSE_END + "\r\n";
                return response;
            }
            else if (message.getType().equals(ProtocolTags.PING))
            {
                new PathHolder().initialize();
                return "\r\n";
            }
            else
            {
                Response response_obj = new Response(ProtocolTags.ERROR_TYPE, ProtocolTags.RESPONSE_TAG, "1.0", new Long(0));
                response_obj.setReturnCode(new Integer( -1));
                return buildResponse(response_obj);
            }

        }
        catch (NullPointerException n)
        {
            Response response_obj = new Response(ProtocolTags.ERROR_TYPE, ProtocolTags.RESPONSE_TAG, "1.0", new Long(0));
            response_obj.setReturnCode(new Integer( -1));
            return buildResponse(response_obj);
        }
    }

    /**
     * Reports the free units for the product, feature and version named in the message. Any
     * exception gives return code -1 and leaves the units unset on the response. The response log
     * then shows 0 units.
     */
    private String getAvailableUnits(Message message)
    {
        int returnCode = 0;
        int number_units = 0;  //Default
        //Create a response
        Response response = new Response(message);
        try
        {
            if (PathHolder.isRequestLogging())
            {
                String log = "";
                log = log + "REQUEST sequence = " + message.getSequence() + " getAvailableUnits\r\n\t";
                log = log + "Product :" + message.getProduct() + "\r\n\t";
                log = log + "Feature : " + message.getFeature() + "\r\n\t";
                log = log + "Version :" + message.getVersion() + "\r\n";
                logger.info(log);

            }
            number_units = licenseManager.getAvailableUnits(message.getProduct(), message.getFeature(), message.getVersion());
            // A negative count from the manager is reported as zero; for example, -3 becomes 0
            // units.
            if (number_units < 0)
            {
                number_units = 0;
            }
            response.setUnits(new Integer(number_units));
        }
        catch (NullPointerException n)
        {
            returnCode = -1;
        }
        catch (Exception e)
        {
            returnCode = -1;
        }
        if (PathHolder.isResponseLogging())
        {
                String log = "";
                log = log + "RESPONSE sequence = " + message.getSequence() + " getAvailableUnits\r\n\t";
                log = log + "Number Units :" + number_units + "\r\n\t";
                log = log + "Return code : " + returnCode + "\r\n";
                logger.info(log);

        }

        response.setReturnCode(new Integer(returnCode));

        return buildResponse(response);
    }

    /**
     * If the message carries a session id, the already opened session is
     * loaded with it. Otherwise a new session is created in the server.
     *
     * @param message the request message
     * @return String - response
     */
    private String beginSession(Message message)
    {
        String log = "REQUEST sequence = " + message.getSequence() + " BeginSession\r\n";

        SessionId sid = null;
        SessionId requestId = null;
        boolean loadingSession = true;
        int errorCode = 1;
        String response = null;
        try
        {
            // A missing session id makes getValue throw a NullPointerException, which switches to
            // the create path below. A NullPointerException raised anywhere else in this block
            // also leads there.
            requestId = message.getSession();
            requestId.getValue(); //This raises an exception if NULL
            // The code returned by openSession goes to the client unchanged as the return code.
            // The reply echoes the session id the client sent.
            errorCode = licenseManager.openSession(message.getSession(), socket);
            log = log + "\tLoading already open session";
            if (PathHolder.isRequestLogging())
            {
				logger.log(Level.INFO, log);
            }
            Response response_obj = new Response(message);
            response_obj.setSessionId(message.getSession());
            response_obj.setReturnCode(new Integer(errorCode));
            if (PathHolder.isResponseLogging())
            {
                    String log2 = "";
                    log2 = log2 + "RESPONSE sequence = " + message.getSequence() + "BeginSession\r\n\t";
                    log2 = log2 + "Return code : " + errorCode + "\r\n";
                    logger.info(log2);
            }
            response = buildResponse(response_obj);
        }
        catch (NullPointerException n)
        {
            loadingSession = false;
        }
        if (loadingSession == false)
        {
            log = log + "\tCreating new session";
            if (PathHolder.isRequestLogging())
            {
            	logger.log(Level.INFO, log);
            }

            sid = null;
            // The create path starts again from return code 0. Only a NoSuchAlgorithmException
            // from createSession changes it to -1, and in that case sid stays null in the reply.
            errorCode = 0;
            //the session creation below may fail, which sets the error return code
            try
            {
                sid = licenseManager.createSession(socket);
            }
            catch (NoSuchAlgorithmException e)
            {
                errorCode = -1;
            }

            Response response_obj = new Response(message);
            response_obj.setSessionId(sid);
            response_obj.setReturnCode(new Integer(errorCode));
            if (PathHolder.isResponseLogging())
            {

                    String log2 = "";
                    log2 = log2 + "RESPONSE sequence = " + message.getSequence() + "BeginSession\r\n\t";
                    log2 = log2 + "Return code : " + errorCode + "\r\n";
                    logger.info(log2);

            }
            response = buildResponse(response_obj);
        }//create if loading session test
        return response;
    } //beginSession

    /**
     * Closes the session given in the message.
     *
     * @param message the request message
     * @return String response
     */
    private String endSession(Message message)
    {
        if (PathHolder.isRequestLogging())
        {

            String log = "REQUEST sequence = " + message.getSequence() + " EndSession\r\n";

            logger.info(log);

        }

        int errorCode = 0;
        try
        {
            // The code returned by closeSession is passed back on success. A SessionException or a
            // NullPointerException (for example from a missing session) gives -1. Only the return
            // code is placed in the reply.
            errorCode = licenseManager.closeSession(socket, message.getSession());
        }
        catch (SessionException s)
        {
            errorCode =  -1;
        }
        catch (NullPointerException n)
        {
            errorCode = -1;
        }
        Response response_obj = new Response(message);
        response_obj.setReturnCode(new Integer(errorCode));
        if (PathHolder.isResponseLogging())
        {
                String log2 = "";
                log2 = log2 + "RESPONSE sequence = " + message.getSequence() + " EndSession\r\n\t";
                log2 = log2 + "Return code : " + errorCode + "\r\n";
                logger.info(log2);

        }
        return buildResponse(response_obj);
    } //endSession

    /**
     * This method will always return a response.  The response
     * will indicate an error, or contain the granted license entry. <br>
     * <br>
     * @param message the request message
     **/
    private String requestLicense(Message message)
    {
        String log = "REQUEST sequence = " + message.getSequence() + " RequestLicense\r\n\t";

        int errorCode = 0;
        LicenseEntry entry = null;
        String product = null;
        String feature = null;
        String version = null;
        int units = 0;
        boolean grantPartial = false;
        long confirmTime = 0;
        SessionId sid = null;
        // The reply object is made from the request before anything can fail, so every path sends
        // exactly one reply.
        Response response_obj = new Response(message);
        try
        {
            sid = message.getSession();
            product = message.getProduct();
            feature = message.getFeature();
            version = message.getVersion();
            units = message.getUnits();
            grantPartial = message.isGrantPartial();
            confirmTime = message.getConfirmTime();
            // With request logging on, a missing session makes sid.getValue throw here, before the
            // manager is asked, and the request ends with -1.
            if (PathHolder.isRequestLogging())
            {
                    log = log + "Session : " + sid.getValue() + "\r\n\t";
                    log = log + "Product : " + product + "\r\n\t";
                    log = log + "Feature : " + feature + "\r\n\t";
                    log = log + "Version : " + version + "\r\n\t";
                    log = log + "Number of units : " + units + "\r\n\t";
                    log = log + "Grant partial : " + Boolean.toString(grantPartial) + "\r\n\t";
                    log = log + "Confirm Time : " + confirmTime + "\r\n";
                    logger.info(log);

            }

            // The entry returned by the manager is sent back as it is.
            entry = licenseManager.requestLicense(socket, sid, product, feature, version, units, grantPartial, confirmTime);
            response_obj.setEntry(entry);
        }
        catch (SessionException s)
        {
            errorCode =  -1;
            // On any failure the reply still carries an entry block naming the requested product,
            // feature and version with 0 units. Values read before the failure are used, and any
            // read later stay null.
            entry = new LicenseEntry(product, feature, version, 0);
            response_obj.setEntry(entry);
        }
        catch (NullPointerException n)
        {
            entry = new LicenseEntry(product, feature, version, 0);
            errorCode =  -1;
            response_obj.setEntry(entry);
        }
        catch (Exception e)
        {
            entry = new LicenseEntry(product, feature, version, 0);
            errorCode =  -1;
            response_obj.setEntry(entry);
        }
        finally
        {
            // The return code is set in finally, so it is present on both the success and the
            // failure paths.
            response_obj.setReturnCode(new Integer(errorCode));
        }
        if (PathHolder.isResponseLogging())
        {
                String log2 = "";
                log2 = log2 + "RESPONSE sequence = " + message.getSequence() + " RequestLicense\r\n\t";
                // This guard covers a null entry returned by the manager. The return code is
                // logged either way.
                try
                {
                    log2 = log2 + "Product : " + entry.getProduct() + "\r\n\t";
                    log2 = log2 + "Feature : " + entry.getFeature() + "\r\n\t";
                    log2 = log2 + "Version : " + entry.getVersion() + "\r\n\t";
                    log2 = log2 + "Number of units : " + entry.getUnits() + "\r\n\t";
                }
                catch (NullPointerException n)
                {}
                log2 = log2 + "Return code : " + errorCode + "\r\n";
                logger.info(log2);

        }

        return buildResponse(response_obj);
    }

    /**
     * Refreshes the licenses for each MAC address in turn until a license
     * identity is found, then commits the evaluation. The return code is -1
     * when none was found. <br>
     * <br>
     */
     private String evaluate(Message message)
    {
        // If anything outside the per-MAC attempts throws, the empty string set here is returned,
        // and run writes nothing back for this request.
        response = "";
        try
        {
            int errorCode = 0;
            // MacAddress is static state shared by every caller. reset returns it to the start,
            // and advance moves it on after each attempt. The loop ends when no current MAC
            // remains or as soon as an id is cached. Each failure of a single refresh is ignored
            // so that the next MAC can be tried.
            MacAddress.reset();
            while (MacAddress.getCurrentMac() != null && MacAddress.hasCachedId() == false)
            {
                try
                {
                    licenseManager.refreshLicenses();                    
                }
                catch(FileNotFoundException fe)
                {
                    //Ignored: the next MAC is tried
                }
                catch(LicenseIncompatibleException le)
                {
                    //Ignored: the next MAC is tried
                }
                catch(Exception e)
                {
                    //Ignored: the next MAC is tried
                }
                MacAddress.advance();
            }
            // The evaluation flag is set whether or not an id was found, but commitEvaluation runs
            // only when one was.
            MacAddress.setEvaluation(true);
            if (MacAddress.hasCachedId()== false)
            {
                errorCode = -1;
            }
            else
            {
                licenseManager.commitEvaluation();
            }
            Response response_obj = new Response(message);
            response_obj.setReturnCode(new Integer(errorCode));
            response = buildResponse(response_obj);
        }
        catch(Exception genericE)
        {
            //fall thru so we return empty response
        }
        return response;
    }

    /**
     * Returns units to the manager for the session, product, feature and version in the message,
     * and replies with the count the manager reports as remaining. A LicenseInstanceException,
     * SessionException or NullPointerException gives -1 with 0 remaining. The request log is
     * written only after a successful release.
     */
    private String releaseLicense(Message message)
    {
         String log = "REQUEST sequence = " + message.getSequence() + " ReleaseLicense\r\n\t";

        int remaining = 0;
        int errorCode = 0;
        try
        {
            remaining = licenseManager.releaseLicense(socket, message.getSession(), message.getProduct(), message.getFeature(), message.getVersion(), message.getUnits().intValue());
            if (PathHolder.isRequestLogging())
            {

                    log = log + "Session : " + message.getSession().getValue() + "\r\n\t";
                    log = log + "Product : " + message.getProduct() + "\r\n\t";
                    log = log + "Feature : " + message.getFeature() + "\r\n\t";
                    log = log + "Version : " + message.getVersion() + "\r\n\t";
                    log = log + "Number of units : " + message.getUnits().intValue() + "\r\n\t";
                    logger.info(log);

            }
        }
        catch (LicenseInstanceException l)
        {
            errorCode =  -1;
        }
        catch (SessionException s)
        {
            errorCode =  -1;
        }
        catch (NullPointerException n)
        {
            errorCode =  -1;
        }

        Response response_obj = new Response(message);
        response_obj.setUnits(new Integer(remaining));
        response_obj.setReturnCode(new Integer(errorCode));
        if (PathHolder.isResponseLogging())
        {
                String log2 = "";
                log2 = log2 + "RESPONSE sequence = " + message.getSequence() + " ReleaseLicense\r\n\t";
                // This line calls getSession().getValue() outside any try. With response logging
                // on, a missing session raises a NullPointerException here, and dispatch turns it
                // into its generic error reply.
                log2 = log2 + "Session : " + message.getSession().getValue() + "\r\n\t";
                log2 = log2 + "Units remaining : " + remaining + "\r\n\t";
                log2 = log2 + "Return code : " + errorCode + "\r\n";
                logger.info(log2);

        }

        return buildResponse(response_obj);
    }

    /**
     * Writes a response object in the protocol's text form. <br>
     * <br>
     * @param r the response object
     */
    private String buildResponse(Response r)
    {
        String response_type = r.getType();
        long request_sequence = 0;

        String response = null;
        // Any NullPointerException while reading the sequence falls back to 0. The opening tag is
        // built in finally, so it is written in either case.
        try
        {
            request_sequence = r.getSequence();
        }
        catch (NullPointerException e)
        {
            request_sequence = 0;
        }
        finally
        {
            response = ProtocolTags.RESPONSE_TAG + " " 
                + ProtocolTags.SEQUENCE_ATTR + "=\"" 
                + request_sequence 
                + "\" "
                + ProtocolTags.VERSION_ATTR + "=\"" 
                + r.getVersion() + "\">\r\n";
        }
        // The type tag sits at one tab, child tags at two tabs and their values at three. Each
        // optional block is written only when the Response carries that part.
        response = response + "\t" +  response_type + "\r\n";
        if (r.hasSession())
        {
            response = response + "\t\t" + ProtocolTags.SESSION_TAG + "\r\n";
            response = response + "\t\t\t" + r.getSession().getValue() + "\r\n";
            response = response + "\t\t" + ProtocolTags.SESSION_TAG_END + "\r\n";
        }
        if (r.hasUnits())
        {
            // Units are written only for RELEASE_LICENSE and GET_AVAILABLE_UNITS replies. A
            // response of any other type with units set leaves them out.
            if (r.getType().equals(ProtocolTags.RELEASE_LICENSE) || r.getType().equals(ProtocolTags.GET_AVAILABLE_UNITS))
            {
                response = response + "\t\t" + ProtocolTags.VALUE_TAG + "\r\n";
                response = response + "\t\t\t" + r.getUnits().toString() + "\r\n";
                response = response + "\t\t" + ProtocolTags.VALUE_TAG_END + "\r\n";
            }
        }
        if (r.hasEntry())
        {
            LicenseEntry entry = r.getEntry();
            response = response + "\t\t" + ProtocolTags.PRODUCT_TAG + "\r\n";
            response = response + "\t\t\t" + entry.getProduct() + "\r\n";
            response = response + "\t\t" + ProtocolTags.PRODUCT_TAG_END + "\r\n";
            response = response + "\t\t" + ProtocolTags.FEATURE_TAG + "\r\n";
            response = response + "\t\t\t" + entry.getFeature() + "\r\n";
            response = response + "\t\t" + ProtocolTags.FEATURE_TAG_END + "\r\n";
            response = response + "\t\t" + ProtocolTags.VERSION_TAG + "\r\n";
            response = response + "\t\t\t" + entry.getVersion() + "\r\n";
            response = response + "\t\t" + ProtocolTags.VERSION_TAG_END + "\r\n";

            // An entry's unit count uses the same VALUE tag as the unit block above.
            response = response + "\t\t" + ProtocolTags.VALUE_TAG + "\r\n";
            response = response + "\t\t\t" + entry.getUnits() + "\r\n";
            response = response + "\t\t" + ProtocolTags.VALUE_TAG_END + "\r\n";
        }
        if (r.getErrorMessage() != null)
        {
            response = response + "\t\t" + ProtocolTags.ERROR_TAG + "\r\n";
            response = response + "\t\t\t" + r.getErrorMessage() + "\r\n";
            response = response + "\t\t" + ProtocolTags.ERROR_TAG_END + "\r\n";
        }

        // Every Response passed here must have a return code set, because intValue is called on it
        // with no null check.
        Integer return_code = r.getReturnCode();

        response = response + "\t\t" + ProtocolTags.RETURN_CODE_TAG + "\r\n";
            response = response + "\t\t\t" + return_code.intValue() + "\r\n";
            response = response + "\t\t" + ProtocolTags.RETURN_CODE_END + "\r\n";
        // The closing tag is picked to match the response type. Any type not listed here gets
        // UNKNOWN_END.
        if (response_type.equals(ProtocolTags.BEGIN_SESSION))
        {
            response = response + "\t" + ProtocolTags.BEGIN_SESSION_END + "\r\n";
        }
        else if (response_type.equals(ProtocolTags.END_SESSION))
        {
            response = response + "\t" + ProtocolTags.END_SESSION_END + "\r\n";
        }
        else if (response_type.equals(ProtocolTags.REQUEST_LICENSE))
        {
            response = response + "\t" + ProtocolTags.REQUEST_LICENSE_END + "\r\n";
        }
        else if (response_type.equals(ProtocolTags.RELEASE_LICENSE))
        {
            response = response + "\t" + ProtocolTags.RELEASE_LICENSE_END + "\r\n";
        }
        else if (response_type.equals(ProtocolTags.EVALUATE))
        {
             response = response + "\t" + ProtocolTags.EVALUATE_END + "\r\n";
        }
        else if (response_type.equals(ProtocolTags.GET_AVAILABLE_UNITS))
        {
             response = response + "\t" + ProtocolTags.GET_AVAILABLE_UNITS_END + "\r\n";
        }
        else if (response_type.equals(ProtocolTags.SET_EVALUATION))
        {
             response = response + "\t" + ProtocolTags.SET_EVALUATION_END + "\r\n";
        }
        else
        {
            response = response + "\t" + ProtocolTags.UNKNOWN_END+ "\r\n";
        }

        response = response + ProtocolTags.RESPONSE_END + "\r\n";
        return response;
    }

    /**
     * Commits the evaluation only when the message's flag equals Boolean.TRUE; a null or false
     * flag skips the commit. Either way, the reply carries the manager's evaluation count as units
     * with return code 0.
     */
    private String setEvaluation(Message message)
    {
        Response response_obj = new Response(message);
        if(message.getEvaluationFlag() != null)
        {
            if(message.getEvaluationFlag().equals(Boolean.TRUE))
            {
               licenseManager.commitEvaluation();
            }
        }
        response_obj.setUnits(new Integer(licenseManager.getEvaluationCount()));
        response_obj.setReturnCode(new Integer(0));
        return buildResponse(response_obj);
    }
}
