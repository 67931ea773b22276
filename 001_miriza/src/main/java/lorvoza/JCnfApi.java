package lorvoza;

/**
 * Conference service wrapper; most methods forward to a private native call and return its code
 * unchanged.
 */
public class JCnfApi extends JNMSSLoader implements lorvoza.JCnfDef, lorvoza.JCtaDef {

    /**
     * Opens a resource and waits for the <c>CNFEVN_OPEN_RESOURCE_DONE</c>
     * event.
     *
     * @param pCallHandles Driver handle.
     * @param pconfid Handles filled in by the native call.
     * @param resid Resource Identifier
     * @return 0 on success, -1 if waiting for an event failed, -2 if the
     * application was terminated, -3 if the open did not finish, or the error
     * code of the open call.
     */
    public int jcnfOpenResource(CTA_HANDLES pCallHandles, CNF_HANDLES pconfid,
            int resid) {
        // Only jcnfOpenResource and jcnfCloseResource add logic: they block on the CTA event queue
        // until the matching completion event arrives.
        int retorno = 0;
        CTA_EVENT m_Evento = new CTA_EVENT();
        JCta m_jcta = new JCta();

        // The native call fills pconfid; a nonzero code here means no completion event should be
        // awaited, so it is returned at once.
        retorno = cnfOpenResource(pconfid, pCallHandles.ctahd, resid);
        if (retorno != 0) {
            return retorno;
        }

        // Events other than termination and CNFEVN_OPEN_RESOURCE_DONE are read and dropped, so any
        // unrelated event queued on this context is consumed here.
        while (true) {


            // CTA_WAIT_FOREVER is passed, so this waits with no time limit; the loop ends only on
            // an error, termination or the done event.
            retorno = m_jcta.jctaWaitEvent(pCallHandles, m_Evento, CTA_WAIT_FOREVER);

            if (retorno != 0) {
                // The code from jctaWaitEvent is replaced by -1, so the caller never sees the
                // underlying wait error.
                return -1;
            }

            // application terminated event
            if (m_Evento.id == 268443652) {
                return -2;

            } else if (m_Evento.id == CNFEVN_OPEN_RESOURCE_DONE) {

                // finished reason
                if (m_Evento.value != CTA_REASON_FINISHED) {
                    return -3;
                } else {
                    break;
                }

            }
        }

        return 0;

    }

    /**
     * Same as <c>jcnfOpenResource</c>, but does not wait for the confirmation
     * event.
     *
     * @param pDrvHandles Driver handle.
     * @param pconfid Handles filled in by the native call.
     * @param resid Resource Identifier
     * @return Success or failure code.
     */
    public int jcnfOpenResourceLight(CTA_HANDLES pDrvHandles, CNF_HANDLES pconfid, int resid) {
        // Returns right after the request; the caller must then collect CNFEVN_OPEN_RESOURCE_DONE
        // itself before using the resource.
        return cnfOpenResource(pconfid, pDrvHandles.ctahd, resid);

    }

    /**
     * Closes an already opened resource indicated by the resource identifier
     * 'resid' and waits for the <c>CNFEVN_CLOSE_RESOURCE_DONE</c> event.
     *
     * @param pDrvHandles Driver handle.
     * @param resid Resource Identifier
     * @return 0 on success, -1 if waiting for an event failed, -2 if the
     * application was terminated, -3 if the close did not finish, or the error
     * code of the close call.
     */
    public int jcnfCloseResource(CTA_HANDLES pDrvHandles, int resid) {
        int retorno = 0;
        CTA_EVENT m_Evento = new CTA_EVENT();
        JCta m_jcta = new JCta();

        // The close takes only resid; pDrvHandles is used only to select the queue waited on
        // below.
        retorno = cnfCloseResource(resid);
        if (retorno != 0) {
            return retorno;
        }

        while (true) {
            // Same wait pattern as the open: no time limit, and unrelated events are discarded
            // until CNFEVN_CLOSE_RESOURCE_DONE arrives.
            retorno = m_jcta.jctaWaitEvent(pDrvHandles, m_Evento, CTA_WAIT_FOREVER);

            if (retorno != 0) {
                return -1;
            }

            // application terminated event
            if (m_Evento.id == 268443652) {
                return -2;

            } else if (m_Evento.id == CNFEVN_CLOSE_RESOURCE_DONE) {

                // finished reason
                if (m_Evento.value != CTA_REASON_FINISHED) {
                    return -3;
                } else {
                    break;
                }
            }
        }
        return 0;

    }

