package opinion;

import android.view.View;

import com.evsanor.pressreader.android.opinion.CreateOpinionView;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;

public class AddOpinionClickListener implements View.OnClickListener {
    public final AddOpinionView addOpinionView;

    public AddOpinionClickListener(CreateOpinionView view, AddOpinionView addOpinionView) {
        this.addOpinionView = addOpinionView;
    }

    @Override
    public void onClick(View v) {
        // submitOpinion posts the text typed in the editor; the empty string is its article id,
        // as an opinion written from the flow belongs to no article.
        addOpinionView.submitOpinion("");
    }
}
