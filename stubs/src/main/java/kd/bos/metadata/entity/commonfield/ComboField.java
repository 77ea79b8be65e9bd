// Stand-in for the platform: a drop-down field.
package kd.bos.metadata.entity.commonfield;

public class ComboField extends Field {
    private boolean comboValueCheck;

    public boolean isComboValueCheck() {
        return comboValueCheck;
    }
}
