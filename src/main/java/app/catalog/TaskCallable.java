/*
 * Packs six unrelated background tasks into one Callable: each constructor overload stores its
 * three arguments in first, second and third and fixes mode, and call casts the fields back
 * according to that mode. Mode 0 sends a manage-gifted-access XML request and returns the result
 * object filled by its error listener. Modes 1 to 3 give feed articles that lack a main image one
 * found by the home, category or profile feed, and they start preloading it. Mode 4 inserts or
 * updates a vote record. Mode 5 stores a user's vote on an article and returns the recalculated
 * like and dislike counts.
 */
package app.catalog;

import app.collections.ui.VoteActions;
import app.di2.ServiceLocator;
import app.homefeed.CategoryFeed;
import app.homefeed.HomeFeedProvider;
import app.homefeed.ProfileFeed;
import app.reading2.Article;
import app.reading2.ArticleImage;
import images.ImageUrls;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import app.sync.records.VoteRecord;
import app.sync.records.VoteRequest;
import feed.ArticleItem;
import feed.FeedItem;
import account.payment.JsonUtils;
import qi.ArticleVotes;
import si.VoteStore;

import java.util.List;
import java.util.concurrent.Callable;

public final class TaskCallable implements Callable {
    // Selects which of the tasks below this instance runs
    public final int mode;
    /**
     * The meaning and type of first, second and third depend on mode; a field holding the wrong
     * type fails with ClassCastException inside call.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    @Override
    public final Object call() throws Exception {
        switch (mode) {
            case 0:
                {
                    GiftAccessService.Result result = (GiftAccessService.Result) this.first;
                    String tag = (String) second;
                    String value = (String) this.third;
                    XmlRequest request = new XmlRequest("manage-gifted-access", false, false);
                    // The value is wrapped in one element named by tag: tag amount and value 5
                    // give the body <amount>5</amount>.
                    request.body = String.format("<%s>", tag) + value + String.format("</%s>", tag);
                    // The listener is attached before execute because the response is parsed
                    // during execute. Error text is routed into result, which is returned whether
                    // or not an error element appears.
                    request.root.getChild("error").setEndTextElementListener(new ErrorTextListener(result));
                    request.execute(ServiceLocator.getInstance().getServiceManager().getCurrent());
                    return result;
                }
            case 1:
                {
                    HomeFeedProvider provider = (HomeFeedProvider) this.first;
                    List items = (List) second;
                    // The list returned is third, not the list being walked; the items of second
                    // are changed in place by setting mainImage.
                    List result = (List) this.third;
                    for (FeedItem item : (List<FeedItem>) items) {
                        if (item instanceof ArticleItem) {
                            Article article = ((ArticleItem) item).article;
                            // Articles that already have a main image are left alone, and so are
                            // items that are not ArticleItems.
                            if (article.mainImage == null) {
                                ArticleImage image = provider.layoutManager.findImage(article);
                                if (image != null) {
                                    article.mainImage = image;
                                    // Preload the image so it is cached before the feed is shown
                                    com.bumptech.glide.Glide.with(ServiceLocator.getInstance().applicationContext).load(ImageUrls.getUrl(null, image)).submit();
                                }
                            }
                        }
                    }
                    return result;
                }
            case 2:
                {
                    CategoryFeed feed = (CategoryFeed) this.first;
                    List items = (List) second;
                    List result = (List) this.third;
                    for (FeedItem item : (List<FeedItem>) items) {
                        if (item instanceof ArticleItem) {
                            Article article = ((ArticleItem) item).article;
                            if (article.mainImage == null) {
                                // Same as mode 1, except that the image is looked up in the
                                // category feed's source cache.
                                ArticleImage image = feed.sourceCache.findImage(article);
                                if (image != null) {
                                    article.mainImage = image;
                                    com.bumptech.glide.Glide.with(ServiceLocator.getInstance().applicationContext).load(ImageUrls.getUrl(null, image)).submit();
                                }
                            }
                        }
                    }
                    return result;
                }
            case 3:
                {
                    ProfileFeed feed = (ProfileFeed) this.first;
                    List items = (List) second;
                    List result = (List) this.third;
                    for (FeedItem item : (List<FeedItem>) items) {
                        if (item instanceof ArticleItem) {
                            Article article = ((ArticleItem) item).article;
                            if (article.mainImage == null) {
                                // Same as mode 1, except that the image is looked up in the
                                // profile feed's store.
                                ArticleImage image = feed.profileStore.findImage(article);
                                if (image != null) {
                                    article.mainImage = image;
                                    com.bumptech.glide.Glide.with(ServiceLocator.getInstance().applicationContext).load(ImageUrls.getUrl(null, image)).submit();
                                }
                            }
                        }
                    }
                    return result;
                }
            case 4:
                {
                    Long id = (Long) this.first;
                    Service service = (Service) second;
                    VoteRecord record = (VoteRecord) this.third;
                    // A null id means there is no stored record yet, so the record is inserted;
                    // otherwise the record stored under that id is updated. The store's return
                    // value is passed back unchanged.
                    return id == null ? VoteStore.insert(service, record) : VoteStore.update(service, record, id.longValue());
                }
            default:
                {
                    String articleId = (String) second;
                    VoteActions.Vote vote = (VoteActions.Vote) this.first;
                    Service service = (Service) this.third;
                    VoteRequest request = new VoteRequest(articleId, vote.votes.id, vote.value);
                    // The earlier stored vote for this article and target is read before writing,
                    // so the old value is still available for the count correction below.
                    VoteRecord voteRecord = (VoteRequest) VoteStore.find(request, service);
                    if (voteRecord == null) {
                        VoteStore.insert(service, request);
                    } else {
                        VoteStore.update(service, request, voteRecord.id);
                    }
                    ArticleVotes votes = vote.votes;
                    int likes = votes.likes;
                    int dislikes = votes.dislikes;
                    // Take back the previous vote before counting the new one
                    if (voteRecord != null) {
                        // A stored vote of 1 was a like and is taken off likes; any other stored
                        // value is taken off dislikes.
                        if (JsonUtils.getInt(voteRecord.params, "vote", 0) != 1) {
                            dislikes--;
                        } else {
                            likes--;
                        }
                    } else {
                        // With no stored record, userVote from the vote counts is used instead: 0
                        // means no earlier vote, 1 a like, and anything else a dislike.
                        int userVote = votes.userVote;
                        if (userVote != 0) {
                            if (userVote != 1) {
                                dislikes--;
                            } else {
                                likes--;
                            }
                        }
                    }
                    int newVote = vote.value;
                    // Only a value of 1 counts as a like; every other value adds a dislike.
                    if (newVote == 1) {
                        likes++;
                    } else {
                        dislikes++;
                    }
                    // For example, likes 10, dislikes 3, a stored like and a new vote of -1 give
                    // {9, 4, -1}.
                    return new int[]{likes, dislikes, newVote};
                }
        }
    }

    public TaskCallable(GiftAccessService.Result first, String second, String third) {
        mode = 0;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskCallable(HomeFeedProvider first, List second, List third) {
        mode = 1;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskCallable(ProfileFeed first, List second, List third) {
        mode = 3;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskCallable(CategoryFeed first, List second, List third) {
        mode = 2;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public TaskCallable(Long first, Service second, VoteRecord third) {
        mode = 4;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Mode 5 constructor: the article id String comes first in the argument list but is stored in
     * second.
     */
    public TaskCallable(String second, VoteActions.Vote first, Service third) {
        mode = 5;
        this.second = second;
        this.first = first;
        this.third = third;
    }
}
