package com.obretia.license.session;

/**
 * The tags and attributes of the text protocol between the license server and its clients.
 * A request is the request tag with its id attribute, the type's tag, the inner tags each
 * followed by its value on the next line, the type's closing tag and the end marker.
 */
public class ProtocolTags
{
    /**
     * The request and response tags lack the closing '>' because the attributes follow on the same
     * line, as in <Request id="5" version="1.0">.
     */
    public static final String REQUEST_TAG = "<Request";
    public static final String ID_ATTR = "id";
    /**
     * This closes the request tag; the type's closing tag comes before it.
     */
    public static final String END_MARKER = "</Request>";

    public static final String RESPONSE_TAG = "<Response";
    /**
     * An answer carries its number in this attribute where a request uses id; MessageParser reads
     * both into the same field.
     */
    public static final String SEQUENCE_ATTR = "sequence";
    public static final String VERSION_ATTR = "version";
    public static final String RESPONSE_END = "</Response>";

    public static final String ERROR_TYPE = "<Error>";
    /**
     * An answer of type Error closes with this; the server gives it to a request type it does not
     * know.
     */
    public static final String UNKNOWN_END = "</Error>";

    public static final String SESSION_TAG = "<SessionID>";
    public static final String SESSION_TAG_END = "</SessionID>";
    public static final String VALUE_TAG = "<Value>";
    public static final String VALUE_TAG_END = "</Value>";
    public static final String PRODUCT_TAG = "<Product>";
    public static final String PRODUCT_TAG_END = "</Product>";
    public static final String FEATURE_TAG = "<Feature>";
    public static final String FEATURE_TAG_END = "</Feature>";
    public static final String VERSION_TAG = "<Version>";
    public static final String VERSION_TAG_END = "</Version>";
    public static final String ERROR_TAG = "<ErrorMessage>";
    public static final String ERROR_TAG_END = "</ErrorMessage>";
    public static final String RETURN_CODE_TAG = "<ReturnCode>";
    public static final String RETURN_CODE_END = "</ReturnCode>";
    public static final String GRANT_PARTIAL_TAG = "<GrantPartial>";
    /**
     * These two have no closing constants. MessageParser needs no closing tags, since it reads the
     * line after each opening tag.
     */
    public static final String CONFIRM_TIME_TAG = "<ConfirmTime>";
    /** Stands alone, with no value: its presence sets the evaluation flag. */
    public static final String EVALUATION_TAG = "<Evaluation/>";

    /**
     * MessageParser compares whole trimmed lines against these, so the text on the wire must match
     * exactly, angle brackets included.
     */
    public static final String BEGIN_SESSION = "<BeginSession>";
    public static final String BEGIN_SESSION_END = "</BeginSession>";
    public static final String END_SESSION = "<EndSession>";
    public static final String END_SESSION_END = "</EndSession>";
    public static final String REQUEST_LICENSE = "<RequestLicense>";
    public static final String REQUEST_LICENSE_END = "</RequestLicense>";
    public static final String RELEASE_LICENSE = "<ReleaseLicense>";
    public static final String RELEASE_LICENSE_END = "</ReleaseLicense>";
    public static final String EVALUATE = "<Evaluate>";
    public static final String EVALUATE_END = "</Evaluate>";
    public static final String GET_AVAILABLE_UNITS = "<GetAvailableUnits>";
    public static final String GET_AVAILABLE_UNITS_END = "</GetAvailableUnits>";
    public static final String SET_EVALUATION = "<SetEvaluation>";
    public static final String SET_EVALUATION_END = "</SetEvaluation>";
    public static final String SESSION_INFO = "<SessionInfo>";
    public static final String SESSION_INFO_END = "</SessionInfo>";
    public static final String PING = "<Ping>";
    public static final String PING_END = "</Ping>";
}