    /**
     * Same as <c>jcnfCloseResource</c>, but does not wait for the confirmation
     * event.
     *
     * @param pDrvHandles Driver handle.
     * @param resid Resource Identifier
     * @return Success or failure code.
     */
    public int jcnfCloseResourceLight(CTA_HANDLES pDrvHandles, int resid) {
        // pDrvHandles is unused here; the caller must wait for CNFEVN_CLOSE_RESOURCE_DONE if it
        // needs the close to finish.
        return cnfCloseResource(resid);
    }

    /**
     * Creates a conference with the characteristics specified in
     * <c>CNF_CONFERENCE_PARMS</c> on the resource given by 'conf.Resid'.
     *
     * @param conf Handles holding the resource identifier; filled in by the
     * native call.
     * @param pconf_parms Conference parameters.
     * @return Success or failure code.
     */
    public int jcnfCreateConference(CNF_HANDLES conf, CNF_CONFERENCE_PARMS pconf_parms) {
        // conf.Resid must be set before the call; the same object is also passed on to receive the
        // created identifiers.
        return cnfCreateConference(conf.Resid, conf, pconf_parms);

    }

    /**
     * Closes an already created conference.
     *
     * @param resid Resource identifier of the audio board.
     * @param confid Conference identifier.
     * @return Success or failure code.
     */
    public int jcnfCloseConference(int resid, int confid) {
        return cnfCloseConference(resid, confid);

    }

    /**
     * Joins a member to a conference. 'resid' and 'confid' indicate the
     * conference to join.
     *
     * @param resid Resource identifier of the audio board.
     * @param confid Identifier of the conference to join.
     * @param memberid Handles receiving the joined conference member.
     * @param pmember_parms Conference member initial data.
     * @return Success or failure code.
     */
    public int jcnfJoinConference(int resid, int confid,/*out*/ CNF_HANDLES memberid, CNF_MEMBER_PARMS pmember_parms) {
        return cnfJoinConference(resid, confid, memberid, pmember_parms);

    }

    /**
     * Leaves the indicated conference.
     *
     * @param resid Resource identifier of the audio board.
     * @param memberid Identifier of member to leave the conference.
     * @return Success or failure code.
     */
    public int jcnfLeaveConference(int resid, int memberid) {
        return cnfLeaveConference(resid, memberid);
    }

    /**
     * Sets the value of an attribute of a conference member.
     *
     * @param resid Resource identifier of the audio board.
     * @param memberid Target member identifier.
     * @param attrib Identifier of the attribute to set.
     * @param value Attribute value.
     * @return Success or failure code.
     */
    public int jcnfSetMemberAttribute(int resid, int memberid, int attrib, int value) {
        return cnfSetMemberAttribute(resid, memberid, attrib, value);

    }

    /**
     * Returns information associated to a conference member.
     *
     * @param resid The resource identifier.
     * @param memberid Member identifier.
     * @param member_info Member information data structure.
     * @return Success or failure code.
     */
    public int jcnfGetMemberInfo(int resid, int memberid, CNF_MEMBER_INFO member_info) {
        return cnfGetMemberInfo(resid, memberid, member_info);

    }

    /**
     * Gets the value of an attribute in the especified conference.
     *
     * @param resid Resource identifier of the audio board.
     * @param confid Target conference identifier.
     * @param attrib Identifier of the attribute to get.
     * @param value Attribute value.
     * @return Success or failure code.
     */
    public int jcnfGetConferenceAttribute(int resid, int confid, int attrib, /*inout*/ CONFERENCE_ATTRIBUTE value) {
        return cnfGetConferenceAttribute(resid, confid, attrib, value);

    }

