package publications.hub;

public final class LoadingConsumer<T> implements yl.e_2 {
    public final PublicationDetailsController owner;

    @Override
    public final void accept(Object obj) {
        Boolean bool = (Boolean) obj;
        PublicationDetailsController publicationDetailsController = owner;
        publicationDetailsController.setContentVisible(bool);
        // Content visibility follows every value, but only true triggers a refresh. A null value
        // throws on unboxing.
        if (bool.booleanValue()) {
            PublicationDetailsController.getViewModel(owner).refresh();
        }
    }

    public LoadingConsumer(PublicationDetailsController publicationDetailsController) {
        this.owner = publicationDetailsController;
    }
}
