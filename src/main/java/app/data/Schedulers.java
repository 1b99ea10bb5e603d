package app.data;

import io.reactivex.rxjava3.subjects.BehaviorSubject;
import model.ImageServer;

/** Sources the feed's campaign cards wait on before they load their images. */
public final class Schedulers {

    private Schedulers() {
    }

    /** The image server the campaign images are loaded from: ImageServer.current(). */
    public static BehaviorSubject<ImageServer> campaigns() {
        return ImageServer.current();
    }
}