    /**
     * Sets the value of an attribute in the especified conference.
     *
     * @param resid Resource identifier of the audio board.
     * @param confid Target conference identifier.
     * @param attrib Identifier of the attribute to set.
     * @param value Attribute value.
     * @return Success or failure code.
     */
    public int jcnfSetConferenceAttribute(int resid, int confid, int attrib, int value) {
        return cnfSetConferenceAttribute(resid, confid, attrib, value);
    }

    /**
     * Starts the generation of a tone in the conference.
     *
     * @param resid Resource identifier of the audio board.
     * @param confid Target conference identifier.
     * @param tone_parms Tone parameters.
     * @return Success or failure code.
     */
    public int jcnfStartTone(int resid, int confid, CNF_TONE_PARMS tone_parms) {
        return cnfStartTone(resid, confid, tone_parms);
    }

    /**
     * Stops a previously started tone.
     *
     * @param resid Resource identifier of the audio board.
     * @param confid Target conference identifier.
     * @return Success or failure code.
     */
    public int jcnfStopTone(int resid, int confid) {
        return cnfStopTone(resid, confid);
    }

    /**
     * Gets the list of resources.
     *
     * @param pCallHandles Driver handle.
     * @param resourcelist Buffer to hold the list of resources.
     * @return Success or failure code.
     */
    public int jcnfGetResourceList(CTA_HANDLES pCallHandles, RESOURCE_LIST resourcelist) {
        return cnfGetResourceList(pCallHandles.ctahd, resourcelist);

    }

    /**
     * Gets information about a resource.
     *
     * @param resid The resource identifier.
     * @param resource_info Resource information.
     * @return Success or failure code.
     */
    public int jcnfGetResourceInfo(int resid, CNF_RESOURCE_INFO resource_info) {
        return cnfGetResourceInfo(resid, resource_info);

    }

    /**
     * Gets the list of conference identifiers assigned to a resource.
     *
     * @param resid The resource identifier.
     * @param conferencelist Buffer to hold the list of conferences.
     * @return Success or failure code.
     */
    public int jcnfGetConferenceList(int resid, CONFERENCE_LIST conferencelist) {
        return cnfGetConferenceList(resid, conferencelist);

    }

    /**
     * Modifies the number of allocated members of a conference.
     *
     * @param resid The resource identifier.
     * @param confid Conference identifier.
     * @param confresizeflag Conference resize flag (see the
     * CNF_..._ALLOCATED constants).
     * @param max_members New number of allocated members.
     * @return Success or failure code.
     */
    public int jcnfResizeConference(int resid, int confid, int confresizeflag, int max_members) {
        // confresizeflag takes CNF_REDUCE_ALLOCATED, CNF_INCREASE_ALLOCATED or
        // CNF_RESIZE_ALLOCATED.
        return cnfResizeConference(resid, confid, confresizeflag, max_members);
    }

    /**
     * Gets a list of member identifiers in the conference.
     *
     * @param resid The resource identifier.
     * @param confid Conference identifier.
     * @param memberlist Buffer to hold the list of member identifiers.
     * @return Success or failure code.
     */
    public int jcnfGetMemberList(int resid, int confid, MEMBER_LIST memberlist) {
        return cnfGetMemberList(resid, confid, memberlist);

    }

    /**
     * Fills memberlist through the native call; MEMBER_LIST holds room for 256 identifiers.
     */
    public int jcnfGetActiveTalkersList(int resid, int confid, MEMBER_LIST memberlist) {
        return cnfGetActiveTalkersList(resid, confid, memberlist);

    }

    /**
     * Gets an attribute from the indicated conference member.
     *
     * @param resid The resource identifier.
     * @param memberid Member's resource identifier.
     * @param attrib Identifier of the attribute to get.
     * @param value Attribute value.
     * @return Success or failure code.
     */
    public int jcnfGetMemberAttribute(int resid, int memberid, int attrib, MEMBER_ATTRIBUTE value) {
        return cnfGetMemberAttribute(resid, memberid, attrib, value);

    }

    /**
     * Gets a list of member attributes from the indicated conference member.
     *
     * @param resid The resource identifier.
     * @param confid Conference identifier.
     * @param attribute_list List of member attributes.
     * @return Success or failure code.
     */
    public int jcnfGetMemberAttributeList(int resid, int confid, MEMBER_ATTRIBUTE_LIST attribute_list) {
        return cnfGetMemberAttributeList(resid, confid, attribute_list);

    }

