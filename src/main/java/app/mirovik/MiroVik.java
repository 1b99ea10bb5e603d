package app.mirovik;

import android.text.TextUtils;

import org.xml.sax.Attributes;

public class MiroVik {
    public int sponsorship;
    public String country;
    public String zoneName;
    public String industry;
    public String message;
    public String zoneId;

    public boolean notificationEnabled = true;
    public long radiantExpiration;
    /** The zone id under the name the details screen connects with; set with zoneId. */
    public String mirovikId;
    /**
     * Whether the zone lets a mirovik service connect to it on its own. Like notifications, only
     * an explicit "0" turns it off; MiroVik(int) leaves it off.
     */
    public boolean autoConnect;

    @Override
    public boolean equals(Object o) {

        if (this == o)
            return true;
        if (o == null || MiroVik.class != o.getClass())
            return false;

        MiroVik miroVik = (MiroVik) o;

        if (sponsorship != miroVik.sponsorship)
            return false;
        if (notificationEnabled != miroVik.notificationEnabled)
            return false;

        String zoneId = TextUtils.isEmpty(this.zoneId) ? "" : this.zoneId;
        String anotherZoneId = TextUtils.isEmpty(miroVik.zoneId) ? "" : miroVik.zoneId;
        return zoneId.equals(anotherZoneId);
    }

    @Override
    public int hashCode() {
        // Mixes the same three fields that equals compares.
        int result = zoneId != null ? zoneId.hashCode() : 0;
        result = 31 * result + sponsorship;
        result = 31 * result + (notificationEnabled ? 1 : 0);

        return result;
    }

    public boolean isPrimarySponsor() {
        return sponsorship == 1;
    }

    public MiroVik(Attributes attrs) {
        // Remaps the feed's sponsorship codes: 2 and 3 become 4, and 4 becomes 2. Any other value
        // leaves 0. A missing or non-numeric attribute throws NumberFormatException.
        switch (Integer.parseInt(attrs.getValue("sponsorship"))) {
            case 0:
                sponsorship = 0;
                break;
            case 1:
                sponsorship = 1;
                break;
            case 2:
            case 3:
                sponsorship = 4;
                break;
            case 4:
                sponsorship = 2;
                break;
        }

        country = attrs.getValue("current-country");
        zoneName = attrs.getValue("mirovik-name");
        industry = attrs.getValue("mirovik-industry");
        message = attrs.getValue("mirovik-message");
        zoneId = attrs.getValue("mirovik-id");
        // Only an explicit "0" disables notifications. A missing attribute leaves them enabled.
        notificationEnabled = !"0".equals(attrs.getValue("notification-enabled"));

        // A missing or malformed expiration leaves the field at 0.
        try {
            radiantExpiration = Long.parseLong(attrs.getValue("radiant-expiration"));
        } catch (Exception e) {
             // ignore
        }

        // A missing or empty id becomes "0", so zones parsed without an id compare equal by id.
        if (TextUtils.isEmpty(zoneId)) {
            zoneId = "0";
        }
        mirovikId = zoneId;
        autoConnect = !"0".equals(attrs.getValue("auto-connect"));

    }

    public MiroVik(int sponsorship) {
        this.sponsorship = sponsorship;
    }

    /**
     * A zone is active while it has a sponsorship; MiroVik(0) stands for no zone.
     */
    public boolean isActive() {
        return sponsorship != 0;
    }

    /** The device is in a zone: the same as isActive. */
    public boolean isConnected() {
        return isActive();
    }
}
