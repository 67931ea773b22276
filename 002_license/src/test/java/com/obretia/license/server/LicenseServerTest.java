/*
 * Drives one server through real sockets; the server is started once for the whole class. Each
 * test builds a request text, sends it, and parses the reply with MessageParser to check its
 * status, type, sequence and returned values. In these assertions status 0 marks an accepted
 * request and -1 a refused one. Tests that write licenses.dat or server.properties into the shared
 * folder delete or restore the file afterwards, because every test here talks to the same server
 * and folder.
 */
package com.obretia.license.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obretia.license.session.Message;
import com.obretia.license.session.MessageParser;
import com.obretia.license.session.ProtocolTags;

import java.net.Socket;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each request type, as a licensed program sends it over a socket to the server started by its main.
 */
public class LicenseServerTest
{
    /**
     * Static, so a session or file left behind by one test is visible to the next.
     */
    private static TestServer server;

    @BeforeClass
    public static void start() throws Exception
    {
        server = new TestServer();
    }

    private static Message ask(Socket socket, String type, String inner) throws Exception
    {
        // Parses the whole answer, which send reads up to the closing Response line.
        return new MessageParser().parse(TestServer.send(socket, TestServer.request(type, inner)));
    }

    private static String session(String id)
    {
        // Puts the id on its own line between the SessionID tags, in the same layout that request
        // uses for the type's tag; the id "unknown" names a session the server never issued.
        return "\t\t" + ProtocolTags.SESSION_TAG + "\r\n\t\t\t" + id + "\r\n\t\t" + ProtocolTags.SESSION_TAG_END + "\r\n";
    }

    private static String units(String product, int units)
    {
        // Inner tags for product p with feature f, version 1.0 and the unit count in Value; for
        // GetAvailableUnits the count 0 only fills the tag.
        return "\t\t<Product>\r\n\t\t\t" + product + "\r\n\t\t</Product>\r\n\t\t<Feature>\r\n\t\t\tf\r\n\t\t</Feature>\r\n"
            + "\t\t<Version>\r\n\t\t\t1.0\r\n\t\t</Version>\r\n\t\t<Value>\r\n\t\t\t" + units + "\r\n\t\t</Value>\r\n";
    }

    @Test
    public void beginSessionGivesANewIdThatANewConnectionTakesUpAgain() throws Exception
    {
        Socket first = server.connect();
        Message begun = ask(first, ProtocolTags.BEGIN_SESSION, "");
        assertEquals(0, begun.getStatus());
        assertEquals(ProtocolTags.BEGIN_SESSION, begun.getType());
        // The request built by TestServer.request carries id 5, and the answer echoes it as its
        // sequence.
        assertEquals(Long.valueOf(5), begun.getSequence());
        String id = begun.getSession().getValue();
        first.close();

        Socket second = server.connect();
        // A new connection that resends the id in BeginSession gets the same session back rather
        // than a new one, while an id the server never issued is refused.
        Message again = ask(second, ProtocolTags.BEGIN_SESSION, session(id));
        assertEquals(0, again.getStatus());
        assertEquals(id, again.getSession().getValue());
        assertEquals(-1, ask(second, ProtocolTags.BEGIN_SESSION, session("unknown")).getStatus());
        assertEquals(0, ask(second, ProtocolTags.END_SESSION, session(id)).getStatus());
        second.close();
    }

    @Test
    public void endSessionOfAnUnknownOrAnotherConnectionsSessionIsRefused() throws Exception
    {
        Socket owner = server.connect();
        String id = ask(owner, ProtocolTags.BEGIN_SESSION, "").getSession().getValue();
        Socket other = server.connect();
        // A session is tied to the connection that began it: another socket cannot end it, and
        // when the owner ends it twice the second attempt fails.
        assertEquals(-1, ask(other, ProtocolTags.END_SESSION, session(id)).getStatus());
        assertEquals(-1, ask(other, ProtocolTags.END_SESSION, session("unknown")).getStatus());
        assertEquals(0, ask(owner, ProtocolTags.END_SESSION, session(id)).getStatus());
        assertEquals(-1, ask(owner, ProtocolTags.END_SESSION, session(id)).getStatus());
        owner.close();
        other.close();
    }

