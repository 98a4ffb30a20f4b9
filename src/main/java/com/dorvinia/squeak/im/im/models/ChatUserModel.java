/*
 * Keeps the chat partner's user record as LiveData and orders updates by the time each request
 * started. Both setUser overloads share the stored time, so a result from a request that began
 * earlier than the last applied one is dropped. The card overload only patches a user that is
 * already set.
 */
package com.dorvinia.squeak.im.im.models;

import android.app.Application;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;
import androidx.annotation.NonNull;

import com.dorvinia.squeak.common.base.utils.database.db.User;

/**
 * 对方用户
 */
public class ChatUserModel extends AndroidViewModel {
    /**
     * 刷卡片rtscene请求发起的时间
     */
    private long sendTime;
    private MutableLiveData<User> mUser = new MutableLiveData<>();

    public ChatUserModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Patches nickname and image into the current user. The stored time advances even when no user
     * is set yet; in that case nothing else changes. A null card field keeps the old value.
     */
    public void setUser(String cardNickName, String cardImage, long sendTime) {
        // Equal times pass, so a repeated result from the same request is still applied.
        if (sendTime < this.sendTime) {
            return;
        }
        this.sendTime = sendTime;
        User user = mUser.getValue();
        if (user != null) {
            if (cardImage != null) {
                if (user.cardImage == null || !cardImage.equals(user.cardImage)) {
                    user.cardImage = cardImage;
                }
            }
            if (cardNickName != null) {
                if (user.nickname == null || !cardNickName.equals(user.nickname)) {
                    user.nickname = cardNickName;
                }
            }
            // The same object was changed in place, so setting it again is what notifies
            // observers.
            mUser.setValue(user);
        }
    }

    public void setUser(User user, long sendTime) {
        if (sendTime < this.sendTime) {
            return;
        }
        this.sendTime = sendTime;
        mUser.setValue(user);
    }

    public MutableLiveData<User> getUser() {
        return mUser;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
    }
}
