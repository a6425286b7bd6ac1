// Stand-in for the SOAP object of the obfuscated SOAP client library (ksoap2 SoapObject): a named
// object with ordered properties whose values are nested h objects or text (String).
package org.b.a;

import java.util.ArrayList;
import java.util.List;

public class h {
    final String namespace;
    final String name;
    final List<String> names = new ArrayList<String>();
    final List<Object> values = new ArrayList<Object>();

    public h(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public h b(String name, Object value) {
        names.add(name);
        values.add(value);
        return this;
    }

    public Object a_(int index) {
        return values.get(index);
    }

    public int a_() {
        return values.size();
    }

    public Object d(String name) {
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) {
            sb.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return sb.append('}').toString();
    }
}
