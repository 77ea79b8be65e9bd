// Stand-in for the platform: names the classes that metadata XML may hold.
package kd.bos.dataentity.serialization;

public class DcxmlBinder {
    private final Class<?>[] types;

    public DcxmlBinder(Class<?>... types) {
        this.types = types;
    }

    public Class<?>[] getTypes() {
        return types;
    }
}
