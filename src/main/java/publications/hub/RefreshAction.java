package publications.hub;

/**
 * The refresh action of the search field: runs the current search again.
 */
public final class RefreshAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public final SearchController owner;

    public RefreshAction(SearchController owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        SearchController.viewModelOf(owner).search();
        return kotlin.Unit.INSTANCE;
    }
}
