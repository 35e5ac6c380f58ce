// Stand-in for Realm: Realm's native store cannot load on the JVM, so objects are kept in memory
// for the life of the process, shared by all instances.
package io.realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class Realm {
    private static final List<RealmObject> STORE = Collections.synchronizedList(new ArrayList<>());

    private Realm() {
    }

    public static Realm getDefaultInstance() {
        return new Realm();
    }

    public void executeTransaction(Transaction transaction) {
        transaction.execute(this);
    }

    /**
     * Stores the object itself and returns it.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        // Realm throws outside a write transaction and returns a managed copy; this stub does
        // neither.
        STORE.add(object);
        return object;
    }

    /**
     * Nothing to release: the store is in memory.
     */
    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
