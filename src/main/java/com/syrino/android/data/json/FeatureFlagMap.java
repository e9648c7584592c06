package com.syrino.android.data.json;

import com.syrino.android.app.models.spaces.FeatureFlag;
import com.syrino.android.app.models.spaces.TransitionalFeatureFlag;

import java.util.HashMap;

/**
 * A space's "enabled_features" object: on/off by the flag's field name. A flag itself may be
 * used as the key; it is looked up by its field name.
 */
public class FeatureFlagMap extends HashMap<String, Boolean> {
    @Override
    public Boolean get(Object key) {
        if (key instanceof FeatureFlag) {
            key = ((FeatureFlag) key).getFieldName();
        } else if (key instanceof TransitionalFeatureFlag) {
            key = ((TransitionalFeatureFlag) key).getFieldName();
        }
        return super.get(key);
    }

    public boolean isEnabled(Object flag) {
        Boolean enabled = get(flag);
        return enabled != null && enabled;
    }
}
