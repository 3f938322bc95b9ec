/*
 * An empty final class with no state or behaviour.
 */
package features;

public final class Feature {
}
