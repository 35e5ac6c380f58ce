/*
 * Thin layer over one RealmHelper: inserts go to its Realm, and once closeRealm has run that Realm
 * can't be used again.
 */
package com.talvelia.nj.db;

import com.talvelia.nj.commmon.bean.SportMotionRecord;

public class DataManager {
    private RealmHelper mRealmHelper;

    public DataManager(RealmHelper realmHelper) {
        mRealmHelper = realmHelper;
    }

    public void insertSportRecord(SportMotionRecord record) {
        mRealmHelper.insert(record);
    }

    public void closeRealm() {
        mRealmHelper.close();
    }
}
