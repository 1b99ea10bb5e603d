/*
 * Reads the result attributes of a start tag into two shared boxes: a success flag and a message
 * for the user.
 */
package app.catalog;

import android.sax.StartElementListener;

import com.thanthi.dtnext.dtnextapplication.R;

import app.core.ValueBox;
import app.di2.ServiceLocator;

import org.xml.sax.Attributes;

public class RequestAccessListener implements StartElementListener {
    public final ValueBox successHolder;
    public final ValueBox messageHolder;

    public RequestAccessListener(ValueBox valueBox, ValueBox valueBox2) {
        this.successHolder = valueBox;
        this.messageHolder = valueBox2;
    }

    @Override
    public void start(Attributes attributes) {
        if ("7".equals(attributes.getValue("result"))) {
            // Only a result of 7 changes the success box; any other result leaves its earlier
            // value.
            this.successHolder.value = Boolean.FALSE;
        }
        // Codes 102 and 103 map to localized strings from the application context; any other code,
        // or none, takes the server's full description, which is null when that attribute is
        // absent.
        if ("102".equals(attributes.getValue("request-access-result"))) {
            this.messageHolder.value = ServiceLocator.getInstance().applicationContext.getString(R.string.error_request_access_result_102);
        } else if ("103".equals(attributes.getValue("request-access-result"))) {
            this.messageHolder.value = ServiceLocator.getInstance().applicationContext.getString(R.string.error_request_access_result_103);
        } else {
            this.messageHolder.value = attributes.getValue("result-full-description");
        }
    }
}
