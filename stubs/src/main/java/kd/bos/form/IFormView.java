// Stand-in for the platform: a form view; the caller hands it in.
package kd.bos.form;

public interface IFormView {
    void showForm(FormShowParameter parameter);
}
