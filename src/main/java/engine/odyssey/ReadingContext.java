package engine.odyssey;

/**
 * The reading session an article view takes its images from (null when the article is read
 * online). Article views only hand it on to the image helpers.
 */
public class ReadingContext {
}
