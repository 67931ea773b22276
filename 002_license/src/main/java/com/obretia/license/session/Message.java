package com.obretia.license.session;

import com.obretia.license.core.SessionId;

/**
 * A request or an answer of the protocol, as MessageParser reads it.
 */
public class Message
{
    /**
     * The fields are package-private so MessageParser can fill them directly. Anything the text
     * does not carry keeps the default set here.
     */
    String type = null;
    Long sequence = null;
    String protocolVersion = null;
    SessionId session = null;
    String product = null;
    String feature = null;
    String version = null;
    Integer units = null;
    /**
     * These four are primitives, so an absent tag reads as false or 0 rather than null, unlike the
     * boxed fields above.
     */
    boolean grantPartial = false;
    long confirmTime = 0;
    Boolean evaluationFlag = null;
    int status = 0;

    public String getType()
    {
        return type;
    }

    /**
     * @return the id of a request, or the sequence of an answer
     */
    public Long getSequence()
    {
        return sequence;
    }

    /**
     * @return the value of the message's version attribute
     */
    public String getProtocolVersion()
    {
        return protocolVersion;
    }

    public SessionId getSession()
    {
        return session;
    }

    public String getProduct()
    {
        return product;
    }

    public String getFeature()
    {
        return feature;
    }

    public String getVersion()
    {
        return version;
    }

    public Integer getUnits()
    {
        return units;
    }

    public boolean isGrantPartial()
    {
        return grantPartial;
    }

    public long getConfirmTime()
    {
        return confirmTime;
    }

    /**
     * @return TRUE when the message carries the evaluation tag, null otherwise
     */
    public Boolean getEvaluationFlag()
    {
        return evaluationFlag;
    }

    /**
     * @return the return code of an answer, 0 when it carries none
     */
    public int getStatus()
    {
        return status;
    }
}
