/*
 * The shared instance is made once when the class loads; @Data skips static fields, so it is
 * reached only through getInstance.
 */
package com.talvelia.nj.commmon.bean;

import lombok.Data;

/**
 * The login reply: code "1" on success, with the account in userInfo.
 */
@Data
public class User {
    private static final User instance = new User();

    private String code;
    private UserInfo userInfo;

    public static User getInstance() {
        return instance;
    }

    @Data
    public static class UserInfo {
        private String account;
    }
}
