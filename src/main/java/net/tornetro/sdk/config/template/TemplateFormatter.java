/*
 * Base for renderers that substitute named placeholders: subclasses fill placeholderValues with
 * one ValueSource per name, and format replaces every "{name}" in the template with that source's
 * value. The value is read anew on each call.
 */
package net.tornetro.sdk.config.template;

import android.support.v4.util.ArrayMap;

import java.util.Map;
import java.util.regex.Matcher;

public abstract class TemplateFormatter implements TemplateRenderer {
    
    /**
     * Keys go into a regular expression unescaped, so characters such as '.' or '(' in a name keep
     * their regex meaning.
     */
    protected final Map<String, ValueSource> placeholderValues = new ArrayMap<>();


    /** Replaces every {placeholder} in the template with its current value. */
    @Override
    public String format(String template) {
        String ret = template;
        for (Map.Entry<String, ValueSource> getterEntry :
                placeholderValues.entrySet()) {
            String placeholder = getterEntry.getKey();
            ValueSource getter = getterEntry.getValue();
            String actualValue = getter.getValue();
            // quoteReplacement keeps '$' and '\' in the value literal; for example, the value "$5"
            // is inserted as "$5" and not read as a group reference.
            ret = ret.replaceAll("\\{" + placeholder + "\\}", Matcher.quoteReplacement(actualValue));
        }
        return ret;
    }


    interface ValueSource {
        String getValue();
    }

    static class ConstantValue implements ValueSource {
        final String value;

        public ConstantValue(String value) {
            this.value = value;
        }

        public ConstantValue(int value) {
            this.value = String.valueOf(value);
        }

        @Override
        public String getValue() {
            return value;
        }
    }
    
}
