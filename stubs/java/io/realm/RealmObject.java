// Stand-in for Realm's RealmObject: base class of the objects Realm stores.
package io.realm;

public abstract class RealmObject {
}
