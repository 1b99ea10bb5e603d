/*
 * Holds the metadata of one book and exposes it through the ServiceDetails interface, so it can be
 * handled alongside other catalog entries. Equality, hashing and the text form use the same 22
 * descriptive fields in the same order. cid and expungeVersion are left out of all three, so two
 * books that differ only in those compare equal. Most ServiceDetails methods return fixed values.
 * Only getCid, getExpungeVersion, getTitle and getPreviewUrl read fields, and getPreviewUrl also
 * reads the shared PelriDorConfig subject to build the cover address.
 */
package app.book.model;

import app.pelridor.PelriDorConfig;
import app.core.ServiceDetails;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public final class Book implements ServiceDetails, Serializable {
    public final List<Object> awards = null;
    public final String cid = "";
    public final String code = null;
    public final BookContent content = null;
    /**
     * List fields are compared and hashed through the list's own equals and hashCode, so both
     * element order and each element's equality count.
     */
    public final List<BookContributor> contributors = null;
    public final String contentNotes = null;
    public final BookIdentifier cover = null;
    public final String description = null;
    public final List<BookEdition> editions = null;
    public final FamilyIdentifier familyIdentifier = null;
    public final List<BookGenre> genres = null;
    public final List<FamilyIdentifier> identifiers = null;
    public final String language = null;
    public final BookEdition productForm = null;
    public final BookEdition productFormDetail = null;
    public final BookEdition publisher = null;
    public final Date publicationDate = null;
    public final Integer pageCount = null;
    public final BookContent preview = null;
    public final List<Object> relatedProducts = null;
    public final List<Object> series = null;
    public final String subtitle = null;
    public final String expungeVersion = "";
    public final String title = null;

    @Override
    public boolean equals(Object obj) {
        // Identity short-circuits to true. Otherwise the argument must be a Book and all 22 listed
        // fields must match by Objects.equals, which treats two nulls as equal. A null argument
        // fails the instanceof test and yields false.
        if (this != obj) {
            if (obj instanceof Book) {
                Book book = (Book) obj;
                if (Objects.equals(this.title, book.title) && Objects.equals(this.code, book.code) && Objects.equals(this.language, book.language) && Objects.equals(this.subtitle, book.subtitle) && Objects.equals(this.description, book.description) && Objects.equals(this.pageCount, book.pageCount) && Objects.equals(this.publicationDate, book.publicationDate) && Objects.equals(this.contentNotes, book.contentNotes) && Objects.equals(this.content, book.content) && Objects.equals(this.preview, book.preview) && Objects.equals(this.cover, book.cover) && Objects.equals(this.publisher, book.publisher) && Objects.equals(this.productForm, book.productForm) && Objects.equals(this.productFormDetail, book.productFormDetail) && Objects.equals(this.series, book.series) && Objects.equals(this.familyIdentifier, book.familyIdentifier) && Objects.equals(this.contributors, book.contributors) && Objects.equals(this.genres, book.genres) && Objects.equals(this.identifiers, book.identifiers) && Objects.equals(this.editions, book.editions) && Objects.equals(this.relatedProducts, book.relatedProducts) && Objects.equals(this.awards, book.awards)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    /**
     * The flag and issue methods from here on return the same fixed values for every book: false
     * for each boolean check, null for the issue date, schedule and service name, and 0 for the
     * issue version.
     */
    @Override
    public boolean getEnableSmart() {
        return false;
    }

    @Override
    public String getExpungeVersion() {
        return this.expungeVersion;
    }

    @Override
    public Date getIssueDate() {
        return null;
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public String getPreviewUrl() {
        BookIdentifier bookIdentifier = this.cover;
        String str = null;
        // Returns null when there is no cover or the cover has no value, before the config is
        // touched.
        if ((bookIdentifier != null ? bookIdentifier.value : null) == null) {
            return null;
        }
        StringBuilder stringBuilder = new StringBuilder();
        // Reads the subject's current value without subscribing; if no config has been emitted
        // yet, getValue yields null and str stays null.
        BehaviorSubject<PelriDorConfig> instance = PelriDorConfig.getInstance();
        PelriDorConfig pelriDorConfig = instance.getValue();
        if (pelriDorConfig != null) {
            str = pelriDorConfig.baseUrl;
        }
        // StringBuilder appends a null String as the text "null". So with baseUrl "B" and cover
        // value "c1" the result is "Bc1", and with no config it is "nullc1".
        stringBuilder.append(str);
        stringBuilder.append(this.cover.value);
        return stringBuilder.toString();
    }

    @Override
    public String getSchedule() {
        return null;
    }

    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public String getTitle() {
        return this.title;
    }

    @Override
    public boolean hasSupplements() {
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the same 22 fields that equals compares, in the same order, using the
        // multiply-by-31 step and 0 for null, so books that are equal give equal codes. Example:
        // if only title is set, with hash h, the result is h multiplied by 31 twenty-one times,
        // wrapping on int overflow.
        int hashCode = (this.title != null ? this.title.hashCode() : 0) * 31;
        hashCode = (hashCode + (this.code != null ? this.code.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.language != null ? this.language.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.subtitle != null ? this.subtitle.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.description != null ? this.description.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.pageCount != null ? this.pageCount.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.publicationDate != null ? this.publicationDate.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.contentNotes != null ? this.contentNotes.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.content != null ? this.content.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.preview != null ? this.preview.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.cover != null ? this.cover.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.publisher != null ? this.publisher.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.productForm != null ? this.productForm.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.productFormDetail != null ? this.productFormDetail.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.series != null ? this.series.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.familyIdentifier != null ? this.familyIdentifier.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.contributors != null ? this.contributors.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.genres != null ? this.genres.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.identifiers != null ? this.identifiers.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.editions != null ? this.editions.hashCode() : 0)) * 31;
        hashCode = (hashCode + (this.relatedProducts != null ? this.relatedProducts.hashCode() : 0)) * 31;
        // awards is added last without a trailing multiply, which ends the fold.
        int i = 0;
        if (this.awards != null) {
            i = this.awards.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public boolean isFree() {
        return false;
    }

    @Override
    public boolean isRadioSupported() {
        return false;
    }

    @Override
    public String toString() {
        // Each nested value is printed through its own toString, and null fields print as "null".
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Book(title=");
        stringBuilder.append(this.title);
        stringBuilder.append(", code=");
        stringBuilder.append(this.code);
        stringBuilder.append(", language=");
        stringBuilder.append(this.language);
        stringBuilder.append(", subtitle=");
        stringBuilder.append(this.subtitle);
        stringBuilder.append(", description=");
        stringBuilder.append(this.description);
        stringBuilder.append(", pageCount=");
        stringBuilder.append(this.pageCount);
        stringBuilder.append(", publicationDate=");
        stringBuilder.append(this.publicationDate);
        stringBuilder.append(", contentNotes=");
        stringBuilder.append(this.contentNotes);
        stringBuilder.append(", content=");
        stringBuilder.append(this.content);
        stringBuilder.append(", preview=");
        stringBuilder.append(this.preview);
        stringBuilder.append(", cover=");
        stringBuilder.append(this.cover);
        stringBuilder.append(", publisher=");
        stringBuilder.append(this.publisher);
        stringBuilder.append(", productForm=");
        stringBuilder.append(this.productForm);
        stringBuilder.append(", productFormDetail=");
        stringBuilder.append(this.productFormDetail);
        stringBuilder.append(", series=");
        stringBuilder.append(this.series);
        stringBuilder.append(", familyIdentifier=");
        stringBuilder.append(this.familyIdentifier);
        stringBuilder.append(", contributors=");
        stringBuilder.append(this.contributors);
        stringBuilder.append(", genres=");
        stringBuilder.append(this.genres);
        stringBuilder.append(", identifiers=");
        stringBuilder.append(this.identifiers);
        stringBuilder.append(", editions=");
        stringBuilder.append(this.editions);
        stringBuilder.append(", relatedProducts=");
        stringBuilder.append(this.relatedProducts);
        stringBuilder.append(", awards=");
        stringBuilder.append(this.awards);
        stringBuilder.append(")");
        return stringBuilder.toString();
    }
}
