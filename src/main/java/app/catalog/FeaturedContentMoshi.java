package app.catalog;

import com.evsanor.pressreader.android.core.net.MoshiDateAdapter;
import com.evsanor.pressreader.android.publications.model.FeaturedContent;
import com.squareup.moshi.Moshi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import jsonadapters.ModelAdapterFactory;
import polymorphic.LabeledSubtypeFactory;

public final class FeaturedContentMoshi {
    public static final Moshi MOSHI;

    static {
        // Builds one Moshi that picks the FeaturedContent subtype from the "type" field,
        // "Publication" or "Document".
        Moshi.Builder builder = new Moshi.Builder();
        List labels = Collections.emptyList();
        List subtypes = Collections.emptyList();
        // Labels and subtypes grow in step, so each label sits at the same index as its subtype. A
        // repeated label is rejected at class load.
        if (labels.contains("Publication")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        ArrayList publicationLabels = new ArrayList<>(labels);
        publicationLabels.add("Publication");
        ArrayList publicationSubtypes = new ArrayList<>(subtypes);
        publicationSubtypes.add(FeaturedContent.FeaturedContentPublication.class);
        if (publicationLabels.contains("Document")) {
            throw new IllegalArgumentException("Labels must be unique.");
        }
        ArrayList allLabels = new ArrayList<>(publicationLabels);
        allLabels.add("Document");
        ArrayList allSubtypes = new ArrayList<>(publicationSubtypes);
        allSubtypes.add(FeaturedContent.FeaturedContentDocument.class);
        builder.add(new LabeledSubtypeFactory<>(FeaturedContent.class, "type", allLabels, allSubtypes, null));
        builder.add(new ModelAdapterFactory());
        // nullSafe maps JSON null to a null Date without calling MoshiDateAdapter.
        builder.add(Date.class, (new MoshiDateAdapter()).nullSafe());
        MOSHI = builder.build();
    }
}
