/*
 * Checks that one MessageParser reads both the requests sent by tools and licensed programs and
 * the responses written by the server into Message values. Each test passes literal protocol text
 * and checks the type, the sequence and the inner fields, including how absent or non-numeric
 * fields come back as null, false or 0. Values inside inner tags are surrounded by line breaks and
 * tabs, so the expected results show that the parser trims them.
 */
package com.obretia.license.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The requests as the tools and the licensed programs write them, and the answers as the server writes them.
 */
public class MessageParserTest
{
    private final MessageParser parser = new MessageParser();

    @Test
    public void readsTheRequestsThatTheToolsSend()
    {
        // An empty Evaluation tag is enough to give TRUE. When the tag is left out, the flag is
        // null rather than false, so "not given" stays apart from any explicit value.
        Message status = parser.parse("<Request id=\"3\">\r\n\t<SetEvaluation>\r\n\t\t<Evaluation/>\r\n\t</SetEvaluation>\r\n</Request>\r\n");
        assertEquals(ProtocolTags.SET_EVALUATION, status.getType());
        assertEquals(Long.valueOf(3), status.getSequence());
        assertEquals(Boolean.TRUE, status.getEvaluationFlag());
        assertNull(parser.parse("<Request id=\"4\">\r\n\t<SetEvaluation>\r\n\t</SetEvaluation>\r\n</Request>\r\n").getEvaluationFlag());

        Message ping = parser.parse("<Request id=\"0\">\r\n\t<Ping>\r\n\t</Ping>\r\n</Request>\r\n");
        assertEquals(ProtocolTags.PING, ping.getType());

        Message units = parser.parse("<Request id=\"9\">\r\n\t<GetAvailableUnits>\r\n\t\t<Product>\r\n\t\t\tprod\r\n\t\t</Product>\r\n"
            + "\t\t<Feature>\r\n\t\t\tfeat\r\n\t\t</Feature>\r\n\t\t<Version>\r\n\t\t\t2.0\r\n\t\t</Version>\r\n\t</GetAvailableUnits>\r\n</Request>\r\n");
        assertEquals(ProtocolTags.GET_AVAILABLE_UNITS, units.getType());
        assertEquals("prod", units.getProduct());
        assertEquals("feat", units.getFeature());
        assertEquals("2.0", units.getVersion());
        // Tags that are absent give null for units and session instead of a default.
        assertNull(units.getUnits());
        assertNull(units.getSession());
    }

    @Test
    public void readsALicenseRequestWithEveryInnerTag()
    {
        Message request = parser.parse("<Request id=\"12\" version=\"1.0\">\r\n\t<RequestLicense>\r\n\t\t<SessionID>\r\n\t\t\tabc\r\n\t\t</SessionID>\r\n"
            + "\t\t<Product>\r\n\t\t\tp\r\n\t\t</Product>\r\n\t\t<Value>\r\n\t\t\t4\r\n\t\t</Value>\r\n"
            + "\t\t<GrantPartial>\r\n\t\t\ttrue\r\n\t\t</GrantPartial>\r\n\t\t<ConfirmTime>\r\n\t\t\t30\r\n\t\t</ConfirmTime>\r\n"
            + "\t</RequestLicense>\r\n</Request>\r\n");
        assertEquals(ProtocolTags.REQUEST_LICENSE, request.getType());
        // The version attribute is returned as the protocol version, while the id attribute gives
        // the sequence.
        assertEquals("1.0", request.getProtocolVersion());
        assertEquals("abc", request.getSession().getValue());
        assertEquals(Integer.valueOf(4), request.getUnits());
        assertTrue(request.isGrantPartial());
        assertEquals(30, request.getConfirmTime());

        // A non-numeric id and a non-numeric Value both come back as null rather than failing, and
        // GrantPartial reads false when it is absent.
        Message bad = parser.parse("<Request id=\"x\">\r\n\t<ReleaseLicense>\r\n\t\t<Value>\r\n\t\t\tmany\r\n\t\t</Value>\r\n\t</ReleaseLicense>\r\n</Request>\r\n");
        assertNull(bad.getSequence());
        assertNull(bad.getUnits());
        assertFalse(bad.isGrantPartial());
    }

    @Test
    public void readsTheAnswersOfTheServer()
    {
        // Responses carry the number in a sequence attribute instead of id, and ReturnCode is
        // returned as the status, here -1.
        Message answer = parser.parse("<Response sequence=\"7\" version=\"1.0\">\n\t<GetAvailableUnits>\n\t\t<Value>\n\t\t\t3\n\t\t</Value>\n"
            + "\t\t<ReturnCode>\n\t\t\t-1\n\t\t</ReturnCode>\n\t</GetAvailableUnits>\n</Response>\n");
        assertEquals(ProtocolTags.GET_AVAILABLE_UNITS, answer.getType());
        assertEquals(Long.valueOf(7), answer.getSequence());
        assertEquals(Integer.valueOf(3), answer.getUnits());
        assertEquals(-1, answer.getStatus());

        // A line with no message gives no type and a status of 0.
        Message ping = parser.parse("\n");
        assertNull(ping.getType());
        assertEquals(0, ping.getStatus());
    }
}
