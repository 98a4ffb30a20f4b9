/*
 * Converts a parsed comments response into a list of PartyCommentBean, stamping each with the
 * party id the caller supplies.
 */
package com.dorvinia.squeak.live.party.models.bean.partyComments;

import com.dorvinia.zhiya.protocol.ZYPartyModelPtlbuf;

import java.util.ArrayList;
import java.util.List;

public class ResponsePartCommentsDataBean {
    public List<PartyCommentBean> partyComments;

    public ResponsePartCommentsDataBean(ZYPartyModelPtlbuf.ResponsePartyCommentsData responsePartyCommentsData, long partyId) {
        // For a null or empty response, partyComments stays null rather than an empty list, so
        // readers must check for null.
        if (responsePartyCommentsData != null && responsePartyCommentsData.getPartyCommentsCount() > 0) {
            partyComments = new ArrayList();
            for (ZYPartyModelPtlbuf.PartyComment item : responsePartyCommentsData.getPartyCommentsList()) {
                PartyCommentBean partyCommentBean =  new PartyCommentBean(item);
                partyCommentBean.partyId = partyId;
                partyComments.add(partyCommentBean);
            }
        }
    }
}
