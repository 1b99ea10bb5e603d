package devicemodel;

import java.util.Date;

/**
 * One row of the devices screen: the device's activation number, client name and client number,
 * when it was last active, and whether it is the device the app runs on. Equal when every field is
 * equal, so the devices list can diff rows by value.
 */
public final class DeviceItem {
    public final String activationNumber;
    public final String clientName;
    public final String clientNumber;
    public final Date date;
    public final boolean isCurrentDevice;

    public DeviceItem(String activationNumber, String clientName, String clientNumber, Date date, boolean isCurrentDevice) {
        this.activationNumber = activationNumber;
        this.clientName = clientName;
        this.clientNumber = clientNumber;
        this.date = date;
        this.isCurrentDevice = isCurrentDevice;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DeviceItem)) {
            return false;
        }
        DeviceItem that = (DeviceItem) other;
        return java.util.Objects.equals(activationNumber, that.activationNumber)
                && java.util.Objects.equals(clientName, that.clientName)
                && java.util.Objects.equals(clientNumber, that.clientNumber)
                && java.util.Objects.equals(date, that.date)
                && isCurrentDevice == that.isCurrentDevice;
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(activationNumber, clientName, clientNumber, date, isCurrentDevice);
    }
}
