/*
 * Callable that fetches the get-config XML response and returns its string elements as a map from
 * name attribute to text.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.core.ValueBox;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

public final class ConfigLoader<V> implements Callable {
    public final Service service;

    public ConfigLoader(Service service) {
        this.service = service;
    }

    @Override
    public Object call() throws Exception {
        // One box shared by both listeners carries the name from an element's start tag to its
        // end-text handler.
        ValueBox valueBox = new ValueBox<>();
        // A LinkedHashMap keeps names in response order; a repeated name keeps its first position
        // but takes the last text.
        LinkedHashMap linkedHashMap = new LinkedHashMap<>();
        XmlRequest xmlRequest = new XmlRequest("get-config", false, false);
        xmlRequest.root.getChild("string").setEndTextElementListener(new AttributeValueListener(linkedHashMap, valueBox));
        xmlRequest.root.getChild("string").setStartElementListener(new AttributeNameListener(valueBox));
        // The listeners fill the map while execute parses the response, so it is returned only
        // after that call ends.
        xmlRequest.execute(this.service);
        return linkedHashMap;
    }
}
