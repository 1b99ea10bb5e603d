package publications.hub;

import com.evsanor.pressreader.android.mylibrary.NewspaperInfo;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * The date picked in the calendar of the details screen's more menu: that issue of the
 * publication opens for reading, with the time offset, as openDate does without the calendar
 * feature.
 */
public final class ArgsCallback extends Lambda<Unit> implements Function1<Date, Unit> {
    public final PublicationDetailsController owner;

    public ArgsCallback(PublicationDetailsController owner) {
        super(1);
        this.owner = owner;
    }

    @Override
    public Unit invoke(Date date) {
        NewspaperInfo info = new NewspaperInfo();
        info.cid = PublicationDetailsController.getViewModel(owner).getCid();
        info.edition = date;
        owner.startReading(info, true, false, false);
        return Unit.INSTANCE;
    }
}
