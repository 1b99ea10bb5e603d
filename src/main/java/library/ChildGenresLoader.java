package library;

import app.book.model.BookGenre;

import app.catalog.BookServicesConfig;
import app.catalog.GenresService;
import app.catalog.JsonListParser;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import e7.p_2;

import java.util.Objects;

import vl.v_2;

public final class ChildGenresLoader<T, R> implements yl.h_2 {
    public final Service service;
    public final GenresService genresSource;

    public ChildGenresLoader(GenresService genresSource, Service service) {
        this.genresSource = genresSource;
        this.service = service;
    }

    /**
     * A genre without an id makes no request and maps an empty list, so it yields only itself.
     * Otherwise its children are fetched from "v1/genres/{id}/genres". For example, id 12 gives
     * "v1/genres/12/genres".
     */
    @Override
    public Object apply(Object o) {
        BookGenre genre = (BookGenre) o;
        p_2.e(genre, "genre");
        GenresService genresSource = this.genresSource;
        Service service = this.service;
        Integer genreId = genre.id;
        Objects.requireNonNull(genresSource);
        p_2.e(service, "service");
        v_2 childGenres;
        if (genreId == null) {
            wm.s_2 emptyList = wm.s_2.a;
            childGenres = new im.k_2<>(emptyList);
        } else {
            BookServicesConfig config = BookServicesConfig.INSTANCE;
            String baseUrl = BookServicesConfig.BASE_URL;
            String path = "v1/genres/" + genreId + "/genres";
            childGenres = new ServiceRequest(baseUrl, service, path).send().o(JsonListParser.INSTANCE);
        }
        return childGenres.m(new LoadedGenresMapper<>(genre));
    }
}
