/*
 * Packs five background jobs into one Callable: the constructor used picks the job, stores its two
 * inputs in first and second with a matching kind tag, and call() casts them back and runs that
 * job on whatever thread executes it. Kind 0 checks issue availability for an order and then
 * reloads the library. Kind 1 registers the device. Kinds 2 to 4 each build an XmlRequest, attach
 * parsers or a body, execute it against a Service and return the parsed object or the response.
 */
package app.core;

import app.account.tasks.DeviceAuthPresenter;
import app.catalog.TextFlag;
import app.hotspot.HotspotManager;
import app.hotspot.MirovikInfoTextListener;
import app.hotspot.PlaceholderTextListener;
import app.hotspot.SilentTextListener;
import app.mirovik.Country;
import app.reading2.ElementTextSetter;
import app.reading2.TextElementCallback;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.IssueDateInfo;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.evsanor.pressreader.android.registration.NotValidCCException;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class BackgroundTask implements Callable {
    /**
     * The constructors are the only writers of these inputs, so the casts in call() always match
     * the kind.
     */
    public final Object first;
    public final Object second;
    /**
     * The constructors set only 0 to 4, and call() handles 4 in its default branch.
     */
    public final int kind;

    public BackgroundTask(OrderHelper helper, ValueBox box) {
        kind = 0;
        this.first = helper;
        this.second = box;
    }

    public BackgroundTask(DeviceAuthPresenter presenter, TextFlag flag) {
        kind = 1;
        this.first = presenter;
        this.second = flag;
    }

    public BackgroundTask(HotspotManager manager, Service service) {
        kind = 2;
        this.first = manager;
        this.second = service;
    }
    /**
     * Kind 3: the string does not shape the request; it is passed to execute together with the
     * service.
     */
    public BackgroundTask(Service service, String url) {
        kind = 3;
        this.first = service;
        this.second = url;
    }
    /**
     * Kind 4: the list must hold Publication elements, or the loop in call() fails with
     * ClassCastException.
     */
    public BackgroundTask(List list, Service service) {
        kind = 4;
        this.first = list;
        this.second = service;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0: {
                OrderHelper helper = (OrderHelper) this.first;
                ValueBox error = (ValueBox) this.second;
                // This check runs before the try, so a null helper throws out of call() instead of
                // being stored in helper.error.
                Objects.requireNonNull(helper);
                Boolean result = Boolean.FALSE;
                try {
                    // A false answer returns FALSE without reloading and without setting
                    // helper.error.
                    if (helper.requestIssueAvailability(error)) {
                        LibraryManager myLibrary = helper.myLibrary;
                        Service service = helper.state.service;
                        // Locks the LibraryManager itself, so the reload does not interleave with
                        // other code synchronizing on it.
                        synchronized (myLibrary) {
                            myLibrary.reload(service, false);
                        }
                        OrderHelper.OrderState state = helper.state;
                        IssueDateInfo issueDate = state.issueDate;
                        LibraryItem libraryItem;
                        if (issueDate != null) {
                            LibraryItem e = helper.myLibrary.getItem(state.cid, issueDate.issueDate);
                            libraryItem = e;
                        } else {
                            libraryItem = null;
                        }
                        // Clears both flags on the item for this cid and issue date, if the
                        // reloaded library holds one.
                        if (libraryItem != null) {
                            libraryItem.isNew = false;
                            libraryItem.isUpdated = false;
                        }
                        result = Boolean.TRUE;
                    } else {
                        result = Boolean.FALSE;
                    }
                } catch (NotValidCCException e2) {
                    helper.error = e2;
                    result = Boolean.FALSE;
                } catch (Throwable e4) {
                    e4.printStackTrace();
                    helper.error = e4;
                    result = Boolean.FALSE;
                }
                return result;
            }
            case 1: {
                DeviceAuthPresenter presenter = (DeviceAuthPresenter) this.first;
                TextFlag wrapper2 = (TextFlag) this.second;
                return presenter.authorizationManager.registerDevice(presenter.serviceUrl, wrapper2.value);
            }
            case 2: {
                HotspotManager manager = (HotspotManager) this.first;
                Service service = (Service) this.second;
                Objects.requireNonNull(manager);
                Country country = new Country();
                XmlRequest request = new XmlRequest("get-mirovik-info", false, false);
                // All three listeners share one Country, which is returned after execute, so
                // whatever they write while the response is parsed ends up in the result.
                request.root.getChild("brought-to-you-message").setEndTextElementListener(new MirovikInfoTextListener(manager, country));
                request.root.getChild("sponsored-by-message").setEndTextElementListener(new PlaceholderTextListener(manager, country));
                request.root.getChild("mirovik-name").setEndTextElementListener(new SilentTextListener(manager, country));
                // Kinds 2 to 4 all pass 30000 as the last execute argument; this kind passes null
                // where kind 3 passes its string.
                request.execute(service, null, 30000);
                return country;
            }
            case 3: {
                Service savedServise = (Service) this.first;
                String token = (String) this.second;
                TextFlag mapping = new TextFlag();
                XmlRequest request2 = new XmlRequest("get-service-info", false, false);
                request2.root.getChild("servicename").setEndTextElementListener(new ElementTextSetter(mapping));
                request2.root.getChild("authorizedRequire").setEndTextElementListener(new TextElementCallback(mapping));
                request2.execute(savedServise, token, 30000);
                return mapping;
            }
            default: {
                List list = (List) this.first;
                Service service = (Service) this.second;
                XmlRequest request1 = new XmlRequest("get-latest-issue-info", false, true);
                // The body holds one cid element per publication in list order, e.g. cids 7 and 9
                // give <cid>7</cid><cid>9</cid>; an empty list sends an empty body.
                StringBuilder sbData = new StringBuilder();
                for (Publication pub : (List<Publication>) list) {
                    sbData.append("<cid>");
                    sbData.append(pub.cid);
                    sbData.append("</cid>");
                }
                request1.body = sbData.toString();
                request1.execute(service, null, 30000);
                return request1.response;
            }
        }
    }
}
