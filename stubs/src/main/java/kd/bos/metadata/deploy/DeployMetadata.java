// Stand-in for the platform: the content of a deployed metadata file.
package kd.bos.metadata.deploy;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.serialization.DcxmlBinder;
import kd.bos.metadata.AbstractMetadata;
import kd.bos.metadata.entity.BillEntity;
import kd.bos.metadata.entity.EntityMetadata;
import kd.bos.metadata.entity.EntryEntity;
import kd.bos.metadata.entity.MainEntity;
import kd.bos.metadata.entity.commonfield.ComboField;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.ControlAp;
import kd.bos.metadata.form.FormMetadata;
import kd.bos.metadata.form.control.FieldAp;
import kd.bos.metadata.form.control.FlatFieldAp;

public class DeployMetadata {
    private String masterId;
    private boolean multilanguage;
    private List<AbstractMetadata> designMetas = new ArrayList<>();

    /** Names the classes that a metadata file may hold. */
    public static DcxmlBinder getDCBinder() {
        return new DcxmlBinder(DeployMetadata.class, EntityMetadata.class, FormMetadata.class, MainEntity.class,
                BillEntity.class, EntryEntity.class, Field.class, ComboField.class, ControlAp.class, FieldAp.class,
                FlatFieldAp.class);
    }

    public String getMasterId() {
        return masterId;
    }

    public boolean isMultilanguage() {
        return multilanguage;
    }

    public List<AbstractMetadata> getDesignMetas() {
        return designMetas == null ? new ArrayList<>() : designMetas;
    }
}
