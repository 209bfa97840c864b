/*
 * In-person payment event for one cycle bill: the bill ID plus two strings, a sqbQrcode4Face2Face
 * value and its total, all fixed in the constructor.
 */
package com.cyrevik.tapwater.manager.service.event;

import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;

/**
 * 事件：抄表数据当面付款
 */
public class HouseholdCycleBillPayByFace2FaceEvent extends BaseEvent {

	private Long householdCycleBillId;
	private String sqbQrcode4Face2Face;
	/**
	 * The total is kept as a String as given, not parsed, and pairs with sqbQrcode4Face2Face.
	 */
	private String total4SqbQrcode4Face2Face;

    public HouseholdCycleBillPayByFace2FaceEvent(ResponseStatus responseStatus, Long householdCycleBillId
            , String sqbQrcode4Face2Face, String total4SqbQrcode4Face2Face) {
        super(responseStatus);
        this.householdCycleBillId = householdCycleBillId;
        this.sqbQrcode4Face2Face = sqbQrcode4Face2Face;
        this.total4SqbQrcode4Face2Face = total4SqbQrcode4Face2Face;
    }

    public Long getHouseholdCycleBillId() {
        return householdCycleBillId;
    }

    public String getSqbQrcode4Face2Face() {
        return sqbQrcode4Face2Face;
    }

    public String getTotal4SqbQrcode4Face2Face() {
        return total4SqbQrcode4Face2Face;
    }

}
