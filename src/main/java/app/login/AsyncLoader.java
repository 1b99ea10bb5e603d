/*
 * Wraps one of four unrelated background jobs in a single Callable so RxJava can run it through
 * SingleFromCallable, as BaseAuthProvider.startAuthFlow does for the token. Each public
 * constructor stores a fixed kind code with its source. call() switches on that code, casts the
 * source back and runs the matching job. The jobs are: fetching a token for a Service, resolving
 * subscription state for an OrderHelper, reading a DeviceAuthPresenter's authorization, or turning
 * a cids XML listing into Publication records. Both fields are final, and the XML branch builds
 * its date formatters fresh on every call.
 */
package app.login;

import app.account.tasks.DeviceAuthPresenter;
import app.catalog.SubscriptionApi;
import app.core.OrderHelper;
import app.core.SubscriptionState;
import xml.XmlNode;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.net.AuthService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public final class AsyncLoader implements Callable {
    public final Object source;
    /**
     * Codes 0 to 3 match the Service, OrderHelper, DeviceAuthPresenter and XmlNode constructors,
     * and call() relies on this pairing when it casts source.
     */
    public final int                 kind;

    /**
     * Private so that kind and source can only be paired through the typed constructors below.
     */
    private AsyncLoader(final int kind, final Object source) {
        this.kind = kind;
        this.source = source;
    }

    public AsyncLoader(final Service source) {
        this(0, source);
    }

    public AsyncLoader(final OrderHelper source) {
        this(1, source);
    }

    public AsyncLoader(final DeviceAuthPresenter source) {
        this(2, source);
    }

    public AsyncLoader(final XmlNode source) {
        this(3, source);
    }

    @Override
    public final Object call() throws Exception {
        switch (kind) {
        case 0: {

            final Service service = (Service) source;
            return AuthService.getToken(service);
        }
        case 1: {
            final OrderHelper orderHelper = (OrderHelper) source;
            SubscriptionState result;
            // With no service chosen yet, the publication for state.cid supplies one. Exactly one
            // service is passed as the preselection; otherwise null is passed and the choice is
            // left to selectService. A publication with three services, for example, passes null.
            // The status is then fetched for whatever service the state holds afterwards.
            if (orderHelper.state.service == null) {
                final Publication pub = orderHelper.newspaperRepository.getPublication(orderHelper.state.cid);
                OrderHelper.selectService(pub, pub.getServices().size() == 1 ? pub.getServices().get(0) : null, new ArrayList(), orderHelper.state);
                result = SubscriptionApi.getSubscriptionStatus(orderHelper.state.service);
            } else {
                // A service is already chosen, so cached serviceSettings are returned as they are,
                // and the network status call happens only when that cache is null.
                result = orderHelper.state.serviceSettings;
                if (result == null) {
                    result = SubscriptionApi.getSubscriptionStatus(orderHelper.state.service);
                }
            }
            return result;
        }
        case 2: {
            final DeviceAuthPresenter presenter = (DeviceAuthPresenter) source;
            // Any exception from get() propagates out of call() unchanged.
            return presenter.authorization.get();
        }
        default: {
            final XmlNode root = (XmlNode) source;
            // Stays empty when root is null; otherwise it receives only the publications flagged
            // as changed.
            List pubs = new ArrayList();
            // Created per call rather than shared, since SimpleDateFormat keeps mutable parsing
            // state; Locale.US keeps these fixed patterns independent of the device locale.
            final SimpleDateFormat publicationDateFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            final SimpleDateFormat activatedDateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            if (root != null) {
                // Each child of the cids element becomes one candidate Publication; a child must
                // carry a cid attribute, because toLowerCase is called on it directly.
                final Iterator<XmlNode> iterator = root.getChild("cids").children.iterator();
                while (iterator.hasNext()) {
                    final XmlNode node = iterator.next();

                    final Publication publication = new Publication();
                    // Every comparison below is against the fields of this freshly constructed
                    // Publication, so needsUpdate records whether any parsed value differs from
                    // what the constructor left there.
                    boolean needsUpdate = false;
                    publication.cid = node.attributes.get("cid").toLowerCase(Locale.US);
                    try {
                        final String dateString = node.attributes.get("date");
                        // A child with no date is skipped entirely, as is one whose date does not
                        // fit the yyyy-MM-dd pattern.
                        if (TextUtils.isEmpty(dateString)) {
                            continue;
                        }
                        final Date parsedIssueDate = publicationDateFormatter.parse(dateString);
                        if (!parsedIssueDate.equals(publication.issueDate)) {
                            needsUpdate = true;
                            publication.issueDate = parsedIssueDate;
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                        continue;
                    }
                    Date parsedActivationDate;
                    try {
                        final String dateString = node.attributes.get("activated");
                        // The activation time is optional: a missing value, or one that fails to
                        // parse, falls back to the current time instead of skipping the child.
                        parsedActivationDate = TextUtils.isEmpty(dateString) ? new Date() : activatedDateFormatter.parse(dateString);
                    } catch (ParseException e) {
                        parsedActivationDate = new Date();
                        e.printStackTrace();
                    }
                    if (!parsedActivationDate.equals(publication.activatedDate)) {
                        needsUpdate = true;
                        publication.activatedDate = parsedActivationDate;}
                    // Numeric attributes are applied only when present; a present but non-numeric
                    // value makes Integer.parseInt throw NumberFormatException, which escapes
                    // call() and ends the whole listing.
                    if (node.attributes.get("layout-version") != null) {
                        int layoutVersion = Integer.parseInt(node.attributes.get("layout-version"));
                        if (publication.layoutVersion != layoutVersion) {
                            needsUpdate = true;
                            publication.layoutVersion = layoutVersion;
                        }
                    }
                    if (node.attributes.get("sound-disabled") != null) {
                        int soundDisabled = Integer.parseInt(node.attributes.get("sound-disabled"));
                        if (publication.soundDisabled != soundDisabled) {
                            needsUpdate = true;
                            publication.soundDisabled = soundDisabled;
                        }
                    }
                    // expunge-id takes priority, and expunge-version is read into the same field
                    // only when expunge-id is absent.
                    if (node.attributes.get("expunge-id") != null) {
                        final String expungeId = node.attributes.get("expunge-id");
                        if (!expungeId.equals(publication.expungeId)) {
                            needsUpdate = true;
                            publication.expungeId = expungeId;
                        }
                    } else if (node.attributes.get("expunge-version") != null) {
                        final String expungeId = node.attributes.get("expunge-version");
                        if (!expungeId.equals(publication.expungeId)) {
                            needsUpdate = true;
                            publication.expungeId = expungeId;
                        }
                    }
                    if (node.attributes.get("issue-version") != null) {
                        int issueVersion = Integer.parseInt(node.attributes.get("issue-version"));
                        if (publication.issueVersion != issueVersion) {
                            needsUpdate = true;
                            publication.issueVersion = issueVersion;
                        }
                    }
                    if (node.attributes.get("width") != null) {
                        int width = Integer.parseInt(node.attributes.get("width"));
                        if (publication.width != width) {
                            needsUpdate = true;
                            publication.width = width;
                        }
                    }
                    if (node.attributes.get("height") != null) {
                        int height = Integer.parseInt(node.attributes.get("height"));
                        if (publication.height != height) {
                            needsUpdate = true;
                            publication.height = height;
                        }
                    }
                    // Only changed records are returned; unchanged children are dropped.
                    if (needsUpdate) {
                        pubs.add(publication);
                    }
                }
                // Runs after every child has been processed, before the list is returned.
                root.close();
            }
            return pubs;
        }
    }
    }
}
