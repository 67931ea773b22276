package com.obretia.license.core;

import com.obretia.license.session.ProtocolTags;

/**
 * The id of a session on the license server.
 */
public class SessionId implements java.io.Serializable
{
    /**
     * Stays null when constructed with null; the value is written between the session tags.
     */
    private String value = null;

    public SessionId(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    /**
     * @return the id as whitespace-separated tokens, as Session.parse reads them back
     */
    public String serialize()
    {
        // Each token sits on its own CRLF-terminated line, so a value containing whitespace would
        // not read back as one token.
        return ProtocolTags.SESSION_TAG + "\r\n" + value + "\r\n" + ProtocolTags.SESSION_TAG_END + "\r\n";
    }
}
