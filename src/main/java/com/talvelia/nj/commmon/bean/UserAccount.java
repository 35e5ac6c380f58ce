/*
 * Stores one account and its psd as a Realm object keyed by id, and is also Serializable so it can
 * be passed whole.
 */
package com.talvelia.nj.commmon.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;

public class UserAccount extends RealmObject implements Serializable {


    /**
     * Realm allows only one stored object per primary key value, so each id must be unique.
     */
    @PrimaryKey
    private Long id;
    @Required
    private String account;
    @Required
    private String psd;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPsd() {
        return psd;
    }

    public void setPsd(String psd) {
        this.psd = psd;
    }
}
