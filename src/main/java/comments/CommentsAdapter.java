/*
 * Flattens a comment thread into one list of rows and shows each row with its author, its text, an
 * optional opinion and like, dislike and reply buttons. setThread walks the tree depth first,
 * giving each reply a level that drives its indentation. Each holder's click listeners are set
 * once and read the row's current item when tapped, then pass a payload to send. send forwards the
 * payload to the handler only when both the handler and the payload are non-null. The adapter
 * shares the items list with indexOf and find, which the thread view can use to locate a comment's
 * row.
 */
package comments;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.ArrayList;
import java.util.List;

import follow.FollowStatus;
import model.Comment;
import qi.ArticleVotes;
import qi.CommentItem;
import qi.CommentThread;
import util.Dimens;

/**
 * The comments of a thread as a flat list: each top-level comment followed by its replies, indented
 * by depth. Taps are sent as messages to the handler the thread view sets, so the list itself does
 * nothing but show the rows; without a handler taps are ignored.
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentHolder> {
    /** obj is a VoteAction. */
    public static final int MSG_VOTE = 200010;
    /** obj is the CommentItem replied to. */
    public static final int MSG_REPLY = 200011;
    /** obj is the author's FollowStatus. */
    public static final int MSG_PROFILE = 200012;
    /** obj is the comment's Opinion. */
    public static final int MSG_OPINION = 200013;
    /** obj is the URL of a link in a comment's text. */
    public static final int MSG_LINK = 200014;

    /**
     * Read on every tap through send, so it can be set or replaced after rows are bound; while it
     * is null, taps have no effect.
     */
    public Handler handler;
    /**
     * The rows in adapter order, so a position in this list is the row's adapter position.
     */
    public final List<CommentItem> items = new ArrayList<CommentItem>();

    /** Lists the thread's top-level comments, each followed by its replies. */
    public void setThread(CommentThread thread) {
        // Clearing first makes a second call replace the rows instead of appending to them; a null
        // thread leaves the list empty.
        items.clear();
        if (thread != null) {
            for (ArticleVotes root : thread.roots) {
                add(root, 0, thread.articleId);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Adds the comment, then its replies recursively, one level deeper. Example: root A with
     * replies B and D, where B has reply C, gives A(0), B(1), C(2), D(1).
     */
    private void add(ArticleVotes comment, int level, String articleId) {
        CommentItem item = new CommentItem(comment, level);
        // An item that already has an article id keeps it; only items without one take the
        // thread's id.
        if (item.articleId == null) {
            item.articleId = articleId;
        }
        items.add(item);
        for (ArticleVotes reply : comment.replies) {
            add(reply, level + 1, articleId);
        }
    }

    /** The row's position, or -1 when the comment isn't listed. */
    public int indexOf(Comment comment) {
        // Relies on the items' equals with the given comment, so it finds a row only if a
        // CommentItem counts as equal to that comment.
        return items.indexOf(comment);
    }

    /** The row of the thread's comment, or null when it isn't listed. */
    public CommentItem find(ArticleVotes comment) {
        for (CommentItem item : items) {
            // Compares by identity, so it matches only the same ArticleVotes instance that built
            // the row, not an equal copy; the first match wins.
            if (item.votes == comment) {
                return item;
            }
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public CommentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout built in code, so viewType is not used and nothing is
        // inflated.
        return new CommentHolder(parent.getContext());
    }

    @Override
    public void onBindViewHolder(CommentHolder holder, int position) {
        holder.bind(items.get(position));
    }

    /**
     * Drops the tap when the payload is null. For example, a comment without an author sends
     * nothing from a tap on its name.
     */
    final void send(int what, Object obj) {
        if (handler != null && obj != null) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    /** A tap on a comment's like (type 1) or dislike (type -1) button. */
    public static class VoteAction {
        public final Comment comment;
        public final int type;

        public VoteAction(Comment comment, int type) {
            this.comment = comment;
            this.type = type;
        }
    }

    /**
     * The listeners are attached once in the constructor and read item at tap time, so after the
     * holder is recycled and rebound they act on the comment it currently shows.
     */
    public final class CommentHolder extends RecyclerView.ViewHolder {
        final TextView author;
        final TextView text;
        final TextView opinion;
        final TextView like;
        final TextView dislike;
        final TextView reply;
        CommentItem item;

        CommentHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout root = (LinearLayout) itemView;
            root.setOrientation(LinearLayout.VERTICAL);
            // RecyclerView.LayoutParams is used because the RecyclerView is the row's parent; the
            // row spans the full width and wraps its height.
            root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int pad = Dimens.dpToPx(8);
            author = new TextView(context);
            author.setTypeface(Typeface.DEFAULT_BOLD);
            text = new TextView(context);
            // Without a movement method, the ClickableSpans that body puts into the text would not
            // respond to taps.
            text.setMovementMethod(LinkMovementMethod.getInstance());
            opinion = new TextView(context);
            opinion.setTypeface(Typeface.DEFAULT, Typeface.ITALIC);
            LinearLayout buttons = new LinearLayout(context);
            buttons.setOrientation(LinearLayout.HORIZONTAL);
            like = button(context, buttons, pad);
            dislike = button(context, buttons, pad);
            reply = button(context, buttons, pad);
            reply.setText(R.string.comments_reply);
            root.addView(author);
            root.addView(text);
            root.addView(opinion);
            root.addView(buttons);
            // This padding only lasts until bind, which sets the left padding again from the row's
            // level.
            root.setPadding(pad, pad, pad, pad);
            author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(MSG_PROFILE, item.votes.author);
                }
            });
            opinion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(MSG_OPINION, item.votes.opinion);
                }
            });
            like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's CommentItem itself goes in as the vote's Comment, so the handler
                    // receives the whole row.
                    send(MSG_VOTE, new VoteAction(item, 1));
                }
            });
            dislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(MSG_VOTE, new VoteAction(item, -1));
                }
            });
            reply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    send(MSG_REPLY, item);
                }
            });
        }

        private TextView button(Context context, LinearLayout row, int pad) {
            TextView view = new TextView(context);
            // No left padding and a right gap of twice pad separate the buttons within their
            // horizontal row.
            view.setPadding(0, pad, pad * 2, 0);
            row.addView(view);
            return view;
        }

        void bind(CommentItem item) {
            this.item = item;
            ArticleVotes comment = item.votes;
            int pad = Dimens.dpToPx(8);
            // Indents by two pads per level. With pad p, a level-0 row gets a left padding of p
            // and a level-2 row gets p + 4p = 5p.
            itemView.setPadding(pad + item.level * pad * 2, pad, pad, pad);
            FollowStatus user = comment.author;
            // Shows an empty name when there is no author, and a tap on it then sends nothing.
            author.setText(user != null ? user.getName() : "");
            text.setText(body(comment));
            opinion.setVisibility(comment.opinion != null ? View.VISIBLE : View.GONE);
            // The text is cleared as well when there is no opinion, so a recycled row shows no
            // opinion from its previous comment.
            opinion.setText(comment.opinion != null ? comment.opinion.text : null);
            like.setText("\u25B2 " + item.likeCount);
            dislike.setText("\u25BC " + item.dislikeCount);
            // Only a userVote of 1 or -1 highlights a button; any other value leaves both
            // unselected.
            like.setSelected(item.userVote == 1);
            dislike.setSelected(item.userVote == -1);
            // A comment voted down by threshold or more beyond its likes is drawn faded
            itemView.setAlpha(item.dislikeCount - item.likeCount >= BaseCommentsThreadView.threshold ? 0.5f : 1f);
        }

        /** The comment's HTML (or plain text), with its links sent to the handler. */
        private CharSequence body(ArticleVotes comment) {
            // Empty or null HTML falls back to the plain text, which gets no link handling.
            if (TextUtils.isEmpty(comment.html)) {
                return comment.text;
            }
            Spanned html = Html.fromHtml(comment.html);
            // Copies the HTML into a SpannableStringBuilder so that its spans can be removed and
            // replaced.
            SpannableStringBuilder body = new SpannableStringBuilder(html);
            // Each URLSpan is swapped for a ClickableSpan over the same range, so a tapped link
            // sends its URL as MSG_LINK instead of being handled by the URLSpan itself.
            for (final URLSpan span : body.getSpans(0, body.length(), URLSpan.class)) {
                int start = body.getSpanStart(span);
                int end = body.getSpanEnd(span);
                body.removeSpan(span);
                body.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        send(MSG_LINK, span.getURL());
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return body;
        }
    }
}
