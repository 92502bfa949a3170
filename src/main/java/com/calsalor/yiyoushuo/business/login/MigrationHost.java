package com.calsalor.yiyoushuo.business.login;

import com.calsalor.yiyoushuo.data.entity.user.UserEntity;

/**
 * Host that the migration step fragments call to read the account data they display, to submit the
 * chosen target account, or to go back a step.
 */
public interface MigrationHost {
    void setCurrentUser(UserEntity userEntity);
    int getMigrationType();
    String getAccountName();
    UserEntity[] getUsers();
    UserEntity getUser();
    void submitMigration(long targetUid);
    void goBack();
}
