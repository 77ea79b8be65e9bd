// Stand-in for the platform: form configurations from the runtime metadata.
package kd.bos.form;

import kd.bos.metadata.form.FormMetadata;
import kd.bos.standin.HostData;

public class FormMetadataCache {
    /** The runtime form metadata of that number, its name as caption; null when none. */
    public static FormConfig getFormConfig(String number) {
        for (Object meta : HostData.RUNTIME_METAS.values()) {
            if (meta instanceof FormMetadata && number.equals(((FormMetadata) meta).getNumber())) {
                return new FormConfig(((FormMetadata) meta).getName());
            }
        }
        return null;
    }
}
