package app.subscription;

/**
 * An auto-delivery subscription of a title on a service, as stored in the "subscriptions" table
 * and listed by the service: the order id, the service name and the title's cid, name, country
 * and language.
 */
public class Subscription {
    public final long id;
    public final String serviceName;
    public final String cid;
    public final String title;
    public final String country;
    public final String language;

    public Subscription(long id, String serviceName, String cid, String title, String country, String language) {
        this.id = id;
        this.serviceName = serviceName;
        this.cid = cid;
        this.title = title;
        this.country = country;
        this.language = language;
    }
}