    @Test
    public void requestLicenseIsRefusedWhileNoLicenseForThisMachineIsDeployed() throws Exception
    {
        Socket socket = server.connect();
        String id = ask(socket, ProtocolTags.BEGIN_SESSION, "").getSession().getValue();
        String partial = "\t\t" + ProtocolTags.GRANT_PARTIAL_TAG + "\r\n\t\t\ttrue\r\n\t\t</GrantPartial>\r\n";
        Message refused = ask(socket, ProtocolTags.REQUEST_LICENSE, session(id) + units("p", 2) + partial);
        assertEquals(-1, refused.getStatus());
        assertEquals("p", refused.getProduct());
        // Even when refused, the answer names the product asked for and reports 0 units.
        assertEquals(Integer.valueOf(0), refused.getUnits());

        // a live license file issued for another product ID grants nothing either
        server.write("licenses.dat", TestServer.OTHER_ID_LICENSE);
        try
        {
            assertEquals(-1, ask(socket, ProtocolTags.REQUEST_LICENSE, session(id) + units("p", 2) + partial).getStatus());
            Message available = ask(socket, ProtocolTags.GET_AVAILABLE_UNITS, units("p", 0));
            assertEquals(0, available.getStatus());
            assertEquals(Integer.valueOf(0), available.getUnits());
        }
        finally
        {
            // Writing an empty file returns it so it can be deleted, which leaves no licenses.dat
            // for the other tests; being in finally, this also runs after a failed assertion.
            server.write("licenses.dat", "").delete();
        }
        socket.close();
    }

    @Test
    public void releaseOfAnEntryNotHeldIsRefused() throws Exception
    {
        Socket socket = server.connect();
        String id = ask(socket, ProtocolTags.BEGIN_SESSION, "").getSession().getValue();
        Message released = ask(socket, ProtocolTags.RELEASE_LICENSE, session(id) + units("p", 1));
        assertEquals(-1, released.getStatus());
        assertEquals(Integer.valueOf(0), released.getUnits());
        socket.close();
    }

    @Test
    public void getAvailableUnitsWithNothingDeployedIsZero() throws Exception
    {
        Socket socket = server.connect();
        Message available = ask(socket, ProtocolTags.GET_AVAILABLE_UNITS, units("p", 0));
        assertEquals(0, available.getStatus());
        assertEquals(Integer.valueOf(0), available.getUnits());
        socket.close();
    }

    @Test
    public void evaluateWithNothingDeployedFindsNoLicenseIdentity() throws Exception
    {
        Socket socket = server.connect();
        assertEquals(-1, ask(socket, ProtocolTags.EVALUATE, "").getStatus());
        socket.close();
    }

    @Test
    public void setEvaluationAnswersTheStatus() throws Exception
    {
        Socket socket = server.connect();
        // The Evaluation tag stands alone on its line, with no value.
        Message answer = ask(socket, ProtocolTags.SET_EVALUATION, "\t\t" + ProtocolTags.EVALUATION_TAG + "\r\n");
        assertEquals(ProtocolTags.SET_EVALUATION, answer.getType());
        assertEquals(0, answer.getStatus());
        socket.close();
    }

    @Test
    public void sessionInfoListsTheOpenSessions() throws Exception
    {
        Socket socket = server.connect();
        String id = ask(socket, ProtocolTags.BEGIN_SESSION, "").getSession().getValue();
        // Read as raw text because the session list is checked as text: each session appears as a
        // Session block, with its id on the line after the SessionID tag.
        String info = TestServer.send(socket, TestServer.request(ProtocolTags.SESSION_INFO, ""));
        assertTrue(info, info.contains("<Session>\n" + ProtocolTags.SESSION_TAG + "\n" + id + "\n"));
        assertTrue(info.endsWith(ProtocolTags.SESSION_INFO_END + "\n" + ProtocolTags.RESPONSE_END + "\n"));
        socket.close();
    }

    @Test
    public void pingTakesUpTheSavedSettings() throws Exception
    {
        Socket socket = server.connect();
        server.write("server.properties", "port=" + server.port + "\nrequestTrace=true\n");
        // A ping is answered with an empty line, which is where send stops; request logging is on
        // afterwards, as the next assertion checks.
        assertEquals("\n", TestServer.send(socket, TestServer.request(ProtocolTags.PING, "")));
        assertTrue(com.obretia.license.session.PathHolder.isRequestLogging());
        // Puts back the port-only settings that TestServer wrote at start, dropping requestTrace.
        server.write("server.properties", "port=" + server.port + "\n");
        socket.close();
    }

    @Test
    public void anUnknownRequestGetsTheErrorAnswer() throws Exception
    {
        Socket socket = server.connect();
        // A type the server does not know gets an Error answer closed by the UNKNOWN_END tag, with
        // a sequence but no session.
        String answer = TestServer.send(socket, TestServer.request("<Unknown>", ""));
        Message error = new MessageParser().parse(answer);
        assertEquals(ProtocolTags.ERROR_TYPE, error.getType());
        assertEquals(-1, error.getStatus());
        assertTrue(answer.contains(ProtocolTags.UNKNOWN_END));
        assertNotNull(error.getSequence());
        assertNull(error.getSession());
        socket.close();
    }
}
