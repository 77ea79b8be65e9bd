// Stand-in for the platform: the runtime configuration of a form.
package kd.bos.form;

public class FormConfig {
    private final String caption;

    public FormConfig(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }
}