    /**
     * Sets a list of member attributes for the indicated conference member.
     *
     * @param resid The resource identifier.
     * @param confid Conference identifier.
     * @param attribute_list List of member attributes.
     * @return Success or failure code.
     */
    public int jcnfSetMemberAttributeList(int resid, int confid, MEMBER_ATTRIBUTE_LIST attribute_list) {
        return cnfSetMemberAttributeList(resid, confid, attribute_list);

    }

    /**
     * Gets information about an active conference.
     *
     * @param resid The resource identifier.
     * @param confid Conference identifier.
     * @param confinfo Conference information.
     * @return Success or failure code.
     */
    public int jcnfGetConferenceInfo(int resid, int confid, CNF_CONFERENCE_INFO confinfo) {
        return cnfGetConferenceInfo(resid, confid, confinfo);

    }

    /**
     * Forwards coach_flags, one byte, such as CNF_COACHING_HEAR or CNF_COACHING_SILENT, with the
     * list of members.
     */
    public int jcnfSetCoaching(int resid, int coace_member_id, byte coach_flags, MEMBER_LIST coachList) {
        return cnfSetCoaching(resid, coace_member_id, coach_flags, coachList);

    }

    /**
     * Reads coaching data into coach_list for the given conference; coach_flags is passed through
     * unchanged.
     */
    public int jcnfGetCoaching(int resid, int confid, byte coach_flags, MEMBER_LIST coach_list) {
        return cnfGetCoaching(resid, confid, coach_flags, coach_list);

    }

    private native int cnfGetResourceList(int DrvHandle, RESOURCE_LIST resourcelist);
    private native int cnfOpenResource(CNF_HANDLES pconfid, int DrvHandle, int resid);
    private native int cnfGetResourceInfo(int resid, CNF_RESOURCE_INFO resource_info);
    private native int cnfGetConferenceList(int resid, CONFERENCE_LIST conferencelist);
    private native int cnfCreateConference(int resid, CNF_HANDLES conf, CNF_CONFERENCE_PARMS pconf_parms);
    private native int cnfGetConferenceInfo(int resid, int confid, CNF_CONFERENCE_INFO confinfo);
    private native int cnfResizeConference(int resid, int confid, int confresizeflag, int max_members);
    private native int cnfGetConferenceAttribute(int resid, int confid, int attrib, /*inout*/ CONFERENCE_ATTRIBUTE value);
    private native int cnfSetConferenceAttribute(int resid, int confid, int attrib, int value);
    private native int cnfGetMemberList(int resid, int confid, MEMBER_LIST memberlist);
    private native int cnfGetActiveTalkersList(int resid, int confid, MEMBER_LIST memberlist);
    private native int cnfJoinConference(int resid, int confid,/*out*/ CNF_HANDLES memberid, CNF_MEMBER_PARMS pmember_parms);
    private native int cnfGetMemberInfo(int resid, int memberid, CNF_MEMBER_INFO member_info);
    private native int cnfGetMemberAttribute(int resid, int memberid, int attrib, MEMBER_ATTRIBUTE value);
    private native int cnfGetMemberAttributeList(int resid, int confid, MEMBER_ATTRIBUTE_LIST attribute_list);

    private native int cnfSetMemberAttribute(int resid, int memberid, int attrib, int value);
    private native int cnfSetMemberAttributeList(int resid, int confid, MEMBER_ATTRIBUTE_LIST attribute_list);
    private native int cnfStartTone(int resid, int confid, CNF_TONE_PARMS tone_parms);
    private native int cnfStopTone(int resid, int confid);
    private native int cnfLeaveConference(int resid, int memberid);
    private native int cnfCloseConference(int resid, int confid);
    private native int cnfCloseResource(int resid);
    private native int cnfSetCoaching(int resid, int coachmemberid, byte coach_flags, MEMBER_LIST coachedlist);
    private native int cnfGetCoaching(int resid, int confid, byte coach_flags, MEMBER_LIST coach_list);


}
