// Stand-in for the RongCloud recall notice (the IM cloud can't be had here): who recalled a message of which type.
package io.rong.message;

import android.os.Parcel;

import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.nio.charset.StandardCharsets;

@MessageTag(value = "RC:RcNtf", flag = 1)
public class RecallNotificationMessage extends MessageContent {
    private final String operatorId;
    private final String originalObjectName;

    public RecallNotificationMessage(String operatorId, String originalObjectName) {
        this.operatorId = operatorId;
        this.originalObjectName = originalObjectName;
    }

    public String getOperatorId() { return operatorId; }

    public String getOriginalObjectName() { return originalObjectName; }

    @Override
    public byte[] encode() {
        return (operatorId + "\n" + originalObjectName).getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(operatorId);
        dest.writeString(originalObjectName);
    }
}
