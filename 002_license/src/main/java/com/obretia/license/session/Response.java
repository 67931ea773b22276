/*
 * Holds the answer to one request as plain fields that the server fills and reads back. Type, tag,
 * version and sequence are fixed when the object is built. Return code, session, license entry and
 * unit count start null and are set afterwards as the request needs. The has- methods test an
 * optional field for null, so the writer can skip the parts a given answer lacks.
 */
package com.obretia.license.session;

import com.obretia.license.core.SessionId;
import com.obretia.license.network.LicenseEntry;

/**
 * What the server answers to a request, before ClientHandler writes it as text.
 */
public class Response
{
    private String type = null;
    private String tag = null;
    private String version = null;
    /**
     * Boxed so that a missing sequence stays null rather than 0; in the tests a request sent with
     * id 5 comes back with sequence 5.
     */
    private Long sequence = null;
    private Integer returnCode = null;
    private SessionId session = null;
    private LicenseEntry entry = null;
    private Integer units = null;
    private String errorMessage = null;

    /**
     * Answers the given request with its type, sequence and version.
     */
    public Response(Message message)
    {
        // Takes the type, version and sequence from the request and always uses the response tag,
        // so a BeginSession request gets a BeginSession answer.
        this(message.getType(), ProtocolTags.RESPONSE_TAG, message.getProtocolVersion(), message.getSequence());
    }

    public Response(String type, String tag, String version, Long sequence)
    {
        this.type = type;
        this.tag = tag;
        this.version = version;
        this.sequence = sequence;
    }

    public String getType()
    {
        return type;
    }

    public String getVersion()
    {
        return version;
    }

    public Long getSequence()
    {
        return sequence;
    }

    public Integer getReturnCode()
    {
        return returnCode;
    }

    public void setReturnCode(Integer returnCode)
    {
        this.returnCode = returnCode;
    }

    /**
     * True once setSessionId was given a non-null id; passing null clears it again.
     */
    public boolean hasSession()
    {
        return session != null;
    }

    public SessionId getSession()
    {
        return session;
    }

    public void setSessionId(SessionId session)
    {
        this.session = session;
    }

    public boolean hasEntry()
    {
        return entry != null;
    }

    public LicenseEntry getEntry()
    {
        return entry;
    }

    public void setEntry(LicenseEntry entry)
    {
        this.entry = entry;
    }

    /**
     * @return true when a unit count was set
     */
    public boolean hasUnits()
    {
        return units != null;
    }

    public Integer getUnits()
    {
        return units;
    }

    public void setUnits(Integer units)
    {
        this.units = units;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }
}
