package feed;

/** A feed entry that holds no text (a TextItem whose text stays unset), shown by EmptyTextViewHolder as an empty text row. */
public class EmptyTextItem extends TextItem {
}
