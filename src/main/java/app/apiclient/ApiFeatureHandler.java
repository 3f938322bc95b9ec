/*
 * Base for FeatureTasks that report, per manager entry, the features they need and whether those
 * features are supported.
 */
package app.apiclient;

import features.Feature;

public abstract class ApiFeatureHandler extends FeatureTask {

    public ApiFeatureHandler(int type) {
        super(type);
    }

    public abstract Feature[] getRequiredFeatures(ManagerEntry<?> entry);

    public abstract boolean isFeatureSupported(ManagerEntry<?> entry);
}
