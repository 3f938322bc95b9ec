/*
 * A marker interface with no methods; implementers gain no behaviour from it.
 */
package app.apiclient;

public interface LifecycleCallbacks {
}
