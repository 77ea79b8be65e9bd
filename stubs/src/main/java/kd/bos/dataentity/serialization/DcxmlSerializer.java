// Stand-in for the platform: reads metadata XML through XStream.
package kd.bos.dataentity.serialization;

import com.thoughtworks.xstream.XStream;

/**
 * Each class that the binder names is aliased by its simple name; child elements are field names.
 */
public class DcxmlSerializer {
    private final XStream xstream = new XStream();

    public DcxmlSerializer(DcxmlBinder binder) {
        xstream.allowTypes(binder.getTypes());
        for (Class<?> type : binder.getTypes()) {
            xstream.alias(type.getSimpleName(), type);
        }
    }

    public void setColloctionIgnorePKValue(boolean ignore) {
    }

    public Object deserializeFromString(String xml, Object target) {
        return xstream.fromXML(xml);
    }
}
