// Stand-in for the platform: what entity and form metadata share.
package kd.bos.metadata;

public class AbstractMetadata {
    private String id;
    private String number;
    private String name;
    private String masterId;
    private String modelType;

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getMasterId() {
        return masterId;
    }

    public String getModelType() {
        return modelType;
    }
}
