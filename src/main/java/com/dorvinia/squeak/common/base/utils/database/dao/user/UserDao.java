/*
 * Reads and writes user rows in the local ORM database through one singleton that fetches its
 * helper once, at construction. The signed-in user is found by taking the session uid and reusing
 * the by-id lookup. Every data method except getMineUserInfo is synchronized on the singleton, so
 * those calls from different threads run one at a time. A null helper or a thrown exception turns
 * a read into null and a write into a no-op; exceptions are only logged.
 */
package com.dorvinia.squeak.common.base.utils.database.dao.user;

import com.dorvinia.lizhifm.sdk.platformtools.Ln;
import com.dorvinia.squeak.common.base.utils.database.ZyLiteOrmHelper;
import com.dorvinia.squeak.common.base.utils.database.db.User;
import com.dorvinia.squeak.common.base.utils.database.session.ZySessionDbHelper;

import androidx.annotation.Nullable;

import java.util.List;

public class UserDao implements IUserHandle {

    private ZyLiteOrmHelper mSqlDb;

    private static class UserDaoInstance {
        public static final UserDao INSTANCE = new UserDao();
    }

    public static UserDao getInstance() {
        return UserDaoInstance.INSTANCE;
    }


    private UserDao() {
        mSqlDb = ZyLiteOrmHelper.getInstance();
    }

    @Nullable
    @Override
    public User getMineUserInfo() {
        // With no session there is no uid to look up, so null is returned without touching the
        // database.
        if (ZySessionDbHelper.getSession().hasSession()) {
            return getUserByUid(ZySessionDbHelper.getSession().getSessionUid());
        }
        return null;
    }

    @Override
    public synchronized User getUserByUid(long userId) {
        if (mSqlDb == null) {
            return null;
        }
        try {
            return mSqlDb.query(userId, User.class);
        } catch (Exception e) {
            Ln.e(e);
        }
        return null;
    }

    @Override
    public synchronized void insertNewUser(User user) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.insert(user);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public synchronized void saveUser(User user) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.save(user);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public synchronized void saveUser(List<User> users) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.save(users);
        } catch (Exception e) {
            Ln.e(e);
        }
    }

    @Override
    public synchronized void updateUser(User user) {
        if (mSqlDb == null) {
            return;
        }
        try {
            mSqlDb.update(user);
        } catch (Exception e) {
            Ln.e(e);
        }
    }
}
