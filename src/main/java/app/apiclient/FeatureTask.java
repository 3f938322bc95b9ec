/*
 * An abstract base carrying one integer type that is fixed at construction.
 */
package app.apiclient;

public abstract class FeatureTask {
    public final int type;

    public FeatureTask(int type) {
        this.type = type;
    }
}
