package com.obretia.license.session;

/**
 * Thrown when a request names a session that the server does not hold for its client.
 */
public class SessionException extends Exception
{
    /**
     * Carries only a message text, with no cause attached.
     */
    public SessionException(String message)
    {
        super(message);
    }
}
