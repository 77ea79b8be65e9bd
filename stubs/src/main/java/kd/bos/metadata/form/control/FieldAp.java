// Stand-in for the platform: a field's control.
package kd.bos.metadata.form.control;

import kd.bos.metadata.form.ControlAp;

public class FieldAp extends ControlAp {
    private boolean fireUpdEvt;

    public boolean isFireUpdEvt() {
        return fireUpdEvt;
    }
}
