/*
 * Maps one root genre to an Observable that emits a single list: that genre followed by its
 * children. It serves as the inner function of the eager concat in GenresViewModel. A genre
 * without an id yields an empty child list with no request made. Otherwise the children are
 * fetched from the book services and parsed with JsonListParser. Either way, LoadedGenresMapper
 * builds the final list with the root at its head.
 */
package library;

import app.book.model.BookGenre;

import app.catalog.BookServicesConfig;
import app.catalog.GenresService;
import app.catalog.JsonListParser;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.functions.Function;

public final class ChildGenresLoader<T, R> implements Function {
    public final Service service;
    public final GenresService genresSource;

    public ChildGenresLoader(GenresService genresSource, Service service) {
        this.genresSource = genresSource;
        this.service = service;
    }

    @Override
    public Object apply(Object o) {
        BookGenre genre = (BookGenre) o;
        Intrinsics.checkNotNullParameter(genre, "genre");
        GenresService genresSource = this.genresSource;
        Service service = this.service;
        Integer genreId = genre.genreId;
        Objects.requireNonNull(genresSource);
        Intrinsics.checkNotNullParameter(service, "service");
        Single childGenres;
        // Example: genreId 12 requests v1/genres/12/genres. A null id skips the network, and only
        // the root row is emitted.
        if (genreId == null) {
            kotlin.collections.EmptyList emptyList = kotlin.collections.EmptyList.INSTANCE;
            childGenres = new SingleJust<>(emptyList);
        } else {
            BookServicesConfig config = BookServicesConfig.INSTANCE;
            String baseUrl = BookServicesConfig.BOOK_SERVICES_URL;
            String path = "v1/genres/" + genreId + "/genres";
            childGenres = new ServiceRequest(baseUrl, service, path).execute().map(JsonListParser.INSTANCE);
        }
        return childGenres.flatMapObservable(new LoadedGenresMapper<>(genre));
    }
}
