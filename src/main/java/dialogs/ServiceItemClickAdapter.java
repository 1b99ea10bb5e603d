package dialogs;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A list alert of services: the service at the tapped position goes to the callback. */
public final class ServiceItemClickAdapter implements DialogInterface.OnClickListener {
    public final Function1<Service, Unit> callback;
    public final List<Service> services;

    public ServiceItemClickAdapter(Function1<Service, Unit> callback, List<Service> services) {
        this.callback = callback;
        this.services = services;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(services.get(which));
    }
}
