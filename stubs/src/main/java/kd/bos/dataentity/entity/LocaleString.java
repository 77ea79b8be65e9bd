// Stand-in for the platform: a text in several locales; zh_CN is the current locale.
package kd.bos.dataentity.entity;

import java.util.LinkedHashMap;

public class LocaleString extends LinkedHashMap<String, String> implements ILocaleString {
    private static final long serialVersionUID = 1L;

    public LocaleString() {
    }

    public LocaleString(String text) {
        put("zh_CN", text);
    }

    /** The zh_CN text, else the first. */
    @Override
    public String getLocaleValue() {
        String text = get("zh_CN");
        return text != null || isEmpty() ? text : values().iterator().next();
    }

    @Override
    public String toString() {
        return getLocaleValue();
    }
}
