/*
 * Kotlin one-argument callback that NewspapersLoader hands to the newspaper repository. When a
 * newspapers Resource arrives, it passes it to the adapter's onNewspapersLoaded together with the
 * loader's blocks, emitter and service.
 */
package publications.home;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class BlocksLoadCallback extends Lambda<Unit> implements Function1<Object, Unit> {
    public final PublicationsHomeAdapter.NewspapersLoader owner;

    public BlocksLoadCallback(PublicationsHomeAdapter.NewspapersLoader newspapersLoader) {
        super(1);
        owner = newspapersLoader;
    }

    @Override
    public Unit invoke(Object resource) {
        owner.owner.onNewspapersLoaded(owner.blocks, owner.emitter, (Resource<List<Publication>>) resource, owner.service);
        return Unit.INSTANCE;
    }
}
