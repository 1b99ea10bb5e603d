package app.reading2;

import kotlin.jvm.internal.Intrinsics;

/**
 * A related link.
 * @param href The href of the link.
 * @param text The text of the link.
 * @param rel The indicated relation.
 * @param type The type of the link.
 * @param title The title of the link.
 */
public final class RelatedLink {
    public final String href;
    public final String text;
    public final LinkRelation rel;
    public final String type;
    public final String title;

    /**
     * Only rel goes through Intrinsics.checkNotNullParameter. The other four fields are stored as given and may be null,
     * which equals, hashCode and toString all handle.
     */
    public RelatedLink(String href, String text, LinkRelation rel, String type, String title) {
        Intrinsics.checkNotNullParameter(rel, "rel");
        this.href = href;
        this.text = text;
        this.rel = rel;
        this.type = type;
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Compares all five fields pairwise through Intrinsics.areEqual. Keep it in step with hashCode.
        return this == obj || (obj instanceof RelatedLink &&
                                  Intrinsics.areEqual(this.href, ((RelatedLink) obj).href) &&
                                  Intrinsics.areEqual(this.text, ((RelatedLink) obj).text) &&
                                  Intrinsics.areEqual(this.rel, ((RelatedLink) obj).rel) &&
                                  Intrinsics.areEqual(this.type, ((RelatedLink) obj).type) &&
                                  Intrinsics.areEqual(this.title, ((RelatedLink) obj).title));
    }

    @Override
    public int hashCode() {
        // Multiplies by 31 over the same five fields, with null counting as 0.
        return (((((((((href != null ? href.hashCode() : 0) * 31)
                          + (text != null ? text.hashCode() : 0)) * 31)
                         + (rel != null ? rel.hashCode() : 0)) * 31)
                        + (type != null ? type.hashCode() : 0)) * 31)
                       + (title != null ? title.hashCode() : 0));
    }


    @Override
    public String toString() {
        return "RelatedLink(href=" + this.href + ", text=" + this.text + ", rel=" + this.rel + ", type=" + this.type + ", title=" + this.title + ")";
    }
}
