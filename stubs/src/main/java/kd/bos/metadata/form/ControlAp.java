// Stand-in for the platform: a control of form metadata.
package kd.bos.metadata.form;

public class ControlAp {
    private String id;

    public String getId() {
        return id;
    }
}
