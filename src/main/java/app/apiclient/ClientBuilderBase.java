/*
 * An empty abstract base with no members or behaviour of its own.
 */
package app.apiclient;

public abstract class ClientBuilderBase {
}
