/*
 * A marker interface for call results that declares no methods.
 */
package results;

public interface Result {
}
