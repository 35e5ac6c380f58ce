/*
 * Opens the default Realm on construction; a Realm instance belongs to its thread, so insert and
 * close must run on that thread.
 */
package com.talvelia.nj.db;

import io.realm.Realm;
import io.realm.RealmObject;

public class RealmHelper {
    private Realm mRealm = Realm.getDefaultInstance();

    public void insert(RealmObject object) {
        mRealm.executeTransaction(realm -> realm.copyToRealm(object));
    }

    public void close() {
        mRealm.close();
    }
}
