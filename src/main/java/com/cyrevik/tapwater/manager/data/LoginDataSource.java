/*
 * Keeps the enterprise DAO fetched from the application's session at construction; logout has an
 * empty body.
 */
package com.cyrevik.tapwater.manager.data;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.db.EnterpriseDao;

public class LoginDataSource {

    private EnterpriseDao enterpriseDao;

    public LoginDataSource(){
        enterpriseDao = MyApplication.mSession.getEnterpriseDao();
    }

    public void logout() {
    }
}
