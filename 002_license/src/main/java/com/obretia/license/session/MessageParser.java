/*
 * Turns the text of a protocol request or answer into a Message. parse reads the first line for
 * the sequence and version attributes, then walks the remaining lines. The evaluation tag sets a
 * flag, the first opening tag becomes the type, and each recognized value tag takes the next line
 * through setValue, with parseLong backing the numeric fields. Unrecognized lines are ignored, so
 * a message with unknown tags still parses.
 */
package com.obretia.license.session;

import com.obretia.license.core.SessionId;

import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads a request or an answer of the protocol into a Message. The first line holds the
 * attributes, the first opening tag after it is the type, and each inner tag is followed by
 * its value on the next line.
 */
public class MessageParser
{
    /**
     * Matches name="value" pairs; the value may be empty but holds no quote.
     */
    private static final Pattern ATTRIBUTE = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    public Message parse(String text)
    {
        Message message = new Message();
        // The second argument is a set of delimiters, so CR and LF each split lines and empty
        // lines never appear as tokens.
        StringTokenizer lines = new StringTokenizer(text, "\r\n");
        if (lines.hasMoreTokens())
        {
            Matcher attribute = ATTRIBUTE.matcher(lines.nextToken());
            while (attribute.find())
            {
                String name = attribute.group(1);
                if (name.equals(ProtocolTags.ID_ATTR) || name.equals(ProtocolTags.SEQUENCE_ATTR))
                {
                    // The id of a request and the sequence of an answer share this field; when
                    // both appear the later one wins, and a non-numeric value leaves it null.
                    message.sequence = parseLong(attribute.group(2));
                }
                else if (name.equals(ProtocolTags.VERSION_ATTR))
                {
                    message.protocolVersion = attribute.group(2);
                }
            }
        }
        while (lines.hasMoreTokens())
        {
            String tag = lines.nextToken().trim();
            // Checked first, so the evaluation tag never becomes the type.
            if (tag.equals(ProtocolTags.EVALUATION_TAG))
            {
                message.evaluationFlag = Boolean.TRUE;
            }
            else if (!tag.startsWith("</") && tag.startsWith("<") && message.type == null)
            {
                message.type = tag;
            }
            else if (lines.hasMoreTokens() && isValueTag(tag))
            {
                // The next line is taken as the value whatever it holds, even if it is a tag; a
                // value tag on the last line is skipped.
                setValue(message, tag, lines.nextToken().trim());
            }
        }
        return message;
    }

    private boolean isValueTag(String tag)
    {
        return tag.equals(ProtocolTags.SESSION_TAG) || tag.equals(ProtocolTags.PRODUCT_TAG)
            || tag.equals(ProtocolTags.FEATURE_TAG) || tag.equals(ProtocolTags.VERSION_TAG)
            || tag.equals(ProtocolTags.VALUE_TAG) || tag.equals(ProtocolTags.GRANT_PARTIAL_TAG)
            || tag.equals(ProtocolTags.CONFIRM_TIME_TAG) || tag.equals(ProtocolTags.RETURN_CODE_TAG);
    }

    private void setValue(Message message, String tag, String value)
    {
        if (tag.equals(ProtocolTags.SESSION_TAG))
        {
            message.session = new SessionId(value);
        }
        else if (tag.equals(ProtocolTags.PRODUCT_TAG))
        {
            message.product = value;
        }
        else if (tag.equals(ProtocolTags.FEATURE_TAG))
        {
            message.feature = value;
        }
        else if (tag.equals(ProtocolTags.VERSION_TAG))
        {
            message.version = value;
        }
        else if (tag.equals(ProtocolTags.GRANT_PARTIAL_TAG))
        {
            // Only "true", in any letter case, gives true; anything else gives false.
            message.grantPartial = Boolean.valueOf(value).booleanValue();
        }
        else
        {
            //a count that is not a number is left unset
            Long number = parseLong(value);
            if (number != null && tag.equals(ProtocolTags.VALUE_TAG))
            {
                // intValue keeps the low 32 bits, so 4294967297 becomes 1.
                message.units = new Integer(number.intValue());
            }
            else if (number != null && tag.equals(ProtocolTags.CONFIRM_TIME_TAG))
            {
                message.confirmTime = number.longValue();
            }
            else if (number != null)
            {
                // Only RETURN_CODE_TAG reaches here, since isValueTag lets no other remaining tag
                // through.
                message.status = number.intValue();
            }
        }
    }

    private Long parseLong(String value)
    {
        try
        {
            return Long.valueOf(value);
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
