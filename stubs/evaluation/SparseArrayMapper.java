// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central): a scope
// of its small rule interpreter. A copy is a child scope; definedNames marks names defined in
// this scope.
package evaluation;

import java.util.HashMap;
import java.util.Map;

import app.Value;

public class SparseArrayMapper {
    public final SparseArrayMapper parent;
    public final Map<String, Value> values = new HashMap<>();
    public final Map<String, Boolean> definedNames = new HashMap<>();

    public SparseArrayMapper(SparseArrayMapper parent) {
        this.parent = parent;
    }

    /** A child scope of this one. */
    public SparseArrayMapper copy() {
        return new SparseArrayMapper(this);
    }

    public void put(String name, Value value) {
        values.put(name, value);
    }
}
