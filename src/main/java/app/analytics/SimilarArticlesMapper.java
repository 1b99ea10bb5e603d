package app.analytics;

import app.homefeed.SimilarArticlesProvider;
import io.reactivex.rxjava3.functions.Function;

/**
 * Maps a page of similar articles into feed items and advances the provider's offset; the
 * similar-articles mapping of ResponseMapper.
 */
public final class SimilarArticlesMapper implements Function {

    public final ResponseMapper mapper;

    public SimilarArticlesMapper(SimilarArticlesProvider provider) {
        this.mapper = new ResponseMapper(provider);
    }

    @Override
    public Object apply(Object response) throws Throwable {
        return mapper.apply(response);
    }
}
