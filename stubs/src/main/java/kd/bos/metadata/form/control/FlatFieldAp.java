// Stand-in for the platform: a flat field's control, bound to a field by id.
package kd.bos.metadata.form.control;

public class FlatFieldAp extends FieldAp {
    private String fieldId;

    public String getFieldId() {
        return fieldId;
    }
}
